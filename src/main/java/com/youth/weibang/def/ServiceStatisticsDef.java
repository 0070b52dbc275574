package com.youth.weibang.def;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The service points and activities counted in one area, shown on the map at lat/lng. */
public class ServiceStatisticsDef implements Serializable {

    public int activityCount;

    public String provinceName = "";

    public double lng;

    public int servicePointCount;

    /** The areas of the province, from the province asset; not kept when the def is serialized. */
    public transient JSONArray areaName;

    public double lat;

    /** The areas of a statistics answer's "list": province_name, lat, lng, service_point_count, activity_count. */
    public static List<ServiceStatisticsDef> parseArray(JSONArray array) {
        List<ServiceStatisticsDef> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                ServiceStatisticsDef def = new ServiceStatisticsDef();
                def.provinceName = object.optString("province_name", "");
                def.lat = object.optDouble("lat", 0);
                def.lng = object.optDouble("lng", 0);
                def.servicePointCount = object.optInt("service_point_count");
                def.activityCount = object.optInt("activity_count");
                list.add(def);
            }
        }
        return list;
    }
}
