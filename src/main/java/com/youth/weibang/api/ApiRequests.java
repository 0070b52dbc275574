package com.youth.weibang.api;

import android.text.TextUtils;

import com.youth.weibang.common.LogHelper;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ContentValues;
import android.os.Build;
import com.baidu.mapapi.model.LatLng;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.BtpMsgDef;
import com.youth.weibang.def.BtpUserDef;
import com.youth.weibang.def.CollectMsgDef;
import com.youth.weibang.def.GraphicLiveDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.MsgManageDef;
import com.youth.weibang.def.NoticeExternalLinkDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgParamDef;
import com.youth.weibang.def.OrgServiceDef;
import com.youth.weibang.def.OrgServicePointActDef;
import com.youth.weibang.def.OrgServicePointDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PosDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.ReportDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.update.config.UpdateItem;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.JsonUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import timber.log.Timber;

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
        PomeloClient.getInstance().postApiRequestWithTransfer("api.orgSysHandler.unBindOrgAlipayAccount", object, callback, null);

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

    /**
     * 用户图像恢复成默认图像
     */
    public static void setDefaultUserAvatar(String srcUid, String avatarUrl, JsonCallback callback) {
        // Every method here follows one pattern: build a JSONObject of request fields and hand it,
        // with a route, to the PomeloClient singleton. Results reach the caller only through
        // callback. org.json's put removes the key when the value is null, so a null argument
        // means that field is absent from the request, not sent as null.
        JSONObject obj = new JSONObject();
        // The keys are non-null literals and the values are Strings, so these puts do not throw.
        // The catch only satisfies the checked JSONException, and the request is posted either
        // way.
        try {
            obj.put("my_uid", srcUid);
            obj.put("avatar_url", avatarUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.systemHandler.uploadDefaultUserAvatar";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /*
    * 添加群组
    * */
    public static void addGroup(String myUid, String group_name, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            // opt_uid repeats myUid: the caller creates the group for itself.
            obj.put("opt_uid", myUid);
            obj.put("group_name", group_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.groupHandler.add_group";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 将用户踢出企业组织
     */
    public static void kickUserFromOrg(String srcUid, String optUid, String orgId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("org_id", orgId);
            obj.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.orgHandler.kick_user_from_org";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 批量同步用户信息，uids为uid的数组
     */
    public static void syncUsers(String srcUid, String uids, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // Unlike the plain puts, this parse can throw: uids must be JSON array text such as
            // ["u1","u2"]. If it is not, the catch leaves "uids" unset and the request still posts
            // with only my_uid.
            obj.put("uids", new JSONArray(uids));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.initSysHandler.users_sync";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 发送视频消息到企业组织
     */
    public static void sendOrgVideo(String srcUid, String orgId, String content, String name, long size,
                                    int duration, long createTime, long modTime, String text,
                                    String color, String msgClientTag, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("org_id", orgId);
            obj.put("content", content);
            obj.put("name", name);
            obj.put("size", size);
            obj.put("text", text);
            obj.put("color", color);
            // The video duration goes out under the key "audio_length", not a duration key.
            obj.put("audio_length", duration);
            obj.put("create_time", createTime);
            obj.put("modify_time", modTime);
            // The same msgClientTag is sent as both client_cmd_id and msg_client_tag. sendQunText
            // sets the pair the same way, so keep them in step.
            obj.put("client_cmd_id", msgClientTag);
            obj.put("msg_client_tag", msgClientTag);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.videoHandler.send_video_by_org_id";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 发起地图关注
     */
    public static void launchMapAttention(final String srcUid, String calling_uid, String called_uid, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("calling_uid", calling_uid);
            obj.put("called_uid", called_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "mapAttention.mapAttentionHandler.launch_map_attention";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 验证用户密码
     */
    public static void validatePassword(String srcUid, String password_sha1, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // password_sha1 is forwarded as given; this method does not compute it.
            obj.put("password_sha1", password_sha1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.systemHandler.validate_password";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 获取一个新的会话
     */
    public static void getNewConversation(String userId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here skips the post, so callback would never fire. With a literal key and
            // a String value the put does not throw, so in practice the request is always sent.
            return;
        }
        String route = "api.systemHandler.getBrandNewConversation";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 初始化用户头像和属性
     */
    public static void initMarriageUserInfo(String srcUid, String imgUrl, String attr, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // srcUid fills both my_uid and uid, so the info set is always the caller's own.
            obj.put("uid", srcUid);
            obj.put("img1", imgUrl);
            // Same rule for attrs: attr must be JSON array text. If it is not, the request posts
            // with my_uid, uid and img1 but no attrs.
            obj.put("attrs", new JSONArray(attr));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.thirdPartyAccessHandler.marriageInitUserInfoV2";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 通知pomelo 看了企业通知动作
     */
    public static void visitOrgNotice(String srcUid, String orgNoticeId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("org_notice_id", orgNoticeId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String route = "api.orgNoticeHandler.visit_org_notice";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     *  拒绝群邀请
     */

    public static void refuseQunInvite(String srcUid, String optUid, String qid, String msgId, String refuseCause, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("opt_uid", optUid);
            obj.put("qid", qid);
            obj.put("msg_id", msgId);
            obj.put("refuse_cause", refuseCause);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String route = "api.qunHandler.refuse_invite_user_to_qun_by_safe";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    /**
     * 修改用户自我评价
     * 参数：
     my_uid	=>	操作用户的用户id
     user_tag_industry_id  =>	用户的tag id
     self_assessment	=>	用户的自我评价
     *
     */
    public static void modifySelfAssessment(String srcUid, String userTageIndustryId, String selfAssessment, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("self_assessment", selfAssessment);
            obj.put("user_tag_industry_id", userTageIndustryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.tagIndustryHandler.modify_self_assessment_by_user_tag_industry_id";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);

    }

    /**
     * 通知服务记录访问服务记录
     */
    public static void visitService(String srcUid, String sid, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String route = "api.serviceHandler.visit_service";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 查询企业消息
     */
    public static void searchOrgMessages(String srcUid, String orgId, String targetUid, String searchText, String syncTag, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("org_id", orgId);
            obj.put("target_uid", targetUid);
            obj.put("search_text", searchText);
            // get_type is fixed to "clientHistory"; callers cannot choose another type through
            // this method.
            obj.put("get_type", "clientHistory");
            obj.put("sync_tag", syncTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.msgHandler.searchOrgMsg";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * No local check on newMobile or smsCode; empty values are sent as empty strings.
     */
    public static void modifyUserMobile(String srcUid, String newMobile, String smsCode, JsonCallback callback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // newMobile goes out as "new_phone", with the SMS code as "code".
            obj.put("new_phone", newMobile);
            obj.put("code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.systemHandler.modify_user_mobile",obj,callback);

    }

    /**
     * 用户访问服务点
     */
    public static void visitServicePoint(String srcUid, String spid, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("spid", spid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.serviceHandler.visit_service_point";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);

    }

    /**
     * 获取地图上关注用户列表
     */
    public static void getMapAttentionUsers(String srcUid, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "mapAttention.mapAttentionHandler.get_map_attention_user_collection";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 获取企业组织下面的用户数据。
     * @param srcUid 当前登录用户id
     * @param orgId 企业组织id
     * @param clientCmdId 客户端命令id
     * @param callback 调用结果操作回调
     */
    public static void syncAllOrgUsers(String srcUid, String orgId, String clientCmdId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("org_id", orgId);
            obj.put("client_cmd_id", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.initSysHandler.org_users_all_sync";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    //有赞云
    public static void loginYouzan(String myUid, String url, JsonCallback callback){
        JSONObject obj = new JSONObject();
        try {
            // This gateway route uses camelCase keys (myUid, targetUrl) and postDeferredRequest,
            // unlike the snake_case my_uid of the api.* routes. Keep that naming when adding
            // fields.
            obj.put("myUid",myUid);
            obj.put("targetUrl",url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String route = "gsapi/v3/youzan/login";
        PomeloClient.getInstance().postDeferredRequest(route,obj,callback);
    }

    /**
     * Only my_uid is sent; the banners come back through callback.
     */
    public static void getMarriageBanners(String srcUid, JsonCallback callback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String route = "api.thirdPartyAccessHandler.marriageGetBanners";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 获取企业下面的服务数据
     */
    public static void getOrgServices(String srcUid, String serviceOrgId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // serviceOrgId is sent under the plain org_id key.
            obj.put("org_id", serviceOrgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String route = "api.serviceHandler.get_org_services";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    /**
     * 设置组织黑名单消息
     */
    public static boolean setOrgBlackMsg(String myUid, String orgId, int isBlack, JsonCallback callback) {

        // Returns false and posts nothing when either id is null or empty, and callback is then
        // never invoked. True only means the request was handed to PomeloClient, not that the
        // server applied it.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("org_id", orgId);
            obj.put("org_black_msg", isBlack);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning false keeps the rule that false means nothing was posted.
            return false;
        }

        String route = "api.orgHandler.set_black_msg_in_org";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
        return true;
    }

    //退出群
    public static void quitQun(String myUid, String uid, String qid, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            // opt_uid comes from uid, which need not equal myUid, so the user who leaves is uid,
            // sent by myUid.
            obj.put("opt_uid", uid);
            obj.put("qid", qid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.qunHandler.quit_qun";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 发出邀请请求
     */
    public static boolean inviteUserToQun(String myId, String inviteId, String qid, String inviteString, JsonCallback callback) {

        // Same contract as setOrgBlackMsg: false and no post when any id is null or empty.
        // inviteString is not checked, so a null text just omits the "text" key.
        if (TextUtils.isEmpty(qid) || TextUtils.isEmpty(inviteId) || TextUtils.isEmpty(myId)) {
            return false;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myId);
            obj.put("opt_uid", inviteId);
            obj.put("qid", qid);
            obj.put("text", inviteString);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String route = "api.qunHandler.invite_user_to_qun";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
        return true;
    }

    /**
     * 组织消息布告查看动作
     */
    public static void readOrgNoticeBoard(String srcUid, String orgId, String userOrgNoticeId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("org_id", orgId);
            obj.put("user_org_notice_id", userOrgNoticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String route = "api.orgNoticeHandler.read_org_notice_board";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * text is optional in effect: a null text simply omits the key.
     */
    public static void inviteUsersToQun(String srcUid, String uids, String qid, String text, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // uids is sent as the raw string, not parsed into a JSONArray as syncUsers does, so
            // the server receives exactly the text the caller built.
            obj.put("uids", uids);
            obj.put("qid", qid);
            obj.put("text", text);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.qunHandler.invite_users_to_qun";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 给指定的群组重命名
     */
    public static boolean renameGroup(String srcUid, String groupId, String groupName, JsonCallback callback) {
        // groupName is checked along with the ids, so a rename to an empty name is refused locally
        // with false.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName) || TextUtils.isEmpty(srcUid)) {
            return false;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // my_uid and opt_uid are both srcUid, as in addGroup.
            obj.put("opt_uid", srcUid);
            obj.put("gid", groupId);
            obj.put("group_name", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String route = "api.groupHandler.rename_group";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
        return true;
    }

    public static boolean setOrgChatMode(String myUid, String orgId, int chatMode, JsonCallback callback) {

        // False and no post when either id is null or empty. chatMode is an int and is sent as
        // given, with no range check.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("org_id", orgId);
            obj.put("chat_mode", chatMode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        String route = "api.orgHandler.set_org_chat_mode";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
        return true;
    }

    /**
     * 群重命名
     */
    public static void renameQun(String myUid, String qid, String qunName, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            // opt_uid is the caller itself, the same as in createQun and deleteQun.
            obj.put("opt_uid", myUid);
            obj.put("qid", qid);
            obj.put("qun_name", qunName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.qunHandler.rename_qun";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 修改用户密码
     */
    public static void modifyPasswordSafe(String srcUid, String optUid, String oldPwdSha1, String newPwdSha1, JsonCallback callback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("opt_uid", optUid);
            // The keys drop the Sha1 suffix of the parameter names. old_pwd and new_pwd carry the
            // values exactly as the caller passed them.
            obj.put("old_pwd", oldPwdSha1);
            obj.put("new_pwd", newPwdSha1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String route = "api.userHandler.modify_password_safe";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    /**
     * Posts only my_uid and org_id; orgId is not checked before sending.
     */
    public static void getOrgStatistics(String myUid, String orgId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("org_id", orgId);

        } catch (JSONException e) {
            e.printStackTrace();
            // As in getNewConversation, a failed put would return without posting and without
            // calling callback. These puts take literal keys and String values, so that path is
            // not reached.
            return;
        }
        String route = "api.orgSysHandler.getOrgStatisticsContainsUpperAndLower";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    public static void moveFriendToGroup(String myUid, String optUid, String fromGid, String toGid, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("opt_uid", optUid);
            obj.put("from_gid", fromGid);
            obj.put("to_gid", toGid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.friendsHandler.move_friend_to_group";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * syncTag may be null, in which case sync_tag is left out of the request.
     */
    public static void getPushBox(String meId, String syncTag, JsonCallback callback) {

        // A null or empty meId returns silently. Unlike the boolean methods, the caller gets no
        // signal and callback is never called.
        if (TextUtils.isEmpty(meId)) return;
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", meId);
            obj.put("sync_tag", syncTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.systemHandler.getPushBox";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * The same four fields as refuseQunInvite minus qid, sent to the friends handler.
     */
    public static void refuseFriendAdd(String srcUid, String optUid, String msgId, String refuseCause, JsonCallback callback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("opt_uid", optUid);
            obj.put("msg_id", msgId);
            obj.put("refuse_cause", refuseCause);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.friendsHandler.refuse_add_by_friend_by_safe";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    /**
     * 重新发送报名确认短信
     * @param myUid 当前用户id
     * @param optUid 未使用
     * @param orderId 订单id
     * @param callback 操作结果回调接口
     */
    public static void sendSignupReconfirmSms(String myUid, String optUid, String orderId, JsonCallback callback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.signupHandler.send_signup_reconfirm_sms";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    /*
    * 创建群
    * */
    public static boolean createQun(String currentLoginId, String qunName, JsonCallback callback) {
        // Returns false without posting when StringUtils.isNullOrEmpty rejects either value.
        if (StringUtils.isNullOrEmpty(qunName) || StringUtils.isNullOrEmpty(currentLoginId)) {
            return false;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", currentLoginId);
            // The creator is both my_uid and opt_uid.
            obj.put("opt_uid", currentLoginId);
            obj.put("qun_name", qunName);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String route = "api.qunHandler.create_qun";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);

        return true;
    }

    /**
     * 设置用户在企业下的管理权限
     * @param srcUid 当前的登录用户id
     * @param orgId 企业组织id
     * @param administrativeId 管理员级别id
     * @param callback 调用结果操作回调
     */
    public static void setOrgAdminLevel(String srcUid, String orgId, String administrativeId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("org_id", orgId);
            obj.put("administrative_id", administrativeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.orgHandler.setAdministrativeLevel";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 注册
     */
    public static void register(String uid, String password, String nickname, String smsCode, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            // The uid parameter is sent under "username". The password is put exactly as passed,
            // and this method does no processing of it.
            obj.put("username", uid);
            obj.put("password", password);
            obj.put("nickname", nickname);
            obj.put("code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Registration goes through postDeferredRequest with the bare route "reg_safe" rather than
        // an api.* handler.
        PomeloClient.getInstance().postDeferredRequest("reg_safe",obj,callback);
    }

    /**
     * 设置组织全称
     */
    public static void setOrgFullName(String srcUid, String orgId, String orgFullName, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("org_id", orgId);
            obj.put("org_full_name", orgFullName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.set_org_full_name",obj,callback);
    }

    //删除好友
    public static boolean deleteFriend(String myId, String deleteId, JsonCallback callback) {
        // False and no post when either id is null or empty. True only means the request was
        // queued for sending.
        if (TextUtils.isEmpty(deleteId) || TextUtils.isEmpty(myId)) {
            return false;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myId);
            obj.put("opt_uid", deleteId);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        String route = "api.friendsHandler.del_friend";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);

        return true;
    }

    /**
     * 报名管理员扫描二维码
     */
    public static void scanSignupQr(String myUid, String exhibitionOrderId, String qr_code, JsonCallback callback) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            // exhibitionOrderId is sent as signup_id, and tag is always 1 for this scan request.
            obj.put("signup_id", exhibitionOrderId);
            obj.put("qr_code", qr_code);
            obj.put("tag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.systemHandler.signupManagerScan";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    /**
     * 删除群
     */
    public static void deleteQun(String srcUid, String qid, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // opt_uid is srcUid; no other user is named.
            obj.put("opt_uid", srcUid);
            obj.put("qid", qid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.qunHandler.del_qun";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /*
    * 订阅服务项
    * */
    public static void subscribeApplication(String srcUid, String optUid, String aplicationId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("opt_uid", optUid);
            obj.put("aplication_id", aplicationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String route = "api.aplicationHandler.subscribe_aplication";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    /**
     * 删除全部普通消息
     */
    public static void deleteAllNormalMsgs(String srcUid, String catagory, String msgId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("catagory", catagory);
            obj.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.msgHandler.delete_normal_msg_all";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 转让企业组织
     */
    public static void transferOrg(String srcUid, String targetUid, String orgId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // targetUid goes out as opt_uid, the user the organization is transferred to.
            obj.put("opt_uid", targetUid);
            obj.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.orgHandler.attorn_org";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * Same fields as deleteAllNormalMsgs. Only the route differs: delete_normal_msg_one here,
     * delete_normal_msg_all there.
     */
    public static void deleteNormalMsg(String srcUid, String catagory, String msgId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("msg_id", msgId);
            obj.put("catagory", catagory);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.msgHandler.delete_normal_msg_one";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 企业图像恢复成默认图像
     */
    public static void setDefaultOrgAvatar(String srcUid, String orgId, String avatarUrl, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("org_id", orgId);
            obj.put("avatar_url", avatarUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.systemHandler.uploadDefaultOrgAvatar";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    /**
     * 解散关注
     */
    public static boolean disbandMapAttention(String srcUid, String meId, String attentionId, JsonCallback callback) {
        // All three ids must be non-empty. Otherwise false is returned and nothing is posted or
        // logged.
        if (TextUtils.isEmpty(meId) || TextUtils.isEmpty(attentionId) || TextUtils.isEmpty(srcUid)) {
            return false;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            // meId is the calling side and attentionId the called side, mirroring
            // launchMapAttention's calling_uid and called_uid.
            obj.put("calling_uid", meId);
            obj.put("called_uid", attentionId);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // The full payload, including both calling and called ids, is logged before posting.
        LogHelper.log("disbandMapAttentionApi", obj.toString());
        String route = "mapAttention.mapAttentionHandler.disband_map_attention";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
        return true;
    }

    //获取服务点活动明细
    public static void getServicePointActivityDetail(final String myUid,final String activityId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("act_id", activityId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.serviceHandler.get_service_point_activity_detail";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    //获取可管理企业服务数据（包括默认服务）
    public static void getManagedOrgServices(String myUid, String orgId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("org_id", orgId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.serviceHandler.get_org_services_by_manage_has_default";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    //用户访问服务点客服
    public static void visitServicePointCs(String myUid, String servicePointId, String csId, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("spid", servicePointId);
            // csId travels under the key "uid", separate from my_uid.
            obj.put("uid", csId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.serviceHandler.visit_service_point_cs";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    /**
     * 修改企业介绍
     */
    public static boolean editOrgIntroduction(String myUid, String orgId, String introduction, JsonCallback callback) {

        // Only the ids are checked. A null introduction omits org_introduction from the request
        // rather than blocking it.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            return false;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("org_id", orgId);
            obj.put("org_introduction", introduction);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        String route = "api.orgHandler.edit_org_introduction";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
        return true;
    }

    /**
     * tag is forwarded as a string, unlike the int tag in scanSignupQr.
     */
    public static void getServiceStatisticsNation(String myUid, String tag, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", myUid);
            obj.put("tag", tag);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.serviceHandler.get_service_statistics_nation_by_baidu";
        PomeloClient.getInstance().postApiRequest(route, obj, callback);
    }

    //发送群文本消息
    public static void sendQunText(String srcUid, String qid, String text, String msgClientTag, JsonCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("my_uid", srcUid);
            obj.put("qid", qid);
            obj.put("text", text);
            // msgClientTag fills both client_cmd_id and msg_client_tag, as in sendOrgVideo.
            obj.put("client_cmd_id", msgClientTag);

            obj.put("msg_client_tag", msgClientTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "api.msgHandler.send_msg_to_qun_by_text";
        PomeloClient.getInstance().postApiRequest(route,obj,callback);
    }

    //获取分享媒体信息
    public static void getShareMediaInfo(String myUid, String shareMediaId, JsonCallback callback){
        JSONObject obj = new JSONObject();
        try {
            // camelCase keys and postDeferredRequest, matching loginYouzan's gateway route rather
            // than the api.* routes.
            obj.put("myUid", myUid);
            obj.put("shareMediaId", shareMediaId);
            // The names in fields are sent verbatim as strings, so each must match the server's
            // field name exactly, including the mixed casing of orderInsureUrl and whetherNeedBuy.
            JSONArray array = new JSONArray();
            array.put("id");
            array.put("title");
            array.put("top_pic_url");
            array.put("simple_content");
            array.put("url_detail");
            array.put("share_live");
            array.put("orderInsureUrl");
            array.put("whetherNeedBuy");
            obj.put("fields", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String route = "gsapi/v3/notice/getShareMediaInfo";
        PomeloClient.getInstance().postDeferredRequest(route, obj, callback);
    }

    /**
     * Loads one page of one-to-one messages between myUid and optUid. pageIndex and pageSize are
     * sent as given, with no range check here.
     */
    public static void loadO2oMessagesPage(String myUid, String optUid, int pageIndex, int pageSize, JsonCallback jsonCallback){
        final String api = "api.msgHandler.get_o2o_msg_list_by_page";

        JSONObject param = new JSONObject();
        try {

            param.put("my_uid", myUid);
            param.put("opt_uid", optUid);
            // Both paging values are put as JSON numbers.
            param.put("page_index", pageIndex);
            param.put("page_size", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 删除机构通知
     *
     * @param myUid 我的用户id
     * @param optUid 操作用户id
     * @param orgNoticeBoardId 通知id
     * @param orgId 机构id
     */
    public static void deleteOrgNoticeBoard(String myUid, String optUid, String orgNoticeBoardId, String orgId, JsonCallback jsonCallback){
        final String api = "api.noticeBoardHandler.delete_org_notice_board";

        JSONObject param = new JSONObject();
        try {

            param.put("my_uid", myUid);
            param.put("opt_uid", optUid);
            param.put("org_notice_board_id", orgNoticeBoardId);
            param.put("org_id", orgId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }


    /**
     * 设置服务对所有下级的开关
     *
     * @param myUid
     * @param orgId
     * @param sid
     * @param isLaOpen
     * @param jsonCallback
     */
    public static void setServiceLowerAllSwitch(String myUid, String orgId, String sid, boolean isLaOpen, JsonCallback jsonCallback) {
        String api = "api.serviceHandler.set_service_switch_to_lowerall";

        JSONObject param = new JSONObject();
        try {

            param.put("my_uid", myUid);
            param.put("org_id", orgId);
            param.put("sid", sid);
            // The flag is sent as the number 1 or 0, not as a JSON boolean.
            param.put("is_la_open", isLaOpen ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);

    }

    /**
     * 发送讨论组文字消息
     *
     * @param myUid
     * @param msgClientTag
     * @param tagGroupId
     * @param msgContent
     * @param jsonCallback
     */
    public static void sendGroupTextMessage(String myUid, String msgClientTag, String tagGroupId,
                                            String msgContent, JsonCallback jsonCallback) {
        String api = "api.tagGroupHandler.sendTextDiscussionGroupMsg";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("tag_group_id", tagGroupId);
            param.put("msg_content", msgContent);
            param.put("msg_client_tag", msgClientTag);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);

    }

    /**
     * 上传服务点头像
     *
     * @param myUid
     * @param spid 服务点ID
     * @param spASource    头像的原名
     * @param spAFname    头像的新名
     * @param jsonCallback
     */
    public static void uploadServicePointAvatar(String myUid, String spid, String spASource, String spAFname, JsonCallback jsonCallback) {

        final String api = "api.serviceHandler.upload_service_point_avatar";

        JSONObject param = new JSONObject();
        try {

            param.put("my_uid", myUid);
            param.put("spid", spid);
            param.put("sp_a_source", spASource);
            param.put("sp_a_fname", spAFname);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);

    }

    /**
     * 获取机构通知统计结果
     *
     * @param requestId 我的用户id
     * @param orgId 机构id
     * @param userOrgNoticeId 机构通知ID
     * @param jsonCallback
     */
    public static void getOrgNoticeStatistics(String requestId, String orgId, String userOrgNoticeId, JsonCallback jsonCallback) {

        String api = "api.orgNoticeHandler.get_org_notice_statistics";

        JSONObject param = new JSONObject();
        try {
            // requestId is sent as my_uid.
            param.put("my_uid", requestId);
            param.put("org_id", orgId);
            param.put("user_org_notice_id", userOrgNoticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }
    /**
     * 获取机构通知统计结果（含直属）
     *
     * @param requestId 我的用户id
     * @param orgId 机构id
     * @param userOrgNoticeId 机构通知ID
     * @param jsonCallback
     */
    public static void getOrgNoticeStatisticsWithDirect(String requestId, String orgId, String userOrgNoticeId, JsonCallback jsonCallback) {

        String api = "api.orgNoticeHandler.get_org_notice_statistics_contain_direct";

        JSONObject param = new JSONObject();
        try {
            // As in getOrgNoticeStatistics, requestId is sent as my_uid. Only the route differs.
            param.put("my_uid", requestId);
            param.put("org_id", orgId);
            param.put("user_org_notice_id", userOrgNoticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取机构服务详情
     *
     * @param myUid
     * @param orgId
     * @param sid
     * @param jsonCallback
     */
    public static void getOrgServiceDetail(String myUid, String orgId, String sid, JsonCallback jsonCallback) {

        String api = "api.serviceHandler.get_org_service_detail";

        JSONObject param = new JSONObject();
        try {

            param.put("my_uid", myUid);
            param.put("org_id", orgId);
            param.put("sid", sid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);


    }

    /**
     * 获取组织服务点客户端列表
     *
     * @param myUid
     * @param orgId
     * @param spid
     * @param jsonCallback 回调
     */
    public static void getOrgServicePointCsList(String myUid, String orgId, String spid, JsonCallback jsonCallback) {

        String api = "api.serviceHandler.get_org_service_point_cs_list";

        JSONObject param = new JSONObject();
        try {

            param.put("my_uid", myUid);
            param.put("org_id", orgId);
            param.put("spid", spid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);

    }

    /**
     * 获取机构所有服务点（含默认）
     *
     * @param myUid
     * @param orgId
     * @param sid
     * @param jsonCallback
     */
    public static void getOrgServicePointsAll2(String myUid, String orgId, String sid, JsonCallback jsonCallback) {

        String api = "api.serviceHandler.get_org_service_points_all_has_default";

        JSONObject param = new JSONObject();
        try {

            param.put("my_uid", myUid);
            param.put("org_id", orgId);
            param.put("sid", sid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);


    }

    /**
     * 获取通知已阅和未读用户
     *
     * @param myUid
     * @param orgId
     * @param userOrgNoticeId
     * @param jsonCallback jsonCallback
     */
    public static void getOrgUsersByNoticeRead(String myUid, String orgId, String userOrgNoticeId,JsonCallback jsonCallback) {
        String api = "api.orgNoticeHandler.get_org_users_by_notice_read";
        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
            param.put("user_org_notice_id", userOrgNoticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest(api,param,jsonCallback);
    }

    /**
     * Fetches the detail of one score. The caller's clientTag is sent as client_cmd_id alongside
     * my_uid.
     */
    public static void getScoreDetail(String requestUid, String scoreId, String clientTag, JsonCallback jsonCallback) {

        final String api = "api.scoreHandler.get_score_detail";

        JSONObject param = new JSONObject();
        try {

            param.put("client_cmd_id", clientTag);
            param.put("my_uid", requestUid);
            param.put("score_id", scoreId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
        
    }


    /**
     * group用户同步接口
     *
     * @param myUid        我的用户ID
     * @param qid          同步的群ID
     * @param uids         用户ID列表（JSON数组字符串）
     * @param jsonCallback 回调接口
     */
    public static void syncGroupUsers(String myUid, String qid, String uids, JsonCallback jsonCallback) {
        final String api = "api.initSysHandler.group_users_sync";
        JSONObject param = new JSONObject();

        try {
            param.put("my_uid", myUid);
            param.put("qid", qid);
            // new JSONArray(uids) parses the text, so uids must be a JSON array string such as
            // ["a","b"]; the server then gets a real array. If parsing fails, the catch only
            // prints. my_uid and qid were already put, so the request goes out without uids.
            // Keeping this put last means a parse failure cannot drop the other fields.
            param.put("uids", new JSONArray(uids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 添加好友
     *
     * @param myUid
     * @param uids
     * @param text
     * @param remark
     * @param myGid
     * @param jsonCallback jsonCallback
     */
    public static void addFriends(String myUid,String uids,String text, String remark,String myGid, JsonCallback jsonCallback) {
        String api = "api.friendsHandler.add_friends";
        JSONObject param = new JSONObject();
        try {

            param.put("my_uid", myUid);
            // Here uids is put as a plain string, unlike the sync methods, which parse it into a
            // JSONArray. The server receives exactly the text given.
            param.put("uids", uids);
            param.put("text", text);
            param.put("remark", remark);
            param.put("my_gid", myGid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * org用户同步接口
     *
     * @param myUid        我的用户ID
     * @param orgId        同步的机构ID
     * @param uids         用户ID列表（JSON数组字符串）
     * @param jsonCallback 回调接口
     */
    public static void syncOrgUsers(String myUid, String orgId, String uids, JsonCallback jsonCallback) {
        final String api = "api.initSysHandler.org_users_sync";
        JSONObject param = new JSONObject();

        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
            // Same rule as syncGroupUsers: uids must be JSON array text. On a parse failure the
            // request is still sent, carrying my_uid and org_id but no uids.
            param.put("uids", new JSONArray(uids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 修改机构名称
     *
     * @param requestId
     * @param orgId
     * @param newOrgName
     * @param jsonCallback
     */
    public static void editOrgName(String requestId, String orgId, String newOrgName, JsonCallback jsonCallback) {

        final String api = "api.orgHandler.edit_org_name";

        JSONObject param = new JSONObject();
        try {

            // requestId is sent as my_uid, and newOrgName as org_name.
            param.put("my_uid", requestId);
            param.put("org_id", orgId);
            param.put("org_name", newOrgName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);

    }

    /**
     * 获取Qnzs子链接
     *
     * @param requestId
     * @param shareUrl
     * @param jsonCallback
     */
    public static void getQnzsChildUrl(String requestId, String shareUrl, JsonCallback jsonCallback){
        String api = "api.qnzsUserHandler.getQnzsChildUrl";
        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", requestId);
            param.put("share_url", shareUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 上传群头像
     *
     * @param requestId
     * @param qid
     * @param avatarUrl
     * @param jsonCallback
     */
    public static void uploadQunAvatar(String requestId, String qid, String avatarUrl, JsonCallback jsonCallback) {
        String api = "api.qunHandler.upload_qun_avatar";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", requestId);
            param.put("qid", qid);
            param.put("avatar_url", avatarUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * Scan login on the api3 route through requestApi3. The request carries no my_uid, only the
     * scanned qr_code and a fixed tag of 1.
     */
    public static void loginScan(String data, JsonCallback jsonCallback){
        JSONObject param = new JSONObject();

        try {
            param.put("qr_code", data);
            param.put("tag", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postWbHttpPost("api3.systemHandler.loginScan", param, jsonCallback);
    }

    /**
     * Buys one product for myUid. Note the camelCase key productId among the snake_case ones.
     */
    public static void buyWeibangProduct(String myUid, String password, String productId, JsonCallback jsonCallback){
        final String api = "api.walletHandler.weibangBuyProduct";

        JSONObject param = new JSONObject();

        try {
            param.put("my_uid", myUid);
            param.put("password", password);
            param.put("productId", productId);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * Buys traffic for a mobile number. A JSONException is printed and the request still goes out,
     * possibly without product.
     */
    public static void purchaseTrafficByMobile(String myUid, String mobile, String password, String product, JsonCallback jsonCallback){
        final String api = "api.walletHandler.weibangTrafficPurchaseByMobile";

        JSONObject param = new JSONObject();

        try {
            param.put("my_uid", myUid);
            param.put("mobile", mobile);
            param.put("password", password);
            // product arrives as JSON text and goes through JsonUtils.parseJsonObject before it is
            // put. The server receives that result, not the raw string.
            param.put("product", JsonUtils.parseJsonObject(product));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }
    
    

    /**
     * Returns false before any request when either id is empty, or when building the parameters
     * throws; the callback is not called in either case. true only means the request was handed to
     * PomeloClient, not that the server accepted it.
     */
    public static boolean getDiscussionGroupDetail(String myUid,String tagGroupId,JsonCallback jsonCallback){
        final String api = "api.tagGroupHandler.getDiscussionGroupDetail";
        if(TextUtils.isEmpty(tagGroupId) || TextUtils.isEmpty(myUid)){
            return false;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("tag_group_id", tagGroupId);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest(api,param,jsonCallback);
        return true;

    }

    /**
     * Same contract as getDiscussionGroupDetail: false on an empty id or a JSON failure, with no
     * callback. true once the request has been handed to the client.
     */
    public static boolean getDiscussionGroupUserList(String myUid,String tagGroupId,JsonCallback jsonCallback){
        final String api = "api.tagGroupHandler.getDiscussionGroupUserList";

        if(TextUtils.isEmpty(tagGroupId) || TextUtils.isEmpty(myUid)){
            return false;
        }
        JSONObject param = new JSONObject();

        try {
            param.put("my_uid", myUid);
            param.put("tag_group_id", tagGroupId);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest(api,param,jsonCallback);
        return true;
    }

    /**
     * Fetches flow collections for a mobile number. On a JSONException the request is still sent.
     */
    public static void getFlowCollections(String myUid, String mobile, JsonCallback jsonCallback) {
        final String api = "api.walletHandler.getFlowCollections";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("mobile", mobile);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }


    /**
     * 获取直播视频信息
     *
     * @param myUid 用户ID
     * @param videoId 直播视频ID
     * @param jsonCallback 回调
     */
    public static void getLiveVideoPlayInfo(String myUid, String videoId, JsonCallback jsonCallback) {
        // This is a path-style route sent through postGsApi. Its keys are camelCase (myUid,
        // videoId) rather than the my_uid style used by the Pomelo routes.
        final String api = "gsapi/v3/live/getLiveVideoPlayInfo";
        JSONObject params = new JSONObject();

        try {

            params.put("myUid", myUid);
            params.put("videoId", videoId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest(api, params, jsonCallback);
    }
    
    
    /**
     * 获取机构详情
     * @param myUid 我的用户ID
     *              api.orgHandler.getManageOrgInfo
     */
    public static void getManageOrgInfo(String myUid,String orgId, JsonCallback jsonCallback) {
        JSONObject param = new JSONObject();

        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgHandler.getManageOrgInfo", param, jsonCallback);
    }


    /**
     * 获取我管理的行业
     *
     * @param myUid
     * @param optUid
     * @param jsonCallback
     */
    public static void getManagerIndustries(String myUid, String optUid, JsonCallback jsonCallback) {
        final String api = "api.industryHandler.get_manager_industries";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("opt_uid", optUid);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取机构通知二维码信息
     * @param myUid
     * @param noticeId 通知ID
     * @param jsonCallback
     */
    public static void getNoticeQRCode(String myUid, String noticeId, JsonCallback jsonCallback){
        String api = "api.systemHandler.getNoticeQRCode";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("notice_id", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 判断是否有权限打开或关闭通知的二维码接口
     * @param myUid
     * @param noticeId 通知ID
     * @param jsonCallback
     */
    public static void getNoticeQRCodeOpenClose(String myUid, String noticeId, JsonCallback jsonCallback){
        String api = "api.orgSysHandler.getNoticeQRCodeOpenClose";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("notice_id", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取通知报名用户
     * @param myUid 我的用户ID
     * @param signupId 通知的报名ID
     */
    public static void getOrgNoticeSignupUsers(String myUid, String  signupId, JsonCallback jsonCallback) {
        final String api = "api.signupHandler.get_org_notice_signup_users";

        JSONObject params = new JSONObject();
        try {

            params.put("my_uid", myUid);
            params.put("signup_id", signupId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, params, jsonCallback);
    }


    /**
     * 根据通知Id获取投票
     * @param requestID
     * @param myUid
     * @param orinoticeID
     * @param jsonCallback
     */
    public static void getVotesByOriNoticeId(String requestID, String myUid, String orinoticeID, JsonCallback jsonCallback){
        String api = "api.voteHandler.get_votes_by_ori_notice_id";
        JSONObject param = new JSONObject();
        try{
            // Here requestID goes to client_cmd_id and myUid goes to my_uid. Elsewhere in this
            // class a requestId parameter fills my_uid, so keep these two arguments in this order.
            param.put("client_cmd_id", requestID);
            param.put("my_uid", myUid);
            param.put("ori_notice_id", orinoticeID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取订单的答题问题
     * @param myUid
     * @param orderId
     * @param jsonCallback
     */
    public static void getOrderAnswerQuestions(String myUid, String orderId, JsonCallback jsonCallback){
        final String api = "api.walletHandler.getOrderAnswerQuestions";

        JSONObject param = new JSONObject();

        try {
            param.put("my_uid", myUid);
            param.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api,param,jsonCallback);
    }

    /**
     * 获取机构支付宝账户
     * @param myUid
     * @param orgId
     * @param jsonCallback
     */
    public static void getOrgAlipayAccount(String myUid, String orgId, JsonCallback jsonCallback){
        final String api = "api.orgSysHandler.getOrgAlipayAccount";
        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses requestWithOptions with null options rather than the plain request used by most
        // methods here.
        PomeloClient.getInstance().postApiRequestWithTransfer(api, param, jsonCallback,null);
    }

    /**
     * 发送视频消息
     * @param myUid
     * @param qid
     * @param content
     * @param fileName
     * @param fileSize
     * @param audioLength
     * @param createTime
     * @param modifyTime
     * @param iv
     * @param data
     * @param clientCmdId
     * @param jsonCallback
     */
    public static boolean sendVideoByQid(String myUid, String qid, String content, String fileName,long fileSize, int audioLength, long createTime, long modifyTime, String iv,
                                 String data, String clientCmdId,JsonCallback jsonCallback){
        final String api = "api.videoHandler.send_video_by_qid";

        // Only these three values are required. fileName, iv and data may be null, and their keys
        // are then dropped from the payload. A false return means no request was sent and the
        // callback will not fire.
        if(TextUtils.isEmpty(myUid) || TextUtils.isEmpty(qid) || TextUtils.isEmpty(content)){
            return false;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("qid", qid);
            param.put("content", content);
            param.put("name", fileName);
            param.put("size", fileSize);
            // The server field names differ from the parameter names here: iv is sent as "text"
            // and data as "color". Renaming either key changes what the server reads.
            param.put("text", iv);
            param.put("color", data);
            param.put("audio_length", audioLength);
            param.put("create_time", createTime);
            param.put("modify_time", modifyTime);
            param.put("client_cmd_id", clientCmdId);
            // The same clientCmdId fills both client_cmd_id and msg_client_tag.
            param.put("msg_client_tag", clientCmdId);
            
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
        return true;
    }

    /**
     * 获取机构禁止发言人员
     * @param myUid
     * @param orgId
     * @param jsonCallback
     */
    public static void getOrgBannedToPostUsers(String myUid, String orgId, JsonCallback jsonCallback){
        final String api = "api.orgNoticeHandler.get_org_banned_to_post_users_3_10_0";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取从来没有登陆过的机构成员列表
     * @param myUid
     * @param orgId
     * @param jsonCallback
     */
    public static void getOrgMembersNeverLoggedIn(String myUid, String orgId, JsonCallback jsonCallback){
        final String api = "api.orgManageHandler.get_org_members_for_never_login_to_mobile";

        JSONObject param = new JSONObject();

        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api,param,jsonCallback);
    }

    /**
     * 获取机构开关状态
     * @param myUid 我的用户id
     * @param orgId 机构ID
     * @param jsonCallback 用于回调的jsonCallback
     */
    public static void getOrgOpenClose(String myUid, String orgId, JsonCallback jsonCallback){
        String api = "api.orgSysHandler.getOrgOpenClose";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取机构二维码信息
     * @param myUid
     * @param orgId
     * @param jsonCallback
     */
    public static void getOrgQRCode(String myUid, String orgId, JsonCallback jsonCallback){
        String api = "api.systemHandler.getOrgQRCode";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 判断是否有权限打开或关闭机构的二维码接口
     * @param myUid 我的用户id
     * @param orgId 机构ID
     * @param jsonCallback 用于回调的jsonCallback
     */
    public static void getOrgQRCodeOpenClose(String myUid, String orgId, JsonCallback jsonCallback){
        String api = "api.orgSysHandler.getOrgQRCodeOpenClose";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取服务点详情
     *
     * @param myUid 我的用户Id
     * @param spid  服务点id
     * @param jsonCallback jsonCallback
     */
    public static void getOrgServicePointDetail(String myUid, String spid, JsonCallback jsonCallback) {

        String api = "api.serviceHandler.get_org_service_point_detail";

        JSONObject param = new JSONObject();

        try {
            param.put("my_uid", myUid);
            param.put("spid", spid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }
    /**
     * 获取评价标签
     *
     * @param userId 用户ID
     */
    public static void getCommentTags(String userId, String wbLbsHost, JsonCallback jsonCallback) {
        final String api = "wbLBSManager/api/Category/getCommentTags";

        JSONObject params = new JSONObject();

        try {
            params.put("userId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request goes to the host the caller passes in as wbLbsHost, not to a fixed one, and
        // options are null. The key is camelCase userId.
        PomeloClient.getInstance().postHttpNormalPost(wbLbsHost, api, params, jsonCallback,null);
    }

    /**
     * 发送通知阅读统计短信提醒
     * @param myUid
     * @param orgId
     * @param orderId
     * @param jsonCallback
     */
    public static void sendNoticeReadStatisticsSmsNotify(String myUid, String orgId, String orderId, JsonCallback jsonCallback){
        String api = "api.orgNoticeHandler.sendNoticeReadStatisticsSmsNotify";

        JSONObject param = new JSONObject();
        try{
            param.put("my_uid", myUid);
            param.put("org_id", orgId);
            param.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取群信息
     * @param myUid
     * @param qid
     * @param jsonCallback
     */
    public static void getQunInfo(String myUid, String qid, JsonCallback jsonCallback){
        String api = "api.systemHandler.getQunInfo";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("qid", qid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取群二维码信息
     * @param myUid
     * @param qid
     * @param jsonCallback
     */
    public static void getQunQRCode(String myUid, String qid, JsonCallback jsonCallback){
        String api = "api.systemHandler.getQunQRCode";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("qid", qid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 删除地图关注请求接口
     *
     * @param myUid
     * @param callingUid
     * @param calledUid
     * @param jsonCallback
     */
    public static boolean deleteMapAttention(String myUid, String callingUid, String calledUid, JsonCallback jsonCallback) {
        String api = "mapAttention.mapAttentionHandler.delete_map_attention";
        // myUid is not checked here. Only the two relationship ids must be non-empty; otherwise
        // the method returns false and sends nothing.
        if(TextUtils.isEmpty(callingUid) || TextUtils.isEmpty(calledUid)){
            return false;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("calling_uid", callingUid);
            param.put("called_uid", calledUid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // The full parameter object is logged before the request is sent.
        LogHelper.log("deleteDisbandAttentionUserApi",param.toString());
        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
        return true;
    }
    /**
     * 搜索消息
     * @param myUid
     * @param optUid
     * @param searchText
     * @param haveHistorySyncTag
     * @param jsonCallback
     */
    public static void searchO2oMsg(String myUid, String optUid, String searchText, String haveHistorySyncTag, JsonCallback jsonCallback){
        String api = "api.msgHandler.searchO2oMsg";
        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("opt_uid", optUid);
            param.put("search_text", searchText);
            // get_type is always "clientHistory". The caller's haveHistorySyncTag is sent as
            // sync_tag.
            param.put("get_type", "clientHistory");
            param.put("sync_tag", haveHistorySyncTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     *获取系统标签列表
     * @param reqTag
     * @param syncTag
     * @param jsonCallbackRandomSystemTags
     */
    public static void getRandomSystemTags(String reqTag, String syncTag,JsonCallback jsonCallbackRandomSystemTags){
        final String api = "api.marriageHandler.getRandomSystemTags";
        JSONObject params = new JSONObject();
        try{
            // Whatever is passed as reqTag is sent as my_uid. syncTag goes under the camelCase key
            // syncTag, not sync_tag.
            params.put("my_uid", reqTag);
            params.put("syncTag", syncTag);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Sent through requestWithOptions with null options instead of the plain request, as
        // getOrgAlipayAccount does.
        PomeloClient.getInstance().postApiRequestWithTransfer(api,params,jsonCallbackRandomSystemTags,null);
    }

    /**
     * 解散活动接口
     * @param myUid
     * @param activityId
     * @param jsonCallback
     */
    public static boolean disbandActivity(String myUid, String activityId,  JsonCallback jsonCallback){
        final String api = "api.activityHandler.disband_activity";
        // Only myUid is checked, so an empty activityId is still sent. The catch below covers any
        // Exception, and any failure there returns false without a request.
        if(TextUtils.isEmpty(myUid)){
            return false;
        }
        JSONObject param = new JSONObject();
        try{
            param.put("my_uid", myUid);
            param.put("activity_id", activityId);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        // The parameters are logged before sending, under a fixed tag.
        LogHelper.log("disbandActionApi",param.toString());
        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
        return true;
    }

    /**
     * Reads one org's scan-to-join validation switch. The qid variant below sends qid instead of
     * org_id.
     */
    public static void getScanOrgQRCodeJoinOrgValidateOpenClose(String myUid, String orgId, JsonCallback jsonCallback) {
        String api = "api.orgSysHandler.getScanOrgQRCodeJoinOrgValidateOpenClose";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("org_id", orgId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    public static void requestUserInfo(final String uid, final JsonCallback jsonCallback){
        // A null or empty uid sends nothing and the callback is never called. The method returns
        // no value, so a caller waiting on the callback has to check uid itself.
        if(!TextUtils.isEmpty(uid)){
            getUserInfo(PomeloClient.getInstance().getUserUid(), uid, jsonCallback);
        }
    }

    /**
     * Same as the org variant, keyed by qid.
     */
    public static void getScanQunQRCodeJoinQunValidateOpenClose(String myUid, String qid, JsonCallback jsonCallback) {
        String api = "api.orgSysHandler.getScanQunQRCodeJoinQunValidateOpenClose";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("qid", qid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * Posted through postGsApi with camelCase keys. No user id is sent, only the org id and the
     * point id.
     */
    public static void getServicePointApplyToMapServiceStatus(String orgId, String pointId, JsonCallback jsonCallback){

        JSONObject param = new JSONObject();
        try {
            param.put("orgId", orgId);
            param.put("pointId", pointId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/getServicePointApplyToMapServiceStatus", param, jsonCallback);
    }
    /**
     * Lists the lower-level orgs directly under orgID, filtered by keywords. A null keywords drops
     * search_value from the payload.
     */
    public static void getDirectlyUnderLowerLevelOrgList(String myUid, String orgID, String keywords, JsonCallback jsonCallback){
        String api = "org2.orgHandler.get_directly_under_lower_level_org_list";
        JSONObject param = new JSONObject();
        try {
            // orgID fills both client_cmd_id and my_org_id, and myUid is sent separately as
            // my_uid.
            param.put("client_cmd_id", orgID);
            param.put("my_uid", myUid);
            param.put("my_org_id", orgID);
            param.put("search_value", keywords);

        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the other void methods, a failed put returns before sending. No request goes
            // out, the callback is never called, and the caller gets no signal.
            return;
        }
        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }
    /**
     * Returns false with no request when tid or myUid is empty. keywords is not checked, and a
     * null value drops search_value.
     */
    public static boolean getHobbyList(String myUid, String tid, String keywords, JsonCallback jsonCallback){
        String api = "api.dataHandler.get_hobby_list";
        if(TextUtils.isEmpty(tid) || TextUtils.isEmpty(myUid)){
            return false;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);
            param.put("tid", tid);
            param.put("search_value", keywords);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
        return true;
    }

    /**
     * requestId is sent as my_uid. voteItemId selects the vote item whose voters are listed.
     */
    public static void getOrgNoticeVotedUsers(String requestId, String voteItemId, JsonCallback jsonCallback) {
        String api = "api.voteHandler.get_org_notice_voted_users";

        JSONObject param = new JSONObject();
        try {
            // This is the only user field sent; no org id travels with this request.
            param.put("my_uid", requestId);
            param.put("vote_item_id", voteItemId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * 获取婚恋用户初始化信息
     * @param myUid
     * @param jsonCallback
     */
    public static void getMarriageUserInitInfo(String myUid, JsonCallback jsonCallback) {
        String api = "api.thirdPartyAccessHandler.marriageGetMyUserInitInfo";

        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", myUid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
    }

    /**
     * Returns false without a request when either id is empty or when building the parameters
     * throws, and the catch takes any Exception. noDisturb is sent unchanged as an int, with no
     * range check here.
     */
    public static boolean setNoDisturbInOrg(String requestID, String orgID, int noDisturb, JsonCallback jsonCallback){
        final String api = "api.orgHandler.set_no_disturb_in_org";
        if(TextUtils.isEmpty(orgID) || TextUtils.isEmpty(requestID)){
            return false;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("my_uid", requestID);
            param.put("org_id", orgID);
            // The value is passed through as given; any meaning of particular numbers is decided
            // by the server.
            param.put("org_no_disturb", noDisturb);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest(api, param, jsonCallback);
        return true;
    }

    public static void getRandomOrgAvatar(String myUid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.systemHandler.getRandomOrgAvatar", json, callback);
    }

    public static void getOrgSmsJoinInfo(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_org_sms_join_info", json, callback);
    }

    // 以配置项名为键更新一项整数配置
    public static void updateIntConfig(String myUid, String configKey, int value, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The object was created two lines up, so has() is false and both ids are always
            // written. opt_uid always equals myUid here.
            if (!json.has("my_uid")) {
                json.put("my_uid", myUid);
            }
            if (!json.has("opt_uid")) {
                json.put("opt_uid", myUid);
            }
            // This is written after the two ids, so a configKey of "my_uid" or "opt_uid" replaces
            // them. A null configKey makes put throw JSONException. The catch below only prints
            // it, and the request still goes out carrying just the two ids.
            json.put(configKey, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.configHandler.update_config", json, callback);
    }

    public static void realDeleteQunMsgAll(String myUid, String qid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("qid", qid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgSysHandler.realDeleteQunMsgAll", json, callback);
    }

    // 以配置项名为键更新一项开关配置，true 传 1，false 传 0
    public static void updateBooleanConfig(String myUid, String configKey, boolean enabled, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            if (!json.has("my_uid")) {
                json.put("my_uid", myUid);
            }
            if (!json.has("opt_uid")) {
                json.put("opt_uid", myUid);
            }
            // Same ordering as updateIntConfig: configKey goes in last, so it can overwrite an id
            // key, and a null key leaves the body with only the ids.
            json.put(configKey, enabled ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.configHandler.update_config", json, callback);
    }

    public static void refuseMapAttention(String myUid, String callingUid, String calledUid, String msgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("calling_uid", callingUid);
            json.put("called_uid", calledUid);
            json.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.refuse_map_attention", json, callback);
    }

    /**
     * Returns false and sends nothing when gid or myUid is null or empty, or when building the
     * body fails. True only means the request was handed to PomeloClient, not that the group was
     * deleted.
     */
    public static boolean delGroup(String myUid, String gid, JsonCallback callback) {
        if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(myUid)) {
            JSONObject json = new JSONObject();
            try {
                json.put("my_uid", myUid);
                // opt_uid is always myUid here; this method has no separate operator argument.
                json.put("opt_uid", myUid);
                json.put("gid", gid);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            PomeloClient.getInstance().postApiRequest("api.groupHandler.del_group", json, callback);
            return true;
        }
        return false;
    }

    public static void getQunQRCodeOpenClose(String myUid, String qid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("qid", qid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.getQunQRCodeOpenClose", json, callback);
    }

    public static void getActivityPresetInputs(String myUid, String baseUrl, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // This HTTP call uses the camelCase key myUid. The path is fixed, and only baseUrl
            // varies by caller.
            json.put("myUid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postHttpNormalPost(baseUrl, "wbLBSManager/api/Activity/getActivityPresetInputs", json, callback, null);
    }

    public static void getOrgServicePointsAll(String myUid, String orgId, String sid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            json.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.serviceHandler.get_org_service_points_all", json, callback);
    }

    /**
     * Same contract as delGroup: it returns false with no request when orgId or myUid is empty.
     */
    public static boolean getActivityStatisticsByOrgId(String myUid, String orgId, JsonCallback callback) {
        if (!TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(myUid)) {
            JSONObject json = new JSONObject();
            try {
                json.put("my_uid", myUid);
                json.put("org_id", orgId);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // Logs the whole body, including my_uid, before sending.
            LogHelper.log("getCreateActionHistoryApi", json.toString());
            PomeloClient.getInstance().postApiRequest("api.activityHandler.get_activity_statistics_by_org_id", json, callback);
            return true;
        }
        return false;
    }

    public static void getOrgInfo(String myUid, String myOrgId, String optOrgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("my_org_id", myOrgId);
            json.put("opt_org_id", optOrgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("org2.orgHandler.get_org_info", json, callback);
    }

    public static void addFriendsByPhones(String myUid, String text, List<ContentValues> users, String myGid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("text", text);
            json.put("my_gid", myGid);
            JSONArray array = new JSONArray();
            // user_list is always sent. Null or empty users gives an empty array, not a missing
            // key.
            if (users != null && users.size() > 0) {
                for (ContentValues values : users) {
                    JSONObject userJson = new JSONObject();
                    // Each entry carries exactly nickname, name and phone; any other columns in
                    // the ContentValues are ignored.
                    userJson.put("nickname", ContentValuesUtils.getString(values, "nickname"));
                    userJson.put("name", ContentValuesUtils.getString(values, "name"));
                    userJson.put("phone", ContentValuesUtils.getString(values, "phone"));
                    array.put(userJson);
                }
            }
            json.put("user_list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.friendsHandler.add_friends_by_phones", json, callback);
    }

    public static boolean changeQunUserRemark(String myUid, String optUid, String qid, String qunRemark, JsonCallback callback) {
        // All four values must be non-empty. An empty remark therefore cannot be sent through this
        // method, and it returns false instead.
        if (!TextUtils.isEmpty(qunRemark) && !TextUtils.isEmpty(myUid) && !TextUtils.isEmpty(qid) && !TextUtils.isEmpty(optUid)) {
            JSONObject json = new JSONObject();
            try {
                json.put("my_uid", myUid);
                json.put("opt_uid", optUid);
                json.put("qid", qid);
                json.put("qun_remark", qunRemark);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // Logs the whole body, including the remark and both uids, before sending.
            LogHelper.log("changeGroupUserRemarkApi", json.toString());
            PomeloClient.getInstance().postApiRequest("api.qunHandler.change_qun_user_remark", json, callback);
            return true;
        }
        return false;
    }

    public static void setInvisibleInOrg(String myUid, String orgId, int orgUserVisible, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            // orgUserVisible is sent as the raw int, with no mapping like the boolean switches
            // elsewhere.
            json.put("org_user_visible", orgUserVisible);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgHandler.set_invisible_in_org", json, callback);
    }

    public static void getOrgServicesByManage(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.serviceHandler.get_org_services_by_manage", json, callback);
    }

    public static void notifyDisbandOrg(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.notify_disband_org", json, callback);
    }

    /**
     * Returns false with no request when tagGroupId or myUid is empty.
     */
    public static boolean exitDiscussionGroup(String myUid, String tagGroupId, JsonCallback callback) {
        if (!TextUtils.isEmpty(tagGroupId) && !TextUtils.isEmpty(myUid)) {
            JSONObject json = new JSONObject();
            try {
                json.put("my_uid", myUid);
                json.put("tag_group_id", tagGroupId);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            PomeloClient.getInstance().postApiRequest("api.tagGroupHandler.exitDiscussionGroup", json, callback);
            return true;
        }
        return false;
    }

    public static void getOrgNoticeHotComments(String myUid, String orgNoticeId, int limit, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // client_cmd_id carries the limit value here, and is_video is always 1 from this
            // method.
            json.put("client_cmd_id", limit);
            json.put("my_uid", myUid);
            json.put("org_notice_id", orgNoticeId);
            json.put("limit", limit);
            json.put("is_video", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_user_org_notice_hot_comments_by_reflush", json, callback);
    }

    public static void disbandOrgBySmsValidate(String myUid, String orgId, String smsCode, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            // smsCode is sent as given, with no trimming or format check here.
            json.put("sms_code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgHandler.disband_org_by_sms_validate", json, callback);
    }

    public static void applyToBecomeSubordinateOrg(String myUid, String myOrgId, String optOrgId, String reason, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("my_org_id", myOrgId);
            json.put("opt_org_id", optOrgId);
            // reason goes under the key reason_for_application.
            json.put("reason_for_application", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("org2.orgHandler.apply_to_become_a_subordinate_organization", json, callback);
    }

    public static void getUsableAccountInfos(String myUid, String optUid, int appType, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("opt_uid", optUid);
            json.put("app_type", appType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.getUsableAccountInfos_20", json, callback);
    }

    public static void getServiceStatisticsCityByBaidu(String myUid, String tag, String provinceName, String cityName, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("tag", tag);
            // The place names go as plain strings under province_name and city_name; null omits
            // the key.
            json.put("province_name", provinceName);
            json.put("city_name", cityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.serviceHandler.get_service_statistics_city_by_baidu", json, callback);
    }

    public static void setServiceSwitchToSelf(String myUid, String orgId, String sid, boolean isOpen, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            json.put("sid", sid);
            // true is sent as 1 and false as 0.
            json.put("is_open", isOpen ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.serviceHandler.set_service_switch_to_self", json, callback);
    }

    public static void sendOrgNoticeBoardVote(NoticeParamDef def, JsonCallback callback) {
        // The whole body comes from NoticeParamDef.getJSONObject, so the vote's keys are defined
        // there, not in this class.
        PomeloClient.getInstance().postApiRequestWithTransfer("api.noticeBoardHandler.send_org_notice_board_vote", NoticeParamDef.getJSONObject(def), callback, null);
    }

    public static void sendQunShareMedia(String myUid, String qid, String shareMediaId, String clientCmdId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("qid", qid);
            json.put("share_media_id", shareMediaId);
            // Both client_cmd_id and msg_client_tag carry the same caller-supplied clientCmdId.
            json.put("client_cmd_id", clientCmdId);
            json.put("msg_client_tag", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_qun_share_media", json, callback);
    }

    public static void getAuthorizedIndustryManagerList(String myUid, String optUid, String industryId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("opt_uid", optUid);
            json.put("industry_id", industryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.industryHandler.get_authrized_industry_manager_list", json, callback);
    }

    public static void getLiveVideoPushStreamInfo(String myUid, String videoId, String networkType, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The gsapi routes take camelCase keys, unlike the snake_case Pomelo routes.
            json.put("myUid", myUid);
            json.put("videoId", videoId);
            json.put("networkType", networkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/live/getLiveVideoPushStreamInfo", json, callback);
    }

    public static void signupReconfirm(String myUid, String msgId, boolean isConfirm, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("msg_id", msgId);
            // true is sent as 1 and false as 0.
            json.put("is_confirm", isConfirm ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.signupHandler.signup_reconfirm", json, callback);
    }

    public static void sendSoundByOrgId(String myUid, String orgId, String content, String name, long size, int audioLength, long createTime, long modifyTime, String text,
            String color, String clientCmdId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            json.put("content", content);
            json.put("name", name);
            // size, create_time and modify_time go as longs, unchanged; their units are whatever
            // the caller supplies.
            json.put("size", size);
            json.put("text", text);
            json.put("color", color);
            // audio_length is an int passed through as given, with no conversion here.
            json.put("audio_length", audioLength);
            json.put("create_time", createTime);
            json.put("modify_time", modifyTime);
            // As in the other send methods, both client_cmd_id and msg_client_tag carry
            // clientCmdId.
            json.put("client_cmd_id", clientCmdId);
            json.put("msg_client_tag", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequestWithTransfer("api2.soundHandler.send_sound_by_org_id", json, callback, null);
    }

    /**
     * Returns false without a request for a null or empty uid. True only means the request was
     * handed to PomeloClient.
     */
    public static boolean getLatestRegimentNewspaper(String myUid, JsonCallback callback) {
        if (TextUtils.isEmpty(myUid)) {
            return false;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest("api.youthMobileChannelHandler.get_lastest_regiment_newspaper", json, callback);
        return true;
    }

    public static void sendOrgImg(String myUid, String orgId, String imgUrl, String clientCmdId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            json.put("img_url", imgUrl);
            // client_cmd_id and msg_client_tag both carry clientCmdId.
            json.put("client_cmd_id", clientCmdId);
            json.put("msg_client_tag", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_org_img", json, callback);
    }

    public static void getAliRtcAuthInfo(String myUid, String noticeId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("myUid", myUid);
            json.put("noticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/alicloud/getAliRtcAuthInfo", json, callback);
    }

    public static void getApplicationDetail(String myUid, String applicationId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            // applicationId is camelCase next to snake_case my_uid on the same route; the two
            // styles must stay as they are.
            json.put("applicationId", applicationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.systemHandler.getApplicationDetail", json, callback);
    }

    public static void getCanManageOrgPoints(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("myUid", myUid);
            json.put("orgId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/getCanManageOrgPoints", json, callback);
    }

    public static void getDirectLowerOrgs(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequestWithTransfer("api.orgSysHandler.getDirectLowerOrgs", json, callback, null);
    }

    public static void callServicePoint(String myUid, String spid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("spid", spid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.serviceHandler.call_service_point", json, callback);
    }

    public static void setShareWalletToLowerOrgAll(String myUid, String orgId, boolean isEnable, JsonCallback callback) {
        // Null or empty ids are dropped silently: being void, this method has no way to report it,
        // and the callback is never called.
        if (!TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(myUid)) {
            JSONObject json = new JSONObject();
            try {
                json.put("my_uid", myUid);
                json.put("org_id", orgId);
                // true is sent as 1 and false as 0.
                json.put("is_enable", isEnable ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PomeloClient.getInstance().postApiRequest("api.orgHandler.setShareWalletToLowerOrgAll", json, callback);
        }
    }

    public static void cancelVerify(String myUid, String noticeId, String channelId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("channel_id", channelId);
            json.put("notice_id", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.cancel_verify", json, callback);
    }

    public static void realDeleteOrgMsgAll(String myUid, String orgId, String code, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            // code is sent as given, with no check here.
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgSysHandler.realDeleteOrgMsgAll", json, callback);
    }

    public static void realDeleteOrgMsgOne(String myUid, String orgId, String msgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            json.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgSysHandler.realDeleteOrgMsgOne", json, callback);
    }

    public static void getVideoChannels(String myUid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_video_channels", json, callback);
    }

    public static void deleteIndustryManager(String myUid, String optUid, String industryId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("opt_uid", optUid);
            json.put("industry_id", industryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.industryHandler.delete_manager", json, callback);
    }

    public static void sendOrgShareMedia(String myUid, String orgId, String shareMediaId, String clientCmdId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            json.put("share_media_id", shareMediaId);
            // client_cmd_id and msg_client_tag both carry clientCmdId.
            json.put("client_cmd_id", clientCmdId);
            json.put("msg_client_tag", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_org_share_media", json, callback);
    }

    public static void uploadServiceAvatar(String myUid, String sid, String avatarSource, String avatarFileName, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("sid", sid);
            // The avatar fields use the short keys s_a_source and s_a_fname.
            json.put("s_a_source", avatarSource);
            json.put("s_a_fname", avatarFileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.serviceHandler.upload_service_avatar", json, callback);
    }

    public static void getOrgMsgListByPage(String myUid, String orgId, int pageIndex, int pageSize, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            // page_index and page_size pass through unchecked: no defaults, bounds or zero
            // handling happen here.
            json.put("page_index", pageIndex);
            json.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.get_org_msg_list_by_page", json, callback);
    }

    public static void friendCategoryUsersAllSync(String myUid, String gid, String clientCmdId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("gid", gid);
            json.put("client_cmd_id", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.initSysHandler.friend_category_users_all_sync", json, callback);
    }

    public static void realDeleteQunMsgOne(String myUid, String qid, String msgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("qid", qid);
            json.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgSysHandler.realDeleteQunMsgOne", json, callback);
    }

    /**
     * Returns false with no request when activityId or myUid is empty.
     */
    public static boolean getActivityUserList(String myUid, String activityId, JsonCallback callback) {
        if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(myUid)) {
            JSONObject json = new JSONObject();
            try {
                json.put("my_uid", myUid);
                json.put("activity_id", activityId);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            PomeloClient.getInstance().postApiRequest("api.activityHandler.get_activity_user_list", json, callback);
            return true;
        }
        return false;
    }

    public static void sendQunImg(String myUid, String qid, String imgUrl, String clientCmdId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("qid", qid);
            json.put("img_url", imgUrl);
            // client_cmd_id and msg_client_tag both carry clientCmdId.
            json.put("client_cmd_id", clientCmdId);
            json.put("msg_client_tag", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_qun_img", json, callback);
    }

    public static void aliUserCharge(String myUid, String optUid, String money, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("opt_uid", optUid);
            // money stays a String, so the caller's formatting reaches the server unchanged;
            // nothing here parses or range-checks the amount.
            json.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.walletHandler.aliUserCharge", json, callback);
    }

    public static void editOrgUserIsAssessor(String myUid, String orgId, String uid, boolean isAssessor, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
            json.put("uid", uid);
            // true is sent as 1 and false as 0.
            json.put("is_assessor", isAssessor ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.edit_org_user_is_assessor", json, callback);
    }
    /**
     * 编辑机构下人员的权限
     * @param myUid 我的UID
     * @param orgId 机构ID
     * @param uid  机构人员ID
     * @param isEditor  权限（true：有管理权限、false：无管理权限）
     * @param callback callback
     */
    public static void editOrgUserIsEditor(String myUid,
                                                     String orgId,
                                                     String uid,
                                                     boolean isEditor,
                                                     JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", myUid);
            params.put("org_id", orgId);
            params.put("uid", uid);
            // The flag goes out as the number 1 or 0, not as a JSON boolean. All boolean flags in
            // this class are sent the same way.
            params.put("is_editor", isEditor ? 1 : 0);
        } catch (JSONException e) {
            // If a put fails, the exception is only printed. Keys written before the failure stay,
            // and the request below is still sent with the partial payload. Every builder in this
            // class follows this pattern unless noted otherwise.
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.orgSysHandler.edit_org_user_is_editor", params, callback);

    }

    /**
     * 机构向支付宝账户充值
     * @param my_uid
     * @param orgId 机构ID
     * @param money 金额（单位：元）
     * @param callback
     */
    public static void chargeOrgByAli(String my_uid,
                                      String orgId,
                                      String money,
                                      JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("org_id", orgId);
            // money stays a string in yuan, for example "10.50". It is sent as given, with no
            // conversion to a number.
            params.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.walletHandler.aliOrgCharge", params, callback);
    }

    /**
     * 撤回服务端消息
     *
     * @param my_uid
     * @param msgId
     * @param callback
     */
    public static void revokeMsg(String my_uid, String msgId, int msgType, JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("msg_id", msgId);
            params.put("msg_type", msgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.msgSysHandler.revoke_msg", params, callback);
    }

    /**
     * 重新开始发布点评。
     * @param my_uid
     * @param org_id
     * @param btp_uid
     * @param callback
     */
    public static void cancelBannedToPost(String my_uid,
                                          String org_id,
                                          String btp_uid,
                                          JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            params.put("btp_uid", btp_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.orgNoticeHandler.cancel_banned_to_post_by_notice_comment", params, callback);
    }

    /**
     * 联系人分组顺序修改。
     * @param my_uid
     * @param gid
     * @param uids
     * @param callback
     */
    public static void syncFriendCategoryUsers2(String my_uid,
                                                String gid,
                                                String uids,
                                                JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("gid", gid);
            // uids must be the text of a JSON array, for example ["a","b"], and the array is sent
            // in that order. Text that does not parse throws JSONException, which is only printed,
            // and the request then goes out without a uids key.
            params.put("uids", new JSONArray(uids));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.initSysHandler.friend_category_users_sync", params, callback);
    }

    /**
     * 移除下级机构关系
     * @param my_uid
     * @param my_org_id
     * @param opt_org_id
     * @param smsCode
     * @param callback
     */
    public static void removeLowerOrgRelation(String my_uid,
                                              String my_org_id,
                                              String opt_org_id,
                                              String smsCode,
                                              JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("my_org_id", my_org_id);
            params.put("opt_org_id", opt_org_id);
            params.put("sms_code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("org2.orgHandler.remove_the_lower_organizations_relationship_by_sms_validate", params, callback);

    }

    /**
     * Sends a share-media item to one user. client_cmd_id is also sent as msg_client_tag, so both
     * keys carry the same id.
     */
    public static void sendO2OShareMedia(String my_uid,
                                         String opt_uid,
                                         String share_media_id,
                                         String client_cmd_id,
                                         JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            params.put("opt_uid", opt_uid);
            params.put("share_media_id", share_media_id);
            params.put("client_cmd_id", client_cmd_id);
            // msg_client_tag must stay equal to client_cmd_id. The other message senders in this
            // class set both keys the same way.
            params.put("msg_client_tag", client_cmd_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.msgHandler.send_o2o_share_media", params, callback);
    }

    /**
     * 机构主动通知轻应用(4.0)-视频
     *
     * @param paramDef
     * @param callback
     */
    public static void sendOrgNoticeBoardVideo(NoticeParamDef paramDef, JsonCallback callback) {
        // The whole payload comes from NoticeParamDef.getJSONObject, and nothing is added here.
        // The extra argument is null. The other notice-board senders below follow the same
        // pattern.
        PomeloClient.getInstance().postApiRequestWithTransfer("api.noticeBoardHandler.send_org_notice_board_video_40",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }

    /**
     * 请求积分同步到有赞
     *
     * @param my_uid
     * @param callback
     */
    public static void syncScoreToYouzan(String my_uid, JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            // The gsapi endpoints take the uid under the camelCase key myUid, while the pomelo
            // routes use my_uid. Keep each key with its own transport.
            params.put("myUid", my_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent through sendGsApiRequest, which takes a path rather than a pomelo route name.
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/youzan/syncMyScoreToYouzan", params, callback);
    }

    /**
     * 视频连接轻应用
     *
     * @param my_uid
     * @param org_notice_id     机构的发布通知后返回的信息ID
     * @param share_media_id    轻应用的id
     * @param isConnect         是否建立连接
     * @param callback
     */
    public static void connectVideoShareMedia(String my_uid,
                                              String org_notice_id,
                                              String share_media_id,
                                              boolean isConnect,
                                              JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("org_notice_id", org_notice_id);
            params.put("share_media_id", share_media_id);
            params.put("is_connect", (isConnect ? 1 : 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.orgNoticeHandler.videoConnectShareMedia", params, callback);
    }

    /**
     * 设置手机是否在看视频
     *
     * @param my_uid
     * @param org_notice_id     发布通知后返回的信息ID
     * @param isOpen            是否打开
     * @param callback
     */
    public static void setVideoWatching(String my_uid,
                                        String org_notice_id,
                                        boolean isOpen,
                                        JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("org_notice_id", org_notice_id);
            // The flag is sent under the key is_video, not is_open.
            params.put("is_video", (isOpen ? 1 : 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.orgNoticeHandler.watching_video", params, callback);
    }

    /**
     * 获取所有UI的红点状态
     *
     * @param callback
     */
    public static void getUserUiStatus(String myUid, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("myUid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/system/getUserUIStatus", params, callback);
    }

    /**
     * 获取微信用户绑定信息
     *
     * @param myUid
     * @param callback
     */
    public static void getWxUserBind(String myUid, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("myUid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/weixin/getWxUserBindByWBSecretary", params, callback);
    }

    /**
     * 取消应用订阅
     *
     * @param my_uid
     * @param opt_uid
     * @param aplication_id
     * @param callback
     */
    public static void cancelSubscribeApplication(String my_uid,
                                                  String opt_uid,
                                                  String aplication_id,
                                                  JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("opt_uid", opt_uid);
            params.put("aplication_id", aplication_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.aplicationHandler.cancel_subscribe_aplication", params, callback);
    }

    /**
     * 发送通知——机构轻应用通知 (多文件，一个标题)
     *
     * @param paramDef
     * @param callback
     */
    public static void sendOrgMoreFileNotice(NoticeParamDef paramDef, JsonCallback callback) {

        // This route lives under api2 rather than api, and the payload is built entirely by
        // NoticeParamDef.
        PomeloClient.getInstance().postApiRequestWithTransfer("api2.noticeBoardHandler.sendOrgMoreFileNotice",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }


    /**
     * 获取所有的地图组件、对应的标签、对应的标记和标签对应处理结果等
     *
     * @param my_uid
     * @param callback
     */
    public static void getMapTags(String my_uid, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("myUid", my_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/getTags", params, callback);
    }

    /**
     * 同意加群邀请(安全信息)
     *
     * @param my_uid
     * @param qid
     * @param msg_id
     * @param callback
     */
    public static void agreeInviteToQunBySafe(String my_uid,
                                              String qid,
                                              String msg_id,
                                              JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("qid", qid);
            params.put("msg_id", msg_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.qunHandler.agree_invite_user_to_qun_by_safe", params, callback);
    }

    /**
     * 发起地图关注。
     *
     * @param myUid
     * @param tagCode
     * @param toUids
     * @param callback
     * @return
     */
    public static boolean launchMapAttentions(String myUid,
                                              String tagCode,
                                              List<String> toUids,
                                              JsonCallback callback) {


        // Returns false and sends nothing when tagCode or myUid is null or empty, or when toUids
        // is null or empty. A true result only means the request was handed to PomeloClient, not
        // that the server accepted it.
        if (TextUtils.isEmpty(tagCode) ||
                TextUtils.isEmpty(myUid) || toUids == null || toUids.size() <= 0) {

            return false;
        }

        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", myUid);
            // tagCode is sent under the key calling_uid, and toUids becomes the called_uids array.
            params.put("calling_uid", tagCode);
            params.put("called_uids", new JSONArray(toUids));

        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike most builders in this class, a payload error here aborts the call, so nothing
            // is sent and false is returned.
            return false;
        }


        // Logs the full payload, including every called uid.
        LogHelper.log("launchMapAttentionsApi", params.toString());

        PomeloClient.getInstance().sendRequest("mapAttention.mapAttentionHandler.launch_map_attentions", params, callback);


        return true;
    }

    /**
     * 设置人员置顶状态
     *
     * @param my_uid 我的uid
     * @param org_id
     * @param uid    置顶成员的UID
     * @param is_top 是否置顶:true是，false否
     * @param callback
     */

    public static void setTopOfOrgUserList(String my_uid,
                                           String org_id,
                                           String uid,
                                           boolean is_top,
                                           JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            params.put("uid", uid);
            // is_top is sent as 1 or 0, like the other flags in this class.
            params.put("is_top", is_top ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.initSysHandler.set_top_of_org_user_list", params, callback);
    }

    /**
     * 初始化用户的积分
     *
     * @param myUid
     * @param callback
     */
    public static void initScore(String myUid, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("myUid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/system/initScore", params, callback);
    }

    /**
     * 同意交友信息（安全信息）
     *
     * @param my_uid
     * @param opt_uid
     * @param msg_id
     * @param remark
     * @param callback
     */
    public static void agreeAddFriendBySafe(String my_uid,
                                            String opt_uid,
                                            String msg_id,
                                            String remark,
                                            JsonCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            params.put("opt_uid", opt_uid);
            params.put("msg_id", msg_id);
            params.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.friendsHandler.agree_add_by_friend_by_safe", params, callback);

    }

    /**
     * 获取视频送花排行榜
     *
     * @param my_uid
     * @param orgNoticeId
     * @param limit
     * @param callback
     */
    public static void getGiveFlowerRankingList2(String my_uid,
                                                 String orgNoticeId,
                                                 int limit,
                                                 JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            params.put("org_notice_id", orgNoticeId);
            params.put("limit", limit);
            params.put("client_cmd_id", limit);
            // is_video is always 1 for this ranking request, whatever the caller passes.
            params.put("is_video", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.orgNoticeHandler.get_give_flower_ranking_list_simple", params, callback);
    }

    /**
     * 机构或个人确认报名申请
     *
     * @param my_uid
     * @param signup_id
     * @param org_id
     * @param org_name
     * @param org_remark
     * @param callback
     */
    public static void orgNoticeSigning(String my_uid,
                                        String signup_id,
                                        String org_id,
                                        String org_name,
                                        String org_remark,
                                        JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The signup id is reused as client_cmd_id for this request.
            params.put("client_cmd_id", signup_id);
            params.put("my_uid", my_uid);
            params.put("signup_id", signup_id);
            params.put("org_id", org_id);
            params.put("org_name", org_name);
            params.put("org_remark", org_remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.signupHandler.org_notice_signuping", params, callback);

    }

    /**
     * 给视频直播送花
     *
     * @param myUid
     * @param deductInfoId
     * @param isVideo
     * @param callback
     */
    public static void giveFlowerByVideoLive(String myUid,
                                             String deductInfoId,
                                             boolean isVideo,
                                             JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("deduct_info_id", deductInfoId);
            jsonObject.put("is_video", isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.orgNoticeHandler.give_flower_by_video_live", jsonObject, callback);
    }

    /**
     * 机构主动通知轻应用-报名
     *
     * @param paramDef
     * @param callback
     */
    public static void sendOrgNoticeBoardSignup(NoticeParamDef paramDef, JsonCallback callback) {
        PomeloClient.getInstance().postApiRequestWithTransfer("api.noticeBoardHandler.send_org_notice_board_signup",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }

    /**
     * 机构主动通知轻应用-短信验证
     *
     * @param paramDef
     * @param callback
     */
    public static void sendOrgNoticeBoardSms(NoticeParamDef paramDef, JsonCallback callback) {

        PomeloClient.getInstance().postApiRequestWithTransfer("api.noticeBoardHandler.send_org_notice_board_sms",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }

    /**
     * 机构主动通知轻应用(4.0)-文字录入
     *
     * @param paramDef
     * @param callback
     */
    public static void sendOrgNoticeBoardText(NoticeParamDef paramDef, JsonCallback callback) {

        PomeloClient.getInstance().postApiRequestWithTransfer("api.noticeBoardHandler.send_org_notice_board_text_40",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }

    /**
     * 设置机构类型的列表置顶
     *
     * @param my_uid
     * @param org_id
     * @param is_top
     * @param callback
     */
    public static void setTopOfOrgList(String my_uid,
                                       String org_id,
                                       boolean is_top,
                                       JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            params.put("is_top", (is_top ? 1 : 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.initSysHandler.set_top_of_org_list", params, callback);
    }

    /**
     * 获取婚庆行政区列表
     *
     * @param my_uid
     * @param callback
     */
    public static void getSysAdministrationByMarriage(String my_uid,
                                                      JsonCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.systemHandler.getSysAdministrationCollectionByMarriage", params, callback);


    }

    /**
     * 同步通讯录和好友列表。
     *
     * @param my_uid
     * @param opt_uids
     * @param callback
     */
    public static void syncContacts(String my_uid, String opt_uids, JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            // opt_uids is sent as one unparsed string under the singular key opt_uid. It is not
            // turned into an array, unlike the id lists in the category sync calls.
            params.put("opt_uid", opt_uids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.initSysHandler.contacts_sync", params, callback);
    }

    /**
     * 获取系统默认的用户头像（api.systemHandler.getUserDefaultAvatarList）
     *
     * @param my_uid
     * @param callback
     */
    public static void getUserDefaultAvatarList(String my_uid, JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.systemHandler.getUserDefaultAvatarList", params, callback);
    }

    /**
     * 申请加入群。
     *
     * @param my_uid
     * @param qid
     * @param apply_text
     * @param callback
     */
    public static void applyJoinQun(String my_uid,
                                    String qid,
                                    String apply_text,
                                    JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("qid", qid);
            params.put("apply_text", apply_text);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        PomeloClient.getInstance().sendRequest("api.orgSysHandler.applyJoinQun", params, callback);

    }

    /**
     * 设置群开关二维码。
     *
     * @param my_uid
     * @param qid
     * @param qr_code_open_close
     * @param callback
     */
    public static void setQunQrCodeOpenClose(String my_uid,
                                             String qid,
                                             boolean qr_code_open_close,
                                             JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("qid", qid);
            params.put("qr_code_open_close", qr_code_open_close ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.orgSysHandler.setQunQRCodeOpenClose", params, callback);
    }

    /**
     * 用户扫机构二维码是否需要验证开关
     *
     * @param my_uid
     * @param org_id
     * @param scan_org_qr_code_join_org_validate
     * @param callback
     */
    public static void setScanOrgQrCodeJoinValidateOpenClose(String my_uid,
                                                             String org_id,
                                                             boolean scan_org_qr_code_join_org_validate,
                                                             JsonCallback callback) {


        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            // The key carries an _open_close suffix that the parameter name lacks. The value is 1
            // or 0.
            params.put("scan_org_qr_code_join_org_validate_open_close",
                    scan_org_qr_code_join_org_validate ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.orgSysHandler.setScanOrgQRCodeJoinOrgValidateOpenClose",
                params, callback);

    }


    public static void syncFriendCategories(String my_uid, String gids, JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            // gids must be the text of a JSON array, for example ["g1","g2"]. Text that does not
            // parse is only printed, and the request is sent without gids.
            params.put("gids", new JSONArray(gids));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.initSysHandler.friend_categories_sync", params, callback);
    }

    /**
     * 通过经理确认上级代理用户
     * @param my_uid
     * @param org_id
     * @param notice_id
     * @param opt_uid
     * @param callback
     */
    public static void managerSignAgentUser(String my_uid,
                                            String org_id,
                                            String notice_id,
                                            String opt_uid,
                                            JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            params.put("notice_id", notice_id);
            params.put("opt_uid", opt_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.signupHandler.manager_sign_agent_user", params, callback);

    }

    /**
     * 通过机构ID发送大图消息
     *
     * @param my_uid
     * @param org_id
     * @param url      图片的地址
     * @param name     文件名称
     * @param size     文件长度
     * @param text     图片表述文字
     * @param color    图片主色调
     * @param callback
     */
    public static void sendPicByOrgId(String my_uid,
                                      String org_id,
                                      String url,
                                      String name,
                                      long size,
                                      String text,
                                      String color,
                                      long create_time,
                                      long modify_time,
                                      String client_cmd_id,
                                      JsonCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            params.put("name", name);
            // size is sent as a JSON number, taken from the long as is.
            params.put("size", size);
            params.put("text", text);
            params.put("color", color);
            // Both timestamps are sent as the long values given, with no unit conversion here.
            params.put("create_time", create_time);
            params.put("modify_time", modify_time);
            params.put("client_cmd_id", client_cmd_id);
            // msg_client_tag repeats client_cmd_id. Change both together, or the two keys will
            // disagree.
            params.put("msg_client_tag", client_cmd_id);
            // This log line runs before "content" is added, so the logged JSON holds every field
            // except the image url. Moving the log below the next line would put the url into the
            // log.
            Timber.i("sendPicByOrgIdHttpApi json = %s", params);
            // The url parameter is sent under the key "content", not "url".
            params.put("content", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent with sendRequestWithExtra and a null extra, not plain sendRequest.
        PomeloClient.getInstance().postApiRequestWithTransfer("api2.picHandler.send_pic_by_org_id", params, callback, null);
    }


    /**
     * 设置位置使用配置
     *
     * @param my_uid
     * @param values
     * @param callback
     */
    public static void updatePositionConfig(String my_uid,
                                            ContentValues values,
                                            JsonCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            // opt_uid is always the caller's own uid, so this call only targets the current user's
            // configuration.
            params.put("opt_uid", my_uid);

            // Only settings present in values are sent, so a partial ContentValues updates only
            // those fields. getAsInteger returns null when a value cannot be read as an integer.
            // JSONObject.put with a null value removes the key, so such an entry is dropped
            // without any error.
            if (values.containsKey("show_position_mode")) {
                params.put("show_position_mode", values.getAsInteger("show_position_mode"));
            }
            if (values.containsKey("show_position_precision")) {
                params.put("show_position_precision", values.getAsInteger("show_position_precision"));
            }
            if (values.containsKey("fixed_position_mode")) {
                params.put("fixed_position_mode", values.getAsInteger("fixed_position_mode"));
            }
            if (values.containsKey("upload_position_time_interval")) {
                // This interval is sent as a string. The other settings here are sent as integers.
                params.put("upload_position_time_interval", values.getAsString("upload_position_time_interval"));
            }
            if (values.containsKey("pause_upload")) {
                params.put("pause_upload", values.getAsInteger("pause_upload"));
            }
            if (values.containsKey("upload_position_mode")) {
                params.put("upload_position_mode", values.getAsInteger("upload_position_mode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.configHandler.update_config", params, callback);

    }

    /**
     * Takes notice_id before org_id. Swapping the arguments at a call site sends each id under the
     * other's key.
     */
    public static void cancelHotVideoVerify(String my_uid,
                                            String notice_id,
                                            String org_id,
                                            JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            params.put("notice_id", notice_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.orgNoticeHandler.cancel_hot_video_verify", params, callback);
    }

    /**
     * Sends a text message to opt_uid and tags it with the entry point: type, id and realName.
     * client_cmd_id is also sent as msg_client_tag, so both keys carry the same value.
     */
    public static void sendMsgByText(String my_uid,
                                     String opt_uid,
                                     String text,
                                     String client_cmd_id,
                                     PersonChatHistoryListDef.EnterType type,
                                     String id,
                                     String realName,
                                     JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("opt_uid", opt_uid);
            params.put("text", text);
            params.put("client_cmd_id", client_cmd_id);
            params.put("msg_client_tag", client_cmd_id);
            // enter_name and enter_id come from realName and id as passed. A null for either
            // removes that key, because JSONObject.put with a null value drops the mapping.
            params.put("enter_name", realName);
            params.put("enter_id", id);
            // EnterType ordinals 0 through 13 go in enter_type, with enter_type_gte_14 set to 0.
            // Ordinals 14 and up go in enter_type_gte_14, with enter_type set to 0. For example,
            // ordinal 5 sends enter_type 5 and enter_type_gte_14 0, and ordinal 16 sends
            // enter_type 0 and enter_type_gte_14 16. Reordering or inserting EnterType constants
            // changes the numbers sent. A null type throws NullPointerException out of this
            // method, because only JSONException is caught.
            if (type.ordinal() <= 13) {
                params.put("enter_type", type.ordinal());
                params.put("enter_type_gte_14", 0);
            } else {
                params.put("enter_type", 0);
                params.put("enter_type_gte_14", type.ordinal());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.msgHandler.send_msg_by_text", params, callback);

    }

    /**
     * 取机构的管理层成员列表
     *
     * @param my_uid
     * @param callback
     * @return
     */
    public static boolean getNormalManagerList(String my_uid, JsonCallback callback) {

        // A null or empty my_uid returns false and sends nothing. True only means the request was
        // handed to PomeloClient.
        if (TextUtils.isEmpty(my_uid)) {
            return false;
        }

        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the payload returns false before anything is sent.
            return false;
        }

        LogHelper.log("getAuthorizeOrgManagerListApi", params.toString());

        PomeloClient.getInstance().sendRequest("api.orgManageHandler.get_normal_manager_list_by_page_to_appclient", params, callback);

        return true;
    }

    /**
     * 支付宝购买积分
     * @param my_uid
     * @param productId
     * @param callback
     */
    public static void alipayBuyProduct(String my_uid,
                                        String productId,
                                        JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            // The product id goes under the camelCase key productId, although the uid in the same
            // payload uses my_uid.
            params.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.walletHandler.alipayBuyProduct", params, callback);

    }

    /**
     * 获取个人行政区列表
     *
     * @param my_uid
     * @param callback
     */
    public static void getSysAdministrationByPerson(String my_uid,
                                                    JsonCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.systemHandler.getSysAdministrationCollectionByPersonV2", params, callback);
    }

    /**
     * 获取群系统默认头像集合
     *
     * @param my_uid
     * @param callback
     */
    public static void getQunDefaultAvatars(String my_uid, JsonCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.qunHandler.getGroupDefaultAvatars", params, callback);
    }

    /**
     * 获取机构默认头像列表
     *
     * @param my_uid
     * @param callback
     */
    public static void getOrgDefaultAvatarList(String my_uid, JsonCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.systemHandler.getOrgDefaultAvatarList", params, callback);
    }

    /**
     * 移除机构人员的业务节点
     *
     * @param my_uid
     * @param org_id
     * @param spid
     * @param uids
     * @param callback
     */
    public static void removeOrgServicePoint(String my_uid,
                                             String spid,
                                             String org_id,
                                             List<String> uids,
                                             JsonCallback callback) {

        // The parameter order is spid first, then org_id. That is the reverse of the javadoc
        // order, so swapped arguments at a call site would send each id under the other's key.
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            params.put("spid", spid);

            // uids is left out of the payload entirely when null or empty, rather than sent as an
            // empty array.
            if (uids != null && uids.size() > 0) {
                params.put("uids", new JSONArray(uids));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.serviceHandler.remove_org_service_point_cs", params, callback);
    }

    /**
     * 机构开关二维码。
     *
     * @param my_uid
     * @param org_id
     * @param qr_code_open_close
     * @param callback
     */
    public static void setOrgQrCodeOpenClose(String my_uid,
                                             String org_id,
                                             boolean qr_code_open_close,
                                             JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            // This org switch shares the key qr_code_open_close with the group version, but goes
            // to a different route.
            params.put("qr_code_open_close", qr_code_open_close ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.orgSysHandler.setOrgQRCodeOpenClose", params, callback);
    }

    /**
     * Sends a card into a group. client_cmd_id is also sent as msg_client_tag.
     */
    public static void sendQunCard(String my_uid,
                                   String qid,
                                   String card_id,
                                   String card_type,
                                   String client_cmd_id,
                                   JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("qid", qid);
            params.put("card_id", card_id);
            params.put("card_type", card_type);
            params.put("client_cmd_id", client_cmd_id);
            // msg_client_tag repeats client_cmd_id, as in the other message senders.
            params.put("msg_client_tag", client_cmd_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.msgHandler.send_qun_card", params, callback);
    }

    /**
     * All three show_* values are sent as the strings given. A null for any of them removes that
     * key from the payload.
     */
    public static void setOrgPosAttr(String myUid,
                                     String orgId,
                                     String showType,
                                     String showUrl,
                                     String showName,
                                     JsonCallback callback) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);
            jsonObject.put("show_type", showType);
            jsonObject.put("show_url", showUrl);
            jsonObject.put("show_name", showName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.orgSysHandler.setOrgPosAttr", jsonObject,callback);

    }

    /**
     * 设置机构的短信开关二维码
     * @param my_uid
     * @param org_id
     * @param qr_code_sms_open_close 短信开关二维码
     * @param callback
     */
    public static void setSmsOrgQrCodeOpenClose(String my_uid,
                                             String org_id,
                                             boolean qr_code_sms_open_close,
                                             JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", my_uid);
            params.put("org_id", org_id);
            // The SMS switch uses its own key, separate from the qr_code_open_close key used by
            // setOrgQrCodeOpenClose.
            params.put("qr_code_sms_open_close", qr_code_sms_open_close ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.orgSysHandler.setSmsOrgQRCodeOpenClose", params, callback);
    }

    public static void checkPassword(String myUid, String password, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with sendRequestWithExtra and a null extra. The password goes into the payload
        // exactly as passed in.
        PomeloClient.getInstance().postApiRequestWithTransfer("api.systemHandler.checkPassword", params, callback, null);
    }



    /**
     * 机构主动通知轻应用-积分
     *
     */
    public static void sendOrgNoticeBoardScore(NoticeParamDef paramDef, JsonCallback callback) {

        PomeloClient.getInstance().postApiRequestWithTransfer("api.noticeBoardHandler.send_org_notice_board_score",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }

    /**
     * 获取随机的群默认头像
     *
     * @param my_uid
     * @param callback
     */
    public static void getRandomQunAvatar(String my_uid,
                                          JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.systemHandler.getRandomQunAvatar", params, callback);
    }

    /**
     * 获取个人二维码
     *
     * @param my_uid
     * @param callback
     */
    public static void getMyQrCode(String my_uid, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.systemHandler.getMyQRCode", params, callback);
    }

    /**
     * 远程取行业评论。
     *
     * @param my_uid
     * @param opt_uid
     * @param industry_id
     * @param skip
     * @param limit
     * @param callback
     */
    public static void getTagIndustryComments(String my_uid,
                                              String opt_uid,
                                              String industry_id,
                                              int skip,
                                              int limit,
                                              JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", my_uid);
            params.put("opt_uid", opt_uid);
            // skip and limit page through the comments. For example, skip 20 with limit 10 asks
            // for the third page of ten.
            params.put("skip", skip);
            params.put("limit", limit);
            params.put("industry_id", industry_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().sendRequest("api.tagIndustryHandler.get_tag_industry_comments_by_uid", params, callback);
    }



    /**
     * 机构主动通知轻应用(4.0)-语音
     *
     * @param paramDef
     * @param callback
     */
    public static void sendOrgNoticeBoardVoice(NoticeParamDef paramDef, JsonCallback callback) {

        // This voice route is under api2, while the video and text routes in this class are under
        // api.
        PomeloClient.getInstance().postApiRequestWithTransfer("api2.noticeBoardHandler.send_org_notice_board_voice_40",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }
    /**
     * 同意邀请加入组织
     */

    public static void agreeInviteJoinOrg(String uid, String msgId, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("msg_id", msgId);
        } catch (JSONException e) {
            // A JSONException is only printed. The request below is still sent with whichever
            // fields were added before the failure. Every method in this class that does not
            // return early follows the same pattern.
            e.printStackTrace();
        }

        // The body is handed to the shared PomeloClient instance, and the outcome reaches
        // jsonCallback.
        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.agreeInviteJoinOrg", paramsJson, jsonCallback);
    }


    /*通知分享接口*/
    public static void sendOrgNoticeBoardShare(NoticeParamDef def, JsonCallback jsonCallback) {

        // The body comes entirely from NoticeParamDef.getJSONObject. Nothing is added in this
        // method.
        PomeloClient.getInstance().postApiRequest(
                "api.noticeBoardHandler.send_org_notice_board_share", NoticeParamDef.getJSONObject(def), jsonCallback);
    }

    /**
     * 发送名片分享接口
     */
    public static void sendOrgCard(String fromUid, String toOrgId, String cardId,
                         String cardType, String clientTag,
                         JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", fromUid);
            paramsJson.put("org_id", toOrgId);
            paramsJson.put("card_id", cardId);
            paramsJson.put("card_type", cardType);
            // The same clientTag goes out under both client_cmd_id and msg_client_tag. The two
            // must stay identical.
            paramsJson.put("client_cmd_id", clientTag);
            paramsJson.put("msg_client_tag", clientTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_org_card", paramsJson, jsonCallback);

    }


    //设置扫描群二维码入群验证的开关
    public static void setScanQunQrCodeJoinQunValidateOpenClose(String uid, String qid, boolean open_close, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        // Booleans are sent as 1 or 0, not as JSON true or false.
        int is_open = (open_close ? 1 : 0);
        try {
            params.put("my_uid", uid);
            params.put("qid", qid);
            params.put("scan_qun_qr_code_join_qun_validate_open_close", is_open);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.setScanQunQRCodeJoinQunValidateOpenClose", params, jsonCallback);

    }

    /**
     * 设置视讯二维码开关
     */
    public static void setVideoQrCodeOpenClose(String uid, String orgId, String noticeId, boolean is_open, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        // is_open is sent as 1 or 0 under qr_code_open_close.
        int set_open = (is_open ? 1 : 0);
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_id", orgId);
            paramsJson.put("notice_id", noticeId);
            paramsJson.put("qr_code_open_close",set_open);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.setVideoQRCodeOpenClose", paramsJson, jsonCallback);

    }

    /**
     * 校验口令
     */
    public static void checkCode(String uid, String code, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The null last argument means no TransferCallback is attached to this request.
        PomeloClient.getInstance().postApiRequestWithTransfer("api.systemHandler.checkCode", params, jsonCallback, null);
    }

    /**
     * 拍卖直播输入密码鲜花赠送
     */
    public static void giveFlowerByVideoLiveValidatePassword(String uid, String deduct_info_id, String password_sha1,
                         boolean is_video, JsonCallback jsonCallback) {

        JSONObject paramsJson = new JSONObject();
        try {

            paramsJson.put("my_uid", uid);
            paramsJson.put("deduct_info_id", deduct_info_id);
            // The password must already be a SHA-1 value. It is sent exactly as passed, with no
            // hashing in this method.
            paramsJson.put("password_sha1", password_sha1);
            // is_video is sent as 1 or 0.
            paramsJson.put("is_video", is_video ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.give_flower_by_video_live_validte_password", paramsJson, jsonCallback);
    }

    /**
     * 通过AuthCode绑定微信
     *
     * @param uid
     * @param code
     * @param jsonCallback
     */
    public static void bindWxUser(String uid, String code, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            // The gsapi routes use camelCase keys such as myUid. The pomelo routes in this class
            // use snake_case such as my_uid.
            params.put("myUid", uid);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/weixin/bindWxUserByWBSecretaryForWBAPPClient", params, jsonCallback);
    }

    /**
     * 申请加入组织
     */
    public static void applyJoinOrg(String uid, String orgId, String applyText, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_id", orgId);
            paramsJson.put("apply_text", applyText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.applyJoinOrg", paramsJson, jsonCallback);
    }

    /**
     * 绑定组织的支付宝授权账号
     *
     * @param uid
     * @param orgId
     * @param code
     * @param jsonCallback
     */
    public static void bindOrgAlipayAccount(String uid, String orgId, String code, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_id", orgId);
            paramsJson.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithTransfer("api.orgSysHandler.bindOrgAlipayAccount", paramsJson, jsonCallback, null);
    }

    /**
     * 按照UID发送视频消息
     */
    public static void sendVideoByUid(String fromUid, String toUid, String fileId,
                         String fileName, long fileSize, String md5,
                         String filePath, long videoLen, long videoSize,
                         String clientTag,
                         PersonChatHistoryListDef.EnterType enterType, String addrUid, String addrName,
                         JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            // The file metadata is carried in generic message fields: the file id in content, md5
            // in text and the local path in color.
            paramsJson.put("my_uid", fromUid);
            paramsJson.put("opt_uid", toUid);
            paramsJson.put("content", fileId);
            paramsJson.put("name", fileName);
            paramsJson.put("size", fileSize);
            paramsJson.put("text", md5);
            paramsJson.put("color", filePath);
            paramsJson.put("create_time", videoLen);
            paramsJson.put("modify_time", videoSize);
            // clientTag is sent under both client_cmd_id and msg_client_tag.
            paramsJson.put("client_cmd_id", clientTag);
            paramsJson.put("msg_client_tag", clientTag);

            // enterType must not be null. Calling ordinal() on null throws NullPointerException,
            // which the JSONException handler does not catch, so the call fails before any request
            // is sent. The wire values are enum ordinals, so reordering or inserting constants in
            // EnterType changes what the server receives.
            paramsJson.put("enter_id", addrUid);
            paramsJson.put("enter_name", addrName);
            //序号大于13的地址类型放在enter_type_gte_14中
            if (enterType.ordinal() <= 13) {
                // Ordinals 0 to 13 travel in enter_type, with enter_type_gte_14 set to 0. For
                // ordinal 5 the body carries enter_type 5 and enter_type_gte_14 0. Ordinal 0
                // therefore yields 0 in both fields.
                paramsJson.put("enter_type", enterType.ordinal());
                paramsJson.put("enter_type_gte_14", 0);
            } else {
                // From ordinal 14 upward, the value moves to enter_type_gte_14 and enter_type is
                // 0. For example, ordinal 16 gives enter_type 0 and enter_type_gte_14 16. Exactly
                // one field is non-zero whenever the ordinal is above 0.
                paramsJson.put("enter_type", 0);
                paramsJson.put("enter_type_gte_14", enterType.ordinal());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.videoHandler.send_video_by_uid", paramsJson, jsonCallback);
    }

    /**
     * 设置组织某一项功能的开关
     */
    public static void setOrgOpenClose(String uid, String orgId, String keyOpenClose, boolean openState, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_id", orgId);
            // keyOpenClose becomes the JSON key, so the caller chooses which switch is changed.
            // The value is 1 for open and 0 for closed. A null key makes put throw, and the
            // request then goes out without any switch field.
            paramsJson.put(keyOpenClose, openState ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.setOrgOpenClose", paramsJson, jsonCallback);
    }

    /**
     * 群组充值
     */
    public static void aliGroupCharge(String uid, String qid, String money, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("qid", qid);
            // money is passed through as a string, with no parsing or range check.
            params.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.aliGroupCharge", params, jsonCallback);
    }

    /**
     * 按照UID发送语音消息
     */
    public static void sendSoundByUid(String fromUid, String toUid, String fileId,
                         String fileName, long fileSize, int audioLen,
                         long audioCrTime, long audioMdTime, String md5,
                         String audioPath, String clientTag,
                         PersonChatHistoryListDef.EnterType enterType, String addrUid, String addrName,
                         JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            // The audio metadata uses the same generic message fields: file id in content, md5 in
            // text and local path in color. The length goes separately in audio_length.
            paramsJson.put("my_uid", fromUid);
            paramsJson.put("opt_uid", toUid);
            paramsJson.put("content", fileId);
            paramsJson.put("name", fileName);
            paramsJson.put("size", fileSize);
            paramsJson.put("text", md5);
            paramsJson.put("color", audioPath);
            paramsJson.put("audio_length", audioLen);
            paramsJson.put("create_time", audioCrTime);
            paramsJson.put("modify_time", audioMdTime);
            paramsJson.put("client_cmd_id", clientTag);
            paramsJson.put("msg_client_tag", clientTag);

            // enterType follows the same rules as in sendVideoByUid: null throws before sending,
            // and the ordinal values depend on the declaration order of EnterType.
            paramsJson.put("enter_id", addrUid);
            paramsJson.put("enter_name", addrName);
            //序号大于13的地址类型放在enter_type_gte_14中
            if (enterType.ordinal() <= 13) {
                // Ordinals up to 13 go in enter_type and the other field is 0. Ordinals of 14 and
                // above go in enter_type_gte_14 and enter_type is 0.
                paramsJson.put("enter_type", enterType.ordinal());
                paramsJson.put("enter_type_gte_14", 0);
            } else {
                paramsJson.put("enter_type", 0);
                paramsJson.put("enter_type_gte_14", enterType.ordinal());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithTransfer("api2.soundHandler.send_sound_by_uid", paramsJson, jsonCallback, null);
    }

    /**
     * 修改组织成员级别
     */
    public static void changeOrgUserLevel(String uid, String targetUidStr, String orgId, int optType,
                         JsonCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", uid);
            params.put("opt_uid", targetUidStr);
            params.put("org_id", orgId);
            // optType is sent unchanged as org_user_level.
            params.put("org_user_level", optType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgHandler.change_org_user_level", params, callback);
    }

    /**
     * 附属组织置顶
     *
     * @param uid
     * @param orgId
     * @param upperOrgId
     * @param lowerOrgId
     * @param operater
     * @param jsonCallback
     */
    public static void topDirectLowerOrg(String uid, String orgId, String upperOrgId,
                         String lowerOrgId, String operater, JsonCallback jsonCallback) {

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_id", orgId);
            paramsJson.put("upper_org_id", upperOrgId);
            paramsJson.put("lower_org_id", lowerOrgId);
            paramsJson.put("operater", operater);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithTransfer("api.orgSysHandler.topDirectLowerOrg", paramsJson, jsonCallback, null);
    }

    /**
     * 获取短信模板
     *
     * @param uid
     * @param modeId
     * @param currencyId
     * @param title
     * @param jsonCallback
     */
    public static void getSmsMode(String uid, String modeId, String currencyId, String title, JsonCallback jsonCallback) {

        JSONObject paramsJson = new JSONObject();
        try {

            // This is a gsapi route, so the keys are camelCase.
            paramsJson.put("myUid", uid);
            paramsJson.put("modeId", modeId);
            paramsJson.put("currencyId", currencyId);
            paramsJson.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/system/getSmsMode", paramsJson, jsonCallback);

    }

    /**
     * 获取鲜花排名列表
     *
     * @param uid
     * @param orgNoticeId
     * @param optType
     * @param jsonCallback
     */
    public static void getGiveFlowerRankingList(String uid, String orgNoticeId, int optType, JsonCallback jsonCallback) {

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_notice_id", orgNoticeId);
            paramsJson.put("limit", optType);
            paramsJson.put("client_cmd_id", optType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_give_flower_ranking_list", paramsJson, jsonCallback);

    }

    /**
     * 申请开始或关闭服务点
     *
     * @param uid
     * @param orgId
     * @param pointId
     * @param applyType
     * @param jsonCallback
     */
    public static void closePointToMapService(String uid, String orgId, String pointId,
                         String applyType, JsonCallback jsonCallback) {

        JSONObject paramsJson = new JSONObject();

        try {

            // This is a gsapi route, so the keys are camelCase. applyType is sent under type.
            paramsJson.put("myUid", uid);
            paramsJson.put("pointId", pointId);
            paramsJson.put("orgId", orgId);
            paramsJson.put("type", applyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/closePointToMapService", paramsJson, jsonCallback);

    }

    /*
      申请注销账号
     * @param uid
     * @param code
     * @param jsonCallback
     */
    public static void applyLogoutAccount(String uid, String code, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequestWithTransfer("api.systemHandler.applyLogoutAccount", params, jsonCallback, null);
    }

    /**
     * 申请服务点
     *
     * @param orgId
     * @param pointId
     * @param jsonCallback
     */
    public static void applyServicePointToMapService(String orgId, String pointId, JsonCallback jsonCallback) {

        JSONObject paramsJson = new JSONObject();
        try {

            // The body carries only orgId and pointId; no user id is included.
            paramsJson.put("orgId", orgId);
            paramsJson.put("pointId", pointId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/applyServicePointToMapService", paramsJson, jsonCallback);

    }

    /**
     * 获取视讯二维码的开关
     */
    public static void getVideoQrCodeOpenClose(String uid, String noticeId, boolean is_video, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("notice_id", noticeId);
            // is_video is sent as 1 or 0.
            params.put("is_video", (is_video) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.getVideoQRCodeOpenClose", params, jsonCallback);
    }

    /*
     * 删除通知消息简单型
     * @param uid
     * @param orgId
     * @param noticeId
     * @param msgIdsList
     * @param jsonCallback
     */
    public static void removeOrgNoticeShorthands(String uid, String orgId, String noticeId, List<String> msgIdsList, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_id", orgId);
            paramsJson.put("org_notice_id", noticeId);
            // When the list is null or empty, msg_ids is left out of the body entirely rather than
            // sent as an empty array.
            if (msgIdsList != null && msgIdsList.size() > 0) {
                paramsJson.put("msg_ids", new JSONArray(msgIdsList));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.remove_org_notice_shorthands", paramsJson, jsonCallback);
    }

    /**
     * 按ID列表添加成员到组织
     */
    public static void addOrgUsersByUids(OrgParamDef def, JsonCallback jsonCallback) {

        // The body comes entirely from OrgParamDef.getJSONObject.
        PomeloClient.getInstance().postApiRequest("api.orgHandler.add_org_users_by_uids", OrgParamDef.getJSONObject(def), jsonCallback);

    }


    /**
     * 获取组织的通知列表(分享+通知).
     */
    public static void getOrgNoticeBoardList(String uid, String orgId,String noticeType ,int skipNum, int limitNum, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("org_id", orgId);
            params.put("page_index", skipNum);
            params.put("page_size", limitNum);
            params.put("get_type", noticeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.noticeBoardHandler.get_org_notice_board_list_by_org_id_40", params, jsonCallback);
    }

    /**
     * 发送图片型通知
     */
    public static void sendOrgNoticeBoardPic(NoticeParamDef def, JsonCallback jsonCallback) {

        PomeloClient.getInstance().postApiRequestWithTransfer("api2.noticeBoardHandler.send_org_notice_board_pic_40", NoticeParamDef.getJSONObject(def), jsonCallback, null);
    }

    /**
     * 上传直播视频推流状态
     *
     * @param uid
     * @param qid
     * @param prepare
     * @param uids
     * @param jsonCallback
     */
    public static void uploadLiveVideoPushStreamStatus(String uid, String qid, String prepare, List<String> uids, JsonCallback jsonCallback) {

        JSONObject paramsJson = new JSONObject();
        try {

            // qid is sent as videoId and prepare as videoStatus.
            paramsJson.put("myUid", uid);
            paramsJson.put("videoId", qid);
            paramsJson.put("videoStatus", prepare);
            // uids is left out of the body when the list is null or empty.
            if (uids != null && uids.size() > 0) {
                paramsJson.put("uids", new JSONArray(uids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/live/uploadLiveVideoPushStreamStatus", paramsJson, jsonCallback);

    }

    /**
     * 获取我的通知详情
     */
    public static void getMyNoticeData(String uid, String notice_id, boolean is_video, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("notice_id", notice_id);
            // is_video is sent as 1 or 0.
            params.put("is_video",is_video ? 1 : 0); //视讯
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_my_notice_data", params, jsonCallback);
    }

    /**
     * 获取视讯二维码
     */
    public static void getVideoQrCode(String uid, String notice_id, boolean is_video, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("notice_id", notice_id);
            // is_video is sent as 1 or 0.
            params.put("is_video", is_video ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.getVideoQRCode", params, jsonCallback);
    }

    /**
     * 获取多用户成员的详细资料
     */
    public static void getUserInfo(String uid, String targetUid, List<String> userIdList, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", uid);
            params.put("opt_uid", targetUid);
            // The whole userIdList is sent as the contains array alongside the single opt_uid.
            params.put("contains", new JSONArray(userIdList));
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure stops this request entirely, so jsonCallback is not invoked on that
            // path.
            return;
        }

        PomeloClient.getInstance().postApiRequest("api.userTagHandler.get_user_info", params, jsonCallback);
    }


    /**
     * 发送组织文件接口
     */
    public static void sendFileByOrgId(String uid, String orgId, String fileId, String fileName,
                         long fileSize, String md5Code, String md5FfileName, long duration,
                         long fileCrTime, String clientTag, JsonCallback jsonCallback, TransferCallback transferCallback) {

        JSONObject paramsJson = new JSONObject();
        try {
            // The file id goes in content, md5Code in text and md5FfileName in color.
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_id", orgId);
            paramsJson.put("content", fileId);
            paramsJson.put("name", fileName);
            paramsJson.put("size", fileSize);
            paramsJson.put("text", md5Code);
            paramsJson.put("color", md5FfileName);
            paramsJson.put("create_time", duration);
            paramsJson.put("modify_time", fileCrTime);
            paramsJson.put("client_cmd_id", clientTag);
            paramsJson.put("msg_client_tag", clientTag);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This method forwards the caller's TransferCallback to requestWithTransfer.
        PomeloClient.getInstance().postApiRequestWithTransfer("api.fileHandler.send_file_by_org_id", paramsJson, jsonCallback, transferCallback);
    }

    /**
     * 申请退款
     * @param uid
     * @param orderId
     * @param refundReason
     * @param remarkName
     * @param jsonCallback
     */
    public static void applyRefund(String uid, String orderId, String refundReason, String remarkName, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("order_id", orderId);
            params.put("refund_reason", refundReason);
            params.put("my_nickname", remarkName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.applyRefund", params, jsonCallback);
    }

    /**
     * 同意用户申请加入群组
     */
    public static void agreeApplyJoinQun(String uid, String msgId, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.agreeApplyJoinQun", paramsJson, jsonCallback);
    }

    /**
     * 按照QID发送语音消息
     */
    public static void sendSoundByQid(String fromUid, String toQun, String fileId,
                         String fileName, long fileSize, int audioLen,
                         long audioCrTime, long audioMdTime, String md5,
                         String audioPath, String clientTag, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            // This has the same field layout as sendSoundByUid, but it is addressed by qid and
            // carries no enter_* fields.
            paramsJson.put("my_uid", fromUid);
            paramsJson.put("qid", toQun);
            paramsJson.put("content", fileId);
            paramsJson.put("name", fileName);
            paramsJson.put("size", fileSize);
            paramsJson.put("text", md5);
            paramsJson.put("color", audioPath);
            paramsJson.put("audio_length", audioLen);
            paramsJson.put("create_time", audioCrTime);
            paramsJson.put("modify_time", audioMdTime);

            paramsJson.put("client_cmd_id", clientTag);
            paramsJson.put("msg_client_tag", clientTag);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithTransfer("api2.soundHandler.send_sound_by_qid", paramsJson, jsonCallback, null);

    }

    /*
     * 请求讨论组聊天记录
     * @param uid
     * @param tid
     * @param skipNum
     * @param limitNum
     * @param callback
     * @return
     */
    public static boolean getDiscussionGroupMsg(String uid, String tid,int skipNum, int limitNum, JsonCallback callback) {

        // Checks run before the body is built. An empty or null tid or uid, or a negative skipNum,
        // returns false and sends nothing. limitNum is not checked, so zero or negative values are
        // passed through.
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(uid) || skipNum < 0) {
            return false;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("tag_group_id", tid);
            params.put("skip", skipNum);
            params.put("limit", limitNum);
        } catch (JSONException e) {
            e.printStackTrace();
            // Here a JSON failure aborts the call: false is returned and no request goes out.
            return false;
        }


        PomeloClient.getInstance().postApiRequest("api.tagGroupHandler.getDiscussionGroupMsg", params, callback);

        // True means only that the request was handed to PomeloClient, not that the server
        // accepted it.
        return true;
    }
    /**
     * 设置通知二维码开关
     */
    public static void setNoticeQrCodeOpenClose(String uid, String orgId,String notice_id, int msg_type,int open_close, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();

        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("notice_id", notice_id);
            paramsJson.put("msg_type", msg_type);
            paramsJson.put("org_id", orgId);
            // open_close is sent exactly as given, so the caller must supply the numeric value the
            // server expects. No boolean conversion happens here.
            paramsJson.put("qr_code_open_close", open_close);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.setNoticeQRCodeOpenClose", paramsJson, jsonCallback);
    }

    /**
     * 发送文件型通知
     */
    public static void sendOrgNoticeBoardFile(NoticeParamDef def, JsonCallback jsonCallback) {

        PomeloClient.getInstance().postApiRequestWithTransfer("api2.noticeBoardHandler.send_org_notice_board_file_40", NoticeParamDef.getJSONObject(def), jsonCallback, null);
    }

    /**
     * 创建通知ID
     *
     * @param uid
     * @param orgId
     * @param noticeType
     * @param jsonCallback
     */
    public static void createNoticeId(String uid, String orgId, int noticeType, JsonCallback jsonCallback) {

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_id", orgId);
            // noticeType is sent as msg_type.
            paramsJson.put("msg_type", noticeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.createNoticeId", paramsJson, jsonCallback);

    }

    /**
     * 上传支付宝支付结果
     */
    public static void uploadAliPaymentResult(String version, String uid, String orderId, int status, String message, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("order_id", orderId);
            // status is sent unchanged as order_status, and message as client_charge_result.
            paramsJson.put("order_status", status);
            paramsJson.put("client_charge_result", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the exact string "api3" selects the api3 route. Null or any other value falls back
        // to the api route. TextUtils.equals accepts null on either side.
        if(TextUtils.equals("api3", version)) {
            PomeloClient.getInstance().postWbHttpPost("api3.walletHandler.uploadAliPaymentResult", paramsJson,jsonCallback);
        } else {
            PomeloClient.getInstance().postApiRequest("api.walletHandler.uploadAliPaymentResult", paramsJson,jsonCallback);
        }
    }

    /**
     * 按群ID分页获取群消息
     */
    public static void getQunMsgListByPage(String uid, String qunId, int skipNum, int limitNum, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("qid", qunId);
            params.put("page_index", skipNum);
            params.put("page_size", limitNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.get_qun_msg_list_by_page", params, jsonCallback);
    }

    /**
     * 视频推送到频道
     */
    public static void applyPushVideoToChannel(String uid, String noticeId, String qid, String color, String text, JsonCallback jsonCallback) {

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("notice_id", noticeId);
            paramsJson.put("channel_id", qid);
            // Each of the two optional fields is omitted when its argument is null or empty,
            // rather than sent as a blank value.
            if(!TextUtils.isEmpty(color)) {
                paramsJson.put("text", color);
            }
            if(!TextUtils.isEmpty(text)) {
                paramsJson.put("tags", text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.apply_push_video_to_channel", paramsJson, jsonCallback);

    }

    /**
     * 按照UID发送图片消息
     */
    public static void sendPicByUid(String fromUid, String toUid, String content,
                         String name, long size, String text, String color,
                         long createTime, long modifyTime, String clientTag,
                         PersonChatHistoryListDef.EnterType enterType, String addrUid, String addrName,
                         JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", fromUid);
            paramsJson.put("opt_uid", toUid);
            paramsJson.put("content", content);
            paramsJson.put("name", name);
            paramsJson.put("size", size);
            paramsJson.put("text", text);
            paramsJson.put("color", color);
            paramsJson.put("create_time", createTime);
            paramsJson.put("modify_time", modifyTime);
            paramsJson.put("client_cmd_id", clientTag);
            paramsJson.put("msg_client_tag", clientTag);

            // enterType must be non-null. Its ordinal is split across the two fields below, with
            // the boundary at 13/14.
            paramsJson.put("enter_id", addrUid);
            paramsJson.put("enter_name", addrName);
            //序号大于13的地址类型放在enter_type_gte_14中
            if (enterType.ordinal() <= 13) {
                paramsJson.put("enter_type", enterType.ordinal());
                paramsJson.put("enter_type_gte_14", 0);
            } else {
                paramsJson.put("enter_type", 0);
                paramsJson.put("enter_type_gte_14", enterType.ordinal());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithTransfer("api2.picHandler.send_pic_by_uid", paramsJson, jsonCallback, null);
    }

    /**
     * 批量删除普通消息
     */
    public static void deleteNormalMsgMany(String uid, String catagory, List<MsgManageDef> msgIdList, JsonCallback jsonCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("catagory", catagory);
            // msg_ids is always present in this body. A null or empty list sends an empty array.
            JSONArray idArray = new JSONArray();
            if (msgIdList != null && msgIdList.size() > 0) {
                for (MsgManageDef data : msgIdList) {
                    idArray.put(data.getMsgId());
                }
            }
            params.put("msg_ids", idArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.msgHandler.delete_normal_msg_many", params, jsonCallback);
    }

    /**
     * 导出组织投票数据
     */
    public static void exportOrgNoticeVotedUsersToExcel(String uid, String orgId, String noticeId, JsonCallback jsonCallback, TransferCallback transferCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("vote_id", orgId);
            params.put("vote_title", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The caller's TransferCallback is passed through to requestWithTransfer.
        PomeloClient.getInstance().postApiRequestWithTransfer("api.voteHandler.export_org_notice_voted_users_to_excel", params, jsonCallback,transferCallback);
    }

    /**
     * 同意用户申请加入组织
     */
    public static void agreeApplyJoinOrg(String uid, String msgId, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgSysHandler.agreeApplyJoinOrg", paramsJson, jsonCallback);
    }

    /**
     * 发送通知短信扣费信息
     */
    public static void sendNoticeBoardSmsDeductInfo(NoticeParamDef def, JsonCallback jsonCallback) {

        // This route takes its body from getSmsDedudtObject, not getJSONObject.
        PomeloClient.getInstance().postApiRequest(
                "api.msgHandler.send_notice_board_sms_deduct_info", NoticeParamDef.getSmsDedudtObject(def), jsonCallback);
    }

    /**
     * 同意地图关注
     */
    public static void agreeMapAttention(String uid, String callingUid, String calledUid, String msgId, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("calling_uid", callingUid);
            paramsJson.put("called_uid", calledUid);
            paramsJson.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.agree_map_attention", paramsJson, jsonCallback);
    }

    /**
     * 删除组织通知的全部短消息
     */
    public static void removeOrgNoticeShorthandsAll(String uid, String orgId, String noticeId, List<String> msgIdList, JsonCallback jsonCallback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("my_uid", uid);
            paramsJson.put("org_id", orgId);
            paramsJson.put("org_notice_id", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.remove_org_notice_shorthands_all", paramsJson, jsonCallback);
    }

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
        PomeloClient.getInstance().postApiRequestWithTransfer("api2.picHandler.send_pic_by_qid", object, callback, null);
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
        PomeloClient.getInstance().postApiRequestWithTransfer("api.fileHandler.send_file_by_uid", object, callback, transferCallback);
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

        PomeloClient.getInstance().postApiRequestWithTransfer("api.fileHandler.send_file_by_qid", object, callback, transferCallback);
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
            PomeloClient.getInstance().postApiRequestWithTransfer("api.systemHandler.submitPicsReport", ReportDef.getJSONObject(reportInfoDef), callback, null);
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
        PomeloClient.getInstance().postApiRequestWithTransfer("api.systemHandler.checkApplyLogoutAccount", object, callback, null);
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


    /**
     * 删除多个地图关注人.
     *
     * @param myUid the my uid
     * @param relationList 关注关系列表
     *
     */
    public static boolean disbandMapAttentions(String myUid,
                                               List<HashMap<String, String>> relationList,
                                               JsonCallback callback) {
        // A false return means nothing was sent and the callback will not be called. Each map
        // becomes one JSON object with the same keys.
        if (TextUtils.isEmpty(myUid) || relationList == null || relationList.size() <= 0) {
            return false;
        }

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            JSONArray jsonArray = new JSONArray();
            for (HashMap<String, String> map : relationList) {
                jsonArray.put(new JSONObject(map));
            }
            requestJson.put("map_attention_relation_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("disbandMapAttentionsApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.disband_map_attentions",
                requestJson,
                callback
        );
        return true;
    }



    static public void launchOrgNoticeVideoComment(
                                                      String my_uid,
                                                      String org_id,
                                                      OrgUserListDefRelational.OrgUserLevels org_user_level,
                                                      String orgNoticeId,
                                                      String commentContent,
                                                      boolean isAnonymous,
                                                      String tagContent,
                                                      String tagColor,
                                                      String contentColor,
                                                      String orgName,
                                                      String orgRemark,
                                                      String nickName,
                                                      JsonCallback callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_id", org_id);
            // org_user_level must not be null: the getValue call throws an exception that the
            // JSONException catch does not handle.
            json.put("org_user_level", org_user_level.getValue());
            json.put("user_org_notice_id", orgNoticeId);
            json.put("org_notice_comment_id", commentContent);
            json.put("is_anonymous", isAnonymous ? 1 : 0);
            json.put("msg_content", contentColor);
            json.put("description_content", tagContent);
            json.put("description_color", tagColor);
            json.put("my_org_name", orgName);
            json.put("my_org_remark", orgRemark);
            json.put("nickname", nickName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.orgNoticeHandler.launch_org_notice_video_comment_by_user_org_notice_id",
                json, callback);
    }


    /**
     * 按时间区间获取地图关注人坐标信息.
     *
     * @param myUid the my uid
     * @param callingUid the calling uid 发出关注请求人UID
     * @param calledUid the called uid 被关注人UID
     * @param beginTime the begin time 起始时间
     * @param endTime the end time 结束时间
     *
     */
    public static boolean getMapAttentionInfoListByTimeInterval(String myUid, String callingUid, String calledUid, long beginTime, long endTime, JsonCallback callback) {
        // The interval is inclusive and must not be reversed: begin 100 with end 100 is accepted,
        // while begin 200 with end 100 returns false. A false return means nothing was posted and
        // the callback will never fire.
        if (TextUtils.isEmpty(callingUid) || TextUtils.isEmpty(calledUid) || TextUtils.isEmpty(myUid) || endTime < beginTime || beginTime < 0 || endTime < 0) {
            return false;
        }
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            requestJson.put("calling_uid", callingUid);
            requestJson.put("called_uid", calledUid);
            requestJson.put("begin_time", beginTime);
            requestJson.put("end_time", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.get_map_attention_info_list_by_timeinterval",
                requestJson,
                callback
        );
        return true;
    }


    /**
     * 按时间点获取地图关注人坐标信息.
     *
     * @param myUid the my uid
     * @param callingUid the calling uid 发出关注请求人UID
     * @param calledUid the called uid 被关注人UID
     * @param gpsTimestamp the GPS时间戳
     *
     */
    public static boolean getMapAttentionInfoListByTimestamp(String myUid, String callingUid, String calledUid, long gpsTimestamp, JsonCallback callback) {
        // A timestamp of 0 passes this check; only negative values are rejected. On false nothing
        // is sent.
        if (TextUtils.isEmpty(callingUid)
                || TextUtils.isEmpty(calledUid)
                || gpsTimestamp < 0
                || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            requestJson.put("calling_uid", callingUid);
            requestJson.put("called_uid", calledUid);
            requestJson.put("gps_timestamp", gpsTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("getLastestMapAttentionInfoListByTimestampApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.get_map_attention_info_list_by_timestamp",
                requestJson,
                callback
        );
        return true;
    }

    /**
     * 导出报名用户信息到excel功能
     * @param my_uid UID
     * @param signup_id 报名ID
     * @param signup_title 报名标题
     * @param callback
     */
    public static void exportOrgNoticeSignupUsersToExcel(String my_uid, String signup_id, String signup_title,
                                      JsonCallback callback, TransferCallback transferCallback) {
        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            json.put("signup_id", signup_id);
            json.put("signup_title", signup_title);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This request also passes a TransferCallback through to the client, alongside the
        // JsonCallback.
        PomeloClient.getInstance().postApiRequestWithTransfer(
                "api.signupHandler.export_org_notice_signup_users_to_excel",
                json, callback, transferCallback);
    }



    public static void getMyUserOrgNoticeComments( String my_uid,  String org_notice_id, String last_comment_id, boolean is_video,
                                          JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_notice_id", org_notice_id);
            json.put("last_comment_id", last_comment_id);
            // The boolean is sent as 1 or 0, not as a JSON boolean.
            json.put("is_video", is_video ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        PomeloClient.getInstance().postApiRequest(
                "api.orgNoticeHandler.get_my_user_org_notice_comments", json, callback);
    }



    /**
     * 上传地图关注人坐标信息.
     *
     * @param myUid the my uid 自己的UID
     * @param clientCurrentTime the client current time 客户端当前时间
     * @param posList 坐标信息列表
     */
    public static boolean uploadPosForMapAttention(String myUid, long clientCurrentTime, List<String> posList, JsonCallback callback) {
        // An empty or null position list returns false without posting. Each position string is
        // sent as a JSON string, not parsed into an object.
        if (clientCurrentTime < 0 || TextUtils.isEmpty(myUid) || posList == null || posList.size() <= 0) {
            return false;
        }

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            requestJson.put("client_current_time", clientCurrentTime);
            requestJson.put("upload_map_attention_info_list", new JSONArray(posList));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("uploadMapAttentionInfoApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("mapAttention.mapAttentionHandler.upload_pos_for_map_attention",
                requestJson,
                callback
        );

        return true;
    }


    static public void addServicePoints(
            String myuid, String orgId, String sid,
            List<OrgServicePointDef> defs, JsonCallback callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myuid);
            json.put("org_id", orgId);
            json.put("sid", sid);

            // When defs is null or empty, service_points is left out and only the ids are sent.
            if (defs != null && defs.size() > 0) {
                JSONArray servicePoints = new JSONArray();
                for (OrgServicePointDef def : defs) {
                    JSONObject defJson = new JSONObject();
                    defJson.put("sp_name", def.getPointName());
                    defJson.put("sp_introduction", def.getPointIntroduction());
                    defJson.put("sp_a_source", def.getAvatarBase64());
                    defJson.put("sp_a_fname", def.getAvatarName());
                    defJson.put("show_type", def.getShowType());
                    defJson.put("share_introduction", def.getShareIntro());
                    defJson.put("whether_can_share", def.isShareOnOff() ? 1 : 0);
                    defJson.put("whether_show_visit_count", def.isShowVisitCount() ? 1 : 0);
                    defJson.put("open_fast_reg", def.isOpenFastReg()?1:0);
                    defJson.put("expiredTime", def.getExpiredTime());
                    defJson.put("curSelectLivecycle", def.getCurSelectLivecycle());
                    // The whole phone string becomes a single array element and is not split, so
                    // "123,456" is sent as ["123,456"].
                    if (!TextUtils.isEmpty(def.getPointPhones())) {
                        List<String> phoneList = new ArrayList<>();
                        phoneList.add(def.getPointPhones());
                        defJson.put("sp_phones", new JSONArray(phoneList));
                    } else {
                        defJson.put("sp_phones", new JSONArray());
                    }

                    JSONObject locJson = new JSONObject();
                    locJson.put("city_id", def.getCityId());
                    locJson.put("city_name", def.getCityName());
                    locJson.put("address", def.getAddress());
                    locJson.put("address_title", def.getAddressTitle());
                    locJson.put("ct", def.getCreateTime());
                    // The gps pair is ordered latitude first, then longitude.
                    List<Double> xyList = new ArrayList<>();
                    xyList.add(def.getLatitude());
                    xyList.add(def.getLongitude());
                    locJson.put("gps", new JSONArray(xyList));
                    defJson.put("sp_pos", locJson);
                    // sp_top_pic_url and sp_top_pic_link are parallel arrays: index i of each
                    // comes from the same link def, so both must always be filled together.
                    JSONArray linkPictures = new JSONArray();
                    JSONArray picLinks = new JSONArray();
                    List<NoticeExternalLinkDef> linkDefs = def.getLinkDefs();
                    if (linkDefs != null && linkDefs.size() > 0) {
                        for (NoticeExternalLinkDef linkDef : linkDefs) {
                            linkPictures.put(linkDef.getPicUrl());
                            picLinks.put(linkDef.getTargetUrl());
                        }
                    }
                    defJson.put("sp_top_pic_url", linkPictures);
                    defJson.put("sp_top_pic_link", picLinks);


                    servicePoints.put(defJson);
                }
                json.put("service_points", servicePoints);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.serviceHandler.add_service_points", json, callback);
    }


    /**
     * 创建机构.
     *
     * @param myUid the my uid
     * @param higherOrgId the higher org id
     * @param orgName the org name 机构名称
     * @param orgFullName the org full name 机构全名
     * @param avatarImg the avatarImg 头像图片
     * @param orgIntroduction the org introduction 机构简介
     * @param administrativeId the administrative id 行政区划Id
     *
     */
    public static boolean createOrg(
            String myUid, String higherOrgId, String orgName, String orgFullName,
            String avatarImg, String orgIntroduction, String administrativeId,
            String avatarFileName, int setAvatar, String extendAttribute, String avatarUrl, JsonCallback callback) {
        if (TextUtils.isEmpty(orgName) || TextUtils.isEmpty(myUid)) {
            return false;
        }

        JSONObject requestJson = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so any null optional argument here
            // is simply absent from the request rather than sent as null.
            requestJson.put("my_uid",myUid);
            requestJson.put("higher_org_id", higherOrgId);
            requestJson.put("org_name", orgName);
            requestJson.put("org_full_name", orgFullName);
            requestJson.put("avatar_img", avatarImg);
            requestJson.put("org_introduction", orgIntroduction);
            requestJson.put("administrative_id", administrativeId);
            requestJson.put("avatar_file_name", avatarFileName);
            requestJson.put("avatar_url", avatarUrl);
            requestJson.put("is_user_set_avatar", setAvatar);
            // The same setAvatar value is sent under both avatar keys.
            requestJson.put("is_default_avatar", setAvatar);
            if(!TextUtils.isEmpty(extendAttribute)){
                // extendAttribute must be JSON array text. Text that does not parse throws
                // JSONException, so the method returns false and sends nothing.
                requestJson.put("extendAttribute", new JSONArray(extendAttribute));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        Timber.i("createOrgApi send = %s", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("api.orgHandler.create_org",
                requestJson,
                callback
        );
        return true;
    }

    /**
     * 向组织中批量添加用户
     *
     * @param def 组织参数对象 OrgParamDef
     * @param callback 接口调用后返回
     */
    static public void addOrgUsers(OrgParamDef def, JsonCallback callback) {
        // The body is built entirely by OrgParamDef.getJSONObject, so this method adds no fields
        // of its own.
        PomeloClient.getInstance()
                .postApiRequest("api.orgHandler.add_org_users",
                        OrgParamDef.getJSONObject(def), callback);
    }


    /**
     * 设置我的群组相关状态设置
     *
     * @param my_uid UID
     * @param org_ids 组织ID列表
     * @param myOrgUserStatusContentValues 更新参数
     * @param callback Json回调
     */
    public static void setMyOrgUserStatus(String my_uid, List<String> org_ids, ContentValues myOrgUserStatusContentValues,
                                          JsonCallback callback) {
        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            // org_ids is omitted rather than sent empty when the list is null or empty.
            if (org_ids != null && org_ids.size() > 0) {
                json.put("org_ids", new JSONArray(org_ids));
            }

            // Only the four known status keys are copied and any other key in the ContentValues is
            // ignored. If none of them is present, an empty object is still sent. getAsInteger
            // yields null for a value it cannot convert, which leaves that key out.
            if (myOrgUserStatusContentValues != null && myOrgUserStatusContentValues.size() > 0) {
                JSONObject myOrgUserStatusObj = new JSONObject();

                if (myOrgUserStatusContentValues.containsKey("org_user_visible")) {
                    myOrgUserStatusObj.put("org_user_visible", myOrgUserStatusContentValues.getAsInteger("org_user_visible"));
                }

                if (myOrgUserStatusContentValues.containsKey("org_black_msg")) {
                    myOrgUserStatusObj.put("org_black_msg", myOrgUserStatusContentValues.getAsInteger("org_black_msg"));
                }

                if (myOrgUserStatusContentValues.containsKey("whether_the_bell")) {
                    myOrgUserStatusObj.put("whether_the_bell", myOrgUserStatusContentValues.getAsInteger("whether_the_bell"));
                }

                if (myOrgUserStatusContentValues.containsKey("whether_vibration")) {
                    myOrgUserStatusObj.put("whether_vibration", myOrgUserStatusContentValues.getAsInteger("whether_vibration"));
                }

                json.put("my_org_user_status", myOrgUserStatusObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.orgSysHandler.set_my_org_user_status",
                        json, callback);
    }


    public static void setOrgWhetherUseRecallPhone(String my_uid,
                        String orgId, OrgListDef.OrgRecallPhoneType isEnable, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            json.put("org_id", orgId);
            // The wire value is the enum's declaration position, so reordering or inserting
            // constants in OrgRecallPhoneType changes what the server receives. isEnable must not
            // be null: the resulting exception is not a JSONException and escapes the method.
            json.put("is_enable", isEnable.ordinal());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.orgHandler.setOrgWhetherUseRecallPhone",
                        json, callback);
    }



    public static void setOrgWhetherUseRecallPhoneOut(String my_uid,
                                                   String orgId, OrgListDef.OrgRecallPhoneOutType isEnable, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            json.put("org_id", orgId);
            // The enum's ordinal is sent, so the order of constants in OrgRecallPhoneOutType is
            // part of the protocol. A null isEnable throws out of the method.
            json.put("is_enable", isEnable.ordinal());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.orgHandler.setOrgWhetherUseRecallPhoneOut",
                        json, callback);
    }



    static public void getVideoDetail(boolean is_video, String my_uid, String notice_id, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("notice_id", notice_id);
            // is_video goes out as 1 or 0.
            json.put("is_video", is_video ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.orgNoticeHandler.get_video_detail",json, callback);
    }



    public static void setOrgUserPhoneWhetherVisible(String my_uid, String orgId, OrgListDef.OrgPhoneVisibleType isEnable, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            json.put("org_id", orgId);
            // Ordinal of OrgPhoneVisibleType goes on the wire, so its constant order must stay
            // fixed. A null isEnable throws out of the method.
            json.put("is_enable", isEnable.ordinal());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.orgHandler.setOrgUserPhoneWhetherVisible",
                        json, callback);
    }

    public static void submitFeedback(String my_uid, String orgId, String org_name, int org_user_level, String text_content, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {

            json.put("my_uid", my_uid);
            json.put("org_id", orgId);
            json.put("org_name", org_name);
            json.put("org_user_level", org_user_level);
            json.put("text_content", text_content);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("api.systemHandler.submit_feedback",
                        json, callback);
    }


    static public void enterOrgNoticeInfo(String my_uid,
                                            String org_id,
                                            String org_notice_id,
                                            boolean is_video,
                                            JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_id", org_id);
            json.put("org_notice_id", org_notice_id);
            // is_video goes out as 1 or 0.
            json.put("is_video", is_video ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.orgNoticeHandler.enter_org_notice_info",json, callback);
    }

    static public void applyInvoiceByOrgWallet(String my_uid,
                                          String org_id,
                                          String invoice_title,
                                          String address,
                                          String phone,
                                          String remarks,
                                          String password,
                                          String addressee,
                                          String invoice_content,
                                          String postage_desc,
                                          List<String> order_ids,
                                          JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_id", org_id);
            json.put("invoice_title", invoice_title);
            json.put("address", address);
            json.put("phone", phone);
            json.put("remarks", remarks);
            json.put("password", password);
            json.put("addressee", addressee);
            json.put("invoice_content", invoice_content);
            json.put("postage_desc", postage_desc);
            // order_ids is omitted when the list is null or empty.
            if(order_ids != null && order_ids.size() > 0) {
                json.put("order_ids", new JSONArray(order_ids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.walletHandler.applyInvoiceByOrgWallet",json, callback);
    }



    public static boolean findOrgListByOrgId(String myUid, String myOrgId, String SearchValue, int curPage, int PageSize, JsonCallback callback) {
        // An empty search value is rejected. The paging values are passed through without range
        // checks.
        if ((TextUtils.isEmpty(myUid)) || (TextUtils.isEmpty(SearchValue)) || (TextUtils.isEmpty(myOrgId))) return false;

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid",myUid);
            requestJson.put("my_org_id",myOrgId);
            requestJson.put("search_value",SearchValue);
            requestJson.put("page_index",curPage);
            requestJson.put("page_size",PageSize);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        LogHelper.log("findDirectlyUnderHigherLevelOrg2ListApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("org2.orgHandler.find_org_list_by_org_id",
                requestJson,
                callback
        );

        return true;
    }

    public static void agreeApplyToBecomeSubordinateOrg(String my_uid, String apply_for_uid, String my_org_id, String org_id, long apply_for_time, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            // The parameter names differ from the wire keys: apply_for_uid goes out as apply_uid
            // and org_id as opt_org_id.
            json.put("apply_uid", apply_for_uid);
            json.put("my_org_id", my_org_id);
            json.put("opt_org_id", org_id);
            json.put("apply_time", apply_for_time);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("org2.orgHandler.agree_apply_to_become_a_subordinate_organization",
                        json, callback);
    }

    /**
     * def must not be null. The exception from a null def is not a JSONException, so it escapes
     * before anything is posted.
     */
    static public void modifyServicePointActivity(String my_uid,
                                                 OrgServicePointActDef def,
                                                                JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("act_id", def.getActId());
            json.put("act_name", def.getActName());
            json.put("act_introduction", def.getActIntroduction());
            json.put("act_beginTime", def.getActBeginTime());
            json.put("act_endTime", def.getActEndTime());
            json.put("act_bigPic", def.getActBigPic());
            json.put("act_pic", def.getActPic());
            json.put("isEnd", def.isEnd() ? 1 : 0 );
            json.put("share_introduction", def.getShareIntro());
            json.put("whether_can_share", (!def.isShareOnOff() ? 0 : 1));

            // act_fun is always a one-element array holding the single function from def.
            List<String> callsFunc = new ArrayList<>();
            callsFunc.add(def.getActFunc());
            json.put("act_fun", new JSONArray(callsFunc));
            // act_fun_data is always a one-element array holding one form object with the signup
            // limits and the user input items.
            JSONArray actFunData = new JSONArray();
            JSONObject apfObjForm = new JSONObject();
            apfObjForm.put("peopleNumberLimit", def.getSignpeopleNumberLimit());
            apfObjForm.put("endTimeLimit", def.getSignEndTimeLimit());
            apfObjForm.put("maleNumberLimit", def.getMaleNumberLimit());
            apfObjForm.put("femaleNumberLimit", def.getFemaleNumberLimit());
            apfObjForm.put("userInputItems", VideoTagDef.parseDefs(def.getTagDefs()));

            actFunData.put(apfObjForm);
            json.put("act_fun_data", actFunData);
            // The URL list is a comma-separated string, split in place: "a,b" becomes ["a","b"]
            // and "a,,b" becomes ["a","","b"], while trailing empty pieces are dropped by split.
            // The act_img_urls key is left out entirely when the string is empty.
            if(!TextUtils.isEmpty(def.getActImgUrls())) {
                String[] urls = def.getActImgUrls().split(",");
                JSONArray imgUrls = new JSONArray();
                if(urls != null && urls.length > 0) {
                    for(String url : urls) {
                        imgUrls.put(url);
                    }
                    json.put("act_img_urls", imgUrls);
                } else {
                    json.put("act_img_urls", imgUrls);
                }
            }

            // Unlike act_img_urls, act_img_links is always present and is sent as an empty array
            // when there are no links.
            if(def.getImgLinks()!=null && def.getImgLinks().size()>0){
                JSONArray list = new JSONArray(def.getImgLinks());
                json.put("act_img_links",list);
            }else {
                json.put("act_img_links",new JSONArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.serviceHandler.modify_service_point_activity", json, callback);
    }


    public static void refuseApplyToBecomeSubordinateOrg(String my_uid, String apply_for_uid, String my_org_id, String org_id, long apply_for_time, String refuse_cause, JsonCallback callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("my_uid", my_uid);
            // As in the agree request, apply_for_uid maps to apply_uid and org_id to opt_org_id.
            // The server pairs the two requests by these keys.
            json.put("apply_uid", apply_for_uid);
            json.put("my_org_id", my_org_id);
            json.put("opt_org_id", org_id);
            json.put("apply_time", apply_for_time);
            json.put("refuse_cause", refuse_cause);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance()
                .postApiRequest("org2.orgHandler.refuse_apply_to_become_a_subordinate_organization",
                        json, callback);

    }

    static public void realDeleteOrgMsgMany(String my_uid,
                                          String org_id,
                                          JSONArray msg_ids,
                                          JsonCallback callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            json.put("org_id", org_id);
            // The caller's array is put into the request as is, without being copied into a new
            // one.
            json.put("msg_ids", msg_ids);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.msgSysHandler.realDeleteOrgMsgMany", json, callback);
    }


    /**
     * The caller's user_list is changed in place: an object holding my_uid is appended to it
     * before it is sent, so passing the same array twice adds the caller twice. A null user_list
     * throws inside the try. Because the catch takes any Exception, the request is still posted,
     * and it carries no user_list key.
     */
    public static void promotionalActivityByCharge(String my_uid, String create_org_id,
                                                   String order_id, String title, String description,
                                                   JSONArray user_list, int is_notify_all_users,
                                                   int lifecycle, JsonCallback callback) {
        JSONObject json = new JSONObject();

        try {

            json.put("my_uid", my_uid);
            json.put("create_org_id", create_org_id);//机构Id
            json.put("order_id", order_id);//订单的id
            json.put("title", title);
            json.put("description", description);
            json.put("is_notify_all_users", is_notify_all_users);
            json.put("lifecycle", lifecycle);

            JSONObject user = new JSONObject();
            user.put("uid", my_uid);
            user_list.put(user);

            json.put("user_list", user_list);//选择发送人的uid列表

        } catch (Exception e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.activityHandler.promotional_activity_by_charge", json, callback);
    }



    /**
     * The caller's user_list gets my_uid appended in the same way, so the array is not left as it
     * was passed. A null user_list is caught by the broad catch, and the request still goes out
     * without user_list.
     */
    public static void sendActiveSmsDeductInfo(String my_uid, String create_org_id,
                                                   String title, String description,
                                                   JSONArray user_list, int is_notify_all_users,
                                                   int lifecycle, JsonCallback callback) {
        JSONObject json = new JSONObject();

        try {

            json.put("my_uid", my_uid);
            json.put("create_org_id", create_org_id);//机构Id
            json.put("title", title);
            json.put("description", description);
            json.put("is_notify_all_users", is_notify_all_users);
            json.put("lifecycle", lifecycle);

            JSONObject user = new JSONObject();
            user.put("uid", my_uid);
            user_list.put(user);

            json.put("user_list", user_list);//选择发送人的uid列表

        } catch (Exception e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.msgHandler.send_active_sms_deduct_info", json, callback);
    }


    public static void sendPosDiscussionGroupMsg(String my_uid, String tag_group_id, PosMsgDef def, String cmdId,JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The same cmdId is sent under both client_cmd_id and msg_client_tag.
            json.put("client_cmd_id", cmdId);
            json.put("msg_client_tag", cmdId);

            json.put("my_uid", my_uid);
            json.put("tag_group_id", tag_group_id);

            // With a null def the message goes out without a pos object.
            if (def != null) {

                JSONObject posAtcJson = new JSONObject();
                posAtcJson.put("city_id", def.getCityId());
                posAtcJson.put("city_name", def.getCityName());
                posAtcJson.put("address", def.getAddress());
                posAtcJson.put("address_title", def.getAddressTitle());
                posAtcJson.put("ct", def.getCreateTime());
                posAtcJson.put("pos_image_url", def.getImageUrl());
                // The zoom level is sent as a string, for example 15 becomes "15".
                posAtcJson.put("zoom_level", "" + def.getZoom());
                List<Double> xyList = new ArrayList<>();
                xyList.add(def.getLatitude());
                xyList.add(def.getLongitude());
                posAtcJson.put("gps", new JSONArray(xyList));

                json.put("pos", posAtcJson);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest(
                "api.tagGroupHandler.sendPosDiscussionGroupMsg", json, callback);
    }




    public static boolean getActionMsgByPage(String uid, String actId, int pageIndex, int pageSize, JsonCallback callback) {
        // Zero is accepted for both pageIndex and pageSize; only negative values return false
        // without a request.
        if (StringUtils.isNullOrEmpty(uid) || StringUtils.isNullOrEmpty(actId) || pageIndex < 0 || pageSize < 0) return false;

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("my_uid", uid);
            requestJson.put("activity_id", actId);
            requestJson.put("page_index", pageIndex);
            requestJson.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        LogHelper.log("getActionMsgByPageApi", requestJson.toString());
        PomeloClient.getInstance().postApiRequest("api.msgHandler.get_activity_msg_list_by_page",
                requestJson,
                callback
        );

        return true;

    }


    /**
     * 移除多个消息收藏
     *
     * @param my_uid the my uid
     * @param removeIds the remove ids 收藏IDs
     *
     *
     */
    public static void removeCollectMsgsMany( String my_uid,  ContentValues removeIds , JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", my_uid);
            // With no ids, the request is still sent, but without collect_items.
            if (removeIds != null && removeIds.size() > 0) {
                JSONArray collectList = new JSONArray();
                // ContentValues keys are unique, so each collect id appears once. Its value is
                // sent as that item's msg_type. Nothing should depend on the order of
                // collect_items.
                for (Map.Entry<String,Object> entry : removeIds.valueSet()) {
                    JSONObject collectObj = new JSONObject();
                    collectObj.put("collect_id", entry.getKey());
                    collectObj.put("msg_type", entry.getValue());
                    collectList.put(collectObj);
                }

                json.put("collect_items", collectList);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        PomeloClient.getInstance().postApiRequest(
                "api.msgSysHandler.remove_collect_msgs_many_3_6_0", json, callback);
    }

    /**
     * 发送活动消息
     * @param myUid
     * @param activityId
     * @param msgType
     * @param posMsgDef
     * @param sendCmdId   发送命令ID
     * @param callback
     */
    public static void sendActivityMsg(String myUid, String activityId, int msgType, PosMsgDef posMsgDef, String sendCmdId, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            // client_cmd_id and msg_client_tag both carry sendCmdId, so one caller-chosen id tags
            // the command and the message together.
            params.put("client_cmd_id", sendCmdId);
            params.put("msg_client_tag", sendCmdId);
            params.put("my_uid", myUid);
            params.put("activity_id", activityId);
            params.put("msg_type", msgType);
            // With no position object, the "pos" key is left out entirely rather than sent as
            // null.
            if (posMsgDef != null) {
                JSONObject pos = new JSONObject();
                pos.put("city_id", posMsgDef.getCityId());
                pos.put("city_name", posMsgDef.getCityName());
                pos.put("address", posMsgDef.getAddress());
                pos.put("address_title", posMsgDef.getAddressTitle());
                pos.put("ct", posMsgDef.getCreateTime());
                pos.put("pos_image_url", posMsgDef.getImageUrl());
                // The gps array order is latitude first, then longitude, for example [39.9,
                // 116.4]. Reversing it silently moves the point.
                List<Double> gps = new ArrayList<>();
                gps.add(posMsgDef.getLatitude());
                gps.add(posMsgDef.getLongitude());
                pos.put("gps", new JSONArray(gps));
                params.put("pos", pos);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.activityHandler.send_activity_msg", params, callback);

    }



    /**
     * 生成我的二维码
     * @param myUid
     * @param cacheExpiredTime 过期时间
     * @param callback
     */
    public static void generateMyQrCode(String myUid, long cacheExpiredTime, JsonCallback callback) {


        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", myUid);
            params.put("expired_time", cacheExpiredTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.genMyQRCode", params, callback);

    }

    /**
     * 生成群二维码
     * @param myUid
     * @param qid
     * @param cacheExpiredTime 过期时间
     * @param callback
     */
    public static void generateQunQrCode(String myUid, String qid, long cacheExpiredTime, JsonCallback callback) {


        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", myUid);
            params.put("qid", qid);
            params.put("expired_time", cacheExpiredTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.genQunQRCode", params, callback);

    }


    /**
     * 发送activity文件消息
     * @param myUid                 发送者uid
     * @param activityId            要发往id
     * @param sendCmdId             发送命令id
     * @param msgType               消息类型
     * @param msgContent            消息数据
     * @param audioLength           语音信息，语音时长
     * @param descriptionContent    文件消息显示数据
     * @param descriptionColor      文件消息显示数据-颜色
     * @param fileName              文件名（原文件）
     * @param fileSize              文件大小（原文件）
     * @param fileCreateTime        文件创建时间（原文件）
     * @param fileModifyTime        文件修改时间（原文件）
     * @param callback
     */
    public static void sendFileActivityMsg(String myUid, String activityId, String sendCmdId, int msgType, String msgContent,
                                           int audioLength, String descriptionContent, String descriptionColor, String fileName, long fileSize, long fileCreateTime,
                                           long fileModifyTime, JsonCallback callback) {


        JSONObject params = new JSONObject();

        try {

            params.put("my_uid", myUid);
            params.put("activity_id", activityId);
            params.put("msg_type", msgType);
            params.put("msg_content", msgContent);
            params.put("audio_length", audioLength);
            params.put("description_content", descriptionContent);
            params.put("description_color", descriptionColor);
            params.put("file_name", fileName);
            params.put("file_size", fileSize);
            params.put("file_create_time", fileCreateTime);
            params.put("file_modify_time", fileModifyTime);
            // The same id is written to client_cmd_id and msg_client_tag here as well.
            params.put("client_cmd_id", sendCmdId);
            params.put("msg_client_tag", sendCmdId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This file message goes through sendMessageRequest on the api2 route. The plain activity
        // message above uses request on the api route, so the two sends are not interchangeable.
        PomeloClient.getInstance().postApiRequestWithTransfer("api2.activityHandler.send_activity_msg", params, callback, null);

    }


    /**
     * 发送通知已读统计的系统通知
     * @param myUid
     * @param orgId
     * @param uids 为空时不传
     * @param textContent
     * @param callback
     */
    public static void sendNoticeReadStatistics(String myUid, String orgId, List<String> uids, String textContent, JsonCallback callback) {


        JSONObject params = new JSONObject();

        try {

            params.put("my_uid", myUid);
            params.put("org_id", orgId);
            params.put("text_content", textContent);
            // When the list is null or empty, "uids" is omitted, as the parameter doc says, rather
            // than sent as an empty array.
            if (uids != null && uids.size() > 0) {
                params.put("uids", new JSONArray(uids));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.sendNoticeReadStatisticsSystemNotify", params, callback);

    }

    /**
     * 提交婚恋反馈
     * @param reportDef
     * @param callback
     */
    public static void submitMarriageFeedback(ReportDef reportDef, JsonCallback callback) {
        // The whole parameter object comes from ReportDef.getJSONObject. This method adds no keys
        // of its own and is sent with submitRequest.
        JSONObject params = ReportDef.getJSONObject(reportDef);
        PomeloClient.getInstance().postApiRequest("api.systemHandler.submitMarriageFeedback", params, callback);
    }


    /**
     * 服务端分析外部schema
     * @param myUid
     * @param path
     * @param versionCode
     * @param callback
     */
    public static void analyzeOutSchema(String myUid, String path, int versionCode, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", myUid);
            params.put("schema", path);
            // device_type is always 1 here. The caller cannot change it.
            params.put("device_type", 1);
            params.put("version_code", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This and the gsapi calls below go through httpRequest with a path rather than a Pomelo
        // route name.
        PomeloClient.getInstance().postDeferredRequest("shareApi/Schema/analyzeOutSchemaT", params, callback);
    }


    /**
     * 通过电话号码，授权组织负责人
     * @param myUid
     * @param phoneNumber
     * @param transmitAuth
     * @param createOrg
     * @param callback
     */
    public static boolean authorizeOrgManagerByPhone(String myUid, String phoneNumber, int orgLimit, int maxAuthrizeLimit, boolean transmitAuth, boolean createOrg, JsonCallback callback) {

        boolean cando = true;

        // TextUtils.isEmpty treats both null and "" as empty, so either missing value stops the
        // call before any request is sent.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(phoneNumber)) {
            cando = false;
        }

        if (!cando) {
            return false;
        }

        JSONObject params = new JSONObject();

        try {

            params.put("my_uid", myUid);
            params.put("mobile", phoneNumber);
            // Two limits with similar names go to different keys: maxAuthrizeLimit becomes
            // max_authrize_limit and orgLimit becomes max_org_limit. Swapping the arguments at a
            // call site swaps the meaning, and the compiler will not catch it.
            params.put("max_authrize_limit", maxAuthrizeLimit);
            params.put("max_org_limit", orgLimit);
            // The server receives flags as 1 or 0, never as JSON booleans. The same convention is
            // used for only_show_volunteer further down.
            params.put("is_transmit_authrize", transmitAuth ? 1 : 0);
            params.put("is_create", createOrg ? 1 : 0);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The full parameter object, mobile number included, is written to the log before sending.
        LogHelper.log("setAuthorizeOrgManagerByPhoneSafeApi", params.toString());
        PomeloClient.getInstance().postApiRequest("api.userHandler.general_authorization_by_mobile_to_appclient", params, callback);


        // True here only means the request was handed to PomeloClient, not that the server granted
        // anything. Callers must wait for the callback to learn the outcome.
        return cando;
    }


    /**
     * 发送群消息 - 标准分享
     * @param clientTag 客户端消息标签
     * @param myUid
     * @param qid
     * @param cardDef
     * @param callback
     */
    public static void sendQunStandardShare(String clientTag, String myUid, String qid, SchemeCardDef cardDef, JsonCallback callback) {


        JSONObject params = new JSONObject();

        try {

            params.put("msg_client_tag", clientTag);
            params.put("my_uid", myUid);
            params.put("qid", qid);
            // Without a card, the request carries only the tag, uid and qid, with no title, text
            // or image fields.
            if (cardDef != null) {
                params.put("title", cardDef.getTitle());
                params.put("text", cardDef.getSimpleContent());
                params.put("img", cardDef.getImgoUrl());
                params.put("from_id", cardDef.getFromId());
                params.put("from_text", cardDef.getFromText());
                params.put("from_icon", cardDef.getFromIcon());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithTransfer("api.msgHandler.send_qun_standard_share", params, callback, null);
    }


    /**
     * 获取团报列表（分页）
     * @param myUid
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public static boolean getRegimentNewspaperList(String myUid, int pageIndex, int pageSize, JsonCallback callback) {

        boolean candoIt = true;

        // Only negative values are rejected, so pageIndex 0 and pageSize 0 both pass and are sent
        // as they are.
        if (TextUtils.isEmpty(myUid) || pageIndex < 0 || pageSize < 0) {
            candoIt = false;
        }

        if (!candoIt) {
            return false;
        }

        JSONObject params = new JSONObject();

        try {

            params.put("my_uid", myUid);
            params.put("page_index", pageIndex);
            params.put("page_size", pageSize);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        PomeloClient.getInstance().postApiRequest("api.youthMobileChannelHandler.get_regiment_newspaper_list_paging", params, callback);

        // As in authorizeOrgManagerByPhone, true means the request was dispatched, not that a page
        // came back.
        return candoIt;
    }


    /**
     * 取消地图服务点申请
     * @param applyId
     * @param callback
     */
    public static void cancelPointToMapService(String applyId, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            // The gsapi HTTP endpoints in this class use camelCase keys such as applyId, myUid and
            // noticeId. The Pomelo routes use snake_case such as my_uid, so copy the key style of
            // the matching endpoint.
            params.put("applyId", applyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/cancelPointToMapService", params, callback);
    }


    /**
     * 获取用户的标签信息列表
     * @param myUid
     * @param optUid
     * @param callback
     */
    public static void getLabelInfoListByUid(String myUid, String optUid, LabelsDef.LabelType labelType, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", myUid);
            params.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // labelType picks the handler route. A value not listed in this chain, including null,
        // sends nothing and the callback never fires. Every label method below follows the same
        // pattern, so a new label type needs a branch in each chain.
        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.get_hobby_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.get_interest_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().postApiRequest("api.needHandler.get_need_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.get_tag_tutor_demand_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.get_tag_tutor_supply_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.get_tag_qnzs_problem_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.get_tag_qnzs_answer_info_list_by_uid", params, callback);
        }
    }


    /**
     * 每日婚恋登录
     * @param myUid
     */
    public static void dailyMarriageLogin(String myUid) {

        JSONObject params = new JSONObject();

        try {
            params.put("myUid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback is null, so this is fire-and-forget and the caller never sees a result or
        // an error.
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/system/dailyMarriageLogin", params,  null);
    }


    /**
     * 读通知
     * @param myUid
     * @param noticeId
     */
    public static void readNotice(String myUid, String noticeId) {
        JSONObject params = new JSONObject();

        try {
            params.put("myUid", myUid);
            params.put("noticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback is null here too, so a failed read mark is never reported back.
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/system/readNotice", params,  null);
    }


    /**
     * 通过tagName，随机获取用户列表
     * @param tagNames
     * @param count
     * @param callback
     */
    public static void getUserListByLabelNameRandom(String myUid, LabelsDef.LabelType labelType,
                                                    List<String> tagNames, int count, String cityId,
                                                    boolean isVolunteer, List<String> existUids, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            // "tagNames" is camelCase while the other keys here are snake_case. The server keys
            // are kept exactly as written.
            params.put("tagNames", new JSONArray(tagNames));
            params.put("my_uid", myUid);
            params.put("user_count", count);
            params.put("city_id", cityId);
            // 1 limits results to volunteers and 0 sends no such limit.
            params.put("only_show_volunteer", isVolunteer ? 1 : 0);
            // Already-returned uids are sent only when there are some, so an empty list omits the
            // key instead of sending [].
            if (existUids != null && existUids.size() > 0) {
                params.put("exists_uids_already", new JSONArray(existUids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.get_user_list_by_hobby_name_random", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.get_user_list_by_interest_name_random", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().postApiRequest("api.needHandler.get_user_list_by_need_name_random", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.get_user_list_by_tag_tutor_demand_name_random", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.get_user_list_by_tag_tutor_supply_name_random", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.get_user_list_by_tag_qnzs_problem_name_random", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.get_user_list_by_tag_qnzs_answer_name_random", params, callback);
        }
    }


    /**
     * 获取推荐标签
     * @param myUid
     * @param labelType
     * @param existsCount
     * @param recommendIds
     * @param callback
     */
    public static void getRecommendLabelInfoList(String myUid, LabelsDef.LabelType labelType, int existsCount,
                                                 List<String> recommendIds, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {

            // Both the count key and the exclusion key are built from the label type. For example,
            // HOBBY with existsCount 3 and ids [a, b] sends hobby_count 3 and
            // exists_hobby_ids_already [a, b]. The key prefix must match the route chosen in the
            // second chain below.
            if (LabelsDef.LabelType.HOBBY == labelType) {
                params.put("hobby_count", existsCount);
                if (recommendIds != null && !recommendIds.isEmpty()) {
                    params.put("exists_hobby_ids_already", new JSONArray(recommendIds));
                }
            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                params.put("interest_count", existsCount);
                if (recommendIds != null && !recommendIds.isEmpty()) {
                    params.put("exists_interest_ids_already", new JSONArray(recommendIds));
                }
            } else if (LabelsDef.LabelType.NEED == labelType) {
                params.put("need_count", existsCount);
                if (recommendIds != null && !recommendIds.isEmpty()) {
                    params.put("exists_need_ids_already", new JSONArray(recommendIds));
                }
            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                params.put("tag_tutor_demand_count", existsCount);
                if (recommendIds != null && !recommendIds.isEmpty()) {
                    params.put("exists_tag_tutor_demand_ids_already", new JSONArray(recommendIds));
                }
            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                params.put("tag_tutor_supply_count", existsCount);
                if (recommendIds != null && !recommendIds.isEmpty()) {
                    params.put("exists_tag_tutor_supply_ids_already", new JSONArray(recommendIds));
                }
            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                params.put("tag_qnzs_problem_count", existsCount);
                if (recommendIds != null && !recommendIds.isEmpty()) {
                    params.put("exists_tag_qnzs_problem_ids_already", new JSONArray(recommendIds));
                }
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                params.put("tag_qnzs_answer_count", existsCount);
                if (recommendIds != null && !recommendIds.isEmpty()) {
                    params.put("exists_tag_qnzs_answer_ids_already", new JSONArray(recommendIds));
                }
            }

            // my_uid is put after the type branch, so an unlisted type still gets my_uid. No
            // request is sent for it, though.
            params.put("my_uid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This second chain must stay in step with the key chain above. A type that sets its keys
        // but has no route here never reaches the server.
        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.get_recommend_hobby_info_list", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.get_recommend_interest_info_list", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().postApiRequest("api.needHandler.get_recommend_need_info_list", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.get_recommend_tag_tutor_demand_info_list", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.get_recommend_tag_tutor_supply_info_list", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.get_recommend_tag_qnzs_problem_info_list", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.get_recommend_tag_qnzs_answer_info_list", params, callback);
        }
    }

    /**
     * 添加标签信息
     * @param uid
     * @param labelName
     * @param callback
     */
    public static void addLabelByUid(String uid, LabelsDef.LabelType labelType, String labelName, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {

            // The name field key changes with the type, for example hobby_name or
            // tag_tutor_demand_name. A type with no branch sends only my_uid and then matches no
            // route below.
            if (LabelsDef.LabelType.HOBBY == labelType) {
                params.put("hobby_name", labelName);
            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                params.put("interest_name", labelName);
            } else if (LabelsDef.LabelType.NEED == labelType) {
                params.put("need_name", labelName);
            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                params.put("tag_tutor_demand_name", labelName);
            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                params.put("tag_tutor_supply_name", labelName);
            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                params.put("tag_qnzs_problem_name", labelName);
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                params.put("tag_qnzs_answer_name", labelName);
            }
            params.put("my_uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The parameters are logged before dispatch, even for a type that ends up sending nothing.
        LogHelper.log("addLabelApi", params.toString());
        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.add_hobby_by_uid", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.add_interest_by_uid", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().postApiRequest("api.needHandler.add_need_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.add_tag_tutor_demand_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.add_tag_tutor_supply_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.add_tag_qnzs_problem_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.add_tag_qnzs_answer_by_uid", params, callback);
        }
    }


    /**
     * 设置标签tag
     * @param myUid
     * @param labelType
     * @param labelNames
     * @param callback
     */
    public static void setLabelTagsByUid(String myUid, LabelsDef.LabelType labelType, List<String> labelNames, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            params.put("my_uid", myUid);
            // The tag list is sent as-is under "tagNames", and the route is set_tags_by_uid on
            // whichever handler matches the type.
            params.put("tagNames", new JSONArray(labelNames));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().postApiRequest("api.needHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.set_tags_by_uid", params, callback);
        }
    }


    /**
     * 获取某个用户标签的评论
     * @param myUid
     * @param optUid
     * @param labelId
     * @param skip
     * @param limit
     * @param timestamp
     * @param sortType
     * @param callback
     */
    public static void getLabelCommentsByUserLabelId(String myUid, String optUid, LabelsDef.LabelType labelType, String labelId, int skip, int limit, long timestamp, String sortType, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            // The id key follows the form user_<type>_id, for example user_need_id, and must match
            // the get_comments_by_user_<type>_id route chosen below.
            if (LabelsDef.LabelType.HOBBY == labelType) {
                params.put("user_hobby_id", labelId);
            } else if (LabelsDef.LabelType.GOODAT == labelType) {
                params.put("user_interest_id", labelId);
            } else if (LabelsDef.LabelType.NEED == labelType) {
                params.put("user_need_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                params.put("user_tag_tutor_demand_id", labelId);
            } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                params.put("user_tag_tutor_supply_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                params.put("user_tag_qnzs_problem_id", labelId);
            } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                params.put("user_tag_qnzs_answer_id", labelId);
            }
            params.put("my_uid", myUid);
            params.put("opt_uid", optUid);
            // skip, limit, timestamp and sort_type are passed through unchecked. This method
            // applies no bounds or defaults.
            params.put("skip", skip);
            params.put("limit", limit);
            params.put("timestamp", timestamp);
            params.put("sort_type", sortType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogHelper.log("getUserLabelCommentsApi", params.toString());
        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.get_comments_by_user_hobby_id", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.get_comments_by_user_interest_id", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().postApiRequest("api.needHandler.get_comments_by_user_need_id", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.get_comments_by_user_tag_tutor_demand_id", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.get_comments_by_user_tag_tutor_supply_id", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.get_comments_by_user_tag_qnzs_problem_id", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.get_comments_by_user_tag_qnzs_answer_id", params, callback);
        }
    }

    /**
     * 获取个人标签下的评论
     * @param myUid
     * @param optUid
     * @param labelType
     * @param skip
     * @param limit
     * @param callback
     */
    public static void getMyLabelComments(String myUid, String optUid, LabelsDef.LabelType labelType
            , int skip, int limit, JsonCallback callback) {

        JSONObject params = new JSONObject();

        try {
            // Unlike getLabelCommentsByUserLabelId, no label id is sent here. The label type only
            // selects which handler's comments-by-uid route is called.
            params.put("my_uid", myUid);
            params.put("opt_uid", optUid);
            params.put("skip", skip);
            params.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogHelper.log("getMyCommentsApi", params.toString());

        if (LabelsDef.LabelType.HOBBY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.hobbyHandler.get_hobby_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequest("api.interestHandler.get_interest_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().postApiRequest("api.needHandler.get_need_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorDemandHandler.get_tag_tutor_demand_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagTutorSupplyHandler.get_tag_tutor_supply_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsProblemHandler.get_tag_qnzs_problem_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().postApiRequest("api.tagQnzsAnswerHandler.get_tag_qnzs_answer_comments_by_uid", params, callback);
        }
    }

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
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.hobbyHandler.launch_hobby_pic_comment_by_user_hobby_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.interestHandler.launch_interest_pic_comment_by_user_interest_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.NEED == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.needHandler.launch_need_pic_comment_by_user_need_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagTutorDemandHandler.launch_tag_tutor_demand_pic_comment_by_user_tag_tutor_demand_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagTutorSupplyHandler.launch_tag_tutor_supply_pic_comment_by_user_tag_tutor_supply_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagQnzsProblemHandler.launch_tag_qnzs_problem_pic_comment_by_user_tag_qnzs_problem_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagQnzsAnswerHandler.launch_tag_qnzs_answer_pic_comment_by_user_tag_qnzs_answer_id", reqObj, callback, null);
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
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.hobbyHandler.launch_hobby_voice_comment_by_user_hobby_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.interestHandler.launch_interest_voice_comment_by_user_interest_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.NEED == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.needHandler.launch_need_voice_comment_by_user_need_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagTutorDemandHandler.launch_tag_tutor_demand_voice_comment_by_user_tag_tutor_demand_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagTutorSupplyHandler.launch_tag_tutor_supply_voice_comment_by_user_tag_tutor_supply_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagQnzsProblemHandler.launch_tag_qnzs_problem_voice_comment_by_user_tag_qnzs_problem_id", reqObj, callback, null);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType){
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagQnzsAnswerHandler.launch_tag_qnzs_answer_voice_comment_by_user_tag_qnzs_answer_id", reqObj, callback, null);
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
        PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagGroupHandler.sendPicDiscussionGroupMsg", jo, callback, null);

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

        PomeloClient.getInstance().postApiRequestWithTransfer("api2.tagGroupHandler.sendVoiceDiscussionGroupMsg", jo, callback, null);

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
        PomeloClient.getInstance().postApiRequestWithTransfer("api.tagIndustryHandler.launch_tag_industry_voice_comment_by_user_tag_industry_id", jo, callback, null);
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
        PomeloClient.getInstance().postApiRequestWithTransfer("api.tagIndustryHandler.launch_tag_industry_pic_comment_by_user_tag_industry_id", jo, callback, null);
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
        PomeloClient.getInstance().postApiRequestWithTransfer("api.orgNoticeHandler.launch_org_notice_pic_comment_by_user_org_notice_id", jo, callback, null);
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

        PomeloClient.getInstance().postApiRequestWithTransfer("api.orgNoticeHandler.export_org_notice_comments_to_excel", jsonData, onSuccessCallback, transferCallback);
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

        PomeloClient.getInstance().postApiRequestWithTransfer("api.scoreHandler.export_org_notice_score_users_to_excel", jsonData, onSuccessCallback, transferCallback);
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
        PomeloClient.getInstance().postApiRequestWithTransfer("api.orgNoticeHandler.publish_org_notice_pic_shorthand", jsonData, onSuccessCallback,null);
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

    /**
     * 上传服务站点到后台
     * */
    public static void uploadOrgServicePointsPos(String myUid, String orgId, String cityId, String cityName, String address, long ct, double latitude, double longitude, JsonCallback callback) {
        // Body shape: {my_uid, org_id, sp_pos:{city_id, city_name, address, ct, gps:[lat,lng]}}.
        // The location fields are nested under sp_pos, not placed at the top level.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);

            JSONObject spPosObject = new JSONObject();
            spPosObject.put("city_id", cityId);
            spPosObject.put("city_name", cityName);
            spPosObject.put("address", address);
            spPosObject.put("ct", ct);

            // gps is a two-element array, latitude then longitude. Latitude 39.9 and longitude
            // 116.4 are sent as "gps":[39.9,116.4]. The same order is used in every pos object in
            // this class.
            List<Double> gps = new ArrayList<>();
            gps.add(latitude);
            gps.add(longitude);

            spPosObject.put("gps", new JSONArray(gps));

            jsonObject.put("sp_pos", spPosObject);

        } catch (JSONException e) {
            // Keys put before an exception stay in the object, and the request below is sent
            // either way. The same holds for every method in this class.
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.serviceHandler.upload_org_all_service_points_pos", jsonObject, callback);
    }

    /**
     * 使用百度的API将经纬度翻译成位置字符串
     * */
    public static void reverseGeocode(double latitude, double longitude, JsonCallback callback) {
        String baseUrl = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK";
        // Baidu's location parameter puts latitude before longitude. Latitude 39.9 and longitude
        // 116.4 give "&location=39.9,116.4".
        String location = String.valueOf(latitude) + "," + String.valueOf(longitude);
        String reqJsonStr = baseUrl +
                "&location=" + location +
                "&output=json&pois=0";
        // The assembled URL is the whole request. No JSON body is built, and the call goes out as
        // an HTTP GET rather than through a Pomelo route.
        PomeloClient.getInstance().postHttpGet(reqJsonStr, callback);
    }

    /**
     * 获取赠送花朵的扣费信息
     */
    public static void getGiveFlowerDeductInfo(String myUid,
                                               String orgId,
                                               String orgNoticeId,
                                               String orgName,
                                               String nickName,
                                               String orgRemark,
                                               int orgUserLevel,
                                               boolean isUseOrgIdentity,
                                               int flowerNumber,
                                               String orgNoticeTitle,
                                               String flowerText,
                                               boolean isVideo,
                                               JsonCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);
            jsonObject.put("org_notice_id", orgNoticeId);
            jsonObject.put("org_name", orgName);
            jsonObject.put("nickname", nickName);
            jsonObject.put("org_remark", orgRemark);
            jsonObject.put("org_user_level", orgUserLevel);
            // Booleans go over the wire as integers: true is 1 and false is 0. Every flag in this
            // class follows this rule.
            jsonObject.put("use_org_identity", isUseOrgIdentity ? 1 : 0);
            jsonObject.put("flower_number", flowerNumber);
            jsonObject.put("org_notice_title", orgNoticeTitle);
            jsonObject.put("flower_text", flowerText);
            jsonObject.put("is_video", isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_give_flower_by_video_live_deduct_info", jsonObject, callback);
    }

    /**
     * 视频直播礼物免密码设置
     * */
    public static void setGiveFlowerFreePassword(String myUid, boolean isFreePassword, boolean isVideo, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            // flower_free_password is sent as 1 or 0, scoped by is_video.
            jsonObject.put("flower_free_password", isFreePassword ? 1 : 0);
            jsonObject.put("is_video", isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.set_give_flower_by_video_live_free_password", jsonObject, callback);
    }

    /**
     * 设置二维码验证码模式
     * */
    public static void setOrgSmsJoin(String myUid, String orgId, boolean isNewCode, boolean isOpen, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);
            // is_new_code and is_open are independent flags, each sent as 1 or 0.
            jsonObject.put("is_new_code", isNewCode ? 1 :0);
            jsonObject.put("is_open", isOpen ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.set_org_sms_join", jsonObject, callback);
    }

    /**
     * 上报最后观看时间
     * */
    public static void uploadLastWatchVideoTime(String myUid, String noticeId, long lastWatchVideoTime, long maxWatchVideoTime, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("notice_id", noticeId);
            // Both times are sent as the given longs, unchanged.
            jsonObject.put("last_watch_video_time", lastWatchVideoTime);
            jsonObject.put("max_watch_video_time", maxWatchVideoTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.uploadLastWatchVideoTime", jsonObject, callback);
    }

    /**
     * 添加收藏点播直播
     * */
    public static void addCollectVideo(boolean isVideo, String myUid, String noticeId, String orgId, String orgName, String orgAvatar, String industryId, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("notice_id", noticeId);
            jsonObject.put("org_id", orgId);
            jsonObject.put("org_name", orgName);
            jsonObject.put("org_avatar", orgAvatar);
            jsonObject.put("industry_id", industryId);
            jsonObject.put("is_video", isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.add_collect_video", jsonObject, callback);
    }

    /**
     * 设置二维码验证码模式
     * */
    public static void setOrgNoticeSmsJoin(String myUid, String orgId, String noticeId, boolean isNewCode, boolean isOpen, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);
            jsonObject.put("notice_id", noticeId);
            // Same flags as setOrgSmsJoin, with notice_id added to scope the setting to one
            // notice.
            jsonObject.put("is_new_code", isNewCode ? 1 : 0);
            jsonObject.put("is_open", isOpen ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.set_org_notice_sms_join", jsonObject, callback);
    }

    /**
     * 删除评论
     * */
    public static void setCommentsDelete(String myUid,
                                         String orgId,
                                         String noticeId,
                                         List<String> commentIds,
                                         boolean isDelete,
                                         String deleteUserName,
                                         boolean isVideo,
                                         JsonCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);
            jsonObject.put("notice_id", noticeId);
            // is_delete is sent as 1 or 0. delete_user_name is sent whatever its value.
            jsonObject.put("is_delete", isDelete ? 1: 0);
            jsonObject.put("delete_user_name", deleteUserName);
            jsonObject.put("is_video", isVideo ? 1 : 0);
            // comment_ids is left out when the list is null or empty, so an empty list and null
            // send identical requests.
            if (commentIds != null && commentIds.size() > 0) {
                jsonObject.put("comment_ids", new JSONArray(commentIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.set_comments_delete", jsonObject, callback);
    }

    /**
     * 取消点赞
     * */
    public static void setUserFlowerDelete(String myUid, String optUid, String orgId, String noticeId, String deleteUerName, boolean isDelete, boolean isVideo, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("opt_uid", optUid);
            jsonObject.put("org_id", orgId);
            jsonObject.put("notice_id", noticeId);
            // is_delete is sent as 1 or 0. delete_user_name is sent whatever its value.
            jsonObject.put("is_delete", isDelete ? 1 : 0);
            jsonObject.put("delete_user_name", deleteUerName);
            jsonObject.put("is_video", isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.set_user_flower_delete", jsonObject, callback);
    }

    /**
     * 获取发票表单数据
     * */
    public static void getInvoiceData(String myUid, double sumMoney, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            // JSONObject.put throws JSONException for a NaN or infinite double. The catch below
            // swallows it, so the request is still posted without "money".
            jsonObject.put("money", sumMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.getInvoiceData", jsonObject, callback);
    }

    /**
     * 申请并上传发票
     * */
    public static void applyInvoiceByUserWallet(String myUid,
                                                String invoiceTitle,
                                                String address,
                                                String phone,
                                                String remarks,
                                                String password,
                                                String addressee,
                                                String invoiceContent,
                                                String postageDesc,
                                                List<String> orderIds,
                                                JsonCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("invoice_title", invoiceTitle);
            jsonObject.put("address", address);
            jsonObject.put("phone", phone);
            jsonObject.put("remarks", remarks);
            jsonObject.put("password", password);
            jsonObject.put("addressee", addressee);
            jsonObject.put("invoice_content", invoiceContent);
            jsonObject.put("postage_desc", postageDesc);

            // order_ids is left out when the list is null or empty. Every other field is sent
            // regardless.
            if (orderIds != null && orderIds.size() > 0) {
                jsonObject.put("order_ids", new JSONArray(orderIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.applyInvoiceByUserWallet", jsonObject, callback);
    }

    /**
     * 申请并上传发票-群钱包
     * */
    public static void applyInvoiceByGroupWallet(String myUid,
                                                 String qid,
                                                 String invoiceTitle,
                                                 String address,
                                                 String phone,
                                                 String remarks,
                                                 String password,
                                                 String addressee,
                                                 String invoiceContent,
                                                 String postageDesc,
                                                 List<String> orderIds,
                                                 JsonCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("qid", qid);
            jsonObject.put("invoice_title", invoiceTitle);
            jsonObject.put("address", address);
            jsonObject.put("phone", phone);
            jsonObject.put("remarks", remarks);
            jsonObject.put("password", password);
            jsonObject.put("addressee", addressee);
            jsonObject.put("invoice_content", invoiceContent);
            jsonObject.put("postage_desc", postageDesc);

            // order_ids is left out when the list is null or empty, the same as in the user-wallet
            // variant. The only extra field here is qid.
            if (orderIds != null && orderIds.size() > 0) {
                jsonObject.put("order_ids", new JSONArray(orderIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.applyInvoiceByGroupWallet", jsonObject, callback);
    }

    /**
     * 订单回答问题
     * */
    public static void orderAnswerQuestion(String myUid, String orderId, String aqText, int aqType, String myNickname, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("order_id", orderId);
            jsonObject.put("aq_text", aqText);
            jsonObject.put("aq_type", aqType);
            jsonObject.put("my_nickname", myNickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.walletHandler.orderAnswerQuestion", jsonObject, callback);
    }

    /**
     * 上传资源
     * */
    public static void uploadResource(final String apiVer,
                                      String myUid, String tag, int st,
                                      String origin, String name, String content,
                                      ContentValues cValue, JsonCallback callback, TransferCallback transferCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("tag", tag);
            jsonObject.put("st", st);
            jsonObject.put("origin", origin);
            jsonObject.put("name", name);
            jsonObject.put("content", content);

            // ratio is sent only when cValue is given. Its width and height come from the "width"
            // and "height" keys of cValue.
            if (cValue != null) {
                JSONObject ratio = new JSONObject();
                // ContentValuesUtils.getInteger reads each dimension by key, so both keys must be
                // filled for a complete ratio.
                ratio.put("width", ContentValuesUtils.getInteger(cValue, "width"));
                ratio.put("height", ContentValuesUtils.getInteger(cValue, "height"));
                jsonObject.put("ratio", ratio);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // TextUtils.equals accepts null, so a null apiVer takes the api2 route, as does any value
        // other than exactly "api3". Only the api2 call receives transferCallback; on the api3
        // route it is never used.
        if (TextUtils.equals("api3", apiVer)) {
            PomeloClient.getInstance().postWbHttpPost("api3.systemHandler.upload_res", jsonObject, callback);
        } else {
            PomeloClient.getInstance().postApiRequestWithTransfer("api2.systemHandler.upload_res", jsonObject, callback, transferCallback);
        }

    }

    /**
     * 添加新活动
     * */
    public static void addServicePointActivity(String myUid, OrgServicePointActDef def, JsonCallback callback) {
        // def is dereferenced without a null check. A null def throws a NullPointerException here,
        // which the JSONException handler does not catch.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", def.getOrgId());
            jsonObject.put("sid", def.getServiceId());
            jsonObject.put("spid", def.getPointId());
            jsonObject.put("act_name", def.getActName());
            jsonObject.put("act_introduction", def.getActIntroduction());
            // The keys mix camelCase and snake_case ("act_beginTime", "act_bigPic"). The server
            // reads them by these exact names, so they must not be normalised.
            jsonObject.put("act_beginTime", def.getActBeginTime());
            jsonObject.put("act_endTime", def.getActEndTime());
            jsonObject.put("act_bigPic", def.getActBigPic());
            jsonObject.put("act_pic", def.getActPic());
            jsonObject.put("share_introduction", def.getShareIntro());
            jsonObject.put("whether_can_share", def.isShareOnOff() ? 1 : 0);
            // act_fun and act_fun_data are both one-element arrays. act_fun wraps
            // def.getActFunc(), and act_fun_data wraps a single object holding the sign-up limits
            // and input items.
            List<Object> actFun = new ArrayList<>();
            actFun.add(def.getActFunc());
            jsonObject.put("act_fun", new JSONArray(actFun));
            JSONArray actFunDataJArr = new JSONArray();
            JSONObject actFunDataJObj = new JSONObject();
            actFunDataJObj.put("peopleNumberLimit", def.getSignpeopleNumberLimit());
            actFunDataJObj.put("endTimeLimit", def.getSignEndTimeLimit());
            actFunDataJObj.put("maleNumberLimit", def.getMaleNumberLimit());
            actFunDataJObj.put("femaleNumberLimit", def.getFemaleNumberLimit());
            actFunDataJObj.put("userInputItems", VideoTagDef.parseDefs(def.getTagDefs()));
            actFunDataJArr.put(actFunDataJObj);
            jsonObject.put("act_fun_data", actFunDataJArr);

            // act_img_urls is sent only when the comma-separated string is non-empty. Each piece
            // becomes one element, so "u1,u2" gives ["u1","u2"].
            if (!TextUtils.isEmpty(def.getActImgUrls())) {
                String[] actImglUrlStr = def.getActImgUrls().split(",");
                JSONArray actImgUrlsJArr = new JSONArray();
                if (actImglUrlStr != null && actImglUrlStr.length > 0) {
                    for (String s : actImglUrlStr) {
                        actImgUrlsJArr.put(s);
                    }
                    jsonObject.put("act_img_urls", actImgUrlsJArr);
                } else {
                    jsonObject.put("act_img_urls", actImgUrlsJArr);
                }
            }

            // Unlike act_img_urls, act_img_links is always present. It is an empty array when the
            // list is null or empty.
            if (def.getImgLinks() != null && def.getImgLinks().size() > 0) {
                jsonObject.put("act_img_links", new JSONArray(def.getImgLinks()));
            } else {
                jsonObject.put("act_img_links", new JSONArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.serviceHandler.add_service_point_activity", jsonObject, callback);
    }

    /**
     * 发送O2O地理位置消息
     *
     * @param myUid 自己的UID
     * @param recUid 对方UID
     * @param posMsgDef 地理位置消息定义
     * @param clientCmdId 客戶端消息命令id
     * @param enterId 地址入口id
     * @param enterName 地址入口名字
     * @param enterType 地址入口类 PersonChatHistoryListDef.EnterType
     */
    public static void sendO2oPos(String myUid, String recUid, PosMsgDef posMsgDef, String clientCmdId,
                                         String enterId, String enterName, PersonChatHistoryListDef.EnterType enterType, JsonCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            // msg_client_tag carries the same value as client_cmd_id. Both keys are always present
            // together, in all three position senders.
            jsonObject.put("client_cmd_id", clientCmdId);
            jsonObject.put("msg_client_tag", clientCmdId);

            jsonObject.put("my_uid", myUid);
            jsonObject.put("opt_uid", recUid);
            jsonObject.put("enter_id", enterId);
            jsonObject.put("enter_name", enterName);
            // 入口类型序号不超过13时放在enter_type，否则放在enter_type_gte_14
            if (enterType.ordinal() <= 13) {
                jsonObject.put("enter_type", enterType.ordinal());
                jsonObject.put("enter_type_gte_14", 0);
            } else {
                jsonObject.put("enter_type", 0);
                jsonObject.put("enter_type_gte_14", enterType.ordinal());
            }


            // With a null posMsgDef the message is still sent, only without "pos".
            if (posMsgDef != null) {
                JSONObject posJsonObj = new JSONObject();
                posJsonObj.put("city_id", posMsgDef.getCityId());
                posJsonObj.put("city_name", posMsgDef.getCityName());
                posJsonObj.put("address", posMsgDef.getAddress());
                posJsonObj.put("address_title", posMsgDef.getAddressTitle());
                posJsonObj.put("ct", posMsgDef.getCreateTime());
                posJsonObj.put("pos_image_url", posMsgDef.getImageUrl());
                // zoom_level is sent as a string, not a number. A zoom of 15 goes out as "15".
                // sendOrgPos, sendQunPos and collectMsg do the same.
                posJsonObj.put("zoom_level", String.valueOf(posMsgDef.getZoom())); // 地图缩放级别

                List<Double> gps = new ArrayList<>();
                gps.add(posMsgDef.getLatitude());
                gps.add(posMsgDef.getLongitude());
                posJsonObj.put("gps", new JSONArray(gps));

                jsonObject.put("pos", posJsonObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_o2o_pos", jsonObject, callback);
    }

    /**
     * 发送组织地理位置消息
     *
     * @param myUid 自己的UID
     * @param clientCmdId 客戶端消息命令id
     * @param posMsgDef 地理位置消息定义
     */
    public static void sendOrgPos(String myUid, String orgId, String clientCmdId, PosMsgDef posMsgDef, JsonCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_cmd_id", clientCmdId);
            jsonObject.put("msg_client_tag", clientCmdId);

            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);

            // The pos object has the same shape as in sendO2oPos. A null posMsgDef leaves "pos"
            // out.
            if (posMsgDef != null) {
                JSONObject posJsonObj = new JSONObject();
                posJsonObj.put("city_id", posMsgDef.getCityId());
                posJsonObj.put("city_name", posMsgDef.getCityName());
                posJsonObj.put("address", posMsgDef.getAddress());
                posJsonObj.put("address_title", posMsgDef.getAddressTitle());
                posJsonObj.put("ct", posMsgDef.getCreateTime());
                posJsonObj.put("pos_image_url", posMsgDef.getImageUrl());
                posJsonObj.put("zoom_level", String.valueOf(posMsgDef.getZoom())); // 地图缩放级别

                List<Double> gps = new ArrayList<>();
                gps.add(posMsgDef.getLatitude());
                gps.add(posMsgDef.getLongitude());
                posJsonObj.put("gps", new JSONArray(gps));

                jsonObject.put("pos", posJsonObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_org_pos", jsonObject, callback);
    }

    /**
     * 发送群聊天地理位置消息
     *
     * @param myUid 自己的UID
     * @param qid 群id
     * @param posMsgDef 地理位置消息定义
     * @param clientCmdId 客戶端消息命令id
     */
    public static void sendQunPos(String myUid, String qid, PosMsgDef posMsgDef, String clientCmdId, JsonCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_cmd_id", clientCmdId);
            jsonObject.put("msg_client_tag", clientCmdId);

            jsonObject.put("my_uid", myUid);
            jsonObject.put("qid", qid);

            // The pos object has the same shape as in sendO2oPos. A null posMsgDef leaves "pos"
            // out.
            if (posMsgDef != null) {
                JSONObject posJsonObj = new JSONObject();
                posJsonObj.put("city_id", posMsgDef.getCityId());
                posJsonObj.put("city_name", posMsgDef.getCityName());
                posJsonObj.put("address", posMsgDef.getAddress());
                posJsonObj.put("address_title", posMsgDef.getAddressTitle());
                posJsonObj.put("ct", posMsgDef.getCreateTime());
                posJsonObj.put("pos_image_url", posMsgDef.getImageUrl());
                posJsonObj.put("zoom_level", String.valueOf(posMsgDef.getZoom())); // 地图缩放级别

                List<Double> gps = new ArrayList<>();
                gps.add(posMsgDef.getLatitude());
                gps.add(posMsgDef.getLongitude());
                posJsonObj.put("gps", new JSONArray(gps));

                jsonObject.put("pos", posJsonObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_qun_pos", jsonObject, callback);
    }

    /**
     * 收藏消息
     * */
    public static void collectMsg(String myUid, CollectMsgDef def, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            // When def is null, only my_uid is sent.
            if (def != null) {
                jsonObject.put("msg_id", def.getMsgId());
                jsonObject.put("msg_type", def.getMsgType());
                jsonObject.put("sender_uid", def.getSenderUid());
                jsonObject.put("send_time", def.getSendTime());
                jsonObject.put("text_content", def.getTextContent());
                jsonObject.put("text_color", def.getTextColor());
                jsonObject.put("o_url", def.getOurl());
                jsonObject.put("b_url", def.getBurl());
                jsonObject.put("file_name", def.getFileName());
                // audio_length goes as a string of the voice size. A size of 12 is sent as "12".
                jsonObject.put("audio_length", String.valueOf(def.getVoiceSize()));
                jsonObject.put("ds_name", def.getDsName());
                jsonObject.put("ds_avatar_url", def.getDsAvatarUrl());
                jsonObject.put("recipient_id", def.getRecipientId());
                jsonObject.put("recipient_name", def.getRecipientName());
                // card_msg holds the parsed object from the stored JSON text, not the raw string.
                jsonObject.put("card_msg", JsonUtils.parseJsonObject(def.getCardMsgJson()));

                // The nested pos object uses the same keys and gps order as sendO2oPos. It is
                // present only when the collected message has a position.
                if (def.getPosMsgDef() != null) {
                    JSONObject posJsonObj = new JSONObject();
                    posJsonObj.put("city_id", def.getPosMsgDef().getCityId());
                    posJsonObj.put("city_name", def.getPosMsgDef().getCityName());
                    posJsonObj.put("address", def.getPosMsgDef().getAddress());
                    posJsonObj.put("address_title", def.getPosMsgDef().getAddressTitle());
                    posJsonObj.put("ct", def.getPosMsgDef().getCreateTime());
                    posJsonObj.put("pos_image_url", def.getPosMsgDef().getImageUrl());
                    posJsonObj.put("zoom_level", String.valueOf(def.getPosMsgDef().getZoom())); // 地图缩放级别

                    List<Double> gps = new ArrayList<>();
                    gps.add(def.getPosMsgDef().getLatitude());
                    gps.add(def.getPosMsgDef().getLongitude());
                    posJsonObj.put("gps", new JSONArray(gps));

                    jsonObject.put("pos", posJsonObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.msgSysHandler.collect_msg", jsonObject, callback);
    }

    /**
     * 获取收藏列表
     * */
    public static void getCollectMsgs(String myUid, long syncTime, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("sync_time", syncTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.msgSysHandler.get_collect_msgs_3_9_0", jsonObject, callback);
    }

    /**
     * 批量删除关注的活动
     * */
    public static void delFollowServicePoints(String myUid, List<String> spIds, String appToken, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);

            // sp_ids is left out when the list is null or empty, so both cases produce the same
            // body.
            if (spIds != null && spIds.size() > 0) {
                jsonObject.put("sp_ids", new JSONArray(spIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This request goes as an HTTP POST to a path, authenticated by appToken, instead of
        // through a Pomelo route. The last argument is passed as null.
        PomeloClient.getInstance().postHttpNormalPost(appToken, "public/web/service/wbLBSManager/api/Activity/delFollowServicePoints",
                jsonObject, callback, null);
    }

    /**
     * 设置留言时是否禁止回复
     * */
    public static void setBannedToPostByNoticeComment(String myUid, BtpUserDef def, boolean isVideo, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            // is_video is set inside this null check. A null def therefore sends only my_uid, with
            // no is_video either.
            if (def != null) {
                jsonObject.put("org_id", def.getOrgId());
                jsonObject.put("btp_uid", def.getBtpUid());
                jsonObject.put("enter_type", def.getEnterType());
                jsonObject.put("enter_title", def.getEnterTitle());
                jsonObject.put("btp_user_name", def.getBtpUserName());
                jsonObject.put("btp_user_avatar", def.getBtpUserAvatar());
                jsonObject.put("btp_org_id", def.getBtpOrgId());
                jsonObject.put("btp_org_name", def.getBtpOrgName());
                jsonObject.put("dispose_user_name", def.getDisposeUserName());
                jsonObject.put("dispose_user_avatar", def.getDisposeUserAvatar());

                // btp_content is present only when the def carries a message definition.
                if (def.getBtpMsgDef() != null) {
                    jsonObject.put("btp_content", BtpMsgDef.parseDef(def.getBtpMsgDef()));
                }

                jsonObject.put("is_video", isVideo ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.set_banned_to_post_by_notice_comment", jsonObject, callback);
    }

    /**
     * 获取服务端管理的视频标签
     * */
    public static void getManageVideoTags(String myUid, int pageindex, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("pageindex", pageindex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_manage_video_tags", jsonObject, callback);
    }

    /**
     * 生成机构二维码
     * */
    public static void genOrgQRCode(String myUid, String orgId, long expiredTime, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);
            // expiredTime is sent as the given long, unchanged.
            jsonObject.put("expired_time", expiredTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.genOrgQRCode", jsonObject, callback);
    }

    /**
     * 生成通知二维码
     * */
    public static void genVideoQRCode(String myUid, String orgNoticeId, String orgId, long expiredTime, boolean isVideo, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);
            // The parameter orgNoticeId is sent under the key notice_id.
            jsonObject.put("notice_id", orgNoticeId);
            jsonObject.put("expired_time", expiredTime);
            jsonObject.put("is_video", isVideo ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.genVideoQRCode", jsonObject, callback);
    }

    /**
     * 通用扫描
     * */
    public static void currencyScan(String myUid, String qrCode, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("qr_code", qrCode);
            jsonObject.put("tag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.currencyScan", jsonObject, callback);
    }

    /**
     * 拉入系统黑名单
     * */
    public static void addSysBlackUsersByUids(String myUid, String uids, boolean isVideo, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("is_video", isVideo ? 1 : 0);

            // The JSONArray constructor that takes an array only exists from API level 19. On
            // older devices "uids" is left out and only my_uid and is_video are sent. uids is a
            // comma-separated string, so "a,b,c" becomes ["a","b","c"]. split drops trailing empty
            // entries, so "a,b," also gives two elements.
            if (!TextUtils.isEmpty(uids) && Build.VERSION.SDK_INT >= 19) {
                JSONArray uidsJArr = new JSONArray(uids.split(","));
                jsonObject.put("uids", uidsJArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.blackUserHandler.add_sys_black_users_by_uids", jsonObject, callback);
    }

    /**
     * 获取短信扣费信息
     * */
    public static void getSmsDeductInfo(String myUid, String orgId, String noticeId, int appType,
                                        String inputText, String orgName, String orgRemark, boolean isAllUsers,
                                        List<String> uids, String modeKey, JsonCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("my_uid", myUid);
            jsonObject.put("org_id", orgId);
            jsonObject.put("notice_id", noticeId);
            jsonObject.put("app_type", appType);
            jsonObject.put("text_content", inputText);
            jsonObject.put("org_name", orgName);
            jsonObject.put("org_remark", orgRemark);
            jsonObject.put("is_notify_all_users", isAllUsers ? 1 : 0);
            jsonObject.put("modeKey", modeKey);
            // inputText is sent twice, under text_content above and under inputText here. The
            // server receives the same value under both keys.
            jsonObject.put("inputText", inputText);

            // uids is left out when null or empty. is_notify_all_users is sent independently of
            // it, so both can be set at once.
            if (uids != null && uids.size() > 0) {
                jsonObject.put("uids", new JSONArray(uids));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequest("api.systemHandler.getSmsDeductInfo", jsonObject, callback);
    }

    /**
     * Only the attributes present in values are sent, so keys the caller leaves out are absent
     * from the request. date_of_birth goes as a long, marital_status and
     * whether_elsewhere_commuting as integers, and the rest as strings. An entry that is null, or
     * that ContentValues cannot convert to that type, yields null and is left out of the body by
     * JSONObject.put.
     */
    public static void updateUserAttributes(String myUid, ContentValues values, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);

            if (values.containsKey("date_of_birth")) {
                objData.put("date_of_birth", values.getAsLong("date_of_birth"));
            }
            if (values.containsKey("political_status")) {
                objData.put("political_status", values.getAsString("political_status"));
            }
            if (values.containsKey("branch_of_work")) {
                objData.put("branch_of_work", values.getAsString("branch_of_work"));
            }
            if (values.containsKey("speciality")) {
                objData.put("speciality", values.getAsString("speciality"));
            }
            if (values.containsKey("marital_status")) {
                objData.put("marital_status", values.getAsInteger("marital_status"));
            }
            if (values.containsKey("whether_elsewhere_commuting")) {
                objData.put("whether_elsewhere_commuting", values.getAsInteger("whether_elsewhere_commuting"));
            }
            if (values.containsKey("blue_ribbon")) {
                objData.put("blue_ribbon", values.getAsString("blue_ribbon"));
            }
            if (values.containsKey("administration")) {
                objData.put("administration", values.getAsString("administration"));
            }
            if (values.containsKey("full_name")) {
                objData.put("full_name", values.getAsString("full_name"));
            }
            if (values.containsKey("custom_attribute")) {
                objData.put("custom_attribute", values.getAsString("custom_attribute"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line runs even after a JSONException. The request then goes out with only the keys
        // added before the failure, as in the other builders that send after their try block.
        PomeloClient.getInstance().postApiRequest("api.systemHandler.modifyUserAdditionalAttr", objData, callback);
    }

    /**
     * 发送活动文字消息
     * @param myUid
     * @param activityId
     * @param orgId
     * @param msgType
     * @param msgContent
     * @param callback
     */

    public static void sendActivityMsg(String myUid, String activityId, String orgId, int msgType, String msgContent, String msgClientTag, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("activity_id", activityId);
            // orgId is sent under the key share_media_id.
            objData.put("share_media_id", orgId);
            objData.put("msg_type", msgType);
            objData.put("msg_content", msgContent);
            // The same tag is sent under both client_cmd_id and msg_client_tag.
            objData.put("client_cmd_id", msgClientTag);
            objData.put("msg_client_tag", msgClientTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.activityHandler.send_activity_msg", objData, callback);
    }

    /**
     * 发送名片
     * @param myUid
     * @param optId
     * @param orgId
     * @param cardId
     * @param msgClientTag
     * @param callback
     */
    public static void sendO2oCard(String myUid, String optId, String orgId, String cardId, String msgClientTag, String enterId, String enterName, int enterType, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("opt_uid", optId);
            objData.put("card_id", orgId);
            objData.put("card_type", cardId);
            objData.put("client_cmd_id", msgClientTag);
            objData.put("msg_client_tag", msgClientTag);
            objData.put("enter_name", enterName);
            objData.put("enter_id", enterId);
            // Values up to 13 go in enter_type and values of 14 and up go in enter_type_gte_14,
            // with the other field set to 0. For example, enterType 5 sends 5 and 0, and enterType
            // 20 sends 0 and 20. Negative values take the first branch.
            if (enterType <= 13) {
                objData.put("enter_type", enterType);
                objData.put("enter_type_gte_14", 0);
            } else {
                objData.put("enter_type", 0);
                objData.put("enter_type_gte_14", enterType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_o2o_card", objData, callback);
    }

    /**
     * 发送活动名片
     * @param myUid
     * @param activityId
     * @param orgId
     * @param cardId
     * @param msgType
     * @param msgContent
     * @param msgClientTag
     * @param callback
     */
    public static void sendActivityCardMsg(String myUid, String activityId, String orgId, String cardId, int msgType, String msgContent, String msgClientTag, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("activity_id", activityId);
            objData.put("card_id", orgId);
            objData.put("card_type", cardId);
            objData.put("msg_type", msgType);
            objData.put("msg_content", msgContent);
            objData.put("client_cmd_id", msgClientTag);
            objData.put("msg_client_tag", msgClientTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This uses the same send_activity_msg route as the activity text, image and share
        // senders.
        PomeloClient.getInstance().postApiRequest("api.activityHandler.send_activity_msg", objData, callback);
    }

    /**
     * 发送单聊图片消息
     * @param myUid
     * @param optId
     * @param imgUrl
     * @param msgClientTag
     * @param callback
     */
    public static void sendO2oImg(String myUid, String optId, String imgUrl, String enterId, String enterName, PersonChatHistoryListDef.EnterType type, String msgClientTag, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("opt_uid", optId);
            objData.put("img_url", imgUrl);
            objData.put("enter_name", enterName);
            objData.put("enter_id", enterId);
            objData.put("client_cmd_id", msgClientTag);
            objData.put("msg_client_tag", msgClientTag);
            // The enum ordinal is the wire value, so reordering or inserting EnterType constants
            // changes what is sent. The 13/14 split is the same as in sendO2oCard. A null type
            // throws NullPointerException, which the JSONException handler does not catch.
            if (type.ordinal() <= 13) {
                objData.put("enter_type", type.ordinal());
                objData.put("enter_type_gte_14", 0);
            } else {
                objData.put("enter_type", 0);
                objData.put("enter_type_gte_14", type.ordinal());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.send_o2o_img", objData, callback);
    }

    /**
     * 发送活动图片消息
     * @param myUid
     * @param activityId
     * @param msgType
     * @param imgUrl
     * @param msgClientTag
     * @param callback
     */
    public static void sendActivityImgMsg(String myUid, String activityId, int msgType, String imgUrl, String msgClientTag, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("activity_id", activityId);
            objData.put("msg_type", msgType);
            objData.put("img_url", imgUrl);
            objData.put("client_cmd_id", msgClientTag);
            objData.put("msg_client_tag", msgClientTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.activityHandler.send_activity_msg", objData, callback);
    }

    /**
     * 生成通知二维码
     * @param myUid
     * @param orgId
     * @param noticeId
     * @param msgType
     * @param expiredTime
     * @param callback
     */
    public static void generateNoticeQrCode(String myUid, String orgId, String noticeId, int msgType, long expiredTime, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("org_id", orgId);
            objData.put("notice_id", noticeId);
            objData.put("msg_type", msgType);
            objData.put("expired_time", expiredTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.systemHandler.genNoticeQRCode", objData, callback);
    }

    /**
     * 根据二维码的内容请求后台跳转
     * @param myUid
     * @param key       二维码内容中的key
     * @param type      二维码的类型
     * @param inputText 输入的文字
     * @param callback
     */
    public static void jump(String myUid, String key, String type, String inputText, boolean isFirstUse, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("key", key);
            objData.put("type", type);
            objData.put("input_text", inputText);
            // The flag is sent as the number 1 or 0, not as a JSON boolean.
            objData.put("is_first_use", isFirstUse ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.systemHandler.jump", objData, callback);
    }

    /**
     * 发送通知上传用户位置信息
     *
     * @param myUid         当前用户
     * @param strNotifyInfo 通知内容
     * @param posMsg        位置信息
     */
    public static void uploadUserPosByNotify(String myUid, String strNotifyInfo, PosMsgDef posMsg, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            // strNotifyInfo must be the text of a JSON object. Otherwise the JSONException skips
            // pos as well and only my_uid is sent.
            objData.put("notify_info", new JSONObject(strNotifyInfo));
            // Without posMsg the body has no pos key at all.
            if (posMsg != null) {
                JSONObject objPos = new JSONObject();
                objPos.put("city_id", posMsg.getCityId());
                objPos.put("city_name", posMsg.getCityName());
                objPos.put("address", posMsg.getAddress());
                objPos.put("address_title", posMsg.getAddressTitle());
                objPos.put("ct", posMsg.getCreateTime());
                objPos.put("pos_image_url", posMsg.getImageUrl());
                // zoom_level is sent as the string form of the zoom value, not as a number.
                objPos.put("zoom_level", "" + posMsg.getZoom());

                // gps is a two-element array ordered latitude first, then longitude.
                List<Double> gpsList = new ArrayList<>(2);
                gpsList.add(posMsg.getLatitude());
                gpsList.add(posMsg.getLongitude());
                objPos.put("gps", new JSONArray(gpsList));

                objData.put("pos", objPos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.systemHandler.uploadUserPosByNotifyUploadPos", objData, callback);
    }

    /**
     * 提交婚育举报
     *
     * @param r
     * @param callback
     */
    public static void submitMarriageReport(ReportDef r, JsonCallback callback) {
        JSONObject objData = ReportDef.getJSONObject(r);
        // This goes through httpRequest rather than request, and the body is exactly what
        // ReportDef.getJSONObject returns.
        PomeloClient.getInstance().postApiRequest("api.systemHandler.submitMarriageReport", objData, callback);
    }

    /**
     * 获取验证码图片
     */
    public static void getValidateCodePic(String myUid, int svgWidth, int svgHeight, int svgFontSize, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("svgWidth", svgWidth);
            objData.put("svgHeight", svgHeight);
            objData.put("svgFontSize", svgFontSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postWbHttpPost("api3.systemHandler.getValidateCodePic", objData, callback);
    }

    /**
     * 解析schema配置的内容
     * @param myUid
     * @param schema
     * @param versionCode
     * @param callback
     */
    public static void analyzeInSchema(String myUid, String schema, int versionCode, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("schema", schema);
            // device_type is always 1 in this request.
            objData.put("device_type", 1);
            objData.put("version_code", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postDeferredRequest("shareApi/Schema/analyzeInSchemaT", objData, callback);
    }

    /**
     * 发送系统级别的分享
     * @param myUid
     * @param versionCode
     * @param clientId
     * @param schemeCard
     * @param callback
     */
    public static void sendAndroidSystemShare(String myUid, int versionCode, String clientId, SchemeCardDef schemeCard, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            // device_type is always 1 in this request.
            objData.put("device_type", 1);
            objData.put("version_code", versionCode);
            objData.put("client_id", clientId);

            // With no schemeCard, android_system_share_data is left out and only the user and
            // device fields are sent.
            if (schemeCard != null) {

                Timber.i("systemShareSchemeApi >>> img = %s, url = %s", schemeCard.getImgoUrl(), schemeCard.getLinkUrl());

                JSONObject INDEX = new JSONObject();
                INDEX.put("app_id", schemeCard.getSchemeId());
                INDEX.put("title", schemeCard.getTitle());
                INDEX.put("text", schemeCard.getSimpleContent());
                INDEX.put("img", schemeCard.getImgoUrl());
                INDEX.put("url", schemeCard.getLinkUrl());

                objData.put("android_system_share_data", INDEX);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postDeferredRequest("shareApi/Schema/androidSystemShareT", objData, callback);
    }


    /**
     * 发送单聊分享
     * @param msgClientTag
     * @param myUid
     * @param optUid
     * @param schemeCard
     * @param callback
     */
    public static void sendO2oStandardShare(String msgClientTag, String myUid, String optUid, SchemeCardDef schemeCard, String enterId, String enterName, int enterType, JsonCallback callback) {

        JSONObject objData = new JSONObject();
        try {
            objData.put("msg_client_tag", msgClientTag);
            objData.put("my_uid", myUid);
            objData.put("opt_uid", optUid);

            // Without schemeCard the card fields are left out, but the enter fields below are
            // still sent.
            if (schemeCard != null) {
                objData.put("title", schemeCard.getTitle());
                objData.put("text", schemeCard.getSimpleContent());
                objData.put("img", schemeCard.getImgoUrl());
                objData.put("from_id", schemeCard.getFromId());
                objData.put("from_text", schemeCard.getFromText());
                objData.put("from_icon", schemeCard.getFromIcon());
            }
            objData.put("enter_name", enterName);
            objData.put("enter_id", enterId);
            // The enter type is split the same way as in sendO2oCard: up to 13 in enter_type, 14
            // and up in enter_type_gte_14.
            if (enterType <= 13) {
                objData.put("enter_type", enterType);
                objData.put("enter_type_gte_14", 0);
            } else {
                objData.put("enter_type", 0);
                objData.put("enter_type_gte_14", enterType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithTransfer("api.msgHandler.send_o2o_standard_share", objData, callback, null);
    }

    /**
     * 发送组织分享
     * @param msgClientTag
     * @param myUid
     * @param orgId
     * @param schemeCard
     * @param callback
     */
    public static void sendOrgStandardShare(String msgClientTag, String myUid, String orgId, SchemeCardDef schemeCard, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("msg_client_tag", msgClientTag);
            objData.put("my_uid", myUid);
            objData.put("org_id", orgId);

            // Without schemeCard only msg_client_tag, my_uid and org_id are sent.
            if (schemeCard != null) {
                objData.put("title", schemeCard.getTitle());
                objData.put("text", schemeCard.getSimpleContent());
                objData.put("img", schemeCard.getImgoUrl());
                objData.put("from_id", schemeCard.getFromId());
                objData.put("from_text", schemeCard.getFromText());
                objData.put("from_icon", schemeCard.getFromIcon());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithTransfer("api.msgHandler.send_org_standard_share", objData, callback, null);
    }


    /**
     * 发送活动分享
     * @param msgClientTag
     * @param myUid
     * @param activityId
     * @param msgType
     * @param schemeCard
     * @param callback
     */
    public static void sendActivityShareMsg(String msgClientTag, String myUid, String activityId,
                                            int msgType,
                                            SchemeCardDef schemeCard, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("msg_client_tag", msgClientTag);
            objData.put("my_uid", myUid);
            objData.put("activity_id", activityId);
            objData.put("msg_type", msgType);

            // Without schemeCard the body carries only the tag, user, activity and message type.
            if (schemeCard != null) {
                objData.put("title", schemeCard.getTitle());
                objData.put("text", schemeCard.getSimpleContent());
                objData.put("img", schemeCard.getImgoUrl());
                objData.put("from_id", schemeCard.getFromId());
                objData.put("from_text", schemeCard.getFromText());
                objData.put("from_icon", schemeCard.getFromIcon());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postApiRequestWithTransfer("api.activityHandler.send_activity_msg", objData, callback, null);
    }


    /**
     * 获取Id
     * @param myUid
     * @param type
     */
    public static void getId(String myUid, int type, String tag, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("type", type);
            objData.put("tag", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequestWithTransfer("api.systemHandler.getId", objData, callback, null);
    }

    /**
     * 检测模块更新，并获取可以更新的模块
     * @param myUid
     * @param clientVersion
     * @param callback
     */
    public static void checkAndGetReactNativeCode(String myUid, String clientVersion, List<UpdateItem> nodeList, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("my_uid", myUid);
            objData.put("clientVersion", clientVersion);
            objData.put("nodes", UpdateItem.toJsonArray(nodeList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequestWithTransfer("api.systemHandler.checkAndGetReactNativeCode", objData, callback, null);
    }

    /**
     * react通用请求API
     *
     * @param myUid
     * @param isSync
     * @param dataObj       请求对象
     * @param callback
     */
    public static void reactRequest(String myUid, boolean isSync, JSONObject dataObj, JsonCallback callback) {

        Timber.i("reactRequestApi >>> dataObj = %s", dataObj);

        // The target URL depends on which fields are set in dataObj: url first, then type "gsapi",
        // then type "sapi", then the system host.
        String route = JsonUtils.getString(dataObj, "route");
        String url = JsonUtils.getString(dataObj, "url");
        String host = JsonUtils.getString(dataObj, "host");
        int port = JsonUtils.getInt(dataObj, "port");
        boolean isWeb = JsonUtils.getBoolean(dataObj, "isWEB");
        int timeout = JsonUtils.getInt(dataObj, "timeout");
        String type = JsonUtils.getString(dataObj, "type");
        JSONObject dicParamObj = JsonUtils.getJSONObject(dataObj, "dicParam");
        // If dicParam is missing, the body holds only the two user id keys.
        dicParamObj = null == dicParamObj ? new JSONObject() : dicParamObj;

        try {

            // The user id is written under both spellings and replaces any my_uid or myUid the
            // caller put in dicParam.
            dicParamObj.put("my_uid", myUid);
            dicParamObj.put("myUid", myUid);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (!TextUtils.isEmpty(route) && route.startsWith("/")) {
            route = route.substring(1);
        }
        String contentType = isWeb ? "application/json" : "";
        // A non-empty url wins over type, host, port and route, and the body is posted to it as
        // given. isWEB affects only this branch and the last one; the gsapi and sapi branches
        // always send "application/json". Without isWEB the content type is an empty string.
        if (!TextUtils.isEmpty(url)) {
            PomeloClient.getInstance().postReactHttpPost(url, contentType, dicParamObj, timeout, isSync, callback, null);
        } else if (TextUtils.equals("gsapi", type)) {
            if (TextUtils.isEmpty(host)) {
                host = PomeloClient.getInstance().getGateHost();
            }
            if (port <= 0) {
                port = 0;
            }
            String urlT = String.format(Locale.US, "https://%s/", host) + route;

            if (port > 0) {
                urlT = String.format(Locale.US, "https://%s:%d/", host, port) + route;
            }

            PomeloClient.getInstance().postReactHttpPost(urlT, "application/json", dicParamObj, timeout, isSync, callback, null);
        } else if (TextUtils.equals("sapi", type)) {
            if (TextUtils.isEmpty(host)) {
                host = SapiAuthClient.getInstance().getSapiBaseUrl2();
            }

            // The sapi branch ignores port and adds no scheme, so host is used exactly as it
            // comes. "h" and "h/" both become "h/" before the route is appended.
            if (!host.endsWith("/")) {
                host = host + "/";
            }

            String urlT = host + route;

            PomeloClient.getInstance().postReactHttpPost(urlT, "application/json", dicParamObj, timeout, isSync, callback, null);

        } else {

            // Any other type, including a missing one, goes to the system host. A missing host, or
            // a port of zero or less, is taken from the client's system settings, and only a
            // positive port appears in the URL.
            if (TextUtils.isEmpty(host)) {
                host = PomeloClient.getInstance().getHttpsHost();
            }
            if (port <= 0) {
                port = PomeloClient.getInstance().getHttpsPort();
            }

            String urlT = String.format(Locale.US, "https://%s/", host) + route;

            if (port > 0) {
                urlT = String.format(Locale.US, "https://%s:%d/", host, port) + route;
            }

            PomeloClient.getInstance().postReactHttpPost(urlT, contentType, dicParamObj, timeout, isSync, callback, null);
        }

    }


    public static void searchMapPoints(String myUid,
                                       String searchValue,
                                       LatLng myPos,
                                       LatLng anchorPoint,
                                       List<PosDef> poses,
                                       JsonCallback callback) {

        JSONObject objData = new JSONObject();
        try {
            objData.put("myUid", myUid);
            objData.put("searchValue", searchValue);

            // myPoint and anchorPoint are each left out when their argument is null, never sent as
            // null values.
            if (null != myPos) {
                JSONObject posObjData = new JSONObject();
                posObjData.put("lat", myPos.latitude);
                posObjData.put("lng", myPos.longitude);

                objData.put("myPoint", posObjData);
            }

            if (null != anchorPoint) {
                JSONObject posObjData = new JSONObject();
                posObjData.put("lat", anchorPoint.latitude);
                posObjData.put("lng", anchorPoint.longitude);

                objData.put("anchorPoint", posObjData);
            }

            // poses is always sent, as an empty array when the list is null or empty;
            // searchMapPointsByMapDisplay instead leaves the key out.
            JSONArray posArrData = new JSONArray();
            if (null != poses && poses.size() > 0) {

                for (int i=0;i< poses.size();i++) {
                    JSONObject posObjData = new JSONObject();
                    posObjData.put("lat", poses.get(i).getLatitude());
                    posObjData.put("lng", poses.get(i).getLongitude());

                    posArrData.put(i, posObjData);
                }

            }

            objData.put("poses", posArrData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/searchMapPoints", objData, callback);
    }


    public static void getMapPointsByOrgId(String myUid,
                                           String orgId,
                                           String searchValue,
                                           LatLng myPos,
                                           LatLng anchorPoint,
                                           JsonCallback callback) {

        JSONObject objData = new JSONObject();
        try {
            objData.put("myUid", myUid);
            objData.put("orgId", orgId);
            objData.put("searchValue", searchValue);

            if (null != myPos) {
                JSONObject posObjData = new JSONObject();
                posObjData.put("lat", myPos.latitude);
                posObjData.put("lng", myPos.longitude);

                objData.put("myPoint", posObjData);
            }

            if (null != anchorPoint) {
                JSONObject posObjData = new JSONObject();
                posObjData.put("lat", anchorPoint.latitude);
                posObjData.put("lng", anchorPoint.longitude);

                objData.put("anchorPoint", posObjData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/getMapPointsByOrgId", objData, callback);
    }


    public static void searchMapPointsByMapDisplay(String myUid,
                                       String searchValue,
                                       String action,
                                       LatLng myPos,
                                       LatLng anchorPoint,
                                       List<PosDef> poses,
                                       JsonCallback callback) {

        // The request is sent inside the try. A JSONException therefore means nothing is sent and
        // this method never hands anything to callback.
        try {

            JSONObject objData = new JSONObject();
            objData.put("myUid", myUid);
            objData.put("searchValue", searchValue);
            objData.put("action", action);

            if (null != myPos) {
                JSONObject posObjData = new JSONObject();
                posObjData.put("lat", myPos.latitude);
                posObjData.put("lng", myPos.longitude);

                objData.put("myPoint", posObjData);
            }

            if (null != anchorPoint) {
                JSONObject posObjData = new JSONObject();
                posObjData.put("lat", anchorPoint.latitude);
                posObjData.put("lng", anchorPoint.longitude);

                objData.put("anchorPoint", posObjData);
            }

            JSONArray posArrData = new JSONArray();
            // Unlike searchMapPoints, poses is added only when the list has entries.
            if (null != poses && poses.size() > 0) {

                for (int i=0;i< poses.size();i++) {
                    JSONObject posObjData = new JSONObject();
                    posObjData.put("lat", poses.get(i).getLatitude());
                    posObjData.put("lng", poses.get(i).getLongitude());

                    posArrData.put(i, posObjData);
                }

                objData.put("poses", posArrData);
            }

            PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/searchMapPointsByMapDisplay", objData, callback);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void searchMapPointsByStatistics(String myUid,
                                               int pageIndex,
                                               String searchValue,
                                               String provinceName,
                                               String areaName,
                                               LatLng anchorPoint,
                                               JsonCallback callback) {

        // As in searchMapPointsByMapDisplay, a JSONException stops the request from being sent at
        // all.
        try {
            JSONObject objData = new JSONObject();
            objData.put("myUid", myUid);
            objData.put("searchValue", searchValue);
            objData.put("pageIndex", pageIndex);
            objData.put("provinceName", provinceName);
            objData.put("areaName", areaName);

            if (null != anchorPoint) {
                JSONObject posObjData = new JSONObject();
                posObjData.put("lat", anchorPoint.latitude);
                posObjData.put("lng", anchorPoint.longitude);

                objData.put("anchorPoint", posObjData);
            }

            PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/searchMapPointsByStatistics", objData, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void searchMapPointsByCity(String myUid,
                                                   String searchValue,
                                                   String provinceName,
                                                   String areaName,
                                                   LatLng anchorPoint,
                                                   JsonCallback callback) {

        // As in searchMapPointsByMapDisplay, a JSONException stops the request from being sent at
        // all.
        try {
            JSONObject objData = new JSONObject();
            objData.put("myUid", myUid);
            objData.put("searchValue", searchValue);
            objData.put("provinceName", provinceName);
            objData.put("areaName", areaName);

            if (null != anchorPoint) {
                JSONObject posObjData = new JSONObject();
                posObjData.put("lat", anchorPoint.latitude);
                posObjData.put("lng", anchorPoint.longitude);

                objData.put("anchorPoint", posObjData);
            }

            PomeloClient.getInstance().postDeferredRequest("gsapi/v3/mapService/searchMapPointsByCity", objData, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is null, so the result of this request is not observed.
     */
    public static void dailyLogin(String myUid) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("myUid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/system/dailyLogin", objData, null);
    }

    /**
     * The callback is null, so the result of this request is not observed.
     */
    public static void readActivityIncreaseMarriageScore(String myUid, String activityId) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("myUid", myUid);
            objData.put("activityId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/marriage/readActivityIncreaseMarriageUserScoreApi", objData, null);
    }

    public static void sendLiveWheatSettings(String myUid, String videoId, String targetUid, ContentValues values, JsonCallback callback) {
        JSONObject objData = new JSONObject();
        try {
           objData.put("myUid", myUid);
           objData.put("videoId", videoId);
           objData.put("targetUid", targetUid);

            if (null != values && values.size() > 0) {
                // Each entry becomes a top-level key and is written after the fixed ones, so an
                // entry named myUid, videoId or targetUid replaces the argument. An entry with a
                // null value removes its key instead of sending null.
                for (String key : values.keySet()) {
                    objData.put(key, values.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postDeferredRequest("gsapi/v3/live/sendLiveWheatSettings", objData, callback);
    }

    /**
     * Downloads url into file; the callback gets the progress, then success or failure.
     */
    public static void downloadFile(String url, File file, TransferCallback callback) {
        PomeloClient.getInstance().postHttpFileGet(url, file, callback);
    }

    public static void addCategory(String myUid, String category_name, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("category_name", category_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.friendsHandler.add_category", params, callback);
    }

    public static void addFriendByContacts(String uid, String phones, List<ContentValues> contacts, String msg, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("phones", phones);
            JSONArray contactArray = new JSONArray();
            if (contacts != null) {
                for (ContentValues values : contacts) {
                    JSONObject contactJson = new JSONObject();
                    for (String key : values.keySet()) {
                        contactJson.put(key, values.get(key));
                    }
                    contactArray.put(contactJson);
                }
            }
            params.put("contacts", contactArray);
            params.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.friendsHandler.add_friend_by_contacts", params, callback);
    }

    public static void addLabelVideoComment(String myUid, String uid, LabelsDef.LabelType labelType, String videoUrls, String descText, String videoSize, String videoPic, Boolean isStandard, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("uid", uid);
            params.put("label_type", labelType.name());
            params.put("video_urls", videoUrls);
            params.put("desc_text", descText);
            params.put("video_size", videoSize);
            params.put("video_pic", videoPic);
            params.put("is_standard", isStandard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.hobbyHandler.add_label_video_comment", params, callback);
    }

    public static void analyzeSchemaPay(String uuid, String schemaUrl, int schemaType, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uuid);
            params.put("schema_url", schemaUrl);
            params.put("schema_type", schemaType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.systemHandler.analyze_schema_pay", params, callback);
    }

    public static void bindWxUserByWBSecretary(String uuid, String phone, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uuid);
            params.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.systemHandler.bind_wx_user_by_wbsecretary", params, callback);
    }

    public static void clearGroupAllMsg(String uid, String qunId, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("qid", qunId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.qunHandler.clear_group_all_msg", params, callback);
    }

    public static void clearGroupOneMsg(String uid, String qunId, String msgId, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("qid", qunId);
            params.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.qunHandler.clear_group_one_msg", params, callback);
    }

    public static void clearOrgAllMsgApi(String myUid, String orgId, String smsCode, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_id", orgId);
            params.put("sms_code", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.clear_org_all_msg", params, callback);
    }

    public static void clearOrgManyMsgApi(String myUid, String org_id, JSONArray org_ids, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_id", org_id);
            params.put("org_ids", org_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.clear_org_many_msg", params, callback);
    }

    public static void createOrgByIndustryId(String myUid, String uid, String industryId, String name, String district, String city, String province, String albumImages, String desc, int isIndustryTopOrg, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("uid", uid);
            params.put("industry_id", industryId);
            params.put("name", name);
            params.put("district", district);
            params.put("city", city);
            params.put("province", province);
            params.put("album_images", albumImages);
            params.put("desc", desc);
            params.put("is_industry_top_org", isIndustryTopOrg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.industryHandler.create_org_by_industry_id", params, callback);
    }

    public static void deleteNoticeCommentsApi(String myUid, String org_id, String notice_id, List<String> ids, boolean is_comments, String msg_type, boolean isDelete, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_id", org_id);
            params.put("notice_id", notice_id);
            params.put("ids", new JSONArray(ids));
            params.put("is_comments", is_comments);
            params.put("msg_type", msg_type);
            params.put("is_delete", isDelete);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.delete_notice_comments", params, callback);
    }

    public static void deleteNoticeFlowerApi(String myUid, String notice_id, String msg_id, String msg_type, String flower_tran_id, boolean is_give_flower, boolean isGet, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("notice_id", notice_id);
            params.put("msg_id", msg_id);
            params.put("msg_type", msg_type);
            params.put("flower_tran_id", flower_tran_id);
            params.put("is_give_flower", is_give_flower);
            params.put("is_get", isGet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.delete_notice_flower", params, callback);
    }

    public static void exportNoticeScoreUsersToExcelApi(String userId, String orgId, String notice_id, JsonCallback callback, TransferCallback transferCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", userId);
            params.put("org_id", orgId);
            params.put("notice_id", notice_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequestWithTransfer("api.orgNoticeHandler.export_notice_score_users_to_excel", params, callback, transferCallback);
    }

    public static void getActTagsApi(String orgId, String userId, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("org_id", orgId);
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.activityHandler.get_act_tags", params, callback);
    }

    public static void getCategoryList(String myUid, String query, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("query", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.friendsHandler.get_category_list", params, callback);
    }

    public static void getCategoryUsers(String myUid, String categoryId, String query, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("category_id", categoryId);
            params.put("query", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.friendsHandler.get_category_users", params, callback);
    }

    public static void getCategoryUsersByQuery(String myUid, String categoryId, String query, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("category_id", categoryId);
            params.put("query", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.friendsHandler.get_category_users_by_query", params, callback);
    }

    public static void getContactsListWithLastMsgApi(String myUid, String optUid, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.initHandler.get_contacts_list_with_last_msg", params, callback);
    }

    public static boolean getCreateActionHistoryApi(String myUid, String orgId, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.activityHandler.get_create_action_history", params, callback);
        return true;
    }

    public static void getDirectlyUnderLowerLevelOrg2List(String myUid, String orgId, String clientCmdId, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_id", orgId);
            params.put("client_cmd_id", clientCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgHandler.get_directly_under_lower_level_org2_list", params, callback);
    }

    public static void getFlowerRankingList(String uid, String orgId, int pageTime, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("org_id", orgId);
            params.put("page_time", pageTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_flower_ranking_list", params, callback);
    }

    public static void getGeocoderInfoApi(double lat, double lng, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("lat", lat);
            params.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.mapHandler.get_geocoder_info", params, callback);
    }

    public static void getGiveFlowerByVideoLiveDeductInfoApi(String myUid, String org_id, String notice_id, String live_id, String play_mode, String live_start_utc_ts, int rtc_user_type, boolean is_vip_watch, int video_flower_price, String msg_type, String skip_url, boolean is_auto_replay, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_id", org_id);
            params.put("notice_id", notice_id);
            params.put("live_id", live_id);
            params.put("play_mode", play_mode);
            params.put("live_start_utc_ts", live_start_utc_ts);
            params.put("rtc_user_type", rtc_user_type);
            params.put("is_vip_watch", is_vip_watch);
            params.put("video_flower_price", video_flower_price);
            params.put("msg_type", msg_type);
            params.put("skip_url", skip_url);
            params.put("is_auto_replay", is_auto_replay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_give_flower_by_video_live_deduct_info", params, callback);
    }

    public static void getNoticeCommentsByReflushApi(String myUid, String notice_id, String lastCommentId, int count, boolean is_new, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("notice_id", notice_id);
            params.put("last_comment_id", lastCommentId);
            params.put("count", count);
            params.put("is_new", is_new);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_notice_comments_by_reflush", params, callback);
    }

    public static void getOrgsApi(String myUid, String orgIds, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_ids", orgIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgHandler.get_orgs", params, callback);
    }

    public static void getPersonMsgListByPage(String myUid, String toUid, int pageIndex, int pageSize, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("to_uid", toUid);
            params.put("page_index", pageIndex);
            params.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.msgHandler.get_person_msg_list_by_page", params, callback);
    }

    public static void getUsersInfoApi(String myUid, String uids, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("uids", uids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.userHandler.get_users_info", params, callback);
    }

    public static void getVideoNoticeCmccUrlApi(String myUid, String orgId, String noticeId, String video_url, String service_id, boolean is_replay, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_id", orgId);
            params.put("notice_id", noticeId);
            params.put("video_url", video_url);
            params.put("service_id", service_id);
            params.put("is_replay", is_replay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_video_notice_cmcc_url", params, callback);
    }

    public static void getVideoTagAction(String myUid, String userIds, String tagId, boolean isCapSelfPic, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("user_ids", userIds);
            params.put("tag_id", tagId);
            params.put("is_cap_self_pic", isCapSelfPic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.get_video_tag_action", params, callback);
    }

    public static void modifyUserAdditionalAttr(String uid, ContentValues cv, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            // Each additional attribute goes in as its own field.
            if (cv != null) {
                for (String key : cv.keySet()) {
                    params.put(key, cv.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.userHandler.modify_user_additional_attr", params, callback);
    }

    public static void refuseAddFriendBySafeApi(String myUid, String inviteUid, String relationType, String groupId, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("invite_uid", inviteUid);
            params.put("relation_type", relationType);
            params.put("group_id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.friendsHandler.refuse_add_friend_by_safe", params, callback);
    }

    public static boolean removeOrgManagerAuthorizeApi(String myUid, String uid, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgHandler.remove_org_manager_authorize", params, callback);
        return true;
    }

    public static void removeServicePoint(String uuid, List<String> pointIds, String targetId, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uuid);
            params.put("point_ids", new JSONArray(pointIds));
            params.put("target_id", targetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.serviceHandler.remove_service_point", params, callback);
    }

    public static void sendActivityShareMediaMsg(String uid, String actionId, String url, int mediaType, String title, String description, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("activity_id", actionId);
            params.put("url", url);
            params.put("media_type", mediaType);
            params.put("title", title);
            params.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.activityHandler.send_activity_share_media_msg", params, callback);
    }

    public static void sendNoticePicShorthandApi(String myUid, String org_id, String pgl_id, String pgl_matter_url, String pgl_pic_1_url, String pgl_pic_2_url, String pgl_pic_3_url, String pgl_pic_4_url, String pgl_pic_5_url, String shorthand, int shorthand_type, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_id", org_id);
            params.put("pgl_id", pgl_id);
            params.put("pgl_matter_url", pgl_matter_url);
            params.put("pgl_pic_1_url", pgl_pic_1_url);
            params.put("pgl_pic_2_url", pgl_pic_2_url);
            params.put("pgl_pic_3_url", pgl_pic_3_url);
            params.put("pgl_pic_4_url", pgl_pic_4_url);
            params.put("pgl_pic_5_url", pgl_pic_5_url);
            params.put("shorthand", shorthand);
            params.put("shorthand_type", shorthand_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.send_notice_pic_shorthand", params, callback);
    }

    public static void sendNoticeTextShorthandApi(String myUid, String org_id, String text, String gl_id, String gl_matter_url, String gl_title, String gl_content, String shorthand, int shorthand_type, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("org_id", org_id);
            params.put("text", text);
            params.put("gl_id", gl_id);
            params.put("gl_matter_url", gl_matter_url);
            params.put("gl_title", gl_title);
            params.put("gl_content", gl_content);
            params.put("shorthand", shorthand);
            params.put("shorthand_type", shorthand_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.orgNoticeHandler.send_notice_text_shorthand", params, callback);
    }

    public static void sendTextDiscussionGroupMsgApi(String uid, String msgGuid, String discussionGroupId, String content, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", uid);
            params.put("msg_client_tag", msgGuid);
            params.put("tag_group_id", discussionGroupId);
            params.put("msg_content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.tagGroupHandler.sendTextDiscussionGroupMsg", params, callback);
    }

    public static void youthQuoraUserBannedApi(String myUid, String optUid, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("my_uid", myUid);
            params.put("opt_uid", optUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postApiRequest("api.userHandler.youth_quora_user_banned", params, callback);
    }
}
