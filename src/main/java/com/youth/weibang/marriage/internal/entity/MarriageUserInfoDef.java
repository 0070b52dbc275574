package com.youth.weibang.marriage.internal.entity;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "marriage_user_info_list")
public class MarriageUserInfoDef {

    private int id = 0;

    private String uid = "";

    private String avatar = "";

    private String company = "";

    private String nickname = "";


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public String getNickname() {
        return nickname;
    }
}
