/*
 * Submits the feedback screen twice: first with no text, which must show a prompt toast and keep
 * the screen open, then with text, which must close the screen once the server replies and leave a
 * success toast.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: an empty text is refused; a text is sent and the server's acceptance closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackActivityTest {

    @Test
    public void feedbackIsSubmitted() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        SettingFeedbackActivity activity = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();

        // lastToastTime is cleared before each click so that each click's toast is checked on its
        // own.
        ToastUtil.lastToastTime = 0;
        activity.findViewById(R.id.header_right_text_btn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.setting_feedback_content_et)).setText("the map is slow");
        ToastUtil.lastToastTime = 0;
        activity.findViewById(R.id.header_right_text_btn).performClick();
        // Finishing is awaited rather than asserted at once, because it follows the server's
        // reply.
        TestLogin.waitFor(activity::isFinishing, 20000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
