package com.youth.weibang.webjs;

import android.content.Context;
import android.webkit.CookieManager;

import timber.log.Timber;

/**
 * WebView helpers for the embedded web pages.
 */
public class WebViewUtil {

    /**
     * Drops every cookie the app's WebViews have stored (called on log out, so the next user
     * starts without the last one's web sessions).
     */
    public static void clearCookies(Context context) {
        Timber.i("clearCookies >>> ");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
