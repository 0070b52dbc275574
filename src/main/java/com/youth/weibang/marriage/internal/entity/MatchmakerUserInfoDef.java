package com.youth.weibang.marriage.internal.entity;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "matchmaker_user_info_list")
public class MatchmakerUserInfoDef {

    private int id = 0;

    private String avatar = "";

    private String nickname = "";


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
