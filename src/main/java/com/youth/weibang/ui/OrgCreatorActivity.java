package com.youth.weibang.ui;

import android.app.Activity;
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
 * Creates an org with a name and an introduction; on success the new org's detail opens.
 */
public class OrgCreatorActivity extends BaseActivity {

    public static final String TAG = OrgCreatorActivity.class.getSimpleName();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrgCreatorActivity.class));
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
        setHeaderText("创建组织");
        final EditText nameEdit = (EditText) findViewById(R.id.form_first_et);
        final EditText descEdit = (EditText) findViewById(R.id.form_second_et);
        nameEdit.setHint("组织名称");
        descEdit.setHint("组织简介");
        findViewById(R.id.form_lv).setVisibility(View.GONE);
        setSmallSecondTextBtn("创建", v -> {
            showWaittingDialog();
            DataSyncHelper.createOrg("", "", nameEdit.getText().toString().trim(),
                    descEdit.getText().toString().trim(), "", "", "", 0, "", "");
        });
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_CREATE_ORG) {
            runOnUiThread(() -> {
                hideWaittingDialog();
                if (event.getCode() == 200 && event.getData() instanceof String) {
                    ToastUtil.showToastMessage(this, "创建成功");
                    OrgDetailActivity.start(this, (String) event.getData());
                    finish();
                } else {
                    ToastUtil.showToastMessage(this, "创建失败");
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
