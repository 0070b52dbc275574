/*
 * Follows a pay link from the share screen to SchemePaymentActivity and on to the Alipay helper.
 * The test logs in for real first so the server can read the link. The payment screen shows the
 * link's subject as its title and the query as its order text. Its pay button passes that text to
 * the helper, preceded by an out_trade_no.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A pay link: the server reads it as an Alipay order, the payment screen shows it and hands its order text to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class SchemePaymentActivityTest {

    @Test
    public void payLinkHandsItsOrderToAlipay() throws Exception {
        // A real login with status 200 is needed before the server can analyse the link. The prefs
        // flag is set as well.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AppPrefs.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("peopledy://ul7eT7QF/book?subject=book&total_amount=9.90"))
                .setClass(RuntimeEnvironment.getApplication(), SchemeShareActivity.class);
        SchemeShareActivity share = Robolectric.buildActivity(SchemeShareActivity.class, link).setup().get();
        // The analysis answer arrives asynchronously, so this polls until the share screen has
        // started something before taking it.
        TestLogin.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(SchemePaymentActivity.class.getName(), next.getComponent().getClassName());

        SchemePaymentActivity pay = Robolectric.buildActivity(SchemePaymentActivity.class, next).setup().get();
        assertEquals("book", ((TextView) pay.findViewById(R.id.scheme_payment_title_tv)).getText().toString());
        assertEquals("subject=book&total_amount=9.90", ((TextView) pay.findViewById(R.id.scheme_payment_text_tv)).getText().toString());
        pay.findViewById(R.id.scheme_payment_pay_btn).performClick();
        TextView result = pay.findViewById(R.id.scheme_payment_result_tv);
        // Waits for the result text "未支付", with a 180-second limit, far longer than the other
        // waits. The pattern below requires out_trade_no to be "pay" plus digits, followed by the
        // order text and an empty orderId.
        TestLogin.waitFor(() -> "未支付".equals(result.getText().toString()), 180000);
        // what the screen handed to the Alipay SDK, as the app logs it
        assertTrue(ShadowLog.getLogsForTag("AliPayHelper").stream().anyMatch(l -> l.msg.matches(
                "aliPay: payInfo = out_trade_no=pay\\d+&subject=book&total_amount=9\\.90, orderId = ")));
    }
}
