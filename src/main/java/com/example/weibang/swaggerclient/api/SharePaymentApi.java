package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyGetSharePaymentListByOrgId;

/**
 * The sharePayment operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class SharePaymentApi {

    private static final SharePaymentApi INSTANCE = new SharePaymentApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private SharePaymentApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static SharePaymentApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /sharePayment/getSharePaymentListByOrgId
     */
    public void getSharePaymentListByOrgId(String uid, String orgId, ApiCallback<ResBodyGetSharePaymentListByOrgId> callback) throws ApiException {
        apiClient.postAsync("/sharePayment/getSharePaymentListByOrgId", ApiClient.body("uid", uid, "orgId", orgId), ResBodyGetSharePaymentListByOrgId.class, callback);
    }
}
