package com.youth.weibang.def;

public class ServiceStatisticsDef {

    private int activityCount;

    private String provinceName = "";

    private double lng;

    private int servicePointCount;

    private String areaName = "";

    private double lat;


    public int getActivityCount() {
        return activityCount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public double getLng() {
        return lng;
    }

    public int getServicePointCount() {
        return servicePointCount;
    }

    public String getAreaName() {
        return areaName;
    }

    public double getLat() {
        return lat;
    }
}
