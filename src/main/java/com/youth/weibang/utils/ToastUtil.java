/*
 * Shows toasts only while the app is in the foreground and throttles them through static
 * timestamps shared by every caller. Text toasts all funnel into showToastWithDuration, which
 * drops any request arriving before the previous toast's display time has passed; the other
 * helpers only pick a resource string, a fallback or a default duration. Score toasts use a custom
 * layout, are posted to the main thread after a delay and keep their own timestamp, so they do not
 * block text toasts. showCenteredToast bypasses both checks.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.youth.weibang.R;
import com.youth.weibang.common.ForegroundChecker;

import timber.log.Timber;

/**
 * Title: ToastUtil.java<br>
 * Description: Toast工具类<br>
 */

public class ToastUtil {

    /**
     * Time in milliseconds of the last text toast actually shown; showToastWithDuration compares
     * against it to suppress overlaps.
     */
    public static long lastToastTime;
    /**
     * Time of the last score toast shown, kept apart from lastToastTime.
     */
    public static long lastScoreToastTime;
    /**
     * Duration constant of the last shown text toast; it decides how long the next one must wait.
     */
    public static int lastToastDuration;
    /**
     * 显示内容为R资源字符串的Toast
     *
     * @param context
     * @param resource
     */
    public static void showToastResource(Context context, int resource) {
        showToastWithDuration(context, context.getResources().getText(resource), Toast.LENGTH_SHORT);
    }

    /**
     * 显示内容为字符串的Toast
     *
     * @param context
     * @param text
     */
    public static void showToastMessage(Context context, CharSequence text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示一个Toast短消息
     *
     * @param context
     * @param text
     * @param duration
     */
    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        if (!ForegroundChecker.isAppForeground(context)) {
            return;
        }
        // The wait matches how long the previous toast stays up: 3500 ms after a LENGTH_LONG
        // toast, 2000 ms otherwise. A short toast at time 0 blocks every call until after 2000,
        // and a blocked call is dropped, not queued.
        long interval = lastToastDuration == Toast.LENGTH_LONG ? 3500L : 2000L;
        if (System.currentTimeMillis() - lastToastTime > interval) {
            Toast.makeText(context, text, duration).show();
            lastToastDuration = duration;
            lastToastTime = System.currentTimeMillis();
        }
    }

    public static void showScoreToast(Context context, String title, int score, int multipleNumber) {
        Timber.i("showScoreSuccess >>> ");
        // Posting on the main looper lets callers use this from any thread; the 2000 ms delay
        // means the view is built and checked later, not at call time.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            View view = LayoutInflater.from(context).inflate(R.layout.toast_score, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            TextView tvMultipleNumber = view.findViewById(R.id.tv_multipleNumber);
            TextView tvMultipleNumberDesc = view.findViewById(R.id.tv_multipleNumber_desc);
            tvTitle.setText(title);
            tvDesc.setText("积分+" + score);
            // The multiplier line appears only above 1: a multiplier of 2 shows "×2" with its
            // description, while 1 or less hides both views.
            if (multipleNumber > 1) {
                tvMultipleNumber.setText("×" + multipleNumber);
                tvMultipleNumberDesc.setText(multipleNumber + "倍奖励加速期");
                tvMultipleNumber.setVisibility(View.VISIBLE);
                tvMultipleNumberDesc.setVisibility(View.VISIBLE);
            } else {
                tvMultipleNumber.setVisibility(View.GONE);
                tvMultipleNumberDesc.setVisibility(View.GONE);
            }
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Foreground state and the 3500 ms gap are checked when the delayed task runs, so a
            // score toast is dropped if the app went to the background during the delay.
            if (ForegroundChecker.isAppForeground(context) && System.currentTimeMillis() - lastScoreToastTime > 3500L) {
                toast.show();
                lastScoreToastTime = System.currentTimeMillis();
            }
        }, 2000);
    }

    /**
     * 显示不为空的参数字符串的Toast
     *
     * @param context
     * @param object
     */
    public static void showToastWithFallback(Context context, Object object, String fallback, int duration) {
        String message = "";
        // Only String objects become the message; any other type, like null, counts as empty.
        if (object != null && object instanceof String) {
            message = (String) object;
        }
        // An empty message falls back to fallback, and if both are empty nothing is shown, which
        // is how showObjectToast stays silent for non-text objects.
        if (!TextUtils.isEmpty(message)) {
            showToastWithDuration(context, message, duration);
        } else if (!TextUtils.isEmpty(fallback)){
            showToastWithDuration(context, fallback, duration);
        }
    }

    public static void showToastWithDefault(Context context, Object object, String fallback) {
        showToastWithFallback(context, object, fallback, Toast.LENGTH_SHORT);
    }

    public static void showObjectToast(Context context,Object obj) {
        showToastWithFallback(context, obj, "", Toast.LENGTH_SHORT);
    }

    /**
     * 显示一个Toast短消息，居中显示
     * @param context
     * @param text
     */
    public static void showCenteredToast(Context context, CharSequence text) {
        // Unlike the other methods, this skips the foreground check and the throttle and does not
        // update lastToastTime.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
