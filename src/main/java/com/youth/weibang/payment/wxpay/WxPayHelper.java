/*
 * Turns a map of server prepay fields from JS into a WeChat PayReq and sends it through the WeChat
 * SDK. pay registers the app id, checks that WeChat is installed, fills the request and sends it.
 * Each local failure reaches the callback as a PayResp built by notifyFailed; a request that is
 * sent produces no callback here. Missing keys become empty strings through optString.
 */
package com.youth.weibang.payment.wxpay;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import timber.log.Timber;

/**
 * Hands a WeChat pay order (the server's prepay fields) to the WeChat app. When WeChat is not
 * installed or the request cannot be sent, the callback gets a failed PayResp: nothing was paid.
 */
public class WxPayHelper {

    private final Activity activity;
    private final WxPayCallback callback;

    public interface WxPayCallback {
        void onPayResult(PayResp result);
    }

    public WxPayHelper(Activity activity, WxPayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pay(ReadableMap params) {
        String appId = optString(params, "appid");
        Timber.i("pay >>> appId = %s", appId);

        // A new API object is created and registered with the app id from the params on each pay
        // call; no API instance is kept between calls.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            notifyFailed(BaseResp.ErrCode.ERR_UNSUPPORT, "WeChat is not installed", params);
            return;
        }

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = optString(params, "partnerid");
        req.prepayId = optString(params, "prepayid");
        req.nonceStr = optString(params, "noncestr");
        req.timeStamp = optString(params, "timestamp");
        req.packageValue = optString(params, "package");
        req.sign = optString(params, "sign");
        req.extData = optString(params, "extData");
        // When sendReq returns false the request was not handed to WeChat and a failure is
        // reported. When it returns true, this method returns without calling back.
        if (!api.sendReq(req)) {
            notifyFailed(BaseResp.ErrCode.ERR_SENT_FAILED, "pay request not sent", params);
        }
    }

    /**
     * Builds a failed response that echoes prepayid and extData from the params, so the caller can
     * match it to its order. With a null callback the response is dropped.
     */
    private void notifyFailed(int errCode, String errStr, ReadableMap params) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        resp.prepayId = optString(params, "prepayid");
        resp.extData = optString(params, "extData");
        if (callback != null) {
            callback.onPayResult(resp);
        }
    }

    /**
     * Null params or a missing key yield an empty string. A key is read only after hasKey confirms
     * it is there.
     */
    private static String optString(ReadableMap params, String key) {
        return (params != null && params.hasKey(key)) ? params.getString(key) : "";
    }
}
