/*
 * Holds one popular-service entry read from server JSON: a service name, a count and a selected
 * flag. parseArray walks a JSON array and hands each object to parseObject. Nothing in this class
 * touches the database, so instances live only in memory.
 */
package com.youth.weibang.def;

import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrgServiceHotDef {

    private boolean selected;

    private int count;

    private String serviceName = "";


    /** Never null; entries that are not objects are skipped. */
    public static List<OrgServiceHotDef> parseArray(JSONArray array) {
        List<OrgServiceHotDef> list = new ArrayList<>();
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
    /**
     * A null object gives a default instance: not selected, count 0 and an empty name. Otherwise
     * each key that is missing takes whatever JsonUtils returns for it.
     */
    public static OrgServiceHotDef parseObject(JSONObject object) {
        OrgServiceHotDef def = new OrgServiceHotDef();
        if (object == null) {
            return def;
        }
        // Keys are read in snake_case; service_name feeds serviceName.
        def.setSelected(JsonUtils.optBoolean(object, "selected"));
        def.setCount(JsonUtils.optInt(object, "count"));
        def.setServiceName(JsonUtils.optString(object, "service_name"));
        return def;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
