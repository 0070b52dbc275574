package com.youth.weibang.def;

public class NoticeMarqueeDef {

    private String targetUrl = "";
    private String title = "";

    public NoticeMarqueeDef() {
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }
}
