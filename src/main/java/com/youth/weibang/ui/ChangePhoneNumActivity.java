/*
 * Changes the account's phone number in two requests to OrgApi: one asks for a code for the new
 * number, sending the password digest passed in the intent, and the other submits the number with
 * that code. Both answers come back as WBEventBus events on the main thread, so the screen
 * registers in onCreate and unregisters in onDestroy. Code 200 counts as success. On a successful
 * change, the shown current number and the stored login name both take the text of the number
 * field, and the server's reason or the code is toasted on failure.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.utils.PhoneNumberDecoder;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Change of the phone number, opened after the login password was validated (its digest comes in
 * EXTRA_PASSWORD_SHA1): new number, SMS code to it, confirm.
 */
public class ChangePhoneNumActivity extends BaseActivity {

    public static final String TAG = ChangePhoneNumActivity.class.getSimpleName();
    public static final String EXTRA_PASSWORD_SHA1 = "peopledy.intent.action.PASSWORD_SHA1";

    private TextView currentText;
    private EditText phoneEdit;
    private EditText codeEdit;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_num);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("修改手机号码");

        currentText = findViewById(R.id.change_phone_current_tv);
        phoneEdit = findViewById(R.id.change_phone_new_et);
        codeEdit = findViewById(R.id.change_phone_code_et);
        // The current number is decoded from the stored user record for the logged-in uid.
        showCurrentPhone(PhoneNumberDecoder.decodeDbUserPhone(getMyUid()));
        // The number and the digest are read on each click. No waiting dialog is shown for this
        // request, so only the toast from the event answers it.
        findViewById(R.id.change_phone_get_code_btn).setOnClickListener(v -> OrgApi.getModifyUserMobileCode(getMyUid(),
                phoneEdit.getText().toString().trim(), getIntent().getStringExtra(EXTRA_PASSWORD_SHA1)));
        // OrgApi answers an empty number or code itself (code 1)
        findViewById(R.id.change_phone_sure_btn).setOnClickListener(v -> {
            // The dialog is hidden only when the WB_MODIFY_USER_MOBILE_API event arrives, so it
            // stays up until the server answers.
            showWaittingDialog();
            OrgApi.modifyUserMobile(getMyUid(), phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showCurrentPhone(String phone) {
        // A null number is shown as an empty string in the formatted label.
        currentText.setText(getString(R.string.change_phone_current, phone == null ? "" : phone));
    }

    /**
     * Only the two mobile-change options are handled, and every other event on the bus is ignored.
     */
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_MODIFY_USER_MOBILE_CODE_API == event.getOption()) {
            ToastUtil.showToastMessage(this, event.getCode() == 200 ? getString(R.string.change_phone_code_sent)
                    : failure(event));
        } else if (WBEventBus.WBEventOption.WB_MODIFY_USER_MOBILE_API == event.getOption()) {
            hideWaittingDialog();
            if (event.getCode() == 200) {
                // The number shown and stored is the field's text when the answer arrives, trimmed
                // as it was when sent.
                String phone = phoneEdit.getText().toString().trim();
                showCurrentPhone(phone);
                // the next automatic login and the login form use the stored login name
                AppPrefs.setUserName(this, phone);
                ToastUtil.showToastMessage(this, getString(R.string.change_phone_done));
            } else {
                ToastUtil.showToastMessage(this, failure(event));
            }
        }
    }

    /** The server's reason (ds) when it gave one, else the code. */
    private String failure(WBEventBus event) {
        Object ds = event.getData();
        // For example, a non-empty String in data is shown as it is. Data that is null, not a
        // String, or empty gives change_phone_failed formatted with the code, such as 500.
        return ds instanceof String && !TextUtils.isEmpty((String) ds)
                ? (String) ds : getString(R.string.change_phone_failed, event.getCode());
    }
}
