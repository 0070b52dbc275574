package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.youth.weibang.R;
import com.youth.weibang.ui.mapcard.MapLocationHelper;

/**
 * 青年说地图: a map around my own location, titled with the app title. The third argument of start
 * (always "" from its callers) is not used.
 */
public class YouthQuoraMapActivity extends BaseActivity {

    public static final String TAG = YouthQuoraMapActivity.class.getSimpleName();
    public static final String EXTRA_TITLE = "peopledy.intent.action.TITLE";
    private MapLocationHelper mapHelper;

    public static void start(Activity activity, String title, String extra) {
        Intent intent = new Intent(activity, YouthQuoraMapActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youth_quora_map);
        setHeaderText(getIntent().getStringExtra(EXTRA_TITLE));
        showHeaderBackBtn(true);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.youth_quora_map_map_view));
        mapHelper.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapHelper.resumeMap();
    }

    @Override
    protected void onPause() {
        mapHelper.pauseMap();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapHelper.stopLocation();
        super.onDestroy();
    }
}
