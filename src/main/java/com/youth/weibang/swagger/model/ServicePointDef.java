package com.youth.weibang.swagger.model;

public class ServicePointDef {

    private String spPos = "";

    private int showType;


    public String getSpPos() {
        return spPos;
    }

    public int getShowType() {
        return showType;
    }
}
