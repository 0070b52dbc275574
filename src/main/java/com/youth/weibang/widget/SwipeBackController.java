/*
 * Adds swipe-to-close behaviour to an activity through SwipeBackHelper, with fixed page settings
 * and a listener from the caller. The owning activity must forward onPostCreate and onDestroy to
 * this object, so the helper follows the same lifecycle.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.os.Bundle;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;
import com.jude.swipbackhelper.SwipeListener;

public class SwipeBackController {

    private Activity activity;

    /**
     * The listener is passed to the page returned by SwipeBackHelper.getCurrentPage.
     */
    public SwipeBackController(Activity activity, SwipeListener listener) {
        this.activity = activity;
        // onCreate must run before getCurrentPage so a page exists for this activity.
        SwipeBackHelper.onCreate(activity);

        SwipeBackPage config2  = SwipeBackHelper.getCurrentPage(activity);
        config2.setSwipeBackEnable(true);
        config2.setSwipeEdge(100);
        config2.setSwipeEdgePercent(0.2f);
        config2.setSwipeSensitivity(0.5f);
        config2.setClosePercent(0.8f);
        config2.setSwipeRelateEnable(false);
        config2.setSwipeRelateOffset(500);
        config2.setDisallowInterceptTouchEvent(false);

        // The listener receives the swipe events of this activity's page.
        config2.addListener(listener);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        SwipeBackHelper.onPostCreate(activity);
    }

    public void onDestroy() {
        SwipeBackHelper.onDestroy(activity);
    }



}
