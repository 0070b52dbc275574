/*
 * Passes each broadcast it receives on to one listener as a flag for whether NetworkUtil finds the
 * network connected at that moment.
 */
package com.youth.weibang.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youth.weibang.utils.NetworkUtil;

public class NetBroadcastReceiver extends BroadcastReceiver {


    /** 网络状态监听 */
    public interface NetStateListener {
        /** 网络状态改变 */
        void onNetStateChanged(boolean connected);
}



    private NetStateListener listener;

    public void setListener(NetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // setListener must be called before any broadcast arrives, because the listener is called
        // directly.
        listener.onNetStateChanged(NetworkUtil.isNetworkConnected(context));
    }

}
