/*
 * Adds one oval view as the layout's first child and drives its scale and alpha with a single
 * repeating animator. The start and stop methods act only when the animator's running state
 * differs from the one asked for, so a repeated call has no effect.
 */
package com.youth.weibang.marriage.ui.widget.thirdviews;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A layout behind which a circle keeps swelling and fading while the "searching" state lasts
 * (startRippleAnimation .. stopRippleAnimation).
 */
public class RippleBackground extends RelativeLayout {

    private View ripple;
    private ObjectAnimator animator;

    public RippleBackground(Context context) {
        super(context);
        init();
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#33FF6A88"));
        ripple = new View(getContext());
        ripple.setBackground(circle);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 draws the oval before any other child, under it; MATCH_PARENT sizes the oval to
        // the layout's bounds.
        addView(ripple, 0, lp);
        ripple.setVisibility(INVISIBLE);
        // Each cycle grows the oval from a fifth of its size to full size while it fades from
        // opaque to transparent.
        animator = ObjectAnimator.ofPropertyValuesHolder(ripple,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.2f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        animator.setDuration(3000);
        // With the default restart mode, every 3000 ms cycle jumps back to the small, opaque oval.
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void startRippleAnimation() {
        // The guard keeps a second start from restarting the cycle midway.
        if (!isRippleAnimationRunning()) {
            ripple.setVisibility(VISIBLE);
            animator.start();
        }
    }

    public void stopRippleAnimation() {
        if (isRippleAnimationRunning()) {
            // end() sets the final values (full size, transparent), and then the oval is hidden.
            animator.end();
            ripple.setVisibility(INVISIBLE);
        }
    }

    public boolean isRippleAnimationRunning() {
        return animator.isRunning();
    }
}
