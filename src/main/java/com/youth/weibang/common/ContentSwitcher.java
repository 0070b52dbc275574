/*
 * Toggles visibility between pairs of views and runs the frame animation on the background of the
 * view being shown. switchTo remembers the last pair and first restores it, showing the idle view
 * and hiding the active one, before it applies the new pair. swapViews keeps no state and only
 * stops the hidden view's animation.
 */
package com.youth.weibang.common;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/**
 * 视图切换工具
 */

public class ContentSwitcher {

    private View activeView;
    private View idleView;

    public void switchTo(View active, View old) {
        if (idleView != null) {
            idleView.setVisibility(View.VISIBLE);
        }

        if (activeView != null) {
            activeView.setVisibility(View.GONE);
        }

        activeView = active;
        idleView = old;

        // Both arguments are dereferenced here, so they must be non-null.
        idleView.setVisibility(View.GONE);
        activeView.setVisibility(View.VISIBLE);

        startFrameAnimation(active);
    }

    public void swapViews(View hide, View show) {
        stopFrameAnimation(hide);
        hide.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
    }

    private void stopFrameAnimation(View view) {
        try {
            // A background that is null or not an AnimationDrawable throws here and is only
            // printed, so plain views can be passed.
            AnimationDrawable frameAnimation = (AnimationDrawable) view.getBackground();
            frameAnimation.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startFrameAnimation(View view) {
        try {
            AnimationDrawable frameAnimation = (AnimationDrawable) view.getBackground();
            frameAnimation.setOneShot(false);
            // Stopping first lets start() take effect even when the animation is already running.
            frameAnimation.stop();
            frameAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
