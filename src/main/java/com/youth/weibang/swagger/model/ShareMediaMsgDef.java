package com.youth.weibang.swagger.model;

public class ShareMediaMsgDef {

    private String topPicUrl = "";

    private String fromDesc = "";

    private String urlDetail = "";

    private String simpleContent = "";

    private String title = "";

    private String typeDesc = "";


    public String getTopPicUrl() {
        return topPicUrl;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public String getUrlDetail() {
        return urlDetail;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
