// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcLivePushError (an error code).
package com.alivc.live.pusher;

public enum AlivcLivePushError {
    ALIVC_COMMON_RETURN_SUCCESS(0, "success");

    private final int code;
    private final String msg;

    AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
