/*
 * Checks that a peopledy link opened while logged out waits on the login screen and is routed once
 * the login succeeds. The share screen starts LoginActivity1, and that login screen is built from
 * the exact intent, so the link travels inside it. A failed login starts nothing. A good login
 * starts the home screen and SchemeShareActivity again with the same link. A fresh share screen
 * built from that intent must then analyse the link and open the contact picker.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.ui.login.LoginActivity1;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A link opened while logged out waits on the login screen and is routed after a good login. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkAfterLoginTest {

    /**
     * Fills both fields and taps the button, as a user would. The answer comes back
     * asynchronously, so callers wait for a toast or for the screen to finish.
     */
    private static void login(LoginActivity1 activity, String password) {
        ((EditText) activity.findViewById(R.id.login_account_et)).setText(TestLogin.ACCOUNT);
        ((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void linkIsRoutedAfterTheLogin() throws Exception {
        // Logged out, so the share screen forwards the link instead of analysing it.
        AppPrefs.setLoginStatus(RuntimeEnvironment.getApplication(), false);
        String link = "peopledy://gpeorjv8/notice/detail?id=n1";
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
        SchemeShareActivity share = Robolectric.buildActivity(SchemeShareActivity.class, open).setup().get();
        LoginActivity1 loginScreen = Robolectric.buildActivity(LoginActivity1.class,
                shadowOf(share).getNextStartedActivity()).setup().get();

        login(loginScreen, "wrong-password");
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        // After the failed login's toast, nothing may have been started.
        assertNull(shadowOf(loginScreen).getNextStartedActivity());

        login(loginScreen, TestLogin.PASSWORD);
        TestLogin.waitFor(loginScreen::isFinishing, 20000);
        // the home screen and the link over it
        Map<String, Intent> started = new HashMap<>();
        // Drains every started intent into a map keyed by class name, so the order in which home
        // and the link were started does not matter.
        for (Intent next; (next = shadowOf(loginScreen).getNextStartedActivity()) != null; ) {
            started.put(next.getComponent().getClassName(), next);
        }
        assertTrue(started.containsKey(HomeTabsActivity.class.getName()));
        Intent again = started.get(SchemeShareActivity.class.getName());
        // The link must come back unchanged as the intent's data.
        assertEquals(link, again.getDataString());

        // the link is analysed and its card goes on to the contact picker, as when logged in
        SchemeShareActivity routed = Robolectric.buildActivity(SchemeShareActivity.class, again).setup().get();
        TestLogin.waitFor(routed::isFinishing, 20000);
        assertEquals(SelectContactActivity.class.getName(), shadowOf(routed).getNextStartedActivity().getComponent().getClassName());
    }
}
