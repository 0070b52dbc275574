package com.youth.weibang.def;

import android.content.ContentValues;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "group_chat_history_list")
public class GroupChatHistoryListDef {

    private int id = 0;
    private String PMLocalPath = "";
    private String VMLocalPath = "";
    private String groupId = "";
    private String httpFileUrl = "";
    private String localFilePath = "";
    private String msgGuid = "";
    private String msgId = "";
    private boolean msgReaded = false;
    private boolean msgSendSucceed = false;
    private long msgTime = 0;
    private String sessionDesc = "";
    private boolean shareMsg = false;
    private String uid = "";
    private boolean revoke = false;
    private String revokeText = "";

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

    public String getSessionDesc() {
        return sessionDesc;
    }

    public boolean isShareMsg() {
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
        GroupChatHistoryListDef def = new GroupChatHistoryListDef();
        def.PMLocalPath = object.optString("PMLocalPath", "");
        def.VMLocalPath = object.optString("VMLocalPath", "");
        def.groupId = object.optString("groupId", "");
        def.httpFileUrl = object.optString("httpFileUrl", "");
        def.localFilePath = object.optString("localFilePath", "");
        def.msgGuid = object.optString("msgGuid", "");
        def.msgId = object.optString("msgId", "");
        def.msgReaded = object.optBoolean("msgReaded");
        def.msgSendSucceed = object.optBoolean("msgSendSucceed");
        def.msgTime = object.optLong("msgTime");
        def.sessionDesc = object.optString("sessionDesc", "");
        def.shareMsg = object.optBoolean("shareMsg");
        def.uid = object.optString("uid", "");
        return def;
    }

    public static void save(GroupChatHistoryListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("msgId", def.msgId));
    }

    public static void saveDef(GroupChatHistoryListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("msgId", def.msgId));
    }

    public static void saveSafelyByWhere(GroupChatHistoryListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, GroupChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO static delete(String,String)  || GroupChatHistoryListDef.delete(groupId, msgId);
    // TODO static deleteAll(String)  || GroupChatHistoryListDef.deleteAll(callingId);
    // TODO static deleteAll(String)  || GroupChatHistoryListDef.deleteAll(def.getGroupId());
    // TODO static deleteAll(String)  || GroupChatHistoryListDef.deleteAll(groupId);
    // TODO static deleteAll(String)  || GroupChatHistoryListDef.deleteAll(targetId);
    // TODO static deleteByMsgId(String,String,int)  || GroupChatHistoryListDef.deleteByMsgId(id, msgId, msgType);
    // TODO static deleteDefs(List<GroupChatHistoryListDef>)  || GroupChatHistoryListDef.deleteDefs(groupHistoryDefs);
    // TODO static getDbGroupChatHistoryListDef(String,int)  || GroupChatHistoryListDef session = GroupChatHistoryListDef.getDbGroupChatHistoryListDef(msgId,msgType);
    // TODO static getDbLastChatDef(String)  || GroupChatHistoryListDef def = GroupChatHistoryListDef.getDbLastChatDef(id);
    // TODO static getDbLastChatDef(String)  || GroupChatHistoryListDef lastDef = GroupChatHistoryListDef.getDbLastChatDef(groupId);
    // TODO static getFirstHistoryDefs(String,int)  || List<GroupChatHistoryListDef> tempList = GroupChatHistoryListDef.getFirstHistoryDefs(groupId, maxCount);
    // TODO static getHistoryDefsByPage(String,int,int)  || List<GroupChatHistoryListDef> groupHistoryDefs = GroupChatHistoryListDef.getHistoryDefsByPage(groupId, (page_index * pag
    // TODO static getHistoryDefsByPage(String,int,int)  || List<GroupChatHistoryListDef> tempList = GroupChatHistoryListDef.getHistoryDefsByPage(groupId, from, 20);
    // TODO static isExistInGroupChatListByMsgGuid(String,String)  || boolean msgGuidExist = GroupChatHistoryListDef.isExistInGroupChatListByMsgGuid(mDef.getGroupId(), mDef.getMsgGuid());
    // TODO static isExistInGroupChatListByMsgId(String,String)  || boolean msgIdExist = GroupChatHistoryListDef.isExistInGroupChatListByMsgId(mDef.getGroupId(), mDef.getMsgId());
    // TODO static newFileDef(String,String,String,String,String,long,String,String,long)  || final GroupChatHistoryListDef def = GroupChatHistoryListDef.newFileDef(uid, qunId, msgGuid, fileUrl, fileName, fileSize,
    // TODO static newImgDef(String,String,String,String,long)  || final GroupChatHistoryListDef def = GroupChatHistoryListDef.newImgDef(uid, groupId, tmpGuid, imgData, getNextMsgTime(gro
    // TODO static newPicDef(String,String,String,String,String,String,long)  || final GroupChatHistoryListDef def = GroupChatHistoryListDef.newPicDef(uid, qunId, msgGuid, originUrl, imgSize, ratio, ge
    // TODO static newPosInstance(String,String,String,long)  || final GroupChatHistoryListDef def = GroupChatHistoryListDef.newPosInstance(uid, qunId, tmpGuid, getNextMsgTime(qunId));
    // TODO static newTextDef(String,String,String,String,long)  || final GroupChatHistoryListDef def = GroupChatHistoryListDef.newTextDef(uid, qunId, tmpGuid, text, getNextMsgTime(qunId))
    // TODO static newVideoDef(String,String,String,String,String,String,long)  || final GroupChatHistoryListDef def = GroupChatHistoryListDef.newVideoDef(uid, qunId, msgGuid, videoUrl, videoThumbnailUrl
    // TODO static newVoiceDef(String,String,String,String,String,String,String,int,long)  || final GroupChatHistoryListDef def = GroupChatHistoryListDef.newVoiceDef(uid, qunId, msgGuid, audioLocalPath, voiceMd5, l
    // TODO static saveByGuid(GroupChatHistoryListDef,String,String)  || GroupChatHistoryListDef.saveByGuid(newDef, newDef.getGroupId(), newDef.getMsgGuid());
    // TODO static saveByMsgId(GroupChatHistoryListDef,String,String)  || GroupChatHistoryListDef.saveByMsgId(mDef, mDef.getGroupId(), mDef.getMsgId());
    // TODO static saveDefs(List<GroupChatHistoryListDef>)  || GroupChatHistoryListDef.saveDefs(groupChatHistoryListDefs);
    // TODO static update(String,int,boolean,String)  || GroupChatHistoryListDef.update(msgOneId, msgListenerType, isRevoke, revokeText);
    // TODO static update(String,int,int)  || GroupChatHistoryListDef.update(def.getMsgGuid(),

    public boolean isRevoke() {
        return revoke;
    }

    public String getRevokeText() {
        return revokeText;
    }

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
        ContentValues all = new ContentValues(values);
        all.put("keyword", keyword);
        return DefSql.update("group_chat_history_list", all);
    }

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
}
