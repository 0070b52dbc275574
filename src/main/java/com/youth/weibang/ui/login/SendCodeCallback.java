/*
 * Connects the SMS verification dialog to LoginActivity1 for one phone number. Requesting or
 * resending a code asks the activity to send it, then locks the send button in a 60-second
 * countdown that ticks each second. Submitting passes the typed code to checkVerifyCode.
 */
package com.youth.weibang.ui.login;

import android.widget.Button;
import android.widget.EditText;

import com.youth.weibang.common.ButtonCountDownTimer;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.widget.DialogHelper;

class SendCodeCallback implements DialogHelper.SmsVerifyCallback {
    final String phone;

    final LoginActivity1 activity;

    SendCodeCallback(LoginActivity1 activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onCodeRequested(Button submitCodeBtn, Button sendCodeBtn) {
        // Only the first request records the send time; resends leave it unchanged.
        activity.sendCodeTime = DateUtils.currentTimeMillis();
        activity.requestVerifyCode(phone, 2);
        new ButtonCountDownTimer(sendCodeBtn, "重发验证码", 60 * 1000, 1000).start();
    }

    @Override
    public void onCodeResent(Button submitCodeBtn, Button sendCodeBtn) {
        activity.requestVerifyCode(phone, 2);
        new ButtonCountDownTimer(sendCodeBtn, "重发验证码", 60 * 1000, 1000).start();
    }

    @Override
    public void onCodeSubmitted(EditText codeEdit) {
        activity.checkVerifyCode(phone, codeEdit.getText().toString());
    }
}
