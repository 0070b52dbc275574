/*
 * Logs in, opens the about screen, taps its update check and waits for the toast that reports no
 * newer version.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The update check from "help and about": the server offers no newer version. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {

    @Test
    public void checkUpdateSaysNothingToUpgrade() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        SettingAboutActivity activity = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        // Clearing lastToastTime and the shadow's toast list leaves no earlier toast state, so
        // getLatestToast stays null until the check's toast is shown.
        ToastUtil.lastToastTime = 0;
        ShadowToast.reset();
        activity.findViewById(R.id.setting_about_check_update_btn).performClick();

        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals("没有可以升级的版本", ShadowToast.getTextOfLatestToast());
    }
}
