package com.youth.weibang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.def.MenuItemDef;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.UIHelper;

import timber.log.Timber;

/**
 * Static builders for dialogs based on BaseDialog. Each builder calls show() first, then sets the
 * layout through the window, and only then looks up views. A findViewById made before
 * setContentView would find nothing.
 */
public class DialogHelper {
    private static final String TAG = "DialogUtil";
    private static Dialog dialog;
    /**
     * Tracks the single dialog shared by showFailure and showMobileTip. The other builders keep
     * their dialog in a local, so those dialogs can stack on top of each other.
     */
    private static BaseDialog currentDialog;
    public static View contentView;

    public static void showConfirm(Activity activity, String title, String message, String buttonText, View.OnClickListener listener) {
        // Shorthand for showScrollableMessage that lets the user close the dialog by touching
        // outside or pressing back.
        showScrollableMessage(activity, title, message, buttonText, true, true, listener);
    }

    /**
     * @param content 待确认内容
     * @param cast 金额
     */
    public static void showCastConfirm(Activity activity, String content, String cast,
                                       View.OnClickListener listener) {
        Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.rose_confirm_dialog);
        TextView textTv = (TextView) window.findViewById(R.id.rose_confirm_dlg_content);
        TextView castTv = (TextView) window.findViewById(R.id.rose_confirm_dlg_cast);
        // The content is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        textTv.setText(Html.fromHtml(content));
        castTv.setText(cast + "元");
        window.findViewById(R.id.rose_confirm_dlg_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dismiss and receives the tapped button as
                // its view.
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.rose_confirm_dlg_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static void showNormalText(Activity activity, String title, final String content, final View.OnClickListener listener) {
        Dialog dialog = new BaseDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);
        window.findViewById(R.id.dialog_normal_text_view_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.dialog_normal_text_view_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A null or empty title falls back to the fixed default header text.
        if (StringUtils.isNullOrEmpty(title)) {
            title = "温馨提示";
        }

        TextView tvSure = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        tvSure.setTextColor(ThemeUtils.getColorStateListFromAttr(activity, R.attr.text_color_to_theme));
        TextView tvCancel = (TextView) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        tvCancel.setTextColor(Color.parseColor("#888888"));

        TextView tvHeader = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
        // The content must not be null, because contains() is called on it. Text holding this
        // fixed phrase is shown in red.
        if(content.contains("青年之声")){
            tvContent.setTextColor(Color.RED);
        }
        tvHeader.setText(title);
        tvContent.setText(content);
    }


    public static void showFailure(Activity activity, String title, String content, View.OnClickListener listener) {
        // While the tracked dialog is showing, new calls are dropped rather than queued. The
        // dropped call's listener never runs.
        if (currentDialog != null && currentDialog.isShowing()) return;
        currentDialog = new BaseDialog(activity);
        currentDialog.show();
        // With both flags off, back and outside touches are ignored. The sure button is the only
        // way out.
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setCancelable(false);
        Window window = currentDialog.getWindow();
        window.setContentView(R.layout.dialog_tuan_failure);
        TextView tvTitle = (TextView) window.findViewById(R.id.dialog_tuan_title_tv);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_tuan_content_tv);
        tvTitle.setText(title);
        tvContent.setText(content);
        window.findViewById(R.id.dialog_tuan_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismissTagDialog();
            }
        });
    }

    public static void showMobileTip(Activity activity, String title, String content, DialogInterface.OnDismissListener listener) {
        Dialog dialog;
        // Unlike showFailure, this method replaces the tracked dialog, so the newest tip wins.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = new BaseDialog(activity);
        dialog = currentDialog;
        dialog.show();
        // This fires on every dismissal: the button, back, or an outside touch.
        dialog.setOnDismissListener(listener);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_mobile);
        Button btn = (Button) window.findViewById(R.id.dialog_mobile_sure_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
            }
        });
        btn.setText("我知道了");
        TextView tvTitle = (TextView) window.findViewById(R.id.dialog_mobile_title_tv);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_mobile_content_tv);
        tvTitle.setText(title);
        tvContent.setText(content);

        // Centers the window and forces it fully opaque.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    /**
     * 当文字过多时，使其可滚动
     */
    public static void showScrollableMessage(final Activity activity, String title,
                                   CharSequence message, String buttonText,
                             boolean canceledOnTouchOutside, boolean cancelable,
                             final View.OnClickListener listener) {
        // A null activity returns silently, and the listener is never called.
        if (activity == null) {
            return;
        }
        Dialog dialog = new BaseDialog(activity);
        
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);

        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tuan_failure);
        Button btn = (Button) window.findViewById(R.id.dialog_tuan_sure_btn);
        TextView tvTitle = (TextView) window.findViewById(R.id.dialog_tuan_title_tv);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_tuan_content_tv);
        tvTitle.setText(title);
        tvContent.setText(message);
        final ScrollView scrollView = window.findViewById(R.id.dialog_tuan_scrollview);
        // The text view's height is checked on every pre-draw pass. When it exceeds a third of the
        // screen, the scroll view is capped at that height and scrolls the rest. For example, a
        // 1920 px screen caps at 640 px, with integer division truncating. The listener returns
        // true so drawing goes on. It builds LinearLayout params, so the scroll view's parent must
        // be a LinearLayout.
        tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tvContent.getHeight() > (ScreenUtils.getScreenHeight(activity) / 3)) {
                    LinearLayout.LayoutParams properties = new LinearLayout.LayoutParams(scrollView.getLayoutParams());
                    properties.height =  ScreenUtils.getScreenHeight(activity) / 3;
                    scrollView.setLayoutParams(properties);
                }
                return true;
            }
        });
        // An empty or null buttonText falls back to the fixed default label.
        if (TextUtils.isEmpty(buttonText)) {
            btn.setText("我知道了");
        } else {
            btn.setText(buttonText);
        }
        // The dialog is dismissed whether or not a listener was given, always after the listener
        // runs.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    public static void showConfirmText(final Activity activity, final String title, final String content,
                                       String sureText, String cancelText,
                                       boolean cancelable,
                                       boolean sureThemeColor,
                                       final View.OnClickListener listener, final View.OnClickListener cancelListener) {



        // A null activity is logged and the method returns. Neither listener is called.
        if(activity == null ){
            Timber.i("activity is null");
            return;
        }

        Dialog dialog = new BaseDialog(activity);

        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);


        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_text);

        TextView tvTitle = (TextView) window.findViewById(R.id.dlg_confirm_title_tv);
        tvTitle.setText(title);
        //根据标题文字是否为空来调整标题框的高度
        if(!TextUtils.isEmpty(title)) {
            LinearLayout.LayoutParams properties = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            properties.width = LinearLayout.LayoutParams.MATCH_PARENT;
            properties.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tvTitle.setLayoutParams(properties);
        } else {
            LinearLayout.LayoutParams properties = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            properties.width = LinearLayout.LayoutParams.MATCH_PARENT;
            properties.height = DensityUtils.dipToPx(16.0f, activity);
            tvTitle.setLayoutParams(properties);
        }

        final TextView tvConfirm = (TextView) window.findViewById(R.id.dlg_confirm_text_tv);
        tvConfirm.setText(content);
        final ScrollView scrollView = window.findViewById(R.id.dlg_confirm_text_scrollview);
        tvConfirm.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // This uses the same one-third-of-screen cap as showScrollableMessage. For
                // example, a 2400 px screen gives 800 px.
                if (tvConfirm.getHeight() > (ScreenUtils.getScreenHeight(activity) / 3)) {
                    LinearLayout.LayoutParams properties = new LinearLayout.LayoutParams(scrollView.getLayoutParams());
                    properties.height =  ScreenUtils.getScreenHeight(activity) / 3;
                    scrollView.setLayoutParams(properties);
                }
                return true;
            }
        });

        final TextView sureTv = (TextView) window.findViewById(R.id.dlg_confirm_sure_btn);
        final TextView cancelTv = (TextView) window.findViewById(R.id.dlg_confirm_cancel_btn);
        final View bottomLineView = window.findViewById(R.id.dlg_confirm_bottom_cancel_btn_line);

        // The default is a single sure button. The cancel button and its divider line appear only
        // when cancelText is non-empty.
        sureTv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.GONE);
        bottomLineView.setVisibility(View.GONE);

        sureTv.setText(sureText);
        // When sureThemeColor is true, the color from the layout is kept. When false, the button
        // is turned dark gray.
        if (!sureThemeColor) {
            sureTv.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
        }
        sureTv.setOnClickListener(v -> {
            if (null != listener)
                listener.onClick(v);
            dialog.dismiss();
        });

        if (!TextUtils.isEmpty(cancelText)) {
            bottomLineView.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(cancelText);
        }

        // This handler is attached even when the cancel button stays hidden. It only runs when the
        // button is visible.
        cancelTv.setOnClickListener(v -> {
            if (null != cancelListener)
                cancelListener.onClick(v);
            dialog.dismiss();
        });
    }

    public static void showAvatarDialog(Activity activity, int btnNum, String title, String content, EmptyCallback callback) {
        // The empty avatar strings make the avatar view hidden.
        showAvatarDialog(activity, btnNum, title, content, "", "", callback);
    }

    public static void showAvatarDialog(Activity activity, final int btnNum, final String title, final String content, final String avatarImg, final String avatarDrawable, final EmptyCallback callback) {
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tuan_failure);
        final View btn = window.findViewById(R.id.dialog_tuan_sure_btn);
        final TextView tvTitle = (TextView) window.findViewById(R.id.dialog_tuan_title_tv);
        final TextView tvContent = (TextView) window.findViewById(R.id.dialog_tuan_content_tv);
        final SimpleDraweeView avatar = window.findViewById(R.id.dialog_avatar_siv);
        // The avatar is shown when either string is non-empty. avatarDrawable is looked up by name
        // among the app package's drawables. The result serves as both the loading placeholder and
        // the failure image.
        if(!TextUtils.isEmpty(avatarImg) || !TextUtils.isEmpty(avatarDrawable)){
            avatar.setVisibility(View.VISIBLE);
            int resid = activity.getResources().getIdentifier(avatarDrawable, "drawable", activity.getPackageName());
            Drawable placeholder = activity.getResources().getDrawable(resid);
            FrescoImageLoader.loadImageWithPlaceholders(activity, avatar, avatarImg, placeholder, placeholder, ScalingUtils.ScaleType.FIT_XY);
        } else {
            avatar.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        // The title text is set but the header is hidden, so this dialog never displays a title.
        tvTitle.setVisibility(View.GONE);
        tvContent.setText(content);
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        // Only modes 1 and 4 attach a click handler. Any other btnNum leaves the button without a
        // handler and leaves the outside-touch setting as BaseDialog has it.
        switch (btnNum) {
            case 1:
                dialog.setCanceledOnTouchOutside(true);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                break;
            // Mode 4 calls back without dismissing, and an outside touch does not close the dialog
            // either.
            case 4:
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            Log.i(TAG, "onClick");
                            callback.onConfirmed();
                        }
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                break;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    public static void showLandscapeDialog(final Activity activity, final String title,
                                            final String content,
                                            final String sureText,
                                            final String cancelText,
                                            boolean canceledOnTouchOutside,
                                            boolean cancelable,
                                            final View.OnClickListener sureListener,
                                            final View.OnClickListener cancelListener) {
        Dialog dialog = new BaseDialog(activity);

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);


        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_land_scape_normal_text_view);
        TextView tvSure = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        tvSure.setTextColor(ThemeUtils.getColorStateListFromAttr(activity, R.attr.text_color_to_theme));
        tvSure.setText(sureText);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    // The listeners receive null, not the clicked view, so callers must not use
                    // the argument.
                    sureListener.onClick(null);
                }
                dialog.dismiss();
            }
        });

        TextView tvCancel = (TextView) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        tvCancel.setTextColor(Color.parseColor("#888888"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
                dialog.dismiss();
            }
        });
        final String showTitle;
        if (StringUtils.isNullOrEmpty(title)) {
            showTitle = "温馨提示";
        } else {
            showTitle = title;
        }

        ((TextView) window.findViewById(R.id.dialog_normal_text_view_header)).setText(showTitle);

        TextView tvContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
        // HTML is parsed only when the content contains a font tag. Other text, including other
        // markup, is shown literally. The content must not be null.
        if (content.contains("<font")) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setText(content);
        }
        tvContent.setMovementMethod(new ScrollingMovementMethod());

        tvSure = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        tvSure.setText(sureText);
        tvCancel.setText(cancelText);

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    /**
     * Same layout and button rules as showScrollableMessage, but with no null check on the
     * activity and no cap on the scroll height.
     */
    public static void showMessageDialog(Activity activity, String title, CharSequence message, String buttonText, boolean canceledOnTouchOutside, boolean cancelable, final View.OnClickListener listener) {
        Dialog dialog = new BaseDialog(activity);

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);

        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tuan_failure);
        Button btn = (Button) window.findViewById(R.id.dialog_tuan_sure_btn);
        TextView tvTitle = (TextView) window.findViewById(R.id.dialog_tuan_title_tv);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_tuan_content_tv);
        tvTitle.setText(title);
        tvContent.setText(message);
        ScrollView scrollView = (ScrollView) window.findViewById(R.id.dialog_tuan_scrollview);
        if (TextUtils.isEmpty(buttonText)) {
            btn.setText("我知道了");
        } else {
            btn.setText(buttonText);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     *
     * @param activity activity
     * @param def 二维码action定义
     */
    public static void showQrActionDialog2(Activity activity, QRActionDef def) {
        final Dialog dialog = new BaseDialog(activity);

        // When isConfirmFix is true, back and outside touches are ignored. Only the menu buttons
        // can close the dialog.
        dialog.setCanceledOnTouchOutside(!def.isConfirmFix());
        dialog.setCancelable(!def.isConfirmFix());


        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_text_input);

        //允许弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView tvTitle = (TextView) window.findViewById(R.id.dlg_confirm_title_tv);
        if (!TextUtils.isEmpty(def.getConfirmTitle())) {
            tvTitle.setText(def.getConfirmTitle());
        }

        final EditText etInput = (EditText) window.findViewById(R.id.dlg_confirm_input_et);
        final View btnClear = window.findViewById(R.id.dlg_confirm_input_clear_btn);

        // The clear button starts hidden even when the text is prefilled. The watcher is added
        // after setText, so the prefill never triggers it, and the button appears only after the
        // first edit.
        btnClear.setVisibility(View.GONE);

        etInput.setText(def.getConfirmText());
        // getConfirmText() must not be null, because its length is read. The caret is placed after
        // the prefilled text.
        etInput.setSelection(def.getConfirmText().length());

        // The hint is applied only when there is no prefilled text, since a hint is invisible
        // under existing text.
        if (TextUtils.isEmpty(def.getConfirmText())
                && !TextUtils.isEmpty(def.getInputHintText())) {
            etInput.setHint(def.getInputHintText());
        }

        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    btnClear.setVisibility(View.GONE);

                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }

            }
        });


        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etInput.setText("");

            }
        });


        final TextView sureTv = (TextView) window.findViewById(R.id.dlg_confirm_sure_btn);
        final TextView cancelTv = (TextView) window.findViewById(R.id.dlg_confirm_cancel_btn);
        final View bottomLineView = window.findViewById(R.id.dlg_confirm_bottom_cancel_btn_line);

        sureTv.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);
        bottomLineView.setVisibility(View.GONE);


        // Only one or two menu items produce visible buttons. Item 0 drives the sure button and
        // item 1 the cancel button. With three or more items, both buttons stay hidden.
        if (def.getMenuItemDefs() != null && def.getMenuItemDefs().size() > 0) {
            if (1 == def.getMenuItemDefs().size()) {
                sureTv.setVisibility(View.VISIBLE);
                final MenuItemDef sureMenu = def.getMenuItemDefs().get(0);
                if (sureMenu != null) {
                    sureTv.setText(sureMenu.getText());
                    if (!sureMenu.isUseThemeColor()) {
                        // The sure button turns gray unless the item asks for the theme color. The
                        // cancel button below has the opposite default and takes the main theme
                        // color only when asked.
                        sureTv.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
                    }

                    sureTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action runs first. The keyboard is hidden using the input's
                            // window token, which needs the window still attached, so this happens
                            // before the dismiss.
                            UIHelper.startActionByJson(activity, sureMenu.getActionJson());
                            UIHelper.hideSoftInput(activity, etInput.getWindowToken());
                            dialog.dismiss();
                        }
                    });
                }
            } else if (2 == def.getMenuItemDefs().size()) {
                sureTv.setVisibility(View.VISIBLE);
                final MenuItemDef sureMenu = def.getMenuItemDefs().get(0);
                if (sureMenu != null) {
                    sureTv.setText(sureMenu.getText());
                    if (!sureMenu.isUseThemeColor()) {
                        sureTv.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
                    }

                    sureTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.startActionByJson(activity, sureMenu.getActionJson());
                            UIHelper.hideSoftInput(activity, etInput.getWindowToken());
                            dialog.dismiss();
                        }
                    });
                }

                cancelTv.setVisibility(View.VISIBLE);
                bottomLineView.setVisibility(View.VISIBLE);
                final MenuItemDef cancelMenu = def.getMenuItemDefs().get(1);
                if (null != cancelMenu) {
                    cancelTv.setText(cancelMenu.getText());

                    if (cancelMenu.isUseThemeColor())
                        cancelTv.setTextColor(activity.getResources().getColor(ThemeUtils.getMainColorId(activity)));

                    cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.startActionByJson(activity, cancelMenu.getActionJson());
                            UIHelper.hideSoftInput(activity, etInput.getWindowToken());
                            dialog.dismiss();
                        }
                    });
                }
            }
        } else {
            // With no menu items, the dismiss handler goes on the sure button, which stays hidden.
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }


    }

    /**
     * Callback for showAvatarDialog mode 4, invoked on each tap of the button.
     */
    public interface EmptyCallback {
        void onConfirmed();
    }

}
