/*
 * Cycles through the provider's views every three seconds, the incoming one sliding up from one
 * height below while the outgoing one slides up out of sight, each move taking half a second.
 * setAdapter swaps the content but leaves flipping stopped, so startFlipping must be called
 * afterwards.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Flips through the provider's views one at a time, each sliding up into place.
 */
public class SimpleMarqueeView extends ViewFlipper {

    public interface MarqueeItemProvider {
        int getCount();

        android.view.View getView(int position);
    }

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Offsets are fractions of the view's own height: 1 is one height below, -1 one height
        // above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(ANIM_DURATION);
        return anim;
    }

    public void setAdapter(MarqueeItemProvider provider) {
        stopFlipping();
        removeAllViews();
        // A null provider leaves the flipper empty.
        if (provider == null) {
            return;
        }
        for (int i = 0; i < provider.getCount(); i++) {
            addView(provider.getView(i));
        }
    }
}
