package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyGetShareActivityListByOrgId;

/**
 * The shareActivity operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class ShareActivityApi {

    private static final ShareActivityApi INSTANCE = new ShareActivityApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private ShareActivityApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static ShareActivityApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /shareActivity/getShareActivityListByOrgId
     */
    public void getShareActivityListByOrgId(String uid, String orgId, ApiCallback<ResBodyGetShareActivityListByOrgId> callback) throws ApiException {
        apiClient.postAsync("/shareActivity/getShareActivityListByOrgId", ApiClient.body("uid", uid, "orgId", orgId), ResBodyGetShareActivityListByOrgId.class, callback);
    }
}
