package com.youth.weibang.def;

import org.json.JSONObject;

/** The org's Alipay binding from the data of the bind, unbind and get replies. */
public class BindAlipayInfoDef {

    private String orgId = "";

    public BindAlipayInfoDef() {
    }

    public String getOrgId() {
        return orgId;
    }

    /** Null for a null data object. */
    public static BindAlipayInfoDef parseJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        BindAlipayInfoDef def = new BindAlipayInfoDef();
        def.orgId = data.optString("org_id", "");
        return def;
    }
}
