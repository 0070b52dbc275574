package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import android.content.ContentValues;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "action_list")
public class ActionListDef {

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

    // TODO static deleteByActionId(String)  || ActionListDef.deleteByActionId(actionId);
    // TODO static getDbActionDef(String)  || ActionListDef actionDef = ActionListDef.getDbActionDef(def.getActionId());
    // TODO static getDbActionDef(String)  || ActionListDef actionListDef = ActionListDef.getDbActionDef(actionId);
    // TODO static getDbActionList()  || contactsCache.setActionList(ActionListDef.getDbActionList());
    // TODO static getDbActionListByOrgId(String)  || List<ActionListDef> actionListDefs = ActionListDef.getDbActionListByOrgId(orgId);
    // TODO static getDbActionListByOrgId(String)  || List<ActionListDef> defs = ActionListDef.getDbActionListByOrgId(orgId);
    // TODO static getDbActionListCount()  || if (ActionListDef.getDbActionListCount() == 1){
    // TODO static getDbActionListCount()  || if (ActionListDef.getDbActionListCount() > 0) {

    public long getCreateTime() {
        return createTime;
    }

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
}
