/*
 * Keeps a user's additional attributes in table user_additional_list, one row per uid. A row comes
 * either from a user detail object through parseObject, or from a modify request through update.
 * update merges only the sent keys into the stored row, or into a blank one, and then saves it.
 * save and the lookup call DbUtils without a catch, so database exceptions reach the caller.
 */
package com.youth.weibang.def;

import android.content.ContentValues;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.List;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A user's additional attributes. The server names them date_of_birth, political_status,
 * branch_of_work, speciality, marital_status, whether_elsewhere_commuting, blue_ribbon,
 * administration, full_name and custom_attribute, both in the user detail and in the modify request.
 */
@Table(name = "user_additional_list")
public class UserAdditionalDef {

    /**
     * Never set by parseObject or update except where the stored row already carries it.
     */
    private int id = 0;

    /**
     * The key save matches on. It is also the lookup key in getDbUserAdditionalDef.
     */
    private String uid = "";

    private String politicalStatus = "";

    /**
     * Filled from date_of_birth and read as a long. It stays 0 when the key is absent.
     */
    private long dateBirth;

    private int maritalStatus;

    private String fullName = "";

    /**
     * Holds the custom_attribute value as an unparsed string.
     */
    private String extendAttributeJson = "";

    private String blueRibbon = "";

    private String speciality = "";

    private String branchWork = "";

    private String administration = "";

    /**
     * Filled from whether_elsewhere_commuting.
     */
    private int multiCommuting;


    /** Null input is ignored; an existing row of the same user is replaced. */
    public static void save(UserAdditionalDef def) {
        if (def == null) {
            return;
        }
        // Matches on uid, so at most one row per user is written. A DbUtils exception is not
        // caught.
        DbUtils.updateRecordWhereArgs(def, "uid = ?", def.getUid());
    }

    /** Never null: a user without stored attributes gives an empty def of that uid. */
    public static UserAdditionalDef getDbUserAdditionalDef(String uid) {
        // LIMIT 1 is appended to the condition, so only the first matching row is read.
        List<UserAdditionalDef> list = DbUtils.findRecordsWhereArgs(UserAdditionalDef.class, "uid = ? LIMIT 1", uid);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        // A blank object that carries the uid, so that update can fill it and save it as the
        // user's first row.
        UserAdditionalDef def = new UserAdditionalDef();
        def.setUid(uid);
        return def;
    }

    /** Writes the attributes the modify request sent (server names) into the user's stored row. */
    public static void update(String uid, ContentValues cv) {
        if (cv == null) {
            return;
        }
        // Starting from the stored row means keys absent from cv keep their stored values. For
        // example, a cv holding only full_name changes only fullName.
        UserAdditionalDef def = getDbUserAdditionalDef(uid);
        if (cv.containsKey("date_of_birth")) {
            // getAsLong gives null for a value that cannot be converted, such as the text "abc",
            // and for an explicit null. Both are stored as 0.
            Long value = cv.getAsLong("date_of_birth");
            def.setDateBirth(value != null ? value : 0L);
        }
        if (cv.containsKey("political_status")) {
            // A key that is present with a null value stores null here, not "".
            def.setPoliticalStatus(cv.getAsString("political_status"));
        }
        if (cv.containsKey("branch_of_work")) {
            def.setBranchWork(cv.getAsString("branch_of_work"));
        }
        if (cv.containsKey("speciality")) {
            def.setSpeciality(cv.getAsString("speciality"));
        }
        if (cv.containsKey("marital_status")) {
            // A string such as "2" converts to 2. A value that cannot be converted gives null and
            // so 0.
            Integer value = cv.getAsInteger("marital_status");
            def.setMaritalStatus(value != null ? value : 0);
        }
        if (cv.containsKey("whether_elsewhere_commuting")) {
            Integer value = cv.getAsInteger("whether_elsewhere_commuting");
            def.setMultiCommuting(value != null ? value : 0);
        }
        if (cv.containsKey("blue_ribbon")) {
            def.setBlueRibbon(cv.getAsString("blue_ribbon"));
        }
        if (cv.containsKey("administration")) {
            def.setAdministration(cv.getAsString("administration"));
        }
        if (cv.containsKey("full_name")) {
            def.setFullName(cv.getAsString("full_name"));
        }
        if (cv.containsKey("custom_attribute")) {
            def.setExtendAttributeJson(cv.getAsString("custom_attribute"));
        }
        // Saved by uid, so the merged values replace the user's row or create it.
        save(def);
    }

    /** The attributes of uid from a user detail data object. */
    public static UserAdditionalDef parseObject(String uid, JSONObject object) {
        UserAdditionalDef def = new UserAdditionalDef();
        // uid is set before the null check, so a null object still gives an object carrying the
        // uid, with every other field at its initial value.
        def.setUid(uid);
        if (object == null) {
            return def;
        }
        // The explicit 0L default keeps dateBirth at 0 when date_of_birth is missing.
        def.setDateBirth(JsonUtils.optLong(object, "date_of_birth", 0L));
        def.setPoliticalStatus(JsonUtils.optString(object, "political_status"));
        def.setBranchWork(JsonUtils.optString(object, "branch_of_work"));
        def.setSpeciality(JsonUtils.optString(object, "speciality"));
        def.setMaritalStatus(JsonUtils.optInt(object, "marital_status"));
        def.setMultiCommuting(JsonUtils.optInt(object, "whether_elsewhere_commuting"));
        def.setBlueRibbon(JsonUtils.optString(object, "blue_ribbon"));
        def.setAdministration(JsonUtils.optString(object, "administration"));
        def.setFullName(JsonUtils.optString(object, "full_name"));
        def.setExtendAttributeJson(JsonUtils.optString(object, "custom_attribute"));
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

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public long getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(long dateBirth) {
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

    public int getMultiCommuting() {
        return multiCommuting;
    }

    public void setMultiCommuting(int multiCommuting) {
        this.multiCommuting = multiCommuting;
    }
}
