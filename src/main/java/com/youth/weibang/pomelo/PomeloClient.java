/*
 * Keeps a session with the server in two stages: an HTTPS login chain that learns the hosts and an
 * access token, then a WebSocket session. doLogin runs the chain on the main thread in order:
 * certificate sync, config fetch for the gate host, dispatch for the login host, and login_safe
 * for the socket and API hosts and the token, ending in connectWebSocket. Once the socket reports
 * CONNECTED, createWsSession sends the connect request, and only a 200 reply to it marks the
 * session up. The alarm, connectivity and screen receivers call ensureWsSession, which reads the
 * shared status flags on one background thread and then reconnects or logs in again. HTTP posts
 * share one static AsyncHttpClient and a response cache keyed by a SHA-1 of route and params.
 */
package com.youth.weibang.pomelo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.example.wbcommonlib.WBResponseDef;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.youth.weibang.AppContext;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.ForegroundChecker;
import com.youth.weibang.common.HeaderProgressController;
import com.youth.weibang.pomelo.ws.WsService1;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.net.ErrorToast;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.HashUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.GzipCodec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The constructor registers this class with WsService1 as both message and status listener. Socket
 * status changes arrive in onStatusChanged and raw frames arrive in onMessageReceived.
 */
@SuppressWarnings("all")
public class PomeloClient implements WsService1.MessageListener, WsService1.StatusListener {

    // Singleton pattern
    private static PomeloClient instance = null;
    // Version info
    protected String version = "";
    protected int versionCode = 0;
    protected String unitType = "";
    protected String socketType = "";
    protected int deviceType = 1; // Android is 1
    // Push info
    protected String deviceToken = "0";
    // Status info
    protected boolean isHttpLogin = false; // determine if POST authentication is ok
    /**
     * Set true only by a 200 reply to the connect request in createWsSession, not when the socket
     * opens. Disconnects, socket server errors, failed connect replies and a failed pong check in
     * ensureWsSessionRun set it false, as does resetStatus.
     */
    protected boolean isWsConnected = false; // determine if WebSocket session is created
    /**
     * Set by a failed dispatch reply or a login_safe reply with code 8. While it is set,
     * ensureWsSessionRun goes to reLogin, and reLogin does a full doLogin. It is cleared by a 200
     * login_safe reply or a 200 connect reply.
     */
    protected boolean isHttpServerError = false; // determine if there is any error from POST method
    /**
     * Set by an unreachable socket or by a connect reply whose code is neither 200 nor 512. While
     * set, ensureWsSessionRun calls reLogin instead of just reopening the socket. It is cleared by
     * a 200 connect reply.
     */
    protected boolean isWsServerError = false; // determine if there is any error from the WebSocket server
    // Keys for save status
    protected String userName = "";
    protected String userUid = "";
    protected String password = "";
    /**
     * Sent as the x-access-token header on every HTTP call and as token in the connect request.
     * login_safe and restoreConnection set it.
     */
    protected String accessToken = "";
    // access_token 过期时间戳，（毫秒）
    // API请求时间戳 + access_token_ttl
    protected long accessTokenExpireAt = 0;
    // Count of server errors
    protected int serverErrorCount = 0;
    // Auto-increment id for JSON request pairing
    protected int messageId = 1;
    // Time of the last login command
    protected long lastLoginTime = 0;
    // Host and Port for HTTP REQ/RES
    protected String httpsHost = "";
    /**
     * httpsHost and httpsPort are the login host, taken from the dispatch reply.
     * requestHttpsDispatch persists them as http_host and http_port; login_safe and postWbHttpPost
     * are sent there.
     */
    protected int httpsPort = 0;
    // Host and Port for WebSocket
    protected String wsHost = "";
    /**
     * wsHost and wsPort come from the login_safe reply. Every reconnect in ensureWsSessionRun
     * reuses them with userUid.
     */
    protected int wsPort = 0;
    // Host and Port for HTTP REQ/RES if authentication ok
    protected String apiHost = "";
    /**
     * apiHost and apiPort also come from login_safe. postApiRequest sends to them, and
     * getHttpsHost and getHttpsPort return them.
     */
    protected int apiPort = 0;
    // Host and Port for "one global api"
    protected String gateHost = "";
    /**
     * gateHost and gatePort come from the config fetch, either requestHttpConfig or
     * uiHttpVersionInfo. Both dispatch calls and DeferredRequest send to them.
     */
    protected int gatePort = 0;
    // extra params in the result after login
    protected String loginExtraString = "";
    protected int loginExtraInt = 0;
    /**
     * Set from the login_safe reply, where any non-zero isFirstLogin counts as true. It is passed
     * with every onLogin callback that follows.
     */
    protected boolean isFirstLogin = false;
    // Context
    protected Context context;
    // Implementation of AlarmManager for ensure connectivity
    protected AlarmManager alarmManager;
    /**
     * The broadcast that alarmReceiver catches. startAlarmTimer and stopAlarmTimer schedule and
     * cancel this same PendingIntent, and setting an alarm for an equal PendingIntent replaces the
     * earlier one, so only one check is pending at a time.
     */
    protected PendingIntent alarmIntent;
    // Asynchronous http engine from Android library
    protected static AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443) {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // each request gets its own context over the client's shared one: concurrent requests writing the one
            // context read each other's connection, and a response was lost ("Connection has been shut down")
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    // Single thread executor for background websocket session checks
    protected ExecutorService ensureExecutor = null;
    /**
     * Time of the last task that ensureWsSession submitted. A new call less than 2000 ms after it
     * is dropped.
     */
    protected long lastEnsureTime = 0;
    /**
     * True only while ensureWsSessionRun sleeps, and ensureWsSession will not queue another run
     * meanwhile. It is volatile because the executor thread writes it and the caller's thread
     * reads it.
     */
    protected volatile boolean isEnsureRunning = false;
    /**
     * Set true as a run starts and false as it ends; it is only read for the log in
     * ensureWsSession.
     */
    protected volatile boolean isEnsureFinished = false;
    /** thread method for timer to call {@link #ensureWsSessionRun()}  */
    protected Runnable ensureSessionTask = new Runnable() {
        @Override
        public void run() {
            ensureWsSessionRun();
        }
    };
    // Package our AlarmManager with appropriate reconnect intervals
    protected BroadcastReceiver alarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent){
            logMessage("On AlarmTimer >>> -----------------------------------");
            // Reschedules itself 240000 ms (4 minutes) ahead before checking, so the alarm keeps
            // repeating while the client lives. restartAlarmTimer replaces it with a 15 to 29 s
            // alarm after a login or a disconnect.
            startAlarmTimer(240000);
            ensureWsSession();
        }
    };
    // Receive network status notification including wifi and cellular network
    protected long lastConnectivityTime = 0;
    protected BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            logMessage("Connectivity Changed: " + NetworkUtil.getNetworkDetail(PomeloClient.this.context));
            logMessage("Connectivity Changed: " + NetworkUtil.getNetworkTypeName(PomeloClient.this.context));

            // registerReceivers sets the time to 0, so the first delivery after registering is
            // skipped; registering for the sticky connectivity action delivers one at once. Later
            // changes run the session check.
            if ( 0 != lastConnectivityTime ) {
                logMessage("Connectivity call ensureWsSession.");
                ensureWsSession();
            }

            lastConnectivityTime = System.currentTimeMillis();

        }
    };
    // Receive screen awake or screen on to ensure if websocket connection is still there
    protected BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            logMessage("Screen ON");
            ensureWsSession();
            logMessage(String.format("mServerErrorCount = %s", serverErrorCount));
            // Clearing the count lifts the doLogin throttle, which drops logins while the count is
            // above 5 and the last attempt is under 3 minutes old.
            serverErrorCount = 0;
        }
    };

    /**
     * Created on the first post. Each post adds its URL with a start time, and every completion
     * path removes it again through onRequestFinished.
     */
    protected HeaderProgressController requestTracker;

    // Pending request callbacks from "request" message sent through websocket
    protected ConcurrentHashMap<Integer, JsonCallback> pendingCallbacks = new ConcurrentHashMap<>();
    // Callback when important status changed or new notification comes
    protected SocketListener connectionListener;
    /**
     * handleMessage gives pushListener only messages on the PushMsg route. connectionListener gets
     * login status and certificate failures through postCallback.
     */
    protected DataListener pushListener;


    /**
     * Private, so createInstance builds the single instance. It registers the alarm receiver for
     * the client's lifetime, restores the token expiry, and reads the app version and device model
     * used in the dispatch, login and connect payloads.
     */
    private PomeloClient(Context context) {
        this.context = context;
        // Register for web socket callbacks
        WsService1.getInstanceFromAppContext().setListeners(this, this);

        // Setup AlarmManager
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        this.context.registerReceiver(alarmReceiver, new IntentFilter("peopledy.intent.WbWsClient.alarmTimer"));
        // Request code 0 and a fixed action give an equal PendingIntent on every call, so the
        // cancel in stopAlarmTimer matches whatever startAlarmTimer set.
        alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent("peopledy.intent.WbWsClient.alarmTimer"), 0);

        this.accessTokenExpireAt = LoginPrefsUtils.getLong(context, "access_token_expire_at");

        // Device version info
        version = ForegroundChecker.getVersionName(context);
        versionCode = ForegroundChecker.getVersionCode(context);
        // Brand and device joined by a colon, sent as unit_type in dispatch and connect.
        unitType = Build.BRAND + " : " + Build.DEVICE;
        String buildId = Build.ID;

        // Applies redirects and any stored server certificate to the shared httpClient before the
        // first request is made.
        initHttpClientConfig();

    } // end of constructor


    /**
     * Runs on ensureExecutor's single thread, so two runs never overlap. It waits, then uses the
     * status flags to choose one action: reopen the socket, do a full login again, or nothing.
     */
    private void ensureWsSessionRun() {

        logMessage("mEnsureWsSessionRun: enter >>>");

        // isEnsureRunning covers only the sleep below. While it is true, ensureWsSession drops new
        // requests instead of queueing them behind this run.
        isEnsureRunning = true;

        isEnsureFinished = true;

        try {
            if (isHttpLogin && isWsConnected) {
                // When the session is up, ensureWsSession has just sent a ping. The 10 s wait
                // gives the pong time to arrive before the timestamps are compared below.
                Thread.sleep(10000); // give a time to wait.
                logMessage("mEnsureWsSessionRun: enter, wait 10s <<<");
            } else {
                // Not yet up: a short wait, then the flags decide whether to reopen the socket or
                // log in.
                Thread.sleep(2000); // give a time to wait.
                logMessage("mEnsureWsSessionRun: enter, wait 2s <<<");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        isEnsureRunning = false;

        // If there is no Network, return
        if (!isNetworkAvailable()) {
            logMessage("mEnsureWsSessionRun: no Network, return");
            return;
        }

        logMessage("mEnsureWsSessionRun: "
                + "mIsHttpLogin = " + isHttpLogin + " mIsWsConnected = " + isWsConnected
                + " mIsHttpServerError = " + isHttpServerError + " mIsWsServerError = " + isWsServerError
                + " mServerErrorCount = " + serverErrorCount
        );

        if (isHttpLogin && isWsConnected) {

            // Negative when no message, pong included, arrived after the last ping. Example: a
            // ping at 100000 ms and a last message at 95000 ms give -5000, so the socket is
            // treated as dead and reopened.
            long pongTime = WsService1.getInstanceFromAppContext().getLastMessageTime() - WsService1.getInstanceFromAppContext().getLastPingTime();
            if (pongTime < 0) {

                logMessage("mEnsureWsSessionRun:call connect, 最后一个pong包或者最后一个消息包的时间应该大于最后一个ping时间，因为本线程已经sleep了10s");

                // Cleared first, so sendRequest and later checks treat the session as down until
                // the new connect reply arrives.
                isWsConnected = false;
                connectWebSocket(wsHost, wsPort, userUid, "ensureWsSession");
                return;
            }
        }

        // Logged in over HTTP with no session and no socket error: only the socket is reopened,
        // with the stored host, port and uid, and createWsSession follows on CONNECTED.
        if (isHttpLogin && !isWsConnected && !isWsServerError) {

            logMessage("");

            logMessage(String.format("mEnsureWsSessionRun: mUserUid = %s, mWsHost = %s, mWsPort = %s", userUid, wsHost, wsPort));

            connectWebSocket(wsHost, wsPort, userUid, "ensureWsSession");

        } else if (isWsServerError) {

            logMessage("mEnsureWsSessionRun: reLogin when mIsWsServerError");

            // isWsServerError is set, so reLogin skips its light path and does a full doLogin.
            reLogin();

        } else if (isHttpServerError) {

            logMessage("mEnsureWsSessionRun: reLogin when mIsHttpServerError");

            // isHttpServerError is set, which again sends reLogin to a full doLogin.
            reLogin();

        } else if (isHttpLogin && !isWsConnected && !isWsServerError && WsService1.getInstanceFromAppContext().isConnected()) {

            // http OK， ws socket连接也ok，但是ws socket api createConnection无返回的时候, 需要re login
            logMessage("mEnsureWsSessionRun: reLogin, 当http OK， ws socket连接也ok，但是ws socket api createConnection无返回的时候");

            ++serverErrorCount;

            reLogin();

        } else {

            // 活着
            if ( isHttpLogin && isWsConnected && !isWsServerError && !isHttpServerError ) {

                // 检查是否丢连接了？ 应该调用 wsService.isConnected 接口查看
                if (WsService1.getInstanceFromAppContext().isConnected()) {

                    // 最后一[次接收到消息时间]与当前时间超过5分钟，则视为丢失连接
                    long lastMessageTime = WsService1.getInstanceFromAppContext().getLastMessageTime();
                    long currentTime = System.currentTimeMillis();

                    // 300000 ms is 5 minutes. Example: a last message 310000 ms ago forces a
                    // reconnect even though the socket still reports connected.
                    if (currentTime - lastMessageTime > 300000L) {

                        logMessage("mEnsureWsSessionRun: reconnect, http ok, ws socket ok, 最后一个接收包与当前时间间隔超过5分钟， 立即ws 重连");

                        logMessage(String.format("mEnsureWsSessionRun: mUserUid = %s, mWsHost = %s, mWsPort = %s", userUid, wsHost, wsPort));

                        connectWebSocket(wsHost, wsPort, userUid, "ensureWsSession");

                    } else {
                        logMessage("mEnsureWsSessionRun: do nothing when connected, all status ok");
                    }


                } else { // 如果此时判断没有连接，立即重连


                    logMessage("mEnsureWsSessionRun: reconnect, http ok, ws socket ok, WsService !isConnected, 立即ws 重连");

                    logMessage(String.format("mEnsureWsSessionRun: mUserUid = %s, mWsHost = %s, mWsPort = %s", userUid, wsHost, wsPort));

                    connectWebSocket(wsHost, wsPort, userUid, "ensureWsSession");
                }

            } else { // 否则如果已登陆，最后一[次接收到消息时间]与当前时间超过5分钟，则重连

                long lastMessageTime = WsService1.getInstanceFromAppContext().getLastMessageTime();
                long currentTime = System.currentTimeMillis();

                if ( isHttpLogin && (currentTime - lastMessageTime > 300000L) ) {

                    logMessage("mEnsureWsSessionRun: reconnect, http ok, ws socket ok, 最后一个接收包与当前时间间隔超过5分钟， 立即ws 重连");

                    logMessage(String.format("mEnsureWsSessionRun: mUserUid = %s, mWsHost = %s, mWsPort = %s", userUid, wsHost, wsPort));

                    connectWebSocket(wsHost, wsPort, userUid, "ensureWsSession");
                }
            }
        }

        isEnsureFinished = false;

    }

    /**
     * Get pomelo singleton instance
     *
     * @return the client instance
     */
    public static synchronized PomeloClient getInstance() {
        // The first call asks AppContext for its client and caches it; createInstance is the path
        // that constructs one.
        if (instance == null) {
            instance = AppContext.getInstance().getPomeloClient();
        }

        return instance;
    }

    protected void logMessage(String message) {
        // Sends log lines to WsService1's log rather than to Timber.
        WsService1.getInstanceFromAppContext().log(message);
    }

    // Hides a secret value in log output
    private static String maskSecret(String secret) {
        // Shows only whether a secret is set: "***" for any non-empty value.
        return TextUtils.isEmpty(secret) ? "" : "***";
    }

    /**
     * Only starts the socket. The session counts as up after WsService1 reports CONNECTED and the
     * connect request in createWsSession answers 200. The from value only labels the log line.
     */
    private void connectWebSocket(String wsHost, int wsPort, String userUid, String from) {

        logMessage(String.format("connect >>> host = %s, port = %s, uid = %s, fromStr = %s",
                wsHost,
                wsPort,
                userUid,
                from));

        WsService1.getInstanceFromAppContext().connect(wsHost, wsPort, userUid);
    }

    /**
     * Called from the constructor and again after requestSslCertificate stores a certificate, so
     * the shared client gets the latest one. With none stored, the socket factory is left as it
     * was.
     */
    private void initHttpClientConfig() {
        Timber.i("initAsyncHttpClientConfig >>> ");
        httpClient.setEnableRedirects(true);
        InputStream cerStream = LoginPrefsUtils.getCertStream(context);
        if (cerStream != null) {
            httpClient.setSSLSocketFactory(TrustedSocketFactory.createSocketFactory(cerStream));
        }
    }

    private String getNetworkDetail() {
        return NetworkUtil.getNetworkDetail(context);
    }

    private String getNetworkType() {

        // Wi-Fi is tested first because a Wi-Fi link also counts as connected. The result goes
        // into the connect request as network_type.
        if (NetworkUtil.isWifiConnected(context)) {
            return "wifi";
        } else if (NetworkUtil.isNetworkConnected(context)) {
            return "mobile";
        }

        return "NoNetwork";
    }

    /**
     * Unregister receiver while user disconnect pomelo connection
     */
    protected void unregisterReceivers() {

        logMessage("unregisterReceiver >>>");
        // Android throws when a receiver was never registered, as on the first uiLogin, which
        // calls uiLogout before registerReceivers. The catch turns that into a log line.
        try {
            context.unregisterReceiver(connectivityReceiver);
            context.unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            logMessage("Exception: Receiver not registered");
        }

        logMessage("unregisterReceiver <<<");
    }

    /**
     * Reset login params while setup
     */
    protected void resetStatus() {

        // Clears the login flags, error count and credentials. Hosts, token and uid stay in memory
        // until a later login_safe reply overwrites them.
        logMessage("resetStatus >> mIsHttpLogin = false");
        isHttpLogin = false;

        isWsConnected = false;
        logMessage(String.format("resetStatus mIsWsConnected = %s", isWsConnected));

        isWsServerError = false;

        isWsServerError = false;

        serverErrorCount = 0;

        userName = "";
        password = "";

        logMessage(String.format("resetStatus mIsWsConnected = %s, mIsWsServerError = %s", isWsConnected, isWsServerError));

    }

    /**
     * Clean up request callbacks
     */
    protected void clearPendingCallbacks() {

        // Drops the callbacks of requests still waiting; any replies that arrive later find no
        // callback and are ignored. messageId restarts at 1, so the next request id is 2.
        if (null != pendingCallbacks) {
            pendingCallbacks.clear();
        }

        messageId = 1;
    }

    /**
     * Alarm and re-connect criteria
     */
    protected void restartAlarmTimer() {

        logMessage("restartAlarmTimer");

        stopAlarmTimer();
        // randomInterval(15, 30) returns 15 to 29, so the next check fires 15000 to 29000 ms from
        // now rather than on the 4-minute cycle.
        startAlarmTimer(randomInterval(15, 30) * 1000);
    }

    /**
     * Random selection from range
     */
    protected int randomInterval(int min, int max) {

        // The upper bound is exclusive because nextInt(max - min) yields 0 to max-min-1. Examples:
        // (15, 30) returns 15 to 29, (5, 5) returns 5, and (9, 3) returns 0.
        if (min > max) {
            return 0;
        } else if (min == max) {
            return min;
        }

        int delta = new Random().nextInt(max - min);

        return min + delta;
    }

    /*
     * Alarm handling routine for consistency
     */
    protected void startAlarmTimer(int ms) {

        logMessage(String.format("startAlarmTimer, call at " + "[%d] seconds", ms / 1000));

        // An absolute wall-clock trigger time, as RTC_WAKEUP expects; despite the name it is the
        // current time plus ms.
        final long now = System.currentTimeMillis() + ms;

        // API 23 and later use the exact alarm that is allowed while idle, so Doze does not
        // postpone it. API 19 to 22 need setExact because plain set may be batched there. Before
        // 19, set is exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, now, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, now, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, now, alarmIntent);
        }
    }

    /**
     * Stop and dispose alarm
     */
    protected void stopAlarmTimer() {

        logMessage("stopAlarmTimer");

        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    protected void stopConnection() {

        // Cancels the periodic check, then closes the socket.
        stopAlarmTimer();

        WsService1.getInstanceFromAppContext().disconnect();
    }

    /**
     * Initial method for starting messaging service
     */
    public void uiLogin(String userName, String password) {

        // A full restart: uiLogout tears everything down, the receivers are registered again, and
        // the login chain starts. A changed main_host and a 512 connect reply also come through
        // here.
        logMessage(String.format("uiLogin userName = %s", userName));

        // Reset connection first
        uiLogout();

        // Add receiver for system notification
        registerReceivers();

        // Start login to HTTP
        doLogin(userName, password);
    }

    public static synchronized PomeloClient createInstance(Context context) {
        if (instance == null) {
            // Builds the singleton once with the given context. Later calls return that instance
            // and ignore their argument.
            instance = new PomeloClient(context);
        }

        return instance;
    }

    protected void doLogin(String userName, String password) {

        logMessage(String.format("doLogin, userName = %s, password = %s", userName, maskSecret(password)));

        logMessage("doLogin: "
                + "mIsHttpLogin = " + isHttpLogin + " mIsWsConnected = " + isWsConnected
                + " mIsHttpServerError = " + isHttpServerError + " mIsWsServerError = " + isWsServerError
                + " mServerErrorCount = " + serverErrorCount
        );

        // Empty credentials end the attempt silently: no callback, no alarm and no change to
        // lastLoginTime.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) { // User name or password can not be empty.

            return;
        }

        // Stored before the throttle, so reLogin and later restarts reuse them even when this
        // attempt is dropped.
        this.userName = userName;
        this.password = password;

        // 如果目前处于lastLoginTime ~ 当前时间的这段时间内， 再次调用登陆操作， 就过滤掉
        long interval = System.currentTimeMillis() - lastLoginTime;

        logMessage(String.format("doLogin, but mServerErrorCount = %d, interval = %d", serverErrorCount, interval));

        // Example: with 6 errors and the last attempt 60000 ms ago, the call is dropped; at 200000
        // ms it goes ahead. Screen-on, resetStatus and a 200 connect reply reset the count.
        if (serverErrorCount > 5 && interval < (3 * 60 * 1000)/* 3 mins*/) { // 错误次数大于5的时候， 登陆时间间隔小于3分钟的，对于登陆操作丢弃
            logMessage("login, but too frequent, return");
            return;
        }

        // Updated only for attempts that pass the throttle, so dropped calls do not extend the
        // window.
        lastLoginTime = System.currentTimeMillis();

        // A short alarm, so the session is checked again within 15 to 29 s of this attempt.
        restartAlarmTimer();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // requestSslCertificate calls onSuccess after any reply, a local code 8 error
                // included, so the config fetch always follows the certificate sync.
                requestSslCertificate(new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        requestHttpConfig();
                    }
                });
            }
        });

    } // end of method.

    /**
     * Re-login to get new access_token
     */
    protected void reLogin() {

        logMessage("reLogin");

        // Time left on the token. The light path, ensureWsSession, is taken only with no error
        // flags, an HTTP login, a token and more than 86400000 ms (24 h) left. Example: 20 h left
        // means a full doLogin.
        long interval = accessTokenExpireAt - System.currentTimeMillis();

        if (!isHttpServerError && !isWsServerError && isHttpLogin && accessToken.length() > 0 && interval > 24 * 60 * 60 * 1000) {
            ensureWsSession();
        } else {
            doLogin(userName, password);
        }
    }

    /**
     * Register receiver when login
     */
    protected void registerReceivers() {

        // Receiver to check while Connectivity changed
        lastConnectivityTime = 0;
        try {
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            context.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Do http asynchronous post on the main thread
     *
     * @param host     first part of the api url
     * @param route    second part of the api url
     * @param params   api params
     * @param callback receive callback for the result
     * @param transfer receive transfer progress
     */
    public void postHttpNormalPost(final String host, final String route, final JSONObject params, final JsonCallback callback, final TransferCallback transfer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs httpNormalPost later on the main thread; this call returns at once and
                // results come only through the callbacks.
                PomeloClient.this.httpNormalPost(host, route, params, callback, transfer);
            }
        });
    }

    public void postApiRequest(final String route, final JSONObject params, final JsonCallback callback) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // Sends to apiHost and apiPort from login_safe. Before login these are empty and
                // 0, so wbHttpPost answers with a code 8 local error.
                PomeloClient.this.wbHttpPost(apiHost, apiPort, route, params, callback, null);
            }
        });
    }

    public void postApiRequestWithTransfer(final String route, final JSONObject params, final JsonCallback callback, final TransferCallback transfer) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // The same as postApiRequest, but upload progress and the outcome also go to the
                // TransferCallback.
                PomeloClient.this.wbHttpPost(apiHost, apiPort, route, params, callback, transfer);
            }
        });
    }

    public void postReactHttpPost(final String host, final String route, final JSONObject params, final int timeout, final boolean shareTimeout, final JsonCallback callback, final TransferCallback transfer) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PomeloClient.this.reactHttpPost(host, route, params, timeout, shareTimeout, callback, transfer);
            }
        });
    }

    public void postDeferredRequest(final String route, final JSONObject params, final JsonCallback callback) {

        // Unlike postApiRequest, the call goes to the gate host and may fetch the config first
        // when the gate is still unknown.
        new Handler(Looper.getMainLooper()).post(new DeferredRequest(this, route, params, callback));
    }

    /**
     * Download a file on the main thread
     */
    public void postHttpFileGet(final String httpsUrl, final File file, final TransferCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                httpFileGet(httpsUrl, file, callback);
            }
        });
    }

    public void postJsonHttp(final String httpsUrl, final JsonCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Sets the shared timeout to 30 s, which later requests keep until they set their
                // own. The post has no headers and no body.
                httpClient.setTimeout(30 * 1000);
                jsonHttpPost(httpsUrl, null, null, "application/json", "", callback, null);

            }
        });
    }

    public void postWbHttpPost(final String route, final JSONObject params, final JsonCallback callback) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Without a dispatch host the call fails at once with code 8. A config fetch is
                // started, which also reruns dispatch, so later calls can succeed.
                if (TextUtils.isEmpty(httpsHost) || !(httpsPort > 0)) {
                    String url = ServerUrls.getBbConfigUrl(context);
                    uiHttpVersionInfo(url, (JsonCallback) null);
                    postLocalErrorResponse(callback);
                } else {
                    wbHttpPost(httpsHost, httpsPort, route, params, callback, null);
                }
            }
        });
    }

    /**
     * Httpsget to check if any latest update along with the dispatch method
     */
    protected void requestHttpConfig() {

        String _httpVersionUrl = ServerUrls.getBbConfigUrl(context);

        logMessage(String.format("httpConfig bbConfigUrl = %s", _httpVersionUrl));

        httpGet(_httpVersionUrl, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseData) {

                // A failed GET still arrives here as a code 8 object, so the null check alone lets
                // failures through; the code check below stops them.
                if (responseData == null) {
                    return;
                }

                // Return code from server
                int code = JsonUtils.optInt(responseData, "code");

                // Check message to see if return code is success
                if (200 == code) {

                    JSONObject jsonData = JsonUtils.optJsonObject(responseData, "data");

                    String mainHost = "";
                    JSONObject systemConfig = JsonUtils.optJsonObject(jsonData, "systemConfig");
                    mainHost = JsonUtils.optString(systemConfig, "main_host");
                    // A new main_host restarts the whole login through uiLogin. isMainHostChanged
                    // has already saved the new host, so the restarted chain does not loop on it.
                    if (isMainHostChanged("httpConfigByLogin", mainHost)) {
                        uiLogin(userName, password);
                        return;
                    }

                    int serverRepairStatus = JsonUtils.optInt(jsonData, "server_repair_status");

                    if (serverRepairStatus == 0) { // 0 is working

                        JSONObject gateServer = JsonUtils.optJsonObject(jsonData, "https_server");

                        gateHost = JsonUtils.optString(gateServer, "httpsgatehost");
                        gatePort = JsonUtils.optInt(gateServer, "httpsgateport");

                        // Only a complete gate host and port are persisted and lead on to
                        // dispatch; otherwise the chain stops here.
                        if (!TextUtils.isEmpty(gateHost) && gatePort > 0) {
                            AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "gate_host", gateHost);
                            AppPrefs.saveIntPref(context, AppPrefs.APP_PREFS_NAME, "gate_port", gatePort);
                            requestHttpsDispatch();
                        }
                    } else {
                        // server is repairing
                        String des = JsonUtils.optString(jsonData, "server_repair_des");

                        // Reports code 16 with the server's repair description through onLogin.
                        postCallback(1, 16, des);
                    }
                }

            }
        });
    }

    /**
     * Do http asynchronous post
     *
     * @param host     first part of the api url
     * @param route    second part of the api url
     * @param params   api params
     * @param callback receive callback for wb http result
     */
    protected void httpNormalPost(String host, String route, JSONObject params, JsonCallback callback, TransferCallback transfer) {

        // If there is no Network, return
        if (!isNetworkAvailable()) {

            postLocalErrorResponse(callback);
            Timber.i("doHttpNormalPost: no Network, return");
            return;
        }

        // The URL is the host plus /route. With an empty route, as requestSslCertificate uses, the
        // host is taken as the full URL.
        String apiUrl = host;
        if (!TextUtils.isEmpty(route)) {
            apiUrl += "/" + route;
        }

        String localKeyMd5 = "";
        String serverKeyMd5 = "";
        String paramString = params.toString();
        // A SHA-1 of route plus params keys the local response cache. The server key found for it
        // is sent as a header, and handleResponse serves the cached body when the reply says
        // nochange.
        localKeyMd5 = CryptoUtils.sha1Hex(route + paramString);
        serverKeyMd5 = WBResponseDef.getServerKeyFromLocal(localKeyMd5);

        Timber.i(String.format("doHttpNormalPost >>> localKeyMd5 = %s, serverKeyMd5 = %s", localKeyMd5, serverKeyMd5));

        // if params' length > 2K then using GZip
        if (paramString.length() > 2048) {
            byte[] zipContent = zipMessage(paramString);
            if (zipContent != null && zipContent.length > 0) {

                ByteArrayEntity byteArrayEntity = new ByteArrayEntity(zipContent);

                Timber.i(String.format("doHttpNormalPost do zip _apiUrl = %s, byteArrayEntity length = %s", apiUrl, byteArrayEntity.getContentLength()));

                // setTimeout changes the static client, so the value holds for every request sent
                // after it, not only this one.
                httpClient.setTimeout(30 * 1000);
                jsonHttpPost(apiUrl, new Header[]{
                                new BasicHeader("x-access-token", accessToken),
                                new BasicHeader("my-uid", userUid),
                                new BasicHeader("my_uid", userUid),
                                new BasicHeader("content-encoding", "gzip"),
                                new BasicHeader("", serverKeyMd5)
                        },
                        byteArrayEntity, "application/json",
                        localKeyMd5,
                        callback, transfer);
            } else {
                postLocalErrorResponse(callback);
                Timber.i("doHttpNormalPost after zip, param = null, return.");
            }
        } else {

            // otherwise using no GZip
            StringEntity stringEntity = null;

            try {
                stringEntity = new StringEntity(params.toString(), "UTF-8");
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                e.printStackTrace();
            }

            if (stringEntity == null) {
                postLocalErrorResponse(callback);
                Timber.i("doHttpNormalPost StringEntity = null, return.");
                return;
            }

            httpClient.setTimeout(10 * 1000);

            Timber.i(String.format("doHttpNormalPost not zip _apiUrl = %s, stringEntitylength = %s", apiUrl, stringEntity.getContentLength()));

            jsonHttpPost(apiUrl, new Header[]{
                            new BasicHeader("x-access-token", accessToken),
                            new BasicHeader("my-uid", userUid),
                            new BasicHeader("my_uid", userUid),
                            new BasicHeader("", serverKeyMd5)
                    },
                    stringEntity, "application/json",
                    localKeyMd5,
                    callback, transfer);

        }
    }

    public void postHttpGet(final String httpsUrl, final JsonCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Wraps the caller's callback so that a null one is skipped.
                httpGet(httpsUrl, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject responseData) {
                        if (callback != null) {
                            callback.responseData(responseData);
                        }
                    }
                });
            }
        });
    }

    /**
     * A GET with the same token, uid and cache-key headers as the posts; here the cache key is a
     * SHA-1 of the URL alone. Every failure reaches the callback as a code 8 object.
     */
    protected void httpGet(String httpUrl, final JsonCallback callback) {

        Timber.i(String.format("doHttpGet httpUrl = %s", httpUrl));

        if (TextUtils.isEmpty(httpUrl)) {
            postLocalErrorResponse(callback);
            Timber.i("doHttpGet httpUrl = null, return.");
            return;
        }

        // If there is no Network, return
        if (!isNetworkAvailable()) {
            Timber.i("doHttpGet: no Network, return");
            postLocalErrorResponse(callback);
            return;
        }

        final String apiUrl = httpUrl;

        String localKeyMd5 = "";
        String serverKeyMd5 = "";

        localKeyMd5 = CryptoUtils.sha1Hex(httpUrl);
        serverKeyMd5 = WBResponseDef.getServerKeyFromLocal(localKeyMd5);

        final String _localKeyMd5 = localKeyMd5;

        Timber.i(String.format("doHttpGet >>> localKeyMd5 = %s, serverKeyMd5 = %s", localKeyMd5, serverKeyMd5));

        Header[] commonHeader = new Header[]{
                new BasicHeader("x-access-token", accessToken),
                new BasicHeader("my-uid", userUid),
                new BasicHeader("my_uid", userUid),
                new BasicHeader("", serverKeyMd5)
        };

        httpClient.setTimeout(10 * 1000);
        httpClient.get(context, httpUrl, commonHeader, null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseData) {

                Timber.i(String.format("doHttpGet onSuccess, statusCode = %d, response = %s", statusCode, responseData));

                // true lets handleResponse show the server's error toast for this reply.
                handleResponse(apiUrl, headers, responseData, _localKeyMd5, callback, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

                Timber.i(String.format("doHttpGet onFailure1 string, statusCode = %d", statusCode));

                if (throwable != null && throwable.getMessage() != null) {
                    Timber.i(String.format("doHttpGet onFailure1 string, throwable = %s", throwable.getMessage()));

                    // A failure whose message mentions cert also raises
                    // onCertPathValidatorException; the caller still gets code 8.
                    if (throwable.getMessage().contains("cert")) {
                        postCallback(2, 0, "");
                    }
                }

                if (response != null) {
                    Timber.i(String.format("doHttpGet onFailure1 string, responseString = %s", response));
                }

                postLocalErrorResponse(callback);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // response also contain message from server which can be used for analyzing
                Timber.i(String.format("doHttpGet onFailure2 JSON, statusCode = %d", statusCode));

                if (throwable != null && throwable.getMessage() != null) {
                    Timber.i(String.format("doHttpGet onFailure2 JSON, throwable = %s", throwable.getMessage()));

                    if (throwable.getMessage().contains("cert")) {
                        postCallback(2, 0, "");
                    }
                }

                if (errorResponse != null) {
                    Timber.i(String.format("doHttpGet onFailure2 JSON, responseString = %s", errorResponse.toString()));
                }

                postLocalErrorResponse(callback);
            }
        });
    }

    /**
     * Httpspost to get dispatch for https
     */
    protected void requestDispatch() {

        // The lighter dispatch, used after uiHttpVersionInfo. It only refreshes httpsHost and
        // httpsPort in memory, without persisting them, logging in or reporting failures.
        String httpUrl = gateHost;
        int httpPort = gatePort;
        String api = "dispatchByAndroidMoblie";

        // Set up request params
        JSONObject httpParams = new JSONObject();
        try {
            httpParams.put("username", userName);
            httpParams.put("version", version);
            httpParams.put("version_code", versionCode);
            httpParams.put("device_type", deviceType);
            httpParams.put("unit_type", unitType);
        } catch (Exception e) {
            Timber.i("httpDispatch _httpParams exception error, return.");
            return;
        }

        wbHttpPost(httpUrl, httpPort, api, httpParams, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseData) {

                // Return code from server
                int code = JsonUtils.optInt(responseData, "code");

                // Return message from server
                String message = JsonUtils.optString(responseData, "");

                // Check message to see if return code is success
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(responseData, "data");

                    httpsHost = JsonUtils.optString(data, "httpshost");
                    httpsPort = JsonUtils.optInt(data, "httpsport");

                }
            }
        }, null);
    }

    /**
     * Httpspost to get dispatch for https
     */
    protected void requestHttpsDispatch() {

        // The dispatch step of the login chain. It asks the gate host which login host to use,
        // sending account and device version fields.
        String httpUrl = gateHost;
        int httpPort = gatePort;
        String api = "dispatchByAndroidMoblie";

        // Set up request params
        JSONObject httpParams = new JSONObject();
        try {

            httpParams.put("username", userName);
            httpParams.put("version", version);
            httpParams.put("version_code", versionCode);
            httpParams.put("device_type", deviceType);
            httpParams.put("unit_type", unitType);

        } catch (Exception e) {
            Timber.i("httpDispatch _httpParams exception error, return.");
            return;
        }

        wbHttpPost(httpUrl, httpPort, api, httpParams, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseData) {

                // Return code from server
                int code = JsonUtils.optInt(responseData, "code");

                // Return message from server
                String message = JsonUtils.optString(responseData, "");

                // Check message to see if return code is success
                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(responseData, "data");

                    // get the params for httpsPost
                    httpsHost = JsonUtils.optString(data, "httpshost");
                    httpsPort = JsonUtils.optInt(data, "httpsport");

                    // Only a complete host and port are persisted and lead on to httpLogin. A 200
                    // reply without them ends the chain silently.
                    if (!TextUtils.isEmpty(httpsHost) && httpsPort > 0) {
                        AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "http_host", httpsHost);
                        AppPrefs.saveIntPref(context, AppPrefs.APP_PREFS_NAME, "http_port", httpsPort);

                        httpLogin();
                    }

                } else { // 返回值失败， 那么计数+1， 更改HTTP状态为服务器错误

                    // Any other code, including the local code 8 from a failed request, counts as
                    // a server error and is reported through onLogin.
                    ++serverErrorCount;
                    isHttpServerError = true;

                    postCallback(1, code, message);
                }
            }
        }, null);
    }

    /**
     * Httpspost to check authentication
     */
    protected void httpLogin() {

        // Encode username for privacy
        String encodeName = com.youth.weibang.utils.CryptoUtils.rc4Crypt("", userName);
        // Base64.DEFAULT ends the text with a line break, and that break is sent as part of the
        // username.
        String base64Name = Base64.encodeToString(encodeName.getBytes(), Base64.DEFAULT);
        // Encode password for privacy
        String encodePassword = HashUtils.sha1Sha256Digest(password);

        // Set up request params
        JSONObject httpParams = new JSONObject();
        try {

            httpParams.put("username", base64Name);
            httpParams.put("password", encodePassword);
            httpParams.put("sockettype", socketType);
            httpParams.put("version", version);
            httpParams.put("version_code", versionCode);
            httpParams.put("device_type", deviceType);
            httpParams.put("device_token", deviceToken);

        } catch (Exception e) {
            Timber.i("httpLogin _httpParams exception error, return.");
            return;
        }

        // login_safe goes to the login host from dispatch, and its reply drives the rest of the
        // chain.
        wbHttpPost(httpsHost, httpsPort, "login_safe", httpParams, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseData) {

                Timber.i(String.format("httpLogin >>> responseData = %s", responseData));

                // Return code from server
                int code = JsonUtils.optInt(responseData, "code");

                // Return message from server
                String message = JsonUtils.optString(responseData, "");

                // Check message to see if return code is success
                if (200 == code) { // response数据返回200

                    Timber.i("httpLogin mIsHttpLogin = true when REQUEST_MSG_CODE_200");
                    isHttpLogin = true; // 状态为认证登陆成功
                    isHttpServerError = false;

                    JSONObject data = JsonUtils.optJsonObject(responseData, "data");

                    String mainHost = JsonUtils.optString(data, "main_host");
                    // A changed main_host restarts from uiLogin before any host or token is taken
                    // from this reply.
                    if (isMainHostChanged("login_safe", mainHost)) {
                        uiLogin(userName, password);
                        return;
                    }

                    // Get output params required for WebSocket or HTTP api connection
                    wsHost = JsonUtils.optString(data, "host");
                    wsPort = JsonUtils.optInt(data, "port");
                    apiHost = JsonUtils.optString(data, "https_host");
                    apiPort = JsonUtils.optInt(data, "https_port");

                    String httpApiHost = JsonUtils.optString(data, "http_host");
                    int httpApiPort = JsonUtils.optInt(data, "http_port");

                    // Any non-zero isFirstLogin counts as a first login.
                    isFirstLogin = JsonUtils.optInt(data, "isFirstLogin") != 0;
                    loginExtraString = JsonUtils.optString(data, "");
                    loginExtraInt = JsonUtils.optInt(data, "");
                    userUid = JsonUtils.optString(data, "uid");
                    accessToken = JsonUtils.optString(data, "access_token");
                    // Expiry is local time plus the ttl in milliseconds. Example: a ttl of
                    // 604800000 (7 days) received now expires 7 days from now, so reLogin and
                    // checkTokenValid accept it for the first 6 days.
                    accessTokenExpireAt = System.currentTimeMillis() + JsonUtils.optLong(data, "access_token_ttl");

                    // Saved in LoginPrefsUtils for the constructor to restore, and saved again in
                    // AppPrefs below.
                    LoginPrefsUtils.saveLong(context, "access_token_expire_at", accessTokenExpireAt);

                    // The token is also given to SapiAuthClient, so its requests carry the same
                    // header.
                    SapiAuthClient.getInstance().addDefaultHeader("x-access-token", accessToken);
                    AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "login_api_host", httpApiHost);
                    AppPrefs.saveIntPref(context, AppPrefs.APP_PREFS_NAME, "login_api_port", httpApiPort);
                    AppPrefs.saveIntPref(context, AppPrefs.APP_PREFS_NAME, "api_port", apiPort);
                    AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "api_host", apiHost);
                    AppPrefs.saveIntPref(context, AppPrefs.APP_PREFS_NAME, "api_port", apiPort);
                    AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "ws_host", wsHost);
                    AppPrefs.saveIntPref(context, AppPrefs.APP_PREFS_NAME, "ws_port", wsPort);
                    AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "", loginExtraString);
                    AppPrefs.saveIntPref(context, AppPrefs.APP_PREFS_NAME, "", loginExtraInt);
                    AppPrefs.saveStringPref(context, AppPrefs.APP_PREFS_NAME, "access_token", accessToken);
                    AppPrefs.saveLongPref(context, AppPrefs.APP_PREFS_NAME, "access_token_expire_at", accessTokenExpireAt);

                    Timber.i(String.format("httpLogin >>> mAccessTokenExpireAt = %s", DateUtils.formatFullDateTime(accessTokenExpireAt)));

                    // Connect to WebSocket
                    SapiAuthClient.getInstance().syncSapiBaseUrl("login");
                    // Opens the socket. WsService1's CONNECTED status then leads to
                    // createWsSession, which completes the session.
                    connectWebSocket(wsHost, wsPort, userUid, "httpLogin");

                } else { // http返回不是200 ，那么当做登陆失败处理

                    Timber.i("httpLogin mIsHttpLogin = false when !REQUEST_MSG_CODE_200");
                    // Code 8 is also what postLocalErrorResponse gives for a failed request, so
                    // transport failures count as server errors and ensureWsSessionRun can retry
                    // through reLogin. Any other code clears both the login flag and the error
                    // flag.
                    if (8 == code) {
                        ++serverErrorCount;
                        isHttpServerError = true;
                    } else {
                        isHttpLogin = false;
                        isHttpServerError = false;
                    }

                    postCallback(1, code, message);
                }
            }
        }, null);
    }

    /**
     * Do http asynchronous file get
     *
     * @param httpUrl  url of the file
     * @param file     target file for the download
     * @param callback receive callback for the download result
     */

    protected void httpFileGet(String httpUrl, final File file, final TransferCallback callback) {

        // Downloads into file through loopj's file handler with a 30 s shared timeout. Outcomes go
        // only to the TransferCallback, with no cache, tracker or toast.
        Timber.i(String.format("doHttpFileGet httpUrl = %s", httpUrl));

        if (TextUtils.isEmpty(httpUrl) || null == file) {
            Timber.i("doHttpFileGet httpUrl = null, or null == file, return.");
            if (callback != null) {
                callback.onFailure();
            }

            return;
        }

        // If there is no Network, return
        if (!isNetworkAvailable()) {
            Timber.i("doHttpFileGet: no Network, return");
            if (callback != null) {
                callback.onFailure();
            }

            return;
        }

        Header[] commonHeader = new Header[]{
                new BasicHeader("x-access-token", accessToken),
                new BasicHeader("my-uid", userUid),
                new BasicHeader("my_uid", userUid)
        };

        httpClient.setTimeout(30 * 1000);
        httpClient.get(context, httpUrl, commonHeader, null, new FileAsyncHttpResponseHandler(file) {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File errorResponse) {
                Timber.i(String.format("doHttpFileGet onFailure string, statusCode = %d", statusCode));

                if (throwable != null) {
                    Timber.i(String.format("doHttpFileGet onFailure string, throwable = %s", throwable.getMessage()));
                }

                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

                if (callback != null) {
                    callback.onProgress(bytesWritten, totalSize);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {

                Timber.i(String.format("doHttpFileGet onSuccess, statusCode = %d", statusCode));

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /*
     * Http post for react native; the second parameter is the content type, empty for the default one
     */
    protected void reactHttpPost(String host, String route, JSONObject params, int timeOut, boolean shareTimeout, JsonCallback callback, TransferCallback transfer) {

        // Here route is the content type; when empty it falls back to wb-json or wb-gzip-json.
        // host is the full URL.
        String apiUrl = host;
        JSONObject httpParams = params;

        if (TextUtils.isEmpty(apiUrl) || httpParams == null) {
            postLocalErrorResponse(callback);
            Timber.i("doReactHttpPost the params has null value, return.");
            return;
        }

        // If there is no Network, return
        if (!isNetworkAvailable()) {

            postLocalErrorResponse(callback);
            Timber.i("doReactHttpPost: no Network, return");
            return;
        }

        // http timeout
        int httpTimeout = timeOut;

        String localKeyMd5 = "";
        String serverKeyMd5 = "";
        String paramString = String.valueOf(httpParams);
        Timber.i(String.format("doReactHttpPost >>> _apiUrl = %s,  params = %s", apiUrl, paramString));

        // The cache key is a SHA-1 of the full URL plus params, unlike wbHttpPost, which uses
        // route plus params. A uid header is also added.
        localKeyMd5 = CryptoUtils.sha1Hex(apiUrl + paramString);
        serverKeyMd5 = WBResponseDef.getServerKeyFromLocal(localKeyMd5);

        Timber.i(String.format("doReactHttpPost >>> localKeyMd5 = %s, serverKeyMd5 = %s", localKeyMd5, serverKeyMd5));

        List<Header> commonHeaderList = new ArrayList<>();
        commonHeaderList.add(new BasicHeader("x-access-token", accessToken));
        commonHeaderList.add(new BasicHeader("my-uid", userUid));
        commonHeaderList.add(new BasicHeader("my_uid", userUid));
        commonHeaderList.add(new BasicHeader("uid", userUid));
        commonHeaderList.add(new BasicHeader("", serverKeyMd5));

        // final result to post.
        Header[] commonHeader = null;
        HttpEntity httpEntity = null;
        String contentType = route;

        // if params' length > 2K then using GZip
        if (paramString.length() > 2048) {

            byte[] zipContent = zipMessage(paramString);

            if (zipContent != null && zipContent.length > 0) {

                ByteArrayEntity byteArrayEntity = new ByteArrayEntity(zipContent);

                httpEntity = byteArrayEntity;

                commonHeaderList.add(new BasicHeader("content-encoding", "gzip"));

                // response 请求头设置
                contentType = TextUtils.isEmpty(contentType) ? "application/wb-gzip-json" : contentType;

                // A timeout of 0 or less means the default: 30000 ms for gzip bodies and 10000 ms
                // otherwise. Example: timeOut 0 with 3000-character params gives 30000.
                httpTimeout = httpTimeout <= 0 ? 30 * 1000 : httpTimeout;

            } else {
                postLocalErrorResponse(callback);
                Timber.i("doReactHttpPost after zip, param = null, return.");
                return;
            }
        } else {

            // otherwise using no GZip
            StringEntity stringEntity = null;

            try {
                stringEntity = new StringEntity(httpParams.toString(), "UTF-8");
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                e.printStackTrace();
            }

            if (stringEntity == null) {
                postLocalErrorResponse(callback);
                Timber.i("doReactHttpPost StringEntity = null, return.");
                return;
            }

            httpEntity = stringEntity;

            // http请求头设置
            httpTimeout = httpTimeout <= 0 ? 10 * 1000 : httpTimeout;

            // response 请求头设置
            contentType = TextUtils.isEmpty(contentType) ? "application/wb-json" : contentType;
        }


        commonHeader = (Header[]) commonHeaderList.toArray(new Header[commonHeaderList.size()]);

        // With shareTimeout true, the timeout is set on the static client and affects later
        // requests. With false, a fresh client carries it and the shared timeout is left
        // untouched.
        if (shareTimeout) {
            httpClient.setTimeout(httpTimeout);

            reactHttpPostAsync(httpClient, apiUrl, commonHeader, httpEntity, contentType, localKeyMd5, callback, transfer);

        } else {

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(httpTimeout);

            reactHttpPostAsync(client, apiUrl, commonHeader, httpEntity, contentType, localKeyMd5, callback, transfer);

        }


    }

    // a async post for react native
    protected void reactHttpPostAsync(AsyncHttpClient asyncHttpClient, final String apiUrl, Header[] commonHeader, HttpEntity httpEntity, String contentType, final String localKeyMd5, final JsonCallback callback, final TransferCallback transfer) {

        if (null == asyncHttpClient) {
            postLocalErrorResponse(callback);
            return;
        }

        if (requestTracker == null) {
            requestTracker = new HeaderProgressController();
        }

        // The entry is added before sending, and each completion handler below removes it.
        requestTracker.addApi(apiUrl, DateUtils.currentTimeMillis());


        asyncHttpClient.post(context, apiUrl, commonHeader, httpEntity, contentType, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Timber.i(String.format("reactHttpPostAsync onSuccess, statusCode = %d, response = %s", statusCode, response));

                onRequestFinished(apiUrl);

                // false means no error toast for these replies, unlike jsonHttpPost and httpGet.
                handleResponse(apiUrl, headers, response, localKeyMd5, callback, false);

                if (null != transfer) {
                    transfer.onSuccess();
                }

                // 当次请求返回的code码
                int code = JsonUtils.optInt(response, "code");

                // 如果是token 失效的错误码， 那么调用checkTokenValid
                if (512 == code) {

                    // 512 leads to checkTokenValid, which logs in again over HTTP only when the
                    // token is missing or within 24 h of expiry.
                    checkTokenValid();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Timber.i(String.format("reactHttpPostAsync onFailure1, statusCode = %d", statusCode));

                if (throwable != null && throwable.getMessage() != null) {

                    Timber.i(String.format("reactHttpPostAsync onFailure1, throwable = %s", throwable.getMessage()));

                    if (throwable.getMessage().contains("cert")) {
                        postCallback(2, 0, "");
                    }
                }

                if (response != null) {
                    Timber.i(String.format("reactHttpPostAsync onFailure1, response = %s", response));
                }

                onRequestFinished(apiUrl);

                postLocalErrorResponse(callback);

                if (null != transfer) {
                    transfer.onFailure();
                }
            }

            @Override
            public void onProgress(final long bytesWritten, final long totalSize) {

                if (null != transfer) {
                    transfer.onProgress(bytesWritten, totalSize);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                Timber.i(String.format("reactHttpPostAsync onFailure2, statusCode = %d", statusCode));

                if (throwable != null && throwable.getMessage() != null) {

                    Timber.i(String.format("postAsync onFailure2, throwable = %s", throwable.getMessage()));

                    if (throwable.getMessage().contains("cert")) {
                        postCallback(2, 0, "");
                    }
                }

                if (errorResponse != null) {
                    Timber.i(String.format("reactHttpPostAsync onFailure2, response = %s", errorResponse.toString()));
                }

                onRequestFinished(apiUrl);

                postLocalErrorResponse(callback);

                if (null != transfer) {
                    transfer.onFailure();
                }
            }
        });
    }

    /**
     * Every completion path of a post calls this, so the tracker entry for the URL is removed
     * whether the request succeeded or failed.
     */
    private void onRequestFinished(String url) {
        if (null != requestTracker) {
            requestTracker.delApi(url);
        }
    }

    /**
     * Common http form post method that accept string post parameters, secondly is the url model for
     * identification of request, and lastly is the callback for receiving responses
     */
    protected void wbHttpPost(String host, int port, String route, JSONObject params, JsonCallback callback, TransferCallback transfer) {

        final String api = route;
        JSONObject httpParams = params;
        int httpPort = port;

        // An empty route or host, port 0, or null params answer the caller with code 8 and send
        // nothing.
        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(host) || httpPort == 0 || httpParams == null) {

            postLocalErrorResponse(callback);
            Timber.i("doWBHttpPost the params has null value, return.");
            return;
        }

        // If there is no Network, return
        if (!isNetworkAvailable()) {

            postLocalErrorResponse(callback);
            Timber.i("doWBHttpPost: no Network, return");
            return;
        }

        host = host.trim();

        final String apiUrl = String.format(Locale.US, "https://%s:%d/", host, httpPort) + api;

        String localKeyMd5 = "";
        String serverKeyMd5 = "";


        String paramString = String.valueOf(httpParams);
        // The cache key is a SHA-1 of route plus params, so repeating the same route and params
        // reuses the same cache entry.
        localKeyMd5 = CryptoUtils.sha1Hex(api + paramString);
        serverKeyMd5 = WBResponseDef.getServerKeyFromLocal(localKeyMd5);

        Timber.i(String.format("doWBHttpPost  params = %s", paramString));
        Timber.i(String.format("doWBHttpPost >>> localKeyMd5 = %s, serverKeyMd5 = %s", localKeyMd5, serverKeyMd5));

        // if params' length > 2K then using GZip
        if (paramString.length() > 2048) {

            byte[] zipContent = zipMessage(paramString);

            if (zipContent != null && zipContent.length > 0) {

                ByteArrayEntity byteArrayEntity = new ByteArrayEntity(zipContent);

                httpClient.setTimeout(30 * 1000);
                Header[] commonHeader = new Header[]{
                        new BasicHeader("x-access-token", accessToken),
                        new BasicHeader("my-uid", userUid),
                        new BasicHeader("my_uid", userUid),
                        new BasicHeader("", serverKeyMd5)
                };

                Timber.i(String.format("doWBHttpPost do zip _apiUrl = %s, content length = %s, mUserUid = %s, mAccessToken = %s", apiUrl, byteArrayEntity.getContentLength(), userUid, maskSecret(accessToken)));

                // response为https 返回的数据
                jsonHttpPost(apiUrl, commonHeader, byteArrayEntity, "application/wb-gzip-json", localKeyMd5, callback, transfer);
            } else {
                postLocalErrorResponse(callback);
                Timber.i("doWBHttpPost after zip, param = null, return.");
            }
        } else {

            // otherwise using no GZip
            StringEntity stringEntity = null;

            try {
                stringEntity = new StringEntity(httpParams.toString(), "UTF-8");
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                e.printStackTrace();
            }

            if (stringEntity == null) {
                postLocalErrorResponse(callback);
                Timber.i("doWBHttpPost StringEntity = null, return.");
                return;
            }

            httpClient.setTimeout(10 * 1000);
            // 通过route来判断是否是export 和 export_to_excel 两个接口，那么就会 特殊处理。
            // 这两个接口 会把其他接口的 timeout 也同时修改掉。
            if ( route.contains("export") || route.contains("to_excel")) {
                httpClient.setTimeout(30 * 1000);
            }

            Header[] commonHeader = new Header[]{
                    new BasicHeader("x-access-token", accessToken),
                    new BasicHeader("my-uid", userUid),
                    new BasicHeader("my_uid", userUid),
                    new BasicHeader("", serverKeyMd5)
            };

            // The token appears in the log only masked.
            Timber.i(String.format("doWBHttpPost not zip _apiUrl = %s, mUserUid = %s, mAccessToken = %s", apiUrl, userUid, maskSecret(accessToken)));

            // response 为https返回的数据
            jsonHttpPost(apiUrl, commonHeader, stringEntity, "application/wb-json", localKeyMd5, callback, transfer);

        }
    }


    public void requestSslCertificate(final SuccessCallback callback) {

        String syncTag = AppPrefs.getServerSslCertificateAes256Synctag(context);

        if (TextUtils.isEmpty(syncTag) || syncTag.compareToIgnoreCase("") < 0) {
            syncTag = "";
        }

        logMessage(String.format("httpSSLCertificate >>> syncTag = %s", syncTag));

        JSONObject httpParams = new JSONObject();
        try {
            httpParams.put("syncTag", syncTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posted through httpNormalPost with an empty route, so the data URL is used as it stands.
        String certUrl = ServerUrls.getDataUrl(context);

        logMessage(String.format("httpSSLCertificate >>> certUrl = %s", certUrl));

        httpNormalPost(certUrl, "", httpParams, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseData) {
                logMessage(String.format("httpSSLCertificate >>> responseData = %s", responseData));

                String responseSslSyncTag = JsonUtils.optString(responseData, "syncTag");
                String certEncryptString = JsonUtils.optString(responseData, "encryptCA");
                String nameVerifier = JsonUtils.optString(responseData, "legalHosts");
                String encryptSha256 = JsonUtils.optString(responseData, "encryptSha256");
                String decryptSha256 = JsonUtils.optString(responseData, "sha256");


                // a failed request (local error object) keeps the stored hosts, hashes and sync tag
                if (200 == JsonUtils.optInt(responseData, "code")) {

                    // Hosts and hashes are rewritten only when the sync tag differs from the
                    // stored one. The tag itself is stored on every 200 reply.
                    if (!TextUtils.equals(AppPrefs.getServerSslCertificateAes256Synctag(context), responseSslSyncTag)) {

                        AppPrefs.setLegalHostNamesVerifier(context, nameVerifier);
                        AppPrefs.setSslCerEncryptSha256(context, encryptSha256);
                        AppPrefs.setSslCerDecryptSha256(context, decryptSha256);

                    }

                    AppPrefs.setServerSslCertificateSyncTag(context, responseSslSyncTag);
                }

                // 有证书内容， 就存放本地ca证书
                if (!TextUtils.isEmpty(certEncryptString)) {
                    // Stored whenever present, even without a 200 code. initHttpClientConfig then
                    // rebuilds the shared client's socket factory, and SapiAuthClient reloads the
                    // certificate too.
                    AppPrefs.setServerSslCertificate(context, certEncryptString);

                    initHttpClientConfig();

                    SapiAuthClient.getInstance().loadCertificate();
                }

                // Runs after every reply, failures included, so doLogin's chain always moves on to
                // the config fetch.
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        }, null);
    }

    /**
     * Common http multipart or form post method
     * This method is using json post method provide by android http library
     */
    protected void jsonHttpPost(String apiUrl, Header[] commonHeader, HttpEntity httpEntity, String contentType, final String localKeyMd5, final JsonCallback callback, final TransferCallback transfer) {

        // An empty URL returns without calling the callback at all, unlike the other failures,
        // which all answer with code 8.
        if (TextUtils.isEmpty(apiUrl)) {
            return;
        }

        if (requestTracker == null) {
            requestTracker = new HeaderProgressController();
        }

        final String _apiUrl = apiUrl;

        Timber.i(String.format("doJsonHttpResponseHandlerPost timeout = %s", httpClient.getConnectTimeout()));

        // The entry is added before sending, and each completion handler below removes it.
        requestTracker.addApi(apiUrl, DateUtils.currentTimeMillis());



        httpClient.post(context, apiUrl, commonHeader, httpEntity, contentType, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Timber.i(String.format("doJsonHttpResponseHandlerPost onSuccess, statusCode = %d, response = %s", statusCode, response));

                onRequestFinished(_apiUrl);

                // 返回值解析处理
                handleResponse(_apiUrl, headers, response, localKeyMd5, callback, true);

                // callback 调用成功
                if (null != transfer) {
                    transfer.onSuccess();
                }

                // 当次请求返回的code码
                int code = JsonUtils.optInt(response, "code");

                // 如果是token 失效的错误码， 那么调用checkTokenValid
                if (512 == code) {

                    // A 512 reply still reaches the caller first; afterwards checkTokenValid may
                    // rerun httpLogin.
                    checkTokenValid();
                }

            }

            // call back with plain string
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

                Timber.i(String.format("doJsonHttpResponseHandlerPost onFailure1, statusCode = %d", statusCode));

                if (throwable != null && throwable.getMessage() != null) {

                    Timber.i(String.format("doJsonHttpResponseHandlerPost onFailure1, throwable = %s", throwable.getMessage()));

                    // Any failure whose message mentions cert also raises
                    // onCertPathValidatorException; the caller still gets code 8.
                    if (throwable.getMessage().contains("cert")) {
                        postCallback(2, 0, "");
                    }
                }

                if (response != null) {
                    Timber.i(String.format("doJsonHttpResponseHandlerPost onFailure1, response = %s", response));
                }

                onRequestFinished(_apiUrl);

                postLocalErrorResponse(callback);

                if (null != transfer) {
                    transfer.onFailure();
                }


            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (null != transfer) {
                    transfer.onProgress(bytesWritten, totalSize);
                }
            }

            // call back with already parsed json object
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                Timber.i(String.format("doJsonHttpResponseHandlerPost onFailure2, statusCode = %d", statusCode));

                if (throwable != null && throwable.getMessage() != null) {

                    Timber.i(String.format("doJsonHttpResponseHandlerPost onFailure2, throwable = %s", throwable.getMessage()));

                    if (throwable.getMessage().contains("cert")) {
                        postCallback(2, 0, "");
                    }
                }

                if (errorResponse != null) {
                    Timber.i(String.format("doJsonHttpResponseHandlerPost onFailure2, response = %s", errorResponse.toString()));
                }

                onRequestFinished(_apiUrl);

                postLocalErrorResponse(callback);


                if (null != transfer) {
                    transfer.onFailure();
                }

            }
        });
    }

    public void sendRequest(String route, JSONObject message, JsonCallback callback) {

        // If not connected or no message or route, return and call back
        if (!isWsConnected || message == null || TextUtils.isEmpty(route)) {

            postLocalErrorResponse(callback);
            logMessage("httpRequest !mIsWsConnected or route, msg == null, return.");
            return;
        }

        // Send request to server through WebSocket
        wsRequest(route, message, callback);
    }

    /**
     * Send asynchronous request to pomelo
     *
     * @param route   request url
     * @param message message param
     * @param callback   receive pomelo request callback
     */
    protected synchronized void wsRequest(String route, JSONObject message, JsonCallback callback) {

        // Increase sequence id while every request use
        messageId++;

        // Store providing callback and ID into callback dictionary.
        pendingCallbacks.put(messageId, callback);

        // Form up message to send
        String msgContent = buildWsMessage(messageId, route, message);

        // By this point the id has been incremented and the callback stored under the method's
        // lock, both before sending, so even an immediate reply finds its callback. The log masks
        // the token by replacing its quoted JSON form.
        logMessage(String.format("doWsRequest params = %s", msgContent.replace(JSONObject.quote(accessToken), JSONObject.quote(maskSecret(accessToken)))));

        // Send message through WebSocket service
        WsService1.getInstanceFromAppContext().send(msgContent);
    }

    /**
     * Reset all status for logout
     */

    public void uiLogout() {

        logMessage("uiLogout >>>");

        // Order: receivers off, flags cleared, alarm cancelled and socket closed, then pending
        // callbacks dropped. Hosts and token stay in memory.
        unregisterReceivers();
        resetStatus();
        stopConnection();
        clearPendingCallbacks();

        logMessage("uiLogout <<<");
    }

    /**
     * Restore hosts, token and account from local preferences
     */
    public void restoreConnection() {
        // Reloads the hosts, token and account saved by earlier logins. It sets no status flags
        // and does not restore the WebSocket host or port.
        gateHost = AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "gate_host");
        gatePort = AppPrefs.getIntPref(context, AppPrefs.APP_PREFS_NAME, "gate_port");
        httpsHost = AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "http_host");
        httpsPort = AppPrefs.getIntPref(context, AppPrefs.APP_PREFS_NAME, "http_port");
        apiHost = AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "api_host");
        apiPort = AppPrefs.getIntPref(context, AppPrefs.APP_PREFS_NAME, "api_port");
        accessToken = AppPrefs.getStringPref(context, AppPrefs.APP_PREFS_NAME, "access_token");
        userUid = AppPrefs.getSpUid(context);
        userName = AppPrefs.getUserName(context);
        password = AppPrefs.getPassword(context);

        logMessage(String.format("restoreConnection >>> mGateHost = %s, mGatePort = %s, mApiHost = %s, mApiPort = %s, mAccessToken = %s, mUserUid = %s", gateHost, gatePort, apiHost, apiPort, maskSecret(accessToken), userUid));
    }

    /**
     * Check network availability
     *
     * @return if network is available
     */
    boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkConnected(context);
    }

    protected void onWsConnected() {
        // An open socket is not yet a session; createWsSession sends the connect request that
        // completes it.
        createWsSession();
    }

    protected void onWsDisconnected() {

        // Keeps isHttpLogin, so the next ensureWsSessionRun only reopens the socket.
        // restartAlarmTimer brings that run within 15 to 29 s, and onLogin gets code 7.
        isWsConnected = false;
        logMessage(String.format("onDisconnected mIsWsConnected = %s", isWsConnected));

        restartAlarmTimer();
        postCallback(1, 7, "");
    }

    protected void onWsServerError() {

        isWsConnected = false;
        // Unlike a plain disconnect, this sets isWsServerError, so the next check does a full
        // login, and it counts toward the doLogin throttle.
        isWsServerError = true;
        logMessage(String.format("onWsServerError mIsWsConnected = %s, mIsWsServerError = %s", isWsConnected, isWsServerError));

        ++serverErrorCount;
        restartAlarmTimer();
        postCallback(1, 7, "");
    }


    /**
     * Response callback for incoming JSON messages
     *
     * @param data message body
     */
    private void handleMessage(final String data) {

        // Frames must be JSON with a body. A frame that has the id key written by buildWsMessage
        // is a reply and goes to its waiting callback, which is then removed. Every other frame
        // with a route is a push, and only the PushMsg route reaches pushListener.
        logMessage("handleMessage >>> do");

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            logMessage(String.format("parse incoming message to json error:%s", data));
            e.printStackTrace();
            return;
        }

        logMessage("handleMessage >>> end");

        if (!jsonObject.has("body")) {
            logMessage(String.format("incoming message to json no body, message:%s", data));
            return;
        }

        if (jsonObject.has("")) {

            int requestId = jsonObject.optInt("");
            final JsonCallback callback = pendingCallbacks.get(requestId);

            if (callback != null) {

                callback.responseData(jsonObject.optJSONObject("body"));
            }

            // 返回值结束请求后， 删除本次请求id
            if (pendingCallbacks != null && pendingCallbacks.containsKey(requestId)) {
                pendingCallbacks.remove(requestId);
            }
        } else {

            // 推送消息,
            if (jsonObject.has("route")) {

                if ( null != pushListener ) {

                    String route = JsonUtils.optString(jsonObject, "route");
                    if (TextUtils.equals(route, "PushMsg")) {
                        // The event carries this client as its source and the message body as its
                        // payload.
                        DataEvent event =  new DataEvent(this, JsonUtils.optJsonObject(jsonObject, "body"));

                        pushListener.onDataEvent(event);
                    } else {
                        logMessage("handleMessage mNotifyCallback == null, !TextUtils.equals(JSONUtil.getString(jsonObject, route), PushMsg)");
                    }

                } else {
                    logMessage("handleMessage mNotifyCallback == null, !TextUtils.equals(JSONUtil.getString(jsonObject, route), PushMsg)");
                }

            } else {

                // A frame with neither an id nor a route is logged and dropped.
                logMessage(String.format("incoming message to json no id and no route, message:%s", data));
            }

        }
    }

    /**
     * Form up JSON message to process and send through WebSocket
     *
     * @param id      message id
     * @param route   request url
     * @param message message param
     */
    private String buildWsMessage(int id, String route, JSONObject message) {

        JSONObject jsonObject = new JSONObject();
        try {
            // 请求id
            jsonObject.put("", id);
            // 请求路由
            jsonObject.put("route", route);
            // 请求参数
            jsonObject.put("body", message);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return jsonObject.toString();
    }

    /**
     * Create WebSocket Session to report device token and setup device status
     */
    protected void createWsSession() {

        // Runs on every CONNECTED status, so each reconnect sends the connect request again with
        // the current token, uid and network details.
        logMessage("--------------------------------wsCreateSession");

        // Encode username
        String encodeName = com.youth.weibang.utils.CryptoUtils.rc4Crypt("", userName);
        // The username is encoded the same way as in httpLogin.
        String base64Name = Base64.encodeToString(encodeName.getBytes(), Base64.DEFAULT);

        // Create request params
        JSONObject message = new JSONObject();
        try {
            message.put("uid", userUid);
            message.put("username", base64Name);
            message.put("token", accessToken);
            message.put("version", version);
            message.put("version_code", versionCode);
            message.put("sockettype", socketType);
            message.put("device_type", deviceType);
            message.put("unit_type", unitType);

            message.put("device_token", deviceToken);

            message.put("network_type", getNetworkType());
            message.put("network_detail", getNetworkDetail());

        } catch (JSONException e) {
            e.printStackTrace();

            return;
        }

        logMessage(String.format("wsCreateSession >>> mAccessToken = %s", maskSecret(accessToken)));

        // Send message through WebSocket
        wsRequest("connector.entryHandler.connect", message, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseData) {

                logMessage(String.format("connector.handler.connect response = %s", responseData.toString()));

                int code = JsonUtils.optInt(responseData, "code");
                String message = JsonUtils.optString(responseData, "");

                if (200 == code) {

                    String mainHost = "";
                    JSONObject data = JsonUtils.optJsonObject(responseData, "data");
                    mainHost = JsonUtils.optString(data, "main_host");
                    // A changed main_host restarts the whole login instead of marking the session
                    // up.
                    if (isMainHostChanged("connect", mainHost)) {
                        uiLogin(userName, password);
                        return;
                    }


                    // Already connected
                    isWsConnected = true;
                    // Only here does the session count as up: both error flags clear and the error
                    // count resets, which also lifts the doLogin throttle.
                    isHttpLogin = true;
                    isWsServerError = false;
                    isHttpServerError = false;
                    serverErrorCount = 0;

                    DateUtils.currentTimeMillis();

                    logMessage(String.format("wsCreateSession mIsWsConnected = %s, mIsWsServerError = %s", isWsConnected, isWsServerError));

                    SapiAuthClient.getInstance().onLoginOrReconnect("connect");
                    SapiAuthClient.getInstance().addDefaultHeader("x-access-token", accessToken);


                    // onLogin gets 200, so listeners learn the session is ready.
                    postCallback(1, code, message);

                } else if (512 == code) {
                    // 512, which the HTTP handlers treat as the token-invalid code, restarts the
                    // full login to get a new token.
                    uiLogin(userName, password);
                } else {
                    isWsConnected = false; // websocket connect 请求返回不是200， 那么网络链接要注册成断开
                    isWsServerError = true;

                    ++serverErrorCount;

                    // isWsServerError, set above, makes the next ensureWsSessionRun log in again
                    // rather than only reopen the socket.
                    WsService1.getInstanceFromAppContext().disconnect();

                    postCallback(1, code, message);

                    logMessage(String.format("wsCreateSession mIsWsConnected = %s, mIsWsServerError = %s", isWsConnected, isWsServerError));
                }

            }
        });
    }


    /**
     * Send request to check new version if there is
     *
     * @param httpUrl httpsgate link for application
     */
    public void uiHttpVersionInfo(String httpUrl, final JsonCallback callback) {

        // Unlike requestHttpConfig, this takes the gate values without checking the code or the
        // repair status. A main_host change is only saved, not acted on. The caller's callback
        // runs before requestDispatch refreshes the login host.
        httpGet(httpUrl, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseData) {

                if (responseData == null) {
                    Timber.i("uiHttpVersionInfo responseData, message = null, return.");
                    return;
                }

                JSONObject jsonData = JsonUtils.optJsonObject(responseData, "data");

                String mainHost = "";
                JSONObject systemConfig = JsonUtils.optJsonObject(jsonData, "systemConfig");
                mainHost = JsonUtils.optString(systemConfig, "main_host");
                isMainHostChanged("uiHttpVersionInfo", mainHost);

                JSONObject gateServer = JsonUtils.optJsonObject(jsonData, "https_server");

                gateHost = JsonUtils.optString(gateServer, "httpsgatehost");
                gatePort = JsonUtils.optInt(gateServer, "httpsgateport");

                Timber.i(String.format("uiHttpVersionInfo mGateHost = %s, mGatePort = %s", gateHost, gatePort));

                if (callback != null) {
                    callback.responseData(responseData);
                }

                requestDispatch();

            }
        });
    }


    protected boolean isMainHostChanged(String from, String mainHost) {

        Timber.i("isMainHostChanged >>> serverMainHost = " + mainHost + ", from = " + from);

        // True only for a non-empty host that is neither the fixed excluded value nor the one
        // already saved. The new value is saved at once, so the same host reported again returns
        // false.
        if ( !TextUtils.isEmpty(mainHost) && !TextUtils.equals(mainHost, "main.example") && !TextUtils.equals(mainHost, LoginPrefsUtils.getString(context, "peopledy_main_host")) ) {

            LoginPrefsUtils.saveString(context, "peopledy_main_host", mainHost);

            return true;
        }

        return false;
    }

    /*
     * Listener setters
     */
    public void setConnectionListener(SocketListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void setPushListener(DataListener pushListener) {
        this.pushListener = pushListener;
    }

    @Override
    public void onStatusChanged(WsService1.ConnectionStatus status) {

        logMessage("handleStatus = " + status.name());

        // Each not-connected reason counts as a plain disconnect except UNREACHABLE, which is a
        // server error. Other statuses are ignored.
        switch (status) {
            case CONNECTED:
                onWsConnected();
                break;
            case NOTCONNECTED_USERDISCONNECT:
            case NOTCONNECTED_UNKNOWNREASON:
            case NOTCONNECTED_HEARTBEAT_FAIL:
            case NOTCONNECTED_NETERROR:
            case NOTCONNECTED_WAITINGFORINTERNET:
                onWsDisconnected();
                break;
            case NOTCONNECTED_UNREACHABLE:
                onWsServerError();
                break;
            default:
                break;
        }
    }
    /**
     * Response callback for incoming message data
     *
     * @param message incoming JSON message
     */
    @Override
    public void onMessageReceived(String message) {
        handleMessage(message);
    }


    /**
     * Implement ensure connectivity using WebSocket
     */
    public void ensureWsSession() {

        logMessage("ensureWsSession");

        if (ensureExecutor == null) {
            ensureExecutor = Executors.newSingleThreadExecutor();
        }

        // Pings first, so the delayed run can compare the pong time with this ping time.
        if ( isHttpLogin && isWsConnected) {

            logMessage("ensureWsSession: sendPing");

            WsService1.getInstanceFromAppContext().sendPing();
        }

        long currentTime = System.currentTimeMillis();

        // run at most once every 2 seconds and never while a run is still waiting
        if ((currentTime - lastEnsureTime) > 2000 && !isEnsureRunning) {

            lastEnsureTime = currentTime;

            logMessage(String.format("ensureWsSession >>> execute, isShutdown = %s, isTerminated = %s, isEnsureWsSessionRunningEnd = %s", ensureExecutor.isShutdown(), ensureExecutor.isTerminated(), isEnsureFinished));

            // The single-thread executor queues the run. Because isEnsureRunning is false until
            // the run begins, a second submission can still be queued behind it.
            ensureExecutor.execute(ensureSessionTask);

        } else {
            logMessage("ensureWsSession isEnsureWsSessionRunning return.");
        }
    }

    /*
     * Zip message content
     */
    protected byte[] zipMessage(String content) {
        // Returns null when compression fails. Callers treat null or empty as a failure and answer
        // code 8.
        byte[] result = null;
        Timber.i(String.format("doneZcmp before zip message length = %s", content.length()));

        try {
            result = GzipCodec.gzipCompress(content);

            Timber.i(String.format("doneZcmp after zip message length = %s", result.length));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String setPassword(String m) {
        password = m;
        return password;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getHttpsHost() {
        // Returns the API host from login_safe (apiHost), not httpsHost.
        return apiHost;
    }

    /**
     * 获取https端口
     */
    public int getHttpsPort() {
        // Returns apiPort, the port paired with getHttpsHost.
        return apiPort;
    }

    public String getGateHost() {
        return gateHost;
    }

    public void checkTokenValid() {

        logMessage(String.format("checkTokenValid >>> mAccessTokenExpireAt = %s", DateUtils.formatFullDateTime(accessTokenExpireAt)));

        // The token is kept when present with more than 24 h left. Otherwise only the httpLogin
        // step reruns, reusing the current login host. Example: 2 h left triggers httpLogin.
        long interval = accessTokenExpireAt - System.currentTimeMillis();

        if (!TextUtils.isEmpty(accessToken) && interval > 24 * 60 * 60 * 1000) {

            logMessage("checkTokenValid >>> mAccessToken is valid");

        } else {

            logMessage("checkTokenValid >>> mAccessToken is invalid");

            httpLogin();
        }
    }

    private void postCallback(int type, int code, String message) {

        Timber.i("postCallback >>> type = %s, code = %s, desc = %s", type, code, message);

        // Type 1 reports a login status together with isFirstLogin, and type 2 reports a
        // certificate failure. Other types, or a missing listener, do nothing.
        if (null != connectionListener) {

            if (1 == type) {
                connectionListener.onLogin(code, message, isFirstLogin);
            } else if (2 == type) {
                connectionListener.onCertPathValidatorException();
            }
        }
    }

    protected void postLocalErrorResponse(JsonCallback callback) {

        Timber.i("postLocalErrorResponse >>> ");

        // Answers synchronously on the caller's thread with an object holding only code 8. Every
        // local failure in this client reports that code.
        if (null != callback) {
            JSONObject jsonObject = new JSONObject();
            JsonUtils.putValue(jsonObject, "code", (Object) Integer.valueOf(8));
            callback.responseData(jsonObject);
        }
    }

    /**
     * If the reply header nochange is 1, the body is ignored and the cached response for the
     * server key is served instead, or an empty object when none parses. Otherwise the reply is
     * saved under the local and server keys for next time. loadCache only decides whether
     * notifyErrorToast runs.
     */
    private void handleResponse(String url, Header[] headers, JSONObject responseData, String localKeyMd5, JsonCallback callback, boolean loadCache) {
        String needChange = getHeaderValue(headers, "nochange");
        String serverKeyMd5 = getHeaderValue(headers, "");
        Timber.i(String.format("", needChange, serverKeyMd5));
        if (TextUtils.equals("1", needChange)) {
            JSONObject jsonObject = null;
            try {
                String message = WBResponseDef.getResponseDataFromServerKey(serverKeyMd5);
                Timber.i(String.format("onSuccess >>> localResponse = %s", message));
                if (!TextUtils.isEmpty(message)) {
                    jsonObject = new JSONObject(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            if (loadCache) {
                notifyErrorToast(url, jsonObject);
            }
            if (null != callback) {
                callback.responseData(jsonObject);
            }
        } else {
            WBResponseDef def = WBResponseDef.newDef(localKeyMd5, serverKeyMd5, responseData.toString());
            WBResponseDef.save(def);
            if (loadCache) {
                notifyErrorToast(url, responseData);
            }
            if (null != callback) {
                callback.responseData(responseData);
            }
        }
    }

    /**
     * Three routes never toast. The reply's action runs first. With a code other than 200 or 0, no
     * message, and a notify type other than silence, a fallback message built from the code is
     * shown as toastLong.
     */
    private void notifyErrorToast(String url, JSONObject responseData) {
        if (url.contains("api.msgHandler.share_msg") || url.contains("api.orgSysHandler.bindOrgAlipayAccount") || url.contains("api.orgSysHandler.unBindOrgAlipayAccount")) {
            return;
        }
        String message = JsonUtils.optString(responseData, "");
        String notifyType = JsonUtils.optString(responseData, "notify_type");
        int code = JsonUtils.optInt(responseData, "code");

        UIHelper.handleResponseAction(AppContext.appContext, JsonUtils.optString(responseData, "action"));

        if (200 != code && code != 0 && TextUtils.isEmpty(message) && (TextUtils.isEmpty(notifyType) || !TextUtils.equals(notifyType, "silence"))) {
            Timber.i("notifyErrorToast >>> response = %s", responseData);
            message = "" + code + ")";
            notifyType = "toastLong";
        }
        ErrorToast.show(notifyType, JsonUtils.optString(responseData, "display_title"), message, JsonUtils.optString(responseData, "display_button"));
    }

    /**
     * Header names are lowercased before comparing, so key must be lowercase; a header named
     * NoChange matches nochange. Null headers or an empty key give an empty value.
     */
    private String getHeaderValue(Header[] headers, String key) {
        if (headers != null && !TextUtils.isEmpty(key)) {
            for (Header header : headers) {
                if (TextUtils.equals(header.getName().toLowerCase(), key)) {
                    return header.getValue();
                }
            }
        }
        return "";
    }
}
