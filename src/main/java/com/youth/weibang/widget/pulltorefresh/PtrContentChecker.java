package com.youth.weibang.widget.pulltorefresh;

import android.view.View;

/**
 * The usual {@link PtrHandler#checkCanDoRefresh} test.
 */
public class PtrContentChecker {

    /** True when content cannot scroll further up, so a pull down may refresh. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content == null) {
            return true;
        }
        return !content.canScrollVertically(-1);
    }
}
