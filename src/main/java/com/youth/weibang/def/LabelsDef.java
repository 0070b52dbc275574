/*
 * Maps user labels between server JSON and the label_list table. The parse methods turn a plain
 * label array, or an array of relation entries that wrap a tag_info object, into LabelsDef rows
 * carrying the owning uid and the label type's ordinal. save and saveDef then write each row keyed
 * by uid, labelId and labelType, while findAllBySql and deleteByWhere read and remove rows with
 * caller-built SQL. Database failures are printed and swallowed, so callers get an empty list or
 * no change rather than an exception.
 */
package com.youth.weibang.def;

import org.json.JSONObject;

import org.json.JSONArray;

import java.util.ArrayList;

import java.util.List;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_list")
public class LabelsDef {

    /**
     * Rows hold the ordinal, so reordering or inserting constants changes the meaning of labelType
     * values already stored.
     */
    public enum LabelType {
        GOODAT, HOBBY, NEED, TUTOR_DEMAND, TUTOR_SUPPLY, YOUTH_ANS, YOUTH_QUIZ;

        /**
         * Out-of-range indexes fall back to GOODAT: getType(2) gives NEED, while getType(7) or
         * getType(-1) gives GOODAT.
         */
        public static LabelType getType(int index) {
            if (index < 0 || index >= values().length) {
                return GOODAT;
            }
            return values()[index];
        }
    }

    private int id = 0;
    private String labelName = "";
    private String labelId = "";
    private String uid = "";
    private int labelType = 0;

    public LabelsDef() {
    }

    public String getLabelName() {
        return labelName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(LabelsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(LabelsDef def) {
        if (def == null) {
            return;
        }
        // Keyed by uid, labelId and labelType together; saveDef builds the same condition.
        saveSafelyByWhere(def, DefSql.eq("uid", def.uid) + " AND " + DefSql.eq("labelId", def.labelId)
                + " AND " + DefSql.eq("labelType", def.labelType));
    }

    public static void saveSafelyByWhere(LabelsDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, LabelsDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLabelId() {
        return labelId;
    }

    public int getLabelType() {
        return labelType;
    }

    public String getUid() {
        return uid;
    }

    public static List<LabelsDef> findAllBySql(String sql) {
        List<LabelsDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(LabelsDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null: a failed or empty query yields a new empty list.
        return list == null ? new ArrayList<>() : list;
    }

    /** A label object (_id, name) of the user, as the given label type. */
    public static LabelsDef parseObject(String uid, JSONObject object, LabelType labelType) {
        if (object == null) {
            return null;
        }
        LabelsDef def = new LabelsDef();
        def.uid = uid;
        def.labelId = object.optString("_id", "");
        def.labelName = object.optString("name", "");
        // labelType must be non-null, since its ordinal is what gets stored.
        def.labelType = labelType.ordinal();
        return def;
    }

    public static List<LabelsDef> parseArray(String uid, JSONArray array, LabelType labelType) {
        List<LabelsDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not JSON objects come back null from optJSONObject, so parseObject
            // returns null and they are skipped.
            LabelsDef def = parseObject(uid, array.optJSONObject(i), labelType);
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    /** The label of a user_tag_*_relation entry: its "tag_info" object, owned by the entry's uid. */
    public static LabelsDef parseRelationObject(JSONObject object, LabelType labelType) {
        if (object == null) {
            return null;
        }
        // A missing tag_info makes parseObject return null, so the whole entry is dropped.
        LabelsDef def = parseObject(object.optString("uid", ""), object.optJSONObject("tag_info"), labelType);
        // When tag_info has no _id, the entry's tag_id fills in: {uid:"u1", tag_id:"t9",
        // tag_info:{name:"x"}} yields labelId "t9".
        if (def != null && def.labelId.isEmpty()) {
            def.labelId = object.optString("tag_id", "");
        }
        return def;
    }

    public static List<LabelsDef> parseRelationArray(JSONArray array, LabelType labelType) {
        List<LabelsDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            LabelsDef def = parseRelationObject(array.optJSONObject(i), labelType);
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    /** Replaces the stored label of the same user, id and type. */
    public static void saveDef(LabelsDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("uid", def.uid) + " AND " + DefSql.eq("labelId", def.labelId)
                + " AND " + DefSql.eq("labelType", def.labelType));
    }
}
