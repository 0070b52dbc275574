/*
 * Lists the user's subscribed apps from the local database and keeps the list fresh while the
 * fragment is visible. Showing or resuming the fragment reloads the list and asks the server for
 * the app list at most once per hour. Responses come back as EventBus events: a successful app
 * list sync fetches the industry list and requests the app list again, and successful list,
 * industry or collection results reload the list from the database. Item taps go to a
 * ThirdAppHelper created on first tap, which also receives every event until onPause drops it.
 */
package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.AppListAdapter1;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.AppSubscriptionRepository;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.widget.ListDialogs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 第三方应用
 */
public class ThirdPartyComponentFragment extends BaseFragment {

    public static final String TAG = ThirdPartyComponentFragment.class.getSimpleName();
    private BaseActivity activity;
    private View rootView;
    private ListView listView;
    private List<AppListDef> subscribedApps;
    private AppListAdapter1 adapter;
    private long lastSyncTime = 0;
    private ThirdAppHelper operationHelper = null;
    
    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cast before super so the field is set as early as possible; showFunctionMenu uses it as
        // the dialog host.
        this.activity = (BaseActivity) this.getActivity();
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
        Timber.e("-------------- do onCreate.");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Timber.e("-------------- do onCreateView.");
        // rootView must be set before the header methods below, since both look up their views
        // inside it.
        rootView = inflater.inflate(R.layout.component_frgment_layout, null);

        setHeaderRightButton(R.string.wb_title_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFunctionMenu();
            }
        });

        setHeaderTitle("广场");

        listView = (ListView) rootView.findViewById(R.id.component_applist_listview);

        // The "0" parent id matches the pid that the app management menu entry passes on.
        subscribedApps = AppListDef.getDbSubscribeAppList("0");
        adapter = new AppListAdapter1(getActivity(), subscribedApps, false);
        listView.setAdapter(adapter);
        initAdapterListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 点击条目
     */
    private void initAdapterListener() {
        adapter.setOnAppItemListener(new AppListAdapter1.OnAppItemListener() {
            @Override
            public void onItemClick(AppListDef that_app) {
                // Created lazily and created again after onPause has cleared it.
                if (operationHelper == null) {
                    operationHelper = new ThirdAppHelper(getActivity(), getFragmentTag());
                }
                operationHelper.onItemClick(that_app);
            }

            @Override
            public void onSubscribeChanged(boolean is_subscribe, AppListDef that_app) {

            }
        });
    }

    /**
     * 显示页面右上方选项菜单
     */
    private void showFunctionMenu() {
        List<ListMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new ListMenuItem("应用管理", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                Intent intent = new Intent(getActivity(), ApplicationListActivity.class);
                intent.putExtra("pid", "0");
                ThirdPartyComponentFragment.this.startActivity(intent);
            }
        }));
        menuItems.add(new ListMenuItem("授权管理", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                AuthorizationManageActivity.start(getActivity());
            }
        }));
        // The menu is shown on the host activity stored in onCreate.
        ListDialogs.showListMenu(activity, "功能", menuItems);
    }

    public void onEventMainThread(WBEventBus event) {
        // The helper sees every event first, whatever its option, so it can react to results of
        // its own item actions.
        if (operationHelper != null){
            operationHelper.onEvent(event);
        }

        if (WBEventBus.WBEventOption.WB_GET_MAP_ATTENTION_USER_COLLECTION == event.getOption()
                || WBEventBus.WBEventOption.WB_GET_APP_LIST == event.getOption()
                || WBEventBus.WBEventOption.WB_GET_INDUSTRY_LIST == event.getOption()) {
            if (event.getStatus() == 200) {
                loadAppList();
                // Only the app list result carries a sync tag, and it is stored only when the
                // event has data.
                if (WBEventBus.WBEventOption.WB_GET_APP_LIST == event.getOption()) {
                    if (null != event.getData()) {
                        String syncTag = (String) event.getData();
                        AppPrefs.setAppSyncTag(this.activity, syncTag);
                    }
                }
            }
        } else if (WBEventBus.WBEventOption.WB_SYNC_APP_LIST == event.getOption()) {
            if (event.getStatus() == 200) {
                LabelDataManager.fetchIndustryList(AccountSession.getLoginUid());
                // The empty second argument requests the list without a stored sync value, unlike
                // syncAppListIfStale.
                AppSubscriptionRepository.requestAppList(AccountSession.getLoginUid(), "");
            }
        } else if (WBEventBus.WBEventOption.SHOW_DISCOVER_UNREAD == event.getOption()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    //更新页面标题
    public void setHeaderTitle(String headerTitle) {
        TextView header_title_tv = (TextView) rootView.findViewById(R.id.header_title);
        if (header_title_tv != null) {
            header_title_tv.setText(headerTitle);
        }
    }
    //更新页面右上角按钮
    public void setHeaderRightButton(int resId, View.OnClickListener onClickListener) {

        PrintButton sex_switch_btn = (PrintButton) rootView.findViewById(R.id.header_right_iv);
        // Unlike the title lookup, this assumes the button exists in the layout.
        sex_switch_btn.setIconText(resId);
        sex_switch_btn.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            sex_switch_btn.setOnClickListener(onClickListener);
        }
    }

    /**
     * fragment 显示或者隐藏
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing triggers a reload; failures are printed and otherwise ignored, so a missing
        // adapter cannot crash the switch.
        if (!hidden) {
            try {
                loadAppList();
                syncAppListIfStale();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Timber.e("-------------- do onResume. isHidden = %s", isHidden());
        try {
            // A hidden fragment is also resumed with its host, so the hidden check keeps it from
            // reloading and syncing while not visible.
            if (!isHidden()) {
                loadAppList();
                syncAppListIfStale();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the helper stops event forwarding while paused; the next tap creates a fresh
        // one.
        operationHelper = null;
    }

    private void syncAppListIfStale() {
        Timber.i("doSyncAppListApi >>> ");
        // at most once per hour
        if (System.currentTimeMillis() - lastSyncTime > 3600000L) {
            AppSubscriptionRepository.requestAppList(AccountSession.getLoginUid(), AppPrefs.getSyncAppList(activity));
            // The time is stored when the request is sent, not when it succeeds, so a failed
            // request still waits the full hour. The field belongs to this instance, so a new
            // fragment syncs at once.
            this.lastSyncTime = System.currentTimeMillis();
        } else {
            Timber.i("doSyncAppListApi >>> Time is less than an hour ");
        }
    }

    private void loadAppList() {
        Timber.i("loadAppList >>> ");
        // Reads the database again and hands the new list to the adapter; the adapter exists only
        // after onCreateView.
        subscribedApps = AppListDef.getDbSubscribeAppList("0");
        adapter.setData(subscribedApps);
    }


}
