/*
 * Builds the 常用 (common-use) home panel inside a host activity. It lays out contact, notice and
 * organisation sections, plus a map-attention section, each filled from stored shortcut-history
 * rows. loadAllViews reads the stored classify rows and calls each matching section builder. Every
 * builder compares the fresh rows with the snapshot it last drew and rebuilds its reusable root
 * view only when they differ. Taps record per-section hot counts and open the target screen, and
 * long presses open org or person menus. onEvent feeds back async results for map-attention
 * removal and for a phone lookup on users in lower organisations, and syncCommonConfig pushes
 * recent shortcuts to the server at most once per 30 minutes.
 */
package com.youth.weibang.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.example.weibang.swaggerclient.model.ResBodyGetLowerOrgUserPhone;
import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.R;
import com.youth.weibang.cache.AdminLevelManager;
import com.youth.weibang.common.ActivityTransitions;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.DiscoverVisitTracker;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.BrowseLowerOrgUserDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.MapAttentionUserListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.net.ShareTopicApi;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.net.RequestUrlBuilder;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.PermissionUtils;
import com.youth.weibang.widget.CommonOrgView;
import com.youth.weibang.widget.CommonUseNoticeView;
import com.youth.weibang.widget.CommonUseVerticalRootView;
import com.youth.weibang.widget.CommonUserRootView;
import com.youth.weibang.widget.CommonUserView;
import com.youth.weibang.widget.ListDialogs;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CommonUseController {

    /**
     * Request tag passed to ShareTopicApi.getLowerOrgUserPhone in showPersonDialog. onEvent
     * accepts a phone-lookup reply only when the event carries this same tag.
     */
    public static final String TAG = "x0";

    private BaseActivity activity = null;
    private View rootView = null;
    private LinearLayout rootLayout = null;

    /**
     * Section containers are created on first build and then reused. Later rebuilds only clear and
     * refill their items, so each one is added to rootLayout at most once.
     */
    private CommonUserRootView contactRootView;
    private CommonUseVerticalRootView noticeRootView;
    private CommonUseVerticalRootView orgRootView;
    private CommonUserRootView mapAttenRootView;

    /**
     * Created in initPresenter before any view exists, because contact long-press and menu
     * callbacks call it without a null check.
     */
    private RecallPhonePayHelper phoneCallHelper = null;
    /**
     * Holds the most recent person menu so that an async phone-lookup reply can reach it in
     * handleLowerOrgPhone. A new long press replaces it, so a late reply updates only the latest
     * menu.
     */
    private PhoneCallMenuHelper phoneSelectDialog = null;

    /**
     * Time of the last accepted server sync in milliseconds. Starting at 0 lets the first call
     * always pass the 30-minute gate.
     */
    private long lastSyncTime = 0;

    /**
     * Snapshots of what each section last drew. isListChanged compares new query results against
     * them to decide whether a rebuild is needed.
     */
    private List<ShortcutHistoryDef> contactList = null;
    private List<ShortcutHistoryDef> noticeList = null;
    private List<ShortcutHistoryDef> orgList = null;
    private List<ShortcutHistoryDef> mapAttenList = null;

    /**
     * Last value seen from SchemeApiHelper.isUserOnlineForever. When it flips, the contacts
     * section rebuilds even if its rows are unchanged.
     */
    private boolean contactPermissionState = false;

    public CommonUseController(BaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;

        // The helper must exist before initViews, because initViews immediately builds sections
        // whose listeners use it.
        initPresenter();
        initViews();
    }

    private void initViews() {
        // The container must be found before loadAllViews, since the builders append section views
        // to it.
        rootLayout = (LinearLayout) rootView.findViewById(R.id.common_use_rootview);

        loadAllViews();
    }

    private void initPresenter() {
        phoneCallHelper = new RecallPhonePayHelper(activity);
    }

    private void syncCommonConfig() {

        Timber.i("syncCommonConfig >>> ");
        // Allows a sync only when more than 1,800,000 ms (30 minutes) have passed; for example, a
        // call 10 minutes after the last accepted one returns here. The time is stamped before the
        // upload, so the next attempt waits the full interval whatever the upload does.
        if (System.currentTimeMillis() - lastSyncTime > 1000 * 60 * 30) {
            lastSyncTime = System.currentTimeMillis();
        } else {
            Timber.i("syncCommonConfig >>> timeInterval < 30 * 60 * 1000");
            return;
        }

        // A limit of 0 is passed to both queries here, while the display builders pass 10 and 4.
        // The combined array from both histories is what gets uploaded.
        List<ShortcutHistoryDef> o2oShortcutHistory = UserChatSync.getO2OShortcutHistory(0);
        List<ShortcutHistoryDef> orgShortcutHistoryList = OrgApi.getShortcutHistoryList(getCurrentUserId(), 0);

        TagApi.updateCommonConfig("", getCurrentUserId(), ShortcutHistoryDef.getCommonArray(o2oShortcutHistory, orgShortcutHistoryList));
    }

    public void onEvent(WBEventBus event) {
        // The payment helper sees every event first, whatever its option, so the filtering below
        // affects only this controller's own handling.
        if (phoneCallHelper != null) {
            phoneCallHelper.onEvent(event);
        }

        if (WBEventBus.WBEventOption.WB_DISBAND_MAP_ATTENTION == event.getOption()) {

            switch (event.getCode()) {
                // Code 200 means the removal succeeded, so the map-attention section is reloaded
                // to drop the user. Code 1 shows a failure toast, and any other code is ignored.
                case 200:
                    ToastUtil.showToastMessage(activity, "已解除足迹圈关注");
                    addMapAttenUsers();
                    break;

                case 1:
                    ToastUtil.showToastMessage(activity, "解除足迹圈关注失败");
                    break;
            }

        } else if (WBEventBus.WBEventOption.SWG_USER_GET_LOWER_ORG_USER_PHONE_POST_ASYNC == event.getOption()
                && TextUtils.equals(TAG, event.getTag())) {

            // A failed lookup passes null, which falls back to the plain call dialog. A successful
            // reply with no data does nothing at all.
            if (event.getCode() != 200) {

                handleLowerOrgPhone(null);

            } else {
                if (event.getData() != null) {

                    handleLowerOrgPhone((ResBodyGetLowerOrgUserPhone) event.getData());
                }
            }

        }
    }

    /**
     * 添加联系人
     */
    private void addContacts() {

        // Shows up to 10 one-to-one contacts.
        List<ShortcutHistoryDef> list = UserChatSync.getO2OShortcutHistory(10);

        int debugFlag = 0;
        if (list != null) {
            debugFlag = list.size();
        }

        boolean permissionChanged = false;
        boolean userOnlineForever = SchemeApiHelper.isUserOnlineForever(activity);

        if (contactPermissionState != userOnlineForever) {
            contactPermissionState = userOnlineForever;
            permissionChanged = true;
        }

        // Only a change in the contact rows triggers the throttled server sync; a permission flip
        // alone redraws the section without syncing.
        boolean isListItemChanged = isListChanged(contactList, list);
        Timber.i("addContacts >>> isListItemChanged = %s", isListItemChanged);
        if (isListItemChanged) {
            syncCommonConfig();
        }
        if (!isListItemChanged && !permissionChanged) {
            return;
        }
        contactList = list;

        if (contactRootView != null) {
            // Existing items are cleared before refilling, so repeated rebuilds never stack
            // duplicate entries.
            contactRootView.clearItems();
        }

        if (contactRootView == null) {
            contactRootView = new CommonUserRootView(activity);
        }

        for (final ShortcutHistoryDef item : contactList) {
            CommonUserView cu = CommonUserView.create(activity, item.getShortcutId(),
                    item.getDisplayUserName(),
                    item.getThumbUrl(), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each tap raises the hot count of the contacts section before opening
                            // the chat with the stored enter type, id and name.
                            recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_O2O.ordinal());

                            O2OSessionActivity1.start(activity, item.getShortcutId(), PersonChatHistoryListDef.EnterType.getType(item.getEnterType()), item.getEnterId(), item.getEnterName(), "");
                        }
                    }, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            showPersonDialog(item);

                            // Returning true consumes the long press, so the click handler does
                            // not also open the chat.
                            return true;
                        }
                    });

            contactRootView.addItem(cu);
        }
        // An empty list shows the section's empty view and hides the arrow that leads to the full
        // contact list.
        if (contactList != null && contactList.size() > 0) {
            contactRootView.setArrowVisible(true);
        } else {
            contactRootView.showEmptyView();
            contactRootView.setArrowVisible(false);
        }
        contactRootView.setTitle("联系人");
        // The tag is how hasRootView recognises this section in rootLayout; changing it would make
        // the section be appended again on every rebuild.
        contactRootView.setTag("contact");
        contactRootView.setArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommonUserListActivity.class);
                activity.startActivity(intent);
            }
        });

        boolean isRootViewExist = hasRootView("contact");
        Timber.i("addContacts >>> isRootViewExist = %s", isRootViewExist);
        if (!isRootViewExist) {
            rootLayout.addView(contactRootView);
        }

    }

    /**
     * 添加公告
     */
    private void addNotices() {
        // Shows up to 4 notices. Unlike contacts and orgs, a change here does not trigger a server
        // sync.
        List<ShortcutHistoryDef> list = getNoticeShortcuts(4);
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        boolean isListItemChanged = isListChanged(noticeList, list);
        Timber.i("addOrgNotice >>> isListItemChanged = %s", isListItemChanged);
        // isListChanged treats an empty new list as changed, so an empty notice section is rebuilt
        // on every load, while hasRootView still keeps it from being added twice.
        if (!isListItemChanged) {
            return;
        }

        noticeList = list;

        if (noticeRootView != null) {
            noticeRootView.clearItems();
        }

        if (noticeRootView == null) {
            noticeRootView = new CommonUseVerticalRootView(activity);
        }

        for (final ShortcutHistoryDef item : noticeList) {

            CommonUseNoticeView view = CommonUseNoticeView.create(activity, item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_NOTICE.ordinal());
                    // The hot count is recorded before the notice opens, so it is counted even
                    // when openNotice ends up opening nothing.
                    openNotice(item);
                }
            });

            noticeRootView.addItem(view);
        }
        if (noticeList != null && noticeList.size() > 0) {
            noticeRootView.setArrowVisible(true);
        } else {
            noticeRootView.showEmptyView();
            noticeRootView.setArrowVisible(false);
        }
        noticeRootView.setTitle("公告");
        noticeRootView.setTag("notice");
        // Of the three sections added to the panel, only the notice section turns its divider on.
        noticeRootView.setShowDivider(true);
        noticeRootView.setArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommonUseNoticeActivity.class);
                activity.startActivity(intent);
            }
        });

        boolean isRootViewExist = hasRootView("notice");
        Timber.i("addOrgNotice >>> isRootViewExist = %s", isRootViewExist);
        if (!isRootViewExist) {
            rootLayout.addView(noticeRootView);
        }

    }

    private void openNotice(ShortcutHistoryDef item) {

        // For shared-media notices, the shortcut's desc holds the serialized media info. If it
        // cannot be parsed, an empty info object is used and, having no url detail, nothing opens.
        if (ListenerServerNotify.MessageType.MSG_ORG_SHARE_MEDIA_NOTICE_MSG.getValue() == item.getMsgType()) {
            ShareMediaInfo info = SwaggerJsonHelper.deserializeShareMediaInfo(item.getDesc());
            if (info == null) {
                info = new ShareMediaInfo();
            }
            if (info.getUrlDetail() != null) {
                UIHelper.openWebView(activity, RequestUrlBuilder.buildShareInfoUrlDetail(info), RequestUrlBuilder.buildOrgValues(item.getOrgId()));
            }
        } else {

            // Other notices load the stored notice record. When none exists, a minimal one is
            // built from the shortcut, using its id as both the board id and the original notice
            // id.
            OrgNoticeBoardListDef1 def = OrgNoticeBoardListDef1.getDbNoticeDef(item.getOrgId(), item.getShortcutId(), item.getMsgType());
            if (def == null) {
                def = new OrgNoticeBoardListDef1();
                def.setNoticeBoardId(item.getShortcutId());
                def.setOriginalNoticeId(item.getShortcutId());
                def.setNoticeBoardType(item.getMsgType());
                def.setOrgId(item.getOrgId());
            }

            // Shared notice boards open the record's share url in a web view. Every other notice
            // type opens the comment screen with the whole record passed as an extra.
            if (ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SHARE.getValue() == item.getMsgType()) {
                UIHelper.openWebView(activity, RequestUrlBuilder.createUrlDetail(def.getShareUrl(), "WBBridageUrl", "", "", null, null), RequestUrlBuilder.buildOrgValues(def.getOrgId()));
            } else {
                Intent intent = new Intent(activity, NoticeCommentActivity3.class);
                intent.putExtra("peopledy.intent.action.NOTICE_DEF", def);
                activity.startActivity(intent);
            }

        }
    }

    /**
     * 添加组织
     */
    private void addOrgs() {
        // Shows up to 4 organisations for the logged-in user. A change triggers the throttled
        // server sync, just as in addContacts.
        List<ShortcutHistoryDef> list = OrgApi.getShortcutHistoryList(getCurrentUserId(), 4);
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        boolean isListItemChanged = isListChanged(orgList, list);
        Timber.i("addOrgs >>> isListItemChanged = %s", isListItemChanged);
        if (isListItemChanged) {
            syncCommonConfig();
        }
        if (!isListItemChanged) {
            return;
        }
        orgList = list;

        if (orgRootView != null) {
            orgRootView.clearItems();
        }

        if (orgRootView == null) {
            orgRootView = new CommonUseVerticalRootView(activity);
        }

        for (final ShortcutHistoryDef item : orgList) {
            CommonOrgView view = CommonOrgView.create(activity, item.getOrgName(),
                    item.getThumbUrl(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_ORG.ordinal());

                            OrgSessionTabActivity.start(activity, item.getOrgId());
                        }
                    }, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Long press opens a menu whose entries depend on the user's role in
                            // that organisation.
                            showOrgMenu(item);
                            return true;
                        }
                    });

            orgRootView.addItem(view);
        }
        if (orgList != null && orgList.size() > 0) {
            orgRootView.setArrowVisible(true);
        } else {
            orgRootView.showEmptyView();
            orgRootView.setArrowVisible(false);
        }
        orgRootView.setTitle("组织");
        orgRootView.setTag("org");
        orgRootView.setArrowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommonUseOrgActivity.class);
                activity.startActivity(intent);
            }
        });

        boolean isRootViewExist = hasRootView("org");
        Timber.i("addOrgs >>> isRootViewExist = %s", isRootViewExist);
        if (!isRootViewExist) {
            rootLayout.addView(orgRootView);
        }

    }

    private void addMapAttenUsers() {
        // Shows up to 5 map-attention users. If no stored rows exist, getMapAttenShortcuts creates
        // and saves them.
        List<ShortcutHistoryDef> list = getMapAttenShortcuts(5);
        int size = 0;
        if (list != null) {
            size = list.size();
        }

        boolean isListItemChanged = isListChanged(mapAttenList, list);
        Timber.i("addMapAttenUsers >>> isListItemChanged = %s", isListItemChanged);
        if (!isListItemChanged) {
            return;
        }
        mapAttenList = list;

        if (mapAttenRootView != null) {
            mapAttenRootView.clearItems();
        }

        if (mapAttenRootView == null) {
            mapAttenRootView = new CommonUserRootView(activity);
        }

        for (final ShortcutHistoryDef item : mapAttenList) {

            CommonUserView cu = CommonUserView.create(activity, item.getShortcutId(),
                    item.getDisplayUserName(),
                    item.getThumbUrl(), true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_MAP_ATTEN.ordinal());

                            UIHelper.openMapAttentionUser(activity, item.getShortcutId());
                        }
                    }, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });

            // Only these user cells take the activity's theme; contact cells use the default look.
            cu.setTheme(activity.getAppTheme());
            mapAttenRootView.addItem(cu);
        }
        if (mapAttenList != null && mapAttenList.size() > 0) {
            mapAttenRootView.setArrowVisible(true);
        } else {
            mapAttenRootView.showEmptyView();
            mapAttenRootView.setArrowVisible(false);
        }

    }

    /**
     * Finds a section already added to rootLayout by comparing each child's tag as a String.
     * Returns false when the layout is missing or has no children.
     */
    private boolean hasRootView(String tag) {
        if (rootLayout != null && rootLayout.getChildCount() > 0) {
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                View child = rootLayout.getChildAt(i);
                String childTag = (String) child.getTag();
                if (TextUtils.equals(tag, childTag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Section order follows the order of the stored classify rows the first time each section is
     * added. Later reloads refill sections in place, and row types other than the three handled
     * here are ignored.
     */
    public void loadAllViews() {
        Timber.i("loadALLView >>> ");
        DiscoverVisitTracker.recordVisit(getCurrentUserId(), "EnterHomeCommon");
        // Section builders run only for classify rows present in storage. recordClassifyHotTimes
        // creates such a row when a section is first tapped.
        List<ShortcutHistoryDef> shortcutHistoryDefList = ShortcutHistoryDef.getDbClassifyHistoryDefs();
        for (ShortcutHistoryDef item : shortcutHistoryDefList) {

            if (item.getShortcutType() == ShortcutHistoryDef.ShortcutType.CLASSIFY_O2O.ordinal()) {

                addContacts();

            } else if (item.getShortcutType() == ShortcutHistoryDef.ShortcutType.CLASSIFY_NOTICE.ordinal()) {

                addNotices();

            } else if (item.getShortcutType() == ShortcutHistoryDef.ShortcutType.CLASSIFY_ORG.ordinal()) {

                addOrgs();

            }
        }

    }

    public void onHiddenChanged(boolean hidden, String title) {
        Timber.i("onHiddenChanged >>> ");
        // The panel reloads only when it becomes visible and the current tab title matches 常用.
        if(!hidden && TextUtils.equals("常用", title)){
            loadAllViews();
        }
    }

    public void onResume(String title) {

        Timber.i("onResume >>> ");
        // Unlike onHiddenChanged, this path always tries the throttled sync, even when another tab
        // is showing.
        if(TextUtils.equals("常用", title)){
            loadAllViews();
        }

        syncCommonConfig();

    }

    /**
     * Passes 0 as the query limit and trims the result here; for example, 7 stored notices with
     * num 4 return the first 4 in query order. No rows gives an empty list, never null.
     */
    private List<ShortcutHistoryDef> getNoticeShortcuts(int num) {

        List<ShortcutHistoryDef> returnList = new ArrayList<>();

        List<ShortcutHistoryDef> list = ShortcutHistoryDef
                .getDbShortcutHistoryDefs(ShortcutHistoryDef.ShortcutType.NOTICE.ordinal(), 0);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                returnList.add(list.get(i));
                if (returnList.size() == num) {
                    break;
                }
            }
        }

        return returnList;
    }

    private List<ShortcutHistoryDef> getMapAttenShortcuts(int num) {

        List<ShortcutHistoryDef> returnList = new ArrayList<>();

        // Stored map-attention rows come first, trimmed to num. When any exist, the attention list
        // below is not consulted.
        List<ShortcutHistoryDef> list = ShortcutHistoryDef
                .getDbShortcutHistoryDefs(ShortcutHistoryDef.ShortcutType.MAP_ATTEN.ordinal(), num);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                returnList.add(list.get(i));
                if (returnList.size() == num) {
                    break;
                }
            }
        }

        if (returnList.size() > 0) {
            return returnList;
        }

        // With no stored rows, the section is seeded from the current attention list, taking at
        // most num users.
        List<MapAttentionUserListDef> attentioningUserList = MapAttentionManager.getDbAttentioningUserListTop();

        if (attentioningUserList != null && attentioningUserList.size() > 0) {

            // Every seeded row gets the same creation time, taken once before the loop.
            long now = System.currentTimeMillis();
            for (int i = 0; i < attentioningUserList.size(); i++) {
                if (i >= num) {
                    break;
                }

                MapAttentionUserListDef mapAttentionUserListDef = attentioningUserList.get(i);
                UserInfoDef userInfo = DataSyncHelper.loadUserInfo(mapAttentionUserListDef.getCalledUid());

                // The displayed name comes from MapAttentionManager.getRemarkName, while the
                // avatar comes from the loaded user info.
                String userShowName = MapAttentionManager.getRemarkName(mapAttentionUserListDef.getCalledUid());

                ShortcutHistoryDef shortcutHistoryDef = ShortcutHistoryDef.
                        newMapAttenDef(mapAttentionUserListDef.getCalledUid(),
                                userInfo.getAvatarThumbnailUrl(),
                                userShowName,
                                1);

                shortcutHistoryDef.setCreateTime(now);

                // Saving each row keyed by user id and MAP_ATTEN type means the next call finds
                // them in storage and returns through the early path above.
                ShortcutHistoryDef.saveSafelyByWhere(shortcutHistoryDef, mapAttentionUserListDef.getCalledUid(), ShortcutHistoryDef.ShortcutType.MAP_ATTEN.ordinal());

                returnList.add(shortcutHistoryDef);

            }
        }


        return returnList;
    }

    private void showOrgMenu(ShortcutHistoryDef item) {

        if (item == null) {
            return;
        }

        List<ListMenuItem> listMenuItem = new ArrayList<>();

        // getOrgUserRelation never returns null; a user with no stored relation gets a default
        // relation object, whose level decides the menu.
        OrgUserListDefRelational.OrgUserLevels level = OrgUserListDefRelational.OrgUserLevels
                .getType(getOrgUserRelation(item.getOrgId(), getCurrentUserId()).getOrgUserLevel());

        // Super admins and system managers get four entries. GUEST gets the same set except adding
        // members, and every other level gets only organisation details.
        if (level == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN ||
                level == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER) {

            listMenuItem.add(buildMenuItem("组织详情", item));
            listMenuItem.add(buildMenuItem("发布公告", item));
            listMenuItem.add(buildMenuItem("添加组织成员", item));
            listMenuItem.add(buildMenuItem("群发人民德育消息", item));


        } else if (level == OrgUserListDefRelational.OrgUserLevels.GUEST) {
            listMenuItem.add(buildMenuItem("组织详情", item));
            listMenuItem.add(buildMenuItem("发布公告", item));
            listMenuItem.add(buildMenuItem("群发人民德育消息", item));
        } else {
            listMenuItem.add(buildMenuItem("组织详情", item));
        }

        // The organisation name is the dialog title. Each entry's action comes from buildMenuItem.
        ListDialogs.showListMenu(activity, item.getOrgName(), listMenuItem);

    }

    /**
     * Null lists count as empty. Lists of different sizes, or an empty new list, always count as
     * changed. Otherwise shortcut ids are compared by position, so order matters: old [a,b]
     * against new [b,a] counts as changed, while equal ids in the same order do not.
     */
    private boolean isListChanged(List<ShortcutHistoryDef> list1, List<ShortcutHistoryDef> list2) {
        if (list1 == null) {
            list1 = new ArrayList<ShortcutHistoryDef>();
        }
        if (list2 == null) {
            list2 = new ArrayList<>();
        }

        if (list1.size() != list2.size() || list2.size() <= 0) {
            return true;
        }

        // Both lists have the same size here, so indexing list1 by list2's positions stays in
        // range.
        for (int i = 0; i < list2.size(); i++) {
            ShortcutHistoryDef def1 = list1.get(i);
            ShortcutHistoryDef def2 = list2.get(i);

            if (!TextUtils.equals(def1.getShortcutId(), def2.getShortcutId())) {
                return true;
            }
        }
        return false;
    }

    private void recordClassifyHotTimes(int shortcutType) {

        int hotTimes = 0;
        // Each section's hot count lives in the classify row stored with an empty shortcut id and
        // that section's type. For example, a stored count of 3 is saved as 4, and a missing row
        // starts at 1.
        ShortcutHistoryDef sh = ShortcutHistoryDef.getDbShortcutHistoryDef("", shortcutType);
        if (sh != null) {
            hotTimes = sh.getHotTimes() + 1;
        } else {
            hotTimes = 1;
        }
        // Indexing values() by shortcutType requires the value to be a valid ordinal of
        // ShortcutType, as every caller here passes.
        Timber.i("classifyHotTimesAdd >>> hotTimes = %s, shortcutType = %s", hotTimes, ShortcutHistoryDef.ShortcutType.values()[shortcutType]);
        // Saving by the same empty id and type keeps one classify row per section. These rows are
        // the ones loadAllViews reads to decide which sections to build.
        ShortcutHistoryDef.saveSafelyByWhere(ShortcutHistoryDef.newClassifyDef(shortcutType, hotTimes), "", shortcutType);
    }

    private String getCurrentUserId() {
        return AccountSession.getLoginUid();
    }

    /**
     * Always returns a relation, falling back to a default-constructed one when none is stored.
     */
    private OrgUserListDefRelational getOrgUserRelation(String orgId, String uid) {

        OrgUserListDefRelational relationDef = OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, uid);

        if (relationDef == null) {
            relationDef = new OrgUserListDefRelational();
        }

        return relationDef;
    }

    private void openAddContact(String orgId) {
        Intent intent = new Intent(activity, AddMainActivity.class);
        intent.putExtra("peopledy.intent.action.contacts.ID", orgId);
        // The organisation id travels as the contacts ID extra with TYPE 1. The roll-up transition
        // is applied after the new activity starts.
        intent.putExtra("peopledy.intent.action.contacts.TYPE", 1);
        activity.startActivity(intent);
        ActivityTransitions.rollUpIn(activity);
    }

    /**
     * Maps a menu label to its action. A null shortcut or an unknown label yields an item with an
     * empty label and no callback.
     */
    private ListMenuItem buildMenuItem(final String str, final ShortcutHistoryDef def) {
        if (def == null) {
            return new ListMenuItem("", null);
        }

        if (TextUtils.equals(str, "组织详情")) {

            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    // Each organisation action records a hot count for the org section before it
                    // runs.
                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_ORG.ordinal());

                    AdminLevelManager.getInstance().setAdminLevel(activity, getCurrentUserId(), def.getOrgId());
                }
            });

        } else if (TextUtils.equals(str, "发布公告")) {
            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_ORG.ordinal());

                    UIHelper.startPublishNotice(activity, def.getOrgId());
                }
            });
        } else if (TextUtils.equals(str, "添加组织成员")) {
            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_ORG.ordinal());
                    openAddContact(def.getOrgId());
                }
            });
        } else if (TextUtils.equals(str, "群发人民德育消息")) {
            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_ORG.ordinal());
                    UIHelper.startGroupMessage(activity, def.getOrgId(), def.getOrgName(), PersonChatHistoryListDef.EnterType.ENTER_ORG, "");
                }
            });
        } else if (TextUtils.equals(str, "批量申请足迹圈关注")) {
            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_ORG.ordinal());

                    Intent intent = new Intent(activity, MapAttentionMultSelectListActivity.class);
                    intent.putExtra(MapAttentionMultSelectListActivity.EXTRA_ORG_ID, def.getOrgId());
                    intent.putExtra(MapAttentionMultSelectListActivity.EXTRA_SELECT_TYPE, MapAttentionMultSelectListActivity.MultSelcetType.ADD_MAP_ATTEN.ordinal());

                    activity.startActivity(intent);
                }
            });
        } else if (TextUtils.equals(str, "批量解除足迹圈关注")) {
            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_ORG.ordinal());

                    Intent intent = new Intent(activity, MapAttentionMultSelectListActivity.class);
                    intent.putExtra(MapAttentionMultSelectListActivity.EXTRA_ORG_ID, def.getOrgId());
                    intent.putExtra(MapAttentionMultSelectListActivity.EXTRA_SELECT_TYPE, MapAttentionMultSelectListActivity.MultSelcetType.REMOVE_MAP_ATTEN.ordinal());

                    activity.startActivity(intent);

                }
            });
        } else if (TextUtils.equals(str, "拨打会议电话")) {
            // This entry gets a second button, enabled by setBtnShow, which opens the phone-call
            // profile screen. The main tap instead opens the payment-source dialog for the
            // shortcut's user.
            ListMenuItem listMenuItem = new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_O2O.ordinal());

                    phoneCallHelper.setEnterInfo(def.getEnterId(), def.getEnterName(), PersonChatHistoryListDef.EnterType.getType(def.getEnterType()));
                    phoneCallHelper.showPaymentSourceDialog(def.getShortcutId(), "", "");
                }
            });

            listMenuItem.setBtnShow(true);
            listMenuItem.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PhoneCallProfileActivity.class);
                    activity.startActivity(intent);
                }
            });

            return listMenuItem;
        } else if (TextUtils.equals(str, "拨打手机电话")) {
            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    // The hot count, the dial and the call report all run only inside the
                    // permission callback, so nothing is recorded if CALL_PHONE is not granted.
                    PermissionUtils.requestPermission("android.permission.CALL_PHONE", new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermission() {

                            recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_O2O.ordinal());

                            UIHelper.callPhone(activity, def.getPhoneNum());
                            DataSyncHelper.startMobilePhoneCall(def.getShortcutId(), null, def.getEnterId(), def.getEnterName(), PersonChatHistoryListDef.EnterType.getType(def.getEnterType()));
                        }
                    });
                }
            });
        } else if (TextUtils.equals(str, "发送手机短信")) {
            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_O2O.ordinal());

                    UIHelper.sendSms(activity, def.getPhoneNum(), "");
                }
            });
        } else if (TextUtils.equals(str, "申请足迹圈关注")) {
            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_O2O.ordinal());
                    MapAttentionManager.launchMapAttention(def.getShortcutId());
                }
            });
        } else if (TextUtils.equals(str, "查看对方行程")) {
            return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {

                    recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_O2O.ordinal());

                    Intent intent = new Intent(activity, MapAttentionActivity.class);
                    intent.putExtra(MapAttentionActivity.EXTRA_UID, def.getShortcutId());
                    activity.startActivity(intent);
                }
            });
        } else {
            // Labels not matched above fall through to a blank item with no action.
            return new ListMenuItem("", null);
        }

    }

    private void showPersonDialog(final ShortcutHistoryDef item) {

        // The menu is stored in a field rather than a local variable, because an async phone reply
        // may need to update it after this method returns.
        phoneSelectDialog = new PhoneCallMenuHelper(activity, getCurrentUserId(), item.getShortcutId(), item.getEnterId(), item.getEnterName(), PersonChatHistoryListDef.EnterType.getType(item.getEnterType()));

        phoneSelectDialog.setCallback(new PhoneCallMenuHelper.CallMenuCallback() {
            @Override
            public void onDismiss() {
                // Closing the menu opens the payment-source dialog for the same user, with the
                // enter info set just before it.
                phoneCallHelper.setEnterInfo(item.getEnterId(), item.getEnterName(), PersonChatHistoryListDef.EnterType.getType(item.getEnterType()));
                phoneCallHelper.showPaymentSourceDialog(item.getShortcutId(), "", "");
            }

            @Override
            public void onItemClick() {

                recordClassifyHotTimes(ShortcutHistoryDef.ShortcutType.CLASSIFY_O2O.ordinal());
            }
        });

        // Users reached by browsing a lower organisation need their phone fetched from the server
        // first. The reply comes back through onEvent to handleLowerOrgPhone, which then shows the
        // menu, while other users get the call dialog right away.
        if (BrowseLowerOrgUserDef.isExist(item.getShortcutId())) {
            BrowseLowerOrgUserDef browseLowerOrgUserDef = BrowseLowerOrgUserDef.getDbBrowseLowerOrgUserDef(item.getShortcutId());
            ShareTopicApi.getLowerOrgUserPhone(TAG, getCurrentUserId(), getCurrentUserId(),
                    browseLowerOrgUserDef.getFromOrgId(),
                    browseLowerOrgUserDef.getToOrgId(),
                    browseLowerOrgUserDef.getToUid());
        } else {

            phoneSelectDialog.showCallDialog();
        }

    }

    /**
     * A non-null reply shows call options for the fetched phone number, with the flag set to true.
     * A null reply falls back to the plain call dialog. Neither does anything if no person menu
     * has been created yet.
     */
    private void handleLowerOrgPhone(ResBodyGetLowerOrgUserPhone phone) {
        if (phone != null) {
            if(phoneSelectDialog != null) {

                phoneSelectDialog.showCallOptions(phone.getData().getToPhone(), true);
            }
        } else {
            if(phoneSelectDialog != null){
                phoneSelectDialog.showCallDialog();
            }
        }
    }

}
