package com.youth.weibang.def;

import android.content.ContentValues;
import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "action_user_relational_list")
public class ActionUserRelationalListDef {

    private int id = 0;
    private String actionId = "";
    private String createOrgId = "";
    private String uid = "";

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

    // TODO static deleteByActionId(String)  || ActionUserRelationalListDef.deleteByActionId(actionId);
    // TODO static getActionUserCount(String)  || int allGroupCount = ActionUserRelationalListDef.getActionUserCount(item.getActionId());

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

    public static void save(ActionUserRelationalListDef def) {
        DbUtils.saveRecord(def);
    }
}
