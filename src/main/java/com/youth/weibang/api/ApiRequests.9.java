package com.youth.weibang.api;

import android.text.TextUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.ReportDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one JSON parameter object and hand it to the PomeloClient
 * singleton. Nothing here waits for a reply; results arrive only through the callback passed in.
 * In most methods a JSONException from a put is printed and the request still goes out, carrying
 * only the fields added before the failure.
 */
public class ApiRequests {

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

        PomeloClient.getInstance().request("api.activityHandler.send_activity_msg", params, callback);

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

        PomeloClient.getInstance().request("api.systemHandler.genMyQRCode", params, callback);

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

        PomeloClient.getInstance().request("api.systemHandler.genQunQRCode", params, callback);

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
        PomeloClient.getInstance().sendMessageRequest("api2.activityHandler.send_activity_msg", params, callback, null);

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

        PomeloClient.getInstance().request("api.orgNoticeHandler.sendNoticeReadStatisticsSystemNotify", params, callback);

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
        PomeloClient.getInstance().submitRequest("api.systemHandler.submitMarriageFeedback", params, callback);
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
        PomeloClient.getInstance().httpRequest("shareApi/Schema/analyzeOutSchemaT", params, callback);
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
        PomeloClient.getInstance().request("api.userHandler.general_authorization_by_mobile_to_appclient", params, callback);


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

        PomeloClient.getInstance().sendMessageRequest("api.msgHandler.send_qun_standard_share", params, callback, null);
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

        PomeloClient.getInstance().request("api.youthMobileChannelHandler.get_regiment_newspaper_list_paging", params, callback);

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

        PomeloClient.getInstance().httpRequest("gsapi/v3/mapService/cancelPointToMapService", params, callback);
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
            PomeloClient.getInstance().request("api.hobbyHandler.get_hobby_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().request("api.interestHandler.get_interest_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().request("api.needHandler.get_need_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().request("api.tagTutorDemandHandler.get_tag_tutor_demand_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().request("api.tagTutorSupplyHandler.get_tag_tutor_supply_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsProblemHandler.get_tag_qnzs_problem_info_list_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsAnswerHandler.get_tag_qnzs_answer_info_list_by_uid", params, callback);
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
        PomeloClient.getInstance().httpRequest("gsapi/v3/system/dailyMarriageLogin", params,  null);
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
        PomeloClient.getInstance().httpRequest("gsapi/v3/system/readNotice", params,  null);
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
            PomeloClient.getInstance().request("api.hobbyHandler.get_user_list_by_hobby_name_random", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().request("api.interestHandler.get_user_list_by_interest_name_random", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().request("api.needHandler.get_user_list_by_need_name_random", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().request("api.tagTutorDemandHandler.get_user_list_by_tag_tutor_demand_name_random", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().request("api.tagTutorSupplyHandler.get_user_list_by_tag_tutor_supply_name_random", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsProblemHandler.get_user_list_by_tag_qnzs_problem_name_random", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsAnswerHandler.get_user_list_by_tag_qnzs_answer_name_random", params, callback);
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
            PomeloClient.getInstance().request("api.hobbyHandler.get_recommend_hobby_info_list", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().request("api.interestHandler.get_recommend_interest_info_list", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().request("api.needHandler.get_recommend_need_info_list", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().request("api.tagTutorDemandHandler.get_recommend_tag_tutor_demand_info_list", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().request("api.tagTutorSupplyHandler.get_recommend_tag_tutor_supply_info_list", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsProblemHandler.get_recommend_tag_qnzs_problem_info_list", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsAnswerHandler.get_recommend_tag_qnzs_answer_info_list", params, callback);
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
            PomeloClient.getInstance().request("api.hobbyHandler.add_hobby_by_uid", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().request("api.interestHandler.add_interest_by_uid", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().request("api.needHandler.add_need_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().request("api.tagTutorDemandHandler.add_tag_tutor_demand_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().request("api.tagTutorSupplyHandler.add_tag_tutor_supply_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsProblemHandler.add_tag_qnzs_problem_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsAnswerHandler.add_tag_qnzs_answer_by_uid", params, callback);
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
            PomeloClient.getInstance().request("api.hobbyHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().request("api.interestHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().request("api.needHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().request("api.tagTutorDemandHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().request("api.tagTutorSupplyHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsProblemHandler.set_tags_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsAnswerHandler.set_tags_by_uid", params, callback);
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
            PomeloClient.getInstance().request("api.hobbyHandler.get_comments_by_user_hobby_id", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().request("api.interestHandler.get_comments_by_user_interest_id", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().request("api.needHandler.get_comments_by_user_need_id", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().request("api.tagTutorDemandHandler.get_comments_by_user_tag_tutor_demand_id", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().request("api.tagTutorSupplyHandler.get_comments_by_user_tag_tutor_supply_id", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsProblemHandler.get_comments_by_user_tag_qnzs_problem_id", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsAnswerHandler.get_comments_by_user_tag_qnzs_answer_id", params, callback);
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
            PomeloClient.getInstance().request("api.hobbyHandler.get_hobby_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.GOODAT == labelType) {
            PomeloClient.getInstance().request("api.interestHandler.get_interest_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.NEED == labelType) {
            PomeloClient.getInstance().request("api.needHandler.get_need_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
            PomeloClient.getInstance().request("api.tagTutorDemandHandler.get_tag_tutor_demand_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
            PomeloClient.getInstance().request("api.tagTutorSupplyHandler.get_tag_tutor_supply_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsProblemHandler.get_tag_qnzs_problem_comments_by_uid", params, callback);
        } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
            PomeloClient.getInstance().request("api.tagQnzsAnswerHandler.get_tag_qnzs_answer_comments_by_uid", params, callback);
        }
    }


}
