/*
 * React Native bridge module exposing two payment calls to JavaScript: WeChat Pay and Alipay. Each
 * call builds a helper bound to the current activity and gives it a callback. The helper carries
 * out the payment, and the callback copies the SDK's result into a WritableMap that resolves the
 * caller's promise. Neither path rejects the promise, so JavaScript reads the outcome from the
 * map's fields.
 */
package com.youth.weibang.rn.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.alipay.AliPayHelper;
import com.youth.weibang.payment.wxpay.WxPayHelper;

import timber.log.Timber;

public class RNPaymentModule extends ReactContextBaseJavaModule {
    public static final String PROMISE_WXPAY    = "wxPay";

    public RNPaymentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module through NativeModules under this name.
        return "RNPaymentModule";
    }

    @ReactMethod
    public void wxPay(final ReadableMap params, final Promise promise) {
        Timber.i("wxPay >>>> ");
        WxPayHelper helper = new WxPayHelper(getCurrentActivity(), new WxPayHelper.WxPayCallback() {
            @Override
            public void onPayResult(PayResp result) {
                // A null response returns here without resolving, so the JavaScript promise stays
                // pending.
                if (result == null || promise == null) {
                    return;
                }
                Timber.i("onHandlePayResp >>>");
                WritableMap map = Arguments.createMap();
                map.putString("prepayId", result.prepayId);
                map.putString("returnKey", result.returnKey);
                map.putString("extData", result.extData);
                map.putInt("errCode", result.errCode);
                map.putString("errStr", result.errStr);
                map.putString("transaction", result.transaction);
                map.putString("openId", result.openId);

                // Resolved whatever errCode says, so callers must check errCode to tell success
                // from failure.
                promise.resolve(map);
            }
        });
        helper.pay(params);
    }

    @ReactMethod
    public void aliPay(final ReadableMap params, final Promise promise) {
        Timber.i("aliPay >>>> ");
        // Null params resolve with an empty string instead of a map, so callers should check the
        // result's type.
        if (params == null) {
            promise.resolve("");
            return;
        }

        AliPayHelper helper = new AliPayHelper(getCurrentActivity(), new AliPayHelper.AliPayCallback() {
            @Override
            public void payResult(String sourcePage, TradeListDef.OrderStatus status, String aliResult, String resultCode) {
                WritableMap map = Arguments.createMap();
                map.putString("orderId", sourcePage);
                map.putString("aliResult", aliResult);
                map.putString("resultCode", resultCode);
                // The ordinal follows declaration order in TradeListDef.OrderStatus, so reordering
                // that enum changes the numbers JavaScript receives.
                map.putInt("orderStatus", status.ordinal());
                promise.resolve(map);
            }

            @Override
            public void authResult(String returnValue) {

            }
        });
        helper.pay(params.getString("sign"), params.getString("orderId"));
    }
}
