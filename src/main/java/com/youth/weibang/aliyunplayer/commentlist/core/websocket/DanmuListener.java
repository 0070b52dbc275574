/*
 * Callback set through which DanmuWebSocketClient hands each WebSocket event, text or binary
 * message, ping and pong on to DanmuWsService.
 */
package com.youth.weibang.aliyunplayer.commentlist.core.websocket;

import java.nio.ByteBuffer;

import org.java_websocket.handshake.ServerHandshake;

public interface DanmuListener {
    void onPing();
    void onClose(int code, String reason, boolean remote);
    void onError(Exception ex);
    void onMessageBytes(ByteBuffer bytes);
    void onOpen(ServerHandshake handshakeData);
    void onPong();
    void onMessage(String str);
}
