/*
 * Draws a copy of the current expanded group's header over the top of the list and routes taps on
 * it to that group. On every scroll callback, updateFloatingGroup picks the group of the first
 * visible row, builds and measures a header view for it from the adapter, and works out how far
 * the next group's row pushes it up. dispatchDraw then paints it after the children, and
 * dispatchTouchEvent uses the same position to claim touches on it. floatingGroup, floatingView
 * and floatingOffset are shared by those three steps, with floatingGroup -1 meaning no header.
 */
package com.youth.weibang.widget.FloatingGroupExpandableListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the expanded group being scrolled through drawn
 * at its top; the next group's header pushes it up. Tapping the floating header collapses or
 * expands that group, as tapping the group row does.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    private FloatingGroupAdapter adapter;
    private OnScrollListener outerScrollListener;
    private View floatingView;
    private int floatingGroup = -1;
    /**
     * Zero or negative: how many pixels the header is pushed above the top padding by the next
     * group's row.
     */
    private int floatingOffset;
    /**
     * Set on ACTION_DOWN and held for the whole gesture, so every later event of a touch that
     * began on the header is kept from the list, even once the finger leaves it.
     */
    private boolean touchOnFloating;

    public FloatingGroupExpandableListView(Context context) {
        this(context, null);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list's own scroll listener is taken by this class; the caller's listener, stored by
        // the overridden setOnScrollListener, is called first and the header is recomputed after
        // it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updateFloatingGroup();
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Does not call super, which would replace the internal listener and stop the header
        // updates.
        outerScrollListener = l;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Only the wrapper is accepted, since header views come from it; any other adapter throws
        // IllegalArgumentException, so a plain adapter must be wrapped in a FloatingGroupAdapter
        // first.
        if (!(adapter instanceof FloatingGroupAdapter)) {
            throw new IllegalArgumentException("The adapter must be a FloatingGroupAdapter");
        }
        this.adapter = (FloatingGroupAdapter) adapter;
        super.setAdapter(adapter);
    }

    private void updateFloatingGroup() {
        // Reset first so every early return leaves no header to draw or touch.
        floatingGroup = -1;
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        // No header when the first row maps to nothing or its group is collapsed, so a collapsed
        // group passing under the top is not pinned.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0 || !isGroupExpanded(group)) {
            return;
        }
        // The group's own row fully in view needs no floating copy.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= getPaddingTop()) {
            return;
        }
        // The previous header view is passed back as convertView, so an adapter that reuses
        // convertView keeps returning the same instance.
        floatingView = adapter.getGroupView(group, true, floatingView, this);
        if (floatingView == null) {
            return;
        }
        // Measured at the list's inner width and natural height and laid out at 0,0; dispatchDraw
        // adds the padding and offset by translating the canvas.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        floatingView.measure(widthSpec, heightSpec);
        floatingView.layout(0, 0, floatingView.getMeasuredWidth(), floatingView.getMeasuredHeight());
        floatingGroup = group;
        floatingOffset = 0;
        // The next group's row pushes the floating header up.
        for (int i = 1; i < getChildCount(); i++) {
            long p = getExpandableListPosition(first + i);
            if (getPackedPositionType(p) == PACKED_POSITION_TYPE_GROUP && getPackedPositionGroup(p) != group) {
                int top = getChildAt(i).getTop();
                if (top < floatingView.getMeasuredHeight() + getPaddingTop()) {
                    floatingOffset = top - floatingView.getMeasuredHeight() - getPaddingTop();
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so it covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (floatingGroup >= 0 && floatingView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + floatingOffset);
            floatingView.draw(canvas);
            canvas.restore();
        }
    }

    private boolean isOnFloating(MotionEvent ev) {
        // The hit test uses the same vertical band as the drawing, offset included; x is not
        // checked, so the full width counts.
        return floatingGroup >= 0 && floatingView != null
                && ev.getY() >= getPaddingTop() + floatingOffset
                && ev.getY() < getPaddingTop() + floatingOffset + floatingView.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Whether the header owns the gesture is decided once, at the first touch.
            touchOnFloating = isOnFloating(ev);
        }
        if (touchOnFloating) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                touchOnFloating = false;
                // Only a release still inside the header acts; one dragged off it just ends the
                // gesture.
                if (isOnFloating(ev)) {
                    int group = floatingGroup;
                    int flatPos = getFlatListPosition(getPackedPositionForGroup(group));
                    // performItemClick runs the list's group-click handling on the group's flat
                    // position; if it returns false the group is collapsed here. setSelectedGroup
                    // then moves the list to that group's row.
                    if (!performItemClick(floatingView, flatPos, adapter.getGroupId(group))) {
                        collapseGroup(group);
                    }
                    setSelectedGroup(group);
                }
            } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touchOnFloating = false;
            }
            // Returning true consumes every event of a header gesture, so the rows under the
            // header receive none of them.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
