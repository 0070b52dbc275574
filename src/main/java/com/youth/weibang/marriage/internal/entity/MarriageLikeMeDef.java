/*
 * Keeps the user ids of people who liked the current user in a local table, with static helpers to
 * add, remove, clear and count rows through DbUtils. Each clause keys rows by likeMeUid, with
 * single quotes doubled. Lookup and delete failures are printed and swallowed.
 */
package com.youth.weibang.marriage.internal.entity;

import android.text.TextUtils;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

import timber.log.Timber;

@Table(name = "marriage_like_me_list")
public class MarriageLikeMeDef {

    private int id = 0;
    private String likeMeUid = "";

    public static void clearAll() {
        Timber.i("clearAll >>> ");
        deleteByWhere("");
    }

    public static void delete(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            deleteByWhere("likeMeUid = '" + uid.replace("'", "''") + "'");
        }
    }

    /**
     * 删除记录
     */
    private static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(MarriageLikeMeDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<MarriageLikeMeDef> findAllBySql(String sql) {
        List<MarriageLikeMeDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(MarriageLikeMeDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static int getCount() {
        // Counts rows by loading one constant column per row and taking the list size. A failed
        // query returns null and so counts as 0.
        List<MarriageLikeMeDef> list = findAllBySql("SELECT 1 FROM marriage_like_me_list");
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public static MarriageLikeMeDef newDef(String likeMeUid) {
        MarriageLikeMeDef def = new MarriageLikeMeDef();
        def.setLikeMeUid(likeMeUid);
        return def;
    }

    public static void saveDef(MarriageLikeMeDef def) {
        // Empty uids are never stored, since the uid is the only key used for later updates and
        // deletes.
        if (def == null || TextUtils.isEmpty(def.getLikeMeUid())) {
            return;
        }
        saveSafelyByWhere(def, "likeMeUid = '" + def.getLikeMeUid().replace("'", "''") +"'");
    }

    private static void saveSafelyByWhere(MarriageLikeMeDef def, String where) {

        DbUtils.updateRecordWhere(def, where, MarriageLikeMeDef.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLikeMeUid() {
        return likeMeUid;
    }

    public void setLikeMeUid(String likeMeUid) {
        this.likeMeUid = likeMeUid;
    }
}
