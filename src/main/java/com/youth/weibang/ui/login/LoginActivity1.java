package com.youth.weibang.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.SocketListener;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.HomeTabsActivity;
import com.youth.weibang.ui.SchemeShareActivity;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * The login screen, the app's launcher: account and password, login through
 * AccountSession.updateSessionInfo, then HomeTabsActivity. Registration and password reset go
 * through an SMS code (SendCodeCallback).
 */
public class LoginActivity1 extends BaseActivity {

    public static final String TAG = "LoginActivity1";
    /** Page key while this screen is on top (notifications are not shown then). */
    public static final String I = TAG;

    private static final String EXTRA_CODE = "peopledy.intent.action.LOGIN_CODE";
    private static final String EXTRA_DESC = "peopledy.intent.action.LOGIN_DESC";

    /** When the first SMS code of the current verification was requested. */
    long sendCodeTime;

    private EditText accountEdit;
    private EditText passwordEdit;
    /** true while the SMS code is for a password reset, false for a registration. */
    private boolean resettingPassword;

    /**
     * Opens the login screen over everything else. A non-zero code comes with the description of
     * why the session ended (kick-out, password changed, ...), which is shown.
     */
    public static void start(Context context, int code, String desc) {
        Intent intent = new Intent(context, LoginActivity1.class);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_DESC, desc);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return I;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a start while the saved login holds (no logout or kick-out since) goes to the home, which logs in with it
        if (LoginPrefsUtils.isRestorePrefs(this)) {
            HomeTabsActivity.backToHomeTabs(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_login1);
        EventBus.getDefault().register(this);

        accountEdit = findViewById(R.id.login_account_et);
        passwordEdit = findViewById(R.id.login_password_et);
        accountEdit.setText(AppPrefs.getUserNameCached(this));

        findViewById(R.id.login_btn).setOnClickListener(v -> login());
        findViewById(R.id.login_register_btn).setOnClickListener(v -> register());
        findViewById(R.id.login_find_password_btn).setOnClickListener(v -> findPassword());

        String desc = getIntent().getStringExtra(EXTRA_DESC);
        if (getIntent().getIntExtra(EXTRA_CODE, 0) != 0 && !TextUtils.isEmpty(desc)) {
            ToastUtil.showToastMessage(this, desc);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void login() {
        final String account = accountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastMessage(this, getString(R.string.login_account_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastMessage(this, getString(R.string.login_password_empty));
            return;
        }

        PomeloClient.getInstance().setConnectionListener(new SocketListener() {
            @Override
            public void onLogin(int code, String errorDesc, boolean isFirstLogin) {
                runOnUiThread(() -> onLoginResult(code, errorDesc, account, password));
            }

            @Override
            public void onCertPathValidatorException() {
                runOnUiThread(() -> {
                    hideWaittingDialog();
                    ToastUtil.showToastMessage(LoginActivity1.this, getString(R.string.login_cert_overdue));
                });
            }
        });
        showWaittingDialog();
        AccountSession.updateSessionInfo(account, password);
    }

    private void onLoginResult(int code, String errorDesc, String account, String password) {
        Timber.i("onLoginResult >>> code = %s, desc = %s", code, errorDesc);
        hideWaittingDialog();
        if (200 == code || 215 == code) {
            AppPrefs.setUserName(this, account);
            AppPrefs.setPassword(this, password);
            AppPrefs.setSpUid(this, AccountSession.getLoginUid());
            AppPrefs.setLoginStatus(this, true);
            AppPrefs.setClickLoginSyncTag(this, true);
            AccountSession.syncLoginData(code);
            HomeTabsActivity.startHomeTabs(this);
            // a link or share that came here while logged out (SchemeIntentHandler.startLogin) is routed again
            if (getIntent().hasExtra("peopledy.intent.extra.EXTRA_TEXT")) {
                startActivity(new Intent(getIntent()).setClass(this, SchemeShareActivity.class));
            }
            finish();
        } else if (602 == code) {
            ToastUtil.showToastMessage(this, getString(R.string.home_pwd_error));
        } else {
            ToastUtil.showToastMessage(this, TextUtils.isEmpty(errorDesc)
                    ? getString(R.string.login_failed, code) : errorDesc);
        }
    }

    /** Registers the account and password of the form once the SMS code sent to it is entered. */
    private void register() {
        String phone = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtil.showToastMessage(this, getString(R.string.login_register_hint));
            return;
        }
        resettingPassword = false;
        DialogHelper.showRegVerifyDialog(this, new SendCodeCallback(this, phone));
    }

    /** Resets the password of a phone number after its SMS code; the server sends the new password by SMS. */
    private void findPassword() {
        DialogHelper.showFindPasswordDialog(this, phone -> {
            resettingPassword = true;
            DialogHelper.showRegVerifyDialog(this, new SendCodeCallback(this, phone));
        });
    }

    void requestVerifyCode(String phone, int randomCodeNo) {
        AccountSession.sendSms(TAG, phone, randomCodeNo);
    }

    void checkVerifyCode(String phone, String code) {
        if (resettingPassword) {
            AccountSession.resetPasswordByMobile(phone, code);
        } else {
            AccountSession.registerEncrypted(phone, passwordEdit.getText().toString(), phone, code);
        }
    }

    public void onEventMainThread(WBEventBus event) {
        switch (event.getOption()) {
            case WB_SEND_SMS:
                if (TextUtils.equals(TAG, event.getTag()) && event.getCode() != 200) {
                    ToastUtil.showToastMessage(this, getString(R.string.login_sms_failed));
                }
                break;
            case WB_REGISTER:
            case WB_RESET_PASSWORD_BY_MOBILE:
                if (event.getCode() == 200) {
                    ToastUtil.showToastMessage(this, getString(R.string.login_account_ready));
                } else {
                    ToastUtil.showToastMessage(this, TextUtils.isEmpty(event.getMessage())
                            ? getString(R.string.login_failed, event.getCode()) : event.getMessage());
                }
                break;
            default:
                break;
        }
    }
}
