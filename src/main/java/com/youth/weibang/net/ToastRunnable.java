/*
 * Holds one notice's type, message, title and button; when run on the UI thread by
 * ErrorToast.show, it schedules a DelayedNotifyRunnable 500 ms later through a Handler on the
 * current thread's looper, and that runnable reads these fields.
 */
package com.youth.weibang.net;

import android.os.Handler;

final class ToastRunnable implements Runnable {
    final String notifyType;
    final String displayMessage;
    final String displayTitle;
    final String displayButton;

    ToastRunnable(String notifyType,
                  String displayMessage,
                  String displayTitle,
                  String displayButton) {
        this.notifyType = notifyType;
        this.displayMessage = displayMessage;
        this.displayTitle = displayTitle;
        this.displayButton = displayButton;
    }

    @Override
    public void run() {

        new Handler().postDelayed(new DelayedNotifyRunnable(this), 500);

    }
}
