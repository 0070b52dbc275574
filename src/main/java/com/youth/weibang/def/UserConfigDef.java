package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "user_config_list")
public class UserConfigDef {

    private int id = 0;

    private String uid = "";

    private boolean whetherTheBell;

    private boolean whetherVibration;

    private boolean whetherNightNoDisturb;

    private boolean showMsgInStatusBar;


    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(UserConfigDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<UserConfigDef> findAllByWhere(String where) {
        List<UserConfigDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(UserConfigDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    public static void update(String sql) {
        try {
            DbUtils.updateBySql(sql, UserConfigDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void saveSafelyByWhere(UserConfigDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, UserConfigDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveDef(UserConfigDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "uid = " + q(def.getUid()));
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<UserConfigDef> parseArray(JSONArray array) {
        List<UserConfigDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parseObject(object));
            }
        }
        return list;
    }
    public static UserConfigDef parseObject(JSONObject object) {
        UserConfigDef def = new UserConfigDef();
        if (object == null) {
            return def;
        }
        def.setUid(JsonUtils.optString(object, "uid"));
        def.setWhetherTheBell(JsonUtils.optBoolean(object, "whether_the_bell"));
        def.setWhetherVibration(JsonUtils.optBoolean(object, "whether_vibration"));
        def.setWhetherNightNoDisturb(JsonUtils.optBoolean(object, "whether_night_no_disturb"));
        def.setShowMsgInStatusBar(JsonUtils.optBoolean(object, "show_msg_in_status_bar"));
        return def;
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

    public boolean isWhetherTheBell() {
        return whetherTheBell;
    }

    public void setWhetherTheBell(boolean whetherTheBell) {
        this.whetherTheBell = whetherTheBell;
    }

    public boolean isWhetherVibration() {
        return whetherVibration;
    }

    public void setWhetherVibration(boolean whetherVibration) {
        this.whetherVibration = whetherVibration;
    }

    public boolean isWhetherNightNoDisturb() {
        return whetherNightNoDisturb;
    }

    public void setWhetherNightNoDisturb(boolean whetherNightNoDisturb) {
        this.whetherNightNoDisturb = whetherNightNoDisturb;
    }

    public boolean isShowMsgInStatusBar() {
        return showMsgInStatusBar;
    }

    public void setShowMsgInStatusBar(boolean showMsgInStatusBar) {
        this.showMsgInStatusBar = showMsgInStatusBar;
    }
}
