package com.youth.weibang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.widget.TradeRecordView;

import de.greenrobot.event.EventBus;

/**
 * The wallet of me (account type USER) or of an org (ORG, opt_id = org id): its balance, a way to
 * charge it, and its trade records.
 */
public class WalletActivity extends BaseActivity {

    public static final String TAG = WalletActivity.class.getSimpleName();

    private int accountType;
    private String optId;
    private TextView balanceText;
    private TradeRecordView tradeRecordView;

    public static void start(Context context, int accountType, String optId) {
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra("account_type", accountType);
        intent.putExtra("opt_id", optId);
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("钱包");

        accountType = getIntent().getIntExtra("account_type", AccountInfoDef.AccountType.USER.ordinal());
        optId = getIntent().getStringExtra("opt_id");
        if (TextUtils.isEmpty(optId)) {
            optId = getMyUid();
        }

        balanceText = (TextView) findViewById(R.id.wallet_balance_tv);
        findViewById(R.id.wallet_charge_btn).setOnClickListener(v -> WalletChargeActivity.start(this, accountType, optId));

        tradeRecordView = new TradeRecordView(this);
        ((FrameLayout) findViewById(R.id.wallet_trade_container)).addView(tradeRecordView.getView());

        showBalance();
        requestAccountInfo();
        tradeRecordView.onTabSelected();
    }

    private boolean isOrgWallet() {
        return accountType == AccountInfoDef.AccountType.ORG.ordinal();
    }

    private void requestAccountInfo() {
        if (isOrgWallet()) {
            AccountTradeApi.getOrgAccountInfo(getMyUid(), optId, "");
        } else {
            AccountTradeApi.getUserAccountInfo(getMyUid(), getMyUid());
        }
    }

    private void showBalance() {
        AccountInfoDef def = AccountInfoDef.getDbAccountInfoDef(optId, AccountInfoDef.AccountType.getType(accountType));
        String balance = (def != null && !TextUtils.isEmpty(def.getAccountBalance())) ? def.getAccountBalance() : "0.00";
        balanceText.setText("余额：" + balance + " 元");
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_USER_ACCOUNT_INFO == event.getOption()
                || WBEventBus.WBEventOption.WB_ORG_ACCOUNT_INFO == event.getOption()
                || WBEventBus.WBEventOption.WB_ALI_USER_CHARGE == event.getOption()
                || WBEventBus.WBEventOption.WB_ALI_ORG_CHARGE == event.getOption()) {
            showBalance();
        }
        tradeRecordView.onEvent(event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
