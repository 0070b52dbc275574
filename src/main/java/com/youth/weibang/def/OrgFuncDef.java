package com.youth.weibang.def;

import android.view.View;

/** One function button of the org detail page: its name, its icon text resource and what a click does. */
public class OrgFuncDef {

    private String funcId = "";

    private View.OnClickListener onClickListener;

    private String funcName = "";

    private int funcIcon;

    public static OrgFuncDef newDef(String funcId, String funcName, int funcIcon, View.OnClickListener onClickListener) {
        OrgFuncDef def = new OrgFuncDef();
        def.funcId = funcId;
        def.funcName = funcName;
        def.funcIcon = funcIcon;
        def.onClickListener = onClickListener;
        return def;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getFuncName() {
        return funcName;
    }

    public int getFuncIcon() {
        return funcIcon;
    }
}
