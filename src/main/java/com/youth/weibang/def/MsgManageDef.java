package com.youth.weibang.def;

public class MsgManageDef {

    private String avatarUrl = "";
    private boolean checked = false;
    private String content = "";
    private int sectionType = 0;
    private long time = 0;
    private String title = "";
    private String uid = "";
    private String msgId = "";

    public MsgManageDef() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean getChecked() {
        return checked;
    }

    public String getContent() {
        return content;
    }

    public int getSectionType() {
        return sectionType;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
