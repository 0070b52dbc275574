// Stand-in for react-native-gesture-handler 1.x's RNGestureHandlerEnabledRootView: the plain
// ReactRootView stand-in (no gesture handling without RN's runtime).
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {

    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
