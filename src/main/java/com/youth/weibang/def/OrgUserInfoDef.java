package com.youth.weibang.def;

public class OrgUserInfoDef {

    private int orgBlackMsg;

    private String orgId = "";

    private String orgName = "";

    private String orgNamePinYin = "";

    private int topSeq;

    private boolean vibration;

    private int orgUserVisible;

    private boolean bell;


    public int getOrgBlackMsg() {
        return orgBlackMsg;
    }

    public void setOrgBlackMsg(int orgBlackMsg) {
        this.orgBlackMsg = orgBlackMsg;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgNamePinYin() {
        return orgNamePinYin;
    }

    public int getTopSeq() {
        return topSeq;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public int getOrgUserVisible() {
        return orgUserVisible;
    }

    public void setOrgUserVisible(int orgUserVisible) {
        this.orgUserVisible = orgUserVisible;
    }

    public boolean isBell() {
        return bell;
    }

    public void setBell(boolean bell) {
        this.bell = bell;
    }
}
