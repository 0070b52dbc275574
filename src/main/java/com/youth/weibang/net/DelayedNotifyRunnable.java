/*
 * Shows one notice from a ToastRunnable on the current activity, choosing a short toast, a long
 * toast, a popup or a modal popup from its notifyType string. ToastRunnable schedules it 500 ms
 * after it runs. A "silence" type, an empty message or a type matching no branch shows nothing.
 */
package com.youth.weibang.net;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.youth.weibang.AppContext;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;

/**
 * All values are read from the ToastRunnable it wraps, so the notice uses exactly what that
 * runnable was built with.
 */
class DelayedNotifyRunnable implements Runnable {

    final ToastRunnable toastRunnable;

    DelayedNotifyRunnable(ToastRunnable toastRunnable) {
        this.toastRunnable = toastRunnable;
    }

    @Override
    public void run() {

        // Silence is checked before the message, so a silent notice stays hidden even when it
        // carries text.
        if (TextUtils.equals("silence", toastRunnable.notifyType)) {
            return;
        }

        // A null or empty message hides the notice for every type, including popups that do have a
        // title.
        if (TextUtils.isEmpty(toastRunnable.displayMessage)) {
            return;
        }

        if (TextUtils.equals("toastShort", toastRunnable.notifyType)) {
            ToastUtil.showToastMessage(AppContext.currentActivity, toastRunnable.displayMessage);
        } else if (TextUtils.equals("toastLong", toastRunnable.notifyType)) {
            ToastUtil.showToastWithDuration(AppContext.currentActivity, toastRunnable.displayMessage, 1);
        } else if (TextUtils.equals("popup", toastRunnable.notifyType)) {
            // With a title the popup uses showConfirm; without one it falls back to showTextDialog
            // with an empty fifth argument and the flags true, true.
            if (!TextUtils.isEmpty(toastRunnable.displayTitle)) {
                DialogHelper.showConfirm(AppContext.currentActivity, toastRunnable.displayTitle, toastRunnable.displayMessage, toastRunnable.displayButton, null);

            } else {
                DialogHelper.showTextDialog((Activity) AppContext.currentActivity, toastRunnable.displayTitle, toastRunnable.displayMessage,
                        toastRunnable.displayButton, "", true, true, (View.OnClickListener) null);
            }

        } else if (TextUtils.equals("modelPopup", toastRunnable.notifyType)) {
            // The untitled modal branch differs from the untitled popup branch only in its first
            // flag, false here instead of true.
            if (!TextUtils.isEmpty(toastRunnable.displayTitle)) {
                DialogHelper.showScrollableMessage(AppContext.currentActivity, toastRunnable.displayTitle, toastRunnable.displayMessage, toastRunnable.displayButton, false, false, null);

            } else {
                DialogHelper.showTextDialog((Activity) AppContext.currentActivity, toastRunnable.displayTitle, toastRunnable.displayMessage,
                        toastRunnable.displayButton, "", false, true, (View.OnClickListener) null);

            }
        }
    }
}
