/*
 * Wraps an activity around a ReactActivityDelegate and forwards lifecycle, back, key, new-intent,
 * result and permission calls to it. A subclass supplies a ReactNativeHost, stores launch props,
 * then starts a component in either "fragment" or "activity" mode. The mode is recorded in
 * launchMode and decides whether key events reach the delegate. Every React call goes through the
 * delegate, which does nothing while no host or instance exists. Event helpers let subclasses emit
 * device events to JS.
 */
package com.youth.weibang.rn.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.youth.weibang.ui.BaseActivity;

import timber.log.Timber;

/**
 * Base Activity for React Native applications.
 *
 */
public abstract class ReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Built from a field initializer, so it exists before any subclass field is set; an override
     * of createReactActivityDelegate or getMainComponentName cannot rely on subclass state.
     */
    private final ReactActivityDelegate delegate = createReactActivityDelegate();

    /**
     * Empty until one of the start methods runs; only the value "fragment" makes key events skip
     * the delegate.
     */
    private String launchMode = "";

    protected ReactActivity() {}

    /**
     * Must be called before startFragmentApp or startActivityApp, which throw
     * IllegalStateException when no host is set.
     */
    public final void setReactNativeHost(ReactNativeHost nativeHost) {
        delegate.setReactNativeHost(nativeHost);
    }

    protected String getMainComponentName() {
        return null;
    }

    // Fragment app
    public final void startFragmentApp(String appKey){
        launchMode = "fragment";
        delegate.startFragmentApp(appKey);
    }

    /**
     * Called at construction time, override if you have a custom delegate implementation.
     */
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    /**
     * Off: the status bar is left transparent, so the JS screen draws under it.
     */
    protected void enableSystemBarTint(boolean enable) {
        // Passing true changes nothing here; only false acts, by making the status bar
        // transparent.
        if (!enable) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Get the {@link ReactRootView} created by the {@link #createReactActivityDelegate()}
     */
    public final ReactRootView getReactRootView() {
        // Each call makes the delegate build and store a new root view, so call it once and keep
        // the view it returns, as onCreate in the subclass does.
        return delegate.getRootView();
    }

    /**
     * Get the {@link ReactInstanceManager} used by this activity
     */
    public final ReactInstanceManager getReactInstanceManager() {
        return delegate.getReactInstanceManager2();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        Timber.i("invokeDefaultOnBackPressed >>> moveTaskToBack ");
        // Reached when JS declines the back press: the task moves to the background and the
        // activity is not finished.
        moveTaskToBack(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult2(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While a React instance exists, the press is always handed to React, which may call back
        // into invokeDefaultOnBackPressed; with no instance the task goes to the background.
        if (!delegate.onBackPressed2()) {
            Timber.i("onBackPressed >>> moveTaskToBack ");
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate's onKeyUp asserts that the double-tap recognizer exists, so it is set up
        // here, before any key event can arrive.
        delegate.initDoubleTapRecognizer(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fragment mode, key events go straight to the activity, so the delegate's dev-menu and
        // reload shortcuts are skipped.
        if (TextUtils.equals("fragment", launchMode)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return delegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (TextUtils.equals("fragment", launchMode)) {
            return super.onKeyLongPress(keyCode, event);
        } else {
            return delegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (TextUtils.equals("fragment", launchMode)) {
            return super.onKeyUp(keyCode, event);
        } else {
            return delegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The activity's own handling runs only when no React instance took the intent.
        if (!delegate.onNewIntent2(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is not delivered right away; the delegate stores it as a callback and runs it
        // on the next onResume.
        delegate.setPermissionCallback(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void requestPermissions(
            String[] permissions,
            int requestCode,
            PermissionListener listener) {
        // Bypasses the activity's own permission flow; the listener is kept by the delegate until
        // a result it accepts arrives.
        delegate.requestPermissions2(permissions, requestCode, listener);
    }

    // Activity app
    public final void startActivityApp(String appKey){
        launchMode = "activity";
        delegate.startActivityApp(appKey);
    }

    public final void setInitialProps(Bundle launchOptions) {
        // Must run before a start method, since launch options are read only at the moment the app
        // starts.
        delegate.setLaunchOptions(launchOptions);
    }

    public final void sendEvent(String eventType, WritableMap params){
        // If no React context exists yet, the event is only logged and is lost, not queued.
        delegate.sendEvent(eventType, params);
    }

    public final void sendStringEvent(String eventType, String param){
        delegate.sendStringEvent(eventType, param);
    }
}
