package com.youth.weibang.def;

public class OrgFuncDef {

    private String funcName = "";

    private String funcIcon = "";

    private String onClickListener = "";


    public String getFuncName() {
        return funcName;
    }

    public String getFuncIcon() {
        return funcIcon;
    }

    public String getOnClickListener() {
        return onClickListener;
    }
}
