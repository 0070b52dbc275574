package com.youth.weibang.def;

public class SimpleUserInfoDef {

    private String avatarUrl = "";

    private String groupId = "";

    private String displayUserName = "";

    private boolean orgUser;

    private String groupName = "";

    private String uid = "";

    private String userClassify = "";

    private int sessionType;


    public enum UserClassify {
        NONE, CATEGORY, CATEGORY_USER, ORG, ORG_USER, GROUP, GROUP_USER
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

    public boolean isOrgUser() {
        return orgUser;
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

    public int getSessionType() {
        return sessionType;
    }
}
