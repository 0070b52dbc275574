/*
 * Collects feedback text for an org and submits it through OrgApi. The org is picked on
 * FeedbackSelectOrgActivity, whose result fills orgId, orgName and orgLevel. The "提交" button reads
 * the trimmed text and sends it with those values. The WB_SUBMIT_FEEDBACK_API event then decides
 * whether the screen closes or stays with a failure toast.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Feedback to an org: pick the org (FeedbackSelectOrgActivity), write the text, send.
 */
public class SettingFeedbackActivity extends BaseActivity {

    public static final String TAG = SettingFeedbackActivity.class.getSimpleName();
    /**
     * onActivityResult matches this request code to know the result came from the org picker.
     */
    private static final int REQUEST_SELECT_ORG = 1;

    /**
     * Empty until an org is picked; submit sends whatever these fields hold at the time of the
     * tap.
     */
    private String orgId = "";
    private String orgName = "";
    private int orgLevel;
    private TextView orgText;
    private EditText contentEdit;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feedback);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("意见反馈");
        orgText = (TextView) findViewById(R.id.setting_feedback_org_tv);
        contentEdit = (EditText) findViewById(R.id.setting_feedback_content_et);
        orgText.setOnClickListener(v -> startActivityForResult(new Intent(this, FeedbackSelectOrgActivity.class), REQUEST_SELECT_ORG));
        setSmallSecondTextBtn("提交", v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the previously chosen org values untouched.
        if (requestCode == REQUEST_SELECT_ORG && resultCode == Activity.RESULT_OK && data != null) {
            orgId = data.getStringExtra("select_org_id");
            orgName = data.getStringExtra("select_org_name");
            // Defaults to 0 when the picker sets no level.
            orgLevel = data.getIntExtra("select_org_level", 0);
            orgText.setText(orgName);
        }
    }

    private void submit() {
        // Trimming means whitespace-only text counts as empty and is refused before any request is
        // made.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastMessage(this, "请输入反馈内容");
            return;
        }
        OrgApi.submitFeedback(getMyUid(), orgId, orgName, orgLevel, content);
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_SUBMIT_FEEDBACK_API == event.getOption()) {
            // Only code 200 closes the screen; any other code keeps the typed text so the user can
            // send again.
            if (event.getCode() == 200) {
                ToastUtil.showToastMessage(this, "提交成功");
                finish();
            } else {
                ToastUtil.showToastMessage(this, "提交失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
