/*
 * Shows the download screen under a back button with the 我的下载 title; start opens it from any
 * activity, and getKey gives the base activity the class's simple name as this screen's key.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.R;

/**
 * My downloads, opened from the "mine" tab.
 */
public class MyDownloadActivity extends BaseActivity {

    public static final String TAG = MyDownloadActivity.class.getSimpleName();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyDownloadActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        showHeaderBackBtn(true);
        setHeaderText("我的下载");
    }
}
