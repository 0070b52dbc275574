/*
 * Wraps Activity.overridePendingTransition with fixed pairs of animation resources: the first
 * animates the incoming screen and the second the outgoing one. A call only takes effect right
 * after startActivity or finish on that same activity. No state is kept; each method acts only on
 * the activity passed in.
 */
package com.youth.weibang.common;

import android.app.Activity;

import com.youth.weibang.R;

/**
 * 所有Activity动画封装辅助类
 */
public class ActivityTransitions {
    //平移动画
    public static void slideRightIn(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    //平移动画
    public static void slideLeftIn(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    //平移动画
    public static void rollDownIn(Activity activity) {
        activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
    }

    //平移动画
    public static void rollUpIn(Activity activity) {
        activity.overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
    }

    //缩放动画
    public static void scaleIn(Activity activity) {
        activity.overridePendingTransition(R.anim.scale_anim, R.anim.fade_out);
    }

    //渐显动画
    public static void fadeIn(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.scale_out);
    }

}
