/*
 * Holds one row of the organisation statistics list: its displayType ordinal selects the row
 * layout in the adapter, and the remaining fields supply text, avatar and member state. newBaseDef
 * fills the identifying and text fields for a given type and leaves the rest at their defaults.
 * newDefault gives an all-default row of type NONE, which the adapter uses in place of missing
 * entries.
 */
package com.youth.weibang.deyu.vo;

import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;

/**
 * 组织统计, 显示类型
 *
 */
public class OrgStatisticsDisplayDef {

    public enum DisplayType {
        NONE,
        STATISTICS_INFO,            //基本统计信息
        CUR_USER_COUNT,             //当前用户总数
        USER_INFO,                  //用户信息
        ORG_UPPER_LIST,             //向上组织
        ORG_LOWER_LIST,             //向下组织
        USER_MORE                   //更多用户
        ;

        public static DisplayType getType(int index) {
            // Linear search over ordinals; any index from 0 to 6 maps to its constant, and
            // anything else, such as -1 or 7, maps to NONE.
            for (DisplayType type : values()) {
                if (type.ordinal() == index) return type;
            }

            return NONE;
        }
    }

    private String uid = "";
    private String orgId = "";

    /**
     * Kept as an int ordinal so it can serve directly as a RecyclerView view type.
     */
    private int displayType = DisplayType.NONE.ordinal();
    private String title = "";
    private String desc = "";
    private String portrait = "";
    private int totalCount = 0;                             //用户总数
    private int onLineCount = 0;                            //在线用户总数
    private int topSeq = 0;
    /**
     * The defaults below are ordinals of enums in OrgUserListDefRelational and OrgListDef; the
     * adapter reads orgUserLevel as 100, 200, 300 or 400 and treats orgNoDisturb as on only when
     * it is 1, so setters must supply values in those forms.
     */
    private int orgUserLevel = OrgUserListDefRelational.OrgUserLevels.NONE.ordinal();
    private int orgNoDisturb = OrgUserListDefRelational.OrgNoDisturb.CLOSE.ordinal();
    private int orgUserVisible = OrgUserListDefRelational.OrgUserVisible.CLOSE.ordinal();
    private int orgBlackMsg = OrgUserListDefRelational.OrgBlackMsg.CLOSE.ordinal();
    private int chatMode = OrgListDef.OrgChatMode.NONE.ordinal();

    /**
     * isAgree false shows the wait-for-approval label; hidePhone and orgAdminOfMe must both be
     * true for the hidden-phone mark.
     */
    private boolean isAgree = false;
    private boolean hidePhone = false;
    private boolean orgAdminOfMe = false;
    /**
     * For a logged-out viewer the adapter treats status 1 with orgUserVisible 0 as the online
     * avatar case, and any status above 0 with orgUserVisible 0 as the online name colour.
     */
    private int status = 0;

    /**
     * @param orgId orgId
     * @param uid 成员uid
     * @param title 标题
     * @param desc 描述
     * @param portrait portrait
     * @param displayType {@link DisplayType}
     * @return OrgStatisticsDisplayDef
     */
    public static OrgStatisticsDisplayDef newBaseDef(final String orgId, final String uid, final String title, final String desc, final String portrait, DisplayType displayType){

        // Fields other than the six set here keep their defaults, e.g. status 0 and isAgree false.
        OrgStatisticsDisplayDef def = new OrgStatisticsDisplayDef();

        def.setOrgId(orgId);
        def.setUid(uid);
        def.setTitle(title);
        def.setDesc(desc);
        def.setPortrait(portrait);
        def.setDisplayType(displayType.ordinal());

        return def;
    }

    /**
     * @return OrgStatisticsDisplayDef
     */
    public static OrgStatisticsDisplayDef newDefault() {

        // Every field keeps its default, so displayType is 0, NONE, and the strings are empty
        // rather than null.
        return new OrgStatisticsDisplayDef();

    }

    public int getChatMode() {
        return chatMode;
    }

    public String getDesc() {
        return desc;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getOnLineCount() {
        return onLineCount;
    }

    public int getOrgBlackMsg() {
        return orgBlackMsg;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getOrgNoDisturb() {
        return orgNoDisturb;
    }

    public int getOrgUserLevel() {
        return orgUserLevel;
    }

    public int getOrgUserVisible() {
        return orgUserVisible;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTopSeq() {
        return topSeq;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public boolean isHidePhone() {
        return hidePhone;
    }

    public boolean isOrgAdminOfMe() {
        return orgAdminOfMe;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setChatMode(int chatMode) {
        this.chatMode = chatMode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Takes a raw int with no range check; DisplayType.getType later maps out-of-range values to
     * NONE.
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setHidePhone(boolean hidePhone) {
        this.hidePhone = hidePhone;
    }

    public void setOnLineCount(int onLineCount) {
        this.onLineCount = onLineCount;
    }

    public void setOrgAdminOfMe(boolean orgAdminOfMe) {
        this.orgAdminOfMe = orgAdminOfMe;
    }

    public void setOrgBlackMsg(int orgBlackMsg) {
        this.orgBlackMsg = orgBlackMsg;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgNoDisturb(int orgNoDisturb) {
        this.orgNoDisturb = orgNoDisturb;
    }

    public void setOrgUserLevel(int orgUserLevel) {
        this.orgUserLevel = orgUserLevel;
    }

    public void setOrgUserVisible(int orgUserVisible) {
        this.orgUserVisible = orgUserVisible;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopSeq(int topSeq) {
        this.topSeq = topSeq;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
