package com.youth.weibang.marriage.internal.model;

public class MarriageNotifyModel {

    private String msgId = "";

    private String describe = "";

    private long notifyTime;

    private String matchDef = "";

    private String title = "";

    private String userInfo = "";


    public String getMsgId() {
        return msgId;
    }

    public String getDescribe() {
        return describe;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public String getMatchDef() {
        return matchDef;
    }

    public String getTitle() {
        return title;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
