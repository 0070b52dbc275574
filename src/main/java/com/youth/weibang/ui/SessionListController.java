package com.youth.weibang.ui;

import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.youth.weibang.R;
import com.youth.weibang.adapter.SessionAdapter1;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.AppSubscriptionRepository;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.CallRecordDef;
import com.youth.weibang.def.ChatDraftDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.def.UserConversationTopDef;
import com.youth.weibang.marriage.internal.entity.MarriageMatchDef;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * 会话列表控制器：加载、展示并操作会话列表
 **/

public class SessionListController {

    private View headerView;
    private RelativeLayout noInternetView;
    private List<SessionListDef1> sessionList = null;
    private UnreadCountListener unreadListener = null;
    private SessionAdapter1 adapter = null;
    private ListView listView = null;
    private boolean reloading = false;
    private Handler handler = new Handler();
    private ReloadTask reloadTask = new ReloadTask(this);
    private BaseActivity activity;

    public SessionListController(BaseActivity activity,ListView listView) {
        this.activity =activity;
        this.listView = listView;
        // The list must be loaded before setupListView, because the adapter is built on this same
        // list instance.
        initSessions();
        setupListView();
    }

    private void performDelayedReload() {
        loadSessionsFromDb();
        refreshAdapter();
        // The total is the sum of every session's unread count. Listeners receive it after each
        // delayed reload and each resetData.
        int totalCount = getTotalUnreadCount();
        Timber.i("avoidFrequentTriggersLoading >>> totalCount = %s", totalCount);
        if (unreadListener != null) {
            unreadListener.onUnreadCountChanged(totalCount);
        }
        onDataChanged();
        // The flag is cleared only after the list, adapter and listener have been updated, so a
        // reloadData call during this run is dropped and any later one schedules a fresh load.
        reloading = false;
    }

    /**
     * Deletes from the database only. Discussion groups are always kept, and the notebook session
     * is kept only while it is pinned in user config. Every other session is deleted when topSeq
     * is 0 or below, meaning unpinned, and any disbanded marriage entry for it is cleared as well.
     * The in-memory list is not changed, so the caller must reload it afterwards.
     */
    private void clearUnpinnedSessions() {
        if (sessionList != null && sessionList.size() > 0) {
            for (SessionListDef1 def : sessionList) {
                if (def.getType() == SessionListDef1.SessionType.SESSION_DISCUSS_GROUP.ordinal()) continue;

                if (def.getType() == SessionListDef1.SessionType.SESSION_PERSON.ordinal()) {
                    if (TextUtils.equals(def.getSessionId(), getCurrentUserId())) {

                        // 如果是置顶记事本，不清除记事本的会话项
                        if (UserConfigDef.isConfigValue(getCurrentUserId(), "whether_notebook_top")) {
                        }
                        else {
                            SessionHelper.deleteSession(def.getSessionId(), SessionListDef1.SessionType.SESSION_PERSON);
                            removeDisbandedMarriage(def.getSessionId());
                        }

                    }
                    else {
                        if (def.getTopSeq() <= 0) {
                            SessionHelper.deleteSession(def.getSessionId(), SessionListDef1.SessionType.SESSION_PERSON);
                            removeDisbandedMarriage(def.getSessionId());
                        }
                    }
                }
                else {
                    if (def.getTopSeq() <= 0) {
                        SessionHelper.deleteSession(def.getSessionId(), SessionListDef1.SessionType.getType(def.getType()));
                        removeDisbandedMarriage(def.getSessionId());
                    }
                }
            }
        }
    }

    private void loadSessionsFromDb() {
        Timber.i("getDbSessionList >>> ");
        if (sessionList != null) {
            sessionList.clear();
        }
        List<SessionListDef1> sessions = SessionHelper.getSessionList();
        if (sessions != null && sessions.size() > 0) {
            // sessionList must already exist here, because addAll is called on it without a null
            // check. The constructor creates it in initSessions before the first load.
            sessionList.addAll(sessions);
        }

        moveNotebookTopToFirst();
    }

//获取第一个未读数量>0
    private int getLastUnreadIndex() {
        if (sessionList != null && sessionList.size() > 0) {
            for (int i = 0; i < sessionList.size(); i++) {
                if (sessionList.get(i).getUnReadCount() > 0) {
                    return i;
                }
            }
        }
        return 0;
    }

    private String getCurrentUserId() {
        return AccountSession.getLoginUid();
    }

    private int getTotalUnreadCount() {
        int totalCount = 0;
        if (sessionList != null) {
            for (SessionListDef1 def : sessionList) {
                totalCount += def.getUnReadCount();
            }
        }
        return totalCount;
    }

    private boolean hasUnreadAnimItem() {
        if (sessionList != null && sessionList.size() > 0) {
            for (SessionListDef1 def : sessionList) {
                // The check needs both the animation flag and a positive unread count.
                if (def.isUnreadAnim() && def.getUnReadCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initSessions() {
        sessionList = new ArrayList<>();
        loadSessionsFromDb();
        // Marks in preferences that the session list has been fetched once.
        AppPrefs.saveBooleanPref(
                activity, AppPrefs.USER_PREFS_NAME, "first_get_session_list", false);
    }

    private void setupListView() {
       //无网络mHeaderView
        LayoutInflater inflater = LayoutInflater.from(activity);
        initHeaderView(inflater);
        addHeaderView();

        adapter = new SessionAdapter1(activity, sessionList);
        listView.setAdapter(adapter);
        refreshAdapter();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Timber.i("onItemClick >>> position = %s", position);
            if (listView.getHeaderViewsCount() != 0) {
                // The header adds one row before the data, and adapter.getItem is indexed without
                // that row. For example, list position 3 maps to adapter index 2. Position 0 is
                // clamped to 0 so the index never goes negative.
                position = position > 0 ? position - 1 : 0;
            }
            SessionListDef1 session = (SessionListDef1) adapter.getItem(position);
            openSession(session);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            Timber.i("onItemClick >>> position = %s", position);
            if (listView.getHeaderViewsCount() != 0) {
                position = position > 0 ? position - 1 : 0;
            }
            SessionListDef1 session = (SessionListDef1) adapter.getItem(position);
            showSessionMenu(session);
        return true;
        }
        });

        adapter.setOnMarkReadListener(new SessionAdapter1.OnMarkReadListener() {
            @Override
            public void onMarkRead(SessionListDef1.SessionType sessionType,final String sessionId) {
                // Notification sessions are marked read in bulk. All notices are set read, the
                // session count is set to 0 under an empty id, and system notifications are
                // cancelled.
                if (sessionType == SessionListDef1.SessionType.SESSION_NOTIFY) {
                    NotificationMsgListDef.setAllNotifyListToReaded();
                    SessionListDef1.setSessionUnreadCount("", SessionListDef1.SessionType.SESSION_NOTIFY, 0);
                    NotificationHelper.getInstance().cancelAll();
                } else if (sessionType == SessionListDef1.SessionType.SESSION_PHONE_CALL) {
                    CallRecordDef.setDbAllCallRecordToReaded();
                }else if (sessionType == SessionListDef1.SessionType.SESSION_ORG) {
                    // An organisation session also marks its notice-board session read, so both
                    // unread counts drop together.
                    MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD, sessionId, "onlyMy", 0);
                    MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD, sessionId, "onlyUpper", 0);
                    SessionHelper.setUnreadCount(sessionId, sessionType, 0);

                }else if (sessionType == SessionListDef1.SessionType.SESSION_THIRD_APP) {
                    // Third-party app sessions are marked read only through ThirdAppHelper.
                    ThirdAppHelper.executeSessionReadAction(activity, sessionId);
                } else {
                    SessionHelper.setUnreadCount(sessionId, sessionType, 0);
                }
                reloadData();
            }
        });
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setSessionList(sessionList);
            adapter.notifyDataSetChanged();
        }
    }

    private void postReloadDelayed() {
        Timber.i("postReloadDataDelayed >>> ");
        reloading = true;
        handler.postDelayed(reloadTask, 600);
    }

    @SuppressWarnings("unused")
    public void onEvent(WBEventBus busEvent) {
        if (WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW == busEvent.getOption()) {
            reloadData();
        }
        else if (WBEventBus.WBEventOption.WB_APP_MSG_O2O == busEvent.getOption()
                || WBEventBus.WBEventOption.WB_APP_MSG_QUN == busEvent.getOption()
                || WBEventBus.WBEventOption.WB_APP_MSG_ORG == busEvent.getOption()
                || WBEventBus.WBEventOption.WB_APP_MSG_ACTION == busEvent.getOption()) {
            // A chat's unread count changed: its row and the tab's red dot show the new count.
            reloadData();
        }
        else if (WBEventBus.WBEventOption.WB_GET_APP_LIST == busEvent.getOption()) {
            reloadData();
            refreshAppList();
        }
        else if (WBEventBus.WBEventOption.WB_LOCAL_SESSION_SELECT_UNREAD_ITEM == busEvent.getOption()) {
            selectLastUnreadItem();
        }
        else if (WBEventBus.WBEventOption.WB_REVOKE_MSG_API_NOTIFY == busEvent.getOption()) {
            ContentValues values = (ContentValues) busEvent.getData();
            revokeMessage(ContentValuesUtils.getString(values, "msgId"), ContentValuesUtils.getInteger(values, "msgType"));
        }
        else if (WBEventBus.WBEventOption.SWG_SET_TOP_POST_ASYNC == busEvent.getOption()
                || WBEventBus.WBEventOption.SWG_CANCEL_TOP_POST_ASYNC == busEvent.getOption()
                || WBEventBus.WBEventOption.SWG_GET_MY_USER_DETAIL_POST_ASYNC == busEvent.getOption()) {
            // Pin changes, and the user detail that stores the pins after them, trigger a reload only
            // when the response code is 200.
            if (busEvent.getCode() == 200) {
                // 刷新置顶记录
                reloadData();
            }
        }
        else if (WBEventBus.WBEventOption.WB_USER_UPDATE_CONFIG == busEvent.getOption()) {
            if (busEvent.getCode() == 200) {
                reloadData();
            }
        }
        else if (WBEventBus.WBEventOption.WB_USER_INFO_SYNC == busEvent.getOption()) {
            // Only code 802 with a uid object deletes that user's person session. No reload is
            // scheduled here.
            if (busEvent.getCode() == 802 && busEvent.getObject() != null) {
                onUserInfoSynced(((String) busEvent.getObject()));
            }
        }
        else if (WBEventBus.WBEventOption.WB_SYNC_FUNC_CLOSE_USER_CONFIG == busEvent.getOption()) {
            addHeaderView();
        }

    }


    private void removeDisbandedMarriage(String sessionId) {
        // Only sessions whose marriage match is disbanded are cleared on the server.
        if (!MarriageMatchDef.isDisband(sessionId)) return;
        TagApi.clearDisbandedMarriage(getCurrentUserId(), sessionId);

    }


    /**
     * 请求数据
     */
    public void reloadData() {
        Timber.i("reloadData >>> mReloadingData = " + reloading);
        if (!reloading) {
            // Reloads are debounced: the first call sets the flag and schedules one load 600 ms
            // later, and further calls are dropped until that load has run. Five refresh events
            // within 600 ms therefore cause a single database read.
            postReloadDelayed();
        }
    }

    public void resetData(){
        if (sessionList != null) {
            sessionList.clear();
        }
        loadSessionsFromDb();

        // A new adapter is created over the reloaded list instead of notifying the old one.
        adapter = new SessionAdapter1(activity, sessionList);
        listView.setAdapter(adapter);

        int totalCount = getTotalUnreadCount();
        Timber.i("initData >>> totalCount = %s", totalCount);
        if (unreadListener != null) {
            unreadListener.onUnreadCountChanged(totalCount);
        }

        //更新聊天列表数据
        onDataChanged();

    }

    /**
     * 如果置顶记事本，将会话项移动至最开始位置
     */
    public void moveNotebookTopToFirst() {
        // The notebook is the person session whose id is the current user's own uid. When that
        // session is pinned through user config, it goes to index 0 whatever its topSeq.
        if (UserConfigDef.isConfigValue(AccountSession.getLoginUid(), "whether_notebook_top")) {
            for (SessionListDef1 sessionListDef : sessionList) {
                SessionListDef1.SessionType sessionType = SessionListDef1.SessionType.getType(sessionListDef.getType());
                if (SessionListDef1.SessionType.SESSION_PERSON != sessionType) continue;
                if (!TextUtils.equals(sessionListDef.getSessionId(),AccountSession.getLoginUid())) continue;

                // The list is changed inside a for-each loop, so the break straight after the move
                // is required. Continuing the loop would throw ConcurrentModificationException.
                sessionList.remove(sessionListDef);
                sessionList.add(0, sessionListDef);
                break;
            }
        }
    }

    private void showSessionMenu(final SessionListDef1 session) {
        if (session == null) return;
        final SessionListDef1.SessionType sessionType = SessionListDef1.SessionType.getType(session.getType());
        // Discussion groups get their own menu: pin or unpin, and quit. They also never get the
        // delete or clear actions.
        if (sessionType == SessionListDef1.SessionType.SESSION_DISCUSS_GROUP) {
            List<ListMenuItem> list = new ArrayList<>();
            String topMenuString = (session.getTopSeq() == 0) ? "置顶该会话" : "取消置顶该会话";
            list.add(new ListMenuItem(topMenuString, new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    if (session.getTopSeq() == 0) {
                        TagApi.setConversationTop(
                                "", AccountSession.getLoginUid(), sessionType.toString(), session.getSessionId());
                    } else {
                        UserConversationTopDef topSeqDef = UserConversationTopDef.getTopSeqDef(session.getSessionId(), sessionType.toString());
                        TagApi.cancelConversationTop("", AccountSession.getLoginUid(), session.getSessionId(), topSeqDef.getTopId(), sessionType);
                    }
                }
            }));

            list.add(new ListMenuItem("退出热聊", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    confirmQuitHotChat(session.getSessionId());
                }
            }));

            ListDialogs.showListMenu(activity, session.getTitle(), list);
        } else {
            // Pin state normally comes from topSeq, where 0 means unpinned. The notebook is the
            // exception below: its pin state is the whether_notebook_top user config instead.
            int opItem = session.getTopSeq() == 0 ? R.array.session_op_totop : R.array.session_op_dissmisstop;

            if (TextUtils.equals(session.getSessionId(), AccountSession.getLoginUid())
                    && session.getType() == SessionListDef1.SessionType.SESSION_PERSON.ordinal()) {
                opItem = UserConfigDef.isConfigValue(getCurrentUserId(), "whether_notebook_top")
                        ? R.array.session_op_dissmisstop
                        : R.array.session_op_totop;
            }

            ListDialogs.showSimpleList(activity, session.getTitle(), opItem, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the item order of the chosen string array: 0 pin or unpin,
                    // 1 delete, 2 clear list, 3 clear all.
                    switch (position){
                        case 0://置顶或取消置顶
                            if (TextUtils.equals(session.getSessionId(), getCurrentUserId())
                                    && session.getType() == SessionListDef1.SessionType.SESSION_PERSON.ordinal()) {
                                if (UserConfigDef.isConfigValue(getCurrentUserId(), "whether_notebook_top")) {
                                    // The config is written both through DataSyncHelper and to the
                                    // local UserConfigDef. The local write is the value
                                    // moveNotebookTopToFirst reads on the next reload.
                                    DataSyncHelper.updateUserConfigFlag(
                                            getCurrentUserId(), "whether_notebook_top", false);
                                    UserConfigDef.update(getCurrentUserId(), "whether_notebook_top", 0);
                                } else {
                                    DataSyncHelper.updateUserConfigFlag(
                                            getCurrentUserId(), "whether_notebook_top", true);
                                    UserConfigDef.update(getCurrentUserId(), "whether_notebook_top", 1);
                                }
                            } else {
                                if (session.getTopSeq() == 0) {//置顶
                                    TagApi.setConversationTop(
                                            "", getCurrentUserId(), sessionType.toString(), session.getSessionId());
                                } else {
                                    // Cancelling a pin needs the top id stored for this session
                                    // and type, not just the session id.
                                    UserConversationTopDef topSeqDef = UserConversationTopDef.getTopSeqDef(session.getSessionId(), sessionType.toString());
                                    TagApi.cancelConversationTop("", getCurrentUserId(), session.getSessionId(), topSeqDef.getTopId(), sessionType);//取消置顶
                                }
                            }
                            break;
                        case 1://删除该聊天
                            confirmDeleteSession(session);
                            break;
                        case 2://清空列表
                            DialogHelper.showNormalTwoButtonDialog(SessionListController.this.activity,"温馨提示", "您确定要清空所有会话吗？", "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clearUnpinnedSessions();
                                    // clearUnpinnedSessions only touches the database, so the list
                                    // is rebuilt from it and given a new adapter.
                                    resetData();
                                }
                            }, null);
                            break;
                        case 3://清除全部
                            clearAllSessions();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Matches on both type and session id, because the same id can appear under different session
     * types. Only the first match is removed. Removal goes through the iterator so the loop stays
     * valid.
     */
    private void removeSessionFromList(SessionListDef1 session) {
        if (sessionList != null && sessionList.size() > 0) {
            for (Iterator<SessionListDef1> localIterator = sessionList
                    .iterator(); localIterator.hasNext(); ) {
                SessionListDef1 def = localIterator.next();

                int localType = session.getType();
                String localSessionId = session.getSessionId();

                int type = def.getType();
                String sessionId = def.getSessionId();
                if (localType == type && TextUtils.equals(localSessionId, sessionId)) {
                    localIterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Third-party app sessions are marked read through ThirdAppHelper, as in the mark-read
     * handler, before the generic records and unread counts are cleared.
     */
    private void clearAllSessions() {
        if (sessionList != null && sessionList.size() > 0) {
            for (SessionListDef1 def : sessionList) {
                if (def.getType() == SessionListDef1.SessionType.SESSION_THIRD_APP.ordinal()) {
                    ThirdAppHelper.executeSessionReadAction(activity, def.getSessionId());
                }
            }
        }

        SessionHelper.clearAllSessionRecords();

        SessionHelper.clearAllUnreadCounts();

        // 通知公告未读为0
        NotificationMsgListDef.setAllNotifyListToReaded();

        // 设置通话记录为已读
        CallRecordDef.setDbAllCallRecordToReaded();

        reloadData();
    }

    /**
     * 以弱引用持有控制器，延迟执行会话列表刷新
     */
    private static class ReloadTask implements Runnable {

        private WeakReference<SessionListController> ownerRef;

        public ReloadTask(SessionListController owner) {
            this.ownerRef = new WeakReference<SessionListController>(owner);
        }

        @Override
        public void run() {
            SessionListController owner = ownerRef.get();
            if (owner != null) {
                owner.performDelayedReload();
            }
        }
    }

    /**
     * 退出热聊弹框
     */
    private void confirmQuitHotChat(final String hotChatId) {
        com.youth.weibang.widget.DialogHelper
                .showTextDialog(activity,
                        "温馨提示",
                        "您确定要退出同城热聊吗？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Exiting is left to LabelDataManager, and the list is not
                                // reloaded here.
                                LabelDataManager.exitDiscussionGroup(hotChatId);
                            }
                        });
    }

    /**
     * 撤回
     */
    private void revokeMessage(final String msgId,final int msgType){
        Timber.i("revokeMsgApiNotify >>> msgId = %s, msgType = %s", msgId, msgType);
        // Ignores an empty message id or a non-positive type. The message type selects which
        // history table holds the message and which session kind to update.
        if (TextUtils.isEmpty(msgId) || msgType <= 0) return;
        NotificationHelper.getInstance().cancelAll();

        if (ListenerServerNotify.MessageType.MSG_USER_TEXT.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_USER_PICTURE.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_USER_AUDIO.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_USER_FILE.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_USER_VIDEO.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_SEND_O2O_POS.getValue() == msgType) {
            PersonChatHistoryListDef session = PersonChatHistoryListDef.getDbPersonChatHistoryListDef(msgId,msgType);
            if (session != null
                    && !TextUtils.isEmpty(session.getFromUId())) {
                String sessionId = session.getFromUId();
                // A person session is keyed by the other party. If the current user sent the
                // message, the session is the recipient's. For example, a message from me to B
                // updates B's session.
                sessionId = TextUtils.equals(sessionId, getCurrentUserId()) ? session.getToUId() : sessionId;
                SessionHelper.addSessionItem(sessionId, SessionListDef1.SessionType.SESSION_PERSON);
                reloadData();
            }
        } else if (ListenerServerNotify.MessageType.MSG_ORG_TEXT.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_ORG_PICTURE.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_ORG_AUDIO.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_ORG_VIDEO.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_ORG_FILE.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_SEND_ORG_POS.getValue() == msgType) {
            OrgChatHistoryListDef session = OrgChatHistoryListDef.getDbOrgChatHistoryListDef(msgId,msgType);
            if (session != null
                    && !TextUtils.isEmpty(session.getOrgId())) {
                String sessionId = session.getOrgId();
                SessionHelper.addSessionItem(sessionId, SessionListDef1.SessionType.SESSION_ORG);
                reloadData();
            }
        } else if (ListenerServerNotify.MessageType.MSG_QUN_TEXT.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_QUN_PICTURE.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_QUN_AUDIO.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_QUN_VIDEO.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_SEND_QUN_POS.getValue() == msgType) {
            GroupChatHistoryListDef session = GroupChatHistoryListDef.getDbGroupChatHistoryListDef(msgId,msgType);
            if (session != null
                    && !TextUtils.isEmpty(session.getGroupId())) {
                String sessionId = session.getGroupId();
                SessionHelper.addSessionItem(sessionId, SessionListDef1.SessionType.SESSION_GROUP);
                reloadData();

            }
        } else if (ListenerServerNotify.MessageType.MSG_ACTION_TEXT.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_ACTION_PIC.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_ACTION_VOICE.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_ACTION_VIDEO.getValue() == msgType
                || ListenerServerNotify.MessageType.MSG_ACTIVITY_POS.getValue() == msgType) {
            ActionChatHistoryListDef session = ActionChatHistoryListDef.getDbActionChatHistoryListDef(msgId, msgType);
            if (session != null
                    && !TextUtils.isEmpty(session.getActionId())) {
                String sessionId = session.getActionId();
                SessionHelper.addSessionItem(sessionId, SessionListDef1.SessionType.SESSION_ACTION);
                reloadData();
            }
        }
    }

    /**
     * 用户信息更新
     */
    private void onUserInfoSynced(String uId){
        Timber.i("onUserInfoSyncRespond >>> uid = %s", uId);
        if (TextUtils.isEmpty(uId)) return;
        SessionHelper.deleteSession(uId, SessionListDef1.SessionType.SESSION_PERSON);
    }

    public void onResume() {
        Timber.i("onResume >>> ");
        reloadData();

        // reloadData is delayed, so this check and the selection use the list as it was before the
        // reload.
        if (hasUnreadAnimItem()) {
            selectLastUnreadItem();
        }
        onShow();
        refreshAppList();
        if (listView != null) {
            listView.requestFocus();
        }
    }

    public void onStop() {
        onPause();
    }

    public void onDestroy() {
        onPause();
        if ( handler != null && reloadTask != null) {
            // Removes a reload that is still queued so it cannot run after destroy. The handler
            // and task are not used again after this point.
            handler.removeCallbacks(reloadTask);
            handler = null;
            reloadTask = null;
        }
    }

    public void onHiddenChanged(boolean hidden) {
        Timber.i("onHiddenChanged >>> hidden = %s", hidden);
        if (!hidden) {
            onShow();
            addHeaderView();
        } else {
            onPause();
        }
    }

    public void addHeaderView() {
        // Several callers re-add the header, so this guard keeps it in the list at most once. It
        // is added as a non-selectable row.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView, null, false);
}
    }
    private void refreshAppList(){
    }

    public void selectLastUnreadItem() {
        Timber.i("selectLastUnreadItem >>> ");
        int position = getLastUnreadIndex();
        Timber.i("getLastUnreadItemIndex >>> position = %s", position);
        if (position < 0 || position >= sessionList.size()) return;
        if (listView.getHeaderViewsCount() == 0) {
            listView.setSelection(position);
        } else {
            // The header occupies list row 0, so adapter index 2 is shown at list row 3.
            listView.setSelection(position + 1);
        }
    }


    public interface UnreadCountListener {
        void onUnreadCountChanged(int totalCount);
    }

    public void setUnreadCountListener(UnreadCountListener listener) {
        this.unreadListener = listener;
    }

    public void onShow(){}

    public void onPause(){

    }

    public void onDataChanged(){

    }

    private void openSession(SessionListDef1 session) {
        if (session == null) {
            return;
        }

        SessionListDef1.SessionType sessionType =
                SessionListDef1.SessionType.getType(session.getType());

        switch (sessionType) {
            case SESSION_PERSON: {
                PersonChatHistoryListDef.EnterType enterType =
                        PersonChatHistoryListDef.EnterType.getType(session.getEnterType());

                O2OSessionActivity1.start(
                        activity,
                        session.getSessionId(),
                        enterType,
                        session.getEnterId(),
                        session.getEnterName(),""
                );
            }
            break;
            case SESSION_GROUP: {
                openGroupSession(session);
            }
            break;
            case SESSION_ORG: {
                openOrgSession(session);
            }
            break;
            case SESSION_ACTION: {
                openActionSession(session);
            }
            break;
            case SESSION_NOTIFY: {
                NotifyListActivity.start(activity);
            }
            break;
            case SESSION_PHONE_CALL: {
                UIHelper.startCallRecordActivity(activity);
            }
            break;
            case SESSION_THIRD_APP: {
                openThirdAppSession(session);
            }
            break;
            case SESSION_CURRENCY_APP: {
                // The unread count is reset in the database first, and then the session's stored
                // before-action is run.
                SessionHelper.setUnreadCount(session.getSessionId(), sessionType, 0);
                UIHelper.handleBeforeAction(activity, session.getBeforeAction());
            }
            break;
            case SESSION_DISCUSS_GROUP: {
                UIHelper.startDiscussGroupActivity(activity, session.getSessionId());
            }
            break;

        }
    }

    private void confirmDeleteSession(final SessionListDef1 session) {
        final SessionListDef1.SessionType sessionType =
                SessionListDef1.SessionType.getType(session.getType());

        // For the notebook, a confirmation is shown only while it is pinned. Confirming deletes
        // it, schedules a reload and unpins it in both the server and the local config.
        if (TextUtils.equals(session.getSessionId(), getCurrentUserId())
                && session.getType() == SessionListDef1.SessionType.SESSION_PERSON.ordinal()) {
            if (UserConfigDef.isConfigValue(getCurrentUserId(), "whether_notebook_top")) {
                DialogHelper.showTextDialog(activity,
                        "温馨提示", "您确定删除并取消置顶该会话吗？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatDraftDef.deleteDef(session.getSessionId());
                                SessionHelper.deleteSession(session.getSessionId(), sessionType);
                                removeDisbandedMarriage(session.getSessionId());
                                reloadData();

                                // 取消置顶记事本
                                DataSyncHelper.updateUserConfigFlag(getCurrentUserId(), "whether_notebook_top", false);
                                UserConfigDef.update(getCurrentUserId(), "whether_notebook_top", 0);
                            }
                        });
            }
        } else {
            // Unpinned sessions are deleted at once without confirmation. Pinned ones need
            // confirmation, and the server pin is cancelled as well.
            if (session.getTopSeq() <= 0) {
                SessionHelper.deleteSession(session.getSessionId(), sessionType);
                removeDisbandedMarriage(session.getSessionId());
                reloadData();

            } else {
                DialogHelper.showTextDialog(activity,
                        "温馨提示", "您确定删除并取消置顶该会话吗？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatDraftDef.deleteDef(session.getSessionId());
                                SessionHelper.deleteSession(session.getSessionId(), sessionType);
                                removeDisbandedMarriage(session.getSessionId());
                                reloadData();

                                UserConversationTopDef topSeqDef =
                                        UserConversationTopDef.getTopSeqDef(session.getSessionId(), sessionType.toString());
                                TagApi.cancelConversationTop("", getCurrentUserId(),
                                        session.getSessionId(), topSeqDef.getTopId(),
                                        sessionType
                                );
                            }
                        });
            }
        }
    }


    private void openThirdAppSession(SessionListDef1 session1) {
        // An app that is no longer subscribed cannot be opened. After the user confirms, its
        // session is removed from the database and from the in-memory list, and the adapter is
        // refreshed without a database reload.
        if (!AppSubscriptionRepository.isAppSubscribedById(session1.getSessionId())) {
            DialogHelper.showConfirm(activity,
                    "温馨提示", "该应用入口已失效",
                    "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SessionHelper.deleteSession(
                                    session1.getSessionId(), SessionListDef1.SessionType.SESSION_THIRD_APP);
                            // 删除会话列表数据
                            removeSessionFromList(session1);
                            // 刷新ListView
                            refreshAdapter();
                        }
                    }
            );
        } else {
            // The unread count is reset before the app handles the click.
            SessionHelper.setUnreadCount(
                    session1.getSessionId(), SessionListDef1.SessionType.SESSION_THIRD_APP, 0);

            ThirdAppHelper.handleSessionItemClick(activity, session1.getSessionId());
        }

    }


//初始化顶部
    private void initHeaderView(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.listheader_view_pager, listView, false);
        noInternetView = (RelativeLayout) headerView.findViewById(R.id.session_widget_no_internet_lly);
        noInternetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoInternetActivity.start(activity);
            }
        });
    }
//设置网络状态可见
    public void setNoInternetVisible(boolean visible) {
        if (visible){
            noInternetView.setVisibility(View.GONE);
        } else {
            noInternetView.setVisibility(View.VISIBLE);
        }

    }

    private void openGroupSession(final SessionListDef1 session) {
        // A group missing from contacts cannot be opened. Its session is deleted from the database
        // and the in-memory list.
        boolean existInList = DataSyncHelper.existsGroup(session.getSessionId());
        if (!existInList) {
            DialogHelper.showConfirm(activity,
                    "温馨提示", "该群不在通讯录中，已失效",
                    "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SessionHelper.deleteSession(
                                    session.getSessionId(), SessionListDef1.SessionType.SESSION_GROUP);
                            // 删除会话列表数据
                            removeSessionFromList(session);
                            // 刷新ListView
                            refreshAdapter();
                        }
                    }
            );
        } else {
            GroupSessionActivity.start(activity, session.getSessionId(), "");
        }
    }


    private void openOrgSession(final SessionListDef1 session) {
        // The same rule as for groups: an organisation missing from contacts only gets its session
        // removed.
        boolean existInList = DataSyncHelper.existsOrg(session.getSessionId());
        if (!existInList) {
            DialogHelper.showConfirm(activity,
                    "温馨提示", "该组织不在通讯录中，已失效",
                    "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SessionHelper.deleteSession(
                                    session.getSessionId(), SessionListDef1.SessionType.SESSION_ORG);
                            // 删除会话列表数据
                            removeSessionFromList(session);
                            // 刷新ListView
                            refreshAdapter();
                        }
                    }
            );
        } else {
            OrgSessionTabActivity.start(activity, session.getSessionId());
        }
    }


    private void openActionSession(final SessionListDef1 session) {
        // The same rule for activity sessions that are missing from the action list.
        boolean existInList = ActionListDef.getDbActionDef(session.getSessionId()) != null;
        if (!existInList) {
            DialogHelper.showConfirm(activity,
                    "温馨提示", "该会议活动不在通讯录中，已失效",
                    "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SessionHelper.deleteSession(
                                    session.getSessionId(), SessionListDef1.SessionType.SESSION_ACTION);
                            // 删除会话列表数据
                            removeSessionFromList(session);
                            // 刷新ListView
                            refreshAdapter();
                        }
                    }
            );
        } else {
            ActionSessionActivity1.start(activity, session.getSessionId(), "");
        }
    }
}
