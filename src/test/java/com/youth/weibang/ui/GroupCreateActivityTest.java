/*
 * Creates a group through GroupCreateActivity by typing a name and tapping the header button. It
 * then checks the success toast and that GroupDetailActivity was started next.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
public class GroupCreateActivityTest {

    @Test
    public void createGroupOpensItsDetail() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        GroupCreateActivity activity = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.form_first_et)).setText("测试群");
        ToastUtil.lastToastTime = 0;
        activity.findViewById(R.id.header_right_text_btn).performClick();

        // The screen's finishing is polled with a limit of 10000 before the toast is read, because
        // creation does not complete within the click.
        TestLogin.waitFor(() -> activity.isFinishing(), 10000);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The intent started just before finishing must target GroupDetailActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
