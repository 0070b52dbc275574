/*
 * Stores known groups in the group_list table. parseObject and parseArray turn the server's qun
 * objects into rows, and saveSafely writes one row selected by groupId. getDbGroupDef reads a row
 * back as a blank object rather than null, and findById and isGroupExist build on it. Writes,
 * deletes and SQL updates print and swallow exceptions, as does findAllBySql.
 */
package com.youth.weibang.def;

import android.content.ContentValues;
import android.text.TextUtils;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "group_list")
public class GroupListDef {

    private int id = 0;
    private String avatarUrl = "";
    private String createuid = "";
    private String groupId = "";
    private String groupName = "";
    private boolean hasWallet = false;
    private String avatarName = "";
    private String avatarOriginalUrl = "";
    /**
     * parseObject does not read avatarName, avatarOriginalUrl or avatarSize. The four-argument
     * update sets the last two and selects its rows by avatarName.
     */
    private String avatarSize = "";

    public GroupListDef() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreateuid() {
        return createuid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isHasWallet() {
        return hasWallet;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Runs caller-built SQL; any exception or null result yields an empty list.
     */
    public static List<GroupListDef> findAllBySql(String sql) {
        List<GroupListDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(GroupListDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static GroupListDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        GroupListDef def = new GroupListDef();
        // The protocol's qun keys (qid, qun_name, create_uid, qun_avatar, has_wallet).
        def.avatarUrl = object.optString("qun_avatar", "");
        def.createuid = object.optString("create_uid", "");
        def.groupId = object.optString("qid", "");
        def.groupName = object.optString("qun_name", "");
        // A missing has_wallet gives false.
        def.hasWallet = object.optBoolean("has_wallet");
        return def;
    }

    public static void saveSafely(GroupListDef def) {
        if (def == null) {
            return;
        }
        // The write targets the row whose groupId equals the def's groupId, which keeps one row
        // per group.
        saveSafelyByWhere(def, DefSql.eq("groupId", def.groupId));
    }

    public static void saveSafelyByWhere(GroupListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, GroupListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(GroupListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The UPDATE for the values: "w_" columns select the rows, the others are set. */
    public static String getUpdateSQL(ContentValues values) {
        return DefSql.update("group_list", values);
    }

    public static boolean isTableExist() {
        return DbUtils.isTableExist(GroupListDef.class);
    }

    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, GroupListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A blank def (empty group id) when the group is not stored, as its callers test getGroupId() or read it directly. */
    public static GroupListDef getDbGroupDef(String groupId) {
        List<GroupListDef> list = DbUtils.findRecordsWhereDefault(GroupListDef.class, DefSql.eq("groupId", groupId));
        // No exception handling here, unlike findAllBySql.
        return list == null || list.isEmpty() ? new GroupListDef() : list.get(0);
    }

    public static GroupListDef findById(String groupId) {
        return getDbGroupDef(groupId);
    }

    public static boolean isGroupExist(String groupId) {
        // The test is on the returned group id, so a stored row whose groupId is empty counts as
        // absent.
        return !TextUtils.isEmpty(getDbGroupDef(groupId).getGroupId());
    }

    public static void deleteById(String groupId) {
        deleteByWhere(DefSql.eq("groupId", groupId));
    }

    public static void save(GroupListDef def) {
        saveSafely(def);
    }

    public static void updateGroupName(String groupId, String groupName) {
        ContentValues values = new ContentValues();
        values.put("groupName", groupName);
        values.put("w_groupId", groupId);
        // Renames every row with that groupId.
        update(getUpdateSQL(values));
    }

    /** After an avatar upload: the group whose avatar has this name gets its new urls and size. */
    public static void update(String avatarName, String avatarOriginalUrl, String avatarUrl, String avatarSize) {
        ContentValues values = new ContentValues();
        values.put("avatarOriginalUrl", avatarOriginalUrl);
        values.put("avatarUrl", avatarUrl);
        values.put("avatarSize", avatarSize);
        values.put("w_avatarName", avatarName);
        update(getUpdateSQL(values));
    }

    public static List<GroupListDef> parseArray(JSONArray array) {
        List<GroupListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // Non-object entries come back null from optJSONObject and are skipped; a null array gives
        // an empty list.
        for (int i = 0; i < array.length(); i++) {
            GroupListDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }
}
