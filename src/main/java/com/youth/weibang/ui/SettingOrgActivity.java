package com.youth.weibang.ui;

import android.os.Bundle;

import com.youth.weibang.R;

/**
 * Organisation settings, opened from the "mine" tab.
 */
public class SettingOrgActivity extends BaseActivity {

    public static final String TAG = SettingOrgActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_org);
        showHeaderBackBtn(true);
        setHeaderText("组织设置");
    }
}
