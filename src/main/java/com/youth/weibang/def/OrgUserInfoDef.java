package com.youth.weibang.def;

public class OrgUserInfoDef {

    private int topSeq;

    private boolean vibration;

    private String orgNamePinYin = "";

    private boolean bell;

    private int orgBlackMsg;

    private int orgUserVisible;

    private String orgName = "";

    private String orgId = "";


    public int getTopSeq() {
        return topSeq;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public String getOrgNamePinYin() {
        return orgNamePinYin;
    }

    public boolean isBell() {
        return bell;
    }

    public void setBell(boolean bell) {
        this.bell = bell;
    }

    public int getOrgBlackMsg() {
        return orgBlackMsg;
    }

    public void setOrgBlackMsg(int orgBlackMsg) {
        this.orgBlackMsg = orgBlackMsg;
    }

    public int getOrgUserVisible() {
        return orgUserVisible;
    }

    public void setOrgUserVisible(int orgUserVisible) {
        this.orgUserVisible = orgUserVisible;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgId() {
        return orgId;
    }
}
