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

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
