package com.youth.weibang.def;

public class BtpMsgDef {


    public BtpMsgDef() {
    }
}
