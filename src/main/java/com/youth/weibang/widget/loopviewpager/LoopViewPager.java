/*
 * Keeps a ViewPager looping over an adapter whose first and last items are copies of the opposite
 * real ends. setAdapter starts on index 1, the first real page, and a page-change listener waits
 * for scrolling to settle, then jumps without animation from a copy to the real page it repeats.
 * Auto scroll is a Runnable that re-posts itself every 3 seconds while the flag is set, and
 * dispatchTouchEvent holds it off during a touch.
 */
package com.youth.weibang.widget.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager over a list padded for looping (last page copied in front, first page copied at
 * the end): reaching a copy jumps to the real page, so paging never ends. It can also page on by
 * itself every few seconds; a touch pauses that until the finger lifts.
 */
public class LoopViewPager extends ViewPager {

    private static final long AUTO_SCROLL_INTERVAL = 3000;

    private boolean autoScroll;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (autoScroll && adapter != null && adapter.getCount() > 1) {
                // Going past the last real page lands on the end copy, which the idle listener
                // then swaps for index 1.
                setCurrentItem(getCurrentItem() + 1, true);
                postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = getAdapter();
                // Acts only once scrolling has settled, so the silent jump does not cut into a
                // running animation.
                if (state != SCROLL_STATE_IDLE || adapter == null || adapter.getCount() <= 1) {
                    return;
                }
                int count = adapter.getCount();
                int current = getCurrentItem();
                // With real pages A, B, C padded as C, A, B, C, A (count 5), index 0 is the copy
                // of C and jumps to 3, and index 4 is the copy of A and jumps to 1.
                if (current == 0) {
                    setCurrentItem(count - 2, false);
                } else if (current == count - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 1) {
            // Starts on the first real page rather than the leading copy; with one item or none
            // the pager is left at its default.
            setCurrentItem(1, false);
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a repeated call from queuing a second task.
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(autoScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down cancels the pending step so the page does not move under the
                // finger.
                removeCallbacks(autoScrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(autoScrollTask);
                // Lifting or cancelling restarts the full 3 second wait.
                postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
