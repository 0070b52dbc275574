/*
 * Decides whether a host string belongs to one of two outside shop sites. isYouZanUrl checks it
 * against a JSON array of host fragments kept in AppPrefs, and isJdUrl checks it against two fixed
 * fragments.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.text.TextUtils;

import com.youth.weibang.common.AppPrefs;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class UrlFilterUtils {

    /**
     * 是否为有赞域名(是否包含在配置中)
     * @param context
     * @return
     */
    public static boolean isYouZanUrl(Context context, String wbHost) {
        String youZanUrlSettingsJson = AppPrefs.getYouZanUrlSettings(context);
        Timber.i("isContainYouZanUrlSettings >>> settings = %s", youZanUrlSettingsJson);
        // An empty setting or host gives false; malformed JSON is printed and also gives false.
        if (!TextUtils.isEmpty(youZanUrlSettingsJson) && !TextUtils.isEmpty(wbHost)) {
            try {
                JSONArray array = new JSONArray(youZanUrlSettingsJson);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String data = array.getString(i);
                        // Empty entries are skipped because an empty string is contained in every
                        // host; any other entry matches as a plain substring, so one fragment
                        // covers all hosts that contain it.
                        if(!TextUtils.isEmpty(data) && wbHost.contains(data)) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断url是否为京东域名
     * @param wbHost
     * @return
     */
    public static boolean isJdUrl (String wbHost) {
        // A case-insensitive substring test, so a host containing either fragment anywhere
        // matches.
        return !TextUtils.isEmpty(wbHost) && (wbHost.toLowerCase().contains(".jd.") || wbHost.toLowerCase().contains("3.cn"));
    }
}
