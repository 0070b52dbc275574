package com.youth.weibang.def;

public class QRCodeDef {

    private boolean expired;

    private String funcDesc = "";

    private String qrCode = "";


    public boolean isExpired() {
        return expired;
    }

    public String getFuncDesc() {
        return funcDesc;
    }

    public String getQrCode() {
        return qrCode;
    }
}
