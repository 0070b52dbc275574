/*
 * A longitude and latitude pair, readable only through its two getters.
 */
package com.youth.weibang.def;

public class PosDef {

    private double longitude;

    private double latitude;


    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
