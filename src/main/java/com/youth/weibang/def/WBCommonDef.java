/*
 * Keeps one string value per user and setting kind in the local wb_common_list table. A kind is a
 * WbCommonType constant stored by its ordinal, so saveWBCommonDef and getWBCommonDef reach the
 * same row through the pair of uid and ordinal.
 */
package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "wb_common_list")
public class WBCommonDef {

    private int id = 0;

    private String uid = "";

    private int commonType;

    private String stringFieldValue = "";


    /**
     * Rows hold the ordinal, so inserting or reordering constants changes which kind a saved row
     * answers to.
     */
    public enum WbCommonType {
        NONE, LBS_SHOW_ACTIVITY_PATH, LBS_SHOW_MY_SERVICE_PATH, LBS_SHOW_SERVICE_POINT_PATH, WEB_CREATE_ACTIVITY_URL, WECHAT_ENTER_NAME
    }

    public static void saveWBCommonDef(WbCommonType type, String uid, String value) {
        WBCommonDef def = new WBCommonDef();
        def.setUid(uid);
        def.setCommonType(type.ordinal());
        def.setStringFieldValue(value);
        // Example: WEB_CREATE_ACTIVITY_URL has ordinal 4, so the row is matched on commonType "4".
        // Neither this call nor the query below has a try block, so database exceptions reach the
        // caller.
        DbUtils.updateRecordWhereArgs(def, "uid = ? AND commonType = ?", uid, String.valueOf(type.ordinal()));
    }

    /** Never null: an unsaved type gives an empty value. */
    public static WBCommonDef getWBCommonDef(WbCommonType type, String uid) {
        List<WBCommonDef> list = DbUtils.findRecordsWhereArgs(WBCommonDef.class,
                "uid = ? AND commonType = ? LIMIT 1", uid, String.valueOf(type.ordinal()));
        // The fallback def keeps its defaults: uid "" and commonType 0, not the values asked for.
        return list.isEmpty() ? new WBCommonDef() : list.get(0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCommonType() {
        return commonType;
    }

    public void setCommonType(int commonType) {
        this.commonType = commonType;
    }

    public String getStringFieldValue() {
        return stringFieldValue;
    }

    public void setStringFieldValue(String stringFieldValue) {
        this.stringFieldValue = stringFieldValue;
    }
}
