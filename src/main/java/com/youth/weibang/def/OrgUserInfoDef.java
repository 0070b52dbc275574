/*
 * Combines an org's stored name data with one user's membership flags in a plain value object.
 * newDef takes the name, pinyin and top seq from OrgListDef, and the org id, message, visibility,
 * vibration and bell settings from the relation row. Either source may be null on its own, and the
 * fields from that source then keep their defaults. The object is only built in memory and is not
 * stored.
 */
package com.youth.weibang.def;

public class OrgUserInfoDef {

    private String orgName = "";

    /**
     * Copied as the relation's int, where OrgBlackMsg.OPEN is 1.
     */
    private int orgBlackMsg;

    private String orgNamePinYin = "";

    private int topSeq;

    private int orgUserVisible;

    private boolean vibration;

    /**
     * Comes from the relation, not the org, so it stays empty when only the org is given.
     */
    private String orgId = "";

    private boolean bell;


    /**
     * The user's membership of an org: the org's name, pinyin and pin place (all empty or 0 when
     * the org is not stored) with the relation's flags.
     */
    public static OrgUserInfoDef newDef(OrgListDef org, OrgUserListDefRelational relation) {
        OrgUserInfoDef def = new OrgUserInfoDef();
        if (org != null) {
            // Values are copied straight from the getters, so a null that OrgListDef returns
            // replaces the empty default.
            def.orgName = org.getOrgName();
            def.orgNamePinYin = org.getPinYin();
            def.topSeq = org.getTopSeq();
        }
        if (relation != null) {
            // Each relation value is copied as it stands, with no conversion between the int and
            // boolean flags.
            def.orgId = relation.getOrgId();
            def.orgBlackMsg = relation.getOrgBlackMsg();
            def.orgUserVisible = relation.getOrgUserVisible();
            def.vibration = relation.isVibration();
            def.bell = relation.isBell();
        }
        return def;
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
