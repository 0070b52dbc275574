package com.youth.weibang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.youth.weibang.R;
import com.youth.weibang.adapter.SelectPaymentSourceDialogAdapter;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.ui.O2OSessionActivity1;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThemeUtils;

import java.text.DecimalFormat;
import java.util.List;

import timber.log.Timber;

public class DialogHelper {

    //选择支付源dialog的引用
    private static BaseDialog currentDialog;

    private static Dialog sharedDialog;

    public static View contentView;

    /**
     * 基础文本提示框
     * @param activity
     * @param header
     * @param content
     */
    public static void showTwoButtonTextDialog(Activity activity, String header, String content,
                                               final View.OnClickListener confirmClickListener,
                                               final View.OnClickListener cancelClickListener) {

        Dialog dialog = new BaseDialog(activity);

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);
        View sureView = window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != confirmClickListener) {
                    confirmClickListener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(view);
                }
                dialog.dismiss();
            }
        });

        header = StringUtils.isNullOrEmpty(header) ? "" : header;
        TextView headerView = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        headerView.setText(header);

        //判断字符串是否支持HTML
        if (content.contains("<font")) {
            TextView contentView = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
            contentView.setText(Html.fromHtml(content));

        } else {


            TextView contentView = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
            contentView.setText(content);
        }

    }


    /**
     * 基础文本提示框
     * @param activity
     * @param header
     * @param content
     */
    public static void showTwoButtonLabeledDialog(final Activity activity, String header,
                                                  String content, String btnSureLabel,
                                                  String btnCancelLabel,
                                                  final View.OnClickListener confirmClickListener,
                                                  final View.OnClickListener cancelClickListener) {

        final Dialog dialog = new BaseDialog(activity);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);
        window.findViewById(R.id.dialog_normal_text_view_sure_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != confirmClickListener) {
                            confirmClickListener.onClick(null);
                        }
                        dialog.dismiss();
                    }
                });

        window.findViewById(R.id.dialog_normal_text_view_cancel_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != cancelClickListener) {
                            cancelClickListener.onClick(null);
                        }
                        dialog.dismiss();
                    }
                });

        header = StringUtils.isNullOrEmpty(header) ? "" : header;
        TextView headerView = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        headerView.setText(header);

        TextView contentView = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);

        //判断字符串是否支持HTML
        if (content.contains("<font")) {
            contentView.setText(Html.fromHtml(content));

        } else {
            contentView.setText(content);
        }
        contentView.setMovementMethod(new ScrollingMovementMethod());

        TextView btnSure = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        btnSure.setText(btnSureLabel);
        if(btnSureLabel.equals("")||btnSureLabel.equals("")||btnSureLabel.equals("")){
            btnSure.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
        }else{
            btnSure.setTextColor(ThemeUtils.getColorStateListFromAttr(activity,R.attr.text_color_to_theme));
        }

        TextView btnCancel = (TextView) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        btnCancel.setText(btnCancelLabel);
        if(btnCancelLabel.equals("")||btnCancelLabel.equals("")||btnCancelLabel.equals("")){
            btnCancel.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
        }else{
            btnCancel.setTextColor(ThemeUtils.getColorStateListFromAttr(activity,R.attr.text_color_to_theme));
        }

        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.alpha = 1.0f;//设置本身透明度
        window.setAttributes(params);
    }


    /**
     * 基础文本提示框
     * @param activity
     * @param header
     * @param content
     * @param leftString 左侧按钮文字
     * @param rightString 右侧按钮文字
     * @param canceledOnTouchOutside 是否可以触摸外边框退出dialog
     * @param cancelAble 是否可以退出dialog
     * @param confirmClickListener 确定按钮点击事件
     * @param cancelClickListener 取消按钮点击事件
     */
    public static void showCancelableTwoButtonDialog(final Activity activity, String header,
                                                     String content, String leftString,
                                                     String rightString,
                                                     boolean canceledOnTouchOutside,
                                                     boolean cancelAble,
                                                     final View.OnClickListener confirmClickListener,
                                                     final View.OnClickListener cancelClickListener) {

        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelAble);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);

        TextView btnSure = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        if(leftString.equals("")||leftString.equals("")||leftString.equals("")){
            btnSure.setTextColor(Color.parseColor(""));
        }else{
            btnSure.setTextColor(ThemeUtils.getColorStateListFromAttr(activity,R.attr.text_color_to_theme));
        }
        btnSure.setText(leftString);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != confirmClickListener) {
                    confirmClickListener.onClick(null);
                }
                dialog.dismiss();
            }
        });

        TextView btnCancel = (TextView) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        if(rightString.equals("")||rightString.equals("")||rightString.equals("")){
            btnCancel.setTextColor(Color.parseColor(""));
        }else{
            btnCancel.setTextColor(ThemeUtils.getColorStateListFromAttr(activity,R.attr.text_color_to_theme));
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(null);
                }
                dialog.dismiss();
            }
        });

        header = StringUtils.isNullOrEmpty(header) ? "" : header;
        TextView headerView = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        headerView.setText(header);

        TextView contentView = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);

        //判断字符串是否支持HTML
        if (content.contains("<font")) {
            contentView.setText(Html.fromHtml(content));

        } else {
            contentView.setText(content);
        }
        contentView.setMovementMethod(new ScrollingMovementMethod());

        TextView leftString2 = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        leftString2.setText(leftString);
        TextView rightString2 = (TextView) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        rightString2.setText(rightString);

        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.alpha = 1.0f;//设置本身透明度
        window.setAttributes(params);
    }



    /**
     * 基础文本提示框
     * @param activity
     * @param header
     * @param content
     */
    public static void showLandscapeSingleButtonDialog(final Activity activity, String header,
                                                       String content, String btnSureLabel,
                                                       final View.OnClickListener confirmClickListener) {

        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_land_scape_normal_text_view);

        TextView btnSure = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        View sp = window.findViewById(R.id.dialog_bottom_line);
        sp.setVisibility(View.GONE);
        btnSure.setTextColor(ThemeUtils.getColorStateListFromAttr(activity,R.attr.text_color_to_theme));
        btnSure.setText(btnSureLabel);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != confirmClickListener) {
                    confirmClickListener.onClick(null);
                }
                dialog.dismiss();
            }
        });

        TextView btnCancel = (TextView) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        btnCancel.setVisibility(View.GONE);
        btnCancel.setTextColor(Color.parseColor(""));

        header = StringUtils.isNullOrEmpty(header) ? "" : header;
        TextView headerView = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        headerView.setText(header);

        TextView contentView = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);

        //判断字符串是否支持HTML
        if (content.contains("<font")) {
            contentView.setText(Html.fromHtml(content));

        } else {
            contentView.setText(content);
        }
        contentView.setMovementMethod(new ScrollingMovementMethod());

        TextView btnLabel = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        btnLabel.setText(btnSureLabel);

        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.alpha = 1.0f;//设置本身透明度
        window.setAttributes(params);
    }

    /**
     * 消息提醒dialog
     * @param context
     * @param headerTxt
     * @param msgContentTxt
     * @param nameTxt
     * @param remarkTxt
     * @param confirmClickListener
     */
    public static void showMsgNoticeDialog(Context context, String headerTxt,
                                           String msgContentTxt, String nameTxt,
                                           String remarkTxt,
                                           String sureText,
                                           final View.OnClickListener confirmClickListener) {

        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_msg_notice_layut);

        window.findViewById(R.id.dialog_msg_notice_sure_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != confirmClickListener) {
                            confirmClickListener.onClick(view);
                        }
                        dialog.dismiss();
                    }
                });
        window.findViewById(R.id.dialog_msg_notice_cancel_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        if (!TextUtils.isEmpty(sureText)) {
            ((Button) window.findViewById(R.id.dialog_msg_notice_sure_btn)).setText(sureText);
        }

        ((TextView) window.findViewById(R.id.dialog_msg_notice_header)).setText(headerTxt);
        ((TextView) window.findViewById(R.id.dialog_msg_notice_content_tv)).setText(Html.fromHtml(msgContentTxt));
        ((TextView) window.findViewById(R.id.dialog_msg_notice_name_tv)).setText(nameTxt);
        ((TextView) window.findViewById(R.id.dialog_msg_notice_remark_tv)).setText(remarkTxt + "");

    }


    //选择支付源dialog
    public static void showPaymentSourceDialog(Context context, final SelectPaymentSourceDialogAdapter adapter, String price, final AccountInfoCallback callback) {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        currentDialog = new BaseDialog(context);
        currentDialog.setCancelable(true);
        currentDialog.show();
        currentDialog.setCanceledOnTouchOutside(true);
        Window window = currentDialog.getWindow();
        window.setContentView(R.layout.select_payment_source_dialog);
        final TextView header = (TextView) window.findViewById(R.id.selcet_pay_source_header);

        final WindowManager.LayoutParams params = currentDialog.getWindow().getAttributes();
        final ListView listView = (ListView) currentDialog.findViewById(R.id.select_pay_source_lv);
        adapter.setOnDataChangeListener(new SelectPaymentSourceDialogAdapter.OnDataChangeListener() {
            @Override
            public void onDataChanged() {
                if (adapter.getCount() > 5) {
                    View listItem = adapter.getView(0, null, listView); // item的布局
                    listItem.measure(0, 0);

                    int widthPixels = listItem.getMeasuredHeight();
                    int totalHeight = widthPixels * 5;

                    header.measure(0, 0);
                    int headerHeight = header.getMeasuredHeight();
                    int total = totalHeight + headerHeight * 3;

                    params.height = total;
                    currentDialog.getWindow().setAttributes(params);
                }
            }

        });

        adapter.setOnItemCheckedListener(new SelectPaymentSourceDialogAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(AccountInfoDef accountInfoDef) {
                Timber.i("onItemCheckd >>> relationId = %s, accountType = %s", accountInfoDef.getRelationId(), accountInfoDef.getAccountType());

                double price = AccountTradeApi.getMiniUnitPrice(accountInfoDef.getRelationId(), AccountInfoDef.AccountType.getType(accountInfoDef.getAccountType()), TradeListDef.TradeType.RECALL_PHONE);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String headerStr = "" + decimalFormat.format(price) + "</font><font color=\"#333333\"> 元 </font>&nbsp";
                if (adapter.getCount() > 1) {
                    if (accountInfoDef.getAccountType() == AccountInfoDef.AccountType.USER.ordinal()) {
                        headerStr = "" + decimalFormat.format(price) + "</font><font color=\"#333333\"> 元 。<br/>默认将从您的个人钱包支付，您也可以选择以下其他账户支付</font>&nbsp";
                    } else if (accountInfoDef.getAccountType() == AccountInfoDef.AccountType.ORG.ordinal()) {
                        headerStr = "" + decimalFormat.format(price) + "</font><font color=\"#333333\"> 元 。<br/>默认将从您的组织钱包支付，您也可以选择以下其他账户支付</font>&nbsp";
                    } else if (accountInfoDef.getAccountType() == AccountInfoDef.AccountType.GROUP.ordinal()) {
                        headerStr = "" + decimalFormat.format(price) + "</font><font color=\"#333333\"> 元 。<br/>默认将从您的群钱包支付，您也可以选择以下其他账户支付</font>&nbsp";
                    }
                }
                header.setText(Html.fromHtml(headerStr));
            }
        });
        listView.setAdapter(adapter);

        window.findViewById(R.id.selcet_pay_source_sure_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null)
                            callback.onAccountInfo(adapter.getCheckedAccount());
                        dismissTagDialog();
                    }
                });
        window.findViewById(R.id.selcet_pay_source_cancel_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissTagDialog();
                    }
                });

        //列表项多于5个时限制dialog的高度
        if (adapter.getCount() > 5) {
            View listItem = adapter.getView(0, null, listView); // item的布局
            listItem.measure(0, 0);
            int widthPixels = listItem.getMeasuredHeight();
            int totalHeight = widthPixels * 5;

            header.measure(0, 0);
            int headerHeight = header.getMeasuredHeight();
            int total = totalHeight + headerHeight * 3;

            params.height = total;
            currentDialog.getWindow().setAttributes(params);
        }


    }

    //选择支付源dialog的回调
    public interface AccountInfoCallback {
        void onAccountInfo(AccountInfoDef accountInfo);
    }

    /**
     * 标签点赞/评论dialog
     *
     * @param context
     * @param rightLables
     * @param wrongLables
     * @param clickListener
     * @param style
     */
    public static void showLabelCommentDialog(Context context, List<LabelRelationDef> rightLables, List<LabelRelationDef> wrongLables
            , final O2OSessionActivity1.OnLabelSelectedListener clickListener, int style) {
        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_label_comment);
        ((TextView) window.findViewById(R.id.dialog_label_title_tv)).setText("请选择一个标签点赞或评论");
        LableViewGroup ansGroup = (LableViewGroup) window.findViewById(R.id.dialog_ans_lable_group);
        if (rightLables != null && rightLables.size() > 0) {
            for (final LabelRelationDef label : rightLables) {

                RelativeLayout relativeLayout = PersonDetailTextTagView.createTagLayout(context, LabelsDef.LabelType.getType(label.getLabelType()), label.getLabelDef().getLabelName(), style);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        clickListener.onLabelSelected(label);
                    }
                });
                ansGroup.addView(relativeLayout);
            }
        } else {
            window.findViewById(R.id.dialog_ans_no_label_tv).setVisibility(View.VISIBLE);
            window.findViewById(R.id.dialog_ans_lable_group).setVisibility(View.GONE);
        }
        window.findViewById(R.id.dialog_quiz_lable_layout).setVisibility(View.GONE);
        window.findViewById(R.id.dialog_label_sure_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * 点赞提醒dialog（现在/稍后）
     * @param context
     * @param nowLisntner 现在
     * @param laterLisntner 稍后
     */
    public static void showPraiseReminderDialog(Context context,
                                                final View.OnClickListener nowLisntner,
                                                final View.OnClickListener laterLisntner){

        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_praise_reming_layout);

        window.findViewById(R.id.dialog_label_now_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nowLisntner.onClick(v);
                        dialog.dismiss();

                    }
                });

        window.findViewById(R.id.dialog_label_later_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        laterLisntner.onClick(v);
                        dialog.dismiss();

                    }
                });
    }

}
