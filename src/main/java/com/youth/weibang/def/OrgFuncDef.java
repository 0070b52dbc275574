package com.youth.weibang.def;

public class OrgFuncDef {

    private String onClickListener = "";

    private String funcName = "";

    private String funcIcon = "";


    public String getOnClickListener() {
        return onClickListener;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFuncIcon() {
        return funcIcon;
    }
}
