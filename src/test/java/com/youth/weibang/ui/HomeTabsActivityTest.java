/*
 * Drives the home window from the real login screen. Most tests point the app at the test server,
 * log in through LoginActivity1, build HomeTabsActivity from the intent the login started, and
 * then check which footer tab's fragment is shown, which screens get started, and how server
 * pushes fed through AccountSession.dispatchNotify are handled. The static waitFor moves the main
 * looper's clock while polling, so posts the screen delays still run. shownFragment idles the
 * looper and flushes fragment transactions before it looks. Tests that must not see the
 * first-launch screen clear the first-launch flag before logging in.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.deyu.ui.message.DyMessageFragment;
import com.youth.weibang.rn.ui.fragments.HomeSquareFragment;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.ui.login.LoginActivity1;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.webjs.WebViewNormalActivity;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The home window from the start: login on LoginActivity1 against the backend stand-in, then
 * HomeTabsActivity with its footer of five radios over the tab host.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsActivityTest {

    @Before
    public void pointAtServer() throws Exception {
        // Every test talks to the test server, so the app is pointed at it before anything is
        // built.
        TestLogin.pointAppAtServer();
        // The square tab reads the market channel from the manifest's MTA_CHANNEL meta-data (set per
        // build); give the test build one while the manifest lacks it.
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package manager shadow's own package info, so the app reads this meta-data as
        // if it came from its manifest.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // Only fills a missing bundle; if some meta-data is already present it is left as it is
        // and no channel is added.
        if (info.metaData == null) {
            info.metaData = new Bundle();
            info.metaData.putString("MTA_CHANNEL", "standin");
        }
    }

    /** Runs the main looper with its clock moving, so the screen's delayed posts run. */
    public static void waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // Each poll moves simulated time on by 100 ms, so a post delayed by 2 s runs after about
        // 20 polls.
        TestLogin.waitFor(done, timeoutMs, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
    }

    /** Logs in through the login screen and returns the HomeTabsActivity it starts. */
    private HomeTabsActivity loginAndOpenHome(String account, String password) throws Exception {
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();

        // One-element array so the lambda can hand back the intent it peeked.
        final Intent[] next = new Intent[1];
        // Peeking leaves the intent queued while the clock is advanced; login may take up to 20 s.
        waitFor(() -> (next[0] = shadowOf(login).peekNextStartedActivity()) != null, 20000);
        assertEquals(HomeTabsActivity.class.getName(), next[0].getComponent().getClassName());
        // The home screen is told it was opened by the login screen through the ACTIVITY_NAME
        // extra.
        assertEquals(LoginActivity1.TAG, next[0].getStringExtra("peopledy.intent.action.ACTIVITY_NAME"));

        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class, next[0]).setup().get();
        // Runs what setup posted to the main looper before the caller looks at tabs.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns the single fragment in the tab container that is added and not hidden, or null if
     * there is none; a second such fragment fails the test.
     */
    private static Fragment shownFragment(HomeTabsActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets posted click handlers queue their transactions; executing the pending
        // ones then applies them before the scan.
        home.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.home_tabs_realtabcontent && f.isAdded() && !f.isHidden()) {
                assertNull("one tab shown at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void afterLoginFooterSwitchesEveryTab() throws Exception {
        // Keeps the first-launch screen from starting, so it cannot interfere with the home
        // screen.
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        HomeTabsActivity home = loginAndOpenHome(TestLogin.ACCOUNT, TestLogin.PASSWORD);

        LinearLayout footer = home.findViewById(R.id.home_tabs_footer_view);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // One child per tab, in the order of TAB_IDS.
        assertEquals(5, footer.getChildCount());

        // The server's tab for this account is "session": the notice tab is shown.
        waitFor(() -> shownFragment(home) instanceof DyMessageFragment, 10000);

        // Indexed by footer position; position 3 ("hot") also shows HomeSquareFragment.
        Class<?>[] expected = {DyMessageFragment.class, ContactsFragment.class, HomeSquareFragment.class,
                HomeSquareFragment.class /* "hot" shows the home fragment */, SettingsFragment.class};
        // Starts at 1 because tab 0 is already shown, so every click changes the tab; the loop
        // ends by returning to 0.
        for (int order : new int[]{1, 2, 3, 4, 0}) {
            footer.getChildAt(order).performClick();
            Fragment shown = shownFragment(home);
            assertNotNull(HomeTabsActivity.TAB_IDS[order], shown);
            assertEquals(HomeTabsActivity.TAB_IDS[order], expected[order], shown.getClass());
            assertTrue(HomeTabsActivity.TAB_IDS[order], shown.getView() != null && shown.getView().isShown());
            // Every switch stores the tab's id as the local last checked tab.
            assertEquals(HomeTabsActivity.TAB_IDS[order],
                    LoginPrefsUtils.getString(home, "local_last_checked_tab"));
        }
    }

    @Test
    public void serverTabTagPicksTheStartTab() throws Exception {
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        // The stand-in reports tabTag "contacts" for this account.
        HomeTabsActivity home = loginAndOpenHome("13800000002", "standin-pass-2");

        waitFor(() -> shownFragment(home) instanceof ContactsFragment, 10000);
        // The server's tab tag is also saved under its own key.
        assertEquals("contacts", LoginPrefsUtils.getString(home, "server_last_checked_tab"));
    }

    @Test
    public void rightAfterLoginTheSquaresIndustryAppsOpen() throws Exception {
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        // Registered before login, so a push handled during login is counted.
        AppListSynced synced = new AppListSynced();
        EventBus.getDefault().register(synced);
        HomeTabsActivity home = loginAndOpenHome(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // the home's own app-list sync is done, its push handled, while the square is not yet made
        waitFor(() -> AppListDef.getDbAppDef("industry-ind-edu") != null && synced.count > 0, 20000);
        EventBus.getDefault().unregister(synced);
        ((LinearLayout) home.findViewById(R.id.home_tabs_footer_view)).getChildAt(2).performClick();
        assertTrue(shownFragment(home) instanceof HomeSquareFragment);
        // the square's first show syncs the app list, whose push has the square fetch the industries
        waitFor(() -> LabelDataManager.getIndustryDef("ind-edu") != null, 20000);
        // Discards whatever was started so far, so the next two checks see only what each action
        // starts.
        startedScreens(home);

        UIHelper.executeAction(home, "{\"actionType\":\"OpenThirdApplication\",\"currencyId\":\"industry-ind-edu\"}");
        // An industry app whose industry is ind-edu opens the tag screen; the ind-health one below
        // opens a web page.
        assertEquals(List.of(TagIndustryActivity.class.getName()), startedScreens(home));
        UIHelper.executeAction(home, "{\"actionType\":\"OpenThirdApplication\",\"currencyId\":\"industry-ind-health\"}");
        assertEquals(List.of(WebViewNormalActivity.class.getName()), startedScreens(home));
    }

    /** Counts the app-list pushes (notify_sync_app_list) handled. */
    public static class AppListSynced {
        /**
         * volatile so the polling thread sees increments made on the thread that delivers the
         * event.
         */
        volatile int count;

        public void onEvent(WBEventBus event) {
            if (event.getOption() == WBEventBus.WBEventOption.WB_SYNC_APP_LIST) {
                count++;
            }
        }
    }

    /** The screens an activity started, in order (the permission request's intent has no component). */
    private static List<String> startedScreens(Activity activity) {
        List<String> names = new ArrayList<>();
        Intent next;
        // Takes every queued intent in order, emptying the queue; intents without a component are
        // skipped.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                names.add(next.getComponent().getClassName());
            }
        }
        return names;
    }

    @Test
    public void firstLaunchOpensColorfulUiOnce() throws Exception {
        // Built without clearing the first-launch flag: the first build starts ColorfulUIActivity
        // and the second must not.
        Activity first = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        assertTrue(startedScreens(first).contains(ColorfulUIActivity.class.getName()));

        Activity second = Robolectric.buildActivity(HomeTabsActivity.class).setup().get();
        assertFalse(startedScreens(second).contains(ColorfulUIActivity.class.getName()));
    }

    /** A server push as the websocket delivers it to the app's notify dispatch. */
    static void push(String type, String contentJson) throws Exception {
        JSONObject notify = new JSONObject();
        notify.put("type", type);
        notify.put("content", new JSONObject(contentJson));
        // Goes through the same dispatch entry as a real websocket push.
        AccountSession.dispatchNotify(notify, 1, false);
    }

    @Test
    public void kickOutOpensLoginWith717AndFinishes() throws Exception {
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        HomeTabsActivity home = loginAndOpenHome(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // Clears the home screen's earlier starts, so only the kick's intent is seen.
        shadowOf(home).clearNextStartedActivities();

        push("notify_kick", "{\"text\": \"signed in elsewhere\"}");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(home).peekNextStartedActivity()) != null, 5000);

        assertEquals(LoginActivity1.class.getName(), next[0].getComponent().getClassName());
        // The kick opens login with code 717 and the push text as its description.
        assertEquals(717, next[0].getIntExtra("peopledy.intent.action.LOGIN_CODE", 0));
        assertEquals("signed in elsewhere", next[0].getStringExtra("peopledy.intent.action.LOGIN_DESC"));
        assertTrue(home.isFinishing());
        // A kicked account's saved login is not marked for restoring.
        assertFalse(LoginPrefsUtils.isRestorePrefs(home));

        // A second kick-out within 2 s opens nothing more.
        shadowOf(home).clearNextStartedActivities();
        push("notify_kick", "{}");
        // Idling without moving the clock keeps this second push inside the 2 s window.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void phoneCallPushWhileLockedLightsUpTheScreen() throws Exception {
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        HomeTabsActivity home = loginAndOpenHome(TestLogin.ACCOUNT, TestLogin.PASSWORD);
        // the screen is off behind the lock screen
        shadowOf(home.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        shadowOf(home.getSystemService(PowerManager.class)).setIsInteractive(false);

        push("notify_mobile_phone_call_msg", "{\"text\": \"13800000002 calling\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The push must leave a wake lock held.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void versionCheckShowsTheUpgradeTheServerRequires() throws Exception {
        AppPrefs.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        // The installed build (version code 0 here) is below the lowest version the server accepts.
        StandInServer.publishAndroidRelease("{\"version_config\": {\"version\": 7, \"lowest_version\": 5,"
                + " \"status\": 1, \"url\": \"https://127.0.0.1/app-7.apk\", \"content\": \"Release 7\"}}");
        // finally withdraws the release, so later tests do not get the upgrade dialog.
        try {
            loginAndOpenHome(TestLogin.ACCOUNT, TestLogin.PASSWORD);

            // The home window checks 2 s after it resumes (the login screen shows no upgrade dialog).
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_upgrade_content_tv) != null, 10000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Release 7",
                    ((TextView) dialog.findViewById(R.id.dlg_upgrade_content_tv)).getText().toString());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_upgrade_lowest_version_tv).getVisibility());
        } finally {
            StandInServer.publishAndroidRelease(null);
        }
    }
}
