/*
 * Reuses the two-field form layout with the second field hidden, so the screen asks only for a
 * group name. Pressing 创建 shows a waiting dialog and hands the trimmed name to DataSyncHelper. The
 * result returns as a WB_CREATE_GROUP event, which closes the dialog and then either opens the new
 * group and finishes or reports failure and leaves the form open.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Creates a group (qun) with the name typed; on success the new group's detail opens.
 */
public class GroupCreateActivity extends BaseActivity {

    public static final String TAG = GroupCreateActivity.class.getSimpleName();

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
        setHeaderText("创建群组");
        final EditText nameEdit = (EditText) findViewById(R.id.form_first_et);
        nameEdit.setHint("群组名称");
        findViewById(R.id.form_second_et).setVisibility(android.view.View.GONE);
        setSmallSecondTextBtn("创建", v -> {
            showWaittingDialog();
            DataSyncHelper.createGroup(nameEdit.getText().toString().trim());
        });
    }

    /**
     * EventBus may deliver onEvent on the posting thread, unlike onEventMainThread, so the dialog,
     * toast and navigation work is wrapped in runOnUiThread.
     */
    public void onEvent(WBEventBus event) {
        if (event.getOption() == WBEventBus.WBEventOption.WB_CREATE_GROUP) {
            runOnUiThread(() -> {
                hideWaittingDialog();
                if (event.getCode() == 200) {
                    ToastUtil.showToastMessage(this, "创建成功");
                    // The detail screen opens only when the event carries the new group id as a
                    // String, but the form finishes on any 200.
                    if (event.getData() instanceof String) {
                        GroupDetailActivity.start(this, (String) event.getData());
                    }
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
