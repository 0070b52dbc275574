// Stand-in for React Native's com.facebook.react.bridge.ReactContext. There is no JS engine:
// getJSModule returns a proxy that only logs each call (for example RCTDeviceEventEmitter.emit).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import timber.log.Timber;

public class ReactContext extends ContextWrapper {

    private WeakReference<Activity> currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Unlike RN, which forwards calls to JavaScript, this builds a new proxy on each call that
     * logs every non-Object method and returns null.
     */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        Object proxy = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (p, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return "toString".equals(method.getName()) ? jsInterface.getSimpleName()
                                : "hashCode".equals(method.getName()) ? System.identityHashCode(p)
                                : p == args[0];
                    }
                    Timber.i("%s.%s >>> %s (no JS engine, dropped)", jsInterface.getSimpleName(),
                            method.getName(), args == null ? "[]" : Arrays.toString(args));
                    return null;
                });
        return jsInterface.cast(proxy);
    }
}
