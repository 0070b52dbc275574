/*
 * Vibrates the device for a given number of milliseconds through the system vibrator service; the
 * app needs the VIBRATE permission.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机震动相关操作的工具类
 *
 */

public class VibratorUtils {

    ///////////////////////////////////////////////////////////////////////////
    // Vibrator
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 手机震动 milliseconds: 震动毫秒数
     *
     * @param milliseconds 震动毫秒数
     */
    public static void vibrate2(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // vibrate(long) runs once for that duration, with no repeat pattern.
        vib.vibrate(milliseconds);
    }

}
