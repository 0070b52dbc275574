/*
 * Builds the editable marriage-profile screen inside a given container: an expandable list of info
 * categories, with a draggable image grid as the list header. Clicks flow from the list adapter
 * into AttrEditPresenter, and the presenter's callbacks flow back to refresh the adapter. Photo
 * handling is delegated to DragSquarePresenter. The constructor must run initInfoManager before
 * initListView, because bindListeners at the end of initListView hands clicks to infoManager.
 */
package com.youth.weibang.marriage.ui.widget;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.example.weibang.swaggerclient.model.EditMarriageUserAttribute;
import com.example.weibang.swaggerclient.model.EditMarriageUserInfoCategory;
import com.example.weibang.swaggerclient.model.ResDataGetMyTagsFromOrg;
import com.youth.weibang.R;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.marriage.attr.AttrEditPresenter;
import com.youth.weibang.marriage.ui.adapter.MarriageInfoEditAdapter;
import com.youth.weibang.marriage.ui.widget.attrpicker.AttributePicker;
import com.youth.weibang.marriage.ui.widget.dragsquareimage.DragSquarePresenter;
import com.youth.weibang.marriage.ui.widget.dragsquareimage.DraggableSquareView;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.widget.FloatingGroupExpandableListView.FloatingGroupAdapter;
import com.youth.weibang.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditInfoListController {
    
    /**
     * Handed to the adapter at construction; getCategories reads the adapter's list rather than
     * this field.
     */
    List<EditMarriageUserInfoCategory> categories;
    public FloatingGroupExpandableListView expandableListView;
    private FrameLayout container;
    private DraggableSquareView dragSquareView;
    private MarriageInfoEditAdapter infoAdapter;
    private FloatingGroupAdapter wrapperAdapter;
    private BaseActivity activity;
    private List<String> imageUrls = new ArrayList<>();
    private AttrEditPresenter infoManager = null;
    private DragSquarePresenter squareImageManager;
    private View headerView;

    /**
     * The presenter's callbacks use infoAdapter, which is assigned only inside initListView, so
     * they can run safely only once this constructor has finished.
     */
    public EditInfoListController(BaseActivity activity, FrameLayout container, List<EditMarriageUserInfoCategory> categories, List<String> imageUrls) {
        this.activity = activity;
        this.container = container;
        this.categories = categories;
        this.imageUrls = imageUrls;
        initInfoManager();
        initListView();
    }

    /**
     * Must run after dragSquareView has been looked up in the header. The URL list is copied
     * element by element into an array because addImages takes a String array.
     */
    private void initSquareImages() {
        squareImageManager = new DragSquarePresenter(activity, dragSquareView, true);
        String[] strings = new String[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            strings[i] = imageUrls.get(i);
        }
        squareImageManager.addImages(
                strings
        );
    }

    private void initInfoManager() {
        // The picker flag is static and shared, so each new controller clears any change state
        // left behind by an earlier screen.
        AttributePicker.valueChanged = false;
        infoManager = new AttrEditPresenter(activity, AccountSession.getLoginUid(), new AttrEditPresenter.AttrListener() {
            @Override
            public void onChanged() {
                // The presenter changed attribute data in place, so the list only needs to redraw.
                infoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onOrgSelected(String orgId) {
                // The presenter reports a chosen organisation, and the adapter shows it as the
                // company value.
                infoAdapter.setCompanyValue(orgId);
            }
        });
    }

    private void bindListeners() {
        infoAdapter.setOnEditItemClickListener(new MarriageInfoEditAdapter.OnEditItemClickListener() {
            @Override
            public void onAttributeClick(EditMarriageUserAttribute attr, int position) {
                infoManager.onItemClick(attr);
            }

            @Override
            public void onCategoryClick(EditMarriageUserInfoCategory cat, int position) {
                if (cat == null) {
                    return;
                }
                // A "manage" category does not expand. A click on it opens its first attribute
                // through the presenter, and a null or empty attribute list is ignored. Every
                // other category toggles its group open or closed.
                if (TextUtils.equals(cat.getType(), "manage")) {
                    List<EditMarriageUserAttribute> attributes = cat.getAttributes();
                    if (null != attributes && attributes.size() > 0) {
                        EditMarriageUserAttribute attr = attributes.get(0);
                        if (attr != null) {
                            infoManager.onItemClick(attr);
                        }
                    }
                } else {
                    if (!expandableListView.isGroupExpanded(position)) {
                        expandableListView.expandGroup(position);
                    } else {
                        expandableListView.collapseGroup(position);
                    }
                }
            }

            @Override
            public void onCompanyValueChanged(String orgId) {
                // This is the reverse of onOrgSelected: a company change made in the list is
                // pushed into the presenter.
                infoManager.setOrgId(orgId);
            }
        });
    }

    private void initListView() {
        // Clears the container so that building the controller again on the same container does
        // not stack a second list.
        container.removeAllViews();
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.info_edit_listview_layout, container, true);
        expandableListView = (FloatingGroupExpandableListView) view.findViewById(R.id.expandable_lv);
        infoAdapter = new MarriageInfoEditAdapter(activity,categories);
        // The list holds the floating-header wrapper, while data and notifications go through
        // infoAdapter underneath it.
        wrapperAdapter = new FloatingGroupAdapter(infoAdapter);
        expandableListView.setAdapter(wrapperAdapter);
        // 屏蔽默认的左侧展开收起按钮
        expandableListView.setGroupIndicator(null);

        // Inflated without a parent and then attached as a list header, so the image grid scrolls
        // with the categories.
        headerView = LayoutInflater.from(activity).inflate(R.layout.marriage_edit_head_image, null);
        dragSquareView = (DraggableSquareView) headerView.findViewById(R.id.drag_square);
        expandableListView.addHeaderView(headerView);
        initSquareImages();

        // All groups start expanded; clicks on categories other than "manage" toggle them
        // afterwards.
        for (int i = 0; i < infoAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        bindListeners();
    }

    /**
     * Returns true while the image presenter reports an upload in progress, and false if no image
     * presenter exists.
     */
    public boolean handleBackPressed() {
        if (squareImageManager != null) {
            return squareImageManager.isUploading();
        } else {
            return false;
        }
    }

    /**
     * Forwards the same result to both presenters, images first and then attributes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        squareImageManager.onActivityResult(requestCode, resultCode, data);
        infoManager.onActivityResult(requestCode, resultCode, data);
    }

    public SparseArray<String> getImageSelection() {
        return squareImageManager.getImageUrlArray();
    }

    public List<EditMarriageUserInfoCategory> getCategories() {
        return infoAdapter.getCategories();
    }

    public void addImage(String uri) {
        if (squareImageManager != null) {
            squareImageManager.setImage(uri);
        }
    }

    public void setImagesEditable(boolean editable) {
        if (squareImageManager != null) {
            squareImageManager.setUploading(editable);
        }
    }

    /**
     * Both apply methods only pass server responses to the presenter, which owns the attribute
     * data.
     */
    public void applyJsonInfo(JSONObject response) {
        infoManager.onSysAdministrationLoaded(response);
    }

    public void applyOrgTags(ResDataGetMyTagsFromOrg response) {
        infoManager.onTagsLoaded(response);
    }
}
