package com.youth.weibang.hotupdate;

import android.content.Context;

import java.io.File;

import timber.log.Timber;

/**
 * Finds the JS bundle of one React Native platform: a bundle downloaded for it under
 * files/rn/&lt;platform&gt;/ wins, else the bundle packaged in the assets is used. No update
 * service is known to this build, so a sync always reports that nothing newer came in.
 */
public class RnHotUpdater {

    public static final String BUNDLE_NAME = "index.android.bundle";

    private final Context context;
    private final String platformName;

    public interface SyncCallback {
        /**
         * @param isForce true when a newer bundle was installed and must be loaded now
         */
        void onSynced(boolean isForce);
    }

    public RnHotUpdater(Context context, String platformName) {
        this.context = context;
        this.platformName = platformName;
    }

    public String getJSBundleFile() {
        File downloaded = new File(new File(new File(context.getFilesDir(), "rn"), String.valueOf(platformName)), BUNDLE_NAME);
        if (downloaded.isFile()) {
            return downloaded.getAbsolutePath();
        }
        return "assets://" + BUNDLE_NAME;
    }

    public void sync(SyncCallback callback) {
        Timber.i("sync >>> platform = %s", platformName);
        if (callback != null) {
            callback.onSynced(false);
        }
    }

    /**
     * After a launch that ended early: the same check as sync; the packaged bundle is used when
     * no downloaded one is there.
     */
    public void syncOnException(SyncCallback callback) {
        Timber.i("syncOnException >>> platform = %s", platformName);
        sync(callback);
    }
}
