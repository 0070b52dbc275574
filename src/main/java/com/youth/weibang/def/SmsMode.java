/*
 * Exposes a mode text, a mode key and an input flag through getters only; the fields start as
 * empty strings and false.
 */
package com.youth.weibang.def;

public class SmsMode {

    private String modeText = "";

    private boolean hasInput;

    private String modeKey = "";


    public String getModeText() {
        return modeText;
    }

    public boolean isHasInput() {
        return hasInput;
    }

    public String getModeKey() {
        return modeKey;
    }
}
