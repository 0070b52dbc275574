package com.youth.weibang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.def.MenuItemDef;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import timber.log.Timber;

public class DialogHelper {
    private static Dialog dialog;
    //添加标签对话框
    private static BaseDialog currentDialog;
    //确认文本对话框的根视图
    public static View contentView;

    /**
     * 显示普通二级按钮对话框
     *
     * @param context           上下文
     * @param title            标题
     * @param content           对话框内容
     * @param sureBtnText       确定按钮文本
     * @param cancelBtnText     取消按钮文本
     * @param sureBtnOnClick    确定按钮监听器
     * @param cancelBtnOnClick  取消按钮监听器
     */
    public static void showNormalTwoButtonDialog(Activity context, final String title, String content, String sureBtnText, String cancelBtnText,
                                                 final View.OnClickListener sureBtnOnClick,
                                                 final View.OnClickListener cancelBtnOnClick) {

        final Dialog dialog= new BaseDialog(context);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);
        View sureBtnView = window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        sureBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureBtnOnClick != null) {
                    // Both listeners receive a null view rather than the clicked button.
                    sureBtnOnClick.onClick(null);
                }
                dialog.dismiss();
            }
        });

        View cancelBtnView = window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        cancelBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelBtnOnClick != null) {
                    cancelBtnOnClick.onClick(null);
                }
                dialog.dismiss();
            }
        });

        // A null or empty title falls back to the default heading.
        String dialogTitle = StringUtils.isNullOrEmpty(title) ? "温馨提示" : title;
        TextView mTitle = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        mTitle.setText(dialogTitle);

        TextView mContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
        mContent.setText(content);
        mContent.setTextColor(Color.RED);
        // The content is drawn in red and scrolls inside its own view when it overflows.
        mContent.setMovementMethod(new ScrollingMovementMethod());

        TextView sureBtnTextView = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        sureBtnTextView.setText(sureBtnText);
        // Any button label containing "取消" is grayed, and other labels take the theme color.
        // sureBtnText and cancelBtnText must be non-null.
        if (sureBtnText.contains("取消")) {
            sureBtnTextView.setTextColor(Color.parseColor("#888888"));
        } else {
            sureBtnTextView.setTextColor(ThemeUtils.getColorStateListFromAttr(context, R.attr.text_color_to_theme));
        }

        TextView cancelBtnTextView = (TextView) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        cancelBtnTextView.setText(cancelBtnText);
        if (cancelBtnText.contains("取消")) {
            cancelBtnTextView.setTextColor(Color.parseColor("#888888"));
        } else {
            cancelBtnTextView.setTextColor(ThemeUtils.getColorStateListFromAttr(context, R.attr.text_color_to_theme));
        }

        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    public static void showAddUrlDialog(final Activity context, final TwoStringCallback callback) {
        final Dialog url_dialog = new Dialog(context);
        url_dialog.show();
        Window window = url_dialog.getWindow();
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.dialog_add_url);
        View sureBtn = window.findViewById(R.id.url_dialog_sure_btn);
        View cancelBtn = window.findViewById(R.id.url_dialog_cancel_btn);
        final EditText dispalyEdit = (EditText) window.findViewById(R.id.dialog_add_url_display);
        final EditText urlEdit = (EditText) window.findViewById(R.id.dialog_add_url_urltext);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings are passed unvalidated and may be empty. callback must be non-null.
                callback.onPair(dispalyEdit.getText().toString(), urlEdit.getText().toString());
                url_dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url_dialog.dismiss();
            }
        });
        url_dialog.setCanceledOnTouchOutside(true);
        params.alpha = 1.0f;
        window.setAttributes(params);
    }
    /**
     * 二维码分享弹窗
     * @param activity
     * @param videoName
     * @param qrString
     * @param shareCallback
     * @param saveCallback
     */
    public static void showQrCodeShareDialog(final Activity activity, final String videoName, String qrString, final View.OnClickListener shareCallback, final View.OnClickListener saveCallback) {

        final BaseDialog qrcode_share_dialog = new BaseDialog(activity);
        qrcode_share_dialog.setCanceledOnTouchOutside(true);
        qrcode_share_dialog.setCancelable(true);
        qrcode_share_dialog.show();

        Window window = qrcode_share_dialog.getWindow();
        window.setContentView(R.layout.qrcode_share_dialog);


        SimpleDraweeView avatarSDV = (SimpleDraweeView)window.findViewById(R.id.dlg_video_qr_avatar);
        final ImageView qrImgIv = (ImageView) window.findViewById(R.id.dlg_qrcode_share_iv);
        TextView titleTv = (TextView)window.findViewById(R.id.dlg_video_qr_title_tv);
        TextView descTv = (TextView)window.findViewById(R.id.dlg_video_qr_desc_tv);
        View shareBtnView = window.findViewById(R.id.dlg_qrcode_share_btn);
        // This local hides the static contentView. The static field is not changed here.
        View contentView = window.findViewById(R.id.dlg_video_qr_content_view);
        View linkLayout = window.findViewById(R.id.share_link_layout);
        TextView saveCodeTv = (TextView) window.findViewById(R.id.share_save_code);
        // This layout is reused with the avatar and description hidden and the link row shown.
        avatarSDV.setVisibility(View.GONE);
        descTv.setVisibility(View.GONE);
        linkLayout.setVisibility(View.VISIBLE);

        titleTv.setText(videoName);
        shareBtnView.setOnClickListener(v -> {
            if (shareCallback != null) {
                // Share receives the QR image view, while save receives the whole content card.
                shareCallback.onClick(qrImgIv);
            }
            qrcode_share_dialog.dismiss();
        });

        saveCodeTv.setOnClickListener(v -> {
            if (saveCallback != null) {
                saveCallback.onClick(contentView);
            }
            qrcode_share_dialog.dismiss();
        });

        renderQrCode(activity, qrImgIv, qrString, null);
    }

    /**
     * Receives the display text and URL exactly as entered.
     */
    public interface TwoStringCallback {
        public void onPair(String displayName, String url);
    }
    public static void showAddTagDialog(final Activity context, final InputConfirmListener listener) {
        // Only the latest tag dialog is tracked. A second call replaces the reference, so
        // dismissTagDialog can no longer reach an earlier one.
        currentDialog = new BaseDialog(context);
        currentDialog.show();
        Window window = currentDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.dialog_add_tag);
        View sureBtn = window.findViewById(R.id.tag_dialog_sure_btn);
        View cancelBtn = window.findViewById(R.id.tag_dialog_cancel_btn);
        final EditText editText = (EditText) window.findViewById(R.id.dialog_add_tag_edt);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _tag = editText.getText().toString();
                // Only ASCII spaces are stripped before validation. The listener still receives
                // the text exactly as typed, spaces included.
                _tag = _tag.replaceAll(" ", "");
                // The stripped tag must be 1 to 6 characters. For example, "abcdefg" (7) and "   "
                // (0 after stripping) are both rejected with a toast, and the dialog stays open.
                if (_tag.length() > 6 || TextUtils.isEmpty(_tag)) {
                    ToastUtil.showToastMessage(context, "无效标签");
                } else {
                    // The confirm path hides the keyboard but leaves the dialog open.
                    // dismissTagDialog closes it.
                    UIHelper.hideSoftInput(context, editText.getWindowToken());
                    listener.onClick(editText.getText().toString());
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
            }
        });
        currentDialog.setCanceledOnTouchOutside(true);
        params.alpha = 1.0f;
        window.setAttributes(params);
    }
    public static void dismissTagDialog() {
        Timber.i("dismiss >>> ");
        if (currentDialog != null) {
            currentDialog.dismiss();
            // Clearing the reference makes repeated calls no-ops.
            currentDialog = null;
        }
    }
    //添加标签输入回调
    public interface InputConfirmListener{
        /**
         * Receives the tag text as typed, after it has passed the length check.
         */
        void onClick(String tag);
    }

    //复制对话框
    public static void showCopyDialog(Activity context, String textContent, String confirmText, final View.OnClickListener clickListener) {

        final Dialog copyDialog = new BaseDialog(context);
        copyDialog.show();

        Window window = copyDialog.getWindow();
        window.setContentView(R.layout.dialog_copy_layout);

        TextView contentTv = (TextView) window.findViewById(R.id.dialog_copy_content_tv);
        contentTv.setText(textContent);

        Button confirmButton = (Button) window.findViewById(R.id.dialog_copy_sure);
        confirmButton.setText(confirmText);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onClick(v);
                }

                copyDialog.dismiss();
            }
        });

        int deviceWidth = ScreenUtils.getScreenWidth(context);

        WindowManager.LayoutParams lp = window.getAttributes();
        // 此处可以设置dialog显示的位置
        window.setGravity(Gravity.CENTER);
        // 此处可以设置dialog宽度
        lp.width = deviceWidth - 100;
        // 用 setAttributes设置属性
        window.setAttributes(lp);
    }


    /**
     *
     * showConfirmDialog
     * 说明：确认对话框 无标题  只有确认文字按钮
     *
     * @param context          上下文
     * @param textContent      对话框文字内容
     * @param confirmText      确认文字
     * @param clickListener    确认回调
     */
    public static void showConfirmDialog(Activity context, CharSequence textContent, String confirmText, boolean cancelTouchOutSide, boolean cancelClickBack, final View.OnClickListener clickListener) {
        final Dialog dialog = new BaseDialog(context);
        dialog.setCanceledOnTouchOutside(cancelTouchOutSide);
        dialog.setCancelable(cancelClickBack);
        dialog.show();

        final Window window = dialog.getWindow();
        window.setContentView(R.layout.confirm_dlg_notitle);

        TextView confirmBtnTv = (TextView) window.findViewById(R.id.confirm_dlg_btn);
        TextView contentTv =  (TextView) window.findViewById(R.id.confirm_dlg_content_tv);
        contentTv.setText(textContent);
        // A null or empty confirmText falls back to the default label.
        if(TextUtils.isEmpty(confirmText)) {
            confirmBtnTv.setText("我知道了");
        } else {
            confirmBtnTv.setText(confirmText);
        }

        confirmBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener, if any, runs before the dialog is dismissed.
                if(clickListener != null) {
                    clickListener.onClick(v);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.alpha = 1.0f;
        window.setAttributes(params);
    }
    public static void showTextDialog(Activity activity, String title, String content, final View.OnClickListener clickListener) {
        final Dialog textDialog = new BaseDialog(activity);
        textDialog.show();
        textDialog.setCanceledOnTouchOutside(true);
        final Window window = textDialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);
        View yesView = window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                textDialog.dismiss();
            }
        });

        View noView = window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only closes the dialog and calls no listener.
                textDialog.dismiss();
            }
        });

        String dialogTitle = StringUtils.isNullOrEmpty(title) ? "温馨提示" : title;
        TextView mTitle = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        mTitle.setText(dialogTitle);

        // Only text containing "<font" is parsed as HTML. Other markup without a font tag shows
        // literally. content must be non-null.
        if (content.contains("<font")) {
            TextView mContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
            mContent.setText(Html.fromHtml(content));

        } else {
            TextView mContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
            mContent.setText(content);
        }
    }

    public static void showConfirmTextDialog(final Activity activity, final QRActionDef def) {
        final Dialog confirmTextDialog = new BaseDialog(activity);

        // A fixed confirm blocks both outside touch and the back key, so only the buttons can
        // close it.
        confirmTextDialog.setCanceledOnTouchOutside(!def.isConfirmFix());
        confirmTextDialog.setCancelable(!def.isConfirmFix());
        confirmTextDialog.show();

        Window window = confirmTextDialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_text);

        TextView dlgTitleTv = (TextView) window.findViewById(R.id.dlg_confirm_title_tv);
        // This writes the public static field. Each call replaces it, and it keeps pointing at the
        // last dialog's root after that dialog is dismissed.
        contentView = window.findViewById(R.id.dlg_confirm_root_view);
        dlgTitleTv.setText(def.getConfirmTitle());

        final TextView dlgTextTv = (TextView) window.findViewById(R.id.dlg_confirm_text_tv);
        dlgTextTv.setText(def.getConfirmText());

        TextView dlgNameTv = (TextView) window.findViewById(R.id.dlg_confirm_name_tv);
        dlgNameTv.setText(def.getConfirmTitle());

        SimpleDraweeView dlgAvatarSdv = (SimpleDraweeView) window.findViewById(R.id.dialog_avatar_siv);
        // Without an icon, the title shows in the header. With an icon, the same title shows in
        // the name view beside the avatar and the header is hidden.
        if (TextUtils.isEmpty(def.getIcon())) {
            dlgAvatarSdv.setVisibility(View.GONE);
            dlgNameTv.setVisibility(View.GONE);
            dlgTitleTv.setVisibility(View.VISIBLE);
        } else {
            dlgAvatarSdv.setVisibility(View.VISIBLE);
            dlgNameTv.setVisibility(View.VISIBLE);
            dlgTitleTv.setVisibility(View.GONE);
            FrescoImageLoader.loadUserAvatar(activity, dlgAvatarSdv, def.getIcon(), true);
        }

        // Text longer than 20 characters is left-aligned and shorter text is centered. For
        // example, 21 characters align left and 20 center. Null or empty text is centered.
        if (!TextUtils.isEmpty(def.getConfirmText()) && def.getConfirmText().length() > 20) {
            dlgTextTv.setGravity(Gravity.LEFT);
        } else {
            dlgTextTv.setGravity(Gravity.CENTER);
        }

        final ScrollView scrollView = (ScrollView) window.findViewById(R.id.dlg_confirm_text_scrollview);

        // The text height is only known after layout, so the check runs before each draw. When the
        // text is taller than a third of the screen, the scroll view is capped at that third (a
        // 1920 screen height gives 640). The listener stays registered for every later draw, and
        // returning true lets each frame draw.
        dlgTextTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                if (dlgTextTv.getHeight() > ScreenUtils.getScreenHeight(activity) / 3) {

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scrollView.getLayoutParams());
                    layoutParams.height = ScreenUtils.getScreenHeight(activity) / 3;
                    scrollView.setLayoutParams(layoutParams);

                }

                return true;
            }
        });

        TextView sureBtn = (TextView) window.findViewById(R.id.dlg_confirm_sure_btn);
        TextView cancelBtn = (TextView) window.findViewById(R.id.dlg_confirm_cancel_btn);
        View cancelBtnLineView = window.findViewById(R.id.dlg_confirm_bottom_cancel_btn_line);

        sureBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        cancelBtnLineView.setVisibility(View.GONE);

        // Buttons depend on the item count. Zero items leave both buttons hidden, and the sure
        // button only gets a dismiss listener. One item fills the sure button. Two items fill sure
        // from item 0 and cancel from item 1. Three or more match no branch, so both buttons stay
        // hidden.
        if (def.getMenuItemDefs() == null || def.getMenuItemDefs().size() <= 0) {
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    confirmTextDialog.dismiss();

                }
            });
        } else if (1 == def.getMenuItemDefs().size()) {
            sureBtn.setVisibility(View.VISIBLE);

            final MenuItemDef dialogItemDef = def.getMenuItemDefs().get(0);

            // A null item leaves the button visible with its layout text and no click listener.
            if (dialogItemDef != null) {
                sureBtn.setText(dialogItemDef.getText());
                // The sure button turns dark gray only when the item opts out of the theme color.
                // Otherwise it keeps the layout's color.
                if (!dialogItemDef.isUseThemeColor()) {
                    sureBtn.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
                }
                sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The item's action runs before the dialog closes, so the action starts
                        // while the dialog is still showing.
                        UIHelper.executeActionJson(activity, dialogItemDef.getActionJson());

                        confirmTextDialog.dismiss();
                    }
                });
            }

        } else if (2 == def.getMenuItemDefs().size()) {
            sureBtn.setVisibility(View.VISIBLE);

            final MenuItemDef dialogItemSureDef = def.getMenuItemDefs().get(0);

            if (dialogItemSureDef != null) {
                sureBtn.setText(dialogItemSureDef.getText());
                if (!dialogItemSureDef.isUseThemeColor()) {
                    sureBtn.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
                }
                sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UIHelper.executeActionJson(activity, dialogItemSureDef.getActionJson());

                        confirmTextDialog.dismiss();
                    }
                });
            }

            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtnLineView.setVisibility(View.VISIBLE);
            final MenuItemDef dialogItemCancelDef = def.getMenuItemDefs().get(1);

            if (dialogItemCancelDef != null) {
                cancelBtn.setText(dialogItemCancelDef.getText());
                // This rule is the reverse of the sure button's. Cancel keeps the layout color
                // unless the item asks for the theme's main color.
                if (dialogItemCancelDef.isUseThemeColor()) {
                    cancelBtn.setTextColor(activity.getResources().getColor(ThemeUtils.getMainColorId(activity)));
                }
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UIHelper.executeActionJson(activity, dialogItemCancelDef.getActionJson());

                        confirmTextDialog.dismiss();
                    }
                });
            }
        }


    }
    /**
     * 关闭对话框
     */
    public static final void dismissSharedDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 显示普通文本提示框
     *
     * @param activity      父容器Activity
     * @param title         标题
     * @param content       内容
     * @param clickListener 确认回调
     */
    public static void showTextDialogWithDismiss(Activity activity, String title, String content, final View.OnClickListener clickListener, final DialogInterface.OnDismissListener dismissListener) {
        final Dialog textDialog = new BaseDialog(activity);
        textDialog.show();
        textDialog.setCanceledOnTouchOutside(true);
        // The dismiss listener fires on every close path: either button, an outside touch, or the
        // back key.
        textDialog.setOnDismissListener(dismissListener);
        final Window window = textDialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);
        View yesView = window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                textDialog.dismiss();
            }
        });

        View noView = window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        });

        String dialogTitle = StringUtils.isNullOrEmpty(title) ? "温馨提示" : title;
        TextView mTitle = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        mTitle.setText(dialogTitle);

        // Only text containing "<font" is parsed as HTML, and content must be non-null.
        if (content.contains("<font")) {
            TextView mContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
            mContent.setText(Html.fromHtml(content));

        } else {
            TextView mContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
            mContent.setText(content);
        }

    }

    /**
     *
     * showPutForwardDialog
     * 说明：呼出对话框
     *
     * @param activity         上下文
     * @param title            标题
     * @param content          内容显示
     * @param desc             呼出规则描述
     * @param cacel            点击对话框外侧是否可被消失
     * @param sureBtnText      确认文本
     * @param cancelBtnText    取消文本
     * @param confirmListener  确认事件
     * @param cancelListener   取消事件
     */
    public static void showPutForwardDialog(Activity activity, String title, String content, String desc, boolean cacel,
                                            String sureBtnText, String cancelBtnText,
                                            final View.OnClickListener confirmListener,
                                            final View.OnClickListener cancelListener) {

        final Dialog dialog= new BaseDialog(activity);
        dialog.show();
        // One flag controls both outside touch and the back key.
        dialog.setCanceledOnTouchOutside(cacel);
        dialog.setCancelable(cacel);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.putforwardconfirmdialog);

        TextView titleTextView = (TextView) window.findViewById(R.id.dialog_put_forward_title);
        TextView contentTextView = (TextView) window.findViewById(R.id.dialog_put_forward_content);
        TextView descTextView = (TextView) window.findViewById(R.id.dialog_put_forward_desc);
        Button sureBtn = (Button) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        Button cancelBtn = (Button) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        View lineView = window.findViewById(R.id.dialog_desc_line);


        //监听确认按钮
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        //监听取消按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });



        //标题文本 默认显示系统提示
        String dialogTitle = TextUtils.isEmpty(title) ? "温馨提示" : title;

        // Only a cancel label of exactly "否" or "取消" keeps the layout's color. Any other label
        // takes the theme text color.
        if (!TextUtils.equals(cancelBtnText, "否") && !TextUtils.equals(cancelBtnText, "取消")) {
            cancelBtn.setTextColor(ThemeUtils.getColorStateListFromAttr(activity, R.attr.text_color_to_theme));
        }

        titleTextView.setText(dialogTitle);
        contentTextView.setText(content);

        //处理含有html标签的文本
        if (content.contains("<font")) {
            // Html.fromHtml treats newlines as plain whitespace, so they become explicit breaks
            // first. For example, "a\nb" becomes "a<br>b". Plain text keeps its newlines through
            // setText.
            content = content.replace("\n", "<br>");
            contentTextView.setText(Html.fromHtml(content));
        }

        descTextView.setText(desc);

        //处理含有html标签的文本
        if (desc.contains("<font")) {
            desc = desc.replace("\n", "<br>");
            descTextView.setText(Html.fromHtml(desc));
        }

        //描述不存在的情况下,隐藏线条
        if (TextUtils.isEmpty(desc)) {
            lineView.setVisibility(View.GONE);
        }


    }

    /**
     * 单按钮提醒 弹出框
     */

    public static void showSingleButtonDialog(Context mContext, String title, String content, boolean cacel, final View.OnClickListener confirmListener) {


        final Dialog dialog = new BaseDialog(mContext);
        dialog.show();
        // Only outside touch is configured here. Cancelling with the back key is left at the
        // dialog's default.
        dialog.setCanceledOnTouchOutside(cacel);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_single_btn_view);


        //标题文本 默认显示系统提示
        String dialogTitle = TextUtils.isEmpty(title) ? "温馨提示" : title;


        ((TextView) window.findViewById(R.id.tv_dialog_title)).setText(dialogTitle);

        //处理含有html标签的文本
        if (content.contains("<font")) {
            TextView mContent = (TextView) window.findViewById(R.id.tv_dialog_content);
            mContent.setText(Html.fromHtml(content));
        } else {
            TextView mContent = (TextView) window.findViewById(R.id.tv_dialog_content);
            mContent.setText(content);
        }

        //监听确认按钮
        window.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener runs before the dialog is dismissed.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

    }
}
