package com.youth.weibang.def;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgParamDef {

    private String myUid = "";

    private String orgId = "";


    /** The request body: the def's fields under the server's key names. Null for a null def. */
    public static JSONObject getJSONObject(OrgParamDef def) {
        if (def == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", def.myUid);
            object.put("org_id", def.orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getMyUid() {
        return myUid;
    }

    public String getOrgId() {
        return orgId;
    }
}
