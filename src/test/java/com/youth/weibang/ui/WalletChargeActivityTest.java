package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.utils.ToastUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Charging my wallet: the server makes an order of the amount for my account; Alipay leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletChargeActivityTest {

    @Test
    public void chargeMakesAnUnpaidOrderOfTheAmount() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        String me = AccountSession.getLoginUid();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)
                .putExtra("account_type", AccountInfoDef.AccountType.USER.ordinal());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        // the server's account of mine is kept
        TestLogin.waitFor(() -> AccountInfoDef.getDbAccountInfoDef(me, AccountInfoDef.AccountType.USER) != null, 20000);
        assertEquals("0.00", AccountInfoDef.getDbAccountInfoDef(me, AccountInfoDef.AccountType.USER).getAccountBalance());

        wallet.findViewById(R.id.wallet_charge_btn).performClick();
        WalletChargeActivity charge = Robolectric.buildActivity(WalletChargeActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ToastUtil.lastToastTime = 0;
        charge.findViewById(R.id.wallet_charge_alipay_btn).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) charge.findViewById(R.id.wallet_charge_amount_et)).setText("12.50");
        charge.findViewById(R.id.wallet_charge_alipay_btn).performClick();
        TextView result = charge.findViewById(R.id.wallet_charge_result_tv);
        TestLogin.waitFor(() -> "未支付".equals(result.getText().toString()), 20000);
        assertNotEquals("下单失败", ShadowToast.getTextOfLatestToast());
        List<TradeListDef> orders = TradeListDef.findAllByWhere("relationId = '" + me + "'");
        assertEquals(1, orders.size());
        assertEquals("12.50", orders.get(0).getMoney());
        assertEquals(0, orders.get(0).getStatus());
    }
}
