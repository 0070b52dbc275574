package com.youth.weibang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Applies, with a reason, for my org (myOrgId) to become directly under the org viewed (optOrgId).
 */
public class ApplyDirectUnderActivity extends BaseActivity {

    public static final String TAG = ApplyDirectUnderActivity.class.getSimpleName();

    public static void start(Context context, String myOrgId, String optOrgId, String orgName) {
        Intent intent = new Intent(context, ApplyDirectUnderActivity.class);
        intent.putExtra("my_org_id", myOrgId);
        intent.putExtra("opt_org_id", optOrgId);
        intent.putExtra("org_name", orgName);
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts2_form);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("申请直属 " + getIntent().getStringExtra("org_name"));
        final EditText reasonEdit = (EditText) findViewById(R.id.form_first_et);
        reasonEdit.setHint("申请理由");
        findViewById(R.id.form_second_et).setVisibility(View.GONE);
        findViewById(R.id.form_lv).setVisibility(View.GONE);
        setSmallSecondTextBtn("申请", v -> {
            showWaittingDialog();
            DataSyncHelper.applyForLowerOrg(getIntent().getStringExtra("my_org_id"),
                    getIntent().getStringExtra("opt_org_id"), reasonEdit.getText().toString().trim());
        });
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_APPLYFOR_THE_LOWER_ORG2) {
            runOnUiThread(() -> {
                hideWaittingDialog();
                if (event.getCode() == 200) {
                    ToastUtil.showToastMessage(this, "发送申请成功");
                    finish();
                } else {
                    ToastUtil.showToastWithDefault(this, event.getData(), "发送申请失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
