package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.R;

/**
 * Closing the account, opened from the personal info screen.
 */
public class UnsubscribeActivity extends BaseActivity {

    public static final String TAG = UnsubscribeActivity.class.getSimpleName();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UnsubscribeActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubscribe);
        showHeaderBackBtn(true);
        setHeaderText("注销账号");
    }
}
