/*
 * Keeps forward history rows in the forward_history_list table. appendForwardHistoryItem fills a
 * def through its setters, storing the session and enter types as their getValue ints, and hands
 * it to DbUtils keyed by sessionId and sessionType. A failed write is logged with the session id
 * and swallowed, so the caller never sees it. The other members are plain accessors.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

import timber.log.Timber;

/** A session the user lately forwarded to or entered, newest by lastTime. */
@Table(name = "forward_history_list")
public class ForwardHistoryDef {

    private int id = 0;
    private String uid = "";
    private String sessionId = "";
    /**
     * Holds SessionType.getValue(), not the enum's ordinal.
     */
    private int sessionType = 0;
    private String avatarUrl = "";
    private String name = "";
    private long lastTime = 0;
    private String enterId = "";
    private String enterName = "";
    /**
     * Holds EnterType.getValue(), whereas CallRecordDef stores the ordinal of the same enum.
     */
    private int enterType = 0;

    public ForwardHistoryDef() {
    }

    /** Saves the session as a forward history item; an item of the same session is replaced. */
    public static void appendForwardHistoryItem(String uid, String sessionId, SessionListDef1.SessionType sessionType,
                                                String avatarUrl, String name, long lastTime, String enterId,
                                                String enterName, PersonChatHistoryListDef.EnterType enterType) {
        ForwardHistoryDef def = new ForwardHistoryDef();
        def.setUid(uid);
        def.setSessionId(sessionId);
        // sessionType and enterType are dereferenced when read, so both must be non-null.
        def.setSessionType(sessionType.getValue());
        def.setAvatarUrl(avatarUrl);
        def.setName(name);
        def.setLastTime(lastTime);
        def.setEnterId(enterId);
        def.setEnterName(enterName);
        def.setEnterType(enterType.getValue());
        try {
            // Both parts of the key are bound as text, with sessionType sent as the decimal form
            // of its int.
            DbUtils.updateRecordWhereArgs(def, "sessionId = ? AND sessionType = ?", sessionId,
                    String.valueOf(def.getSessionType()));
        } catch (Exception e) {
            // The exception is logged together with the session id and not rethrown.
            Timber.e(e, "appendForwardHistoryItem >>> sessionId = %s", sessionId);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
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

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }
}
