/*
 * Runs AliPayHelper.pay from a bare Robolectric activity and checks that the callback reports the
 * given order id with a status other than payment succeeded.
 */
package com.youth.weibang.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.youth.weibang.TestLogin;
import com.youth.weibang.def.TradeListDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Charging through Alipay: billing is not rebuilt, so the order comes back as not paid. */
@RunWith(RobolectricTestRunner.class)
public class AliPayHelperTest {

    @Test
    public void payAnswersNotPaid() throws Exception {
        // A plain Activity is enough to host the helper; setup takes it through create, start and
        // resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 takes the order id and slot 1 the status; a null status means no answer yet.
        final Object[] answer = new Object[2];
        new AliPayHelper(activity, new AliPayHelper.AliPayCallback() {
            @Override
            public void payResult(String orderId, TradeListDef.OrderStatus orderStatus, String tipMsg, String code) {
                answer[0] = orderId;
                answer[1] = orderStatus;
            }

            @Override
            public void authResult(String authCode) {
            }
        }).pay("order-info", "order-1");

        // Runs the main looper until a status arrives, and fails after five seconds.
        TestLogin.waitFor(() -> answer[1] != null, 5000);
        assertEquals("order-1", answer[0]);
        // Only success is ruled out; which other status comes back is not fixed.
        assertNotEquals(TradeListDef.OrderStatus.PAYMENT_SUCCEED, answer[1]);
    }
}
