/*
 * Wraps a map view and a location client so an activity can show the user's position, place
 * markers and react to map events. The constructor creates the map, location client and geocoder,
 * registers their listeners and then applies display and locating options; the owning activity
 * forwards its lifecycle to pauseMap, resumeMap and destroyMap. startLocation triggers fixes that
 * arrive in onReceiveLocation2, which keeps the latest fix, reports it through LocationReporter,
 * stops locating and moves the map to it. Map loads, marker taps, finished pans or zooms and
 * reported fixes are passed to the single LocationCallback set with setCallback.
 */
package com.youth.weibang.ui.mapcard;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.location.LocationReporter;
import com.youth.weibang.utils.ToastUtil;

import timber.log.Timber;

public class MapLocationHelper {

    private Activity activity;
    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Counts accepted fixes so that a fix lacking a city code is re-requested at most three times;
     * it is incremented on every accepted fix and not cleared.
     */
    private int retryCount = 0;
    private BDLocation lastLocation;
    private GeoCoder geoCoder;
    private LocationCallback callback;
    /**
     * Null until the map has loaded, and distanceInPixels returns 0 while it is null.
     */
    private Projection projection;

    private String currentUserId() {
        return AccountSession.getLoginUid();
    }

    /**
     * 常见地图属性配置
     */
    private void configureMap() {

        mapView.showZoomControls(false);
        baiduMap.getUiSettings().setCompassEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Zoom is bounded between levels 4 and 21 and the map opens at 14; zoomIn and zoomOut
        // compare against the map's bounds to decide when to stop.
        baiduMap.setMaxAndMinZoomLevel(21, 4);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));


        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("");
        // Requests a fix every 3000 ms while the client runs; onReceiveLocation2 stops the client
        // once a fix has been reported.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
    }

    /**
     * 创建Map的相关组件并做初始化
     */
    private void initMapComponents() {
        // Must run before configureMap, which uses the map and location client created here.
        this.baiduMap = mapView.getMap();
        this.locationClient = new LocationClient(activity);
        this.geoCoder = GeoCoder.newInstance();

        registerListeners();
    }

    /**
     * 注册所需的Listener
     */
    private void registerListeners() {
        this.locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                onReceiveLocation2(location);
            }
        });

        this.geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });

        this.baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Timber.i("onMapLoaded >>> ");
                // The projection is taken only once the map has loaded, because screen conversions
                // need a laid-out map.
                projection = baiduMap.getProjection();
                if (null != MapLocationHelper.this.callback) {
                    callback.onMapLoaded();
                }
            }
        });
        this.baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (null != marker) {
                    if (null != MapLocationHelper.this.callback) {
                        // Markers from addMarker carry a latlng extra and those from addUserMarker
                        // carry a uid extra, so the callback can tell them apart by key.
                        callback.onMarkerClicked(marker.getExtraInfo());
                    }
                }
                // Returning true consumes every marker tap, whether or not a callback is set.
                return true;
            }
        });
        this.baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                if (null != MapLocationHelper.this.callback) {
                    callback.onMapStatusChanged();
                }
            }
        });
    }



    /**
     * 更改本地定位状态
     *
     * @param enabled
     */
    public void setLocationEnabled(boolean enabled) {
        baiduMap.setMyLocationEnabled(enabled);
        if (enabled) {
            // Normal mode with direction shown and no custom icon passed.
            baiduMap.setMyLocationConfiguration(
                    new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null)
            );
        }
    }

    public void clearOverlays() {
        if (null != baiduMap) {
            baiduMap.clear();
        }
    }

    public float distanceInPixels(LatLng from, LatLng to) {
        if (null != projection && null != from && null != to) {
            Point fromPoint = projection.toScreenLocation(from);
            Point toPoint = projection.toScreenLocation(to);
            // Straight-line distance between the two screen points; for example (100, 200) and
            // (103, 204) are 5 pixels apart. Returns 0 before the map has loaded or when either
            // point is null.
            return (float) Math.sqrt( (fromPoint.x - toPoint.x) * (fromPoint.x - toPoint.x)
                    + (fromPoint.y - toPoint.y) * (fromPoint.y - toPoint.y));
        } else {
            return 0;
        }
    }

    public void addMarker(LatLng latLng, int focused) {
        // focused is a drawable resource id; a null position or a non-positive id adds nothing.
        if (null == latLng || 0 >= focused) {
            return;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(focused);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(10).draggable(false);
        Overlay overlay = baiduMap.addOverlay(option);
        Bundle extra = new Bundle();
        // Stored so the marker-click callback receives the marker's own position.
        extra.putParcelable("latlng", latLng);
        overlay.setExtraInfo(extra);
    }

    /**
     * 用户标记: one marker for a user, the user's uid as its extra info; a user with no position gets none.
     */
    public void addUserMarker(String uid, double lat, double lng, int icon) {
        // A zero latitude or longitude counts as no position, so (0, 116.4) is skipped just like
        // (0, 0).
        if (0D == lat || 0D == lng) {
            return;
        }
        MarkerOptions option = new MarkerOptions().position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(icon)).zIndex(10).draggable(false);
        Bundle extra = new Bundle();
        extra.putString("uid", uid);
        baiduMap.addOverlay(option).setExtraInfo(extra);
    }

    /**
     * 设置地图活动的Activity
     *
     * @param activity
     * @param mapView
     */
    public MapLocationHelper(Activity activity, MapView mapView) {
        this.activity = activity;
        this.mapView = mapView;

        initMapComponents();
        configureMap();
    }


    /**
     * 暂停地图
     */
    public void pauseMap() {
        if (null != this.mapView) {
            this.mapView.onPause();
        }
    }

    public void resumeMap() {
        if (null != this.mapView) {
            this.mapView.onResume();
        }
    }

    public void destroyMap() {
        if (null != this.mapView) {
            this.mapView.onDestroy();
        }
        // Called without a null check after the map view is released, so this relies on the
        // constructor having created the geocoder.
        this.geoCoder.destroy();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        Timber.i("startLocation >>> ");
        if (null != locationClient) {
            // A running client is asked for one more fix; a stopped one is started, which resumes
            // the periodic requests set in configureMap.
            if (locationClient.isStarted()) {
                locationClient.requestLocation();
            } else {
                locationClient.start();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        Timber.i("stopLocation >>> ");
        if (null != locationClient) {
            locationClient.stop();
        }
    }

    /**
     * 放大缩放级别
     */
    public void zoomIn() {
        // Exact float comparison with the map's upper limit; at the limit a toast is shown instead
        // of animating.
        if (baiduMap . getMaxZoomLevel() == baiduMap . getMapStatus().zoom) {
            ToastUtil.showToastMessage(activity, "已放大至最高级别");
        } else {
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomIn();
            baiduMap.animateMapStatus(msu);
        }
    }

    /**
     * 缩小缩放级别
     */
    public void zoomOut() {
        if (baiduMap . getMinZoomLevel() == baiduMap . getMapStatus().zoom) {
            ToastUtil.showToastMessage(activity, "已缩小至最低级别");
        } else {
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomOut();
            baiduMap.animateMapStatus(msu);
        }
    }

    /**
     * 地图显示我的位置
     *
     * @param myLat
     * @param myLng
     */
    private void showMyLocation(double myLat, double myLng) {

        // A zero coordinate is treated as no fix and ignored, the same rule as moveToLatLng.
        if (0D == myLat || 0D == myLng) return;

        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(myLat)
                .longitude(myLng)
                .build();
        if (null != baiduMap) {
            baiduMap.setMyLocationData(locationData);
            // Besides placing the position dot, the map is recentred on it without animation.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(myLat, myLng)));
        }
    }

    /**
     * 地图移动到指定坐标
     * @param lat
     * @param lng
     */
    public void moveToLatLng(double lat, double lng) {
        if (0D == lat || 0D == lng) return;

        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }


    private void onReceiveLocation2(BDLocation location) {
        Timber.i("onReceiveLocationResult >>> ");
        if (null == location) {
            return;
        }

        Timber.i("onReceiveLocationResult >>> getLocType = %s", location.getLocType());

        // Only these three location type codes are accepted; any other result is logged and
        // otherwise ignored.
        if (location.getLocType() == 161 ||
                68 == location.getLocType() ||
                61 == location.getLocType()) {

            // 保存最后的位置对象
            lastLocation = location;

            // The fix is stored before the retry check, so getLastLocation can return a fix that
            // was never reported. Trace: accepted fixes 1 to 3 without a city code call
            // startLocation again, and the fourth is reported even without one.
            retryCount++;
            if (TextUtils.isEmpty(location.getCityCode()) && retryCount <= 3) {
                startLocation();
                return;
            }

            // 上报位置信息
            LocationReporter.updatePosition(activity, currentUserId(), location.getCityCode(), location.getCity(), location.getLatitude(), location.getLongitude());
            stopLocation();
            // With the my-location layer on, the dot is updated and the map recentred; otherwise
            // the map only moves to the fix.
            if (baiduMap.isMyLocationEnabled()) {
                showMyLocation(location.getLatitude(), location.getLongitude());
            } else {
                moveToLatLng(location.getLatitude(), location.getLongitude());
            }
            if (null != callback) {
                callback.onLocated();
            }
        }
    }

    /**
     * 获取最后的位置对象
     * @return
     */
    public BDLocation getLastLocation() {
        // Null until the first accepted fix, including fixes still being retried for a city code.
        return this.lastLocation;
    }

    /**
     * Only one callback is held; a later call replaces the earlier one, and passing null silences
     * every event.
     */
    public void setCallback(LocationCallback cb) {
        this.callback = cb;
    }

    public interface LocationCallback {
        void onLocated();
        void onMapLoaded();
        void onMarkerClicked(Bundle extra);
        void onMapStatusChanged();
    }
}
