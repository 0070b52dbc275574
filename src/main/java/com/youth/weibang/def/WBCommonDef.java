package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "wb_common_list")
public class WBCommonDef {

    private int id = 0;

    private int commonType;

    private String stringFieldValue = "";


    public enum WbCommonType {
        NONE, LBS_SHOW_ACTIVITY_PATH, LBS_SHOW_MY_SERVICE_PATH, LBS_SHOW_SERVICE_POINT_PATH, WEB_CREATE_ACTIVITY_URL, WECHAT_ENTER_NAME
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<WBCommonDef> findAllByWhere(String where) {
        List<WBCommonDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(WBCommonDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    public static void saveWBCommonDef(WbCommonType type, String value) {
        WBCommonDef def = new WBCommonDef();
        def.setCommonType(type.ordinal());
        def.setStringFieldValue(value);
        DbUtils.updateRecordWhere(def, "commonType = " + type.ordinal(), WBCommonDef.class);
    }

    /** Never null: an unsaved type gives an empty value. */
    public static WBCommonDef getWBCommonDef(WbCommonType type) {
        List<WBCommonDef> list = findAllByWhere("commonType = " + type.ordinal() + " LIMIT 1");
        return list.isEmpty() ? new WBCommonDef() : list.get(0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
