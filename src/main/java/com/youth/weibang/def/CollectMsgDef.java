package com.youth.weibang.def;

public class CollectMsgDef {
    private String burl = "";
    private String cardMsgJson = "";
    private String dsAvatarUrl = "";
    private String dsName = "";
    private String fileName = "";
    private String msgId = "";
    private int msgType = 0;
    private String ourl = "";
    private String posMsgDef = "";
    private String recipientId = "";
    private String recipientName = "";
    private long sendTime = 0;
    private String senderUid = "";
    private String textColor = "";
    private String textContent = "";
    private int voiceSize = 0;


    public CollectMsgDef() {
    }

    public String getBurl() {
        return burl;
    }

    public String getCardMsgJson() {
        return cardMsgJson;
    }

    public String getDsAvatarUrl() {
        return dsAvatarUrl;
    }

    public String getDsName() {
        return dsName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getOurl() {
        return ourl;
    }

    public String getPosMsgDef() {
        return posMsgDef;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getVoiceSize() {
        return voiceSize;
    }
}
