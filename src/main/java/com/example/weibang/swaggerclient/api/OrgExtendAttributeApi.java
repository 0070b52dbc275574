package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyErrorAndClientCmdId;

/**
 * The orgExtendAttribute operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class OrgExtendAttributeApi {

    private static final OrgExtendAttributeApi INSTANCE = new OrgExtendAttributeApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private OrgExtendAttributeApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static OrgExtendAttributeApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /orgExtendAttribute/setOrgExtendAttribute
     */
    public void setOrgExtendAttribute(String uid, String orgId, String attributeId, String attributeValue, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        apiClient.postAsync("/orgExtendAttribute/setOrgExtendAttribute", ApiClient.body("uid", uid, "orgId", orgId, "attributeId", attributeId, "attributeValue", attributeValue), ResBodyErrorAndClientCmdId.class, callback);
    }
}
