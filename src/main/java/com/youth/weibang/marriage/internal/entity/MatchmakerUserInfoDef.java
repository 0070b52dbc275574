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
 * Caches a matchmaker's nickname and avatar, one row per uid.
 */
@Table(name = "matchmaker_user_info_list")
public class MatchmakerUserInfoDef {

    private int id = 0;

    private String uid = "";

    private String avatar = "";

    private String nickname = "";

    /** The stored row of uid, or null. */
    public static MatchmakerUserInfoDef getUserInfo(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        List<MatchmakerUserInfoDef> list = DbUtils.findRecordsWhereArgs(MatchmakerUserInfoDef.class, "uid = ?", uid);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Null for a null object; reads uid, nickname and avatar. */
    public static MatchmakerUserInfoDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        MatchmakerUserInfoDef def = new MatchmakerUserInfoDef();
        def.uid = JsonUtils.optString(object, "uid");
        def.nickname = JsonUtils.optString(object, "nickname");
        def.avatar = JsonUtils.optString(object, "avatar");
        return def;
    }

    /** Never null; entries without a uid are skipped. */
    public static List<MatchmakerUserInfoDef> parseArray(JSONArray array) {
        List<MatchmakerUserInfoDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            MatchmakerUserInfoDef def = parseObject(array.optJSONObject(i));
            if (def != null && !TextUtils.isEmpty(def.uid)) {
                list.add(def);
            }
        }
        return list;
    }

    /** Replaces the row of the def's uid; a def without a uid is not stored. */
    public static void save(MatchmakerUserInfoDef def) {
        if (def == null || TextUtils.isEmpty(def.uid)) {
            return;
        }
        DbUtils.updateRecordWhereArgs(def, "uid = ?", def.uid);
    }

    public static void saveList(List<MatchmakerUserInfoDef> list) {
        if (list == null) {
            return;
        }
        for (MatchmakerUserInfoDef def : list) {
            save(def);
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
}
