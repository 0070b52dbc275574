package com.youth.weibang.def;

public class SimpleUserInfoDef {

    private String groupName = "";

    private String uid = "";

    private String userClassify = "";

    private boolean orgUser;

    private String groupId = "";

    private int sessionType;

    private String displayUserName = "";

    private String avatarUrl = "";


    public enum UserClassify {
        NONE, CATEGORY, CATEGORY_USER, ORG, ORG_USER, GROUP, GROUP_USER
    }

    public String getGroupName() {
        return groupName;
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

    public String getGroupId() {
        return groupId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getDisplayUserName() {
        return displayUserName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
