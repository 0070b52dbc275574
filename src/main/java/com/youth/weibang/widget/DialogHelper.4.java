package com.youth.weibang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.youth.weibang.R;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.UIHelper;

/**
 * Static builders for the app's dialogs and popups. An empty title falls back to "温馨提示", an empty
 * confirm text to "确定" and an empty cancel text to "取消".
 */
public class DialogHelper {

    /**
     * Holds only the dialog from showAnonymousInputDialog. A second call replaces the reference,
     * so its buttons act on the newest dialog.
     */
    private static BaseDialog currentDialog = null;
    private static Dialog dialog;

    public static View contentView;

    public interface InputConfirmListener {
        /**
         * 输入框dialog确认的回调
         * @param tag 输入的内容
         */
        void onClick(String tag);
    }

    public interface AnonymousInputListener {
        /**
         * 带有匿名输入框的dialog确认的回调
         * @param tag 输入的内容
         * @param anonymousState 是否匿名
         */
        void onClick(String tag, boolean anonymousState);

        /**
         * 点击添加图片的回调
         * @param tag 输入的内容
         * @param anonymousState 是否匿名
         */
        void onImgClick(View v, String tag, boolean anonymousState);

        /**
         * 点击添加文件的回调
         * @param tag 输入的内容
         * @param anonymousState 是否匿名
         */
        void onFileClick(View v, String tag, boolean anonymousState);

        /**
         * 取消回调
         */
        void onCancel(View v);
    }

    /**
     * 显示带输入框
     */
    public static void showTextInputDialog(final Context context,
                                           String title, String text,
                                           String yesText, String noText, String hintText, int inputType,
                                           boolean isCancel,
                                           final InputConfirmListener listener,
                                           final View.OnClickListener listenerNO) {

        // The dialog is shown before its window gets the content view. The views below are looked
        // up on that window, so they exist only after this call.
        final Dialog inputDialog = new BaseDialog(context);
        inputDialog.show();
        inputDialog.setCanceledOnTouchOutside(isCancel);
        Window inputDialogWindow = inputDialog.getWindow();
        inputDialogWindow.setContentView(R.layout.input_dialog_layout);
        //去掉window的焦点  输入法才可以正常显示
        inputDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        inputDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView tv_title = (TextView) inputDialogWindow.findViewById(R.id.input_dialog_title_tv);
        final EditText et = (EditText) inputDialogWindow.findViewById(R.id.input_dialog_et);
        Button btn_yes = (Button) inputDialogWindow.findViewById(R.id.input_dialog_sure_btn);
        Button btn_no = (Button) inputDialogWindow.findViewById(R.id.input_dialog_cancel_btn);
        final PrintButton btn_del = (PrintButton) inputDialogWindow.findViewById(R.id.input_dialog_delete_btn);
        btn_del.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("温馨提示");
        }
        if (!TextUtils.isEmpty(yesText)) {
            btn_yes.setText(yesText);
        } else {
            btn_yes.setText("确定");
        }
        if (!TextUtils.isEmpty(noText)) {
            btn_no.setText(noText);
        } else {
            btn_no.setText("取消");
        }
        // The text is set before the watcher is attached. A prefilled value therefore leaves the
        // delete button hidden until the first edit.
        et.setText(text);
        // The caret is placed after the last character, e.g. text "abc" puts it at index 3.
        et.setSelection(text.length());
        // The hint is applied only when there is no prefilled text.
        if (TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(hintText)) {
            et.setHint(hintText);
        }

        // A value of 0 or less keeps the input type declared in the layout.
        if (inputType > 0) {
            et.setInputType(inputType);
        }

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The delete button is shown only while the field holds at least one character.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    btn_del.setVisibility(View.GONE);
                } else {
                    btn_del.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener gets the raw text, which may be empty. It runs before the keyboard
                // is hidden and the dialog dismissed.
                if (null != listener) {
                    listener.onClick(et.getText().toString());
                }
                //隐藏输入法窗口
                UIHelper.hideSoftInput(context, et.getWindowToken());
                inputDialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // listenerNO fires only from this button. Back or an outside touch (when isCancel
                // is true) closes the dialog without calling it.
                if (null != listenerNO) {
                    listenerNO.onClick(arg0);
                }
                //隐藏输入法窗口
                UIHelper.hideSoftInput(context, et.getWindowToken());
                inputDialog.dismiss();
            }
        });
        // The current attributes are written back with centre gravity.
        WindowManager.LayoutParams lp = inputDialogWindow.getAttributes();
        inputDialogWindow.setGravity(Gravity.CENTER);
        inputDialogWindow.setAttributes(lp);

    }

    /**
     * 显示有字数限制输入框
     */
    public static void showLimitedTextInputDialog(final Context context,
                                                  String title, String text, int maxLines,
                                                  String yesText, String noText, String hintText,
                                                  int inputType, int maxStringLength,
                                                  boolean isCancel,
                                                  final InputConfirmListener listener,
                                                  final View.OnClickListener listenerNO) {

        final Dialog inputDialog = new BaseDialog(context);
        inputDialog.show();
        inputDialog.setCanceledOnTouchOutside(isCancel);
        Window inputDialogWindow = inputDialog.getWindow();
        inputDialogWindow.setContentView(R.layout.input_dialog_layout);
        //去掉window的焦点  输入法才可以正常显示
        inputDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        inputDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView tv_title = (TextView) inputDialogWindow.findViewById(R.id.input_dialog_title_tv);
        final EditText et = (EditText) inputDialogWindow.findViewById(R.id.input_dialog_et);
        Button btn_yes = (Button) inputDialogWindow.findViewById(R.id.input_dialog_sure_btn);
        Button btn_no = (Button) inputDialogWindow.findViewById(R.id.input_dialog_cancel_btn);
        final PrintButton btn_del = (PrintButton) inputDialogWindow.findViewById(R.id.input_dialog_delete_btn);

        btn_del.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("温馨提示");
        }
        if (!TextUtils.isEmpty(yesText)) {
            btn_yes.setText(yesText);
        } else {
            btn_yes.setText("确定");
        }
        if (!TextUtils.isEmpty(noText)) {
            btn_no.setText(noText);
        } else {
            btn_no.setText("取消");
        }
        et.setText(text);
        et.setSelection(text.length());
        if (!TextUtils.isEmpty(hintText)) {
            et.setHint(hintText);
        } else {
            et.setText("");
        }
        // Zero or a negative count falls back to a single line.
        if (maxLines <= 0) {
            et.setMaxLines(1);
        } else {
            et.setMaxLines(maxLines);
        }
        // setFilters replaces any filters from the layout. A limit of 0 or less leaves the field
        // unbounded.
        if (maxStringLength > 0) {
            et.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxStringLength)});
        }
        if (inputType > 0) {
            et.setInputType(inputType);
        }

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    btn_del.setVisibility(View.GONE);
                } else {
                    btn_del.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != listener) {
                    listener.onClick(et.getText().toString());
                }
                //隐藏输入法窗口
                UIHelper.hideSoftInput(context, et.getWindowToken());
                inputDialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != listenerNO) {
                    listenerNO.onClick(arg0);
                }
                //隐藏输入法窗口
                UIHelper.hideSoftInput(context, et.getWindowToken());
                inputDialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = inputDialogWindow.getAttributes();
        inputDialogWindow.setGravity(Gravity.CENTER);
        inputDialogWindow.setAttributes(lp);

    }

    /**
     * 不记名发布的输入框dialog
     * @param activity           上下文
     * @param needAnonymous      是否需要匿名
     * @param anonymousDef       默认匿名状态
     * @param anonymousUncancel  匿名选项是否可点击
     * @param showImg            是否显示添加图片按钮
     * @param showFile           是否显示添加文件按钮
     */
    public static void showAnonymousInputDialog(final Activity activity,
                                                String title, String text, int maxLines,
                                                String yesText, String noText, String hintText,
                                                int inputType, int maxStringLength,
                                                boolean isCancel, boolean needAnonymous,
                                                boolean anonymousDef, boolean anonymousUncancel,
                                                boolean showImg, boolean showFile,
                                                final AnonymousInputListener listener) {
        // Kept in the static field so dismissTagDialog can reach it from the button handlers.
        currentDialog = new BaseDialog(activity);
        currentDialog.show();
        currentDialog.setCanceledOnTouchOutside(isCancel);
        Window dialogWindow = currentDialog.getWindow();
        dialogWindow.setContentView(R.layout.dlg_anonymity_input_layout);
        //去掉window的焦点  输入法才可以正常显示
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView tv_title = (TextView) dialogWindow.findViewById(R.id.input_dialog_title_tv);//标题
        final EditText et = (EditText) dialogWindow.findViewById(R.id.input_dialog_et);
        Button btn_yes = (Button) dialogWindow.findViewById(R.id.input_dialog_sure_btn);
        Button btn_no = (Button) dialogWindow.findViewById(R.id.input_dialog_cancel_btn);
        final PrintButton btn_del = (PrintButton) dialogWindow.findViewById(R.id.input_dialog_delete_btn);//删除
        btn_del.setVisibility(View.GONE);//默认隐藏

        final View ib_img = dialogWindow.findViewById(R.id.input_dialog_img_btn);//添加图片
        final View ib_file = dialogWindow.findViewById(R.id.input_dialog_file_btn);//添加文件
        View ll_anonymous = dialogWindow.findViewById(R.id.input_dialog_anonymous_layout);//匿名状态栏
        final PrintCheck pc_anonymous = (PrintCheck) dialogWindow.findViewById(R.id.input_dialog_anonymous_box);//是否匿名
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("温馨提示");
        }
        if (!TextUtils.isEmpty(yesText)) {
            btn_yes.setText(yesText);
        } else {
            btn_yes.setText("确定");
        }
        if (!TextUtils.isEmpty(noText)) {
            btn_no.setText(noText);
        } else {
            btn_no.setText("取消");
        }

        et.setText(text);
        et.setSelection(text.length());

        if (!TextUtils.isEmpty(hintText)) {
            et.setHint(hintText);
        } else {
            et.setText("");
        }
        if (maxLines <= 0) {
            et.setMaxLines(1);
        } else {
            et.setMaxLines(maxLines);
        }
        if (inputType > 0) {
            et.setInputType(inputType);
        }

        if (maxStringLength > 0) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxStringLength)});
        }

        // When needAnonymous is false, the row is hidden and every callback reports false,
        // whatever the box holds.
        if (needAnonymous) {//需要匿名
            pc_anonymous.setChecked(anonymousDef);
            // When anonymousUncancel is false, the box keeps anonymousDef and the user cannot
            // toggle it.
            pc_anonymous.setClickable(anonymousUncancel);
            ll_anonymous.setVisibility(View.VISIBLE);
        } else {//不需要匿名
            ll_anonymous.setVisibility(View.GONE);
        }

        if (showImg) {
            ib_img.setVisibility(View.VISIBLE);
        } else {
            ib_img.setVisibility(View.GONE);
        }
        if (showFile) {
            ib_file.setVisibility(View.VISIBLE);
        } else {
            ib_file.setVisibility(View.GONE);
        }

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    btn_del.setVisibility(View.GONE);
                } else {
                    btn_del.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != listener) {
                    if (needAnonymous) { //需匿名
                        listener.onClick(et.getText().toString(), pc_anonymous.isChecked());
                    } else {//不要匿名
                        listener.onClick(et.getText().toString(), false);
                    }
                }
                //隐藏输入法窗口
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                dismissTagDialog();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // onCancel fires only from this button, not from back or an outside touch.
                    listener.onCancel(v);
                }
                //隐藏输入法窗口
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                dismissTagDialog();
            }
        });

        // The image and file buttons also close the dialog. The listener gets the current text and
        // anonymity state so the caller can keep them.
        ib_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    if (needAnonymous) { //需匿名
                        listener.onImgClick(v, et.getText().toString(), pc_anonymous.isChecked());
                    } else {//不要匿名
                        listener.onImgClick(v, et.getText().toString(), false);
                    }
                }
                //隐藏输入法窗口
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                dismissTagDialog();
            }
        });

        ib_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    if (needAnonymous) { //需匿名
                        listener.onFileClick(v, et.getText().toString(), pc_anonymous.isChecked());
                    } else {//不要匿名
                        listener.onFileClick(v, et.getText().toString(), false);
                    }
                }
                //隐藏输入法窗口
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                dismissTagDialog();
            }
        });

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

    }

    public static PopupWindow showExitPopup(final Context context, View contentview, final View.OnClickListener listener) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        /* 得到PopupWindow 布局*/
        View content = mLayoutInflater.inflate(R.layout.exit, null);
        /* 在PopupWindow中找到 退出登录按钮*/
        View exit = content.findViewById(R.id.dialog_exit);

        View v_divider = content.findViewById(R.id.dialog_exit_v);
        // The popup covers the whole screen, so the touch listener on its content catches every
        // tap outside the exit button.
        final PopupWindow mPopupWindow = new PopupWindow(content, ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context));

        /*根据系统版本调整分隔视图的高度*/
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v_divider.getLayoutParams();
        // On API 23 and above, the divider gets 20dp of height. Below that it collapses to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rlp.height = DensityUtils.dp2px(20.0f, context);
        } else {
            rlp.height = DensityUtils.dp2px(0.0f, context);
        }

        v_divider.setLayoutParams(rlp);
        mPopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
        // The popup is anchored to the bottom of contentview with no offset.
        mPopupWindow.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);

        mPopupWindow.setOutsideTouchable(true);//窗口外部可触摸
        mPopupWindow.setTouchable(true);
        // Not focusable, so key events such as back go to the underlying window, not the popup.
        mPopupWindow.setFocusable(false);

        // The popup is dismissed before the listener runs, so the listener sees it already closed.
        exit.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });

        // Any touch on the content dismisses the popup and consumes the event.
        content.setOnTouchListener((v, event) -> {
            mPopupWindow.setFocusable(false);
            mPopupWindow.dismiss();
            return true;
        });

        // Touch and focus flags were changed after showAtLocation. update() applies them to the
        // popup that is already showing.
        mPopupWindow.update();
        return mPopupWindow;

    }

    /**
     * 余额不足，发送失败，提示充值的dialog
     */
    public static void showRechargeDialog(final Activity activity, final String tag, final int requestCode) {
        // Only the confirm button has an action. Cancel passes null and just closes.
        showNormalTwoButtonDialog(activity, "温馨提示", "余额不足，发送失败，请先充值", "充值",
                "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openRecharge(activity, tag, requestCode);
            }
        }, null);
    }

    /**
     * 短信公告的发送
     * @param activity
     * @param per 人数
     * @param num 条数
     * @param fontStr 支付金额(元)
     * @param fontSubColor 传给提示框的第一个按钮参数
     * @param reqLimitStr 传给提示框的第二个按钮参数
     * @param layoutHeaderColor 附加在内容末尾的说明
     * @param onClickListener 点击事件监听
     */
    public static void showSmsNoticeDialog(Activity activity, String per, String num
            , String fontStr, String fontSubColor, String reqLimitStr, String layoutHeaderColor, View.OnClickListener onClickListener) {
        // The counts and amount are concatenated into the markup as given. layoutHeaderColor is
        // appended inside the last grey span, after "元。".
        showActivityNoticeDialog(activity, "温馨提示",
                "<font color=\"#333333\">您将通过示例平台向</font><font color=\"#45c01a\">"
                + per
                + "</font><font color=\"#333333\">人发送短信公告(共计</font><font color=\"#45c01a\">"
                + num
                + "</font><font color=\"#333333\"> 条)。将从本组织钱包支付</font><font color=\"#45c01a\">"
                + fontStr + "</font><font color=\"#333333\"> 元。" + layoutHeaderColor + "</font>"
                , fontSubColor
                , reqLimitStr
                , "确定"
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickListener) {
                    // The caller always receives null here, not the clicked view.
                    onClickListener.onClick(null);
                }
            }
        });

    }

    public static void showLimitedEditDialog(final Activity activity, String button, String title, String content,
                                             String hint, final TextWatcher listener, int max, final View
                                                     .OnClickListener listener2, final View
                                                     .OnClickListener listener3) {
        // Limited edit dialog. The counter label, the confirm button's enabled state and the
        // caller's watcher all follow the field.
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        Window window1 = dialog.getWindow();
        window1.setContentView(R.layout.dialog_normal_edit_text);
        TextView tv_title = (TextView) window1.findViewById(R.id.dialog_normal_edit_text_header);//标题
        tv_title.setText(title);
        final TextView tv_lb = (TextView) window1.findViewById(R.id.dialog_normal_edit_text_lb_tv);//提示
        final EditText et = (EditText) window1.findViewById(R.id.dialog_normal_edit_text_editer);
        final Button btn_sure = (Button) window1.findViewById(R.id.dialog_normal_edit_text_sure_btn);
        // Confirm starts disabled and is enabled only by the watcher once the field is non-empty.
        btn_sure.setEnabled(false);
        btn_sure.setText(button);
        Button btn_cancel = (Button) window1.findViewById(R.id.dialog_normal_edit_text_cancel_btn);
        // max must be at least 0 for LengthFilter. The label first shows the limit itself, e.g.
        // max 20 shows "20".
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        tv_lb.setText("" + max);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After any change the label shows the current length instead, e.g. "abc" shows
                // "3".
                tv_lb.setText(String.valueOf(s.length()));

                if (!StringUtils.isNullOrEmpty(et.getText().toString())) {
                    btn_sure.setEnabled(true);
                } else {
                    btn_sure.setEnabled(false);
                }

                // The caller's watcher runs after the label and button have been updated.
                if (null != listener) {
                    listener.afterTextChanged(s);
                }
            }
        });
        et.setHint(hint);

        // The watcher is attached before this setText. Prefilled content therefore updates the
        // counter and enables confirm straight away.
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
            et.setSelection(content.length());
        }
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                // Empty input keeps the dialog open, but listener2 is still called with the
                // EditText, so the caller sees every press.
                if (!TextUtils.isEmpty(et.getText())) {
                    dialog.dismiss();
                }
                if (null != listener2) {
                    listener2.onClick(et);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                // The dialog is dismissed before listener3 runs.
                dialog.dismiss();
                if (null != listener3) {
                    listener3.onClick(v);
                }
            }
        });

    }

    /**
     * 编辑框dialog
     * @param activity
     * @param buttonText 确定按钮文字
     * @param title 标题
     * @param hint 输入提示
     * @param max 最大字数
     */
    public static void showEditDialog(final Activity activity, String buttonText, String title,
                                      String hint, int max, final View.OnClickListener l) {
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        Window window1 = dialog.getWindow();
        window1.setContentView(R.layout.dialog_edit_layout);
        TextView tv_title = (TextView) window1.findViewById(R.id.dialog_normal_edit_text_header);
        tv_title.setText(title);
        final EditText et = (EditText) window1.findViewById(R.id.dialog_normal_edit_text_editer);
        Button btn_sure = (Button) window1.findViewById(R.id.dialog_normal_edit_text_sure_btn);
        btn_sure.setText(buttonText);
        Button btn_cancel = (Button) window1.findViewById(R.id.dialog_normal_edit_text_cancel_btn);
        // max is the character limit for the field. No counter or enabled-state logic is attached
        // in this variant.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        et.setHint(hint);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                // Same rule as showLimitedEditDialog: the dialog closes only on non-empty input,
                // and l receives the EditText either way.
                if (!TextUtils.isEmpty(et.getText())) {
                    dialog.dismiss();
                }
                if (null != l) {
                    l.onClick(et);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                dialog.dismiss();
            }
        });

    }

    /**
     * 圈子短信公告
     * 自定义 加入公告dialog
     *
     * @param context：上下文对象
     * @param certification：标题
     * @param certificationName：内容
     * @param noticeHint：提醒内容，为空时隐藏勾选项
     * @param onClickSureBtn：确定的回调
     * @param DimissListener：取消的回调
     */
    public static void showOrgSmsJoinDialog(final Activity context, String certification,
                                            String certificationName, String noticeHint, final View.OnClickListener onClickSureBtn,
                                            final View.OnClickListener DimissListener) {
        final Dialog d = new BaseDialog(context);
        d.show();
        final Window w = d.getWindow();
        w.setContentView(R.layout.dialog_org_sms_join_layout);
        TextView tv_header = (TextView) w.findViewById(R.id.dialog_org_sms_join_header);
        tv_header.setText(certification);
        TextView tv_content = (TextView) w.findViewById(R.id.dialog_org_sms_join_content);
        tv_content.setText(certificationName);
        TextView tv_hint = (TextView) w.findViewById(R.id.dialog_org_sms_join_desc_tv);
        tv_hint.setText(noticeHint);

        final PrintCheck cb_newCode = (PrintCheck) w.findViewById(R.id.dialog_org_sms_join_newcode_cb);
        //确定的点击
        w.findViewById(R.id.dialog_org_sms_join_sure).setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                if (null != onClickSureBtn) {
                    // With an empty noticeHint the checkbox row is hidden and the callback gets
                    // null. Otherwise it gets the PrintCheck so the caller can read its state.
                    if (TextUtils.isEmpty(noticeHint)) {
                        onClickSureBtn.onClick(null);
                    } else {
                        onClickSureBtn.onClick(cb_newCode);
                    }
                }
                // dismiss, not cancel, so confirming never triggers the cancel listener below.
                d.dismiss();
            }
        });
        //取消的点击
        w.findViewById(R.id.dialog_org_sms_join_cancel).setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // cancel() routes through the OnCancelListener, so this button and back both reach
                // DimissListener.
                d.cancel();
            }
        });
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != DimissListener) {
                    // DimissListener always receives null.
                    DimissListener.onClick(null);
                }
            }
        });

        // The checkbox row is hidden only when there is no hint text to go with it.
        if (TextUtils.isEmpty(noticeHint)) {
            w.findViewById(R.id.dialog_org_sms_join_newcode_layout).setVisibility(View.GONE);
        }
    }

}
