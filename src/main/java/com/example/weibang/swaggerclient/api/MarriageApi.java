/*
 * Exposes the marriage calls through the shared ApiClient. Each method builds a body from its
 * arguments in order and queues a POST to a fixed path. It throws ApiException only when the URL
 * can't be built, and the parsed model or the failure comes later through the callback on a pool
 * thread. Many calls share result models: eight answer with ResBodyNoData, and five user-list
 * calls taking only uid answer with ResBodyGetMarriageUserList.
 */
package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.EditMarriageUserInfo;
import com.example.weibang.swaggerclient.model.ResBodyGetEditMyMarriageConfig;
import com.example.weibang.swaggerclient.model.ResBodyGetMarriageActionList;
import com.example.weibang.swaggerclient.model.ResBodyGetMarriageActionList1;
import com.example.weibang.swaggerclient.model.ResBodyGetMarriageUserList;
import com.example.weibang.swaggerclient.model.ResBodyGetMyMarriageUserInfo;
import com.example.weibang.swaggerclient.model.ResBodyGetSayHelloList;
import com.example.weibang.swaggerclient.model.ResBodyGetSuggestMarriageList;
import com.example.weibang.swaggerclient.model.ResBodyIsUsedMarriage;
import com.example.weibang.swaggerclient.model.ResBodyMarriageLike;
import com.example.weibang.swaggerclient.model.ResBodyNoData;

import java.util.List;

/**
 * The marriage operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class MarriageApi {

    /**
     * Tied to the factory's single client when the class loads; base path and default headers set
     * there apply to every call below.
     */
    private static final MarriageApi INSTANCE = new MarriageApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private MarriageApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static MarriageApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /marriage/marriageWait
     */
    public void marriageWait(String uid, String otherUid, Integer source, Integer reportType, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // source and reportType are boxed Integers, so null can be passed; Gson writes non-null
        // values as JSON numbers.
        apiClient.postAsync("/marriage/marriageWait", ApiClient.body("uid", uid, "otherUid", otherUid, "source", source, "reportType", reportType), ResBodyNoData.class, callback);
    }

    /**
     * POST /marriage/getSuggestMarriageList
     */
    public void getSuggestMarriageList(String uid, String syncTag, ApiCallback<ResBodyGetSuggestMarriageList> callback) throws ApiException {
        // One of three calls here that send a syncTag, along with getSayHelloList and
        // getMobileClientMarriageActionList.
        apiClient.postAsync("/marriage/getSuggestMarriageList", ApiClient.body("uid", uid, "syncTag", syncTag), ResBodyGetSuggestMarriageList.class, callback);
    }

    /**
     * POST /marriage/isUsedMarriage
     */
    public void isUsedMarriage(String uid, ApiCallback<ResBodyIsUsedMarriage> callback) throws ApiException {
        // Sends uid alone and parses the answer as ResBodyIsUsedMarriage.
        apiClient.postAsync("/marriage/isUsedMarriage", ApiClient.body("uid", uid), ResBodyIsUsedMarriage.class, callback);
    }

    /**
     * POST /marriage/getSayHelloList
     */
    public void getSayHelloList(String uid, String syncTag, ApiCallback<ResBodyGetSayHelloList> callback) throws ApiException {
        // Same uid and syncTag body as getSuggestMarriageList, but parsed as
        // ResBodyGetSayHelloList.
        apiClient.postAsync("/marriage/getSayHelloList", ApiClient.body("uid", uid, "syncTag", syncTag), ResBodyGetSayHelloList.class, callback);
    }

    /**
     * POST /marriage/removeDisbandMatchRelation
     */
    public void removeDisbandMatchRelation(String uid, String otherUid, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // Takes the same uid and otherUid body as marriageDisbandMatch, but posts to a different
        // path.
        apiClient.postAsync("/marriage/removeDisbandMatchRelation", ApiClient.body("uid", uid, "otherUid", otherUid), ResBodyNoData.class, callback);
    }

    /**
     * POST /marriage/getMatchMarriageUserList
     */
    public void getMatchMarriageUserList(String uid, ApiCallback<ResBodyGetMarriageUserList> callback) throws ApiException {
        // First of five list calls that send only uid and share the ResBodyGetMarriageUserList
        // model.
        apiClient.postAsync("/marriage/getMatchMarriageUserList", ApiClient.body("uid", uid), ResBodyGetMarriageUserList.class, callback);
    }

    /**
     * POST /marriage/sayHello
     */
    public void sayHello(String uid, String otherUid, String content, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // content is sent as a plain string field after uid and otherUid.
        apiClient.postAsync("/marriage/sayHello", ApiClient.body("uid", uid, "otherUid", otherUid, "content", content), ResBodyNoData.class, callback);
    }

    /**
     * POST /marriage/getEditMyMarriageConfig
     */
    public void getEditMyMarriageConfig(String uid, ApiCallback<ResBodyGetEditMyMarriageConfig> callback) throws ApiException {
        // Sends uid alone and parses the answer as ResBodyGetEditMyMarriageConfig.
        apiClient.postAsync("/marriage/getEditMyMarriageConfig", ApiClient.body("uid", uid), ResBodyGetEditMyMarriageConfig.class, callback);
    }

    /**
     * POST /marriage/getLikeMeMarriageUserList
     */
    public void getLikeMeMarriageUserList(String uid, ApiCallback<ResBodyGetMarriageUserList> callback) throws ApiException {
        // Differs from the other uid-only list calls only in its path.
        apiClient.postAsync("/marriage/getLikeMeMarriageUserList", ApiClient.body("uid", uid), ResBodyGetMarriageUserList.class, callback);
    }

    /**
     * POST /marriage/marriageActionDelete
     */
    public void marriageActionDelete(String uid, String actionId, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // Sends one actionId; marriageActionAddMany takes a list of them.
        apiClient.postAsync("/marriage/marriageActionDelete", ApiClient.body("uid", uid, "actionId", actionId), ResBodyNoData.class, callback);
    }

    /**
     * POST /marriage/getMobileClientMarriageActionList
     */
    public void getMobileClientMarriageActionList(String uid, String orgId, String syncTag, ApiCallback<ResBodyGetMarriageActionList> callback) throws ApiException {
        // The only marriage call that sends orgId; the answer is parsed as
        // ResBodyGetMarriageActionList, not the ResBodyGetMarriageActionList1 used by the search
        // call.
        apiClient.postAsync("/marriage/getMobileClientMarriageActionList", ApiClient.body("uid", uid, "orgId", orgId, "syncTag", syncTag), ResBodyGetMarriageActionList.class, callback);
    }

    /**
     * POST /marriage/getPassMarriageUserList
     */
    public void getPassMarriageUserList(String uid, ApiCallback<ResBodyGetMarriageUserList> callback) throws ApiException {
        // A uid-only list call sharing ResBodyGetMarriageUserList.
        apiClient.postAsync("/marriage/getPassMarriageUserList", ApiClient.body("uid", uid), ResBodyGetMarriageUserList.class, callback);
    }

    /**
     * POST /marriage/getWaitMarriageUserList
     */
    public void getWaitMarriageUserList(String uid, ApiCallback<ResBodyGetMarriageUserList> callback) throws ApiException {
        // A uid-only list call sharing ResBodyGetMarriageUserList.
        apiClient.postAsync("/marriage/getWaitMarriageUserList", ApiClient.body("uid", uid), ResBodyGetMarriageUserList.class, callback);
    }

    /**
     * POST /marriage/getMyMarriageUserInfo
     */
    public void getMyMarriageUserInfo(String uid, ApiCallback<ResBodyGetMyMarriageUserInfo> callback) throws ApiException {
        // Shares its result model with getMarriageUserInfo, which adds otherUid.
        apiClient.postAsync("/marriage/getMyMarriageUserInfo", ApiClient.body("uid", uid), ResBodyGetMyMarriageUserInfo.class, callback);
    }

    /**
     * POST /marriage/marriageActionSearch
     */
    public void marriageActionSearch(String uid, String keyword, ApiCallback<ResBodyGetMarriageActionList1> callback) throws ApiException {
        // keyword is sent as given, and the answer is parsed as ResBodyGetMarriageActionList1.
        apiClient.postAsync("/marriage/marriageActionSearch", ApiClient.body("uid", uid, "keyword", keyword), ResBodyGetMarriageActionList1.class, callback);
    }

    /**
     * POST /marriage/marriageDisbandMatch
     */
    public void marriageDisbandMatch(String uid, String otherUid, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // Answers with ResBodyNoData, so the callback gets no payload beyond what that model
        // holds.
        apiClient.postAsync("/marriage/marriageDisbandMatch", ApiClient.body("uid", uid, "otherUid", otherUid), ResBodyNoData.class, callback);
    }

    /**
     * POST /marriage/marriagePass
     */
    public void marriagePass(String uid, String otherUid, Integer source, Integer reportType, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // Body matches marriageWait field for field (uid, otherUid, source, reportType); only the
        // path differs.
        apiClient.postAsync("/marriage/marriagePass", ApiClient.body("uid", uid, "otherUid", otherUid, "source", source, "reportType", reportType), ResBodyNoData.class, callback);
    }

    /**
     * POST /marriage/getMarriageUserInfo
     */
    public void getMarriageUserInfo(String uid, String otherUid, ApiCallback<ResBodyGetMyMarriageUserInfo> callback) throws ApiException {
        // Adds otherUid to the body but parses the same ResBodyGetMyMarriageUserInfo model as
        // getMyMarriageUserInfo.
        apiClient.postAsync("/marriage/getMarriageUserInfo", ApiClient.body("uid", uid, "otherUid", otherUid), ResBodyGetMyMarriageUserInfo.class, callback);
    }

    /**
     * POST /marriage/marriageLike
     */
    public void marriageLike(String uid, String otherUid, Integer source, Integer likeType, ApiCallback<ResBodyMarriageLike> callback) throws ApiException {
        // The only marriage call answering with ResBodyMarriageLike; source and likeType go out as
        // JSON numbers when non-null.
        apiClient.postAsync("/marriage/marriageLike", ApiClient.body("uid", uid, "otherUid", otherUid, "source", source, "likeType", likeType), ResBodyMarriageLike.class, callback);
    }

    /**
     * POST /marriage/getLikeMarriageUserList
     */
    public void getLikeMarriageUserList(String uid, ApiCallback<ResBodyGetMarriageUserList> callback) throws ApiException {
        // The last of the five uid-only list calls sharing ResBodyGetMarriageUserList.
        apiClient.postAsync("/marriage/getLikeMarriageUserList", ApiClient.body("uid", uid), ResBodyGetMarriageUserList.class, callback);
    }

    /**
     * POST /marriage/marriageActionAddMany
     */
    public void marriageActionAddMany(String uid, List<String> actionIds, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // Gson writes actionIds as a JSON array of strings, in the list's order.
        apiClient.postAsync("/marriage/marriageActionAddMany", ApiClient.body("uid", uid, "actionIds", actionIds), ResBodyNoData.class, callback);
    }

    /**
     * POST /marriage/updateMyMarriageUserInfo
     */
    public void updateMyMarriageUserInfo(String uid, EditMarriageUserInfo userInfo, ApiCallback<ResBodyNoData> callback) throws ApiException {
        // userInfo goes out as a nested JSON object, serialized by Gson from the object's fields
        // when postAsync runs, so later edits to it are not sent.
        apiClient.postAsync("/marriage/updateMyMarriageUserInfo", ApiClient.body("uid", uid, "userInfo", userInfo), ResBodyNoData.class, callback);
    }
}
