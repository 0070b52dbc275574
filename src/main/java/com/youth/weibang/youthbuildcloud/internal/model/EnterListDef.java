package com.youth.weibang.youthbuildcloud.internal.model;

public class EnterListDef {


}
