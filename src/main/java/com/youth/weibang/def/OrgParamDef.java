package com.youth.weibang.def;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrgParamDef {

    private String myUid = "";

    private String orgId = "";

    /** The users added to the org (add_org_users_by_uids). */
    private List<String> uids = new ArrayList<>();

    public static OrgParamDef newDef(String myUid, String orgId, List<String> uids) {
        OrgParamDef def = new OrgParamDef();
        def.myUid = myUid;
        def.orgId = orgId;
        def.uids = uids;
        return def;
    }

    /** The request body: the def's fields under the server's key names. Null for a null def. */
    public static JSONObject getJSONObject(OrgParamDef def) {
        if (def == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", def.myUid);
            object.put("org_id", def.orgId);
            object.put("uids", new JSONArray(def.uids));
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
