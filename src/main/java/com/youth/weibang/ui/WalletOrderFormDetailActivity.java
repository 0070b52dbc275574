/*
 * Shows one trade record entirely from fields that start copies into the intent, so the screen
 * does no lookup of its own. onCreate reads them back, turning the status ordinal into 已支付 or 未支付
 * and the creation time into a yyyy-MM-dd HH:mm string.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.utils.DateUtils;

/**
 * Details of one trade record: title, order id, amount, status and time.
 */
public class WalletOrderFormDetailActivity extends BaseActivity {

    public static final String TAG = WalletOrderFormDetailActivity.class.getSimpleName();

    public static void start(Activity activity, TradeListDef def, String from) {
        Intent intent = new Intent(activity, WalletOrderFormDetailActivity.class);
        intent.putExtra("order_id", def.getOrderId());
        intent.putExtra("title", def.getShareMediaTitle());
        intent.putExtra("money", def.getMoney());
        // The status travels as an int index into TradeListDef.OrderStatus.values().
        intent.putExtra("status", def.getStatus());
        intent.putExtra("create_time", def.getCreateTime());
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_order_form_detail);
        showHeaderBackBtn(true);
        setHeaderText("交易详情");
        Intent intent = getIntent();
        // A missing status reads as 0, the first constant; a missing create_time likewise reads as
        // 0 and is still formatted.
        int status = intent.getIntExtra("status", 0);
        TradeListDef.OrderStatus[] statuses = TradeListDef.OrderStatus.values();
        // An out-of-range value falls to 未支付 instead of throwing. With, say, five statuses, both 7
        // and -1 show 未支付, as does any in-range index that is not PAYMENT_SUCCEED.
        String statusText = (status >= 0 && status < statuses.length && statuses[status] == TradeListDef.OrderStatus.PAYMENT_SUCCEED) ? "已支付" : "未支付";
        ((TextView) findViewById(R.id.order_detail_title_tv)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.order_detail_id_tv)).setText("订单号：" + intent.getStringExtra("order_id"));
        ((TextView) findViewById(R.id.order_detail_money_tv)).setText("金额：" + intent.getStringExtra("money"));
        ((TextView) findViewById(R.id.order_detail_status_tv)).setText("状态：" + statusText);
        ((TextView) findViewById(R.id.order_detail_time_tv)).setText(DateUtils.formatDate(intent.getLongExtra("create_time", 0), "yyyy-MM-dd HH:mm"));
    }
}
