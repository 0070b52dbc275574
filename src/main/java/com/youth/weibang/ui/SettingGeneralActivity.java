/*
 * One checkbox mirrors AppPrefs' auto-download flag. It is set from the stored value on open, and
 * every change is written straight back, so there is no separate save step.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.widget.CheckBox;

import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;

/**
 * General settings, opened from the "mine" tab: whether a new version's installer is downloaded
 * automatically.
 */
public class SettingGeneralActivity extends BaseActivity {

    public static final String TAG = SettingGeneralActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_general);
        showHeaderBackBtn(true);
        setHeaderText("通用设置");

        CheckBox autoDownload = (CheckBox) findViewById(R.id.setting_general_auto_download_cb);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not write back to AppPrefs.
        autoDownload.setChecked(AppPrefs.isAutoDownloadApk(this));
        autoDownload.setOnCheckedChangeListener((button, checked) -> AppPrefs.setAutoDownloadApk(this, checked));
    }
}
