/*
 * Holds one custom attribute and converts lists of them to and from JSON array text. newDef builds
 * an instance, and getOrgExtendInfoDefOfJson turns array text into instances through newDef.
 * ListDeftoString writes instances back under the same four keys, so the output of one is valid
 * input for the other.
 */
package com.youth.weibang.def;

import android.text.TextUtils;

import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One custom attribute of an org or a user (title and content, shown to everyone or not). A list
 * of them travels as the text of a JSON array of {"id", "title", "content", "show_for_all"}.
 */
public class OrgExtendInfoDef {

    /**
     * Copied as-is to and from the show_for_all key; no value is checked or mapped here.
     */
    private int showForAll;

    private String title = "";

    /**
     * Written under the JSON key "id", not under a key named after the field.
     */
    private String extendId = "";

    private String content = "";

    public static OrgExtendInfoDef newDef(String extendId, String title, String content, int showForAll) {
        OrgExtendInfoDef def = new OrgExtendInfoDef();
        def.extendId = extendId;
        def.title = title;
        def.content = content;
        def.showForAll = showForAll;
        return def;
    }

    /** Never null: empty or broken text gives an empty list. */
    public static List<OrgExtendInfoDef> getOrgExtendInfoDefOfJson(String json) {
        List<OrgExtendInfoDef> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            // Malformed text makes this constructor throw, and the catch then returns the
            // still-empty list. Entries that are not objects are skipped, so [{"id":"a"},5] yields
            // one def.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(newDef(JsonUtils.optString(object, "id"), JsonUtils.optString(object, "title"),
                            JsonUtils.optString(object, "content"), JsonUtils.optInt(object, "show_for_all")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The list as JSON array text, the form getOrgExtendInfoDefOfJson reads. */
    public static String ListDeftoString(List<OrgExtendInfoDef> list) {
        // A null list gives "[]", which getOrgExtendInfoDefOfJson reads back as an empty list.
        JSONArray array = new JSONArray();
        if (list != null) {
            for (OrgExtendInfoDef def : list) {
                // The try wraps each entry, so a def that fails to serialize is left out while the
                // others are still written.
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", def.extendId);
                    object.put("title", def.title);
                    object.put("content", def.content);
                    object.put("show_for_all", def.showForAll);
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array.toString();
    }


    public int getShowForAll() {
        return showForAll;
    }

    public void setShowForAll(int showForAll) {
        this.showForAll = showForAll;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtendId() {
        return extendId;
    }

    public void setExtendId(String extendId) {
        this.extendId = extendId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
