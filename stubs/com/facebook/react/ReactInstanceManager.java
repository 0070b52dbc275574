// Stand-in for React Native's com.facebook.react.ReactInstanceManager. There is no JS engine here:
// it keeps the bundle loader (the field mBundleLoader, which the hot-update code swaps by
// reflection), the packages and the host lifecycle, and makes a ReactApplicationContext whose JS
// modules only log. Back presses go straight to the default handler, as RN does without JS.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsMainModuleName;
    private final boolean useDeveloperSupport;
    private JSBundleLoader mBundleLoader;
    private ReactApplicationContext currentReactContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile,
                         String jsMainModuleName, boolean useDeveloperSupport) {
        this.application = application;
        this.packages = packages == null ? new ArrayList<ReactPackage>() : new ArrayList<>(packages);
        this.jsMainModuleName = jsMainModuleName;
        this.useDeveloperSupport = useDeveloperSupport;
        if (jsBundleFile != null) {
            mBundleLoader = jsBundleFile.toLowerCase().startsWith("assets://")
                    ? JSBundleLoader.createAssetLoader(application, jsBundleFile, false)
                    : JSBundleLoader.createFileLoader(jsBundleFile);
        }
    }

    /** Called by ReactRootView.startReactApplication: makes the context on first use. */
    void createReactContextIfNeeded() {
        if (currentReactContext == null) {
            recreateReactContextInBackground();
        }
    }

    /**
     * Makes the context at once on the calling thread and loads no bundle, where React Native
     * loads the bundle and builds the context on a background thread.
     */
    public void recreateReactContextInBackground() {
        Timber.i("recreateReactContextInBackground >>> bundle = %s, module = %s, packages = %s",
                mBundleLoader, jsMainModuleName, packages.size());
        currentReactContext = new ReactApplicationContext(application);
        if (currentActivity != null) {
            currentReactContext.setCurrentActivity(currentActivity);
        }
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backBtnHandler = defaultBackButtonImpl;
        if (currentReactContext != null) {
            currentReactContext.setCurrentActivity(activity);
        }
    }

    /**
     * The activity is not checked here, where React Native asserts that it is the current
     * activity.
     */
    public void onHostPause(Activity activity) {
        backBtnHandler = null;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backBtnHandler = null;
            if (currentReactContext != null) {
                currentReactContext.setCurrentActivity(null);
            }
        }
    }

    public void onBackPressed() {
        // No JS runs here to take the back press.
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    /**
     * Only logs, where React Native passes the result on to the current ReactContext.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Timber.i("onActivityResult >>> requestCode = %s, resultCode = %s", requestCode, resultCode);
    }

    public void onNewIntent(Intent intent) {
        Timber.i("onNewIntent >>> %s", intent);
    }

    public void showDevOptionsDialog() {
        Timber.i("showDevOptionsDialog >>> developer support = %s", useDeveloperSupport);
    }

    /**
     * Each call makes a new manager whose reload only rebuilds the context; React Native returns
     * its single DevSupportManager.
     */
    public DevSupportManager getDevSupportManager() {
        return new DevSupportManager() {
            @Override
            public void handleReloadJS() {
                recreateReactContextInBackground();
            }
        };
    }
}
