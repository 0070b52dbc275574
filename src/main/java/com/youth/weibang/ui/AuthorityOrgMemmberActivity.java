package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Authorises the user with the phone number typed as an org creator (EXTRA_ORG_ROLE
 * ROLE_CREATOR), allowed to create as many orgs as the second field says.
 */
public class AuthorityOrgMemmberActivity extends BaseActivity {

    public static final String TAG = AuthorityOrgMemmberActivity.class.getSimpleName();
    public static final String EXTRA_ORG_ROLE = "org_role";
    public static final int ROLE_CREATOR = 1;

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
        final boolean creator = getIntent().getIntExtra(EXTRA_ORG_ROLE, ROLE_CREATOR) == ROLE_CREATOR;
        setHeaderText(creator ? "授权组织创建员" : "授权组织管理员");
        final EditText phoneEdit = (EditText) findViewById(R.id.form_first_et);
        final EditText countEdit = (EditText) findViewById(R.id.form_second_et);
        phoneEdit.setHint("手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setText(getIntent().getStringExtra("peopledy.intent.action.PHONE"));
        countEdit.setHint("可创建组织数");
        countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        findViewById(R.id.form_lv).setVisibility(View.GONE);
        setSmallSecondTextBtn("授权", v -> {
            String count = countEdit.getText().toString().trim();
            showWaittingDialog();
            DataSyncHelper.setAuthorizeOrgManagerByPhone(phoneEdit.getText().toString().trim(),
                    TextUtils.isEmpty(count) ? 1 : Integer.parseInt(count), 0, false, creator);
        });
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_BY_PHONE) {
            runOnUiThread(() -> {
                hideWaittingDialog();
                ToastUtil.showToastMessage(this, event.getCode() == 200 ? "授权成功" : "授权失败");
                if (event.getCode() == 200) {
                    finish();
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
