/*
 * Maps rows of the org_directly_list table, each linking an orgId to a directlyOrgId with a
 * relation type and a topSeq order value. Saves locate a row by the composite of orgId,
 * directlyOrgId and directlyType, while reads and deletes filter by directlyOrgId and type. SQL
 * strings are built by concatenation, with escapeSql doubling single quotes inside quoted
 * literals.
 */
package com.youth.weibang.deyu.vo;

import android.text.TextUtils;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 组织直属关系表数据结构
 */

@Table(name = "org_directly_list")
public class OrgDirectlyListDef {

    public enum OrgDirectlyType {
        NONE,
        CUR_ORG,
        DIRECT_HIGHER,
        DIRECT_LOWER;

        /**
         * Converts a stored ordinal back to a constant; negative values or values of 4 and above
         * give NONE.
         */
        public static OrgDirectlyType getType(int index) {
            if (index < 0 || index >= OrgDirectlyType.values().length) {
                return NONE;
            }
            return OrgDirectlyType.values()[index];
        }
    }

    private int id = 0;
    private String orgId = "";
    private String directlyOrgId = "";
    /**
     * Stored as the enum ordinal; the default 0 is NONE.
     */
    private int directlyType = OrgDirectlyType.NONE.ordinal();
    private int topSeq = 0;

    /**
     * Leaves id at 0.
     */
    public static OrgDirectlyListDef factoryDef(String orgId, String directlyOrgId, int directlyType, int topSeq) {
        OrgDirectlyListDef def = new OrgDirectlyListDef();
        def.setOrgId(orgId);
        def.setDirectlyOrgId(directlyOrgId);
        def.setDirectlyType(directlyType);
        def.setTopSeq(topSeq);
        return def;
    }

    //更新单个信息
    protected static void update(String append) {
        // The fragment goes to DbUtils.updateBySql as given; any exception is printed and
        // swallowed, so callers get no failure signal.
        try {
            DbUtils.updateBySql(append, OrgDirectlyListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected static void saveSafelyByWhere(OrgDirectlyListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, OrgDirectlyListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: orgId a'b, directlyOrgId x and type 2 give orgId = 'a''b' AND directlyOrgId = 'x'
     * AND directlyType = 2.
     */
    protected static String getWhereStr(OrgDirectlyListDef def) {
        return "orgId = '" + escapeSql(def.getOrgId()) + "' AND directlyOrgId = '" + escapeSql(def.getDirectlyOrgId()) + "' AND directlyType = " + def.getDirectlyType();
    }

    //转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 保存到数据库
     * @param def  此def必须包含orgId、directlyOrgId和directlyType
     */
    public static void saveDef(OrgDirectlyListDef def) {
        // A null def is ignored; otherwise its three key fields form the where clause passed on
        // with it.
        if (def == null) {
            return;
        }

        String where = getWhereStr(def);

        saveSafelyByWhere(def, where);
    }

    public static List<OrgDirectlyListDef> getOrgDirectlyListDefs(String directlyId, OrgDirectlyType type) {

        // An empty or null id returns null rather than an empty list, so callers must check for
        // null; matches come back highest topSeq first.
        if (!TextUtils.isEmpty(directlyId)) {
            String sql = "SELECT * FROM org_directly_list WHERE " +
                    "directlyOrgId = '" + escapeSql(directlyId) + "' " +
                    "AND directlyType = " + type.ordinal() + " " +
                    "ORDER BY topSeq DESC";

            return DbUtils.findRecordsBySqlDefault(OrgDirectlyListDef.class, sql);
        }

        return null;
    }

    //清理数据
    public static void clear(String directlyId, OrgDirectlyType type) {

        // An empty or null id is a no-op; otherwise every row with that directlyOrgId and type is
        // removed.
        if (TextUtils.isEmpty(directlyId)) {
            return;
        }

        String sql = "directlyOrgId = '" + escapeSql(directlyId) + "' AND directlyType = " + type.ordinal();
        DbUtils.deleteRecordsWhere(OrgDirectlyListDef.class, sql);

    }

    public String getDirectlyOrgId() {
        return directlyOrgId;
    }

    public int getDirectlyType() {
        return directlyType;
    }

    public int getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getTopSeq() {
        return topSeq;
    }

    public void setDirectlyOrgId(String directlyOrgId) {
        this.directlyOrgId = directlyOrgId;
    }

    public void setDirectlyType(int directlyType) {
        this.directlyType = directlyType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTopSeq(int topSeq) {
        this.topSeq = topSeq;
    }
}
