package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.youth.weibang.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The state of my request to join an org (1 waiting, 2 sent just now, 3 refused or expired), with
 * the org's name and the time.
 */
public class ApplyAddOrgResultActivity extends BaseActivity {

    public static final String TAG = ApplyAddOrgResultActivity.class.getSimpleName();

    public static void start(Activity activity, int state, String orgName, long time) {
        Intent intent = new Intent(activity, ApplyAddOrgResultActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("org_name", orgName);
        intent.putExtra("time", time);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_add_org_result);
        showHeaderBackBtn(true);
        setHeaderText("申请结果");
        Intent in = getIntent();
        int state = in.getIntExtra("state", 2);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(in.getLongExtra("time", 0)));
        ((TextView) findViewById(R.id.apply_result_org_tv)).setText(in.getStringExtra("org_name"));
        ((TextView) findViewById(R.id.apply_result_state_tv)).setText(state == 3 ? "申请未通过" : "已申请，等待审核");
        ((TextView) findViewById(R.id.apply_result_time_tv)).setText(time);
    }
}
