package com.youth.weibang.net;

import com.example.weibang.swaggerclient.model.EditMarriageUserInfo;
import com.example.weibang.swaggerclient.model.OrgUserExtendAttribute;
import com.example.weibang.swaggerclient.model.RtError;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.swagger.db.OrgTagsDef;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Static entry points for the tag, marriage and conversation swagger calls. Like ShareTopicApi,
 * none of them return a result: each sends its request through the ApiRequests wrappers (the
 * caller's arguments go through in their order) and reports the outcome as a WBEventBus event.
 * The posted code is 200 for a server code of 200 or 0, the server's own code for any other
 * error (callers act on codes such as 610 and 791), and 400 when no body or no error came back.
 */
public class TagApi {

    private static int codeOf(RtError error) {
        if (error == null || error.getCode() == null) {
            return 400;
        }
        int code = error.getCode();
        return (200 == code || 0 == code) ? 200 : code;
    }

    private static String messageOf(RtError error) {
        return error != null ? error.getDisplayMessage() : "";
    }

    // region tags

    /**
     * Delayed sync after login: the user's own tags and whether the matchmaking part was used.
     */
    public static void syncTags(String uid) {
        getUserTags("", uid, uid);
        ApiRequests.checkMarriageUsed(uid, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_IS_USED_MARRIAGE, codeOf(error), messageOf(error), result);
        });
    }

    public static void getUserTags(String clientCmdId, String uid, String userId) {
        ApiRequests.fetchOrgTags(clientCmdId, uid, userId, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_USER_TAGS, codeOf(error), messageOf(error), result);
        });
    }

    public static void addUserTags(String clientCmdId, String uid, List<String> tagNames) {
        ApiRequests.addOrgTags(clientCmdId, uid, tagNames, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_ADD_USER_TAG, codeOf(error), messageOf(error), result);
        });
    }

    /**
     * Fetches an org's tags and keeps them as the org's tag JSON (OrgTagsDef) before the event.
     */
    public static void requestOrgTags(String clientCmdId, String uid, String orgId) {
        ApiRequests.fetchTagsByOrg(clientCmdId, uid, orgId, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            int code = codeOf(error);
            if (200 == code && result.getData() != null) {
                OrgTagsDef.saveDef(OrgTagsDef.newDef(orgId, SwaggerJsonHelper.serialize(result.getData())));
            }
            WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_ORG_TAGS, code, messageOf(error), result);
        });
    }

    /**
     * Drops the org's kept tags and fetches them again (after the tags were managed elsewhere).
     */
    public static void clearOrgTags(String clientCmdId, String uid, String orgId) {
        OrgTagsDef.deleteByWhere("orgId = '" + String.valueOf(orgId).replace("'", "''") + "'");
        requestOrgTags(clientCmdId, uid, orgId);
    }

    public static void requestMyTagsFromOrg(String clientCmdId, String uid, String orgId) {
        ApiRequests.fetchMyTagsFromOrg(clientCmdId, uid, orgId, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_ORG_TAGS, codeOf(error), messageOf(error), result);
        });
    }

    public static void getTagDetail(String orgId, String uid, String tagId) {
        ApiRequests.fetchTagDetail(uid, orgId, tagId, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_TAG_DETAIL, codeOf(error), messageOf(error), result);
        });
    }

    public static void praiseTag(String orgId, String uid, String tagId) {
        // ApiRequests.deleteTag is the wrapper of TagApi.praiseTag
        ApiRequests.deleteTag(uid, orgId, tagId, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_PRAISE_TAG, codeOf(error), messageOf(error), result);
        });
    }

    public static void getTagComments(String orgId, String uid, String tagId, String commentType,
                                      String pageSize, String clientCmdId, String lastCommentId) {
        // the server echoes clientCmdId ("clientFirst"/"clientHistory"), which tells a first page from a later one
        ApiRequests.fetchTagComments(uid, orgId, tagId, commentType, pageSize, lastCommentId, clientCmdId, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_TAG_COMMENTS, codeOf(error), messageOf(error), result);
        });
    }

    public static void launchTextComment(String orgId, String uid, String tagId, Integer commentType, Integer level,
                                         String replyCommentId, String nickname, String replyUid, Integer anonymous,
                                         String content, String atUids, String avatarUrl, String extendInfo) {
        // the request carries no nickname or avatar: the server signs the comment with the sender's profile
        ApiRequests.launchTagCommentShort(uid, orgId, tagId, commentType, level, content, replyCommentId, replyUid,
                anonymous, atUids, "", "", extendInfo, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_LAUNCH_TAG_COMMENT, codeOf(error), messageOf(error), result);
        });
    }

    /**
     * Picture, voice and video comments: sent through ApiRequests' long wrappers by position, like
     * launchTextComment, and answered with the same option.
     */
    public static void launchPicComment(String clientCmdId, String uid, String tagId, Integer commentType, Integer level,
                                        String replyCommentId, String nickname, String replyUid, Integer anonymous,
                                        String oImageUrl, String bImageUrl, String fileName, String desc, String descColor,
                                        String avatarUrl, String extendInfo) {
        ApiRequests.launchTagCommentFull(clientCmdId, uid, tagId, commentType, level, replyCommentId, nickname, replyUid,
                anonymous, oImageUrl, bImageUrl, fileName, desc, descColor, avatarUrl, extendInfo, TagApi::postLaunched);
    }

    public static void launchVoiceComment(String clientCmdId, String uid, String tagId, Integer commentType, Integer level,
                                          String replyCommentId, String nickname, String replyUid, Integer anonymous,
                                          String voiceUrl, String fileName, String desc, String descColor, String length,
                                          String avatarUrl, String extendInfo) {
        ApiRequests.launchTagComment(clientCmdId, uid, tagId, commentType, level, replyCommentId, nickname, replyUid,
                anonymous, voiceUrl, fileName, desc, descColor, length, avatarUrl, extendInfo, TagApi::postLaunched);
    }

    public static void launchVideoComment(String clientCmdId, String uid, String tagId, Integer commentType, Integer level,
                                          String replyCommentId, String nickname, String replyUid, Integer anonymous,
                                          String fileName, String desc, String descColor, String avatarUrl, String extendInfo) {
        ApiRequests.launchTagCommentExtended(clientCmdId, uid, tagId, commentType, level, replyCommentId, nickname, replyUid,
                anonymous, fileName, desc, descColor, avatarUrl, extendInfo, TagApi::postLaunched);
    }

    private static void postLaunched(com.example.weibang.swaggerclient.model.ResBodyLaunchTagComment result, int rc) {
        RtError error = result != null ? result.getError() : null;
        WBEventBus.post(WBEventBus.WBEventOption.SWG_LAUNCH_TAG_COMMENT, codeOf(error), messageOf(error), result);
    }

    public static void modifyUserTag(String clientCmdId, String uid, String tagId, String intro, Integer level) {
        ApiRequests.updateOrgTagLevel(clientCmdId, uid, tagId, intro, level, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MODIFY_USER_TAG, codeOf(error), messageOf(error), result);
        });
    }

    public static void modifyOrgTag(String clientCmdId, String uid, String orgId, String tagId, String intro,
                                    Integer switch1, Integer switch2, Integer switch3, Integer switch4) {
        ApiRequests.updateOrgUserLevels(clientCmdId, uid, orgId, tagId, intro, switch1, switch2, switch3, switch4, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MODIFY_ORG_TAG, codeOf(error), messageOf(error), result);
        });
    }

    // endregion

    // region org and user attributes, config, collect, visit

    public static void updateOrgExtendAttribute(String clientCmdId, String uid, String orgId, String extendInfo) {
        ApiRequests.submitMarriageAction(clientCmdId, uid, orgId, extendInfo, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_SET_ORG_EXTEND_ATTRIBUTE, codeOf(error), messageOf(error), result);
        });
    }

    public static void updateOrgUserExtendAttribute(String uid, String orgUserUid, String orgId, OrgUserExtendAttribute attribute) {
        ApiRequests.updateOrgUserAttribute(uid, orgUserUid, orgId, attribute, (result, rc) ->
                Timber.i("updateOrgUserExtendAttribute >>> code = %s", codeOf(result != null ? result.getError() : null)));
    }

    /**
     * Uploads the shortcut history as the user's common config; the config is sent as its text.
     */
    public static void updateCommonConfig(String clientCmdId, String uid, Object commonConfig) {
        ApiRequests.deleteCollectImage(clientCmdId, uid, String.valueOf(commonConfig), (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.WB_USER_UPDATE_CONFIG, codeOf(error), messageOf(error), result);
        });
    }

    public static void getTopCollectImages(String clientCmdId, String uid, Integer pageNum, Integer pageSize) {
        ApiRequests.fetchTopCollectImages(clientCmdId, uid, pageNum, pageSize, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_TOP_COLLECT_IMAGES, codeOf(error), messageOf(error), result);
        });
    }

    public static void addEmoticon(String clientCmdId, String uid, String imageUrl) {
        ApiRequests.collectImage(clientCmdId, uid, imageUrl, (result, rc) ->
                Timber.i("addEmoticon >>> code = %s", codeOf(result != null ? result.getError() : null)));
    }

    public static void discoverWeibangVisitPostAsync(String clientCmdId, String uid, String action, String groupId, String tabId) {
        ApiRequests.sendMediaNotice(clientCmdId, uid, action, groupId, tabId, (result, rc) ->
                Timber.i("discoverWeibangVisitPostAsync >>> code = %s", codeOf(result != null ? result.getError() : null)));
    }

    // endregion

    // region conversations

    /**
     * On success the user detail (which carries the pinned conversations) is fetched again
     * before the event goes out.
     */
    public static void setConversationTop(String clientCmdId, String uid, String type, String relationId) {
        ApiRequests.setConversationTop(clientCmdId, uid, type, relationId, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            int code = codeOf(error);
            if (200 == code) {
                LoginUserDetailApi.fetchMyUserDetail(uid, "");
            }
            WBEventBus.post(WBEventBus.WBEventOption.SWG_SET_TOP_POST_ASYNC, code, messageOf(error), result);
        });
    }

    public static void cancelConversationTop(String clientCmdId, String uid, String relationId, String topId, Object type) {
        ApiRequests.setConversationNotice(uid, relationId, topId, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            int code = codeOf(error);
            if (200 == code) {
                LoginUserDetailApi.fetchMyUserDetail(uid, "");
            }
            WBEventBus.post(WBEventBus.WBEventOption.SWG_CANCEL_TOP_POST_ASYNC, code, messageOf(error), type);
        });
    }

    // endregion

    // region marriage

    public static void getSuggestMarriageList(String uid, String syncTag) {
        ApiRequests.fetchSuggestedMarriages(uid, syncTag, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_SUGGEST_LIST, codeOf(error), messageOf(error), result);
        });
    }

    public static void likeMarriage(String tag, String uid, String otherUid, int source) {
        ApiRequests.likeMarriage(uid, otherUid, source, null, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_LIKE_MARRIAGE, codeOf(error), tag, messageOf(error), result);
        });
    }

    public static void passMarriage(String tag, String uid, String otherUid, int source) {
        ApiRequests.updateMarriageStatus(uid, otherUid, source, null, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_PASS_MARRIAGE, codeOf(error), tag, messageOf(error), result);
        });
    }

    public static void waitMarriage(String tag, String uid, String otherUid, int source) {
        ApiRequests.fetchMarriageConfig(uid, otherUid, source, null, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_WAIT_MARRIAGE, codeOf(error), tag, messageOf(error), result);
        });
    }

    public static void getMyMarriageUserInfo(String uid) {
        ApiRequests.fetchMyMarriageUserInfo(uid, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_USER_DETAILL, codeOf(error), messageOf(error), result);
        });
    }

    /**
     * Another user's profile; posted with the same option as one's own, tagged with that uid.
     */
    public static void getMarriageUserInfo(String uid, String otherUid) {
        ApiRequests.fetchMarriageUserInfo(uid, otherUid, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_USER_DETAILL, codeOf(error), otherUid, messageOf(error), result);
        });
    }

    public static void updateMyMarriageUserInfo(String uid, EditMarriageUserInfo info) {
        ApiRequests.updateMarriageUserInfo(uid, info, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_UPDATE_MY_INFO, codeOf(error), messageOf(error), result);
        });
    }

    public static void getMarriageActionList(String uid, String reqCode, String syncTag) {
        ApiRequests.fetchMarriageActions(uid, "", syncTag, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_GET_ACTION_LIST, codeOf(error), reqCode, messageOf(error), result);
        });
    }

    public static void addMarriageActions(String uid, List<String> actionIds) {
        ApiRequests.updateMarriageUsers(uid, new ArrayList<>(actionIds), (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_ADD_ACTION_MANY, codeOf(error), messageOf(error), actionIds);
        });
    }

    /**
     * The event carries the removed action's id, which MarriageActionFragment drops from its list.
     */
    public static void removeMarriageAction(String uid, String actionId) {
        ApiRequests.deleteMarriageEntry(uid, actionId, (result, rc) -> {
            RtError error = result != null ? result.getError() : null;
            WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_REMOVE_ACTION_MANY, codeOf(error), messageOf(error), actionId);
        });
    }

    /**
     * Clears a disbanded match on the server (its session was removed here).
     */
    public static void clearDisbandedMarriage(String uid, String otherUid) {
        ApiRequests.removeMarriageEntry(uid, otherUid, (result, rc) ->
                Timber.i("clearDisbandedMarriage >>> code = %s", codeOf(result != null ? result.getError() : null)));
    }

    // endregion
}
