package com.youth.weibang.def;

public class SchemeCardDef {

    private String linkUrl = "";

    private String imgbUrl = "";

    private String extraImgs = "";

    private String simpleContent = "";

    private String actionJson = "";

    private String imgmUrl = "";

    private String fromIcon = "";

    private String title = "";

    private int type;

    private String fromText = "";

    private boolean unrestrictedRowNumber;

    private String imgoUrl = "";

    private String actionDef = "";

    private String schemeId = "";

    private int showType;

    private String fromId = "";


    public enum ShowType {
        TEXT_ONLY, IMG_ONLY, TEXT_IMG, TEXT_LINK, IMG_LINK, TEXT_IMG_LINK, TEXT_DESC_IMG_LINK
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgbUrl() {
        return imgbUrl;
    }

    public String getExtraImgs() {
        return extraImgs;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public String getActionJson() {
        return actionJson;
    }

    public String getImgmUrl() {
        return imgmUrl;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getFromText() {
        return fromText;
    }

    public boolean isUnrestrictedRowNumber() {
        return unrestrictedRowNumber;
    }

    public String getImgoUrl() {
        return imgoUrl;
    }

    public void setImgoUrl(String imgoUrl) {
        this.imgoUrl = imgoUrl;
    }

    public String getActionDef() {
        return actionDef;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public int getShowType() {
        return showType;
    }

    public String getFromId() {
        return fromId;
    }
}
