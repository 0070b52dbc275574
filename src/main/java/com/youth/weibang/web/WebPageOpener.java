package com.youth.weibang.web;

import android.app.Activity;

import com.youth.weibang.webjs.WebViewNormalActivity;

/**
 * Opens a link in the app's web page screen.
 */
public class WebPageOpener {

    public static void open(Activity activity, String url, String title, String source) {
        WebViewNormalActivity.startWeb(activity, title, url, source);
    }
}
