/*
 * Stores an org's chat messages in org_chat_history_list; each row is also a ChatListItem. A
 * message is known by its server msgId and by msgGuid, which the send factories set. save matches
 * on msgId, or on msgGuid while msgId is empty. The factories build outgoing messages in the
 * sending state, resetMsgSendSucceed turns leftover sending rows into failed ones, and
 * update(msgGuid, msgType, sendSucceed) writes a send result. Most queries splice values into SQL
 * text through q, while a few bind them as arguments through DbUtils or updateValues.
 */
package com.youth.weibang.def;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.AppContext;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "org_chat_history_list")
public class OrgChatHistoryListDef implements ChatListItem {

    private int id = 0;

    private String orgId = "";

    private String uid = "";

    /**
     * Empty on rows built by the send factories, so save matches such rows on msgGuid instead.
     */
    private String msgId = "";

    /**
     * deleteDefs deletes by this whenever it is non-empty, ahead of msgId.
     */
    private String msgGuid = "";

    /**
     * A ListenerServerNotify.MessageType value stored through getValue; most lookups and deletes
     * also match on it.
     */
    private int msgType;

    /**
     * Sort key for the newest-first queries, the last-message lookup and the paging.
     */
    private long msgTime;

    /**
     * Send state: newSendingDef sets 2, resetMsgSendSucceed moves 2 to 0, and update(msgGuid,
     * msgType, sendSucceed) writes whatever value it is given.
     */
    private int msgSendSucceed;

    private boolean msgReaded;

    /**
     * Voice played flag; newVoiceDef sets it true for a voice the user sends.
     */
    private boolean vmReaded;

    /**
     * Local file path of a picture, voice or file sent from this device.
     */
    private String vMLocalUrl = "";

    /**
     * Only parseObject fills this, from card_msg_json; no factory sets it.
     */
    private String cardMsgJson = "";

    /**
     * The emoticon address for an image, or the thumbnail resource id for a picture.
     */
    private String pMThumbnailUrl = "";

    /**
     * The text of a text message, or the file name of a file message.
     */
    private String sessionDesc = "";

    /**
     * Written together with revokeText by update(msgId, msgType, isRevoke, revokeText).
     */
    private boolean revoke;

    private String revokeText = "";

    /**
     * Emoticon address, picture resource id or video url, depending on msgType.
     */
    private String pmOriginalUrl = "";

    /**
     * Description of a voice or video message; parseObject reads it from the JSON key text.
     */
    private String descText = "";

    private String descTextColor = "";

    /**
     * Set from newVoiceDef's duration or from the JSON key audio_length.
     */
    private int voiceLength;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        // Example: it's becomes 'it''s'; a null value becomes the text 'null', which matches a
        // stored "null" string, not SQL NULL.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            // The where text goes in unchanged; exceptions are printed, so a failed delete is
            // silent to callers.
            DbUtils.deleteRecordsWhere(OrgChatHistoryListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgChatHistoryListDef> findAllByWhere(String where) {
        List<OrgChatHistoryListDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgChatHistoryListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgChatHistoryListDef> findAllBySql(String sql) {
        List<OrgChatHistoryListDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(OrgChatHistoryListDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    public static void update(String sql) {
        try {
            // Runs a whole SQL statement, not only a where clause; errors are printed and dropped.
            DbUtils.updateBySql(sql, OrgChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void save(OrgChatHistoryListDef def) {
        if (def == null) {
            return;
        }
        // stored once: a row with its msg id (its guid while it has none) is replaced, as GroupChatHistoryListDef.save does
        boolean byGuid = TextUtils.isEmpty(def.msgId);
        // Example: msgId "" with msgGuid "g1" binds "g1" to msgGuid = ?, while a def with msgId
        // "m1" binds "m1" to msgId = ?, whatever its guid.
        DbUtils.updateRecordWhereArgs(def, byGuid ? "msgGuid = ?" : "msgId = ?", byGuid ? def.msgGuid : def.msgId);
    }

    public static void saveDefs(List<OrgChatHistoryListDef> defs) {
        if (defs == null) {
            return;
        }
        // Saved one at a time in list order; save returns early for a null entry.
        for (OrgChatHistoryListDef def : defs) {
            save(def);
        }
    }

    public static void deleteDefs(List<OrgChatHistoryListDef> defs) {
        if (defs == null) {
            return;
        }
        for (OrgChatHistoryListDef def : defs) {
            // The guid is preferred, and only a def with an empty guid is deleted by msgId. These
            // deletes match neither the org nor msgType.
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
        values.put("revoke", isRevoke);
        values.put("revokeText", revokeText);
        // Values are bound as arguments, so msgType goes in as decimal text.
        updateValues(values, "msgId = ? AND msgType = ?", msgId, String.valueOf(msgType));
    }

    /** Writes values into the rows the where clause selects with args. */
    private static void updateValues(ContentValues values, String where, String... args) {
        FinalDb db = AppContext.getInstance().getFinalDb();
        // Without a FinalDb nothing is written and no error is raised.
        if (db == null) {
            return;
        }
        try {
            // checkTableExist runs before the raw update on the SQLiteDatabase that getDb returns,
            // and the update writes only the columns that values holds.
            db.checkTableExist(OrgChatHistoryListDef.class);
            db.getDb().update("org_chat_history_list", values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OrgChatHistoryListDef getDbOrgChatHistoryListDef(String msgId, int msgType) {
        // LIMIT 1 keeps the first match; no match gives null.
        List<OrgChatHistoryListDef> list = findAllByWhere("msgId = " + q(msgId) + " AND msgType = " + msgType + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static void update(String msgGuid, int msgType, int sendSucceed) {
        // Matched by guid and type, which a message in the sending state carries even while its
        // msgId is empty.
        update("UPDATE org_chat_history_list SET msgSendSucceed = " + sendSucceed
                + " WHERE msgGuid = " + q(msgGuid) + " AND msgType = " + msgType);
    }

    public static OrgChatHistoryListDef getDbLastOrgChatHistoryListDef(String orgId) {
        // Newest by msgTime; null when the org has no stored message.
        List<OrgChatHistoryListDef> list = findAllByWhere("orgId = " + q(orgId) + " ORDER BY msgTime DESC LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The newest count messages of an org, newest first. */
    public static List<OrgChatHistoryListDef> getFirstHistoryDefs(String orgId, int count) {
        return getHistoryDefsByPage(orgId, 0, count);
    }

    /** Skips from newest messages and returns the next count, newest first (the pager turns it). */
    public static List<OrgChatHistoryListDef> getHistoryDefsByPage(String orgId, int from, int count) {
        // SQLite reads LIMIT from, count as offset, then row count: from 20 and count 10 give the
        // 21st to 30th newest messages.
        return findAllByWhere("orgId = " + q(orgId) + " ORDER BY msgTime DESC LIMIT " + from + ", " + count);
    }

    public static void deleteByOrgId(String orgId) {
        // Removes every stored message of the org, of any type.
        deleteByWhere("orgId = " + q(orgId));
    }

    public static void deleteByMsgId(String orgId, String msgId) {
        // Without msgType, rows of every type with that msgId in the org are removed.
        deleteByWhere("orgId = " + q(orgId) + " AND msgId = " + q(msgId));
    }

    public static void deleteByMsgId(String orgId, String msgId, int msgType) {
        deleteByWhere("orgId = " + q(orgId) + " AND msgId = " + q(msgId) + " AND msgType = " + msgType);
    }

    public static void deleteByGuid(String orgId, String msgGuid, int msgType) {
        // Unlike the other deletes, this binds its values as arguments instead of quoting them
        // with q.
        DbUtils.deleteRecordsWhereArgs(OrgChatHistoryListDef.class, "orgId = ? AND msgGuid = ? AND msgType = ?",
                orgId, msgGuid, String.valueOf(msgType));
    }

    public static void deleteByGuid(String orgId, String msgGuid) {
        deleteByWhere("orgId = " + q(orgId) + " AND msgGuid = " + q(msgGuid));
    }

    /** Messages of the org still marked as sending (2) become failed (0; 1 is sent). */
    public static void resetMsgSendSucceed(String orgId) {
        ContentValues values = new ContentValues();
        values.put("msgSendSucceed", 0);
        // The org id is bound as the only argument; rows in other states keep their values.
        updateValues(values, "orgId = ? AND msgSendSucceed = 2", orgId);
    }

    public static boolean isExistInOrgChatListByMsgGuid(String orgId, String msgGuid) {
        // True when any message in the org has that guid; LIMIT 1 returns at most one row.
        return !findAllByWhere("orgId = " + q(orgId) + " AND msgGuid = " + q(msgGuid) + " LIMIT 1").isEmpty();
    }

    public static void saveByGuid(OrgChatHistoryListDef def, String orgId, String msgGuid) {
        if (def == null) {
            return;
        }
        // The match uses the org and guid passed in, not def's own fields, so the two may differ.
        DbUtils.updateRecordWhere(def, "orgId = " + q(orgId) + " AND msgGuid = " + q(msgGuid), OrgChatHistoryListDef.class);
    }

    public static void saveByMsgId(OrgChatHistoryListDef def, String orgId, String msgId) {
        if (def == null) {
            return;
        }
        // As saveByGuid, but the match is on the passed org and msgId.
        DbUtils.updateRecordWhere(def, "orgId = " + q(orgId) + " AND msgId = " + q(msgId), OrgChatHistoryListDef.class);
    }
    /**
     * A message the user sends: it starts as sending (msgSendSucceed 2, see resetMsgSendSucceed)
     * and counts as read. The text shown for it lives in sessionDesc.
     */
    private static OrgChatHistoryListDef newSendingDef(String uid, String orgId, String msgGuid,
                                                       ListenerServerNotify.MessageType type, long msgTime) {
        OrgChatHistoryListDef def = new OrgChatHistoryListDef();
        def.setUid(uid);
        def.setOrgId(orgId);
        def.setMsgGuid(msgGuid);
        def.setMsgType(type.getValue());
        def.setMsgTime(msgTime);
        def.setMsgSendSucceed(2);
        def.setMsgReaded(true);
        return def;
    }

    public static OrgChatHistoryListDef newTextDef(String uid, String orgId, String msgGuid, String content, long msgTime) {
        // A text message keeps its content in sessionDesc and sets no url fields.
        OrgChatHistoryListDef def = newSendingDef(uid, orgId, msgGuid, ListenerServerNotify.MessageType.MSG_ORG_TEXT, msgTime);
        def.setSessionDesc(content);
        return def;
    }

    /** An emoticon (GIF) already uploaded: url is its address. */
    public static OrgChatHistoryListDef newImgDef(String uid, String orgId, String msgGuid, String url, long msgTime) {
        OrgChatHistoryListDef def = newSendingDef(uid, orgId, msgGuid, ListenerServerNotify.MessageType.MSG_SEND_ORG_IMG, msgTime);
        // The original and the thumbnail hold the same address.
        def.setPMOriginalUrl(url);
        def.setPMThumbnailUrl(url);
        return def;
    }

    /** A picture sent from a local file, with the server's resource ids of the picture and its thumbnail. */
    public static OrgChatHistoryListDef newPicDef(String uid, String orgId, String msgGuid, String filePath,
                                                  String resourceId, String thumbId, long msgTime) {
        OrgChatHistoryListDef def = newSendingDef(uid, orgId, msgGuid, ListenerServerNotify.MessageType.MSG_ORG_PICTURE, msgTime);
        // The local path is kept alongside the server resource ids of the picture and its
        // thumbnail.
        def.setVMLocalUrl(filePath);
        def.setPMOriginalUrl(resourceId);
        def.setPMThumbnailUrl(thumbId);
        return def;
    }

    /** The voice file stays local (vMLocalUrl) and counts as played, with its description and length; the hash is not stored. */
    public static OrgChatHistoryListDef newVoiceDef(String uid, String orgId, String msgGuid, String filePath, String fileHash,
                                                    String descText, String descTextColor, int duration, long msgTime) {
        OrgChatHistoryListDef def = newSendingDef(uid, orgId, msgGuid, ListenerServerNotify.MessageType.MSG_ORG_AUDIO, msgTime);
        def.setVMLocalUrl(filePath);
        def.setVmReaded(true);
        def.setDescText(descText);
        def.setDescTextColor(descTextColor);
        def.setVoiceLength(duration);
        return def;
    }

    public static OrgChatHistoryListDef newVideoDef(String uid, String orgId, String msgGuid, String videoUrl,
                                                    String descText, String descTextColor, long msgTime) {
        OrgChatHistoryListDef def = newSendingDef(uid, orgId, msgGuid, ListenerServerNotify.MessageType.MSG_ORG_VIDEO, msgTime);
        // The video url goes in pmOriginalUrl, and no local path is kept.
        def.setPMOriginalUrl(videoUrl);
        def.setDescText(descText);
        def.setDescTextColor(descTextColor);
        return def;
    }

    /** The file stays local (vMLocalUrl); its name is the text shown. */
    public static OrgChatHistoryListDef newFileDef(String uid, String orgId, String msgGuid, String filePath, String fileName,
                                                   long fileSize, String nickname, String avatar, long msgTime) {
        OrgChatHistoryListDef def = newSendingDef(uid, orgId, msgGuid, ListenerServerNotify.MessageType.MSG_ORG_FILE, msgTime);
        def.setVMLocalUrl(filePath);
        def.setSessionDesc(fileName);
        return def;
    }

    /** The position itself is stored apart, in PosMsgDef under the same guid. */
    public static OrgChatHistoryListDef newPosInstance(String orgId, String uid, String msgGuid, long msgTime) {
        // Takes orgId before uid, the reverse of the other factories' order.
        return newSendingDef(uid, orgId, msgGuid, ListenerServerNotify.MessageType.MSG_SEND_ORG_POS, msgTime);
    }

    /** The "new messages" tip row put into the list before the first unread message; never stored. */
    public static OrgChatHistoryListDef newParoleDef() {
        OrgChatHistoryListDef def = new OrgChatHistoryListDef();
        def.setMsgType(ListenerServerNotify.MessageType.MSG_PAROLE_NEW_MSGS_TIP.getValue());
        def.setMsgReaded(true);
        return def;
    }

    /** Never null; entries that are not objects are skipped. */
    public static List<OrgChatHistoryListDef> parseArray(JSONArray array) {
        List<OrgChatHistoryListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    public static OrgChatHistoryListDef parseObject(JSONObject object) {
        OrgChatHistoryListDef def = new OrgChatHistoryListDef();
        if (object == null) {
            return def;
        }
        // Keys are snake_case forms of the field names; a missing key gets JsonUtils' default.
        def.setOrgId(JsonUtils.optString(object, "org_id"));
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setMsgId(JsonUtils.optString(object, "msg_id"));
        def.setMsgGuid(JsonUtils.optString(object, "msg_guid"));
        def.setMsgType(JsonUtils.optInt(object, "msg_type"));
        def.setMsgTime(JsonUtils.optLong(object, "msg_time"));
        // The send state is taken as the server gives it, with no mapping.
        def.setMsgSendSucceed(JsonUtils.optInt(object, "msg_send_succeed"));
        def.setMsgReaded(JsonUtils.optBoolean(object, "msg_readed"));
        def.setVmReaded(JsonUtils.optBoolean(object, "vm_readed"));
        def.setVMLocalUrl(JsonUtils.optString(object, "v_mlocal_url"));
        def.setCardMsgJson(JsonUtils.optString(object, "card_msg_json"));
        def.setPMThumbnailUrl(JsonUtils.optString(object, "p_mthumbnail_url"));
        def.setSessionDesc(JsonUtils.optString(object, "session_desc"));
        def.setRevoke(JsonUtils.optBoolean(object, "revoke"));
        def.setRevokeText(JsonUtils.optString(object, "revoke_text"));
        def.setPMOriginalUrl(JsonUtils.optString(object, "pm_original_url"));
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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getMsgSendSucceed() {
        return msgSendSucceed;
    }

    public void setMsgSendSucceed(int msgSendSucceed) {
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

    public String getCardMsgJson() {
        return cardMsgJson;
    }

    public void setCardMsgJson(String cardMsgJson) {
        this.cardMsgJson = cardMsgJson;
    }

    public String getPMThumbnailUrl() {
        return pMThumbnailUrl;
    }

    public void setPMThumbnailUrl(String pMThumbnailUrl) {
        this.pMThumbnailUrl = pMThumbnailUrl;
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    public void setSessionDesc(String sessionDesc) {
        this.sessionDesc = sessionDesc;
    }

    public boolean isRevoke() {
        return revoke;
    }

    public void setRevoke(boolean revoke) {
        this.revoke = revoke;
    }

    public String getRevokeText() {
        return revokeText;
    }

    public void setRevokeText(String revokeText) {
        this.revokeText = revokeText;
    }

    public String getPMOriginalUrl() {
        return pmOriginalUrl;
    }

    public void setPMOriginalUrl(String pmOriginalUrl) {
        this.pmOriginalUrl = pmOriginalUrl;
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

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }
}
