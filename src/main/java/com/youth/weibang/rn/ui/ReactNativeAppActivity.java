/*
 * Hosts one React Native screen whose module name and server payload arrive as intent extras.
 * onCreate builds an empty root view, then asks a BundleLoader for the module's JS bundle. When
 * the bundle path comes back, it is handed over on the UI thread, and a ReactNativeHost is built
 * around that file with a fixed package list. Launch props are filled in and the module is started
 * in activity mode. While the screen is open, greenrobot EventBus messages are turned into JS
 * events, or into an update check.
 */
package com.youth.weibang.rn.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.rn.modules.AppModulesPackage;
import com.youth.weibang.rn.ui.base.ReactActivity;
import com.youth.weibang.rn.ui.hotupdate.BundleLoader;
import com.youth.weibang.s.UpdateChecker;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.widget.DialogHelper;

import de.greenrobot.event.EventBus;

import io.realm.react.RealmReactPackage;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class ReactNativeAppActivity extends ReactActivity {

    /**
     * Used as the key returned by getKey, and as the launch flag that handleVersionInfo compares
     * against before it checks for updates.
     */
    public static final String TAG = ReactNativeAppActivity.class.getSimpleName();

    /**
     * Created in onCreate once moduleName is known; the listener it carries is what eventually
     * calls startReactApplication.
     */
    private BundleLoader bundleLoader = null;

    /**
     * Read from the "moduleName" extra in initData, so it is null if the extra is missing; it
     * names both the bundle to load and the component started.
     */
    private String moduleName = "";

    /**
     * The "serverData" string is not read here; buildLaunchProps reads it back from the intent and
     * passes it to JS unchanged as a launch prop.
     */
    public static void start(Context context, String moduleName, String serverData) {
        Intent intent = new Intent(context, ReactNativeAppActivity.class);
        intent.putExtra("moduleName", moduleName);
        intent.putExtra("serverData", serverData);
        context.startActivity(intent);
    }

    /**
     * Empty or null version info is ignored, and an update check only runs when the event's tag
     * equals TAG, so version events raised for other screens pass through untouched.
     */
    private void handleVersionInfo(String lauchFlag, String verionInfo){
        Timber.i("onVersionInfo >>> tag = %s, versionInfo = %s", lauchFlag, verionInfo);
        if (TextUtils.isEmpty(verionInfo)) {
            return;
        }

        if (TextUtils.equals(TAG, lauchFlag)) {
            UpdateChecker.checkUpdate(this, TAG, verionInfo);
        }
    }

    private void initData(){
        Intent intent = getIntent();

        moduleName = intent.getStringExtra("moduleName");

        Timber.i("initData >>> mModuleName = %s", moduleName);
    }

    private void showLoadJsError(){
        DialogHelper.showConfirm(this,
                getString(R.string.dialog_wb_title),
                getString(R.string.dlg_load_js_error),
                getString(R.string.dialog_sure_btn),
                null);
    }

    /**
     * A null or empty bundle path shows an error dialog and returns before any host is set, so the
     * root view added in onCreate stays empty.
     */
    protected void startReactApplication(final String jsBundleFile) {

        if (TextUtils.isEmpty(jsBundleFile)) {
            showLoadJsError();
            return;
        }

        Timber.i("startReactApplication >>> jsBundleFile = %s, getApplication = %s", jsBundleFile, getApplication());
        // A new host is built for each bundle file; developer support is off, so the delegate's
        // dev-menu and reload key handling never fires for this host.
        setReactNativeHost(new ReactNativeHost(getApplication()) {
            @Override
            protected String getJSBundleFile() {
                return jsBundleFile;
            }
            @Override
            protected List<ReactPackage> getPackages() {
                return Arrays.asList(new ReactPackage[] {
                        new MainReactPackage(),
                        new AppModulesPackage(),
                        new com.swmansion.reanimated.ReanimatedPackage(),
                        new RNGestureHandlerPackage(),
                        new SvgPackage(),
                        new FastImageViewPackage(),
                        new com.swmansion.rnscreens.RNScreensPackage(),
                        new com.entria.views.RNViewOverflowPackage(),
                        new fr.greweb.reactnativeviewshot.RNViewShotPackage(),
                        new com.rnfs.RNFSPackage(),
                        new AsyncStoragePackage(),
                        new com.th3rdwave.safeareacontext.SafeAreaContextPackage(),
                        new com.reactnativecommunity.viewpager.RNCViewPagerPackage(),
                        new com.reactnativecommunity.cameraroll.CameraRollPackage(),
                        new com.youth.weibang.rn.modules.viewmanagers.webview.WebViewPackage(),
                        new RealmReactPackage()
                });
            }
            @Override
            protected String getJSMainModuleName() {
                return "index";
            }

            @Override
            public boolean getUseDeveloperSupport() {
                return false;
            }
        });

        // Order matters: the host must be set and the props stored before startActivityApp, which
        // throws without a host and passes whatever launch options are stored at that moment.
        buildLaunchProps();
        startActivityApp(moduleName);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    protected void loadJsBundle() {
        // The listener is attached before bundleLoader.load() runs in onCreate, so a bundle
        // reported by that load reaches startReactApplication.
        bundleLoader.setOnLoadListener(new BundleLoader.OnLoadListener() {
            @Override
            public void onLoad(final String jsBundle) {
                // The load result may arrive on another thread; startReactApplication touches the
                // root view, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startReactApplication(jsBundle);
                    }
                });
            }
        });
    }

    /**
     * Props reach JS as two parts: a nested "localData" bundle built from local prefs and the
     * Pomelo client, and the raw "serverData" string from the intent.
     */
    protected void buildLaunchProps(){
        Bundle props = new Bundle();

        Bundle localData = new Bundle();

        localData.putInt("themeId", LoginPrefsUtils.getDefaultStyleId(this));
        localData.putString("uid", getMyUid());
        localData.putString("token", PomeloClient.getInstance().getAccessToken());
        localData.putString("host", PomeloClient.getInstance().getHttpsHost());
        // The HTTPS port is stored under the key "post", which is the name the JS side receives.
        localData.putInt("post", PomeloClient.getInstance().getHttpsPort());

        props.putBundle("localData", localData);
        props.putString("serverData", getIntent().getStringExtra("serverData"));

        setInitialProps(props);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        finishActivity();
    }

    /**
     * The loading dialog is dismissed after a fixed 1500 ms, whether or not the bundle has
     * finished loading by then.
     */
    protected void showLoadingDialog(){
        DialogHelper.showLoading(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismissSharedDialog();
            }
        }, 1500);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Called before super.onCreate, so with false the status bar is made transparent before
        // the content view is set.
        enableSystemBarTint(false);
        // Passing null means any saved state is not given to BaseActivity, nor to the delegate's
        // double-tap setup in ReactActivity.onCreate.
        super.onCreate(null);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        // The root view is created and shown here, before any bundle exists; startActivityApp
        // later mounts the module into this same view.
        setContentView(getReactRootView());


        EventBus.getDefault().register(this);

        initData();

        // initData must run first, so the loader is built with the module name taken from the
        // intent.
        bundleLoader = new BundleLoader(this, moduleName);
        loadJsBundle();
        bundleLoader.load();
        showLoadingDialog();

    }

    @Override
    protected void onDestroy() {
        Timber.i("onDestroy >>> ");
        EventBus.getDefault().unregister(this);
        // Stores 1 under "server_default_launch_react_app" each time the screen is destroyed.
        LoginPrefsUtils.saveInt(this, "server_default_launch_react_app", 1);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread by EventBus, and only while registered, that is, between
     * onCreate and onDestroy.
     */
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.REACT_ACTIVITY_SCORE_CHANGE_EVENT == event.getOption()) {
            sendEvent("ActivityScoreChangeEvent", null);
        } else if (WBEventBus.WBEventOption.WB_UPDATE_VERSION_INFO == event.getOption()) {
            // Version info is only used for code 200 with a String payload; anything else is
            // dropped.
            if (event.getCode() == 200 && event.getData() != null && event.getData() instanceof String) {

                handleVersionInfo(event.getTag(), (String) event.getData());
            }
        } else if (WBEventBus.WBEventOption.REACT_NATIVE_EMITTER_EVENT == event.getOption()) {
            // A missing or non-String payload becomes the empty string, so JS still receives the
            // event, just with an empty parameter.
            String param = (event.getData() != null && event.getData() instanceof String) ?
                    (String) event.getData() :
                    "";
            String sendType = event.getTag();

            // The event tag is used as the JS event name, so an event with no tag cannot be
            // emitted and is skipped.
            if (TextUtils.isEmpty(sendType)) {
                return;
            }

            sendStringEvent(sendType, param);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.i("onNewIntent >>> ");
    }
}
