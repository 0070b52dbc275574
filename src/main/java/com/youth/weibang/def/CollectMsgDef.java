package com.youth.weibang.def;

public class CollectMsgDef {


    public CollectMsgDef() {
    }
}
