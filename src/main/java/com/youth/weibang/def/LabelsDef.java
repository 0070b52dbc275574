package com.youth.weibang.def;

import org.json.JSONArray;

import java.util.ArrayList;

import java.util.List;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_list")
public class LabelsDef {

    public enum LabelType {
        GOODAT, HOBBY, NEED, TUTOR_DEMAND, TUTOR_SUPPLY, YOUTH_ANS, YOUTH_QUIZ;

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
        saveSafelyByWhere(def, DefSql.eq("labelId", def.labelId));
    }

    public static void saveSafelyByWhere(LabelsDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, LabelsDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO static parseRelationArray(JSONArray,LabelType)  || goodatLabelsDefs = LabelsDef.parseRelationArray(goodatArray, LabelsDef.LabelType.GOODAT);
    // TODO static parseRelationArray(JSONArray,LabelType)  || hobbyLabelsDefs = LabelsDef.parseRelationArray(hobbyArray, LabelsDef.LabelType.HOBBY);
    // TODO static parseRelationArray(JSONArray,LabelType)  || needLabelsDefs = LabelsDef.parseRelationArray(needArray, LabelsDef.LabelType.NEED);
    // TODO static parseRelationArray(JSONArray,LabelType)  || tutorDemandLabelsDefs = LabelsDef.parseRelationArray(tutorDemandArray, LabelsDef.LabelType.TUTOR_DEMAND);
    // TODO static parseRelationArray(JSONArray,LabelType)  || tutorSupplyLabelsDefs = LabelsDef.parseRelationArray(tutorSupplyArray, LabelsDef.LabelType.TUTOR_SUPPLY);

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
        return list == null ? new ArrayList<>() : list;
    }
}
