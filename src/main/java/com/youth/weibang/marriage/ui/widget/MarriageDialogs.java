/*
 * Static helpers that show three dialogs for the marriage feature: a swipe confirmation, a
 * full-screen match-success popup and a "heart beat" prompt. The two Dialog-based helpers build a
 * BaseDialog, show it, and then install their layout on its window. Each button runs the optional
 * caller listener and then dismisses. The match popup is a PopupWindow kept in a static field, so
 * at most one is tracked at a time; it is replaced on each call and the field is cleared when that
 * popup is dismissed.
 */
package com.youth.weibang.marriage.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThemeUtils;

import java.lang.reflect.Field;

public class MarriageDialogs {

    /**
     * Tracks the current match-success popup only; the two Dialog helpers do not use it.
     */
    private static PopupWindow popup;

    /**
     * cancelTouch and cancelable are passed straight to the dialog. Either listener may be null,
     * in which case the button only dismisses.
     */
    public static void showSwipeDialog(final Activity activity, boolean cancelTouch, boolean cancelable,
                                       final View.OnClickListener sureListener,final View.OnClickListener cancelListener) {

        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(cancelTouch);
        dialog.setCancelable(cancelable);
        dialog.show();

        Window window = dialog.getWindow();
        // The layout is installed on the window after show(), and the buttons are looked up in
        // that window, so the ids must exist in dialog_swipe.
        window.setContentView(R.layout.dialog_swipe);
        Button btnSure = (Button) window.findViewById(R.id.dialog_swipe_sure_btn);
        Button btnCancel= (Button) window.findViewById(R.id.dialog_swipe_cancle_btn);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it still sees the dialog open. If
                // the listener throws, dismiss is not reached.
                if (null != sureListener) {
                    sureListener.onClick(v);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancelListener) {
                    cancelListener.onClick(v);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }

            }
        });

        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is centred and kept fully opaque.
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f; // 透明度
        window.setAttributes(lp);
    }

    public static void showMatchSuccess(Activity activity, View parent, String nickName,
                                        String uidIcon, String friendIcon,
                                        View.OnClickListener sureListener,
                                        View.OnClickListener cancelClickListener) {
        // Dismisses any earlier match popup first, so two match screens never overlap.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        View layout = activity.getLayoutInflater().inflate(
                R.layout.dialog_match_successs, null);

        int viewWidth = ScreenUtils.getScreenWidth(activity);
        int viewHight = ScreenUtils.getScreenHeight(activity);

        // Sized to the full screen width and height, so the popup covers the whole screen.
        popup = new PopupWindow(layout,viewWidth,viewHight);
        // Captured so that this popup's dismiss listener clears the static field only while it
        // still points at this popup, and not at a newer one created later.
        final PopupWindow current = popup;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popup == current) {
                    popup = null;
                }
            }
        });

        TextView tvSendMsg = (TextView) layout.findViewById(R.id.marriage_match_send_msg_tv);
        TextView tvSwipeAgain = (TextView) layout.findViewById(R.id.marriage_match_swipe_tv);
        TextView tvName = (TextView) layout.findViewById(R.id.marriage_match_name_tv);
        SimpleDraweeView civFriend = (SimpleDraweeView) layout.findViewById(R.id.marriage_match_right_iv);
        SimpleDraweeView civUid = (SimpleDraweeView) layout.findViewById(R.id.marriage_match_left_civ);

        // The nickname is placed inside a fixed congratulation sentence shown in the name text.
        String name = "您和" + nickName + "互相喜欢，配对成功";
        tvName.setText(name);
        // The left avatar shows the current user's icon, and the right avatar shows the matched
        // friend's icon.
        FrescoImageLoader.loadUserCircleAvatarWithParams(activity,civUid,uidIcon,true, FrescoImageLoader.createAvatarRoundingParams(activity));
        FrescoImageLoader.loadUserCircleAvatarWithParams(activity,civFriend,friendIcon, true, FrescoImageLoader.createAvatarRoundingParams(activity));

        // 发送消息点击回调
        tvSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first; dismissing then fires the dismiss listener, which
                // resets the static field.
                if (null != sureListener) {
                    sureListener.onClick(v);
                }
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });

        // 继续配对点击回调
        tvSwipeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancelClickListener) {
                    cancelClickListener.onClick(v);
                }
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });

        // On API 21 and above, reflection sets PopupWindow's private mLayoutInScreen flag, so the
        // popup is laid out against the whole screen. If the field is missing or inaccessible, the
        // stack trace is printed and the popup is shown anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class
                        .getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popup, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        popup.setAnimationStyle(R.style.dialogWindowAnim);
        popup.setOutsideTouchable(false);
        popup.setTouchable(true);
        // Not focusable and not touchable outside, so only the two text buttons close it. update()
        // applies these flags before showAtLocation.
        popup.setFocusable(false);
        popup.update();

        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Touching outside does not close this dialog, but the back key does. The title, content and
     * both button labels come from the caller.
     */
    public static void showHeartBeatDialog(final Activity activity,
                                           String title,
                                           String content,
                                           String avatarUrl,
                                           String cancel,
                                           String ok,
                                           final View.OnClickListener sureListener,
                                           final View.OnClickListener cancelListener) {

        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_heart_beat);
        Button btnSure = (Button) window.findViewById(R.id.dialog_swipe_sure_btn);
        TextView tvCancel = (TextView) window.findViewById(R.id.dialog_swipe_cancle_tv);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_heart_content_tv);
        TextView tvTitle = (TextView) window.findViewById(R.id.dlg_confirm_title_tv);
        SimpleDraweeView avatar = (SimpleDraweeView) window.findViewById(R.id.dialog_avatar_siv);

        tvContent.setText(content);
        tvTitle.setText(title);
        tvCancel.setText(cancel);
        btnSure.setText(ok);
        FrescoImageLoader.loadUserAvatar(activity,avatar,avatarUrl,true);

        // Tapping the avatar acts exactly like the confirm button.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sureListener) {
                    sureListener.onClick(v);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sureListener) {
                    sureListener.onClick(v);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancelListener) {
                    cancelListener.onClick(v);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        // A button label that appears inside the dlg_disable_text string is drawn grey, and any
        // other label uses the theme's text colour. The cancel and ok labels are checked
        // separately.
        String disableText = activity.getString(R.string.dlg_disable_text);
        if (disableText.contains(cancel)) {
            tvCancel.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
        } else {
            tvCancel.setTextColor(ThemeUtils.getColorStateListFromAttr(activity, R.attr.text_color_to_theme));
        }

        if (disableText.contains(ok)) {
            btnSure.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
        } else {
            btnSure.setTextColor(ThemeUtils.getColorStateListFromAttr(activity, R.attr.text_color_to_theme));
        }

    }
}
