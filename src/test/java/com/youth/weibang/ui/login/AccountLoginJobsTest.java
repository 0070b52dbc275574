/*
 * Tests the SMS-code dialogs that the login screen opens, against StandInServer, which records the
 * last SMS sent to each phone. open points the app at the server and fills the form. verify drives
 * the latest dialog and returns the toast it ends with. Each test then checks the outcome with a
 * direct TestLogin.login status: 200 for success, 602 for refusal.
 */
package com.youth.weibang.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register and reset password from the login screen, with the SMS code the stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginJobsTest {

    /**
     * Public and static so that other tests can reuse it. pointAppAtServer is called before the
     * activity is built.
     */
    public static LoginActivity1 open(String account, String password) throws Exception {
        TestLogin.pointAppAtServer();
        LoginActivity1 activity = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
        return activity;
    }

    /** In the SMS dialog: get a code for phone, type the one the stand-in sent (or typed), next; returns the toast. */
    public static String verify(LoginActivity1 activity, String phone, String typed) throws Exception {
        // Takes whichever dialog was opened last, so it must be called right after the register or
        // reset click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.reg_dialog_acquire_btn).performClick();
        // Waits up to 20 s for the server to record an SMS to that phone. A null typed value means
        // that SMS text itself is typed as the code.
        TestLogin.waitFor(() -> StandInServer.lastSms(phone) != null, 20000);
        ((EditText) dialog.findViewById(R.id.reg_dialog_ev)).setText(typed != null ? typed : StandInServer.lastSms(phone));
        // Clearing both the throttle time and the shadow's toast record makes the wait below end
        // only on a toast raised by the next click.
        ToastUtil.lastToastTime = 0;
        ShadowToast.reset();
        dialog.findViewById(R.id.reg_dialog_next_btn).performClick();
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeredAccountLogsIn() throws Exception {
        LoginActivity1 activity = open("13900000011", "new-pass-11");
        activity.findViewById(R.id.login_register_btn).performClick();
        // Registering shows login_account_ready. Afterwards the password typed into the form logs
        // in with 200.
        assertEquals(activity.getString(R.string.login_account_ready), verify(activity, "13900000011", null));

        assertEquals(200, TestLogin.login("13900000011", "new-pass-11"));
    }

    @Test
    public void resetPasswordLogsInWithTheSmsPasswordOnly() throws Exception {
        LoginActivity1 activity = open("", "");
        activity.findViewById(R.id.login_find_password_btn).performClick();
        Dialog find = ShadowDialog.getLatestDialog();
        ((EditText) find.findViewById(R.id.findpw_input_num_et)).setText("13800000002");
        find.findViewById(R.id.findpw_sure_btn).performClick();
        assertEquals(activity.getString(R.string.login_account_ready), verify(activity, "13800000002", null));

        // After a reset, the SMS text works as the password and logs in with 200, while the other
        // password is refused with 602.
        String smsPassword = StandInServer.lastSms("13800000002");
        assertEquals(200, TestLogin.login("13800000002", smsPassword));
        assertEquals(602, TestLogin.login("13800000002", "standin-pass-2"));
    }

    @Test
    public void wrongSmsCodeRegistersNothing() throws Exception {
        LoginActivity1 activity = open("13900000012", "new-pass-12");
        activity.findViewById(R.id.login_register_btn).performClick();
        // A code other than the one sent gives the error toast, and no account is created, so
        // logging in with the form's password gives 602.
        assertEquals("验证码错误", verify(activity, "13900000012", "0000000"));

        assertEquals(602, TestLogin.login("13900000012", "new-pass-12"));
    }
}
