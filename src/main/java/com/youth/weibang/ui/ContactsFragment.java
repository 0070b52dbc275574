/*
 * Runs the contacts screen, a ViewPager of up to four floating-group expandable lists: friend
 * categories, organizations, groups and activities. Each list has its adapter wrapped in a
 * FloatingGroupAdapter and reads from one shared ListCache. Loaders read local stores on
 * background threads or delayed handler tasks, write into the cache, and then the refresh*Ui
 * methods push the cache into the adapters on the main thread. EventBus events, received between
 * onCreate and onDestroy, decide which tab to reload or which toast to show. Org loads and org
 * redraws are each merged through a pending flag and a one-second delayed task, and the cache is
 * handed back to AppContext on pause or hide so a later instance can start from it.
 */
package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.weibang.swaggerclient.model.ResBodyGetLowerOrgUserPhone;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.adapter.ActionUserAdapter;
import com.youth.weibang.adapter.ContactsExpandAdapter;
import com.youth.weibang.adapter.GroupUserAdapter;
import com.youth.weibang.adapter.ViewListPagerAdapter;
import com.youth.weibang.cache.ListCache;
import com.youth.weibang.common.ActivityTransitions;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.SoftInputHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.ActionUserListDef;
import com.youth.weibang.def.BrowseLowerOrgUserDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.GroupUserListDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.def.PopMenuItem;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.deyu.ui.org.statistics.OrgStatisticsInfoListActivity;
import com.youth.weibang.deyu.vo.OrgStatisticsDisplayDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.dialog.OrgUserMenu;
import com.youth.weibang.net.ShareTopicApi;
import com.youth.weibang.org.menu.OrgActionMenu;
import com.youth.weibang.org.menu.OrgStatisticsAdapter;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.FloatingGroupExpandableListView.FloatingGroupAdapter;
import com.youth.weibang.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;
import com.youth.weibang.widget.ListDialogs;
import com.youth.weibang.widget.WaitingDialogHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class ContactsFragment extends BaseFragment {
    /**
     * Host activity cast to BaseActivity in onCreate. onResume and onHiddenChanged fill it in
     * again if it is null, because adapters, dialogs and menus are all built with it.
     */
    public BaseActivity activity;
    private View rootView;

    public ViewPager viewPager;
    private ViewListPagerAdapter pagerAdapter;
    private TabPageIndicator tabIndicator;

    public FloatingGroupExpandableListView contactsListView;
    public FloatingGroupExpandableListView orgListView;
    public FloatingGroupExpandableListView groupListView;
    public FloatingGroupExpandableListView activityListView;

    public ContactsExpandAdapter categoryAdapter;
    public OrgStatisticsAdapter orgStatisticsAdapter;
    public GroupUserAdapter groupAdapter;
    public ActionUserAdapter activityAdapter;

    private FloatingGroupAdapter activityExpandable;
    private FloatingGroupAdapter groupExpandable;
    private FloatingGroupAdapter orgExpandable;
    private FloatingGroupAdapter categoryExpandable;

    /**
     * Holds every tab's lists and their per-id user maps. onCreate takes it from AppContext or
     * makes an empty one, and onPause and onHiddenChanged write it back. Loader threads replace
     * its contents while main-thread refreshes read it.
     */
    private ListCache contactsCache = null;

    /**
     * Only the delete-category wait dialog is kept here, so cancelWaitDialog can close it when a
     * category event arrives. All other waits go through showWaitingDialog and hideWaitingDialog.
     */
    private BaseDialog waitDialog;
    private UnderlinePageIndicator underlineIndicator;

    /**
     * Mirrors SchemeApiHelper.isUserOnlineForever and is passed to every OrgApi.getOrgUserContacts
     * call. onResume and onHiddenChanged compare it with the current value and request a full org
     * reload when it has flipped.
     */
    private boolean simpleOrgMode = false;
    private String currentUserId = "";

    /**
     * Created by startChatWithType. While it exists and the fragment is resumed and not hidden,
     * every incoming event is passed to it before the fragment's own handling.
     */
    private RecallPhonePayHelper payWidget = null;

    /**
     * Menu opened by showLowerOrgUser that may wait for an asynchronous phone lookup. onPause sets
     * it to null so that an answer arriving after leaving the screen shows nothing.
     */
    private OrgUserMenu lowerOrgUserDialog = null;

    private OrgActionMenu orgStatisticsHelper = null;

    /**
     * Guard for requestOrgUserLoad. It stays true from the moment a load is scheduled until
     * loadOrgUserData finishes, so requests made in that window are dropped rather than queued.
     */
    private boolean loadingOrgUser = false;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructed the fragment. loadOrgUserData therefore runs on that thread and not on a
     * worker.
     */
    private Handler delayHandler = new Handler();
    private OrgUserLoadTask orgUserLoadTask = new OrgUserLoadTask(this);
    /**
     * Delayed task that calls loadOrgUserData. It holds the fragment only weakly, so a task still
     * pending in the handler queue does not keep a discarded fragment alive.
     */
    private static class OrgUserLoadTask implements Runnable {

        private WeakReference<ContactsFragment> fragmentRef;

        public OrgUserLoadTask(ContactsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            // If the fragment has already been collected, the get returns null and the load is
            // skipped.
            ContactsFragment fragment  = fragmentRef.get();
            if (fragment != null) {
                fragment.loadOrgUserData();
            }
        }
    }

    // 组织刷新相关
    private boolean orgRefreshPending = false;
    /**
     * Looper of the redraw task. loadOrgData also posts its cache update here, so the org list
     * swap and refreshOrgUi run on the same thread.
     */
    private Handler orgRefreshHandler = new Handler();
    private OrgRefreshTask orgRefreshTask = new OrgRefreshTask(this);
    /**
     * Delayed redraw task posted by scheduleOrgRefresh. Like OrgUserLoadTask it holds the fragment
     * weakly and does nothing once the fragment is gone.
     */
    private static class OrgRefreshTask implements Runnable {

        private WeakReference<ContactsFragment> fragmentRef;

        public OrgRefreshTask(ContactsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            ContactsFragment fragment  = fragmentRef.get();
            if (fragment != null) {
                fragment.refreshOrgUi();
            }
        }
    }

    /**
     * Single event handler, matched on event.getOption(). In most branches code 200 means success
     * and code 1 means failure, and any other code falls through without effect. Several branches
     * return early when their views are not built yet, because registration in onCreate comes
     * before onCreateView.
     */
    public void onEventMainThread(WBEventBus event){

        Timber.i("isResumed = %s, isHidden = %s", isResumed(), isHidden());

        // The pay helper sees every event, not only payment ones, but only while this screen is in
        // front.
        if (payWidget != null && isResumed() && !isHidden()) {
            Timber.i("mWBPayWidget.onEvent(event) >>> ");
            payWidget.onEvent(event);
        }

        // A deleted activity either leaves activities, in which case only the data is reloaded, or
        // leaves none. In the second case the tabs are rebuilt first, so loadTabsView drops the
        // activity page.
        if(WBEventBus.WBEventOption.WB_DISBAND_ACTION == event.getOption()){
            if(event.getCode() == 200){
                // A null activityExpandable means onCreateView has not run yet, so there is no
                // list to refresh.
                if(null == activityExpandable) return;
                if (ActionListDef.getDbActionListCount() > 0) {
                    loadActionData();
                } else {
                    loadTabsView();
                    loadActionData();
                }
            }
        }
        else if(WBEventBus.WBEventOption.WB_CREATE_ACTION == event.getOption()
                || WBEventBus.WBEventOption.WB_GET_ACTION_USER_LIST == event.getOption()){
            if(event.getCode() == 200){
                if(null == activityExpandable) return;
                // A count of exactly 1 means the first activity has just appeared, so the tabs are
                // rebuilt to add the activity page. With more activities the page already exists
                // and only its data is reloaded.
                if (ActionListDef.getDbActionListCount() == 1){
                    loadTabsView();
                    loadActionData();
                }else{
                    loadActionData();
                }
            }
        }
        else if(WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_BY_PHONE == event.getOption()){

            event.getCode();

        }else if(WBEventBus.WBEventOption.WB_SYNC_CATEGORY_LIST == event.getOption() || WBEventBus.WBEventOption.WB_ADD_CATEGORY == event.getOption() || WBEventBus.WBEventOption.WB_DELETE_CATEGORY == event.getOption() || WBEventBus.WBEventOption.WB_RENAME_CATEGORY == event.getOption()
                || WBEventBus.WBEventOption.WB_SYNC_FRIEND_LIST == event.getOption() || WBEventBus.WBEventOption.WB_GET_USER_STATUS_LIST_BY_CATEGORYID == event.getOption()
                || WBEventBus.WBEventOption.WB_DELETE_FRIEND == event.getOption() || WBEventBus.WBEventOption.WB_MOVE_FRIEND_TO_CATEGORY == event.getOption()  || WBEventBus.WBEventOption.WB_AGREE_ADD_FRIEND_NOTIFY == event.getOption()
                ) {
            // Closes the delete-category wait dialog for every category or friend event, whatever
            // its code.
            cancelWaitDialog();
            switch (event.getCode()) {
                case 200:
                    // On success the whole category tab is reloaded. refreshCategoryUi then hides
                    // any waiting dialog, which covers the create and rename waits started in
                    // showCategoryEditDialog.
                    if (categoryAdapter != null && categoryExpandable != null) {
                        loadCategoryUserData();
                    }

                    if (WBEventBus.WBEventOption.WB_ADD_CATEGORY == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "创建分组成功");
                    } else if (WBEventBus.WBEventOption.WB_DELETE_CATEGORY == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "删除分组成功");
                    } else if (WBEventBus.WBEventOption.WB_RENAME_CATEGORY == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "重命名分组成功");
                    } else if (WBEventBus.WBEventOption.WB_DELETE_FRIEND == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "删除好友成功");
                    } else if (WBEventBus.WBEventOption.WB_MOVE_FRIEND_TO_CATEGORY == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "移动分组成功");
                    }
                    break;
                case 1:
                    // On failure no reload runs, so the waiting dialog has to be hidden here.
                    hideWaitingDialog();
                    if (WBEventBus.WBEventOption.WB_ADD_CATEGORY == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "添加分组失败");
                    } else if (WBEventBus.WBEventOption.WB_DELETE_CATEGORY == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "删除分组失败");
                    } else if (WBEventBus.WBEventOption.WB_RENAME_CATEGORY == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "重命名分组失败");
                    } else if (WBEventBus.WBEventOption.WB_DELETE_FRIEND == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "删除好友失败");
                    } else if (WBEventBus.WBEventOption.WB_MOVE_FRIEND_TO_CATEGORY == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "移动分组失败");
                    }
                    break;
            }
        }
        else if(WBEventBus.WBEventOption.WB_SYNC_GROUP_LIST == event.getOption() || WBEventBus.WBEventOption.WB_SYNC_GROUP_USER_LIST == event.getOption()
                || WBEventBus.WBEventOption.WB_GET_USER_STATUS_LIST_BY_GROUPID == event.getOption() || WBEventBus.WBEventOption.WB_DELETE_GROUP == event.getOption()
                || WBEventBus.WBEventOption.WB_RENAME_GROUP == event.getOption() || WBEventBus.WBEventOption.WB_KICK_GROUP_USER == event.getOption() || WBEventBus.WBEventOption.WB_QUIT_GROUP == event.getOption()
                || WBEventBus.WBEventOption.WB_CHANGE_GROUP_USER_REMARK == event.getOption() || WBEventBus.WBEventOption.WB_AGREE_INVITE_BY_GROUP == event.getOption() || WBEventBus.WBEventOption.WB_DELETE_GROUP_NOTIFY == event.getOption()) {
            // Same pattern as the category branch: close the stored dialog, reload the group tab
            // on 200, and toast per operation.
            cancelWaitDialog();
            switch (event.getCode()) {
                case 200:
                    if (groupExpandable != null && groupAdapter != null) {
                        loadGroupUserData();
                    }
                    if (WBEventBus.WBEventOption.WB_RENAME_GROUP == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "重命名成功");
                    } else if (WBEventBus.WBEventOption.WB_KICK_GROUP_USER == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "移除群成功");
                    } else if (WBEventBus.WBEventOption.WB_QUIT_GROUP == event.getOption()) {
                    } else if (WBEventBus.WBEventOption.WB_ADD_GROUP_USERS == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "发送邀请成功");
                    } else if (WBEventBus.WBEventOption.WB_CHANGE_GROUP_USER_REMARK == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "修改备注成功");
                    }
                    break;
                case 1:
                    if (WBEventBus.WBEventOption.WB_RENAME_GROUP == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "重命名失败");
                    } else if (WBEventBus.WBEventOption.WB_KICK_GROUP_USER == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "移除群失败");
                    } else if (WBEventBus.WBEventOption.WB_QUIT_GROUP == event.getOption()) {
                    } else if (WBEventBus.WBEventOption.WB_ADD_GROUP_USERS == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "发送邀请失败");
                    } else if (WBEventBus.WBEventOption.WB_CHANGE_GROUP_USER_REMARK == event.getOption()) {
                        ToastUtil.showToastMessage(getActivity(), "修改备注失败");
                    }
                    break;
            }
        }
        else if(WBEventBus.WBEventOption.WB_SYNC_ORG_LIST == event.getOption() || WBEventBus.WBEventOption.WB_SYNC_ORG_USER_LIST == event.getOption()
                || WBEventBus.WBEventOption.WB_GET_USER_STATUS_LIST_BY_ORGID == event.getOption() || WBEventBus.WBEventOption.WB_ADD_ORG_USERS == event.getOption() || WBEventBus.WBEventOption.WB_KICK_ORG_USER_NOTIFY == event.getOption()
                || WBEventBus.WBEventOption.WB_DISBLAND_ORG_NOTIFY == event.getOption() || WBEventBus.WBEventOption.WB_ORG_USER_STATUS == event.getOption() || WBEventBus.WBEventOption.WB_BLACK_MSG_IN_ORG == event.getOption()
                || WBEventBus.WBEventOption.WB_CHAT_MODE_IN_ORG == event.getOption() || WBEventBus.WBEventOption.WB_SYNC_ORG_INFO == event.getOption() || WBEventBus.WBEventOption.WB_CREATE_ORG == event.getOption()
                || WBEventBus.WBEventOption.WB_SET_ORG_USER_STATUS == event.getOption()) {
            // Org events end any waiting dialog at once, including the initial "正在加载" one from
            // onCreateView.
            hideWaitingDialog();

            switch (event.getCode()) {
                case 200:
                    // This return leaves the whole handler, not just the switch, while the org
                    // views are not built.
                    if (orgStatisticsAdapter == null || orgExpandable == null) return;
                    {
                        // The org count decides whether the tab set must change. Take the first
                        // org created: the count is 1, so loadTabsView adds the org page and
                        // selects it. A kick notify leaves the tabs alone. A count of 0 updates
                        // the org property and rebuilds the tabs, which can remove the org page.
                        // Every path then requests one merged org load.
                        int orgCount = OrgUserListDefRelational.getOrgCount(currentUserId);
                        Timber.i("OrgListCount = %s", orgCount);
                        if (orgCount > 0) {
                            if (1 == orgCount) {
                                if (WBEventBus.WBEventOption.WB_KICK_ORG_USER_NOTIFY != event.getOption()) {
                                    loadTabsView();
                                }
                                requestOrgUserLoad("event");
                            } else {
                                requestOrgUserLoad("event");
                            }

                        } else {
                            UserChatSync.updateOrgProperty(currentUserId);
                            loadTabsView();
                            requestOrgUserLoad("event");
                        }

                        // For a user-status change, the event data carries the affected org id,
                        // and that org's settings are requested again through the menu helper.
                        if (WBEventBus.WBEventOption.WB_ORG_USER_STATUS == event.getOption()) {
                            if (event.getData() == null) return;
                            if (!(event.getData() instanceof String)) return;

                            String orgId = (String) event.getData();

                            if (TextUtils.isEmpty(orgId)) return;

                            orgStatisticsHelper.updateOrgSetting(getFragmentTag(), orgId);
                        }

                    }
                    break;
                case 1:
                    break;
            }
        }
        else if (WBEventBus.WBEventOption.WB_GET_CONTACTS_LIST_ONLINE_STATUS == event.getOption()
                || WBEventBus.WBEventOption.WB_USER_STATUS_CHANGED_NOTIFY == event.getOption()
                || WBEventBus.WBEventOption.WB_USER_INFO_CHANGED_NOTIFY == event.getOption()
                || WBEventBus.WBEventOption.WB_IS_BLACK_MSG == event.getOption()) {

            if (event.getCode() == 200) {

                // Online status, user info and block changes can affect any list, so all tabs that
                // exist are reloaded.
                refreshAllTabs();
            }

        }
        else if(WBEventBus.WBEventOption.WB_USER_REMARK_CHANGED == event.getOption()){
            switch (event.getCode()){
                case 200:
                    ToastUtil.showToastMessage(getActivity(), "更新备注成功");
                    refreshAllTabs();
                    break;
                case 1 :
                    ToastUtil.showToastMessage(getActivity(), "更新备注失败");
                    break;
            }
        }
        else if (WBEventBus.WBEventOption.WB_USER_SELECT_CATEGORY == event.getOption()) {
            if (event.getCode() == 200) {
                try {
                    String categoryId = (String) event.getData();
                    // The data is expected to be a category id String. A failed cast is caught and
                    // ignored, and an empty id is skipped.
                    if(!TextUtils.isEmpty(categoryId)) categoryAdapter.onCategorySelected(categoryId);
                }catch (Exception e){
                }
            }
        }
        else if(WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_NOTIFY == event.getOption() || WBEventBus.WBEventOption.WB_USER_AUTHORITY_NOTIFY == event.getOption()) {
            if (event.getCode() == 200) {

                // Authority changes decide whether the org tab and its menu items appear. The tab
                // rebuild is queued on the root view 300 ms later instead of running inside the
                // event.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTabsView();
                    }
                }, 300);
            }

        }else if (WBEventBus.WBEventOption.WB_CONTACTS_LIST == event.getOption()) {

            // Reloads only the page now showing, or every tab if its title is not one of the four
            // known ones.
            loadContactsTabData();

        }
        else if (WBEventBus.WBEventOption.WB_SET_ORG_USER_IS_ASSESSOR_API == event.getOption()) {

            // The event data is the requested on/off state. When the data is null the state
            // defaults to false, so the "取消" wording is shown.
            boolean setState = false;
            if (event.getData() != null) {
                setState = (boolean) event.getData();
            }

            if (event.getCode() != 200) {
                if (setState) {
                    ToastUtil.showToastMessage(activity, "设置青年之声审核员失败");
                } else {
                    ToastUtil.showToastMessage(activity, "取消青年之声审核员失败");
                }
            } else {
                if (setState) {
                    ToastUtil.showToastMessage(activity, "设置青年之声审核员成功");
                } else {
                    ToastUtil.showToastMessage(activity, "取消青年之声审核员成功");
                }
            }
        }
        else if (WBEventBus.WBEventOption.WB_SET_ORG_USER_IS_DDITOR_API == event.getOption()) {

            boolean setState = false;
            if (event.getData() != null) {
                setState = (boolean) event.getData();
            }

            if (event.getCode() != 200) {
                if (setState) {
                    ToastUtil.showToastMessage(activity, "设置青年之声编辑员失败");
                } else {
                    ToastUtil.showToastMessage(activity, "取消青年之声编辑员失败");
                }
            } else {
                if (setState) {
                    ToastUtil.showToastMessage(activity, "设置青年之声编辑员成功");
                } else {
                    ToastUtil.showToastMessage(activity, "取消青年之声编辑员成功");
                }
            }
        }
        else if (WBEventBus.WBEventOption.WB_SET_TOP_OF_ORG_LIST_API == event.getOption()) {

            // The server message is shown either way, with an empty default. On success the org
            // list is re-read so the new pinned order appears.
            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(activity, event.getMessage(), "");
            } else {
                sortOrgByTopSeq();
                ToastUtil.showToastWithDefault(activity, event.getMessage(), "");
            }
        }
        else if (WBEventBus.WBEventOption.WB_SET_TOP_OF_ORG_USER_LIST_API_NOTIFY == event.getOption()) {

            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(activity, event.getMessage(), "");
            } else {
                // The event data names the org whose member order changed, and only that org's
                // users are re-read.
                sortUserByTopSeq((String) event.getData());
            }
        }else if (WBEventBus.WBEventOption.WB_SET_ORG_USER_LEVEL == event.getOption()
                || WBEventBus.WBEventOption.WB_SET_ORG_USER_REMARK == event.getOption()
                || WBEventBus.WBEventOption.WB_TRANSFER_USER_AUTHORITY_IN_ORG == event.getOption()
                || WBEventBus.WBEventOption.WB_KICK_ORG_USER == event.getOption()) {

            // These four operations only produce a toast here. A successful remark change falls
            // back to "更新备注成功" when the event has no message.
            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(activity, event.getMessage(), "");
            } else {

                if (WBEventBus.WBEventOption.WB_SET_ORG_USER_REMARK == event.getOption()) {
                    ToastUtil.showToastWithDefault(getActivity(), event.getMessage(), "更新备注成功");
                }
            }

        }else if (WBEventBus.WBEventOption.SWG_USER_GET_LOWER_ORG_USER_PHONE_POST_ASYNC == event.getOption()) {
            // Only answers to lookups this fragment started, tagged with getFragmentTag in
            // showLowerOrgUser, are used. A failure still opens the pending menu with no phone,
            // while a success without data leaves it unopened.
            if (!TextUtils.equals(getFragmentTag(), event.getTag())) return;
            if (event.getCode() != 200) {
                applyLowerOrgPhone(null);
            } else {
                if (event.getData() == null) return;
                applyLowerOrgPhone((ResBodyGetLowerOrgUserPhone) event.getData());
            }

        }else if (WBEventBus.WBEventOption.WB_RENAME_ORG_API == event.getOption()) {

            if (event.getCode() == 200) {
                loadOrgData();
            }

        }
        else if (WBEventBus.WBEventOption.WB_RENAME_GROUP == event.getOption()) {

            if (event.getCode() == 200) {
                loadGroupUserData();
            }

        }
        else if (WBEventBus.WBEventOption.WB_ORG_USER_SYNC_BY_ID == event.getOption()) {
            // The *_SYNC_BY_ID events carry one id as a String and refresh only that entry and its
            // users. The plain *_SYNC events reload a whole list.
            if (event.getData() == null) return;
            if (!(event.getData() instanceof String)) return;
            loadOrgUserById((String) event.getData());
        }
        else if (WBEventBus.WBEventOption.WB_ORG_SYNC == event.getOption()) {
            loadOrgData();
        }
        else if (WBEventBus.WBEventOption.WB_CATEGORY_USER_SYNC_BY_ID == event.getOption()) {
            if (event.getData() == null) return;
            if (!(event.getData() instanceof String)) return;
            loadCategoryUserById((String) event.getData());
        }
        else if (WBEventBus.WBEventOption.WB_CATEGORY_SYNC == event.getOption()) {
            loadCategoryData();
        }
        else if (WBEventBus.WBEventOption.WB_GROUP_USER_SYNC_BY_ID == event.getOption()) {
            if (event.getData() == null) return;
            if (!(event.getData() instanceof String)) return;
            loadGroupUserById((String) event.getData());
        }
        else if (WBEventBus.WBEventOption.WB_GROUP_SYNC == event.getOption()) {
            loadGroupData();
        }
        else if(WBEventBus.WBEventOption.WB_GET_ORG_STATISTICS_CONTAINS_UPPER_AND_LOWER_API == event.getOption()){
            // The statistics answer is tagged like the phone lookup, and for this fragment its
            // data is an org id whose entry is refreshed.
            if (!TextUtils.equals(getFragmentTag(), event.getTag())) return;
            if (event.getData() == null) return;
            if (!(event.getData() instanceof String)) return;
            loadOrgUserById((String) event.getData());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        long start_time = System.currentTimeMillis();
        Timber.i("onCreate start_time = %s", start_time);
        super.onCreate(savedInstanceState);
        // Registration comes before everything else so that no event is missed. The handlers guard
        // against views that do not exist yet, and registration stays in place until onDestroy
        // even while the view is gone.
        EventBus.getDefault().register(this);

        activity = (BaseActivity) getActivity();
        currentUserId = AccountSession.getLoginUid();
        simpleOrgMode = SchemeApiHelper.isUserOnlineForever(getActivity());

        Timber.e("-------------- do onCreate.");
        long end_time = System.currentTimeMillis();
        Timber.i("onCreate cast time = %s", (end_time - start_time));


        // Starts from the cache of a previous instance if AppContext kept one, so the lists can
        // show data before any load finishes.
        contactsCache = AppContext.getInstance().getContactsCache();
        if (contactsCache == null) contactsCache = new ListCache();

        Timber.i("contact cache org size = %s", contactsCache.getOrgList().size());

        orgStatisticsHelper = OrgActionMenu.newInstance(getActivity());
    }

    /**
     * Order matters here. The four list views must exist before initViewPager, because
     * loadTabsView adds them as pages. loadContactsTabData must come after initViewPager, because
     * it reads the current page's title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.e("-------------- do onCreateView.");
        long start_time = System.currentTimeMillis();
        Timber.i("onCreateView start_time = %s", start_time);

        rootView = inflater.inflate(R.layout.fragment_contacts, container, false);

        initCategoryTabViews(inflater);

        initGroupTabViews(inflater);

        initActivityTabViews(inflater);

        initOrgTabViews(inflater);

        setHeaderTitle("通讯录");

        initViewPager();

        loadContactsTabData();

        initOrgTabExtras();

        long end_time = System.currentTimeMillis();
        // The wait dialog shows only when there is no cached org list. Any refresh*Ui call, or the
        // first org event, hides it.
        if (contactsCache.getOrgList().size() <= 0) showWaitingDialog("正在加载");
        Timber.i("onCreateView cast time = %s", (end_time - start_time));

        // Two seconds after the view is created, a lone org group gets its settings requested,
        // matching what expanding a group does.
        scheduleOrgStatsLog();

        return rootView;
    }

    @Override
    protected String getFragmentTag() {
        return "ContactsFragment";
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * When the fragment is shown, it registers itself in AppContext, expands single groups, and
     * either reloads orgs because the online mode flipped or just schedules a redraw. When it is
     * hidden, it stores the cache back. Exceptions are printed and swallowed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Timber.e("-------------- do onHiddenChanged.");

        try {
            if (!hidden) {
                AppContext.currentContactsFragment = this;
                if (activity == null) {
                    activity = (BaseActivity) getActivity();
                }
                expandSingleGroups();
                boolean onlineModeForever = SchemeApiHelper.isUserOnlineForever(getActivity());
                // A changed mode changes what getOrgUserContacts returns, so the org users must be
                // read again instead of redrawn.
                if (onlineModeForever != simpleOrgMode) {
                    simpleOrgMode = onlineModeForever;
                    requestOrgUserLoad("onHiddenChanged");
                } else {
                    scheduleOrgRefresh();
                }

            } else {

                AppContext.getInstance().setContactsCache(contactsCache);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {

        // Stores the cache so the next ContactsFragment instance can reuse it, and drops the
        // pending lower-org menu.
        AppContext.getInstance().setContactsCache(contactsCache);
        lowerOrgUserDialog = null;
        super.onPause();
    }

    /**
     * Does the same mode check as onHiddenChanged, but only when the fragment is visible. A hidden
     * fragment is handled when onHiddenChanged runs on show.
     */
    @Override
    public void onResume() {
        super.onResume();

        Timber.e("-------------- do onResume. isHidden = %s", isHidden());

        try {
            if(!isHidden()){
                if (activity == null) {
                    activity = (BaseActivity) getActivity();
                }
                boolean onlineModeForever = SchemeApiHelper.isUserOnlineForever(getActivity());
                if (onlineModeForever != simpleOrgMode) {
                    simpleOrgMode = onlineModeForever;

                    requestOrgUserLoad("onResume");
                } else {
                    scheduleOrgRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wires the pager to both indicators. Page changes arrive through the listener set on the
     * underline indicator, which calls onTabSelected to keep the tab strip, the header menu and
     * lazy loading in step.
     */
    private void initViewPager() {

        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        pagerAdapter = new ViewListPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.view_pager_indicator);
        tabIndicator.setTextSyle(R.style.youth_weibang_Skin_Default_ViewPageIndicatorText);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(underlineIndicator);
        tabIndicator.setVisibility(View.VISIBLE);

        underlineIndicator = (UnderlinePageIndicator) rootView.findViewById(R.id.view_pager_underline_indicator);
        underlineIndicator.setViewPager(viewPager);
        underlineIndicator.setFades(false);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                onTabSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        underlineIndicator.setOnPageChangeListener(listener);

        // Builds the first page set, which depends on org membership and activity count at this
        // moment.
        loadTabsView();
    }


    /**
     * 设置当前Fragment标题
     * @param titleString       标题文字
     */
    public void setHeaderTitle(String titleString) {

        TextView titleTextView = (TextView) rootView.findViewById(R.id.header_title);

        if (titleTextView != null ) {
            titleTextView.setText(titleString);
        }

    }


    /**
     * 设置右菜单
     * @param menuItems
     */
    public void setRightPopMenu(final List<PopMenuItem> menuItems) {

        // menuItems must not be null, because its size is logged. Each call replaces the header
        // button's listener, and the popup shows the list captured at that call.
        Timber.i("setRightPopListMenu >>> menuItems size = %s", menuItems.size());
        setHeaderRightButton(rootView, R.string.wb_title_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View headerRightImageView = rootView.findViewById(R.id.header_right_iv);
                showPopMenu(headerRightImageView, menuItems);
            }
        });


    }

    /**
     * 创建群组
     */
    private void openCreateGroup() {
        // Uses a slide transition to match the other screen openings here.
        startActivity(new Intent(getActivity(), GroupCreateActivity.class));
        ActivityTransitions.slideRightIn(getActivity());
    }


    /**
     * 初始化好友分组列表的View
     * @param inflater
     */
    private void initCategoryTabViews(LayoutInflater inflater) {
        // Inflated with a null parent, because the ViewPager adapter attaches these views as pages
        // later.
        contactsListView = (FloatingGroupExpandableListView) inflater.inflate(R.layout.floating_group_expandable_list_view, null);

        //实例化adapter 绑定数据
        categoryAdapter = new ContactsExpandAdapter(activity, this, contactsCache.getCategoryList(), contactsCache.getPersonInfoMap());

        // The floating wrapper is what the list view and the long-click handler query for groups,
        // while data updates go to the inner adapter.
        categoryExpandable = new FloatingGroupAdapter(categoryAdapter);
        contactsListView.setAdapter(categoryExpandable);

        contactsListView.setGroupIndicator(null);

        setupCategoryLongClick();

        // Auto-expands only when there is exactly one category at creation. Later refreshes repeat
        // the check through expandSingleGroups.
        if (categoryExpandable.getGroupCount() == 1) contactsListView.expandGroup(0);

    }


    /**
     * 初始化组织的View
     * @param inflater
     */
    private void initOrgTabViews(LayoutInflater inflater) {

        orgListView = (FloatingGroupExpandableListView) inflater.inflate(R.layout.floating_group_expandable_list_view, null);

        // Starts with no data. refreshOrgUi fills it from the cache after the first org load or
        // redraw.
        orgStatisticsAdapter = new OrgStatisticsAdapter(activity);
        orgExpandable = new FloatingGroupAdapter(orgStatisticsAdapter);
        orgListView.setAdapter(orgExpandable);

        orgListView.setGroupIndicator(null);

        //设置组织的监听
        setupOrgStatisticsListener();
        if (orgExpandable.getGroupCount() == 1) orgListView.expandGroup(0);
    }


    /**
     * 初始化群组列表View
     * @param inflater
     */
    private void initGroupTabViews(LayoutInflater inflater) {

        groupListView = (FloatingGroupExpandableListView) inflater.inflate(R.layout.floating_group_expandable_list_view, null);

        // Built with the current user's id and the cached group list and member map, so cached
        // groups show before any reload.
        groupAdapter = new GroupUserAdapter(activity, this, getMyUid(), contactsCache.getGroupList(), contactsCache.getGroupUserMap());
        groupExpandable = new FloatingGroupAdapter(groupAdapter);
        groupListView.setAdapter(groupExpandable);

        groupListView.setGroupIndicator(null);

        setupGroupLongClick();

        if (groupExpandable.getGroupCount() == 1) groupListView.expandGroup(0);

    }


    /**
     * 初始化活动的View
     * @param inflater
     */
    private void initActivityTabViews(LayoutInflater inflater) {

        activityListView = (FloatingGroupExpandableListView) inflater.inflate(R.layout.floating_group_expandable_list_view, null);

        // Backed by the cached action list and per-action user map. loadActionData replaces both
        // later.
        activityAdapter = new ActionUserAdapter(activity, contactsCache.getActionList(), contactsCache.getActionUserMap());
        activityExpandable = new FloatingGroupAdapter(activityAdapter);

        activityListView.setAdapter(activityExpandable);
        activityListView.setGroupIndicator(null);

        initActivityTabExtras();

        if (activityExpandable.getGroupCount() == 1) activityListView.expandGroup(0);
    }



    /**
     * Rebuilds the page set. Contacts and groups are always present, orgs only for org users, and
     * activities only when at least one is stored. An org user with no activities gets [联系人, 组织,
     * 群组]. The tag strings are the same titles that loadContactsTabData and onTabSelected compare
     * against.
     */
    private void loadTabsView() {

        Timber.i("loadTabsView >>> ");

        final Vector<View> pages = new Vector<View>();

        pages.add(contactsListView);
        contactsListView.setTag("联系人");

        if (DataSyncHelper.isOrgUser()) {
            pages.add(orgListView);
            orgListView.setTag("组织");
        }

        pages.add(groupListView);
        groupListView.setTag("群组");

        if (ActionListDef.getDbActionListCount() > 0) {
            pages.add(activityListView);
            activityListView.setTag("活动");
        }

        pagerAdapter.setPages(pages);
        // Keeping every page offscreen means no list view is destroyed when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        tabIndicator.notifyDataSetChanged();

        // For org users the org page is always second, so index 1 selects it. Everyone else lands
        // on contacts at index 0. The else branch always applies for them, because contacts is
        // always added.
        if (DataSyncHelper.isOrgUser() && pages.size() > 1) {
            viewPager.setCurrentItem(1);
            tabIndicator.setCurrentItem(1);

            setupOrgTabMenu();

        } else if (pages.size() > 0) {
            viewPager.setCurrentItem(0);
            tabIndicator.setCurrentItem(0);

            setupCategoryTabMenu();
        }

    }

    /**
     * 按当前页签加载数据
     */
    private void loadContactsTabData() {
        // Decides what to load from the page that is showing. The fallback loads all four tabs.
        String pagerTitle = (String) viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem());
        Timber.i("loadData pagerTitle = %s", pagerTitle);

        if (TextUtils.equals(pagerTitle, "联系人")) {
            loadCategoryUserData();
        } else if (TextUtils.equals(pagerTitle, "群组")) {
            loadGroupUserData();
        } else if (TextUtils.equals(pagerTitle, "组织")) {
            requestOrgUserLoad("loadData");
        } else if (TextUtils.equals(pagerTitle, "活动")) {
            loadActionData();
        } else {
            Timber.e("loadData load all contacts data.");
            loadCategoryUserData();
            loadGroupUserData();
            requestOrgUserLoad("loadData");
            loadActionData();
        }
    }

    /**
     * Switching tabs always sets that tab's header menu, but loads data only when the cached list
     * for that tab is null or empty. Otherwise the cached data is shown as it is.
     */
    private void onTabSelected(int i) {

        tabIndicator.setCurrentItem(i);

        String pagerTitle = (String) viewPager.getAdapter().getPageTitle(i);
        Timber.i("onPageSelected pagerTitle = %s", pagerTitle);

        if (TextUtils.equals(pagerTitle, "联系人")) {
            setupCategoryTabMenu();

            if( contactsCache.getCategoryList() != null && contactsCache.getCategoryList().size() > 0)
            {

            } else {
                loadCategoryUserData();
            }

        } else if (TextUtils.equals(pagerTitle, "群组")) {
            setupGroupTabMenu();

            if( contactsCache.getGroupList() != null && contactsCache.getGroupList().size() > 0)
            {

            } else {
                loadGroupUserData();
            }

        } else if (TextUtils.equals(pagerTitle, "组织")) {
            setupOrgTabMenu();

            if( contactsCache.getOrgList() != null && contactsCache.getOrgList().size() > 0)
            {

            } else {
                requestOrgUserLoad("onPageSelected");
            }

        } else if (TextUtils.equals(pagerTitle, "活动")) {
            setupActivityTabMenu();


            if( contactsCache.getActionList() != null && contactsCache.getActionList().size() > 0)
            {

            } else {
                loadActionData();
            }

        }

    }


    /**
     * 群组菜单
     */
    private void setupGroupTabMenu() {


        // The group tab offers one popup item, creating a group, plus the search button.
        final List<PopMenuItem> menuItems = new ArrayList<>();
        menuItems.add(PopMenuItem.newItem(
                "创建群组",
                new PopMenuItem.PopMenuCallback() {

                    @Override
                    public void onItemClick() {

                        openCreateGroup();
                    }
                }
        ));



        setRightPopMenu(menuItems);

        setHeaderExtraButton(rootView, R.string.wb_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

    }


    /**
     * 群组列表长按监听
     */
    private void setupGroupLongClick() {

        if (groupListView == null) return;

        // View tags set by the list's adapters tell group rows from child rows. A child row opens
        // the adapter's member menu, and a group row opens a details/messages menu.
        groupListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // These tags are expected on every row. isGroupView is unboxed, so it must be set.
                Boolean isGroupView = (Boolean) view.getTag(R.id.expandable_list_view_is_group_view);
                final int groupPos = (int)view.getTag(R.id.expandable_list_view_group_pos);

                // The group is fetched before the row type is known. For child rows it goes
                // unused, and for group rows a null result just consumes the click.
                final GroupListDef group = (GroupListDef) groupExpandable.getGroup(groupPos);
                if (!isGroupView) {
                    int childPosition = (int) view.getTag(R.id.expandable_list_view_child_pos);
                    groupAdapter.showChildMenu(groupPos, childPosition);

                    return true;
                }
                // 如果是分组
                if (group == null) return true;
                List<ListMenuItem> defMenuItems = new ArrayList<>();
                defMenuItems.add(new ListMenuItem("群详情", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        GroupDetailActivity.start(activity, group.getGroupId());
                    }
                }));
                defMenuItems.add(new ListMenuItem("群消息", new ListMenuItem.ListMenuItemCallback() {
                    @Override
                    public void onItemClick() {
                        groupAdapter.openGroupSession(groupPos);
                    }
                }));
                ListDialogs.showListMenu(activity, group.getGroupName(),
                        defMenuItems);
                return true;
            }
        });
    }

    /**
     * 设置组织菜单
     */
    private void setupOrgTabMenu() {
        Timber.i("initOrgHeaderView >>> ");

        setHeaderExtraButton(rootView, R.string.wb_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

        final List<PopMenuItem> menuItems = new ArrayList<>();
        UserInfoDef mUserInfoDef = UserInfoDef.getDbUserDef(getMyUid());
        if (1 == mUserInfoDef.getOrgCreateAuthority() || mUserInfoDef.isCreateIndustryOrg()) {
            menuItems.add(PopMenuItem.newItem("创建新组织", new PopMenuItem.PopMenuCallback() {
                @Override
                public void onItemClick() {

                    OrgCreatorActivity.start(ContactsFragment.this.getActivity());
                }
            }));
        }

        if (1 == mUserInfoDef.getAuthorizationOrgCreate() || mUserInfoDef.isAuthorizeIndustryGeneralManager()) {
            menuItems.add(PopMenuItem.newItem("授权组织创建员", new PopMenuItem.PopMenuCallback() {
                @Override
                public void onItemClick() {
                    Intent intent = new Intent(activity, AuthorityOrgMemmberActivity.class);
                    intent.putExtra(AuthorityOrgMemmberActivity.EXTRA_ORG_ROLE, AuthorityOrgMemmberActivity.ROLE_CREATOR);
                    startActivity(intent);
                }
            }));
        }

        if (mUserInfoDef.isCreateIndustry()) {

            menuItems.add(PopMenuItem.newItem("创建行业", new PopMenuItem.PopMenuCallback() {
                @Override
                public void onItemClick() {

                    startActivityOf(TagIndustryCreateActivity.class);

                }
            }));
        }

        setRightPopMenu(menuItems);


        // With no permitted items the button is still set, then its icon is hidden, so org users
        // without authorities see no menu.
        if (menuItems.size() <= 0) hideHeaderRightIcon();   // 设置组织Tab不显示菜单

    }

    /**
     * Opens the given screen with no extras from the host activity.
     */
    private void startActivityOf(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }


    /**
     * 设置活动的菜单
     */
    private void setupActivityTabMenu() {

        // The activity tab has no popup menu: the second icon is hidden and the right button
        // becomes search.
        hideHeaderRightSecondIcon();

        setHeaderRightButton(rootView, R.string.wb_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

    }


    /**
     * 联系人分组菜单
     */
    private void setupCategoryTabMenu() {

        // The contacts tab offers adding a friend and creating a category. A null category with
        // type "create" makes showCategoryEditDialog send an add request.
        final List<PopMenuItem> menuItems = new ArrayList<>();

        menuItems.add(PopMenuItem.newItem("添加好友", new PopMenuItem.PopMenuCallback() {
            @Override
            public void onItemClick() {

                openAddFriend();

            }
        }));

        menuItems.add(PopMenuItem.newItem("创建分组", new PopMenuItem.PopMenuCallback() {
            @Override
            public void onItemClick() {

                showCategoryEditDialog(null, "创建分组", "create");

            }
        }));



        setRightPopMenu(menuItems);

        setHeaderExtraButton(rootView, R.string.wb_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
    }


    /**
     * 分组列表长按监听
     */
    private void setupCategoryLongClick() {

        if (contactsListView == null) return;

        // Child rows open the contact menu. Group rows other than the "我的好友" category open a list
        // whose position 0 renames and position 1 deletes by merging the category away.
        contactsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Boolean isGroupView = (Boolean) view.getTag(R.id.expandable_list_view_is_group_view);
                final int groupPos = (int)view.getTag(R.id.expandable_list_view_group_pos);
                final CategoryListDef category = (CategoryListDef) categoryExpandable.getGroup(groupPos);
                if (!isGroupView) {
                    int childPosition = (int) view.getTag(R.id.expandable_list_view_child_pos);
                    categoryAdapter.showContactMenu(groupPos, childPosition);
                    return true;
                }
                // 如果是分组
                if (category == null) return true;
                // The default category "我的好友" has no long-press menu, so it cannot be renamed or
                // deleted from here.
                if(category.getCategoryName().equals("我的好友")) return true;
                ListDialogs.showSimpleList(getActivity(), category.getCategoryName(), R.array.categroy_long_click_dialog, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position){
                            case 0:
                                showCategoryEditDialog(category, "重命名分组", "rename");
                                break;
                            case 1:
                                DataSyncHelper.mergeFriendGroup(category.getCategoryId());
                                // The dialog is stored so that cancelWaitDialog closes it when the
                                // category event for this request arrives.
                                waitDialog = new WaitingDialogHelper(activity, "删除分组中...").show2();
                            default:
                                break;
                        }
                    }
                });
                return true;
            }
        });
    }


    /**
     * 设置组织分组列表监听
     */
    private void setupOrgStatisticsListener() {

        // Maps taps on org statistics rows to screens by display type. A user row opens a chat, an
        // upper-org row opens its list only for admins of that org, a lower-org row always opens
        // its list, and a "more" row opens the full member list.
        orgStatisticsAdapter.setOnActionListener(new OrgStatisticsAdapter.OnActionListener() {
            @Override
            public void onChildClick(OrgStatisticsDisplayDef group, OrgStatisticsDisplayDef child) {
                switch (OrgStatisticsDisplayDef.DisplayType.getType(child.getDisplayType())) {
                    case USER_INFO:
                        openOrgChat(child);
                        break;
                    case ORG_UPPER_LIST:
                        if (child.isOrgAdminOfMe()) {
                            // The last argument tells the info list which side it shows: 0 for
                            // upper orgs here, 1 for lower orgs below.
                            OrgStatisticsInfoListActivity.start(getActivity(), group.getOrgId(), child.getOrgId(), 0);
                        }
                        break;
                    case ORG_LOWER_LIST:
                        OrgStatisticsInfoListActivity.start(getActivity(), group.getOrgId(), child.getOrgId(), 1);
                        break;
                    case USER_MORE:
                        OrgContactsActivity1.start2(activity, child.getOrgId());
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onChildLongClick(OrgStatisticsDisplayDef child) {
                switch (OrgStatisticsDisplayDef.DisplayType.getType(child.getDisplayType())) {
                    case USER_INFO:
                        showLowerOrgUser(child);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAvatarClick(OrgStatisticsDisplayDef child) {
                OrgStatisticsDisplayDef orgDef = orgStatisticsAdapter.findGroupByOrgId(child.getOrgId());
                if (orgDef != null) {
                    // No chat opens when the tapped user's org is not one of the adapter's groups.
                    UIHelper.startOrgChat(getActivity(), child.getUid(), PersonChatHistoryListDef.EnterType.ENTER_ORG, child.getOrgId(), orgDef.getTitle(), "");
                }
            }

            @Override
            public void onGroupClick(int position, boolean isExpanded) {
                // Expanding is handled by hand so that each expand can also request that org's
                // settings, which collapsing does not do.
                if (isExpanded) {
                    orgListView.collapseGroup(position);
                } else {
                    orgListView.expandGroup(position);
                    OrgStatisticsDisplayDef def = orgStatisticsAdapter.getGroup(position);
                    orgStatisticsHelper.updateOrgSetting(getFragmentTag(), def.getOrgId());
                }
            }

            @Override
            public void onGroupLongClick(int position) {
                // Indexes the cached org list by the adapter's position, so the displayed group
                // order must match the cached list's order.
                orgStatisticsHelper.showOrgMenu(contactsCache.getOrgList().get(position));
            }
        });
    }

    /**
     * 打开组织聊天界面
     * @param child
     */
    private void openOrgChat(OrgStatisticsDisplayDef child) {

        // Looks up the org name by id and opens a one-to-one chat entered from that org.
        String orgName = OrgApi.getOrgName2(child.getOrgId());
        O2OSessionActivity1.start(activity, child.getUid(), PersonChatHistoryListDef.EnterType.ENTER_ORG, child.getOrgId(), orgName, "");
    }

    /**
     * 显示分支组织人员菜单
     * @param child
     */
    private void showLowerOrgUser(OrgStatisticsDisplayDef child) {
        // Builds the member menu from cached org users only, so a user missing from the cached
        // list gets no menu. If a browse record exists, the menu waits for the phone lookup, whose
        // answer goes through applyLowerOrgPhone. Otherwise it opens at once with no phone.
        final OrgUserListDefRelational orgUser = findOrgRelational(child.getOrgId(), child.getUid());
        if (orgUser == null) return;
        lowerOrgUserDialog = new OrgUserMenu(activity, getMyUid(), orgUser);
        lowerOrgUserDialog.setCallback(new OrgUserMenu.ActionCallback() {
            @Override
            public void onAction() {
                OrgListDef orgDef = OrgListDef.getDbOrgListDef(orgUser.getOrgId());
                // The org id is passed as the title argument, followed by the org's stored name.
                startChatWithType(orgUser.getUid(), orgUser.getOrgId(), null,
                        orgUser.getOrgId(), orgDef.getOrgName(), PersonChatHistoryListDef.EnterType.ENTER_ORG);
            }
        });

        if (BrowseLowerOrgUserDef.isExist(orgUser.getUid())) {

            BrowseLowerOrgUserDef mBrowseLowerOrgUserDef = BrowseLowerOrgUserDef.getDbBrowseLowerOrgUserDef(orgUser.getUid());

            ShareTopicApi.getLowerOrgUserPhone(getFragmentTag(), getMyUid(), getMyUid(),
                    mBrowseLowerOrgUserDef.getFromOrgId(),
                    mBrowseLowerOrgUserDef.getToOrgId(),
                    mBrowseLowerOrgUserDef.getToUid());

        } else {
            lowerOrgUserDialog.showAllMenuItems("");
        }
    }

    /**
     * Opens the pending lower-org menu with the looked-up phone, or with an empty one when the
     * lookup failed. Nothing is shown if onPause has already dropped the menu.
     */
    private void applyLowerOrgPhone(ResBodyGetLowerOrgUserPhone phone) {
        if (phone != null) {
            if (lowerOrgUserDialog != null) {
                lowerOrgUserDialog.showAllMenuItems(phone.getData().getToPhone());
            }
        } else {
            if (lowerOrgUserDialog != null) {
                lowerOrgUserDialog.showAllMenuItems("");
            }
        }
    }

    private void initOrgTabExtras() {

    }

    private void initActivityTabExtras() {

    }

    /**
     * Clears the field after cancelling, so repeated events do not cancel the same dialog twice.
     */
    private void cancelWaitDialog() {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
    }

    /**
     * 只有一个分组时自动展开
     */
    private void expandSingleGroups() {
        if (categoryExpandable != null && categoryExpandable.getGroupCount() == 1) {
            contactsListView.expandGroup(0);
        }
        if (groupExpandable != null && groupExpandable.getGroupCount() == 1) {
            groupListView.expandGroup(0);
        }
        if (activityExpandable != null && activityExpandable.getGroupCount() == 1) {
            activityListView.expandGroup(0);
        }
        if (orgExpandable != null && orgExpandable.getGroupCount() == 1) {
            orgListView.expandGroup(0);
        }
    }

    /**
     * Runs on a new thread. It re-reads all actions, builds a fresh user map, replaces both in the
     * cache and then posts the redraw. Only actions with at least one user get a map entry.
     */
    private void loadActionData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                contactsCache.setActionList(ActionListDef.getDbActionList());
                if (contactsCache.getActionList() != null) {
                    ConcurrentHashMap<String, List<ActionUserListDef>> map = new ConcurrentHashMap<>();
                    for (ActionListDef actionDef : contactsCache.getActionList()){
                        List<ActionUserListDef> list = ActionUserListDef.getDbActionUserList(actionDef.getActionId());
                        if (list != null && list.size() > 0) map.put(actionDef.getActionId(), list);
                    }
                    contactsCache.setActionUserMap(map);
                } else {
                    contactsCache.setActionList((List<ActionListDef>) null);
                }

                postRefreshActivityUi();
            }
        }).start();


    }

    /**
     * When the fragment is detached, getActivity is null, so the redraw is posted to the main
     * looper directly. It still runs against this fragment's adapters.
     */
    private void postRefreshActivityUi() {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshActivityUi();
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshActivityUi();
                }
            });
        }

    }

    /**
     * Hides any waiting dialog, hands the cache's current lists to the adapter and notifies both
     * the inner and floating adapters.
     */
    private void refreshActivityUi() {
        hideWaitingDialog();
        if (activityAdapter != null)
        {
            activityAdapter.updateData(contactsCache.getActionList(), contactsCache.getActionUserMap());
            activityAdapter.notifyDataSetChanged();
        }

        if (activityExpandable != null) activityExpandable.notifyDataSetChanged();

        expandSingleGroups();
    }

    /**
     * Reloads each tab whose views exist. Orgs are included only for org users, and activities
     * only when any are stored.
     */
    private void refreshAllTabs() {
        if (DataSyncHelper.isOrgUser()){
            if (orgStatisticsAdapter != null && orgExpandable != null) {
                requestOrgUserLoad("notifyDataContacts");
            }
        }

        if (categoryAdapter != null && categoryExpandable != null) {
            loadCategoryUserData();
        }

        if (groupExpandable != null && groupAdapter != null) {
            loadGroupUserData();
        }

        if (ActionListDef.getDbActionListCount() > 0) {
            if (activityExpandable != null && activityAdapter != null) {
                loadActionData();
            }
        }

    }


    /**
     * 加载好友分组列表
     */
    private void loadCategoryData() {
        // Re-reads only the category list on a new thread. The existing per-category user map
        // stays as it is.
        Timber.i("loadCategoryListData >>> ");

        new Thread(new Runnable() {
            @Override
            public void run() {
                contactsCache.setCategoryList(CategoryListDef.getDbCategoryList());

                postRefreshCategoryUi();
            }
        }).start();
    }


    private void loadCategoryUserData() {

        // Unlike the action loader, every category gets a map entry with whatever list
        // getPersonInfosByCategory returns, and the new map replaces the old one whole.
        new Thread(new Runnable() {
            @Override
            public void run() {
                contactsCache.setCategoryList(CategoryListDef.getDbCategoryList());
                if (contactsCache.getCategoryList() != null) {
                    ConcurrentHashMap<String, List<PersonInfoDef>> map = new ConcurrentHashMap<>();
                    for (CategoryListDef categoryDef : contactsCache.getCategoryList()){
                        List<PersonInfoDef> list = DataSyncHelper.getPersonInfosByCategory(categoryDef.getCategoryId());
                        map.put(categoryDef.getCategoryId(), list);
                    }
                    contactsCache.setPersonInfoMap(map);
                } else {
                    contactsCache.setCategoryList((List<CategoryListDef>) null);
                }

                postRefreshCategoryUi();
            }
        }).start();
    }

    /**
     * Same main-thread hand-off as postRefreshActivityUi, for the category tab.
     */
    private void postRefreshCategoryUi() {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshCategoryUi();
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshCategoryUi();
                }
            });
        }

    }

    private void refreshCategoryUi() {
        hideWaitingDialog();
        if (categoryAdapter != null)
        {
            categoryAdapter.updateData(contactsCache.getCategoryList(), contactsCache.getPersonInfoMap());
            categoryAdapter.notifyDataSetChanged();
        }
        if (categoryExpandable != null) categoryExpandable.notifyDataSetChanged();

        expandSingleGroups();

    }


    /**
     * 加载群组列表数据
     */
    private void loadGroupData() {
        // Re-reads only the user's group list on a new thread. The member map stays as it is.
        Timber.i("loadGroupListData >>> ");

        new Thread(new Runnable() {
            @Override
            public void run() {
                contactsCache.setGroupList(DataSyncHelper.getGroupsOfUser(getMyUid()));

                postRefreshGroupUi();
            }
        }).start();
    }

    /**
     * Same main-thread hand-off as postRefreshActivityUi, for the group tab.
     */
    private void postRefreshGroupUi() {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshGroupUi();
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshGroupUi();
                }
            });
        }
    }

    private void refreshGroupUi() {
        hideWaitingDialog();
        if (groupAdapter != null)
        {
            groupAdapter.updateData(contactsCache.getGroupList(), contactsCache.getGroupUserMap());
            groupAdapter.notifyDataSetChanged();
        }

        if (groupExpandable != null)
        {
            groupExpandable.notifyDataSetChanged();
        }


        expandSingleGroups();
    }


    /**
     * 加载群组联系人
     */
    private void loadGroupUserData() {

        // Re-reads the user's groups and each group's members on a new thread, replacing the whole
        // member map, then posts the redraw.
        new Thread(new Runnable() {
            @Override
            public void run() {
                contactsCache.setGroupList(DataSyncHelper.getGroupsOfUser(getMyUid()));
                if (contactsCache.getGroupList() != null) {
                    ConcurrentHashMap<String, List<GroupUserListDef>> map = new ConcurrentHashMap<>();
                    for (GroupListDef groupDef : contactsCache.getGroupList()){
                        List<GroupUserListDef> list = DataSyncHelper.getGroupUserList(groupDef.getGroupId());
                        map.put(groupDef.getGroupId(), list);
                    }
                    contactsCache.setGroupUserMap(map);
                } else {
                    contactsCache.setGroupList((List<GroupListDef>) null);
                }

                postRefreshGroupUi();
            }
        }).start();

    }

    /**
     * 加载组织列表数据
     */
    private void loadOrgData() {

        // The database read runs on a worker thread, and the cache update and redraw scheduling
        // are posted to orgRefreshHandler's thread.
        Timber.i("loadOrgListData >>> ");

        new Thread(new Runnable() {
            @Override
            public void run() {

                Timber.i("loadOrgListData allorglist start ==================================");
                final List<OrgListDef> list = OrgApi.getDbOrgListDef(currentUserId);
                orgRefreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        contactsCache.setOrgList(list);
                        scheduleOrgRefresh();
                    }
                });
                Timber.i("loadOrgListData allorglist end ==================================");

            }
        }).start();

    }

    /**
     * 加载组织联系人数据（分组下的用户）
     */
    protected void loadOrgUserData() {

        if (contactsCache.getOrgList() == null || contactsCache.getOrgList().size() <= 0) {

            Timber.i("loadOrgUserData orgsimplelist start ==================================");
            List<OrgListDef> list = OrgApi.getOrgListWithTopSeq(currentUserId);
            contactsCache.setOrgList(list);
            scheduleOrgRefresh();
            Timber.i("loadOrgUserData orgsimplelist end ==================================");

            // The quick user pass runs only when no org users are cached either, so a cache kept
            // from an earlier instance skips straight to the full pass.
            if (contactsCache.getOrgUserMap() == null || contactsCache.getOrgUserMap().size() <= 0) {
                this.cacheSimpleOrgUsers(list);
                scheduleOrgRefresh();
            }
        }

        Timber.i("loadOrgUserData allorglist start ==================================");
        List<OrgListDef> list = OrgApi.getDbOrgListDef(currentUserId);
        contactsCache.setOrgList(list);
        scheduleOrgRefresh();
        Timber.i("loadOrgUserData allorglist end ==================================");

        this.cacheOrgUsers(list);
        scheduleOrgRefresh();

        // Clears the guard only at the very end, so requests made during the whole load are
        // ignored.
        loadingOrgUser = false;
    }

    /**
     * Builds a new map with one entry per org, calling getOrgUserContacts with 15 and the current
     * mode, and replaces the cached map. A null or empty org list produces an empty map.
     */
    private void cacheOrgUsers(List<OrgListDef> list) {
        Timber.i("loadOrgUserData orguseralllist start ==================================");
        ConcurrentHashMap<String, List<OrgUserListDefRelational>> map = new ConcurrentHashMap<>();
        if (list != null && list.size() > 0) {

            for (OrgListDef orgDef : list){
                List<OrgUserListDefRelational> temp = OrgApi.getOrgUserContacts(orgDef.getOrgId(), 15, simpleOrgMode);
                map.put(orgDef.getOrgId(), temp);
            }
        }
        contactsCache.setOrgUserMap(map);
        Timber.i("loadOrgUserData orguseralllist end ==================================");
    }

    /**
     * Quick pass: calls getSimpleOrgUsers with 30 for at most the first 20 orgs. With 25 orgs, i
     * reaches 20 after the twentieth and the loop stops, so the map has 20 entries.
     */
    private void cacheSimpleOrgUsers(List<OrgListDef> list) {
        Timber.i("loadOrgUserData orgusersimplelist start ==================================");
        ConcurrentHashMap<String, List<OrgUserListDefRelational>> map = new ConcurrentHashMap<>();
        if (list != null && list.size() > 0) {
            int i = 0;
            for (OrgListDef orgDef : list){
                List<OrgUserListDefRelational> temp = OrgApi.getSimpleOrgUsers(orgDef.getOrgId(), 30);
                map.put(orgDef.getOrgId(), temp);
                if (++i >= 20) break;
            }
        }
        contactsCache.setOrgUserMap(map);
        Timber.i("loadOrgUserData orgusersimplelist end ==================================");
    }

    private void scheduleOrgRefresh() {
        Timber.i("notifyTuanDataSetChanged  time ==================================");
        Timber.i("notifyTuanDataSetChanged >>> mNotifyOrgDataChanging = " + orgRefreshPending);
        // Coalesces org UI refreshes. The first call posts one refresh 1000 ms later, and later
        // calls are dropped until refreshOrgUi clears orgRefreshPending. A load that calls this
        // three times within a second therefore redraws the org tab only once. loadOrgData posts
        // its call to the handler's looper, which is the looper of the thread that created the
        // fragment, and the task runs there too.
        if (!orgRefreshPending) {
            orgRefreshPending = true;
            orgRefreshHandler.postDelayed(orgRefreshTask, 1000);
        }
    }

    /**
     * Posts to the creating thread's looper 2000 ms later. It does nothing unless the org list
     * then has exactly one group.
     */
    private void scheduleOrgStatsLog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (orgExpandable == null || 1 != orgExpandable.getGroupCount()) return;
                OrgStatisticsDisplayDef title = orgStatisticsAdapter.getGroup(0);
                if (title == null) return;
                orgStatisticsHelper.updateOrgSetting(getFragmentTag(), title.getOrgId());
            }
        }, 2000);
    }

    /**
     * 刷新组织数据（显示）
     */
    private void refreshOrgUi() {

        hideWaitingDialog();

        Timber.i("uiTuanDataSetChanged start time ==================================");

        if (orgStatisticsAdapter != null) {
            orgStatisticsAdapter.setData(orgStatisticsHelper.convertOrgList(contactsCache.getOrgList()),
                    orgStatisticsHelper.buildStatisticsMap(contactsCache.getOrgUserMap()));
            orgStatisticsAdapter.notifyDataSetChanged();
        }
        if (orgExpandable != null) orgExpandable.notifyDataSetChanged();

        expandSingleGroups();

        // Clearing the flag only after the redraw lets the next scheduleOrgRefresh post a new one.
        orgRefreshPending = false;

        Timber.i("uiTuanDataSetChanged end time ==================================");

    }

    /**
     * The op text is used only for logging. Three events within one second produce a single load
     * one second after the first, and later events are dropped until that load finishes.
     */
    public void requestOrgUserLoad(String op) {

        Timber.i("loadOrgUserData >>> enter = %s", op);

        TextUtils.equals(op, "event");

        Timber.i("loadOrgUserData >>> mLoadingOrgUser = %s", loadingOrgUser);
        if (!loadingOrgUser) {
            loadingOrgUser = true;
            delayHandler.postDelayed(orgUserLoadTask, 1000);
        }
    }

    /**
     * Refreshes one org on the calling thread, which is the main thread when called from events.
     * The org entry is replaced in place only if it is already listed, and its users are replaced
     * only when the new list is non-empty, so an empty result keeps the previous users.
     */
    private void loadOrgUserById(String toOrgId) {
        Timber.i("loadOrgUserDataById >>> orgId = %s", toOrgId);

        if (TextUtils.isEmpty(toOrgId)) return;

        OrgListDef orgDef = OrgApi.getOrgWithStats(toOrgId);
        int orgIndex = indexOfOrg(toOrgId);

        if (orgDef != null && !TextUtils.isEmpty(orgDef.getOrgId()) && orgIndex >= 0) {
            // Replaced by index, so the org keeps its position in the list.
            contactsCache.getOrgList().set(orgIndex, orgDef);
        }

        List<OrgUserListDefRelational> temp = OrgApi.getOrgUserContacts(toOrgId, 15, simpleOrgMode);

        if (temp != null && temp.size() > 0) contactsCache.getOrgUserMap().put(toOrgId, temp);
        scheduleOrgRefresh();
    }

    /**
     * Same in-place refresh for one category. It then posts the category redraw instead of
     * scheduling the org one.
     */
    private void loadCategoryUserById(String categoryIds) {

        Timber.i("loadCategoryUserDataById >>> categoryId = %s", categoryIds);

        if (TextUtils.isEmpty(categoryIds)) return;

        CategoryListDef category = CategoryListDef.getDbCategoryListDef(categoryIds);

        if (category != null && !TextUtils.isEmpty(category.getCategoryId())) {
            int categoryIndex = indexOfCategory(categoryIds);
            if (categoryIndex >= 0) contactsCache.getCategoryList().set(categoryIndex, category);
        }

        List<PersonInfoDef> temp = DataSyncHelper.getPersonInfosByCategory(categoryIds);

        if (temp != null && temp.size() > 0) contactsCache.getPersonInfoMap().put(categoryIds, temp);
        postRefreshCategoryUi();
    }

    private void loadGroupUserById(String groupId) {
        Timber.i("loadGroupUserDataById >>> groupId = %s", groupId);

        if (TextUtils.isEmpty(groupId)) return;

        GroupListDef group = GroupListDef.getDbGroupDef(groupId);

        // A group joined (or left) since the list was read changes the list itself: read it again.
        if ((indexOfGroup(groupId) >= 0) != (GroupUserListDefRelational.getDbGroupUserRelationalDef(getMyUid(), groupId) != null)) {
            loadGroupUserData();
            return;
        }

        // After the membership check, the group's entry is replaced in place. A non-empty member
        // list replaces the cached one, and an empty result keeps the old one.
        if (group != null && !TextUtils.isEmpty(group.getGroupId())) {
            int groupIndex = indexOfGroup(groupId);
            if (groupIndex >= 0) contactsCache.getGroupList().set(groupIndex, group);
        }

        List<GroupUserListDef> temp = DataSyncHelper.getGroupUserList(groupId);

        if (temp != null && temp.size() > 0) contactsCache.getGroupUserMap().put(groupId, temp);
        postRefreshGroupUi();
    }

    /**
     * Re-reads the whole org list on the calling thread and schedules a redraw. The new order is
     * whatever getDbOrgListDef returns.
     */
    private void sortOrgByTopSeq() {
        Timber.i("sortOrgByTopSeq >>> ");

        List<OrgListDef> temp = OrgApi.getDbOrgListDef(currentUserId);
        contactsCache.setOrgList(temp);
        scheduleOrgRefresh();
    }

    /**
     * Re-reads one org's users with the same arguments as the full load. An empty result leaves
     * the cached users unchanged.
     */
    private void sortUserByTopSeq(String toOrgId) {
        Timber.i("sortUserByTopSeq >>> orgId = %s", toOrgId);
        if (TextUtils.isEmpty(toOrgId)) return;
        List<OrgUserListDefRelational> temp = OrgApi.getOrgUserContacts(toOrgId, 15, simpleOrgMode);
        if (temp != null && temp.size() > 0) contactsCache.getOrgUserMap().put(toOrgId, temp);
        scheduleOrgRefresh();
    }

    private void openSearch() {
        HomeSearchActivity.start(getActivity());
    }

    private void openAddFriend() {
        startActivity(new Intent(activity, AddMainActivity.class));
        ActivityTransitions.rollUpIn(activity);
    }

    /**
     * Linear scan by id. It returns -1 when the id is missing or the list is null or empty.
     */
    private int indexOfCategory(String categoryId) {
        List<CategoryListDef> list = contactsCache.getCategoryList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(categoryId, list.get(i).getCategoryId())) return i;
            }
        }
        return -1;
    }

    private int indexOfGroup(String groupId) {
        List<GroupListDef> list = contactsCache.getGroupList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(groupId, list.get(i).getGroupId())) return i;
            }
        }
        return -1;
    }

    /**
     * Same scan for orgs, and an empty id returns -1 without scanning.
     */
    private int indexOfOrg(String orgId) {
        if (TextUtils.isEmpty(orgId)) return -1;
        List<OrgListDef> list = contactsCache.getOrgList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(orgId, list.get(i).getOrgId())) return i;
            }
        }
        return -1;
    }

    /**
     * Searches only the cached user list of that org, matching by uid, and returns null when the
     * org has no entry or no match.
     */
    private OrgUserListDefRelational findOrgRelational(String orgId, String uid) {
        if (contactsCache.getOrgUserMap().containsKey(orgId)) {
            List<OrgUserListDefRelational> temp = contactsCache.getOrgUserMap().get(orgId);
            if (temp != null && temp.size() > 0) {
                for (OrgUserListDefRelational item : temp) {
                    if (TextUtils.equals(item.getUid(), uid)) return item;
                }
            }
        }
        return null;
    }

    /**
     * Each call replaces the pay helper, and onEventMainThread forwards events only to the newest
     * one.
     */
    public void startChatWithType(String uid, String title, String content, String orgId, String orgName, PersonChatHistoryListDef.EnterType enterType) {

        payWidget = new RecallPhonePayHelper(getActivity(), orgId, orgName, enterType);

        payWidget.showPaymentSourceDialog(uid, title, content);

    }

    
    /**
     * Shared create/rename dialog: editType "rename" needs a non-null category, while "create"
     * ignores it. The sure button sends the request and shows a waiting dialog, which the category
     * event later ends.
     */
    private void showCategoryEditDialog(final CategoryListDef category, String header, final String editType){
        final BaseDialog dialog = new BaseDialog(activity);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_edit_text);
        TextView headTv = (TextView) window.findViewById(R.id.dialog_normal_edit_text_header);
        headTv.setText(header);
        final TextView countView = (TextView) window.findViewById(R.id.dialog_normal_edit_text_lb_tv);
        final EditText editText = (EditText) window.findViewById(R.id.dialog_normal_edit_text_editer);
        // LengthFilter caps input at 20 characters, so the counter below never goes negative.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left. After 7 characters it reads 13, and at 20 it reads 0
                // and the limit toast also appears.
                int length = 20-editText.length();
                countView.setText(""+length);
                if(s.toString().length() >= 20)
                    ToastUtil.showToastMessage(activity, "分组名最长20个字符");
            }
        });
        Button editSure = (Button) window.findViewById(R.id.dialog_normal_edit_text_sure_btn);
        Button editCancel = (Button) window.findViewById(R.id.dialog_normal_edit_text_cancel_btn);
        editSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.log(getFragmentTag(), "sure button clicked");
                SoftInputHelper.hideSoftInput(activity);
                if(editType.equals("rename")){
                    LogHelper.log(getFragmentTag(), "rename"+editText.getText().toString());
                    // Emptiness is tested on the trimmed text, but the untrimmed text is what gets
                    // sent.
                    if(TextUtils.isEmpty(editText.getText().toString().trim())){
                        ToastUtil.showToastMessage(activity, "分组名不能为空");
                    }else{
                        DataSyncHelper.renameCategory(category.getCategoryId(), editText.getText().toString());
                        showWaitingDialog("重命名分组中...");
                    }
                }else if(editType.equals("create")){
                    LogHelper.log(getFragmentTag(), "create"+editText.getText().toString());
                    if(TextUtils.isEmpty(editText.getText().toString().trim())){
                        ToastUtil.showToastMessage(activity, "分组名不能为空");
                    }else{
                        DataSyncHelper.addCategory(editText.getText().toString());
                        showWaitingDialog("创建分组中...");
                    }
                }
                // The dialog closes after any click of the sure button, including when the name
                // was empty and nothing was sent.
                dialog.cancel();
            }
        });
        editCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.log(getFragmentTag(), "cancel button clicked");
                SoftInputHelper.hideSoftInput(activity);
                dialog.cancel();
            }
        });
    }
}
