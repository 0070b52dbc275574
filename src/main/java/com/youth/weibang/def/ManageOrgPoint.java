/*
 * Carries the display data of one organisation management point: title, short content, type icon
 * and its background colour, apply status and a detail JSON string, plus id, type, type
 * description and ct values filled through setters.
 */
package com.youth.weibang.def;

public class ManageOrgPoint {

    /**
     * All string fields start as "", so getters return non-null unless a setter was given null.
     */
    private String applyStatus = "";
    private String simple_content = "";
    private String title = "";
    private String type_icon = "";
    private String type_icon_bg_color = "";
    /**
     * Kept as raw JSON text; parsing it is left to whoever reads it.
     */
    private String urlDetailJson = "";
    private long ct = 0;
    private String id = "";
    private String type = "";
    private String type_desc = "";

    public ManageOrgPoint() {
    }

    public String getApplyStatus() {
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

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSimple_content(String simple_content) {
        this.simple_content = simple_content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public void setType_icon(String type_icon) {
        this.type_icon = type_icon;
    }

    public void setType_icon_bg_color(String type_icon_bg_color) {
        this.type_icon_bg_color = type_icon_bg_color;
    }

    public void setUrlDetailJson(String urlDetailJson) {
        this.urlDetailJson = urlDetailJson;
    }
}
