package com.youth.weibang.def;

public class BindAlipayInfoDef {


    public BindAlipayInfoDef() {
    }

    // TODO static parseJson(JSONObject)  || BindAlipayInfoDef bindAlipayInfoDef0 = BindAlipayInfoDef.parseJson(data);
}
