package com.youth.weibang.def;

public class SimpleUserInfoDef {

    private String avatarUrl = "";

    private String groupId = "";

    private String groupName = "";

    private boolean orgUser;

    private int sessionType;

    private String userClassify = "";

    private String displayUserName = "";

    private String uid = "";


    public enum UserClassify {
        NONE, CATEGORY, CATEGORY_USER, ORG, ORG_USER, GROUP, GROUP_USER
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isOrgUser() {
        return orgUser;
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getUserClassify() {
        return userClassify;
    }

    public String getDisplayUserName() {
        return displayUserName;
    }

    public String getUid() {
        return uid;
    }
}
