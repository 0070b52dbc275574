package com.youth.weibang.def;

import org.json.JSONArray;

import java.io.Serializable;

/** The service points and activities counted in one area, shown on the map at lat/lng. */
public class ServiceStatisticsDef implements Serializable {

    public int activityCount;

    public String provinceName = "";

    public double lng;

    public int servicePointCount;

    /** The areas of the province, from the province asset; not kept when the def is serialized. */
    public transient JSONArray areaName;

    public double lat;
}
