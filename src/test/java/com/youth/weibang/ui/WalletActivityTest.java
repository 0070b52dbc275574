package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.def.AccountInfoDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My wallet: the balance of an account with no money and its (empty) trade records, as the server answers them. */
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
}
