package com.youth.weibang.marriage.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.SessionAdapter1;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.CallRecordDef;
import com.youth.weibang.def.ChatDraftDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserConversationTopDef;
import com.youth.weibang.marriage.internal.entity.MarriageLikeMeDef;
import com.youth.weibang.marriage.internal.entity.MarriageMatchDef;
import com.youth.weibang.marriage.ui.MarriageListActivity;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.NotifyListActivity;
import com.youth.weibang.ui.O2OSessionActivity1;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MarriageSessionListView {

    private BaseActivity activity = null;
    private List<SessionListDef1> sessions = null;

    private UnreadCountListener unreadListener = null;

    private SessionAdapter1 adapter = null;
    private ListView listView = null;
    private TextView emptyView = null;

    public MarriageSessionListView(BaseActivity activity, ListView listView, TextView emptyView) {
        this.activity = activity;
        this.listView = listView;
        this.emptyView = emptyView;

        initSessions();
        initListView();
    }

    private void loadSessions() {
        if (this.sessions != null) {
            this.sessions.clear();
        }

        List<SessionListDef1> list = loadSessionList();
        if (list != null && list.size() > 0) {
            this.sessions.addAll(list);
        }
    }

    // 获取第一个有未读消息的会话位置
    private int getLastUnreadItemIndex() {
        if (this.sessions != null && this.sessions.size() > 0) {
            for (int i = 0; i < this.sessions.size(); i++) {
                if (this.sessions.get(i).getUnReadCount() > 0) {
                    return i;
                }
            }
        }

        return 0;
    }

    // 获取当前的用户ID
    private String getCurrentUserId() {
        return AccountSession.getLoginUid();
    }

    // 获取未读消息总数
    private int getTotalUnreadCount() {
        int totalCount = 0;
        if (this.sessions != null) {
            for (SessionListDef1 s : this.sessions) {
                totalCount += s.getUnReadCount();
            }
        }

        return totalCount;
    }

    // 是否有动画的未读消息会话
    private boolean hasUnreadAnimatingItem() {
        if (this.sessions != null && this.sessions.size() > 0) {
            for (SessionListDef1 s : this.sessions) {
                if (s.isUnreadAnim() && s.getUnReadCount() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    private void initSessions() {
        this.sessions = new ArrayList<>();

        loadSessions();
    }

    private void initListView() {

        this.adapter = new SessionAdapter1(activity, sessions);
        this.listView.setAdapter(adapter);
        refreshAdapter();

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Timber.i("onItemClick >>> position = %s", position);
                if (listView.getHeaderViewsCount() != 0) {
                    if (position > 0) {
                        position = position - 1;
                    } else {
                        position = 0;
                    }
                }

                SessionListDef1 s = (SessionListDef1) adapter.getItem(position);

                openSession(s);
            }
        });

        this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Timber.i("onItemLongClick >>> position = %s", position);
                if (listView.getHeaderViewsCount() != 0) {
                    if (position > 0) {
                        position = position - 1;
                    } else {
                        position = 0;
                    }
                }
                final SessionListDef1 tempS = (SessionListDef1) adapter.getItem(position);
                showSessionOptions(tempS);


                return true;
            }
        });

        adapter.setOnMarkReadListener(new SessionAdapter1.OnMarkReadListener() {
            @Override
            public void onMarkRead(SessionListDef1.SessionType type, String marriage_uid) {
                if (type == SessionListDef1.SessionType.SESSION_MARR_SYSTEM) {
                    // 将系统消息变为已读
                    NotificationMsgListDef.setAllNotifyListToReaded(NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_SYSTEM);
                    SessionListDef1.setSessionUnreadCount("", SessionListDef1.SessionType.SESSION_MARR_SYSTEM, 0);
                    NotificationHelper.getInstance().cancelAll();

                } else if (type == SessionListDef1.SessionType.SESSION_MARR_INTERACTIVE) {
                    // 将互动消息变为已读
                    NotificationMsgListDef.setAllNotifyListToReaded(NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE);
                    SessionListDef1.setSessionUnreadCount("", SessionListDef1.SessionType.SESSION_MARR_INTERACTIVE, 0);
                    NotificationHelper.getInstance().cancelAll();

                } else if (type == SessionListDef1.SessionType.SESSION_MARR_HEARTBEAT) {
                    // 清除心跳消息
                    MarriageLikeMeDef.clearAll();
                    SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MARR_HEARTBEAT);

                } else if (type == SessionListDef1.SessionType.SESSION_PHONE_CALL) {
                    // 将通话记录设为已读
                    CallRecordDef.setDbAllCallRecordToReaded();

                } else if (type == SessionListDef1.SessionType.SESSION_ORG) {
                    // 将组织通告信息设为已读
                    SessionHelper.setAllMsgToReaded(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD, marriage_uid);
                    // 将组织消息设为已读
                    SessionHelper.setAllMsgToReaded(type, marriage_uid);

                } else {
                    // 将消息设为已读
                    SessionHelper.setAllMsgToReaded(type, marriage_uid);
                }

                reloadData();
            }
        });
    }

    // 更新会话列表
    private void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.setSessionList(sessions);
            this.adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    private void markAllSessionsRead() {
        if (this.sessions != null && this.sessions.size() > 0) {
            for (SessionListDef1 s : this.sessions) {

                if (s.getType() == SessionListDef1.SessionType.SESSION_PERSON.ordinal()) {
                    // 重置个人聊天未读数
                    MsgUnreadDef.resetMsgUnreadCount(SessionListDef1.SessionType.SESSION_PERSON, s.getSessionId(), 0);

                    // 更新会话未读数
                    SessionHelper.setUnreadCount(s.getSessionId(), SessionListDef1.SessionType.SESSION_PERSON, 0);
                }
            }

        }

        // 将婚恋系统消息变为已读
        NotificationMsgListDef.setAllNotifyListToReaded(NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_SYSTEM);

        // 将婚恋互动消息变为已读
        NotificationMsgListDef.setAllNotifyListToReaded(NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE);
    }

    private void notifyUnreadCount() {

        int totalCount = getTotalUnreadCount();

        if (this.unreadListener != null) {
            this.unreadListener.onUnreadCountChanged(totalCount);
        }
    }

    private void updateEmptyView() {
        if (this.adapter.getCount() <= 0) {
            this.emptyView.setText("暂无消息");
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    // 处理事件总线消息
    public void onEvent(WBEventBus event){

        if (WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW == event.getOption()) {
            reloadData();

        } else if (WBEventBus.WBEventOption.SWG_SET_TOP_POST_ASYNC == event.getOption()
                || WBEventBus.WBEventOption.SWG_CANCEL_TOP_POST_ASYNC == event.getOption()
                || WBEventBus.WBEventOption.WB_USER_UPDATE_CONFIG == event.getOption()) {
            if(event.getCode() == 200){
                reloadData();
            }

        } else if (WBEventBus.WBEventOption.WB_LOCAL_SESSION_SELECT_UNREAD_ITEM == event.getOption()) {
            selectLastUnreadItem();
        }
    }

    // 删除未置顶的会话
    private void removeNonTopSessions() {
        if (this.sessions != null && this.sessions.size() > 0) {
            for (SessionListDef1 s : this.sessions) {
                if (s.getTopSeq() <= 0) {
                    SessionHelper.deleteSession(s.getSessionId(), SessionListDef1.SessionType.SESSION_PERSON);
                    handleMarriageDisband(s.getSessionId());
                }
            }
        }

    }

    public void clearAllSessions() {
        if (this.sessions != null) {
            this.sessions.clear();
        }
        loadSessions();
        this.adapter = new SessionAdapter1(activity, sessions);
        this.listView.setAdapter(adapter);

        this.notifyUnreadCount();

        updateEmptyView();
    }

    /**
     * 自动选择第一个有未读信息的会话
     */
    public void selectLastUnreadItem() {
        Timber.i("selectLastUnreadItem >>> ");
        int position = getLastUnreadItemIndex();
        Timber.i("getLastUnreadItemIndex >>> position = %s", position);
        if (position >= 0 && position < this.sessions.size()) {
            if (this.listView.getHeaderViewsCount() == 0) {
                this.listView.setSelection(position);
            } else {
                this.listView.setSelection(position + 1);
            }
        }
    }

    private void openSession(SessionListDef1 s) {
        if (s == null) {
            return;
        }

        SessionListDef1.SessionType type = SessionListDef1.SessionType.getType(s.getType());

        switch (type) {
            case SESSION_MARR_SYSTEM: {
                NotifyListActivity.start(activity, NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_SYSTEM.ordinal());
            }
            break;

            case SESSION_MARR_INTERACTIVE: {
                NotifyListActivity.start(activity, NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal());
            }
            break;

            case SESSION_MARR_HEARTBEAT: {
                MarriageListActivity.start(activity);
            }
            break;

            case SESSION_PERSON: {
                O2OSessionActivity1.start(activity, s.getSessionId(), PersonChatHistoryListDef.EnterType.ENTER_MARRIAGE, s.getEnterId(), s.getEnterName(), "");
            }
            break;
        }
    }

    public void reloadData() {
        Timber.i("reloadData >>> ");
        loadSessions();
        refreshAdapter();
        notifyUnreadCount();
    }

    protected List<SessionListDef1> loadSessionList() {
        return SessionHelper.getMarriageSessionList();
    }

    public void setUnreadListener(UnreadCountListener l) {
        this.unreadListener = l;
    }

    private void deleteSessionWithConfirm(SessionListDef1 tempS) {
        final SessionListDef1 s = tempS;
        final SessionListDef1.SessionType type = SessionListDef1.SessionType.getType(s.getType());

        if (s.getTopSeq() <= 0) {
            SessionHelper.deleteSession(s.getSessionId(), type);
            handleMarriageDisband(s.getSessionId());
            reloadData();
        } else {

            DialogHelper.showTextDialog(
                    activity,
                    "温馨提示",
                    "您确定删除并取消置顶该会话吗？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 删除草稿
                            ChatDraftDef.deleteDef(s.getSessionId());

                            // 删除数据库缓存
                            SessionHelper.deleteSession(s.getSessionId(), type);
                            handleMarriageDisband(s.getSessionId());
                            reloadData();

                            // 取消置顶
                            String topId = UserConversationTopDef.getTopSeqDef(s.getSessionId(), type.toString()).getTopId();
                            TagApi.cancelConversationTop("", getCurrentUserId(), s.getSessionId(), topId, type);
                        }
                    }
            );
        }
    }

    private void showSessionOptions(SessionListDef1 tempS) {
        final SessionListDef1 s = tempS;

        if (s == null) {
            return;
        }

        if (s.getType() == SessionListDef1.SessionType.SESSION_MARR_HEARTBEAT.ordinal()
                || s.getType() == SessionListDef1.SessionType.SESSION_MARR_INTERACTIVE.ordinal()
                || s.getType() == SessionListDef1.SessionType.SESSION_MARR_SYSTEM.ordinal()
                ) {
            // 以上会话不显示操作菜单
            return;
        }

        final SessionListDef1.SessionType type = SessionListDef1.SessionType.getType(s.getType());

        int optionArrId = (s.getTopSeq() == 0 ? R.array.session_op_totop : R.array.session_op_dissmisstop);

        ListDialogs.showSimpleList(activity,
                s.getTitle(),
                optionArrId,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: {
                                // 置顶或取消置顶会话
                                if (s.getTopSeq() == 0) {
                                    TagApi.setConversationTop("", getCurrentUserId(), type.toString(), s.getSessionId());
                                } else {
                                    String topId = UserConversationTopDef.getTopSeqDef(s.getSessionId(), type.toString()).getTopId();
                                    TagApi.cancelConversationTop("", getCurrentUserId(), s.getSessionId(), topId, type);
                                }
                            }
                            break;

                            case 1: {
                                // 删除数据库及该会话

                                deleteSessionWithConfirm(s);

                            }
                            break;

                            case 2: {
                                // 清空所有会话
                                DialogHelper.showTwoButtonLabeledDialog(
                                        activity,
                                        "温馨提示",
                                        "您确定要清空所有会话吗？",
                                        "确定",
                                        "取消",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // 删除所有未置顶的会话
                                                removeNonTopSessions();
                                                clearAllSessions();
                                            }
                                        },
                                        null
                                );
                            }
                            break;

                            case 3: {
                                markAllSessionsRead();

                                reloadData();
                            }
                            break;
                        }
                    }
                }
        );
    }

    public interface UnreadCountListener {
        void onUnreadCountChanged(int unreadCount);
    }

    public void onResume() {
        Timber.i("onResume >>> ");
        reloadData();

        if (hasUnreadAnimatingItem()) {
            selectLastUnreadItem();
        }
    }

    /**
     * 处理已解除匹配的会话
     */
    private void handleMarriageDisband(String marriage_uid) {
        if (MarriageMatchDef.isDisband(marriage_uid)) {
            TagApi.clearDisbandedMarriage(getCurrentUserId(), marriage_uid);
        }
    }

}
