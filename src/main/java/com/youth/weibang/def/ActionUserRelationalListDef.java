/*
 * Links users to actions in action_user_relational_list, one row per uid and actionId pair. Server
 * arrays become defs through parseArray and are stored one at a time through save. Rows are later
 * counted per action, either all of them or only online users by joining user_info_list on uid.
 * Rows for an action are removed together through deleteByActionId.
 */
package com.youth.weibang.def;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONObject;

import org.json.JSONArray;

import java.util.List;

import java.util.ArrayList;

import android.content.ContentValues;
import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "action_user_relational_list")
public class ActionUserRelationalListDef {

    private int id = 0;
    private String actionId = "";
    private String createOrgId = "";
    private String uid = "";
    private String pinYin = "";

    public ActionUserRelationalListDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(ActionUserRelationalListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getWhereSQL(ContentValues values) {
        return DefSql.where(values);
    }


    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setCreateOrgId(String createOrgId) {
        this.createOrgId = createOrgId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Saves without checking for an existing row with the same actionId and uid. Unlike
     * deleteByWhere, it lets any exception from DbUtils.saveRecord reach the caller.
     */
    public static void save(ActionUserRelationalListDef def) {
        DbUtils.saveRecord(def);
    }

    public static ActionUserRelationalListDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        ActionUserRelationalListDef def = new ActionUserRelationalListDef();
        // Only uid and actionId come from the JSON; createOrgId and pinYin stay "" until their
        // setters are called.
        def.uid = object.optString("uid", "");
        def.actionId = object.optString("activity_id", "");
        return def;
    }

    /**
     * A null array gives an empty list. A non-object entry makes optJSONObject return null, so
     * parseObject returns null and the entry is skipped: [{"uid":"u1"}, 5] yields one def.
     */
    public static List<ActionUserRelationalListDef> parseArray(JSONArray array) {
        List<ActionUserRelationalListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            ActionUserRelationalListDef def = parseObject(array.optJSONObject(i));
            if (def != null) {
                list.add(def);
            }
        }
        return list;
    }

    public static void deleteByActionId(String actionId) {
        deleteByWhere(DefSql.eq("actionId", actionId));
    }

    /**
     * Fetches every matching row and counts them in memory; a null result counts as 0.
     */
    public static int getActionUserCount(String actionId) {
        List<ActionUserRelationalListDef> list = DbUtils.findRecordsWhereDefault(ActionUserRelationalListDef.class,
                DefSql.eq("actionId", actionId));
        return list == null ? 0 : list.size();
    }

    /** The action's users whose stored user info is online (status 1). */
    public static int getOnLineUserCount(String actionId) {
        // The actionId condition and status = 1 sit in the ON clause of an inner join, so only
        // users that also have a user_info_list row are counted. status must come from
        // user_info_list, since this table has no status column.
        DbModel model = DbUtils.queryDbModel("SELECT COUNT(*) AS num_count FROM user_info_list INNER JOIN action_user_relational_list"
                + " ON user_info_list.uid = action_user_relational_list.uid AND " + DefSql.eq("actionId", actionId)
                + " AND status = 1", ActionUserRelationalListDef.class);
        // A missing row or a missing num_count alias yields 0 instead of reaching getInt.
        if (model == null || model.get("num_count") == null) {
            return 0;
        }
        return model.getInt("num_count");
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}
