/*
 * Logs in with a new org, made unique by System.nanoTime(), calls UIHelper.showSmsJoinDialog from
 * a bare activity and builds the SmsJoinActivity it starts. That screen opens a dialog saying SMS
 * join is off. Confirming it must finish the screen and leave a toast with a six-digit join code.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The org's creator opens SMS join (as the org detail's entry does) and gets a join code from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmsJoinJobsTest {

    @Test
    public void theCreatorOpensSmsJoinAndGetsAJoinCode() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("短信团支部" + System.nanoTime());
        // what the org detail's "短信加入" entry (OrgDetailInfoHelper, shown with set_org_sms_join) calls
        android.app.Activity detail = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        UIHelper.showSmsJoinDialog(detail, orgId, "", 1);
        // The start is captured as an intent rather than run, then built with buildActivity.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(SmsJoinActivity.class.getName(), started.getComponent().getClassName());
        SmsJoinActivity screen = Robolectric.buildActivity(SmsJoinActivity.class, started).setup().get();
        // The dialog is awaited because the screen shows it only after its own request returns.
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("短信加入未开启",
                ((TextView) dialog.findViewById(R.id.dialog_org_sms_join_content)).getText().toString());

        // Cleared so the toast that follows the confirmation is not held back by an earlier one.
        ToastUtil.lastToastTime = 0;
        dialog.findViewById(R.id.dialog_org_sms_join_sure).performClick();
        TestLogin.waitFor(screen::isFinishing, 20000);
        // The toast text is also the assertion message, so a failed match reports what was shown;
        // \d{6} requires exactly six digits after the prefix.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("短信加入已开启,加入码\\d{6}"));
    }
}
