/*
 * Shows an incoming-call notice, with a title chosen by call type and text from the "text" extra.
 * Closing it cancels notification id 8, marks all call records read and finishes the activity.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.def.CallRecordDef;

/**
 * Shown when a call (mobile or meeting recall) comes in while the app is in the background:
 * the caller text and a button that closes it.
 */
public class MobilePhoneCallingActivity extends BaseActivity {

    public static final String TAG = MobilePhoneCallingActivity.class.getSimpleName();
    public static final String EXTRA_CALLING_TYPE = "peopledy.intent.action.CALLING_TYPE";
    public static final int TYPE_MOBILE_CALL = 0;
    public static final int TYPE_MEETING_CALL = 1;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_phone_calling);
        // A missing extra, or any value other than TYPE_MEETING_CALL, gets the mobile call title.
        int type = getIntent().getIntExtra(EXTRA_CALLING_TYPE, TYPE_MOBILE_CALL);
        ((TextView) findViewById(R.id.phone_calling_title_tv)).setText(type == TYPE_MEETING_CALL ? R.string.home_recalling_title : R.string.home_phone_calling_title);
        ((TextView) findViewById(R.id.phone_calling_text_tv)).setText(getIntent().getStringExtra("text"));
        // Closing cancels the notification and marks all call records read before finishing.
        findViewById(R.id.phone_calling_close_btn).setOnClickListener(v -> {
            NotificationHelper.getInstance().cancelNotify(8);
            CallRecordDef.setDbAllCallRecordToReaded();
            finish();
        });
    }
}
