/*
 * isAppForeground scans the running process list for a process whose name equals the package name
 * and whose importance is foreground; isForeground forwards to it. The version getters read the
 * package's own PackageInfo and fall back to 0 and "" when it can't be read. getLoginCode reads
 * AppContext's singleton.
 */
package com.youth.weibang.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.youth.weibang.AppContext;

import java.util.List;

import timber.log.Timber;

/**
 * Whether the app is in the foreground, and the app's version and login code.
 */
public class ForegroundChecker {

    public static boolean isAppForeground(Context context) {
        // Each missing piece (context, activity manager, process list) gives false rather than an
        // exception.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Both conditions must hold. A process of this package that is only visible gives
            // false, and so does an app process whose name differs from the package name.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isForeground(Context context) {
        return isAppForeground(context);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "getPackageInfo >>> ");
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null versionName is also returned as "".
        return (info == null || info.versionName == null) ? "" : info.versionName;
    }

    /**
     * The code of the last login reply, kept by AppContext.
     */
    public static int getLoginCode(Context context) {
        // The context argument is not read.
        return AppContext.getInstance().getLoginCode();
    }
}
