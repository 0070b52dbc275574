// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(current -> new MapStatus(
                status.target != null ? status.target : current.target,
                status.zoom >= 0 ? status.zoom : current.zoom));
    }

    public static MapStatusUpdate newLatLng(final LatLng latLng) {
        return new MapStatusUpdate(current -> new MapStatus(latLng, current.zoom));
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(current -> new MapStatus(current.target, current.zoom + 1));
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(current -> new MapStatus(current.target, current.zoom - 1));
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate(current -> new MapStatus(current.target, zoom));
    }
}
