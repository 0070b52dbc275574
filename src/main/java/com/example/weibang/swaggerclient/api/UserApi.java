/*
 * Sends nine user POST requests through one eagerly built instance, which holds the client read
 * from ApiClientFactory at class initialization. Every method follows the same path: its
 * parameters become alternating key and value arguments to ApiClient.body, and postAsync receives
 * the path, that body, the reply class and the caller's callback, while the method returns at
 * once. Exactly five calls take a clientCmdId and decode into ResBodyErrorAndClientCmdId:
 * hideConversationUser, showConversationUser, uploadUserCommonConfig, deleteCollectImages and
 * setTopCollectImages.
 */
package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.OrgUserExtendAttribute;
import com.example.weibang.swaggerclient.model.ResBodyCollectImage;
import com.example.weibang.swaggerclient.model.ResBodyErrorAndClientCmdId;
import com.example.weibang.swaggerclient.model.ResBodyGetLowerOrgUserPhone;
import com.example.weibang.swaggerclient.model.ResBodyGetTopCollectImages;
import com.example.weibang.swaggerclient.model.ResBodyNoData;

import java.util.List;

/**
 * The user operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class UserApi {

    /**
     * Read from the factory once at class initialization. The final field keeps that client for
     * the lifetime of the instance.
     */
    private static final UserApi INSTANCE = new UserApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private UserApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static UserApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /user/collectImage
     */
    public void collectImage(String uid, String imageUrl, String thumbnailUrl, ApiCallback<ResBodyCollectImage> callback) throws ApiException {
        // imageUrl and thumbnailUrl go under separate keys. The reply decodes into
        // ResBodyCollectImage rather than the error reply most other calls here share.
        apiClient.postAsync("/user/collectImage", ApiClient.body("uid", uid, "imageUrl", imageUrl, "thumbnailUrl", thumbnailUrl), ResBodyCollectImage.class, callback);
    }

    /**
     * POST /user/hideConversationUser
     */
    public void hideConversationUser(String uid, String conversationUid, String clientCmdId, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // hideConversationUser and showConversationUser build the same three-key body, so the path
        // string alone decides which operation runs.
        apiClient.postAsync("/user/hideConversationUser", ApiClient.body("uid", uid, "conversationUid", conversationUid, "clientCmdId", clientCmdId), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /user/showConversationUser
     */
    public void showConversationUser(String uid, String conversationUid, String clientCmdId, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        apiClient.postAsync("/user/showConversationUser", ApiClient.body("uid", uid, "conversationUid", conversationUid, "clientCmdId", clientCmdId), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /user/uploadUserCommonConfig
     */
    public void uploadUserCommonConfig(String uid, String commonConfig, String clientCmdId, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // commonConfig is a single String forwarded unchanged, so any structure inside it must be
        // built by the caller.
        apiClient.postAsync("/user/uploadUserCommonConfig", ApiClient.body("uid", uid, "commonConfig", commonConfig, "clientCmdId", clientCmdId), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /user/deleteCollectImages
     */
    public void deleteCollectImages(String uid, String clientCmdId, List<String> imageIds, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // deleteCollectImages and setTopCollectImages send the same keys, uid, clientCmdId and an
        // imageIds List, and differ only in path.
        apiClient.postAsync("/user/deleteCollectImages", ApiClient.body("uid", uid, "clientCmdId", clientCmdId, "imageIds", imageIds), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /user/getTopCollectImages
     */
    public void getTopCollectImages(String uid, String syncTag, Integer pageNum, Integer pageSize, ApiCallback<ResBodyGetTopCollectImages> callback) throws ApiException {
        // pageNum and pageSize are Integers passed without any check, so zero, negative or null
        // values reach the body as given.
        apiClient.postAsync("/user/getTopCollectImages", ApiClient.body("uid", uid, "syncTag", syncTag, "pageNum", pageNum, "pageSize", pageSize), ResBodyGetTopCollectImages.class, callback);
    }

    /**
     * POST /user/setTopCollectImages
     */
    public void setTopCollectImages(String uid, String clientCmdId, List<String> imageIds, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        apiClient.postAsync("/user/setTopCollectImages", ApiClient.body("uid", uid, "clientCmdId", clientCmdId, "imageIds", imageIds), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /user/getLowerOrgUserPhone
     */
    public void getLowerOrgUserPhone(String uid, String orgId, String lowerOrgId, String operateType, String operateId, String key, ApiCallback<ResBodyGetLowerOrgUserPhone> callback) throws ApiException {
        // Six String values are forwarded without checks, operateType included. The last one is
        // sent under the literal key name key.
        apiClient.postAsync("/user/getLowerOrgUserPhone", ApiClient.body("uid", uid, "orgId", orgId, "lowerOrgId", lowerOrgId, "operateType", operateType, "operateId", operateId, "key", key), ResBodyGetLowerOrgUserPhone.class, callback);
    }

    /**
     * POST /user/modifyOrgUserExtendAttribute
     */
    public void modifyOrgUserExtendAttribute(String uid, String orgId, String orgUserId, OrgUserExtendAttribute extendAttribute, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // extendAttribute is an OrgUserExtendAttribute object nested under one key, not spread
        // into separate top-level fields.
        apiClient.postAsync("/user/modifyOrgUserExtendAttribute", ApiClient.body("uid", uid, "orgId", orgId, "orgUserId", orgUserId, "extendAttribute", extendAttribute), ResBodyNoData.class, callback);
    }
}
