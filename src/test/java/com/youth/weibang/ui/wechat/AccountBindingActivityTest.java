/*
 * Logs in, opens AccountBindingActivity and waits for its first toast. With no binding on the
 * server and WeChat not installed, it asserts the not-installed toast and the failure status
 * title.
 */
package com.youth.weibang.ui.wechat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat binding: the server knows no binding, so WeChat authorisation is asked for; WeChat is not installed. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingActivityTest {

    @Test
    public void unboundAccountWithoutWeChatShowsFailure() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // Zeroed before the build so that the toast the activity raises on its own is not dropped.
        ToastUtil.lastToastTime = 0;
        AccountBindingActivity activity = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();

        // The toast comes only after the binding check answers, so the test waits up to 20 s.
        TestLogin.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.followed_public_account_layout).getVisibility());
        assertEquals("绑定失败", ((TextView) activity.findViewById(R.id.followed_status_title_tv)).getText().toString());
    }
}
