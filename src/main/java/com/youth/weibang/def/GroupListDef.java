package com.youth.weibang.def;

import android.content.ContentValues;

import com.youth.weibang.common.DbUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "group_list")
public class GroupListDef {

    private int id = 0;
    private String avatarUrl = "";
    private String createuid = "";
    private String groupId = "";
    private String groupName = "";
    private boolean hasWallet = false;

    public GroupListDef() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreateuid() {
        return createuid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isHasWallet() {
        return hasWallet;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static List<GroupListDef> findAllBySql(String sql) {
        List<GroupListDef> list = null;
        try {
            list = DbUtils.findRecordsBySqlDefault(GroupListDef.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static GroupListDef parseObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        GroupListDef def = new GroupListDef();
        def.avatarUrl = object.optString("avatarUrl", "");
        def.createuid = object.optString("createuid", "");
        def.groupId = object.optString("groupId", "");
        def.groupName = object.optString("groupName", "");
        def.hasWallet = object.optBoolean("hasWallet");
        return def;
    }

    public static void saveSafely(GroupListDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, DefSql.eq("groupId", def.groupId));
    }

    public static void saveSafelyByWhere(GroupListDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, GroupListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO static deleteById(String)  || GroupListDef.deleteById(callingId);
    // TODO static deleteById(String)  || GroupListDef.deleteById(def.getGroupId());
    // TODO static deleteById(String)  || GroupListDef.deleteById(groupId);
    // TODO static findById(String)  || GroupListDef group = GroupListDef.findById(mDef.getGroupId());
    // TODO static getDbGroupDef(String)  || GroupListDef group = GroupListDef.getDbGroupDef(groupId);
    // TODO static getDbGroupDef(String)  || GroupListDef group = GroupListDef.getDbGroupDef(gu.getGroupId());
    // TODO static getDbGroupDef(String)  || GroupListDef groupDef = GroupListDef.getDbGroupDef(groupId);
    // TODO static getDbGroupDef(String)  || GroupListDef qun = GroupListDef.getDbGroupDef(callingId);
    // TODO static getDbGroupDef(String)  || GroupListDef qun = GroupListDef.getDbGroupDef(groupId);
    // TODO static getDbGroupDef(String)  || GroupListDef qun = GroupListDef.getDbGroupDef(qunId);
    // TODO static getDbGroupDef(String)  || GroupListDef qunDef = GroupListDef.getDbGroupDef(groupId);
    // TODO static getDbGroupDef(String)  || qun = GroupListDef.getDbGroupDef(qunId);
    // TODO static getUpdateSQL(ContentValues)  || GroupListDef.update(GroupListDef.getUpdateSQL(cv));
    // TODO static isGroupExist(String)  || if (GroupListDef.isGroupExist(groupDef.getGroupId())) {
    // TODO static update(String,String,String,String)  || GroupListDef.update(name, oUrl, url, size);
    // TODO static updateGroupName(String,String)  || GroupListDef.updateGroupName(groupId, newName);

    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(GroupListDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The UPDATE for the values: "w_" columns select the rows, the others are set. */
    public static String getUpdateSQL(ContentValues values) {
        return DefSql.update("group_list", values);
    }

    public static boolean isTableExist() {
        return DbUtils.isTableExist(GroupListDef.class);
    }

    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, GroupListDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
