package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "user_conversation_top_list")
public class UserConversationTopDef {

    private int id = 0;

    private String topId = "";

    private int topSeq;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(UserConversationTopDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<UserConversationTopDef> findAllByWhere(String where) {
        List<UserConversationTopDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(UserConversationTopDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    public static UserConversationTopDef newDef(String topId, int topSeq) {
        UserConversationTopDef def = new UserConversationTopDef();
        def.setTopId(topId);
        def.setTopSeq(topSeq);
        return def;
    }

    public static void save(UserConversationTopDef def) {
        if (def == null) {
            return;
        }
        DbUtils.updateRecordWhere(def, "topId = " + q(def.getTopId()), UserConversationTopDef.class);
    }

    public static UserConversationTopDef getTopSeqDef(String topId) {
        List<UserConversationTopDef> list = findAllByWhere("topId = " + q(topId) + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static void clear() {
        deleteByWhere("");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public int getTopSeq() {
        return topSeq;
    }

    public void setTopSeq(int topSeq) {
        this.topSeq = topSeq;
    }
}
