package com.youth.weibang.def;

public class CardMsgDef {

    private String actionDef = "";

    public CardMsgDef() {
    }

    public String getActionDef() {
        return actionDef;
    }
}
