package com.youth.weibang.def;

public class BtpUserDef {


    public BtpUserDef() {
    }
}
