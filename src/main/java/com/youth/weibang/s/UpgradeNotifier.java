/*
 * Manages a single upgrade notification posted under the id R.string.app_upgrade_progress.
 * showCustomizeNotification builds and posts it; updateProgress rewrites its custom view's percent
 * text and progress bar and reposts it under the same id; removeNotification cancels it. Updates
 * made before a notification has been built do nothing.
 */
package com.youth.weibang.s;

import android.app.Notification;
import android.app.NotificationManager;

import com.youth.weibang.R;
import com.youth.weibang.common.NotificationHelper;

import java.util.Locale;

import timber.log.Timber;

public class UpgradeNotifier {
    private NotificationManager notificationManager;
    private Notification notification;

    public UpgradeNotifier() {
        notificationManager = NotificationHelper.getInstance().getNotificationManager();
    }

    public void updateProgress(int totoalSize, int downloadedSize) {
        if (notification == null) {
            return;
        }
        if (notification.contentView != null) {
            // Example: 50 of 200 gives 25.0 and the text "25%". A total of 0 gives -1 and "-1%".
            double percent = totoalSize > 0 ? (downloadedSize * 1.0 / totoalSize) * 100 : -1;
            String percentText = String.format(Locale.US, "%2.0f%%", percent);
            notification.contentView.setTextViewText(R.id.notify_percent_tv, percentText);
            notification.contentView.setProgressBar(R.id.notify_progress_bar, totoalSize, downloadedSize, false);
        }
        if (notificationManager != null) {
            // Reposting with the same id replaces the existing notification instead of adding a
            // new one.
            notificationManager.notify(R.string.app_upgrade_progress, notification);
        }
    }


    public void showCustomizeNotification() {
        Timber.i("showCustomizeNotification >>> ");
        notification = NotificationHelper.getInstance().buildUpgradeNotification();
        // A null notification is kept in the field, so later updateProgress calls return early.
        if (notificationManager == null || notification == null) {
            return;
        }
        notificationManager.notify(R.string.app_upgrade_progress, notification);
    }

    public void removeNotification() {
        Timber.i("removeNotification >>> ");
        if (notificationManager == null) {
            return;
        }

        notificationManager.cancel(R.string.app_upgrade_progress);
    }
}
