package com.youth.weibang.api;
import android.text.TextUtils;
import com.youth.weibang.def.MsgManageDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgParamDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.TransferCallback;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders. Each method assembles a JSON body and sends it to one fixed server
 * route. Apart from getDiscussionGroupMsg, none of them checks its arguments.
 */
public class ApiRequests {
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
        PomeloClient.getInstance().request("api.orgSysHandler.agreeInviteJoinOrg", paramsJson, jsonCallback);
    }


    /*通知分享接口*/
    public static void sendOrgNoticeBoardShare(NoticeParamDef def, JsonCallback jsonCallback) {

        // The body comes entirely from NoticeParamDef.getJSONObject. Nothing is added in this
        // method.
        PomeloClient.getInstance().request(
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

        PomeloClient.getInstance().request("api.msgHandler.send_org_card", paramsJson, jsonCallback);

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

        PomeloClient.getInstance().request("api.orgSysHandler.setScanQunQRCodeJoinQunValidateOpenClose", params, jsonCallback);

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

        PomeloClient.getInstance().request("api.orgSysHandler.setVideoQRCodeOpenClose", paramsJson, jsonCallback);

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
        PomeloClient.getInstance().requestWithTransfer("api.systemHandler.checkCode", params, jsonCallback, null);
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

        PomeloClient.getInstance().request("api.orgNoticeHandler.give_flower_by_video_live_validte_password", paramsJson, jsonCallback);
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

        PomeloClient.getInstance().requestGsApi("gsapi/v3/weixin/bindWxUserByWBSecretaryForWBAPPClient", params, jsonCallback);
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

        PomeloClient.getInstance().request("api.orgSysHandler.applyJoinOrg", paramsJson, jsonCallback);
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

        PomeloClient.getInstance().requestWithTransfer("api.orgSysHandler.bindOrgAlipayAccount", paramsJson, jsonCallback, null);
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

        PomeloClient.getInstance().request("api.videoHandler.send_video_by_uid", paramsJson, jsonCallback);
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

        PomeloClient.getInstance().request("api.orgSysHandler.setOrgOpenClose", paramsJson, jsonCallback);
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

        PomeloClient.getInstance().request("api.walletHandler.aliGroupCharge", params, jsonCallback);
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

        PomeloClient.getInstance().requestWithTransfer("api2.soundHandler.send_sound_by_uid", paramsJson, jsonCallback, null);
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

        PomeloClient.getInstance().request("api.orgHandler.change_org_user_level", params, callback);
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

        PomeloClient.getInstance().requestWithTransfer("api.orgSysHandler.topDirectLowerOrg", paramsJson, jsonCallback, null);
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

        PomeloClient.getInstance().requestGsApi("gsapi/v3/system/getSmsMode", paramsJson, jsonCallback);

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

        PomeloClient.getInstance().request("api.orgNoticeHandler.get_give_flower_ranking_list", paramsJson, jsonCallback);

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

        PomeloClient.getInstance().requestGsApi("gsapi/v3/mapService/closePointToMapService", paramsJson, jsonCallback);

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
        PomeloClient.getInstance().requestWithTransfer("api.systemHandler.applyLogoutAccount", params, jsonCallback, null);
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

        PomeloClient.getInstance().requestGsApi("gsapi/v3/mapService/applyServicePointToMapService", paramsJson, jsonCallback);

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

        PomeloClient.getInstance().request("api.orgSysHandler.getVideoQRCodeOpenClose", params, jsonCallback);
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

        PomeloClient.getInstance().request("api.orgNoticeHandler.remove_org_notice_shorthands", paramsJson, jsonCallback);
    }

    /**
     * 按ID列表添加成员到组织
     */
    public static void addOrgUsersByUids(OrgParamDef def, JsonCallback jsonCallback) {

        // The body comes entirely from OrgParamDef.getJSONObject.
        PomeloClient.getInstance().request("api.orgHandler.add_org_users_by_uids", OrgParamDef.getJSONObject(def), jsonCallback);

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
        PomeloClient.getInstance().request("api.noticeBoardHandler.get_org_notice_board_list_by_org_id_40", params, jsonCallback);
    }

    /**
     * 发送图片型通知
     */
    public static void sendOrgNoticeBoardPic(NoticeParamDef def, JsonCallback jsonCallback) {

        PomeloClient.getInstance().requestWithTransfer("api2.noticeBoardHandler.send_org_notice_board_pic_40", NoticeParamDef.getJSONObject(def), jsonCallback, null);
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

        PomeloClient.getInstance().requestGsApi("gsapi/v3/live/uploadLiveVideoPushStreamStatus", paramsJson, jsonCallback);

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

        PomeloClient.getInstance().request("api.orgNoticeHandler.get_my_notice_data", params, jsonCallback);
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

        PomeloClient.getInstance().request("api.systemHandler.getVideoQRCode", params, jsonCallback);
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

        PomeloClient.getInstance().request("api.userTagHandler.get_user_info", params, jsonCallback);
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
        PomeloClient.getInstance().requestWithTransfer("api.fileHandler.send_file_by_org_id", paramsJson, jsonCallback, transferCallback);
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

        PomeloClient.getInstance().request("api.walletHandler.applyRefund", params, jsonCallback);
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

        PomeloClient.getInstance().request("api.orgSysHandler.agreeApplyJoinQun", paramsJson, jsonCallback);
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

        PomeloClient.getInstance().requestWithTransfer("api2.soundHandler.send_sound_by_qid", paramsJson, jsonCallback, null);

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


        PomeloClient.getInstance().request("api.tagGroupHandler.getDiscussionGroupMsg", params, callback);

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
        PomeloClient.getInstance().request("api.orgSysHandler.setNoticeQRCodeOpenClose", paramsJson, jsonCallback);
    }

    /**
     * 发送文件型通知
     */
    public static void sendOrgNoticeBoardFile(NoticeParamDef def, JsonCallback jsonCallback) {

        PomeloClient.getInstance().requestWithTransfer("api2.noticeBoardHandler.send_org_notice_board_file_40", NoticeParamDef.getJSONObject(def), jsonCallback, null);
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

        PomeloClient.getInstance().request("api.orgNoticeHandler.createNoticeId", paramsJson, jsonCallback);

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
            PomeloClient.getInstance().requestApi3("api3.walletHandler.uploadAliPaymentResult", paramsJson,jsonCallback);
        } else {
            PomeloClient.getInstance().request("api.walletHandler.uploadAliPaymentResult", paramsJson,jsonCallback);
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
        PomeloClient.getInstance().request("api.msgHandler.get_qun_msg_list_by_page", params, jsonCallback);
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

        PomeloClient.getInstance().request("api.orgNoticeHandler.apply_push_video_to_channel", paramsJson, jsonCallback);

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

        PomeloClient.getInstance().requestWithTransfer("api2.picHandler.send_pic_by_uid", paramsJson, jsonCallback, null);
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

        PomeloClient.getInstance().request("api.msgHandler.delete_normal_msg_many", params, jsonCallback);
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
        PomeloClient.getInstance().requestWithTransfer("api.voteHandler.export_org_notice_voted_users_to_excel", params, jsonCallback,transferCallback);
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

        PomeloClient.getInstance().request("api.orgSysHandler.agreeApplyJoinOrg", paramsJson, jsonCallback);
    }

    /**
     * 发送通知短信扣费信息
     */
    public static void sendNoticeBoardSmsDeductInfo(NoticeParamDef def, JsonCallback jsonCallback) {

        // This route takes its body from getSmsDedudtObject, not getJSONObject.
        PomeloClient.getInstance().request(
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

        PomeloClient.getInstance().request("mapAttention.mapAttentionHandler.agree_map_attention", paramsJson, jsonCallback);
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

        PomeloClient.getInstance().request("api.orgNoticeHandler.remove_org_notice_shorthands_all", paramsJson, jsonCallback);
    }
}
