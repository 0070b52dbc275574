package com.youth.weibang.def;

public class SimpleUserInfoDef {

    private int sessionType;

    private String avatarUrl = "";

    private String groupId = "";

    private String displayUserName = "";

    private String uid = "";

    private String userClassify = "";

    private boolean orgUser;

    private String groupName = "";


    public enum UserClassify {
        NONE, CATEGORY, CATEGORY_USER, ORG, ORG_USER, GROUP, GROUP_USER
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDisplayUserName() {
        return displayUserName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserClassify() {
        return userClassify;
    }

    public boolean isOrgUser() {
        return orgUser;
    }

    public String getGroupName() {
        return groupName;
    }
}
