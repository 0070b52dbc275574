package com.youth.weibang.def;

import net.tsz.afinal.db.sqlite.DbModel;

import android.content.ContentValues;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "group_user_list_def_relational")
public class GroupUserListDefRelational {

    private int id = 0;
    private String groupId = "";
    private String groupRemark = "";
    private String uid = "";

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
        List<GroupUserListDefRelational> list = DbUtils.findRecordsWhereDefault(GroupUserListDefRelational.class, where);
        return list == null ? new ArrayList<>() : list;
    }

    // TODO static deleteDef(String,String)  || GroupUserListDefRelational.deleteDef(kUid, def.getGroupId());
    // TODO static deleteDef(String,String)  || GroupUserListDefRelational.deleteDef(myUid, groupId);
    // TODO static deleteDef(String,String)  || GroupUserListDefRelational.deleteDef(optUid, groupId);
    // TODO static deleteDefs(String)  || GroupUserListDefRelational.deleteDefs(callingId);
    // TODO static deleteDefs(String)  || GroupUserListDefRelational.deleteDefs(def.getGroupId());
    // TODO static deleteDefs(String)  || GroupUserListDefRelational.deleteDefs(groupId);
    // TODO static getDbGroupUserRelationalDef(String,String)  || GroupUserListDefRelational relationalDef = GroupUserListDefRelational.getDbGroupUserRelationalDef(groupUid, groupId);
    // TODO static getDbGroupUserRelationalDefs(String)  || List<GroupUserListDefRelational> dbGroups = GroupUserListDefRelational.getDbGroupUserRelationalDefs(uid);
    // TODO static getGroupUserCount(String)  || return GroupUserListDefRelational.getGroupUserCount(groupId);
    // TODO static isExistInGroup(String,<null>)  || if (GroupUserListDefRelational.isExistInGroup(uid, null)) {
    // TODO static isExistInGroup(String,String)  || if (GroupUserListDefRelational.isExistInGroup(uid, def2.getGroupId())) {

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUid() {
        return uid;
    }

    public static void clearAll() {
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

}
