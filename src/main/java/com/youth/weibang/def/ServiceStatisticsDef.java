package com.youth.weibang.def;

public class ServiceStatisticsDef {

    private double lat;

    private int servicePointCount;

    private int activityCount;

    private String provinceName = "";

    private String areaName = "";

    private double lng;


    public double getLat() {
        return lat;
    }

    public int getServicePointCount() {
        return servicePointCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getAreaName() {
        return areaName;
    }

    public double getLng() {
        return lng;
    }
}
