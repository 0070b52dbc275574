/*
 * Shows the org's current introduction for editing and sends the whole text to
 * DataSyncHelper.editOrgIntroduction on Save. It then waits for WB_EDIT_ORG2_INTRODUCTION. A reply
 * of 200 closes the screen with RESULT_OK; any other code shows a failure toast and keeps the text
 * for another try.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import de.greenrobot.event.EventBus;

/**
 * Edits an org's introduction. Once the server took it (the local row is updated then), the
 * screen returns the text as "input_content" to the input request code.
 */
public class OrgSummaryModify extends BaseActivity {

    public static final String TAG = OrgSummaryModify.class.getSimpleName();

    private String orgId;
    private EditText summaryEdit;

    public static void start(Context context, String orgId, String introduction) {
        Intent intent = new Intent(context, OrgSummaryModify.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("introduction", introduction);
        // Only an Activity caller can receive the result; from any other context the screen opens
        // without one.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, UIHelper.REQUEST_CODE_INPUT);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_summary_modify);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("组织简介");
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        summaryEdit = (EditText) findViewById(R.id.org_summary_et);
        summaryEdit.setText(getIntent().getStringExtra("introduction"));
        // The text is sent untrimmed and without a waiting dialog, so each tap sends one request.
        setSmallSecondTextBtn("保存", v -> DataSyncHelper.editOrgIntroduction(orgId, summaryEdit.getText().toString()));
    }

    /**
     * greenrobot EventBus delivers onEvent on the posting thread, so all UI work here is moved to
     * the main thread.
     */
    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_EDIT_ORG2_INTRODUCTION) {
            if (event.getCode() == 200) {
                runOnUiThread(() -> {
                    Intent data = new Intent();
                    // The text is read when the reply arrives, so anything typed after Save is
                    // what is returned.
                    data.putExtra("input_content", summaryEdit.getText().toString());
                    setResult(RESULT_OK, data);
                    finish();
                });
            } else {
                runOnUiThread(() -> ToastUtil.showToastMessage(this, "修改失败"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
