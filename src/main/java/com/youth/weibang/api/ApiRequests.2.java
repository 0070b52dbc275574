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
 * 数据构建和请求API方法类
 */
public class ApiRequests {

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

}
