package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A scrolling text line of a notice (its "advertisements"). */
@Table(name = "notice_marquee_list")
public class NoticeMarqueeDef {

    private int id = 0;
    /** What the entry belongs to ("notice") and that notice's id. */
    private String ownerType = "";
    private String ownerId = "";
    private String targetUrl = "";
    private String title = "";

    public NoticeMarqueeDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    /** Deletes the stored entries of one owner, e.g. ("notice", noticeId). */
    public static void deleteByWhere(String ownerType, String ownerId) {
        try {
            DbUtils.deleteRecordsWhereArgs(NoticeMarqueeDef.class, "ownerType = ? AND ownerId = ?", ownerType, ownerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The entries of a notice's array; never null, entries that are not objects are skipped. */
    public static List<NoticeMarqueeDef> parseArray(JSONArray array, String noticeId) {
        List<NoticeMarqueeDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            NoticeMarqueeDef def = new NoticeMarqueeDef();
            def.ownerType = "notice";
            def.ownerId = noticeId;
        def.targetUrl = object.optString("target_url", "");
        def.title = object.optString("title", "");
            list.add(def);
        }
        return list;
    }

    /** Saves the entry in place of a stored one with the same owner and target url. */
    public static void saveSafelyByWhere(NoticeMarqueeDef def) {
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
}
