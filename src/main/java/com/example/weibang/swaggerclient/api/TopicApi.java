/*
 * Sends seven topic POST requests through one eagerly built instance, which keeps the client read
 * from ApiClientFactory at class initialization. Each method turns its parameters into alternating
 * key and value arguments of ApiClient.body and hands postAsync the path, the body, the reply
 * class and the callback. Several calls share a reply class: getTopicDetail, sendTopicNotify,
 * modifyTopic and createTopic all decode into ResBodyGetTopicDetail, so changing that model
 * affects all four.
 */
package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyGetCreateOrgNoticeList;
import com.example.weibang.swaggerclient.model.ResBodyGetTopicDetail;
import com.example.weibang.swaggerclient.model.ResBodyIOSGetMapIcon1;
import com.example.weibang.swaggerclient.model.ResBodyNoData;
import com.example.weibang.swaggerclient.model.TopicActivityBaseRes;
import com.example.weibang.swaggerclient.model.TopicDetail;

import java.util.List;

/**
 * The topic operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class TopicApi {

    /**
     * Static and final, so one instance serves every caller and the factory is consulted only
     * once.
     */
    private static final TopicApi INSTANCE = new TopicApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private TopicApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static TopicApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /topic/getTopicDetail
     */
    public void getTopicDetail(String clientCmdId, String uid, String topicId, ApiCallback<ResBodyGetTopicDetail> callback) throws ApiException {
        // clientCmdId comes first in this body, before uid, because the key order follows the
        // parameter order.
        apiClient.postAsync("/topic/getTopicDetail", ApiClient.body("clientCmdId", clientCmdId, "uid", uid, "topicId", topicId), ResBodyGetTopicDetail.class, callback);
    }

    /**
     * POST /topic/sendTopicNotify
     */
    public void sendTopicNotify(String uid, String orgId, String topicId, ApiCallback<ResBodyGetTopicDetail> callback) throws ApiException {
        apiClient.postAsync("/topic/sendTopicNotify", ApiClient.body("uid", uid, "orgId", orgId, "topicId", topicId), ResBodyGetTopicDetail.class, callback);
    }

    /**
     * POST /topic/getCreateTopicActivityList
     */
    public void getCreateTopicActivityList(String uid, String orgId, String createId, ApiCallback<ResBodyGetCreateOrgNoticeList> callback) throws ApiException {
        // Decodes into ResBodyGetCreateOrgNoticeList, the class
        // OrgNoticeApi.getCreateOrgNoticeList also uses, so the two calls share one reply model.
        apiClient.postAsync("/topic/getCreateTopicActivityList", ApiClient.body("uid", uid, "orgId", orgId, "createId", createId), ResBodyGetCreateOrgNoticeList.class, callback);
    }

    /**
     * POST /topic/getTopicSystemIcons
     */
    public void getTopicSystemIcons(String uid, ApiCallback<ResBodyIOSGetMapIcon1> callback) throws ApiException {
        // Decodes into ResBodyIOSGetMapIcon1, a separate class from the ResBodyIOSGetMapIcon that
        // ShareMediaApi.getMapIcon uses.
        apiClient.postAsync("/topic/getTopicSystemIcons", ApiClient.body("uid", uid), ResBodyIOSGetMapIcon1.class, callback);
    }

    /**
     * POST /topic/addTopicActivities
     */
    public void addTopicActivities(String uid, String orgId, List<TopicActivityBaseRes> activities, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // activities is a List of TopicActivityBaseRes objects placed whole under one key. Neither
        // the list nor its elements are checked here.
        apiClient.postAsync("/topic/addTopicActivities", ApiClient.body("uid", uid, "orgId", orgId, "activities", activities), ResBodyNoData.class, callback);
    }

    /**
     * POST /topic/modifyTopic
     */
    public void modifyTopic(String uid, TopicDetail topic, ApiCallback<ResBodyGetTopicDetail> callback) throws ApiException {
        // modifyTopic and createTopic send identical bodies: uid plus the whole TopicDetail under
        // the topic key. Only the path decides which operation the server performs.
        apiClient.postAsync("/topic/modifyTopic", ApiClient.body("uid", uid, "topic", topic), ResBodyGetTopicDetail.class, callback);
    }

    /**
     * POST /topic/createTopic
     */
    public void createTopic(String uid, TopicDetail topic, ApiCallback<ResBodyGetTopicDetail> callback) throws ApiException {
        apiClient.postAsync("/topic/createTopic", ApiClient.body("uid", uid, "topic", topic), ResBodyGetTopicDetail.class, callback);
    }
}
