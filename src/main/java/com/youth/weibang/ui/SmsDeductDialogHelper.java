/*
 * Shows a cost confirmation before an SMS notice is sent and reports the outcome through
 * DeductListener. The constructor starts an org account-info request tagged with TAG. Deduct
 * details arrive in one of two ways: as a JSON reply passed to handleDeductInfo, or as
 * ContentValues delivered to onEvent. Both paths read the same fields and take the org balance
 * from the stored AccountInfoDef, using "0" when there is none. When charging applies they open
 * the dialog and report the order id only after the user confirms; otherwise they report it at
 * once. showSmsDialog separately collects a mode's text and hands it to the listener, which must
 * be set for any callback to happen.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.SmsMode;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.widget.DialogHelper;

import org.json.JSONObject;

import timber.log.Timber;

public class SmsDeductDialogHelper {

    /**
     * Sent as the tag of the account-info request made in the constructor.
     */
    public static final String TAG = "n1";

    private Activity activity;

    /**
     * Receives order ids and mode text; while it is null every callback is skipped, though the
     * dialogs still appear.
     */
    private DeductListener listener = null;

    /**
     * Org whose stored account balance and display name fill the confirmation dialog.
     */
    private String orgId = "";

    /**
     * Last text the user entered in the mode dialog opened by showSmsDialog.
     */
    private String deductText;

    public SmsDeductDialogHelper(Activity activity, String loginUserId, String orgId, int appType) {
        this.activity = activity;
        this.orgId = orgId;

        // The balance shown later comes from the locally stored AccountInfoDef, not from any value
        // returned here.
        AccountTradeApi.getOrgAccountInfo(loginUserId, orgId, TAG);

    }

    /**
     * Acts only on the two deduct-info options, and only with code 200 and non-null data; that
     * data is cast to ContentValues, so any other payload type would throw.
     */
    public void onEvent(WBEventBus event) {

        if (WBEventBus.WBEventOption.WB_GET_NOTICE_SMS_DEDUCT_INFO_API == event.getOption()
                || WBEventBus.WBEventOption.WB_GET_NOTICE_BOARD_SMS_DEDUCT_INFO == event.getOption()) {
            if (event.getCode() == 200 && event.getData() != null) {
                this.handleDeductValues((ContentValues) event.getData());
            }

        }
    }

    /**
     * Confirm dismisses the dialog and reports orderId with false. Cancel and touches outside only
     * dismiss it, so the listener hears nothing in those cases.
     */
    private void showDeductDialog(final String smsContent, String orgName, String receiveCount, String smsCount, String deductMoneyCount, String balance, String remark, final String orderId) {
        final BaseDialog dialog = new BaseDialog(activity);
        // The dialog is shown first and its window's content is then replaced with the notice
        // layout, so every view below is looked up through the window.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_msg_notice_layut);

        Button sureBtn = (Button) window.findViewById(R.id.dialog_msg_notice_sure_btn);
        sureBtn.setText("确认");

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // false marks an order the user confirmed after seeing the charge, in contrast to
                // the true sent when no charge applies.
                if (listener != null) listener.onDeductId(orderId, false);

            }
        });
        window.findViewById(R.id.dialog_msg_notice_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        ((TextView) window.findViewById(R.id.dialog_msg_notice_smscontent_tv)).setVisibility(View.VISIBLE);
        ((TextView) window.findViewById(R.id.dialog_msg_notice_smscontent_tv)).setText(smsContent);

        // For example, receiveCount "30", smsCount "60" and deductMoneyCount "6" appear in green
        // (#45c01a) with the surrounding text in dark grey. remark is appended inside the last
        // grey font tag, and Html.fromHtml renders the colours.
        String content = "<font color=\"#333333\">您将通过示例平台向</font><font color=\"#45c01a\">" + receiveCount + "</font><font color=\"#333333\">人发送短信公告(共计</font>"
                + "<font color=\"#45c01a\">" + smsCount + "</font><font color=\"#333333\"> 条)。将从本组织钱包支付</font>"
                + "<font color=\"#45c01a\">" + deductMoneyCount + "</font><font color=\"#333333\"> 元。" + remark + "</font>";

        ((TextView) window.findViewById(R.id.dialog_msg_notice_header)).setText("温馨提示");
        ((TextView) window.findViewById(R.id.dialog_msg_notice_content_tv)).setText(Html.fromHtml(content));

        ((TextView) window.findViewById(R.id.dialog_msg_notice_name_tv)).setText(orgName);
        ((TextView) window.findViewById(R.id.dialog_msg_notice_remark_tv)).setText(balance + "元");
    }


    /**
     * 短信扣费
     *
     * @param smsMode
     */
    public void showSmsDialog(final SmsMode smsMode) {

        // A null mode opens nothing and the listener is not called.
        if (smsMode == null) {
            return;
        }

        Timber.i("dlgSmsDeductByWeb >>> ");
        // The input field appears only when the mode says it has one; the index the callback
        // receives is ignored.
        DialogHelper.showInputDialogWithOptions(activity, "发送短信通知", "", smsMode.getModeText(), "", smsMode.isHasInput(), false, new DialogHelper.IndexedCallback() {
            @Override
            public void onCallback(String pairA, int value) {

                deductText = pairA;

                // The mode key tells the caller which mode the entered text belongs to.
                if (listener != null) listener.onDeductText(smsMode.getModeKey(), pairA);
            }
        });
    }

    /**
     * Parses a raw server reply, which must have a top-level code of 200. It reads the order id
     * from data._id and the counts, price, content and is_charge from data.order_detail; any
     * non-zero is_charge counts as charged. The branching afterwards matches handleDeductValues.
     */
    public void handleDeductInfo(JSONObject data) {
        Timber.i("onGetSmsDeductInfoResult >>> ");

        if (data != null && 200 == JsonUtils.getInt(data, "code")) {
            JSONObject dataObj = JsonUtils.getJSONObject(data, "data");
            String orderId = JsonUtils.getString(dataObj, "_id");
            JSONObject dodObj = JsonUtils.getJSONObject(dataObj, "order_detail");
            String receiveCount = JsonUtils.getString(dodObj, "user_count");
            String smsCount = JsonUtils.getString(dodObj, "consumption_quantity");
            String deductMoneyCount = JsonUtils.getString(dodObj, "total_price");
            String smsContent = JsonUtils.getString(dodObj, "sms_content");
            boolean isDeduct = JsonUtils.getInt(dodObj, "is_charge") != 0;


            AccountInfoDef accountInfoDef = AccountInfoDef.getDbAccountInfoDef(orgId, AccountInfoDef.AccountType.ORG);
            // Without a stored org account record the dialog shows a balance of "0".
            String balance = accountInfoDef == null ? "0" : accountInfoDef.getAccountBalance();

            // If charged, the dialog opens and the order id waits for confirmation; if not, the id
            // is reported immediately with true.
            if (isDeduct) {
                showDeductDialog(smsContent, OrgListDef.getOrgDisplayName(orgId), receiveCount, smsCount, deductMoneyCount, balance, "短信内容", orderId);
            } else if (listener != null){
                listener.onDeductId(orderId, true);
            }
        }
    }

    /**
     * ContentValues form of handleDeductInfo, fed from onEvent. Its keys differ (order_id,
     * deduct_money, send_sms_count), but the balance lookup and branching are identical.
     */
    private void handleDeductValues(ContentValues data) {
        if (data == null) {
            return;
        }

        String receiveCount = ContentValuesUtils.getString(data, "receive_sms_user_count");
        String smsCount = ContentValuesUtils.getString(data, "send_sms_count");
        String deductMoneyCount = ContentValuesUtils.getString(data, "deduct_money");
        String smsContent = ContentValuesUtils.getString(data, "sms_content");
        String orderId = ContentValuesUtils.getString(data, "order_id");
        boolean isDeduct = ContentValuesUtils.getBoolean(data, "is_charge");


        AccountInfoDef accountInfoDef = AccountInfoDef.getDbAccountInfoDef(orgId, AccountInfoDef.AccountType.ORG);
        String balance = accountInfoDef == null ? "0" : accountInfoDef.getAccountBalance();

        if (isDeduct) {
            showDeductDialog(smsContent, OrgListDef.getOrgDisplayName(orgId), receiveCount, smsCount, deductMoneyCount, balance, "短信内容", orderId);
        } else if (listener != null){
            listener.onDeductId(orderId, true);
        }
    }

    public void setListener(DeductListener listener) {
        this.listener = listener;
    }

    public void onEmptyCallback(String orgId, String userId) {

    }

    /**
     * onDeductId gets the order id and whether it came with no charge dialog (true) or after
     * confirmation (false); onDeductText gets the mode key and the entered text.
     */
    public interface DeductListener {
        void onDeductId(String orderId, boolean isEmptyCallback);

        void onDeductText(String modeKey, String inputText);
    }
}
