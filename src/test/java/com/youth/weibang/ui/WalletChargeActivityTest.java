/*
 * Follows the wallet charge flow for the user's own account and for an org's. The wallet screen
 * fetches the account, and its charge button opens the charge screen. The Alipay button makes an
 * order that is kept locally with the account's id as relationId. The tests then wait, up to three
 * minutes, for the unpaid outcome on the screen or on the server's order record.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.server.StandInServer;
import com.youth.weibang.ui.orgdetail.OrgDetailEditActivity;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Charging my wallet (or, as its creator, an org's): the server makes an order of the amount for the account; Alipay leaves it unpaid. */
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
        // Reset just before the step whose toast is read, so that the text asserted comes from
        // that step.
        ToastUtil.lastToastTime = 0;
        charge.findViewById(R.id.wallet_charge_alipay_btn).performClick();
        // With no amount entered, the button only shows a toast and sends nothing.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) charge.findViewById(R.id.wallet_charge_amount_et)).setText("12.50");
        charge.findViewById(R.id.wallet_charge_alipay_btn).performClick();
        TextView result = charge.findViewById(R.id.wallet_charge_result_tv);
        // The wait is for exactly one order for this account, so an order left from an earlier run
        // would make it never succeed.
        TestLogin.waitFor(() -> TradeListDef.findAllByWhere("relationId = '" + me + "'").size() == 1, 20000);
        TradeListDef order = TradeListDef.findAllByWhere("relationId = '" + me + "'").get(0);
        assertEquals("12.50", order.getMoney());
        // Status 0 is the state of a new order that is not yet paid.
        assertEquals(0, order.getStatus());
        // the Alipay step answers (not paid) and the app reports it on the order; that step may take minutes here
        TestLogin.waitFor(() -> StandInServer.chargeOrder(order.getOrderId()) != null
                && StandInServer.chargeOrder(order.getOrderId()).has("client_order_status"), 180000);
        // Once the app has reported the Alipay answer, the server's order holds
        // client_order_status 0.
        assertEquals(0, StandInServer.chargeOrder(order.getOrderId()).get("client_order_status").getAsInt());
        assertEquals("未支付", result.getText().toString());
        assertNotEquals("下单失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orgCreatorChargesTheOrgsWalletFromItsEditPage() throws Exception {
        String orgId = OrgDetailJobsTest.loginWithOrg("钱包团支部");
        OrgDetailEditActivity editor = OrgDetailJobsTest.orgEditor(orgId);
        RecyclerView grid = editor.findViewById(R.id.recyclerView_module);
        // The grid binds its cells only after measure and layout; the height is at most 800
        // pixels.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 800);
        View walletCell = null;
        // Every cell is checked and the last one labelled with the wallet name is kept; if none
        // matches, walletCell stays null and the click below throws.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.fun_item_name);
            walletCell = "钱包".contentEquals(name.getText()) ? grid.getChildAt(i) : walletCell;
        }
        walletCell.performClick();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        TestLogin.waitFor(() -> AccountInfoDef.getDbAccountInfoDef(orgId, AccountInfoDef.AccountType.ORG) != null, 20000);
        assertEquals("余额：0.00 元", ((TextView) wallet.findViewById(R.id.wallet_balance_tv)).getText().toString());

        wallet.findViewById(R.id.wallet_charge_btn).performClick();
        WalletChargeActivity charge = Robolectric.buildActivity(WalletChargeActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ToastUtil.lastToastTime = 0;
        ((EditText) charge.findViewById(R.id.wallet_charge_amount_et)).setText("30");
        charge.findViewById(R.id.wallet_charge_alipay_btn).performClick();
        TextView result = charge.findViewById(R.id.wallet_charge_result_tv);
        TestLogin.waitFor(() -> TradeListDef.findAllByWhere("relationId = '" + orgId + "'").size() == 1, 20000);
        TradeListDef order = TradeListDef.findAllByWhere("relationId = '" + orgId + "'").get(0);
        // The typed "30" is stored with two decimals as "30.00".
        assertEquals("30.00", order.getMoney());
        // The order is kept under the ORG account type, so it is the org's wallet that is charged.
        assertEquals(AccountInfoDef.AccountType.ORG.ordinal(), order.getAccountType());
        TestLogin.waitFor(() -> "未支付".contentEquals(result.getText()), 180000);
        // Here the server order's "status" field, not the client status, is checked for 0.
        assertEquals(0, StandInServer.chargeOrder(order.getOrderId()).get("status").getAsInt());
        assertNotEquals("下单失败", ShadowToast.getTextOfLatestToast());
    }
}
