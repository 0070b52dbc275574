/*
 * Activity that, when created, registers an app id with the WeChat API object obtained while the
 * activity instance is constructed.
 */
package com.youth.weibang.payment.wxpay;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends Activity {
    /**
     * No app id is given here; registerApp in onCreate supplies it.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayReq req = new PayReq();
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
