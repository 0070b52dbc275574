/*
 * Home screen with four fragment tabs under a five-button footer, which also serves as the app's
 * central handler for bus events and socket login results. onCreate reads which screen launched
 * it, builds the tabs, installs the socket listener (which may start a relogin with stored
 * credentials) and, one second later, asks the server for a default tab and an optional page
 * action. Tab choices come from footer taps or from saved local and server preferences and all
 * pass through setTabStatus, which saves the choice, switches the host and tells React Native.
 * Login failures, kick-outs and certificate errors all end in kickOutAndRelogin, which acts at
 * most once per two seconds and finishes this screen. The static sListenerOwner lets only the
 * screen that set the shared socket listener clear it on destroy.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.weibang.swaggerclient.model.ResBodyIsUsedMarriage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.cache.AdminLevelManager;
import com.youth.weibang.cache.ServerMaintenance;
import com.youth.weibang.common.ActivityStack;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.ForegroundChecker;
import com.youth.weibang.data.AppSubscriptionRepository;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.location.LocationTracker;
import com.youth.weibang.marriage.internal.entity.MarriageUserInfoDef;
import com.youth.weibang.dailylogin.DailyLoginHelper;
import com.youth.weibang.marriage.notify.MarriageNotifySync;
import com.youth.weibang.marriage.ui.widget.MarriageDialogs;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.SocketListener;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.rn.ui.ReactNativeAppActivity;
import com.youth.weibang.rn.ui.base.ReactActivity;
import com.youth.weibang.rn.ui.fragments.HomeSquareFragment;
import com.youth.weibang.ui.calling.CallNotifier;
import com.youth.weibang.deyu.ui.message.DyMessageFragment;
import com.youth.weibang.ui.login.LoginActivity1;
import com.youth.weibang.s.UpdateChecker;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.PermissionUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.FragmentTabHost;
import com.youth.weibang.widget.WBTabRadioView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 主窗口, Tab页面
 */

public class HomeTabsActivity extends ReactActivity {

    public static final String TAG = HomeTabsActivity.class.getSimpleName();
    /**
     * Tab tags by index. Index 3 ("hot") has a footer button but no fragment, so setTabStatus
     * shows the index 2 tab for it. Several places hard-code positions: mTabViews.get(0) is taken
     * to be the session button, and fetchUserUiStatus maps server names onto these indexes.
     */
    public static final String[] TAB_IDS = {    "session"
            , "contacts"
            , "home"
            , "hot"
            , "settings"
    };

    /**
     * Fragment host keyed by TAB_IDS tags. It is created in initView, so setTabStatus must not run
     * before onCreate has built the view.
     */
    private FragmentTabHost mTabHost;
    /**
     * Footer buttons in TAB_IDS order, filled in initView. Index 0 is the session button, whose
     * red dot follows the total unread count.
     */
    private List<WBTabRadioView> mTabViews;
    /**
     * Footer row. Besides showing the buttons, its visibility decides in onResume whether the home
     * state resets to 0 or the daily marriage-login check may run.
     */
    private LinearLayout mRadioContainer;

    /**
     * Listener placed on the shared socket client in initPomeloListener. kickOutAndRelogin drops
     * this reference before logging out.
     */
    private SocketListener mPomeloListener;

    // The home screen whose socket listener is currently set on the shared client.
    private static HomeTabsActivity sListenerOwner;

    /**
     * Holds at most one location request. uploadLocation stops any previous tracker before
     * starting a new one, and the callback clears the field after the first fix.
     */
    private LocationTracker locationService = null;
    /**
     * Built in initView. It receives every bus event first, before the other handlers in
     * onEventMainThread.
     */
    private CallNotifier eventHandler = null;
    // 上次证书错误的时间戳
    private long lastCertErrorTime = 0L;

    // 上次被踢下线的时间戳
    private long lastKickOutTime = 0L;

    // 是否已经加载了登入后的数据
    private boolean hasLoadInitData = false;

    // 来源窗口的名字
    private String mFromActivityName = "";

    // 登录成功后的延迟同步
    private void loadDataOnLaunchByLogin() {

        // onResume calls this every time, but the flag limits the work to once per activity
        // instance.
        if (!hasLoadInitData) {
            hasLoadInitData = true;

            // A one-second delay moves the label, app-list, map-attention and tag syncs past the
            // first resume instead of running them during startup.
            new Handler().postDelayed(() -> {
                LabelDataManager.syncLabels(getMyUid());
                AppSubscriptionRepository.requestAppList(getMyUid(), "");
                MapAttentionManager.fetchMapAttentionUserCollection();
                TagApi.syncTags(getMyUid());
            }, 1000L);

            // The daily login check runs here only when the login screen opened the home.
            // Reconnect logins run the same check from handleLoginResultCode.
            if (TextUtils.equals(LoginActivity1.TAG, mFromActivityName)) {
                DailyLoginHelper.checkDailyLogin(this);
            }
        }
    }


    /**
     * Uses the marriage nickname and falls back to the chat nickname when it is empty. The result
     * can still be empty if both are.
     */
    private String getPersonDisplayName(){
        String displayName = MarriageNotifySync.getUserNickname(getMyUid());
        if (TextUtils.isEmpty(displayName)) {
            displayName = UserChatSync.getNickname(getMyUid());
        }
        return displayName;
    }

    @Override
    public String getKey() {
        return TAG;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.i("onActivityResult >>> do");
        super.onActivityResult(requestCode, resultCode, data);

        // Request 256 returns a category id, which is rebroadcast on the bus with code 200; its
        // result code is not checked. Request 60 is a QR scan: only RESULT_OK with a non-empty
        // "output" extra goes to the server, and an empty output shows a failure toast.
        if (requestCode == 256) {
            if (data != null) {
                String cidArg = data.getStringExtra("cid");
                WBEventBus.postEvent(WBEventBus.WBEventOption.WB_USER_SELECT_CATEGORY, 200, (Object) cidArg);
            }
        } else if (requestCode == 60) {

            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {// 处理结果
                    String content = data.getStringExtra("output");
                    Timber.i("content  = %s", content);
                    if (!TextUtils.isEmpty(content)) {
                        saveUserInfo(content);
                    }else {
                        ToastUtil.showToastMessage(this,"扫码失败，未识别");
                    }
                }
            }
        }
    }

    /**
     * Sends the raw scanned text and the user id to the QR scan API. onEventMainThread handles the
     * WB_QR_SCAN_API replies.
     */
    private void saveUserInfo(String personJson) {
        // 保存名片
        SchemeApiHelper.sendQrScanApi(getMyUid(),personJson);
    }

    /**
     * Public entry point. It records the caller's simple class name as the source, so a start from
     * the login screen marks the home as opened by that login.
     */
    public static void startHomeTabs(Activity act) {
        startHomeTabs(act, act.getClass().getSimpleName());
    }

    private static void startHomeTabs(Activity act, String fromName) {
        Timber.i("startTabs >>> ");
        Intent intent = new Intent(act, HomeTabsActivity.class);
        // Records the launching screen's simple name (the home's own for backToHomeTabs). initData
        // stores it, and it is later compared with LoginActivity1.TAG.
        intent.putExtra("peopledy.intent.action.ACTIVITY_NAME", fromName);
        // CLEAR_TOP finishes any screens stacked above an existing home instance instead of adding
        // another on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivity(intent);
    }

    /**
     * 已登录且本Activity不存在时启动本Activity
     */
    public static void backToHomeTabs(Activity act) {
        // The home starts only when stored login preferences exist and no home is already in the
        // activity stack.
        boolean loginStatus = LoginPrefsUtils.isRestorePrefs(act);
        Timber.i("backHomeTabsActivity >>> loginStatus = %s", loginStatus);
        if (loginStatus && !ActivityStack.getInstance().checkActivity(HomeTabsActivity.class)) {
            // Named as the home itself, not its caller: the login screen is also the launcher, and
            // only its own login keeps the home from logging in again.
            HomeTabsActivity.startHomeTabs(act, TAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Home state is set to 0 before the base setup runs. onResume sets it again while the
        // footer is visible.
        AppContext.getInstance().setHomeState(0);
        // The base class gets null instead of the saved state, so fragments are rebuilt fresh
        // rather than restored from a previous process.
        super.onCreate(null);
        setContentView(R.layout.activity_home_tabs);
        com.gyf.immersionbar.ImmersionBar.with(this);

        // Registration enables onEventMainThread. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Order matters here. initData must fill mFromActivityName before initPomeloListener reads
        // it to decide on relogin, and initView creates the tab views and call notifier that the
        // event handlers use.
        initData();
        initView();
        initPomeloListener();

        // The server's UI status is fetched one second after creation, so setTabStatus runs
        // against a built tab host.
        new Handler().postDelayed(() -> {
            fetchUserUiStatus();
        }, 1000L);
    }

    private void fetchUserUiStatus() {
        // The reply may carry a page action and a default tab name. The callback thread is not
        // assumed to be the UI thread, so the tab switch is posted with runOnUiThread.
        ApiRequests.getUserUiStatus(getMyUid(), json -> {
            Timber.i("getUserUIStatusApi >>> message = %s", json);
            JSONObject data = JsonUtils.getJSONObject(json, "data");

            JSONObject goPageAction = JsonUtils.getJSONObject(data, "goPageAction");
            if (goPageAction != null) {
                // A server page action opens only when this preference reads 0. Any other stored
                // value suppresses it.
                boolean canLaunch = 0 == LoginPrefsUtils.getInt(this, "server_default_launch_react_app");
                Timber.i("getUserUIStatusApi >>> canLaunch = %s", canLaunch);
                if (canLaunch) {
                    UIHelper.goPageAction(this, goPageAction.toString());
                }
            }

            // Server tab names are mapped onto TAB_IDS. For example, "square" becomes "home",
            // "more" becomes "hot" and "youth" becomes "settings". "session" and "contacts" stay
            // the same, and any other value, null included, is saved unchanged.
            String tab = JsonUtils.getString(data, "tabTag");
            if (TextUtils.equals("session", tab)) {
                tab = TAB_IDS[0];
            } else if (TextUtils.equals("contacts", tab)) {
                tab = TAB_IDS[1];
            } else if (TextUtils.equals("square", tab)) {
                tab = TAB_IDS[2];
            } else if (TextUtils.equals("more", tab)) {
                tab = TAB_IDS[3];
            } else if (TextUtils.equals("youth", tab)) {
                tab = TAB_IDS[4];
            }

            // Saved only as the fallback. retTabStatus prefers the locally saved tab over this
            // server value.
            LoginPrefsUtils.saveString(this, "server_last_checked_tab", tab);

            runOnUiThread(() -> retTabStatus());
        });

        // Score initialisation runs once per user. The per-uid key is set to 1 only after a 200
        // reply, so a failed call is tried again on the next creation.
        if (0 == LoginPrefsUtils.getInt(this, "" + getMyUid() + "init_score_api")) {
            ApiRequests.initScore(getMyUid(), json -> {
                Timber.i("initScoreApi >>> message = %s", json);
                int code = JsonUtils.getInt(json, "code");
                if (200 == code) {
                    LoginPrefsUtils.saveInt(this, "" + getMyUid() + "init_score_api", 1);
                }
            });
        }
    }

    /**
     * The value is null when the intent lacks the extra. TextUtils.equals then treats it as
     * different from LoginActivity1.TAG, which counts as a non-login start.
     */
    private void initData() {
        String act = getIntent().getStringExtra("peopledy.intent.action.ACTIVITY_NAME");
        mFromActivityName = act;
        Timber.i("initData >>> mFromActivityName = %s", act);
    }

    private void initView() {
        eventHandler = new CallNotifier(this);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Fragments are shown in home_tabs_realtabcontent. Only four tabs are added: TAB_IDS[3]
        // has no fragment, and its footer button is served by the home tab.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.home_tabs_realtabcontent);

        // 会话
        mTabHost.addTab(mTabHost.newTabSpec(TAB_IDS[0]).setIndicator(TAB_IDS[0]), DyMessageFragment.class, null);
        // 好友圈
        mTabHost.addTab(mTabHost.newTabSpec(TAB_IDS[1]).setIndicator(TAB_IDS[1]), ContactsFragment.class, null);
        // 首页
        mTabHost.addTab(mTabHost.newTabSpec(TAB_IDS[2]).setIndicator(TAB_IDS[2]), HomeSquareFragment.class, null);
        // 我
        mTabHost.addTab(mTabHost.newTabSpec(TAB_IDS[4]).setIndicator(TAB_IDS[4]), SettingsFragment.class, null);

        mTabViews = new ArrayList<>();

        mRadioContainer = (LinearLayout) findViewById(R.id.home_tabs_footer_view);
        mRadioContainer.setVisibility(View.VISIBLE);
        // A weight sum of 5, with each of the five buttons at weight 1.0, splits the footer
        // evenly.
        mRadioContainer.setWeightSum(5);

        WBTabRadioView tab1 = WBTabRadioView.newInstance(this, TAB_IDS[0], "公告", R.drawable.dy_notice_n, R.drawable.dy_notice_p);
        mRadioContainer.addView(tab1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        bindTabCheckListener(tab1);
        // Only the first button starts checked, matching the host's first added tab, which is
        // session.
        tab1.setImageChecked(true);
        mTabViews.add(tab1);

        WBTabRadioView tab2 = WBTabRadioView.newInstance(this, TAB_IDS[1], "通讯录", R.drawable.dy_contacts_n, R.drawable.dy_contacts_p);
        mRadioContainer.addView(tab2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        bindTabCheckListener(tab2);
        mTabViews.add(tab2);

        // The home button's label comes from a saved preference and falls back to 首页 when empty.
        String squareTabText = LoginPrefsUtils.getString(this, "square_tab_text");
        if(TextUtils.isEmpty(squareTabText)) squareTabText = "首页";
        WBTabRadioView tab3 = WBTabRadioView.newInstance(this, TAB_IDS[2], squareTabText, R.drawable.dy_home_n, R.drawable.dy_home_p);
        mRadioContainer.addView(tab3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        bindTabCheckListener(tab3);
        mTabViews.add(tab3);

        WBTabRadioView tab4 = WBTabRadioView.newInstance(this, TAB_IDS[3], "热门", R.drawable.dy_hot_n, R.drawable.dy_hot_p);
        mRadioContainer.addView(tab4, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        bindTabCheckListener(tab4);
        mTabViews.add(tab4);

        WBTabRadioView tab6 = WBTabRadioView.newInstance(this, TAB_IDS[4], "我的", R.drawable.dy_me_n, R.drawable.dy_me_p);
        mRadioContainer.addView(tab6, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        bindTabCheckListener(tab6);
        mTabViews.add(tab6);
    }

    private void bindTabCheckListener(WBTabRadioView tabRadioView) {
        tabRadioView.setOnTabCheckInterface((id, isTagChecked) -> {
            Timber.i("onCheckChanged >>> tabId = %s, checked= %s", id, isTagChecked);
            // An unchecked button switches to its tab through setTabStatus. Tapping a checked
            // session button while its red dot shows instead posts an event asking the session
            // list to jump to an unread item.
            if (!isTagChecked) {
                setTabStatus(id);
                return;
            }

            else if (TextUtils.equals(id, TAB_IDS[0]) && mTabViews.get(0).isRedDotShown()) {
                WBEventBus.postSimpleEvent(WBEventBus.WBEventOption.WB_LOCAL_SESSION_SELECT_UNREAD_ITEM);
            }
        });
    }


    @Override
    protected void onDestroy() {
        Timber.e("onDestroy >>> ");
        // Mirrors the registration in onCreate, then clears the current session id.
        EventBus.getDefault().unregister(this);
        AppPrefs.setCurrentSessionId(this, "");
        // Only the screen that installed the shared socket listener removes it. A newer home that
        // has since replaced it keeps its own listener.
        if (sListenerOwner == this) {
            PomeloClient.getInstance().setConnectionListener(null);
            sListenerOwner = null;
        }
        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {

        // Every event reaches the call notifier, the admin level manager and the app-wide handler
        // first. Then at most one branch below acts on it by option.
        if (eventHandler != null) {
            eventHandler.onEvent(event);
        }

        AdminLevelManager.getInstance().handleEvent(this, event);

        if (AppContext.getInstance().getEventHandler() != null) {
            AppContext.getInstance().getEventHandler().onEvent(event);
        }

        if (WBEventBus.WBEventOption.WB_REFRESH_TOTAL_UNREAD_COUNT_MSG_NUM_SESSION_VIEW == event.getOption()) {
            // The event code carries the total unread count. A positive count shows the session
            // dot, and zero or a negative count hides it.
            int totalCount = event.getCode();

            Timber.i("WB_REFRESH_TOTAL_UNREAD_COUNT_MSG_NUM_SESSION_VIEW >>> totalCount = %s", totalCount);

            if (totalCount > 0) {
                mTabViews.get(0).showRedDot();
            } else {
                mTabViews.get(0).hideRedDot();
            }
        } else if (WBEventBus.WBEventOption.WB_UPDATE_VERSION_INFO == event.getOption()) {
            // Only 200 replies with string data reach onVersionInfo. The event tag names the
            // screen that asked for the version.
            if (event.getCode() == 200
                    && event.getData() != null
                    && event.getData() instanceof String) {
                onVersionInfo(event.getTag(), (String)event.getData());
            }
        } else if (WBEventBus.WBEventOption.WB_GET_QNZS_CHILD_URL_API == event.getOption()) {

            // On failure the data holds an error message, shown as a toast when non-empty. On
            // success the data is a URL, opened as a JsUrl QR action.
            if (event.getCode() != 200) {
                Timber.i("WB_GET_QNZS_CHILD_URL_API >>> ");

                if(null != event.getData()){
                    String ds = (String) event.getData();
                    if (!TextUtils.isEmpty(ds)) {
                        ToastUtil.showToastMessage(this, ds);
                    }
                }

            } else {
                if (null != event.getData()) {
                    UIHelper.doQrAction(this, QRActionDef.newInsDef("青年之声", "JsUrl", (String) event.getData(), ""));
                }
            }


        } else if (WBEventBus.WBEventOption.WB_SET_BANNED_TO_POST_BY_NOTICE_COMMENT_API == event.getOption()) {
            Timber.i("WB_SET_BANNED_TO_POST_BY_NOTICE_COMMENT_API >>> ds = %s", event.getDescription());
            ToastUtil.showToastWithFallback(this, event.getDescription(), "", 1);

        } else if (WBEventBus.WBEventOption.WB_QR_SCAN_API == event.getOption()
                || WBEventBus.WBEventOption.WB_SCAN_JUMP_API == event.getOption()
                ) {
            // Both scan replies show their description as a toast. Only a 200 reply with string
            // data also opens the scan result first.
            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(this, event.getDescription(), "");
            } else {
                if (null != event.getData() && event.getData() instanceof String) {
                    onQrScanResult((String) event.getData());
                }
                ToastUtil.showToastWithDefault(this, event.getDescription(), "");
            }
        }  else if (WBEventBus.WBEventOption.WB_NOTIFY_ENTER_O2O_DIALOG == event.getOption()) {
            if (event.getData() != null) {
                // The data is a ContentValues holding the peer uid and entry id, name and type,
                // used to open a one-to-one chat from the current activity. Missing data shows a
                // failure toast instead.
                ContentValues cv = (ContentValues) event.getData();
                String otherUid = ContentValuesUtils.getString(cv, "opt_uid");
                String enterId = ContentValuesUtils.getString(cv, "enter_id");
                String enterName = ContentValuesUtils.getString(cv, "enter_name");
                int enterType = ContentValuesUtils.getInteger(cv, "enter_type");
                O2OSessionActivity1.start(AppContext.currentActivity, otherUid, enterType, enterId, enterName);
            } else {
                ToastUtil.showToastMessage(AppContext.currentActivity, "进入一对一对话失败");
            }
        }
        /**
         * 位置监听设置
         */
        else if (WBEventBus.WBEventOption.WB_NOTIFY_UPLOAD_POS == event.getOption()) {
            // The upload waits for fine-location permission. The notify text travels with the
            // resulting fix.
            String notifyInfo = StringUtils.asString(event.getData());

            PermissionUtils.requestPermission("android.permission.ACCESS_FINE_LOCATION", new PermissionUtils.PermissionCallback() {

                @Override
                public void onPermission() {
                    uploadLocation(notifyInfo);
                }
            });
        }

        else if (event.getOption() == WBEventBus.WBEventOption.WB_LAUNCH_MAP_ATTENTION) {
            // Code 200 means the follow request succeeded and 707 means already following. Every
            // other code shows the failure message.
            int status = event.getCode();
            switch (status) {
                case 200:
                    ToastUtil.showToastMessage(this, getString(R.string.launch_attention_succeed));
                    break;
                case 707:
                    ToastUtil.showToastMessage(this, getString(R.string.already_attentioned));
                    break;
                default:
                    ToastUtil.showToastMessage(this, getString(R.string.launch_attention_fail));
                    break;
            }
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_SYNC_FUNC_CLOSE_USER_CONFIG) {
            resetUserConfig();
        } else if (event.getOption() == WBEventBus.WBEventOption.NOTIFY_MARRIAGE_MATCH) {
            if (event.getData() != null && event.getData() instanceof String) {
                String targetUid = (String) event.getData();
                showMarriageMatchDialog(targetUid);
            }
        } else if (event.getOption() == WBEventBus.WBEventOption.WB_KICK_OFFLINE) {
            showKickOutDialog(event.getDescription());
        } else if (event.getOption() == WBEventBus.WBEventOption.SHOW_DISCOVER_UNREAD) {
            // 不做处理
        } else if (event.getOption() == WBEventBus.WBEventOption.SWG_MARRAGE_IS_USED_MARRIAGE) {
            // isUsedMarriage is stored only for 200 replies whose data has the expected response
            // type.
            if (event.getCode() == 200) {
                if (event.getData() != null && event.getData() instanceof ResBodyIsUsedMarriage) {
                    ResBodyIsUsedMarriage m = (ResBodyIsUsedMarriage) event.getData();
                    saveMarriageUsedStatus(m);
                }
            }
        } else if (event.getOption() == WBEventBus.WBEventOption.REACT_NATIVE_EMITTER_EVENT) {
            // Forwards to React Native under the event's tag. The argument defaults to an empty
            // string when the data is not a string, and events with an empty tag are dropped.
            String args = "";

            if (event.getData() != null && event.getData() instanceof String) {
                args = (String) event.getData();
            }

            String evtName = event.getTag();
            if (!TextUtils.isEmpty(evtName)) {
                sendStringEvent(evtName, args);
            }
        }


    }

    private void showKickOutDialog(String msg) {
        // 717 is the code this class uses for generic kicks. An empty message falls back to the
        // home_kick_out string.
        int code =  717;
        String descCn = TextUtils.isEmpty(msg) ?
                getString(R.string.home_kick_out) :
                msg;
        kickOutAndRelogin(code, descCn);
    }

    private void onQrScanResult(String result) {
        Timber.i("onQRScanApiResult >>> ");

        // The result opens from the current foreground activity, which may not be this screen.
        UIHelper.handleQrScanResult(AppContext.currentActivity, result);
    }

    private void uploadLocation(String notifyInfo) {
        Timber.i("onNotifyUploadPos >>> notifyInfo = %s", notifyInfo);

        // Stopping the old tracker first keeps only one location request running.
        if(locationService != null){
            locationService.stopLocation();
            locationService = null;
        }

        locationService = new LocationTracker(getApplicationContext(), new LocationTracker.LocationCallback() {

            @Override
            public void onLocation(double lat, double lng, String cityId, String cityName, String address) {
                Timber.i("onReceiveLocation >>> lat = %s, lng = %s, cityId = %s, cityName= %s, address = %s", lat, lng, cityId, cityName, address);

                // The fix becomes a position message with empty fields for the parts the tracker
                // does not supply. It is uploaded with the notify text, and the field is then
                // cleared so the next notify starts a new tracker.
                PosMsgDef posMsgDef = PosMsgDef.newInsDef(lat, lng, cityId, cityName, "", address, 0, "");

                UserChatSync.uploadUserPosByNotify(getMyUid(), notifyInfo, posMsgDef);

                locationService = null;
            }
        });

    }

    @Override
    public void onNewIntent(Intent intent) {

        Timber.e("onNewIntent >>> ");

        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);

        handleNotifyIntent(intent);

        Timber.i("onNewIntent >>> remote_id = %s", intent.getStringExtra("remote_id"));
    }

    // 处理第三方应用的通知
    private void handleNotifyIntent(Intent intent) {
        if (intent != null) {
            String remoteId = intent.getStringExtra("remote_id");
            // Only notify_type 12 is handled. The third-party app session's unread count is zeroed
            // before the session item is opened.
            if (12 == intent.getIntExtra("notify_type", 0)) {
                SessionHelper.setUnreadCount(remoteId, SessionListDef1.SessionType.SESSION_THIRD_APP, 0);
                ThirdAppHelper.handleSessionItemClick(this, remoteId);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The installed version code is checked on every pause.
        updateVersionCodeRecord();
    }

    @Override
    protected void onResume() {
        Timber.i("onResume >>> ");

        super.onResume();

        // A null callback means the storage permission is requested without acting on the answer.
        PermissionUtils.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", (PermissionUtils.PermissionCallback) null);

        loadDataOnLaunchByLogin();

        LoginPrefsUtils.setLoginThemeStyle(this, getAppTheme());

        AppPrefs.setLoginInFragmentTabs(this, true);
        AppPrefs.setCurrentSessionId(this, "");

        // A version check is scheduled two seconds after each resume. checkVersionUpgrade limits
        // how often a request is actually sent.
        checkVersionDelayed(2000);

        // A visible footer resets the home state to 0. With the footer hidden and state 1, the
        // daily marriage-login check runs.
        if (mRadioContainer.getVisibility() == View.VISIBLE) {
            AppContext.getInstance().setHomeState(0);
        } else {
            if (1 == AppContext.getInstance().getHomeState()) {
                DailyLoginHelper.checkDailyMarriageLogin(this);
            }
        }
    }

    /**
     * 记录设备版本号
     */
    private void updateVersionCodeRecord() {
        int versionCode = ForegroundChecker.getVersionCode(AppContext.getAppContext());
        int versionCodeDb = AppPrefs.getVersionCode(AppContext.getAppContext());
        Timber.i("updateVersionCodeUpgrade >>> nativeCode = %s, oldVersion = %s", versionCode, versionCodeDb);
        // The stored code only ever rises. For example, with 30 installed and 32 stored, 32 stays.
        if (versionCode > versionCodeDb) {
            AppPrefs.setVersionCode(AppContext.getAppContext(), versionCode);
        }
    }

    private void handleLoginResultCode(int resultCode, String resultMsg) {


        // Socket callbacks are not assumed to be on the UI thread, so all handling is posted to
        // it.
        runOnUiThread(() -> {

            switch (resultCode) {
                // Code 16 starts the maintenance alarm if it is not already enabled, then kicks
                // out with 717 and the server message.
                case 16:
                    boolean alarmEnable = ServerMaintenance.getInstance().isAlarmEnable();

                    Timber.i("isAlarmEnable >>> %s", alarmEnable);

                    if (!alarmEnable) {
                        ServerMaintenance.getInstance().startAlarm();
                    }
                    kickOutAndRelogin(717, resultMsg);
                    break;
                // Codes 200 and 215 both count as a successful reconnect. The code is stored,
                // login data is synced, a reconnect toast shows and the daily login check runs.
                case 200:
                case 215:
                    AppContext.getInstance().setLoginCode(resultCode);
                    AccountSession.syncLoginData(resultCode);
                    ToastUtil.showToastMessage(this, getString(R.string.home_reconnection));
                    DailyLoginHelper.checkDailyLogin(this);
                    break;
                // Code 406 keeps the server message and 602 replaces it with the password-error
                // string; both kick out as 717. Codes 715 and 716 pass through with their own
                // codes, and every other code is ignored.
                case 406:
                    String desc = resultMsg;
                    kickOutAndRelogin(717, desc);
                    break;
                case 602:
                    String descCn = getString(R.string.home_pwd_error);
                    kickOutAndRelogin(717, descCn);
                    break;
                case 715:
                    kickOutAndRelogin(715, resultMsg);
                    break;
                case 716:
                    kickOutAndRelogin(716, resultMsg);
                    break;
                default:
                    break;
            }
        });
    }

    // socket 监听器的设置
    private void initPomeloListener() {
        Timber.i("initPomeloListener >>> ");
        mPomeloListener = new SocketListener() {
            @Override
            public void onLogin(int code, String errorDesc, boolean isFirstLogin) {

                Timber.i("onLogin >>> code = %s, errorDesc = %s, isFirstLogin = %s", code, errorDesc, isFirstLogin);

                // When the login screen launched this home, login results are not handled here.
                if (!TextUtils.equals(LoginActivity1.TAG, mFromActivityName)) {

                    handleLoginResultCode(code, errorDesc);
                }
            }

            @Override
            public void onCertPathValidatorException() {

                handleCertError();
            }
        };

        // Replaces any listener already on the shared client. sListenerOwner remembers this screen
        // so onDestroy clears only its own listener.
        PomeloClient.getInstance().setConnectionListener(mPomeloListener);
        sListenerOwner = this;
        // Server pushes go to AccountSession.dispatchNotify.
        ListenerServerNotify.registerListener();


        // The first-launch flag is cleared before the intro screen opens, so it appears once.
        // Later launches relogin with stored credentials only when already logged in, and not
        // after the login screen's own login.
        if (AppPrefs.isFirstLaunch(this)) {
            // The flag is saved as false before the intro screen opens, so the intro appears only
            // once.
            AppPrefs.setFirstLaunch(this, false);
            ColorfulUIActivity.start(this, true);
        } else {

            boolean isReconnect = LoginPrefsUtils.isRestorePrefs(this);
            Timber.i("initPomeloListener >>> isReconnect = %s", isReconnect);

            // The stored username and password are resent only when login preferences exist and
            // the login screen did not open this home.
            if (isReconnect && !TextUtils.equals(LoginActivity1.TAG, mFromActivityName)) {
                AccountSession.updateSessionInfo(AppPrefs.getUserName(this), AppPrefs.getPassword(this));
            }
        }
    }

    // 处理证书错误
    private void handleCertError() {
        Timber.i("onCertPathValidatorException >>> ");
        // Certificate errors within 2000 ms of the last shown dialog are dropped, so a burst shows
        // one dialog. For example, errors at T, T+1500 and T+2500 ms show dialogs at T and T+2500.
        if (System.currentTimeMillis() - this.lastCertErrorTime
                > 2000) {
            this.lastCertErrorTime = System.currentTimeMillis();

            showCertExpiredDialog();

        }
    }

    private void showCertExpiredDialog() {
        Timber.i("dlgCert >>> ");
        // The dialog attaches to the current foreground activity. Nothing shows when none is
        // recorded.
        BaseActivity activity = AppContext.currentActivity;
        if (activity != null) {
            DialogHelper.showTextDialog(activity, getString(R.string
                    .login_cert_overdue_title), getString(R.string.login_cert_overdue), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirming the dialog kicks out with code 0 and an empty description.
                    kickOutAndRelogin(0, "");
                }
            });
        }
    }

    // 检查版本更新
    private void checkVersionUpgrade() {
        Timber.i("checkVersionInfo >>> ");
        // 28800000 ms is eight hours, so inside that window no request is sent. The timestamp is
        // stored before the request, so a failed request still waits the full interval.
        if ((System.currentTimeMillis() - (AppContext.getInstance().getLastVersionCheckTime())) > 28800000L) {
            AppContext.getInstance().setLastVersionCheckTime(System.currentTimeMillis());

            // The reply comes back as WB_UPDATE_VERSION_INFO with this tag and is handled in
            // onVersionInfo.
            AccountSession.updateVersionInfo(TAG + "-AUTO-UPGRADE");

        } else {
            showUsingHelp();
        }
    }

    private void checkVersionDelayed(long delayInMillis) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                checkVersionUpgrade();
            }

        }, delayInMillis);
    }

    private void showUsingHelp() {
        Timber.i("showUsingHelp >>>");
    }

    private void kickOutAndRelogin(int code, String desc) {
        Timber.i("kickOutAndRelogin >>> kickCode = %s, desc = %s", code, desc);

        // Calls within 2000 ms of the previous kick are ignored, so overlapping failures open only
        // one login screen. For example, a 716 at t and a 717 at t+800 ms: only the first acts.
        if ((DateUtils.currentTimeMillis() - lastKickOutTime) < (2 * 1000)) {
            Timber.i("kickOutAndRelogin >>> time interval < 2 * 1000, do return.");
            return;
        }

        lastKickOutTime = DateUtils.currentTimeMillis();

        // The steps run in this order: drop the listener reference, log out the session, open the
        // login screen with the code and description, then finish this screen.
        mPomeloListener = null;
        AppContext.getInstance().logout();
        LoginActivity1.start(this, code, desc);
        finishActivity();
    }

    /**
     * 收到版本更新内容的回调
     *
     * @param tag         tag
     * @param versionInfo 版本信息
     */
    private void onVersionInfo(String tag, String versionInfo) {
        Timber.i("onVersionInfo >>> tag = %s, versionInfo = %s", tag, versionInfo);
        // Version replies whose tags point at the login, about or React Native screens are skipped
        // here, as are empty ones.
        if (tag.contains(LoginActivity1.TAG) || TextUtils.equals(tag, SettingAboutActivity.TAG) || TextUtils.equals(tag, ReactNativeAppActivity.TAG)) {
            return;
        }
        if (TextUtils.isEmpty(versionInfo)) {
            return;
        }

        // The update check runs on the current foreground activity with the requester's tag.
        UpdateChecker.checkUpdate(AppContext.currentActivity, tag, versionInfo);
        resetUserConfig();

        if (!UpdateChecker.needsUpdate(this, versionInfo)) {
            showUsingHelp();
        }

    }

    private void resetUserConfig() {
    }

    private void retTabStatus() {
        // Runs 500 ms after the server reply. The last locally chosen tab wins over the server
        // default, and setTabStatus falls back to session when both are empty.
        new Handler().postDelayed(() -> {
            String local = LoginPrefsUtils.getString(HomeTabsActivity.this, "local_last_checked_tab");
            Timber.i("setTabStatus >>> local = %s", local);
            if (TextUtils.isEmpty(local)) {
                local = LoginPrefsUtils.getString(HomeTabsActivity.this, "server_last_checked_tab");
                Timber.i("setTabStatus >>> server = %s", local);
            }
            setTabStatus(local);
        }, 500L);
    }

    private void setTabStatus(String tabId) {
        Timber.i("setTabStatus >>> tabId = %s", tabId);

        // An empty id falls back to the session tab, so a first launch with no saved or server tab
        // opens session.
        if (TextUtils.isEmpty(tabId)) tabId = TAB_IDS[0];

        // Every selection is saved, so retTabStatus can restore it on the next launch.
        LoginPrefsUtils.saveString(this, "local_last_checked_tab", tabId);

        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("tabId", tabId);

        if (TextUtils.equals(tabId, TAB_IDS[3])) {// 如果tabId是热门时, 显示的是首页的数据
            mTabHost.setCurrentTabByTag(TAB_IDS[2]);
            // React Native always receives the requested id in TapSquareEvent, "hot" included,
            // even though the host shows the home tab for it.
            sendEvent("TapSquareEvent", writableMap);
        } else {
            mTabHost.setCurrentTabByTag(tabId);
            sendEvent("TapSquareEvent", writableMap);
        }

        // The footer's checked state follows the requested id, not the host's tab. So "hot" lights
        // the hot button while the home fragment is shown.
        for (WBTabRadioView view : mTabViews) {
            if (!TextUtils.equals(tabId, view.getTabId())) {
                view.setImageChecked(false);
            } else {
                view.setImageChecked(true);
            }
        }
    }

    public void setRadioContainerVisibility(int visibility) {
        Timber.i("setRadioContainerVisibility >>> visibility = %s", visibility);
        // Hiding the footer changes onResume: the home state is then not reset, and a state of 1
        // triggers the daily marriage-login check.
        mRadioContainer.setVisibility(visibility);
    }


    private void showMarriageMatchDialog(String targetUid) {
        Timber.i("dlgMatchSucess >>> targetUid = %s", targetUid);
        // Nothing shows when the target's info cannot be loaded or no foreground activity is
        // recorded.
        MarriageUserInfoDef target = MarriageUserInfoDef.getUserDef(targetUid);

        if (target == null) {
            return;
        }

        if (AppContext.currentActivity == null) {
            return;
        }

        View view = new View(AppContext.currentActivity);
        MarriageDialogs.showMatchSuccess(AppContext.currentActivity, view, target.getNickname(), getPersonDisplayName(), target.getAvatar(), new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The button opens a marriage one-to-one chat with the target, passing this user's
                // uid and display name as entry id and name.
                O2OSessionActivity1.start(AppContext.currentActivity, target.getUid(), PersonChatHistoryListDef.EnterType.ENTER_MARRIAGE.ordinal()
                        , getMyUid(), getPersonDisplayName());
            }
        }, null);
    }


    private void saveMarriageUsedStatus(ResBodyIsUsedMarriage m) {
        if (m.getData() != null) {
            // A status of 1 is saved as true and any other value as false. Null response data
            // leaves the saved preference unchanged.
            int status = m.getData().getIsUsedMarriage();
            AppPrefs.saveBooleanPref(this, AppPrefs.APP_PREFS_NAME, "isUsedMarriage", status == 1 ? true : false);
        }
    }

}
