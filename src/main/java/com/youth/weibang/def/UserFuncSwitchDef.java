package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "user_func_switch_list")
public class UserFuncSwitchDef {

    private int id = 0;

    private String uid = "";

    private String funcSwitchJson = "";


    public enum FuncSwitchType {
        SHOW_ONLINE_SWITCH, HIDE_ONLINE_SWITCH_VALUE, DISABLE_WEIBANG_CALL_PHONE, WB_MARKET_REVIEW_STATUS, BAIDU_MARKET_REVIEW_STATUS, _360_MARKET_REVIEW_STATUS, QQAPP_MARKET_REVIEW_STATUS, XIAOMI_MARKET_REVIEW_STATUS, HUAWEI_MARKET_REVIEW_STATUS, OPPO_MARKET_REVIEW_STATUS, VIVO_MARKET_REVIEW_STATUS, ALIAPP_MARKET_REVIEW_STATUS, ANZHI_MARKET_REVIEW_STATUS, APPCHINA_MARKET_REVIEW_STATUS, SOGOU_MARKET_REVIEW_STATUS, THIRD_MARKET_REVIEW_DISABLE, VIDEO_MARKET_REVIEW_DISABLE, MAP_SERVICE_MARKET_REVIEW_DISABLE, MARRIAGE_MARKET_REVIEW_DISABLE, NEARBY_FOOTPRINT_MARKET_REVIEW_DISABLE, NEARBY_FRIEND_MARKET_REVIEW_DISABLE, QNZS_MARKET_REVIEW_DISABLE, CONTRIBUTION_MARKET_REVIEW_DISABLE
    }

    /** Never null: a failed query and no match both give an empty list. */
    public static List<UserFuncSwitchDef> findAllByWhere(String where) {
        List<UserFuncSwitchDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(UserFuncSwitchDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    /** Replaces the rows matching where with def (delete, then insert). */
    public static void saveSafelyByWhere(UserFuncSwitchDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, UserFuncSwitchDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Keeps the switch object as JSON text; its keys are the lower-case names of {@link FuncSwitchType}. */
    public static UserFuncSwitchDef parseObject(String uid, JSONObject object) {
        UserFuncSwitchDef def = new UserFuncSwitchDef();
        def.setUid(uid);
        def.setFuncSwitchJson(object != null ? object.toString() : "");
        return def;
    }

    /** The stored switches of uid; never null (no switch set when none are stored). */
    public static UserFuncSwitchDef getDbUserFuncSwitchDef(String uid) {
        List<UserFuncSwitchDef> list = DbUtils.findRecordsWhereArgs(UserFuncSwitchDef.class, "uid = ?", uid);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        UserFuncSwitchDef def = new UserFuncSwitchDef();
        def.setUid(uid);
        return def;
    }

    /** True when the stored switch named after type is 1 or true; false with nothing stored. */
    public static boolean isFuncSwitch(String uid, FuncSwitchType type) {
        return getDbUserFuncSwitchDef(uid).isFuncDisable(type);
    }

    /** True when this def's switch named after type is 1 or true. */
    public boolean isFuncDisable(FuncSwitchType type) {
        if (type == null) {
            return false;
        }
        return JsonUtils.optBoolean2(JsonUtils.parseJsonObject(getFuncSwitchJson()), type.name().toLowerCase(java.util.Locale.ROOT));
    }

    /** The number stored under the switch named after type; 0 when missing. */
    public int getSwitchValue(FuncSwitchType type) {
        if (type == null) {
            return 0;
        }
        return JsonUtils.optInt(JsonUtils.parseJsonObject(getFuncSwitchJson()), type.name().toLowerCase(java.util.Locale.ROOT));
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

    public String getFuncSwitchJson() {
        return funcSwitchJson;
    }

    public void setFuncSwitchJson(String funcSwitchJson) {
        this.funcSwitchJson = funcSwitchJson;
    }
}
