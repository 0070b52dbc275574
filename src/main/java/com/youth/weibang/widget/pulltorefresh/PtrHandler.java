package com.youth.weibang.widget.pulltorefresh;

import android.view.View;

/**
 * Callbacks of a {@link PtrFrameLayout}.
 */
public interface PtrHandler {

    /** Whether a pull down may start now (the content is scrolled to its top). */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** The user pulled far enough: load, then call frame.refreshComplete(). */
    void onRefreshBegin(PtrFrameLayout frame);
}
