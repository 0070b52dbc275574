/*
 * Builds the data used to collect a chat message. newInsDef copies a ChatMessage's fields into a
 * new def, and the rest of the class only exposes them through getters. Fields that newInsDef does
 * not fill keep their starting values.
 */
package com.youth.weibang.def;

import android.text.TextUtils;

import com.youth.weibang.chat.model.ChatMessage;

public class CollectMsgDef {
    private String burl = "";
    private String cardMsgJson = "";
    private String dsAvatarUrl = "";
    /**
     * newInsDef does not fill dsName, recipientName or posMsgDef, so these keep their starting
     * values; posMsgDef starts as null while the strings start as "".
     */
    private String dsName = "";
    private String fileName = "";
    private String msgId = "";
    private int msgType = 0;
    private String ourl = "";
    private PosMsgDef posMsgDef;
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

    public PosMsgDef getPosMsgDef() {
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

    /** The message to collect, from a chat row; the recipient is its org, group or action. */
    public static CollectMsgDef newInsDef(ChatMessage message) {
        CollectMsgDef def = new CollectMsgDef();
        // A null message yields an empty def rather than null, so callers always get an object to
        // read.
        if (message == null) {
            return def;
        }
        def.msgId = message.getMsgId();
        def.msgType = message.getMsgType();
        def.senderUid = message.getUid();
        def.sendTime = message.getTime();
        def.textContent = message.getTextContent();
        def.textColor = message.getDescTextColor();
        def.fileName = message.getFileName();
        // ourl takes the message's original file url and burl its thumbnail url.
        def.ourl = message.getOriginalUrl();
        def.burl = message.getThumbnailUrl();
        def.voiceSize = message.getVoiceLength();
        def.cardMsgJson = message.getCardMsgJson();
        def.dsAvatarUrl = message.getAvatarThumbnailUrl();
        // The first non-empty id wins, checked in the order org, group, action; a message with
        // both a group id and an action id gets the group id. When all three are empty,
        // recipientId stays "".
        if (!TextUtils.isEmpty(message.getOrgId())) {
            def.recipientId = message.getOrgId();
        } else if (!TextUtils.isEmpty(message.getGroupId())) {
            def.recipientId = message.getGroupId();
        } else if (!TextUtils.isEmpty(message.getActionId())) {
            def.recipientId = message.getActionId();
        }
        return def;
    }
}
