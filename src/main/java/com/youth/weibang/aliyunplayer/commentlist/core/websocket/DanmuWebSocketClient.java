package com.youth.weibang.aliyunplayer.commentlist.core.websocket;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.g.h_2;

import timber.log.Timber;

/**
 * Forwards each event to the listener. Every forward checks for null because f() clears the
 * listener.
 */
public class DanmuWebSocketClient extends org.java_websocket.e.a {

    protected DanmuListener listener = null;

    public DanmuWebSocketClient(URI serverUri, DanmuListener listener) {
        super(serverUri);
        this.listener = listener;
    }

    @Override
    public void a(h_2 handshakedata) {
        Timber.i("onOpen:");

        if (this.listener != null) {
            this.listener.onOpen(handshakedata);
        }
    }

    @Override
    public void b(WebSocket conn, Framedata f) {
        Timber.i("onWebsocketPing:");

        // The base-class handling runs before the listener is notified, so overriding this does
        // not skip it.
        super.b(conn, f);

        notifyPing();
    }

    @Override
    public void f() {
        Timber.i("close:");

        // Cleared before super.f(), so any callback raised while or after closing is dropped. This
        // keeps DanmuWsService's own closeClient from triggering its onClose.
        this.listener = null;

        super.f();
    }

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
    public void a(String message) {
        Timber.i("onMessage: %s", message);

        if (this.listener != null) {
            this.listener.onMessage(message);
        }
    }

    @Override
    public void a(ByteBuffer bytes) {
        Timber.i("onMessage ByteBuffer:");

        if (this.listener != null) {
            this.listener.onMessageBytes(bytes);
        }
    }

    @Override
    public void a(int code, String reason, boolean remote) {
        Timber.i("onClose: code = " + code + " reason = " + reason + " remote = " + remote);

        if (this.listener != null) {
            this.listener.onClose(code, reason, remote);
        }
    }

    @Override
    public void a(Exception ex) {
        Timber.i("onError: %s", ex.getMessage());

        if (this.listener != null) {
            this.listener.onError(ex);
        }
    }

    @Override
    public void a(WebSocket conn, Framedata f) {
        Timber.i("onWebsocketPong:");

        // As with ping, the base-class handling runs first.
        super.a(conn, f);

        notifyPong();
    }

}
