package com.youth.weibang.pomelo.ws;

import java.nio.ByteBuffer;

import org.java_websocket.g.h_2;

public interface WsCallback {

    void onOpen(h_2 serverHandshake);

    void onMessage(String message);

    void onMessageBytes(final ByteBuffer bytes);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);

    void onPong();

    void onPing();
}
