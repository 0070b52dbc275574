package com.youth.weibang.data;

import android.text.TextUtils;

import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserConversationTopDef;
import com.youth.weibang.marriage.internal.entity.MarriageLikeMeDef;
import com.youth.weibang.utils.UIHelper;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The session list (table session_list_1): one row per conversation with its title, last message
 * text, time and unread count. Rows are (re)built from the newest stored message of the chat.
 * Sessions that stand for a whole kind of message (notifications, marriage notices) have one row
 * per type with an empty sessionId.
 */
public class SessionHelper {

    private static String key(String sessionId, SessionListDef1.SessionType type) {
        return "sessionId = '" + String.valueOf(sessionId).replace("'", "''") + "' AND type = " + type.ordinal();
    }

    /**
     * Top sessions first, then newest first. A row's topSeq is its chat's stored pin (UserConversationTopDef).
     */
    public static List<SessionListDef1> getSessionList() {
        List<SessionListDef1> list = SessionListDef1.findAllByWhere("1 = 1 ORDER BY time DESC");
        for (SessionListDef1 def : list) {
            def.setTopSeq((int) UserConversationTopDef.getTopSeqDef(def.getSessionId(),
                    SessionListDef1.SessionType.getType(def.getType()).toString()).getTopSeq());
        }
        Collections.sort(list, (a, b) -> Integer.compare(b.getTopSeq(), a.getTopSeq()));
        return list;
    }

    /**
     * The marriage screen's sessions: the three marriage notice sessions and the person chats
     * entered from marriage.
     */
    public static List<SessionListDef1> getMarriageSessionList() {
        return SessionListDef1.findAllByWhere("type IN ("
                + SessionListDef1.SessionType.SESSION_MARR_SYSTEM.ordinal() + ", "
                + SessionListDef1.SessionType.SESSION_MARR_INTERACTIVE.ordinal() + ", "
                + SessionListDef1.SessionType.SESSION_MARR_HEARTBEAT.ordinal() + ") OR (type = "
                + SessionListDef1.SessionType.SESSION_PERSON.ordinal() + " AND enterType = "
                + PersonChatHistoryListDef.EnterType.ENTER_MARRIAGE.ordinal() + ") ORDER BY topSeq DESC, time DESC");
    }

    /**
     * Adds the session row of a chat, or refreshes it from the chat's newest message (a revoked one
     * shows its revoke text). The row shows the unread count stored for the chat (MsgUnreadDef); an org's row
     * adds its notice board's.
     */
    public static void addSessionItem(String sessionId, SessionListDef1.SessionType type) {
        Timber.i("addSessionItem >>> sessionId = %s, type = %s", sessionId, type);
        if (TextUtils.isEmpty(sessionId) || type == null) {
            return;
        }

        String msgId = "";
        String title = "";
        String subTitle = "";
        long time = System.currentTimeMillis();
        int enterType = 0;
        int noticeUnread = 0;
        switch (type) {
            case SESSION_PERSON: {
                PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(sessionId);
                title = UIHelper.getChatTitle(AccountSession.getLoginUid(), sessionId,
                        last != null ? PersonChatHistoryListDef.EnterType.getType(last.getEnterType()) : PersonChatHistoryListDef.EnterType.ENTER_PERSON);
                if (last != null) {
                    msgId = last.getMsgId();
                    subTitle = last.isRevoke() ? revokeDesc(last.getRevokeText(), last.getFromUId()) : last.getSessionDesc();
                    time = last.getMsgTime();
                    enterType = last.getEnterType();
                }
                break;
            }
            case SESSION_ORG: {
                OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(sessionId);
                title = DataSyncHelper.getOrgName(sessionId);
                if (last != null) {
                    msgId = last.getMsgId();
                    subTitle = last.isRevoke() ? revokeDesc(last.getRevokeText(), last.getUid()) : last.getSessionDesc();
                    time = last.getMsgTime();
                }
                // the row stands for the org's notice board too: its unread notices count, and a newer notice gives the words
                noticeUnread = MsgUnreadDef.getMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD, sessionId, "onlyMy")
                        + MsgUnreadDef.getMsgUnreadCount(SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD, sessionId, "onlyUpper");
                OrgNoticeBoardListDef1 notice = DataSyncHelper.getLastOrgNoticeBoard(sessionId);
                if (notice != null && (last == null || notice.getNoticeBoardTime() > last.getMsgTime())) {
                    subTitle = DataSyncHelper.getOrgNoticeSessionTitle(sessionId);
                    time = notice.getNoticeBoardTime();
                }
                break;
            }
            case SESSION_GROUP: {
                GroupChatHistoryListDef last = GroupChatHistoryListDef.getDbLastChatDef(sessionId);
                title = DataSyncHelper.getGroupName(sessionId);
                if (last != null) {
                    msgId = last.getMsgId();
                    subTitle = last.isRevoke() ? revokeDesc(last.getRevokeText(), last.getUid()) : last.getSessionDesc();
                    time = last.getMsgTime();
                }
                break;
            }
            case SESSION_ACTION: {
                ActionChatHistoryListDef last = ActionChatHistoryListDef.getDbLastActionChatDef(sessionId);
                title = DataSyncHelper.getActionTitleById(sessionId);
                if (last != null) {
                    msgId = last.getMsgId();
                    subTitle = last.isRevoke() ? revokeDesc(last.getRevokeText(), last.getUid()) : last.getSessionDesc();
                    time = last.getMsgTime();
                }
                break;
            }
            default:
                break;
        }

        SessionListDef1 old = SessionListDef1.getSessionDef(sessionId, type);
        SessionListDef1 def = SessionListDef1.newDef(sessionId, msgId, type, title, subTitle, time);
        def.setEnterType(enterType);
        def.setUnReadCount(MsgUnreadDef.getMsgUnreadCount(type, sessionId) + noticeUnread);
        if (old != null) {
            def.setTopSeq(old.getTopSeq());
            def.setExtraId(old.getExtraId());
            if (TextUtils.isEmpty(subTitle)) {
                def.setSubTitle(old.getSubTitle());
                def.setTime(old.getTime());
            }
        }
        SessionListDef1.saveSafelyByWhere(def, key(sessionId, type));
    }

    /**
     * Like addSessionItem, and keeps extraId (for an org session: the notice board the newest
     * message belongs to) on the row.
     */
    public static void addSessionItemWithExtra(String sessionId, SessionListDef1.SessionType type, String extraId) {
        addSessionItem(sessionId, type);
        SessionListDef1 def = SessionListDef1.getSessionDef(sessionId, type);
        if (def != null) {
            def.setExtraId(extraId);
            SessionListDef1.saveSafelyByWhere(def, key(sessionId, type));
        }
    }

    /**
     * Adds the person session when the list has none for uid yet; an existing row is brought up to
     * the chat's newest message.
     */
    public static void addPersonSessionIfAbsent(String uid) {
        addSessionItem(uid, SessionListDef1.SessionType.SESSION_PERSON);
    }

    /** The session text of a revoked message: the server's revoke text, else the chat's own words. */
    private static String revokeDesc(String revokeText, String senderUid) {
        if (!TextUtils.isEmpty(revokeText)) {
            return revokeText;
        }
        return TextUtils.equals(senderUid, AccountSession.getLoginUid()) ? "您已撤回了该消息" : "该消息已被撤回";
    }

    /**
     * (Re)builds the one row of a session that stands for a whole kind of message: the newest
     * notification of the kind gives its text and time, the unread ones its unread count.
     */
    public static void addSessionItemOfType(SessionListDef1.SessionType type) {
        Timber.i("addSessionItemOfType >>> type = %s", type);
        if (type == null) {
            return;
        }

        SessionListDef1 old = SessionListDef1.getSessionDef("", type);
        String notifyWhere = null;
        switch (type) {
            case SESSION_NOTIFY:
                notifyWhere = "notifyType NOT IN ("
                        + NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal() + ", "
                        + NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_SYSTEM.ordinal() + ", "
                        + NotificationMsgListDef.NotifyType.NOTIFY_MATCHMAKER.ordinal() + ")";
                break;
            case SESSION_MARR_SYSTEM:
                notifyWhere = "notifyType = " + NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_SYSTEM.ordinal();
                break;
            case SESSION_MARR_INTERACTIVE:
                notifyWhere = "notifyType = " + NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal();
                break;
            case SESSION_MATCHMAKER:
                notifyWhere = "notifyType = " + NotificationMsgListDef.NotifyType.NOTIFY_MATCHMAKER.ordinal();
                break;
            default:
                break;
        }

        SessionListDef1 def;
        if (notifyWhere != null) {
            List<NotificationMsgListDef> newest = NotificationMsgListDef.findAllByWhere(notifyWhere + " ORDER BY nofityTime DESC LIMIT 1");
            if (newest.isEmpty()) {
                SessionListDef1.deleteByWhere(key("", type));
                return;
            }
            NotificationMsgListDef last = newest.get(0);
            def = SessionListDef1.newDef("", last.getMsgId(), type, last.getNotifyTitle(), last.getDescribe(), last.getNofityTime());
            def.setUnReadCount(NotificationMsgListDef.findAllByWhere(notifyWhere + " AND unRead = 1").size());
        } else if (type == SessionListDef1.SessionType.SESSION_MARR_HEARTBEAT) {
            int count = MarriageLikeMeDef.getCount();
            // named for the screen it opens (MarriageSessionListView.openSession: 心动列表)
            def = SessionListDef1.newDef("", "", type, "心动列表", "", old != null ? old.getTime() : System.currentTimeMillis());
            def.setUnReadCount(count);
            def.setCount(count);
        } else {
            def = old != null ? old : SessionListDef1.newDef("", "", type, "", "", System.currentTimeMillis());
            def.setTime(System.currentTimeMillis());
        }
        if (old != null) {
            def.setTopSeq(old.getTopSeq());
        }
        SessionListDef1.saveSafelyByWhere(def, key("", type));
    }

    /**
     * Stores a session row built by the caller (app sessions), replacing the one of its id and type.
     */
    public static void saveSession(SessionListDef1 def) {
        if (def == null) {
            return;
        }
        SessionListDef1.saveSafelyByWhere(def, key(def.getSessionId(), SessionListDef1.SessionType.getType(def.getType())));
    }

    public static void deleteSession(String sessionId, SessionListDef1.SessionType type) {
        Timber.i("deleteSession >>> sessionId = %s, type = %s", sessionId, type);
        SessionListDef1.deleteByWhere(key(sessionId, type));
    }

    public static void deleteSessionItemOfType(SessionListDef1.SessionType type) {
        Timber.i("deleteSessionItemOfType >>> type = %s", type);
        SessionListDef1.deleteByWhere("type = " + type.ordinal());
    }

    public static int getUnReadCount(String sessionId, SessionListDef1.SessionType type) {
        SessionListDef1 def = SessionListDef1.getSessionDef(sessionId, type);
        return def != null ? def.getUnReadCount() : 0;
    }

    /** Sets the session row's count and the count stored for the chat, which the row is rebuilt from. */
    public static void setUnreadCount(String sessionId, SessionListDef1.SessionType type, int count) {
        SessionListDef1.setSessionUnreadCount(sessionId, type, count);
        MsgUnreadDef.resetMsgUnreadCount(type, sessionId, count);
    }

    /**
     * Marks every session of the type read.
     */
    public static void setAllMsgToReaded(SessionListDef1.SessionType type, String uid) {
        Timber.i("setAllMsgToReaded >>> type = %s, uid = %s", type, uid);
        SessionListDef1.setSessionUnreadCount("", type, 0);
    }

    /**
     * A member's display name changed: the session's last-message text shows the new name.
     */
    public static void updateRemarkName(String sessionId, SessionListDef1.SessionType type, String oldName, String newName) {
        SessionListDef1 def = SessionListDef1.getSessionDef(sessionId, type);
        if (def == null || TextUtils.isEmpty(oldName) || TextUtils.equals(oldName, newName)
                || !def.getSubTitle().contains(oldName)) {
            return;
        }
        def.setSubTitle(def.getSubTitle().replace(oldName, newName != null ? newName : ""));
        SessionListDef1.saveSafelyByWhere(def, key(sessionId, type));
    }

    public static void clearAllSessionRecords() {
        SessionListDef1.deleteByWhere("1 = 1");
    }

    public static void clearAllUnreadCounts() {
        SessionListDef1.update("UPDATE session_list_1 SET unReadCount = 0");
    }
}
