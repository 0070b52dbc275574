package com.youth.weibang.marriage.internal.entity;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "marriage_user_relation_list")
public class MarriageUserRelationDef {

    private int id = 0;

    private String marriageStatusDesc = "";


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMarriageStatusDesc() {
        return marriageStatusDesc;
    }
}
