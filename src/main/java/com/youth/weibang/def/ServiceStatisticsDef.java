package com.youth.weibang.def;

public class ServiceStatisticsDef {

    private int servicePointCount;

    private String provinceName = "";

    private int activityCount;

    private double lng;

    private String areaName = "";

    private double lat;


    public int getServicePointCount() {
        return servicePointCount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public double getLng() {
        return lng;
    }

    public String getAreaName() {
        return areaName;
    }

    public double getLat() {
        return lat;
    }
}
