/*
 * Parses tag objects that hold a tag text and a checked flag, and picks out the chosen ones.
 * parseDefs turns JSON text into an array, parseArray turns that array into defs through
 * parseObject, and parseDefs then keeps the texts of the checked defs in array order.
 */
package com.youth.weibang.def;

import com.youth.weibang.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoTagDef {

    private boolean checked;

    private String tag = "";


    /** Never null; entries that are not objects are skipped. */
    public static List<VideoTagDef> parseArray(JSONArray array) {
        List<VideoTagDef> list = new ArrayList<>();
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
     * The tags that are checked, as a JSON array of their texts, from the JSON array text of tag
     * objects ({"tag", "checked"}); empty for empty or broken text.
     */
    public static JSONArray parseDefs(String tagDefsJson) {
        JSONArray result = new JSONArray();
        // Stays null when the text is empty or fails to parse; parseArray then returns an empty
        // list, so the loop below adds nothing.
        JSONArray array = null;
        if (!android.text.TextUtils.isEmpty(tagDefsJson)) {
            try {
                array = new JSONArray(tagDefsJson);
            } catch (org.json.JSONException e) {
                // The parse error is printed and dropped; the caller only sees an empty result.
                e.printStackTrace();
            }
        }
        // Worked example: '[{"tag":"a","checked":true},{"tag":"b","checked":false}]' gives ["a"].
        for (VideoTagDef def : parseArray(array)) {
            if (def.isChecked()) {
                result.put(def.getTag());
            }
        }
        return result;
    }

    public static VideoTagDef parseObject(JSONObject object) {
        VideoTagDef def = new VideoTagDef();
        if (object == null) {
            return def;
        }
        def.setChecked(JsonUtils.optBoolean(object, "checked"));
        def.setTag(JsonUtils.optString(object, "tag"));
        return def;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
