/*
 * Shows the balance of my account or an org's account from the stored AccountInfoDef, asks the
 * server for fresh account info, and lists the account's trades in a load-more RecyclerView. Trade
 * pages are asked for by sequence, starting at the number of rows already shown, and each answer
 * is appended to the adapter. accountType decides every branch: which account-info and trade-list
 * calls go out, and which trade-list event is accepted.
 */
package com.youth.weibang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.TradeRecordAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreRecyclerViewContainer;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The wallet of me (account type USER) or of an org (ORG, opt_id = org id): its balance, a way to
 * charge it, and the account's trades, a page of PAGE_SIZE by sequence at a time.
 */
public class WalletActivity extends BaseActivity {

    public static final String TAG = WalletActivity.class.getSimpleName();
    private static final int PAGE_SIZE = 20;

    private int accountType;
    private String optId;
    private TextView balanceText;
    private TradeRecordAdapter tradeAdapter;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    private TextView emptyText;
    private RecyclerView recyclerView;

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

        // A missing type means my own wallet; a missing or empty opt_id falls back to my uid.
        accountType = getIntent().getIntExtra("account_type", AccountInfoDef.AccountType.USER.ordinal());
        optId = getIntent().getStringExtra("opt_id");
        if (TextUtils.isEmpty(optId)) {
            optId = getMyUid();
        }

        balanceText = (TextView) findViewById(R.id.wallet_balance_tv);
        findViewById(R.id.wallet_charge_btn).setOnClickListener(v -> WalletChargeActivity.start(this, accountType, optId));

        // The shared load-more layout is inflated into the wallet's container and brings its own
        // empty text, list and load-more wrapper.
        View tradeView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_loadmore, null);
        ((FrameLayout) findViewById(R.id.wallet_trade_container)).addView(tradeView);
        emptyText = (TextView) tradeView.findViewById(R.id.ptr_recyclerView_empty_tv);
        emptyText.setText("暂无交易记录");
        recyclerView = (RecyclerView) tradeView.findViewById(R.id.ptr_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tradeAdapter = new TradeRecordAdapter(this, new ArrayList<TradeListDef>());
        tradeAdapter.setClickListener(def -> WalletOrderFormDetailActivity.start(this, def, TAG));
        recyclerView.setAdapter(tradeAdapter);
        loadMoreContainer = (LoadMoreRecyclerViewContainer) tradeView.findViewById(R.id.ptr_recyclerView_loadmore_layout);
        loadMoreContainer.useDefaultFooter();
        // Each load triggered by scrolling asks for the next page through the same requestTrades
        // as the first load.
        loadMoreContainer.setLoadMoreHandler(frame -> requestTrades());

        // Shows the stored balance at once, then reads it again when the account-info answer
        // arrives.
        showBalance();
        requestAccountInfo();
        requestTrades();
    }

    /** The next page of the account's trades, from the sequence after those shown. */
    private void requestTrades() {
        // With 20 rows shown this asks for sequences 20 to 40; on the first load it asks for 0 to
        // 20.
        int start = tradeAdapter.getItemCount();
        if (isOrgWallet()) {
            OrgApi.getOrgTradeListBySeq(getMyUid(), optId, start, start + PAGE_SIZE, "");
        } else {
            OrgApi.getUserTradeListBySeq(getMyUid(), optId, start, start + PAGE_SIZE, "");
        }
    }

    @SuppressWarnings("unchecked")
    private void onTrades(WBEventBus event) {
        // A failed answer, or one whose data is not a List, is treated as an empty page, so
        // nothing is added.
        List<TradeListDef> page = event.getCode() == 200 && event.getData() instanceof List
                ? (List<TradeListDef>) event.getData() : new ArrayList<TradeListDef>();
        if (event.getCode() != 200) {
            ToastUtil.showToastMessage(this, "获取交易记录失败");
        }
        tradeAdapter.addItems(page, tradeAdapter.getItemCount());
        // The second argument is true only for a page of PAGE_SIZE or more rows; a page of 7 rows
        // passes false.
        loadMoreContainer.loadMoreFinish(tradeAdapter.getItemCount() == 0, page.size() >= PAGE_SIZE);
        // After the append, the empty text and the list swap visibility depending on whether any
        // row is held.
        emptyText.setVisibility(tradeAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(tradeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean isOrgWallet() {
        return accountType == AccountInfoDef.AccountType.ORG.ordinal();
    }

    private void requestAccountInfo() {
        if (isOrgWallet()) {
            AccountTradeApi.getOrgAccountInfo(getMyUid(), optId, "");
        } else {
            // The user branch passes my uid for both arguments, so optId plays no part in it.
            AccountTradeApi.getUserAccountInfo(getMyUid(), getMyUid());
        }
    }

    private void showBalance() {
        // Read from the stored account for optId and the type. With no stored record, or an empty
        // balance, it shows 0.00.
        AccountInfoDef def = AccountInfoDef.getDbAccountInfoDef(optId, AccountInfoDef.AccountType.getType(accountType));
        String balance = (def != null && !TextUtils.isEmpty(def.getAccountBalance())) ? def.getAccountBalance() : "0.00";
        balanceText.setText("余额：" + balance + " 元");
    }

    public void onEventMainThread(WBEventBus event) {
        // Account-info and charge answers only cause the stored account to be read again; the
        // event's data itself is not used.
        if (WBEventBus.WBEventOption.WB_USER_ACCOUNT_INFO == event.getOption()
                || WBEventBus.WBEventOption.WB_ORG_ACCOUNT_INFO == event.getOption()
                || WBEventBus.WBEventOption.WB_ALI_USER_CHARGE == event.getOption()
                || WBEventBus.WBEventOption.WB_ALI_ORG_CHARGE == event.getOption()) {
            showBalance();
        }
        // Only the trade-list option that matches this wallet's type is taken, so a user trade
        // list does not append to an org wallet.
        if ((isOrgWallet() ? WBEventBus.WBEventOption.WB_ORG_TRADE_LIST : WBEventBus.WBEventOption.WB_USER_TRADE_LIST)
                == event.getOption()) {
            onTrades(event);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
