package com.youth.weibang.def;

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
}
