package com.youth.weibang.swagger.model;

public class ServicePointDef {

    private int showType;

    private String spPos = "";


    public int getShowType() {
        return showType;
    }

    public String getSpPos() {
        return spPos;
    }
}
