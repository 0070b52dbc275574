package com.youth.weibang.def;

import org.json.JSONArray;

import android.content.ContentValues;

import java.util.ArrayList;

import java.util.List;

import com.youth.weibang.common.DbUtils;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "action_chat_history_list")
public class ActionChatHistoryListDef {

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

    public static void save(ActionChatHistoryListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("msgId", def.msgId));
    }

    public static void saveDef(ActionChatHistoryListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("msgId", def.msgId));
    }

    public static void saveSafelyByWhere(ActionChatHistoryListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, ActionChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO static delete(String,String)  || ActionChatHistoryListDef.delete(activityId, messageId);
    // TODO static deleteByActionId(String)  || ActionChatHistoryListDef.deleteByActionId(actionId);
    // TODO static deleteByActionId(String)  || ActionChatHistoryListDef.deleteByActionId(targetId);
    // TODO static deleteByMsgId(String,String,int)  || ActionChatHistoryListDef.deleteByMsgId(id, msgId, msgType);
    // TODO static getDbActionChatHistoryListDef(String,int)  || ActionChatHistoryListDef session = ActionChatHistoryListDef.getDbActionChatHistoryListDef(msgId, msgType);
    // TODO static getDbLastActionChatDef(String)  || ActionChatHistoryListDef def = ActionChatHistoryListDef.getDbLastActionChatDef(actionId);
    // TODO static getDbLastActionChatDef(String)  || ActionChatHistoryListDef def = ActionChatHistoryListDef.getDbLastActionChatDef(id);
    // TODO static isExistInActionChatListMsgGuid(String,String)  || if (!TextUtils.isEmpty(def.getMsgGuid()) && ActionChatHistoryListDef.isExistInActionChatListMsgGuid(def.getActionId(), d
    // TODO static isExistInActionChatListMsgId(String,String)  || if (!TextUtils.isEmpty(def.getMsgId()) && ActionChatHistoryListDef.isExistInActionChatListMsgId(def.getActionId(), def.g
    // TODO static newImgDef(String,String,String,String,long)  || final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newImgDef(uid, actionId,
    // TODO static newPicDef(String,String,String,String,String,String,long)  || final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newPicDef(uid, actionId,
    // TODO static newPosInstance(String,String,String,long)  || final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newPosInstance(uid, actionId,
    // TODO static newTextDef(String,String,String,String,long)  || final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newTextDef(uid, actionId,
    // TODO static newVideoDef(String,String,String,String,String,String,long)  || final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newVideoDef(uid, actionId,
    // TODO static newVoiceDef(String,String,String,String,String,String,String,int,long)  || final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newVoiceDef(uid, actionId,
    // TODO static saveByGuid(ActionChatHistoryListDef,String)  || ActionChatHistoryListDef.saveByGuid(def, def.getMsgGuid());
    // TODO static saveByMsgId(ActionChatHistoryListDef,String,String)  || ActionChatHistoryListDef.saveByMsgId(def, def.getActionId(), def.getMsgId());
    // TODO static update(String,int,boolean,String)  || ActionChatHistoryListDef.update(msgOneId, msgListenerType, isRevoke, revokeText);
    // TODO static update(String,int,int)  || ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_PIC.getValue(), 0);
    // TODO static update(String,int,int)  || ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_TEXT.getValue(), 0);
    // TODO static update(String,int,int)  || ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_VIDEO.getValue(), 0);
    // TODO static update(String,int,int)  || ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_VOICE.getValue(), 0);
    // TODO static update(String,int,int)  || ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTIVITY_IMG.getValue(), 0);
    // TODO static update(String,int,int)  || ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTIVITY_POS.getValue(), 0);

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
        return list == null ? new ArrayList<>() : list;
    }

    /** The UPDATE for the values: "w_" columns select the rows, the others are set. */
    public static String getUpdateSQL(ContentValues values) {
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
            DbUtils.updateBySql(sql, ActionChatHistoryListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
