/*
 * Checks the three fields locally, then sends the new and old password through
 * UserChatSync.modifyPasswordEncrypt and waits for WB_USER_MODIFY_PASSWORD. pendingPassword
 * carries the new password from submit to the answer handler, which stores it in AppPrefs only on
 * code 200.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Change of the login password, opened from the personal info screen: the old password and the new
 * one twice, sent through UserChatSync.modifyPasswordEncrypt.
 */
public class UpdatePasswdActivity extends BaseActivity {

    public static final String TAG = UpdatePasswdActivity.class.getSimpleName();

    private EditText oldEdit;
    private EditText newEdit;
    private EditText againEdit;
    /** The new password while its request is out; kept as the login password once the server took it. */
    private String pendingPassword;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_passwd);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("修改密码");

        oldEdit = findViewById(R.id.update_passwd_old_et);
        newEdit = findViewById(R.id.update_passwd_new_et);
        againEdit = findViewById(R.id.update_passwd_again_et);
        findViewById(R.id.update_passwd_sure_btn).setOnClickListener(v -> submit());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void submit() {
        String oldPassword = oldEdit.getText().toString();
        String newPassword = newEdit.getText().toString();
        // The repeat field is never checked for emptiness on its own; it must equal the non-empty
        // new password, which the next check enforces.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToastMessage(this, getString(R.string.update_passwd_empty));
            return;
        }
        if (!newPassword.equals(againEdit.getText().toString())) {
            ToastUtil.showToastMessage(this, getString(R.string.update_passwd_unequal));
            return;
        }
        // Kept here because the answer handler reads it from this field, not from the text boxes.
        pendingPassword = newPassword;
        showWaittingDialog();
        // The argument order is the new password, then the old one.
        UserChatSync.modifyPasswordEncrypt(getMyUid(), newPassword, oldPassword);
    }

    public void onEventMainThread(WBEventBus event) {
        // Every other event option is ignored, so only this answer hides the waiting dialog.
        if (WBEventBus.WBEventOption.WB_USER_MODIFY_PASSWORD != event.getOption()) {
            return;
        }
        hideWaittingDialog();
        if (event.getCode() == 200) {
            // the next automatic login uses the stored password
            AppPrefs.setPassword(this, pendingPassword);
            ToastUtil.showToastMessage(this, getString(R.string.update_passwd_done));
            finish();
        } else {
            // On failure the screen stays open with the fields as typed, and the toast includes
            // the event's code.
            ToastUtil.showToastMessage(this, getString(R.string.update_passwd_failed, event.getCode()));
        }
    }
}
