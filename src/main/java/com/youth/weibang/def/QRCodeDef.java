package com.youth.weibang.def;

public class QRCodeDef {

    private String funcDesc = "";

    private boolean expired;

    private String qrCode = "";


    public String getFuncDesc() {
        return funcDesc;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getQrCode() {
        return qrCode;
    }
}
