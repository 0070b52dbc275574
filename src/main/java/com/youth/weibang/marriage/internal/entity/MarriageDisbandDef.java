/*
 * Stores the user ids of disbanded matches in a local table, one row per disbandUid, through
 * static helpers over DbUtils. Every where clause is built by string concatenation with single
 * quotes doubled. Delete and lookup exceptions are printed and swallowed, so a failed lookup reads
 * as absent.
 */
package com.youth.weibang.marriage.internal.entity;

import android.text.TextUtils;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "marriage_disband_match_list")
public class MarriageDisbandDef {

    /**
     * id stays 0 on new defs; every clause in this class locates rows by disbandUid, never by id.
     */
    private int id = 0;
    private String disbandUid = "";

    public static void deleteDef(String marriageDisbandUid) {
        if (!TextUtils.isEmpty(marriageDisbandUid)) {
            // Doubling each single quote keeps a uid such as o'b inside the SQL literal as 'o''b'.
            deleteByWhere("disbandUid = '" + marriageDisbandUid.replace("'", "''") + "'");
        }
    }

    private static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(MarriageDisbandDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isExist(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            // LIMIT 1 is appended to the where text because only existence matters.
            List<MarriageDisbandDef> list = findAllByWhere("disbandUid = '" + uid.replace("'", "''") + "' LIMIT 1");
            if (list != null && list.size() > 0) {
                return true;
            }
        }

        return false;
    }

    public static MarriageDisbandDef newDef(String marriageDisbandUid) {
        MarriageDisbandDef mDef = new MarriageDisbandDef();
        mDef.setDisbandUid(marriageDisbandUid);
        return mDef;
    }

    public static void saveDef(MarriageDisbandDef def) {
        // 唯一键校验
        if (def == null || TextUtils.isEmpty(def.getDisbandUid())) {
            return;
        }

        saveSafelyByWhere(def, "disbandUid = '" + def.getDisbandUid().replace("'", "''") + "'");
    }

    private static void saveSafelyByWhere(MarriageDisbandDef def, String where) {
        DbUtils.updateRecordWhere(def, where, MarriageDisbandDef.class);
    }

    private static List<MarriageDisbandDef> findAllByWhere(String where) {
        List<MarriageDisbandDef> list = null;

        try {
            list = DbUtils.findRecordsWhereDefault(MarriageDisbandDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getDisbandUid() {
        return disbandUid;
    }

    public void setDisbandUid(String disbandUid) {
        this.disbandUid = disbandUid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
