package com.youth.weibang.def;

public class NoticeFileDef {

    private String name = "";
    private String url = "";

    public NoticeFileDef() {
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
