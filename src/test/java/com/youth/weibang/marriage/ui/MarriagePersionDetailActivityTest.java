package com.youth.weibang.marriage.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarriagePersionDetailActivityTest {

    private static MarriagePersionDetailActivity open(String uid, String nickname) {
        Intent intent = new Intent().putExtra("uid", uid).putExtra("nickname", nickname);
        return Robolectric.buildActivity(MarriagePersionDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theUsersProfileIsShownAndAProfileWithoutNameKeepsTheOneOpenedWith() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        TextView name = open("u10002", "Two").findViewById(R.id.marriage_detail_name_tv);
        TestLogin.waitFor(() -> "Test User Two".equals(name.getText().toString()), 20000);

        // no such user: the answer has no nickname
        MarriagePersionDetailActivity unknown = open("nobody", "Other");
        TextView desc = unknown.findViewById(R.id.marriage_detail_desc_tv);
        TestLogin.waitFor(() -> desc.getText().length() > 0, 20000);
        assertEquals("Other", ((TextView) unknown.findViewById(R.id.marriage_detail_name_tv)).getText().toString());
    }

    @Test
    public void emptyGreetingIsRefusedAndAGreetingIsSent() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        Intent intent = new Intent().putExtra("uid", "other-uid").putExtra("nickname", "Other");
        MarriagePersionDetailActivity activity = Robolectric.buildActivity(MarriagePersionDetailActivity.class, intent)
                .setup().get();
        EditText hello = activity.findViewById(R.id.marriage_detail_hello_et);

        ToastUtil.lastToastTime = 0;
        hello.setText("   ");
        activity.findViewById(R.id.marriage_detail_hello_btn).performClick();
        assertEquals("请输入打招呼的内容", ShadowToast.getTextOfLatestToast());

        ToastUtil.lastToastTime = 0;
        hello.setText("hi there");
        activity.findViewById(R.id.marriage_detail_hello_btn).performClick();
        TestLogin.waitFor(() -> "已打招呼".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("已打招呼", ShadowToast.getTextOfLatestToast());
        assertEquals("", hello.getText().toString());
    }
}
