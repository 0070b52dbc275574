/*
 * Records which lower-org users were browsed from an org, with one entry per toUid in
 * browse_lower_org_user_list. newDef builds an entry and save writes it matched on toUid.
 * getDbBrowseLowerOrgUserDef, isExist and delete read and remove entries by that same uid.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "browse_lower_org_user_list")
public class BrowseLowerOrgUserDef {

    private int id = 0;
    private String fromOrgId = "";
    private String toOrgId = "";
    private String toUid = "";

    public BrowseLowerOrgUserDef() {
    }

    public String getFromOrgId() {
        return fromOrgId;
    }

    public String getToOrgId() {
        return toOrgId;
    }

    public String getToUid() {
        return toUid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Matches on toUid alone, so a uid browsed again from another org is matched to the entry
     * already stored for that uid. A null def is ignored and errors are printed.
     */
    public static void save(BrowseLowerOrgUserDef def) {
        if (def == null) {
            return;
        }
        try {
            DbUtils.updateRecordWhereArgs(def, "toUid = ?", def.toUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's where replaces the toUid match that save uses; exceptions are printed and
     * dropped.
     */
    public static void saveSafelyByWhere(BrowseLowerOrgUserDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, BrowseLowerOrgUserDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A browsed user's phone: from the org (or group) the browse started in, to the lower org's user. */
    public static BrowseLowerOrgUserDef newDef(String fromOrgId, String toOrgId, String toUid) {
        BrowseLowerOrgUserDef def = new BrowseLowerOrgUserDef();
        def.fromOrgId = fromOrgId;
        def.toOrgId = toOrgId;
        def.toUid = toUid;
        return def;
    }

    /** Drops the stored entry of the user. */
    public static void delete(String toUid) {
        // Unlike save, this lets exceptions from DbUtils reach the caller.
        DbUtils.deleteRecordsWhereArgs(BrowseLowerOrgUserDef.class, "toUid = ?", toUid);
    }

    /** The stored lower-org user toUid was browsed as, or null. */
    public static BrowseLowerOrgUserDef getDbBrowseLowerOrgUserDef(String toUid) {
        // LIMIT 1 inside the where text keeps the result to one row even if several entries share
        // the uid.
        java.util.List<BrowseLowerOrgUserDef> list = DbUtils.findRecordsWhereArgs(BrowseLowerOrgUserDef.class,
                "toUid = ? LIMIT 1", toUid);
        return list.isEmpty() ? null : list.get(0);
    }

    public static boolean isExist(String toUid) {
        return getDbBrowseLowerOrgUserDef(toUid) != null;
    }
}
