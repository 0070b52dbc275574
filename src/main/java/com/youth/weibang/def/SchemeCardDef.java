package com.youth.weibang.def;

public class SchemeCardDef {

    private String imgbUrl = "";

    private boolean unrestrictedRowNumber;

    private String simpleContent = "";

    private String fromId = "";

    private int type;

    private String imgoUrl = "";

    private String actionJson = "";

    private String linkUrl = "";

    private String fromIcon = "";

    private String imgmUrl = "";

    private String fromText = "";

    private String extraImgs = "";

    private String title = "";

    private String schemeId = "";

    private String actionDef = "";

    private int showType;


    public enum ShowType {
        TEXT_ONLY, IMG_ONLY, TEXT_IMG, TEXT_LINK, IMG_LINK, TEXT_IMG_LINK, TEXT_DESC_IMG_LINK
    }

    public String getImgbUrl() {
        return imgbUrl;
    }

    public boolean isUnrestrictedRowNumber() {
        return unrestrictedRowNumber;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public String getFromId() {
        return fromId;
    }

    public int getType() {
        return type;
    }

    public String getImgoUrl() {
        return imgoUrl;
    }

    public void setImgoUrl(String imgoUrl) {
        this.imgoUrl = imgoUrl;
    }

    public String getActionJson() {
        return actionJson;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public String getImgmUrl() {
        return imgmUrl;
    }

    public String getFromText() {
        return fromText;
    }

    public String getExtraImgs() {
        return extraImgs;
    }

    public String getTitle() {
        return title;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getActionDef() {
        return actionDef;
    }

    public int getShowType() {
        return showType;
    }
}
