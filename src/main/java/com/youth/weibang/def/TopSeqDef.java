package com.youth.weibang.def;

public class TopSeqDef {


    public enum TopType {
        NONE, ORG
    }
}
