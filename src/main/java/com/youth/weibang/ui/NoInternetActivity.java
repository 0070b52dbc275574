/*
 * Tells the user the network is unavailable and offers a button that opens the system wireless
 * settings; start opens the screen from any activity.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.youth.weibang.R;

/**
 * Opened from the session list's "no network" bar: says the network is off and opens the system
 * network settings.
 */
public class NoInternetActivity extends BaseActivity {

    public static final String TAG = "NoInternetActivity";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NoInternetActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        findViewById(R.id.no_internet_settings_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen opens on top of this one, so going back from it returns here
                // rather than to the session list.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
    }
}
