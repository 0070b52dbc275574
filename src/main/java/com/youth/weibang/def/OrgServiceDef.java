/*
 * Caches the services an org offers in the org_service_list table. parseArray and parseObject turn
 * server JSON with snake_case keys into defs, and saveSafelyByWhere writes each one keyed on
 * serviceId. getDbOrgServices reads an org's rows by orgId, and deleteByWhereByOrgId removes them.
 * Where clauses are built as SQL text, with values quoted by q, and database exceptions are
 * printed and swallowed.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "org_service_list")
public class OrgServiceDef {

    private int id = 0;

    private String serviceId = "";

    private String dtp = "";

    private String orgId = "";

    private String topPicUrl = "";

    private String serviceName = "";

    private String serviceIntroduction = "";


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // Example: O'Neil becomes 'O''Neil', so the value cannot end the literal early; a null
        // value becomes the text literal 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            // A failure is only printed, so rows may remain without the caller knowing.
            DbUtils.deleteRecordsWhere(OrgServiceDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgServiceDef> findAllByWhere(String where) {
        List<OrgServiceDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgServiceDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Takes a complete where clause, so any value inside it must already be quoted, as the public
     * overload does with q.
     */
    private static void saveSafelyByWhere(OrgServiceDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, OrgServiceDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(OrgServiceDef def) {
        if (def == null) {
            return;
        }
        // Keyed on serviceId alone, so two orgs that send the same service_id share one row, and
        // the later save sets its orgId.
        saveSafelyByWhere(def, "serviceId = " + q(def.getServiceId()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<OrgServiceDef> parseArray(JSONArray array) {
        List<OrgServiceDef> list = new ArrayList<>();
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
    public static OrgServiceDef parseObject(JSONObject object) {
        OrgServiceDef def = new OrgServiceDef();
        if (object == null) {
            // A null object gives a def whose text fields are all empty rather than null.
            return def;
        }
        // The server keys are snake_case forms of the field names; if the server renames a key,
        // its field silently gets whatever JsonUtils.optString returns for a missing key.
        def.setServiceId(JsonUtils.optString(object, "service_id"));
        def.setDtp(JsonUtils.optString(object, "dtp"));
        def.setOrgId(JsonUtils.optString(object, "org_id"));
        def.setTopPicUrl(JsonUtils.optString(object, "top_pic_url"));
        def.setServiceName(JsonUtils.optString(object, "service_name"));
        def.setServiceIntroduction(JsonUtils.optString(object, "service_introduction"));
        return def;
    }
    public static List<OrgServiceDef> getDbOrgServices(String orgId) {
        // Goes through findAllByWhere, so a failed query returns an empty list, just as an org
        // with no services does.
        return findAllByWhere("orgId = " + q(orgId));
    }

    public static void deleteByWhereByOrgId(String orgId) {
        // Removes every cached service of the org, whatever its serviceId.
        deleteByWhere("orgId = " + q(orgId));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getDtp() {
        return dtp;
    }

    public void setDtp(String dtp) {
        this.dtp = dtp;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTopPicUrl() {
        return topPicUrl;
    }

    public void setTopPicUrl(String topPicUrl) {
        this.topPicUrl = topPicUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceIntroduction() {
        return serviceIntroduction;
    }

    public void setServiceIntroduction(String serviceIntroduction) {
        this.serviceIntroduction = serviceIntroduction;
    }
}
