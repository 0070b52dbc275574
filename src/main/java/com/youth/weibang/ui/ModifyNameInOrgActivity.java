/*
 * Shows my current remark in one org for editing and sends it with
 * DataSyncHelper.setOrgUserRemark. The reply comes back as WB_SET_ORG_USER_REMARK on the event
 * bus. A 200 code closes the screen; anything else shows a failure toast and keeps the screen open
 * for another try.
 */
package com.youth.weibang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Edits my name (remark) inside one org; the screen closes once the server took it.
 */
public class ModifyNameInOrgActivity extends BaseActivity {

    public static final String TAG = ModifyNameInOrgActivity.class.getSimpleName();

    private String orgId;
    private EditText nameEdit;

    public static void start(Context context, String orgId, String remark) {
        Intent intent = new Intent(context, ModifyNameInOrgActivity.class);
        // This literal key must match the one onCreate reads back.
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("remark", remark);
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name_in_org);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("我在本组织的名称");
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        nameEdit = (EditText) findViewById(R.id.modify_name_in_org_et);
        // Pre-filled with the remark handed to start; a null remark shows an empty field.
        nameEdit.setText(getIntent().getStringExtra("remark"));
        setSmallSecondTextBtn("保存", v -> save());
    }

    private void save() {
        String remark = nameEdit.getText().toString().trim();
        // Blank or spaces-only names are rejected here, and nothing is sent.
        if (TextUtils.isEmpty(remark)) {
            ToastUtil.showToastMessage(this, "名称不能为空");
            return;
        }
        // My uid is passed twice: as the caller and as the member whose remark changes.
        DataSyncHelper.setOrgUserRemark(getMyUid(), orgId, getMyUid(), remark);
    }

    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_SET_ORG_USER_REMARK) {
            if (event.getCode() == 200) {
                // onEvent can run off the main thread, so both finish and the toast are posted
                // with runOnUiThread.
                runOnUiThread(this::finish);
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
