/*
 * Receives what WsClient forwards: open, text and binary messages, close, error, and incoming ping
 * and pong frames.
 */
package com.youth.weibang.pomelo.ws;

import java.nio.ByteBuffer;

import org.java_websocket.handshake.ServerHandshake;

public interface WsCallback {

    void onOpen(ServerHandshake serverHandshake);

    void onMessage(String message);

    void onMessageBytes(final ByteBuffer bytes);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);

    void onPong();

    void onPing();
}
