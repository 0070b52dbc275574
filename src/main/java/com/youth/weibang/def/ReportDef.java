package com.youth.weibang.def;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDef {

    private String myUid = "";


    /** The request body: the def's fields under the server's key names. Null for a null def. */
    public static JSONObject getJSONObject(ReportDef def) {
        if (def == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", def.myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getMyUid() {
        return myUid;
    }
}
