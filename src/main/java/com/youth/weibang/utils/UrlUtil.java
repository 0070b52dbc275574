/*
 * Small URL string helpers that add a query parameter, read the host and apply UTF-8 form
 * encoding.
 */
package com.youth.weibang.utils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class UrlUtil {
    public static String appendParam(String url, String key, String value) {
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        // '?' starts a query when there is none yet, otherwise '&' joins the existing one; the
        // parameter goes before any '#' fragment, so for "a/b#f" it lands ahead of "#f". Key and
        // value are not encoded here.
        char c = q == -1 ? '?' : '&';
        String param = c + key + "=:" + value;
        return h == -1 ? url + param : url.substring(0, h) + param + url.substring(h);
    }

    /** 获取url的Host部分 */
    public static String getHost2(String url) {
        try {
            URL u = new URL(url);
            String host = u.getHost();
            return host;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Malformed URLs, including ones without a protocol, yield an empty string.
        return "";
    }

    public static String urlEncode(String source) {
        try {
            return URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding fails, the input comes back unchanged.
        return source;
    }
}
