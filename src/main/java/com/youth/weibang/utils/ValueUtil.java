/*
 * Turns possibly null values into defaults: a null Integer becomes 0, and anything other than a
 * String becomes "".
 */
package com.youth.weibang.utils;

public class ValueUtil {
    public static Integer nullToZero(Integer obj) {
        return obj == null ? 0: obj;
    }

    public static String asString(Object obj) {
        String ret = "";
        if (obj != null && obj instanceof String) {
            ret = (String) obj;
        }
        return ret;
    }
}
