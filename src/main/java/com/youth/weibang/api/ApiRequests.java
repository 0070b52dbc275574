package com.youth.weibang.api;

import android.text.TextUtils;

import com.youth.weibang.common.LogHelper;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders. Each one packs its arguments into a JSONObject and passes it, with the
 * caller's callback, to the PomeloClient singleton under a fixed route name. Under org.json,
 * putting a null value removes the key, so a null argument is left out of the request rather than
 * sent as JSON null. Most methods only print a failed put and still post the request with whatever
 * keys were added before the failure. Methods that return boolean report only whether the request
 * was handed off. False means nothing was sent and the callback will not run. True does not mean
 * the server accepted it.
 */
public class ApiRequests {

    /**
     * 通过机构id向机构的成员发消息
     * @param myUid
     * @param orgId
     * @param msgClientTag
     * @param text
     * @param callback
     */
    public static void sendTextByOrgId(String myUid, String orgId, String msgClientTag, String text, JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", myUid);
            params.put("org_id", orgId);
            params.put("text", text);
            // The same msgClientTag is sent under both client_cmd_id and msg_client_tag, so the
            // two keys always carry equal values.
            params.put("client_cmd_id", msgClientTag);
            params.put("msg_client_tag", msgClientTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_text_by_org_id", params, callback);
    }

    /**
     * 通过报名id获取报名参加的用户列表
     *
     * @param myUid
     * @param signupId
     * @param callback
     */
    public static void getSignUpAndInUsers(String myUid, String signupId, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", myUid);
            params.put("signup_id", signupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.signupHandler.get_sign_up_and_in_users", params, callback);
    }

    /**
     * There is no empty check on myUid or sync_tag. A null value is omitted, and the request is
     * still posted.
     */
    public static void getApplicationList(String myUid, String sync_tag, JsonCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            // This key is the camelCase syncTag. getSystemConfig and getMySharePaymentTradeList
            // send sync_tag instead, so renaming either one changes what the server receives.
            object.put("syncTag", sync_tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.systemHandler.getApplicationList", object, callback);
    }

    public static void getSmsOrgQrCodeOpenClose(String myUid, String orgId, JsonCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.getSmsOrgQRCodeOpenClose", object, callback);
    }

    /**
     * 修改机构用户的备注
     * @param myUid
     * @param optUid
     * @param orgId
     * @param orgRemark
     * @param callback
     */
    public static void changeOrgUserRemark(String myUid, String optUid, String orgId, String orgRemark, JsonCallback callback) {

        JSONObject object = new JSONObject();
        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("org_id", orgId);
            object.put("org_remark", orgRemark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgHandler.change_org_user_remark", object, callback);
    }

    public static void getSystemConfig(String myUid, String syncTag, JsonCallback callback) {
        // If myUid is null or empty, the method returns before anything is sent and the callback
        // never fires. syncTag is not checked, and a null syncTag is simply left out.
        if (TextUtils.isEmpty(myUid)) {
            return;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("sync_tag", syncTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.getSystemConfig", object, callback);

    }

    public static void updateUserAvatar(String myUid, String optUid, String avatarImg, String name, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("name", name);
            object.put("avatar_img", avatarImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.userHandler.updata_user_avatar", object, callback);
    }

    public static void getUserAccountInfo(String myUid, String optUid, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.getUserAccountInfo", object, callback);
    }

    public static boolean getMapAttentionInfoListBySameDay(String myUid, String callingUid, String calledUid, JsonCallback callback) {

        // All three uids are required. If any is empty, or if a put fails, the method returns
        // false and sends nothing.
        if (TextUtils.isEmpty(callingUid) || TextUtils.isEmpty(calledUid) || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("calling_uid", callingUid);
            object.put("called_uid", calledUid);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // The whole request body is logged before it is posted.
        LogHelper.log("getLastestMapAttentionInfoListByDayApi", object.toString());
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.get_map_attention_info_list_by_same_day", object, callback);

        return true;

    }

    public static void getUserDetail(String myUid, String userDetailSyncTag, JsonCallback callback) {
        // This has the same rule as getSystemConfig. An empty myUid sends nothing. A null
        // userDetailSyncTag is omitted from the request.
        if (TextUtils.isEmpty(myUid)) {
            return;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("user_detail_sync_tag", userDetailSyncTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.getUserDetail", object, callback);
    }

    public static void getCreateOrgIndustries(String myUid, String optUid, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.industryHandler.get_create_org_industries", object, callback);

    }

    public static void getUserInfo(String myUid, String optUid, JsonCallback callback) {
        // Both ids are required. Unlike the boolean methods, this returns void, so a skipped
        // request shows up to the caller only as a callback that never runs.
        if (TextUtils.isEmpty(optUid) || TextUtils.isEmpty(myUid)) {
            return;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
            // Here a failed put aborts instead of posting a partial request.
            return;
        }

        PomeloClient.getInstance().postApiRequest("api.userHandler.get_user_info", object, callback);
    }

    public static void getModifyUserMobileCode(String myUid, String newPhone, String passwordSha1, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("new_phone", newPhone);
            // passwordSha1 is put exactly as given, and no hashing happens in this method.
            object.put("password_sha1", passwordSha1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.get_modify_user_mobile_code", object, callback);
    }

    public static boolean getUserInfoByPhone(String myUid, String phone, JsonCallback callback) {

        // Both phone and myUid are required. False means nothing was sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("phone", phone);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // The request body is logged before posting.
        LogHelper.log("getUserInfoByPhoneNumApi", object.toString());
        PomeloClient.getInstance().postApiRequest("api.userHandler.get_user_info_by_phone_to_appclient", object , callback);

        return true;
    }

    /**
     * 获取机构直接关联的下级机构的统计
     * @param myUid
     * @param orgId
     * @param callback
     */
    public static void getDirectlyLowerOrgStatistics(String myUid, String orgId, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put returns without sending. Neither id is checked for empty beforehand, so
            // a null orgId is just omitted.
            return;
        }

        PomeloClient.getInstance().postApiRequest("org2.orgHandler.get_directly_lower_org_statistics", object, callback);
    }

    /**
     * 通过城市id获取用户列表
     * @param cityId
     */
    public static void getUserListByCityId(String myUid, String cityId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("city_id", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.mapHandler.get_user_list_by_city_id", object, callback);
    }

    /**
     * 获取机构直接关联的下级机构的统计(non-repeat)
     * @param myUid
     * @param orgId
     * @param callback
     */
    public static void getDirectlyLowerOrgStatisticsByNoRepeat(String myUid, String orgId, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
            // This follows the same rule as getDirectlyLowerOrgStatistics. A failed put stops the
            // request, and there is no empty check.
            return;
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.get_directly_lower_org_statistics_by_no_repeat", object, callback);
    }

    /**
     * 通过qid获取用户列表
     * @param qid
     */
    public static void getUserListByQid(String myUid, String qid, JsonCallback callback) {

        // Both qid and myUid must be non-empty. Otherwise the method returns silently and the
        // callback never runs.
        if (TextUtils.isEmpty(qid) || TextUtils.isEmpty(myUid)) {
            return ;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("qid", qid);

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        PomeloClient.getInstance().postApiRequest("api.qunHandler.get_user_list_by_qid", object, callback);
    }

    /**
     * 获取直接上级机构列表
     * @param myUid
     * @param orgId
     * @return
     */
    public static boolean getDirectlyUnderHigherLevelOrgList(String myUid, String orgId, JsonCallback callback) {

        // This returns false without sending when either id is empty or a put fails.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            return false;
        }

        JSONObject object = new JSONObject();

        try {
            // orgId fills two keys, client_cmd_id and my_org_id, so both always hold the same
            // value.
            object.put("client_cmd_id", orgId);
            object.put("my_uid", myUid);
            object.put("my_org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("getDirectlyUnderHigherLevelOrg2ListApi", object.toString());
        PomeloClient.getInstance().postApiRequest("org2.orgHandler.get_directly_under_higher_level_org_list", object, callback);

        return true;
    }

    public static void getUserMostDetail(String myUid, String optUid, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.userHandler.get_user_most_detail", object, callback);

    }

    /**
     * This request is built differently from the rest. Its keys are camelCase (myUid, myOrgId,
     * optOrgId), and it goes through postDeferredRequest with a path-style route instead of
     * postApiRequest with a dotted handler route.
     */
    public static void getOrgDetail(String myUid, String myOrgId, String optOrgId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("myUid", myUid);
            object.put("myOrgId", myOrgId);
            object.put("optOrgId", optOrgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/contacts/getOrgDetail", object, callback);
    }

    public static void getVideoVerifyInfos(String myUid, String noticeId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("notice_id", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_video_verify_infos", object, callback);
    }

    public static void getOrgNoticeBoardDetail(String myUid, String orgId, String orgNoticeBoardId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
            object.put("org_notice_board_id", orgNoticeBoardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The route name ends in _40. Keep it as written, because it is the exact string passed to
        // PomeloClient.
        PomeloClient.getInstance().postApiRequest("api.noticeBoardHandler.get_org_notice_board_detail_40", object, callback);
    }

    public static void syncGroups(String uid, String qids, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", uid);
            // qids must already be the text of a JSON array, such as ["q1","q2"]; it is parsed
            // here, not wrapped. If it does not parse, the exception is printed and the request
            // still goes out carrying my_uid only.
            object.put("qids", new JSONArray(qids));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.initSysHandler.groups_sync", object, callback);
    }

    public static void getOrgNoticeScoreUsers(String myUid, String scoreId, String scoreItemId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("score_id", scoreId);
            object.put("score_item_id", scoreItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.scoreHandler.get_org_notice_score_users", object, callback);

    }

    public static void hideUser(String myUid, String optUid, JsonCallback callback) {
        // Both ids are required. A skipped request leaves the callback uncalled.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(optUid)) {
            return ;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        PomeloClient.getInstance().postApiRequest("api.mapHandler.hide_user", object, callback);

    }

    public static void getGroupAccountInfo(String myUid, String qid, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("qid", qid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.getGroupAccountInfo", object, callback);
    }

    public static boolean checkActivityIsValid(String myUid, String activityId, JsonCallback callback) {

        // Emptiness is checked with StringUtils.isNullOrEmpty here, while the other methods use
        // TextUtils.isEmpty. False means nothing was sent.
        if (StringUtils.isNullOrEmpty(myUid) || StringUtils.isNullOrEmpty(activityId)) {
            return false;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("activity_id", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("isActionValidApi", object.toString());
        PomeloClient.getInstance().postApiRequest("api.activityHandler.check_activity_is_valid_by_activity_id", object, callback);
        return true;
    }

    public static void getUserIndustries(String myUid, String optUid, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.industryHandler.get_user_industries", object, callback);
    }

    public static boolean joinVolunteer(String myUid, String optUid, JsonCallback callback) {

        // Both ids are required. False means the request was not posted.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(optUid)) {
            return false;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }


        PomeloClient.getInstance().postApiRequest("api.userHandler.join_volunteer", object, callback);

        return true;
    }

    public static void getIndustryLoginUrl(String myUid, String industryId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("industry_id", industryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.thirdPartyAccessHandler.getIndustryLoginUrl", object, callback);
    }

    public static void syncOrgs(String uid, String orgIds, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", uid);
            // orgIds is parsed the same way as qids in syncGroups and must be JSON array text. A
            // parse failure is printed, and orgs_sync is then posted with my_uid only.
            object.put("org_ids", new JSONArray(orgIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.initSysHandler.orgs_sync", object, callback);
    }

    public static void getOrgServicePoints(String myUid, String orgId, String sid, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
            object.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.serviceHandler.get_org_service_points", object, callback);
    }

    public static void pushMsgAck(String myUid, String msgAckId, JsonCallback callback) {

        if (TextUtils.isEmpty(msgAckId) || TextUtils.isEmpty(myUid)) {
            // Both ids are required before an ack is built.
            return;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("ack_id", msgAckId);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // This is the only request here sent with sendRequest rather than postApiRequest, and it
        // goes to a connector route. If either the ack id or myUid is empty, the method returns
        // first, no ack is sent and the callback never runs.
        PomeloClient.getInstance().sendRequest("connector.systemHandler.pushMsgAck", object, callback);
    }

    public static void getOrgUserList(String myUid, String optUid, String orgId, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put returns before posting, so a partial request is never sent from here.
            return;
        }

        PomeloClient.getInstance().postApiRequest("api.orgHandler.get_org_user_list", object, callback);

    }

    public static boolean quitVolunteer(String myUid, String optUid, JsonCallback callback) {

        // This follows the same rules as joinVolunteer. Both ids are required, and false means
        // nothing was sent.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(optUid)) {
            return false;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }


        PomeloClient.getInstance().postApiRequest("api.userHandler.quit_volunteer", object, callback);

        return true;
    }

    public static void getOrgUserMobiles(String myUid, String optUid, String orgId, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgHandler.get_org_user_mobiles", object, callback);
    }

    public static void refuseApplyJoinOrg(String myUid, String msgId, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.refuseApplyJoinOrg", object, callback);
    }

    public static void getMySharePaymentTradeList(String myUid, String syncTag, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("sync_tag", syncTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.getMySharePaymentTradeList", object, callback);
    }

    public static void refuseApplyJoinQun(String myUid, String msgId, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.refuseApplyJoinQun", object, callback);
    }

    public static void getOrgNoticeFrequentRefreshData(String myUid, String userOrgNoticeId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("user_org_notice_id", userOrgNoticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_org_notice_frequent_refresh_data", object, callback);
    }

    public static void refuseInviteJoinOrg(String myUid, String msgId, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.refuseInviteJoinOrg", object, callback);
    }

    public static void getServiceStatisticsProvinceByBaidu(String myUid, String tag, String provinceName, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("tag", tag);
            object.put("province_name", provinceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.serviceHandler.get_service_statistics_province_by_baidu", object, callback);
    }

    public static boolean deleteManager(String myUid, String optUid, JsonCallback callback){
        // Both ids are required. False means nothing was sent.
        if (TextUtils.isEmpty(optUid) || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        PomeloClient.getInstance().postApiRequest("api.orgManageHandler.delete_manager", object, callback);

        return true;
    }

    public static void getSignupDetail(String myUid, String signupId, String clientCmdId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            // clientCmdId is passed through unchanged as client_cmd_id, and it is not checked for
            // empty or null.
            object.put("client_cmd_id", clientCmdId);
            object.put("my_uid", myUid);
            object.put("signup_id", signupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.signupHandler.get_signup_detail", object, callback);

    }

    public static void removeTagIndustryByUserTagIndustryId(String myUid, String userTagIndustryId, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("user_tag_industry_id", userTagIndustryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.remove_tag_industry_by_user_tag_industry_id", object, callback);
    }

    public static void getTagIndustryInfoListByUid(String myUid, String optUid, String industryId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("industry_id", industryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.tagIndustryHandler.get_tag_industry_info_list_by_uid", object, callback);
    }

    /**
     * This request carries no my_uid. It goes through postDeferredRequest with a bare route name,
     * and neither mobile nor code is checked before sending.
     */
    public static void resetPasswordByMobile(String mobile, String code, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("mobile", mobile);
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("reset_password_by_mobile_safe", object, callback);

    }

    public static boolean getOnlineUidsRelatedToYou(String myUid, String optUid, JsonCallback callback) {
        // Both ids are required. True only means the request was handed to PomeloClient.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(optUid)) {
            return false;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest("api.initHandler.get_online_uids_related_to_you", object, callback);
        return true;
    }

    /**
     * 在全局范围内搜索用户
     * @param searchKeyword
     */
    public static boolean searchUser(String myUid, String searchKeyword, JsonCallback callback) {

        // Both the keyword and myUid must be non-empty. An empty search sends nothing and returns
        // false.
        if (TextUtils.isEmpty(searchKeyword) || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("keyword", searchKeyword);
            // search_type is always sent as the number 1, so callers of this method cannot choose
            // another search type.
            object.put("search_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest("api.userHandler.search_user", object, callback);
        return true;

    }

    public static void syncGroupUsersAll(String uid, String qid, String cur_tag, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", uid);
            object.put("qid", qid);
            // The caller's cur_tag is sent under the key client_cmd_id, not under a tag key.
            object.put("client_cmd_id", cur_tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.initSysHandler.group_users_all_sync", object, callback);
    }

    public static void showUser(String myUid, String optUid, JsonCallback callback) {
        // This is the counterpart of hideUser and follows the same rule. Both ids are required,
        // and a skip is silent.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(optUid)) {
            return ;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        PomeloClient.getInstance().postApiRequest("api.mapHandler.show_user", object, callback);

    }

    /**
     * None of the five arguments is checked. Any null among text, remark or myGid is dropped from
     * the request rather than rejected.
     */
    public static void addFriend(String myUid, String optUid, String text, String remark, String myGid, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("text", text);
            object.put("remark", remark);
            object.put("my_gid", myGid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.friendsHandler.add_friend", object, callback);
    }

    public static void getOrgAccountInfo(String myUid, String orgId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.getOrgAccountInfo", object, callback);
    }

    public static void unbindOrgAlipayAccount(String myUid, String orgId, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is posted through postApiRequestWithFailure with a null failure handler, so the
        // caller's callback is the only handler supplied.
        PomeloClient.getInstance().postApiRequestWithFailure("api.orgSysHandler.unBindOrgAlipayAccount", object, callback, null);

    }

    /**
     * Like resetPasswordByMobile, this carries no my_uid and uses postDeferredRequest. type is put
     * as a JSON number, not a string.
     */
    public static void sendSms(String phone, int type, JsonCallback callback) {

        JSONObject object = new JSONObject();

        try {
            object.put("mobile", phone);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("send_sms_safe", object, callback);
    }

    public static void kickUser(String myUid, String optUid, String qid, JsonCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("my_uid", myUid);
            object.put("opt_uid", optUid);
            object.put("qid", qid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.qunHandler.kick_user", object, callback);
    }

}
