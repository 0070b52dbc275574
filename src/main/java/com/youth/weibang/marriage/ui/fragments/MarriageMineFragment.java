/*
 * Shows and keeps up to date the current user's own marriage profile: photos, a basic info panel,
 * a recommendation switch and a list of info categories. onCreateView builds the widgets and
 * requests the profile with TagApi.getMyMarriageUserInfo. The reply event stores the profile in
 * userInfo, and bindUserInfo copies it into the widgets. The imageUrls list given to
 * MarriageImageWidget at construction is cleared and refilled in place on each bind before
 * updateLayout is called. Other events refetch the profile after a successful edit, mirror
 * recommendation changes into the switch, or flip the switch back when closing recommendation
 * fails.
 */
package com.youth.weibang.marriage.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.MarriageUserInfoCategory;
import com.example.weibang.swaggerclient.model.ResBodyGetMyMarriageUserInfo;
import com.example.weibang.swaggerclient.model.WholeMarriageUserInfo;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.marriage.ui.MarriageDatingActivity;
import com.youth.weibang.marriage.ui.MarriageEditInfoActivity;
import com.youth.weibang.marriage.ui.adapter.InfoCategoryAdapter;
import com.youth.weibang.marriage.ui.widget.MarriageImageWidget;
import com.youth.weibang.marriage.ui.widget.MarriageInfoWidget;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.BaseFragment;
import com.youth.weibang.ui.ReportActivity;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.WBSwitchButton;
import com.youth.weibang.widget.ListDialogs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Description: 婚恋交友我的资料模块
 */

public class MarriageMineFragment extends BaseFragment {

    /**
     * Returned by getFragmentTag, and also passed to ReportActivity as the source when the
     * suggestion row is tapped.
     */
    public static final String TAG = MarriageMineFragment.class.getSimpleName();

    private BaseActivity activity;

    private RecyclerView recyclerView;
    private MarriageImageWidget imageSelector;
    private MarriageInfoWidget infoPanel;
    private WBSwitchButton recommendSwitch;
    private LinearLayout suggestLayout;
    private InfoCategoryAdapter categoryAdapter;

    private View rootView;

    /**
     * Last profile received from the server; it is null until the first successful reply, and the
     * switch click handler checks for that.
     */
    private WholeMarriageUserInfo userInfo;

    /**
     * The list instance handed to imageSelector at construction; bindUserInfo clears and refills
     * this same object instead of assigning a new one.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        activity = (BaseActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_marriage_mine, null);

        imageSelector = new MarriageImageWidget(getActivity(), (FrameLayout) rootView.findViewById(R.id.marriage_mine_image_framlayout), imageUrls, false);
        infoPanel = new MarriageInfoWidget((BaseActivity) getActivity(), (FrameLayout) rootView.findViewById(R.id.marriage_mine_info_framlayout));
        recommendSwitch = (WBSwitchButton) rootView.findViewById(R.id.marriage_mine_recommend_cb);
        suggestLayout = (LinearLayout) rootView.findViewById(R.id.marriage_suggest_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.marriage_mine_rcyView);
        recyclerView.setPadding(0, 0, 0, 0);

        // Vertical scrolling is disabled, and nested scrolling is turned off below, so the
        // category list does not scroll on its own.
        LinearLayoutManager manager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);

        // Created with no data; categories are supplied in bindUserInfo once the profile arrives.
        categoryAdapter = new InfoCategoryAdapter(activity, null, true);
        recyclerView.setAdapter(categoryAdapter);

        bindListeners();

        // The reply comes back as an SWG_MARRAGE_USER_DETAILL event handled in onEventMainThread.
        TagApi.getMyMarriageUserInfo(getMyUid());

        setTitle("我的资料");
        setHeaderBackgroundColor(rootView, R.color.marriage_main_color);
        buildMenu();
        ((MarriageDatingActivity)getActivity()).setHeardBack(rootView);

        return rootView;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only writes a log line; the view's scroll position is not changed.
     */
    private void scrollToTop() {
        Timber.i("scrollTop >>> ");
    }

    public void setTitle(String title) {
        TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title);
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }

    private void bindListeners() {
        // A click runs the action string carried in the profile. Nothing happens before the
        // profile loads or when that string is empty.
        recommendSwitch.setClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getAllowRecommendedAction())) {
                    UIHelper.executeAction(getActivity(), userInfo.getAllowRecommendedAction());
                }
            }

        });

        suggestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report screen with this fragment's TAG and an empty second argument.
                ReportActivity.start(activity, TAG, "");
            }
        });
    }

    /**
     * Unlike the activity list fragment, this menu has only forward and share entries.
     */
    public void buildMenu() {
        final List<ListMenuItem> listMenuItems = new ArrayList<>();
        listMenuItems.add(new ListMenuItem("转发给人民德育好友", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                ((MarriageDatingActivity)getActivity()).onForward();
            }
        }));
        listMenuItems.add(new ListMenuItem("分享到其他应用", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                ((MarriageDatingActivity)getActivity()).onShare();
            }
        }));
        setHeaderRightButton(rootView, R.string.wb_title_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialogs.showColoredListMenu(getActivity(), "功能",
                        activity.getResources().getColor(R.color.marriage_main_color), listMenuItems, null);
            }
        });
    }

    public void onEventMainThread(WBEventBus eventBus) {
        if (WBEventBus.WBEventOption.SWG_MARRAGE_USER_DETAILL == eventBus.getOption()) {
            if (eventBus.getCode() == 200) {
                if (eventBus.getData() != null && eventBus.getData() instanceof ResBodyGetMyMarriageUserInfo) {
                    userInfo = ((ResBodyGetMyMarriageUserInfo) eventBus.getData()).getData();
                    bindUserInfo();
                }
            }
            // Runs after every profile-detail event, whether it succeeded or not.
            scrollToTop();
        } else if (WBEventBus.WBEventOption.MARRAGE_MY_USER_INFO_CHANGED == eventBus.getOption()) {
            // Mirrors a recommendation change into the switch, where 1 means on. It also updates
            // the cached profile so later reads of userInfo agree, without refetching.
            if (eventBus.getData() != null && eventBus.getData() instanceof WholeMarriageUserInfo) {
                WholeMarriageUserInfo infoDef = (WholeMarriageUserInfo) eventBus.getData();
                if (infoDef != null) {
                    recommendSwitch.setState(infoDef.getAllowRecommended() == 1);
                    if (userInfo != null) {
                        userInfo.setAllowRecommended(infoDef.getAllowRecommended());
                    }
                }
            }
        } else if (WBEventBus.WBEventOption.SWG_MARRAGE_UPDATE_MY_INFO == eventBus.getOption()) {
            if (eventBus.getCode() == 200) {
                // After a successful profile edit, the whole profile is fetched again and rebound
                // when the reply arrives.
                TagApi.getMyMarriageUserInfo(getMyUid());
            }
        } else if (WBEventBus.WBEventOption.SWG_MARRAGE_CLOSE_RECOMMEND == eventBus.getOption()) {
            // A failed close-recommendation reply inverts the switch's current state, so on
            // becomes off and off becomes on.
            if (eventBus.getCode() != 200) {
                recommendSwitch.setState(!recommendSwitch.getState());
            }
        }
    }

    /**
     * Image slots are gathered in order 1 to 6, skipping empty ones. With only img1 and img3 set,
     * the list becomes [img1, img3], so positions in imageUrls do not match slot numbers.
     */
    private void bindUserInfo() {
        Timber.i("loadData >>> ");
        if (userInfo != null) {
            imageUrls.clear();
            if (!TextUtils.isEmpty(userInfo.getImg1())) {
                imageUrls.add(userInfo.getImg1());
            }
            if (!TextUtils.isEmpty(userInfo.getImg2())) {
                imageUrls.add(userInfo.getImg2());
            }
            if (!TextUtils.isEmpty(userInfo.getImg3())) {
                imageUrls.add(userInfo.getImg3());
            }
            if (!TextUtils.isEmpty(userInfo.getImg4())) {
                imageUrls.add(userInfo.getImg4());
            }
            if (!TextUtils.isEmpty(userInfo.getImg5())) {
                imageUrls.add(userInfo.getImg5());
            }
            if (!TextUtils.isEmpty(userInfo.getImg6())) {
                imageUrls.add(userInfo.getImg6());
            }

            // Only the value 1 shows the switch as on; any other value shows it as off.
            recommendSwitch.setState(userInfo.getAllowRecommended() == 1);
            imageSelector.updateLayout();
            infoPanel.setData(userInfo.getNickname(), userInfo.getAge(),
                    userInfo.getSex(), userInfo.getCompany(),
                    userInfo.getPersonalitySign(), userInfo.getCity());
            // The edit listener is set again on every bind and opens the profile editor.
            infoPanel.setEditListener(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarriageEditInfoActivity.start(activity);
                }
            });
            infoPanel.setCompanyExpanded(true);

            List<MarriageUserInfoCategory> categoryList = userInfo.getCategories();
            // Replaces the category list with the categories from the latest profile.
            categoryAdapter.bindData(categoryList, false);
        }
    }
}
