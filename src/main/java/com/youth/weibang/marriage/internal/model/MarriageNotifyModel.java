package com.youth.weibang.marriage.internal.model;

public class MarriageNotifyModel {

    private String describe = "";

    private String title = "";

    private String matchDef = "";

    private long notifyTime;

    private String msgId = "";

    private String userInfo = "";


    public String getDescribe() {
        return describe;
    }

    public String getTitle() {
        return title;
    }

    public String getMatchDef() {
        return matchDef;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
