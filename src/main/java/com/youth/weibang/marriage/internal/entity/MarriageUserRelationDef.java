package com.youth.weibang.marriage.internal.entity;

import android.text.TextUtils;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The marriage status text shown for a user, one row per uid.
 */
@Table(name = "marriage_user_relation_list")
public class MarriageUserRelationDef {

    private int id = 0;

    private String uid = "";

    private String marriageStatusDesc = "";

    /** The stored row of uid, or null. */
    public static MarriageUserRelationDef getUserRelationDef(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        List<MarriageUserRelationDef> list = DbUtils.findRecordsWhereArgs(MarriageUserRelationDef.class, "uid = ?", uid);
        return list.isEmpty() ? null : list.get(0);
    }

    public static MarriageUserRelationDef newDef(String uid, String marriageStatusDesc) {
        MarriageUserRelationDef def = new MarriageUserRelationDef();
        def.uid = uid;
        def.marriageStatusDesc = marriageStatusDesc;
        return def;
    }

    /** Replaces the row of the def's uid; a def without a uid is not stored. */
    public static void saveDef(MarriageUserRelationDef def) {
        if (def == null || TextUtils.isEmpty(def.uid)) {
            return;
        }
        DbUtils.updateRecordWhereArgs(def, "uid = ?", def.uid);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMarriageStatusDesc() {
        return marriageStatusDesc;
    }
}
