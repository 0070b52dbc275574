package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.youth.weibang.R;
import com.youth.weibang.ui.mapcard.MapLocationHelper;

/**
 * 兴趣 / 导师 / 志愿者 map (by MapUsage): a map around my own location. The third argument of start
 * (always "" from its callers) is not used.
 */
public class LabelActivity extends BaseActivity {

    public static final String TAG = LabelActivity.class.getSimpleName();
    public static final String EXTRA_USAGE = "peopledy.intent.action.MAP_USAGE";

    public enum MapUsage {
        HOBBY, TUTOR, VOLUNTEER
    }

    private static String usageTitle(MapUsage usage) {
        switch (usage) {
            case TUTOR:
                return "导师";
            case VOLUNTEER:
                return "志愿者";
            default:
                return "兴趣";
        }
    }

    private MapLocationHelper mapHelper;

    public static void start(Activity activity, MapUsage usage, String extra) {
        Intent intent = new Intent(activity, LabelActivity.class);
        intent.putExtra(EXTRA_USAGE, usage.ordinal());
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        setHeaderText(usageTitle(MapUsage.values()[getIntent().getIntExtra(EXTRA_USAGE, 0)]));
        showHeaderBackBtn(true);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.label_map_view));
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
