/*
 * Stores the session list in the session_list_1 table, one row per session, identified by
 * sessionId together with type, the ordinal of a SessionType. The newDef builders make rows in
 * memory. getSessionDef, isExistInSessionList and the two update methods find rows through key,
 * which builds the sessionId/type where clause. Single-column changes go through update as SQL
 * text. Each database call here catches and prints its exceptions, so failures are silent and
 * reads then come back empty, null or zero.
 */
package com.youth.weibang.def;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "session_list_1")
public class SessionListDef1 {

    private int id = 0;

    private String sessionId = "";

    /**
     * Ordinal of a SessionType, so reordering or inserting constants changes what stored rows
     * mean.
     */
    private int type;

    private String msgId = "";

    private String iconUrl = "";

    private String title = "";

    private String subTitle = "";

    private long time;

    private int unReadCount;

    private int topSeq;

    private int enterType;

    private String enterId = "";

    private String enterName = "";

    private String extraId = "";

    private String beforeAction = "";

    private boolean unreadAnim;

    private int count;

    private int isBlackMsg;


    /**
     * Stored by position: getValue and the type column both use the ordinal, from SESSION_NONE at
     * 0 to SESSION_MARR_HEARTBEAT at 15.
     */
    public enum SessionType {
        SESSION_NONE, SESSION_PERSON, SESSION_ORG, SESSION_GROUP, SESSION_DISCUSS_GROUP, SESSION_ACTION, SESSION_NOTIFY, SESSION_ORG_NEWS, SESSION_ORG_NOTICE_BOARD, SESSION_THIRD_APP, SESSION_CURRENCY_APP, SESSION_PHONE_CALL, SESSION_MATCHMAKER, SESSION_MARR_SYSTEM, SESSION_MARR_INTERACTIVE, SESSION_MARR_HEARTBEAT;

        public int getValue() {
            return ordinal();
        }

        /** Unknown values map to the first constant. */
        public static SessionType getType(int value) {
            // A linear search over the 16 constants; getType(3) gives SESSION_GROUP, while -1 or
            // 16 fall through to SESSION_NONE.
            for (SessionType t : values()) {
                if (t.ordinal() == value) {
                    return t;
                }
            }
            return values()[0];
        }
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // Single quotes are doubled, so a'b becomes 'a''b'; a null value turns into the quoted
        // text null.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(SessionListDef1.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<SessionListDef1> findAllByWhere(String where) {
        List<SessionListDef1> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(SessionListDef1.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Runs the SQL text as given; setSessionUnreadCount and updateSessionValues build that text.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, SessionListDef1.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Replaces the rows matching where with def (delete, then insert). */
    public static void saveSafelyByWhere(SessionListDef1 def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, SessionListDef1.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * For sessionId s1 and SESSION_ORG the clause is sessionId = 's1' AND type = 2; a null type
     * throws before any query is made.
     */
    private static String key(String sessionId, SessionType type) {
        return "sessionId = " + q(sessionId) + " AND type = " + type.ordinal();
    }

    public static SessionListDef1 newDef(String sessionId, String msgId, SessionType type, String title, String subTitle, long time) {
        SessionListDef1 def = new SessionListDef1();
        def.setSessionId(sessionId);
        def.setMsgId(msgId);
        // Stores the ordinal, the same form that key and getSessionListByType compare against; all
        // other fields keep their initial values.
        def.setType(type.ordinal());
        def.setTitle(title);
        def.setSubTitle(subTitle);
        def.setTime(time);
        return def;
    }

    /** An app session: its icon, the unread count to store and the action run when it is opened. */
    public static SessionListDef1 newDef(String sessionId, String msgId, SessionType type, String iconUrl, String title,
                                         String subTitle, Long time, int unReadCount, String beforeAction, String extraId) {
        // A null time is stored as 0, because unboxing null would throw.
        SessionListDef1 def = newDef(sessionId, msgId, type, title, subTitle, time != null ? time : 0L);
        def.setIconUrl(iconUrl);
        def.setUnReadCount(unReadCount);
        def.setBeforeAction(beforeAction);
        def.setExtraId(extraId);
        return def;
    }

    public static SessionListDef1 getSessionDef(String sessionId, SessionType type) {
        // LIMIT 1 returns the first matching row, or null when none matches or the query fails.
        List<SessionListDef1> list = findAllByWhere(key(sessionId, type) + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Takes type before sessionId, the reverse of getSessionDef.
     */
    public static boolean isExistInSessionList(SessionType type, String sessionId) {
        return getSessionDef(sessionId, type) != null;
    }

    public static List<SessionListDef1> getSessionListByType(SessionType type) {
        // No ORDER BY is added, so rows come back in whatever order the database returns them.
        return findAllByWhere("type = " + type.ordinal());
    }

    public static int getCount() {
        List<SessionListDef1> list = null;
        try {
            // Loads every row just to count them; a failed query counts as 0.
            list = DbUtils.findAllRecords(SessionListDef1.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list.size() : 0;
    }

    /** An empty sessionId updates every session of the type. */
    public static void setSessionUnreadCount(String sessionId, SessionType type, int count) {
        // TextUtils.isEmpty treats null like the empty string. With an empty id, SESSION_PERSON
        // and count 0, the SQL is UPDATE session_list_1 SET unReadCount = 0 WHERE type = 1.
        String where = TextUtils.isEmpty(sessionId) ? "type = " + type.ordinal() : key(sessionId, type);
        // The table name is written out here and must stay equal to the @Table name of the class.
        update("UPDATE session_list_1 SET unReadCount = " + count + " WHERE " + where);
    }

    public static void updateSessionValues(String sessionId, SessionType type, ContentValues values) {
        // When DefJsonSql.updateSql returns null, no statement runs; otherwise its text goes
        // through update like any other SQL.
        String sql = DefJsonSql.updateSql("session_list_1", values, key(sessionId, type));
        if (sql != null) {
            update(sql);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getTopSeq() {
        return topSeq;
    }

    public void setTopSeq(int topSeq) {
        this.topSeq = topSeq;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getEnterId() {
        return enterId;
    }

    public void setEnterId(String enterId) {
        this.enterId = enterId;
    }

    public String getEnterName() {
        return enterName;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getBeforeAction() {
        return beforeAction;
    }

    public void setBeforeAction(String beforeAction) {
        this.beforeAction = beforeAction;
    }

    public boolean isUnreadAnim() {
        return unreadAnim;
    }

    public void setUnreadAnim(boolean unreadAnim) {
        this.unreadAnim = unreadAnim;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsBlackMsg() {
        return isBlackMsg;
    }

    public void setIsBlackMsg(int isBlackMsg) {
        this.isBlackMsg = isBlackMsg;
    }
}
