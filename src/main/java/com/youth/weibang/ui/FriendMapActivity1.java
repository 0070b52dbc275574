package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.youth.weibang.R;
import com.youth.weibang.ui.mapcard.MapLocationHelper;

/**
 * 附近好友: a map around my own location. The second argument of start (always "" from its callers) is
 * not used.
 */
public class FriendMapActivity1 extends BaseActivity {

    public static final String TAG = FriendMapActivity1.class.getSimpleName();

    private MapLocationHelper mapHelper;

    public static void start(Activity activity, String uid) {
        Intent intent = new Intent(activity, FriendMapActivity1.class);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_map1);
        setHeaderText("附近好友");
        showHeaderBackBtn(true);
        mapHelper = new MapLocationHelper(this, (MapView) findViewById(R.id.friend_map_map_view));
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
