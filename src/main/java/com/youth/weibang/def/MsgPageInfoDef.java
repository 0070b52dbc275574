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

    // TODO static saveSafelyByWhere(MsgPageInfoDef)  || MsgPageInfoDef.saveSafelyByWhere(infoDef);
    // TODO static saveSafelyByWhere(MsgPageInfoDef)  || MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);
    // TODO static saveSafelyByWhere(MsgPageInfoDef)  || MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);
}
