package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

import java.util.List;

/**
 * The unread count of a session (type and id), optionally split by a filter of the session
 * (e.g. "onlyMy" / "onlyUpper" notices of an org's notice board; "" for the whole session).
 */
@Table(name = "msg_unread_list")
public class MsgUnreadDef {

    private int id = 0;
    private int sessionType = 0;
    private String sessionId = "";
    private String filter = "";
    private int unreadCount = 0;

    public MsgUnreadDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void setMsgUnreadCount(SessionListDef1.SessionType type, String sessionId, int count) {
        setMsgUnreadCount(type, sessionId, "", count);
    }

    /**
     * Adds a positive count to the stored one (a live push gives 1, the push box a session's unread_count);
     * 0 sets it to 0 (the tab or chat is read).
     */
    public static synchronized void setMsgUnreadCount(SessionListDef1.SessionType type, String sessionId, String filter, int count) {
        storeMsgUnreadCount(type, sessionId, filter, count > 0 ? getMsgUnreadCount(type, sessionId, filter) + count : 0);
    }

    private static synchronized void storeMsgUnreadCount(SessionListDef1.SessionType type, String sessionId, String filter, int count) {
        MsgUnreadDef def = new MsgUnreadDef();
        def.sessionType = type.ordinal();
        def.sessionId = sessionId;
        def.filter = filter == null ? "" : filter;
        def.unreadCount = count;
        try {
            DbUtils.updateRecordWhereArgs(def, WHERE, String.valueOf(def.sessionType), def.sessionId, def.filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets the session's count back to count (0 to mark it read). */
    public static void resetMsgUnreadCount(SessionListDef1.SessionType type, String sessionId, int count) {
        storeMsgUnreadCount(type, sessionId, "", count);
    }

    public static int getMsgUnreadCount(SessionListDef1.SessionType type, String sessionId) {
        return getMsgUnreadCount(type, sessionId, "");
    }

    /** 0 when nothing is stored. */
    public static int getMsgUnreadCount(SessionListDef1.SessionType type, String sessionId, String filter) {
        List<MsgUnreadDef> list = DbUtils.findRecordsWhereArgs(MsgUnreadDef.class, WHERE + " LIMIT 1",
                String.valueOf(type.ordinal()), sessionId, filter == null ? "" : filter);
        return list.isEmpty() ? 0 : list.get(0).unreadCount;
    }

    private static final String WHERE = "sessionType = ? AND sessionId = ? AND filter = ?";
}
