/*
 * Turns a JSON array from the server into a list of OrderAQDef objects. parseArray hands each
 * entry that is an object to parseObject, and parseObject returns a new instance, including when
 * the object is null.
 */
package com.youth.weibang.def;

import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderAQDef {


    /** Never null; entries that are not objects are skipped. */
    public static List<OrderAQDef> parseArray(JSONArray array) {
        List<OrderAQDef> list = new ArrayList<>();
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
    public static OrderAQDef parseObject(JSONObject object) {
        OrderAQDef def = new OrderAQDef();
        if (object == null) {
            return def;
        }
        return def;
    }
}
