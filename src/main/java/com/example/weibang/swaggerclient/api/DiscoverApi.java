/*
 * Exposes four discover calls through the shared ApiClient. Each method turns its arguments into
 * an ordered set of named JSON fields, queues a POST to its fixed path and returns before the
 * network is used. The parsed model or the failure reaches the callback on a pool thread.
 */
package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyErrorAndClientCmdId;
import com.example.weibang.swaggerclient.model.ResBodyGetOauth2AuthorizedStatusList;
import com.example.weibang.swaggerclient.model.ResBodyGetOrgShareMediaList;

/**
 * The discover operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class DiscoverApi {

    /**
     * Built once on the factory's shared client, so settings changed on that client apply to these
     * calls too.
     */
    private static final DiscoverApi INSTANCE = new DiscoverApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private DiscoverApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static DiscoverApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /discover/getRecommendSharePaymentList
     */
    public void getRecommendSharePaymentList(String uid, String orgId, String clientCmdId, ApiCallback<ResBodyGetOrgShareMediaList> callback) throws ApiException {
        // Parsed as ResBodyGetOrgShareMediaList, the same model that MapServiceApi's
        // getShareMediasByPoint uses.
        apiClient.postAsync("/discover/getRecommendSharePaymentList", ApiClient.body("uid", uid, "orgId", orgId, "clientCmdId", clientCmdId), ResBodyGetOrgShareMediaList.class, callback);
    }

    /**
     * POST /discover/cancelOauthTwoAuthorizedStatus
     */
    public void cancelOauthTwoAuthorizedStatus(String uid, String appId, String clientCmdId, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // Fields go out in the order uid, appId, clientCmdId, as ApiClient.body keeps the order of
        // its arguments.
        apiClient.postAsync("/discover/cancelOauthTwoAuthorizedStatus", ApiClient.body("uid", uid, "appId", appId, "clientCmdId", clientCmdId), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /discover/getOauthTwoAuthorizedStatusList
     */
    public void getOauthTwoAuthorizedStatusList(String uid, String clientCmdId, ApiCallback<ResBodyGetOauth2AuthorizedStatusList> callback) throws ApiException {
        // Sends only uid and clientCmdId.
        apiClient.postAsync("/discover/getOauthTwoAuthorizedStatusList", ApiClient.body("uid", uid, "clientCmdId", clientCmdId), ResBodyGetOauth2AuthorizedStatusList.class, callback);
    }

    /**
     * POST /discover/weibangVisit
     */
    public void weibangVisit(String uid, String originUrl, String visitUrl, String from, String tourId, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // The only call here that sends no clientCmdId; its five fields keep the argument order.
        apiClient.postAsync("/discover/weibangVisit", ApiClient.body("uid", uid, "originUrl", originUrl, "visitUrl", visitUrl, "from", from, "tourId", tourId), ResBodyErrorAndClientCmdId.class, callback);
    }
}
