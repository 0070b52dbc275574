/*
 * Converts dp to whole pixels using the display density, rounding to the nearest pixel. The other
 * three methods only forward to dip2px.
 */
package com.youth.weibang.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the display's density.
 */
public class DensityUtils {

    public static int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the value. For example, 5dp at density 1.5 is 7.5
        // pixels, which becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dipToPx(float dpValue, Context context) {
        return dip2px(dpValue, context);
    }

    public static int dp2px(float dpValue, Context context) {
        return dip2px(dpValue, context);
    }

    public static int dpToPx(float dpValue, Context context) {
        return dip2px(dpValue, context);
    }
}
