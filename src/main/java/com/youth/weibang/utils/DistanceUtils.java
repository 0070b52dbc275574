package com.youth.weibang.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class DistanceUtils {

    /***
     *
     * @param lat1 纬度
     * @param lng1 经度
     * @param lat2
     * @param lng2
     * @return 两点之间距离
     */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2){
        double distance = 0.0;
        // Each point is latitude then longitude, as LatLng takes them; Baidu's DistanceUtil
        // computes the result.
        distance = DistanceUtil.getDistance(new LatLng(lat1,lng1), new LatLng(lat2,lng2));
        return distance;
    }

}
