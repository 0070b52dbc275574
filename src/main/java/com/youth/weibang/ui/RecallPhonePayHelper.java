/*
 * Lets the user pick which account pays for a conference recall phone call, checks that account's
 * balance against the call's minimum unit price, and either starts the call with a countdown
 * dialog or offers a recharge. showPaymentSourceDialog opens the picker at once from local account
 * data, stores the call's relation fields and asks the server for usable accounts. The caller
 * feeds bus events into onEvent, which narrows the open picker to the accounts the server listed
 * and closes the waiting dialog when the call request fails. Picking an account runs
 * onAccountSelected, which reads the stored relation fields, so showPaymentSourceDialog must run
 * first.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.SelectPaymentSourceDialogAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 会议电话拨打辅助类
 */
public class RecallPhonePayHelper{

    private Activity activity;

    private String enterId = "";
    private String enterName = "";
    private PersonChatHistoryListDef.EnterType enterType = PersonChatHistoryListDef.EnterType.NONE;

    private String relationId = "";
    private String relationType = "";
    private String relationName = "";

    private SelectPaymentSourceDialogAdapter paymentAdapter;
    private BaseDialog waitingDialog;

    public RecallPhonePayHelper(Activity activity) {
        this(activity, "", "", PersonChatHistoryListDef.EnterType.NONE);
    }

    public RecallPhonePayHelper(Activity activity, String entryId, String entryName, PersonChatHistoryListDef.EnterType entryType) {
        this.activity = activity;
        this.enterId = entryId;
        this.enterName = entryName;
        this.enterType = entryType;
    }

    private String getLoginUserId() {
        return AccountSession.getLoginUid();
    }

    public void setEnterInfo(String entryId, String entryName, PersonChatHistoryListDef.EnterType entryType) {
        this.enterId = entryId;
        this.enterName = entryName;
        this.enterType = entryType;
    }

    public void onEvent(WBEventBus event) {
        Timber.i("onEvent >>> WBEventOption = %s", event.getOption());

        if (WBEventBus.WBEventOption.WB_ORG_ACCOUNT_INFOS == event.getOption()) {

            if (event.getCode() == 200 && event.getObject() != null && event.getObject() instanceof List<?>) {
                // The event carries the ids of the orgs whose accounts the server listed.
                List<String> list = (List<String>)event.getObject();

                // Rebuilds the candidate list from local data filtered by the server's ids. The
                // open picker changes only when that list is non-empty and a picker adapter
                // exists, so an empty reply keeps whatever is already shown.
                List<AccountInfoDef> diffList = DataSyncHelper.getLocalAvailableAccountDefs(relationId, list, relationType, relationName);
                if (diffList != null && diffList.size() > 0 && paymentAdapter != null) {
                    paymentAdapter.setAccountList(diffList);
                    paymentAdapter.notifyDataSetChanged();
                }
            }

        } else if (WBEventBus.WBEventOption.WB_RECALL_PHONE == event.getOption()) {
            // 200 means the call was placed: the waiting dialog stays open and its own countdown
            // closes it. Each other code shows the event message, with a default text passed
            // alongside, and closes the dialog. 73102 gets the default text about low balance.
            int code = event.getCode();
            switch (code) {
                case 200:
                    break;
                case 73102:
                    ToastUtil.showToastWithDefault(activity, event.getMessage(), "余额不足，请充值后再拨打会议电话");
                    dismissWaitingDialog();
                    break;
                default:
                    ToastUtil.showToastWithDefault(activity, event.getMessage(), "拨打会议电话失败");
                    dismissWaitingDialog();
                    break;
            }
        }
    }

    /**
     * 显示支付账户选择界面
     */
    public void showPaymentSourceDialog(String relationId, String relationType, String relationName) {
        // The server query is fired before the local read, so the picker can open straight away
        // while the server list is fetched and later refined through onEvent.
        AccountTradeApi.getUsableAccountInfos(getLoginUserId(), TradeListDef.TradeType.RECALL_PHONE.ordinal());

        // Stored before any account can be picked, because onAccountSelected uses relationId as
        // the call target and onEvent filters with all three fields.
        this.relationId = relationId;
        this.relationType = relationType;
        this.relationName = relationName;

        // Passing a null id list asks for the local accounts without a server filter.
        List<AccountInfoDef> list = DataSyncHelper.getLocalAvailableAccountDefs(relationId, (List<String>)null, relationType, relationName);
        if (list != null && list.size() > 0) {
            paymentAdapter = new SelectPaymentSourceDialogAdapter(list, activity);
            DialogHelper.showPaymentSourceDialog(activity, paymentAdapter, "选择支付账户", new DialogHelper.AccountInfoCallback() {
                @Override
                public void onAccountInfo(AccountInfoDef def) {

                    onAccountSelected(def);
                }
            });
        } else {
            // 默认展示用户自己的账户
            List<AccountInfoDef> userAccountList = new ArrayList<>();
            // With no usable accounts found, the user's own account is offered. When the database
            // has no record either, a bare USER account for the login uid is built. It is marked
            // checked so it shows as already selected.
            AccountInfoDef userAccountInfoDef = AccountInfoDef.getDbAccountInfoDef(getLoginUserId(), AccountInfoDef.AccountType.USER);
            if (userAccountInfoDef == null) {
                userAccountInfoDef = new AccountInfoDef();
                userAccountInfoDef.setRelationId(getLoginUserId());
                userAccountInfoDef.setAccountType(AccountInfoDef.AccountType.USER.ordinal());
            }
            userAccountInfoDef.setChecked(true);
            userAccountList.add(userAccountInfoDef);
            paymentAdapter = new SelectPaymentSourceDialogAdapter(userAccountList, activity);
            DialogHelper.showPaymentSourceDialog(activity, paymentAdapter, "选择支付账户", new DialogHelper.AccountInfoCallback() {
                @Override
                public void onAccountInfo(AccountInfoDef def) {

                    onAccountSelected(def);
                }
            });
        }
    }

    /**
     * 账户选中后的操作
     */
    private void onAccountSelected(AccountInfoDef def) {
        if (def != null) {
            AccountInfoDef.AccountType accountType = AccountInfoDef.AccountType.getType(def.getAccountType());

            // The price depends on the payer account and its type, so it is looked up per picked
            // account rather than once.
            double unitPrice = AccountTradeApi.getMiniUnitPrice(def.getRelationId(), AccountInfoDef.AccountType.getType(def.getAccountType()), TradeListDef.TradeType.RECALL_PHONE);

            Timber.i("def.getAccountBalance() = %s, unitPrice = %s", def.getAccountBalanceDouble(), unitPrice);

            // The extra 0.01 lets a balance one cent short still pass. For example, a balance of
            // 0.99 against a price of 1.00 gives 1.00 >= 1.00 and the call goes ahead, while 0.98
            // gives 0.99 and leads to the recharge prompt.
            if ((def.getAccountBalanceDouble() + 0.01) >= unitPrice) {
                showWaitingCallDialog();
                // The waiting dialog opens before the request, so a failure event arriving through
                // onEvent always has a dialog to close.
                DataSyncHelper.recallPhoneCall(relationId, def.getRelationId(), accountType, null, enterId, enterName, enterType);
            } else {
                // A personal account is recharged under the login uid; any other account type is
                // recharged under the picked account's own relation id.
                if (accountType == AccountInfoDef.AccountType.USER) {
                    showInsufficientBalanceDialog(getLoginUserId(), accountType);
                } else {
                    showInsufficientBalanceDialog(def.getRelationId(), accountType);
                }
            }

        } else {
            Timber.i("AccountInfoDef == null");
        }
    }

    private void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    private void showWaitingCallDialog() {
        waitingDialog = new BaseDialog(activity);
        // The countdown thread holds this local copy, so it keeps checking and closing its own
        // dialog even if waitingDialog is later replaced.
        final BaseDialog dialog = waitingDialog;
        waitingDialog.show();
        waitingDialog.setCanceledOnTouchOutside(true);
        Window window = waitingDialog.getWindow();
        window.setContentView(R.layout.waiting_call_dialog_layout);

        final TextView timeView = (TextView) window.findViewById(R.id.waitintcall_dialog_time_tv);
        final TextView titleView = (TextView) window.findViewById(R.id.waitintcall_dialog_title_tv);
        titleView.setText("稍后您将收到会议电话呼入，请接听并等待被叫方应答");

        // 60秒倒计时，后30秒隐藏计时并提示重拨，结束时关闭弹窗
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts 61 ticks about one second apart, from 60 down to 0, so the dialog lives
                // for roughly a minute.
                for (int i = 60; i >= 0; i--) {
                    // Stops the countdown once the dialog is gone, whether by the button, an
                    // outside touch or a failed-call event.
                    if (!dialog.isShowing()) break;

                    final int secondsLeft = i;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the seconds left minus 30. At i = 60 it reads "30秒" and at i =
                            // 31 it reads "1秒". From i = 30 on, the same run hides the time view
                            // and swaps the title, so zero or negative values never stay visible.
                            timeView.setText((secondsLeft - 30) + "秒");

                            if (secondsLeft <= 30) {
                                titleView.setText("如果您未接到系统拨入的电话，可能是因为线路忙或对方暂时无法接听，请稍后再拨");
                                timeView.setVisibility(View.GONE);
                            }

                            // At the last tick, about 60 seconds in, the dialog closes itself.
                            if (secondsLeft == 0) {
                                dialog.dismiss();
                            }
                        }
                    });

                    try {
                        // An interrupt is only logged; the loop carries on to the next tick.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        View contentView = window.findViewById(R.id.waitintcall_dialog_btn);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingDialog.dismiss();
            }
        });

    }

    /**
     * 余额不足时的弹窗
     */
    private void showInsufficientBalanceDialog(String optId, AccountInfoDef.AccountType accountType) {

        // Any tagged dialog is closed first so the prompt is not stacked on top of it.
        DialogHelper.dismissTagDialog();
        DialogHelper.showTwoButtonLabeledDialog(activity, "温馨提示", "当前选择的账户余额不足，请选择有足够余额的账户，是否立即去充值", "充值", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The charge screen gets the account type as its ordinal and the id to recharge,
                // as chosen in onAccountSelected.
                Intent intent = new Intent(activity,WalletChargeActivity.class);
                intent.putExtra("account_type", accountType.ordinal());
                intent.putExtra("opt_id", optId);
                activity.startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
