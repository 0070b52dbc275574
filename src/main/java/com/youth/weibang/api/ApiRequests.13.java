package com.youth.weibang.api;

import android.content.ContentValues;
import android.os.Build;
import android.text.TextUtils;
import com.youth.weibang.def.BtpMsgDef;
import com.youth.weibang.def.BtpUserDef;
import com.youth.weibang.def.CollectMsgDef;
import com.youth.weibang.def.OrgServicePointActDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Request builders: each method assembles a JSON body from its arguments and sends it through the PomeloClient.
public class ApiRequests {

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
            PomeloClient.getInstance().postApiRequestWithFailure("api2.systemHandler.upload_res", jsonObject, callback, transferCallback);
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

}
