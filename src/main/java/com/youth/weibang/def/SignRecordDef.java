/*
 * A plain holder of a date string, empty by default, and a boolean flag, false by default, read
 * and written through getters and setters.
 */
package com.youth.weibang.def;

public class SignRecordDef {

    private String signDate = "";

    private boolean sign;


    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public boolean getSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
