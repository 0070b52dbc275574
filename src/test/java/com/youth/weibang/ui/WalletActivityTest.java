package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.utils.ToastUtil;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My wallet: the balance of an account with no money and its trades (none, then an unpaid charge order), as the
 * server answers them; an org's wallet asks the org's trades.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void showsBalanceAndEmptyTradeRecords() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class);
        intent.putExtra("account_type", AccountInfoDef.AccountType.USER.ordinal());
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();

        TextView empty = activity.findViewById(R.id.ptr_recyclerView_empty_tv);
        View list = activity.findViewById(R.id.ptr_recyclerView);
        // the trade list answer hides the list and keeps the empty text
        TestLogin.waitFor(() -> list.getVisibility() == View.GONE, 20000);
        assertEquals("暂无交易记录", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("余额：0.00 元", ((TextView) activity.findViewById(R.id.wallet_balance_tv)).getText().toString());
        assertTrue(activity.findViewById(R.id.wallet_charge_btn).isEnabled());
    }

    private static WalletActivity open(int accountType, String optId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class);
        intent.putExtra("account_type", accountType);
        intent.putExtra("opt_id", optId);
        return Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheAccountsOwnTrades() throws Exception {
        // the second account, so that the other test still finds the first one's list empty
        assertEquals(200, TestLogin.login("13800000002", "standin-pass-2"));
        // the order the charge screen makes (the stand-in answers it unpaid)
        NoticeTestSupport.EventCatcher charged =
                new NoticeTestSupport.EventCatcher(WBEventBus.WBEventOption.WB_ALI_USER_CHARGE);
        AccountTradeApi.aliUserCharge("u10002", "u10002", "12.5");
        assertEquals(200, charged.await().getCode()); // the order is kept before the wallet lists it
        RecyclerView list = open(AccountInfoDef.AccountType.USER.ordinal(), "").findViewById(R.id.ptr_recyclerView);
        TestLogin.waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return row != null
                    && "付款12.50元".contentEquals(((TextView) row.itemView.findViewById(R.id.item_trade_record_desc_tv)).getText());
        }, 20000);
        assertEquals(1, list.getAdapter().getItemCount());

        // another's org: its trades are refused
        ToastUtil.lastToastTime = 0;
        WalletActivity org = open(AccountInfoDef.AccountType.ORG.ordinal(), "o-not-mine");
        TestLogin.waitFor(() -> "获取交易记录失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 20000);
        assertEquals(View.VISIBLE, org.findViewById(R.id.ptr_recyclerView_empty_tv).getVisibility());
    }
}
