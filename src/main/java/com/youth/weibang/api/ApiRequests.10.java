package com.youth.weibang.api;

import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one JSONObject and post it through the PomeloClient singleton.
 * For label calls, the LabelsDef.LabelType picks both the id key in the body and the route, and
 * each id key must stay paired with the handler of the same type. A type that matches none of the
 * branches sends nothing and never invokes the callback.
 */
public class ApiRequests {

    /**---------------- *-* 标签评论区域 *-* -----------------------------------------------------*/

    public static void sendTextLabelComment(final String myUid, final String optUid, final LabelsDef.LabelType labelType, final String labelId,
                         final String msgContent, final Boolean isAnonymous, final JsonCallback callback) {
        // The text comment goes out through postApiRequest on an "api." route, while pic and audio
        // use "api2." routes with postApiRequestWithFailure. If a put throws JSONException, it is
        // only printed, and the request is still posted with whatever fields were set before the
        // throw.
        JSONObject reqObj = new JSONObject();
        try {
            if (LabelsDef.LabelType.HOBBY == labelType) {
                reqObj.put("user_hobby_id", labelId);
            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                reqObj.put("user_interest_id", labelId);
            } else if (LabelsDef.LabelType.NEED == labelType){
                reqObj.put("user_need_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
                reqObj.put("user_tag_tutor_demand_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
                reqObj.put("user_tag_tutor_supply_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
                reqObj.put("user_tag_qnzs_problem_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
                reqObj.put("user_tag_qnzs_answer_id", labelId);
            }
            reqObj.put("my_uid", myUid);
            reqObj.put("opt_uid", optUid);
            reqObj.put("msg_content", msgContent);
            // isAnonymous is a boxed Boolean, so passing null throws NullPointerException on
            // unboxing. That exception is not a JSONException, so it escapes the method. The flag
            // is sent as the number 1 or 0, not as a JSON boolean.
            int is_anonymous = isAnonymous? 1 : 0;
            reqObj.put("is_anonymous", is_anonymous);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.launch_hobby_text_comment_by_user_hobby_id", reqObj, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.launch_interest_text_comment_by_user_interest_id", reqObj, callback);
        } else if (LabelsDef.LabelType.NEED == labelType){
            PomeloClient.getInstance().postApiRequest("api.needHandler.launch_need_text_comment_by_user_need_id", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.launch_tag_tutor_demand_text_comment_by_user_tag_tutor_demand_id", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.launch_tag_tutor_supply_text_comment_by_user_tag_tutor_supply_id", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.launch_tag_qnzs_problem_text_comment_by_user_tag_qnzs_problem_id", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.launch_tag_qnzs_answer_text_comment_by_user_tag_qnzs_answer_id", reqObj, callback);
        }

    }

    /**
     * Sends a picture comment with the file metadata beside the message. Unlike the text variant,
     * a JSONException here returns before anything is posted, so the callback is never called in
     * that case.
     */
    public static void sendPicLabelComment(final String myUid, final String optUid, final LabelsDef.LabelType labelType, final String labelId,
                         final String msgContent, final String fileName, final long fileSize, final String descriptionContent,
                         final String descriptionColor, final long fileCreateTime, final long fileModifyTime, final Boolean isAnonymous,
                         final JsonCallback callback) {
        JSONObject reqObj = new JSONObject();

        try {
            if (LabelsDef.LabelType.HOBBY == labelType) {
                reqObj.put("user_hobby_id", labelId);
            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                reqObj.put("user_interest_id", labelId);
            } else if (LabelsDef.LabelType.NEED == labelType){
                reqObj.put("user_need_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
                reqObj.put("user_tag_tutor_demand_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
                reqObj.put("user_tag_tutor_supply_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
                reqObj.put("user_tag_qnzs_problem_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
                reqObj.put("user_tag_qnzs_answer_id", labelId);
            }
            reqObj.put("my_uid", myUid);
            reqObj.put("opt_uid", optUid);
            reqObj.put("file_name", fileName);
            // fileSize and the two file times are longs and are sent as JSON numbers without
            // conversion; for example, 2048 arrives as 2048.
            reqObj.put("file_size", fileSize);
            reqObj.put("description_content", descriptionContent);
            reqObj.put("description_color", descriptionColor);
            reqObj.put("file_create_time", fileCreateTime);
            reqObj.put("file_modify_time", fileModifyTime);
            int is_anonymous = isAnonymous? 1 : 0;
            reqObj.put("is_anonymous", is_anonymous);

            // Every field except msg_content is already set at this point, so the log shows the
            // full request minus the message text.
            LogHelper.log("sendPicLabelCommentApi", reqObj.toString());

            // msg_content is put after the log line, so it does not appear in the log
            reqObj.put("msg_content", msgContent);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        if (LabelsDef.LabelType.HOBBY == labelType) {
            // The failure handler is passed as null, so only the success callback is supplied to
            // the client.
            PomeloClient.getInstance().postApiRequestWithFailure("api2.hobbyHandler.launch_hobby_pic_comment_by_user_hobby_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequestWithFailure("api2.interestHandler.launch_interest_pic_comment_by_user_interest_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.NEED == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.needHandler.launch_need_pic_comment_by_user_need_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.tagTutorDemandHandler.launch_tag_tutor_demand_pic_comment_by_user_tag_tutor_demand_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.tagTutorSupplyHandler.launch_tag_tutor_supply_pic_comment_by_user_tag_tutor_supply_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.tagQnzsProblemHandler.launch_tag_qnzs_problem_pic_comment_by_user_tag_qnzs_problem_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.tagQnzsAnswerHandler.launch_tag_qnzs_answer_pic_comment_by_user_tag_qnzs_answer_id", reqObj, callback, null);
        }
    }

    /**
     * Same shape as the picture comment plus audio_length, with the same return-before-posting on
     * JSONException. The routes say "voice" even though the method says audio.
     */
    public static void sendAudioLabelComment(final String myUid, final String optUid, final LabelsDef.LabelType labelType, final String labelId,
                         final String msgContent, final String fileName, final long fileSize, final String descriptionContent,
                         final String descriptionColor, final long fileCreateTime, final long fileModifyTime, final int audioLength,
                         final Boolean isAnonymous, final JsonCallback callback) {
        JSONObject reqObj = new JSONObject();

        try {
            if (LabelsDef.LabelType.HOBBY == labelType) {
                reqObj.put("user_hobby_id", labelId);
            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                reqObj.put("user_interest_id", labelId);
            } else if (LabelsDef.LabelType.NEED == labelType){
                reqObj.put("user_need_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
                reqObj.put("user_tag_tutor_demand_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
                reqObj.put("user_tag_tutor_supply_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
                reqObj.put("user_tag_qnzs_problem_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
                reqObj.put("user_tag_qnzs_answer_id", labelId);
            }
            reqObj.put("my_uid", myUid);
            reqObj.put("opt_uid", optUid);
            reqObj.put("file_name", fileName);
            reqObj.put("file_size", fileSize);
            // audioLength is an int and is sent as given. This code applies no unit or range
            // check.
            reqObj.put("audio_length", audioLength);
            reqObj.put("description_content", descriptionContent);
            reqObj.put("description_color", descriptionColor);
            reqObj.put("file_create_time", fileCreateTime);
            reqObj.put("file_modify_time", fileModifyTime);
            int is_anonymous = isAnonymous? 1 : 0;
            reqObj.put("is_anonymous", is_anonymous);

            LogHelper.log("sendAudioLabelCommentHttpApi", reqObj.toString());
            // msg_content is put after the log line, so it does not appear in the log
            reqObj.put("msg_content", msgContent);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequestWithFailure("api2.hobbyHandler.launch_hobby_voice_comment_by_user_hobby_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequestWithFailure("api2.interestHandler.launch_interest_voice_comment_by_user_interest_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.NEED == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.needHandler.launch_need_voice_comment_by_user_need_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.tagTutorDemandHandler.launch_tag_tutor_demand_voice_comment_by_user_tag_tutor_demand_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.tagTutorSupplyHandler.launch_tag_tutor_supply_voice_comment_by_user_tag_tutor_supply_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.tagQnzsProblemHandler.launch_tag_qnzs_problem_voice_comment_by_user_tag_qnzs_problem_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequestWithFailure("api2.tagQnzsAnswerHandler.launch_tag_qnzs_answer_voice_comment_by_user_tag_qnzs_answer_id", reqObj, callback, null);
        }
    }

    /**
     * Video comments carry no file name, size or times, only the message and its description.
     * msg_content is put before any logging, and this method logs nothing.
     */
    public static void sendVideoLabelComment(final String myUid, final String optUid, final LabelsDef.LabelType labelType, final String labelId,
                         final String msgContent, final String descriptionContent, final String descriptionColor,
                         final Boolean isAnonymous, final JsonCallback callback) {
        JSONObject reqObj = new JSONObject();

        try {
            if (LabelsDef.LabelType.HOBBY == labelType) {
                reqObj.put("user_hobby_id", labelId);
            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                reqObj.put("user_interest_id", labelId);
            } else if (LabelsDef.LabelType.NEED == labelType){
                reqObj.put("user_need_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
                reqObj.put("user_tag_tutor_demand_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
                reqObj.put("user_tag_tutor_supply_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
                reqObj.put("user_tag_qnzs_problem_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
                reqObj.put("user_tag_qnzs_answer_id", labelId);
            }
            // The position of is_anonymous among the puts does not affect the body, because
            // JSONObject keys carry no guaranteed order.
            int is_anonymous = isAnonymous? 1 : 0;
            reqObj.put("is_anonymous", is_anonymous);
            reqObj.put("my_uid", myUid);
            reqObj.put("opt_uid", optUid);
            reqObj.put("msg_content", msgContent);
            reqObj.put("description_content", descriptionContent);
            reqObj.put("description_color", descriptionColor);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Video comments use the older "api." routes and postApiRequest, with no failure handler,
        // unlike pic and audio.
        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.launch_hobby_video_comment_by_user_hobby_id", reqObj, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.launch_interest_video_comment_by_user_interest_id", reqObj, callback);
        } else if (LabelsDef.LabelType.NEED == labelType){
            PomeloClient.getInstance().postApiRequest("api.needHandler.launch_need_video_comment_by_user_need_id", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.launch_tag_tutor_demand_video_comment_by_user_tag_tutor_demand_id", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.launch_tag_tutor_supply_video_comment_by_user_tag_tutor_supply_id", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.launch_tag_qnzs_problem_video_comment_by_user_tag_qnzs_problem_id", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.launch_tag_qnzs_answer_video_comment_by_user_tag_qnzs_answer_id", reqObj, callback);
        }
    }

    /**
     * Only the label owner's uid is sent; there is no opt_uid. A JSONException does not stop the
     * post, so a partly built body can still go out.
     */
    public static void modifySelfAssessment(final String myUid, final LabelsDef.LabelType labelType, final String labelId,
                         final String selfAssessment, final JsonCallback callback) {
        JSONObject reqObj = new JSONObject();

        try {
            if (LabelsDef.LabelType.HOBBY == labelType) {
                reqObj.put("user_hobby_id", labelId);
            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                reqObj.put("user_interest_id", labelId);
            } else if (LabelsDef.LabelType.NEED == labelType){
                reqObj.put("user_need_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
                reqObj.put("user_tag_tutor_demand_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
                reqObj.put("user_tag_tutor_supply_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
                reqObj.put("user_tag_qnzs_problem_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
                reqObj.put("user_tag_qnzs_answer_id", labelId);
            }

            reqObj.put("my_uid", myUid);
            // selfAssessment is sent as given; null or empty text is not filtered here.
            reqObj.put("self_assessment", selfAssessment);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.modify_self_assessment_by_user_hobby_id", reqObj, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.modify_self_assessment_by_user_interest_id", reqObj, callback);
        } else if (LabelsDef.LabelType.NEED == labelType){
            PomeloClient.getInstance().postApiRequest("api.needHandler.modify_self_assessment_by_user_need_id", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.modify_self_assessment_by_user_tag_tutor_demand_id", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.modify_self_assessment_by_user_tag_tutor_supply_id", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.modify_self_assessment_by_user_tag_qnzs_problem_id", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.modify_self_assessment_by_user_tag_qnzs_answer_id", reqObj, callback);
        }
    }

    /**
     * Rates another user's self-assessment on a label. status is forwarded unchanged as a number,
     * and this code gives no meaning to its values. A JSONException is printed and the post still
     * happens.
     */
    public static void doGoodOrBadReview(final String myUid, final String optUid, final LabelsDef.LabelType labelType, final String labelId, final int status, final JsonCallback callback) {

        JSONObject reqObj = new JSONObject();
        try {
            if (LabelsDef.LabelType.HOBBY == labelType) {
                reqObj.put("user_hobby_id", labelId);
            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                reqObj.put("user_interest_id", labelId);
            } else if (LabelsDef.LabelType.NEED == labelType){
                reqObj.put("user_need_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
                reqObj.put("user_tag_tutor_demand_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
                reqObj.put("user_tag_tutor_supply_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
                reqObj.put("user_tag_qnzs_problem_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
                reqObj.put("user_tag_qnzs_answer_id", labelId);
            }
            reqObj.put("my_uid", myUid);
            reqObj.put("opt_uid", optUid);
            reqObj.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logged after every field is set, so the line shows exactly the body that is posted.
        LogHelper.log("doGoodOrBadReviewApi", reqObj.toString());

        if (LabelsDef.LabelType.HOBBY == labelType) {
            // Keep each route string exactly as written, including its spelling. The route name is
            // how the request is dispatched, and the same strings appear again in
            // doYouthGoodOrBadReview.
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.juadge_user_hobby_self_assessment", reqObj, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.juadge_user_interest_self_assessment", reqObj, callback);
        } else if (LabelsDef.LabelType.NEED == labelType){
            PomeloClient.getInstance().postApiRequest("api.needHandler.juadge_user_need_self_assessment", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.juadge_user_tag_tutor_demand_self_assessment", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.juadge_user_tag_tutor_supply_self_assessment", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.juadge_user_tag_qnzs_problem_self_assessment", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.juadge_user_tag_qnzs_answer_self_assessment", reqObj, callback);
        }
    }

    /**
     * Handles only YOUTH_QUIZ and YOUTH_ANS; any other type builds a body but posts nothing. It
     * uses the same two routes as doGoodOrBadReview for those types.
     */
    public static void doYouthGoodOrBadReview(final String myUid, final String optUid, final LabelsDef.LabelType labelType, final String labelId, final int status, final long lastMsgTime, final JsonCallback callback) {

        JSONObject reqObj = new JSONObject();
        try {
            if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
                reqObj.put("user_tag_qnzs_problem_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
                reqObj.put("user_tag_qnzs_answer_id", labelId);
                // last_msg_time is sent only for answers. For YOUTH_QUIZ the lastMsgTime argument
                // is ignored.
                reqObj.put("last_msg_time", lastMsgTime);
            }
            reqObj.put("my_uid", myUid);
            reqObj.put("opt_uid", optUid);
            reqObj.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.juadge_user_tag_qnzs_problem_self_assessment", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.juadge_user_tag_qnzs_answer_self_assessment", reqObj, callback);
        }
    }


    /**
     * @Summary 创建/修改用户标签信息
     * @param myUid
     * @param optUid
     * @param selectedMap
     * @param callback
     */
    public static void modifyUserTagInfo(String myUid, String optUid, HashMap<String, Boolean> selectedMap, final JsonCallback callback) {
        // Each selectedMap key becomes its own top-level field next to my_uid and opt_uid; for
        // example, {"t1":true,"t2":false} adds "t1":1 and "t2":0. An empty map sends only the two
        // uids. A null value in the map throws NullPointerException on unboxing.
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("my_uid", myUid);
            reqObj.put("opt_uid", optUid);
            // The loop runs after the uids are put, and put replaces existing keys, so a map key
            // named "my_uid" or "opt_uid" would overwrite that uid. HashMap iteration order does
            // not matter because each key is written once.
            for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
                String id = entry.getKey();
                boolean isSelect = entry.getValue();
                reqObj.put(id, isSelect ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PomeloClient.getInstance().postApiRequest("api.userTagHandler.modify_user_tag_info", reqObj, callback);
    }

    /**
     * @Summary 创建/修改用户行业标签信息
     * @param myUid
     * @param optUid
     * @param industryId
     * @param selectedMap
     * @param callback
     */
    public static void modifyUserIndustryTagInfo(String myUid, String optUid, String industryId, HashMap<String, Boolean> selectedMap, final JsonCallback callback) {
        // Posts to the same route as modifyUserTagInfo; the only added field is industry_id.
        // Because the loop runs afterwards, a map key "industry_id" would replace the industryId
        // argument.
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("my_uid", myUid);
            reqObj.put("opt_uid", optUid);
            reqObj.put("industry_id", industryId);
            // Same mapping as above: true becomes 1 and false becomes 0, one field per entry.
            for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
                String id = entry.getKey();
                boolean isSelect = entry.getValue();
                reqObj.put(id, isSelect ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PomeloClient.getInstance().postApiRequest("api.userTagHandler.modify_user_tag_info", reqObj, callback);
    }

    /**
     * @Summary 按权限获取标签名称
     * @param myUid
     * @param typeName
     * @param callback
     */
    public static void getLabelNamesByAuth(final String myUid, final LabelsDef.LabelType typeName, final JsonCallback callback) {
        // The body holds only my_uid. The LabelType argument, despite its name typeName, only
        // picks the handler. An unmatched type posts nothing.
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("my_uid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        if (LabelsDef.LabelType.HOBBY == typeName) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.get_hobby_names_by_auth", reqObj, callback);
        } else if (LabelsDef.LabelType.GOODAT == typeName) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.get_interest_names_by_auth", reqObj, callback);
        } else if (LabelsDef.LabelType.NEED == typeName){
            PomeloClient.getInstance().postApiRequest("api.needHandler.get_need_names_by_auth", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == typeName){
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.get_tag_tutor_demand_names_by_auth", reqObj, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == typeName){
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.get_tag_tutor_supply_names_by_auth", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == typeName){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.get_tag_qnzs_problem_names_by_auth", reqObj, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == typeName){
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.get_tag_qnzs_answer_names_by_auth", reqObj, callback);
        }
    }


}
