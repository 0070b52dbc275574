package com.youth.weibang.def;

public class OrgFuncDef {

    private String funcIcon = "";

    private String funcName = "";

    private String onClickListener = "";


    public String getFuncIcon() {
        return funcIcon;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getOnClickListener() {
        return onClickListener;
    }
}
