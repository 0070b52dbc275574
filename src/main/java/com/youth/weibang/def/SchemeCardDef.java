package com.youth.weibang.def;

public class SchemeCardDef {

    private int showType;

    private String simpleContent = "";

    private boolean unrestrictedRowNumber;

    private String extraImgs = "";

    private String schemeId = "";

    private String linkUrl = "";

    private String title = "";

    private String imgoUrl = "";

    private String imgbUrl = "";

    private String imgmUrl = "";

    private String actionJson = "";

    private String fromIcon = "";

    private String actionDef = "";

    private int type;

    private String fromId = "";

    private String fromText = "";


    public enum ShowType {
        TEXT_ONLY, IMG_ONLY, TEXT_IMG, TEXT_LINK, IMG_LINK, TEXT_IMG_LINK, TEXT_DESC_IMG_LINK
    }

    public int getShowType() {
        return showType;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public boolean isUnrestrictedRowNumber() {
        return unrestrictedRowNumber;
    }

    public String getExtraImgs() {
        return extraImgs;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgoUrl() {
        return imgoUrl;
    }

    public void setImgoUrl(String imgoUrl) {
        this.imgoUrl = imgoUrl;
    }

    public String getImgbUrl() {
        return imgbUrl;
    }

    public String getImgmUrl() {
        return imgmUrl;
    }

    public String getActionJson() {
        return actionJson;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public String getActionDef() {
        return actionDef;
    }

    public int getType() {
        return type;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromText() {
        return fromText;
    }
}
