package com.youth.weibang.api;

import android.content.ContentValues;

import com.baidu.mapapi.model.LatLng;
import com.youth.weibang.def.GraphicLiveDef;
import com.youth.weibang.def.NoticeExternalLinkDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgServiceDef;
import com.youth.weibang.def.OrgServicePointDef;
import com.youth.weibang.def.PosDef;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.TransferCallback;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static request builders. Each method fills a JSONObject and posts it to a named Pomelo route
 * through the PomeloClient singleton. Boolean flags go out as 1/0. The exceptions are
 * is_contain_this_org, which uses 1/2, and is_anonymous in orgNoticeDoScoreMany, which goes as
 * JSON true/false. A null String argument leaves its key out, because JSONObject.put with a null
 * value removes the mapping.
 */
public class ApiRequests {

    /**
     * Posted through postApiRequestWithFailure so that transferCallback is handed to the client as
     * well. commentId goes out under org_notice_id.
     */
    public static void exportOrgNoticeCommentsToExcel(String myUid, String commentId, boolean isVideo, JsonCallback onSuccessCallback, TransferCallback transferCallback){

        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_notice_id", commentId);
            jsonData.put("is_video", isVideo?1:0);
        } catch (JSONException e) {
            // A JSONException here is only printed, and the request below is still posted with
            // whatever keys were set before the throw.
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithFailure("api.orgNoticeHandler.export_org_notice_comments_to_excel", jsonData, onSuccessCallback, transferCallback);
    }

    /**
     * orgnotice_id and orgnotice_comment_id identify the comment to praise. isVideo is sent as
     * is_video 1/0.
     */
    public static void praiseOrgNoticeComment(boolean isVideo, String myUid, String orgnotice_id, String orgnotice_comment_id, JsonCallback onSuccessCallback) {
        JSONObject paramObj = new JSONObject();

        try {
            paramObj.put("my_uid", myUid);
            paramObj.put("org_notice_id", orgnotice_id);
            paramObj.put("org_notice_comment_id", orgnotice_comment_id);
            paramObj.put("is_video", isVideo?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.praise_comment", paramObj, onSuccessCallback);
    }

    // 发送即时消息
    public static void sendSignupReconfirmMsg(String myId, String regId, String orgId, String signup_title, List<String> targetIds,
                                      String summary, String contentDesc, String linkAttach, JsonCallback jsonCallback) {

        JSONObject jsonData = new JSONObject();

        try {
            // regId goes as signup_id. summary, contentDesc and linkAttach go out as org_name,
            // org_remark and text_content.
            jsonData.put("my_uid", myId);
            jsonData.put("org_id", orgId);
            jsonData.put("signup_id", regId);
            jsonData.put("signup_title", signup_title);
            jsonData.put("org_name", summary);
            jsonData.put("org_remark", contentDesc);
            jsonData.put("text_content", linkAttach);

            // Only null is checked, so a null list omits uids but an empty list is still sent as
            // [].
            if (targetIds != null) {
                jsonData.put("uids", new JSONArray(targetIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.signupHandler.send_signup_reconfirm_msg", jsonData, jsonCallback);
    }

    // 发送即时消息
    public static void sendSignupReceiptMsg(String userId, String signupId, String signupTitle, List<String> uids,
                                                      String orgId, String pushSummary, String pushContentDesc, String pushLinkAttach, JsonCallback jsonCallback) {

        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", userId);
            jsonData.put("org_id", orgId);
            jsonData.put("signup_id", signupId);
            jsonData.put("signup_title", signupTitle);
            jsonData.put("org_name", pushSummary);
            jsonData.put("org_remark", pushContentDesc);
            jsonData.put("text_content", pushLinkAttach);

            // Same rule as above: a null uids list is omitted, while an empty one is sent as [].
            if (uids != null) {
                jsonData.put("uids", new JSONArray(uids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.signupHandler.send_signup_receipt_msg", jsonData, jsonCallback);
    }

    /**
     * noticeId goes as signup_id and toOrgIds goes under uids. title, content and createTime go
     * out as org_name, org_remark and text_content.
     */
    public static void sendSignupReconfirmSmsDeductInfo(String myUid, String orgId, String noticeId, List<String> toOrgIds, String title, String content, String createTime, boolean isNotifyAllUser, JsonCallback onSuccessCallback) {

        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            jsonData.put("signup_id", noticeId);
            jsonData.put("org_name", title);
            jsonData.put("org_remark", content);
            jsonData.put("text_content", createTime);
            jsonData.put("is_notify_all_users", isNotifyAllUser?1:0);

            if (toOrgIds != null ) {
                jsonData.put("uids", new JSONArray(toOrgIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.signupHandler.send_signup_reconfirm_sms_deduct_info", jsonData, onSuccessCallback);
    }

    /**
     * The single event value is sent as reconfirm_status for every uid in the list.
     */
    public static void modifySignupReconfirmStatusMany(String myUid, String orgId, String regId, List<String> uids, int event, JsonCallback onSuccessCallback) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            jsonData.put("signup_id", regId);
            jsonData.put("reconfirm_status", event);

            if (uids != null) {
                jsonData.put("uids", new JSONArray(uids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.signupHandler.modify_signup_reconfirm_status_many", jsonData, onSuccessCallback);
    }

    //群通知
    public static void sendOrgNoticeBoardSignup(String myUid, String orgId, String clientTag, boolean isContainThisOrg, int createType, String noticeOrgIds, long createTime, List<Integer> targetRoles, String moduleUid, SignupListDef signupListDef, boolean needVerify, int anonymous_status, JsonCallback onSuccessCallback) {

        JSONObject jsonData = new JSONObject();


        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            // moduleUid goes out under order_id.
            jsonData.put("order_id", moduleUid);

            jsonData.put("org_notice_create_type", createType);
            jsonData.put("subordinate_immediate_org_ids", noticeOrgIds);
            jsonData.put("msg_client_tag", clientTag);
            jsonData.put("be_overdue_time", createTime); // 过期时间
            // Title and colour are always sent as empty strings by this method.
            jsonData.put("org_notice_board_title", "");
            jsonData.put("title_color", "");
            jsonData.put("need_verify", needVerify?1:0);
            jsonData.put("anonymous_status", anonymous_status);

            // Roles are left out when the list is null or empty, so [] is never sent.
            if (targetRoles != null && targetRoles.size() > 0) {
                jsonData.put("to_org_user_levels", new JSONArray(targetRoles));
            }

            // This flag uses 1 for true and 2 for false, not 1/0.
            jsonData.put("is_contain_this_org", isContainThisOrg?1:2);

            // The signup body is whatever SignupListDef.getJSONObject builds from signupListDef.
            jsonData.put("signup_detail", SignupListDef.getJSONObject(signupListDef));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.noticeBoardHandler.send_org_notice_board_signup", jsonData, onSuccessCallback);
    }

    //查询是否需要扣费
    public static void getNoticeSmsDeductInfo(String myUid, String orgId, String noticeOrgIds, String msgText, boolean isContainThisOrg, int createType, List<Integer> targetRoles, boolean isNotifyAllUser, JsonCallback onSuccessCallback) {

        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            // msgText is sent as sms_content.
            jsonData.put("sms_content", msgText);

            jsonData.put("org_notice_create_type", createType);
            jsonData.put("subordinate_immediate_org_ids", noticeOrgIds);

            jsonData.put("is_notify_all_users", isNotifyAllUser?1:0);

            if (targetRoles != null && targetRoles.size() > 0) {
                jsonData.put("to_org_user_levels", new JSONArray(targetRoles));
            }

            jsonData.put("is_contain_this_org", isContainThisOrg?1:2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.msgHandler.get_notice_sms_deduct_info", jsonData, onSuccessCallback);
    }


    public static void getNoticeSmsDeductInfoByParam(NoticeParamDef noticeParamDef, JsonCallback onSuccessCallback) {

        // The whole payload comes from NoticeParamDef.getSmsDedudtObject and is posted as
        // returned, on the same route as getNoticeSmsDeductInfo.
        JSONObject jsonData = NoticeParamDef.getSmsDedudtObject(noticeParamDef);

        PomeloClient.getInstance().postApiRequest("api.msgHandler.get_notice_sms_deduct_info", jsonData, onSuccessCallback);
    }


    public static void getNoticeSmsDeductInfoByJson(JSONObject jsonData, JsonCallback onSuccessCallback) {

        // With null jsonData nothing is posted, so onSuccessCallback is never invoked.
        if (jsonData != null) {

            PomeloClient.getInstance().postApiRequest("api.msgHandler.get_notice_sms_deduct_info", jsonData, onSuccessCallback);
        }
    }

    public static void orgNoticeDoScoreMany(String myUid, String orgid, String orgnoticeId, List<ContentValues> scoreItemValueList, boolean isAnonymous, String orgName, String orgRemark, JsonCallback onSuccessCallback){
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgid);
            // orgnoticeId goes out under score_id.
            jsonData.put("score_id", orgnoticeId);
            // Sent as a JSON boolean rather than 1/0.
            jsonData.put("is_anonymous", isAnonymous);
            jsonData.put("org_name", orgName);
            jsonData.put("org_remark", orgRemark);

            // doscore_list is left out when the list is null or empty.
            if (scoreItemValueList != null && scoreItemValueList.size() > 0) {
                JSONArray dataArray = new JSONArray();
                for (ContentValues value : scoreItemValueList) {
                    JSONObject valueData = new JSONObject();
                    // getAsString and getAsInteger return null for a missing or unconvertible
                    // entry, and put then drops that key. A ContentValues holding only
                    // score_item_id "a" yields {"score_item_id":"a"}.
                    valueData.put("score_item_id", value.getAsString("score_item_id"));
                    valueData.put("score_number",value.getAsInteger("score_number"));

                    dataArray.put(valueData);
                }

                jsonData.put("doscore_list",dataArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.scoreHandler.org_notice_doscore_many", jsonData, onSuccessCallback);
    }

    /**
     * Uses the failure-aware post so that transferCallback is handed to the client.
     */
    public static void exportOrgNoticeScoreUsersToExcel(String myUid, String scoreId, String scoreTitle, JsonCallback onSuccessCallback, TransferCallback transferCallback){

        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("score_id", scoreId);
            jsonData.put("score_title", scoreTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithFailure("api.scoreHandler.export_org_notice_score_users_to_excel", jsonData, onSuccessCallback, transferCallback);
    }

    //群通知
    public static void sendOrgNoticeBoardScore(String myUid, String orgId, String clientTag, boolean isContainThisOrg, int createType,
                                               String noticeOrgIds, long createTime, List<Integer> targetRoles, ScoreListDef scoreListDef, String moduleUid, boolean needVerify, int anonymous_status, JsonCallback onSuccessCallback) {

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            jsonData.put("order_id", moduleUid);
            jsonData.put("org_notice_create_type", createType);
            jsonData.put("subordinate_immediate_org_ids", noticeOrgIds);
            jsonData.put("msg_client_tag", clientTag);
            jsonData.put("be_overdue_time", createTime); // 过期时间
            jsonData.put("need_verify", needVerify?1:0);
            jsonData.put("anonymous_status", anonymous_status);
            if (targetRoles != null && targetRoles.size() > 0) {
                jsonData.put("to_org_user_levels", new JSONArray(targetRoles));
            }
            // Same 1/2 encoding as in sendOrgNoticeBoardSignup.
            if (isContainThisOrg ) {
                jsonData.put("is_contain_this_org", 1);
            }else {
                jsonData.put("is_contain_this_org", 2);
            }

            // The score body is whatever ScoreListDef.getJSONObject builds from scoreListDef.
            jsonData.put("score_detail", ScoreListDef.getJSONObject(scoreListDef));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.noticeBoardHandler.send_org_notice_board_score", jsonData, onSuccessCallback);
    }

    public static void modifyOrgNotice(String myUid, NoticeParamDef noticeParamDef, JsonCallback onSuccessCallback) {

        // The whole payload, including my_uid, comes from NoticeParamDef.getModifyObject.
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.modify_org_notice", NoticeParamDef.getModifyObject(myUid, noticeParamDef), onSuccessCallback);
    }

    public static void modifyOrgNoticeShorthand(String myUid, GraphicLiveDef graphicLiveDef, JsonCallback onSuccessCallback) {

        // The whole payload comes from GraphicLiveDef.getModifyObject.
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.modify_org_notice_shorthand", GraphicLiveDef.getModifyObject(myUid, graphicLiveDef), onSuccessCallback);
    }


    /**
     * Unlike the request methods, this lets a JSONException reach the caller. A null list yields
     * an empty array. A null element throws NullPointerException, since only the list itself is
     * null-checked.
     */
    public static JSONArray buildVoteListJson(List<VoteListDef> list) throws JSONException {


        JSONArray array = new JSONArray();

        if (list == null) {
            return array;
        }


        for (VoteListDef voteListDef : list) {

            // Every vote title and item text is written to the Timber info log.
            Timber.i("voteListToJsonArray >>> vote_title = %s", voteListDef.getVoteTitle());

            JSONObject dataObject = new JSONObject();

            dataObject.put("vote_type", voteListDef.getVoteType());
            dataObject.put("vote_title", voteListDef.getVoteTitle());
            dataObject.put("vote_content", voteListDef.getVoteContent());

            dataObject.put("min_multiselect", voteListDef.getMinMultiSelect());
            // Only the multiselect flag is mapped to 1/0. The min and max counts are sent exactly
            // as stored.
            dataObject.put("is_multiselect", voteListDef.isMultiSelect()?1:0);
            dataObject.put("max_multiselect", voteListDef.getMaxMultiSelect());
            dataObject.put("max_vote_count", voteListDef.getMaxVoteCount());
            dataObject.put("one_vote_min_timespace", voteListDef.getOneVoteMinTimespace());
            dataObject.put("vote_top_pic_sid", voteListDef.getVoteTopPicSid());
            dataObject.put("vote_close_time", voteListDef.getVoteCloseTime());

            dataObject.put("anonymous_type", voteListDef.getAnonymousType());
            dataObject.put("vote_result_visible_type", voteListDef.getVoteResultVisibleType());

            dataObject.put("vote_top_pic_filename", voteListDef.getVoteTopPicFilename());

            JSONArray voteItemArray = new JSONArray();

            // Reads the public field directly. When it is null, vote_item_list is still present as
            // [].
            List<VoteItemDef> voteItemList = voteListDef.voteItemList;
            if (voteItemList != null) {
                for (VoteItemDef voteItemDef : voteItemList) {

                    Timber.i("voteListToJsonArray >>> t_text = %s", voteItemDef.getTextContent());

                    JSONObject voteItemObject = new JSONObject();

                    // Items keep the list order. seq is copied from the item rather than derived
                    // from its position.
                    voteItemObject.put("seq", voteItemDef.getVoteItemSeq());
                    voteItemObject.put("t_text", voteItemDef.getTextContent());
                    voteItemObject.put("p_text", voteItemDef.getPicDesc());
                    voteItemObject.put("p_sid", voteItemDef.getResourceId());
                    voteItemObject.put("vo_text", voteItemDef.getVoiceDesc());
                    voteItemObject.put("vo_sid", voteItemDef.getResourceId());
                    voteItemObject.put("vi_text", voteItemDef.getVideoDesc());
                    voteItemObject.put("vi_url", voteItemDef.getVideoUrl());

                    voteItemObject.put("p_filename", voteItemDef.getPicFileName());
                    voteItemObject.put("vo_filename", voteItemDef.getVoiceFileName());
                    voteItemObject.put("vo_audio_length", voteItemDef.getVoiceLength());

                    voteItemArray.put(voteItemObject);
                }
            }

            dataObject.put("vote_item_list", voteItemArray);

            array.put(dataObject);
        }

        return array;
    }


    public static void eulogizeToOrgNotice(boolean isVideo, String myUid, String commentId, String orgId, String orgName, String orgRemark,
                                                     JsonCallback onSuccessCallback) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            // commentId goes out under org_notice_id.
            jsonData.put("org_notice_id", commentId);
            jsonData.put("org_id", orgId);
            jsonData.put("org_name", orgName);
            jsonData.put("org_remark", orgRemark);
            jsonData.put("is_video", isVideo?1:0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.eulogize_to_org_notice", jsonData, onSuccessCallback);
    }


    public static void getUserOrgNoticeCommentsWholeByReflush(String myUid, String commentId, String lastReplyId, int client_cmd_id, boolean isVideo,
                                                                        JsonCallback onSuccessCallback) {
        JSONObject jsonData = new JSONObject();

        try {
            // client_cmd_id is sent twice, as client_cmd_id and as type.
            jsonData.put("client_cmd_id", client_cmd_id);
            jsonData.put("my_uid", myUid);
            jsonData.put("org_notice_id", commentId);
            // lastReplyId goes out as last_comment_id.
            jsonData.put("last_comment_id", lastReplyId);
            jsonData.put("type", client_cmd_id);
            jsonData.put("is_video", isVideo?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_user_org_notice_comments_whole_by_reflush", jsonData, onSuccessCallback);
    }

    public static void getUserOrgNoticeCommentsDataByReflush(boolean isVideo, String myUid,String commentId,
                                                                       JsonCallback onSuccessCallback) {
        JSONObject jsonData = new JSONObject();

        try {

            // Only the notice id and the video flag are sent besides my_uid.
            jsonData.put("my_uid", myUid);
            jsonData.put("org_notice_id", commentId);
            jsonData.put("is_video", isVideo?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_user_org_notice_comments_data_by_reflush", jsonData, onSuccessCallback);
    }


    public static void getOrgVideoNoticeCmccUrl(String myUid, String orgNoticeId, String orgId, String orgName, String orgRemark, boolean isVideo,
                                                      JsonCallback onSuccessCallback) {
        JSONObject paramObj = new JSONObject();

        try {
            // Only the boolean is turned into 1/0. The org fields are sent as given.
            paramObj.put("my_uid", myUid);
            paramObj.put("org_notice_id", orgNoticeId);
            paramObj.put("org_id", orgId);
            paramObj.put("org_name", orgName);
            paramObj.put("org_remark", orgRemark);
            paramObj.put("is_video", isVideo?1:0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_org_video_notice_cmcc_url", paramObj, onSuccessCallback);
    }


    public static void publishOrgNoticeTextShorthand(String myUid, String orgId, String moduleId, String text, String textColor, String orgName, String nickname, String orgRemark, int orgUserLevel,
                                           JsonCallback onSuccessCallback) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            jsonData.put("org_name", orgName);
            jsonData.put("nickname", nickname);
            jsonData.put("org_remark", orgRemark);
            jsonData.put("org_user_level", orgUserLevel);
            // moduleId goes out under org_notice_id.
            jsonData.put("org_notice_id", moduleId);
            jsonData.put("text", text);
            jsonData.put("text_color", textColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.publish_org_notice_text_shorthand", jsonData, onSuccessCallback);
    }

    public static void publishOrgNoticePicShorthand(String myUid, String orgId, String moduleId, String filePath, String fileName, String text, String textColor,
                                           String orgName, String nickname, String orgRemark, int orgUserLevel, JsonCallback onSuccessCallback) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            jsonData.put("org_name", orgName);
            jsonData.put("nickname", nickname);
            jsonData.put("org_remark", orgRemark);
            jsonData.put("org_user_level", orgUserLevel);
            jsonData.put("org_notice_id", moduleId);
            jsonData.put("text", text);
            jsonData.put("text_color", textColor);
            // filePath is sent as msg_content, next to file_name.
            jsonData.put("msg_content",filePath);
            jsonData.put("file_name",fileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posted through the failure-aware call with a null transfer callback.
        PomeloClient.getInstance().postApiRequestWithFailure("api.orgNoticeHandler.publish_org_notice_pic_shorthand", jsonData, onSuccessCallback,null);
    }

    public static void getOrgNoticeShorthands(String myUid, String orgId, String moduleId, long createTime, String type, String sliceInfo, JsonCallback onSuccessCallback) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            jsonData.put("org_notice_id", moduleId);
            // The string type is sent twice, as type and as client_cmd_id. createTime goes as ct.
            jsonData.put("type", type);
            jsonData.put("ct", createTime);
            jsonData.put("slice_info", sliceInfo);
            jsonData.put("client_cmd_id", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_org_notice_shorthands", jsonData, onSuccessCallback);
    }

    public static void uploadOrgPos(String myUid, String orgId, String orgName, String cityId, String cityName, String address, String addressTitle, double lat, double lng, JsonCallback onSuccessCallback){
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            jsonData.put("org_name", orgName);
            jsonData.put("city_id", cityId);
            jsonData.put("city_name", cityName);
            jsonData.put("address", address);
            jsonData.put("address_title", addressTitle);
            // JSONObject.put(double) throws for NaN or infinity. If lat is NaN, neither lat nor
            // lng is added, and the request is still posted.
            jsonData.put("lat", lat);
            jsonData.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.upload_org_pos", jsonData, onSuccessCallback);
    }

    public static void getNearHotTags(String myUid, String searchValue, String action, float zoomLevel, int pageIndex, LatLng myPoint, LatLng anchorPoint, List<PosDef> viewPortPointList, JsonCallback onSuccessCallback) {

        JSONObject jsonData = new JSONObject();
        try {

            jsonData.put("my_uid", myUid);
            jsonData.put("search_value", searchValue);
            // The float is widened to double, so 15.1f is serialized as 15.100000381469727. A NaN
            // zoom throws and skips every key after search_value.
            jsonData.put("zoom_level", zoomLevel);
            jsonData.put("page_index", pageIndex);
            jsonData.put("action", action);

            // my_point and anchor_point are each omitted when their LatLng is null.
            if (myPoint != null) {
                JSONObject mObj = new JSONObject();
                mObj.put("lat", myPoint.latitude);
                mObj.put("lng", myPoint.longitude);

                jsonData.put("my_point", mObj);
            }

            if (anchorPoint != null) {
                JSONObject mObj = new JSONObject();
                mObj.put("lat", anchorPoint.latitude);
                mObj.put("lng", anchorPoint.longitude);

                jsonData.put("anchor_point", mObj);
            }

            // poses is always present and is [] when there are no viewport points.
            JSONArray poses = new JSONArray();
            if (viewPortPointList != null && viewPortPointList.size() > 0) {
                for (int index = 0; index < viewPortPointList.size(); index++ ) {
                    JSONObject mObj = new JSONObject();
                    mObj.put("lat", viewPortPointList.get(index).getLatitude());
                    mObj.put("lng", viewPortPointList.get(index).getLongitude());

                    // Since index starts at 0 and increases by 1, put(index, ...) appends and
                    // keeps the list order.
                    poses.put(index, mObj);
                }
            }

            jsonData.put("poses", poses);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        PomeloClient.getInstance().postApiRequest("api.serviceHandler.get_near_hot_tags", jsonData, onSuccessCallback);
    }

    /**
     * c_name is omitted when classNames is null or empty. The original picture URL and name go as
     * s_a_source and s_a_fname.
     */
    public static void createOrgService(String myUid, String orgId, List<String> classNames, String serviceName, String serviceIntroduction, String topPicUrl, String topPicOriginUrl, String topPicOriginName, int dynamicTemplateType, JsonCallback onSuccessCallback){
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgId);
            jsonData.put("s_name", serviceName);
            jsonData.put("s_introduction", serviceIntroduction);
            jsonData.put("s_top_pic_url", topPicUrl);
            jsonData.put("s_a_source", topPicOriginUrl);
            jsonData.put("s_a_fname", topPicOriginName);
            jsonData.put("dtp", dynamicTemplateType);

            if (classNames != null && classNames.size() > 0) {
                jsonData.put("c_name", new JSONArray(classNames));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.serviceHandler.create_org_service", jsonData, onSuccessCallback);
    }

    /**
     * orgServiceDef must be non-null. A NullPointerException is not caught here and leaves the
     * method before anything is posted.
     */
    public static void editOrgService(String myUid, OrgServiceDef orgServiceDef, List<String> classNames, JsonCallback onSuccessCallback){
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);
            jsonData.put("org_id", orgServiceDef.getOrgId());
            jsonData.put("sid", orgServiceDef.getServiceId());
            jsonData.put("s_name", orgServiceDef.getServiceName());
            jsonData.put("s_introduction", orgServiceDef.getServiceIntroduction());
            jsonData.put("s_top_pic_url", orgServiceDef.getTopPicUrl());
            jsonData.put("dtp", orgServiceDef.getDtp());
            // Unlike createOrgService, c_name is always present here: an array, or an empty string
            // when there are no class names.
            if (classNames != null && classNames.size() > 0) {
                jsonData.put("c_name", new JSONArray(classNames));
            } else {
                jsonData.put("c_name", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        PomeloClient.getInstance().postApiRequest("api.serviceHandler.edit_service", jsonData, onSuccessCallback);
    }


    /**
     * orgServicePointDef must be non-null, for the same reason as in editOrgService.
     */
    public static void editOrgServicePoint(String myUid, OrgServicePointDef orgServicePointDef, List<String> phones, JsonCallback onSuccessCallback){
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("my_uid", myUid);

            jsonData.put("spid", orgServicePointDef.getPointId());
            jsonData.put("sp_name", orgServicePointDef.getPointName());
            jsonData.put("sp_introduction", orgServicePointDef.getPointIntroduction());
            jsonData.put("is_end", orgServicePointDef.isEnd()?1:0);

            jsonData.put("share_introduction", orgServicePointDef.getShareIntro());
            jsonData.put("whether_can_share", orgServicePointDef.isShareOnOff()?1:0);
            jsonData.put("whether_show_visit_count", orgServicePointDef.isShowVisitCount()?1:0);
            jsonData.put("open_fast_reg",orgServicePointDef.isOpenFastReg()?1:0);
            jsonData.put("show_type",orgServicePointDef.getShowType());
            jsonData.put("expiredTime",orgServicePointDef.getExpiredTime());
            jsonData.put("curSelectLivecycle",orgServicePointDef.getCurSelectLivecycle());


            // pics and links are parallel arrays: entry i of both comes from the same link. A null
            // or empty list sends two empty arrays.
            List<NoticeExternalLinkDef> picInfoList = orgServicePointDef.getLinkDefs();
            JSONArray pics = new JSONArray();
            JSONArray links = new JSONArray();
            if (picInfoList == null || picInfoList.size() <= 0) {
            } else {
                for (NoticeExternalLinkDef linkDef : picInfoList) {
                    pics.put(linkDef.getPicUrl());
                    links.put(linkDef.getTargetUrl());
                }
            }

            jsonData.put("sp_top_pic_url", pics);
            jsonData.put("sp_top_pic_link", links);

            JSONObject posObject = new JSONObject();
            posObject.put("city_id", orgServicePointDef.getCityId());
            posObject.put("city_name", orgServicePointDef.getCityName());
            posObject.put("address", orgServicePointDef.getAddress());
            posObject.put("address_title", orgServicePointDef.getAddressTitle());
            posObject.put("ct", orgServicePointDef.getCreateTime());

            // gps is ordered latitude first, then longitude. For example, 30.5 and 114.3 give
            // [30.5,114.3].
            List<Double> gpsList = new ArrayList<>();
            gpsList.add(orgServicePointDef.getLatitude());
            gpsList.add(orgServicePointDef.getLongitude());
            posObject.put("gps", new JSONArray(gpsList));

            jsonData.put("sp_pos", posObject);


            // sp_phones is always sent, as [] when phones is null or empty.
            if (phones != null && phones.size() > 0) {
                jsonData.put("sp_phones", new JSONArray(phones));
            } else {
                jsonData.put("sp_phones", new JSONArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        PomeloClient.getInstance().postApiRequest("api.serviceHandler.edit_service_point", jsonData, onSuccessCallback);
    }

    public static void addOrgServicePointCs(String myUid, String servicePointId, String orgId,  List<String> csUserIds, JsonCallback onSuccessCallback){
        JSONObject jsonData = new JSONObject();

        try {

            jsonData.put("my_uid", myUid);
            jsonData.put("spid", servicePointId);
            jsonData.put("org_id", orgId);
            // uids is left out when csUserIds is null or empty.
            if (csUserIds != null && csUserIds.size() > 0) {
                jsonData.put("uids", new JSONArray(csUserIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.serviceHandler.add_org_service_point_cs", jsonData,onSuccessCallback);
    }

}
