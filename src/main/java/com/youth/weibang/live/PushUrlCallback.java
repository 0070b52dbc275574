package com.youth.weibang.live;

/**
 * Waits for the reply to a push-status update: LivePushFragment runs it with the push URL and the
 * status the server returned.
 */
public interface PushUrlCallback {
    void onPushStreamInfo(String url, String statusField);
}
