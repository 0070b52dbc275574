/*
 * Reads typed values out of a ContentValues and falls back to a default when the container is
 * null, the key is absent, or the stored value cannot be converted. The two-argument getters
 * either delegate to the three-argument forms or mirror them: Boolean falls back to false, Integer
 * to 0, Double to 0.0 and String to an empty string.
 */
package com.youth.weibang.utils;

import android.content.ContentValues;

/**
 * 获取ContentValues的对应key的值的工具类
 *
 */

public class ContentValuesUtils {

    public static Boolean getBoolean(ContentValues contentValues, String key) {
        return getBoolean(contentValues, key, false);
    }

    public static Double getDouble(ContentValues contentValues, String key) {
        if (contentValues != null && contentValues.containsKey(key)) {
            // getAsDouble returns null when the stored value cannot be converted, which is why the
            // null check follows; for example, a stored non-numeric string yields 0.0.
            Double doubleValue = contentValues.getAsDouble(key);
            return doubleValue != null ? doubleValue : 0.0;
        }
        return 0.0;
    }

    public static Integer getInteger(ContentValues contentValues, String key) {
        return getInteger(contentValues, key, 0);
    }

    public static String getString(ContentValues contentValues, String key) {
        if (contentValues != null && contentValues.containsKey(key)) {
            String string = contentValues.getAsString(key);
            return string != null ? string : "";
        }
        return "";
    }

    public static Boolean getBoolean(ContentValues contentValues, String key, Boolean defaultValue) {
        if (contentValues != null && contentValues.containsKey(key)) {
            Boolean booleanValue = contentValues.getAsBoolean(key);
            return booleanValue != null ? booleanValue : defaultValue;
        }
        return defaultValue;
    }

    public static Integer getInteger(ContentValues contentValues, String key, int defaultValue) {
        if (contentValues != null && contentValues.containsKey(key)) {
            Integer integerValue = contentValues.getAsInteger(key);
            return integerValue != null ? integerValue : defaultValue;
        }
        return defaultValue;
    }

}
