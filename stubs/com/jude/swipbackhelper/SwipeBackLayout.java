// Part of the SwipeBackHelper stand-in (com.jude.swipbackhelper): the frame that holds an
// activity's content and drags it to the right from the left edge with androidx ViewDragHelper.
package com.jude.swipbackhelper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Draws no edge shadow beside the dragged content and no scrim over the page below, unlike the
 * library's SwipeBackLayout, which paints both during a drag.
 */
class SwipeBackLayout extends FrameLayout {

    private final SwipeBackPage page;
    private final ViewDragHelper dragHelper;
    private boolean closing;

    SwipeBackLayout(Context context, SwipeBackPage page) {
        super(context);
        this.page = page;
        this.dragHelper = ViewDragHelper.create(this, Math.max(0.1f, page.sensitivity), new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    private boolean active() {
        return page.enable && !page.disallowIntercept && !closing && getChildCount() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!active()) {
            return super.onInterceptTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getX() > page.edgeSize) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!active()) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getChildAt(0);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            for (SwipeListener listener : page.listeners) {
                listener.onEdgeTouch();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(getWidth(), left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            float percent = getWidth() == 0 ? 0 : left / (float) getWidth();
            for (SwipeListener listener : page.listeners) {
                listener.onScroll(percent, left);
            }
            if (page.relateEnable) {
                SwipeBackPage below = SwipeBackHelper.getPrePage(page);
                if (below != null) {
                    below.offsetContent(-page.relateOffset * (1 - percent));
                }
            }
            if (left >= getWidth() && closing) {
                SwipeBackPage below = SwipeBackHelper.getPrePage(page);
                if (below != null) {
                    below.offsetContent(0);
                }
                page.activity.finish();
                page.activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            boolean close = xvel > 0 && releasedChild.getLeft() > width * page.closePercent / 2
                    || releasedChild.getLeft() > width * page.closePercent;
            if (close) {
                closing = true;
                for (SwipeListener listener : page.listeners) {
                    listener.onScrollToClose();
                }
            }
            dragHelper.settleCapturedViewAt(close ? width : 0, 0);
            invalidate();
        }
    }
}
