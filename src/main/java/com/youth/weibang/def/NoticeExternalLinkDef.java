package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A picture link of a notice (its "relevants"). */
@Table(name = "notice_external_link_list")
public class NoticeExternalLinkDef {

    private int id = 0;
    /** What the entry belongs to ("notice") and that notice's id. */
    private String ownerType = "";
    private String ownerId = "";
    private String outUrl = "";
    private String picFileName = "";
    private String picId = "";
    private String picUrl = "";
    private String targetUrl = "";

    public NoticeExternalLinkDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public String getPicFileName() {
        return picFileName;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /** Deletes the stored entries of one owner, e.g. ("notice", noticeId). */
    public static void deleteByWhere(String ownerType, String ownerId) {
        try {
            DbUtils.deleteRecordsWhereArgs(NoticeExternalLinkDef.class, "ownerType = ? AND ownerId = ?", ownerType, ownerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The entries of a notice's array; never null, entries that are not objects are skipped. */
    public static List<NoticeExternalLinkDef> parseArray(JSONArray array, String noticeId) {
        List<NoticeExternalLinkDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            NoticeExternalLinkDef def = new NoticeExternalLinkDef();
            def.ownerType = "notice";
            def.ownerId = noticeId;
        def.outUrl = object.optString("out_url", "");
        def.picFileName = object.optString("pic_filename", "");
        def.picId = object.optString("pic_id", "");
        def.picUrl = object.optString("pic_url", "");
        def.targetUrl = object.optString("target_url", "");
            list.add(def);
        }
        return list;
    }

    /** Saves the entry in place of a stored one with the same owner and target url. */
    public static void saveSafelyByWhere(NoticeExternalLinkDef def) {
        if (def == null) {
            return;
        }
        try {
            DbUtils.updateRecordWhereArgs(def, "ownerType = ? AND ownerId = ? AND targetUrl = ?",
                    def.ownerType, def.ownerId, def.targetUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stored links of a notice, in the order they were saved; never null. */
    public static List<NoticeExternalLinkDef> getDbNoticeExternalLinkDefsByNoticeId(String noticeId) {
        return DbUtils.findRecordsWhereArgs(NoticeExternalLinkDef.class, "ownerType = ? AND ownerId = ? ORDER BY id",
                "notice", noticeId);
    }
}
