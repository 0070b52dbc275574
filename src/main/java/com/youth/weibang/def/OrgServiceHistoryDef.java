package com.youth.weibang.def;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "org_service_history_list")
public class OrgServiceHistoryDef {

    private int id = 0;

    private String serviceName = "";

    private int historyType;

    private long createTime;


    public enum HistoryType {
        NONE, SERVICE_TYPE
    }

    /** Quotes a value as one SQL text literal; single quotes are doubled. */
    private static String q(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    public static void deleteByWhere(String where) {
        try {
            DbUtils.deleteRecordsWhere(OrgServiceHistoryDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Never null: a failed query and no match both give an empty list. */
    public static List<OrgServiceHistoryDef> findAllByWhere(String where) {
        List<OrgServiceHistoryDef> list = null;
        try {
            list = DbUtils.findRecordsWhereDefault(OrgServiceHistoryDef.class, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }
    private static void saveSafelyByWhere(OrgServiceHistoryDef def, String where) {
        try {
            DbUtils.updateRecordWhere(def, where, OrgServiceHistoryDef.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** Null input is ignored; an existing row with the same key is replaced. */
    public static void saveSafelyByWhere(OrgServiceHistoryDef def) {
        if (def == null) {
            return;
        }
        saveSafelyByWhere(def, "serviceName = " + q(def.getServiceName()) + " AND historyType = " + def.getHistoryType());
    }
    /** Never null; entries that are not objects are skipped. */
    public static List<OrgServiceHistoryDef> parseArray(JSONArray array) {
        List<OrgServiceHistoryDef> list = new ArrayList<>();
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
    public static OrgServiceHistoryDef parseObject(JSONObject object) {
        OrgServiceHistoryDef def = new OrgServiceHistoryDef();
        if (object == null) {
            return def;
        }
        def.setServiceName(JsonUtils.optString(object, "service_name"));
        def.setHistoryType(JsonUtils.optInt(object, "history_type"));
        def.setCreateTime(JsonUtils.optLong(object, "create_time"));
        return def;
    }
    public static OrgServiceHistoryDef newInstance(String serviceName, int historyType) {
        OrgServiceHistoryDef def = new OrgServiceHistoryDef();
        def.setServiceName(serviceName);
        def.setHistoryType(historyType);
        def.setCreateTime(System.currentTimeMillis());
        return def;
    }

    /** Newest first. */
    public static List<OrgServiceHistoryDef> getDbOrgServiceHistoryDefs(int historyType) {
        return findAllByWhere("historyType = " + historyType + " ORDER BY createTime DESC");
    }

    public static void deleteAll() {
        deleteByWhere("");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getHistoryType() {
        return historyType;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
