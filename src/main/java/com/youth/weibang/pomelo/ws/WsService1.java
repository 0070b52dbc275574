/*
 * Keeps one websocket connection to the server in a process-wide instance and turns it into a
 * stream of text messages plus connection status changes. connect() drops any earlier client and
 * opens a new one. That client calls back into this object, which records activity times,
 * decompresses binary frames, hands text to the MessageListener and status changes to the
 * StatusListener. Outgoing text goes out as is, or as a compressed binary frame once it reaches
 * 2048 characters. The current client is swapped under this object's lock, and a close from the
 * current client ends the connection and reports a new status.
 */
package com.youth.weibang.pomelo.ws;

import com.youth.weibang.AppContext;
import com.youth.weibang.utils.GzipCodec;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Locale;

import org.java_websocket.handshake.ServerHandshake;

import timber.log.Timber;

public class WsService1 implements WsCallback {

    /**
     * Receives every incoming message as text; binary frames arrive here after decompression.
     */
    public interface MessageListener {
        public void onMessageReceived(String message);
    }

    /**
     * Called only when the status actually changes.
     */
    public interface StatusListener {
        public void onStatusChanged(ConnectionStatus status);
    }

    public static final String TAG = WsService1.class.getSimpleName();
    private static final String START = TAG + ".START";
    private static final String STOP = TAG + ".STOP";

    /**
     * The shared instance. getInstance and getInstanceFromAppContext both fill it, and whichever
     * runs first decides which object it is.
     */
    private static WsService1 instance = null;

    /**
     * The current client, swapped under this object's lock. It is null while no connection is
     * kept.
     */
    private WsClient webSocketClient = null;
    /**
     * Time in ms of the last message, ping or pong received. closeClient resets it to 0.
     */
    private long lastMessageTime = 0;
    /**
     * Time in ms of the last ping sent. A value of 0 lets the next sendPing go out at once.
     */
    private long lastPingTime = 0;
    private long lastPongTime = -1;
    /**
     * The last reported status, starting at INITIAL. changeStatus compares new values against it.
     */
    private ConnectionStatus status = ConnectionStatus.INITIAL;

    private MessageListener messageListener = null;
    private StatusListener statusListener = null;

    public enum ConnectionStatus {
        INITIAL,
        CONNECTING, // 正在连接服务器
        CONNECTED,  // 已连接到服务器
        NOTCONNECTED_WAITINGFORINTERNET,
        NOTCONNECTED_USERDISCONNECT, // 因其他原因引起的连接断开
        NOTCONNECTED_NETERROR,
        NOTCONNECTED_UNKNOWNREASON,
        NOTCONNECTED_UNREACHABLE, // 连接不可达
        NOTCONNECTED_HEARTBEAT_FAIL,
    }

    private WsService1() {

    }

    /**
     * Detaches and closes the current client, if any, and resets the activity times. It does not
     * change the status, so callers report one themselves when needed.
     */
    private void closeClient() {
        log("end WsService");
        WsClient client;
        synchronized (this) {
            client = webSocketClient;
            webSocketClient = null;
        }
        if (client != null) {
            // a client that is let go reports nothing more: its close arrives later, on its own thread, and
            // would otherwise end (and report as lost) the connection made after it
            client.listener = null;
            // closed outside the lock: a client reports its close holding its own lock, which close() needs too
            client.close();
            log("end WsService mWsClient = null.");
        }

        lastMessageTime = 0;
        lastPingTime = 0;
    }

    public static synchronized WsService1 getInstance() {
        if (instance == null) {
            instance = new WsService1();
        }
        return instance;
    }

    /**
     * Adopts the instance AppContext returns if none exists yet. After that, both getters return
     * the same object.
     */
    public static synchronized WsService1 getInstanceFromAppContext() {
        if (instance == null) {
            instance = AppContext.getInstance().getWsService();
        }
        return instance;
    }

    public void connect(String host, int port, String path) {

        log("--------------------------------------connect");

        String url = String.format(Locale.US, "ws://%s:%d", host, port);

        log("Connecting with URL: " + url);
        URI uri = URI.create(url);

        // The earlier client is let go first, so only the newest client reports to this service.
        if (this.webSocketClient != null) {
            log("connect: this.mWsClient != null, first end() it");
            this.closeClient();
        }

        WsClient client = new WsClient(uri, this) {
            @Override
            public void onClose(int code, String reason, boolean remote) {
                // only the current client reports its close; one replaced meanwhile would end the newer one
                synchronized (WsService1.this) {
                    if (WsService1.this.webSocketClient == this) {
                        super.onClose(code, reason, remote);
                    }
                }
            }
        };
        // 0 turns off the library's own lost-connection check, so liveness is tracked here through
        // sendPing and the ping and pong times.
        client.setConnectionLostTimeout(0);
        synchronized (this) {
            this.webSocketClient = client;
        }
        log(String.format("connect new mWsClient = %s", client));
        // CONNECTING is set before the connection starts: onOpen arrives on the client's own
        // thread and may come first, and its CONNECTED must not be overwritten or skipped.
        changeStatus(ConnectionStatus.CONNECTING);

        // Connects on the client's own thread. The outcome arrives as onOpen or onClose.
        client.connect();
    }

    public void send(final String message) {
        int length = message.length();
        log("sendString message length: " + length);
        // The length counts UTF-16 chars. A 2047-char message goes out as a text frame, while one
        // of 2048 or more is compressed into a binary frame.
        if (length >= 2048) {
            this.sendCompressed(message);
        } else {
            this.sendRaw(message);
        }
    }

    public void disconnect() {
        log("disconnect");
        this.closeClient();
    }

    public long getLastPingTime() {
        return lastPingTime;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public boolean isConnected() {
        return webSocketClient != null && this.webSocketClient.isOpen();
    }

    public synchronized void sendPing() {
        if (this.webSocketClient != null && this.webSocketClient.isOpen()) {

            log("--------------------------------------sendPing");

            // Whole seconds since the last ping must exceed 120. After 120.9 s the quotient is 120
            // and the ping is skipped; after 121 s it is sent.
            if ((System.currentTimeMillis() - lastPingTime)/1000 > 120 ) {
                lastPingTime = System.currentTimeMillis();
                this.webSocketClient.sendPing();
            } else {
                log("cancel frequent sendPing when interval < 30, this time is: "
                        + (System.currentTimeMillis() - lastPingTime)/1000);
            }


        }
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        log("onOpen ");
        changeStatus(ConnectionStatus.CONNECTED);
    }

    @Override
    public void onPong() {

        log("--------------------------------------onPong");

        // A pong counts as activity, so lastMessageTime covers control frames as well as messages.
        lastPongTime = System.currentTimeMillis();
        lastMessageTime = lastPongTime;
    }

    @Override
    public void onPing() {

        log("--------------------------------------onPing ");

        lastPongTime = System.currentTimeMillis();
        lastMessageTime = lastPongTime;
    }

    /**
     * Clients reach this only when they are the current one, because of the filter in connect().
     * The reason text picks the status: one containing ECONNREFUSED, ETIMEOUT or EHOSTUNREACH
     * gives NOTCONNECTED_UNREACHABLE, and any other gives NOTCONNECTED_USERDISCONNECT.
     */
    @Override
    public synchronized void onClose(int i, String s, boolean b) {

        log("--------------------------------------onClose:code = " + i + " reason = " + s + " remote =" + b);

        // 连接被拒绝、超时或主机不可达
        if (s.contains("ECONNREFUSED") || s.contains("ETIMEOUT") || s.contains("EHOSTUNREACH")) {
            changeStatus(ConnectionStatus.NOTCONNECTED_UNREACHABLE);
        } else {
            changeStatus(ConnectionStatus.NOTCONNECTED_USERDISCONNECT);
        }

        // The status is reported before the client is released, because closeClient itself reports
        // nothing.
        this.closeClient();
    }

    @Override
    public void onMessage(String message) {
        // Set before the listener check, so every text frame counts as activity even when no
        // listener is set.
        lastMessageTime = System.currentTimeMillis();
        log("onMessage length = " + message.length());
        if (messageListener != null) {
            messageListener.onMessageReceived(message);
        }
    }

    @Override
    public void onMessageBytes(final ByteBuffer bytes) {

        // The whole backing array goes to the decompressor. lastMessageTime is set before
        // decoding, so a frame that fails to decompress still counts as activity but is dropped.
        log("onMessageBytes zip length = " + bytes.array().length);
        lastMessageTime = System.currentTimeMillis();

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
    public void onError(Exception e) {
        // Errors are only logged here; no status is changed.
        e.printStackTrace();
        log("--------------------------------------onError :" + e.toString());
    }

    protected synchronized void sendRaw(final String message) {
        log("try send");

        log(String.format("try send mWsClient = %s", this.webSocketClient));

        // When no client is open the message is dropped without any failure signal to the caller.
        if (this.webSocketClient != null && this.webSocketClient.isOpen()) {
            log("send mWsClient is ok, invoked");
            log("send: " + message);
            this.webSocketClient.send(message);
        }
    }

    protected synchronized void sendCompressed(final String message) {

        log("try sendZcmp");

        if (this.webSocketClient != null && this.webSocketClient.isOpen()) {
            log("sendZcmp mWsClient is ok, invoked");
            log("send: " + message);
            log("sendStringZcmp before zip length: " + message.length());

            byte[] zipOut;
            try {
                // On a compression error the stack trace is printed and the message is dropped.
                zipOut = GzipCodec.gzipCompress(message);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            log("sendStringZcmp after zip length: " + zipOut.length);
            this.webSocketClient.send(zipOut);
        }
    }

    /**
     * Replaces both listeners, and passing null removes one. Listeners run on the caller's thread
     * for CONNECTING and on the client's thread for other events.
     */
    public void setListeners(MessageListener messageListener, StatusListener statusListener) {
        if (this.messageListener != messageListener) {
            this.messageListener = messageListener;
        }
        if (this.statusListener != statusListener) {
            this.statusListener = statusListener;
        }
    }

    /**
     * Reports only real transitions, so setting CONNECTING twice in a row reaches the listener
     * once.
     */
    private void changeStatus(ConnectionStatus status) {

        log("changeStatus -> " + status.toString());

        if (this.status != status) {
            this.status = status;
            if (statusListener != null) {
                statusListener.onStatusChanged(status);
            }
        }
    }

    public void log(String msg) {
        Timber.i("writePrint >>> content = %s", msg);
    }



}
