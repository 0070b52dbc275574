/*
 * Drives two account-session flows through real screens. In the first, a second login of the same
 * account over a peer connection must send HomeTabsActivity to LoginActivity1 with a toast and
 * finish it. In the second, a phone change through the profile's password dialog must show the new
 * number, become the login name of a later start, and make a login with the old number fail. Peer,
 * loginOnScreen and the AccountSettingsJobsTest helpers come from sibling test classes.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.AccountSessionTest;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.ui.login.LoginActivity1;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.PhoneNumberDecoder;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An account's sessions: a login on another client sends the earlier one away; the login name follows a changed phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionsJobsTest {

    @Test
    public void aLoginOfTheAccountOnAnotherClientSendsThisOneToTheLoginScreen() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AccountSession.requestUserDetail(true);
        // Home is built only once the user row for uid u10001 is stored.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef("u10001") != null, 20000);
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();

        // The peer logs in with the same credentials as this session.
        MessageReceiveJobsTest.Peer other = MessageReceiveJobsTest.Peer.login(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        final Intent[] login = {null};
        TestLogin.waitFor(() -> {
            // Drains every Intent queued on home and keeps the one whose component is
            // LoginActivity1; intents without a component are skipped.
            for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
                login[0] = next.getComponent() != null && LoginActivity1.class.getName().equals(next.getComponent().getClassName()) ? next : login[0];
            }
            return login[0] != null;
        }, 10000);
        // The peer is closed once the redirect has been seen, before the login screen is built.
        other.closeBlocking();
        // ToastUtil's last toast time is reset before the login screen is built, so the toast
        // checked next comes from that screen.
        ToastUtil.lastToastTime = 0;
        // Built from the captured Intent, so the login screen sees whatever extras the redirect
        // put there.
        Robolectric.buildActivity(LoginActivity1.class, login[0]).setup();
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void changedPhoneIsShownAndTheLoginOfALaterStartAndTheOldIsRefused() throws Exception {
        // logged in on the form, which keeps the login for later starts
        OrgManageJobsTest.loginOnScreen("13800000002", "standin-pass-2");
        // Drops the activity starts queued by the on-screen login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SettingsPersonalInfoActivity profile = AccountSettingsJobsTest.openProfile();
        profile.findViewById(R.id.personalinfo_modify_phone_layout).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.input_dialog_et)).setText("standin-pass-2");
        password.findViewById(R.id.input_dialog_sure_btn).performClick();
        // peek leaves the Intent in the queue for AccountSettingsJobsTest.next to take.
        TestLogin.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null, 20000);

        Activity screen = AccountSettingsJobsTest.next(profile);
        AccountSettingsJobsTest.type(screen, R.id.change_phone_new_et, "13900000021");
        assertEquals("验证码已发送", AccountSettingsJobsTest.tapForToast(screen.findViewById(R.id.change_phone_get_code_btn)));
        // lastSms returns the code sent to the new number.
        AccountSettingsJobsTest.type(screen, R.id.change_phone_code_et, StandInServer.lastSms("13900000021"));
        assertEquals("手机号码修改成功", AccountSettingsJobsTest.tapForToast(screen.findViewById(R.id.change_phone_sure_btn)));

        // Waits until the locally stored phone for the login uid decodes to the new number.
        TestLogin.waitFor(() -> "13900000021".equals(PhoneNumberDecoder.decodeDbUserPhone(AccountSession.getLoginUid())), 20000);
        assertEquals("当前手机号码：13900000021", ((android.widget.TextView) screen.findViewById(R.id.change_phone_current_tv)).getText().toString());

        // the app closed and started again from the launcher: the home logs in by itself with the new number
        Context context = RuntimeEnvironment.getApplication();
        // Waits for isRestorePrefs to turn true before laterStartLogsIn runs the later start.
        TestLogin.waitFor(() -> LoginPrefsUtils.isRestorePrefs(context), 20000);
        AccountSessionTest.laterStartLogsIn();
        assertEquals("13900000021", AppPrefs.getUserNameCached(context));
        // The old number with the same password must now get 602 rather than 200.
        assertEquals(602, TestLogin.login("13800000002", "standin-pass-2"));
    }
}
