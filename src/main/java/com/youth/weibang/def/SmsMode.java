package com.youth.weibang.def;

public class SmsMode {

    private String modeKey = "";

    private String modeText = "";

    private boolean hasInput;


    public String getModeKey() {
        return modeKey;
    }

    public String getModeText() {
        return modeText;
    }

    public boolean isHasInput() {
        return hasInput;
    }
}
