package com.youth.weibang.ui;

import android.os.Bundle;

import com.youth.weibang.R;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.def.CallRecordDef;

/**
 * The call records screen, opened from the missed-call notification (notify id 8): opening it
 * clears that notification and marks the records read.
 */
public class CallRecordsActivity extends BaseActivity {

    public static final String TAG = CallRecordsActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_records);
        showHeaderBackBtn(true);
        setHeaderText("通话记录");
        NotificationHelper.getInstance().cancelNotify(8);
        CallRecordDef.setDbAllCallRecordToReaded();
    }
}
