/*
 * Exposes the two conversation calls through the shared ApiClient. Each method packs its arguments
 * into an ordered name/value body and queues a POST, then returns at once. The parsed result or
 * the failure comes later through the callback, on a pool thread.
 */
package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyErrorAndClientCmdId;
import com.example.weibang.swaggerclient.model.ResBodySetConversationTop;

/**
 * The conversation operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class ConversationApi {

    /**
     * Bound to the factory's single client when the class loads, so a base path or header set on
     * that client later still applies here.
     */
    private static final ConversationApi INSTANCE = new ConversationApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private ConversationApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static ConversationApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /conversation/setConversationTop
     */
    public void setConversationTopAsync(String uid, String relationId, String type, String clientCmdId, ApiCallback<ResBodySetConversationTop> callback) throws ApiException {
        // The only thing thrown is ApiException, when the base path and path make no URL; every
        // later outcome goes to the callback.
        apiClient.postAsync("/conversation/setConversationTop", ApiClient.body("uid", uid, "relationId", relationId, "type", type, "clientCmdId", clientCmdId), ResBodySetConversationTop.class, callback);
    }

    /**
     * POST /conversation/cancelConversationTop
     */
    public void cancelConversationTopAsync(String uid, String relationId, String type, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // Unlike the set call, this sends no clientCmdId, and the answer is parsed as
        // ResBodyErrorAndClientCmdId.
        apiClient.postAsync("/conversation/cancelConversationTop", ApiClient.body("uid", uid, "relationId", relationId, "type", type), ResBodyErrorAndClientCmdId.class, callback);
    }
}
