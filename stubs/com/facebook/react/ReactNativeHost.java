// Stand-in for React Native's com.facebook.react.ReactNativeHost (old architecture, RN <= 0.70).
// No JS engine: it only builds and keeps one ReactInstanceManager from the subclass's settings.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages(),
                    getJSBundleFile(), getJSMainModuleName(), getUseDeveloperSupport());
        }
        return reactInstanceManager;
    }

    public boolean hasInstance() {
        return reactInstanceManager != null;
    }

    protected String getJSBundleFile() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    protected abstract List<ReactPackage> getPackages();

    public abstract boolean getUseDeveloperSupport();
}
