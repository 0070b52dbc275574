/*
 * Records, for each message page, how many messages the last page held and its begin and end
 * times, in msg_page_info_list. parseObject and newInstance build a record for a pageId and
 * pageType, saveSafelyByWhere writes it keyed by that pair, and getDbMsgPageInfoDef reads it back.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONObject;

@Table(name = "msg_page_info_list")
public class MsgPageInfoDef {

    /**
     * pageType holds these ordinals: getType(2) gives O2O, and any index outside 0..3 gives
     * ACTION.
     */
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

    public static MsgPageInfoDef newInstance(String pageId, int pageType, int msgCount, long beginTime, long endTime) {
        MsgPageInfoDef def = new MsgPageInfoDef();
        def.pageId = pageId;
        def.pageType = pageType;
        def.msgCount = msgCount;
        def.beginTime = beginTime;
        def.endTime = endTime;
        return def;
    }

    /** The server's "last_msg_page_info" object for one page: msg_count, begin_time, end_time. */
    public static MsgPageInfoDef parseObject(String pageId, int pageType, JSONObject object) {
        if (object == null) {
            return null;
        }
        // A missing msg_count, begin_time or end_time becomes 0.
        return newInstance(pageId, pageType, object.optInt("msg_count"), object.optLong("begin_time"),
                object.optLong("end_time"));
    }

    public static MsgPageInfoDef getDbMsgPageInfoDef(String pageId, int pageType) {
        List<MsgPageInfoDef> list = DbUtils.findRecordsWhereDefault(MsgPageInfoDef.class,
                DefSql.eq("pageId", pageId) + " AND " + DefSql.eq("pageType", pageType));
        // Returns null, not an empty record, when nothing matches, so callers must check. When
        // several rows match, the first one returned wins.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /** Replaces the stored record of the same page. */
    public static void saveSafelyByWhere(MsgPageInfoDef def) {
        if (def == null) {
            return;
        }
        try {
            // Errors are printed and swallowed, so a failed write is not reported to the caller.
            DbUtils.updateRecordWhere(def, DefSql.eq("pageId", def.pageId) + " AND " + DefSql.eq("pageType", def.pageType),
                    MsgPageInfoDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
