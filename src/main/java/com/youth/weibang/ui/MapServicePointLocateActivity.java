/*
 * Opens a map centred on one position passed in the intent and puts a marker there.
 * MapLocationHelper wraps the MapView. onResume, onPause and onDestroy forward to its resumeMap,
 * pauseMap and destroyMap, so the map follows the activity's lifecycle.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.weibang.swaggerclient.model.Pos;
import com.example.weibang.swaggerclient.model.ResDataICONIOSGetMapIcon;
import com.youth.weibang.R;
import com.youth.weibang.ui.mapcard.MapLocationHelper;

import java.util.List;

/**
 * Shows one place (an org's or a service point's position) on the map with a marker, centred.
 * The Pos gps list is latitude first, then longitude.
 */
public class MapServicePointLocateActivity extends BaseActivity {
    private static final String TAG = MapServicePointLocateActivity.class.getSimpleName();

    private MapLocationHelper mapHelper;

    public static void start(Activity from, Pos pos, String title, ResDataICONIOSGetMapIcon icon) {
        Intent intent = new Intent(from, MapServicePointLocateActivity.class);
        // The Pos travels as a Serializable extra, which onCreate reads back with
        // getSerializableExtra under the same "pos" key.
        intent.putExtra("pos", pos);
        intent.putExtra("title", title);
        from.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_point_locate);
        setHeaderText(getIntent().getStringExtra("title"));
        showHeaderBackBtn(true);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.map_point_locate_map_view));
        Pos pos = (Pos) getIntent().getSerializableExtra("pos");
        List<Double> gps = pos == null ? null : pos.getGps();
        // With no pos, no gps list, or fewer than two values, the map opens with no marker and no
        // move.
        if (gps != null && gps.size() >= 2) {
            mapHelper.addMarker(new LatLng(gps.get(0), gps.get(1)), R.drawable.map_location_marker);
            mapHelper.moveToLatLng(gps.get(0), gps.get(1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapHelper.resumeMap();
    }

    @Override
    protected void onPause() {
        // The helper pauses before the superclass call here and is destroyed before it in
        // onDestroy, the reverse of onResume.
        mapHelper.pauseMap();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapHelper.destroyMap();
        super.onDestroy();
    }
}
