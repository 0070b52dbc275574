/*
 * Wraps the Alipay SDK for three flows: app payment, authorization, and interception of H5 payment
 * URLs inside a WebView. pay and authV22 run the blocking SDK call on a new thread. They then post
 * the result map to resultHandler, with what 1 for payment and 2 for authorization, so toasts and
 * callbacks run on the handler's thread. handlePayResult shows a payment result as a toast through
 * showResultTip and maps it to a TradeListDef.OrderStatus before it reaches the AliPayCallback.
 * The H5 flow skips the handler and switches to the UI thread with runOnUiThread.
 */
package com.youth.weibang.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.youth.weibang.R;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.utils.ToastUtil;

import java.util.Map;

import timber.log.Timber;

/**
 * 支付宝支付帮助类
 */

public class AliPayHelper {

    private Activity activity;
    private AliPayCallback callback;
    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * constructs the helper, so results from the worker threads are handled there. That thread
     * must have a looper, and it should be the UI thread for the toasts.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handlePayResult((Map<String, String>) msg.obj);
                    break;
                case 2:
                    // resultStatus为“9000”且result_code为“200”时表示授权成功
                    AliPayAuthResult authResult = new AliPayAuthResult((Map<String, String>) msg.obj, true);
                    // Only this exact status and code pair reaches the callback; every other
                    // authorization outcome is ignored, so callers get no authResult call for
                    // failure or cancellation.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        if (callback != null) { callback.authResult(authResult.getAuthCode()); }
                    }
                    break;
            }
        }
    };

    /**
     * The callback may be null; both places that invoke it check for null first.
     */
    public AliPayHelper(Activity activity, AliPayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public interface AliPayCallback {
        void payResult(String orderId, TradeListDef.OrderStatus orderStatus, String tipMsg, String code);
        void authResult(String authCode);
    }

    /**
     * The handler reads the field only when a message arrives, so a replaced callback also
     * receives results for requests already in flight.
     */
    public void setCallback(AliPayCallback callback) {
        this.callback = callback;
    }

    /**
     * Unknown codes, including null, fall through to the 4000 message, so every result shows some
     * tip.
     */
    private void showResultTip(String resultCode) {

        Timber.i("aliH5PayResultTip >>> resultCode = %s", resultCode);

        if (TextUtils.equals(resultCode, "9000")) {
            ToastUtil.showToastMessage(activity, activity.getString(R.string.alipay_code_9000));
        } else if (TextUtils.equals(resultCode, "8000")) {
            ToastUtil.showToastMessage(activity, activity.getString(R.string.alipay_code_8000));
        } else if (TextUtils.equals(resultCode, "4000")) {
            ToastUtil.showToastMessage(activity, activity.getString(R.string.alipay_code_4000));
        } else if (TextUtils.equals(resultCode, "5000")) {
            ToastUtil.showToastMessage(activity, activity.getString(R.string.alipay_code_5000));
        } else if (TextUtils.equals(resultCode, "6001")) {
            ToastUtil.showToastMessage(activity, activity.getString(R.string.alipay_code_6001));
        } else if (TextUtils.equals(resultCode, "6002")) {
            ToastUtil.showToastMessage(activity, activity.getString(R.string.alipay_code_6002));
        } else {
            ToastUtil.showToastMessage(activity, activity.getString(R.string.alipay_code_4000));
        }
    }


    /**
     * Returns at once; payV2 blocks, so it runs on its own thread and the outcome arrives later
     * through handlePayResult. Each call starts a separate thread.
     */
    public void pay(final String payInfo, final String orderId) {

        Timber.i("aliPay: payInfo = %s, orderId = %s", payInfo, orderId);

        Timber.i("aliPay: do relese.");

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);

                // The order id is stored in the SDK result map so it travels with the result to
                // the handler; a null map skips this step and is dropped in handlePayResult.
                if (result != null) {
                    result.put("order_Id", orderId);
                }

                Message msg = new Message();
                // what 1 routes the map to handlePayResult on the handler's thread.
                msg.what = 1;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Runs authV2 on a new thread and posts its map as what 2; only a successful result is passed
     * on as an auth code.
     */
    public void authV22(final String authInfo) {
        Timber.i("authV2 >>> ");
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    /**
     * H5页面支付
     */
    public boolean interceptPayUrl(final WebView webView, String url) {

        // 实例化H5支付的类
        PayTask task = new PayTask(activity);
        // 开始截取H5支付链接
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {

                // With no result model there is neither a toast nor a redirect.
                if (result == null) { return;}

                Timber.i("onPayResult >>> resultCode = %s, returnUrl = %s", result.getResultCode(), result.getReturnUrl());


                // 涉及UI的操作切换到UI线程执行
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // H5 results reuse the app-payment toast mapping, but they never produce a
                        // payResult callback.
                        showResultTip(result.getResultCode());
                        // The page is navigated only when the SDK supplies a return URL; otherwise
                        // it stays as it is.
                        if (!TextUtils.isEmpty(result.getReturnUrl())) {
                            webView.loadUrl(result.getReturnUrl());
                        }
                    }
                });
            }
        });

        // True when the SDK recognised and took over the URL; the caller decides from this whether
        // the WebView should still load it.
        return isIntercepted;

    }

    /**
     * The single point where payment results reach the optional callback.
     */
    private void notifyPayResult(String orderId, TradeListDef.OrderStatus payStatus, String tipMsg, String code) {
        if (callback != null) {
            callback.payResult(orderId, payStatus, tipMsg, code);
        }
    }

    /**
     * Maps the status to an order state. For example, 9000 gives PAYMENT_SUCCEED, 8000 gives
     * PAYMENT_PROCESSING and 6001 gives PAYMENT_ABORT; 4000, 5000 or any other code gives
     * PAYMENT_FAIL. The raw status is passed along as code.
     */
    private void handlePayResult(Map<String, String> payResult) {
        // A null map, from payV2 returning null, ends here with no toast and no callback.
        if (payResult == null) { return; }

        Timber.i("aliPayResult: payResult = %s", payResult.toString());

        AliPayResult aliPayResult = new AliPayResult(payResult);

        String resultStatus = aliPayResult.getResultStatus();

        // The toast is shown before the callback, for every status.
        showResultTip(resultStatus);

        switch (resultStatus) {
            case "9000":
                notifyPayResult(aliPayResult.getOrderId(), TradeListDef.OrderStatus.PAYMENT_SUCCEED, aliPayResult.getTipMsg(), resultStatus);
                break;
            case "8000":
                notifyPayResult(aliPayResult.getOrderId(), TradeListDef.OrderStatus.PAYMENT_PROCESSING, aliPayResult.getTipMsg(), resultStatus);
                break;
            case "6001":
                notifyPayResult(aliPayResult.getOrderId(), TradeListDef.OrderStatus.PAYMENT_ABORT, aliPayResult.getTipMsg(), resultStatus);
                break;
            // 4000 and 5000 share the default branch and get the same outcome.
            case "4000":
            case "5000":
            default:
                notifyPayResult(aliPayResult.getOrderId(), TradeListDef.OrderStatus.PAYMENT_FAIL, aliPayResult.getTipMsg(), resultStatus);
                break;
        }
    }



}
