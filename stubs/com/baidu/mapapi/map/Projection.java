// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Projection: converts between coordinates and
// view pixels with a Web Mercator projection (256-pixel tiles, 2^zoom tiles across) centred on the
// map status target at the middle of the MapView; the status is read from the map at each call.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final View view;
    private final BaiduMap map;

    Projection(View view, BaiduMap map) {
        this.view = view;
        this.map = map;
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.getMapStatus().zoom);
    }

    private static double worldX(double lng, double size) {
        return (lng + 180) / 360 * size;
    }

    private static double worldY(double lat, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        LatLng center = map.getMapStatus().target;
        double x = worldX(latLng.longitude, size) - worldX(center.longitude, size) + view.getWidth() / 2.0;
        double y = worldY(latLng.latitude, size) - worldY(center.latitude, size) + view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        LatLng center = map.getMapStatus().target;
        double x = worldX(center.longitude, size) + point.x - view.getWidth() / 2.0;
        double y = worldY(center.latitude, size) + point.y - view.getHeight() / 2.0;
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }
}
