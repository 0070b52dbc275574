package com.youth.weibang.api;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.utils.ContentValuesUtils;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static builders for server calls. Each method packs its arguments into a JSONObject and hands it
 * to the PomeloClient singleton, which delivers it and invokes the callback. Key names and route
 * strings must match the server exactly. Most routes take snake_case keys, while the postGsApi and
 * postHttp calls use camelCase ones such as myUid. A null String argument makes org.json's put
 * drop that key, so the field is absent from the body rather than sent as null.
 */
public class ApiRequests {

    public static void getRandomOrgAvatar(String myUid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().request("api.systemHandler.getRandomOrgAvatar", json, callback);
    }

    public static void getOrgSmsJoinInfo(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().request("api.orgNoticeHandler.get_org_sms_join_info", json, callback);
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
        PomeloClient.getInstance().request("api.configHandler.update_config", json, callback);
    }

    public static void realDeleteQunMsgAll(String myUid, String qid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("qid", qid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().request("api.msgSysHandler.realDeleteQunMsgAll", json, callback);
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
        PomeloClient.getInstance().request("api.configHandler.update_config", json, callback);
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
        PomeloClient.getInstance().request("mapAttention.mapAttentionHandler.refuse_map_attention", json, callback);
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
            PomeloClient.getInstance().request("api.groupHandler.del_group", json, callback);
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
        PomeloClient.getInstance().request("api.orgSysHandler.getQunQRCodeOpenClose", json, callback);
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
        PomeloClient.getInstance().postHttp(baseUrl, "wbLBSManager/api/Activity/getActivityPresetInputs", json, callback, null);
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
        PomeloClient.getInstance().request("api.serviceHandler.get_org_service_points_all", json, callback);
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
            PomeloClient.getInstance().request("api.activityHandler.get_activity_statistics_by_org_id", json, callback);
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
        PomeloClient.getInstance().request("org2.orgHandler.get_org_info", json, callback);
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
        PomeloClient.getInstance().request("api.friendsHandler.add_friends_by_phones", json, callback);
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
            PomeloClient.getInstance().request("api.qunHandler.change_qun_user_remark", json, callback);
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
        PomeloClient.getInstance().request("api.orgHandler.set_invisible_in_org", json, callback);
    }

    public static void getOrgServicesByManage(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().request("api.serviceHandler.get_org_services_by_manage", json, callback);
    }

    public static void notifyDisbandOrg(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().request("api.orgSysHandler.notify_disband_org", json, callback);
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
            PomeloClient.getInstance().request("api.tagGroupHandler.exitDiscussionGroup", json, callback);
            return true;
        }
        return false;
    }

    public static void getDirectlyUnderLowerLevelOrgList(String myUid, String myOrgId, String searchValue, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // client_cmd_id carries myOrgId, the same value sent as my_org_id, not a separate
            // command id.
            json.put("client_cmd_id", myOrgId);
            json.put("my_uid", myUid);
            json.put("my_org_id", myOrgId);
            json.put("search_value", searchValue);
        } catch (JSONException e) {
            e.printStackTrace();
            // This returns without sending. Most void methods in this class send whatever was
            // built even after a JSON failure.
            return;
        }
        PomeloClient.getInstance().request("org2.orgHandler.get_directly_under_lower_level_org_list", json, callback);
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
        PomeloClient.getInstance().request("api.orgNoticeHandler.get_user_org_notice_hot_comments_by_reflush", json, callback);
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
        PomeloClient.getInstance().request("api.orgHandler.disband_org_by_sms_validate", json, callback);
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
        PomeloClient.getInstance().request("org2.orgHandler.apply_to_become_a_subordinate_organization", json, callback);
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
        PomeloClient.getInstance().request("api.walletHandler.getUsableAccountInfos_20", json, callback);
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
        PomeloClient.getInstance().request("api.serviceHandler.get_service_statistics_city_by_baidu", json, callback);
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
        PomeloClient.getInstance().request("api.serviceHandler.set_service_switch_to_self", json, callback);
    }

    public static void sendOrgNoticeBoardVote(NoticeParamDef def, JsonCallback callback) {
        // The whole body comes from NoticeParamDef.getJSONObject, so the vote's keys are defined
        // there, not in this class.
        PomeloClient.getInstance().sendRequest("api.noticeBoardHandler.send_org_notice_board_vote", NoticeParamDef.getJSONObject(def), callback, null);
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
        PomeloClient.getInstance().request("api.msgHandler.send_qun_share_media", json, callback);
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
        PomeloClient.getInstance().request("api.industryHandler.get_authrized_industry_manager_list", json, callback);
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
        PomeloClient.getInstance().postGsApi("gsapi/v3/live/getLiveVideoPushStreamInfo", json, callback);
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
        PomeloClient.getInstance().request("api.signupHandler.signup_reconfirm", json, callback);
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
        PomeloClient.getInstance().sendRequest("api2.soundHandler.send_sound_by_org_id", json, callback, null);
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
        PomeloClient.getInstance().request("api.youthMobileChannelHandler.get_lastest_regiment_newspaper", json, callback);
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
        PomeloClient.getInstance().request("api.msgHandler.send_org_img", json, callback);
    }

    public static void getAliRtcAuthInfo(String myUid, String noticeId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("myUid", myUid);
            json.put("noticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postGsApi("gsapi/v3/alicloud/getAliRtcAuthInfo", json, callback);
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
        PomeloClient.getInstance().request("api.systemHandler.getApplicationDetail", json, callback);
    }

    public static void getCanManageOrgPoints(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("myUid", myUid);
            json.put("orgId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().postGsApi("gsapi/v3/mapService/getCanManageOrgPoints", json, callback);
    }

    public static void getDirectLowerOrgs(String myUid, String orgId, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("org_id", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().sendRequest("api.orgSysHandler.getDirectLowerOrgs", json, callback, null);
    }

    public static void callServicePoint(String myUid, String spid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
            json.put("spid", spid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().request("api.serviceHandler.call_service_point", json, callback);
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
            PomeloClient.getInstance().request("api.orgHandler.setShareWalletToLowerOrgAll", json, callback);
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
        PomeloClient.getInstance().request("api.orgNoticeHandler.cancel_verify", json, callback);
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
        PomeloClient.getInstance().request("api.msgSysHandler.realDeleteOrgMsgAll", json, callback);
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
        PomeloClient.getInstance().request("api.msgSysHandler.realDeleteOrgMsgOne", json, callback);
    }

    public static void getVideoChannels(String myUid, JsonCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("my_uid", myUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PomeloClient.getInstance().request("api.orgNoticeHandler.get_video_channels", json, callback);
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
        PomeloClient.getInstance().request("api.industryHandler.delete_manager", json, callback);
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
        PomeloClient.getInstance().request("api.msgHandler.send_org_share_media", json, callback);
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
        PomeloClient.getInstance().request("api.serviceHandler.upload_service_avatar", json, callback);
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
        PomeloClient.getInstance().request("api.msgHandler.get_org_msg_list_by_page", json, callback);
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
        PomeloClient.getInstance().request("api.initSysHandler.friend_category_users_all_sync", json, callback);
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
        PomeloClient.getInstance().request("api.msgSysHandler.realDeleteQunMsgOne", json, callback);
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
            PomeloClient.getInstance().request("api.activityHandler.get_activity_user_list", json, callback);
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
        PomeloClient.getInstance().request("api.msgHandler.send_qun_img", json, callback);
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
        PomeloClient.getInstance().request("api.walletHandler.aliUserCharge", json, callback);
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
        PomeloClient.getInstance().request("api.orgSysHandler.edit_org_user_is_assessor", json, callback);
    }
}
