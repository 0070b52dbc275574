package com.youth.weibang.marriage.internal.entity;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "marriage_user_info_list")
public class MarriageUserInfoDef {

    private int id = 0;

    private String avatar = "";

    private String nickname = "";

    private String uid = "";

    private String company = "";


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
