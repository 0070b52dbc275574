package com.youth.weibang.def;

public class NoticeParamDef {

    private int anonymousStatus = 0;
    private boolean containThisOrg = false;
    private String createUid = "";
    private String explain = "";
    private boolean needVerify = false;
    private String noticeFiles = "";
    private int noticeLevel = 0;
    private String orderId = "";
    private String orgId = "";
    private long overdueTime = 0;
    private String scoreDef = "";
    private String shareId = "";
    private String subids = "";
    private String title = "";
    private String titleColor = "";
    private String toOrgUserLevels = "";
    private String voteDef = "";
    private String whetherTheRing = "";
    private String highDefinitionUrl = "";

    public NoticeParamDef() {
    }

    public int getAnonymousStatus() {
        return anonymousStatus;
    }

    public boolean isContainThisOrg() {
        return containThisOrg;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getExplain() {
        return explain;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public String getNoticeFiles() {
        return noticeFiles;
    }

    public int getNoticeLevel() {
        return noticeLevel;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrgId() {
        return orgId;
    }

    public long getOverdueTime() {
        return overdueTime;
    }

    public String getScoreDef() {
        return scoreDef;
    }

    public String getShareId() {
        return shareId;
    }

    public String getSubids() {
        return subids;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getToOrgUserLevels() {
        return toOrgUserLevels;
    }

    public String getVoteDef() {
        return voteDef;
    }

    public String getWhetherTheRing() {
        return whetherTheRing;
    }

    public String getHighDefinitionUrl() {
        return highDefinitionUrl;
    }
}
