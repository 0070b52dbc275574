package com.youth.weibang.api;
import android.text.TextUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgParamDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.ReportDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.JsonUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Stateless static helpers. Each one builds a JSON payload and hands it to the PomeloClient
 * singleton, and results come back only through the supplied callback.
 */
public class ApiRequests {

    public static void getOrgNoticeVideoTag(String myUid, String videoId,
                                            String tag, boolean isVideo, JsonCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            // The video id is sent under notice_id. isVideo is encoded as 1 or 0 rather than a
            // JSON boolean, and the other is_video fields follow the same rule.
            object.put("notice_id", videoId);
            object.put("tag", tag);
            object.put("is_video", isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.getVideoTagAction", object, callback);
    }

    public static void getMyGiveFlowerNumber(String myUid,String orgNoticeId,boolean isVideo, JsonCallback callback){

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("org_notice_id", orgNoticeId);
            object.put("is_video", isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_my_give_flower_number", object, callback);
    }

    public static void addUsersToOrgWithRemark(OrgParamDef orgParam, JsonCallback callback) {
        // The payload is built entirely by OrgParamDef.getJSONObject, so the field layout lives
        // there.
        PomeloClient.getInstance().postApiRequest("api.orgHandler.add_users_to_org_contain_remark",
                OrgParamDef.getJSONObject(orgParam), callback);
    }

    public static void watchVideo(String myUid, String videoId) {
        JSONObject object = new JSONObject();
        try {
            object.put("myUid", myUid);
            object.put("noticeId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is a deferred request with a null callback, so no result or error reaches the
        // caller. The keys use camelCase, unlike the snake_case payloads of the api.* handlers.
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/system/watchVideo", object, null);
    }

    public static void sendPicByQid(String myUid, String qid, String mediaId,
                                    String dfsFileId, long size, String desp,
                                    String color, long createTime, long modifyTime,
                                    String clientCmdId, JsonCallback callback){
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("qid", qid);
            // mediaId travels as content and dfsFileId as name, the same keys the file senders
            // use.
            object.put("content", mediaId);
            object.put("name", dfsFileId);
            object.put("size", size);
            object.put("text", desp);
            object.put("color", color);
            object.put("create_time", createTime);
            object.put("modify_time", modifyTime);
            object.put("client_cmd_id", clientCmdId);
            // The same client id is sent twice, under client_cmd_id and msg_client_tag, so both
            // must be kept when changing this payload. The same pairing appears in the other send
            // methods.
            object.put("msg_client_tag", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null TransferCallback is passed, so only the JsonCallback reports the outcome.
        PomeloClient.getInstance().postApiRequestWithFailure("api2.picHandler.send_pic_by_qid", object, callback, null);
    }

    public static void relayOrgNoticeBoard(NoticeParamDef noticeParam, JsonCallback callback) {
        // The payload comes from NoticeParamDef.getRelayObject, so relay fields are changed there.
        PomeloClient.getInstance().postApiRequest("api.noticeBoardHandler.relay_org_notice_board_40",
                NoticeParamDef.getRelayObject(noticeParam), callback);
    }
    public static void removeCollectVideo(boolean isVideo, String myUid, String noticeId, JsonCallback callback){

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("notice_id", noticeId);
            object.put("is_video", isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.remove_collect_video", object, callback);


    }
    public static void searchOrgNotice(String myUid, String orgId, String searchText,int pageIndex,JsonCallback callback){
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
            object.put("searchText",searchText);
            // pageIndex and searchText use camelCase keys while the ids beside them use
            // snake_case, matching this handler's field names.
            object.put("pageIndex",pageIndex);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.searchOrgNotice", object, callback);

    }
    public static void getOrgNoticeSmsJoinInfo(String myUid,String orgId,String activityId,boolean isVideo,JsonCallback callback){

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
            // activityId fills the notice_id field.
            object.put("notice_id",activityId);
            object.put("is_video",isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_org_notice_sms_join_info",object,callback);
    }

    public static void sendActivityMsg(String myUid, String activityId,String clientCmdId, int msgType, String msgContent, int audioLength, String descriptionContent, String descriptionColor, String fileName, long fileSize, long fileCreateTime, long fileModifyTime, JsonCallback callback){

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("activity_id",activityId);
            object.put("msg_type",msgType);
            object.put("msg_content",msgContent);
            object.put("audio_length",audioLength);
            object.put("description_content",descriptionContent);
            object.put("description_color",descriptionColor);
            object.put("file_name",fileName);
            object.put("file_size",fileSize);
            object.put("file_create_time",fileCreateTime);
            object.put("file_modify_time",fileModifyTime);

            object.put("client_cmd_id",clientCmdId);
            object.put("msg_client_tag", clientCmdId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.activityHandler.send_activity_msg", object, callback);

    }




    public static void sendFileByUid(String myUid, String optUid, String content,
                                     String name, long size, String description, String descriptionColor
                                     , long createTime, long modifyTime, String clientCmdId,
                                     PersonChatHistoryListDef.EnterType enterType, String enterId, String enterName,
                                     JsonCallback callback, TransferCallback transferCallback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("name", name);
            object.put("size", size);
            object.put("text", description);
            object.put("color", descriptionColor);
            object.put("create_time", createTime);
            object.put("modify_time", modifyTime);
            object.put("client_cmd_id", clientCmdId);
            object.put("msg_client_tag", clientCmdId);

            object.put("content", content);
            // Under Android's org.json, putting a null value removes the key. So a null enterId or
            // enterName leaves that field out instead of sending null.
            object.put("enter_id", enterId);
            object.put("enter_name", enterName);

            // Ordinals 0 to 13 travel in enter_type with enter_type_gte_14 set to 0, and ordinals
            // from 14 up travel in enter_type_gte_14 with enter_type set to 0. For example,
            // ordinal 5 sends enter_type 5 and enter_type_gte_14 0, while ordinal 16 sends
            // enter_type 0 and enter_type_gte_14 16. The wire value is the enum position, so
            // reordering or inserting EnterType constants changes what is sent. enterType must not
            // be null, because ordinal() would throw outside the JSONException catch.
            if (enterType.ordinal() <= 13) {
                object.put("enter_type", enterType.ordinal());
                object.put("enter_type_gte_14", 0);
            } else {
                object.put("enter_type", 0);
                object.put("enter_type_gte_14", enterType.ordinal());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // transferCallback is passed along with callback, so the caller can also receive
        // transfer-side notifications.
        PomeloClient.getInstance().postApiRequestWithFailure("api.fileHandler.send_file_by_uid", object, callback, transferCallback);
    }

    public static void purchaseTrafficByAlipay(String myUid, String mobile, String password, String product, JsonCallback callback){
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("mobile",mobile);
            object.put("password",password);
            // product is converted by JsonUtils.parseJsonObject before it is stored, so the field
            // holds that parsed result rather than the raw string.
            object.put("product", JsonUtils.parseJsonObject(product));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.alipayTrafficPurchaseByMobile", object, callback);
    }

    public static void applyPushHotVideoToGlobal(String myUid,String orgId, String videoId, String text,String tags, JsonCallback callback){

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("notice_id",videoId);
            object.put("org_id",orgId);
            // text and tags are added only when non-empty, so null or empty values are left out of
            // the payload rather than sent blank.
            if (!TextUtils.isEmpty(text))
                object.put("text", text);
            if (!TextUtils.isEmpty(tags))
                object.put("tags",tags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.apply_push_hot_video_to_global", object, callback);


    }
    public static boolean authorizeOrgManagerByUid(String myUid, String optUid, int orgLimit, int authorizeLimit, boolean isTransmit, boolean isCreate, JsonCallback callback) {

        // This returns false without posting if either uid is empty or building the payload fails.
        // True means the request was handed to PomeloClient, not that it succeeded.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(optUid)) return false;

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("max_authrize_limit", authorizeLimit);
            object.put("max_org_limit", orgLimit);
            // Both flags are sent as 1 or 0. The key names, including the authrize spelling, are
            // field names on the wire and must stay exactly as they are.
            object.put("is_transmit_authrize", isTransmit ? 1 : 0);
            object.put("is_create", isCreate ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        LogHelper.log("setAuthorizeOrgManagerByUidApi", object.toString());
        PomeloClient.getInstance().postApiRequest("api.userHandler.general_authorization_by_uid", object, callback);
        return true;
    }

    public static void sendFileByQid(String myUid, String qid, String content,
                                     String name, long size, String description, String descriptionColor,
                                     long createTime, long modifyTime, String clientCmdId,
                                     JsonCallback callback, TransferCallback transferCallback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("qid", qid);
            object.put("content", content);
            object.put("name", name);
            object.put("size", size);
            object.put("text", description);
            object.put("color", descriptionColor);
            object.put("create_time", createTime);
            object.put("modify_time", modifyTime);
            object.put("client_cmd_id", clientCmdId);
            object.put("msg_client_tag", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithFailure("api.fileHandler.send_file_by_qid", object, callback, transferCallback);
    }

    /**
     * 举报 (所需参数在ReportDef类中, 其中, 如果myUid为空, 便走api3接口)
     * @param reportInfoDef
     * @param callback
     */
    public static void submitPicsReport(ReportDef reportInfoDef, final JsonCallback callback) {
        // An empty or null uid sends the report through postWbHttpPost to the api3 handler.
        // Otherwise it goes through the normal API channel with no TransferCallback.
        if (TextUtils.isEmpty(reportInfoDef.getMyUid())) {
            PomeloClient.getInstance().postWbHttpPost("api3.systemHandler.submitPicsReport", ReportDef.getJSONObject(reportInfoDef), callback);
        } else {
            PomeloClient.getInstance().postApiRequestWithFailure("api.systemHandler.submitPicsReport", ReportDef.getJSONObject(reportInfoDef), callback, null);
        }

    }

    // 解析外部传入的schema
    public static void analyzeInSchema2(String myUid, String schema, int versionCode, JsonCallback callback){
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("schema",schema);
            object.put("device_type", 1);
            object.put("version_code",versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is a deferred request, unlike the api.* calls, and the result reaches the caller
        // only through the callback.
        PomeloClient.getInstance().postDeferredRequest("shareApi/OutSchema/analyzeInSchemaT",object, callback);
    }

    /*移除标签*/
    public static void removeLabel(String myUid, LabelsDef.LabelType labelType, String labelId,JsonCallback callback){
        JSONObject object = new JSONObject();
        try {
            // This chain picks the id key and the one below picks the handler, so a new LabelType
            // must be added to both in the same order. A null or unlisted labelType matches
            // neither chain, so nothing is posted and the callback is never invoked.
            if(LabelsDef.LabelType.HOBBY == labelType){
                object.put("user_hobby_id", labelId);
            }else if (LabelsDef.LabelType.GOODAT == labelType){
                object.put("user_interest_id", labelId);
            }else if (LabelsDef.LabelType.NEED == labelType){
                object.put("user_need_id", labelId);
            }else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
                object.put("user_tag_tutor_demand_id",labelId);
            }else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
                object.put("user_tag_tutor_supply_id", labelId);
            }else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
                object.put("user_tag_qnzs_problem_id", labelId);
            }else if(LabelsDef.LabelType.YOUTH_ANS == labelType){
                object.put("user_tag_qnzs_answer_id", labelId);
            }
            object.put("my_uid", myUid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Handler choice mirrors the key choice above, so each handler receives the id under the
        // key it was paired with.
        if(LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.remove_hobby_by_user_hobby_id", object, callback);
        }else if (LabelsDef.LabelType.GOODAT == labelType){
            PomeloClient.getInstance().postApiRequest("api.interestHandler.remove_interest_by_user_interest_id", object, callback);
        }else if (LabelsDef.LabelType.NEED == labelType){
            PomeloClient.getInstance().postApiRequest("api.needHandler.remove_need_by_user_need_id", object, callback);
        }else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.remove_tag_tutor_demand_by_user_tag_tutor_demand_id", object, callback);
        }else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.remove_tag_tutor_supply_by_user_tag_tutor_supply_id", object, callback);
        }else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.remove_tag_qnzs_problem_by_user_tag_qnzs_problem_id", object, callback);
        }else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.remove_tag_qnzs_answer_by_user_tag_qnzs_answer_id", object, callback);
        }

    }


    /*判断账号是否可以注销*/
    public static void checkApplyLogoutAccount(String myUid, JsonCallback callback){

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This uses the failure-aware post with no TransferCallback, the same as sendPicByQid.
        PomeloClient.getInstance().postApiRequestWithFailure("api.systemHandler.checkApplyLogoutAccount", object, callback, null);
    }

    public static void uploadFile(String url, File file, final TransferCallback handler) {
        // An empty url or null file returns silently, and the handler receives no callback in that
        // case.
        if (TextUtils.isEmpty(url) || file == null) {
            return;
        }

        PomeloClient.getInstance().postHttpFileGet(url, file, handler);
    }
    public static void shareCallBack(String myUid,String shareUrl){
        JSONObject object = new JSONObject();
        try {
            object.put("myUid", myUid);
            object.put("url",shareUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is fire-and-forget like watchVideo. It has a null callback and camelCase keys.
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/system/shareCallBack",object,null);
    }



    /**********************************************************
     * 发送带有手机拨号指令的消息
     * @param myUid
     * @param optUid
     * @param messageContent
     * @param enterId
     * @param enterName
     * @param enterType
     * @param callback
     *********************************************************/
    public static void notifyMobilePhoneCall(String myUid, String optUid, String messageContent,
                                             String enterId, String enterName,
                                             PersonChatHistoryListDef.EnterType enterType,
                                             JsonCallback callback) {
        // If the content or either uid is empty, this returns with nothing posted and the callback
        // never runs.
        if (TextUtils.isEmpty(messageContent) || TextUtils.isEmpty(myUid) || TextUtils.isEmpty(optUid)) return;

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("text", messageContent);
            object.put("enter_id", enterId);
            object.put("enter_name", enterName);

            // Same 13/14 split of the EnterType ordinal as in sendFileByUid, so keep all copies of
            // this branch identical. A null enterType throws here before anything is posted.
            if (enterType.ordinal() <= 13) {
                object.put("enter_type", enterType.ordinal());
                object.put("enter_type_gte_14", 0);
            } else {
                object.put("enter_type", 0);
                object.put("enter_type_gte_14", enterType.ordinal());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Timber.i("mobilePhoneCallingApi object = %s", object);
        PomeloClient.getInstance().postApiRequest("api.phoneHandler.mobilePhoneCallNotify", object, callback);
    }

    /**
     * 回拨电话
     * @param myUid
     * @param calledType
     * @param params
     * @param secondsCost
     * @param recallDes
     * @param enterId
     * @param enterName
     * @param enterType
     * @param callback
     */
    public static void recallPhone(String myUid, String calledType, String params,
                                   int secondsCost, String recallDes,
                                   String enterId, String enterName,
                                   PersonChatHistoryListDef.EnterType enterType,
                                   JsonCallback callback){
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            // calledType is sent as opt_uid and secondsCost as deduct_type. params is written
            // under both org_id and qid, so it fills whichever one the handler reads.
            object.put("opt_uid", calledType);
            object.put("org_id", params);
            object.put("qid", params);

            object.put("recall_phone_description", recallDes);
            object.put("deduct_type", secondsCost);
            object.put("enter_id", enterId);
            object.put("enter_name", enterName);

            // Same EnterType ordinal split as the other chat senders. Here a JSONException returns
            // early, so no request is posted and the callback is never called.
            if (enterType.ordinal() <= 13) {
                object.put("enter_type", enterType.ordinal());
                object.put("enter_type_gte_14", 0);
            } else {
                object.put("enter_type", 0);
                object.put("enter_type_gte_14", enterType.ordinal());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PomeloClient.getInstance().postApiRequest("api.phoneHandler.recallPhone", object, callback);
    }

    public static void checkUserIsBanned(String myUid, String qnzsAppcode, JsonCallback jsonCallback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            // qnzsAppcode is sent in the opt_uid slot.
            object.put("opt_uid", qnzsAppcode);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PomeloClient.getInstance().postApiRequest("api.qnzsUserHandler.checkUserIsBanned", object, jsonCallback);
    }

    /**
     * 视频会议群发消息
     */
    public static boolean sendVideoDiscussionGroupMsg(String clientTag, String userId, String tagGroupId, String msgContent, String httpUlr, String fileKey, JsonCallback callback) {

        // This returns false without posting if the content, group id or user id is empty. A true
        // result only means the request was queued, not that the server accepted it.
        if (TextUtils.isEmpty(msgContent) || TextUtils.isEmpty(tagGroupId) || TextUtils.isEmpty(userId)) return false;

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", userId);
            object.put("tag_group_id", tagGroupId);
            object.put("msg_content", msgContent);
            // httpUlr travels as description_content and fileKey as description_color, reusing the
            // description fields of a normal message.
            object.put("description_content", httpUlr);
            object.put("description_color", fileKey);
            object.put("msg_client_tag", clientTag);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest("api.tagGroupHandler.sendVideoDiscussionGroupMsg", object, callback);
        return true;
    }


    public static void shareMsg(String myUid, String msgId, ListenerServerNotify.MessageType msgType, String msgDesc, ListenerServerNotify.MessageType optMsgType, String optUid, PersonChatHistoryListDef.EnterType enterType, String enterId, String enterName,JsonCallback callback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("from_msg_id", msgId);
            object.put("from_msg_type", msgType.getValue());
            object.put("from_msg_description", msgDesc);
            object.put("to_msg_type", optMsgType.getValue());
            // The target uid is sent as to_catagory_id, and both message types are sent as their
            // getValue() codes rather than enum ordinals.
            object.put("to_catagory_id", optUid);
            object.put("enter_name", enterName);
            object.put("enter_id", enterId);

            // Same EnterType ordinal split. msgType and optMsgType must also be non-null, since
            // getValue() is called on both inside a catch that only handles JSONException.
            if (enterType.ordinal() <= 13) {
                object.put("enter_type", enterType.ordinal());
                object.put("enter_type_gte_14", 0);
            } else {
                object.put("enter_type", 0);
                object.put("enter_type_gte_14", enterType.ordinal());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        PomeloClient.getInstance().postApiRequest("api.msgHandler.share_msg", object, callback);

    }

    public static void addTagIndustry(String myUid, String industryId,String industryDesc, JsonCallback callback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            // industryDesc goes out as tag_industry_name and industryId as industry_id.
            object.put("tag_industry_name", industryDesc);
            object.put("industry_id", industryId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.add_tag_industry_by_uid", object, callback);
    }



    public static void getCommentsByTagIndustry(String myUid,String optId, String userTagIndustryId, int skip, int limit, JsonCallback callback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optId);
            // skip and limit are passed through unchecked, so paging bounds are up to the caller.
            object.put("skip", skip);
            object.put("limit", limit);
            object.put("user_tag_industry_id", userTagIndustryId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.get_comments_by_user_tag_industry_id", object, callback);
    }

    public static void addUsersToQunByPhones(String myUid, String qid, JSONArray userList, String message, JsonCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            // The array is embedded as-is under user_list, so its element format is set by the
            // caller.
            object.put("user_list", userList);
            object.put("qid", qid);
            object.put("text", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.qunHandler.add_users_to_qun_by_phones", object, callback);
    }

    /**
     * 修改用户行业标签是否允许评论
     * @param myUid
     * @param userIndustryId
     * @param isForbidComment
     * @param callback
     */
    public static void modifyUserTagIndustryRelation(String myUid, String userIndustryId, boolean isForbidComment, JsonCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("user_tag_industry_id", userIndustryId);
            // The flag is encoded as 1 to forbid comments and 0 to allow them.
            object.put("is_forbid_comment", isForbidComment ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.modify_user_tag_industry_relation", object, callback);


    }

    public static boolean updateUserInfo(String myUid, JSONObject userInfoData, JsonCallback callback) {
        // A null data object or an empty uid returns false with nothing posted.
        if ( userInfoData == null || TextUtils.isEmpty(myUid)) return false;

        try {
            // Keys the caller already set are kept, so a different opt_uid in userInfoData updates
            // that user rather than myUid. The caller's object is changed in place and then
            // posted.
            if (!userInfoData.has("my_uid")) userInfoData.put("my_uid", myUid);
            if (!userInfoData.has("opt_uid")) userInfoData.put("opt_uid", myUid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        PomeloClient.getInstance().postApiRequest("api.userHandler.update_user_info", userInfoData, callback);
        return true;

    }

    public static void authorizeIndustryByUid(String myUid, String optUid, String industryId, int orgLimit, int authorizeLimit, boolean isTransmit, JsonCallback callback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("industry_id", industryId);
            object.put("max_authrize_limit", authorizeLimit);
            object.put("max_org_limit", orgLimit);
            // Same 1/0 flag encoding and key names as authorizeOrgManagerByUid, plus industry_id.
            // This method returns nothing, so callers get the outcome only through the callback.
            object.put("is_transmit_authrize", isTransmit ? 1 : 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.industryHandler.general_authorization_by_uid", object, callback);


    }

    public static void updateUserInfoMap(String myUid, HashMap<String, String> userInfoMap, JsonCallback callback) {

        // Every map entry becomes a top-level field. Unlike updateUserInfo, my_uid and opt_uid are
        // always overwritten with myUid here. The map must not be null.
        JSONObject accountInfo = new JSONObject(userInfoMap);
        try {
            accountInfo.put("my_uid", myUid);
            accountInfo.put("opt_uid", myUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.userHandler.update_user_info", accountInfo, callback);
    }

    public static void getUserTradeListBySeq(String myUid, String getTypeId, int skipIndex, int limitIndex, String getType, JsonCallback callback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", getTypeId);
            // skipIndex and limitIndex are sent as start_seq and end_seq, so they bound a sequence
            // range rather than acting as an offset and a count. getTypeId goes in opt_uid.
            object.put("start_seq", skipIndex);
            object.put("end_seq", limitIndex);
            object.put("get_type", getType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.getUserTradeListBySeq", object, callback);

    }

    public static boolean addOrUpdateRemark(String myUid, String optUid, String remarkText, JsonCallback callback) {

        // All three fields are required. An empty remark returns false instead of posting.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(optUid) || TextUtils.isEmpty(remarkText)) return false;

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("text", remarkText);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest("api.userHandler.add_or_update_remark", object, callback);
        return true;
    }


    /*企业转个人*/
    public static void transferOrgToPerson(String myUid, String orgId,String optUid, double money, String remarks, String password, JsonCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("org_id", orgId);
            object.put("password", password);
            // money must be finite, because put(String, double) rejects NaN and infinities. The
            // password travels in the payload alongside the amount.
            object.put("money", money);
            object.put("remarks", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.weibangTransferOrgToPerson", object, callback);


    }

    /*个人转企业*/
    public static void transferPersonToOrg(String myUid, String orgId, double money, String remarks, String password,JsonCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
            object.put("password", password);
            // money must be finite for the same reason as in transferOrgToPerson.
            object.put("money", money);
            object.put("remarks", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.weibangTransferPersonToOrg", object, callback);

    }

    public static void updateUserCityPos(String myUid, String optUid, String orgId,String orgName,double Lng, double Lat, JsonCallback callback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            // put(String, double) throws JSONException for NaN or infinite values, so Lat and Lng
            // must be finite numbers. orgId and orgName are sent as city_id and city_name.
            object.put("lat", Lat);
            object.put("lng", Lng);
            object.put("city_id", orgId);
            object.put("city_name", orgName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.mapHandler.update_user_city_pos", object, callback);
    }
}
