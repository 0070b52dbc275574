/*
 * Drives the create-org form end to end. The test logs in, fills the name and intro fields and
 * taps the header button. It then waits until the activity starts the org's detail page, and
 * checks the success toast and that the form activity closes itself.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrgCreatorActivityTest {

    @Test
    public void createOrgOpensItsDetail() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        OrgCreatorActivity activity = Robolectric.buildActivity(OrgCreatorActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.form_first_et)).setText("测试团支部");
        ((EditText) activity.findViewById(R.id.form_second_et)).setText("简介");
        // Zeroes the time ToastUtil keeps for its last toast before the action that should show
        // one, as the empty-input check in OrgDetailJobsTest also does.
        ToastUtil.lastToastTime = 0;
        activity.findViewById(R.id.header_right_text_btn).performClick();

        // peekNextStartedActivity leaves the intent in place while polling for up to 10000 ms; the
        // next line then takes it.
        TestLogin.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // After a successful create, the form activity finishes itself as well as opening the
        // detail page.
        assertTrue(activity.isFinishing());
    }
}
