package com.youth.weibang.def;

public class SimpleUserInfoDef {

    private int sessionType;

    private String avatarUrl = "";

    private String groupId = "";

    private String displayUserName = "";

    private String uid = "";

    private int userClassify;

    private boolean orgUser;

    private String groupName = "";


    /** Ordinals as the contact list's section headers read them: 0 friends, 1 orgs, 2 groups, 3 friends, 4 org members, 5 group members. */
    public enum UserClassify {
        CATEGORY, ORG, GROUP, CATEGORY_USER, ORG_USER, GROUP_USER
    }

    /** A contact to pick: a person, org, group or activity by its id, classify and session type (ordinals). */
    public static SimpleUserInfoDef newDef(String uid, String displayUserName, String avatarUrl, int userClassify, int sessionType) {
        SimpleUserInfoDef def = new SimpleUserInfoDef();
        def.uid = uid;
        def.displayUserName = displayUserName;
        def.avatarUrl = avatarUrl;
        def.userClassify = userClassify;
        def.sessionType = sessionType;
        return def;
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

    public int getUserClassify() {
        return userClassify;
    }

    public boolean isOrgUser() {
        return orgUser;
    }

    public String getGroupName() {
        return groupName;
    }
}
