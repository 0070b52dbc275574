/*
 * Stores "top" records for conversations in the user_conversation_top_list table, each holding a
 * topId and a numeric topSeq under a relationId and type pair. newDef builds a record from server
 * values, save writes it with that pair as the match key, getTopSeqDef reads it back, and clear
 * empties the stored records of this type.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "user_conversation_top_list")
public class UserConversationTopDef {

    private int id = 0;

    private String relationId = "";

    private String topId = "";

    private String type = "";

    private long topSeq;


    /**
     * A null topSeq is stored as 0, so a record built without a sequence reads back the same as an
     * empty def.
     */
    public static UserConversationTopDef newDef(String relationId, String topId, String type, Long topSeq) {
        UserConversationTopDef def = new UserConversationTopDef();
        def.setRelationId(relationId);
        def.setTopId(topId);
        def.setType(type);
        def.setTopSeq(topSeq != null ? topSeq : 0L);
        return def;
    }

    public static void save(UserConversationTopDef def) {
        if (def == null) {
            return;
        }
        // The row is matched on relationId and type together, not on id or topId, so saving a new
        // topId for the same pair writes over the earlier record.
        DbUtils.updateRecordWhereArgs(def, "relationId = ? AND type = ?", def.getRelationId(), def.getType());
    }

    /** Never null: a conversation without a stored top gives an empty def. */
    public static UserConversationTopDef getTopSeqDef(String relationId, String type) {
        // LIMIT 1 is part of the where text, so only the first matching row comes back even if
        // duplicates exist; with none, the empty def has blank strings and topSeq 0.
        List<UserConversationTopDef> list = DbUtils.findRecordsWhereArgs(UserConversationTopDef.class,
                "relationId = ? AND type = ? LIMIT 1", relationId, type);
        return list.isEmpty() ? new UserConversationTopDef() : list.get(0);
    }

    public static void clear() {
        DbUtils.clearRecordsOfType(UserConversationTopDef.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public long getTopSeq() {
        return topSeq;
    }

    public void setTopSeq(long topSeq) {
        this.topSeq = topSeq;
    }
}
