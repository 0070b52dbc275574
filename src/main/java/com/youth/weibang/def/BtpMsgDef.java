/*
 * Captures the id, type, text and time of a chat message, then serializes them into the
 * btp_content JSON object under the keys msg_id, msg_type, content and ct.
 */
package com.youth.weibang.def;

import com.youth.weibang.chat.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** The message a ban-from-posting ("btp") is given for; sent as btp_content. */
public class BtpMsgDef {

    private String msgId = "";
    private int msgType = 0;
    private String content = "";
    private long createTime = 0;

    public BtpMsgDef() {
    }

    /**
     * A null message gives a def of empty strings and zeros, which parseDef still turns into an
     * object holding all four keys.
     */
    public static BtpMsgDef newInsDef(ChatMessage message) {
        BtpMsgDef def = new BtpMsgDef();
        if (message != null) {
            def.msgId = message.getMsgId();
            def.msgType = message.getMsgType();
            def.content = message.getTextContent();
            def.createTime = message.getTime();
        }
        return def;
    }

    /** The btp_content object of the request; empty for a null def. */
    public static JSONObject parseDef(BtpMsgDef def) {
        JSONObject object = new JSONObject();
        if (def == null) {
            return object;
        }
        try {
            object.put("msg_id", def.msgId);
            object.put("msg_type", def.msgType);
            object.put("content", def.content);
            // ct carries the time from ChatMessage.getTime. If a put throws, the keys added so far
            // are still returned.
            object.put("ct", def.createTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
