package com.youth.weibang.swagger.model;

public class ShareMediaMsgDef {

    private String simpleContent = "";

    private String typeDesc = "";

    private String fromDesc = "";

    private String topPicUrl = "";

    private String urlDetail = "";

    private String title = "";


    public String getSimpleContent() {
        return simpleContent;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public String getTopPicUrl() {
        return topPicUrl;
    }

    public String getUrlDetail() {
        return urlDetail;
    }

    public String getTitle() {
        return title;
    }
}
