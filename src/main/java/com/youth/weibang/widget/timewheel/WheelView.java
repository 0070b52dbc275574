/*
 * Draws adapter item views onto its own canvas as a vertical wheel whose middle row is the current
 * item. Item views come from the adapter through one reusable view per drawing slot and are
 * measured against a private FrameLayout. A drag builds scrollOffset, and each half row past the
 * middle calls setCurrentItem, which wraps or clamps the index and tells the change listeners. The
 * offset snaps back to zero when the finger lifts, and the scroll listeners hear when a drag
 * starts and ends.
 */
package com.youth.weibang.widget.timewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.weibang.widget.timewheel.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of adapter items: the current item sits in the middle row, a drag turns the
 * wheel row by row (around the ends when cyclic), and the listeners hear of changes and scrolls.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private boolean drawShadows = true;
    /**
     * Shadow gradient, edge colour first, covering the rows above and below the middle row.
     */
    private int[] shadowColors = {0xEE111111, 0x00AAAAAA, 0x00AAAAAA};
    private Drawable wheelBackground;
    private Drawable wheelForeground;
    /**
     * Zero means not yet measured; getItemHeight fills it from item 0.
     */
    private int itemHeight;
    /**
     * Pixel offset of all rows from rest during a drag, kept within half a row either way; a
     * positive value moves the rows down.
     */
    private int scrollOffset;
    private float lastY;
    /**
     * True from the first move of a drag until up or cancel.
     */
    private boolean scrolling;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /** Parent for measuring the item views, which are drawn onto this view. */
    private final FrameLayout itemParent;
    /**
     * One view per drawing slot, passed back to the adapter for reuse.
     */
    private final List<View> cachedViews = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemParent = new FrameLayout(context);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The old views and row height belong to the previous adapter, so both are measured again.
        cachedViews.clear();
        itemHeight = 0;
        scrollOffset = 0;
        // Clamps the current item into the new range; with no items, setCurrentItem returns at
        // once and the index is kept.
        if (currentItem >= getItemsCount()) {
            setCurrentItem(getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** Shadow colours from the edge inwards. */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    public void setWheelBackground(int resource) {
        wheelBackground = getResources().getDrawable(resource);
        invalidate();
    }

    /** Drawn over the middle row. */
    public void setWheelForeground(int resource) {
        wheelForeground = getResources().getDrawable(resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps in both directions; for example, with count 10, index -1 gives 9 and index 12
            // gives 2.
            index = ((index % count) + count) % count;
        } else {
            // Clamped to 0..count-1 when the wheel is not cyclic.
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add listeners while it is being called.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private View getItemView(int index, int slot) {
        // Pads the list with nulls so every slot has an entry; a null entry means there is no view
        // to reuse yet.
        while (cachedViews.size() <= slot) {
            cachedViews.add(null);
        }
        View view = adapter.getItem(index, cachedViews.get(slot), itemParent);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        cachedViews.set(slot, view);
        return view;
    }

    private int getItemHeight() {
        // Item 0, measured with no constraints, gives the row height used for every row.
        if (itemHeight == 0 && getItemsCount() > 0) {
            View view = getItemView(0, 0);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            // Falls back to 40dp, for example 120 px at density 3. The fallback is not stored, so
            // the next call measures again.
            return Math.round(40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits exactly the visible rows; for example, 40 px rows and 5 visible items
        // give 200 plus padding.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int minWidth = Math.round(60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(minWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (wheelBackground != null) {
            wheelBackground.setBounds(0, 0, width, height);
            wheelBackground.draw(canvas);
        }
        int count = getItemsCount();
        int rowHeight = getItemHeight();
        // Top of the middle row; for example, (200 - 40) / 2 = 80.
        int centerTop = (height - rowHeight) / 2;
        if (count > 0) {
            // One extra row on each side fills the gap a drag uncovers; for example, 5 visible
            // rows draw i from -3 to 3.
            int half = visibleItems / 2 + 1;
            int slot = 0;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (cyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    // Beyond either end of a non-cyclic wheel the row is left blank, and the slot
                    // counter only advances for rows that are drawn.
                    continue;
                }
                View view = getItemView(index, slot++);
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, rowHeight);
                canvas.save();
                // Row i is drawn i rows from the middle, shifted by the drag offset.
                canvas.translate(0, centerTop + i * rowHeight + scrollOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        if (wheelForeground != null) {
            wheelForeground.setBounds(0, centerTop, width, centerTop + rowHeight);
            wheelForeground.draw(canvas);
        }
        if (drawShadows) {
            // The top shade covers the rows above the middle row, and the bottom shade mirrors it
            // below.
            GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
            top.setBounds(0, 0, width, centerTop);
            top.draw(canvas);
            GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
            bottom.setBounds(0, centerTop + rowHeight, width, height);
            bottom.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel takes no touches.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int rowHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                // The rows follow the finger, so dragging down makes the offset positive.
                scrollOffset += Math.round(event.getY() - lastY);
                lastY = event.getY();
                // Whole rows dragged past the middle turn the wheel.
                while (scrollOffset > rowHeight / 2 && (cyclic || currentItem > 0)) {
                    // Each half row past the middle turns the wheel by one item. For example, with
                    // 40 px rows an offset of 25 becomes -15 and the previous item becomes
                    // current. A non-cyclic wheel stops turning at its first item.
                    scrollOffset -= rowHeight;
                    setCurrentItem(currentItem - 1);
                }
                // The same in the other direction, towards the last item.
                while (scrollOffset < -rowHeight / 2 && (cyclic || currentItem < getItemsCount() - 1)) {
                    scrollOffset += rowHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At a non-cyclic end the offset is held to half a row, so the wheel cannot be
                // dragged past its end.
                scrollOffset = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, scrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The rows snap back to rest without animation, and the current item is whatever
                // the drag reached.
                scrollOffset = 0;
                invalidate();
                // A tap with no move never started scrolling, so nothing is reported.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
