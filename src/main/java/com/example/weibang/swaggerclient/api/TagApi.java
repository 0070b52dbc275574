/*
 * Wraps fifteen tag POST endpoints in one eagerly created instance, which holds the client read
 * from ApiClientFactory at class initialization. Each method is a single call. Its parameters are
 * laid out as alternating key and value arguments to ApiClient.body, then ApiClient.postAsync gets
 * the endpoint path, that body, the reply class and the caller's callback, and the method returns
 * without a result. The methods share no state beyond the client, so nothing here requires them to
 * be called in a particular order.
 */
package com.example.weibang.swaggerclient.api;

import com.example.weibang.swaggerclient.ApiCallback;
import com.example.weibang.swaggerclient.ApiClient;
import com.example.weibang.swaggerclient.ApiClientFactory;
import com.example.weibang.swaggerclient.ApiException;
import com.example.weibang.swaggerclient.model.ResBodyErrorAndClientCmdId;
import com.example.weibang.swaggerclient.model.ResBodyGetMyTagsFromOrg;
import com.example.weibang.swaggerclient.model.ResBodyGetOrgTags;
import com.example.weibang.swaggerclient.model.ResBodyGetTagComments;
import com.example.weibang.swaggerclient.model.ResBodyGetTagDetail;
import com.example.weibang.swaggerclient.model.ResBodyLaunchTagComment;

import java.util.List;

/**
 * The tag operations. Each sends its arguments as the named fields of a JSON body and answers
 * through the callback, on the shared ApiClient's background thread.
 */
public class TagApi {

    /**
     * Static and final, so getInstance hands every caller this object and the factory is asked for
     * a client only once.
     */
    private static final TagApi INSTANCE = new TagApi(ApiClientFactory.getInstance().getApiClient());

    private final ApiClient apiClient;

    private TagApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static TagApi getInstance() {
        return INSTANCE;
    }

    /**
     * POST /tag/getMyTagsFromOrg
     */
    public void getMyTagsFromOrg(String uid, String orgId, String syncTag, ApiCallback<ResBodyGetMyTagsFromOrg> callback) throws ApiException {
        // getMyTagsFromOrg and getOrgTags send the same three keys: uid, orgId and syncTag. They
        // post to different paths and decode into different reply classes.
        apiClient.postAsync("/tag/getMyTagsFromOrg", ApiClient.body("uid", uid, "orgId", orgId, "syncTag", syncTag), ResBodyGetMyTagsFromOrg.class, callback);
    }

    /**
     * POST /tag/getTagDetail
     */
    public void getTagDetail(String uid, String orgId, String tagId, ApiCallback<ResBodyGetTagDetail> callback) throws ApiException {
        // Builds the same uid, orgId and tagId body as praiseTag. Only the path and the reply
        // class differ.
        apiClient.postAsync("/tag/getTagDetail", ApiClient.body("uid", uid, "orgId", orgId, "tagId", tagId), ResBodyGetTagDetail.class, callback);
    }

    /**
     * POST /tag/getUserTags
     */
    public void getUserTags(String uid, String orgId, String userId, ApiCallback<ResBodyGetOrgTags> callback) throws ApiException {
        // getUserTags, setUserTags, getOrgTags, getRandomSystemTags and setOrgTags all decode into
        // ResBodyGetOrgTags, so changing that model affects all five calls.
        apiClient.postAsync("/tag/getUserTags", ApiClient.body("uid", uid, "orgId", orgId, "userId", userId), ResBodyGetOrgTags.class, callback);
    }

    /**
     * POST /tag/praiseTag
     */
    public void praiseTag(String uid, String orgId, String tagId, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // praiseTag, modifyOrgTag and modifyUserTag decode into ResBodyErrorAndClientCmdId, the
        // reply class ShareMediaApi and UserApi also use.
        apiClient.postAsync("/tag/praiseTag", ApiClient.body("uid", uid, "orgId", orgId, "tagId", tagId), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /tag/setUserTags
     */
    public void setUserTags(String uid, String orgId, List<String> tagIds, ApiCallback<ResBodyGetOrgTags> callback) throws ApiException {
        // Unlike setOrgTags, this body has no userId, only uid, orgId and tagIds. The tagIds List
        // goes in as one value under one key.
        apiClient.postAsync("/tag/setUserTags", ApiClient.body("uid", uid, "orgId", orgId, "tagIds", tagIds), ResBodyGetOrgTags.class, callback);
    }

    /**
     * POST /tag/getOrgTags
     */
    public void getOrgTags(String uid, String orgId, String syncTag, ApiCallback<ResBodyGetOrgTags> callback) throws ApiException {
        apiClient.postAsync("/tag/getOrgTags", ApiClient.body("uid", uid, "orgId", orgId, "syncTag", syncTag), ResBodyGetOrgTags.class, callback);
    }

    /**
     * POST /tag/getRandomSystemTags
     */
    public void getRandomSystemTags(String uid, String orgId, List<String> excludeTagIds, ApiCallback<ResBodyGetOrgTags> callback) throws ApiException {
        // excludeTagIds is sent as one List value. An empty or null list is forwarded as given,
        // since nothing here checks it.
        apiClient.postAsync("/tag/getRandomSystemTags", ApiClient.body("uid", uid, "orgId", orgId, "excludeTagIds", excludeTagIds), ResBodyGetOrgTags.class, callback);
    }

    /**
     * POST /tag/setOrgTags
     */
    public void setOrgTags(String uid, String orgId, String userId, List<String> tagIds, ApiCallback<ResBodyGetOrgTags> callback) throws ApiException {
        // Adds userId to the keys setUserTags sends, and the tagIds List is passed whole.
        apiClient.postAsync("/tag/setOrgTags", ApiClient.body("uid", uid, "orgId", orgId, "userId", userId, "tagIds", tagIds), ResBodyGetOrgTags.class, callback);
    }

    /**
     * POST /tag/modifyOrgTag
     */
    public void modifyOrgTag(String uid, String orgId, String tagId, String tagName, String tagColor, Integer tagType, Integer level, Integer visibleType, Integer status, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // All nine parameters are handed to ApiClient.body, nulls included. The method neither
        // validates nor leaves out any of them.
        apiClient.postAsync("/tag/modifyOrgTag", ApiClient.body("uid", uid, "orgId", orgId, "tagId", tagId, "tagName", tagName, "tagColor", tagColor, "tagType", tagType, "level", level, "visibleType", visibleType, "status", status), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /tag/modifyUserTag
     */
    public void modifyUserTag(String uid, String orgId, String tagId, String tagName, Integer level, ApiCallback<ResBodyErrorAndClientCmdId> callback) throws ApiException {
        // Sends five of the keys modifyOrgTag sends: uid, orgId, tagId, tagName and level.
        apiClient.postAsync("/tag/modifyUserTag", ApiClient.body("uid", uid, "orgId", orgId, "tagId", tagId, "tagName", tagName, "level", level), ResBodyErrorAndClientCmdId.class, callback);
    }

    /**
     * POST /tag/getTagComments
     */
    public void getTagComments(String uid, String orgId, String tagId, String commentType, String pageSize, String lastCommentId, String clientCmdId, ApiCallback<ResBodyGetTagComments> callback) throws ApiException {
        // The launch methods take commentType as an Integer, but this method takes commentType,
        // pageSize and lastCommentId as Strings and places them in the body unchanged.
        apiClient.postAsync("/tag/getTagComments", ApiClient.body("uid", uid, "orgId", orgId, "tagId", tagId, "commentType", commentType, "pageSize", pageSize, "lastCommentId", lastCommentId, "clientCmdId", clientCmdId), ResBodyGetTagComments.class, callback);
    }

    /**
     * POST /tag/launchTagTextComment
     */
    public void launchTagTextComment(String uid, String orgId, String tagId, Integer commentType, Integer level, String content, String replyCommentId, String replyUid, Integer anonymous, String atUids, String location, String clientCmdId, String extendInfo, ApiCallback<ResBodyLaunchTagComment> callback) throws ApiException {
        // The four launch methods send the same twelve leading keys, uid through clientCmdId, and
        // add their own fields after them. The text variant adds only extendInfo. All four decode
        // into ResBodyLaunchTagComment.
        apiClient.postAsync("/tag/launchTagTextComment", ApiClient.body("uid", uid, "orgId", orgId, "tagId", tagId, "commentType", commentType, "level", level, "content", content, "replyCommentId", replyCommentId, "replyUid", replyUid, "anonymous", anonymous, "atUids", atUids, "location", location, "clientCmdId", clientCmdId, "extendInfo", extendInfo), ResBodyLaunchTagComment.class, callback);
    }

    /**
     * POST /tag/launchTagVideoComment
     */
    public void launchTagVideoComment(String uid, String orgId, String tagId, Integer commentType, Integer level, String content, String replyCommentId, String replyUid, Integer anonymous, String atUids, String location, String clientCmdId, String videoUrl, String thumbnailUrl, ApiCallback<ResBodyLaunchTagComment> callback) throws ApiException {
        // The video variant adds videoUrl and thumbnailUrl. Unlike the text, voice and picture
        // variants, it sends no extendInfo key.
        apiClient.postAsync("/tag/launchTagVideoComment", ApiClient.body("uid", uid, "orgId", orgId, "tagId", tagId, "commentType", commentType, "level", level, "content", content, "replyCommentId", replyCommentId, "replyUid", replyUid, "anonymous", anonymous, "atUids", atUids, "location", location, "clientCmdId", clientCmdId, "videoUrl", videoUrl, "thumbnailUrl", thumbnailUrl), ResBodyLaunchTagComment.class, callback);
    }

    /**
     * POST /tag/launchTagVoiceComment
     */
    public void launchTagVoiceComment(String uid, String orgId, String tagId, Integer commentType, Integer level, String content, String replyCommentId, String replyUid, Integer anonymous, String atUids, String location, String clientCmdId, String voiceUrl, String voiceLength, String voiceName, String extendInfo, ApiCallback<ResBodyLaunchTagComment> callback) throws ApiException {
        // The voice variant adds voiceUrl, voiceLength and voiceName, then extendInfo. voiceLength
        // is passed as a String, not a number.
        apiClient.postAsync("/tag/launchTagVoiceComment", ApiClient.body("uid", uid, "orgId", orgId, "tagId", tagId, "commentType", commentType, "level", level, "content", content, "replyCommentId", replyCommentId, "replyUid", replyUid, "anonymous", anonymous, "atUids", atUids, "location", location, "clientCmdId", clientCmdId, "voiceUrl", voiceUrl, "voiceLength", voiceLength, "voiceName", voiceName, "extendInfo", extendInfo), ResBodyLaunchTagComment.class, callback);
    }

    /**
     * POST /tag/launchTagPicComment
     */
    public void launchTagPicComment(String uid, String orgId, String tagId, Integer commentType, Integer level, String content, String replyCommentId, String replyUid, Integer anonymous, String atUids, String location, String clientCmdId, String picName, String picUrl, String thumbnailUrl, String originalUrl, String extendInfo, ApiCallback<ResBodyLaunchTagComment> callback) throws ApiException {
        // The picture variant builds the largest body here, seventeen pairs: the twelve shared
        // keys, then picName, picUrl, thumbnailUrl, originalUrl and extendInfo.
        apiClient.postAsync("/tag/launchTagPicComment", ApiClient.body("uid", uid, "orgId", orgId, "tagId", tagId, "commentType", commentType, "level", level, "content", content, "replyCommentId", replyCommentId, "replyUid", replyUid, "anonymous", anonymous, "atUids", atUids, "location", location, "clientCmdId", clientCmdId, "picName", picName, "picUrl", picUrl, "thumbnailUrl", thumbnailUrl, "originalUrl", originalUrl, "extendInfo", extendInfo), ResBodyLaunchTagComment.class, callback);
    }
}
