package com.youth.weibang.marriage.internal.model;

public class MarriageNotifyModel {

    private String msgId = "";

    private String title = "";

    private String matchDef = "";

    private String describe = "";

    private String userInfo = "";

    private long notifyTime;


    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getMatchDef() {
        return matchDef;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public long getNotifyTime() {
        return notifyTime;
    }
}
