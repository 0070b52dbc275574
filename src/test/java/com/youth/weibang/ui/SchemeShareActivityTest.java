/*
 * Checks that, while logged out, SchemeShareActivity hands both kinds of input to LoginActivity1
 * and finishes itself. A VIEW link stays as the login intent's data. ACTION_SEND text is copied
 * into the extra peopledy.intent.extra.EXTRA_TEXT. The hand-off happens during setup, so no
 * waiting is needed.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.ui.login.LoginActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** peopledy:// links and shared content when no one is logged in: they are handed to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SchemeShareActivityTest {

    /**
     * Makes the intent explicit for SchemeShareActivity and runs it through setup, returning the
     * live activity.
     */
    private SchemeShareActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
        return Robolectric.buildActivity(SchemeShareActivity.class, intent).setup().get();
    }

    @Test
    public void linkAndSharedTextGoToLoginWhenLoggedOut() {
        // as after a logout
        AppPrefs.setLoginStatus(RuntimeEnvironment.getApplication(), false);

        SchemeShareActivity link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("peopledy://gpeorjv8/open?id=1")));
        Intent toLogin = shadowOf(link).getNextStartedActivity();
        assertEquals(LoginActivity1.class.getName(), toLogin.getComponent().getClassName());
        // The link reaches login unchanged so it can be routed after a good login.
        assertEquals("peopledy://gpeorjv8/open?id=1", toLogin.getDataString());
        assertTrue(link.isFinishing());

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "shared words");
        SchemeShareActivity text = open(share);
        Intent textToLogin = shadowOf(text).getNextStartedActivity();
        assertEquals(LoginActivity1.class.getName(), textToLogin.getComponent().getClassName());
        // The text travels under the app's own extra key, not Intent.EXTRA_TEXT.
        assertEquals("shared words", textToLogin.getStringExtra("peopledy.intent.extra.EXTRA_TEXT"));
        assertTrue(text.isFinishing());
    }
}
