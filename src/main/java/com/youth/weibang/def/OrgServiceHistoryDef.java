/*
 * Stores per-org history rows of service names in the org_service_history_list table through
 * DbUtils. newInstance builds a row, saveSafelyByWhere writes it so that each org, name and type
 * combination keeps one row, getDbOrgServiceHistoryDefs reads the rows of one type, and deleteAll
 * empties the table. The historyType column holds a HistoryType ordinal. The int given to
 * newInstance and the enum given to the query must therefore agree: SERVICE_TYPE is 1.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "org_service_history_list")
public class OrgServiceHistoryDef {

    /**
     * Row id; newInstance never sets it, so new objects carry 0.
     */
    private int id = 0;

    private String orgId = "";

    private String serviceName = "";

    /**
     * Holds a HistoryType ordinal: NONE is 0 and SERVICE_TYPE is 1. Reordering the enum changes
     * what stored rows mean.
     */
    private int historyType;

    private long createTime;


    public enum HistoryType {
        NONE, SERVICE_TYPE
    }

    /** Null input is ignored; an earlier entry of the same org, name and type is replaced. */
    public static void saveSafelyByWhere(OrgServiceHistoryDef def) {
        if (def == null) {
            return;
        }
        // The type is sent as text because the where arguments are strings. Rows that share orgId
        // and serviceName but differ in type stay separate rows.
        DbUtils.updateRecordWhereArgs(def, "orgId = ? AND serviceName = ? AND historyType = ?",
                def.getOrgId(), def.getServiceName(), String.valueOf(def.getHistoryType()));
    }

    /**
     * Sets every stored field except id. createTime later decides the read order.
     */
    public static OrgServiceHistoryDef newInstance(String orgId, String serviceName, long createTime, int historyType) {
        OrgServiceHistoryDef def = new OrgServiceHistoryDef();
        def.setOrgId(orgId);
        def.setServiceName(serviceName);
        def.setHistoryType(historyType);
        def.setCreateTime(createTime);
        return def;
    }

    /** Newest first. */
    public static List<OrgServiceHistoryDef> getDbOrgServiceHistoryDefs(HistoryType historyType) {
        // The ordering is carried in the where text after the condition. A null historyType throws
        // at ordinal().
        return DbUtils.findRecordsWhereArgs(OrgServiceHistoryDef.class, "historyType = ? ORDER BY createTime DESC",
                String.valueOf(historyType.ordinal()));
    }

    public static void deleteAll() {
        DbUtils.clearRecordsOfType(OrgServiceHistoryDef.class);
    }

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

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getHistoryType() {
        return historyType;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
