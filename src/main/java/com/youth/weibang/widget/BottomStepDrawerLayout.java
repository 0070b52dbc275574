/*
 * Keeps a bottom panel, the first child, at one of three resting steps by setting its
 * translationY: firstHeight or secondHeight visible above the bottom edge, or no translation at
 * the top. currentPosition records the step, and onLayout reapplies its translation after any size
 * or height change, except during a drag. A vertical move past the touch slop that starts on the
 * panel is intercepted, and onTouchEvent then makes the panel follow the finger. On release the
 * panel animates through moveTo to the nearest step, and moveTo also reports that step to the
 * listener. A height left at 0 puts its step fully below the bottom edge.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a panel (its first child) at the bottom that rests at one of three steps: the first
 * height (position 0), the second height (position 1) or the full height (position 2, the top).
 * When enabled, the panel can be dragged; on release it settles at the nearest step.
 */
public class BottomStepDrawerLayout extends FrameLayout {

    public interface PositionChangeListener {
        void onReachFirstHeight(int pos);

        void onReachSecondHeight(int pos);

        void onReachTopPosition(int pos);

        void onPositionChanged(int pos);
    }

    /**
     * Milliseconds, as taken by the view animator's setDuration.
     */
    private static final int DURATION = 250;

    private int firstHeight;
    private int secondHeight;
    /**
     * moveTo sets this before any animation ends, so it names the target step, not where the panel
     * is drawn now.
     */
    private int currentPosition = 0;
    private boolean drawerEnable = true;
    private PositionChangeListener positionChangeListener;

    private final int touchSlop;
    private float downY;
    private float downTranslation;
    /**
     * True from the first drag move until release; it keeps onLayout from overwriting the
     * translation the finger sets.
     */
    private boolean dragging;

    public BottomStepDrawerLayout(Context context) {
        this(context, null);
    }

    public BottomStepDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * In pixels; requestLayout makes onLayout reapply the current step with the new height.
     */
    public void setFirstHeight(int firstHeight) {
        this.firstHeight = firstHeight;
        requestLayout();
    }

    public void setSecondHeight(int secondHeight) {
        this.secondHeight = secondHeight;
        requestLayout();
    }

    /**
     * Only touch handling is switched off; collapse and the expand methods still move the panel.
     */
    public void setDrawerEnable(boolean enable) {
        this.drawerEnable = enable;
    }

    public void setPositionChangeListener(PositionChangeListener listener) {
        this.positionChangeListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void collapse() {
        moveTo(0, true);
    }

    public void expandToSecondHeight() {
        moveTo(1, true);
    }

    public void expandToTop() {
        moveTo(2, true);
    }

    private View getPanel() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Panel translation that leaves the given step's height visible. */
    private float translationFor(int position) {
        // Example: a 1000 px layout with firstHeight 200 and secondHeight 600 gives 800, 400 and
        // 0. A height above 1000 clamps to 0, the same as the top, and any position other than 0
        // or 1 maps to the top.
        int height = getHeight();
        switch (position) {
            case 0:
                return Math.max(0, height - firstHeight);
            case 1:
                return Math.max(0, height - secondHeight);
            default:
                return 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = getPanel();
        if (panel != null && !dragging) {
            panel.setTranslationY(translationFor(currentPosition));
        }
    }

    private void moveTo(int position, boolean animate) {
        View panel = getPanel();
        // The listener hears the step at once, not when the animation finishes, and it hears it
        // even when there is no panel.
        currentPosition = position;
        if (panel != null) {
            if (animate) {
                panel.animate().translationY(translationFor(position)).setDuration(DURATION).start();
            } else {
                panel.setTranslationY(translationFor(position));
            }
        }
        notifyReached(position);
    }

    private void notifyReached(int position) {
        if (positionChangeListener == null) {
            return;
        }
        // onPositionChanged fires first, then one step callback; any value other than 0 or 1
        // counts as the top.
        positionChangeListener.onPositionChanged(position);
        if (position == 0) {
            positionChangeListener.onReachFirstHeight(position);
        } else if (position == 1) {
            positionChangeListener.onReachSecondHeight(position);
        } else {
            positionChangeListener.onReachTopPosition(position);
        }
    }

    private boolean isOnPanel(MotionEvent ev) {
        View panel = getPanel();
        // The panel's drawn top is its layout top plus its translation; touches above it belong to
        // whatever lies behind.
        return panel != null && ev.getY() >= panel.getTop() + panel.getTranslationY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!drawerEnable || getPanel() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // The start is recorded on every down, because a child may consume the down before
                // onTouchEvent sees it.
                downTranslation = getPanel().getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance counts. Returning true takes the rest of the gesture from
                // the child and routes it to onTouchEvent.
                if (isOnPanel(ev) && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (!drawerEnable || panel == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnPanel(ev)) {
                    // Declining the down makes the rest of this gesture skip the layout.
                    return false;
                }
                downY = ev.getY();
                downTranslation = panel.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Example: a start at 800 and a finger moved up 300 px gives 500, clamped between
                // the top (0) and step 0.
                float t = downTranslation + ev.getY() - downY;
                panel.setTranslationY(Math.max(translationFor(2), Math.min(translationFor(0), t)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float current = panel.getTranslationY();
                // The comparison is strict, so ties keep the lower step. Example: with steps at
                // 800, 400 and 0, a release at 600 is 200 from both 800 and 400 and settles at
                // step 0.
                int nearest = 0;
                for (int pos = 1; pos <= 2; pos++) {
                    if (Math.abs(translationFor(pos) - current) < Math.abs(translationFor(nearest) - current)) {
                        nearest = pos;
                    }
                }
                moveTo(nearest, true);
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without moving the panel.
                return true;
        }
    }
}
