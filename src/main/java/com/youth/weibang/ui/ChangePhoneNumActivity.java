package com.youth.weibang.ui;

import android.os.Bundle;

import com.youth.weibang.R;

/**
 * Change of the phone number, opened after the login password was validated.
 */
public class ChangePhoneNumActivity extends BaseActivity {

    public static final String TAG = ChangePhoneNumActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_num);
        showHeaderBackBtn(true);
        setHeaderText("修改手机号码");
    }
}
