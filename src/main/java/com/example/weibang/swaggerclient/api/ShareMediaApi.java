/*
 * Sends six shareMedia POST requests through one eagerly built instance wrapping the factory's
 * client. Every method follows the same path: its parameters become alternating key and value
 * arguments of ApiClient.body, then postAsync receives the endpoint path, that body, the class the
 * reply is decoded into and the caller's callback. collectShareMedias and delShareMediaConnect
 * both decode into the ResBodyErrorAndClientCmdId reply that TagApi and UserApi also use.
 */
package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyErrorAndClientCmdId;
import com.example.weibang.swaggerclient.model.ResBodyGetAliPayShareUserInfoSign;
import com.example.weibang.swaggerclient.model.ResBodyGetCreateShareActionList;
import com.example.weibang.swaggerclient.model.ResBodyGetOrgShareMediaList;
import com.example.weibang.swaggerclient.model.ResBodyIOSGetMapIcon;

import java.util.List;

/**
 * The shareMedia operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class ShareMediaApi {

    /**
     * Read from the factory only once, at class initialization.
     */
    private static final ShareMediaApi INSTANCE = new ShareMediaApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private ShareMediaApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static ShareMediaApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /shareMedia/collectShareMedias
     */
    public void collectShareMedias(String pageToken, String uid, List<String> orgIds, Integer level, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // The orgIds List is passed as one value under a single key, not spread over several keys.
        apiClient.postAsync("/shareMedia/collectShareMedias", ApiClient.body("pageToken", pageToken, "uid", uid, "orgIds", orgIds, "level", level), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /shareMedia/getOrgShareMediaList
     */
    public void getOrgShareMediaList(String pageToken, String uid, String orgId, String clientCmdId, ApiCallback<ResBodyGetOrgShareMediaList> callback) throws ApiException {
        apiClient.postAsync("/shareMedia/getOrgShareMediaList", ApiClient.body("pageToken", pageToken, "uid", uid, "orgId", orgId, "clientCmdId", clientCmdId), ResBodyGetOrgShareMediaList.class, callback);
    }

    /**
     * POST /shareMedia/getAliPayShareUserInfoSign
     */
    public void getAliPayShareUserInfoSign(String uid, ApiCallback<ResBodyGetAliPayShareUserInfoSign> callback) throws ApiException {
        // Sends uid alone. getMapIcon builds the same one-field body but posts to a different path
        // and decodes into a different model.
        apiClient.postAsync("/shareMedia/getAliPayShareUserInfoSign", ApiClient.body("uid", uid), ResBodyGetAliPayShareUserInfoSign.class, callback);
    }

    /**
     * POST /shareMedia/getCreateShareActionList
     */
    public void getCreateShareActionList(String uid, String orgId, String mediaId, ApiCallback<ResBodyGetCreateShareActionList> callback) throws ApiException {
        apiClient.postAsync("/shareMedia/getCreateShareActionList", ApiClient.body("uid", uid, "orgId", orgId, "mediaId", mediaId), ResBodyGetCreateShareActionList.class, callback);
    }

    /**
     * POST /shareMedia/getMapIcon
     */
    public void getMapIcon(String uid, ApiCallback<ResBodyIOSGetMapIcon> callback) throws ApiException {
        // Decodes into ResBodyIOSGetMapIcon, a different class from the ResBodyIOSGetMapIcon1 that
        // TopicApi.getTopicSystemIcons uses.
        apiClient.postAsync("/shareMedia/getMapIcon", ApiClient.body("uid", uid), ResBodyIOSGetMapIcon.class, callback);
    }

    /**
     * POST /shareMedia/delShareMediaConnect
     */
    public void delShareMediaConnect(String pageToken, String uid, String sequenceId, String id, Integer type, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // sequenceId, id and type are forwarded without any check. A null Integer type is handed
        // to ApiClient.body as it is.
        apiClient.postAsync("/shareMedia/delShareMediaConnect", ApiClient.body("pageToken", pageToken, "uid", uid, "sequenceId", sequenceId, "id", id, "type", type), ResBodyErrorAndClientCmdId.class, callback);
    }
}
