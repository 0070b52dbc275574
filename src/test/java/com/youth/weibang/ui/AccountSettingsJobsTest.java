/*
 * Drives the account settings screens under Robolectric and checks both what the user sees and
 * what the server keeps afterwards: a password change, an application to close the account, night
 * no-disturb and the about screen's version. The helpers log in through TestLogin, build the
 * settings host, tap a view and then, through next, build whatever activity that tap really
 * started, so each screen comes from the intent its caller fired. tapForToast clears the toast
 * records before tapping, so the text it returns can only come from that tap. Server answers
 * arrive asynchronously, so most checks poll with TestLogin.waitFor for up to 20 seconds.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password, close the account, no-disturb and the version, from the mine tab and the profile editor (the phone: AccountSessionsJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobsTest {

    /** Logs in and opens my profile editor as the mine tab's avatar does. */
    static SettingsPersonalInfoActivity profile(String account, String password) throws Exception {
        // The login has to answer 200 before syncLoginData runs, because openProfile waits on the
        // stored detail of the logged-in uid.
        assertEquals(200, TestLogin.login(account, password));
        AccountSession.syncLoginData(200);
        return openProfile();
    }

    /** 我的 > the name, once the logged-in user's detail is stored. */
    static SettingsPersonalInfoActivity openProfile() throws Exception {
        // Polls for up to 20 seconds until the logged-in user's detail is in the local store, and
        // only then builds the host whose avatar is tapped.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        SettingsFragmentTest.Host host = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        host.findViewById(R.id.settings_user_head_iv).performClick();
        return (SettingsPersonalInfoActivity) next(host);
    }

    /** The activity that from started last, as it comes up. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is taken from the name in the intent's component, so one helper opens any
        // screen. If the tap started nothing, intent is null and this line throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The started intent is handed to the new activity, so it sees the same extras the caller
        // put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast that follows. */
    static String tapForToast(android.view.View view) throws Exception {
        // Zeroing ToastUtil's last-toast time and resetting Robolectric's toast record means the
        // toast waited for below comes from this tap and not an earlier one.
        ToastUtil.lastToastTime = 0;
        ShadowToast.reset();
        view.performClick();
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changedPasswordLogsInAndTheOldIsRefused() throws Exception {
        // This test uses an account of its own, so the password change leaves TestLogin.ACCOUNT's
        // password as the other tests expect it.
        Activity screen = next(clickUpdatePasswd(profile("13800000002", "standin-pass-2")));
        type(screen, R.id.update_passwd_old_et, "standin-pass-2");
        type(screen, R.id.update_passwd_new_et, "changed-pass-2");
        type(screen, R.id.update_passwd_again_et, "changed-pass-2");
        assertEquals("密码修改成功", tapForToast(screen.findViewById(R.id.update_passwd_sure_btn)));

        // The new password logs in with 200.
        assertEquals(200, TestLogin.login("13800000002", "changed-pass-2"));
        // After the change, logging in with the old password answers 602.
        assertEquals(602, TestLogin.login("13800000002", "standin-pass-2"));
    }

    @Test
    public void unequalNewPasswordsAreRefused() throws Exception {
        // The old password is typed correctly, so only the two unequal new passwords can cause the
        // refusal.
        Activity screen = next(clickUpdatePasswd(profile(TestLogin.ACCOUNT, TestLogin.PASSWORD)));
        type(screen, R.id.update_passwd_old_et, TestLogin.PASSWORD);
        type(screen, R.id.update_passwd_new_et, "one");
        type(screen, R.id.update_passwd_again_et, "two");
        assertEquals("两次输入的新密码不一致", tapForToast(screen.findViewById(R.id.update_passwd_sure_btn)));
    }

    private static Activity clickUpdatePasswd(Activity profile) {
        profile.findViewById(R.id.personal_info_update_passwd_tv).performClick();
        return profile;
    }

    @Test
    public void closeAccountRequestIsKept() throws Exception {
        SettingsPersonalInfoActivity profile = profile(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        profile.findViewById(R.id.personalinfo_modify_unsubscribe_layout).performClick();
        Activity screen = next(profile);
        TextView state = screen.findViewById(R.id.unsubscribe_state_tv);
        // Waits until the screen has loaded the account's state as 未申请注销 before applying.
        TestLogin.waitFor(() -> "未申请注销".equals(state.getText().toString()), 20000);

        screen.findViewById(R.id.unsubscribe_apply_btn).performClick();
        // The apply button opens a password dialog; the latest dialog is taken as that one.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_input_pw_et)).setText(TestLogin.PASSWORD);
        assertEquals("注销申请已提交", tapForToast(password.findViewById(R.id.dialog_input_pw_sure_btn)));

        // opened again, the screen shows the request the stand-in keeps
        Activity again = Robolectric.buildActivity(UnsubscribeActivity.class).setup().get();
        // A freshly built UnsubscribeActivity loads the state again. Its text now starts with 已于,
        // and its apply button is disabled, so the request cannot be made twice.
        TestLogin.waitFor(() -> ((TextView) again.findViewById(R.id.unsubscribe_state_tv)).getText().toString().startsWith("已于"), 20000);
        assertFalse(again.findViewById(R.id.unsubscribe_apply_btn).isEnabled());
    }

    @Test
    public void nightNoDisturbStaysOnAfterReopening() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        SettingsFragmentTest.Host host = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        // The no-disturb entry of the settings host starts the no-disturb screen.
        host.findViewById(R.id.fragment_settings_disturb_tv).performClick();
        Activity screen = next(host);
        CheckBox night = screen.findViewById(R.id.setting_disturb_night_cb);
        // The night switch starts off, so the click below turns it on.
        assertFalse(night.isChecked());
        night.performClick();
        // Waits until the change is stored as the user's whether_night_no_disturb config before
        // reopening.
        TestLogin.waitFor(() -> UserConfigDef.isConfigValue(AccountSession.getLoginUid(), "whether_night_no_disturb"), 20000);

        // A second tap on the same host builds a new screen, so the checked box has to come from
        // the saved setting and not from the first screen's view.
        host.findViewById(R.id.fragment_settings_disturb_tv).performClick();
        assertTrue(((CheckBox) next(host).findViewById(R.id.setting_disturb_night_cb)).isChecked());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.setting_about_version_tv)).getText().toString());
    }
}
