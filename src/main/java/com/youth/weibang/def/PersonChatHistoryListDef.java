package com.youth.weibang.def;

import android.text.TextUtils;
import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "person_chat_history_list")
public class PersonChatHistoryListDef {

    private int id = 0;

    private String fromUId = "";

    private String toUId = "";

    private String msgId = "";

    private String msgGuid = "";

    private int msgType;

    private long msgTime;

    private int msgSendSucceed;

    private boolean msgReaded;

    private boolean vmReaded;

    private String vMLocalUrl = "";

    private int enterType;

    private String enterId = "";

    private String enterName = "";

    private String imContent = "";

    private String localFilePath = "";

    private boolean startAnima;

    private String vmLocalPath = "";

    private String httpFileUrl = "";

    private String sessionDesc = "";

    private String pmLocalPath = "";

    private String revokeText = "";

    private boolean shareMsg;

    private boolean revoke;


    public enum EnterType {
        NONE, ENTER_PERSON, ENTER_ORG, ENTER_GROUP, ENTER_ACTION, ENTER_MARRIAGE;

        public int getValue() {
            return ordinal();
        }

        /** Unknown values map to the first constant. */
        public static EnterType getType(int value) {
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
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(PersonChatHistoryListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<PersonChatHistoryListDef> findAllByWhere(String where) {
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
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, PersonChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Replaces the rows matching where with def (delete, then insert). */
    public static void saveSafelyByWhere(PersonChatHistoryListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, PersonChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void save(PersonChatHistoryListDef def) {
        DbUtils.saveRecord(def);
    }

    public static void saveDefs(List<PersonChatHistoryListDef> defs) {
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
            if (def != null && !TextUtils.isEmpty(def.getMsgGuid())) {
                deleteByWhere("msgGuid = " + q(def.getMsgGuid()));
            } else if (def != null) {
                deleteByWhere("msgId = " + q(def.getMsgId()));
            }
        }
    }

    /** Marks a message found by guid and type as sent (sendSucceed 0) or failed, and stores its server id. */
    public static void update(String msgGuid, int msgType, boolean sendSucceed, String msgId) {
        update("UPDATE person_chat_history_list SET msgSendSucceed = " + (sendSucceed ? 0 : 1) + ", msgId = " + q(msgId)
                + " WHERE msgGuid = " + q(msgGuid) + " AND msgType = " + msgType);
    }

    public static PersonChatHistoryListDef getDbPersonChatHistoryListDef(String msgId, int msgType) {
        List<PersonChatHistoryListDef> list = findAllByWhere("msgId = " + q(msgId) + " AND msgType = " + msgType + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static void saveDef(PersonChatHistoryListDef def) {
        save(def);
    }

    public static void saveByGuid(PersonChatHistoryListDef def, String msgGuid) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "msgGuid = " + q(msgGuid));
    }

    public static void updateByGuid(String msgGuid, int msgType, int sendSucceed) {
        update("UPDATE person_chat_history_list SET msgSendSucceed = " + sendSucceed
                + " WHERE msgGuid = " + q(msgGuid) + " AND msgType = " + msgType);
    }

    /** The last message exchanged with peerUid. */
    public static PersonChatHistoryListDef getDbLastDef(String peerUid) {
        List<PersonChatHistoryListDef> list = findAllByWhere("(fromUId = " + q(peerUid) + " OR toUId = " + q(peerUid)
                + ") ORDER BY msgTime DESC LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<PersonChatHistoryListDef> getFirstPersonHistoryDefs(String selfId, String peerId, int count) {
        return getHistoryDefsByPage(selfId, peerId, 0, count);
    }

    /** Skips from newest messages between the two users and returns the next count, oldest first. */
    public static List<PersonChatHistoryListDef> getHistoryDefsByPage(String selfId, String peerId, int from, int count) {
        List<PersonChatHistoryListDef> list = findAllByWhere("((fromUId = " + q(selfId) + " AND toUId = " + q(peerId)
                + ") OR (fromUId = " + q(peerId) + " AND toUId = " + q(selfId) + ")) ORDER BY msgTime DESC LIMIT " + from + ", " + count);
        java.util.Collections.reverse(list);
        return list;
    }

    public static void delete(String msgId) {
        deleteByWhere("msgId = " + q(msgId));
    }

    public static void deleteByMsgId(String msgId, int msgType) {
        deleteByWhere("msgId = " + q(msgId) + " AND msgType = " + msgType);
    }

    /** Deletes the whole conversation between the two users. */
    public static void deleteAll(String selfId, String peerId) {
        deleteByWhere("(fromUId = " + q(selfId) + " AND toUId = " + q(peerId) + ") OR (fromUId = " + q(peerId)
                + " AND toUId = " + q(selfId) + ")");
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

    public String getToUId() {
        return toUId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgGuid() {
        return msgGuid;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getMsgTime() {
        return msgTime;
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

    public String getVMLocalUrl() {
        return vMLocalUrl;
    }

    public int getEnterType() {
        return enterType;
    }

    public String getEnterId() {
        return enterId;
    }

    public String getEnterName() {
        return enterName;
    }

    public String getIMContent() {
        return imContent;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public boolean isStartAnima() {
        return startAnima;
    }

    public void setStartAnima(boolean startAnima) {
        this.startAnima = startAnima;
    }

    public String getVMLocalPath() {
        return vmLocalPath;
    }

    public void setVMLocalPath(String vmLocalPath) {
        this.vmLocalPath = vmLocalPath;
    }

    public String getHttpFileUrl() {
        return httpFileUrl;
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    public String getPMLocalPath() {
        return pmLocalPath;
    }

    public void setPMLocalPath(String pmLocalPath) {
        this.pmLocalPath = pmLocalPath;
    }

    public String getRevokeText() {
        return revokeText;
    }

    public boolean isShareMsg() {
        return shareMsg;
    }

    public boolean isRevoke() {
        return revoke;
    }
}
