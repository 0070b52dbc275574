/*
 * A Java-WebSocket client that logs each event and passes it on to one WsCallback. It forwards
 * open, text and binary messages, close, error, and incoming ping and pong frames. The callback
 * sits in a field that may be null, and each forward checks that field first. close() clears the
 * callback before closing, so a client shut down through close() reports nothing further.
 */
package com.youth.weibang.pomelo.ws;

import android.util.Log;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import timber.log.Timber;

public class WsClient extends WebSocketClient {

    /**
     * Protected so that an owner in this package can detach the callback directly, as WsService1
     * does before closing a client.
     */
    protected WsCallback listener = null;

    public WsClient(URI serverUri, WsCallback listener) {
        super(serverUri);
        this.listener = listener;

    }

    public void notifyPing() {
        if (listener != null) {
            listener.onPing();
        }
    }

    public void notifyPong() {
        if (listener != null) {
            listener.onPong();
        }
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        Timber.i("onOpen:");
        if (listener != null) {
            listener.onOpen(serverHandshake);
        }
    }

    @Override
    public void onMessage(String message) {

        Timber.i("onMessage: %s", message);

        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {

        Timber.i("onMessage ByteBuffer:");

        if (listener != null) {
            listener.onMessageBytes(bytes);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {

        Timber.i("onClose: code = " + code + " reason = " + reason + " remote = " + remote);

        if (listener != null) {
            listener.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        Timber.i("onError: %s", ex.getMessage());
        if (listener != null) {
            listener.onError(ex);
        }
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        Timber.i("onWebsocketPong:");
        logWs("WsClient", "onWebsocketPong");
        super.onWebsocketPong(conn, f);
        notifyPong();
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        Timber.i("onWebsocketPing:");
        logWs("WsClient", "onWebsocketPing, auto send pong");
        // The library's handler answers the ping with a pong, and the callback is told afterwards.
        super.onWebsocketPing(conn, f);
        notifyPing();
    }

    @Override
    public void close() {
        logWs("WsClient", "close()");

        // Cleared before super.close(), so close or error events caused by the shutdown are not
        // forwarded.
        listener = null;
        super.close();
    }

    private void logWs(String tag, String msg) {
        Log.i(tag, msg);
    }
}
