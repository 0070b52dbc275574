/*
 * Stores one tag JSON string per organization in the org_tag_list table through DbUtils, keyed by
 * orgId. Where clauses are built from the orgId with single quotes doubled. Every database call
 * prints and swallows its exceptions, so reads fall back to an empty list or an empty string and
 * failed writes or deletes simply return.
 */
package com.youth.weibang.swagger.db;

import com.youth.weibang.common.DbUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 机构标签对象类
 */
@Table(name = "org_tag_list")
public class OrgTagsDef implements Serializable {


    @Transient
    private static final long serialVersionUID = 905938874102714250L;

    private int id = 0;

    private String orgId = "";      //机构ID

    private String tagsJson = "";   //标签Json

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTagsJson() {
        return tagsJson;
    }

    public void setTagsJson(String tagsJson) {
        this.tagsJson = tagsJson;
    }

    /**
     * A null def is ignored; otherwise the row for its orgId is written through saveSafelyByWhere.
     */
    public static void saveDef(OrgTagsDef orgTagsDef) {

        if (null == orgTagsDef) {
            return;
        }

        // single quotes are doubled so the orgId stays inside the SQL string literal
        saveSafelyByWhere(orgTagsDef, "orgId = '" + String.valueOf(orgTagsDef.getOrgId()).replace("'", "''") + "'");
    }

    /**
     * A DbUtils exception is printed and dropped, so the caller gets no sign of a failed write.
     */
    public static void saveSafelyByWhere(OrgTagsDef orgTagsDef, final String where) {

        try {
            DbUtils.updateRecordWhere(orgTagsDef, where, OrgTagsDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads at most one row for the org; no row or a failed read returns "". Because
     * String.valueOf is used, a null orgId is matched as the text "null", and an orgId such as a'b
     * becomes 'a''b' in the clause.
     */
    public static String getJsonString(String orgId) {

        List<OrgTagsDef> orgTagsDefList = findAllByWhere("orgId = '" + String.valueOf(orgId).replace("'", "''") + "' LIMIT 1");

        if (null != orgTagsDefList && orgTagsDefList.size() > 0) {
            return orgTagsDefList.get(0).getTagsJson();
        }

        return "";
    }

    /**
     * Never returns null; failures and null results both become an empty list.
     */
    public static List<OrgTagsDef> findAllByWhere(String where) {

        List<OrgTagsDef> orgTagsDefs = null;
        try {
            orgTagsDefs = DbUtils.findRecordsWhereDefault(OrgTagsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == orgTagsDefs) {
            orgTagsDefs = new ArrayList<>(0);
        }

        return orgTagsDefs;
    }

    /**
     * Delete failures are printed and otherwise ignored.
     */
    public static void deleteByWhere(final String where) {

        try {
            DbUtils.deleteRecordsWhere(OrgTagsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void clear() {
        deleteByWhere("");
    }

    /**
     * Builds a def in memory only; saveDef must be called to store it.
     */
    public static OrgTagsDef newDef(String orgId, String tagsJson) {

        OrgTagsDef orgTagsDef = new OrgTagsDef();
        orgTagsDef.setOrgId(orgId);
        orgTagsDef.setTagsJson(tagsJson);

        return orgTagsDef;
    }
}
