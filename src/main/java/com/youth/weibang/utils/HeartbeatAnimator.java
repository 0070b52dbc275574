package com.youth.weibang.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import timber.log.Timber;

/**
 * Heartbeat animation helper
 */
public class HeartbeatAnimator {

    /**
     * Callback interface, called shortly after the animation starts
     */
    public interface HeartbeatCallback {
        void onComplete();
    }

    /**
     * Play heartbeat animation on a TextView
     * @param view The TextView to animate
     * @param callback Optional callback, called 200ms after the animation starts
     */
    public static void playHeartbeatAnimation(TextView view, HeartbeatCallback callback) {
        // Create pulsing animation sequence (scale in and out with elastic effect)
        AnimatorSet pulseSet = new AnimatorSet();

        // Pulse animation: 0.3 -> 1.2 -> 0.8 -> 1.2 -> 1.0 (scale up greatly and bounce back)
        ObjectAnimator pulseY = ObjectAnimator.ofFloat(view, "translationY", 0f, -25f, 5f, -5f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1.2f, 0.8f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1.2f, 0.8f, 1.2f, 1.0f);

        // Play animations together for heartbeat effect
        pulseSet.playTogether(pulseY, scaleX, scaleY);
        pulseSet.setInterpolator(new DecelerateInterpolator());
        pulseSet.setDuration(1200);
        pulseSet.setStartDelay(200); // Small delay before animation starts

        pulseSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Timber.i("playHeartbeatAnimation >>> onAnimationStart");
                super.onAnimationStart(animation);
                // Make view visible with small initial scale
                if (view.getVisibility() == View.GONE) {
                    view.setScaleX(0.3f);
                    view.setScaleY(0.3f);
                    view.setVisibility(View.VISIBLE);
                }

                // Trigger callback after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                }, 200);
            }
        });

        pulseSet.start();
    }
}
