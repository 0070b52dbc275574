/*
 * Decides which JS bundle to start and when to reload it, delegating update checks to
 * RnHotUpdater. launchApp records a launch node in prefs: a SHA-256 key of the current time
 * holding a "first" stamp, with "second" added 60 s later. On the next launch, that node's gap
 * picks the exception or normal path in checkRnSync, which reports a bundle path through
 * BundleReadyCallback. normalHotUpdateSync and loadBundle swap a new bundle into the running
 * ReactInstanceManager by reflection and fall back to recreating the activity. setCallback must
 * run before launchApp, since the sync paths call the callback directly.
 */
package com.youth.weibang.rn.ui.hotupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.youth.weibang.hotupdate.RnHotUpdater;
import com.youth.weibang.rn.codepush.CodePushLoader;
import com.youth.weibang.rn.ui.base.ReactActivity;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.LoginPrefsUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

import timber.log.Timber;

/**
 *  rn热更新相关加载
 *
 */
public class HotUpdateLoader {

    private RnHotUpdater rnHotUpdater;
    /**
     * Lets only one normalHotUpdateSync run at a time; it is set back to true in that sync's
     * callback.
     */
    private boolean updateComplete = true;
    private Context context;
    private BundleReadyCallback callback;

    public HotUpdateLoader(Context context, String mPlatformName) {
        this.context = context;
        this.rnHotUpdater = new RnHotUpdater(context, mPlatformName);
    }

    /**
     * 同步检查热更新
     */
    private void checkRnSync(boolean isException) {

        Timber.i("checkRnSync >>> isException = %s", isException);

        // 上次启动异常时的处理, 回调的参数为补丁文件路径
        if (isException) {
            // After a failed last launch, the callback gets whatever path the updater reports once
            // syncOnException finishes, whatever isForce is.
            this.rnHotUpdater.syncOnException( isForce -> callback.onBundleReady(rnHotUpdater.getJSBundleFile()));
        } else {

            String bundleFile = rnHotUpdater.getJSBundleFile();
            // 本地存在之前的热更新文件时直接加载
            if (!TextUtils.isEmpty(bundleFile)) {
                // A local bundle starts at once, then sync runs; only a forced remote update
                // reloads it through loadBundle.
                callback.onBundleReady(bundleFile);
                rnHotUpdater.sync(isForce -> {
                    // 远程有新的更新时重新加载新的bundle
                    if (isForce) loadBundle();
                });
            } else {
                // 本地没有热更新文件时同步检查更新
                this.rnHotUpdater.sync( isForce-> callback.onBundleReady(rnHotUpdater.getJSBundleFile()));
            }
        }
    }


    private void entryCheckUpdate(boolean isException) {
        Timber.i("entryCheckUpdate >>> ");

        checkRnSync(isException);

    }


    public void normalHotUpdateSync() {
        Timber.i("normalHotUpdateSync >>> mIsRNHotUpdateComplete = %s", updateComplete);

        // Skipped while an earlier sync is still pending.
        if (rnHotUpdater != null && updateComplete) {
            updateComplete = false;
            rnHotUpdater.sync( isForce -> {
                Timber.i("normalHotUpdateSync >>> isForce = %s", isForce);

                updateComplete = true;
                if (isForce) {
                    loadBundle();
                }
            });
        }
    }




    private void checkLastLaunchComplete() {

        Timber.i("checkLastLaunchComplete >>> ");

        // 上一次未完成的key
        String hasLastLaunchAppApp = LoginPrefsUtils.getLaunchAppTime(context);
        // No node is stored before the first launch. "" is not a node key then: the blanked keys
        // of other prefs in this store are "" too, so it is neither read nor removed.
        boolean hasLastNode = !TextUtils.isEmpty(hasLastLaunchAppApp);
        // The node holds JSON with the "first" and "second" epoch millis.
        JSONObject jsonObject = hasLastNode ? LoginPrefsUtils.getJson(context, hasLastLaunchAppApp) : null;

        if (jsonObject != null) {
            long first = JsonUtils.optLong(jsonObject, "first");
            long second = JsonUtils.optLong(jsonObject, "second");
            long subtract = second - first;
            // A gap under 60,000 ms counts as a failed launch. For example, first=1000 and
            // second=61000 gives 60000, which is not below the limit, so the normal path runs.
            entryCheckUpdate(subtract < 60 * 1000);
        } else {
            entryCheckUpdate(false);
        }

        // 执行之后就删除上次未启动完成的时间
        if (hasLastNode) {
            // The old node is removed once read, so each node is checked only once.
            LoginPrefsUtils.removeKey(context, hasLastLaunchAppApp);
        }

        // 保存此次启动的时间
        String nodeKey = CryptoUtils.sha256Hex(String.valueOf(System.currentTimeMillis()));
        // The key is saved so the next launch can find this node.
        LoginPrefsUtils.saveLaunchAppTime(context, nodeKey);

        JSONObject nodeJsonObject = new JSONObject();
        JsonUtils.putValue(nodeJsonObject, "first", (Object) System.currentTimeMillis());
        LoginPrefsUtils.saveJson(context, nodeKey, nodeJsonObject);


        // The second stamp is written only if the process lives 60 s after launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setNodeSecond(nodeKey);
            }
        }, 60 * 1000);
    }

    public void setCallback(BundleReadyCallback callback) {
        this.callback = callback;
    }

    private void loadBundle() {
        Timber.i("loadBundle >>> ");
        try {
            // context must be a ReactActivity; a failed cast is caught below and falls back to
            // recreating the activity.
            final ReactInstanceManager manager = ((ReactActivity) context).getReactInstanceManager();
            if (manager == null) return;

            // 使用反射更新mBundleLoader
            setJSBundle(manager, rnHotUpdater.getJSBundleFile());

            // Waits 2 s, then rebuilds the React context on the main thread; if that throws, the
            // activity is recreated instead.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 重新初始化ReactContext
                        Timber.i("recreateReactContextInBackground >>> ");
                        manager.recreateReactContextInBackground();
                    } catch (Exception e) {
                        loadBundleLegacy();
                    }
                }
            }, 2000);
        } catch (Exception e) {
            CodePushLoader.logException(e);
            loadBundleLegacy();
        }
    }

    /**
     * 初次启动APP
     */
    public void launchApp() {
        Timber.i("launchApp >>> ");
        checkLastLaunchComplete();
    }

    private void setNodeSecond(String nodeKey) {

        Timber.i("setNodeSecond >>> ");

        // Reads back the node saved by checkLastLaunchComplete and adds the second stamp to it.
        JSONObject jsonObject = LoginPrefsUtils.getJson(context, nodeKey);
        JsonUtils.putValue(jsonObject, "second", (Object) System.currentTimeMillis());
        LoginPrefsUtils.saveJson(context, nodeKey, jsonObject);
    }

    private void loadBundleLegacy() {

        // 直接发送Activity的recreate请求
        Timber.i("loadBundleLegacy >>> ");

        final Activity currentActivity = (Activity) context;
        if (currentActivity == null) return;
        // Recreates the activity on the UI thread, which restarts React with the current bundle.
        currentActivity.runOnUiThread(() -> currentActivity.recreate());
    }

    private void setJSBundle(ReactInstanceManager instanceManager, String latestJSBundleFile) throws IllegalAccessException {

        Timber.i("setJSBundle >>> latestJSBundleFile = %s", latestJSBundleFile);

        try {
            JSBundleLoader latestJSBundleLoader;
            if (latestJSBundleFile.toLowerCase().startsWith("assets://")) {
                latestJSBundleLoader = JSBundleLoader.createAssetLoader(context, latestJSBundleFile, false);
            } else {
                latestJSBundleLoader = JSBundleLoader.createFileLoader(latestJSBundleFile);
            }
            // Overwrites the private loader field so the next context rebuild uses the new bundle.
            // Any failure is rethrown as IllegalAccessException, which sends loadBundle to its
            // fallback.
            Field bundleLoaderField = instanceManager.getClass().getDeclaredField("mBundleLoader");
            bundleLoaderField.setAccessible(true);
            bundleLoaderField.set(instanceManager, latestJSBundleLoader);
        } catch (Exception e) {
            e.printStackTrace();
            CodePushLoader.logMessage("Unable to set JSBundle - CodePush may not support this version of React Native");
            throw new IllegalAccessException("Could not setJSBundle");
        }
    }
}
