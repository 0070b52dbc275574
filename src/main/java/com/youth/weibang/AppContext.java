package com.youth.weibang;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactInstanceManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.youth.weibang.cache.FileCache;
import com.youth.weibang.cache.ListCache;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.GroupChatHistoryPager;
import com.youth.weibang.data.OrgChatHistoryPager;
import com.youth.weibang.data.PersonChatHistoryPager;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.ws.WsService1;
import com.youth.weibang.ui.BaseActivity;

import net.tsz.afinal.FinalDb;

import timber.log.Timber;

/**
 * The application: builds the connection objects (PomeloClient, WsService1, SapiAuthClient), opens
 * the logged-in user's database and holds the UI globals the screens share.
 */
public class AppContext extends Application {

    public static AppContext instance;
    public static AppContext appContext;

    public static BaseActivity currentActivity;
    public static String currentActivityName = "";
    public static Fragment currentFragment;
    public static Fragment currentContactsFragment;
    public static String currentPageKey = "";
    public static String topActivityTag = "";
    /** Key of the page on screen, compared with the session screens' keys by NotificationHelper. */
    public static String p = "";

    /** Receives the WBEventBus events that HomeTabsActivity hands on. */
    public interface EventHandler {
        void onEvent(WBEventBus event);
    }

    private PomeloClient pomeloClient;
    private WsService1 wsService;
    private SapiAuthClient sapiAuthClient;
    private FinalDb finalDb;
    private String finalDbUid = "";
    private int loginCode;
    private ListCache listCache;
    private ListCache contactsCache;
    private String contactsCacheUid = "";
    private int homeState;
    private long lastVersionCheckTime;
    private EventHandler eventHandler;
    private ReactInstanceManager reactInstanceManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        Timber.plant(new Timber.DebugTree());
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        wsService = WsService1.getInstance();
        pomeloClient = PomeloClient.createInstance(this);
        ListenerServerNotify.registerListener();
        NotificationHelper.getInstance().init(this);
        FileCache.getInstance(this);
        sapiAuthClient = new SapiAuthClient(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** Called after the shop client id is saved: nothing is cached from it here, so it only logs. */
    public void onShopClientIdUpdated() {
        Timber.i("shop client id updated");
    }

    public PomeloClient getPomeloClient() {
        return pomeloClient;
    }

    public WsService1 getWsService() {
        return wsService;
    }

    public SapiAuthClient getSapiAuthClient() {
        return sapiAuthClient;
    }

    /** The logged-in user's database, opened on first use and again when the user changes. */
    public synchronized FinalDb getFinalDb() {
        String uid = AccountSession.getLoginUid();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        if (finalDb == null || !TextUtils.equals(uid, finalDbUid)) {
            finalDb = DbUtils.createDb(this, uid, loginCode);
            finalDbUid = uid;
        }
        return finalDb;
    }

    public int getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }

    public ListCache getListCache() {
        if (listCache == null) {
            listCache = new ListCache();
        }
        return listCache;
    }

    /** The contacts lists kept for the logged-in user; null when they were kept for another. */
    public ListCache getContactsCache() {
        return TextUtils.equals(contactsCacheUid, AccountSession.getLoginUid()) ? contactsCache : null;
    }

    public void setContactsCache(ListCache contactsCache) {
        this.contactsCache = contactsCache;
        contactsCacheUid = AccountSession.getLoginUid();
    }

    public int getHomeState() {
        return homeState;
    }

    public void setHomeState(int homeState) {
        this.homeState = homeState;
    }

    public long getLastVersionCheckTime() {
        return lastVersionCheckTime;
    }

    public void setLastVersionCheckTime(long lastVersionCheckTime) {
        this.lastVersionCheckTime = lastVersionCheckTime;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    /** Ends the session: the connection is closed, the saved login is forgotten and the caches dropped. */
    public void logout() {
        Timber.i("logout >>> ");
        pomeloClient.uiLogout();
        AppPrefs.setLoginStatus(this, false);
        AppPrefs.setPassword(this, "");
        synchronized (this) {
            finalDb = null;
            finalDbUid = "";
        }
        listCache = null;
        contactsCache = null;
        homeState = 0;
        // the chat pagers hold the logged-out account
        PersonChatHistoryPager.clearInstances();
        GroupChatHistoryPager.clearInstances();
        OrgChatHistoryPager.clearInstances();
    }

    /** Leaves the app: the session ends and the process is killed. */
    public void exitApp() {
        Timber.i("exitApp >>> ");
        pomeloClient.uiLogout();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
