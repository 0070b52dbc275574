package com.youth.weibang.data;

import android.text.TextUtils;

import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

import timber.log.Timber;

/**
 * The session list (table session_list_1): one row per conversation with its title, last message
 * text, time and unread count. Rows are (re)built from the newest stored message of the chat.
 */
public class SessionHelper {

    private static String key(String sessionId, SessionListDef1.SessionType type) {
        return "sessionId = '" + String.valueOf(sessionId).replace("'", "''") + "' AND type = " + type.ordinal();
    }

    /**
     * Top sessions first, then newest first.
     */
    public static List<SessionListDef1> getSessionList() {
        return SessionListDef1.findAllByWhere("1 = 1 ORDER BY topSeq DESC, time DESC");
    }

    /**
     * Adds the session row of a chat, or refreshes it from the chat's newest message. The unread
     * count of an existing row is kept.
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
        switch (type) {
            case SESSION_PERSON: {
                PersonChatHistoryListDef last = PersonChatHistoryListDef.getDbLastDef(sessionId);
                title = UIHelper.getChatTitle(AccountSession.getLoginUid(), sessionId,
                        last != null ? PersonChatHistoryListDef.EnterType.getType(last.getEnterType()) : PersonChatHistoryListDef.EnterType.ENTER_PERSON);
                if (last != null) {
                    msgId = last.getMsgId();
                    subTitle = last.getSessionDesc();
                    time = last.getMsgTime();
                }
                break;
            }
            case SESSION_ORG: {
                OrgChatHistoryListDef last = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(sessionId);
                title = DataSyncHelper.getOrgName(sessionId);
                if (last != null) {
                    msgId = last.getMsgId();
                    subTitle = last.getSessionDesc();
                    time = last.getMsgTime();
                }
                break;
            }
            case SESSION_GROUP:
                title = DataSyncHelper.getGroupName(sessionId);
                break;
            default:
                break;
        }

        SessionListDef1 old = SessionListDef1.getSessionDef(sessionId, type);
        SessionListDef1 def = SessionListDef1.newDef(sessionId, msgId, type, title, subTitle, time);
        if (old != null) {
            def.setUnReadCount(old.getUnReadCount());
            def.setTopSeq(old.getTopSeq());
            if (TextUtils.isEmpty(subTitle)) {
                def.setSubTitle(old.getSubTitle());
                def.setTime(old.getTime());
            }
        }
        SessionListDef1.saveSafelyByWhere(def, key(sessionId, type));
    }

    public static void updatePersonSession(String uid) {
        addSessionItem(uid, SessionListDef1.SessionType.SESSION_PERSON);
    }

    public static void updateOrgSession(String orgId, String uid) {
        addSessionItem(orgId, SessionListDef1.SessionType.SESSION_ORG);
    }

    public static void updateGroupSession(String groupId) {
        addSessionItem(groupId, SessionListDef1.SessionType.SESSION_GROUP);
    }

    public static void updateActionSession(String actionId) {
        addSessionItem(actionId, SessionListDef1.SessionType.SESSION_ACTION);
    }

    public static void deleteSession(String sessionId, SessionListDef1.SessionType type) {
        Timber.i("deleteSession >>> sessionId = %s, type = %s", sessionId, type);
        SessionListDef1.deleteByWhere(key(sessionId, type));
    }

    public static void setUnreadCount(String sessionId, SessionListDef1.SessionType type, int count) {
        SessionListDef1.setSessionUnreadCount(sessionId, type, count);
    }

    public static void markSessionRead(SessionListDef1.SessionType type, String sessionId) {
        setUnreadCount(sessionId, type, 0);
    }

    public static void clearAllSessionRecords() {
        SessionListDef1.deleteByWhere("1 = 1");
    }

    public static void clearAllUnreadCounts() {
        SessionListDef1.update("UPDATE session_list_1 SET unReadCount = 0");
    }
}
