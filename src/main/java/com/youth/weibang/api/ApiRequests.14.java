package com.youth.weibang.api;

import android.content.ContentValues;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PosDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.ReportDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.net.SapiAuthClient;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.update.config.UpdateItem;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

// API request class: it builds the JSON bodies for user attributes, messages,
// shares and map searches, and sends them through the Pomelo client.
public class ApiRequests {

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
        PomeloClient.getInstance().request("api.systemHandler.modifyUserAdditionalAttr", objData, callback);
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
        PomeloClient.getInstance().request("api.activityHandler.send_activity_msg", objData, callback);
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
        PomeloClient.getInstance().request("api.msgHandler.send_o2o_card", objData, callback);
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
        PomeloClient.getInstance().request("api.activityHandler.send_activity_msg", objData, callback);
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
        PomeloClient.getInstance().request("api.msgHandler.send_o2o_img", objData, callback);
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
        PomeloClient.getInstance().request("api.activityHandler.send_activity_msg", objData, callback);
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
        PomeloClient.getInstance().request("api.systemHandler.genNoticeQRCode", objData, callback);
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
        PomeloClient.getInstance().request("api.systemHandler.jump", objData, callback);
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
        PomeloClient.getInstance().request("api.systemHandler.uploadUserPosByNotifyUploadPos", objData, callback);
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
        PomeloClient.getInstance().httpRequest("api.systemHandler.submitMarriageReport", objData, callback);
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
        PomeloClient.getInstance().httpRequest("api3.systemHandler.getValidateCodePic", objData, callback);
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
        PomeloClient.getInstance().postPath("shareApi/Schema/analyzeInSchemaT", objData, callback);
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
        PomeloClient.getInstance().postPath("shareApi/Schema/androidSystemShareT", objData, callback);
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

        PomeloClient.getInstance().requestWithOptions("api.msgHandler.send_o2o_standard_share", objData, callback, null);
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

        PomeloClient.getInstance().requestWithOptions("api.msgHandler.send_org_standard_share", objData, callback, null);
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

        PomeloClient.getInstance().requestWithOptions("api.activityHandler.send_activity_msg", objData, callback, null);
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
        PomeloClient.getInstance().requestWithOptions("api.systemHandler.getId", objData, callback, null);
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
        PomeloClient.getInstance().requestWithOptions("api.systemHandler.checkAndGetReactNativeCode", objData, callback, null);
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
            PomeloClient.getInstance().postUrl(url, contentType, dicParamObj, timeout, isSync, callback, null);
        } else if (TextUtils.equals("gsapi", type)) {
            if (TextUtils.isEmpty(host)) {
                host = PomeloClient.getInstance().getGsApiHost();
            }
            if (port <= 0) {
                port = 0;
            }
            String urlT = String.format(Locale.US, "https://%s/", host) + route;

            if (port > 0) {
                urlT = String.format(Locale.US, "https://%s:%d/", host, port) + route;
            }

            PomeloClient.getInstance().postUrl(urlT, "application/json", dicParamObj, timeout, isSync, callback, null);
        } else if (TextUtils.equals("sapi", type)) {
            if (TextUtils.isEmpty(host)) {
                host = SapiAuthClient.getInstance().getHost();
            }

            // The sapi branch ignores port and adds no scheme, so host is used exactly as it
            // comes. "h" and "h/" both become "h/" before the route is appended.
            if (!host.endsWith("/")) {
                host = host + "/";
            }

            String urlT = host + route;

            PomeloClient.getInstance().postUrl(urlT, "application/json", dicParamObj, timeout, isSync, callback, null);

        } else {

            // Any other type, including a missing one, goes to the system host. A missing host, or
            // a port of zero or less, is taken from the client's system settings, and only a
            // positive port appears in the URL.
            if (TextUtils.isEmpty(host)) {
                host = PomeloClient.getInstance().getSystemHost();
            }
            if (port <= 0) {
                port = PomeloClient.getInstance().getSystemPort();
            }

            String urlT = String.format(Locale.US, "https://%s/", host) + route;

            if (port > 0) {
                urlT = String.format(Locale.US, "https://%s:%d/", host, port) + route;
            }

            PomeloClient.getInstance().postUrl(urlT, contentType, dicParamObj, timeout, isSync, callback, null);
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

        PomeloClient.getInstance().postPath("gsapi/v3/mapService/searchMapPoints", objData, callback);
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

        PomeloClient.getInstance().postPath("gsapi/v3/mapService/getMapPointsByOrgId", objData, callback);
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

            PomeloClient.getInstance().postPath("gsapi/v3/mapService/searchMapPointsByMapDisplay", objData, callback);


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

            PomeloClient.getInstance().postPath("gsapi/v3/mapService/searchMapPointsByStatistics", objData, callback);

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

            PomeloClient.getInstance().postPath("gsapi/v3/mapService/searchMapPointsByCity", objData, callback);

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
        PomeloClient.getInstance().postPath("gsapi/v3/system/dailyLogin", objData, null);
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
        PomeloClient.getInstance().postPath("gsapi/v3/marriage/readActivityIncreaseMarriageUserScoreApi", objData, null);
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
        PomeloClient.getInstance().postPath("gsapi/v3/live/sendLiveWheatSettings", objData, callback);
    }

}
