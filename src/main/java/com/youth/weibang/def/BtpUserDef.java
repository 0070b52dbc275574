package com.youth.weibang.def;

public class BtpUserDef {
    private String btpMsgDef = "";
    private String btpOrgId = "";
    private String btpOrgName = "";
    private String btpUid = "";
    private String btpUserAvatar = "";
    private String btpUserName = "";
    private String disposeUserAvatar = "";
    private String disposeUserName = "";
    private String enterTitle = "";
    private int enterType = 0;
    private String orgId = "";


    public BtpUserDef() {
    }

    public String getBtpMsgDef() {
        return btpMsgDef;
    }

    public String getBtpOrgId() {
        return btpOrgId;
    }

    public String getBtpOrgName() {
        return btpOrgName;
    }

    public String getBtpUid() {
        return btpUid;
    }

    public String getBtpUserAvatar() {
        return btpUserAvatar;
    }

    public String getBtpUserName() {
        return btpUserName;
    }

    public String getDisposeUserAvatar() {
        return disposeUserAvatar;
    }

    public String getDisposeUserName() {
        return disposeUserName;
    }

    public String getEnterTitle() {
        return enterTitle;
    }

    public int getEnterType() {
        return enterType;
    }

    public String getOrgId() {
        return orgId;
    }
}
