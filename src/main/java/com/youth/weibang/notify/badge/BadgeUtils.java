/*
 * Sends the launcher badge-count broadcast so that a launcher listening for it can show the unread
 * count on the app icon. One static call builds and sends the whole intent.
 */
package com.youth.weibang.notify.badge;

import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

/**
 * Shows the unread count on the launcher icon through the launcher badge broadcast.
 */
public class BadgeUtils {

    public static void setBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        Timber.i("setBadgeCount >>> count = %s", count);
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped to zero, so a count of -3 is sent as 0. The log line above
        // still shows the raw value.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }
}
