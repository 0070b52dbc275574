/*
 * Shows a Baidu map through MapLocationHelper, centred either on a passed position or on the
 * device's located position. The share button uses the last located position. With no orgId, the
 * position is packed into the result intent and the screen finishes at once. With an orgId, it is
 * uploaded through OrgApi.uploadOrgPos, and the screen only finishes when the
 * WB_UPLOAD_ORG_POS_API event reports 200. The map view follows the activity lifecycle through
 * resumeMap, pauseMap and destroyMap.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.weibang.swaggerclient.model.ResDataICONIOSGetMapIcon;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.ui.mapcard.MapLocationHelper;

import de.greenrobot.event.EventBus;

/**
 * "位置": locates me on the map and shares the position. From a chat the position goes back to
 * the caller as the result (extras location_lat, location_lng, location_city_id,
 * location_city_name, location_address, location_title, location_zoom), which the chat sends.
 * For an org (orgId) it is saved as the org's address (uploadOrgPos) and the result is RESULT_OK.
 */
public class ShareLocationActivity extends BaseActivity {
    private static final String TAG = ShareLocationActivity.class.getSimpleName();
    /** Request code of this screen; the org detail reloads its address on it. */
    public static final int REQUEST_CODE = 30;

    private String orgId;
    private String orgName;
    private boolean readOnly;
    private MapLocationHelper mapHelper;
    private TextView addressView;

    public static void start(Activity from, String fromClass) {
        // Chat-style use: an empty org id and name make share() return the position as the result,
        // and no starting position makes onCreate start locating.
        start(from, fromClass, "", "", false, null, null);
    }

    /**
     * @param pos  position shown first (null: my current position)
     * @param readOnly true only shows the position, without the share button
     */
    public static void start(Activity from, String fromClass, String orgId, String orgName, boolean readOnly,
                             LatLng pos, ResDataICONIOSGetMapIcon icon) {
        Intent intent = new Intent(from, ShareLocationActivity.class);
        intent.putExtra("fromClass", fromClass);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("readOnly", readOnly);
        // Extras are only added for a given position; onCreate tests hasExtra("lat") to choose
        // between moving the map and starting location.
        if (pos != null) {
            intent.putExtra("lat", pos.latitude);
            intent.putExtra("lng", pos.longitude);
        }
        // Started for a result, so callers receive RESULT_OK and any location extras under
        // REQUEST_CODE.
        from.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_share_location);
        setHeaderText("位置");
        showHeaderBackBtn(true);
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        readOnly = getIntent().getBooleanExtra("readOnly", false);
        addressView = (TextView) findViewById(R.id.share_location_address_tv);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.share_location_map_view));
        // Only onLocated does any work; once the helper reports a location, it shows that
        // location's address text.
        mapHelper.setCallback(new MapLocationHelper.LocationCallback() {
            @Override
            public void onLocated() {
                BDLocation location = mapHelper.getLastLocation();
                if (location != null) {
                    addressView.setText(location.getAddrStr());
                }
            }

            @Override
            public void onMapLoaded() {
            }

            @Override
            public void onMarkerClicked(Bundle extra) {
            }

            @Override
            public void onMapStatusChanged() {
            }
        });
        // The lng default of 0 pairs with start, which writes lng together with lat.
        if (getIntent().hasExtra("lat")) {
            mapHelper.moveToLatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        } else {
            mapHelper.startLocation();
        }
        // In read-only mode no button is added, so share() cannot run. The label is "发送" without
        // an org and "确定" with one.
        if (!readOnly) {
            setSmallSecondTextBtn(TextUtils.isEmpty(orgId) ? "发送" : "确定", v -> share());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapHelper.resumeMap();
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, the reverse of onResume, where it is resumed
        // after super.
        mapHelper.pauseMap();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop and the bus is unregistered before the map view is destroyed.
        mapHelper.stopLocation();
        EventBus.getDefault().unregister(this);
        mapHelper.destroyMap();
        super.onDestroy();
    }

    private void share() {
        BDLocation location = mapHelper.getLastLocation();
        // Until the helper has a location, tapping only shows a wait toast and nothing is sent.
        if (location == null) {
            Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        // The org branch returns without finishing; the screen stays open until the upload event
        // arrives.
        if (!TextUtils.isEmpty(orgId)) {
            OrgApi.uploadOrgPos(getMyUid(), orgId, orgName, location.getCityCode(), location.getCity(),
                    location.getAddrStr(), location.getAddrStr(), location.getLatitude(), location.getLongitude());
            return;
        }
        Intent data = new Intent();
        data.putExtra("location_lat", location.getLatitude());
        data.putExtra("location_lng", location.getLongitude());
        data.putExtra("location_city_id", location.getCityCode());
        data.putExtra("location_city_name", location.getCity());
        data.putExtra("location_address", location.getAddrStr());
        data.putExtra("location_title", location.getAddrStr());
        // A fixed zoom of 18 is sent with every chat location.
        data.putExtra("location_zoom", 18);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_UPLOAD_ORG_POS_API == event.getOption()) {
            if (event.getCode() == 200) {
                // The org branch returns RESULT_OK with no extras, unlike the chat branch.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "位置保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
