package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyDispatchSapi;
import com.example.weibang.swaggerclient.model.ResBodyIsServerAlive;

/**
 * The system operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class SystemApi {

    private static final SystemApi INSTANCE = new SystemApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private SystemApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static SystemApi getInstance() {
        return INSTANCE;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * POST /system/isSapiServerAlive
     */
    public void isSapiServerAliveAsync(ApiCallback<ResBodyIsServerAlive> callback) throws ApiException {
        apiClient.postAsync("/system/isSapiServerAlive", ApiClient.body(), ResBodyIsServerAlive.class, callback);
    }

    /**
     * POST /system/dispatchSapi
     */
    public void dispatchSapiAsync(String loginName, String sapiBaseUrl, ApiCallback<ResBodyDispatchSapi> callback) throws ApiException {
        apiClient.postAsync("/system/dispatchSapi", ApiClient.body("loginName", loginName, "sapiBaseUrl", sapiBaseUrl), ResBodyDispatchSapi.class, callback);
    }
}
