package com.youth.weibang.ui;

import android.os.Bundle;

import com.youth.weibang.R;

/**
 * No-disturb settings, opened from the "mine" tab and the personal info screen.
 */
public class SettingDisturbActivity extends BaseActivity {

    public static final String TAG = SettingDisturbActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_disturb);
        showHeaderBackBtn(true);
        setHeaderText("免打扰");
    }
}
