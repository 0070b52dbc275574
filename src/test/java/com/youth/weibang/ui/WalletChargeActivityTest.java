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
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.utils.ToastUtil;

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
        TestLogin.waitFor(() -> TradeListDef.findAllByWhere("relationId = '" + me + "'").size() == 1, 20000);
        TradeListDef order = TradeListDef.findAllByWhere("relationId = '" + me + "'").get(0);
        assertEquals("12.50", order.getMoney());
        assertEquals(0, order.getStatus());
        // the Alipay step answers (not paid) and the app reports it on the order; that step may take minutes here
        TestLogin.waitFor(() -> StandInServer.chargeOrder(order.getOrderId()) != null
                && StandInServer.chargeOrder(order.getOrderId()).has("client_order_status"), 180000);
        assertEquals(0, StandInServer.chargeOrder(order.getOrderId()).get("client_order_status").getAsInt());
        assertEquals("未支付", result.getText().toString());
        assertNotEquals("下单失败", ShadowToast.getTextOfLatestToast());
    }
}
