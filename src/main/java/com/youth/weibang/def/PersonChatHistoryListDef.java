/*
 * Stores one-to-one chat messages between two users as rows of the person_chat_history_list table,
 * one object per row, and reads them back. Static helpers build SQL where clauses or full
 * statements, quoting text through q, and hand them to DbUtils or to the raw database from
 * AppContext; most of them print and swallow any exception. Outgoing messages are built by the
 * new*Def factories, which share newSendingDef, and are then saved. They are later found or
 * changed by their client guid (send result, removal) or by their server msg id and type (revoke,
 * lookup). parseObject maps a server JSON object field by field onto a new object, and parseArray
 * applies it to each element of an array.
 */
package com.youth.weibang.def;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.AppContext;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "person_chat_history_list")
public class PersonChatHistoryListDef {

    private int id = 0;

    private String fromUId = "";

    private String toUId = "";

    /**
     * Empty until the server has assigned an id; newSendingDef never sets it, so fresh outgoing
     * rows keep "" here.
     */
    private String msgId = "";

    /**
     * Set by the sender before the message goes out. The empty default matters: the fallback in
     * saveSafelyByWhere requires msgGuid <> '', so a row with no guid is never matched by guid.
     */
    private String msgGuid = "";

    /**
     * Holds ListenerServerNotify.MessageType.getValue() for rows built here, or the raw msg_type
     * int from JSON.
     */
    private int msgType;

    /**
     * Sort key for every "newest first" query below (getDbLastDef, getHistoryDefsByPage).
     */
    private long msgTime;

    /**
     * Factories set this to true; updateByGuid later writes an int into the column, e.g. 0 after a
     * failed send.
     */
    private boolean msgSendSucceed;

    private boolean msgReaded;

    private boolean vmReaded;

    private String vMLocalUrl = "";

    /**
     * Holds an EnterType ordinal, e.g. 2 for ENTER_ORG; read it back with EnterType.getType.
     */
    private int enterType;

    private String enterId = "";

    private String enterName = "";

    private boolean startAnima;

    private boolean shareMsg;

    /**
     * Written together with revokeText by update(msgId, msgType, isRevoke, revokeText).
     */
    private boolean revoke;

    private String httpFileUrl = "";

    private String imContent = "";

    /** A card message's card (SchemeCardDef's JSON), as the org chat's rows keep it. */
    private String cardMsgJson = "";

    private String revokeText = "";

    /**
     * Picture rows get the same path here and in localFilePath; voice rows use vmLocalPath
     * instead.
     */
    private String pmLocalPath = "";

    private String vmLocalPath = "";

    /**
     * List preview: the text itself for text messages, the file name for file messages.
     */
    private String sessionDesc = "";

    private String localFilePath = "";

    /**
     * Filled from the JSON keys "text" and "color" and by the voice and video factories.
     */
    private String descText = "";

    private String descTextColor = "";

    private int voiceLength;


    public enum EnterType {
        NONE, ENTER_PERSON, ENTER_ORG, ENTER_GROUP, ENTER_ACTION, ENTER_MARRIAGE;

        /**
         * Stored values are ordinals, so reordering or inserting constants changes the meaning of
         * rows already saved.
         */
        public int getValue() {
            return ordinal();
        }

        /** Unknown values map to the first constant. */
        public static EnterType getType(int value) {
            // getType(2) returns ENTER_ORG; getType(9) or getType(-1) finds no match and falls
            // through to NONE.
            for (EnterType t : values()) {
                if (t.ordinal() == value) {
                    return t;
                }
            }
            return values()[0];
        }
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // "O'Neil" becomes 'O''Neil'; a null value becomes the literal 'null', because
        // String.valueOf turns null into that text.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /**
     * Failures are printed only, so callers cannot tell whether anything was deleted.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(PersonChatHistoryListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<PersonChatHistoryListDef> findAllByWhere(String where) {
        // The where text may end in ORDER BY or LIMIT, as getDbLastDef and getHistoryDefsByPage
        // append them.
        List<PersonChatHistoryListDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(PersonChatHistoryListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<PersonChatHistoryListDef> findAllBySql(String sql) {
        List<PersonChatHistoryListDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(PersonChatHistoryListDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /**
     * Takes a complete SQL statement, not a where clause; updateByGuid builds one.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, PersonChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces the rows matching where with def (delete, then insert). When that where is empty or
     * cannot be used, def replaces the row of its msgGuid or msgId instead, so it is stored once.
     */
    public static void saveSafelyByWhere(PersonChatHistoryListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, PersonChatHistoryListDef.class);
            // Only a non-empty where that ran without an exception ends here. An empty where, or
            // one that threw, goes on to the guid/msgId replacement below.
            if (!TextUtils.isEmpty(where)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so an exception here reaches the caller. With guid "g1" and msgId "",
        // only rows whose msgGuid is "g1" match; the <> '' guards keep an empty id from matching
        // every row where that column is empty.
        DbUtils.updateRecordWhereArgs(def, "(msgGuid <> '' AND msgGuid = ?) OR (msgId <> '' AND msgId = ?)",
                def.getMsgGuid(), def.getMsgId());
    }
    /**
     * Unlike the helpers above, this has no try, so database exceptions propagate.
     */
    public static void save(PersonChatHistoryListDef def) {
        DbUtils.saveRecord(def);
    }

    public static void saveDefs(List<PersonChatHistoryListDef> defs) {
        // A null list is ignored, but null elements inside it still reach save.
        if (defs == null) {
            return;
        }
        for (PersonChatHistoryListDef def : defs) {
            save(def);
        }
    }

    public static void deleteDefs(List<PersonChatHistoryListDef> defs) {
        if (defs == null) {
            return;
        }
        for (PersonChatHistoryListDef def : defs) {
            // The guid is preferred; the msgId is used only when the guid is null or empty. Null
            // elements are skipped.
            if (def != null && !TextUtils.isEmpty(def.getMsgGuid())) {
                deleteByWhere("msgGuid = " + q(def.getMsgGuid()));
            } else if (def != null) {
                deleteByWhere("msgId = " + q(def.getMsgId()));
            }
        }
    }

    /** Marks the message with that server id and type as revoked (or not), with the text shown in its place. */
    public static void update(String msgId, int msgType, boolean isRevoke, String revokeText) {
        ContentValues values = new ContentValues();
        // The boolean goes in as a ContentValues boolean, and both where arguments are bound as
        // strings, so msgType is converted below.
        values.put("revoke", isRevoke);
        values.put("revokeText", revokeText);
        updateValues(values, "msgId = ? AND msgType = ?", msgId, String.valueOf(msgType));
    }

    /** Writes values into the rows the where clause selects with args. */
    private static void updateValues(ContentValues values, String where, String... args) {
        // With no database handle the update is skipped without any error.
        FinalDb db = AppContext.getInstance().getFinalDb();
        if (db == null) {
            return;
        }
        try {
            // Runs afinal's table check for this class before the raw Android update on the table
            // name.
            db.checkTableExist(PersonChatHistoryListDef.class);
            db.getDb().update("person_chat_history_list", values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PersonChatHistoryListDef getDbPersonChatHistoryListDef(String msgId, int msgType) {
        // Returns null when nothing matches, unlike the find methods, which return empty lists.
        List<PersonChatHistoryListDef> list = findAllByWhere("msgId = " + q(msgId) + " AND msgType = " + msgType + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static void saveDef(PersonChatHistoryListDef def) {
        save(def);
    }

    public static void saveByGuid(PersonChatHistoryListDef def, String msgGuid) {
        // The where is never empty here, even for an empty msgGuid ("msgGuid = ''"), so
        // saveSafelyByWhere does not reach its guid/msgId fallback after a successful replace.
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "msgGuid = " + q(msgGuid));
    }

    /** Takes out the row of a message not sent (it has no msg id), by its guid and type. */
    public static void deleteByGuid(String msgGuid, int msgType) {
        // Values are bound as arguments instead of being quoted with q.
        DbUtils.deleteRecordsWhereArgs(PersonChatHistoryListDef.class, "msgGuid = ? AND msgType = ?", msgGuid, String.valueOf(msgType));
    }

    public static void updateByGuid(String msgGuid, int msgType, int sendSucceed) {
        // sendSucceed is inserted as a number, e.g. 1 or 0, while the guid is quoted through q.
        update("UPDATE person_chat_history_list SET msgSendSucceed = " + sendSucceed
                + " WHERE msgGuid = " + q(msgGuid) + " AND msgType = " + msgType);
    }

    /** The last message exchanged with peerUid. */
    public static PersonChatHistoryListDef getDbLastDef(String peerUid) {
        // Matches the peer on either side without checking the other user, so the newest row
        // naming peerUid in either column wins.
        List<PersonChatHistoryListDef> list = findAllByWhere("(fromUId = " + q(peerUid) + " OR toUId = " + q(peerUid)
                + ") ORDER BY msgTime DESC LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<PersonChatHistoryListDef> getFirstPersonHistoryDefs(String selfId, String peerId, int count) {
        // Same as page 0 of getHistoryDefsByPage.
        return getHistoryDefsByPage(selfId, peerId, 0, count);
    }

    /** Skips from newest messages between the two users and returns the next count, newest first (the pager turns it). */
    public static List<PersonChatHistoryListDef> getHistoryDefsByPage(String selfId, String peerId, int from, int count) {
        // Uses the LIMIT offset, count form: from = 20 and count = 20 give the 21st to 40th newest
        // messages.
        return findAllByWhere("((fromUId = " + q(selfId) + " AND toUId = " + q(peerId)
                + ") OR (fromUId = " + q(peerId) + " AND toUId = " + q(selfId) + ")) ORDER BY msgTime DESC LIMIT " + from + ", " + count);
    }

    /**
     * Removes rows with this msg id of every type; deleteByMsgId narrows it to one type.
     */
    public static void delete(String msgId) {
        deleteByWhere("msgId = " + q(msgId));
    }

    public static void deleteByMsgId(String msgId, int msgType) {
        deleteByWhere("msgId = " + q(msgId) + " AND msgType = " + msgType);
    }

    /** Deletes the whole conversation between the two users. */
    public static void deleteAll(String selfId, String peerId) {
        // Both directions are covered, so the messages the user sent and the ones received go
        // together.
        deleteByWhere("(fromUId = " + q(selfId) + " AND toUId = " + q(peerId) + ") OR (fromUId = " + q(peerId)
                + " AND toUId = " + q(selfId) + ")");
    }
    /**
     * A message the user sends to toUId: it starts as not failed (msgSendSucceed true, with no msg
     * id yet, so it shows as sending) and counts as read; enterId/enterName say where the chat was opened from.
     */
    private static PersonChatHistoryListDef newSendingDef(String fromUId, String toUId, String msgGuid,
                                                          ListenerServerNotify.MessageType type, long msgTime,
                                                          String enterId, String enterName, EnterType enterType) {
        // Leaves msgId empty and every media field at its default; each factory fills in only what
        // its type needs.
        PersonChatHistoryListDef def = new PersonChatHistoryListDef();
        def.setFromUId(fromUId);
        def.setToUId(toUId);
        def.setMsgGuid(msgGuid);
        def.setMsgType(type.getValue());
        def.setMsgTime(msgTime);
        def.setMsgSendSucceed(true);
        def.setMsgReaded(true);
        def.setEnterId(enterId);
        def.setEnterName(enterName);
        // A null enterType is stored as NONE, i.e. 0.
        def.setEnterType(enterType != null ? enterType.getValue() : EnterType.NONE.getValue());
        return def;
    }

    public static PersonChatHistoryListDef newTextDef(String fromUId, String toUId, String msgGuid, String content, long msgTime,
                                                      String enterId, String enterName, EnterType enterType) {
        PersonChatHistoryListDef def = newSendingDef(fromUId, toUId, msgGuid, ListenerServerNotify.MessageType.MSG_USER_TEXT,
                msgTime, enterId, enterName, enterType);
        // The same content serves as the message body and as the list preview.
        def.setIMContent(content);
        def.setSessionDesc(content);
        return def;
    }

    /** The position itself is stored apart, in PosMsgDef under the same guid. */
    public static PersonChatHistoryListDef newPosInstance(String fromUId, String toUId, String msgGuid, long msgTime,
                                                          String enterId, String enterName, EnterType enterType) {
        return newSendingDef(fromUId, toUId, msgGuid, ListenerServerNotify.MessageType.MSG_SEND_O2O_POS,
                msgTime, enterId, enterName, enterType);
    }

    /** A picture sent from a local file (isMass/massUid are for the request only). */
    public static PersonChatHistoryListDef newPicDef(String fromUId, String toUId, String msgGuid, String filePath,
                                                     String enterId, String enterName, long msgTime,
                                                     String isMass, String massUid, EnterType enterType) {
        PersonChatHistoryListDef def = newSendingDef(fromUId, toUId, msgGuid, ListenerServerNotify.MessageType.MSG_USER_PICTURE,
                msgTime, enterId, enterName, enterType);
        // The one file path serves as both the picture path and the generic local path.
        def.setPMLocalPath(filePath);
        def.setLocalFilePath(filePath);
        return def;
    }

    /** An emoticon (GIF) already uploaded: url is its address. */
    public static PersonChatHistoryListDef newImgDef(String fromUId, String toUId, String msgGuid, String url, long msgTime,
                                                     String enterId, String enterName, EnterType enterType) {
        PersonChatHistoryListDef def = newSendingDef(fromUId, toUId, msgGuid, ListenerServerNotify.MessageType.MSG_SEND_O2O_IMG,
                msgTime, enterId, enterName, enterType);
        // Only the remote url is kept; no local path is set.
        def.setHttpFileUrl(url);
        return def;
    }

    /** The voice file stays local and counts as played, with its description and length; its hash goes with the request only. */
    public static PersonChatHistoryListDef newVoiceDef(String fromUId, String toUId, String msgGuid, String filePath,
                                                       String descText, String descTextColor, int length, long msgTime,
                                                       String fileHash, String enterId, String enterName, EnterType enterType) {
        PersonChatHistoryListDef def = newSendingDef(fromUId, toUId, msgGuid, ListenerServerNotify.MessageType.MSG_USER_AUDIO,
                msgTime, enterId, enterName, enterType);
        // The voice path is also copied into the generic localFilePath.
        def.setVMLocalPath(filePath);
        def.setLocalFilePath(filePath);
        def.setVmReaded(true);
        def.setDescText(descText);
        def.setDescTextColor(descTextColor);
        def.setVoiceLength(length);
        return def;
    }

    public static PersonChatHistoryListDef newVideoDef(String fromUId, String toUId, String msgGuid, String videoUrl,
                                                       String descText, String descTextColor, long msgTime,
                                                       String enterId, String enterName, EnterType enterType) {
        PersonChatHistoryListDef def = newSendingDef(fromUId, toUId, msgGuid, ListenerServerNotify.MessageType.MSG_USER_VIDEO,
                msgTime, enterId, enterName, enterType);
        // The video is kept only as its url, with its description and colour.
        def.setHttpFileUrl(videoUrl);
        def.setDescText(descText);
        def.setDescTextColor(descTextColor);
        return def;
    }

    /** The file stays local; its name is the text shown. */
    public static PersonChatHistoryListDef newFileDef(String fromUId, String toUId, String msgGuid, String filePath,
                                                      String fileName, long fileSize, String enterId, String enterName,
                                                      long msgTime, String isMass, String massUid, EnterType enterType) {
        PersonChatHistoryListDef def = newSendingDef(fromUId, toUId, msgGuid, ListenerServerNotify.MessageType.MSG_USER_FILE,
                msgTime, enterId, enterName, enterType);
        // The file name goes into sessionDesc as the shown text; fileSize is not written to the
        // object.
        def.setLocalFilePath(filePath);
        def.setSessionDesc(fileName);
        return def;
    }

    /** Never null; entries that are not objects are skipped. */
    public static List<PersonChatHistoryListDef> parseArray(JSONArray array) {
        List<PersonChatHistoryListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // optJSONObject gives null for elements that are not objects, so these are dropped and the
        // list can be shorter than the array.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    public static PersonChatHistoryListDef parseObject(JSONObject object) {
        PersonChatHistoryListDef def = new PersonChatHistoryListDef();
        // A null object yields a def whose fields all keep their defaults, never null.
        if (object == null) {
            return def;
        }
        def.setFromUId(JsonUtils.optString(object, "from_uid"));
        def.setToUId(JsonUtils.optString(object, "to_uid"));
        def.setMsgId(JsonUtils.optString(object, "msg_id"));
        def.setMsgGuid(JsonUtils.optString(object, "msg_guid"));
        // The raw int is kept as is; no check against the known message types is made.
        def.setMsgType(JsonUtils.optInt(object, "msg_type"));
        def.setMsgTime(JsonUtils.optLong(object, "msg_time"));
        // This flag is read as an int, so 1 gives true and 0 gives false; the other flags are read
        // with optBoolean.
        def.setMsgSendSucceed(JsonUtils.optInt(object, "msg_send_succeed") != 0);
        def.setMsgReaded(JsonUtils.optBoolean(object, "msg_readed"));
        def.setVmReaded(JsonUtils.optBoolean(object, "vm_readed"));
        def.setVMLocalUrl(JsonUtils.optString(object, "v_mlocal_url"));
        // Stored as a raw int; EnterType.getType maps values it does not know to NONE.
        def.setEnterType(JsonUtils.optInt(object, "enter_type"));
        def.setEnterId(JsonUtils.optString(object, "enter_id"));
        def.setEnterName(JsonUtils.optString(object, "enter_name"));
        def.setStartAnima(JsonUtils.optBoolean(object, "start_anima"));
        def.setShareMsg(JsonUtils.optBoolean(object, "share_msg"));
        def.setRevoke(JsonUtils.optBoolean(object, "revoke"));
        def.setHttpFileUrl(JsonUtils.optString(object, "http_file_url"));
        def.setIMContent(JsonUtils.optString(object, "im_content"));
        def.setCardMsgJson(JsonUtils.optString(object, "card_msg_json"));
        def.setRevokeText(JsonUtils.optString(object, "revoke_text"));
        def.setPMLocalPath(JsonUtils.optString(object, "pm_local_path"));
        def.setVMLocalPath(JsonUtils.optString(object, "vm_local_path"));
        def.setSessionDesc(JsonUtils.optString(object, "session_desc"));
        def.setLocalFilePath(JsonUtils.optString(object, "local_file_path"));
        // a media message's description and its colour travel as "text" and "color", a voice's length as "audio_length"
        def.setDescText(JsonUtils.optString(object, "text"));
        def.setDescTextColor(JsonUtils.optString(object, "color"));
        def.setVoiceLength(JsonUtils.optInt(object, "audio_length"));
        return def;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFromUId() {
        return fromUId;
    }

    public void setFromUId(String fromUId) {
        this.fromUId = fromUId;
    }

    public String getToUId() {
        return toUId;
    }

    public void setToUId(String toUId) {
        this.toUId = toUId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgGuid() {
        return msgGuid;
    }

    public void setMsgGuid(String msgGuid) {
        this.msgGuid = msgGuid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * Reports the send state that factories start at true and updateByGuid may later overwrite.
     */
    public boolean getMsgSendSucceed() {
        return msgSendSucceed;
    }

    public void setMsgSendSucceed(boolean msgSendSucceed) {
        this.msgSendSucceed = msgSendSucceed;
    }

    public boolean isMsgReaded() {
        return msgReaded;
    }

    public void setMsgReaded(boolean msgReaded) {
        this.msgReaded = msgReaded;
    }

    public boolean isVmReaded() {
        return vmReaded;
    }

    public void setVmReaded(boolean vmReaded) {
        this.vmReaded = vmReaded;
    }

    public String getVMLocalUrl() {
        return vMLocalUrl;
    }

    public void setVMLocalUrl(String vMLocalUrl) {
        this.vMLocalUrl = vMLocalUrl;
    }

    public int getEnterType() {
        return enterType;
    }

    /**
     * Takes the raw stored int; pass EnterType.getValue() to keep the values in range.
     */
    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getEnterId() {
        return enterId;
    }

    public void setEnterId(String enterId) {
        this.enterId = enterId;
    }

    public String getEnterName() {
        return enterName;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    public boolean isStartAnima() {
        return startAnima;
    }

    public void setStartAnima(boolean startAnima) {
        this.startAnima = startAnima;
    }

    public boolean isShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(boolean shareMsg) {
        this.shareMsg = shareMsg;
    }

    public boolean isRevoke() {
        return revoke;
    }

    public void setRevoke(boolean revoke) {
        this.revoke = revoke;
    }

    public String getHttpFileUrl() {
        return httpFileUrl;
    }

    public void setHttpFileUrl(String httpFileUrl) {
        this.httpFileUrl = httpFileUrl;
    }

    public String getIMContent() {
        return imContent;
    }

    public void setIMContent(String imContent) {
        this.imContent = imContent;
    }

    public String getCardMsgJson() {
        return cardMsgJson;
    }

    public void setCardMsgJson(String cardMsgJson) {
        this.cardMsgJson = cardMsgJson;
    }

    public String getRevokeText() {
        return revokeText;
    }

    public void setRevokeText(String revokeText) {
        this.revokeText = revokeText;
    }

    public String getPMLocalPath() {
        return pmLocalPath;
    }

    public void setPMLocalPath(String pmLocalPath) {
        this.pmLocalPath = pmLocalPath;
    }

    public String getVMLocalPath() {
        return vmLocalPath;
    }

    public void setVMLocalPath(String vmLocalPath) {
        this.vmLocalPath = vmLocalPath;
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    /**
     * Set from the content by newTextDef and from the file name by newFileDef.
     */
    public void setSessionDesc(String sessionDesc) {
        this.sessionDesc = sessionDesc;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public String getDescTextColor() {
        return descTextColor;
    }

    public void setDescTextColor(String descTextColor) {
        this.descTextColor = descTextColor;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    /**
     * Set from newVoiceDef's length or from the "audio_length" JSON key.
     */
    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }
}
