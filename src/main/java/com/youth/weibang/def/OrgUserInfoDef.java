package com.youth.weibang.def;

public class OrgUserInfoDef {

    private String orgName = "";

    private int orgBlackMsg;

    private String orgNamePinYin = "";

    private int topSeq;

    private int orgUserVisible;

    private boolean vibration;

    private String orgId = "";

    private boolean bell;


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

    public String getOrgNamePinYin() {
        return orgNamePinYin;
    }

    public int getTopSeq() {
        return topSeq;
    }

    public int getOrgUserVisible() {
        return orgUserVisible;
    }

    public void setOrgUserVisible(int orgUserVisible) {
        this.orgUserVisible = orgUserVisible;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public String getOrgId() {
        return orgId;
    }

    public boolean isBell() {
        return bell;
    }

    public void setBell(boolean bell) {
        this.bell = bell;
    }
}
