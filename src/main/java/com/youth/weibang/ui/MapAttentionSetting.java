package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.R;

/**
 * My route settings, opened from the personal info screen.
 */
public class MapAttentionSetting extends BaseActivity {

    public static final String TAG = MapAttentionSetting.class.getSimpleName();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MapAttentionSetting.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_attention_setting);
        showHeaderBackBtn(true);
        setHeaderText("我的行程");
    }
}
