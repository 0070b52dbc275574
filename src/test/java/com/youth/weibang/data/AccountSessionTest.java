package com.youth.weibang.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.ActivityStack;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.NotifyOriginalDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.ui.HomeTabsActivity;
import com.youth.weibang.ui.login.LoginActivity1;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.LoginPrefsUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The session after login: what the login sync stores, a launcher start relogging a saved login, the kick-out
 * back to the login screen, and a server push going through AccountSession.dispatchNotify.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

    /** Receives the data layer's events as a screen does. */
    public static class Screen {
        final List<WBEventBus> events = new ArrayList<>();

        public void onEventMainThread(WBEventBus event) {
            events.add(event);
        }

        public WBEventBus find(WBEventBus.WBEventOption option) {
            for (WBEventBus e : new ArrayList<>(events)) {
                if (e.getOption() == option) {
                    return e;
                }
            }
            return null;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Screen screen = new Screen();

    @Before
    public void setUp() {
        EventBus.getDefault().register(screen);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(screen);
    }

    /** Logs in through the login screen, which saves the login and starts the login sync. */
    public static void loginThroughScreen() throws Exception {
        TestLogin.pointAppAtServer();
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(TestLogin.ACCOUNT);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(TestLogin.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        TestLogin.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 20000);
    }

    @Test
    public void loginSyncStoresUserDetailAndContacts() throws Exception {
        loginThroughScreen();
        String uid = AccountSession.getLoginUid();
        assertEquals("u10001", uid);

        TestLogin.waitFor(() -> UserInfoDef.getDbUserDef(uid) != null
                && screen.find(WBEventBus.WBEventOption.WB_CONTACTS_LIST) != null, 20000);
        assertEquals("Test User One", UserInfoDef.getDbUserDef(uid).getNickname());
        assertEquals(200, screen.find(WBEventBus.WBEventOption.WB_CONTACTS_LIST).getCode());
        // the user detail's sync tag is kept for the next incremental sync
        TestLogin.waitFor(() -> !AppPrefs.getUserDetailSyncTag(context).isEmpty(), 5000);
        assertTrue(LoginPrefsUtils.isRestorePrefs(context));
    }

    /** A start as the launcher makes it. */
    private static LoginActivity1 launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity1.class);
        return Robolectric.buildActivity(LoginActivity1.class, main).setup().get();
    }

    /**
     * The app, closed on the home with the saved login kept, started again from the launcher: no form, the home, which
     * logs in with the saved login and handles the result (a reconnect's code is kept).
     */
    public static void laterStartLogsIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String firstToken = AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "access_token");
        ActivityStack.getInstance().finishAllActivity();
        AppPrefs.setFirstLaunch(context, false);
        LoginActivity1 launcher = launch();
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeTabsActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(HomeTabsActivity.class, next).setup();
        TestLogin.waitFor(() -> !firstToken.equals(AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "access_token"))
                && AppContext.getInstance().getLoginCode() == 200, 20000);
    }

    @Test
    public void aLauncherStartWithTheSavedLogin_opensTheHomeWhichLogsInAgain() throws Exception {
        loginThroughScreen();
        TestLogin.waitFor(() -> LoginPrefsUtils.isRestorePrefs(context), 20000);
        long loginSynced = AccountSession.mLoginSuccessTime;

        laterStartLogsIn();
        assertEquals("u10001", AccountSession.getLoginUid());
        // and syncs the login's data, as a login on the form does
        assertTrue(AccountSession.mLoginSuccessTime > loginSynced);
    }

    @Test
    public void kickOutLogsOutAndOpensLogin() throws Exception {
        loginThroughScreen();
        TestLogin.waitFor(() -> LoginPrefsUtils.isRestorePrefs(context), 20000);
        Intent intent = new Intent(context, HomeTabsActivity.class)
                .putExtra("peopledy.intent.action.ACTIVITY_NAME", LoginActivity1.TAG);
        HomeTabsActivity home = Robolectric.buildActivity(HomeTabsActivity.class, intent).setup().get();

        JSONObject kick = new JSONObject()
                .put("type", "notify_kick")
                .put("content", new JSONObject().put("text", ""));
        assertTrue(AccountSession.dispatchNotify(kick, 1, false));
        TestLogin.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 5000);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals(717, next.getIntExtra("peopledy.intent.action.LOGIN_CODE", 0));
        assertEquals(home.getString(R.string.home_kick_out), next.getStringExtra("peopledy.intent.action.LOGIN_DESC"));
        assertTrue(home.isFinishing());
        // logged out: the saved login is not restored on the next start
        assertFalse(AppPrefs.isLoginStatus(context));
        assertFalse(LoginPrefsUtils.isRestorePrefs(context));
        assertEquals("", AppPrefs.getPassword(context));
        // and the launcher shows the login form
        assertFalse(launch().isFinishing());
    }

    @Test
    public void pushIsStoredAcknowledgedAndDeduplicated() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        String uid = AccountSession.getLoginUid();

        // adding a friend category makes the server push notify_friend_categories_sync to its owner
        ApiRequests.addGroup(uid, "Classmates", null);

        TestLogin.waitFor(() -> screen.find(WBEventBus.WBEventOption.WB_CATEGORY_SYNC) != null, 20000);
        WBEventBus emitted = screen.find(WBEventBus.WBEventOption.REACT_NATIVE_EMITTER_EVENT);
        assertNotNull(emitted);
        assertEquals("WBNativeNotificationEvent", emitted.getTag());
        JSONObject pushed = new JSONObject((String) emitted.getData());
        assertEquals("notify_friend_categories_sync", pushed.getString("type"));

        // the category the push names is fetched and stored
        List<String> names = new ArrayList<>();
        for (CategoryListDef def : CategoryListDef.getDbCategoryList()) {
            names.add(def.getCategoryName());
        }
        assertTrue(names.toString(), names.contains("Classmates"));
        // the push is acknowledged with its id, and remembered
        String pushId = pushed.getString("");
        TestLogin.waitFor(() -> StandInServer.acks().contains(pushId), 5000);
        assertTrue(NotifyOriginalDef.isExist(CryptoUtils.sha1Hex(pushed.toString())));

        // the same push again is dropped
        screen.events.clear();
        assertFalse(AccountSession.dispatchNotify(new JSONObject(pushed.toString()), 1, false));
        TestLogin.waitFor(() -> true, 0);
        assertNull(screen.find(WBEventBus.WBEventOption.REACT_NATIVE_EMITTER_EVENT));
    }
}
