/*
 * Extracts the path part of a URL with java.net.URI, returning an empty string for empty or
 * unparsable input.
 */
package com.youth.weibang.utils;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

import timber.log.Timber;

/**
 * <h3>Weibang</h3>
 * <p>URI操作</p>
 */
public class UriUtil {

    public static String getUriPath(String url) {
        Timber.i("remoreHost >>> url = %s", url);
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            URI uri = new URI(url);

            return uri.getPath();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return "";
    }
}
