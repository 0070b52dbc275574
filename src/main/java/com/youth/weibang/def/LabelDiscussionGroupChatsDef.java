/*
 * Stores the chat messages of a label discussion group in label_discussion_group_chat_list.
 * Messages are built from JSON or, for one the user sends, locally. A message has two keys:
 * msgGuid, supplied when newPosInstance creates the local row, and msgId, which that row leaves
 * empty and parseObject reads from JSON. save(def) matches rows by msgId, save(def, msgGuid)
 * matches by either key, and update(msgGuid, ...) records the type and send result of a row found
 * by its guid. Other helpers build UPDATE text from ContentValues and run raw updates, reads and
 * deletes.
 */
package com.youth.weibang.def;

import org.json.JSONArray;

import android.content.ContentValues;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.data.ListenerServerNotify;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "label_discussion_group_chat_list")
public class LabelDiscussionGroupChatsDef {

    private int id = 0;
    private String discussionGroupId = "";
    private String msgGuid = "";
    private String msgId = "";
    /**
     * parseObject takes this from msgReaded; newPosInstance sets it true for the user's own
     * message.
     */
    private boolean msgReaded = false;
    private long msgTime = 0;
    private int msgType = 0;
    private String nickname = "";
    private String sessionDesc = "";
    private String textContent = "";
    private String uid = "";
    private int audioLength = 0;
    private String descColor = "";
    private String descText = "";
    private String localAudioPath = "";
    private String localAudioUrl = "";
    private String localPicPath = "";
    /**
     * Written by update(msgGuid, ...) and by setMsgSendSucceed; parseObject does not set it.
     */
    private boolean msgSendSucceed = false;
    private String videoUrl = "";
    private String originalImgUrl = "";
    private String thumbnailImgUrl = "";

    public LabelDiscussionGroupChatsDef() {
    }

    public String getDiscussionGroupId() {
        return discussionGroupId;
    }

    public void setDiscussionGroupId(String discussionGroupId) {
        this.discussionGroupId = discussionGroupId;
    }

    public String getMsgGuid() {
        return msgGuid;
    }

    public void setMsgGuid(String msgGuid) {
        this.msgGuid = msgGuid;
    }

    public String getMsgId() {
        return msgId;
    }

    public boolean getMsgReaded() {
        return msgReaded;
    }

    public void setMsgReaded(boolean msgReaded) {
        this.msgReaded = msgReaded;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    public void setSessionDesc(String sessionDesc) {
        this.sessionDesc = sessionDesc;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static List<LabelDiscussionGroupChatsDef> findAllBySql(String sql) {
        List<LabelDiscussionGroupChatsDef> list = null;
        try {
            // sql runs as given; a failed query is printed and the caller gets an empty list.
            list = DbUtils.findRecordsBySqlDefault(LabelDiscussionGroupChatsDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static List<LabelDiscussionGroupChatsDef> findAllByWhere(String where) {
        List<LabelDiscussionGroupChatsDef> list = DbUtils.findRecordsWhereDefault(LabelDiscussionGroupChatsDef.class, where);
        return list == null ? new ArrayList<>() : list;
    }

    public static LabelDiscussionGroupChatsDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        LabelDiscussionGroupChatsDef def = new LabelDiscussionGroupChatsDef();
        // The keys here are camelCase and match the field names. The audio, description, local
        // path, video, image and send-result fields are not read, so they keep their defaults.
        def.discussionGroupId = object.optString("discussionGroupId", "");
        def.msgGuid = object.optString("msgGuid", "");
        def.msgId = object.optString("msgId", "");
        def.msgReaded = object.optBoolean("msgReaded");
        def.msgTime = object.optLong("msgTime");
        def.msgType = object.optInt("msgType");
        def.nickname = object.optString("nickname", "");
        def.sessionDesc = object.optString("sessionDesc", "");
        def.textContent = object.optString("textContent", "");
        def.uid = object.optString("uid", "");
        return def;
    }

    public static void save(LabelDiscussionGroupChatsDef def) {
        if (def == null) {
            return;
        }
        // The row is selected by def.msgId, through the clause DefSql.eq builds. newPosInstance
        // leaves msgId empty, and save(def, msgGuid) is the overload that also matches by guid.
        saveSafelyByWhere(def, DefSql.eq("msgId", def.msgId));
    }

    /** Replaces the local row sent under msgGuid (and any row of the same msgId) by def. */
    public static void save(LabelDiscussionGroupChatsDef def, String msgGuid) {
        if (def == null) {
            return;
        }
        try {
            // The guid is a separate argument, not def.msgGuid. The OR lets one call reach the row
            // whether it is still known by its guid or already by its msgId.
            DbUtils.updateRecordWhereArgs(def, "msgGuid = ? OR msgId = ?", msgGuid, def.msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSafelyByWhere(LabelDiscussionGroupChatsDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, LabelDiscussionGroupChatsDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.localAudioPath = localAudioPath;
    }

    public void setLocalAudioUrl(String localAudioUrl) {
        this.localAudioUrl = localAudioUrl;
    }

    public void setLocalPicPath(String localPicPath) {
        this.localPicPath = localPicPath;
    }

    public void setMsgSendSucceed(boolean msgSendSucceed) {
        this.msgSendSucceed = msgSendSucceed;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public String getThumbnailImgUrl() {
        return thumbnailImgUrl;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(LabelDiscussionGroupChatsDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The UPDATE for the values: "w_" columns select the rows, the others are set. */
    public static String getUpdateSQL(ContentValues values) {
        return DefSql.update("label_discussion_group_chat_list", values);
    }

    /** Sets the message type and the send state (1 sent, 0 failed) of the row sent under msgGuid. */
    public static void update(String msgGuid, int msgType, int sendSucceed) {
        // Only these two columns change, and the row is found by msgGuid alone, so msgId need not
        // be known yet.
        ContentValues values = new ContentValues();
        values.put("msgType", msgType);
        values.put("msgSendSucceed", sendSucceed);
        DbUtils.updateValuesWhereArgs(LabelDiscussionGroupChatsDef.class, values, "msgGuid = ?", msgGuid);
    }

    public static void update(String sql) {
        try {
            // The SQL text runs as given, for example one built by getUpdateSQL; an exception is
            // printed and ignored.
            DbUtils.updateBySql(sql, LabelDiscussionGroupChatsDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Never null; entries that are not objects are skipped. */
    public static List<LabelDiscussionGroupChatsDef> parseArray(JSONArray array) {
        List<LabelDiscussionGroupChatsDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            LabelDiscussionGroupChatsDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    /** The local row of a position message the user sends to the group, before the server has answered. */
    public static LabelDiscussionGroupChatsDef newPosInstance(String uid, String discussionGroupId, String msgGuid, long msgTime) {
        LabelDiscussionGroupChatsDef def = new LabelDiscussionGroupChatsDef();
        def.uid = uid;
        def.discussionGroupId = discussionGroupId;
        def.msgGuid = msgGuid;
        def.msgTime = msgTime;
        // The type is the value of the MSG_SEND_TAG_GROUP_POS constant. msgId, nickname and
        // textContent keep their empty defaults.
        def.msgType = ListenerServerNotify.MessageType.MSG_SEND_TAG_GROUP_POS.getValue();
        // A fixed description text stored as the session description of a position message.
        def.sessionDesc = "[位置]";
        // The message is the user's own, so it is stored as already read.
        def.msgReaded = true;
        return def;
    }
}
