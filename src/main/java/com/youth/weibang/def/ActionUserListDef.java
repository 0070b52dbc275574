/*
 * Reads the users who belong to an action from the local action_user_list table. Each row holds
 * one user's display data and status, and the single query lists an action's users by actionId.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import java.util.ArrayList;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "action_user_list")
public class ActionUserListDef {

    private int id = 0;
    private String actionId = "";
    private String avatarThumbnailUrl = "";
    private String nickname = "";
    private int status = 0;
    private String uid = "";

    public ActionUserListDef() {
    }

    public String getActionId() {
        return actionId;
    }

    public String getAvatarThumbnailUrl() {
        return avatarThumbnailUrl;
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

    /**
     * Never returns null: a null result from DbUtils becomes an empty list, so callers can iterate
     * over the result directly.
     */
    public static List<ActionUserListDef> getDbActionUserList(String actionId) {
        List<ActionUserListDef> list = DbUtils.findRecordsWhereDefault(ActionUserListDef.class, DefSql.eq("actionId", actionId));
        return list == null ? new ArrayList<>() : list;
    }
}
