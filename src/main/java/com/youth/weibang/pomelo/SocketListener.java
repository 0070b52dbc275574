package com.youth.weibang.pomelo;

/**
 * socket 连接回调
 */
public interface SocketListener  {

    void onClose(int code, String reason, boolean remote);

    void onPong();


}
