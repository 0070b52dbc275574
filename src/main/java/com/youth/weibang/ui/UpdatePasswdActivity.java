package com.youth.weibang.ui;

import android.os.Bundle;

import com.youth.weibang.R;

/**
 * Change of the login password, opened from the personal info screen.
 */
public class UpdatePasswdActivity extends BaseActivity {

    public static final String TAG = UpdatePasswdActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_passwd);
        showHeaderBackBtn(true);
        setHeaderText("修改密码");
    }
}
