package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONObject;

import java.util.List;

@Table(name = "map_atten_setting_list")
public class MapAttenSettingDef {

    private int id = 0;
    private String uid = "";
    private String settingJson = "";

    public MapAttenSettingDef() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The user's map attention settings, kept as the server's "map_attention" object text. */
    public static MapAttenSettingDef parseObj(String uid, JSONObject object) {
        MapAttenSettingDef def = new MapAttenSettingDef();
        def.uid = uid;
        def.settingJson = object == null ? "" : object.toString();
        return def;
    }

    /** The user's stored settings text ("" when none is stored). */
    public static String getSettingJson(String uid) {
        List<MapAttenSettingDef> list = DbUtils.findRecordsWhereArgs(MapAttenSettingDef.class, "uid = ?", uid);
        return list.isEmpty() ? "" : list.get(0).settingJson;
    }

    /** Replaces the stored settings of the same user. */
    public static void saveDB(MapAttenSettingDef def) {
        if (def == null) {
            return;
        }
        try {
            DbUtils.updateRecordWhere(def, DefSql.eq("uid", def.uid), MapAttenSettingDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
