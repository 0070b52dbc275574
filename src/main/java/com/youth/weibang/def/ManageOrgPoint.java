package com.youth.weibang.def;

public class ManageOrgPoint {

    private int applyStatus = 0;
    private String simple_content = "";
    private String title = "";
    private String type_icon = "";
    private String type_icon_bg_color = "";
    private String urlDetailJson = "";

    public ManageOrgPoint() {
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getSimple_content() {
        return simple_content;
    }

    public String getTitle() {
        return title;
    }

    public String getType_icon() {
        return type_icon;
    }

    public String getType_icon_bg_color() {
        return type_icon_bg_color;
    }

    public String getUrlDetailJson() {
        return urlDetailJson;
    }
}
