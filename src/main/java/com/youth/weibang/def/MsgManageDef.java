/*
 * Represents one message row in a message management list. parseObject fills it from a found
 * message, and setters later give it an avatar, a replacement title or a checked state.
 */
package com.youth.weibang.def;

import com.youth.weibang.utils.JsonUtils;

import org.json.JSONObject;

public class MsgManageDef {

    /**
     * avatarUrl is not in the parsed data; it stays "" until setAvatarUrl fills it.
     */
    private String avatarUrl = "";
    private boolean checked = false;
    private String content = "";
    /**
     * sectionType stays 0, because parseObject never sets it.
     */
    private int sectionType = 0;
    private long time = 0;
    private String title = "";
    private String uid = "";
    private String msgId = "";

    public MsgManageDef() {
    }

    /** A found message (msg_id, from_uid, text, ctime; the sender's nickname as title), in the message section. */
    public static MsgManageDef parseObject(JSONObject object) {
        MsgManageDef def = new MsgManageDef();
        def.msgId = JsonUtils.optString(object, "msg_id");
        def.uid = JsonUtils.optString(object, "from_uid");
        def.title = JsonUtils.optString(object, "nickname");
        def.content = JsonUtils.optString(object, "text");
        def.time = JsonUtils.optLong(object, "ctime");
        return def;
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

    /**
     * Lets callers replace the nickname that parseObject put in title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
