/*
 * Keeps the stored rows of group chat messages in the group_chat_history_list table. Server
 * message objects come in through parseArray and parseObject, and the app's own outgoing messages
 * are built by the new…Def factories; both reach the table through the save, update, find and
 * delete helpers. save picks its match on msgId when one is set and on msgGuid while msgId is
 * still empty. Writes made through saveSafelyByWhere, update(String) and deleteByWhere print and
 * swallow database exceptions. findAllByWhere returns an empty list rather than null, and the
 * single-row finders return null when nothing matches.
 */
package com.youth.weibang.def;

import android.content.ContentValues;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.data.ListenerServerNotify;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "group_chat_history_list")
public class GroupChatHistoryListDef {

    /**
     * Numeric message-type codes are read from the server notify enum once, at class load, and the
     * factories below stamp them into msgType.
     */
    private static final int TYPE_TEXT = ListenerServerNotify.MessageType.MSG_QUN_TEXT.getValue();
    private static final int TYPE_IMG = ListenerServerNotify.MessageType.MSG_SEND_QUN_IMG.getValue();
    private static final int TYPE_POS = ListenerServerNotify.MessageType.MSG_SEND_QUN_POS.getValue();
    private static final int TYPE_VIDEO = ListenerServerNotify.MessageType.MSG_QUN_VIDEO.getValue();
    private static final int TYPE_PIC = ListenerServerNotify.MessageType.MSG_QUN_PICTURE.getValue();
    private static final int TYPE_VOICE = ListenerServerNotify.MessageType.MSG_QUN_AUDIO.getValue();
    private static final int TYPE_FILE = ListenerServerNotify.MessageType.MSG_QUN_FILE.getValue();

    /**
     * The table's row id: the parse and factory paths leave it at 0, and only setId changes it
     * here.
     */
    private int id = 0;
    private String PMLocalPath = "";
    private String VMLocalPath = "";
    private String groupId = "";
    private String httpFileUrl = "";
    private String localFilePath = "";
    private String msgGuid = "";
    private String msgId = "";
    /**
     * Both flags default to false; newDef sets them to true, and parseObject reads them from the
     * server object.
     */
    private boolean msgReaded = false;
    private boolean msgSendSucceed = false;
    private long msgTime = 0;
    private String sessionDesc = "";
    private boolean shareMsg = false;
    private String uid = "";
    private boolean revoke = false;
    private String revokeText = "";
    /**
     * Stays 0 when parseObject finds no msg_type key.
     */
    private int msgType = 0;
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
    private String longitude = "";
    private String latitude = "";
    private String imgSize = "";
    private String ratio = "";
    private String fileName = "";
    private long fileSize = 0;
    private String fileDesc = "";
    private String fileExt = "";
    /** A card message's card (a name card's QR code), as the 1:1 and org rows keep it. */
    private String cardMsgJson = "";

    public GroupChatHistoryListDef() {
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

    public String getGroupId() {
        return groupId;
    }

    public String getHttpFileUrl() {
        return httpFileUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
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

    public int getVMLength() {
        return vMLength;
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    public String getCardMsgJson() {
        return cardMsgJson;
    }

    public boolean isShareMsg() {
        return shareMsg;
    }

    public String getUid() {
        return uid;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Entries that are not JSON objects come back null from optJSONObject and are then dropped by
     * the null check, so the list can be shorter than the array. A null array gives an empty list.
     */
    public static List<GroupChatHistoryListDef> parseArray(JSONArray array) {
        List<GroupChatHistoryListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            GroupChatHistoryListDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    public static GroupChatHistoryListDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        // Only the keys read below are filled. The picture, video, voice, location and file fields
        // keep their empty defaults.
        GroupChatHistoryListDef def = new GroupChatHistoryListDef();
        // the server's message fields (snake case, the group as qid), as the org and 1:1 rows read them
        def.PMLocalPath = object.optString("pm_local_path", "");
        def.VMLocalPath = object.optString("vm_local_path", "");
        def.groupId = object.optString("qid", "");
        def.httpFileUrl = object.optString("http_file_url", "");
        def.localFilePath = object.optString("local_file_path", "");
        def.msgGuid = object.optString("msg_guid", "");
        def.msgId = object.optString("msg_id", "");
        def.msgReaded = object.optBoolean("msg_readed");
        // msg_send_succeed is read as a number: any nonzero value counts as sent, and a missing
        // key gives 0, so false.
        def.msgSendSucceed = object.optInt("msg_send_succeed") != 0;
        // A missing msg_time leaves the time at 0.
        def.msgTime = object.optLong("msg_time");
        def.msgType = object.optInt("msg_type");
        def.sessionDesc = object.optString("session_desc", "");
        def.textContent = object.optString("text", "");
        def.cardMsgJson = object.optString("card_msg_json", "");
        def.shareMsg = object.optBoolean("share_msg");
        def.revoke = object.optBoolean("revoke");
        def.revokeText = object.optString("revoke_text", "");
        def.uid = object.optString("uid", "");
        return def;
    }

    /** Replaces the row of the same message id, or for an unsent placeholder the same GUID. */
    public static void save(GroupChatHistoryListDef def) {
        if (def == null) {
            return;
        }
        // Example: a def from newTextDef has an empty msgId, so the match is on its msgGuid; a def
        // parsed with msg_id "m7" matches on msgId "m7". Neither branch narrows by groupId.
        saveSafelyByWhere(def, def.msgId.isEmpty() ? DefSql.eq("msgGuid", def.msgGuid) : DefSql.eq("msgId", def.msgId));
    }

    /**
     * Same key choice as save.
     */
    public static void saveDef(GroupChatHistoryListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, def.msgId.isEmpty() ? DefSql.eq("msgGuid", def.msgGuid) : DefSql.eq("msgId", def.msgId));
    }

    /**
     * Any exception from DbUtils is printed and dropped, so the caller cannot tell a failed write
     * from a successful one.
     */
    public static void saveSafelyByWhere(GroupChatHistoryListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, GroupChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isRevoke() {
        return revoke;
    }

    public String getRevokeText() {
        return revokeText;
    }

    /**
     * Never returns null: a null result from DbUtils becomes a fresh empty list, which the isEmpty
     * checks in the finders below depend on.
     */
    public static List<GroupChatHistoryListDef> findAllByWhere(String where) {
        List<GroupChatHistoryListDef> list = DbUtils.findRecordsWhereDefault(GroupChatHistoryListDef.class, where);
        return list == null ? new ArrayList<>() : list;
    }

    /** The UPDATE for the values: "w_" columns select the rows, the others are set. */
    public static String getUpdateValues(ContentValues values) {
        return DefSql.update("group_chat_history_list", values);
    }

    /** As getUpdateValues(values), the "w_" columns joined by keyword. */
    public static String getUpdateValues(ContentValues values, String keyword) {
        // The copy takes the added keyword entry, so the caller's ContentValues is left as it was.
        ContentValues all = new ContentValues(values);
        all.put("keyword", keyword);
        return DefSql.update("group_chat_history_list", all);
    }

    /**
     * Runs the caller's SQL and prints and swallows any exception, like saveSafelyByWhere.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, GroupChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(GroupChatHistoryListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared base for the factories: msgId stays empty, so save keys these rows on msgGuid, and
     * each message starts out marked as read and as sent.
     */
    private static GroupChatHistoryListDef newDef(String uid, String groupId, String msgGuid, int msgType, long msgTime) {
        GroupChatHistoryListDef def = new GroupChatHistoryListDef();
        def.uid = uid;
        def.groupId = groupId;
        def.msgGuid = msgGuid;
        def.msgType = msgType;
        def.msgTime = msgTime;
        def.msgReaded = true;
        def.msgSendSucceed = true;
        return def;
    }

    public static GroupChatHistoryListDef newTextDef(String uid, String groupId, String msgGuid, String text, long msgTime) {
        GroupChatHistoryListDef def = newDef(uid, groupId, msgGuid, TYPE_TEXT, msgTime);
        def.textContent = text;
        // The text is copied into sessionDesc as well, so both fields hold the same string.
        def.sessionDesc = text;
        return def;
    }

    public static GroupChatHistoryListDef newImgDef(String uid, String groupId, String msgGuid, String imgUrl, long msgTime) {
        GroupChatHistoryListDef def = newDef(uid, groupId, msgGuid, TYPE_IMG, msgTime);
        // The one url fills both the original-picture field and httpFileUrl.
        def.pMOriginalUrl = imgUrl;
        def.httpFileUrl = imgUrl;
        return def;
    }

    public static GroupChatHistoryListDef newPosInstance(String uid, String groupId, String msgGuid, long msgTime) {
        // Only the common fields are set; this factory stores no coordinates.
        return newDef(uid, groupId, msgGuid, TYPE_POS, msgTime);
    }

    public static GroupChatHistoryListDef newVideoDef(String uid, String groupId, String msgGuid, String videoUrl,
            String videoThumbnailUrl, String videoDesc, long msgTime) {
        GroupChatHistoryListDef def = newDef(uid, groupId, msgGuid, TYPE_VIDEO, msgTime);
        def.videoUrl = videoUrl;
        def.videoThumbnailUrl = videoThumbnailUrl;
        def.videoDesc = videoDesc;
        // httpFileUrl repeats videoUrl.
        def.httpFileUrl = videoUrl;
        return def;
    }

    /** A placeholder of this groupId's message until the server's reply replaces it. */
    public static void update(String msgGuid, int msgType, int msgSendSucceed) {
        // The selection uses only the GUID and type, with no group filter, so every row carrying
        // that GUID and type gets the new value.
        ContentValues values = new ContentValues();
        values.put("msgSendSucceed", msgSendSucceed);
        values.put("w_msgGuid", msgGuid);
        values.put("w_msgType", msgType);
        update(getUpdateValues(values));
    }

    /** A message withdrawn (or restored) by its sender, found by its id and type. */
    public static void update(String msgId, int msgType, boolean revoke, String revokeText) {
        // Selected by msgId and msgType alone, across all groups.
        ContentValues values = new ContentValues();
        values.put("revoke", revoke);
        values.put("revokeText", revokeText);
        values.put("w_msgId", msgId);
        values.put("w_msgType", msgType);
        update(getUpdateValues(values));
    }

    public static GroupChatHistoryListDef getDbGroupChatHistoryListDef(String msgId, int msgType) {
        // Returns the first match or null, with no group filter.
        List<GroupChatHistoryListDef> list = findAllByWhere(DefSql.eq("msgId", msgId) + " AND " + DefSql.eq("msgType", msgType));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The newest message of the groupId. */
    public static GroupChatHistoryListDef getDbLastChatDef(String groupId) {
        // The ORDER BY and LIMIT follow the group condition inside the where text, so the row with
        // the largest msgTime is returned. Returns null when the group has no rows.
        List<GroupChatHistoryListDef> list = findAllByWhere(DefSql.eq("groupId", groupId) + " ORDER BY msgTime DESC LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static boolean isExistInGroupChatListByMsgGuid(String groupId, String msgGuid) {
        // Loads every matching row just to test whether there is one.
        return !findAllByWhere(DefSql.eq("groupId", groupId) + " AND " + DefSql.eq("msgGuid", msgGuid)).isEmpty();
    }

    public static boolean isExistInGroupChatListByMsgId(String groupId, String msgId) {
        return !findAllByWhere(DefSql.eq("groupId", groupId) + " AND " + DefSql.eq("msgId", msgId)).isEmpty();
    }

    public static void saveByMsgId(GroupChatHistoryListDef def, String groupId, String msgId) {
        // Unlike save, this matches on the passed group and msgId rather than on the def's own
        // fields.
        saveSafelyByWhere(def, DefSql.eq("groupId", groupId) + " AND " + DefSql.eq("msgId", msgId));
    }

    public static void delete(String groupId, String msgId) {
        // Removes the message with that id in the group whatever its type; deleteByMsgId narrows
        // the match to one type.
        deleteByWhere(DefSql.eq("groupId", groupId) + " AND " + DefSql.eq("msgId", msgId));
    }

    public static void deleteByMsgId(String groupId, String msgId, int msgType) {
        deleteByWhere(DefSql.eq("groupId", groupId) + " AND " + DefSql.eq("msgId", msgId) + " AND " + DefSql.eq("msgType", msgType));
    }

    public static GroupChatHistoryListDef newPicDef(String uid, String groupId, String msgGuid, String originalUrl,
            String imgSize, String ratio, long msgTime) {
        GroupChatHistoryListDef def = newDef(uid, groupId, msgGuid, TYPE_PIC, msgTime);
        // originalUrl fills both pMOriginalUrl and localFilePath.
        def.pMOriginalUrl = originalUrl;
        def.localFilePath = originalUrl;
        def.imgSize = imgSize;
        def.ratio = ratio;
        return def;
    }

    public static GroupChatHistoryListDef newVoiceDef(String uid, String groupId, String msgGuid, String localPath,
            String md5, String longitude, String latitude, int duration, long msgTime) {
        GroupChatHistoryListDef def = newDef(uid, groupId, msgGuid, TYPE_VOICE, msgTime);
        // The local path goes into both VMLocalPath and localFilePath, and the duration is stored
        // as vMLength, which getVMLength returns.
        def.VMLocalPath = localPath;
        def.localFilePath = localPath;
        def.vMMd5 = md5;
        def.longitude = longitude;
        def.latitude = latitude;
        def.vMLength = duration;
        return def;
    }

    public static GroupChatHistoryListDef newFileDef(String uid, String groupId, String msgGuid, String fileUrl,
            String fileName, long fileSize, String fileDesc, String fileExt, long msgTime) {
        GroupChatHistoryListDef def = newDef(uid, groupId, msgGuid, TYPE_FILE, msgTime);
        // fileUrl fills both httpFileUrl and localFilePath.
        def.httpFileUrl = fileUrl;
        def.localFilePath = fileUrl;
        def.fileName = fileName;
        def.fileSize = fileSize;
        def.fileDesc = fileDesc;
        def.fileExt = fileExt;
        return def;
    }

    /** Takes out the row of a message not sent (it has no msg id), by its guid and type. */
    public static void deleteByGuid(String groupId, String msgGuid, int msgType) {
        // Uses bound arguments, with msgType passed as its decimal string. Unlike deleteByWhere,
        // it does not catch exceptions.
        DbUtils.deleteRecordsWhereArgs(GroupChatHistoryListDef.class, "groupId = ? AND msgGuid = ? AND msgType = ?",
                groupId, msgGuid, String.valueOf(msgType));
    }

    /** Replaces the placeholder of the group that carries this GUID. */
    public static void saveByGuid(GroupChatHistoryListDef def, String groupId, String msgGuid) {
        // The match uses the passed group and GUID, not the def's fields, so a def that already
        // carries a server msgId can take over the row found by its GUID.
        saveSafelyByWhere(def, DefSql.eq("groupId", groupId) + " AND " + DefSql.eq("msgGuid", msgGuid));
    }

    public static void saveDefs(List<GroupChatHistoryListDef> defs) {
        if (defs == null) {
            return;
        }
        for (GroupChatHistoryListDef def : defs) {
            // Each def goes through save, so null entries are skipped and each def gets its own
            // key choice.
            save(def);
        }
    }

    public static void deleteDefs(List<GroupChatHistoryListDef> defs) {
        if (defs == null) {
            return;
        }
        for (GroupChatHistoryListDef def : defs) {
            // A def with no msgId is removed by group, GUID and type; one with a msgId is removed
            // by group and msgId, whatever its type. Null entries are skipped.
            if (def != null && def.msgId.isEmpty()) {
                deleteByGuid(def.groupId, def.msgGuid, def.msgType);
            } else if (def != null) {
                delete(def.groupId, def.msgId);
            }
        }
    }

    public static void deleteAll(String groupId) {
        deleteByWhere(DefSql.eq("groupId", groupId));
    }

    /** The newest count messages of the group, newest first. */
    public static List<GroupChatHistoryListDef> getFirstHistoryDefs(String groupId, int count) {
        return getHistoryDefsByPage(groupId, 0, count);
    }

    /** Skips from newest messages and returns the next count, newest first (the pager turns it). */
    public static List<GroupChatHistoryListDef> getHistoryDefsByPage(String groupId, int from, int count) {
        // Uses SQLite's "LIMIT offset, count" form. For example, from 20 with count 20 gives the
        // 21st to 40th newest rows, and count 0 gives none.
        return findAllByWhere(DefSql.eq("groupId", groupId)
                + " ORDER BY msgTime DESC LIMIT " + from + ", " + count);
    }
}
