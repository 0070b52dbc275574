/*
 * Reads connectivity from ConnectivityManager's active NetworkInfo, which getActiveInfo fetches
 * fresh on each call. It returns null for a null context or a missing service. Every network check
 * builds on that value: connected, then Wi-Fi or mobile by type, a type code with -1 for none, and
 * text forms. isMobileDownloadEnabled reads a preference instead of the network, and the plainly
 * named pairs forward to one another.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.youth.weibang.common.AppPrefs;

/**
 * Connectivity state of the device.
 */
@SuppressWarnings("deprecation")
public class NetworkUtil {

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The user's setting for downloading voice files over mobile data (on unless turned off).
     */
    public static boolean isMobileDownloadEnabled(Context context) {
        // Defaults to true when the preference has never been written.
        return AppPrefs.getBooleanWithDefault(context, AppPrefs.APP_PREFS_NAME, "mobile_download_enabled", true);
    }

    /**
     * ConnectivityManager.TYPE_* of the active network, -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return (info != null && info.isConnected()) ? info.getType() : -1;
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkState(Context context) {
        int type = getNetworkType(context);
        // Any connected type other than Wi-Fi, for example ethernet, is reported as "mobile".
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (type == -1) {
            return "none";
        }
        return "mobile";
    }

    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Unlike the checks above, this and getNetworkDetail describe the active network even when
        // it is not connected.
        return info == null ? "NONE" : info.getTypeName();
    }

    public static String getNetworkDetail(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info == null ? "no active network" : info.toString();
    }
}
