/*
 * Lists the map points the current user can manage in one organization, and lets them create new
 * map actions. handleIntent reads orgId, and loadActions requests the points; the answers arrive
 * as WBEventBus events in onEventMainThread, which fills the adapter or shows the empty view. The
 * header button requests the list of actions that can be created, and that answer opens a grid
 * dialog. An icon in the grid then opens a submenu, the map-action creator, or a URL page. When a
 * create page reports closing, the points are requested again after one second.
 */
package com.youth.weibang.ui.mapservice;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.CanCreateShareMedia;
import com.example.weibang.swaggerclient.model.ResBodyGetCreateShareActionList;
import com.example.weibang.swaggerclient.model.ResDataListGetCreateShareActionList;
import com.youth.weibang.R;
import com.youth.weibang.adapter.MapPointAdapter;
import com.youth.weibang.adapter.OrgShareMediaCreatorAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.net.RequestUrlBuilder;
import com.youth.weibang.net.ShareTopicApi;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.OrgShareMediaMapActionCreatorActivity;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.ListDialogs;
import com.youth.weibang.widget.WBGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 地图服务 -> 管理活动
 */
public class MapManageActionActivity extends BaseActivity{
    private static String simpleName = MapManageActionActivity.class.getSimpleName();
    /**
     * Organization id from the launching intent, used by every request and by each page opened
     * from the dialog.
     */
    private String orgId;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private MapPointAdapter actionAdapter;

    public static void start(Activity from, String orgId) {
        Intent intent = new Intent(from, MapManageActionActivity.class);
        intent.putExtra("orgId", orgId);
        from.startActivity(intent);
    }

    @Override
    public String getKey() {
        return simpleName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent, so responses can reach onEventMainThread;
        // onDestroy unregisters to stop delivery to a destroyed page.
        EventBus.getDefault().register(this);

        // The layout must be set before initView looks up its views.
        initializeView();
        handleIntent(getIntent());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        setHeaderText("管理活动");
        // Each tap sends a fresh request with the theme's main colour; the grid dialog opens only
        // when the response event arrives.
        setsecondImageView(R.string.wb_l_all, v -> {
            String mainColor = ThemeUtils.getMainColorHexBySkin(getAppTheme());
            ShareTopicApi.getCreateShareActionList(getMyUid(), orgId, mainColor);

        });
        showHeaderBackBtn(true);
        emptyView = (TextView) findViewById(R.id.manage_action_empty_tv);
        recyclerView = (RecyclerView) findViewById(R.id.manage_action_recyView);
        actionAdapter = new MapPointAdapter(this, null);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setBackgroundColor(Color.WHITE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MapManageActionActivity.this);
        mLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(actionAdapter);


    }


    private void initializeView() {
        setContentView(R.layout.activity_manage_action);

    }


    /**
     * Receives each posted WBEventBus on the main thread and acts on three options, ignoring the
     * rest. A create-page close schedules loadActions one second later through a Handler on the
     * main looper.
     */
    public void onEventMainThread(WBEventBus event) {


        if (WBEventBus.WBEventOption.SWG_SHARE_MEDIA_GET_CREATE_SHARE_ACTION_LIST_POST_ASYNC == event.getOption()) {
            // A failed or empty response is dropped silently, so no dialog appears.
            if (event.getStatusCode() != 200 || event.getData() == null) {
                return;
            }
            ResBodyGetCreateShareActionList resp = (ResBodyGetCreateShareActionList) event.getData();
            if (resp != null) {
                showActionDialog(orgId, resp.getData().getCreateShareActionList());
            }
        }else if (WBEventBus.WBEventOption.WB_GET_CAN_MANGEAGE_ORG_POINTS == event.getOption()) {
            // A non-200 status or null data leaves the current list as it is. A list with items
            // hides the empty view, while an empty list is still passed to the adapter and the
            // empty view is shown; for example, zero points show the empty text.
            if (event.getStatusCode() == 200 && event.getData() != null) {
                ArrayList resp = (ArrayList) event.getData();
         if (resp != null && resp.size() > 0) {
             actionAdapter.updatePoints((ArrayList) event.getData());
             emptyView.setVisibility(View.GONE);
         }else {
             actionAdapter.updatePoints(resp);
             emptyView.setVisibility(View.VISIBLE);
         }
            }
        } else if (WBEventBus.WBEventOption.WB_HANDLE_REMOVE_CREATE_PAGE == event.getOption()) {
            // 创建页关闭后重新加载
            new Handler().postDelayed(() -> loadActions(), 1000);
        }
    }

    private void handleIntent(Intent intent) {
        // A missing extra leaves orgId null, and the request is still sent.
        if (intent != null) orgId = intent.getStringExtra("orgId");

       loadActions();
    }

    private void loadActions() {
        // Only sends the request; the list is updated later by the WB_GET_CAN_MANGEAGE_ORG_POINTS
        // event.
        OrgApi.getCanManageOrgPoints(getMyUid(),orgId);
    }

    /**
     * 显示可创建活动的九宫格弹窗
     *
     * @param orgId  组织id
     * @param actionDef 源数据列表
     */
    private void showActionDialog(String orgId, List<CanCreateShareMedia> actionDef) {

        // A null list shows nothing, while an empty list still opens the dialog with an empty
        // grid.
        if (actionDef == null) {
            return;
        }

        Timber.i("showOverlayClickDig >>> ");

        final BaseDialog mDialog = new BaseDialog(this);
        // Outside taps do not close the dialog; only the close button or an icon tap does.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        Window window = mDialog.getWindow();

        window.setContentView(R.layout.gird_pop_layout);
        window.setGravity(Gravity.CENTER);

        WBGridView gridView = (WBGridView) window.findViewById(R.id.org_share_media_creator_gv);
        ImageButton closePtn = (PrintButton) window.findViewById(R.id.map_point_close_ptn);

        OrgShareMediaCreatorAdapter adapter = new OrgShareMediaCreatorAdapter(this, getMyUid(), actionDef);
        gridView.setAdapter(adapter);

        closePtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // 九宫格视图点击触发
        adapter.setOnIconClickListener(creatorDef -> {
            Timber.i("onIconClick >>> creatorDef = %s", creatorDef);
            // A null item returns before the dismiss below, so the dialog stays open.
            if (creatorDef == null) {
                return;
            }
            // 有子菜单
            if (creatorDef.getActionInfo() != null && creatorDef.getActionInfo().getList() != null && creatorDef.getActionInfo().getList().size() > 0) {
                // A non-empty sub list takes precedence over the action type and the URL.
                showSubMenu(orgId, creatorDef.getActionInfo().getMenuTitle(), creatorDef.getActionInfo().getList());
            } else {
                // Type "MapActivity" opens the map-action creator for this organization; any other
                // type needs a URL detail, and without one the tap only closes the dialog.
                if (TextUtils.equals("MapActivity", creatorDef.getActionType())) {
                    OrgShareMediaMapActionCreatorActivity.start(MapManageActionActivity.this, orgId);
                } else {
                    // A null media type is logged as "0"; the value only feeds the visit record
                    // below.
                    String shareMediaType = creatorDef.getShareMediaType() != null ? creatorDef.getShareMediaType().toString() : "0";
                    if (creatorDef.getUrlDetail() != null) {
                        // 打点
                        discoverWeibangVisit("EnterShareMediaSend", shareMediaType, "");
                        ContentValues values = RequestUrlBuilder.buildOrgValues(orgId);
                        // Marks the page as opened from map service; the submenu path uses the key
                        // fromType instead.
                        values.put("fromEntry", "mapService");
                        UIHelper.openUrlDetail(MapManageActionActivity.this, creatorDef.getUrlDetail(), values);
                    }
                }
            }
            // Reached by every non-null tap, so the grid dialog closes whether a submenu, a page
            // or nothing was opened.
            mDialog.dismiss();

        });

    }

    /**
     * 显示选择资源子菜单
     *
     * @param orgId 组织id
     * @param menuTitle 菜单标题
     * @param items 子菜单数据
     */
    private void showSubMenu(final String orgId, String menuTitle, List<ResDataListGetCreateShareActionList> items) {
        // Builds one menu entry per sub item; an empty or null list still shows the menu, with no
        // entries.
        List<ListMenuItem> menuList = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (ResDataListGetCreateShareActionList item : items) {
                ListMenuItem menuItem = new ListMenuItem(item.getName(), new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        // The org values are built when the entry is clicked, not when the menu is
                        // built.
                        ContentValues values = RequestUrlBuilder.buildOrgValues(orgId);
                        values.put("fromType", "mapService");
                        // The item used here is this entry's own loop element, so each entry opens
                        // its own URL detail.
                        UIHelper.handleQRAction(MapManageActionActivity.this, QRActionDef.newInsDef(item.getUrlDetail(), values));
                    }
                });
                menuList.add(menuItem);
            }

        }
        ListDialogs.showListMenu(this, menuTitle, menuList);
    }




}
