/*
 * Charges money into a user or org account through Alipay in three steps. charge() checks the
 * typed amount and asks the server for a charge order. The server's reply arrives on the main
 * thread as a WBEventBus event, and its TradeListDef supplies the sign and order id handed to
 * AliPayHelper.pay. Alipay's outcome comes back through payResult, which reports it to the server
 * and shows it. The activity is registered on the default EventBus from onCreate until onDestroy,
 * so only replies arriving in that span are handled.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.alipay.AliPayHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Charges a wallet through Alipay: the server makes the charge order, Alipay pays it, and the
 * outcome is sent back to the server and shown.
 */
public class WalletChargeActivity extends BaseActivity {

    public static final String TAG = WalletChargeActivity.class.getSimpleName();

    /**
     * Ordinal of AccountInfoDef.AccountType; ORG selects the org charge, and any other value
     * selects the user charge.
     */
    private int accountType;
    /**
     * Whose account is charged: the org for an org charge, or a user for a user charge; may be
     * null.
     */
    private String optId;
    private EditText amountEdit;
    private TextView resultText;
    private AliPayHelper aliPayHelper;

    public static void start(Activity activity, int accountType, String optId) {
        Intent intent = new Intent(activity, WalletChargeActivity.class);
        intent.putExtra("account_type", accountType);
        intent.putExtra("opt_id", optId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_charge);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("充值");
        // Without the extra, the charge is treated as a user charge.
        accountType = getIntent().getIntExtra("account_type", AccountInfoDef.AccountType.USER.ordinal());
        optId = getIntent().getStringExtra("opt_id");
        amountEdit = (EditText) findViewById(R.id.wallet_charge_amount_et);
        resultText = (TextView) findViewById(R.id.wallet_charge_result_tv);
        aliPayHelper = new AliPayHelper(this, new AliPayHelper.AliPayCallback() {
            @Override
            public void payResult(String orderId, TradeListDef.OrderStatus orderStatus, String tipMsg, String code) {
                // handed on as ApiRequests.uploadAliPaymentResult(version, uid, orderId, status, message)
                AccountTradeApi.uploadAliPaymentResult("api3", getMyUid(), orderId,
                        orderStatus == TradeListDef.OrderStatus.PAYMENT_SUCCEED ? 1 : 0, code);
                // Only PAYMENT_SUCCEED counts as paid; every other status is reported to the
                // server as 0 and shown as 未支付.
                resultText.setText(orderStatus == TradeListDef.OrderStatus.PAYMENT_SUCCEED ? "充值成功" : "未支付");
            }

            @Override
            public void authResult(String authCode) {
            }
        });
        findViewById(R.id.wallet_charge_alipay_btn).setOnClickListener(v -> charge());
    }

    private void charge() {
        String amount = amountEdit.getText().toString().trim();
        // Only an amount that is empty after trimming is stopped here; any other text goes to the
        // server as typed.
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToastMessage(this, "请输入充值金额");
            return;
        }
        // An org charge passes optId as given. A user charge with no optId charges my own account:
        // optId null gives aliUserCharge(me, me, amount).
        if (accountType == AccountInfoDef.AccountType.ORG.ordinal()) {
            AccountTradeApi.aliOrgCharge(getMyUid(), optId, amount);
        } else {
            // AccountTradeApi hands these on as ApiRequests.aliUserCharge(myUid, optUid, money)
            AccountTradeApi.aliUserCharge(getMyUid(), TextUtils.isEmpty(optId) ? getMyUid() : optId, amount);
        }
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_ALI_USER_CHARGE == event.getOption()
                || WBEventBus.WBEventOption.WB_ALI_ORG_CHARGE == event.getOption()) {
            // User and org replies are handled alike. A reply whose code is not 200, or that
            // carries no TradeListDef, ends the flow here with 未支付, and Alipay is never opened.
            if (event.getCode() == 200 && event.getData() instanceof TradeListDef) {
                TradeListDef trade = (TradeListDef) event.getData();
                aliPayHelper.pay(trade.getAlipaySign(), trade.getOrderId());
            } else {
                resultText.setText("未支付");
                ToastUtil.showToastMessage(this, "下单失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
