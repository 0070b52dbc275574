package com.youth.weibang.def;

public class ServiceStatisticsDef {

    private int servicePointCount;

    private double lat;

    private String provinceName = "";

    private double lng;

    private String areaName = "";

    private int activityCount;


    public int getServicePointCount() {
        return servicePointCount;
    }

    public double getLat() {
        return lat;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public double getLng() {
        return lng;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getActivityCount() {
        return activityCount;
    }
}
