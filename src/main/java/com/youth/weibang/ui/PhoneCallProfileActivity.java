/*
 * Builds an explanation text from two intent flags, one line for each call kind offered, and shows
 * it in a single TextView.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.youth.weibang.R;

/**
 * Explains the call kinds offered (mobile call, conference call) before a first call.
 */
public class PhoneCallProfileActivity extends BaseActivity {

    public static final String TAG = PhoneCallProfileActivity.class.getSimpleName();

    public static void start(Activity activity, boolean hasMobileCall, boolean hasConferenceCall) {
        Intent intent = new Intent(activity, PhoneCallProfileActivity.class);
        intent.putExtra("has_mobile_call", hasMobileCall);
        intent.putExtra("has_conference_call", hasConferenceCall);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call_profile);
        showHeaderBackBtn(true);
        setHeaderText("电话说明");
        StringBuilder text = new StringBuilder();
        // Both flags default to true when missing, so an intent without extras lists both kinds;
        // start always sets both. With both false the text stays empty.
        if (getIntent().getBooleanExtra("has_mobile_call", true)) {
            text.append("手机通话：用本机拨打对方手机。\n");
        }
        if (getIntent().getBooleanExtra("has_conference_call", true)) {
            text.append("会议电话：由服务器回拨双方接通。\n");
        }
        ((TextView) findViewById(R.id.phone_call_profile_tv)).setText(text.toString());
    }
}
