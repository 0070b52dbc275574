package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "user_additional_list")
public class UserAdditionalDef {

    private int id = 0;

    private String uid = "";

    private int politicalStatus;

    private String dateBirth = "";

    private int maritalStatus;

    private String fullName = "";

    private String extendAttributeJson = "";

    private String blueRibbon = "";

    private String speciality = "";

    private String branchWork = "";

    private String administration = "";

    private String multiCommuting = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(UserAdditionalDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<UserAdditionalDef> findAllByWhere(String where) {
        List<UserAdditionalDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(UserAdditionalDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, UserAdditionalDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void saveSafelyByWhere(UserAdditionalDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, UserAdditionalDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void save(UserAdditionalDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "uid = " + q(def.getUid()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<UserAdditionalDef> parseArray(JSONArray array) {
        List<UserAdditionalDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    public static UserAdditionalDef parseObject(JSONObject object) {
        UserAdditionalDef def = new UserAdditionalDef();
        if (object == null) {
            return def;
        }
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setPoliticalStatus(JsonUtils.optInt(object, "political_status"));
        def.setDateBirth(JsonUtils.optString(object, "date_birth"));
        def.setMaritalStatus(JsonUtils.optInt(object, "marital_status"));
        def.setFullName(JsonUtils.optString(object, "full_name"));
        def.setExtendAttributeJson(JsonUtils.optString(object, "extend_attribute_json"));
        def.setBlueRibbon(JsonUtils.optString(object, "blue_ribbon"));
        def.setSpeciality(JsonUtils.optString(object, "speciality"));
        def.setBranchWork(JsonUtils.optString(object, "branch_work"));
        def.setAdministration(JsonUtils.optString(object, "administration"));
        def.setMultiCommuting(JsonUtils.optString(object, "multi_commuting"));
        return def;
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

    public int getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(int politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getExtendAttributeJson() {
        return extendAttributeJson;
    }

    public void setExtendAttributeJson(String extendAttributeJson) {
        this.extendAttributeJson = extendAttributeJson;
    }

    public String getBlueRibbon() {
        return blueRibbon;
    }

    public void setBlueRibbon(String blueRibbon) {
        this.blueRibbon = blueRibbon;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getBranchWork() {
        return branchWork;
    }

    public void setBranchWork(String branchWork) {
        this.branchWork = branchWork;
    }

    public String getAdministration() {
        return administration;
    }

    public void setAdministration(String administration) {
        this.administration = administration;
    }

    public String getMultiCommuting() {
        return multiCommuting;
    }

    public void setMultiCommuting(String multiCommuting) {
        this.multiCommuting = multiCommuting;
    }
}
