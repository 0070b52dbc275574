/*
 * Tests LoginActivity1: a good login starts HomeTabsActivity and finishes the form, a wrong
 * password gives a toast, empty fields are refused before any request, and the launcher intent
 * resolves to this activity. open zeros the toast time and builds the activity; fill types both
 * fields. One test builds the home screen from the login's captured intent once the sync flag is
 * set, then checks that the socket is still connected.
 */
package com.youth.weibang.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.pomelo.ws.WsService1;
import com.youth.weibang.ui.HomeTabsActivity;
import com.youth.weibang.utils.ToastUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivity1Test {

    /**
     * Zeroing lastToastTime before each build keeps a toast from an earlier test from affecting
     * this one.
     */
    private LoginActivity1 open() throws Exception {
        ToastUtil.lastToastTime = 0;
        return Robolectric.buildActivity(LoginActivity1.class).setup().get();
    }

    private static void fill(LoginActivity1 activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
    }

    @Test
    public void loginOpensHomeTabs() throws Exception {
        LoginActivity1 activity = open();
        fill(activity, TestLogin.ACCOUNT, TestLogin.PASSWORD);
        activity.findViewById(R.id.login_btn).performClick();

        // peek leaves the intent queued, so the getNextStartedActivity call right after can still
        // take it.
        TestLogin.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeTabsActivity.class.getName(), next.getComponent().getClassName());
        // The started intent names the screen that opened it, LoginActivity1.TAG, in the
        // ACTIVITY_NAME extra.
        assertEquals(LoginActivity1.TAG, next.getStringExtra("peopledy.intent.action.ACTIVITY_NAME"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHomeScreenItOpens_keepsItsSessionThoughTheLoginsSyncEndedFirst() throws Exception {
        // Clearing the first-launch flag keeps this run on the repeat-launch path.
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        LoginActivity1 activity = open();
        fill(activity, TestLogin.ACCOUNT, TestLogin.PASSWORD);
        activity.findViewById(R.id.login_btn).performClick();
        // the login's contacts sync has ended (its flag set again) before the home screen is built
        TestLogin.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && AppPrefs.isNeedSyncOrgIds(RuntimeEnvironment.getApplication()), 20000);

        // The home screen is built from the exact intent the login started, and only after the
        // sync flag reads true again.
        Robolectric.buildActivity(HomeTabsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // no second login closed the login's connection
        assertTrue(WsService1.getInstance().isConnected());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity1 activity = open();
        fill(activity, TestLogin.ACCOUNT, "wrong-password");
        activity.findViewById(R.id.login_btn).performClick();

        // The password refusal comes back asynchronously, so the test waits for any toast before
        // reading it.
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(activity.getString(R.string.home_pwd_error), ShadowToast.getTextOfLatestToast());
        // A null here means the refused login started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivity1 activity = open();
        fill(activity, "", TestLogin.PASSWORD);
        activity.findViewById(R.id.login_btn).performClick();
        // This toast is read right after the click with no wait, which holds only because the
        // empty-field check runs before any request.
        assertEquals(activity.getString(R.string.login_account_empty), ShadowToast.getTextOfLatestToast());

        // Zeroed again so that the second refusal toast is shown as well.
        ToastUtil.lastToastTime = 0;
        fill(activity, TestLogin.ACCOUNT, "");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Lists the activities of this package that match MAIN with LAUNCHER. The first match must
        // be LoginActivity1.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LoginActivity1.class.getName(), found.get(0).activityInfo.name);

        LoginActivity1 activity = Robolectric.buildActivity(LoginActivity1.class, main).setup().get();
        assertNotNull(activity.findViewById(R.id.login_account_et));
        assertNotNull(activity.findViewById(R.id.login_password_et));
        // isShown is true only if the button and all its ancestors are visible and attached.
        assertTrue(activity.findViewById(R.id.login_btn).isShown());
    }
}
