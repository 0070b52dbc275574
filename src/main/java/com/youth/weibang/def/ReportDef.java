/*
 * Builds the request body of a report against a user. Callers fill in the reporter uid, the
 * reported uid and the text through setters, then getJSONObject copies them under snake_case keys.
 */
package com.youth.weibang.def;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDef {

    private String myUid = "";

    private String reportUid = "";

    private String content = "";


    /** The request body: the def's fields under the server's key names. Null for a null def. */
    public static JSONObject getJSONObject(ReportDef def) {
        if (def == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        // A failing put is printed, and the partly filled object is still returned rather than
        // null.
        try {
            object.put("my_uid", def.myUid);
            object.put("report_uid", def.reportUid);
            object.put("content", def.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getMyUid() {
        return myUid;
    }

    public void setMyUid(String myUid) {
        this.myUid = myUid;
    }

    public void setReportUid(String reportUid) {
        this.reportUid = reportUid;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
