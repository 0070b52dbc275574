/*
 * Links users to groups in group_user_list_def_relational, one row per uid and groupId pair,
 * holding the member's group remark and a pinYin sort key. parseObject builds rows from the
 * server's member objects, saveSafetyDef writes them selected on that pair, and the finders,
 * counters and deletes query by uid, group or both. findAllBySql, update, deleteByWhere and
 * saveSafetyDef print and swallow exceptions. findAllByWhere and the finders built on it let
 * exceptions through.
 */
package com.youth.weibang.def;

import net.tsz.afinal.db.sqlite.DbModel;

import android.content.ContentValues;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.UIHelper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "group_user_list_def_relational")
public class GroupUserListDefRelational {

    private int id = 0;
    private String groupId = "";
    private String groupRemark = "";
    private String uid = "";
    /** The member's name in the group (remark, else nickname) as the member lists sort it. */
    private String pinYin = "";

    public GroupUserListDefRelational() {
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static List<GroupUserListDefRelational> findAllByWhere(String where) {
        // A null result from DbUtils becomes an empty list; exceptions are not caught.
        List<GroupUserListDefRelational> list = DbUtils.findRecordsWhereDefault(GroupUserListDefRelational.class, where);
        return list == null ? new ArrayList<>() : list;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUid() {
        return uid;
    }

    public static void clearAll() {
        // Works on the whole table, with no where condition, so every user and every group is
        // cleared.
        DbUtils.clearRecordsOfType(GroupUserListDefRelational.class);
    }

    public static List<GroupUserListDefRelational> findAllBySql(String sql) {
        List<GroupUserListDefRelational> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(GroupUserListDefRelational.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static DbModel findDbModelBySQL(String sql) {
        // Returns afinal's DbModel row, read column by column rather than as a
        // GroupUserListDefRelational.
        return DbUtils.queryDbModel(sql, GroupUserListDefRelational.class);
    }

    /** The UPDATE for the values: "w_" columns select the rows, the others are set. */
    public static String getUpdateSQL(ContentValues values) {
        return DefSql.update("group_user_list_def_relational", values);
    }

    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, GroupUserListDefRelational.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(GroupUserListDefRelational.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static GroupUserListDefRelational getDbGroupUserRelationalDef(String uid, String groupId) {
        List<GroupUserListDefRelational> list = findAllByWhere(DefSql.eq("uid", uid) + " AND " + DefSql.eq("groupId", groupId));
        // Returns the first row for the pair, or null when the user is not in the group.
        return list.isEmpty() ? null : list.get(0);
    }

    /** The groups the user belongs to. */
    public static List<GroupUserListDefRelational> getDbGroupUserRelationalDefs(String uid) {
        return findAllByWhere(DefSql.eq("uid", uid));
    }

    public static int getGroupUserCount(String groupId) {
        // Counts by loading every member row of the group and taking the list size.
        return findAllByWhere(DefSql.eq("groupId", groupId)).size();
    }

    /** Whether the user is in the group, or in any group when groupId is empty. */
    public static boolean isExistInGroup(String uid, String groupId) {
        String where = DefSql.eq("uid", uid);
        // Example: isExistInGroup(u, null) matches uid u in any group; with groupId "g1", both the
        // uid and the group must match.
        if (groupId != null && !groupId.isEmpty()) {
            where += " AND " + DefSql.eq("groupId", groupId);
        }
        return !findAllByWhere(where).isEmpty();
    }

    public static void deleteDef(String uid, String groupId) {
        deleteByWhere(DefSql.eq("uid", uid) + " AND " + DefSql.eq("groupId", groupId));
    }

    public static void deleteDefs(String groupId) {
        // Removes every member link of the group.
        deleteByWhere(DefSql.eq("groupId", groupId));
    }

    public static void saveDef(GroupUserListDefRelational def) {
        saveSafetyDef(def);
    }

    /** Replaces the stored row of the same user and group. */
    public static void saveSafetyDef(GroupUserListDefRelational def) {
        if (def == null) {
            return;
        }
        try {
            DbUtils.updateRecordWhere(def, DefSql.eq("uid", def.uid) + " AND " + DefSql.eq("groupId", def.groupId),
                    GroupUserListDefRelational.class);
        } catch (Exception e) {
            // A failed write is printed and dropped.
            e.printStackTrace();
        }
    }

    public static GroupUserListDefRelational parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        GroupUserListDefRelational def = new GroupUserListDefRelational();
        def.uid = object.optString("uid", "");
        def.groupId = object.optString("qid", "");
        def.groupRemark = object.optString("qun_remark", "");
        // The nickname is read only to derive pinYin and is not stored. When the remark is empty,
        // pinYin comes from the nickname; otherwise it comes from the remark.
        def.pinYin = UIHelper.getPinYin(def.groupRemark.isEmpty() ? object.optString("nickname", "") : def.groupRemark);
        return def;
    }

    public static List<GroupUserListDefRelational> parseArray(JSONArray array) {
        List<GroupUserListDefRelational> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // Non-object entries come back null from optJSONObject and are skipped; a null array
            // gives an empty list.
            GroupUserListDefRelational def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }
}
