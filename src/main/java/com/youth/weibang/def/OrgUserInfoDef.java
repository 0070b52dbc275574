package com.youth.weibang.def;

public class OrgUserInfoDef {

    private String orgNamePinYin = "";

    private boolean bell;

    private String orgName = "";

    private int orgBlackMsg;

    private boolean vibration;

    private int topSeq;

    private String orgId = "";

    private int orgUserVisible;


    public String getOrgNamePinYin() {
        return orgNamePinYin;
    }

    public boolean isBell() {
        return bell;
    }

    public void setBell(boolean bell) {
        this.bell = bell;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getOrgBlackMsg() {
        return orgBlackMsg;
    }

    public void setOrgBlackMsg(int orgBlackMsg) {
        this.orgBlackMsg = orgBlackMsg;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public int getTopSeq() {
        return topSeq;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getOrgUserVisible() {
        return orgUserVisible;
    }

    public void setOrgUserVisible(int orgUserVisible) {
        this.orgUserVisible = orgUserVisible;
    }
}
