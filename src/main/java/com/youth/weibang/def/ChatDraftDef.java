/*
 * Keeps one chat input draft per session in chat_draft_list. newInsDef builds a draft, saveDef
 * writes it for its sessionId, getChatDraftDef and isExist read it back, and deleteDef removes it.
 * Each lookup quotes the session id into a where text with DefSql.eq.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "chat_draft_list")
public class ChatDraftDef {

    private int id = 0;

    public ChatDraftDef() {
    }

    public String getDrafText() {
        return drafText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void saveSafelyByWhere(ChatDraftDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, ChatDraftDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String sessionId = "";
    private int sessionType = 0;
    private String drafText = "";

    /**
     * sessionType is stored as given, but only sessionId is used to select rows.
     */
    public static ChatDraftDef newInsDef(String sessionId, int sessionType, String drafText) {
        ChatDraftDef def = new ChatDraftDef();
        def.sessionId = sessionId;
        def.sessionType = sessionType;
        def.drafText = drafText;
        return def;
    }

    public static void saveDef(ChatDraftDef def) {
        if (def == null) {
            return;
        }
        // The where text names only sessionId, so sessionType plays no part in choosing which row
        // is written.
        DbUtils.updateRecordWhere(def, DefSql.eq("sessionId", def.sessionId), ChatDraftDef.class);
    }

    public static ChatDraftDef getChatDraftDef(String sessionId) {
        // LIMIT 1 is added after the where text, so at most the first draft comes back, and null
        // is returned when there is none.
        List<ChatDraftDef> list = DbUtils.findRecordsWhereDefault(ChatDraftDef.class, DefSql.eq("sessionId", sessionId) + " LIMIT 1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static boolean isExist(String sessionId) {
        return getChatDraftDef(sessionId) != null;
    }

    public static void deleteDef(String sessionId) {
        DbUtils.deleteRecordsWhere(ChatDraftDef.class, DefSql.eq("sessionId", sessionId));
    }
}
