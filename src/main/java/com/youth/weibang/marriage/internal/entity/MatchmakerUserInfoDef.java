package com.youth.weibang.marriage.internal.entity;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "matchmaker_user_info_list")
public class MatchmakerUserInfoDef {

    private int id = 0;

    private String nickname = "";

    private String avatar = "";


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
