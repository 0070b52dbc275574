package com.youth.weibang.api;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

// Request builders that post JSON payloads through PomeloClient.
public class ApiRequests {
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
        PomeloClient.getInstance().sendRequestWithExtra("api.noticeBoardHandler.send_org_notice_board_video_40",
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
        PomeloClient.getInstance().sendGsApiRequest("gsapi/v3/youzan/syncMyScoreToYouzan", params, callback);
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

        PomeloClient.getInstance().sendGsApiRequest("gsapi/v3/system/getUserUIStatus", params, callback);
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

        PomeloClient.getInstance().sendGsApiRequest("gsapi/v3/weixin/getWxUserBindByWBSecretary", params, callback);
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
        PomeloClient.getInstance().sendRequestWithExtra("api2.noticeBoardHandler.sendOrgMoreFileNotice",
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

        PomeloClient.getInstance().sendGsApiRequest("gsapi/v3/mapService/getTags", params, callback);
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

        PomeloClient.getInstance().sendGsApiRequest("gsapi/v3/system/initScore", params, callback);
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
        PomeloClient.getInstance().sendRequestWithExtra("api.noticeBoardHandler.send_org_notice_board_signup",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }

    /**
     * 机构主动通知轻应用-短信验证
     *
     * @param paramDef
     * @param callback
     */
    public static void sendOrgNoticeBoardSms(NoticeParamDef paramDef, JsonCallback callback) {

        PomeloClient.getInstance().sendRequestWithExtra("api.noticeBoardHandler.send_org_notice_board_sms",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }

    /**
     * 机构主动通知轻应用(4.0)-文字录入
     *
     * @param paramDef
     * @param callback
     */
    public static void sendOrgNoticeBoardText(NoticeParamDef paramDef, JsonCallback callback) {

        PomeloClient.getInstance().sendRequestWithExtra("api.noticeBoardHandler.send_org_notice_board_text_40",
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
        PomeloClient.getInstance().sendRequestWithExtra("api2.picHandler.send_pic_by_org_id", params, callback, null);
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
        PomeloClient.getInstance().sendRequestWithExtra("api.systemHandler.checkPassword", params, callback, null);
    }



    /**
     * 机构主动通知轻应用-积分
     *
     */
    public static void sendOrgNoticeBoardScore(NoticeParamDef paramDef, JsonCallback callback) {

        PomeloClient.getInstance().sendRequestWithExtra("api.noticeBoardHandler.send_org_notice_board_score",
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
        PomeloClient.getInstance().sendRequestWithExtra("api2.noticeBoardHandler.send_org_notice_board_voice_40",
                NoticeParamDef.getJSONObject(paramDef), callback, null);
    }
}
