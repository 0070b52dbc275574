package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Text shared from another app while logged in: the server's card opens the contact picker to send it on. */
@RunWith(RobolectricTestRunner.class)
public class SchemeShareLoggedInTest {

    @Test
    public void sharedTextOpensContactPicker() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AppPrefs.setLoginStatus(RuntimeEnvironment.getApplication(), true);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "shared words");
        share.setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
        SchemeShareActivity activity = Robolectric.buildActivity(SchemeShareActivity.class, share).setup().get();

        TestLogin.waitFor(activity::isFinishing, 20000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SelectContactActivity.SHARE_SCHEME_CARD, next.getIntExtra("usage", 0));
        assertTrue(activity.isFinishing());
    }
}
