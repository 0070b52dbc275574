/*
 * Read-only holder for a shared media message: id, title, short content, source and type
 * descriptions, top picture URL and URL details. Every string field starts as an empty string, so
 * its getter returns "" rather than null. urlDetail starts null.
 */
package com.youth.weibang.swagger.model;

import com.example.weibang.swaggerclient.model.UrlDetail;

public class ShareMediaMsgDef {

    private String id = "";

    private String simpleContent = "";

    private String fromDesc = "";

    private String typeDesc = "";

    private UrlDetail urlDetail;

    private String topPicUrl = "";

    private String title = "";


    public String getId() {
        return id;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public String getFromDesc() {
        return fromDesc;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public UrlDetail getUrlDetail() {
        return urlDetail;
    }

    public String getTopPicUrl() {
        return topPicUrl;
    }

    public String getTitle() {
        return title;
    }
}
