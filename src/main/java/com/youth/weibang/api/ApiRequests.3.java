package com.youth.weibang.api;

import android.text.TextUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers over the shared PomeloClient. Each one builds a single JSON parameter object and
 * hands it to the client along with the caller's callback. In the void methods a JSONException is
 * only printed, and the request is still sent with whatever fields were put before the failure.
 * With org.json, putting a null value removes the key, so null arguments are left out of the
 * payload rather than sent as JSON null.
 */
public class ApiRequests {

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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);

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

        PomeloClient.getInstance().request(api, param, jsonCallback);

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

        PomeloClient.getInstance().request(api, param, jsonCallback);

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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);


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

        PomeloClient.getInstance().request(api, param, jsonCallback);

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

        PomeloClient.getInstance().request(api, param, jsonCallback);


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
        PomeloClient.getInstance().request(api,param,jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
        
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
        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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
        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);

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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().requestApi3("api3.systemHandler.loginScan", param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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
        PomeloClient.getInstance().request(api,param,jsonCallback);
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
        PomeloClient.getInstance().request(api,param,jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().postGsApi(api, params, jsonCallback);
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

        PomeloClient.getInstance().request("api.orgHandler.getManageOrgInfo", param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, params, jsonCallback);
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
        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api,param,jsonCallback);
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
        PomeloClient.getInstance().requestWithOptions(api, param, jsonCallback,null);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api,param,jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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
        PomeloClient.getInstance().postToHost(wbLbsHost, api, params, jsonCallback,null);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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
        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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
        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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
        PomeloClient.getInstance().requestWithOptions(api,params,jsonCallbackRandomSystemTags,null);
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
        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
    }

    public static void requestUserInfo(final String uid, final JsonCallback jsonCallback){
        // A null or empty uid sends nothing and the callback is never called. The method returns
        // no value, so a caller waiting on the callback has to check uid itself.
        if(!TextUtils.isEmpty(uid)){
            PomeloClient.getInstance().requestUserInfo(uid, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().postGsApi("gsapi/v3/mapService/getServicePointApplyToMapServiceStatus", param, jsonCallback);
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
        PomeloClient.getInstance().request(api, param, jsonCallback);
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
        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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

        PomeloClient.getInstance().request(api, param, jsonCallback);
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
        PomeloClient.getInstance().request(api, param, jsonCallback);
        return true;
    }

}
