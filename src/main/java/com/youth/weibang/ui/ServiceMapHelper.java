/*
 * Combines an activity's map view, its floating buttons, a repeating location client and a reverse
 * geocoder into one helper. The host screen drives it through public methods and hears back
 * through ServiceMapListener. Construction finds the views, configures the map and the location
 * client, and binds every listener. When the map reports loaded, onMapReady captures the
 * projection and center, jumps to the stored user coordinate and starts locating. An accepted fix
 * stops the client, recenters the map, drops a draggable anchor pin, reverse-geocodes the city and
 * province, and reports the position. The overlay methods clear the map and redraw the pin, and
 * each clear increments clearGeneration so that marker images still downloading are discarded.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.weibang.swaggerclient.model.Pos;
import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.R;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.ServiceStatisticsDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.location.LocationReporter;
import com.youth.weibang.swagger.model.MapServiceDef;
import com.youth.weibang.swagger.model.ServicePointDef;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.DistanceUtils;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Must be created after the activity's content view holds every map_service_* id looked up in
 * initViews, because each found view is used straight away and a missing one throws a
 * NullPointerException during construction.
 */
public class ServiceMapHelper {

    /**
     * Receives the decoded bitmap, or null when the URL is empty or the download or decode failed;
     * for downloads it runs on the main thread.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Host callbacks, registered through setListener; most call sites skip them while no listener
     * is set.
     */
    public interface ServiceMapListener {

        void onMapClicked();
        /**
         * The Bundle holds "list" (a List of MapServiceDef) with "type" 1 for service markers, or
         * "def" (a ServiceStatisticsDef) with "type" 2 for statistics markers; addMarkerWithIcon
         * markers carry only "list", and the anchor pin gets no extra info here.
         */
        void onMarkerClick2(Bundle extraInfo);
        /**
         * Fires only after a successful reverse geocode has replaced cityName and provinceName.
         */
        void onAddressResolved();
        void onMapStatusChanged();
        void onMapLongPressed();
        void onMarkerDragged();
        /**
         * Fires for every non-null location callback, including rejected location types, but not
         * when the city-code retry returns early.
         */
        void onLocated();
        /**
         * Receives the zoom level read before the zoom-in animation starts.
         */
        void onZoomIn(float zoomLevel);
        void onStatisticsInfoClick(ServiceStatisticsDef def);
        void onMapLoaded();

        /**
         * Receives the pre-zoom-out level truncated to an int.
         */
        void onZoomLevelChanged(float zoomLevel);

        void onTopLocationClick();

        void onListBtnClick();

        void onInfoBtnClick();
        void onCreateImageClick();
    }

    /**
     * Used for view lookup, resources, layout inflation and toasts, so the helper must not outlive
     * the activity's views.
     */
    private Activity activity;
    private MapView mapView;
    /**
     * Stays null until the map has loaded; isOutOfScreen, pixelDistance and getViewLatLng return
     * fallbacks until then.
     */
    private Projection projection;
    private BaiduMap mBaiduMap;

    /**
     * Last fix of an accepted type, stored even when that fix then triggers a city-code retry.
     */
    private BDLocation mBDLocation;

    private LinearLayout infoLayout;
    private TextView addressBtn;
    private PrintView listBtn;
    private PrintView infoBtn; // 信息
    private PrintView topLocationBtn;
    private ImageView createImage;
    private PrintView refreshBtn;
    private PrintButton zoomInBtn;
    private PrintButton zoomOutBtn;
    private View locationBtn;
    private View leftTopPoint;
    private View rightBottomPoint;

    /**
     * A single view shared by both popup builders; each call reconfigures it, so only one popup
     * layout is valid at a time.
     */
    private View mPopView;

    private LocationClient mLocationClient;

    private GeoCoder mSearch;

    private String userId;

    /**
     * The only public way to build the helper, since the constructor is package-private.
     */
    public static ServiceMapHelper create(Activity activity, String userId) {
        return new ServiceMapHelper(activity, userId);
    }

    /**
     * Zoom applied at construction, again on map load, and by resetZoom; it lies inside the 4–21
     * bounds set in initViews.
     */
    private float defaultZoom = 14f;

    /**
     * Position of the draggable pin, replaced by addAnchorOverlay on long press, drag end and each
     * accepted fix.
     */
    private LatLng anchorLatLng = null;
    /**
     * Set only from an accepted location fix; addServiceOverlay redraws the pin here instead of at
     * anchorLatLng.
     */
    private LatLng currentLatLng = null;

    /**
     * Reference center for isCenterChanged, set on map load, on an accepted fix and whenever the
     * center moves more than 100.
     */
    private LatLng centerLatLng;

    private String cityName = "";
    private String provinceName = "";

    /**
     * Only ever incremented, so the city-code retry covers just the first three accepted fixes
     * over the helper's lifetime.
     */
    private int locateCount = 0;

    private ServiceMapListener listener;

    /**
     * Created lazily; it maps a URL to its downloaded bitmap, and only successful downloads are
     * stored, so a failed URL is fetched again next time.
     */
    private HashMap<String, Bitmap> bitmapOfUrl = null;

    /**
     * Incremented on every map clear; a download compares it with its snapshot to see whether its
     * marker's map is gone.
     */
    private int clearGeneration = 0;

    /**
     * Initializes fields first, then init, then initViews, because initViews needs the activity.
     */
    ServiceMapHelper(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;

        init();

        initViews();
    }

    private void init() {

    }

    /**
     * Address, list, info layout, create-image and refresh controls start hidden; the zoom buttons
     * and the location button stay visible.
     */
    private void initViews() {
        mapView = activity.findViewById(R.id.map_service_map_view);
        addressBtn = activity.findViewById(R.id.map_service_address_btn);
        addressBtn.setVisibility(View.GONE);

        listBtn = activity.findViewById(R.id.map_service_list_btn);
        listBtn.setVisibility(View.GONE);

        infoBtn = activity.findViewById(R.id.map_service_info_btn);
        topLocationBtn = activity.findViewById(R.id.map_service_top_location_btn);
        createImage = activity.findViewById(R.id.map_service_create_Image);
        infoLayout = activity.findViewById(R.id.map_service_info_layout);
        infoLayout.setVisibility(View.GONE);
        createImage.setVisibility(View.GONE);
        refreshBtn = activity.findViewById(R.id.map_service_refresh_btn);
        refreshBtn.setVisibility(View.GONE);
        zoomInBtn = activity.findViewById(R.id.map_service_zoomin_btn);
        zoomOutBtn = activity.findViewById(R.id.map_service_zoomout_btn);
        locationBtn = activity.findViewById(R.id.map_service_location_btn);
        leftTopPoint = activity.findViewById(R.id.map_service_left_top_point);
        rightBottomPoint = activity.findViewById(R.id.map_service_right_bottom_point);

        mapView.showZoomControls(false);

        mBaiduMap = mapView.getMap();
        // The zoom buttons compare against these bounds, 21 for zooming in and 4 for zooming out.
        mBaiduMap.setMaxAndMinZoomLevel(21, 4);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Sets zoom before the map has loaded; onMapReady sets it again after moving to the stored
        // position.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(defaultZoom).build()));

        mLocationClient = new LocationClient(activity);
        mLocationClient.registerLocationListener(new LocationReceiver());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll coordinates match the map's own system, so a fix's latitude and longitude go
        // straight into LatLng.
        option.setCoorType("bd09ll");
        // The client reports every 3000 ms until stopLocation runs after the first usable fix.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);

        mSearch = GeoCoder.newInstance();

        // Bound last, because the geocoder listener needs mSearch and the button listeners need
        // every view found above.
        bindMapListeners();
    }

    /**
     * Runs from the map-loaded callback, before the listener's onMapLoaded. The projection is
     * captured first so the screen-mapping methods begin working. centerLatLng is taken before the
     * move so it holds the initial target. The stored login coordinate, used only if its latitude
     * is nonzero, gives a provisional center until the first real fix arrives.
     */
    private void onMapReady() {
        Timber.i("mapLoaded >>> ");
        projection = mBaiduMap.getProjection();
        centerLatLng = mBaiduMap.getMapStatus().target;

        UserInfoDef userInfo = DataSyncHelper.getLoginUserInfo();
        if (userInfo != null && userInfo.getLatitude() != 0) {
            moveToCoordinates(userInfo.getLatitude(), userInfo.getLongitude());
        }

        if (defaultZoom > 0) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(defaultZoom).build()));
        }

        // Locating starts only after load, so the fix handler can rely on the projection and map
        // status being ready.
        startLocation();

    }

    /**
     * Registers every map, geocoder and button listener. Each map gesture that moves the pin also
     * starts a reverse geocode, and its address callback arrives later through onAddressResolved.
     */
    private void bindMapListeners() {
        mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                Timber.i("onMapLongClick >>> ");
                // Redrawing the pin clears all other overlays, so service markers disappear on a
                // long press until the host adds them again.
                addAnchorOverlay(latLng);
                reverseGeoCode(latLng);
                if (listener != null) {
                    listener.onMapLongPressed();
                }
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Timber.i("onMapClick >>> ");
                // Taps, touch-ups, zoom clicks and location clicks all refresh lastTouchTime.
                lastTouchTime = DateUtils.currentTimeMillis();
                if (listener != null) {
                    listener.onMapClicked();
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                Timber.i("onMapPoiClick >>>");
                if (listener != null) {
                    listener.onMapClicked();
                }
                return false;
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                Timber.i("onMapStatusChange >>> ");
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Timber.i("onMapStatusChangeFinish >>> ");
                if (listener != null) {
                    listener.onMapStatusChanged();
                }
            }
        });

        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    lastTouchTime = DateUtils.currentTimeMillis();
                }
                else {
                    int action = motionEvent.getAction();
                }
            }
        });

        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // The pin is redrawn where it was dropped; as with a long press, the redraw clears
                // every other overlay.
                addAnchorOverlay(marker.getPosition());
                reverseGeoCode(marker.getPosition());

                if (listener != null) {
                    listener.onMarkerDragged();
                }
            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Timber.i("onMapLoaded >>> ");
                onMapReady();

                if (listener != null) {
                    listener.onMapLoaded();
                }
            }
        });

        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                Timber.i("onGetReverseGeoCodeResult >>> %s", reverseGeoCodeResult.error);
                // On a failed lookup cityName and provinceName keep their earlier values, and no
                // listener call is made.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                cityName = reverseGeoCodeResult.getAddressDetail().city;
                provinceName = reverseGeoCodeResult.getAddressDetail().province;
                Timber.i("onGetReverseGeoCodeResult >>> mCityName = %s, mProvinceName = %s", cityName, provinceName);

                if (listener != null) {
                    listener.onAddressResolved();
                }
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Timber.i("mBaiduMap >>> onMarkerClick");
                if (marker != null && listener != null) {
                    listener.onMarkerClick2(marker.getExtraInfo());
                }
                // Returning true consumes the click; the anchor pin is a marker too, so its clicks
                // also reach onMarkerClick2.
                return true;
            }
        });

        zoomInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float zoom = mBaiduMap.getMapStatus().zoom;
                lastTouchTime = DateUtils.currentTimeMillis();
                // The float is compared exactly, so the toast appears only when the zoom is
                // exactly 21; below that the map animates one level in.
                if (mBaiduMap.getMaxZoomLevel() == zoom) {
                    ToastUtil.showToastMessage(activity, "已放大至最高级别");
                }
                else {
                    MapStatusUpdate update = MapStatusUpdateFactory.zoomIn();
                    mBaiduMap.animateMapStatus(update);
                }

                if (listener != null) {
                    listener.onZoomIn(zoom);
                }
            }
        });

        zoomOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Truncation means 4.7 becomes 4, which equals the minimum of 4, so the toast
                // appears instead of a zoom-out even though the map is above the floor.
                int zoom = (int) mBaiduMap.getMapStatus().zoom;
                Timber.i("minZoomLevel = %s, zoomLevel = %s", mBaiduMap.getMinZoomLevel(), zoom);
                lastTouchTime = DateUtils.currentTimeMillis();
                if (zoom <= mBaiduMap.getMinZoomLevel()) {
                    ToastUtil.showToastMessage(activity, "已缩小至最低级别");
                }
                else {
                    MapStatusUpdate update = MapStatusUpdateFactory.zoomOut();
                    mBaiduMap.animateMapStatus(update);
                }

                if (listener != null) {
                    listener.onZoomLevelChanged(zoom);
                }
            }
        });

        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastTouchTime = DateUtils.currentTimeMillis();
                // Reuses the running client if present; locateCount is not reset, so no new
                // city-code retries are allowed.
                startLocation();
            }
        });

        topLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTopLocationClick();
                }
                // The listener is told first, then the zoom returns to defaultZoom and a fresh fix
                // recenters the map.
                resetZoom();
            }
        });

        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInfoBtnClick();
            }
        });

        createImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.onCreateImageClick();
            }
        });

        listBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onListBtnClick();
                }
            }
        });

    }

    /**
     * Ends the 3000 ms periodic scans; a later startLocation calls start again.
     */
    private void stopLocation() {
        Timber.i("stopLocation >>> ");
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Handles every fix from the client. Fixes of the three listed types are accepted. The others
     * skip straight to onLocated without moving the map or pin.
     */
    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }

            if (location.getLocType() == 161 || 68 == location.getLocType()
                    || 61 == location.getLocType()) {
                mBDLocation = location;

                // Example: an accepted fix with no city code at count 1, 2 or 3 asks for another
                // fix and returns without recentering or calling onLocated; at count 4 it proceeds
                // even if the city code is still empty.
                locateCount++;
                // retry a few times until the city code is known
                if (TextUtils.isEmpty(location.getCityCode()) && locateCount <= 3
                        ) {
                    startLocation();
                    return;
                }
                cityName = location.getCity();
                provinceName = location.getProvince();

                // Stopping here means one usable fix ends the periodic scanning.
                stopLocation();

                // The map is moved before the pin is drawn, and the pin redraw clears all
                // overlays, so a fix also removes any service markers on screen.
                moveToCoordinates(location.getLatitude(), location.getLongitude());
                anchorLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                currentLatLng = anchorLatLng;

                addAnchorOverlay(anchorLatLng);
                centerLatLng = mBaiduMap.getMapStatus().target;
                // The fix already supplied city and province, but the geocode result overwrites
                // them when it arrives and then fires onAddressResolved.
                reverseGeoCode(anchorLatLng);
                // Sends the city and coordinates for userId through LocationReporter.
                uploadCityPos(location.getCityCode(), location.getCity(), location.getLatitude(), location.getLongitude());

            }

            if (listener != null) {
                listener.onLocated();
            }
        }

    }

    /**
     * Without a network it stops the client, shows a toast and returns. Otherwise, on the UI
     * thread, it asks a running client for a fresh fix or starts a stopped one. Either path leads
     * to LocationReceiver.
     */
    public void startLocation() {
        Timber.i("startLocation >>> ");
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            ToastUtil.showToastMessage(activity, "没有网络连接，无法获取数据");
            return;
        }

        UIHelper.runOnUiThread(() -> {
            if (mLocationClient.isStarted()) {
                mLocationClient.requestLocation();
            }
            else {
                mLocationClient.start();
            }
        });
    }

    /**
     * Volatile because it is written from several callbacks; it holds the time of the last user
     * interaction with the map.
     */
    private volatile long lastTouchTime;

    /**
     * Returns true only when the center has moved more than 100, as measured by
     * DistanceUtils.distanceBetween, from centerLatLng, and only then does it move the baseline.
     * Small pans therefore add up: two 60 pans in one direction give 60 (false, baseline kept) and
     * then 120 (true, baseline reset). It returns false before the map has loaded.
     */
    public boolean isCenterChanged() {
        Timber.i("isCenterLLChanged >>>");
        boolean changed = false;
        if (mBaiduMap == null || mBaiduMap.getMapStatus() == null) {
            return false;
        }
        LatLng ll = mBaiduMap.getMapStatus().target;
        if (ll == null || centerLatLng == null) {
            return false;
        }
        double dis = DistanceUtils.distanceBetween(centerLatLng.latitude, centerLatLng.longitude, ll.latitude, ll.longitude);
        if (dis > 100) {
            changed = true;
            centerLatLng = ll;
        }
        return changed;
    }

    /**
     * Resets only the zoom; the center changes when the new fix arrives through startLocation.
     */
    public void resetZoom() {
        long curMillis = DateUtils.currentTimeMillis();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(defaultZoom).build()));
        startLocation();
    }

    public BDLocation getLocation() {
        return mBDLocation;
    }

    /**
     * The host forwards its lifecycle pause here, and resumeMap does the same for resume.
     */
    public void pauseMap() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void resumeMap() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Ignores null and any point with a zero latitude or longitude. Otherwise it removes every
     * overlay, stores the point as the anchor and draws the draggable pin at zIndex 1, below
     * service markers at 10 and 20.
     */
    public void addAnchorOverlay(LatLng latLng) {
        Timber.i("addAnchorOverlay >>> ");
        if (latLng == null || 0 == latLng.latitude || 0 == latLng.longitude) {
            return;
        }
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            // Pending image downloads for the old overlays will now be dropped.
            clearGeneration++;
        }
        anchorLatLng = latLng;
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.me_pin_icon);
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .zIndex(1)
                .draggable(true);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

    }

    /**
     * Each key is a coordinate and its list holds the services at that spot. The map is cleared
     * and the pin redrawn. Because addAnchorOverlay clears again, a valid anchor raises
     * clearGeneration by two per call. A null or empty map leaves only the pin.
     */
    public void addSearchPointOverlay(Map<LatLng, List<MapServiceDef>> doMap) {
        Timber.i("addSearchPointOverlay >>> ");
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            clearGeneration++;
        }
        addAnchorOverlay(anchorLatLng);

        if (doMap == null || doMap.size() <= 0) {
            return;
        }

        for (LatLng latLng : doMap.keySet()) {
            List<MapServiceDef> list = doMap.get(latLng);

            Timber.i("addPointOverlay >>> size = %s", list.size());
            if (latLng == null || list == null || 0 == latLng.latitude || 0 == latLng.longitude
                    ) {
                continue;
            }
            // A single service gets an image marker if it has a share-media URL, or else a
            // drawable chosen by show type. Several services share a count icon at zIndex 10,
            // drawn under single markers at 20.
            if (list.size() == 1) {

                String url = getShareMediaUrl(list.get(0));

                // An image marker is added only once its bitmap arrives; a null bitmap, or a clear
                // that happens before the download finishes, means no marker for that spot.
                if (!TextUtils.isEmpty(url)) {
                    // The marker is added only once the image arrives. For a cached URL the
                    // callback runs immediately on this thread, and otherwise it runs later on
                    // the main thread.
                    loadBitmapFromUrl(url, new BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            }
                            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(20).draggable(false);
                            Overlay overlay = mBaiduMap.addOverlay(markerOptions);
                            Bundle extraInfo = new Bundle();
                            extraInfo.putSerializable("list", (Serializable) list);
                            // Type 1 tells the marker-click handler that "list" holds services.
                            extraInfo.putInt("type", 1);
                            overlay.setExtraInfo(extraInfo);
                        }

                    });
                }
                else {
                    int drawableId = getDrawableId(getShowType((list.get(0))), hasPersonTag(list));
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(drawableId);
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(20).draggable(false);
                    Overlay overlay = mBaiduMap.addOverlay(markerOptions);
                    Bundle extraInfo = new Bundle();
                    extraInfo.putSerializable("list", (Serializable) list);
                    extraInfo.putInt("type", 1);
                    overlay.setExtraInfo(extraInfo);
                }

            }
            else {
                // Example: five untagged services resolve to service_pos_icon_5; twelve tagged
                // ones resolve to service_pos_gloden_icon_plus.
                int drawableId = getCountDrawableId(list.size(), hasPersonTag(list));
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(drawableId);
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(10).draggable(false);
                Overlay overlay = mBaiduMap.addOverlay(markerOptions);
                Bundle extraInfo = new Bundle();
                extraInfo.putSerializable("list", (Serializable) list);
                extraInfo.putInt("type", 1);
                overlay.setExtraInfo(extraInfo);
            }
        }
    }

    /**
     * Shows one service with the pin redrawn at the device fix, currentLatLng, not at the dragged
     * anchor. The map jumps to the service without animation once its marker exists. On the image
     * path that jump waits for the download and is skipped if the map was cleared meanwhile.
     */
    public void addServiceOverlay(MapServiceDef def) {
        if (def == null) {
            return;
        }
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            clearGeneration++;
        }

        List<MapServiceDef> list = new ArrayList<>();
        list.add(def);
        addAnchorOverlay(currentLatLng);

        // A service without two gps values maps to (0,0); its marker is still added there, but
        // moveToLatLng ignores that point.
        final LatLng latLng = toLatLng(def.getPos());
        final List<MapServiceDef> doList = list;

        String url = getShareMediaUrl(def);

        if (!TextUtils.isEmpty(url)) {
            loadBitmapFromUrl(url, new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(20).draggable(false);
                    Overlay overlay = mBaiduMap.addOverlay(markerOptions);
                    Bundle extraInfo = new Bundle();
                    extraInfo.putSerializable("list", (Serializable) doList);
                    extraInfo.putInt("type", 1);
                    overlay.setExtraInfo(extraInfo);

                    moveToLatLng(latLng, false);
                }
            });
        }
        else {
            int drawableId = getDrawableId(getShowType(def), hasPersonTag(doList));
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(drawableId);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(20).draggable(false);
            Overlay overlay = mBaiduMap.addOverlay(markerOptions);
            Bundle extraInfo = new Bundle();
            extraInfo.putSerializable("list", (Serializable) list);
            extraInfo.putInt("type", 1);
            overlay.setExtraInfo(extraInfo);

            moveToLatLng(latLng, false);
        }
    }

    /**
     * Clears the map, redraws the pin, then adds one text marker per statistics entry. Entries
     * with a zero latitude or longitude, or a total count of zero or below, are skipped.
     */
    public void addStatisticsOverlay(List<ServiceStatisticsDef> list) {

        Timber.i("addStatisticsPointToMapView >>> ");

        if (mBaiduMap != null) {
            mBaiduMap.clear();
            clearGeneration++;
        }
        addAnchorOverlay(anchorLatLng);

        if (list == null || list.size() <= 0) {
            return;
        }

        Timber.i("addStatisticsPointToMapView >>> list size = %s", list.size());

        MarkerOptions markerOptions;

        for(ServiceStatisticsDef def : list) {
            // The marker counts service points and activities together.
            int count = def.servicePointCount + def.activityCount;
            if (0.0 == def.lat || 0.0 == def.lng || count <= 0) {
                continue;
            }

            View view = activity.getLayoutInflater().inflate(R.layout.statistics_marker_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.statistics_marker_tv);
            // Example: a count of 2345 shows "2k+" on the statistics_k background.
            textView.setText(formatCount(count));
            textView.setBackgroundResource(getStatisticsIconRes(count));

            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
            LatLng latLng = new LatLng(def.lat, def.lng);

            // Using the count as zIndex draws busier areas above quieter ones.
            markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(count).draggable(false);
            Overlay overlay = mBaiduMap.addOverlay(markerOptions);
            Bundle extraInfo = new Bundle();
            extraInfo.putSerializable("def", def);
            // Type 2 tells the marker-click handler that "def" holds a statistics entry.
            extraInfo.putInt("type", 2);
            overlay.setExtraInfo(extraInfo);
        }

    }

    /**
     * Adds a marker on top of the existing overlays without clearing them, then animates to it.
     * Its Bundle has "list" but no "type", so Bundle.getInt("type") reads 0. A zero iconRes or a
     * null def adds nothing.
     */
    public void addMarkerWithIcon(final MapServiceDef def, int iconRes) {

        if (def == null || iconRes == 0
                ) {
            return;
        }

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(iconRes);
        final LatLng latLng = toLatLng(def.getPos());
        List<MapServiceDef> list = new ArrayList<>();
        list.add(def);

        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(10).draggable(false);
        if (markerOptions != null) {
            Overlay overlay = mBaiduMap.addOverlay(markerOptions);
            Bundle extraInfo = new Bundle();
            extraInfo.putSerializable("list", (Serializable) list);
            overlay.setExtraInfo(extraInfo);
        }
        moveToCoordinates(latLng.latitude, latLng.longitude);
    }

    /**
     * Adds a bitmap marker with no extra info on top of the existing overlays, then animates to
     * it; a null pos does nothing.
     */
    public void addPosMarker(Pos pos, Bitmap bitmap) {
        Timber.i("showmBitmapon  addSimplePos-->>>>  %s", bitmap);
        if (pos == null
                ) {
            return;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        LatLng latLng = toLatLng(pos);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(10).draggable(false);
        if (markerOptions != null) {
            mBaiduMap.addOverlay(markerOptions);
        }
        moveToCoordinates(latLng.latitude, latLng.longitude);

    }

    /**
     * Returns true before the map has loaded. The bounds are the full screen width and the Y of
     * the bottom-right anchor view, so a point at y=1600 counts as off screen when that view sits
     * at y=1500.
     */
    public boolean isOutOfScreen(LatLng latLng) {
        if (latLng == null || projection == null) {
            return true;
        }


        int width = ScreenUtils.getScreenWidth(activity);
        int height = (int) (rightBottomPoint.getY());
        Point point = projection.toScreenLocation(latLng);
        if (point == null || (point.x < 0 || point.x > width || point.y < 0 || point.y > height)) {
            return true;
        }
        return false;
    }

    public LatLng toLatLng(Pos pos) {
        // gps is read as [latitude, longitude]; fewer than two entries give (0,0), which the move
        // and overlay methods treat as having no position.
        return (pos == null || pos.getGps() == null || pos.getGps().size() <= 1) ? new LatLng(0, 0) : new LatLng(pos.getGps().get(0), pos.getGps().get(1));
    }

    public void hideInfoWindow() {
        mBaiduMap.hideInfoWindow();
    }

    /**
     * A Point takes its service point's show type and a ShareMedia takes its media's; every other
     * type, Activity included, keeps "it_default". The result may be null if the nested getter
     * returns null, which getDrawableId treats as empty.
     */
    private String getShowType(MapServiceDef def) {
        String showType = "it_default";
        if (def == null) {
            return showType;
        }
        if (TextUtils.equals(def.getType(), "Point")) {
            ServicePointDef servicePointDef = def.getServicePoint();
            if (servicePointDef != null) {
                showType = servicePointDef.getShowType();
            }
        }
        else if (!TextUtils.equals(def.getType(), "Activity") && TextUtils.equals(def.getType(), "ShareMedia")) {
            ShareMediaInfo shareMediaInfo = def.getShareMediaInfo();
            if (shareMediaInfo != null) {
                showType = shareMediaInfo.getShowType();
            }
        }
        return showType;
    }

    /**
     * Only ShareMedia services can have a URL; callers test the result with TextUtils.isEmpty,
     * which also accepts null.
     */
    private String getShareMediaUrl(MapServiceDef def) {
        String showUrl = "";
        if (def == null) {
            return showUrl;
        }
        if (!TextUtils.equals(def.getType(), "Point") && !TextUtils.equals(def.getType(), "Activity")
                && TextUtils.equals(def.getType(), "ShareMedia")) {
            ShareMediaInfo shareMediaInfo = def.getShareMediaInfo();
            if (shareMediaInfo != null) {
                showUrl = shareMediaInfo.getShowUrl();
            }
        }
        return showUrl;
    }

    /**
     * Integer division floors the value: 999 gives "999", 1500 gives "1k+", and 25000 gives "2w+".
     */
    private String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        else if (count < 10000) {
            return String.valueOf((count / 1000) + "k+");
        }
        else if (count >= 10000) {
            return String.valueOf((count / 10000) + "w+");
        }
        return String.valueOf(count);
    }

    /**
     * Asynchronous; its result updates the city and province in the geocoder listener bound in
     * bindMapListeners.
     */
    public void reverseGeoCode(LatLng latLng) {
        Timber.i("reverseGeoCode >>> ll = %s", latLng);
        if (latLng != null && 0 != latLng.longitude && 0 != latLng.latitude) {
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    /**
     * Animates to the point unless either coordinate is zero; an exception from the map is printed
     * and swallowed.
     */
    public void moveToCoordinates(double latitude, double longitude) {
        if (0 != latitude && 0 != longitude) {
            Timber.i("moveTolatLng >>> lat = %s, lng = %s", latitude, longitude);
            try {
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
                mBaiduMap.animateMapStatus(update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like moveToCoordinates but takes a LatLng, and it can jump without animation when
     * hasAnimation is false.
     */
    public void moveToLatLng(LatLng latLng, boolean hasAnimation) {
        if (latLng == null || 0 == latLng.latitude || 0 == latLng.longitude) {
            return;
        }

        Timber.i("moveTolatLng >>> latLng = %s", latLng);
        try {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            if (hasAnimation) {
                mBaiduMap.animateMapStatus(update);
            }
            else {
                mBaiduMap.setMapStatus(update);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void moveToLatLngAnimated(LatLng latLng) {
        moveToLatLng(latLng, true);
    }

    /**
     * Levels of zero or below are ignored; the change is immediate, without animation.
     */
    public void zoomTo(float zoomLevel) {
        if (zoomLevel > 0 && mBaiduMap != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
        }
    }

    /**
     * Detaches only the drag and long-press listeners, so the pin can no longer be moved; taps,
     * marker clicks and status changes still report.
     */
    public void removeListeners() {
        mBaiduMap.setOnMarkerDragListener(null);
        mBaiduMap.setOnMapLongClickListener(null);
    }

    public void setListener(ServiceMapListener listener) {
        this.listener = listener;
    }

    public LatLng getAnchorLatLng() {
        return anchorLatLng;
    }

    /**
     * Maps the top-left anchor view to a coordinate, giving one corner of the visible area; before
     * the map loads it returns (0,0).
     */
    public LatLng getLeftTopLatLng() {
        return getViewLatLng(leftTopPoint);
    }

    public LatLng getRightBottomLatLng() {
        return getViewLatLng(rightBottomPoint);
    }

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    /**
     * Straight-line distance between the two points' screen positions, in pixels; for example
     * (0,0) and (3,4) give 5. It returns 0 before the map loads or for a null point.
     */
    public float pixelDistance(LatLng latLng1, LatLng latLng2) {
        if (projection == null || latLng1 == null || latLng2 == null) {
            return 0;
        }
        Point point1 = projection.toScreenLocation(latLng1);
        Point point2 = projection.toScreenLocation(latLng2);
        int x1 = point1.x;
        int x2 = point2.x;
        int y1 = point1.y;
        int y2 = point2.y;
        float dis = (float) Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
        return dis;
    }

    /**
     * Converts a view's position inside its parent into a map coordinate through the projection.
     */
    private LatLng getViewLatLng(View v) {
        if (projection == null) {
            return new LatLng(0, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return projection.fromScreenLocation(new Point((int) v.getX(), (int) v.getY()));
        }
        else {
            return projection.fromScreenLocation(new Point((int) v.getTranslationX(), (int) v.getTranslationY()));
        }
    }

    /**
     * Shows the shared popup view as a non-clickable info window with plain text, then pans to the
     * point with animation.
     */
    public void showPopup(LatLng latLng, String text) {
        if (latLng == null) {
            return;
        }
        Timber.i("showPopupWindow >>> latLng = %s", latLng);
        InfoWindow popupInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(createPopupView(text)), latLng, 0, null);
        mBaiduMap.showInfoWindow(popupInfoWindow);

        moveToLatLngAnimated(latLng);
    }

    /**
     * Renders the text as HTML in a clickable info window, and passes def to onStatisticsInfoClick
     * when the window is tapped.
     */
    public void showStatisticsPopup(LatLng latLng, String text, final ServiceStatisticsDef def) {
        if (latLng == null) {
            return;
        }
        Timber.i("showPopupWindow >>> latLng = %s", latLng);
        InfoWindow popupInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(createStatisticsPopupView(text, def)), latLng, 0, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                if (listener != null) {
                    listener.onStatisticsInfoClick(def);
                }
            }
        });
        mBaiduMap.showInfoWindow(popupInfoWindow);

        moveToLatLngAnimated(latLng);
    }

    public String getProvinceName() {
        return !TextUtils.isEmpty(provinceName) ? provinceName : "";
    }

    public String getCityName() {
        return !TextUtils.isEmpty(cityName) ? cityName : "";
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    public float getZoomLevel() {
        return mBaiduMap.getMapStatus().zoom;
    }

    public void setZoomBtnsVisibility(int visibility) {
        zoomInBtn.setVisibility(visibility);
        zoomOutBtn.setVisibility(visibility);
    }

    public void setLocationBtnVisibility(int visibility) {
        locationBtn.setVisibility(visibility);
    }

    public void setListBtnVisibility(int visibility) {
        listBtn.setVisibility(visibility);
    }

    public void setInfoLayoutVisibility(int visibility) {
        infoLayout.setVisibility(visibility);
    }

    public View getInfoLayout() {
        return infoLayout;
    }

    public void setCreateImageVisibility(int visibility) {
        createImage.setVisibility(visibility);
    }


    /**
     * Reuses mPopView and shows its locate row and divider. The locate icon's background must be a
     * GradientDrawable for the cast, and it is tinted with the main color of the saved skin.
     */
    private View createStatisticsPopupView(String text, final ServiceStatisticsDef def) {
        if (mPopView == null) {
            mPopView = View.inflate(activity, R.layout.map_view_popup_normal_layout, null);
        }
        TextView popTv = mPopView.findViewById(R.id.map_view_popup_content_tv);
        TextView locateIcon = mPopView.findViewById(R.id.map_view_popup_locate_icon);
        View locateLayout = mPopView.findViewById(R.id.map_view_popup_locate_layout);

        popTv.setText(Html.fromHtml(text));
        locateLayout.setVisibility(View.VISIBLE);
        mPopView.findViewById(R.id.dividing_line).setVisibility(View.VISIBLE);

        GradientDrawable locateDrawable = (GradientDrawable) locateIcon.getBackground();
        locateDrawable.setColor(Color.parseColor(ThemeUtils.getMainColorHexBySkin(LoginPrefsUtils.getSkinStyleDefault(activity))));

        return mPopView;
    }

    /**
     * Hides the locate row and divider that the statistics popup may have shown in the shared
     * view, then sets the text.
     */
    private View createPopupView(String text) {
        if (mPopView == null) {
            mPopView = View.inflate(activity, R.layout.map_view_popup_normal_layout, null);
        }
        TextView popTv = mPopView.findViewById(R.id.map_view_popup_content_tv);
        View locateLayout = mPopView.findViewById(R.id.map_view_popup_locate_layout);

        locateLayout.setVisibility(View.GONE);
        mPopView.findViewById(R.id.dividing_line).setVisibility(View.GONE);

        popTv.setText(text);
        return mPopView;
    }


    /**
     * True when any entry has a nonzero person-tag match; a null or empty list gives false.
     */
    private boolean hasPersonTag(List<MapServiceDef> list) {
        boolean hasPersonTag = false;
        if (list != null && list.size() > 0) {
            for (MapServiceDef def : list) {
                if (def.getPersonTagMatch() != 0) {
                    hasPersonTag = true;
                    break;
                }
            }
        }
        return hasPersonTag;
    }

    /**
     * Thresholds: under 10, under 100, under 1000, under 10000, then the rest; for example 57 uses
     * statistics_s.
     */
    private int getStatisticsIconRes(int count) {
        if (count < 10) {
            return R.drawable.statistics_g;
        }
        else if (count < 100) {
            return R.drawable.statistics_s;
        }
        else if (count < 1000) {
            return R.drawable.statistics_b;
        }
        else if (count < 10000) {
            return R.drawable.statistics_k;
        }
        else if (count >= 10000) {
            return R.drawable.statistics_w;
        }

        return R.drawable.statistics_g;
    }

    /**
     * A show type other than "it_default" is looked up as a drawable name, and an unknown name
     * falls back to it_default. The person tag matters only when the type is empty or
     * "it_default", where it picks the golden icon.
     */
    private int getDrawableId(String showType, boolean hasPersonTag) {
        Timber.i("getDrawableId >>> [showType] = %s", showType);
        int id = R.drawable.it_default;

        if (!TextUtils.isEmpty(showType) && !TextUtils.equals(showType, "it_default")) {
            id = activity.getResources().getIdentifier(showType, "drawable", activity.getPackageName());
            if (id == 0) {
                return R.drawable.it_default;
            }
            return id;
        }

        return hasPersonTag ? R.drawable.service_pos_gloden_icon : R.drawable.it_default;
    }

    /**
     * Builds a drawable name from the tag flag and the count: 2–9 add "_N" and above 9 add
     * "_plus". A count of 0 or 1 keeps the bare name. A name that is not found falls back to
     * service_pos_icon.
     */
    private int getCountDrawableId(int count, boolean hasPersonTag) {
        int id = -1;
        String type = "service_pos_icon";
        type = hasPersonTag ? "service_pos_gloden_icon" : "service_pos_icon";
        if (count > 9) {
            type = type + "_plus";
        }
        else if (count <= 9 && count >= 2) {
            type = type + "_" + count;
        }
        id = activity.getResources().getIdentifier(type, "drawable", activity.getPackageName());
        return id == 0 ? R.drawable.service_pos_icon : id;
    }

    /**
     * An empty URL gets a null callback right away, and a cached URL is delivered synchronously.
     * Otherwise a pool thread downloads and decodes the image, and the result is posted to the UI
     * thread. All reads and writes of the cache happen on the calling thread or the UI thread.
     */
    private void loadBitmapFromUrl(final String url, final BitmapCallback callback) {
        Timber.i("getBitmapOfUrl >>> url = %s", url);
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onBitmapLoaded(null);
            }
            return;
        }

        if (bitmapOfUrl == null) {
            bitmapOfUrl = new HashMap<>();
        }

        if (bitmapOfUrl.containsKey(url)) {
            if (callback != null) {
                callback.onBitmapLoaded(bitmapOfUrl.get(url));
            }
        }
        else {
            // A snapshot taken at request time; any clear before completion makes the comparison
            // below fail.
            final int generation = clearGeneration;
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    final Bitmap loaded = bitmap;
                    UIHelper.runOnUiThread(() -> {
                        if (loaded != null) {
                            // The bitmap is cached even when its callback is dropped, so the next
                            // redraw of that marker is immediate.
                            bitmapOfUrl.put(url, loaded);
                        }
                        if (callback != null && generation == clearGeneration) {
                            callback.onBitmapLoaded(loaded);
                        }
                    });
                }
            });
        }
    }

    /**
     * Forwards the city and coordinates for this helper's userId to LocationReporter.
     */
    private void uploadCityPos(String cityCode, String cityName, double lat, double lng) {
        Timber.i("doUpdateUserCityPosApi >>> ");
        LocationReporter.updatePosition(activity, userId, cityCode, cityName, lat, lng);
    }

}
