/*
 * Records who has put whom under map attention, one row per calling and called uid pair, in
 * map_attention_user_list. parseArray builds rows from server data and newDef from local actions;
 * save and saveDB write them keyed by that pair, and deleteDB removes one pair. The other finders,
 * findDbModelBySQL and deleteByWhere run caller-built SQL. attentionStatus is stored as an int
 * that MapAttentionStatus.getType turns back into a constant, and database errors are printed and
 * swallowed.
 */
package com.youth.weibang.def;

import org.json.JSONObject;

import org.json.JSONArray;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;
import net.tsz.afinal.db.sqlite.DbModel;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "map_attention_user_list")
public class MapAttentionUserListDef {

    /**
     * Stored by ordinal, so constant order is part of the table format. getType(1) gives
     * DISBLAND_ATTENTION, and anything outside 0..1 gives ATTENTIONING.
     */
    public enum MapAttentionStatus {
        ATTENTIONING, DISBLAND_ATTENTION;

        public static MapAttentionStatus getType(int index) {
            if (index < 0 || index >= values().length) {
                return ATTENTIONING;
            }
            return values()[index];
        }
    }

    public enum MapAttentionUserCountType {
        ALL,
        ATTENTIONING,
        ATTENTIONED,
        DISBAND;

        /**
         * Indexes outside 0..3 fall back to ALL: getType(5) gives ALL, while getType(2) gives
         * ATTENTIONED.
         */
        public static MapAttentionUserCountType getType(int index) {
            if (index < 0 || index >= values().length) {
                return ALL;
            }
            return values()[index];
        }
    }

    private int id = 0;
    private int attentionStatus = 0;
    private String calledUid = "";
    private String callingUid = "";
    private long createTime = 0;

    public MapAttentionUserListDef() {
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getCalledUid() {
        return calledUid;
    }

    public void setCalledUid(String calledUid) {
        this.calledUid = calledUid;
    }

    public String getCallingUid() {
        return callingUid;
    }

    public void setCallingUid(String callingUid) {
        this.callingUid = callingUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(MapAttentionUserListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<MapAttentionUserListDef> findAllBySql(String sql) {
        List<MapAttentionUserListDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(MapAttentionUserListDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null: a failed query yields a new empty list.
        return list == null ? new ArrayList<>() : list;
    }

    public static List<MapAttentionUserListDef> findAllByWhere(String where) {
        List<MapAttentionUserListDef> list = DbUtils.findRecordsWhereDefault(MapAttentionUserListDef.class, where);
        return list == null ? new ArrayList<>() : list;
    }

    public static DbModel findDbModelBySQL(String sql) {
        try {
            // Returns null on failure, so callers must check before reading the model.
            return DbUtils.queryDbModel(sql, MapAttentionUserListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void save(MapAttentionUserListDef def) {
        if (def == null) {
            return;
        }
        // Keyed by the calling and called uid together; saveDB builds the same condition.
        saveSafelyByWhere(def, DefSql.eq("callingUid", def.callingUid) + " AND " + DefSql.eq("calledUid", def.calledUid));
    }

    public static void saveDB(MapAttentionUserListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("callingUid", def.callingUid) + " AND " + DefSql.eq("calledUid", def.calledUid));
    }

    public static void saveSafelyByWhere(MapAttentionUserListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, MapAttentionUserListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MapAttentionUserListDef newDef(String callingUid, String calledUid, int attentionStatus) {
        MapAttentionUserListDef def = new MapAttentionUserListDef();
        def.callingUid = callingUid;
        def.calledUid = calledUid;
        def.attentionStatus = attentionStatus;
        // createTime is the local clock at creation; parseArray overwrites it with the server's
        // ctime.
        def.createTime = System.currentTimeMillis();
        return def;
    }

    public static void deleteDB(String callingUid, String calledUid) {
        // Removes the row for this one pair only; the reverse direction is a different pair.
        deleteByWhere(DefSql.eq("callingUid", callingUid) + " AND " + DefSql.eq("calledUid", calledUid));
    }

    /** The attentions in the data's "map_attention_list" array; never null. */
    public static List<MapAttentionUserListDef> parseArray(JSONObject data) {
        List<MapAttentionUserListDef> list = new ArrayList<>();
        JSONArray array = data == null ? null : data.optJSONArray("map_attention_list");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                // A missing status gives 0, which reads back as ATTENTIONING; missing uids become
                // "".
                list.add(newDef(object.optString("calling_uid", ""), object.optString("called_uid", ""),
                        object.optInt("status")));
                // Replaces newDef's local timestamp with the entry's ctime, or with 0 when ctime
                // is absent, so stored times follow the server.
                list.get(list.size() - 1).createTime = object.optLong("ctime");
            }
        }
        return list;
    }
}
