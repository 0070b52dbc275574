package com.youth.weibang.common;

import android.content.Context;

/**
 * Per-user settings kept in the user preferences file.
 */
public class UserPreferences {

    /**
     * The uids the user has hidden, as one string ("" when none).
     */
    public static String getHiddenUids(Context context) {
        return AppPrefs.getStringWithDefault(context, AppPrefs.USER_PREFS_NAME, "hidden_uids", "");
    }
}
