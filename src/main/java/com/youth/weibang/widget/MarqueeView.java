/*
 * Slides one horizontal row of views across the frame by changing its translationX from a runnable
 * re-posted every 16ms while scrolling is set. startScroll places the row just outside the edge it
 * enters from and starts the runnable; it stops only when the view is detached, through the
 * private stopScroll. Once the row has fully left one side it jumps back to just outside the
 * other.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Scrolls a row of views continuously across its width, like a news ticker. The row wraps
 * around once it has fully left the view.
 */
public class MarqueeView extends FrameLayout {

    public static final int LEFT_TO_RIGHT = 1;
    public static final int RIGHT_TO_LEFT = 2;

    private static final long FRAME_MS = 16;

    private final LinearLayout row;
    /**
     * Pixels moved per frame; 2px every 16ms is about 125px per second.
     */
    private int scrollSpeed = 2;
    /**
     * Any value other than LEFT_TO_RIGHT takes the right-to-left branch.
     */
    private int scrollDirection = RIGHT_TO_LEFT;
    private int viewMargin = 0;
    private boolean scrolling;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            float x = row.getTranslationX();
            int rowWidth = row.getWidth();
            // E.g. right to left with the view 300 wide and the row 500: x starts at 300, drops 2
            // per frame, and once below -500 jumps back to 300.
            if (scrollDirection == LEFT_TO_RIGHT) {
                x += scrollSpeed;
                if (x > getWidth()) {
                    x = -rowWidth;
                }
            } else {
                x -= scrollSpeed;
                if (x < -rowWidth) {
                    x = getWidth();
                }
            }
            row.setTranslationX(x);
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The row keeps its full width however narrow the marquee is.
        row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public void setViews(List<View> views) {
        row.removeAllViews();
        for (View v : views) {
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so each view is first taken from its current parent.
            if (v.getParent() != null) {
                ((android.view.ViewGroup) v.getParent()).removeView(v);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The margin follows every view, the last one included, which widens the row and so
            // delays the wraparound.
            lp.rightMargin = viewMargin;
            row.addView(v, lp);
        }
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    /**
     * Updates the existing children's params in place, then requests a layout so the row is
     * measured again with the new gaps.
     */
    public void setViewMargin(int viewMargin) {
        this.viewMargin = viewMargin;
        for (int i = 0; i < row.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) row.getChildAt(i).getLayoutParams()).rightMargin = viewMargin;
        }
        row.requestLayout();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void startScroll() {
        // A second call while running neither resets the position nor posts a second runnable.
        if (scrolling) {
            return;
        }
        scrolling = true;
        // Uses the widths from the last layout; before the first layout both are 0, so the row
        // starts at 0.
        row.setTranslationX(scrollDirection == LEFT_TO_RIGHT ? -row.getWidth() : getWidth());
        post(ticker);
    }

    private void stopScroll() {
        scrolling = false;
        removeCallbacks(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping removes the pending tick, so none runs after detach; scrolling is false
        // afterwards, so startScroll must be called again after reattaching.
        stopScroll();
        super.onDetachedFromWindow();
    }
}
