// Stand-in for SwipeBackHelper's com.jude.swipbackhelper.SwipeBackPage (the minified `c` in the
// app's code): the settings of one activity's swipe-to-close. After onPostCreate the activity's
// content sits in a SwipeBackLayout, which drags it right from the left edge and finishes the
// activity when released past the close percent.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {

    final Activity activity;
    final List<SwipeListener> listeners = new ArrayList<>();
    boolean enable = true;
    int edgeSize;
    float sensitivity = 1f;
    float closePercent = 0.3f;
    boolean relateEnable;
    int relateOffset = 500;
    boolean disallowIntercept;
    private SwipeBackLayout layout;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
        this.edgeSize = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.1f);
    }

    void onPostCreate() {
        if (layout != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null) {
            return;
        }
        // The window itself becomes transparent, so the page below shows while this one is dragged.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (content.getBackground() == null) {
            content.setBackground(background);
        }
        decor.removeView(content);
        layout = new SwipeBackLayout(activity, this);
        layout.addView(content);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Moves this page's content by the given amount (used for the page above when relate is on). */
    void offsetContent(float x) {
        if (layout != null && layout.getChildCount() > 0) {
            layout.getChildAt(0).setTranslationX(x);
        }
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /** The width of the left edge a drag must start in, in pixels. */
    public SwipeBackPage setSwipeEdge(int swipeEdge) {
        this.edgeSize = swipeEdge;
        return this;
    }

    /** The edge width as a share of the screen width (replaces setSwipeEdge). */
    public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
        this.edgeSize = (int) (activity.getResources().getDisplayMetrics().widthPixels * swipeEdgePercent);
        return this;
    }

    /** 0..1; higher starts the drag after a shorter move. */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    /** Share of the width past which a released drag closes the activity. */
    public SwipeBackPage setClosePercent(float percent) {
        this.closePercent = percent;
        return this;
    }

    /** Whether the page below moves along (starting relateOffset pixels to the left). */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        this.relateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        this.relateOffset = offset;
        return this;
    }

    /** true lets child views keep every touch (no swipe interception). */
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }
}
