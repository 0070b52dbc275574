// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.UiSettings (flags only; nothing is drawn).
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean compassEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
