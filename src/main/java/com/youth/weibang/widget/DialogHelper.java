/*
 * Builds and shows the app's modal dialogs, bottom sheets and pop-ups as static helpers. Most show
 * methods create a BaseDialog on the given activity or context, show it, install a layout on its
 * window, fill the texts and wire buttons that call the caller's listener and then dismiss. Most
 * of these dialogs are local to one call, but three static slots are shared: currentDialog is
 * closed by dismissTagDialog, dialog holds the loading screen closed by dismissSharedDialog, and
 * contentView keeps the root of the last confirm-text dialog. A new dialog assigned to
 * currentDialog replaces the old reference, and some methods first close the old one; showFailure
 * instead returns while the slot's dialog is still showing. Several dialogs cap their height at a
 * measured row height times a fixed row count, or at a third of the screen height. The callback
 * interfaces declared inside the class carry the user's choices back to callers.
 */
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
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.weibang.swaggerclient.model.Tag;
import com.youth.weibang.adapter.DlgBtmSingleSelectAdapter;
import com.youth.weibang.adapter.DlgListAdapter;
import com.youth.weibang.adapter.DlgMultiTextAdapter;
import com.youth.weibang.adapter.DlgZhenAiAdapter;
import com.youth.weibang.adapter.SelectPaymentSourceDialogAdapter;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.library.zxing.encoding.QrBitmapEncoder;
import com.youth.weibang.ui.O2OSessionActivity1;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.GlideImageLoader;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.ToastUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DialogHelper {
    /**
     * Log tag passed to Log.i when the avatar dialog's confirm button reaches its callback; its
     * text differs from the class name.
     */
    private static final String TAG = "DialogUtil";
    /**
     * Slot for the full-screen loading dialog. showLoading fills it after closing any earlier one,
     * and dismissSharedDialog closes and clears it; no other method here reads or writes it.
     */
    private static Dialog dialog;
    /**
     * Slot for the dialog that other code can close later through dismissTagDialog. The failure,
     * mobile-tip, add-tag, payment-source, anonymous-input, normal-text, registration and
     * delete-organization dialogs assign it. Each assignment takes over the slot, so a later
     * dismissTagDialog closes only the newest of them.
     */
    private static BaseDialog currentDialog;
    /**
     * Root view of the most recent dialog built by showConfirmTextDialog, kept so code outside
     * this call can reach it. Each such call overwrites it and nothing here clears it.
     * showQrCodeShareDialog and showQrShareDialog declare locals with the same name, and those
     * locals shadow it.
     */
    public static View contentView;

    /**
     * Single-button message shown through showScrollableMessage, with outside-touch and back-key
     * cancelling both on. The listener runs before the dialog closes.
     */
    public static void showConfirm(Activity activity, String title, String message, String buttonText, View.OnClickListener listener) {
        showScrollableMessage(activity, title, message, buttonText, true, true, listener);
    }

    /**
     * @param content 待确认内容
     * @param cast 金额
     */
    public static void showCastConfirm(Activity activity, String content, String cast,
                                       View.OnClickListener listener) {
        // Confirmation for a payment amount. The content is parsed as HTML and the amount is shown
        // with the yuan character appended, so a cast of 12.5 reads 12.5元. Only the sure button
        // runs the listener and then dismisses. The cancel button and outside touches close the
        // dialog without calling it.
        Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.rose_confirm_dialog);
        TextView textTv = (TextView) window.findViewById(R.id.rose_confirm_dlg_content);
        TextView castTv = (TextView) window.findViewById(R.id.rose_confirm_dlg_cast);
        // Html.fromHtml turns markup such as font tags into styled spans, so any angle-bracket
        // text in content is read as markup rather than shown literally.
        textTv.setText(Html.fromHtml(content));
        // The amount string is shown exactly as given; no number formatting or rounding happens
        // here.
        castTv.setText(cast + "元");
        window.findViewById(R.id.rose_confirm_dlg_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still on screen while the
                // listener executes.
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

    /**
     * Two-button prompt. The sure button runs the listener and then dismisses; cancel only
     * dismisses. Outside-touch cancelling is turned on after show. The content string must be
     * non-null, because contains is called on it.
     */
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
        // Reassigning the parameter only changes what the header shows: a null or empty title
        // becomes the warm-reminder text.
        if (StringUtils.isNullOrEmpty(title)) {
            title = "温馨提示";
        }

        // The sure label takes its colour state list from the theme attribute, while cancel gets a
        // fixed gray #888888, so only the sure label follows the theme.
        TextView tvSure = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        tvSure.setTextColor(ThemeUtils.getColorStateListFromAttr(activity, R.attr.text_color_to_theme));
        TextView tvCancel = (TextView) window.findViewById(R.id.dialog_normal_text_view_cancel_btn);
        tvCancel.setTextColor(Color.parseColor("#888888"));

        TextView tvHeader = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
        // Content that contains one particular phrase is drawn in red; all other content keeps the
        // layout's colour.
        if(content.contains("青年之声")){
            tvContent.setTextColor(Color.RED);
        }
        tvHeader.setText(title);
        tvContent.setText(content);
    }


    public static void showFailure(Activity activity, String title, String content, View.OnClickListener listener) {
        // Only one failure dialog can be up at a time. While the dialog in currentDialog is
        // showing, this call returns and the new title and content are dropped. Any other showing
        // dialog stored in that slot blocks it the same way.
        if (currentDialog != null && currentDialog.isShowing()) return;
        currentDialog = new BaseDialog(activity);
        currentDialog.show();
        // Neither outside touches nor the back key close it, so the sure button is the only way
        // out.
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
                // Closing goes through dismissTagDialog, which dismisses whatever currentDialog
                // holds at click time and clears the slot, so the next showFailure is no longer
                // blocked.
                dismissTagDialog();
            }
        });
    }

    /**
     * Single-button notice. A dialog still showing in currentDialog is dismissed first, and then
     * the new one takes the slot. The slot is not cleared when this dialog closes, so it keeps
     * pointing at a closed dialog until another call replaces it.
     */
    public static void showMobileTip(Activity activity, String title, String content, DialogInterface.OnDismissListener listener) {
        Dialog dialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = new BaseDialog(activity);
        dialog = currentDialog;
        dialog.show();
        // The dismiss listener covers every way the dialog goes away, including the got-it button
        // below.
        dialog.setOnDismissListener(listener);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_mobile);
        Button btn = (Button) window.findViewById(R.id.dialog_mobile_sure_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dismisses the dialog referenced by currentDialog at the moment of the
                // click, which is this one unless a later call has replaced the slot.
                currentDialog.dismiss();
            }
        });
        // The button always reads the got-it label, whatever text the layout holds.
        btn.setText("我知道了");
        TextView tvTitle = (TextView) window.findViewById(R.id.dialog_mobile_title_tv);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_mobile_content_tv);
        tvTitle.setText(title);
        tvContent.setText(content);

        // The window is centred and its alpha set to fully opaque. The changed attributes only
        // take effect once they are written back through setAttributes.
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
        // A null activity makes the call do nothing, because no dialog can be attached.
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
        // The pre-draw callback runs after layout, when the content's real height is known. If the
        // text is taller than a third of the screen, the scroll view is held at that third and the
        // text scrolls inside it; a 1920-pixel-high screen gives a 640-pixel cap. The listener is
        // never removed, so it runs before every draw, and returning true lets each draw proceed.
        tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tvContent.getHeight() > (ScreenUtils.getScreenHeight(activity) / 3)) {
                    // The copy constructor used here takes only width and height from the old
                    // parameters, so margins and weight are dropped. The scroll view's parent must
                    // be a LinearLayout for these parameters to apply.
                    LinearLayout.LayoutParams properties = new LinearLayout.LayoutParams(scrollView.getLayoutParams());
                    properties.height =  ScreenUtils.getScreenHeight(activity) / 3;
                    scrollView.setLayoutParams(properties);
                }
                return true;
            }
        });
        // A null or empty button text falls back to the got-it label.
        if (TextUtils.isEmpty(buttonText)) {
            btn.setText("我知道了");
        } else {
            btn.setText(buttonText);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss. When a listener is given it runs first, while the dialog
                // is still open.
                if (listener != null) {
                    listener.onClick(v);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        // The window is centred and fully opaque; the changed attributes are written back so they
        // apply.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    /**
     * Confirm dialog with an optional second button. One flag, cancelable, drives both
     * outside-touch and back-key cancelling, and sureThemeColor false switches the sure label to
     * dark gray. A null activity is logged and ignored. Each button runs its own listener, when
     * one is given, and then dismisses.
     */
    public static void showConfirmText(final Activity activity, final String title, final String content,
                                       String sureText, String cancelText,
                                       boolean cancelable,
                                       boolean sureThemeColor,
                                       final View.OnClickListener listener, final View.OnClickListener cancelListener) {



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
            // With a title, the header wraps its text at full width.
            LinearLayout.LayoutParams properties = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            properties.width = LinearLayout.LayoutParams.MATCH_PARENT;
            properties.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tvTitle.setLayoutParams(properties);
        } else {
            // Without a title, the header becomes a 16 dp strip at full width, so only a small
            // spacer remains above the body.
            LinearLayout.LayoutParams properties = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            properties.width = LinearLayout.LayoutParams.MATCH_PARENT;
            properties.height = DensityUtils.dipToPx(16.0f, activity);
            tvTitle.setLayoutParams(properties);
        }

        final TextView tvConfirm = (TextView) window.findViewById(R.id.dlg_confirm_text_tv);
        tvConfirm.setText(content);
        final ScrollView scrollView = window.findViewById(R.id.dlg_confirm_text_scrollview);
        // This is the same one-third-of-screen cap on the scroll view as in showScrollableMessage,
        // measured on the confirm text.
        tvConfirm.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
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

        // The buttons start in their single-button state: sure shown, cancel and its divider line
        // hidden.
        sureTv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.GONE);
        bottomLineView.setVisibility(View.GONE);

        // sureText is shown as given; a null value leaves the button blank.
        sureTv.setText(sureText);
        if (!sureThemeColor) {
            sureTv.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
        }
        // Each lambda captures this call's local dialog, so a button dismisses only its own
        // dialog.
        sureTv.setOnClickListener(v -> {
            if (null != listener)
                listener.onClick(v);
            dialog.dismiss();
        });

        // The cancel button and its divider become visible only when cancelText is non-empty. The
        // cancel listener is attached either way.
        if (!TextUtils.isEmpty(cancelText)) {
            bottomLineView.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(cancelText);
        }

        cancelTv.setOnClickListener(v -> {
            if (null != cancelListener)
                cancelListener.onClick(v);
            dialog.dismiss();
        });
    }

    /**
     * Delegates with an empty avatar URL and drawable name, so the avatar view stays hidden.
     */
    public static void showAvatarDialog(Activity activity, int btnNum, String title, String content, EmptyCallback callback) {
        showAvatarDialog(activity, btnNum, title, content, "", "", callback);
    }

    /**
     * Text dialog that reuses the failure layout, with an optional avatar above the text. btnNum
     * selects the button behaviour: 1 closes the dialog on tap and enables outside cancelling; 4
     * calls the callback without closing and disables outside cancelling. Any other value leaves
     * the button with no listener and the outside-touch setting unchanged.
     */
    public static void showAvatarDialog(Activity activity, final int btnNum, final String title, final String content, final String avatarImg, final String avatarDrawable, final EmptyCallback callback) {
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tuan_failure);
        final View btn = window.findViewById(R.id.dialog_tuan_sure_btn);
        final TextView tvTitle = (TextView) window.findViewById(R.id.dialog_tuan_title_tv);
        final TextView tvContent = (TextView) window.findViewById(R.id.dialog_tuan_content_tv);
        final SimpleDraweeView avatar = window.findViewById(R.id.dialog_avatar_siv);
        // The avatar appears when either a URL or a drawable name is given. The name is looked up
        // as a drawable resource in the activity's package; getIdentifier returns 0 when no
        // resource has that name, and then null is passed in place of the drawable. The same
        // drawable fills both drawable arguments of the loader call, which scales with FIT_XY.
        if(!TextUtils.isEmpty(avatarImg) || !TextUtils.isEmpty(avatarDrawable)){
            avatar.setVisibility(View.VISIBLE);
            int resid = activity.getResources().getIdentifier(avatarDrawable, "drawable", activity.getPackageName());
            Drawable placeholder = resid != 0 ? activity.getResources().getDrawable(resid) : null;
            FrescoImageLoader.loadImageWithPlaceholders(activity, avatar, avatarImg, placeholder, placeholder, ScalingUtils.ScaleType.FIT_XY);
        } else {
            avatar.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        // The title text is set but the view is then hidden, so only the avatar and the content
        // show. The content scrolls inside its own view through ScrollingMovementMethod.
        tvTitle.setVisibility(View.GONE);
        tvContent.setText(content);
        tvContent.setMovementMethod(new ScrollingMovementMethod());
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
            // With btnNum 4 the dialog stays open after the callback; no code here dismisses it on
            // that path.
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
        // Centred, fully opaque window, applied by writing the attributes back.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    /**
     * Two-button dialog on the landscape layout. Both listeners receive null instead of the
     * clicked view, and each runs before the dialog closes. The title defaults to the
     * warm-reminder text when null or empty.
     */
    public static void showLandscapeDialog(final Activity activity, final String title,
                                            final String content,
                                            final String sureText,
                                            final String cancelText,
                                            boolean canceledOnTouchOutside,
                                            boolean cancelable,
                                            final View.OnClickListener sureListener,
                                            final View.OnClickListener cancelListener) {
        Dialog dialog = new BaseDialog(activity);

        // Outside-touch and back-key cancelling are set independently from the two flags.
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
                    // null is passed instead of v, so a listener cannot read the clicked view from
                    // its argument.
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
        // Only the presence of a font tag switches to HTML parsing; other markup without one is
        // shown literally. content must be non-null.
        if (content.contains("<font")) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setText(content);
        }
        // ScrollingMovementMethod lets long content scroll inside the text view itself.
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
     * Same single-button layout as showScrollableMessage, but with no one-third height cap and no
     * window centring; activity must be non-null. With a listener, the listener runs before the
     * dialog closes.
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
        // Shows a QR action's confirm text in an editable field with up to two action buttons.
        // When confirmFix is set, neither the back key nor outside touches close the dialog.
        final Dialog dialog = new BaseDialog(activity);

        dialog.setCanceledOnTouchOutside(!def.isConfirmFix());
        dialog.setCancelable(!def.isConfirmFix());


        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_text_input);

        //允许弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView tvTitle = (TextView) window.findViewById(R.id.dlg_confirm_title_tv);
        // An empty confirm title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(def.getConfirmTitle())) {
            tvTitle.setText(def.getConfirmTitle());
        }

        final EditText etInput = (EditText) window.findViewById(R.id.dlg_confirm_input_et);
        final View btnClear = window.findViewById(R.id.dlg_confirm_input_clear_btn);

        btnClear.setVisibility(View.GONE);

        // The cursor goes after the prefilled text, so getConfirmText must be non-null. The hint
        // is set only when that text is empty, since a hint is not drawn while the field has text.
        etInput.setText(def.getConfirmText());
        etInput.setSelection(def.getConfirmText().length());

        if (TextUtils.isEmpty(def.getConfirmText())
                && !TextUtils.isEmpty(def.getInputHintText())) {
            etInput.setHint(def.getInputHintText());
        }

        // The clear button is visible only while the field holds text. Tapping it empties the
        // field, and this watcher then hides the button again.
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
                // Setting empty text fires the watcher above, which hides this button.
                etInput.setText("");

            }
        });


        final TextView sureTv = (TextView) window.findViewById(R.id.dlg_confirm_sure_btn);
        final TextView cancelTv = (TextView) window.findViewById(R.id.dlg_confirm_cancel_btn);
        final View bottomLineView = window.findViewById(R.id.dlg_confirm_bottom_cancel_btn_line);

        sureTv.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);
        bottomLineView.setVisibility(View.GONE);


        // The number of menu items chooses the buttons. One item fills the sure button; two fill
        // sure and cancel and show the divider; any other count leaves both hidden. Every button
        // runs its item's action JSON, hides the keyboard using the field's window token, and then
        // dismisses, in that order.
        if (def.getMenuItemDefs() != null && def.getMenuItemDefs().size() > 0) {
            if (1 == def.getMenuItemDefs().size()) {
                sureTv.setVisibility(View.VISIBLE);
                final MenuItemDef sureMenu = def.getMenuItemDefs().get(0);
                if (sureMenu != null) {
                    sureTv.setText(sureMenu.getText());
                    // When the first item does not use the theme colour, its label switches to
                    // dark gray; otherwise it keeps the layout's colour.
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

                    // The colour flag works the other way for the second item: its label switches
                    // to the theme's main colour only when the item asks for it.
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
            // With no menu items the sure button gets a plain dismiss listener, while its
            // visibility stays GONE as set above.
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }


    }

    /**
     * Called by the avatar dialog's button when btnNum is 4; the dialog stays open afterwards.
     */
    public interface EmptyCallback {
        void onConfirmed();
    }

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

        // Two-button dialog whose listeners receive null rather than the clicked view, each before
        // the dialog closes. The back key closes it; outside touches do not. The content is always
        // red and scrolls inside its own view.
        final Dialog dialog= new BaseDialog(context);
        dialog.setCancelable(true);
        dialog.show();
        // Outside-touch cancelling is turned off after show, while back-key cancelling stays on.
        dialog.setCanceledOnTouchOutside(false);

        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);
        View sureBtnView = window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        sureBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureBtnOnClick != null) {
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

        // A null or empty title becomes the warm-reminder text.
        String dialogTitle = StringUtils.isNullOrEmpty(title) ? "温馨提示" : title;
        TextView mTitle = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        mTitle.setText(dialogTitle);

        TextView mContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
        mContent.setText(content);
        mContent.setTextColor(Color.RED);
        mContent.setMovementMethod(new ScrollingMovementMethod());

        TextView sureBtnTextView = (TextView) window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        sureBtnTextView.setText(sureBtnText);
        // Each button's colour follows its label, not its position. A label containing the cancel
        // word is gray #888888; any other label takes the theme colour. Both buttons can therefore
        // end up gray, or both themed. Both labels must be non-null.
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

    /**
     * Collects a display name and a URL in a plain Dialog rather than a BaseDialog. The window is
     * wrapped to its content and centred. Both texts go unchanged to callback, which must be
     * non-null because it is called without a check.
     */
    public static void showAddUrlDialog(final Activity context, final TwoStringCallback callback) {
        final Dialog url_dialog = new Dialog(context);
        url_dialog.show();
        Window window = url_dialog.getWindow();
        // A fully transparent colour replaces the window's default background, so only the
        // layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.dialog_add_url);
        View sureBtn = window.findViewById(R.id.url_dialog_sure_btn);
        View cancelBtn = window.findViewById(R.id.url_dialog_cancel_btn);
        final EditText dispalyEdit = (EditText) window.findViewById(R.id.dialog_add_url_display);
        final EditText urlEdit = (EditText) window.findViewById(R.id.dialog_add_url_urltext);
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions wrap the content, so the window is only as large as the layout needs.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Texts are passed exactly as typed, including empty strings; no validation
                // happens here.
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

        // QR share dialog for a named item. It hides the avatar and description, shows the link
        // row, and renders qrString into the image with null as the bitmap argument. The share
        // listener receives the QR image view and the save listener receives the whole content
        // view; each then dismisses.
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
        // This local contentView shadows the static field of the same name; the static field is
        // left unchanged.
        View contentView = window.findViewById(R.id.dlg_video_qr_content_view);
        View linkLayout = window.findViewById(R.id.share_link_layout);
        TextView saveCodeTv = (TextView) window.findViewById(R.id.share_save_code);
        avatarSDV.setVisibility(View.GONE);
        descTv.setVisibility(View.GONE);
        linkLayout.setVisibility(View.VISIBLE);

        titleTv.setText(videoName);
        shareBtnView.setOnClickListener(v -> {
            if (shareCallback != null) {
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

        // The code is drawn only after the listeners are wired, so the image view already holds
        // the bitmap by the time the user can act on it.
        renderQrCode(activity, qrImgIv, qrString, null);
    }

    /**
     * Receives the display text and the URL entered in showAddUrlDialog.
     */
    public interface TwoStringCallback {
        public void onPair(String displayName, String url);
    }
    /**
     * Tag entry dialog stored in currentDialog; any previous occupant is replaced without being
     * closed. A valid tag does not close this dialog. Only the cancel button, an outside touch or
     * a later dismissTagDialog closes it.
     */
    public static void showAddTagDialog(final Activity context, final InputConfirmListener listener) {
        currentDialog = new BaseDialog(context);
        currentDialog.show();
        Window window = currentDialog.getWindow();
        // A transparent window background lets only the layout's own shape show.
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
                // Validation works on the text with every space removed: an empty result, or one
                // longer than 6 characters, is rejected with a toast. The listener still receives
                // the original text with its spaces, so " a b " is checked as "ab" but passed on
                // as " a b ".
                String _tag = editText.getText().toString();
                _tag = _tag.replaceAll(" ", "");
                if (_tag.length() > 6 || TextUtils.isEmpty(_tag)) {
                    ToastUtil.showToastMessage(context, "无效标签");
                } else {
                    UIHelper.hideSoftInput(context, editText.getWindowToken());
                    // The listener is called without a null check, so it must be supplied; the
                    // dialog stays open after it runs.
                    listener.onClick(editText.getText().toString());
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses whatever currentDialog holds at click time, without clearing
                // the slot.
                currentDialog.dismiss();
            }
        });
        currentDialog.setCanceledOnTouchOutside(true);
        params.alpha = 1.0f;
        window.setAttributes(params);
    }
    /**
     * Closes and forgets the dialog in currentDialog. With an empty slot it does nothing, so
     * repeated calls have no further effect.
     */
    public static void dismissTagDialog() {
        Timber.i("dismiss >>> ");
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    //添加标签输入回调
    public interface InputConfirmListener{
        /**
         * Receives the entered text from the add-tag, text-input, limited-input and find-password
         * dialogs.
         */
        void onClick(String tag);
    }

    //复制对话框
    public static void showCopyDialog(Activity context, String textContent, String confirmText, final View.OnClickListener clickListener) {

        // Single-button dialog showing text with a confirm label. The listener receives the button
        // view and runs before dismissal. No cancel settings are made here, so the dialog keeps
        // its defaults.
        final Dialog copyDialog = new BaseDialog(context);
        copyDialog.show();

        Window window = copyDialog.getWindow();
        window.setContentView(R.layout.dialog_copy_layout);

        TextView contentTv = (TextView) window.findViewById(R.id.dialog_copy_content_tv);
        contentTv.setText(textContent);

        // The confirm text is used as given, with no fallback label.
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

        // The window is 100 pixels narrower than the screen: on a 1080-pixel-wide screen it is 980
        // pixels wide. The margin is in pixels, not dp, so it looks narrower on denser screens.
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
        // Untitled single-button dialog. Outside-touch and back-key cancelling are set separately
        // by the two flags. An empty confirm text shows the got-it label, and a given listener
        // runs before the dialog closes.
        final Dialog dialog = new BaseDialog(context);
        dialog.setCanceledOnTouchOutside(cancelTouchOutSide);
        dialog.setCancelable(cancelClickBack);
        dialog.show();

        final Window window = dialog.getWindow();
        window.setContentView(R.layout.confirm_dlg_notitle);

        TextView confirmBtnTv = (TextView) window.findViewById(R.id.confirm_dlg_btn);
        TextView contentTv =  (TextView) window.findViewById(R.id.confirm_dlg_content_tv);
        contentTv.setText(textContent);
        if(TextUtils.isEmpty(confirmText)) {
            confirmBtnTv.setText("我知道了");
        } else {
            confirmBtnTv.setText(confirmText);
        }

        confirmBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    /**
     * Two-button text dialog. Sure runs the listener with its view and dismisses; cancel only
     * dismisses; an outside touch also closes it. A null or empty title becomes the warm-reminder
     * text.
     */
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
                textDialog.dismiss();
            }
        });

        String dialogTitle = StringUtils.isNullOrEmpty(title) ? "温馨提示" : title;
        TextView mTitle = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        mTitle.setText(dialogTitle);

        // Content containing a font tag is parsed as HTML, anything else is shown literally;
        // content must be non-null.
        if (content.contains("<font")) {
            TextView mContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
            mContent.setText(Html.fromHtml(content));

        } else {
            TextView mContent = (TextView) window.findViewById(R.id.dialog_normal_text_view_content_tv);
            mContent.setText(content);
        }
    }

    /**
     * Confirm dialog driven by a QR action definition, with plain text instead of an input field
     * and the same one-or-two button rules as showQrActionDialog2. It also stores the layout's
     * root view in the static contentView, replacing any earlier one.
     */
    public static void showConfirmTextDialog(final Activity activity, final QRActionDef def) {
        final Dialog confirmTextDialog = new BaseDialog(activity);

        // confirmFix locks the dialog: when true, neither back nor an outside touch closes it.
        confirmTextDialog.setCanceledOnTouchOutside(!def.isConfirmFix());
        confirmTextDialog.setCancelable(!def.isConfirmFix());
        confirmTextDialog.show();

        Window window = confirmTextDialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_text);

        TextView dlgTitleTv = (TextView) window.findViewById(R.id.dlg_confirm_title_tv);
        // This overwrites the shared static root view with this dialog's root, for use after the
        // method returns.
        contentView = window.findViewById(R.id.dlg_confirm_root_view);
        // The confirm title is written to two views; which of them shows depends on whether an
        // icon URL is present.
        dlgTitleTv.setText(def.getConfirmTitle());

        final TextView dlgTextTv = (TextView) window.findViewById(R.id.dlg_confirm_text_tv);
        dlgTextTv.setText(def.getConfirmText());

        TextView dlgNameTv = (TextView) window.findViewById(R.id.dlg_confirm_name_tv);
        dlgNameTv.setText(def.getConfirmTitle());

        SimpleDraweeView dlgAvatarSdv = (SimpleDraweeView) window.findViewById(R.id.dialog_avatar_siv);
        // Without an icon, the plain title shows. With one, the avatar and a name line carrying
        // the same title replace it, and the avatar loads from the icon URL.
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

        // Texts longer than 20 characters are left-aligned and shorter ones centred: a
        // 25-character text starts at the left edge, a 12-character one sits in the middle. A null
        // or empty text is centred.
        if (!TextUtils.isEmpty(def.getConfirmText()) && def.getConfirmText().length() > 20) {
            dlgTextTv.setGravity(Gravity.LEFT);
        } else {
            dlgTextTv.setGravity(Gravity.CENTER);
        }

        final ScrollView scrollView = (ScrollView) window.findViewById(R.id.dlg_confirm_text_scrollview);

        // Same one-third-of-screen cap on the scroll view as in showScrollableMessage, measured on
        // the confirm text.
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

        // With no menu items the sure button gets a dismiss listener but stays hidden. One item
        // fills the sure button and two fill sure and cancel; with more than two, both stay
        // hidden. Each button passes its item's action JSON to UIHelper.executeActionJson and then
        // dismisses.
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

            if (dialogItemDef != null) {
                sureBtn.setText(dialogItemDef.getText());
                // The first item's label turns dark gray only when that item does not use the
                // theme colour.
                if (!dialogItemDef.isUseThemeColor()) {
                    sureBtn.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
                }
                sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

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
                // The second item's label takes the theme's main colour only when the item asks
                // for it; otherwise it keeps the layout's colour.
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
        // Closes the loading dialog held in the static dialog slot and clears it, so a second call
        // does nothing.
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
        // Same as the four-argument showTextDialog, plus an OnDismissListener. That listener fires
        // however the dialog goes away: after the sure listener, on cancel, or on an outside
        // touch.
        final Dialog textDialog = new BaseDialog(activity);
        textDialog.show();
        textDialog.setCanceledOnTouchOutside(true);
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

        // A font tag switches the content to HTML parsing; content must be non-null.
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

        // Two-button dialog with content and a separate description section. Each listener
        // receives the clicked button and runs before dismissal. content and desc must be
        // non-null, because contains is called on both.
        final Dialog dialog= new BaseDialog(activity);
        dialog.show();
        // cacel drives both outside-touch and back-key cancelling, and both are applied after
        // show.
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

        // The cancel label takes the theme colour unless it is exactly the no word or the cancel
        // word, in which case it keeps the layout's colour. A null label also gets the theme
        // colour, since it equals neither word.
        if (!TextUtils.equals(cancelBtnText, "否") && !TextUtils.equals(cancelBtnText, "取消")) {
            cancelBtn.setTextColor(ThemeUtils.getColorStateListFromAttr(activity, R.attr.text_color_to_theme));
        }

        titleTextView.setText(dialogTitle);
        // Plain text is set first and is replaced by parsed HTML only when a font tag is present.
        contentTextView.setText(content);

        //处理含有html标签的文本
        if (content.contains("<font")) {
            // HTML parsing treats newlines as spaces, so each newline becomes a br tag first:
            // "a\nb" turns into "a<br>b" and still breaks the line.
            content = content.replace("\n", "<br>");
            contentTextView.setText(Html.fromHtml(content));
        }

        descTextView.setText(desc);

        //处理含有html标签的文本
        if (desc.contains("<font")) {
            desc = desc.replace("\n", "<br>");
            // The description gets the same newline-to-br conversion before parsing, and only when
            // it contains a font tag.
            descTextView.setText(Html.fromHtml(desc));
        }

        //描述不存在的情况下,隐藏线条
        if (TextUtils.isEmpty(desc)) {
            // Only the divider is hidden here; the description view itself stays visible with no
            // text.
            lineView.setVisibility(View.GONE);
        }


    }

    /**
     * 单按钮提醒 弹出框
     */

    public static void showSingleButtonDialog(Context mContext, String title, String content, boolean cacel, final View.OnClickListener confirmListener) {


        // Single-button notice that accepts any Context rather than an Activity. The title
        // defaults to the warm-reminder text, and content containing a font tag is parsed as HTML.
        // The listener runs with the button view before the dialog closes.
        final Dialog dialog = new BaseDialog(mContext);
        dialog.show();
        // Only outside-touch cancelling follows cacel; back-key behaviour is not set here.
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

                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * 基础文本提示框
     * @param activity
     * @param header
     * @param content
     */
    public static void showTwoButtonTextDialog(Activity activity, String header, String content,
                                               final View.OnClickListener confirmClickListener,
                                               final View.OnClickListener cancelClickListener) {

        // Two-button text dialog that passes the clicked view to each listener before dismissing.
        // An outside touch closes it without calling either listener.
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

        // A null or empty header becomes an empty string, so no default title appears, unlike
        // showTextDialog.
        header = StringUtils.isNullOrEmpty(header) ? "" : header;
        TextView headerView = (TextView) window.findViewById(R.id.dialog_normal_text_view_header);
        headerView.setText(header);

        //判断字符串是否支持HTML
        if (content.contains("<font")) {
            // Content with a font tag is parsed as HTML; content must be non-null.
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

        // Two-button dialog with caller-supplied labels. The listeners receive null and run before
        // dismissal. The header may be empty. content and both labels must be non-null.
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCancelable(true);
        dialog.show();
        // Outside-touch cancelling is switched off after show, while back-key cancelling was
        // switched on before it.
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
        // Long content scrolls inside the text view itself.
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

        // Two-button dialog whose outside-touch and back-key cancelling come from the two flags.
        // The left string labels the sure button and the right string the cancel button. Each
        // listener receives null before the dialog closes. content and both strings must be
        // non-null.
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

        // A null or empty header becomes an empty string, so no default title is shown.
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
        // Long content scrolls inside the text view itself.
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

        // Single-button form of the landscape layout. Neither back nor an outside touch closes it.
        // The cancel button and the view with the bottom-line id are hidden, and the listener
        // receives null before dismissal.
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

        // A null or empty header becomes an empty string.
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

        // Notice dialog with a header, HTML content, a name line and a remark line. The sure
        // button runs the listener with its view and then dismisses; cancel and outside touches
        // only close the dialog. msgContentTxt is always parsed as HTML, whether or not it holds
        // tags.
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
        // The sure label is replaced only when sureText is non-empty; otherwise the layout's label
        // stays.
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
        // Lets the user pick the account that pays. Any dialog still in currentDialog is dismissed
        // first, and this one takes the slot. The sure button passes the adapter's checked account
        // to callback. Both buttons close through dismissTagDialog.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        currentDialog = new BaseDialog(context);
        // Back and outside touches can also close it; neither calls callback, and neither clears
        // currentDialog.
        currentDialog.setCancelable(true);
        currentDialog.show();
        currentDialog.setCanceledOnTouchOutside(true);
        Window window = currentDialog.getWindow();
        window.setContentView(R.layout.select_payment_source_dialog);
        final TextView header = (TextView) window.findViewById(R.id.selcet_pay_source_header);

        // params is the window's live attribute object, captured once so the data-change listener
        // can resize the same window later.
        final WindowManager.LayoutParams params = currentDialog.getWindow().getAttributes();
        // The list is looked up through the dialog, which searches the same window content.
        final ListView listView = (ListView) currentDialog.findViewById(R.id.select_pay_source_lv);
        adapter.setOnDataChangeListener(new SelectPaymentSourceDialogAdapter.OnDataChangeListener() {
            @Override
            public void onDataChanged() {
                // When the adapter has more than five items, the window height becomes five rows
                // plus three header heights: 120-pixel rows and a 60-pixel header give 600 + 180 =
                // 780 pixels. Row and header are measured with measure(0, 0), which gives
                // unspecified specs and returns their natural heights.
                if (adapter.getCount() > 5) {
                    View listItem = adapter.getView(0, null, listView); // item的布局
                    listItem.measure(0, 0);

                    // Despite the variable name, this is the measured height of one row.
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
                // Logs the relation id and account type of the account just checked.
                Timber.i("onItemCheckd >>> relationId = %s, accountType = %s", accountInfoDef.getRelationId(), accountInfoDef.getAccountType());

                // The unit price comes from the trade API for this account's relation id and type
                // and the recall-phone trade type. It is formatted to two decimals, so 1.5 shows
                // as 1.50 and 0.333 as 0.33.
                double price = AccountTradeApi.getMiniUnitPrice(accountInfoDef.getRelationId(), AccountInfoDef.AccountType.getType(accountInfoDef.getAccountType()), TradeListDef.TradeType.RECALL_PHONE);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String headerStr = "" + decimalFormat.format(price) + "</font><font color=\"#333333\"> 元 </font>&nbsp";
                // When more than one account is listed, the header adds a sentence naming the
                // default wallet: personal, organization or group. The type is matched by enum
                // ordinal, and an unmatched type keeps the short text.
                if (adapter.getCount() > 1) {
                    if (accountInfoDef.getAccountType() == AccountInfoDef.AccountType.USER.ordinal()) {
                        headerStr = "" + decimalFormat.format(price) + "</font><font color=\"#333333\"> 元 。<br/>默认将从您的个人钱包支付，您也可以选择以下其他账户支付</font>&nbsp";
                    } else if (accountInfoDef.getAccountType() == AccountInfoDef.AccountType.ORG.ordinal()) {
                        headerStr = "" + decimalFormat.format(price) + "</font><font color=\"#333333\"> 元 。<br/>默认将从您的组织钱包支付，您也可以选择以下其他账户支付</font>&nbsp";
                    } else if (accountInfoDef.getAccountType() == AccountInfoDef.AccountType.GROUP.ordinal()) {
                        headerStr = "" + decimalFormat.format(price) + "</font><font color=\"#333333\"> 元 。<br/>默认将从您的群钱包支付，您也可以选择以下其他账户支付</font>&nbsp";
                    }
                }
                // The assembled markup is parsed as HTML so its font spans style the price and the
                // sentence.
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
            // This is the same five-rows-plus-three-headers sizing as the data-change listener,
            // run once for the items already in the adapter when the dialog opens.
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
        /**
         * Receives the account chosen in the payment-source dialog.
         */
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
        // Lists the given labels as tappable tags; tapping one closes the dialog and then reports
        // that label. The quiz-label section is always hidden, and the sure button only closes.
        // clickListener must be non-null, because it is called without a check.
        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        // An outside touch closes the dialog without reporting a label.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_label_comment);
        ((TextView) window.findViewById(R.id.dialog_label_title_tv)).setText("请选择一个标签点赞或评论");
        LableViewGroup ansGroup = (LableViewGroup) window.findViewById(R.id.dialog_ans_lable_group);
        if (rightLables != null && rightLables.size() > 0) {
            for (final LabelRelationDef label : rightLables) {

                // Each label becomes a tag layout built from its label type, its name and the
                // style argument; getLabelDef must return non-null.
                RelativeLayout relativeLayout = PersonDetailTextTagView.createTagLayout(context, LabelsDef.LabelType.getType(label.getLabelType()), label.getLabelDef().getLabelName(), style);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener is notified, so the listener
                        // runs while this dialog is already closing.
                        dialog.dismiss();
                        clickListener.onLabelSelected(label);
                    }
                });
                ansGroup.addView(relativeLayout);
            }
        } else {
            // With a null or empty label list, the no-label text replaces the tag group.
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

        // Now-or-later prompt. Both listeners are called without null checks, so both must be
        // supplied. Each runs before dismissal, and an outside touch closes the dialog without
        // calling either.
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

    /**
     * Callbacks from showAnonymousInputDialog. Every callback is followed by closing the dialog
     * through dismissTagDialog, and the anonymous flag is always false when anonymity was not
     * offered.
     */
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

        // Single-field input dialog. Empty title and button texts fall back to default labels.
        // Both buttons hide the keyboard and then dismiss; the sure button first passes the
        // field's current text to listener, and the cancel button first calls listenerNO.
        final Dialog inputDialog = new BaseDialog(context);
        inputDialog.show();
        // isCancel controls only outside-touch cancelling.
        inputDialog.setCanceledOnTouchOutside(isCancel);
        Window inputDialogWindow = inputDialog.getWindow();
        inputDialogWindow.setContentView(R.layout.input_dialog_layout);
        //去掉window的焦点  输入法才可以正常显示
        inputDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The soft keyboard is asked to show as soon as the window takes focus.
        inputDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView tv_title = (TextView) inputDialogWindow.findViewById(R.id.input_dialog_title_tv);
        final EditText et = (EditText) inputDialogWindow.findViewById(R.id.input_dialog_et);
        Button btn_yes = (Button) inputDialogWindow.findViewById(R.id.input_dialog_sure_btn);
        Button btn_no = (Button) inputDialogWindow.findViewById(R.id.input_dialog_cancel_btn);
        final PrintButton btn_del = (PrintButton) inputDialogWindow.findViewById(R.id.input_dialog_delete_btn);
        // The delete button starts hidden; afterwards the watcher below shows or hides it.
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
        // text must be non-null, because its length places the cursor at the end. The hint is set
        // only when text is empty.
        et.setText(text);
        et.setSelection(text.length());
        if (TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(hintText)) {
            et.setHint(hintText);
        }

        // Zero or a negative value keeps the input type from the layout.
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
                // The delete button appears only while the field has text. Clearing the field
                // through it fires this watcher, which hides the button again.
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

                // The listener receives the raw text, which can be empty; no validation is done
                // here.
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
     * 显示有字数限制输入框
     */
    public static void showLimitedTextInputDialog(final Context context,
                                                  String title, String text, int maxLines,
                                                  String yesText, String noText, String hintText,
                                                  int inputType, int maxStringLength,
                                                  boolean isCancel,
                                                  final InputConfirmListener listener,
                                                  final View.OnClickListener listenerNO) {

        // Like showTextInputDialog, plus a line limit and a character limit. A non-positive
        // maxLines means one line. A positive maxStringLength installs a LengthFilter, so with 10
        // the eleventh character is refused, whether typed or pasted.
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
        // Here the hint is set whenever hintText is non-empty, regardless of the prefilled text.
        // Without a hint, an empty text is reset to an empty string.
        if (!TextUtils.isEmpty(hintText)) {
            et.setHint(hintText);
        } else if (TextUtils.isEmpty(text)) {
            et.setText("");
        }
        if (maxLines <= 0) {
            et.setMaxLines(1);
        } else {
            et.setMaxLines(maxLines);
        }
        if (maxStringLength > 0) {
            // setFilters replaces any filters declared in the layout with this single length
            // filter.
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
        // Input dialog with an optional anonymity checkbox and add-image and add-file buttons. It
        // is stored in currentDialog without closing the previous occupant. Every button hides the
        // keyboard and closes through dismissTagDialog after its callback, so each callback runs
        // while this dialog is still the current one.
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

        // text must be non-null, because its length places the cursor.
        et.setText(text);
        et.setSelection(text.length());

        if (!TextUtils.isEmpty(hintText)) {
            et.setHint(hintText);
        } else if (TextUtils.isEmpty(text)) {
            et.setText("");
        }
        // A non-positive maxLines means one line.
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

        // With anonymity offered, the checkbox starts at anonymousDef and accepts taps only when
        // anonymousUncancel is true, so false freezes the preset state. Without anonymity, the
        // whole row is hidden.
        if (needAnonymous) {//需要匿名
            pc_anonymous.setChecked(anonymousDef);
            pc_anonymous.setClickable(anonymousUncancel);
            ll_anonymous.setVisibility(View.VISIBLE);
        } else {//不需要匿名
            ll_anonymous.setVisibility(View.GONE);
        }

        // The image and file buttons are shown only on request.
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
                    // The checkbox is read only when anonymity is offered; otherwise false is
                    // reported.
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
                    // Cancel reports through onCancel with the button view; the typed text is not
                    // passed.
                    listener.onCancel(v);
                }
                //隐藏输入法窗口
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                dismissTagDialog();
            }
        });

        // The image and file buttons also close the dialog, passing the text typed so far and the
        // anonymous state to their callbacks.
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

    /**
     * Bottom pop-up with a single exit action, sized to the full screen and shown at the bottom of
     * contentview's window. Tapping the exit view dismisses the pop-up first and then calls
     * listener. A touch anywhere else on the content dismisses it without calling listener. The
     * pop-up is returned to the caller.
     */
    public static PopupWindow showExitPopup(final Context context, View contentview, final View.OnClickListener listener) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        /* 得到PopupWindow 布局*/
        View content = mLayoutInflater.inflate(R.layout.exit, null);
        /* 在PopupWindow中找到 退出登录按钮*/
        View exit = content.findViewById(R.id.dialog_exit);

        View v_divider = content.findViewById(R.id.dialog_exit_v);
        // The pop-up covers the whole screen, so the content's touch listener sees every touch
        // outside the exit view.
        final PopupWindow mPopupWindow = new PopupWindow(content, ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context));

        /*根据系统版本调整分隔视图的高度*/
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v_divider.getLayoutParams();
        // The divider is 20 dp tall from API level M (23) and zero below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rlp.height = DensityUtils.dp2px(20.0f, context);
        } else {
            rlp.height = DensityUtils.dp2px(0.0f, context);
        }

        v_divider.setLayoutParams(rlp);
        mPopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
        // The animation style is set before showAtLocation, so it applies to this showing.
        mPopupWindow.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);

        // Touchable and outside-touchable, with focus off. These flags are set after
        // showAtLocation, and the update call below applies them to the pop-up already on screen.
        mPopupWindow.setOutsideTouchable(true);//窗口外部可触摸
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(false);

        exit.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });

        // Returning true consumes the touch. The exit view still handles its own taps, because a
        // ViewGroup only reaches its own touch listener when no child takes the event.
        content.setOnTouchListener((v, event) -> {
            mPopupWindow.setFocusable(false);
            mPopupWindow.dismiss();
            return true;
        });

        mPopupWindow.update();
        return mPopupWindow;

    }

    /**
     * 余额不足，发送失败，提示充值的dialog
     */
    public static void showRechargeDialog(final Activity activity, final String tag, final int requestCode) {
        // Balance-too-low prompt built on showNormalTwoButtonDialog. The first button opens
        // recharge with tag and requestCode; the second only closes. The click listener ignores
        // its argument, which that dialog always passes as null.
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
        // Builds the HTML content of an SMS notice confirmation from the recipient count per, the
        // message count num and the amount fontStr, each in the highlight colour.
        // layoutHeaderColor is appended inside the last gray span. The result is shown through
        // showMsgNoticeDialog, with fontSubColor as the name line and reqLimitStr as the remark
        // line.
        showMsgNoticeDialog(activity, "温馨提示",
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
                    // The caller's listener receives null rather than the clicked view, and the
                    // notice closes after it returns.
                    onClickListener.onClick(null);
                }
            }
        });

    }

    /**
     * Edit dialog with a character limit and a live counter. The sure button hides the keyboard,
     * closes the dialog only if text is present, and then passes the EditText to listener2 in
     * every case. Cancel hides the keyboard, closes, and then calls listener3. The caller's
     * TextWatcher receives only afterTextChanged.
     */
    public static void showLimitedEditDialog(final Activity activity, String button, String title, String content,
                                             String hint, final TextWatcher listener, int max, final View
                                                     .OnClickListener listener2, final View
                                                     .OnClickListener listener3) {
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        Window window1 = dialog.getWindow();
        window1.setContentView(R.layout.dialog_normal_edit_text);
        TextView tv_title = (TextView) window1.findViewById(R.id.dialog_normal_edit_text_header);//标题
        tv_title.setText(title);
        final TextView tv_lb = (TextView) window1.findViewById(R.id.dialog_normal_edit_text_lb_tv);//提示
        final EditText et = (EditText) window1.findViewById(R.id.dialog_normal_edit_text_editer);
        final Button btn_sure = (Button) window1.findViewById(R.id.dialog_normal_edit_text_sure_btn);
        // Sure starts disabled; the watcher switches it on and off as text appears and disappears.
        btn_sure.setEnabled(false);
        btn_sure.setText(button);
        Button btn_cancel = (Button) window1.findViewById(R.id.dialog_normal_edit_text_cancel_btn);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // Before any edit the counter shows the limit itself, for example 30. After each change it
        // shows the current length, so typing 5 characters shows 5.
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
                tv_lb.setText(String.valueOf(s.length()));

                if (!StringUtils.isNullOrEmpty(et.getText().toString())) {
                    btn_sure.setEnabled(true);
                } else {
                    btn_sure.setEnabled(false);
                }

                // The caller's watcher is called after the counter and the button state are
                // updated, including for the change made by prefilled content.
                if (null != listener) {
                    listener.afterTextChanged(s);
                }
            }
        });
        et.setHint(hint);

        // Content is set after the watcher is attached, so non-empty prefilled text already
        // enables sure and updates the counter.
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
            et.setSelection(content.length());
        }
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.hideSoftInput(activity, et.getWindowToken());
                // Empty text keeps the dialog open, yet listener2 is still called with the field.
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
        // Simpler edit dialog with a length limit and a hint. The sure button is always enabled:
        // it hides the keyboard, closes only when text is present, and calls l with the EditText
        // either way, so l also sees empty input. Cancel hides the keyboard and closes without any
        // callback.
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
        // LengthFilter stops input beyond max characters.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        et.setHint(hint);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.hideSoftInput(activity, et.getWindowToken());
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
        // Join confirmation with a checkbox row that appears only when noticeHint is non-empty.
        // Sure passes null to onClickSureBtn when there is no hint, or the checkbox view when
        // there is one, and then dismisses.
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
                    // The argument tells the caller whether a checkbox exists: null means none was
                    // shown, and otherwise the view's checked state can be read.
                    if (TextUtils.isEmpty(noticeHint)) {
                        onClickSureBtn.onClick(null);
                    } else {
                        onClickSureBtn.onClick(cb_newCode);
                    }
                }
                d.dismiss();
            }
        });
        //取消的点击
        w.findViewById(R.id.dialog_org_sms_join_cancel).setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // cancel() is used rather than dismiss(), so this button goes through the same
                // OnCancelListener as every other cancel path, such as back.
                d.cancel();
            }
        });
        // DimissListener receives null, and is not called when the sure button dismisses.
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != DimissListener) {
                    DimissListener.onClick(null);
                }
            }
        });

        // Without a hint, the checkbox row is hidden, matching the null passed to onClickSureBtn.
        if (TextUtils.isEmpty(noticeHint)) {
            w.findViewById(R.id.dialog_org_sms_join_newcode_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Reports the entered text and the chosen send option: 1 when the second option is checked, 0
     * otherwise.
     */
    public interface IndexedCallback {
        void onCallback(String text, int index);
    }

    /**
     * Receives the tapped row's ContentValues from showBottomListMenu.
     */
    public interface ContentValuesCallback {
        void onValuesLoaded(ContentValues contentValues);
    }

    /**
     * Receives the checked rows from the multi-select bottom menus; the list is built when the
     * sure button is tapped.
     */
    public interface ContentListCallback {
        void onListLoaded(List<ContentValues> contentValuesList);
    }

    /**
     * 显示发送鲜花对话框
     * @param activity
     */
    public static void showSendRoseDialog(final Activity activity, boolean sendMessage,
                                          String groupNickName, String orgName,
                                          String groupRemark, final RoseSendCallback callback) {

        // Flower-sending dialog. It has a count field kept between 1 and 999 by its buttons, an
        // optional message of up to 20 characters, and a choice between sending as the group
        // nickname or as the organization. Sure rejects an empty or zero count with a toast.
        // Otherwise it dismisses and reports the message, the count and whether the organization
        // option is checked.
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.send_rose_dialog);

        final EditText countEt = (EditText) window.findViewById(R.id.send_rose_dlg_et);
        // The count starts at 1, with the cursor after it.
        countEt.setText("1");
        countEt.setSelection(1);

        countEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typed counts above 999 are replaced with 999 and the cursor moves to its end, so
                // typing 1500 leaves 999. Setting the text fires this watcher again, which then
                // sees 999 and changes nothing.
                if (!TextUtils.isEmpty(editable.toString()) && Integer.valueOf(editable.toString()) > 999) {
                    countEt.setText("999");
                    countEt.setSelection(3);
                }
            }
        });

        // 留言框
        final EditText messageEt = (EditText) window.findViewById(R.id.send_rose_dlg_edittext);
        // The filter stops input at 20 characters, and the watcher shows a toast whenever the
        // length is 20 or more, including on edits to a full message.
        messageEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        messageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() >= 20) {
                    ToastUtil.showToastMessage(activity, "最多输入20个字");
                }
            }
        });
        // Only visibility changes here; the callback still reads this field's text when it is
        // hidden.
        if(sendMessage){
            messageEt.setVisibility(View.VISIBLE);
        }else {
            messageEt.setVisibility(View.GONE);
        }


        final PrintCheck nickCheck = (PrintCheck) window.findViewById(R.id.send_rose_dlg_cb1);
        final PrintCheck orgCheck = (PrintCheck) window.findViewById(R.id.send_rose_dlg_cb2);
        // Nickname and organization act as a radio pair. Every row click and checkbox click sets
        // its own box and clears the other, and nickname starts chosen.
        nickCheck.setChecked(true);
        orgCheck.setChecked(false);
        View layout2 = window.findViewById(R.id.send_rose_dlg_org_layout);
        TextView nickTv = (TextView) window.findViewById(R.id.send_rose_dlg_nicktv);
        TextView orgNameTv = (TextView) window.findViewById(R.id.send_rose_dlg_orgremarktv);
        nickTv.setText(groupNickName);
        // The organization row appears only when groupRemark is non-empty, showing the name
        // followed by the remark in brackets, as in Name(Remark).
        if (!TextUtils.isEmpty(groupRemark)) {
            layout2.setVisibility(View.VISIBLE);
            orgNameTv.setText(orgName + "(" + groupRemark + ")");
        } else {
            layout2.setVisibility(View.GONE);
        }

        window.findViewById(R.id.send_rose_dlg_nick_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nickCheck.setChecked(true);
                orgCheck.setChecked(false);
            }
        });
        nickCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nickCheck.setChecked(true);
                orgCheck.setChecked(false);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orgCheck.setChecked(true);
                nickCheck.setChecked(false);
            }
        });
        orgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orgCheck.setChecked(true);
                nickCheck.setChecked(false);
            }
        });

        window.findViewById(R.id.send_rose_dlg_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = countEt.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    int num = Integer.valueOf(value);
                    // Decrease stops at 1 and increase at 999. An empty field is reset to 1 by
                    // increase but left alone by decrease.
                    if (num > 1) {
                        num -= 1;
                        countEt.setText(String.valueOf(num));
                        countEt.setSelection(String.valueOf(num).length());
                    }
                }
            }
        });

        window.findViewById(R.id.send_rose_dlg_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = countEt.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    int num = Integer.valueOf(value);
                    if (num < 999) {
                        num += 1;
                        countEt.setText(String.valueOf(num));
                        // The cursor moves after the new number, for example after both digits of
                        // 10.
                        countEt.setSelection(String.valueOf(num).length());
                    }
                } else {
                    countEt.setText("1");
                    countEt.setSelection(1);
                }
            }
        });

        window.findViewById(R.id.send_rose_dlg_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(countEt.getText().toString())) {
                    int value = Integer.valueOf(countEt.getText().toString());
                    // A count of 0 can come only from typing, since the buttons never go below 1.
                    if (value == 0) {
                        ToastUtil.showToastMessage(activity, "鲜花数量不能为零");
                    } else {
                        // The dialog closes before the callback runs.
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onSelected(messageEt.getText().toString(),
                                    value,
                                    orgCheck.isChecked());
                        }
                    }
                } else {
                    ToastUtil.showToastMessage(activity, "请输入鲜花数量");
                }
            }
        });

        window.findViewById(R.id.send_rose_dlg_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports the message, the flower count from 1 to 999, and true when sending as the
     * organization.
     */
    public interface RoseSendCallback {
        void onSelected(String message, int count, boolean isSendToOrg);
    }


    /**
     * 禁言弹窗
     *
     * @param activity
     * @param listener
     */
    public static void showMuteDialog(Activity activity, View.OnClickListener listener) {
        // Mute confirmation built on the four-argument showTextDialog; the listener runs only on
        // the sure button.
        showTextDialog(activity, "温馨提示", "您确定对该用户禁言？禁言后，TA将不能在本组织发起消息和评论，也不能修改TA的备注名", listener);
    }

    /**
     * 输入文字对话框
     *
     * @param activity
     * @param inputHint  标题文字，为空时显示“发送通知”
     * @param remarkText 显示的说明文字
     * @param showMode   显示模式，为2时显示两个发送选项
     * @param text       要显示的文字
     * @param readOnly   为true时文字可编辑，否则只显示
     * @param listener   监听器
     */
    public static void showInputDialog(final Activity activity, String inputHint, String remarkText, final int showMode, String text, boolean readOnly,
                                       final IndexedCallback listener) {

        // Text-entry dialog with a 140-character limit and, when showMode is 2, two send options.
        // Sure rejects empty text with a toast. Otherwise it reports the text and the option
        // index, hides the keyboard and closes. Cancel hides the keyboard and closes.
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.input_dlg_with_title_layout);

        TextView tv1 = (TextView) window.findViewById(R.id.input_dlg_title_tv);
        TextView tv2 = (TextView) window.findViewById(R.id.input_dlg_remark_tv);
        final EditText et = (EditText) window.findViewById(R.id.input_dlg_et);
        // LengthFilter caps the field at 140 characters.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        et.setText(text);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    // At 140 characters the filter blocks more input, and this toast is shown on
                    // each change that leaves the text at that length.
                    if (et.getText().toString().length() >= 140) {
                        ToastUtil.showToastMessage(activity, "确认内容最多输入140个字");
                    }
                }
            }
        });
        // The field is enabled exactly when readOnly is true.
        et.setEnabled(readOnly);

        View checkLayout1, checkLayout2;
        final CheckBox cb1, cb2;
        checkLayout1 = window.findViewById(R.id.input_dlg_offline_send_layout);
        checkLayout2 = window.findViewById(R.id.input_dlg_all_send_layout);
        cb1 = (CheckBox) window.findViewById(R.id.input_dlg_offline_send_msg);
        cb2 = (CheckBox) window.findViewById(R.id.input_dlg_all_send_msg);
        // 默认选中第一项
        cb2.setChecked(false);
        cb1.setChecked(true);
        // Only with showMode 2 are both option rows shown and wired. Otherwise they keep the
        // layout's visibility, no row listeners are attached, and cb1 stays checked, so the index
        // is 0 unless cb2 is changed directly.
        if (showMode == 2) {
            checkLayout1.setVisibility(View.VISIBLE);
            checkLayout2.setVisibility(View.VISIBLE);

            checkLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb1.setChecked(true);
                    cb2.setChecked(false);
                }
            });
            checkLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb1.setChecked(false);
                    cb2.setChecked(true);
                }
            });
        }


        tv1.setText(inputHint);
        if (TextUtils.isEmpty(inputHint)) {
            // A null or empty inputHint shows the send-notice title instead.
            tv1.setText("发送通知");
        } else {
            tv1.setText(inputHint);
        }
        tv2.setText(remarkText);
        Button sureBtn = (Button) window.findViewById(R.id.input_dlg_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(et.getText().toString())) {
                    ToastUtil.showToastMessage(activity, "请输入内容");
                } else {
                    // Index is 1 when the second option is checked and 0 otherwise, following the
                    // order of the two rows.
                    if (listener != null)
                        listener.onCallback(et.getText().toString(),
                                cb2.isChecked() ? 1 : 0);
                    //隐藏键盘
                    UIHelper.hideSoftKeyboard(activity, et.getWindowToken());
                    dialog.dismiss();
                }
            }
        });
        Button cancelBtn = (Button) window.findViewById(R.id.input_dlg_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                UIHelper.hideSoftKeyboard(activity, et.getWindowToken());
                dialog.dismiss();
            }
        });
    }

    /**
     * 输入文字对话框
     *
     * @param activity
     * @param titleText
     * @param remarkText 显示的说明文字
     * @param textHeader 标题文字显示文字
     * @param defaultStr 要显示的默认文字
     * @param hasInput   是否显示输入框
     * @param hasSelect  是否显示发送选项
     * @param listener   监听器
     */
    public static void showInputDialogWithOptions(final Activity activity, String titleText, String remarkText, String textHeader, String defaultStr,
                                                  boolean hasInput, boolean hasSelect, final IndexedCallback listener) {
        // Configurable form of showInputDialog: the input field, remark, header and send options
        // each appear only when requested or non-empty. Unlike showInputDialog, sure does not
        // reject empty text; it passes whatever the field holds, even when the field is hidden.
        final Dialog dialog = new BaseDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.input_dlg_with_title_layout);

        TextView titleTv = (TextView) window.findViewById(R.id.input_dlg_title_tv);
        TextView headerTv = (TextView) window.findViewById(R.id.input_dlg_text_header_tv);
        TextView remarkTv = (TextView) window.findViewById(R.id.input_dlg_remark_tv);
        final EditText inputEt = (EditText) window.findViewById(R.id.input_dlg_et);
        final Button sureBtn = (Button) window.findViewById(R.id.input_dlg_sure_btn);
        Button cancelBtn = (Button) window.findViewById(R.id.input_dlg_cancel_btn);

        View checkLayout1 = window.findViewById(R.id.input_dlg_offline_send_layout);
        View checkLayout2 = window.findViewById(R.id.input_dlg_all_send_layout);
        final CheckBox cb1 = (CheckBox) window.findViewById(R.id.input_dlg_offline_send_msg);
        final CheckBox cb2 = (CheckBox) window.findViewById(R.id.input_dlg_all_send_msg);

        // 标题文字
        titleTv.setText(titleText);

        // The title size is set to 22 in dp-scaled units, overriding the layout.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);

        //按钮文字
        sureBtn.setText("确定");
        cancelBtn.setText("取消");

        // 若hasInput开启则显示输入框
        if (hasInput) {
            // The field gets its text, scrolling, limit and watcher only when hasInput is true;
            // otherwise it is just hidden.
            inputEt.setText(defaultStr);
            inputEt.setMovementMethod(new ScrollingMovementMethod());
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
            inputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(inputEt.getText().toString())) {
                        if (inputEt.getText().toString().length() >= 140) {
                            // At 140 characters a toast names the limit on every further change.
                            ToastUtil.showToastMessage(activity, "短信内容最多输入140个字");
                        }
                    }
                }
            });
            inputEt.setVisibility(View.VISIBLE);
        } else {
            inputEt.setVisibility(View.GONE);
        }

        // 若remark内容不为空，则显示
        if (!TextUtils.isEmpty(remarkText)) {
            // The remark and the header appear only when non-empty.
            remarkTv.setText(remarkText);
            remarkTv.setVisibility(View.VISIBLE);
        } else remarkTv.setVisibility(View.GONE);
        // 若header内容不为空，则显示
        if (!TextUtils.isEmpty(textHeader)) {
            headerTv.setText(textHeader);
            headerTv.setVisibility(View.VISIBLE);
        } else headerTv.setVisibility(View.GONE);


        // 根据hasSelect判断是否显示选择按钮
        if (!hasSelect) {
            checkLayout1.setVisibility(View.GONE);
            checkLayout2.setVisibility(View.GONE);
        } else {
            // 默认选中第一项
            cb2.setChecked(false);
            cb1.setChecked(true);
            checkLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb1.setChecked(true);
                    cb2.setChecked(false);
                }
            });
            checkLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb1.setChecked(false);
                    cb2.setChecked(true);
                }
            });

            checkLayout1.setVisibility(View.VISIBLE);
            checkLayout2.setVisibility(View.VISIBLE);
        }

        // 确定按钮
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No emptiness check: the callback receives the field's text as it is, possibly
                // empty.
                if (listener != null)
                    listener.onCallback(inputEt.getText().toString(),
                            cb2.isChecked() ? 1 : 0);
                //隐藏键盘
                UIHelper.hideSoftKeyboard(activity, inputEt.getWindowToken());
                dialog.dismiss();
            }
        });

        // 取消按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                UIHelper.hideSoftKeyboard(activity, inputEt.getWindowToken());
                dialog.dismiss();
            }
        });
    }


    /**
     * 解散组织的提示窗
     * @param activity
     * @param headerInfo  标题文字
     * @param contentInfo 内容文字
     * @param sureBtnInfo 确定按钮文字
     * @param cancleBtnn 取消按钮文字
     * @param errorColor  警示的颜色
     * @param shinningBlue  按钮颜色
     * @param graybule 按钮颜色
     * @param hasPrintView 是否显示printview
     * @param btnOnlLinstener
     * @param btnOnlLinstener2
     */
    public static void showDisbandOrgDialog(final Activity activity, String headerInfo, String contentInfo, final String sureBtnInfo, final String cancleBtnn, int errorColor, int shinningBlue, int graybule, boolean hasPrintView, final View.OnClickListener btnOnlLinstener, final View.OnClickListener btnOnlLinstener2) {
        // Warning dialog for disbanding an organization, with errorColor applied to the header,
        // the icon and the content. Both listeners receive null before dismissal. sureBtnInfo must
        // be non-null, because equals is called on it.
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        // Back and outside touches also close it, without calling either listener.
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.disband_org_dig);
        // 确定按钮
        TextView textViewbutton = (TextView) window.findViewById(R.id.disband_org_text_view_sure_btn);

        // 设置事件
        textViewbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnOnlLinstener != null) {
                    btnOnlLinstener.onClick(null);
                }
                dialog.dismiss();

            }
        });
        // 设置按钮文字
        textViewbutton.setText(sureBtnInfo);
        TextView textViewbutton2 = (TextView) window.findViewById(R.id.disband_org_text_view_cancel_btn);
        // 设置事件
        textViewbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnOnlLinstener2 != null) {
                    btnOnlLinstener2.onClick(null);
                }
                dialog.dismiss();
            }
        });
        // 设置按钮文字
        textViewbutton2.setText(cancleBtnn);
        // 属于针对按钮修改
        if (sureBtnInfo.equals("确定")) {

            // When the sure label is exactly the OK word, the sure button gets the colour list
            // built from shinningBlue and graybule and cancel gets gray #888888. For any other
            // label the two are swapped, so the sure text decides which button is highlighted.
            textViewbutton.setTextColor(DrawableFactory.createTextColorList(shinningBlue, graybule));
            // 设置按钮文字颜色
            textViewbutton2.setTextColor(Color.parseColor("#888888"));
            // 其他按钮修改
        } else {
            // 设置按钮文字颜色
            textViewbutton2.setTextColor(DrawableFactory.createTextColorList(shinningBlue, graybule));
            textViewbutton.setTextColor(Color.parseColor("#888888"));
        }

        // 当title为空时
        String title = StringUtils.isNullOrEmpty(headerInfo) ? "警示" : headerInfo;

        // 设置顶部header提示文字
        TextView textViewButton3 = (TextView) window.findViewById(R.id.disband_org_text_view_header);
        textViewButton3.setText(title);

        // errorColor tints the header text, the icon and the content.
        textViewButton3.setTextColor(errorColor);
        PrintView textViewIcon = (PrintView) window.findViewById(R.id.disband_org_header_icon);
        textViewIcon.setIconColor(DrawableFactory.createTextColorList(errorColor, errorColor));
        // The icon is tinted before its visibility is decided, so it carries errorColor either
        // way.
        if (hasPrintView) {
            textViewIcon.setVisibility(View.VISIBLE);
        } else textViewIcon.setVisibility(View.GONE);

        //设置内容
        TextView contentTv = (TextView) window.findViewById(R.id.disband_org_text_view_content_tv);


        contentTv.setTextColor(errorColor);
        contentTv.setText(contentInfo);


        WindowManager.LayoutParams lp = window.getAttributes();
        // 居中显示
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;      //设置本身透明度
        window.setAttributes(lp);
    }

    /**
     * 底部弹窗
     *
     * @param activity
     * @param itemStrList
     * @param listener
     */
    public static void showBottomListMenu(final Activity activity, final List<ContentValues> itemStrList, final ContentValuesCallback listener) {
        // Bottom sheet that lists each item's item_str value. Tapping a row closes the sheet and
        // then hands that row's ContentValues to listener.
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.bottom_list_menu_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 出现在底部
        window.setGravity(Gravity.BOTTOM);
        // The window sits at the bottom with the dialog window animation and spans the full screen
        // width.
        window.setWindowAnimations(R.style.dialogWindowAnim);
        lp.alpha = 1.0f;      //设置本身透明度
        lp.width = ScreenUtils.getScreenWidth(activity);
        window.setAttributes(lp);
        ListView listView = (ListView) window.findViewById(R.id.bottom_menu_list_view);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null or empty list gives zero rows, so getView is never called for a position.
                if (itemStrList != null && itemStrList.size() > 0) {
                    return itemStrList.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (itemStrList != null && itemStrList.size() > 0) {
                    return itemStrList.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored and a new row is inflated on every call.
                convertView = LayoutInflater.from(activity).inflate(R.layout.bottom_list_menu_item, null);
                final TextView tv = (TextView) convertView.findViewById(R.id.buttom_listmenu_item_tv);
                final ContentValues cv = itemStrList.get(position);
                tv.setText(cv.getAsString("item_str"));
                tv.setTextColor(Color.parseColor("#404040"));
                tv.setGravity(Gravity.CENTER);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (listener != null) listener.onValuesLoaded(cv);
                    }
                });
                return convertView;
            }
        });
    }

    /**
     * 底部弹出菜单-多选底部弹窗
     *
     * @param activity
     * @param itemStrList
     * @param listener
     */
    public static void showBottomMultiListMenu(final Activity activity, final List<ContentValues> itemStrList, final ContentListCallback listener) {
        // Multi-select bottom sheet. Rows toggle the item_checked flag stored in each
        // ContentValues, and the sure button closes the sheet and then reports every item whose
        // flag is true. Every item must carry a Boolean item_checked, because getAsBoolean returns
        // null for a missing key and the unboxing in the checks would then throw.
        final List<ContentValues> allSelectedItem = new ArrayList<>();
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.bottom_list_menu_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 出现在底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        lp.alpha = 1.0f;      //设置本身透明度
        lp.width = ScreenUtils.getScreenWidth(activity);
        window.setAttributes(lp);
        // 多选菜单
        window.findViewById(R.id.bottom_menu_top_view).setVisibility(View.VISIBLE);
        window.findViewById(R.id.bottom_menu_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    // 先获取所有选中的
                    for (ContentValues cv : itemStrList) {
                        // Selection lives in the caller's ContentValues, so the flags changed here
                        // remain in the list after the sheet closes.
                        if (cv.getAsBoolean("item_checked")) {
                            allSelectedItem.add(cv);
                        }
                    }
                    listener.onListLoaded(allSelectedItem);
                }
            }
        });
        ListView listView = (ListView) window.findViewById(R.id.bottom_menu_list_view);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                if (itemStrList != null && itemStrList.size() > 0) {
                    return itemStrList.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (itemStrList != null && itemStrList.size() > 0) {
                    return itemStrList.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.bottom_multi_list_item, null);
                final TextView tv = (TextView) convertView.findViewById(R.id.bottom_multi_list_item_tv);
                final ContentValues cv = itemStrList.get(position);
                tv.setText(cv.getAsString("item_str"));
                final PrintCheck cb = (PrintCheck) convertView.findViewById(R.id.bottom_multi_list_item_cb);
                // Each row's box is set from the item's stored flag when the row is built.
                if (cv.getAsBoolean("item_checked")) {
                    cb.setChecked(true);
                } else cb.setChecked(false);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 切换选择状态
                        cb.setChecked(!cb.isChecked());
                        cv.put("item_checked", cb.isChecked());
                    }
                });
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cv.put("item_checked", cb.isChecked());
                    }
                });
                return convertView;
            }
        });
    }

    /**
     * Events from showQrShareDialog. onItemClick is for the share button, onContentClick for taps
     * on the QR image or the card, onLongClick for long presses on either, and onDismiss for every
     * close. The view argument is always the card content view.
     */
    public interface ItemActionListener {
        void onItemClick(View view);
        void onContentClick(View view);
        void onDismiss();
        void onLongClick(View view);
    }

    /**
     * Tag选择Dialog的Listener
     */
    public interface TagSelectListener {
        /**
         * Receives the selected tags when the tag grid dialog's sure button is tapped.
         */
        void onTagsSelected(List<VideoTagDef> tags);
        void onError(String errorMsg);
    }

    /**
     * Bottom底部菜单监听器
     */
    public interface BottomMenuListener {
        /**
         * Events from showBottomSingleMenu. onItemSelected is for a row choice, onEnd for the
         * adapter reporting no selection, onConfirm for the sure button with the first checked
         * item or null, onCancel2 for the left button, and onBegin for the clear button.
         */
        void onBegin();
        void onItemSelected(ContentValues item);
        void onEnd();
        void onConfirm(ContentValues item);
        void onCancel2();
    }

    /**
     * Called by showBottomMultiMenu's clear button after the sheet closes.
     */
    public interface ClearClickListener {
        void onClearClick();
    }

    /**
     * Single-select bottom sheet built on DlgBtmSingleSelectAdapter, with an optional top bar
     * holding left, clear and sure texts. Selection events pass straight to listener. The sure
     * button reports the first item whose item_checked flag is set, or null, and every button
     * closes the sheet.
     */
    public static void showBottomSingleMenu(Activity activity, List<ContentValues> items, String cancelTv, String itemTv, String confirmTv, final BottomMenuListener listener) {
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dlg_common_bottom_list_menu);

        // 设置窗口显示类型 (这里是在底部)
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口动画
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 设置窗口透明度及宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f; // 透明度
        lp.width = ScreenUtils.getScreenWidth(activity);

        final View topView = window.findViewById(R.id.dlg_bottom_menu_top_view);
        final TextView cancelTv1      = (TextView) window.findViewById(R.id.dlg_bottom_menu_left_tv);
        final TextView confirmTv1  = (TextView) window.findViewById(R.id.dlg_bottom_menu_sure_tv);
        final TextView itemTv1 = (TextView) window.findViewById(R.id.dlg_bottom_menu_clear_tv);
        final ListView listView = (ListView) window.findViewById(R.id.dlg_bottom_menu_list_view);

        cancelTv1.setText(cancelTv);
        confirmTv1.setText(confirmTv);
        itemTv1.setText(itemTv);
        // The top bar is hidden only when all three texts are empty.
        if (TextUtils.isEmpty(cancelTv) && TextUtils.isEmpty(confirmTv) && TextUtils.isEmpty(itemTv)) {

            topView.setVisibility(View.GONE);

        } else {

            topView.setVisibility(View.VISIBLE);
        }

        final DlgBtmSingleSelectAdapter singleSelectAdapter = new DlgBtmSingleSelectAdapter(activity, items);
        listView.setAdapter(singleSelectAdapter);

        // More than four items fix the window at five row heights measured from the first row:
        // with 100-pixel rows, six items give a 500-pixel window. Four or fewer keep the wrapped
        // height.
        if (items != null && items.size() > 4) {

            View itemLayout = singleSelectAdapter.getView(0, null, listView);
            itemLayout.measure(0, 0);

            int size = 5;
            lp.height = itemLayout.getMeasuredHeight() * size;
        }

        // The attributes are written once, after the optional height change, so width, alpha and
        // height all apply together.
        window.setAttributes(lp);

        // Adapter events are forwarded: a chosen row goes to onItemSelected and a cleared
        // selection to onEnd.
        singleSelectAdapter.setOnItemSelectListener(new DlgBtmSingleSelectAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ContentValues item) {

                if (listener != null) {

                    listener.onItemSelected(item);
                }
            }

            @Override
            public void onNoneSelected() {

                if (listener != null) {

                    listener.onEnd();
                }
            }
        });

        confirmTv1.setOnClickListener(new View.OnClickListener() { // 确定按钮
            @Override
            public void onClick(View v) {

                if (listener != null) {

                    // The checked item is read through ContentValuesUtils at tap time, and the
                    // listener is told before the sheet is dismissed.
                    ContentValues checkedItem = null;
                    for (ContentValues item : items) {

                        if (ContentValuesUtils.getBoolean(item, "item_checked")) {

                            checkedItem = item;
                            break;
                        }
                    }
                    listener.onConfirm(checkedItem);
                }


                dialog.dismiss();
            }

        });

        cancelTv1.setOnClickListener(new View.OnClickListener() { // 左侧按钮
            @Override
            public void onClick(View v) {

                // The left and clear buttons dismiss first and call the listener afterwards.
                dialog.dismiss();

                if (listener != null) {

                    listener.onCancel2();
                }
            }

        });

        itemTv1.setOnClickListener(new View.OnClickListener() { // 清除按钮
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (listener != null) {

                    listener.onBegin();
                }
            }

        });


    }

    /**
     * Bottom sheet with a sure button and an optional clear button. Although it uses the
     * multi-select row layout, row taps allow at most one checked item. Sure closes the sheet and
     * reports the checked items; clear closes it and calls clearListener. Every item needs a
     * Boolean item_checked.
     */
    public static void showBottomMultiMenu(final Activity activity, final List<ContentValues> items, boolean isShowClear, final ContentListCallback contentCallback, final ClearClickListener clearListener) {

        // Created once per dialog; the sure button appends the checked items to it.
        final List<ContentValues> selected = new ArrayList<>();

        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

            Window window = dialog.getWindow();
            window.setContentView(R.layout.bottom_list_menu_dialog);

            // 设置窗口显示类型 (这里是在底部)
            window.setGravity(Gravity.BOTTOM);
            // 设置窗口动画
            window.setWindowAnimations(R.style.dialogWindowAnim);
            // 设置窗口透明度及宽度
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1f; // 透明度
            lp.width = ScreenUtils.getScreenWidth(activity);
            window.setAttributes(lp);
            window.findViewById(R.id.bottom_menu_top_view).setVisibility(View.VISIBLE);
            // The clear button appears only on request; otherwise it keeps the layout's
            // visibility.
            if (isShowClear) {
                window.findViewById(R.id.bottom_menu_clear_btn).setVisibility(View.VISIBLE);
            }
            // 设置点击事件监听
            View submit = window.findViewById(R.id.bottom_menu_sure_btn);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the checked items are collected and reported.
                    dialog.dismiss();

                    if (contentCallback != null) {

                        for (ContentValues value : items) {

                            if (value.getAsBoolean("item_checked")) {
                                selected.add(value);
                            }
                        }

                        contentCallback.onListLoaded(selected);
                    }
                }
            });
            View clear = window.findViewById(R.id.bottom_menu_clear_btn);
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (clearListener != null) {
                        clearListener.onClearClick();
                    }
                }
            });


            ListView listView = (ListView) window.findViewById(R.id.bottom_menu_list_view);
            listView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {

                    // A null or empty list gives zero rows.
                    return items != null && items.size() > 0 ? items.size() : 0;

                }

                @Override
                public Object getItem(int position) {

                    return items != null && items.size() > 0 ? items.get(position) : null;

                }

                @Override
                public long getItemId(int position) {

                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {

                    View v = LayoutInflater.from(activity).inflate(R.layout.bottom_multi_list_item, null);
                    TextView tv = (TextView) v.findViewById(R.id.bottom_multi_list_item_tv);

                    ContentValues item = items.get(position);
                    tv.setText(item.getAsString("item_str"));
                    final PrintCheck cb = (PrintCheck) v.findViewById(R.id.bottom_multi_list_item_cb);
                    // The box ignores direct taps, so only the row listener changes its state.
                    cb.setClickable(false);
                    if (item.getAsBoolean("item_checked")) {
                        cb.setChecked(true);
                    } else {
                        cb.setChecked(false);
                    }


                    v.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Every flag is reset to false, then the tapped item gets the
                                    // opposite of its box's old state. Tapping the checked item
                                    // leaves nothing checked; tapping another item makes it the
                                    // only checked one. notifyDataSetChanged then redraws every
                                    // row from the flags.
                                    for (ContentValues value : items) {
                                        value.put("item_checked", false);
                                    }

                                    item.put("item_checked", !cb.isChecked());
                                    cb.setChecked(!cb.isChecked());

                                    notifyDataSetChanged();

                                }
                            }


                    );




                    return v;
                }
            });

    }



    /**
     * Tag picker grid with an input field for new tags. selectedSrcList is shared by the grid
     * adapter, the add-button listener and the sure button, which closes the dialog and reports
     * that list. Cancel only closes.
     */
    public static void showTagGridDialog(Activity activity, String title, List<VideoTagDef> srcList, int action, final TagSelectListener listener) {
        final List<VideoTagDef> selectedSrcList = new ArrayList<>();

        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.gridview_dialog_for_tag);
        // Clearing these flags makes the window focusable for text input, and the soft keyboard is
        // asked to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView titleTv = (TextView) window.findViewById(R.id.gridview_dlg_tag_title);
        titleTv.setText(title);

        GridView gv = (GridView) window.findViewById(R.id.gridview_dlg_tag_gv);

        BaseAdapter adapter = new TagGridAdapter(srcList, activity, selectedSrcList, action);
        gv.setAdapter(adapter);

        // More than 24 tags cap the grid at eight heights of the first cell, for example 8 × 80 =
        // 640 pixels. The cast requires the grid to sit in a LinearLayout.
        if (srcList != null && srcList.size() > 24) {
            // 计算显示需要的高度
            View v = adapter.getView(0, null, gv);
            v.measure(0, 0);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)gv.getLayoutParams();
            int size = 8;
            param.height = v.getMeasuredHeight() * size;

            gv.setLayoutParams(param);
        }


        final EditText et = (EditText) window.findViewById(R.id.gridview_dlg_tag_et);
        final TextView addBtn = (TextView) window.findViewById(R.id.gridview_dlg_tag_addbtn);
        // The add button's background must be a GradientDrawable. Its fill is set to the main
        // colour of the skin stored in the login preferences.
        GradientDrawable myGrad = (GradientDrawable) addBtn.getBackground();
        myGrad.setColor(Color.parseColor(ThemeUtils.getMainColorHexBySkin(LoginPrefsUtils.getSkinStyleDefault(activity))));

        addBtn.setOnClickListener(new TagAddClickListener(selectedSrcList, action, activity, et, srcList, listener, adapter, gv));

        View sure_btn = window.findViewById(R.id.gridview_dlg_tag_sure_btn);

        sure_btn.setOnClickListener(new View.OnClickListener() { // 确定按钮
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (listener != null) {
                    // The shared list is reported as it is, after the dialog closes.
                    listener.onTagsSelected(selectedSrcList);
                }
            }

        });

        View cancel_btn = window.findViewById(R.id.gridview_dlg_tag_cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() { // 取消按钮
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * QR card for an organization. A null qrCodeDef returns before anything is shown, and orgDef
     * must be non-null. When the organization avatar has a URL, it is loaded at 50 dp and passed
     * to renderQrCode. Without a URL, or when loading fails, the bundled default organization
     * avatar is used instead.
     */
    public static void showQrShareDialog(final Activity activity, final String title, final QRCodeDef qrCodeDef, final OrgListDef orgDef, int action, final ItemActionListener listener) {
        if (qrCodeDef == null) return;
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.qrcode_share_dialog);

        SimpleDraweeView avatar = (SimpleDraweeView) window.findViewById(R.id.dlg_video_qr_avatar);
        final ImageView qr_img = (ImageView) window.findViewById(R.id.dlg_qrcode_share_iv);
        TextView disc_tv = (TextView) window.findViewById(R.id.dlg_video_qr_title_tv);
        TextView desc_tv = (TextView) window.findViewById(R.id.dlg_video_qr_desc_tv);
        View btn = window.findViewById(R.id.dlg_qrcode_share_btn);
        final View contentView = window.findViewById(R.id.dlg_video_qr_content_view);
        avatar.setVisibility(View.GONE);
        // onDismiss is reported for every close, including back and outside touches.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        qr_img.setOnClickListener(view -> {
            // Taps on the QR image and on the card both go to onContentClick with the card view.
            if (listener != null)   listener.onContentClick(contentView);
        });

        contentView.setOnClickListener(view -> {
            if (listener != null)   listener.onContentClick(contentView);
        });

        btn.setOnClickListener(view -> {
            if (listener != null)   listener.onItemClick(contentView);
        });

        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses return true, which consumes them, so no click follows.
                if (listener != null)   listener.onLongClick(contentView);
                return true;
            }
        });


        qr_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)   listener.onLongClick(contentView);
                return true;
            }
        });

        disc_tv.setText(title);
        desc_tv.setText(qrCodeDef.getFuncDesc());

        FrescoImageLoader.loadOrgAvatarSimple(activity, avatar, orgDef.getOrgAvatarThumbnailImgUrl(), false);
        // Without a thumbnail URL, the QR is drawn at once with the default avatar and the method
        // returns, skipping the load.
        if (TextUtils.isEmpty(orgDef.getOrgAvatarThumbnailImgUrl())) {
            Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.org_def_avatar);
            renderQrCode(activity, qr_img, qrCodeDef.getQrCode(), defaultBitmap);
            return;
        }

        int size = DensityUtils.dp2px(50F, activity);

        GlideImageLoader.loadBitmapSized(activity, orgDef.getOrgAvatarThumbnailImgUrl(), size, size,
                new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        // Each callback renders the QR with the bitmap it has: the loaded one, or
                        // the default after a failure.
                        renderQrCode(activity, qr_img, qrCodeDef.getQrCode(), resource);

                        // Returning false from both callbacks leaves Glide's normal handling of
                        // the target in place.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.org_def_avatar);
                        renderQrCode(activity, qr_img, qrCodeDef.getQrCode(), defaultBitmap);

                        return false;
                    }
                });

    }

    /**
     * Encodes qrCodeStr into a square bitmap and puts it in qr_img. The side is 300 dp in pixels,
     * reduced to half the screen width when that is smaller: if 300 dp comes to 900 pixels on a
     * 1080-pixel screen, the half width 540 is used. An empty or null string shows a failure toast
     * instead, and a null image view means the bitmap is built and then discarded.
     */
    public static void renderQrCode(Activity activity, ImageView qr_img, String qrCodeStr, Bitmap originBitmap) {
        Timber.i("buildQRCode >>> url = %s", qrCodeStr);
        if (!TextUtils.isEmpty(qrCodeStr)) {
            int widthPx = com.youth.weibang.utils.DensityUtils.dp2px(300, activity);
            int screenWidth = com.youth.weibang.utils.ScreenUtils.getScreenWidth(activity) / 2;
            if (screenWidth <= widthPx) {
                widthPx = screenWidth;
            }

            Timber.i("buildQRCode >>> width = %s", widthPx);

            // originBitmap goes to the encoder along with the text; callers pass null, a loaded
            // avatar or a default one.
            Bitmap qr = QrBitmapEncoder.createQRCode(qrCodeStr, widthPx, widthPx, originBitmap);

            if (qr_img != null) {
                qr_img.setImageBitmap(qr);
            }
        } else {
            ToastUtil.showToastMessage(activity, "二维码生成失败");
        }
    }

    /**
     * Receives the level value for the option chosen in showChangeUserStatusDialog.
     */
    public interface IntCallback {
        void onIndex(int index);
    }

    /**
     * Lets the current member pick a new role for userModel from four options. The checkboxes are
     * not clickable, so the enabled rows act as a radio group. Sure reports the level of the first
     * option that is both enabled and checked, or nothing, and then closes.
     */
    public static void showChangeUserStatusDialog(Activity activity, OrgUserListDefRelational userModel, OrgUserListDefRelational bindOrg, IntCallback callback) {

        final Dialog d = new BaseDialog(activity);
        d.show();
        d.setCanceledOnTouchOutside(true);

        Window w = d.getWindow();

        w.setContentView(R.layout.dialog_org_change_user_status);

        LinearLayout layoutR0 = (LinearLayout) w.findViewById(R.id.dialog_org_change_status_R_tbn0);
        LinearLayout layoutR1 = (LinearLayout) w.findViewById(R.id.dialog_org_change_status_R_tbn1);
        LinearLayout layoutR2 = (LinearLayout) w.findViewById(R.id.dialog_org_change_status_R_tbn2);
        LinearLayout layoutR3 = (LinearLayout) w.findViewById(R.id.dialog_org_change_status_R_tbn3);

        final PrintCheck check0 = (PrintCheck) w.findViewById(R.id.dialog_org_change_status_R_Pcheck0);
        final PrintCheck check1 = (PrintCheck) w.findViewById(R.id.dialog_org_change_status_R_Pcheck1);
        final PrintCheck check2 = (PrintCheck) w.findViewById(R.id.dialog_org_change_status_R_Pcheck2);
        final PrintCheck check3 = (PrintCheck) w.findViewById(R.id.dialog_org_change_status_R_Pcheck3);

        final TextView tv0 = (TextView) w.findViewById(R.id.dialog_org_change_status_R_tv0);
        final TextView tv1 = (TextView) w.findViewById(R.id.dialog_org_change_status_R_tv1);
        final TextView tv2 = (TextView) w.findViewById(R.id.dialog_org_change_status_R_tv2);
        final TextView tv3 = (TextView) w.findViewById(R.id.dialog_org_change_status_R_tv3);

        check0.setClickable(false);
        check1.setClickable(false);
        check2.setClickable(false);
        check3.setClickable(false);



        w.findViewById(R.id.dialog_normal_text_view_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Options are tested in order from 0 to 3. A disabled option is skipped even
                    // when checked.
                    if (check0.isEnabled() && check0.isChecked()) {
                        callback.onIndex(OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue());
                    } else if(check1.isEnabled() && check1.isChecked()) {
                        callback.onIndex(OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue());
                    } else if(check2.isEnabled() && check2.isChecked()) {
                        callback.onIndex(OrgUserListDefRelational.OrgUserLevels.GUEST.getValue());
                    } else if(check3.isEnabled() && check3.isChecked()) {
                        callback.onIndex(OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue());
                    }
                }
                d.dismiss();
            }
        });

        w.findViewById(R.id.dialog_normal_text_view_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        TextView tipTv = (TextView) w.findViewById(R.id.dialog_org_change_status_tip_tv);
        // Colour resource id of the theme's main colour, used for the selected row's label.
        int colorId = ThemeUtils.getMainColorId(activity);

        // Tapping a row checks it, colours its label with the main colour, unchecks and blackens
        // the other enabled rows, and shows a tip describing the change. Disabled rows do not fire
        // click listeners, so their state never changes here.
        layoutR0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check0.setChecked(true);
                tv0.setTextColor(activity.getResources().getColor(colorId));

                if (layoutR1.isEnabled()) {
                    check1.setChecked(false);
                    tv1.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR2.isEnabled()) {
                    check2.setChecked(false);
                    tv2.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR3.isEnabled()) {
                    check3.setChecked(false);
                    tv3.setTextColor(activity.getResources().getColor(R.color.black));
                }

                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("您将转让主管身份给对方，转让后您在此组织的身份变为协管。");
            }
        });
        layoutR1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check1.setChecked(true);
                tv1.setTextColor(activity.getResources().getColor(colorId));

                if (layoutR0.isEnabled()) {
                    check0.setChecked(false);
                    tv0.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR2.isEnabled()) {
                    check2.setChecked(false);
                    tv2.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR3.isEnabled()) {
                    check3.setChecked(false);
                    tv3.setTextColor(activity.getResources().getColor(R.color.black));
                }
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("对方将成为此组织的协管。");
            }
        });
        layoutR2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check2.setChecked(true);
                tv2.setTextColor(activity.getResources().getColor(colorId));

                if (layoutR1.isEnabled()) {
                    check1.setChecked(false);
                    tv1.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR0.isEnabled()) {
                    check0.setChecked(false);
                    tv0.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR3.isEnabled()) {
                    check3.setChecked(false);
                    tv3.setTextColor(activity.getResources().getColor(R.color.black));
                }
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("对方将成为此组织VIP。");
            }
        });
        layoutR3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check3.setChecked(true);
                tv3.setTextColor(activity.getResources().getColor(colorId));

                if (layoutR1.isEnabled()) {
                    check1.setChecked(false);
                    tv1.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR2.isEnabled()) {
                    check2.setChecked(false);
                    tv2.setTextColor(activity.getResources().getColor(R.color.black));
                }

                if (layoutR0.isEnabled()) {
                    check0.setChecked(false);
                    tv0.setTextColor(activity.getResources().getColor(R.color.black));
                }
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setText("取消其管理员/VIP身份，对方将变为组织普通成员。");
            }
        });

        // 按当前用户在组织中的身份决定可选的选项
        int userLevel = bindOrg.getOrgUserLevel();
        // Level 300 disables the first two options and then, depending on the target's current
        // level, either the option matching it or both remaining ones. Level 400 disables only the
        // option matching the target's current level. Any other level disables all four, leaving
        // nothing to pick.
        switch (userLevel) {
            case 300:
                check0.setEnabled(false);
                layoutR0.setEnabled(false);

                check1.setEnabled(false);
                layoutR1.setEnabled(false);

                if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.GUEST.getValue()) {
                    check2.setEnabled(false);
                    layoutR2.setEnabled(false);
                } else if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()){
                    check3.setEnabled(false);
                    layoutR3.setEnabled(false);
                }  else {
                    check2.setEnabled(false);
                    layoutR2.setEnabled(false);

                    check3.setEnabled(false);
                    layoutR3.setEnabled(false);
                }

                break;
            case 400:
                if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue()) {
                    check0.setEnabled(false);
                    layoutR0.setEnabled(false);
                } else if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue()) {
                    check1.setEnabled(false);
                    layoutR1.setEnabled(false);
                } else if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.GUEST.getValue()) {
                    check2.setEnabled(false);
                    layoutR2.setEnabled(false);
                } else if (userModel.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()) {
                    check3.setEnabled(false);
                    layoutR3.setEnabled(false);
                }
                break;
            default:
                check0.setEnabled(false);
                check1.setEnabled(false);
                check2.setEnabled(false);
                check3.setEnabled(false);
                layoutR0.setEnabled(false);
                layoutR1.setEnabled(false);
                layoutR2.setEnabled(false);
                layoutR3.setEnabled(false);
        }

        // When the target has not agreed, the first row is disabled at any level, though its
        // checkbox keeps its enabled state.
        if (!userModel.isAgree()) {
            layoutR0.setEnabled(false);
        }
    }

    /**
     * Delegates with isForceJoin false and isCanTouchOtherCancel true, which in showConfirmText
     * means a non-cancelable dialog with a themed sure label.
     */
    public static void showTextDialog(Activity activity, String title, String message, String positiveText, String negativeText, View.OnClickListener onClickListener) {
        showTextDialog(activity, title, message, positiveText, negativeText, false, true, onClickListener);
    }

    /**
     * 文字对话框
     *
     * @param activity
     * @param title
     * @param context
     * @param positiveText
     * @param negativeText
     * @param onClickListener
     */
    public static void showTextDialog(Activity activity, String title, String context, String positiveText, String negativeText, boolean isForceJoin, boolean isCanTouchOtherCancel, View.OnClickListener onClickListener) {

        // Arguments map by position: isForceJoin becomes showConfirmText's cancelable flag and
        // isCanTouchOtherCancel becomes its sureThemeColor flag. So true isForceJoin lets back and
        // outside touches close the dialog. No cancel listener is passed.
        showConfirmText(activity, title, context, positiveText, negativeText, isForceJoin, isCanTouchOtherCancel, onClickListener, null);
    }

    /**
     * 扫描二维码后,返回的结果对话框(支持多行文字,支持最多两个按钮)
     * @param activity
     * @param def
     */
    public static void showQrActionDialog(Activity activity, QRActionDef def) {

        // Result dialog for a scanned QR code: several lines of text in a list, and up to two
        // action buttons. The button rules match showConfirmTextDialog, but the actions go through
        // UIHelper.handleActionJson. confirmFix blocks back and outside-touch closing.
        final Dialog qrActionDialog = new BaseDialog(activity);
        qrActionDialog.setCanceledOnTouchOutside(def.isConfirmFix() ? false : true);
        qrActionDialog.setCancelable(def.isConfirmFix() ? false : true);
        qrActionDialog.show();

        Window w = qrActionDialog.getWindow();
        w.setContentView(R.layout.dialog_confirm_multi_text);


        TextView titleTv = (TextView) w.findViewById(R.id.dlg_multi_title_tv);
        titleTv.setText(def.getConfirmTitle());

        List<ContentValues> cvList = new ArrayList<>();
        // Each text becomes a ContentValues row under the key text, which is the form
        // DlgMultiTextAdapter receives.
        if (def.getTexts() != null && def.getTexts().length > 0) {
            for (String str : def.getTexts()) {
                ContentValues cv = new ContentValues();
                cv.put("text", str);
                cvList.add(cv);
            }
        }

        ListView listView = (ListView) w.findViewById(R.id.dlg_multi_listview);
        DlgMultiTextAdapter adapter = new DlgMultiTextAdapter(activity, cvList);

        listView.setAdapter(adapter);

        LinearLayout linearLayout = (LinearLayout) w.findViewById(R.id.dlg_multi_bottom_view);
        View lineLayout = (View) w.findViewById(R.id.dlg_multi_cancel_btn_line);
        TextView sureBtn = (TextView) w.findViewById(R.id.dlg_multi_sure_btn);
        TextView cancelBtn = (TextView) w.findViewById(R.id.dlg_multi_cancel_btn);


        if (def.getMenuItemDefs() != null && def.getMenuItemDefs().size() > 0) {

            //显示一个按钮
            if (1 == def.getMenuItemDefs().size()) {
                sureBtn.setVisibility(View.VISIBLE);
                final MenuItemDef menuItemDef = def.getMenuItemDefs().get(0);
                if (menuItemDef != null) {
                    sureBtn.setText(menuItemDef.getText());
                    if (!menuItemDef.isUseThemeColor()) {
                        sureBtn.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
                    }
                    sureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.handleActionJson(activity, menuItemDef.getActionJson());
                            qrActionDialog.dismiss();
                        }
                    });
                }
            }

            //显示两个按钮
            else if (2 == def.getMenuItemDefs().size()) {
                sureBtn.setVisibility(View.VISIBLE);
                final MenuItemDef menuItemDef = def.getMenuItemDefs().get(0);
                if (menuItemDef != null) {
                    sureBtn.setText(menuItemDef.getText());
                    if (!menuItemDef.isUseThemeColor()) {
                        sureBtn.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
                    }
                    sureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.handleActionJson(activity, menuItemDef.getActionJson());
                            qrActionDialog.dismiss();
                        }
                    });
                }

                cancelBtn.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.VISIBLE);
                final MenuItemDef menuItemDef1 = def.getMenuItemDefs().get(1);
                if (menuItemDef1 != null) {
                    cancelBtn.setText(menuItemDef1.getText());
                    // The second button takes the theme's main colour only when its item asks for
                    // it.
                    if (menuItemDef1.isUseThemeColor()) {
                        cancelBtn.setTextColor(activity.getResources().getColor(ThemeUtils.getMainColorId(activity)));
                    }
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.handleActionJson(activity, menuItemDef1.getActionJson());
                            qrActionDialog.dismiss();
                        }
                    });
                }
            }
        } else {
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qrActionDialog.dismiss();
                }
            });
        }

        // More than five lines fix the window at five rows, measured from a first row built with
        // no parent: six 100-pixel rows give a 500-pixel window.
        if (cvList.size() > 5) {
            WindowManager.LayoutParams windowParams = w.getAttributes();
            View view = adapter.getView(0, null, null);
            view.measure(0,0);
            windowParams.height = 5 * view.getMeasuredHeight();
            w.setAttributes(windowParams);
        }
    }

    /**
     * 显示列表单选对话框
     * @param activity
     * @param title
     * @param listValue
     * @param onValueSelected
     */
    public static void showListDialog(Activity activity, String title, List<ContentValues> listValue ,DlgListAdapter.OnValueSelectedListener onValueSelected) {

        // Single-choice list dialog; choosing a value reports it and closes. More than five values
        // fix the window at five measured rows.
        final Dialog listDialog = new BaseDialog(activity);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setCancelable(true);
        listDialog.show();

        Window w = listDialog.getWindow();
        w.setContentView(R.layout.dlg_list_view);

        TextView titleTv = (TextView) w.findViewById(R.id.dialog_list_title);
        ListView listView = (ListView) w.findViewById(R.id.dlg_list_view);

        titleTv.setText(title);

        DlgListAdapter adapter = new DlgListAdapter(activity, listValue);

        listView.setAdapter(adapter);

        if (listValue != null && listValue.size() > 5) {
            WindowManager.LayoutParams windowParams = w.getAttributes();
            // The row height is measured from a first row created with the list as parent.
            View view = adapter.getView(0, null, listView);
            view.measure(0,0);
            windowParams.height = 5 * view.getMeasuredHeight();
            w.setAttributes(windowParams);
        }

        adapter.setOnValueSelectedListener(new DlgListAdapter.OnValueSelectedListener() {
            @Override
            public void onValueSelected(ContentValues cv) {
                if (onValueSelected != null) {
                    onValueSelected.onValueSelected(cv);
                }

                listDialog.dismiss();
            }
        });
    }

    /**
     * Non-cancelable list dialog with a title, a top text and two buttons; each button runs its
     * listener with the clicked view and then closes. The height cap applies only above ten
     * entries and then limits the window to five rows: twelve 90-pixel rows give 450 pixels, while
     * ten rows keep their full height.
     */
    public static void showZhenAiDialog(Activity activity, String title, String topText, List<ContentValues> listValues, View.OnClickListener sureListener, View.OnClickListener cancelListener) {

        final Dialog zhenAiDialog = new BaseDialog(activity);
        zhenAiDialog.setCanceledOnTouchOutside(false);
        zhenAiDialog.setCancelable(false);
        zhenAiDialog.show();

        Window w = zhenAiDialog.getWindow();
        w.setContentView(R.layout.dialog_zhenai);

        TextView titleTv = (TextView) w.findViewById(R.id.dlg_zhenai_title_tv);
        TextView topTextTv = (TextView) w.findViewById(R.id.dlg_zhenai_top_tv);
        Button sureButton = (Button) w.findViewById(R.id.dlg_zhenai_sure_btn);
        Button cancelButton = (Button) w.findViewById(R.id.dlg_zhenai_cancel_btn);
        ListView listView = (ListView) w.findViewById(R.id.dlg_zhenai_list_view);

        titleTv.setText(title);
        topTextTv.setText(topText);
        DlgZhenAiAdapter adapter = new DlgZhenAiAdapter(activity, listValues);
        listView.setAdapter(adapter);

        if (listValues != null && listValues.size() > 10) {
            WindowManager.LayoutParams windowParams = w.getAttributes();
            View view = adapter.getView(0, null, listView);
            view.measure(0,0);
            windowParams.height = 5 * view.getMeasuredHeight();
            w.setAttributes(windowParams);
        }

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(v);
                }

                zhenAiDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }

                zhenAiDialog.dismiss();
            }
        });
    }

    /**
     * Help card for an ad type. corner and start show one panel with a title, a description and an
     * image; marquee shows two panels under one title, for the landscape and portrait images. Any
     * other type leaves the layout's own content unchanged. Tapping the bottom view closes the
     * card.
     */
    public static void showAdHelpDialog(Activity act, String type) {

        final Dialog dlg = new BaseDialog(act);

        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();

        Window win = dlg.getWindow();
        win.setContentView(R.layout.dialog_ad_help);

        TextView titleTv = (TextView) win.findViewById(R.id.dlg_ad_title_tv);
        TextView descOneTv = (TextView) win.findViewById(R.id.dlg_ad_desc_one_tv);
        TextView descOneSubTv = (TextView) win.findViewById(R.id.dlg_ad_desc_one_sub_tv);
        ImageView imgOneIv = (ImageView) win.findViewById(R.id.dlg_ad_img_one_iv);

        View contentTwoView = (View) win.findViewById(R.id.dlg_content_two_view);
        TextView descTwoSubTv = (TextView) win.findViewById(R.id.dlg_ad_desc_two_sub_tv);
        ImageView imgTwoIv = (ImageView) win.findViewById(R.id.dlg_ad_img_two_iv);

        win.findViewById(R.id.dlg_ad_bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dlg.dismiss();

            }
        });


        List<ContentValues> cvList = new ArrayList<>();

        if (TextUtils.equals("corner", type)) {
            ContentValues cv = new ContentValues();
            cv.put("title", "角标广告");
            cv.put("desc", "横屏时：播放器左下角的广告");
            cv.put("res", R.drawable.ad_corne_help);
            cvList.add(cv);
        } else if (TextUtils.equals("start", type)) {
            ContentValues cv = new ContentValues();
            cv.put("title", "开头广告");
            cv.put("desc", "视频播放前的广告");
            cv.put("res", R.drawable.ad_start_help);
            cvList.add(cv);
        } else if (TextUtils.equals("marquee", type)) {
            ContentValues cv = new ContentValues();
            cv.put("title", "跑马灯广告");
            cv.put("desc", "播放器下面的滚动文字广告：");
            cv.put("desc_sub", "（1）横屏时：");
            cv.put("res", R.drawable.ad_marqee_l_help);
            cvList.add(cv);

            ContentValues cv2 = new ContentValues();
            cv2.put("title", "跑马灯广告");
            cv2.put("desc_sub", "（2）竖屏时：");
            cv2.put("res", R.drawable.ad_marqee_p_help);
            cvList.add(cv2);
        }


        // The number of rows built decides the layout: one row hides the second panel and the
        // first sub-description, two rows fill both panels.
        if (cvList.size() == 1) {
            ContentValues cv = cvList.get(0);
            contentTwoView.setVisibility(View.GONE);

            titleTv.setText(ContentValuesUtils.getString(cv, "title"));
            descOneTv.setText(ContentValuesUtils.getString(cv, "desc"));
            descOneSubTv.setVisibility(View.GONE);
            // The image is set as the view's background resource, not as its image content.
            imgOneIv.setBackgroundResource(ContentValuesUtils.getInteger(cv, "res"));

        } else if (cvList.size() == 2) {
            contentTwoView.setVisibility(View.VISIBLE);
            ContentValues cv = cvList.get(0);

            titleTv.setText(ContentValuesUtils.getString(cv, "title"));
            descOneTv.setText(ContentValuesUtils.getString(cv, "desc"));
            descOneSubTv.setText(ContentValuesUtils.getString(cv, "desc_sub"));
            imgOneIv.setBackgroundResource(ContentValuesUtils.getInteger(cv, "res"));

            ContentValues cv2 = cvList.get(1);

            descTwoSubTv.setText(ContentValuesUtils.getString(cv2, "desc_sub"));
            imgTwoIv.setBackgroundResource(ContentValuesUtils.getInteger(cv2, "res"));
        }
    }

    /**
     * 确认框
     */
    public static void showTagAddDialog(final Context context,final String content,final List<String> tags,final int tagBackground, final TagSelectCallback callback, final View.OnClickListener cancleListener) {
        // Lets the user pick tags from a list of names. The static counters on
        // PersonDetailTextTagView are reset and the limit set to 10, so they are shared with any
        // other tag views alive at the time. Sure requires at least one checked tag and reports
        // the checked names. callback and cancleListener must be non-null.
        final BaseDialog tagDialog = new BaseDialog(context);
        tagDialog.show();
        tagDialog.setCanceledOnTouchOutside(true);
        final Window window = tagDialog.getWindow();
        window.setContentView(R.layout.tag_isadd_dialog);
        TextView tv  = (TextView) window.findViewById(R.id.dialog_add_tag_content);
        tv.setText(content);
        final PersionViewContainer container = (PersionViewContainer) window.findViewById(R.id.dialog_add_tags_container);
        // Existing children are removed first, so only this list's tags are shown.
        container.removeAllViews();
        if(tags != null && tags.size() > 0) {
            container.setVisibility(View.VISIBLE);
            PersonDetailTextTagView.selectedCount = 0;
            PersonDetailTextTagView.maxCount = 10;
            for (final String tag : tags){
                // Tags take index 0 to 8 by position, and every later tag takes 0: twelve tags get
                // 0 to 8, then 0, 0, 0.
                int index = container.getChildCount() < 9 ? container.getChildCount() : 0;
                final PersonDetailTextTagView view1 = PersonDetailTextTagView.create(context, true,tag,0,tagBackground,index);
                container.addView(view1);
            }
        }else{
            container.setVisibility(View.GONE);
        }
        window.findViewById(R.id.dialog_add_tag_sure_btn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> tagList = new ArrayList<String>();

                // The selection is read from the tag views themselves at tap time, in container
                // order.
                for(int i = 0;i<container.getChildCount();i++){
                    PersonDetailTextTagView view = (PersonDetailTextTagView) container.getChildAt(i);
                    if(view.isTagChecked()){
                        tagList.add(view.getName());
                    }
                }
                // An empty selection keeps the dialog open and shows a toast.
                if(tagList.size() == 0){
                    ToastUtil.showToastMessage(context, "请至少选择一个标签");
                    return;
                }
                callback.onTagsChosen(tagList);
                tagDialog.dismiss();
            }
        });

        window.findViewById(R.id.dialog_add_tag_cancle_btn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancleListener is called without a null check and runs before the dialog closes.
                cancleListener.onClick(v);
                tagDialog.dismiss();
            }
        });

    }

    /**
     * Same flow as showTagAddDialog, but for Tag objects. The selection limit is 5 for the two
     * tutor label types and 10 otherwise, and only the first limit-many tags are created with the
     * underline flag: with limit 5 and seven tags, tags 0 to 4 get it. The selected counter is
     * reset only when the list is non-empty.
     */
    public static void showTagSelectDialog(final Context context,final String content,final LabelsDef.LabelType type,List<Tag> list,final int tagBackground, final TagSelectCallback callback, final View.OnClickListener cancleListener) {
        final BaseDialog tagDialog = new BaseDialog(context);
        tagDialog.show();
        tagDialog.setCanceledOnTouchOutside(true);
        final Window window = tagDialog.getWindow();
        window.setContentView(R.layout.tag_isadd_dialog);
        TextView tv  = (TextView) window.findViewById(R.id.dialog_add_tag_content);
        tv.setText(content);
        final PersionViewContainer container = (PersionViewContainer) window.findViewById(R.id.dialog_add_tags_container);
        List<Tag> tagList = list;
        if(LabelsDef.LabelType.TUTOR_DEMAND == type ||
           LabelsDef.LabelType.TUTOR_SUPPLY == type){
            PersonDetailTextTagView.maxCount = 5;
        }else{
            PersonDetailTextTagView.maxCount = 10;
        }

        container.removeAllViews();
        if(tagList != null && tagList.size() > 0) {
            container.setVisibility(View.VISIBLE);
            PersonDetailTextTagView.selectedCount = 0;
            for (int i = 0; i < tagList.size(); i++) {
                boolean showUnderline = i < PersonDetailTextTagView.maxCount;
                final PersonDetailTextTagView view1 = PersonDetailTextTagView.create(context,tagList.get(i).getTagName(),showUnderline,tagBackground);
                container.addView(view1);
            }
        }else{
            container.setVisibility(View.GONE);
        }
        window.findViewById(R.id.dialog_add_tag_sure_btn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> tList = new ArrayList<String>();
                for(int i = 0;i<container.getChildCount();i++){
                    PersonDetailTextTagView view = (PersonDetailTextTagView) container.getChildAt(i);
                    if(view.isTagChecked()){
                        tList.add(view.getName());
                    }
                }
                if(tList.size() == 0){
                    ToastUtil.showToastMessage(context, "请至少选择一个标签");
                    return;
                }
                callback.onTagsChosen(tList);
                tagDialog.dismiss();
            }
        });

        window.findViewById(R.id.dialog_add_tag_cancle_btn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleListener.onClick(v);
                tagDialog.dismiss();
            }
        });
    }

    /**
     * 普通的消息框
     */
    public static void showNormalTextDialog(Context context, String headerText, String contetnText, String sureText,
                                            String cancleText, boolean canCancled,
                                            final View.OnClickListener sureListener, final View.OnClickListener cancelListener) {

        // Two-button dialog held in currentDialog; any previous occupant is closed first through
        // dismissTagDialog. Both buttons run their listener and then close through
        // dismissTagDialog, which closes whatever currentDialog holds at that moment.
        DialogHelper.dismissTagDialog();
        currentDialog = new BaseDialog(context);
        currentDialog.show();
        // canCancled controls only outside-touch cancelling.
        currentDialog.setCanceledOnTouchOutside(canCancled);
        Window window = currentDialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);
        TextView headerTextTV = (TextView)window.findViewById(R.id.dialog_normal_text_view_header);
        TextView contentTextTV = (TextView)window.findViewById(R.id.dialog_normal_text_view_content_tv);
        Button sureBtn = (Button)window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        Button cancelBtn = (Button)window.findViewById(R.id.dialog_normal_text_view_cancel_btn);

        headerTextTV.setText(headerText);
        contentTextTV.setText(contetnText);
        sureBtn.setText(sureText);
        cancelBtn.setText(cancleText);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
                DialogHelper.dismissTagDialog();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                DialogHelper.dismissTagDialog();
            }
        });
    }

    /**
     * Phone-number prompt. Sure passes the text to listener and closes; cancel closes. Outside
     * touches do not close it.
     */
    public static void showFindPasswordDialog(Context context, final InputConfirmListener listener)
    {
        final BaseDialog dialog = new BaseDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_findpw);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        window.findViewById(R.id.findpw_input_title_tv);
        final EditText phoneTxt = (EditText)window.findViewById(R.id.findpw_input_num_et);
        View sureBtn = window.findViewById(R.id.findpw_sure_btn);
        // Sure starts disabled; the watcher below enables it.
        sureBtn.setEnabled(false);
        View cancelBtn = window.findViewById(R.id.findpw_cancel_btn);

        sureBtn.setOnClickListener(v -> {
            String str = phoneTxt.getText().toString();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showToastMessage(context,context.getString(R.string.login_findpsd_sms_verify_phone_et_hint));
                return;
            }

            if (listener != null) {
                listener.onClick(str);
            }
            dialog.dismiss();

        });

        cancelBtn.setOnClickListener(v -> dialog.dismiss());

        phoneTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked: exactly 11 characters enable sure, while 10 or 12
                // keep it off, whatever the characters are.
                if(!TextUtils.isEmpty(s.toString()) && s.toString().length() == 11){
                    sureBtn.setEnabled(true);
                }else{
                    sureBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Hooks for the SMS code dialogs. Request and resend receive the buttons, and the resend
     * button is left disabled here until the caller re-enables it; submit receives the code field.
     */
    public interface SmsVerifyCallback
    {
        void onCodeRequested(Button sendBtn, Button resendBtn);
        void onCodeSubmitted(EditText codeEdit);
        void onCodeResent(Button sendBtn, Button resendBtn);
    }

    /**
     * SMS code step stored in currentDialog after closing any previous occupant. Outside touches
     * do not close it.
     */
    public static void showRegVerifyDialog(final Context context, final SmsVerifyCallback callback) {
        dismissTagDialog();
        currentDialog = new BaseDialog(context);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();

        Window window = currentDialog.getWindow();
        window.setContentView(R.layout.dialog_reg);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        final EditText codeEdit = (EditText)window.findViewById(R.id.reg_dialog_ev);
        final Button acquireBtn = (Button)window.findViewById(R.id.reg_dialog_acquire_btn);
        final Button sendBtn = (Button)window.findViewById(R.id.reg_dialog_resend_btn);
        final Button nextBtn = (Button)window.findViewById(R.id.reg_dialog_next_btn);
        final LinearLayout nextRegDialog = (LinearLayout)window.findViewById(R.id.reg_dialog_next_layout);

        acquireBtn.setOnClickListener(v -> {
            // Acquire hides itself, shows a disabled resend button and the next button and row,
            // and then asks the callback for a code, passing null as the first button.
            acquireBtn.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            sendBtn.setEnabled(false);
            nextBtn.setVisibility(View.VISIBLE);
            nextRegDialog.setVisibility(View.VISIBLE);
            if (callback != null) {
                callback.onCodeRequested(null, sendBtn);
            }
        });

        sendBtn.setOnClickListener(v -> {
            // Resend disables itself before calling back; re-enabling it is left to the callback.
            sendBtn.setEnabled(false);
            if (callback != null) {
                callback.onCodeResent(null, sendBtn);
            }
        });

        nextBtn.setOnClickListener(v -> {
            // Fewer than 4 characters gives a toast and keeps the dialog open, so a 3-character
            // code is refused and 4 or more are accepted.
            if(codeEdit.getText().length()<4){
                ToastUtil.showToastMessage(context, context.getString(R.string.login_findpsd_sms_verify_input_error));
            }else{
                // Next is disabled before the submit callback, and the dialog closes through
                // dismissTagDialog right after.
                nextBtn.setEnabled(false);
                if(callback!=null){
                    callback.onCodeSubmitted(codeEdit);
                }
                dismissTagDialog();
            }
        });
    }

    /**
     * SMS-verified deletion step in currentDialog, replacing any previous occupant. Unlike
     * showRegVerifyDialog, both buttons go to the callbacks and the code field appears only after
     * acquiring. A valid next tap hides the keyboard and submits without closing; the qx button or
     * a later dismissTagDialog closes the dialog.
     */
    public static void showDeleteOrgDialog(final Context context,String title,String content,String phone,final SmsVerifyCallback callback){

        dismissTagDialog();
        currentDialog = new BaseDialog(context);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();

        Window window = currentDialog.getWindow();
        window.setContentView(R.layout.dialog_delete_org);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        TextView titleTv = (TextView)window.findViewById(R.id.dlg_title);
        TextView contentTv = (TextView)window.findViewById(R.id.dialog_content);
        TextView phoneTv = (TextView)window.findViewById(R.id.code_phone);
        final EditText codeEdit = (EditText)window.findViewById(R.id.reg_dialog_ev);
        TextView timeTv = (TextView)window.findViewById(R.id.dialog_reg_time_tv);
        final Button acquireBtn = (Button)window.findViewById(R.id.reg_dialog_acquire_btn);
        final Button sendBtn = (Button)window.findViewById(R.id.reg_dialog_resend_btn);
        final Button nextBtn = (Button)window.findViewById(R.id.reg_dialog_next_btn);
        Button qxBtn = (Button)window.findViewById(R.id.reg_dialog_qx_btn);

        nextBtn.setClickable(false);

        // 获取按钮描边使用主题色
        GradientDrawable background = (GradientDrawable) acquireBtn.getBackground();
        background.setStroke(2, context.getResources().getColor(ThemeUtils.getMainColorId(context)));
        // The acquire background must be a GradientDrawable. The 2-pixel stroke is set on that
        // drawable in place, and setBackground, available from API 16, reassigns it.
        if (Build.VERSION.SDK_INT >= 16) {
            acquireBtn.setBackground(background);
        }

        titleTv.setText(title);
        contentTv.setText(content);
        phoneTv.setText(phone);

        acquireBtn.setOnClickListener(v -> {
            acquireBtn.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            sendBtn.setEnabled(false);
            codeEdit.setVisibility(View.VISIBLE);
            nextBtn.setClickable(true);
            if (callback != null) {
                callback.onCodeRequested(acquireBtn, sendBtn);
            }
        });

        sendBtn.setOnClickListener(v -> {
            codeEdit.setVisibility(View.VISIBLE);
            sendBtn.setEnabled(false);
            if (callback != null) {
                callback.onCodeResent(acquireBtn, sendBtn);
            }
        });

        nextBtn.setOnClickListener(v -> {
            // Codes shorter than 4 characters get a toast; longer ones hide the keyboard and are
            // submitted, and the dialog stays open.
            if(codeEdit.getText().length()<4){
                ToastUtil.showToastMessage(context, context.getString(R.string.login_findpsd_sms_verify_input_error));
            }else{
                UIHelper.hideSoftInput(context,codeEdit.getWindowToken());
                if(callback!=null){
                    callback.onCodeSubmitted(codeEdit);
                }
            }
        });

        // The qx button closes through dismissTagDialog, that is, whatever currentDialog holds.
        qxBtn.setOnClickListener(v -> DialogHelper.dismissTagDialog());
    }

    /**
     * Notice listing the organizations where the user still holds the top role. A null or empty
     * list hides the scroll area. Only the confirm button closes the notice, since outside touches
     * are disabled.
     */
    public static void showUnsubscribeFailureDialog( Context context,String title,String content,List<String> list){
        BaseDialog baseDialog = new BaseDialog(context);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
        Window window = baseDialog.getWindow();
        window.setContentView(R.layout.dlg_unsubscribe_failure);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        TextView titleTv = (TextView)window.findViewById(R.id.unsubscribe_failure_title);
        TextView contentTv = (TextView)window.findViewById(R.id.unsubscribe_failure_content);
        TextView countTv = (TextView)window.findViewById(R.id.unsubscribe_failure_count);
        TextView listcontentTv = (TextView)window.findViewById(R.id.unsubscribe_failure_listcontent);
        ScrollView listScrollView = (ScrollView)window.findViewById(R.id.unsubscribe_failure_scrollview);
        titleTv.setText(title);
        contentTv.setText(content);
        if(list != null && list.size()>0){
            listScrollView.setVisibility(View.VISIBLE);
            // The count line is filled from the list size, so three names show 3.
            countTv.setText(String.format("存在主管身份的组织有%s个：",list.size()));
            StringBuilder sb = new StringBuilder();
            // Names are joined with newlines and none follows the last, so A, B and C show as
            // three lines.
            for(int i =0;i<list.size();i++){
                sb.append(list.get(i));
                if(i+1<list.size()){
                    sb.append("\n");
                }
            }
            listcontentTv.setText(sb.toString());
        }else{
            listScrollView.setVisibility(View.GONE);
        }
        window.findViewById(R.id.unsubscribe_failure_confirm_btn).setOnClickListener(v -> {
            baseDialog.dismiss();
        });
    }

    /**
     * Non-cancelable single-button dialog with two content texts. The scroll view is capped at a
     * third of the screen once the first text is taller than that. A null activity makes the call
     * do nothing, and an empty button text shows the got-it label.
     */
    public static void showMapInfoDialog(final Activity activity,String title, CharSequence content, CharSequence content1,String okText, final View.OnClickListener sureListener){
        if(activity == null)
            return;
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_map_info);
        TextView okTextTV = (TextView)window.findViewById(R.id.dialog_tuan_sure_tv);
        TextView titleTextTV = (TextView)window.findViewById(R.id.dialog_tuan_title_tv);
        final TextView contentTextTV = (TextView)window.findViewById(R.id.dialog_tuan_content_tv);
        TextView content1nTextTV = (TextView)window.findViewById(R.id.dialog_tuan_content1_tv);
        titleTextTV.setText(title);
        contentTextTV.setText(content);
        content1nTextTV.setText(content1);
        final ScrollView scrollView = (ScrollView)window.findViewById(R.id.dialog_tuan_scrollview);

        //调整 ScrollView 的高度
        ViewTreeObserver viewTreeObserver = contentTextTV.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Same one-third cap as showScrollableMessage: a 2400-pixel-high screen holds the
                // scroll view at 800 pixels.
                if (contentTextTV.getHeight() > ScreenUtils.getScreenHeight(activity)/3){
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(scrollView.getLayoutParams());
                    para.height = ScreenUtils.getScreenHeight(activity)/3;
                    scrollView.setLayoutParams(para);
                }
                return true;
            }
        });

        if(TextUtils.isEmpty(okText))
            okTextTV.setText("我知道了");
        else
            okTextTV.setText(okText);

        okTextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null){
                    sureListener.onClick(v);
                    dialog.dismiss();
                }else{
                    dialog.dismiss();
                }
            }
        });


        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    /**
     * Full-screen loading dialog kept in the static dialog slot. Any earlier one is closed first,
     * so the slot never points at two loading dialogs.
     */
    public static final void showLoading(final Context context) {

        dismissSharedDialog();
        // The dialog uses the full-screen style and gets its content through Dialog.setContentView
        // before show.
        dialog = new Dialog(context, R.style.SplashScreen_Fullscreen);
        dialog.setContentView(R.layout.loading_screen);
        // Back does not close it; it stays until dismissSharedDialog is called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public interface ViewActionListener {
        void onPrimaryClick(View view);

        void onSecondaryClick(View view);

        void onDismiss();

        void onLongClick(View view);
    }

    public interface VideoTagCallback {
        void onSuccess(List<VideoTagDef> tags);

        void onError(String message);
    }

    public interface ContentActionListener {
        void onFirstAction();

        void onFirstAction(ContentValues values);

        void onSecondAction();

        void onSecondAction(ContentValues values);

        void onThirdAction();
    }

    public interface SimpleCallback {
        void onCallback();
    }

    public interface ContentValuesListCallback {
        void onResult(List<ContentValues> values);
    }

    public interface StringIntCallback {
        void onCallback(String text, int value);
    }

    public interface TextStateCallback {
        void onResult(String text, int value, boolean flag);
    }

    public interface InputActionListener {
        void onCancel(View view);

        void onClick(String text, boolean flag);

        void onFileClick(View view, String text, boolean flag);

        void onImgClick(View view, String text, boolean flag);
    }

    /**
     * Receives the names of the checked tags; never called with an empty list, because sure
     * refuses that case.
     */
    public interface TagSelectCallback {
        void onTagsChosen(List<String> tags);
    }

    public interface StringPairCallback {
        void onResult(String first, String second);
    }

    public interface ActionListener {
        void onAction();
    }
}
