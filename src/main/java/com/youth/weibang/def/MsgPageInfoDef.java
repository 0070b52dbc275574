package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "msg_page_info_list")
public class MsgPageInfoDef {

    public enum PageType {
        ACTION, GROUP, O2O, ORG;

        public static PageType getType(int index) {
            if (index < 0 || index >= values().length) {
                return ACTION;
            }
            return values()[index];
        }
    }

    private int id = 0;
    private long beginTime = 0;
    private long endTime = 0;
    private int msgCount = 0;
    private String pageId = "";
    private int pageType = 0;

    public MsgPageInfoDef() {
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // TODO static getDbMsgPageInfoDef(String,int)  || MsgPageInfoDef pageInfo = MsgPageInfoDef.getDbMsgPageInfoDef(groupId, MsgPageInfoDef.PageType.GROUP.ordinal());
    // TODO static getDbMsgPageInfoDef(String,int)  || MsgPageInfoDef pageInfo = MsgPageInfoDef.getDbMsgPageInfoDef(orgId, MsgPageInfoDef.PageType.ORG.ordinal());
    // TODO static getDbMsgPageInfoDef(String,int)  || MsgPageInfoDef pageInfo = MsgPageInfoDef.getDbMsgPageInfoDef(peerId, MsgPageInfoDef.PageType.O2O.ordinal());
    // TODO static newInstance(String,int,int,long,long)  || MsgPageInfoDef infoDef = MsgPageInfoDef.newInstance(groupId,
    // TODO static newInstance(String,int,int,long,long)  || MsgPageInfoDef infoDef = MsgPageInfoDef.newInstance(mDef.getGroupId(),
    // TODO static newInstance(String,int,int,long,long)  || MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.newInstance(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgCount, lastP
    // TODO static newInstance(String,int,int,long,long)  || MsgPageInfoDef pageInfoDef = MsgPageInfoDef.newInstance(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), msg
    // TODO static parseObject(String,int,JSONObject)  || MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
    // TODO static parseObject(String,int,JSONObject)  || MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj)
    // TODO static parseObject(String,int,JSONObject)  || MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pag
    // TODO static saveSafelyByWhere(MsgPageInfoDef)  || MsgPageInfoDef.saveSafelyByWhere(infoDef);
    // TODO static saveSafelyByWhere(MsgPageInfoDef)  || MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);
    // TODO static saveSafelyByWhere(MsgPageInfoDef)  || MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);
}
