package com.youth.weibang.def;

public class OrgParamDef {

    private String orgId = "";

    private String myUid = "";


    public String getOrgId() {
        return orgId;
    }

    public String getMyUid() {
        return myUid;
    }
}
