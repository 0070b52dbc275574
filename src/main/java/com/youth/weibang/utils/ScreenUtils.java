/*
 * Reads display metrics from the context's resources and asks PowerManager and KeyguardManager for
 * the screen's power and lock state. lightUpScreen is the only method with an effect: it takes a
 * timed wake lock. getScreenDensity forwards to getDensity.
 */
package com.youth.weibang.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import timber.log.Timber;

/**
 * Screen size, density and power state.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenDensity(Context context) {
        return getDensity(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. When that resource does not
        // exist, the id is 0 and the height is 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /**
     * Turns the screen on for a few seconds (an incoming call).
     */
    @SuppressWarnings("deprecation")
    public static void lightUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Does nothing when there is no PowerManager or the screen is already interactive.
        if (pm == null || pm.isInteractive()) {
            return;
        }
        Timber.i("lightUpScreen >>> ");
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "weibang:lightUpScreen");
        // The 5000 ms timeout releases the lock by itself, so no reference to it is kept.
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is acquired.
        wakeLock.acquire(5000L);
    }
}
