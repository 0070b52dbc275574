package com.youth.weibang.marriage.internal.model;

public class MarriageNotifyModel {

    private String matchDef = "";

    private String userInfo = "";

    private long notifyTime;

    private String msgId = "";

    private String describe = "";

    private String title = "";


    public String getMatchDef() {
        return matchDef;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTitle() {
        return title;
    }
}
