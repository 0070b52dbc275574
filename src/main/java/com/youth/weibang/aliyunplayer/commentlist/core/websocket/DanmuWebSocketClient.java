/*
 * Thin subclass of the Java-WebSocket client that logs each connection event through Timber and
 * passes it on to a single DanmuListener, which DanmuWsService supplies. Ping and pong frames
 * first go through the library's default handling, which answers a ping with a pong. They are then
 * reported through notifyPing and notifyPong.
 */
package com.youth.weibang.aliyunplayer.commentlist.core.websocket;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import timber.log.Timber;

/**
 * Forwards each event to the listener. Every forward checks for null because close() clears the
 * listener.
 */
public class DanmuWebSocketClient extends WebSocketClient {

    /**
     * Being protected, it is visible to subclasses; within this class only the constructor and
     * close() assign it.
     */
    protected DanmuListener listener = null;

    public DanmuWebSocketClient(URI serverUri, DanmuListener listener) {
        super(serverUri);
        this.listener = listener;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Timber.i("onOpen:");

        if (this.listener != null) {
            this.listener.onOpen(handshakedata);
        }
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        Timber.i("onWebsocketPing:");

        // super runs first, so the reply to the ping is sent whether or not a listener is still
        // attached.
        super.onWebsocketPing(conn, f);

        notifyPing();
    }

    @Override
    public void close() {
        Timber.i("close:");

        // Cleared before super.close(), so any callback raised while or after closing is dropped. This
        // keeps DanmuWsService's own closeClient from triggering its onClose.
        this.listener = null;

        super.close();
    }

    /**
     * Public, so other code can also report a ping through it; after close() it does nothing.
     */
    public void notifyPing() {
        if (this.listener != null) {
            this.listener.onPing();
        }
    }

    public void notifyPong() {
        if (this.listener != null) {
            this.listener.onPong();
        }
    }

    @Override
    public void onMessage(String message) {
        Timber.i("onMessage: %s", message);

        if (this.listener != null) {
            this.listener.onMessage(message);
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        Timber.i("onMessage ByteBuffer:");

        if (this.listener != null) {
            this.listener.onMessageBytes(bytes);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Timber.i("onClose: code = " + code + " reason = " + reason + " remote = " + remote);

        if (this.listener != null) {
            this.listener.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        // ex.getMessage() may be null, which the %s format prints as "null".
        Timber.i("onError: %s", ex.getMessage());

        if (this.listener != null) {
            this.listener.onError(ex);
        }
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        Timber.i("onWebsocketPong:");

        // As with pings, the library handles the frame before the listener is told.
        super.onWebsocketPong(conn, f);

        notifyPong();
    }

}
