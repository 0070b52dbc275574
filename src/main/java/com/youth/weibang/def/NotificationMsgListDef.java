package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "notification_list")
public class NotificationMsgListDef {

    public enum NotifyFuncType {
        APPLY_NOTIFY, INVITE_NOTIFY, NOTIFY_AGREE, NOTIFY_DISBAND, NOTIFY_LAUNCH, NOTIFY_REFUSE, SIGNUP_RECEIPT, SIGNUP_RECONFIRM, SIGNUP_RECONFIRM_RESULT;

        public static NotifyFuncType getType(int index) {
            if (index < 0 || index >= values().length) {
                return APPLY_NOTIFY;
            }
            return values()[index];
        }
    }

    public enum NotifyType {
        NOTIFY_ACTION, NOTIFY_CATEGORY, NOTIFY_CATEGORY_NULL, NOTIFY_FRIEND, NOTIFY_GROUP, NOTIFY_MAIIAGE_INTERACTIVE, NOTIFY_MAIIAGE_SYSTEM, NOTIFY_MAP_ATTENTION, NOTIFY_MATCHMAKER, NOTIFY_ORG, NOTIFY_SIGNUP, NOTIFY_SYSTEM_TEXT_MSG, NOTIFY_THIRD_SYSTEM;

        public static NotifyType getType(int index) {
            if (index < 0 || index >= values().length) {
                return NOTIFY_ACTION;
            }
            return values()[index];
        }
    }

    private int id = 0;
    private String describe = "";
    private String msgId = "";
    private long nofityTime = 0;
    private String notifyTitle = "";
    private int notifyType = 0;
    private String urlTitle = "";

    public NotificationMsgListDef() {
    }

    public String getDescribe() {
        return describe;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getNofityTime() {
        return nofityTime;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // TODO static appendNotifyItem(NotificationMsgListDef)  || NotificationMsgListDef.appendNotifyItem(def);
    // TODO static appendNotifyItem(NotificationMsgListDef)  || NotificationMsgListDef.appendNotifyItem(notify);
    // TODO static appendNotifyItem(NotificationMsgListDef)  || NotificationMsgListDef.appendNotifyItem(sysInfo);
    // TODO static hasExist(String)  || boolean isExists = NotificationMsgListDef.hasExist(msgId);
    // TODO static newInstance(ContentValues)  || NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(cv));
    // TODO static newInstance(ContentValues)  || NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));
    // TODO static newInstance(ContentValues)  || NotificationMsgListDef.newInstance(categoryCV));
    // TODO static newInstance(ContentValues)  || NotificationMsgListDef.newInstance(cv));
    // TODO static newInstance(ContentValues)  || final NotificationMsgListDef notify = NotificationMsgListDef.newInstance(contentValues);
    // TODO static newInstance(ContentValues)  || final NotificationMsgListDef sysInfo = NotificationMsgListDef.newInstance(contentValues);
    // TODO static parseSystemAction(JSONObject)  || NotificationMsgListDef def = NotificationMsgListDef.parseSystemAction(object);
    // TODO static setAllNotifyListToReaded()  || NotificationMsgListDef.setAllNotifyListToReaded();
    // TODO static updateVerify(String)  || NotificationMsgListDef.updateVerify(dealMsgId);
}
