package com.youth.weibang.swagger.model;

public class ShareMediaMsgDef {

    private String typeDesc = "";

    private String topPicUrl = "";

    private String title = "";

    private String fromDesc = "";

    private String simpleContent = "";

    private String urlDetail = "";


    public String getTypeDesc() {
        return typeDesc;
    }

    public String getTopPicUrl() {
        return topPicUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public String getUrlDetail() {
        return urlDetail;
    }
}
