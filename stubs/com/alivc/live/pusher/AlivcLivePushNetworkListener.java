// Stand-in for the Aliyun Live Push SDK's com.alivc.live.pusher.AlivcLivePushNetworkListener.
package com.alivc.live.pusher;

public interface AlivcLivePushNetworkListener {

    void onNetworkPoor(AlivcLivePusher pusher);

    void onNetworkRecovery(AlivcLivePusher pusher);

    void onReconnectStart(AlivcLivePusher pusher);

    void onConnectFail(AlivcLivePusher pusher);

    void onReconnectSucceed(AlivcLivePusher pusher);

    void onReconnectFail(AlivcLivePusher pusher);

    void onSendDataTimeout(AlivcLivePusher pusher);

    void onConnectionLost(AlivcLivePusher pusher);

    void onPacketsLost(AlivcLivePusher pusher);

    String onPushURLAuthenticationOverdue(AlivcLivePusher pusher);

    void onSendMessage(AlivcLivePusher pusher);
}
