/*
 * Turns server error data into notices on AppContext.currentActivity. showRtError first runs the
 * RtError's action through UIHelper, then picks a toast or dialog from its enum notify type. show
 * makes the same choice from plain strings by way of ToastRunnable and DelayedNotifyRunnable, and
 * showToast shows a short toast at once. Each path moves to the UI thread with runOnUiThread and
 * does nothing when no activity is current. The two typed paths wait 500 ms before showing
 * anything.
 */
package com.youth.weibang.net;

import android.os.Handler;
import android.text.TextUtils;

import com.example.weibang.swaggerclient.model.RtError;
import com.youth.weibang.AppContext;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

import timber.log.Timber;

public class ErrorToast {

    /**
     * 加载错误提示
     * @param error {@link RtError}
     */
    public static void showRtError(RtError error) {

        // A null error is dropped before logging, so no action is handled either.
        if (error == null) {
            return;
        }

        Timber.i("ErrorToast >>> error = %s", error.toString());

        // The delayed code reads currentActivity again when it fires, so the notice appears on
        // whatever activity is current at that moment.
        if (AppContext.currentActivity != null) {
            AppContext.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The Handler is created inside runOnUiThread, so it is bound to the main
                    // looper; the notice appears 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 根据code的处理
                            UIHelper.handleErrorAction(AppContext.currentActivity, error.getAction());

                            // 根据错误提示类型的处理
                            if (RtError.NotifyTypeEnum.SILENCE == error.getNotifyType()) {
                                // The error action has already run above, so a silent error still
                                // triggers its action and only skips the text.
                                return;
                            }

                            // Unlike the string path, popup and modal types here always use the
                            // titled dialogs, even when the title is empty.
                            if (!TextUtils.isEmpty(error.getDisplayMessage())) {

                                if (RtError.NotifyTypeEnum.TOASTSHORT == error.getNotifyType()) {
                                    ToastUtil.showToastMessage(AppContext.currentActivity, error.getDisplayMessage());
                                } else if (RtError.NotifyTypeEnum.TOASTLONG == error.getNotifyType()) {
                                    ToastUtil.showToastWithDuration(AppContext.currentActivity, error.getDisplayMessage(), 1);
                                } else if (RtError.NotifyTypeEnum.POPUP == error.getNotifyType()) {
                                    DialogHelper.showConfirm(AppContext.currentActivity, error.getDisplayTitle(), error.getDisplayMessage(), error.getDisplayButton(), null);
                                } else if (RtError.NotifyTypeEnum.MODELPOPUP == error.getNotifyType()) {
                                    DialogHelper.showScrollableMessage(AppContext.currentActivity, error.getDisplayTitle(), error.getDisplayMessage(), error.getDisplayButton(), false, false, null);
                                }

                            }
                        }
                    }, 500);

                }
            });
        }
    }

    /**
     * ToastRunnable takes the message before the title, so the arguments are reordered when it is
     * built.
     */
    public static void show(final String notifyType, final String displayTitle, final String displayMessage, final String displayButton) {

        Timber.i("show >>> notifyType = %s, displayTitle = %s, displayMessage = %s", notifyType, displayTitle, displayMessage);

        if (AppContext.currentActivity != null) {
            AppContext.currentActivity.runOnUiThread(new ToastRunnable(notifyType, displayMessage, displayTitle, displayButton));
        }
    }

    /**
     * No 500 ms delay on this path; the toast shows as soon as the UI thread runs it.
     */
    public static void showToast(final String message) {
        if (AppContext.currentActivity != null) {
            AppContext.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ToastUtil.showToastMessage(AppContext.currentActivity, message);
                }
            });
        }
    }
}
