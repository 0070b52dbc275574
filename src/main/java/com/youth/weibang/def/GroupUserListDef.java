/*
 * Maps the group_user_list table, one row per member entry with nickname, avatar, status and
 * connect time, and offers one read path: findAllBySql runs a caller's SQL and returns the
 * matching rows.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "group_user_list")
public class GroupUserListDef {

    private int id = 0;
    private String avatarThumbnailUrl = "";
    private String groupId = "";
    private String nickname = "";
    private int status = 0;
    private String uid = "";
    private long connectTime = 0;

    public GroupUserListDef() {
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getConnectTime() {
        return connectTime;
    }

    /**
     * Exceptions are printed, and a null or failed query gives an empty list, so callers cannot
     * tell an error from no rows.
     */
    public static List<GroupUserListDef> findAllBySql(String sql) {
        List<GroupUserListDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(GroupUserListDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }
}
