// Stand-in for React Native's com.facebook.react.bridge.JSBundleLoader: it only remembers where the
// bundle is (no JS engine loads it).
package com.facebook.react.bridge;

import android.content.Context;

public abstract class JSBundleLoader {

    /**
     * Context and loadSynchronously are ignored; unlike RN, these loaders only report their URL,
     * never load.
     */
    public static JSBundleLoader createAssetLoader(final Context context, final String assetUrl,
                                                   final boolean loadSynchronously) {
        return new JSBundleLoader() {
            @Override
            public String getSourceUrl() {
                return assetUrl;
            }
        };
    }

    public static JSBundleLoader createFileLoader(final String fileName) {
        return new JSBundleLoader() {
            @Override
            public String getSourceUrl() {
                return fileName;
            }
        };
    }

    public abstract String getSourceUrl();

    @Override
    public String toString() {
        return getSourceUrl();
    }
}
