/*
 * Static helpers that open a named private SharedPreferences file on each call and read or write
 * one key in it. Readers return the stored value or the caller's default. Writers, contains and
 * remove each open the file again, and every write uses commit, which writes synchronously and
 * returns whether it succeeded. No instance or cache is kept here.
 */
package com.youth.weibang.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named SharedPreferences file.
 */
public class PreferenceUtils {

    /**
     * Android hands back the same SharedPreferences instance for the same name within a process,
     * so calling this repeatedly does not reload the file.
     */
    private static SharedPreferences prefs(Context context, String preference) {
        return context.getSharedPreferences(preference, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException instead of
     * returning defVal.
     */
    public static int getInt2(Context context, String preference, String key, int defVal) {
        return prefs(context, preference).getInt(key, defVal);
    }

    public static long getLong2(Context context, String preference, String key, long defVal) {
        return prefs(context, preference).getLong(key, defVal);
    }

    public static float getFloat2(Context context, String preference, String key, float defVal) {
        return prefs(context, preference).getFloat(key, defVal);
    }

    public static boolean getBoolean2(Context context, String preference, String key, boolean defVal) {
        return prefs(context, preference).getBoolean(key, defVal);
    }

    public static String getString2(Context context, String preference, String key, String defVal) {
        return prefs(context, preference).getString(key, defVal);
    }

    /**
     * commit blocks the calling thread until the write finishes and returns false if it failed, so
     * a call on the UI thread waits on disk I/O.
     */
    public static boolean putInt(Context context, String preference, String key, int value) {
        return prefs(context, preference).edit().putInt(key, value).commit();
    }

    public static boolean putLong(Context context, String preference, String key, long value) {
        return prefs(context, preference).edit().putLong(key, value).commit();
    }

    public static boolean putFloat(Context context, String preference, String key, float value) {
        return prefs(context, preference).edit().putFloat(key, value).commit();
    }

    public static boolean putBoolean(Context context, String preference, String key, boolean value) {
        return prefs(context, preference).edit().putBoolean(key, value).commit();
    }

    public static boolean putString(Context context, String preference, String key, String value) {
        return prefs(context, preference).edit().putString(key, value).commit();
    }

    public static boolean contains(Context context, String preference, String key) {
        return prefs(context, preference).contains(key);
    }

    public static boolean remove(Context context, String preference, String key) {
        return prefs(context, preference).edit().remove(key).commit();
    }
}
