package com.youth.weibang.pomelo.ws;

import android.util.Log;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.g.h_2;

import timber.log.Timber;

public class WsClient extends org.java_websocket.e.a {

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
    public void a(h_2 serverHandshake) {
        Timber.i("onOpen:");
        if (listener != null) {
            listener.onOpen(serverHandshake);
        }
    }

    @Override
    public void a(String message) {

        Timber.i("onMessage: %s", message);

        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void a(ByteBuffer bytes) {

        Timber.i("onMessage ByteBuffer:");

        if (listener != null) {
            listener.onMessageBytes(bytes);
        }
    }

    @Override
    public void a(int code, String reason, boolean remote) {

        Timber.i("onClose: code = " + code + " reason = " + reason + " remote = " + remote);

        if (listener != null) {
            listener.onClose(code, reason, remote);
        }
    }

    @Override
    public void a(Exception ex) {
        Timber.i("onError: %s", ex.getMessage());
        if (listener != null) {
            listener.onError(ex);
        }
    }

    @Override
    public void a(WebSocket conn, Framedata f) {
        Timber.i("onWebsocketPong:");
        logWs("WsClient", "onWebsocketPong");
        super.a(conn, f);
        notifyPong();
    }

    @Override
    public void b(WebSocket conn, Framedata f) {
        Timber.i("onWebsocketPing:");
        logWs("WsClient", "onWebsocketPing, auto send pong");
        super.b(conn, f);
        notifyPing();
    }

    @Override
    public void f() {
        logWs("WsClient", "close()");

        listener = null;
        super.f();
    }

    private void logWs(String tag, String msg) {
        Log.i(tag, msg);
    }
}
