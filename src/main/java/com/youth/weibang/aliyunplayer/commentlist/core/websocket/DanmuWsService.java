/*
 * Keeps one shared danmu WebSocket connection for the process, reachable through getInstance.
 * connect(url) remembers the URL, closes any current client and starts a new one. Once
 * registerNetworkReceiver has stored a Context, connectivity broadcasts reconnect to that URL
 * whenever the network is up and the socket is not open. Incoming text goes straight to the
 * MessageListener, incoming binary is gunzipped first, and send() gzips long messages into binary
 * frames. State moves through ConnectionStatus, the StatusListener hears only real changes, and
 * disconnect() stops both the receiver and the socket.
 */
package com.youth.weibang.aliyunplayer.commentlist.core.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.youth.weibang.utils.GzipCodec;
import com.youth.weibang.utils.NetworkUtil;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.handshake.ServerHandshake;

import timber.log.Timber;

/**
 * 弹幕长连接服务
 *
 */
public class DanmuWsService implements DanmuListener {
    public final static String TAG = DanmuWsService.class.getSimpleName();
    private static final String START = TAG + ".START";
    private static final String STOP = TAG + ".STOP";

    public enum ConnectionStatus {
        INITIAL,
        CONNECTING,
        CONNECTED,
        NOTCONNECTED_WAITINGFORINTERNET,
        NOTCONNECTED_USERDISCONNECT,
        NOTCONNECTED_NETERROR,
        NOTCONNECTED_UNKNOWNREASON,
        NOTCONNECTED_UNREACHABLE,
        NOTCONNECTED_HEARTBEAT_FAIL
    }

    private static DanmuWsService instance = null;

    /**
     * Refreshed by both onPing and onPong; nothing in this class reads it.
     */
    private long lastPongTime = -1;

    private Context context;

    private String connectUrl = "";

    private DanmuWebSocketClient wsClient = null;
    private ConnectionStatus status = ConnectionStatus.INITIAL;

    private MessageListener messageListener = null;
    private StatusListener statusListener = null;


    public interface MessageListener {
        public void onMessageReceived(String str);
    }

    public interface StatusListener {
        public void onStatusChanged(ConnectionStatus newStatus);
    }

    /**
     * 关闭ws
     */
    private void closeClient() {
        log("end WsService");
        // wsClient.close() clears the client's listener before closing, so this close never calls
        // back into onClose here. Nulling the field then makes isConnected() false at once.
        if (wsClient != null) {
            wsClient.close();
            wsClient = null;
            log("end WsService mWsClient = null.");
        }
    }

    public static synchronized DanmuWsService getInstance() {
        if (instance == null) {
            instance = new DanmuWsService();
        }
        return instance;
    }

    private DanmuWsService() {
    }

    /**
     * 持续监听网络情况，网络可用且未连接时重连
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DanmuWsService.this.context == null)
                return;
            boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(DanmuWsService.this.context);
            boolean isDanmuConnected = isConnected();
            Timber.i("onReceive >>> isNetworkAvailable = " + isNetworkAvailable + ", isDanmuConnected = " + isDanmuConnected + ", mConnectUrl = " + connectUrl);
            // Reconnects only when all three conditions hold: the network is available, the socket
            // is not open, and a URL has been used before. For example, a broadcast that arrives
            // while already connected does nothing.
            if (isNetworkAvailable && !isDanmuConnected && !TextUtils.isEmpty(connectUrl)) {
                DanmuWsService.getInstance().connect(connectUrl);
            }
        }
    };

    /**
     * 注销广播监听
     */
    private void unregisterNetworkReceiver() {
        log("unregisterReceiver >>> ");
        // Android throws IllegalArgumentException for a receiver that is not registered; catching
        // it lets disconnect() run more than once.
        try {
            if (context != null)
                context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        log("disconnect");
        // Status is left unchanged here: the client drops its listener before closing, so onClose
        // does not run and the StatusListener hears nothing. connectUrl is kept, but with the
        // receiver gone no automatic reconnect follows.
        unregisterNetworkReceiver();
        closeClient();
    }

    public boolean isConnected() {
        return wsClient != null && wsClient.isOpen();
    }

    @Override
    public void onMessage(final String str) {
        long onMessageStartTime = System.currentTimeMillis();
        log("onMessage length = " + str.length());

        if (messageListener != null) {
            messageListener.onMessageReceived(str);
        }

    }

    /**
     * 注册广播监听
     */
    public void registerNetworkReceiver(Context context) {
        this.context = context;
        log("registerReceiver >>> ");
        try {
            this.context.registerReceiver(networkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendText(String message) {
        log("try send");


        log(String.format("try send mWsClient = %s", wsClient));
        // Text is sent only over an open socket; otherwise the message is dropped and only the log
        // lines remain.
        if (wsClient != null && wsClient.isOpen()) {
            log("send mWsClient is ok, invoked");
            log("send: " + message);
            wsClient.send(message);
        }
    }

    protected void sendCompressed(String message) {
        log("try sendZcmp");
        if (wsClient != null && wsClient.isOpen()) {
            log("sendZcmp mWsClient is ok, invoked");
            log("send: " + message);
            byte[] sendBuf;
            log("sendStringZcmp before zip length: " + message.length());
            try {
                sendBuf = GzipCodec.gzipCompress(message);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            log("sendStringZcmp after zip length: " + sendBuf.length);
            wsClient.send(sendBuf);
        }
    }


    public void send(String message) {
        int messageLen = message.length();
        log("sendString message length: " + messageLen);
        // The threshold counts UTF-16 chars, not bytes: a 2047-char message goes out as a text
        // frame, and a 2048-char one as a gzip-compressed binary frame.
        if (messageLen >= 2048) {
            sendCompressed(message);
        } else {
            sendText(message);
        }

    }

    /**
     * 连接ws
     */
    public void connect(String connectUrl) {
        // Stored before anything else, so the network receiver retries this URL even if the steps
        // below fail; URI.create throws for a malformed URL.
        this.connectUrl = connectUrl;
        log("--------------------------------------connect");
        log("Connecting with URL: " + connectUrl);
        URI uri = URI.create(connectUrl);

        if (wsClient != null) {
            log("connect: this.mWsClient != null, first end() it");
            closeClient();
        }

        wsClient = new DanmuWebSocketClient(uri, this);
        // 0 turns off the library's own lost-connection checking, so the socket is not closed for
        // missing pongs.
        wsClient.setConnectionLostTimeout(0);
        log(String.format("connect new mWsClient = %s", wsClient));
        // The library's connect() returns at once and opens the socket on its own thread; onOpen
        // arrives later and moves the status to CONNECTED.
        wsClient.connect();
        changeStatus(ConnectionStatus.CONNECTING);
    }

    public void log(String content) {
        Timber.i("writePrint >>> content = %s", content);
    }

    @Override
    public void onPing() {
        log("--------------------------------------onPing ");
        lastPongTime = System.currentTimeMillis();
    }

    private void changeStatus(ConnectionStatus newStatus) {
        log("changeStatus -> " + newStatus.toString());
        // Repeated statuses are ignored, so CONNECTING twice in a row notifies the listener once.
        if (this.status != newStatus) {
            this.status = newStatus;
            if (statusListener != null)
                statusListener.onStatusChanged(newStatus);
        }
    }

    /**
     * Either listener may be null, which stops that kind of callback; the equality checks only
     * skip assigning the same object again.
     */
    public void setListeners(MessageListener messageListener, StatusListener statusListener) {
        if (this.messageListener != messageListener)
            this.messageListener = messageListener;
        if (this.statusListener != statusListener)
            this.statusListener = statusListener;
    }

    @Override
    public void onOpen(ServerHandshake handshakeData) {
        log("onOpen ");
        changeStatus(ConnectionStatus.CONNECTED);
    }

    @Override
    public void onMessageBytes(ByteBuffer bytes) {
        // array() is the buffer's whole backing array, and that array is what gets decompressed; a
        // message that fails to decompress is dropped.
        log("onMessageBytes zip length = " + bytes.array().length);
        long onMessageStartTime = System.currentTimeMillis();
        String str;
        try {
            str = GzipCodec.gzipDecompress(bytes.array());
            log("onMessageBytes unzip length = " + str.length());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (messageListener != null) {
            messageListener.onMessageReceived(str);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        log("--------------------------------------onClose:code = " + code + " reason = " + reason + " remote =" + remote);

        // Only these three error strings in the reason count as unreachable; any other reason,
        // including a normal close from the server, is reported as NOTCONNECTED_USERDISCONNECT.
        if (reason.contains("ECONNREFUSED") || reason.contains("ETIMEOUT") || reason.contains("EHOSTUNREACH")) {
            changeStatus(ConnectionStatus.NOTCONNECTED_UNREACHABLE);
        } else {
            changeStatus(ConnectionStatus.NOTCONNECTED_USERDISCONNECT);
        }
        // Drops the finished client, so isConnected() turns false and a later broadcast or
        // connect() starts a new one.
        closeClient();
    }

    @Override
    public void onError(Exception ex) {
        // Errors are only logged; status changes come from onClose.
        ex.printStackTrace();
        log("--------------------------------------onError :" + ex.toString());
    }

    @Override
    public void onPong() {
        log("--------------------------------------onPong");
        lastPongTime = System.currentTimeMillis();
    }
}
