package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyGetMyUserDetail;

/**
 * The login operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class LoginApi {

    private static final LoginApi INSTANCE = new LoginApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private LoginApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static LoginApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /login/getMyUserDetail
     */
    public void getMyUserDetail(String uid, String lastSessionUid, ApiCallback<ResBodyGetMyUserDetail> callback) throws ApiException {
        apiClient.postAsync("/login/getMyUserDetail", ApiClient.body("uid", uid, "lastSessionUid", lastSessionUid), ResBodyGetMyUserDetail.class, callback);
    }
}
