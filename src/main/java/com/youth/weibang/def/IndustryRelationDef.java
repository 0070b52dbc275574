/*
 * Records a user's standing in an industry in industry_relation_def_list: the maximum and current
 * org counts, and how many normal managers are authorized out of a maximum. parseObject reads the
 * server object, save stores it and saveSafelyByWhere writes it against a caller's clause.
 * findAllBySql and findAllByWhere read rows back and deleteByWhere removes them. The counts have
 * getters only, so their values come from parseObject or from rows read back from the table.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "industry_relation_def_list")
public class IndustryRelationDef {

    private int id = 0;
    private String industryId = "";
    private int maxOrgCount = 0;
    private String uid = "";
    private int authorizeNormalManagerCount = 0;
    private int maxAuthorizeNormalManagerCount = 0;
    private int orgCount = 0;

    public IndustryRelationDef() {
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public int getMaxOrgCount() {
        return maxOrgCount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void deleteByWhere(String where) {
        try {
            // where is passed to DbUtils as given; a failing delete is printed and ignored.
            DbUtils.deleteRecordsWhere(IndustryRelationDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<IndustryRelationDef> findAllByWhere(String where) {
        List<IndustryRelationDef> list = DbUtils.findRecordsWhereDefault(IndustryRelationDef.class, where);
        return list == null ? new ArrayList<>() : list;
    }

    public static void saveSafelyByWhere(IndustryRelationDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, IndustryRelationDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAuthorizeNormalManagerCount() {
        return authorizeNormalManagerCount;
    }

    public int getMaxAuthorizeNormalManagerCount() {
        return maxAuthorizeNormalManagerCount;
    }

    public int getOrgCount() {
        return orgCount;
    }

    public static List<IndustryRelationDef> findAllBySql(String sql) {
        List<IndustryRelationDef> list = null;
        try {
            // An exception here leaves list null, which the return turns into an empty list.
            list = DbUtils.findRecordsBySqlDefault(IndustryRelationDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    /** A user_industry_relation / user_industry_manage_info object; null for null. */
    public static IndustryRelationDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        IndustryRelationDef def = new IndustryRelationDef();
        def.uid = object.optString("uid", "");
        def.industryId = object.optString("industry_id", "");
        // optInt gives 0 for an absent or non-numeric key, so a missing max_org_count reads as a
        // maximum of 0.
        def.maxOrgCount = object.optInt("max_org_count");
        def.orgCount = object.optInt("org_count");
        def.authorizeNormalManagerCount = object.optInt("authorize_normal_manager_count");
        def.maxAuthorizeNormalManagerCount = object.optInt("max_authorize_normal_manager_count");
        return def;
    }

    public static void save(IndustryRelationDef def) {
        try {
            // No where clause is given, so nothing here selects an existing row for the same uid
            // and industryId, unlike saveSafelyByWhere.
            DbUtils.saveRecord(def);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
