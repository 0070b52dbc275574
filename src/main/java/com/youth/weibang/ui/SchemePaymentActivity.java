/*
 * Shows the confirm title and text of a pay action and hands its order text to AliPayHelper when
 * the pay button is tapped. start packs the three values into the intent, and onCreate reads them
 * back. onCreate also builds the helper with a callback, which writes the outcome into the result
 * view once Alipay answers.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.alipay.AliPayHelper;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.def.TradeListDef;

/**
 * Pays the order of an "AlipayPayment" link through Alipay: shows the link's title and text, and
 * the pay result once Alipay answers.
 */
public class SchemePaymentActivity extends BaseActivity {

    public static final String TAG = SchemePaymentActivity.class.getSimpleName();

    private TextView resultText;

    /**
     * The texts are joined with no separator; for example the parts "a=1" and "&b=2" become
     * "a=1&b=2".
     */
    public static void start(Activity activity, QRActionDef actionDef) {
        Intent intent = new Intent(activity, SchemePaymentActivity.class);
        intent.putExtra("title", actionDef.getConfirmTitle());
        intent.putExtra("text", actionDef.getConfirmText());
        // the order text, as the one String the screen reads back
        intent.putExtra("pay_info", TextUtils.join("", actionDef.getTexts()));
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_payment);
        showHeaderBackBtn(true);
        setHeaderText("支付");
        ((TextView) findViewById(R.id.scheme_payment_title_tv)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.scheme_payment_text_tv)).setText(getIntent().getStringExtra("text"));
        // Kept in a field because the pay callback, which runs after onCreate has returned, writes
        // into it.
        resultText = (TextView) findViewById(R.id.scheme_payment_result_tv);

        AliPayHelper aliPayHelper = new AliPayHelper(this, new AliPayHelper.AliPayCallback() {
            @Override
            public void payResult(String orderId, TradeListDef.OrderStatus orderStatus, String tipMsg, String code) {
                // Any status other than PAYMENT_SUCCEED, a failure included, shows 未支付.
                resultText.setText(orderStatus == TradeListDef.OrderStatus.PAYMENT_SUCCEED ? "支付成功" : "未支付");
            }

            @Override
            public void authResult(String authCode) {
            }
        });
        // The order text is read from the intent on each tap, so every tap calls pay again with
        // the same order text.
        findViewById(R.id.scheme_payment_pay_btn).setOnClickListener(v -> aliPayHelper.pay(getIntent().getStringExtra("pay_info"), ""));
    }
}
