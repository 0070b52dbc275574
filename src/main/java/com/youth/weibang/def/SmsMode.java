package com.youth.weibang.def;

public class SmsMode {

    private String modeKey = "";

    private boolean hasInput;

    private String modeText = "";


    public String getModeKey() {
        return modeKey;
    }

    public boolean isHasInput() {
        return hasInput;
    }

    public String getModeText() {
        return modeText;
    }
}
