// Stand-in for Baidu LocationSDK's com.baidu.location.LocationClient. There is no positioning
// engine here: start/stop only track the state, and no fix is ever delivered to the listeners.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        Timber.i("LocationClient.start >>> no positioning engine, no fix will come");
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        // Baidu's codes: 0 = request sent, 1 = client not started.
        return started ? 0 : 1;
    }
}
