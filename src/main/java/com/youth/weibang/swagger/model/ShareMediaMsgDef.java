package com.youth.weibang.swagger.model;

public class ShareMediaMsgDef {

    private String simpleContent = "";

    private String fromDesc = "";

    private String typeDesc = "";

    private String urlDetail = "";

    private String topPicUrl = "";

    private String title = "";


    public String getSimpleContent() {
        return simpleContent;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getUrlDetail() {
        return urlDetail;
    }

    public String getTopPicUrl() {
        return topPicUrl;
    }

    public String getTitle() {
        return title;
    }
}
