/*
 * Holds one hobby, its id and its name, for the hobby_list table, and turns a JSON array of hobby
 * objects into such entries. parseArray is the only code here that fills hobbyId and hobbyName
 * from JSON. The row id is never read from the JSON, so it stays 0 until setId is called.
 */
package com.youth.weibang.def;

import com.youth.weibang.utils.JsonUtils;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

@Table(name = "hobby_list")
public class HobbyListDef {

    private int id = 0;
    private String hobbyId = "";
    private String hobbyName = "";

    public HobbyListDef() {
    }

    /** Never null; entries that are not objects are skipped. */
    public static ArrayList<HobbyListDef> parseArray(JSONArray array) {
        ArrayList<HobbyListDef> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an entry that is not an object, so an array like
            // [{...}, "x", {...}] yields two entries, in array order.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                HobbyListDef def = new HobbyListDef();
                def.setHobbyId(JsonUtils.optString(object, "hobby_id"));
                def.setHobbyName(JsonUtils.optString(object, "hobby_name"));
                list.add(def);
            }
        }
        return list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHobbyId() {
        return hobbyId;
    }

    public void setHobbyId(String hobbyId) {
        this.hobbyId = hobbyId;
    }

    public String getHobbyName() {
        return hobbyName;
    }

    public void setHobbyName(String hobbyName) {
        this.hobbyName = hobbyName;
    }
}
