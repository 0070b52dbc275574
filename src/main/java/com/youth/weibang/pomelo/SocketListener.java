package com.youth.weibang.pomelo;

/**
 * socket 连接回调
 */
public interface SocketListener  {

    /**
     * Login and connection result: code 200 when the websocket session is online, otherwise the
     * server's or the local error code (7 when the websocket closed, 16 when the server is under
     * repair) with its description.
     */
    void onLogin(int code, String errorDesc, boolean isFirstLogin);

    /**
     * An HTTPS request failed on the server certificate.
     */
    void onCertPathValidatorException();


}
