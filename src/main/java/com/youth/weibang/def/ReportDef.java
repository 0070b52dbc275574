package com.youth.weibang.def;

public class ReportDef {

    private String myUid = "";


    public String getMyUid() {
        return myUid;
    }
}
