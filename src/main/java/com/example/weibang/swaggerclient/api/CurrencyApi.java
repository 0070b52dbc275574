package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyGetCurrencyList;

/**
 * The currency operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class CurrencyApi {

    private static final CurrencyApi INSTANCE = new CurrencyApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private CurrencyApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static CurrencyApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /currency/getCurrencyList
     */
    public void getCurrencyList(String uid, String orgId, String groupId, String curLat, String curLng, String showType, String currencyType, String classify, Integer page, ApiCallback<ResBodyGetCurrencyList> callback) throws ApiException {
        apiClient.postAsync("/currency/getCurrencyList", ApiClient.body("uid", uid, "orgId", orgId, "groupId", groupId, "curLat", curLat, "curLng", curLng, "showType", showType, "currencyType", currencyType, "classify", classify, "page", page), ResBodyGetCurrencyList.class, callback);
    }
}
