package com.youth.weibang.marriage.internal.model;

public class BannerBean {

    private String actionDetail = "";

    private String text = "";


    public String getActionDetail() {
        return actionDetail;
    }

    public String getText() {
        return text;
    }
}
