package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.R;

/**
 * My QR business card, opened from the personal info screen.
 */
public class MyTwoDimenCodeActivity extends BaseActivity {

    public static final String TAG = MyTwoDimenCodeActivity.class.getSimpleName();

    public static void start(Activity activity, boolean fromSettings) {
        Intent intent = new Intent(activity, MyTwoDimenCodeActivity.class);
        intent.putExtra("from_settings", fromSettings);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_two_dimen_code);
        showHeaderBackBtn(true);
        setHeaderText("二维码名片");
    }
}
