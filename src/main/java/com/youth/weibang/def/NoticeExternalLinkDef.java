package com.youth.weibang.def;

public class NoticeExternalLinkDef {

    private String outUrl = "";
    private String picFileName = "";
    private String picId = "";
    private String picUrl = "";
    private String targetUrl = "";

    public NoticeExternalLinkDef() {
    }

    public String getOutUrl() {
        return outUrl;
    }

    public String getPicFileName() {
        return picFileName;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
