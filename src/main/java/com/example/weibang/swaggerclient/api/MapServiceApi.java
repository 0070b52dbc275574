package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyGetOrgShareMediaList;

/**
 * The mapService operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class MapServiceApi {

    private static final MapServiceApi INSTANCE = new MapServiceApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private MapServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static MapServiceApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /mapService/getShareMediasByPoint
     */
    public void getShareMediasByPoint(String pageToken, String uid, String orgId, String objId, ApiCallback<ResBodyGetOrgShareMediaList> callback) throws ApiException {
        apiClient.postAsync("/mapService/getShareMediasByPoint", ApiClient.body("pageToken", pageToken, "uid", uid, "orgId", orgId, "objId", objId), ResBodyGetOrgShareMediaList.class, callback);
    }
}
