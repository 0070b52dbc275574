package com.youth.weibang.def;

public class SchemeCardDef {

    private boolean unrestrictedRowNumber;

    private String fromIcon = "";

    private String imgoUrl = "";

    private int type;

    private String linkUrl = "";

    private int showType;

    private String schemeId = "";

    private String title = "";

    private String actionJson = "";

    private String fromText = "";

    private String imgmUrl = "";

    private String simpleContent = "";

    private String extraImgs = "";

    private String fromId = "";

    private String imgbUrl = "";

    private String actionDef = "";


    public enum ShowType {
        TEXT_ONLY, IMG_ONLY, TEXT_IMG, TEXT_LINK, IMG_LINK, TEXT_IMG_LINK, TEXT_DESC_IMG_LINK
    }

    public boolean isUnrestrictedRowNumber() {
        return unrestrictedRowNumber;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public String getImgoUrl() {
        return imgoUrl;
    }

    public void setImgoUrl(String imgoUrl) {
        this.imgoUrl = imgoUrl;
    }

    public int getType() {
        return type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getShowType() {
        return showType;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getTitle() {
        return title;
    }

    public String getActionJson() {
        return actionJson;
    }

    public String getFromText() {
        return fromText;
    }

    public String getImgmUrl() {
        return imgmUrl;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public String getExtraImgs() {
        return extraImgs;
    }

    public String getFromId() {
        return fromId;
    }

    public String getImgbUrl() {
        return imgbUrl;
    }

    public String getActionDef() {
        return actionDef;
    }
}
