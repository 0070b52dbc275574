/*
 * Shows charge and wallet pop-ups through one shared static dialog. Each show method first
 * dismisses whatever dialog is held, builds a new BaseDialog on the given context and shows it. It
 * then fills the dialog's window with a layout and toggles views. The charge layout has two modes:
 * a single text line, or a success section whose button closes the dialog and opens WalletActivity
 * with an account type and an operation id. The password pop-up uses its own layout and hands the
 * typed text to a callback, and dismissDialog closes the held dialog from outside.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.ui.WalletActivity;

/**
 * 用于充值等钱包弹窗的调用
 */
public class ChargeDialogHelper {
    /**
     * Holds the most recently built dialog for all show methods and dismissDialog. It is replaced
     * rather than reused on each show, and a dismissed dialog stays referenced until the next
     * show.
     */
    private static BaseDialog dialog;

    /**
     * 用于充值对话框弹窗的弹出
     */
    public static void showChargeDialog(final Context c, String chargeString) {
        // Closing the previous dialog first keeps at most one of these pop-ups on screen at a
        // time.
        if (dialog != null) dialog.dismiss();

        dialog = new BaseDialog(c);
        // The content layout is set on the window after show, and every view lookup below goes
        // through that window.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.charge_dialog_layout);

        // Text mode: the single line is made visible and the success section hidden, so only
        // chargeString shows.
        window.findViewById(R.id.charge_dialog_certain_tv).setVisibility(View.VISIBLE);
        TextView certainTv = (TextView) window.findViewById(R.id.charge_dialog_certain_tv);
        certainTv.setText(chargeString);
        window.findViewById(R.id.charge_dialog_success_layout).setVisibility(View.GONE);
    }

    /**
     * 输入密码的弹窗
     */
    public static void showPasswordDialog(final Context c, final PasswordInputListener listener) {
        if (dialog != null) dialog.dismiss();
        dialog = new BaseDialog(c);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_input_pw_layout);

        // Looked up only after setContentView, because the dialog has no such view before its
        // content is set.
        final EditText input = (EditText) dialog.findViewById(R.id.dialog_input_pw_et);

        // Confirm hands the raw, untrimmed and possibly empty text to the listener and leaves the
        // dialog open. Closing it after a confirm is up to the caller, for example through
        // dismissDialog.
        dialog.findViewById(R.id.dialog_input_pw_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPwString = input.getText().toString();
                if (listener != null) {
                    listener.onClick(newPwString);
                }
            }
        });
        dialog.findViewById(R.id.dialog_input_pw_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static field at click time, so if another show call has replaced the
                // dialog meanwhile, that newer dialog is the one dismissed.
                dialog.dismiss();
            }
        });
    }

    /**
     * 密码输入回调接口
     */
    public interface PasswordInputListener {
        /**
         * Receives the text typed in the password field when the confirm button is pressed.
         */
        void onClick(String newPwString);
    }

    /**
     * 展示对话框信息的弹窗
     */
    public static void showChargeMessage(final Context c, String chargeMessage) {
        // Builds the same text-only state as showChargeDialog, setting the text before making the
        // line visible.
        if (dialog != null) dialog.dismiss();

        dialog = new BaseDialog(c);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.charge_dialog_layout);

        TextView certainTv = (TextView) window.findViewById(R.id.charge_dialog_certain_tv);
        certainTv.setText(chargeMessage);
        window.findViewById(R.id.charge_dialog_certain_tv).setVisibility(View.VISIBLE);
        window.findViewById(R.id.charge_dialog_success_layout).setVisibility(View.GONE);
    }

    /**
     * Closes the current dialog if there is one. The field keeps the reference.
     */
    public static void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Success mode without text: the plain line, the success content text and the
     * charge_dialog_certain_layout section are all hidden. What remains is the rest of the success
     * layout and its button, which opens the wallet page for keyTYpe and chargeId.
     */
    public static void showChargeSuccessWithOptId(final Context c, String chargeId, final int keyTYpe) {
        if (dialog != null) dialog.dismiss();

        dialog = new BaseDialog(c);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.charge_dialog_layout);
        window.findViewById(R.id.charge_dialog_certain_tv).setVisibility(View.GONE);
        window.findViewById(R.id.charge_dialog_success_layout).setVisibility(View.VISIBLE);
        TextView idContentTv = (TextView) window.findViewById(R.id.charge_dialog_success_content_tv);

        idContentTv.setVisibility(View.GONE);
        window.findViewById(R.id.charge_dialog_certain_layout).setVisibility(View.GONE);

        // Dismisses first, then starts WalletActivity with the account_type and opt_id extras.
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing WalletActivity in the
        // task instead of stacking a second copy.
        window.findViewById(R.id.charge_dialog_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(c, WalletActivity.class);
                intent.putExtra("account_type", keyTYpe);
                intent.putExtra("opt_id", chargeId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                c.startActivity(intent);
            }
        });
    }

    /**
     * Works like showChargeSuccessWithOptId, but chargeTitle goes into the success content text,
     * which stays visible.
     */
    public static void showChargeSuccessTitle(final Context c, String chargeTitle, final String chargeId, final int keyTYpe) {
        if (dialog != null) dialog.dismiss();

        dialog = new BaseDialog(c);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.charge_dialog_layout);

        window.findViewById(R.id.charge_dialog_certain_tv).setVisibility(View.GONE);
        window.findViewById(R.id.charge_dialog_success_layout).setVisibility(View.VISIBLE);

        TextView tv = (TextView) window.findViewById(R.id.charge_dialog_success_content_tv);
        tv.setText(chargeTitle);

        window.findViewById(R.id.charge_dialog_certain_layout).setVisibility(View.GONE);

        window.findViewById(R.id.charge_dialog_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(c, WalletActivity.class);
                intent.putExtra("account_type", keyTYpe);
                intent.putExtra("opt_id", chargeId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                c.startActivity(intent);
            }
        });
    }

    /**
     * Fills both the success title and the content line, and hides each one when its text is null
     * or empty. For example, an empty title with the detail "ok" shows only the content line above
     * the button.
     */
    public static void showChargeSuccessDetail(final Context c, String chargeTitle, String chargeDetail, final String chargeId, final int keyTYpe) {
        if (dialog != null) dialog.dismiss();

        dialog = new BaseDialog(c);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.charge_dialog_layout);

        window.findViewById(R.id.charge_dialog_certain_tv).setVisibility(View.GONE);
        window.findViewById(R.id.charge_dialog_success_layout).setVisibility(View.VISIBLE);

        TextView titleTv = (TextView) window.findViewById(R.id.charge_dialog_success_tv);
        if (TextUtils.isEmpty(chargeTitle)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(chargeTitle);
        }

        TextView tv = (TextView) window.findViewById(R.id.charge_dialog_success_content_tv);
        if (TextUtils.isEmpty(chargeDetail)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(chargeDetail);
        }

        // The charge_dialog_certain_layout section is hidden in every success mode.
        window.findViewById(R.id.charge_dialog_certain_layout).setVisibility(View.GONE);

        window.findViewById(R.id.charge_dialog_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(c, WalletActivity.class);
                intent.putExtra("account_type", keyTYpe);
                intent.putExtra("opt_id", chargeId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                c.startActivity(intent);
            }
        });
    }
}
