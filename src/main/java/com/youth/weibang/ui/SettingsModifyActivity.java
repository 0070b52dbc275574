/*
 * Edits one profile field, chosen by the "peopledy.intent.modify.type" extra, starting from the
 * value in "peopledy.intent.modify.name". Saving sends a one-entry map to
 * UserChatSync.updateUserInfo, keyed "company" for TYPE_COMPANY and "nickname" otherwise. The
 * WB_USER_INFO_UPDATE event then closes the screen on 200 or shows a failure toast.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.utils.ToastUtil;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * Edits my nickname (type 100) or company (type 101). An empty value is refused; the screen
 * closes once the server took the change.
 */
public class SettingsModifyActivity extends BaseActivity {

    public static final String TAG = SettingsModifyActivity.class.getSimpleName();
    public static final int TYPE_NICKNAME = 100;
    public static final int TYPE_COMPANY = 101;

    private int type;
    private EditText valueEdit;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_modify);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        // A missing extra falls back to the nickname. The title, empty-value toast and map key
        // also treat any type other than TYPE_COMPANY as the nickname.
        type = getIntent().getIntExtra("peopledy.intent.modify.type", TYPE_NICKNAME);
        setHeaderText(type == TYPE_COMPANY ? "修改单位" : "修改昵称");
        valueEdit = (EditText) findViewById(R.id.settings_modify_et);
        String value = getIntent().getStringExtra("peopledy.intent.modify.name");
        valueEdit.setText(value);
        // The extra may be absent. With a value such as "abc", the cursor goes to position 3,
        // after the last character.
        if (value != null) {
            valueEdit.setSelection(value.length());
        }
        setSmallSecondTextBtn("保存", v -> save());
    }

    private void save() {
        // Trimmed, so "  " counts as empty and no request is sent.
        String value = valueEdit.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToastMessage(this, type == TYPE_COMPANY ? "单位不能为空" : "昵称不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(type == TYPE_COMPANY ? "company" : "nickname", value);
        UserChatSync.updateUserInfo(getMyUid(), params);
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_USER_INFO_UPDATE == event.getOption()) {
            if (event.getCode() == 200) {
                finish();
            } else {
                ToastUtil.showToastMessage(this, "修改失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
