package com.youth.weibang.def;

public class OrgExtendInfoDef {

    private int showForAll;

    private String title = "";

    private String extendId = "";

    private String content = "";


    public int getShowForAll() {
        return showForAll;
    }

    public void setShowForAll(int showForAll) {
        this.showForAll = showForAll;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtendId() {
        return extendId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
