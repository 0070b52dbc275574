/*
 * Holds the React state for a FragmentActivity: the root view, the host, launch options and
 * pending permission results. Until setReactNativeHost is called, and while the host has no
 * instance, lifecycle, back, key, intent and result calls do nothing and report false. Once the
 * root view and host both exist, a start method mounts a component and then resumes the host.
 * Permission results are held as a callback and only delivered on the next onResume. Device events
 * go to JS through the current React context and are dropped when there is none.
 */
package com.youth.weibang.rn.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionListener;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import timber.log.Timber;

/**
 * Delegate class for {@link ReactActivity} and {@link
 * ReactFragmentActivity}.
 */
public class ReactActivityDelegate {

    /**
     * The only constructor sets this to null, so getContext and getActivity always fall back to
     * fragmentActivity.
     */
    private final @Nullable Activity activity;
    private final @Nullable FragmentActivity fragmentActivity;
    /**
     * Replaced on every getRootView call and cleared in onDestroy after unmounting; the start
     * methods mount into whichever view is stored at that point.
     */
    private @Nullable
    ReactRootView rootView;
    private @Nullable Bundle launchOptions;
    private @Nullable DoubleTapReloadRecognizer doubleTapRecognizer;
    private @Nullable PermissionListener permissionListener;

    /**
     * Every forwarding method checks both for null and for hasInstance, so none of them forces a
     * React instance to be created.
     */
    private ReactNativeHost reactNativeHost;


    public ReactActivityDelegate(FragmentActivity fragmentActivity, @Nullable String mainComponentName) {
        this.fragmentActivity = fragmentActivity;
        this.activity = null;
    }

    protected Activity getActivity() {
        return (Activity) getContext();
    }

    public ReactInstanceManager getReactInstanceManager2() {
        if (reactNativeHost != null) {
            return reactNativeHost.getReactInstanceManager();
        }
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    public ReactRootView getRootView() {
        // Creates a new root view each time and keeps it, replacing any earlier one.
        return rootView = createRootView();
    }

    public boolean onBackPressed2() {
        // Returns true whenever an instance exists, so the activity then leaves the rest of back
        // handling to React.
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            reactNativeHost.getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }

    protected void onDestroy() {
        // The app is unmounted from the view before the host is told the activity is destroyed.
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            reactNativeHost.getReactInstanceManager().onHostDestroy(getActivity());
        }
    }

    protected void onPause() {
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            reactNativeHost.getReactInstanceManager().onHostPause(getActivity());
        }
    }

    protected void onResume() {
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            // Casting the activity to DefaultHardwareBackBtnHandler works because ReactActivity
            // implements that interface.
            reactNativeHost.getReactInstanceManager().onHostResume(
                    getActivity(),
                    (DefaultHardwareBackBtnHandler) getActivity());
        }

        // A permission result stored by setPermissionCallback runs once here, then is cleared so
        // it cannot be delivered twice.
        if (permissionsCallback != null) {
            permissionsCallback.invoke();
            permissionsCallback = null;
        }
    }

    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            reactNativeHost.getReactInstanceManager().onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    protected Context getContext() {
        if (activity != null) {
            return activity;
        } else {
            return Assertions.assertNotNull(fragmentActivity);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracking the fast-forward press lets the framework deliver onKeyLongPress for it, which
        // opens the dev options dialog.
        if (reactNativeHost != null && reactNativeHost.hasInstance()
                && reactNativeHost.getUseDeveloperSupport()
                && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            event.startTracking();
            return true;
        }
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (reactNativeHost != null && reactNativeHost.hasInstance()
                && reactNativeHost.getUseDeveloperSupport()) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                reactNativeHost.getReactInstanceManager().showDevOptionsDialog();
                return true;
            }
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (reactNativeHost != null && reactNativeHost.hasInstance() && reactNativeHost.getUseDeveloperSupport()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                reactNativeHost.getReactInstanceManager().showDevOptionsDialog();
                return true;
            }
            // With developer support on, a double tap of R reloads JS; this relies on
            // initDoubleTapRecognizer having already run.
            if (Assertions.assertNotNull(doubleTapRecognizer).didDoubleTapR(
                    keyCode,
                    getActivity().getCurrentFocus())) {
                reactNativeHost.getReactInstanceManager().getDevSupportManager().handleReloadJS();
                return true;
            }
        }
        return false;
    }

    public void setLaunchOptions(Bundle launchOptions) {
        this.launchOptions = launchOptions;
    }

    protected void startFragmentApp(String mainComponentName){
        // Both the root view and the host must be set first; otherwise this throws
        // IllegalStateException.
        if (rootView == null || reactNativeHost == null) {
            throw new IllegalStateException("Cannot loadFragmentApp while rootview or nativeHost is null");
        }
        rootView.startReactApplication(
                getReactNativeHost().getReactInstanceManager(),
                mainComponentName,
                getLaunchOptions());
        // Calling onResume here sends onHostResume to the new instance, which matters when the
        // activity resumed before the host was set.
        onResume();
    }

    /**
     * @return the launchOptions set by {@link #setLaunchOptions(Bundle)}
     */
    protected Bundle getLaunchOptions() {
        return launchOptions;
    }

    /**
     * @return {@code true} if the intent was passed on to the running React instance.
     */
    public boolean onNewIntent2(Intent intent) {
        // Returning true tells ReactActivity not to run the activity's own onNewIntent.
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            reactNativeHost.getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions2(
            String[] permissions,
            int requestCode,
            PermissionListener listener) {
        // Only one listener is kept; a second request replaces the first before its result
        // arrives.
        permissionListener = listener;
        getActivity().requestPermissions(permissions, requestCode);
    }

    private Callback permissionsCallback;
    public void setPermissionCallback(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        permissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                // The listener is cleared only when it returns true; if it returns false it stays
                // and can handle a later result.
                if ((permissionListener != null) && permissionListener
                        .onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    permissionListener = null;
                }
            }
        };
    }

    /**
     * Override this only if your {@link ReactActivityDelegate} or {@link ReactActivity} needs
     * to use a custom {@link ReactRootView}.
     */
    protected ReactRootView createRootView() {
        // A gesture-handler root view, so gestures from the gesture handler package work in the
        // mounted component.
        return new RNGestureHandlerEnabledRootView(getContext());
    }

    protected void initDoubleTapRecognizer(@Nullable Bundle savedInstanceState) {
        doubleTapRecognizer = new DoubleTapReloadRecognizer();
    }

    public void setReactNativeHost(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    protected void startActivityApp(String mainComponentName){
        if (rootView == null || reactNativeHost == null) {
            throw new IllegalStateException("Cannot loadFragmentApp while rootview or nativeHost is null");
        }
        rootView.startReactApplication(
                getReactNativeHost().getReactInstanceManager(),
                mainComponentName,
                getLaunchOptions());
        onResume();
    }

    protected void sendEvent(String eventName, @Nullable WritableMap params) {
        ReactContext reactContext = null;

        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            reactContext = reactNativeHost.getReactInstanceManager().getCurrentReactContext();
        }

        Timber.i("sendEvent >>> reactContext = %s, eventName = %s, params = %s", reactContext, eventName, params);

        // With no instance or no current context, the event is only logged and is never emitted.
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    protected void sendStringEvent(String eventName, String paramStr) {
        ReactContext reactContext = null;

        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            reactContext = reactNativeHost.getReactInstanceManager().getCurrentReactContext();
        }

        Timber.i("sendEvent >>> reactContext = %s, eventName = %s, paramStr = %s", reactContext, eventName, paramStr);

        if (reactContext != null) {
            // Unlike sendEvent, the payload is a plain string, so JS receives a string rather than
            // a map.
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, paramStr);
        }
    }
}
