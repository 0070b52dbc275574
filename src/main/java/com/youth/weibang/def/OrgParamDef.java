package com.youth.weibang.def;

public class OrgParamDef {

    private String myUid = "";

    private String orgId = "";


    public String getMyUid() {
        return myUid;
    }

    public String getOrgId() {
        return orgId;
    }
}
