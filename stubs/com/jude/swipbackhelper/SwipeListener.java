// Stand-in for SwipeBackHelper's com.jude.swipbackhelper.SwipeListener (the minified `d` in the
// app's code): told while a page is dragged and when it is about to close.
package com.jude.swipbackhelper;

public interface SwipeListener {

    /** percent: how far the page is dragged, 0..1; px: the same in pixels. */
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
