package com.youth.weibang.api;
import android.text.TextUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.TransferCallback;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helpers. Each one builds a JSON body with snake_case keys and posts it through the
 * PomeloClient singleton, either to a dotted handler route or to an HTTP path. The key names and
 * routes are fixed strings, so renaming a key here changes the request body.
 */
public class ApiRequests {

    // 设置个人标签关系（是否禁止评论）
    public static void setUserLabelRelation(String myUid, LabelsDef.LabelType labelType,
                                                 String labelId, boolean isDisableComments,
                                                 JsonCallback callback) {

        // A single body is built first and then sent to one of seven routes below, chosen by the
        // same labelType.
        JSONObject jo = new JSONObject();

        // The id key depends on the label type. If the type is not matched, the body still gets
        // my_uid and is_forbid_comment but no label id.
        try {
            // 标签分类处理
            if (LabelsDef.LabelType.HOBBY == labelType) {
                jo.put("user_hobby_id", labelId);

            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                jo.put("user_interest_id", labelId);

            } else if (LabelsDef.LabelType.NEED == labelType) {
                jo.put("user_need_id", labelId);

            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                jo.put("user_tag_tutor_demand_id", labelId);

            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                jo.put("user_tag_tutor_supply_id", labelId);

            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                jo.put("user_tag_qnzs_problem_id", labelId);

            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                jo.put("user_tag_qnzs_answer_id", labelId);
            }
            jo.put("my_uid", myUid);
            // Sent as 1 or 0, not as a JSON boolean.
            jo.put("is_forbid_comment", isDisableComments ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here skips both the log and the post, so a failed build never reaches the
            // server.
            return;
        }
        // This logs the full body, including my_uid, after every field has been added.
        LogHelper.log("disableCommentsApi", jo.toString());

        // This chain must stay in step with the key chain above. Adding a LabelType means adding
        // both its id key and its route. If labelType is null or matches none of the seven types,
        // no id key is set and nothing is posted, so the callback is never called.
        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.modify_user_hobby_relation", jo, callback);

        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.modify_user_interest_relation", jo, callback);

        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().postApiRequest("api.needHandler.modify_user_need_relation", jo, callback);

        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.modify_user_tag_tutor_demand_relation", jo, callback);

        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.modify_user_tag_tutor_supply_relation", jo, callback);

        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.modify_user_tag_qnzs_problem_relation", jo, callback);

        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.modify_user_tag_qnzs_answer_relation", jo, callback);
        }
    }

    public static void authQnzsUser(String myUid, JsonCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PomeloClient.getInstance().postApiRequest("api.qnzsUserHandler.qnzsUserAuth", jo, callback);
    }

    // 进入标签讨论组
    public static void enterDiscussionGroup(String uid,String industryId, List<String> tags,String cityId,String cityName,JsonCallback callback){
        // A null list becomes an empty one, so tag_ids is always present as an array, possibly [].
        if(tags == null ) tags =  new ArrayList<String>();
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",uid);
            jo.put("tag_ids",new JSONArray(tags));
            jo.put("industry_id", industryId);
            jo.put("city_id", cityId);
            jo.put("city_name",cityName);
        } catch (JSONException e) {
            // A JSONException here is only printed. The request below is still posted with
            // whatever keys were added before it.
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.tagGroupHandler.enterDiscussionGroup",jo,callback);
    }

    // 讨论组图片消息
    public static boolean sendPicDiscussionGroupMsg(String msgClientTag, String userUid, String tag_group_id, String fileUrl, String fileName, long fileSize,
                                                 String descriptionContent,String descriptionColor,long fileCreateTime,long fileModifyTime,JsonCallback callback) {


        // TextUtils.isEmpty treats null and "" alike. Any empty one of the three ends the call
        // with false before anything is built or posted.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(tag_group_id) || TextUtils.isEmpty(userUid)) {
            return false;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", userUid);
            jo.put("tag_group_id", tag_group_id);
            jo.put("file_name", fileName);
            jo.put("file_size", fileSize);
            jo.put("description_content", descriptionContent);
            jo.put("description_color", descriptionColor);
            jo.put("file_create_time", fileCreateTime);
            jo.put("file_modify_time", fileModifyTime);
            jo.put("msg_client_tag",msgClientTag);

            // The log is written before msg_content is added, so the logged body never contains
            // the file URL. Moving the msg_content put above this line would put the URL in the
            // log.
            LogHelper.log("sendPicDiscussionGroupMsgHttpApi",jo.toString());
            jo.put("msg_content", fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // The pic message goes to an api2 route. The comment senders use api routes.
        PomeloClient.getInstance().postApiRequestWithFailure("api2.tagGroupHandler.sendPicDiscussionGroupMsg", jo, callback, null);

        // True only means the request was handed to PomeloClient. It does not mean the server
        // accepted the message.
        return true;
    }

    // 讨论组语音消息
    public static boolean sendVoiceDiscussionGroupMsg(String msgClientTag, String userUid, String tag_group_id, String fileUrl, String fileName, long fileSize,
                                                   String descriptionContent,String descriptionColor, long fileCreateTime,long fileModifyTime,int audio_length,
                                                      JsonCallback callback) {

        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(tag_group_id) || TextUtils.isEmpty(userUid)) {
            return false;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", userUid);
            jo.put("tag_group_id", tag_group_id);
            jo.put("file_name", fileName);
            jo.put("file_size", fileSize);
            jo.put("description_content", descriptionContent);
            jo.put("description_color", descriptionColor);
            jo.put("file_create_time", fileCreateTime);
            jo.put("file_modify_time", fileModifyTime);
            jo.put("audio_length",audio_length);
            jo.put("msg_client_tag",msgClientTag);
            // Same order as in the picture send: log first, then add msg_content, so the audio
            // file URL stays out of the log.
            LogHelper.log("sendAudioDiscussionGroupMsgHttpApi",jo.toString());
            jo.put("msg_content", fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        PomeloClient.getInstance().postApiRequestWithFailure("api2.tagGroupHandler.sendVoiceDiscussionGroupMsg", jo, callback, null);

        // True only means the request was handed to PomeloClient. It does not mean the server
        // accepted the message.
        return true;
    }

    public static void createIndustry(String myUid,String industryName,String industryDetail,String fileUrl,String fileName,String fileSize,JsonCallback callback){
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("industry_name",industryName);
            jo.put("industry_detail",industryDetail);
            jo.put("industry_logo",fileUrl);
            jo.put("file_name",fileName);
            jo.put("file_size",fileSize);
        } catch (JSONException e) {
            // A JSONException here is only printed. The request is still posted with the keys
            // added so far.
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.industryHandler.create_industry",jo,callback);
    }

    public static void getUserListByTagIndustryRandom(String myUid, String member_industry_id, List<String> tagNames,
                                                      int userCount, String city_id, boolean showVolunteer,
                                                      List<String> existsUids, JsonCallback callback){

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("industry_id",member_industry_id);
            jo.put("tagNames",new JSONArray(tagNames));
            jo.put("user_count",userCount);
            jo.put("city_id",city_id);
            jo.put("only_show_volunteer",showVolunteer?1:0);
            // The key is left out entirely when the list is null or empty. An empty array is never
            // sent, so the server sees no exclusion list at all.
            if(existsUids != null && existsUids.size() > 0){
                // 已存在的不需要传
                jo.put("exists_uids_already",new JSONArray(existsUids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.get_user_list_by_tag_industry_name_random",jo,callback);
    }

    public static void getRecommendTagIndustryList(String myUid, String industryId,int size,
                                                   List<String> existsIds,JsonCallback callback){

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("industry_id", industryId);
            jo.put("tag_industry_count", size);
            // The key is omitted when existsIds is null or empty. Only a non-empty list adds
            // exclusions.
            if(existsIds!=null && existsIds.size() > 0){
                // 已存在的不需要传
                jo.put("exists_tag_industry_ids_already",new JSONArray(existsIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.get_recommend_tag_industry_info_list",jo,callback);
    }

    // 文本点评
    public static void launchTagIndustryTextComment(String myUid,String optUid, String userTagIndustryId, String msgContent,
                                                    Boolean isAnonymous, JsonCallback callback){


        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("opt_uid",optUid);
            jo.put("user_tag_industry_id",userTagIndustryId);
            jo.put("msg_content",msgContent);
            // isAnonymous is a boxed Boolean. A null value throws NullPointerException on
            // unboxing, and the JSONException catch does not handle it.
            jo.put("is_anonymous",isAnonymous?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.launch_tag_industry_text_comment_by_user_tag_industry_id",jo,callback);
    }

    //语音点评
    public static void launchTagIndustryVoiceComment(String myUid,String optUid,String userTagIndustryId,String fileUrl,
                                                     String fileName, long fileSize, String descriptionContent,
                                                     String descriptionColor,long fileCreateTime, long fileModifyTime,
                                                     int audioLength,Boolean isAnonymous, JsonCallback callback){

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("opt_uid",optUid);
            jo.put("user_tag_industry_id",userTagIndustryId);
            jo.put("file_name",fileName);
            jo.put("file_size",fileSize);
            jo.put("audio_length",audioLength);
            jo.put("description_content",descriptionContent);
            jo.put("description_color",descriptionColor);
            jo.put("file_create_time",fileCreateTime);
            jo.put("file_modify_time",fileModifyTime);
            // isAnonymous must be non-null. Unboxing null throws NullPointerException, which this
            // catch does not handle, and no request is sent.
            jo.put("is_anonymous",isAnonymous?1:0);
            // For voice comments, msg_content carries the file URL, not text.
            jo.put("msg_content",fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PomeloClient.getInstance().postApiRequestWithFailure("api.tagIndustryHandler.launch_tag_industry_voice_comment_by_user_tag_industry_id", jo, callback, null);
    }

    //图片点评
    public static void launchTagIndustryPicComment(String myUid, String optUid, String userTagIndustryId,
                                                   String fileUrl, String fileName, long fileSize,
                                                   String descriptionContent, String descriptionColor,
                                                   long fileCreateTime,long fileModifyTime,
                                                   Boolean isAnonymous, JsonCallback callback){


        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("opt_uid",optUid);
            jo.put("user_tag_industry_id",userTagIndustryId);
            jo.put("file_name",fileName);
            jo.put("file_size",fileSize);
            jo.put("description_content",descriptionContent);
            jo.put("description_color",descriptionColor);
            jo.put("file_create_time",fileCreateTime);
            jo.put("file_modify_time",fileModifyTime);
            // isAnonymous must be non-null. Unboxing null throws NullPointerException, which
            // escapes this catch.
            jo.put("is_anonymous",isAnonymous?1:0);
            jo.put("msg_content",fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PomeloClient.getInstance().postApiRequestWithFailure("api.tagIndustryHandler.launch_tag_industry_pic_comment_by_user_tag_industry_id", jo, callback, null);
    }

    // 发起 标签行业 视频点评
    public static void launchTagIndustryVideoComment(String myUid, String optUid,String userTagIndustryId,
                                                     String videoString,String descriptionContent,
                                                     String descriptionColor,Boolean isAnonymous,
                                                     JsonCallback callback){

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("opt_uid",optUid);
            jo.put("user_tag_industry_id",userTagIndustryId);
            // isAnonymous must be non-null. Unboxing null throws NullPointerException, which
            // escapes this catch.
            jo.put("is_anonymous",isAnonymous?1:0);
            // The video comment takes a single prepared string as msg_content. No file name, size
            // or time fields are sent.
            jo.put("msg_content",videoString);
            jo.put("description_content",descriptionContent);
            jo.put("description_color",descriptionColor);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.launch_tag_industry_video_comment_by_user_tag_industry_id", jo, callback);

    }

    //judge 用户 标签行业 是否认可
    public static void judgeTagIndustrySelfAssessment(String myUid, String optUid, String userTagIndustryId,
                                                      int i, JsonCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
            jo.put("opt_uid", optUid);
            jo.put("user_tag_industry_id", userTagIndustryId);
            // The int is forwarded unchanged as status. No range check is done on the client.
            jo.put("status",i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.juadge_user_tag_industry_self_assessment", jo, callback);
    }

    // 根据手机号授权
    public static void generalAuthorizationByMobile(String myUid,String industryId, String mobile,
                                                    int max_org_limit,int max_authrize_limit,
                                                    boolean is_transmit_authrize,JsonCallback callback){

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
            jo.put("industry_id", industryId);
            jo.put("mobile", mobile);
            jo.put("max_authrize_limit", max_authrize_limit);
            jo.put("max_org_limit",max_org_limit);
            // Sent as 1 or 0.
            jo.put("is_transmit_authrize",is_transmit_authrize?1:0);
        } catch (Exception e) {
           e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.industryHandler.general_authorization_by_mobile", jo, callback);
    }

    public static void createOrg(String myUid, String industry_id, String higher_org_id,
                                 String org_name, String avatar_img, String org_introduction,
                                 String administrative_id,String avatar_file_name,
                                 String avater_url,int is_user_set_avater,JsonCallback callback ){
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("industry_id",industry_id);
            jo.put("higher_org_id",higher_org_id);
            jo.put("org_name",org_name);
            jo.put("avatar_img",avatar_img);
            jo.put("org_introduction",org_introduction);
            jo.put("administrative_id",administrative_id);
            jo.put("avatar_file_name",avatar_file_name);
            // The parameter avater_url is sent under the key avatar_url.
            jo.put("avatar_url",avater_url);
            jo.put("is_user_set_avatar",is_user_set_avater);
            // The same int is sent under both is_user_set_avatar and is_default_avatar.
            jo.put("is_default_avatar",is_user_set_avater);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.industryHandler.create_org",jo,callback);
    }

    // 通过组织id获取钱包动态列表（包分页）
    public static void getOrgTradeListBySeq(String myUid,String org_id, int start_seq, int end_seq,
                                            String trade_get_type,String tran_id,JsonCallback callback){


        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("org_id",org_id);
            // start_seq and end_seq are forwarded as given. The client does not check their order
            // or range.
            jo.put("start_seq",start_seq);
            jo.put("end_seq", end_seq);
            jo.put("get_type",trade_get_type);
            // tran_id goes out under the key share_media_id.
            jo.put("share_media_id",tran_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.getOrgTradeListBySeq",jo,callback);
    }

    // 通过群组ID获取钱包动态列表（包分页）
    public static void getGroupTradeListBySeq(String myUid, String qid, int start_seq, int end_seq,
                                              String trade_get_type,JsonCallback callback){
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("qid",qid);
            jo.put("start_seq",start_seq);
            // The sequence bounds are forwarded unchecked, as in the org variant.
            jo.put("end_seq", end_seq);
            jo.put("get_type", trade_get_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.getGroupTradeListBySeq", jo, callback);
    }

    // 包转个人到个人
    public static void transferBetweenPerson(String myUid, String optUid, double money, String remarks,
                                             String pwd, JsonCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
            jo.put("opt_uid",optUid);
            // The password is sent as given in the request body. No hashing happens in this
            // method.
            jo.put("password", pwd);
            // money is a double. A NaN or infinite value makes put throw JSONException. The catch
            // only prints it, and the post still goes out without money or remarks.
            jo.put("money", money);
            jo.put("remarks", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.weibangTransferBetweenPerson", jo, callback);
    }

    // 个人包转组织
    public static void transferBetweenOrg(String myUid, String myOrgId, String optOrgId, double money,
                                          String remarks, String pwd, JsonCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
            jo.put("my_org_id", myOrgId);
            jo.put("opt_org_id", optOrgId);
            jo.put("password", pwd);
            // money is a double. NaN or infinity makes put throw. The catch only prints it, and
            // the post still goes out without money or remarks.
            jo.put("money", money);
            jo.put("remarks", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.weibangTransferBetweenOrg", jo, callback);
    }

    public static void getOrgNoticeComments(String myUid, String userOrgNoticeId, String commentId,
                                            int direction,long timestamp, int limit, String sortType,
                                            List<String> exsitIds, String timeCondition,String getType,
                                            String sync_tag, JsonCallback callback) {

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
            jo.put("user_org_notice_id", userOrgNoticeId);
            jo.put("org_notice_comment_id", commentId);
            // The direction argument is sent under the key skip.
            jo.put("skip", direction);
            jo.put("timestamp", timestamp);
            jo.put("limit", limit);
            jo.put("sort_type", sortType);
            jo.put("time_condition", timeCondition);
            jo.put("get_type", getType);
            // The device type is always the literal "android".
            jo.put("device_type", "android");
            jo.put("sync_tag", sync_tag);
            // The key is omitted when the list is null or empty.
            if(exsitIds!=null && exsitIds.size() > 0){
                jo.put("exists_org_notice_comment_ids",new JSONArray(exsitIds));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_comments_by_user_org_notice_id", jo, callback);
    }

    // 发表文本评论
    public static void launchOrgNoticeTextComment(boolean isVideo, String myUid, String toUid, OrgUserListDefRelational.OrgUserLevels myLevel, String session_id,
                                                  String comment_session_id, boolean isAnonymous, String comment_content, String myOrgName,
                                                  String myOrgRemark,String nickname, JsonCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
            // toUid is sent as org_id.
            jo.put("org_id", toUid);
            // myLevel must be non-null. getValue on null throws NullPointerException outside the
            // JSON catch.
            jo.put("org_user_level", myLevel.getValue());
            jo.put("user_org_notice_id", session_id);      // 会话ID
            jo.put("org_notice_comment_id", comment_session_id);       // comment ID
            jo.put("is_anonymous",isAnonymous?1:0);
            jo.put("msg_content", comment_content);
            jo.put("is_video",isVideo?1:0);
            jo.put("my_org_name",myOrgName);
            jo.put("my_org_remark",myOrgRemark);
            jo.put("nickname",nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.launch_org_notice_text_comment_by_user_org_notice_id", jo, callback);
    }

    public static void launchOrgNoticePicComment(String myUid, String toUid, OrgUserListDefRelational.OrgUserLevels myLevel, String session_id, String comment_session_id,
                                                  boolean isAnonymous, String comment_content, String file_name, long file_size,
                                                  String description_content, String description_color, long  file_create_time,
                                                  long  file_modify_time,String myOrgName, String myOrgRemark,String nickname,boolean isVideo,
                                                  JsonCallback callback){
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
            jo.put("org_id", toUid);
            // myLevel must be non-null. getValue on null throws NullPointerException, which this
            // catch does not handle.
            jo.put("org_user_level", myLevel.getValue());
            jo.put("user_org_notice_id", session_id);      // 会话ID
            jo.put("org_notice_comment_id", comment_session_id);       // comment ID
            jo.put("is_anonymous",isAnonymous?1:0);
            jo.put("msg_content", comment_content);
            jo.put("file_name", file_name);
            jo.put("file_size", file_size);
            jo.put("description_content", description_content);
            jo.put("description_color", description_color);
            jo.put("file_create_time", file_create_time);
            jo.put("file_modify_time", file_modify_time);
            jo.put("my_org_name",myOrgName);
            jo.put("my_org_remark",myOrgRemark);
            jo.put("nickname",nickname);
            jo.put("is_video",isVideo?1:0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequestWithFailure("api.orgNoticeHandler.launch_org_notice_pic_comment_by_user_org_notice_id", jo, callback, null);
    }

    public static void launchOrgNoticeFileComment(String myUid, String toOrgId, OrgUserListDefRelational.OrgUserLevels myLevel,
                                                  String userOrgNoticeId, String orgNoticeCommentId,boolean isAnonymous,
                                                  String descriptionContent,String descriptionColor,
                                                  String myOrgName,String myOrgRemark,String nickname,String resouceUrl,JsonCallback callback){
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid",myUid);
            jo.put("org_id", toOrgId);
            jo.put("my_org_name", myOrgName);
            jo.put("my_org_remark", myOrgRemark);
            jo.put("nickname", nickname);
            // myLevel must be non-null. getValue on null throws NullPointerException.
            jo.put("org_user_level",myLevel.getValue());
            jo.put("user_org_notice_id",userOrgNoticeId);
            jo.put("org_notice_comment_id",orgNoticeCommentId);
            jo.put("is_anonymous",isAnonymous?1:0);
            jo.put("description_content",descriptionContent);
            jo.put("description_color",descriptionColor);
            // The file comment sends only the resource URL. It sends no file name, size or time
            // fields, unlike the picture and voice comments.
            jo.put("resource_url",resouceUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.launch_org_notice_file_comment_by_user_org_notice_id",jo,callback);

    }

    // 发表语音评论
    public static void launchOrgNoticeVoiceComment(String myUid, String toUid, OrgUserListDefRelational.OrgUserLevels myLevel, String session_id, String comment_session_id,
                                                   boolean isAnonymous, String comment_content,int durations, String file_name, long file_size,
                                                   String description_content, String description_color, long file_create_time, long file_modify_time,
                                                   String myOrgName, String myOrgRemark,String nickname,JsonCallback callback){

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
            jo.put("org_id",  toUid);
            // myLevel must be non-null. getValue on null throws NullPointerException.
            jo.put("org_user_level", myLevel.getValue());
            jo.put("user_org_notice_id", session_id);      // 会话ID
            jo.put("org_notice_comment_id", comment_session_id);       // comment ID
            jo.put("is_anonymous",isAnonymous?1:0);
            jo.put("msg_content", comment_content);
            jo.put("file_name", file_name);
            jo.put("file_size", file_size);
            jo.put("description_content", description_content);
            jo.put("description_color", description_color);
            // The durations argument is sent as audio_length.
            jo.put("audio_length", durations);
            jo.put("file_create_time", file_create_time);
            jo.put("file_modify_time", file_modify_time);
            jo.put("my_org_name",myOrgName);
            jo.put("my_org_remark",myOrgRemark);
            jo.put("nickname",nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.launch_org_notice_voice_comment_by_user_org_notice_id", jo, callback);
    }

    //获取置顶活动列表
    public static void getTopActivityList(int limit, long timestamp,
                                          int type,  String requestTag, JsonCallback callback){
        JSONObject jo = new JSONObject();

        try {
            jo.put("limit", limit);
            jo.put("timestamp", timestamp);
            jo.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This goes through postHttpNormalPost with a path and the caller's requestTag, not
        // through a dotted handler route. The body has no my_uid.
        PomeloClient.getInstance().postHttpNormalPost(requestTag, "wbtopactivity/api/activities/getTopActivityList", jo, callback, null);
    }


        /*-------------------------------------------------------------------
     * WBRESOURCE
     -------------------------------------------------------------------*/

    public static void uploadTmpResource(String client_cmd_id, String my_uid, String content, String requestTag, JsonCallback callback, TransferCallback transferCallback) {

        JSONObject jo = new JSONObject();
        try {
            jo.put("client_cmd_id", client_cmd_id);
            jo.put("my_uid", my_uid);
            jo.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This also uses postHttpNormalPost. transferCallback is passed through alongside the JSON
        // callback.
        PomeloClient.getInstance().postHttpNormalPost(requestTag, "wbresource/api/TmpResources/uploadResource", jo, callback, transferCallback);
    }

    /**
     * 投票
     * @param myUid
     * @param voteId
     * @param voteItemIds
     * @param isAnonymous
     * @param orgId 当前用户身份的组织id
     * @param orgName 当前用户身份的组织名称
     * @param orgRemark 当前用户身份的组织的组织别名
     * @param callback
     */
    public static void orgNoticeVoting(String myUid, String voteId, List<String> voteItemIds, boolean isAnonymous,
                                      String orgId, String orgName, String orgRemark, JsonCallback callback) {

        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", myUid);
            jo.put("vote_id", voteId);
            jo.put("is_anonymous", isAnonymous ? 1 : 0);
            jo.put("org_id", orgId);
            jo.put("org_name", orgName);
            jo.put("org_remark", orgRemark);

            // With a null or empty list, vote_item_ids is left out and the vote is sent with no
            // items.
            if (voteItemIds != null && voteItemIds.size() > 0) {
                jo.put("vote_item_ids", new JSONArray(voteItemIds));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.voteHandler.org_notice_voting", jo, callback);
    }

    //brief: 发送共享通知消息（投票）

    public static void sendOrgNoticeBoardVote(String my_uid,
                                              String org_id,
                                              String msg_client_tag,
                                              boolean toCheckedOrg,                              // 是否包含本组织
                                              int org_notice_create_type,
                                              String subordinate_immediate_org_ids,
                                              long be_overdue_time,
                                              List<Integer> to_org_user_levels,
                                              List<VoteListDef> voteList,
                                              String orderId,
                                              boolean need_verify,
                                              int anonymous_status,

                                              JsonCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("my_uid", my_uid);
            jo.put("org_id", org_id);
            jo.put("order_id", orderId);
            jo.put("org_notice_create_type", org_notice_create_type);
            jo.put("subordinate_immediate_org_ids", subordinate_immediate_org_ids);
            jo.put("msg_client_tag", msg_client_tag);
            jo.put("be_overdue_time", be_overdue_time);
            // Sent as 1 or 0.
            jo.put("need_verify", need_verify ? 1 : 0);
            jo.put("anonymous_status", anonymous_status);

            // The key is omitted when the list is null or empty.
            if (to_org_user_levels != null && to_org_user_levels.size() > 0) {
                jo.put("to_org_user_levels", new JSONArray(to_org_user_levels));
            }
            // This flag uses 1 for yes and 2 for no, unlike the 1/0 flags elsewhere in this class.
            if(toCheckedOrg){
                // 勾选这个组织
                jo.put("is_contain_this_org", 1);
            }else {
                jo.put("is_contain_this_org", 2);
            }

            // The vote list is the last field added. If an earlier put throws, vote_list is
            // missing but the post still goes out.
            jo.put("vote_list", buildVoteListJson(voteList));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.noticeBoardHandler.send_org_notice_board_vote", jo, callback);

    }
}
