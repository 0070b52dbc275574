package com.youth.weibang.widget;

import android.app.Activity;
import android.os.Bundle;

import com.jude.swipbackhelper.b;
import com.jude.swipbackhelper.c;
import com.jude.swipbackhelper.d;

public class SwipeBackController {

    private Activity activity;

    /**
     * The listener is passed to the object returned by b.b.
     */
    public SwipeBackController(Activity activity, d listener) {
        this.activity = activity;
        b.c(activity);

        c config2  = b.b(activity);
        config2.b(true);
        config2.a(100);
        config2.b(0.2f);
        config2.c(0.5f);
        config2.a(0.8f);
        config2.c(false);
        config2.b(500);
        config2.a(false);

        config2.a(listener);
    }

    /**
     * onPostCreate and onDestroy are to be called from the host activity's matching lifecycle
     * callbacks.
     */
    public void onPostCreate(Bundle savedInstanceState) {
        b.e(activity);
    }

    public void onDestroy() {
        b.d(activity);
    }



}
