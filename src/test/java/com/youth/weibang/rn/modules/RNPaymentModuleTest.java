/*
 * Builds a bare Activity, wraps it in a ReactApplicationContext with that activity set as current,
 * and calls RNPaymentModule's wxPay and aliPay with JavaOnlyMap arguments, as a JS page would.
 * Each callback value is captured and polled for up to 5 seconds. The WeChat answer must echo the
 * prepay id and carry an error code other than ERR_OK, and the Alipay answer must have an
 * orderStatus other than PAYMENT_SUCCEED.
 */
package com.youth.weibang.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.youth.weibang.TestLogin;
import com.youth.weibang.def.TradeListDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Payments asked for by an RN page: WeChat (not installed) and Alipay both answer "not paid". */
@RunWith(RobolectricTestRunner.class)
public class RNPaymentModuleTest {

    @Test
    public void wxPayAndAliPayAnswerNotPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity);
        context.setCurrentActivity(activity);
        RNPaymentModule module = new RNPaymentModule(context);

        JavaOnlyMap wx = new JavaOnlyMap();
        wx.putString("appid", "wx-app");
        wx.putString("prepayid", "prepay-1");
        // A one-element array lets the lambda store the answer, since a captured local must be
        // effectively final.
        final Object[] wxAnswer = new Object[1];
        module.wxPay(wx, value -> wxAnswer[0] = value);
        TestLogin.waitFor(() -> wxAnswer[0] != null, 5000);
        // The request key is all lower case (prepayid) while the answer's key is camel case
        // (prepayId).
        assertEquals("prepay-1", ((ReadableMap) wxAnswer[0]).getString("prepayId"));
        assertNotEquals(BaseResp.ErrCode.ERR_OK, ((ReadableMap) wxAnswer[0]).getInt("errCode"));

        JavaOnlyMap ali = new JavaOnlyMap();
        ali.putString("sign", "order-info");
        ali.putString("orderId", "order-2");
        final Object[] aliAnswer = new Object[1];
        module.aliPay(ali, value -> aliAnswer[0] = value);
        TestLogin.waitFor(() -> aliAnswer[0] != null, 5000);
        assertNotEquals(TradeListDef.OrderStatus.PAYMENT_SUCCEED.ordinal(), ((ReadableMap) aliAnswer[0]).getInt("orderStatus"));
    }
}
