package com.youth.weibang.def;

import android.text.TextUtils;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The place a contact is pinned at in the contact list ("top seq", 0 = not pinned), by the
 * pinned item's id, an optional second id and the TopType ordinal.
 */
@Table(name = "top_seq_list")
public class TopSeqDef {

    private int id = 0;

    private String topId = "";

    private String subId = "";

    private int topType;

    private int topSeq;

    public enum TopType {
        NONE, ORG
    }

    /** The stored seq of the item; 0 when it is not pinned. */
    public static int getTopSeq(String topId, String subId, int topType) {
        List<TopSeqDef> list = DbUtils.findRecordsWhereArgs(TopSeqDef.class, "topId = ? AND subId = ? AND topType = ?",
                topId, subId != null ? subId : "", String.valueOf(topType));
        return list.isEmpty() ? 0 : list.get(0).topSeq;
    }

    /**
     * The server's whole list of pinned orgs ({"org_id", "top_seq"} objects): the stored org
     * rows are replaced by it. A null array leaves them as they are.
     */
    public static void parseOrgArray(JSONArray array) {
        if (array == null) {
            return;
        }
        DbUtils.deleteRecordsWhereArgs(TopSeqDef.class, "topType = ?", String.valueOf(TopType.ORG.ordinal()));
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null || TextUtils.isEmpty(JsonUtils.optString(object, "org_id"))) {
                continue;
            }
            TopSeqDef def = new TopSeqDef();
            def.topId = JsonUtils.optString(object, "org_id");
            def.topType = TopType.ORG.ordinal();
            def.topSeq = JsonUtils.optInt(object, "top_seq");
            DbUtils.saveRecord(def);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
