package com.youth.weibang.marriage.internal.model;

public class BannerBean {

    private String text = "";

    private String actionDetail = "";


    public String getText() {
        return text;
    }

    public String getActionDetail() {
        return actionDetail;
    }
}
