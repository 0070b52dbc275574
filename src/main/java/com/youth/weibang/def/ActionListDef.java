/*
 * Caches actions in the local action_list table. parseObject turns a server JSON object into a
 * def, saveSafely writes it matched on actionId, and the static finders read rows back by
 * actionId, by creating org, or all at once. Writes, deletes and raw updates catch and print any
 * exception, so a failed database call gives callers no signal. The list readers turn a null
 * result into an empty list, and the single-row lookups return null.
 */
package com.youth.weibang.def;

import org.json.JSONObject;

import java.util.ArrayList;

import com.youth.weibang.common.DbUtils;

import android.content.ContentValues;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "action_list")
public class ActionListDef {

    /**
     * Row id, separate from actionId; the saves, lookups and deletes here all match on actionId,
     * not on this value.
     */
    private int id = 0;
    private String actionId = "";
    private String actionTitle = "";
    private String createOrgId = "";
    private String createUid = "";
    private long createTime = 0;

    public ActionListDef() {
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getCreateOrgId() {
        return createOrgId;
    }

    public String getCreateUid() {
        return createUid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public long getCreateTime() {
        return createTime;
    }

    /**
     * The where text is passed through unchanged, so callers build it themselves, as
     * deleteByActionId does with DefSql.eq.
     */
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(ActionListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The UPDATE for the values: "w_" columns select the rows, the others are set. */
    public static String getUpdateSQL(ContentValues values) {
        return DefSql.update("action_list", values);
    }

    public static String getWhereSQL(ContentValues values) {
        return DefSql.where(values);
    }

    public static ActionListDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        ActionListDef def = new ActionListDef();
        // The id comes from activity_id and falls back to id: {"id":"a7"} gives actionId "a7", and
        // with neither key it stays "". A missing ctime becomes 0.
        def.actionId = object.optString("activity_id", object.optString("id", ""));
        def.actionTitle = object.optString("title", "");
        def.createOrgId = object.optString("create_org_id", "");
        def.createUid = object.optString("create_uid", "");
        def.createTime = object.optLong("ctime");
        return def;
    }

    /**
     * Matches on the def's actionId rather than its row id, so saving the same actionId again
     * targets the rows already stored for it. A null def is ignored and database errors are only
     * printed.
     */
    public static void saveSafely(ActionListDef def) {
        if (def == null) {
            return;
        }
        try {
            DbUtils.updateRecordWhere(def, DefSql.eq("actionId", def.actionId), ActionListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(ActionListDef def) {
        saveSafely(def);
    }

    public static ActionListDef getDbActionDef(String actionId) {
        // The id is bound as an argument rather than pasted into the SQL. When several rows share
        // it, the first row returned wins.
        List<ActionListDef> list = DbUtils.findRecordsWhereArgs(ActionListDef.class, "actionId = ?", actionId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static ActionListDef findById(String actionId) {
        return getDbActionDef(actionId);
    }

    public static List<ActionListDef> getDbActionList() {
        List<ActionListDef> list = DbUtils.findAllRecords(ActionListDef.class);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Loads every row just to count them, so the cost grows with the table.
     */
    public static int getDbActionListCount() {
        return getDbActionList().size();
    }

    /** The actions created by the org. */
    public static List<ActionListDef> getDbActionListByOrgId(String orgId) {
        List<ActionListDef> list = DbUtils.findRecordsWhereArgs(ActionListDef.class, "createOrgId = ?", orgId);
        return list == null ? new ArrayList<>() : list;
    }

    public static void deleteByActionId(String actionId) {
        deleteByWhere(DefSql.eq("actionId", actionId));
    }

    /**
     * Runs a complete statement, such as one built by getUpdateSQL. Errors are printed and
     * swallowed.
     */
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, ActionListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether the action is stored in the user's action list. */
    public static boolean isExistInActionList(String actionId) {
        return getDbActionDef(actionId) != null;
    }
}
