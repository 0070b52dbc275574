package com.youth.weibang.def;

public class PosDef {

    private double latitude;

    private double longitude;


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
