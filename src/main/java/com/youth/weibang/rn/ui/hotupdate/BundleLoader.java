package com.youth.weibang.rn.ui.hotupdate;

import android.content.Context;

/**
 * Loads the JS bundle of one React Native module through the hot update loader and reports its
 * path once it is ready.
 */
public class BundleLoader {

    private final HotUpdateLoader hotUpdateLoader;
    private OnLoadListener onLoadListener;

    public interface OnLoadListener {
        void onLoad(String jsBundle);
    }

    public BundleLoader(Context context, String moduleName) {
        this.hotUpdateLoader = new HotUpdateLoader(context, moduleName);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void load() {
        hotUpdateLoader.setCallback(jsBundleFile -> {
            if (onLoadListener != null) {
                onLoadListener.onLoad(jsBundleFile);
            }
        });
        hotUpdateLoader.launchApp();
    }
}
