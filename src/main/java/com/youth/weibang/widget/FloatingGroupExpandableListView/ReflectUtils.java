/*
 * Reads fields, writes fields and calls methods through reflection, including private members, by
 * looking each one up on exactly the given class and making it accessible first. Every failure is
 * logged as a warning rather than thrown, so the getter and invoker return null and the setter
 * silently does nothing. Because invokeMethod also returns null for a void method, a null result
 * cannot tell success from failure.
 */
package com.youth.weibang.widget.FloatingGroupExpandableListView;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    private static final String TAG = "com.youth.weibang.widget.FloatingGroupExpandableListView.a";

    public static Object getFieldValue(Class<?> clazz, String fieldName,
                                       Object target) {
        try {
            // getDeclaredField sees only members declared on clazz itself, not inherited ones, so
            // callers must pass the class that actually declares the field.
            Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(target);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    public static void setFieldValue(Class<?> clazz, String fieldName,
                                     Object target, Object value) {
        try {
            Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            f.set(target, value);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
    }

    public static Object invokeMethod(Class<?> clazz, String methodName,
                                      Class<?>[] paramTypes, Object target, Object... params) {
        try {
            Method m = clazz.getDeclaredMethod(methodName, paramTypes);
            m.setAccessible(true);
            return m.invoke(target, params);
        } catch (Exception e) {
            Log.w(TAG, Log.getStackTraceString(e));
            return null;
        }
    }
}
