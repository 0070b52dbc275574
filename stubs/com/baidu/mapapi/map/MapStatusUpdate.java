// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change to the map status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    interface Change {
        MapStatus apply(MapStatus current);
    }

    private final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }

    MapStatus apply(MapStatus current) {
        return change.apply(current);
    }
}
