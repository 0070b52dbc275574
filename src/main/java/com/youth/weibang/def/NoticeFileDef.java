package com.youth.weibang.def;

public class NoticeFileDef {

    private String name = "";
    private String url = "";
    /** A picture's bytes in base64, sent with a picture notice; the server answers with its url. */
    private String content = "";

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
