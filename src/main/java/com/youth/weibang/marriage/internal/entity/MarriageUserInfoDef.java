/*
 * Maps marriage user profiles between server JSON and a local table keyed by uid. parseObject and
 * parseArray turn replies into defs, saveDef and saveList write them one by one through the uid
 * match, and getUserDef reads one back. Empty uids are kept out at every step: they are never
 * queried, never stored, and dropped from parsed arrays.
 */
package com.youth.weibang.marriage.internal.entity;

import android.text.TextUtils;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Caches the marriage profile basics (nickname, avatar, company) of a user, one row per uid.
 */
@Table(name = "marriage_user_info_list")
public class MarriageUserInfoDef {

    /**
     * Row id of the table; defs built by newDef or the parsers leave it at 0.
     */
    private int id = 0;

    private String avatar = "";

    private String nickname = "";

    private String uid = "";

    private String company = "";

    /** The stored row of uid, or null. */
    public static MarriageUserInfoDef getUserDef(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        List<MarriageUserInfoDef> list = DbUtils.findRecordsWhereArgs(MarriageUserInfoDef.class, "uid = ?", uid);
        // If more than one row matches the uid, the first one returned is used.
        return list.isEmpty() ? null : list.get(0);
    }

    public static MarriageUserInfoDef newDef(String uid, String nickname, String avatar, String company) {
        MarriageUserInfoDef def = new MarriageUserInfoDef();
        def.uid = uid;
        def.nickname = nickname;
        def.avatar = avatar;
        def.company = company;
        return def;
    }

    /** Null for a null object; reads uid, nickname, avatar and company. */
    public static MarriageUserInfoDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        return newDef(JsonUtils.optString(object, "uid"), JsonUtils.optString(object, "nickname"),
                JsonUtils.optString(object, "avatar"), JsonUtils.optString(object, "company"));
    }

    /** Never null; entries without a uid are skipped. */
    public static List<MarriageUserInfoDef> parseArray(JSONArray array) {
        List<MarriageUserInfoDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for entries that are not objects, and parseObject passes
            // that null on; for [{"uid":"a"}, 5, {"nickname":"x"}] only the first entry is kept,
            // the number as null and the last for lacking a uid.
            MarriageUserInfoDef def = parseObject(array.optJSONObject(i));
            if (def != null && !TextUtils.isEmpty(def.getUid())) {
                list.add(def);
            }
        }
        return list;
    }

    /** Replaces the row of the def's uid; a def without a uid is not stored. */
    public static void saveDef(MarriageUserInfoDef def) {
        if (def == null || TextUtils.isEmpty(def.getUid())) {
            return;
        }
        DbUtils.updateRecordWhereArgs(def, "uid = ?", def.getUid());
    }

    public static void saveList(List<MarriageUserInfoDef> list) {
        if (list == null) {
            return;
        }
        // Null entries and entries without a uid are skipped inside saveDef, so one bad entry does
        // not stop the rest from being saved.
        for (MarriageUserInfoDef def : list) {
            saveDef(def);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getCompany() {
        return company;
    }
}
