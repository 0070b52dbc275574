/*
 * Ignores the config response and reposts the held DeferredRequest to the client's current gate
 * host and port. If these are still unset, wbHttpPost answers with code 8.
 */
package com.youth.weibang.pomelo;

import org.json.JSONObject;

class RetryCallback implements JsonCallback {
    final DeferredRequest deferredRequest;

    RetryCallback(DeferredRequest deferredRequest) {
        this.deferredRequest = deferredRequest;
    }

    @Override
    public void responseData(JSONObject responseData) {
        deferredRequest.client.wbHttpPost(deferredRequest.client.gateHost, deferredRequest.client.gatePort, deferredRequest.route, deferredRequest.params, deferredRequest.callback, null);
    }
}
