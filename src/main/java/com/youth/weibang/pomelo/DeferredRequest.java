/*
 * Holds one API call to run later on the main thread. It posts straight to the gate host when one
 * is known; otherwise it first fetches the config to learn the gate, and RetryCallback repeats the
 * call afterwards.
 */
package com.youth.weibang.pomelo;

import android.text.TextUtils;

import org.json.JSONObject;

class DeferredRequest implements Runnable {
    final PomeloClient client;
    final String route;
    final JSONObject params;
    final JsonCallback callback;

    DeferredRequest(PomeloClient client, String route, JSONObject params, JsonCallback callback) {
        this.client = client;
        this.route = route;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(client.gateHost) && client.gatePort > 0) {
            client.wbHttpPost(client.gateHost, client.gatePort, route, params, callback, null);
        } else {
            String url = ServerUrls.getBbConfigUrl(client.context);
            client.uiHttpVersionInfo(url, new RetryCallback(this));
        }
    }
}
