/*
 * Exposes two orgNotice POST endpoints through one instance created when the class loads. Each
 * method packs its parameters into a body with ApiClient.body, hands ApiClient.postAsync the path,
 * that body, the reply class and the callback, and returns without a result.
 */
package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyGetCreateOrgNoticeList;
import com.example.weibang.swaggerclient.model.ResBodySendOrgShareMediaNotice;

import java.util.List;

/**
 * The orgNotice operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class OrgNoticeApi {

    /**
     * Built during class initialization, so the client is read from the factory once and this
     * instance keeps that object for its whole lifetime.
     */
    private static final OrgNoticeApi INSTANCE = new OrgNoticeApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private OrgNoticeApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static OrgNoticeApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /orgNotice/sendOrgShareMediaNotice
     */
    public void sendOrgShareMediaNotice(String pageToken, String uid, Integer haveTag, String name, Integer level, Long overdueTime, List<Integer> toOrgUserLevels, String orgId, String uids, String subids, String shareId, String orderId, String extendInfo, ApiCallback<ResBodySendOrgShareMediaNotice> callback) throws ApiException {
        // ApiClient.body takes alternating key and value arguments, so each key string must stay
        // directly before its value. The key text, not the Java parameter name, is what the body
        // carries.
        apiClient.postAsync("/orgNotice/sendOrgShareMediaNotice", ApiClient.body("pageToken", pageToken, "uid", uid, "haveTag", haveTag, "name", name, "level", level, "overdueTime", overdueTime, "toOrgUserLevels", toOrgUserLevels, "orgId", orgId, "uids", uids, "subids", subids, "shareId", shareId, "orderId", orderId, "extendInfo", extendInfo), ResBodySendOrgShareMediaNotice.class, callback);
    }

    /**
     * POST /orgNotice/getCreateOrgNoticeList
     */
    public void getCreateOrgNoticeList(String pageToken, String uid, String orgId, ApiCallback<ResBodyGetCreateOrgNoticeList> callback) throws ApiException {
        // Decodes into ResBodyGetCreateOrgNoticeList, the same class
        // TopicApi.getCreateTopicActivityList uses, so a change to that model affects both calls.
        apiClient.postAsync("/orgNotice/getCreateOrgNoticeList", ApiClient.body("pageToken", pageToken, "uid", uid, "orgId", orgId), ResBodyGetCreateOrgNoticeList.class, callback);
    }
}
