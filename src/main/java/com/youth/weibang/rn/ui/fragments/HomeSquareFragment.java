/*
 * Hosts a React Native screen inside the home tabs activity: it starts the JS app once from a
 * bundle path and then keeps it current through hot-update checks. onCreateView registers for
 * EventBus events and returns the activity's React root view. onActivityCreated builds the
 * HotUpdateLoader and routes its bundle-ready callback to startReactApplication on the main
 * thread. onResume and showing the tab again both call checkRnUpdate, which picks the packaged
 * bundle, the first-launch path or a background sync. Events from the bus store the app-list sync
 * tag, trigger refetches of the lists and forward refresh signals to JS.
 */
package com.youth.weibang.rn.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.MarketReviewChecker;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AppSubscriptionRepository;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.rn.modules.AppModulesPackage;
import com.youth.weibang.rn.modules.viewmanagers.webview.WebViewPackage;
import com.youth.weibang.rn.ui.base.ReactActivity;
import com.youth.weibang.rn.ui.hotupdate.HotUpdateLoader;
import com.youth.weibang.ui.BaseFragment;
import com.youth.weibang.ui.HomeTabsActivity;
import com.youth.weibang.ui.ThirdAppHelper;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.widget.DialogHelper;

import de.greenrobot.event.EventBus;

import io.realm.react.RealmReactPackage;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HomeSquareFragment extends BaseFragment {

    public static final String TAG = HomeSquareFragment.class.getSimpleName();

    /**
     * The hosting activity, cast in onCreateView; all React calls go through it, so it must be set
     * before checkRnUpdate, startReactApplication or setLaunchOptions run.
     */
    private ReactActivity reactActivity;

    private HotUpdateLoader rnHotUpdateManager = null;

    /**
     * Epoch millis of the last app-list request; starting at 0 lets the first check pass at once.
     */
    private long lastAppListSyncTime = 0L;

    /**
     * Created in onResume and cleared in onPause, so bus events reach it only while the fragment
     * is resumed.
     */
    private ThirdAppHelper homeEventListener = null;

    private void showLoadJsError() {
        DialogHelper.showConfirm(getActivity(), getString(R.string.dialog_wb_title), getString(R.string.dlg_load_js_error), getString(R.string.dialog_sure_btn), null);
    }

    /**
     * 获取应用列表
     */
    private void getAppListAsync() {
        Timber.i("getAppListAsync >>> ");
        // Throttles requests to one per hour (3,600,000 ms). A request at time t makes a call at
        // t+30 min skip, while a call at t+61 min sends again and resets the stamp. The stamp is
        // updated right after the call, whatever the request's outcome.
        if (System.currentTimeMillis() - lastAppListSyncTime > 60 * 60 * 1000) {
            AppSubscriptionRepository.requestAppList(getMyUid(), AppPrefs.getSyncAppList(getActivity()));
            lastAppListSyncTime = System.currentTimeMillis();
        } else {
            Timber.i("getAppListAsync >>> Time is less than an hour ");
        }
    }

    protected void startReactApplication(String jsBundleFile) {

        // Once the activity holds a ReactInstanceManager, later bundle callbacks do nothing here;
        // newer bundles reach a running app through HotUpdateLoader's reload instead.
        if (reactActivity.getReactInstanceManager() != null) {
            Timber.i("ReactInstanceManager has init");
            return;
        }

        // With no bundle path an error dialog is shown and React stays unstarted, so the next
        // checkRnUpdate takes the launchApp path again.
        if (TextUtils.isEmpty(jsBundleFile)) {
            showLoadJsError();
            return;
        }

        Timber.i("startReactApplication >>> jsBundleFile = %s, getApplication = %s", jsBundleFile, reactActivity.getApplication());

        // A new host is built per start and captures jsBundleFile; with developer support off the
        // app loads from that path.
        reactActivity.setReactNativeHost(new ReactNativeHost(reactActivity.getApplication()) {

            @Override
            protected String getJSBundleFile() {
                return jsBundleFile;
            }

            @Override
            protected String getJSMainModuleName() {
                Timber.i("getJSMainModuleName >>> ");
                return "index";
            }

            @Override
            protected List<ReactPackage> getPackages() {
                return Arrays.asList(
                        new MainReactPackage(),
                        new AppModulesPackage(),
                        new ReanimatedPackage(),
                        new RNGestureHandlerPackage(),
                        new SvgPackage(),
                        new FastImageViewPackage(),
                        new RNScreensPackage(),
                        new com.entria.views.RNViewOverflowPackage(),
                        new fr.greweb.reactnativeviewshot.RNViewShotPackage(), //图片截图
                        new com.rnfs.RNFSPackage(),    // 文件操作
                        new AsyncStoragePackage(),
                        new com.th3rdwave.safeareacontext.SafeAreaContextPackage(),
                        new com.reactnativecommunity.viewpager.RNCViewPagerPackage(),  // viewpager
                        new com.reactnativecommunity.cameraroll.CameraRollPackage(),
                        new WebViewPackage(),
                        new RealmReactPackage()
                );
            }


            @Override
            public boolean getUseDeveloperSupport() {
                return false;
            }
        });
        // Initial props are set before startFragmentApp so the JS side receives them at launch.
        setLaunchOptions();
        reactActivity.startFragmentApp("deyurn");

        // Stores the manager the activity now holds in AppContext for use outside this fragment.
        AppContext.getInstance().setReactInstanceManager(reactActivity.getReactInstanceManager());
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    protected void checkRnUpdate() {
        // During market review the packaged asset bundle is started directly and hot updating is
        // skipped.
        if (MarketReviewChecker.isMarketReviewEnabled(getActivity())) {
            Timber.i("checkRnUpdate >>> isCurrentVersioonInMarketing ");
            startReactApplication("assets://index.ANDROID-deyurn.bundle");
        } else {
            Timber.i("checkRnUpdate >>> check update");
            // 未运行JS时走启动流程, 否则走常规热更新检查
            if (reactActivity.getReactInstanceManager() == null) {
                // No JS running yet: launchApp runs the launch-failure check and delivers a bundle
                // path through the callback set in initRnLoader.
                rnHotUpdateManager.launchApp();
            } else {
                // JS already running: the sync reloads in place only when the remote update is
                // forced.
                rnHotUpdateManager.normalHotUpdateSync();
            }
        }
    }

    protected void initViews() {
    }

    protected void initRnLoader() {
        // The path may arrive off the main thread, so the start is posted to the main looper; the
        // getActivity check drops results that arrive after the fragment is detached.
        rnHotUpdateManager.setCallback( s -> new Handler(Looper.getMainLooper()).post(() -> {
            if (getActivity() != null) {
                startReactApplication(s);
            }
        }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Timber.i("onActivityCreated >>> ");
        super.onActivityCreated(savedInstanceState);
        // Created before initRnLoader and before onResume, whose checkRnUpdate dereferences it.
        rnHotUpdateManager = new HotUpdateLoader(getActivity(), "deyurn");
        initRnLoader();
        showLoadingDelayed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Timber.i("onCreateView >>> ");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initViews();
        reactActivity = (ReactActivity) getActivity();
        // The root view belongs to the activity; the fragment only returns it as its own view.
        return reactActivity.getReactRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(WBEventBus eventBus) {
        // Every event goes to the helper only while resumed and while this fragment's activity is
        // the one AppContext marks as current.
        if (homeEventListener != null && AppContext.currentActivity == getActivity()) {
            homeEventListener.onEvent(eventBus);
        }

        if (WBEventBus.WBEventOption.WB_GET_MAP_ATTENTION_USER_COLLECTION == eventBus.getOption()
                || WBEventBus.WBEventOption.WB_GET_APP_LIST == eventBus.getOption()
                || WBEventBus.WBEventOption.WB_GET_INDUSTRY_LIST == eventBus.getOption()) {
            // Only successful app-list replies that carry data are stored. The saved JSON becomes
            // the sync tag that getAppListAsync sends with its next request.
            if (eventBus.getCode() == 200 && WBEventBus.WBEventOption.WB_GET_APP_LIST == eventBus.getOption()) {
                if(eventBus.getData() == null){
                    return;
                }
                String json = (String) eventBus.getData();
                AppPrefs.setAppSyncTag(getActivity(), json);
            }
        } else if (WBEventBus.WBEventOption.WB_SYNC_APP_LIST == eventBus.getOption() &&
                eventBus.getCode() == 200) {
            // After a successful sync, both lists are refetched for the logged-in user.
            LabelDataManager.fetchIndustryList(AccountSession.getLoginUid());
            // Passes an empty tag here instead of the stored one.
            AppSubscriptionRepository.requestAppList(AccountSession.getLoginUid(), "");
        }

        if (WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW == eventBus.getOption()
                || WBEventBus.WBEventOption.SWG_SET_TOP_POST_ASYNC == eventBus.getOption()
                || WBEventBus.WBEventOption.SWG_CANCEL_TOP_POST_ASYNC == eventBus.getOption()
                || WBEventBus.WBEventOption.WB_USER_UPDATE_CONFIG == eventBus.getOption()) {
            if (reactActivity != null){
                // All four options map to this single JS event, which is sent with no payload.
                reactActivity.sendEvent("MarriageRefreshSessionEvent", (WritableMap) null);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Timber.i("onHiddenChanged >>> hidden = %s", hidden);

        // 当Fragment不隐藏的时候才同步应用列表并检查热更新
        if (!hidden) {
            // Runs only when the tab becomes visible; the hourly throttle still applies.
            getAppListAsync();
            checkRnUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        homeEventListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.i("onResume >>> ");
        // Rebuilt on each resume with the current uid.
        homeEventListener = new ThirdAppHelper(getActivity(), getMyUid());
        checkRnUpdate();
    }


    protected void setLaunchOptions() {
        /**
         * {
         *   "serverData": "{}",
         *   "localData": {"themeId": xxx},
         * }
         */
        //构建传给RN的数据
        Bundle options = new Bundle();
        Bundle localData = new Bundle();
        // Bundle keys are read by name on the JS side; note that the port goes under the key
        // "post".
        localData.putInt("themeId", LoginPrefsUtils.getDefaultStyleId(getActivity()));
        localData.putString("uid", getMyUid());
        localData.putString("token", PomeloClient.getInstance().getAccessToken());
        localData.putString("host", PomeloClient.getInstance().getHttpsHost());
        localData.putInt("post", PomeloClient.getInstance().getHttpsPort());

        // 广场命名
        String squareName = LoginPrefsUtils.getString(getActivity(), "square_tab_text");
        localData.putString("square_tab_text", squareName);

        options.putBundle("localData", localData);

        try {
            String lastCheckedId = LoginPrefsUtils.getString(getActivity(), "local_last_checked_tab");
            String routeName;

            // If the last checked tab was TAB_IDS[3], JS opens HotActivitiesPage; any other value,
            // including none saved, opens Main.
            if (TextUtils.equals(lastCheckedId, HomeTabsActivity.TAB_IDS[3])) {
                routeName = "HotActivitiesPage";
            } else {
                routeName = "Main";
            }

            JSONObject data = new JSONObject();
            data.put("routeName", routeName);
            // serverData is passed as a JSON string, while localData is a nested Bundle.
            options.putString("serverData", data.toString());

        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        Timber.i("setLaunchOptions >>> serverData = %s", options.getString("serverData"));
        // Must run before startFragmentApp to take effect at launch.
        reactActivity.setInitialProps(options);
    }


    protected void showLoadingDelayed() {
        DialogHelper.showLoading(getActivity());
        // The loading dialog is dismissed after 1.5 s whether or not React has finished loading.
        new Handler().postDelayed(() -> DialogHelper.dismissSharedDialog(), 1500);
    }

}
