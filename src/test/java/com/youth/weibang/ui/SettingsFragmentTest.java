/*
 * Hosts SettingsFragment in a bare BaseActivity and checks two things after a login and data sync:
 * the logged-in user's nickname is shown, and logging out opens LoginActivity1 and finishes the
 * host. logout is also used by other tests. It taps the exit entry, takes the first menu row, runs
 * the main looper so the confirmation dialog appears, and confirms it.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.ui.login.LoginActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "mine" tab: shows who is logged in, and logging out through its exit menu opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** Hosts the tab as HomeTabsActivity does, in a BaseActivity. */
    public static class Host extends BaseActivity {
        @Override
        public String getKey() {
            return "SettingsFragmentTestHost";
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The root takes home_tabs_realtabcontent so the transaction below finds its container
            // in this layout.
            root.setId(R.id.home_tabs_realtabcontent);
            setContentView(root);
            // commitNow adds the fragment synchronously, so its views exist as soon as setup()
            // returns and findViewById works at once.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_tabs_realtabcontent, new SettingsFragment()).commitNow();
        }
    }

    private Host open() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // my own profile arrives with the first sync after login, which the login screen starts
        AccountSession.syncLoginData(200);
        // The host is built only once the local user record exists, so the tab has the profile to
        // show when it is created.
        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(AccountSession.getLoginUid()) != null, 20000);
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void showsMyNickname() throws Exception {
        Host host = open();
        assertEquals("Test User One", ((TextView) host.findViewById(R.id.settings_user_name_tv)).getText().toString());
    }

    /** 我的 > 退出登录, confirmed. */
    static void logout(Host host) {
        host.findViewById(R.id.setting_enter_cancel_layout).performClick();

        Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.getWindow().findViewById(R.id.dialog_list_lv);
        // the first row is "退出登录"
        list.getAdapter().getView(0, null, list).performClick();
        // Running the main looper's posted work lets the confirmation dialog open and become the
        // latest dialog in place of the menu.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("退出登录", ((TextView) confirm.getWindow().findViewById(R.id.dialog_normal_text_view_header)).getText().toString());
        confirm.getWindow().findViewById(R.id.dialog_normal_text_view_sure_btn).performClick();
    }

    @Test
    public void logoutOpensTheLoginScreen() throws Exception {
        Host host = open();
        logout(host);

        // The login screen is not really launched; its intent is read from the shadow, and the
        // host must already be finishing.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity1.class.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
