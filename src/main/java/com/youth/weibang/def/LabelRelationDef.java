package com.youth.weibang.def;

import org.json.JSONArray;

import android.content.ContentValues;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_relation_list")
public class LabelRelationDef {

    private int id = 0;
    private String labelDef = "";
    private String uid = "";
    private String labelId = "";
    private String labelNames = "";
    private int labelType = 0;
    private int praiseCount = 0;
    private int commentsCount = 0;
    private String disableComments = "";
    private String selfAssessment = "";
    private String userInfoDef = "";
    private String userLabelId = "";

    public LabelRelationDef() {
    }

    public String getLabelDef() {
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
        saveSafelyByWhere(def, DefSql.eq("uid", def.uid) + " AND " + DefSql.eq("labelId", def.labelId));
    }

    public static void saveSafelyByWhere(LabelRelationDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, LabelRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO static parseArray(JSONArray,LabelType)  || goodatRelationDefs = LabelRelationDef.parseArray(goodatArray, LabelsDef.LabelType.GOODAT);
    // TODO static parseArray(JSONArray,LabelType)  || hobbyRelationDefs = LabelRelationDef.parseArray(hobbyArray, LabelsDef.LabelType.HOBBY);
    // TODO static parseArray(JSONArray,LabelType)  || needRelationDefs = LabelRelationDef.parseArray(needArray, LabelsDef.LabelType.NEED);
    // TODO static parseArray(JSONArray,LabelType)  || tutorDemandRelationDefs = LabelRelationDef.parseArray(tutorDemandArray, LabelsDef.LabelType.TUTOR_DEMAND);
    // TODO static parseArray(JSONArray,LabelType)  || tutorSupplyRelationDefs = LabelRelationDef.parseArray(tutorSupplyArray, LabelsDef.LabelType.TUTOR_SUPPLY);

    public void setLabelDef(String labelDef) {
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

    public String getUserInfoDef() {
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

}
