/*
 * Wraps a Baidu LocationClient that starts as soon as a tracker is built. Each fix is reported for
 * the logged-in user and passed to an optional callback. The client listener hands results to
 * receiveLocation, which sends the coordinates and city to LocationReporter, calls the callback,
 * then stops the client. Another fix therefore needs startLocation, which requests a new location
 * if the client is still running or starts it otherwise.
 */
package com.youth.weibang.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.youth.weibang.data.AccountSession;

import timber.log.Timber;

public class LocationTracker {

    private Context context;
    private LocationClient client;
    private LocationCallback callback;
    /**
     * Counts received callbacks; once the count passes 10 it is reset and the client is stopped.
     */
    private int locationTimes = 0;

    public LocationTracker(Context context, LocationCallback callback) {
        this.context = context;
        this.client = new LocationClient(context);
        this.callback = callback;
        this.locationTimes = 0;
        configureClient();
    }

    private void configureClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
        option.setCoorType("bd09ll"); //设置坐标系
        option.setProdName("peopledy");

        // Scan interval in milliseconds, one fix every 20 seconds while the client runs.
        option.setScanSpan(20000);//20S
        option.setIsNeedAddress(true); //返回的定位结果包含地址信息
        option.setOpenGps(true); //使用GPS
        client.setLocOption(option);

        registerListener();
        startLocation();
    }

    private void registerListener() {
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                receiveLocation(bdLocation);
            }
        });
    }

    public void stopLocation() {
        Timber.i("stopLocation >>> ");
        if(client != null)
            client.stop();
    }

    private void receiveLocation(BDLocation location) {

        Timber.i("receiveLocation >>> mLocationTimes = %s", this.locationTimes);

        // The check runs before the increment, so on the 12th callback the count is 11, the client
        // is stopped and the count restarts at 1.
        if (locationTimes > 10) {
            locationTimes = 0;
            stopLocation();
        }
        locationTimes++;

        // A null result returns before the stop at the end of this method, so the client is not
        // stopped here.
        if (location == null) {
            return;
        }

        LocationReporter.updatePosition(context,
                AccountSession.getLoginUid(),
                location.getCityCode(),
                location.getCity(),
                location.getLatitude(),
                location.getLongitude());

        if (this.callback != null) {
            if (location.getAddress() != null) {
                Timber.i("receiveLocation >>> address = %s", location.getAddress().address);
            }
            this.callback.onLocation(location.getLatitude(),
                    location.getLongitude(),
                    location.getCityCode(),
                    location.getCity(),
                    location.getAddrStr());
        }
        stopLocation();
    }

    public void startLocation() {
        Timber.i("startLocation >>> ");
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public interface LocationCallback {
        void onLocation(double lat, double lng,  String cityCode, String cityName, String address);
    }
}
