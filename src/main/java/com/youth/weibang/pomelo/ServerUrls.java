/*
 * Builds the app's server URLs from one host name. The host comes from login preferences under
 * peopledy_main_host, or from a fixed default when that entry is empty. Plain HTTP URLs are built
 * for data and crash uploads, and HTTPS URLs for the base address and the bb config file.
 */
package com.youth.weibang.pomelo;

import android.content.Context;
import android.text.TextUtils;

import com.youth.weibang.utils.LoginPrefsUtils;

import timber.log.Timber;

/**
 * 服务器访问URL
 */
public class ServerUrls {

    public static String getMainHost(Context ctx, int port) {

        String cacheUrl = LoginPrefsUtils.getString(ctx, "peopledy_main_host");
        return TextUtils.isEmpty(cacheUrl) ? "app.service.example" : cacheUrl;
    }

    public static String getDataUrl(Context ctx) {
        return String.format("http://%s/7RVYdiT3BW/TJijpFFbVU/uF3I2ESMQx", getMainHost(ctx, 13000));
    }

    public static String getCrashPostUrl(Context ctx) {
        return String.format("http://%s/crash/android/crash_post", getMainHost(ctx, 13000));
    }

    public static String getAltHost(Context ctx) {
        return getMainHost(ctx, 13001);
    }

    public static String getFuzzyHost(Context ctx) {

        String host = getAltHost(ctx);
        // Takes the second dot-separated label, so a.b.c gives b. A host with no dot gives an
        // empty string.
        String[] split = (host).split("\\.");
        if (split != null && split.length > 1) {
            Timber.i("getUrlFuzzyHost >>> host = %s", split[1]);
            return split[1];
        }

        return "";
    }


    public static String getHttpsBaseUrl(Context ctx) {
        return String.format("https://%s/", getAltHost(ctx));
    }

    public static String getBbConfigUrl(Context ctx) {
        return String.format("https://%s/get_bb_config.json", getAltHost(ctx));
    }
}
