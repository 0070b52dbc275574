/*
 * Stores the chat messages of an action in the action_chat_history_list table. JSON from the
 * server goes through parseArray and parseObject, while locally composed messages come from the
 * newTextDef, newPicDef and similar factories, which share newDef. Rows are written whole through
 * saveSafelyByWhere, matched by message id, GUID or action id. They are changed column by column
 * through update(sql), read through findAllByWhere and removed through deleteByWhere. All three
 * database paths catch and print their exceptions instead of throwing.
 */
package com.youth.weibang.def;

import org.json.JSONArray;

import android.content.ContentValues;

import java.util.ArrayList;

import java.util.List;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.data.ListenerServerNotify;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "action_chat_history_list")
public class ActionChatHistoryListDef {

    /**
     * Message-type values are resolved once when the class loads. The factories stamp them into
     * msgType, and the update and lookup methods match on msgType alongside the id.
     */
    private static final int TYPE_TEXT = ListenerServerNotify.MessageType.MSG_ACTION_TEXT.getValue();
    private static final int TYPE_IMG = ListenerServerNotify.MessageType.MSG_ACTIVITY_IMG.getValue();
    private static final int TYPE_POS = ListenerServerNotify.MessageType.MSG_ACTIVITY_POS.getValue();
    private static final int TYPE_VIDEO = ListenerServerNotify.MessageType.MSG_ACTION_VIDEO.getValue();
    private static final int TYPE_PIC = ListenerServerNotify.MessageType.MSG_ACTION_PIC.getValue();
    private static final int TYPE_VOICE = ListenerServerNotify.MessageType.MSG_ACTION_VOICE.getValue();

    private int id = 0;
    private String PMLocalPath = "";
    private String VMLocalPath = "";
    private String actionId = "";
    private String msgGuid = "";
    private String msgId = "";
    private boolean msgReaded = false;
    private boolean msgSendSucceed = false;
    private long msgTime = 0;
    private int msgType = 0;
    private String sessionDesc = "";
    private String shareMsg = "";
    private String uid = "";
    private boolean revoke = false;
    private String revokeText = "";
    private String textContent = "";
    private String pMOriginalUrl = "";
    private String pMThumbnailUrl = "";
    private String videoUrl = "";
    private String videoThumbnailUrl = "";
    private String videoDesc = "";
    private String vMLocalUrl = "";
    private boolean vmReaded = false;
    private String vMMd5 = "";
    private int vMLength = 0;
    private String vMUrl = "";
    private String vMName = "";

    public ActionChatHistoryListDef() {
    }

    public String getPMLocalPath() {
        return PMLocalPath;
    }

    public void setPMLocalPath(String PMLocalPath) {
        this.PMLocalPath = PMLocalPath;
    }

    public String getVMLocalPath() {
        return VMLocalPath;
    }

    public void setVMLocalPath(String VMLocalPath) {
        this.VMLocalPath = VMLocalPath;
    }

    public String getActionId() {
        return actionId;
    }

    public String getMsgGuid() {
        return msgGuid;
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

    public boolean getMsgSendSucceed() {
        return msgSendSucceed;
    }

    public void setMsgSendSucceed(boolean msgSendSucceed) {
        this.msgSendSucceed = msgSendSucceed;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public String getUid() {
        return uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static ActionChatHistoryListDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        // Only the basic fields are read. Revoke state, text, picture, video and voice fields keep
        // their defaults, and missing booleans or numbers become false or 0.
        ActionChatHistoryListDef def = new ActionChatHistoryListDef();
        def.PMLocalPath = object.optString("PMLocalPath", "");
        def.VMLocalPath = object.optString("VMLocalPath", "");
        def.actionId = object.optString("actionId", "");
        def.msgGuid = object.optString("msgGuid", "");
        def.msgId = object.optString("msgId", "");
        def.msgReaded = object.optBoolean("msgReaded");
        def.msgSendSucceed = object.optBoolean("msgSendSucceed");
        def.msgTime = object.optLong("msgTime");
        def.msgType = object.optInt("msgType");
        def.sessionDesc = object.optString("sessionDesc", "");
        def.shareMsg = object.optString("shareMsg", "");
        def.uid = object.optString("uid", "");
        return def;
    }

    /** Replaces the row of the same message id, or for an unsent placeholder the same GUID. */
    public static void save(ActionChatHistoryListDef def) {
        if (def == null) {
            return;
        }
        // Example: with msgId "" and msgGuid "g1" the row is matched on msgGuid = g1; once msgId
        // is "m9", the row with msgId m9 is replaced instead.
        saveSafelyByWhere(def, def.msgId.isEmpty() ? DefSql.eq("msgGuid", def.msgGuid) : DefSql.eq("msgId", def.msgId));
    }

    public static void saveDef(ActionChatHistoryListDef def) {
        if (def == null) {
            return;
        }
        // Unlike save, this always matches on msgId, even when it is empty.
        saveSafelyByWhere(def, DefSql.eq("msgId", def.msgId));
    }

    public static void saveSafelyByWhere(ActionChatHistoryListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, ActionChatHistoryListDef.class);
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets no signal that the write
            // failed.
            e.printStackTrace();
        }
    }


    public boolean isRevoke() {
        return revoke;
    }

    public String getRevokeText() {
        return revokeText;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(ActionChatHistoryListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<ActionChatHistoryListDef> findAllByWhere(String where) {
        List<ActionChatHistoryListDef> list = DbUtils.findRecordsWhereDefault(ActionChatHistoryListDef.class, where);
        // Callers may test isEmpty directly because a null result becomes an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    /** The UPDATE for the values: "w_" columns select the rows, the others are set. */
    public static String getUpdateSQL(ContentValues values) {
        // The table name is written out here and must stay equal to the @Table name above.
        return DefSql.update("action_chat_history_list", values);
    }

    public static String getWhereSQL(ContentValues values) {
        return DefSql.where(values);
    }

    /** Never null; entries that are not objects are skipped. */
    public static List<ActionChatHistoryListDef> parseArray(JSONArray array) {
        List<ActionChatHistoryListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // optJSONObject yields null for a non-object entry, and parseObject turns that into null,
        // which the check below drops.
        for (int i = 0; i < array.length(); i++) {
            ActionChatHistoryListDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    public static void update(String sql) {
        try {
            // The statement is run exactly as given, so build it with getUpdateSQL when starting
            // from ContentValues.
            DbUtils.updateBySql(sql, ActionChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locally made messages start as read and sent; callers that need another state set it
     * afterwards, for example with setMsgSendSucceed.
     */
    private static ActionChatHistoryListDef newDef(String uid, String actionId, String msgGuid, int msgType, long msgTime) {
        ActionChatHistoryListDef def = new ActionChatHistoryListDef();
        def.uid = uid;
        def.actionId = actionId;
        def.msgGuid = msgGuid;
        def.msgType = msgType;
        def.msgTime = msgTime;
        def.msgReaded = true;
        def.msgSendSucceed = true;
        return def;
    }

    public static ActionChatHistoryListDef newTextDef(String uid, String actionId, String msgGuid, String text, long msgTime) {
        // The text goes to textContent, which parseObject never reads, so server JSON never fills
        // it.
        ActionChatHistoryListDef def = newDef(uid, actionId, msgGuid, TYPE_TEXT, msgTime);
        def.textContent = text;
        return def;
    }

    public static ActionChatHistoryListDef newImgDef(String uid, String actionId, String msgGuid, String imgUrl, long msgTime) {
        // The image address is stored as pMOriginalUrl, the same field newPicDef uses for its
        // original URL.
        ActionChatHistoryListDef def = newDef(uid, actionId, msgGuid, TYPE_IMG, msgTime);
        def.pMOriginalUrl = imgUrl;
        return def;
    }

    /**
     * A position message carries no content field here, only the shared ones from newDef.
     */
    public static ActionChatHistoryListDef newPosInstance(String uid, String actionId, String msgGuid, long msgTime) {
        return newDef(uid, actionId, msgGuid, TYPE_POS, msgTime);
    }

    public static ActionChatHistoryListDef newVideoDef(String uid, String actionId, String msgGuid, String videoUrl,
            String videoThumbnailUrl, String videoDesc, long msgTime) {
        ActionChatHistoryListDef def = newDef(uid, actionId, msgGuid, TYPE_VIDEO, msgTime);
        def.videoUrl = videoUrl;
        def.videoThumbnailUrl = videoThumbnailUrl;
        def.videoDesc = videoDesc;
        return def;
    }

    /** A placeholder of this actionId's message until the server's reply replaces it. */
    public static void update(String msgGuid, int msgType, int msgSendSucceed) {
        // msgSendSucceed is put as an int. The row is chosen by GUID and message type together, so
        // a GUID reused under another type is left alone.
        ContentValues values = new ContentValues();
        values.put("msgSendSucceed", msgSendSucceed);
        values.put("w_msgGuid", msgGuid);
        values.put("w_msgType", msgType);
        update(getUpdateSQL(values));
    }

    /** A message withdrawn (or restored) by its sender, found by its id and type. */
    public static void update(String msgId, int msgType, boolean revoke, String revokeText) {
        // The row must match both msgId and msgType, and the revoke flag and its text are written
        // in one UPDATE.
        ContentValues values = new ContentValues();
        values.put("revoke", revoke);
        values.put("revokeText", revokeText);
        values.put("w_msgId", msgId);
        values.put("w_msgType", msgType);
        update(getUpdateSQL(values));
    }

    public static ActionChatHistoryListDef getDbActionChatHistoryListDef(String msgId, int msgType) {
        // The id alone is not enough here: the same msgId under a different msgType is not
        // returned. The result is null when nothing matches.
        List<ActionChatHistoryListDef> list = findAllByWhere(DefSql.eq("msgId", msgId) + " AND " + DefSql.eq("msgType", msgType));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The newest message of the actionId. */
    public static ActionChatHistoryListDef getDbLastActionChatDef(String actionId) {
        // The ordering and limit are appended to the where text, so the result is the row with the
        // largest msgTime for the action, or null for an action with no messages.
        List<ActionChatHistoryListDef> list = findAllByWhere(DefSql.eq("actionId", actionId) + " ORDER BY msgTime DESC LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static boolean isExistInActionChatListMsgGuid(String actionId, String msgGuid) {
        // True when at least one row of the action carries this GUID.
        return !findAllByWhere(DefSql.eq("actionId", actionId) + " AND " + DefSql.eq("msgGuid", msgGuid)).isEmpty();
    }

    public static boolean isExistInActionChatListMsgId(String actionId, String msgId) {
        return !findAllByWhere(DefSql.eq("actionId", actionId) + " AND " + DefSql.eq("msgId", msgId)).isEmpty();
    }

    public static void saveByMsgId(ActionChatHistoryListDef def, String actionId, String msgId) {
        // Unlike saveDef, the match is limited to the given action, and the ids passed in, rather
        // than those inside def, pick the row.
        saveSafelyByWhere(def, DefSql.eq("actionId", actionId) + " AND " + DefSql.eq("msgId", msgId));
    }

    public static void delete(String actionId, String msgId) {
        // Removes every row of the action with this msgId, whatever its type; deleteByMsgId
        // narrows it to one type.
        deleteByWhere(DefSql.eq("actionId", actionId) + " AND " + DefSql.eq("msgId", msgId));
    }

    public static void deleteByMsgId(String actionId, String msgId, int msgType) {
        deleteByWhere(DefSql.eq("actionId", actionId) + " AND " + DefSql.eq("msgId", msgId) + " AND " + DefSql.eq("msgType", msgType));
    }

    /** A picture from filePath, with its two server thumbnails (130 and 640 wide). */
    public static ActionChatHistoryListDef newPicDef(String uid, String actionId, String msgGuid, String filePath,
            String thumbnailUrl, String originalUrl, long msgTime) {
        // filePath goes to PMLocalPath, and the two URLs go to the thumbnail and original picture
        // fields.
        ActionChatHistoryListDef def = newDef(uid, actionId, msgGuid, TYPE_PIC, msgTime);
        def.PMLocalPath = filePath;
        def.pMThumbnailUrl = thumbnailUrl;
        def.pMOriginalUrl = originalUrl;
        return def;
    }

    public static ActionChatHistoryListDef newVoiceDef(String uid, String actionId, String msgGuid, String filePath,
            String fileSha1, String url, String fileName, int voiceLength, long msgTime) {
        // The fileSha1 argument is stored in vMMd5, and voiceLength in vMLength.
        ActionChatHistoryListDef def = newDef(uid, actionId, msgGuid, TYPE_VOICE, msgTime);
        def.VMLocalPath = filePath;
        def.vMMd5 = fileSha1;
        def.vMUrl = url;
        def.vMName = fileName;
        def.vMLength = voiceLength;
        return def;
    }

    /** Replaces the placeholder that carries this GUID. */
    public static void saveByGuid(ActionChatHistoryListDef def, String msgGuid) {
        // The match uses the given GUID, not def.msgGuid, and is not limited to one action.
        saveSafelyByWhere(def, DefSql.eq("msgGuid", msgGuid));
    }

    public static void deleteByActionId(String actionId) {
        // Removes the whole chat history of one action.
        deleteByWhere(DefSql.eq("actionId", actionId));
    }
}
