package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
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


    /** The server's config object as JSON text; every key (bell, night mode, notebook top, face type...) is read from it. */
    private String configJson = "";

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

    /** Null input is ignored; an existing row of the same uid is replaced. */
    public static void saveDef(UserConfigDef def) {
        if (def == null) {
            return;
        }
        DbUtils.updateRecordWhereArgs(def, "uid = ?", def.getUid());
    }

    /** The stored config of uid; never null (a config with nothing set when none is stored). */
    public static UserConfigDef getDbConfigDef(String uid) {
        List<UserConfigDef> list = DbUtils.findRecordsWhereArgs(UserConfigDef.class, "uid = ?", uid);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        UserConfigDef def = new UserConfigDef();
        def.setUid(uid);
        return def;
    }

    /** The stored value of key as a number: true is 1, false, text that is no number and a missing key are 0. */
    public static int getConfigValue(String uid, String key) {
        JSONObject object = JsonUtils.parseJsonObject(getDbConfigDef(uid).getConfigJson());
        Object value = object != null ? object.opt(key) : null;
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return "true".equals(value) ? 1 : 0;
            }
        }
        return 0;
    }

    /** True when the stored value of key is true or a non-zero number. */
    public static boolean isConfigValue(String uid, String key) {
        return getConfigValue(uid, key) != 0;
    }

    /** Sets one key of uid's stored config (after the server took it). */
    public static void update(String uid, String key, boolean value) {
        putConfigValue(uid, key, value);
    }

    public static void update(String uid, String key, int value) {
        putConfigValue(uid, key, value);
    }

    private static void putConfigValue(String uid, String key, Object value) {
        UserConfigDef def = getDbConfigDef(uid);
        JSONObject object = JsonUtils.parseJsonObject(def.getConfigJson());
        if (object == null) {
            object = new JSONObject();
        }
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        saveDef(parseObject(uid, object));
    }

    /** Keeps the whole object; the bell, vibration, night and status bar flags are also read into their fields. */
    public static UserConfigDef parseObject(String uid, JSONObject object) {
        UserConfigDef def = new UserConfigDef();
        def.setUid(uid);
        if (object == null) {
            return def;
        }
        def.setConfigJson(object.toString());
        def.setWhetherTheBell(JsonUtils.optBoolean2(object, "whether_the_bell"));
        def.setWhetherVibration(JsonUtils.optBoolean2(object, "whether_vibration"));
        def.setWhetherNightNoDisturb(JsonUtils.optBoolean2(object, "whether_night_no_disturb"));
        def.setShowMsgInStatusBar(JsonUtils.optBoolean2(object, "show_msg_in_status_bar"));
        return def;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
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
