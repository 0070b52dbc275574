/*
 * Links a user to one label of one label type in label_relation_list, with its praise and comment
 * counts and a self-assessment. parseObject and parseArray read a user_tag_*_relation array for a
 * given type. save and saveDef key each def by uid, labelId and labelType, and clear drops a whole
 * type; the SQL helpers read, update and delete rows. The label, the user's info and the distance
 * are attached in memory and marked @Transient, so they are not stored with the row.
 */
package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Transient;

import org.json.JSONObject;

import org.json.JSONArray;

import android.content.ContentValues;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_relation_list")
public class LabelRelationDef {

    private int id = 0;
    /**
     * Set through setLabelDef; never read from JSON.
     */
    @Transient
    private LabelsDef labelDef;
    private String uid = "";
    private String labelId = "";
    private String labelNames = "";
    /**
     * Ordinal of LabelsDef.LabelType. parseObject sets it, and clear and both save methods match
     * rows by it.
     */
    private int labelType = 0;
    private int praiseCount = 0;
    private int commentsCount = 0;
    /**
     * parseObject does not read this, so a freshly parsed def holds "".
     */
    private String disableComments = "";
    private String selfAssessment = "";
    @Transient
    private UserInfoDef userInfoDef;
    /**
     * Id of the user's label itself, taken from the relation's _id; labelId is the tag that label
     * points to.
     */
    private String userLabelId = "";
    /** When the user's label was last changed; getDbUserLabels lists the newest first. */
    private long modifyTime = 0;
    @Transient
    private double distance = 0;

    public LabelRelationDef() {
    }

    public LabelsDef getLabelDef() {
        return labelDef;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(LabelRelationDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<LabelRelationDef> findAllBySql(String sql) {
        List<LabelRelationDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(LabelRelationDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static void save(LabelRelationDef def) {
        if (def == null) {
            return;
        }
        try {
            // labelType is passed as text, such as "2", because the where arguments are strings.
            DbUtils.updateRecordWhereArgs(def, "uid = ? AND labelId = ? AND labelType = ?",
                    def.uid, def.labelId, String.valueOf(def.labelType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSafelyByWhere(LabelRelationDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, LabelRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setLabelDef(LabelsDef labelDef) {
        this.labelDef = labelDef;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getDisableComments() {
        return disableComments;
    }

    public String getLabelId() {
        return labelId;
    }

    public int getLabelType() {
        return labelType;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getSelfAssessment() {
        return selfAssessment;
    }

    public String getUid() {
        return uid;
    }

    public UserInfoDef getUserInfoDef() {
        return userInfoDef;
    }

    public String getUserLabelId() {
        return userLabelId;
    }

    /** The UPDATE for the values: "w_" columns select the rows, the others are set. */
    public static String getUpdateSQL(ContentValues values) {
        return DefSql.update("label_relation_list", values);
    }

    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, LabelRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** One entry of a user_tag_*_relation array: the user's label (_id), its tag and counts. */
    public static LabelRelationDef parseObject(JSONObject object, LabelsDef.LabelType labelType) {
        if (object == null) {
            return null;
        }
        LabelRelationDef def = new LabelRelationDef();
        def.userLabelId = object.optString("_id", "");
        def.uid = object.optString("uid", "");
        def.labelId = object.optString("tag_id", "");
        def.praiseCount = object.optInt("praise_count");
        def.commentsCount = object.optInt("comments_count");
        def.selfAssessment = object.optString("self_assessment", "");
        // An absent modify_time gives 0, which places the label last when the list is sorted
        // newest first.
        def.modifyTime = object.optLong("modify_time");
        // labelType comes from the argument, not from the object, and its ordinal ties the stored
        // value to the enum's declaration order.
        def.labelType = labelType.ordinal();
        return def;
    }

    public static List<LabelRelationDef> parseArray(JSONArray array, LabelsDef.LabelType labelType) {
        List<LabelRelationDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            LabelRelationDef def = parseObject(array.optJSONObject(i), labelType);
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    /** Drops every stored relation of the label type (an ordinal of LabelsDef.LabelType). */
    public static void clear(int labelType) {
        try {
            // For example, clear(2) deletes every row whose labelType is 2, for all users.
            DbUtils.deleteRecordsWhereArgs(LabelRelationDef.class, "labelType = ?", String.valueOf(labelType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stores a relation of one label type: the row of the same user, label and type is replaced. */
    public static void saveDef(LabelRelationDef def) {
        if (def == null) {
            return;
        }
        try {
            // This uses the same three-column clause as save, so both select rows by uid, labelId
            // and labelType.
            DbUtils.updateRecordWhereArgs(def, "uid = ? AND labelId = ? AND labelType = ?",
                    def.uid, def.labelId, String.valueOf(def.labelType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserInfoDef(UserInfoDef userInfoDef) {
        this.userInfoDef = userInfoDef;
    }

    /** Distance from the current user, for the random user list (not stored). */
    public double getDistance() {
        // distance is @Transient, so a def read back from the table holds 0 here.
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
