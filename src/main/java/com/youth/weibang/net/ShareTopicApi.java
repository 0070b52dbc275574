/*
 * Wraps server calls about shared media, topics, organisation notices, service points, payments
 * and map icons, and turns each reply into a WBEventBus event instead of returning a value. Every
 * method is static and keeps no state: it starts one request with a callback, and that callback
 * reduces the reply to a result code of 200 when the reply's error code is 200 or 0, and 400
 * otherwise. It then posts an event with that code and usually the reply itself, so callers learn
 * the outcome by subscribing to the matching event option. The two service point methods instead
 * use a JSON callback from com.youth.weibang.api.ApiRequests and read the code, ds and data fields
 * by hand. One method also deletes a local browse record when its lookup fails.
 */
package com.youth.weibang.net;

import android.text.TextUtils;

import com.example.weibang.swaggerclient.model.ResBodyErrorAndClientCmdId;
import com.example.weibang.swaggerclient.model.ResBodyGetAliPayShareUserInfoSign;
import com.example.weibang.swaggerclient.model.ResBodyGetCreateOrgNoticeList;
import com.example.weibang.swaggerclient.model.ResBodyGetCreateShareActionList;
import com.example.weibang.swaggerclient.model.ResBodyGetCurrencyList;
import com.example.weibang.swaggerclient.model.ResBodyGetLowerOrgUserPhone;
import com.example.weibang.swaggerclient.model.ResBodyGetOrgShareMediaList;
import com.example.weibang.swaggerclient.model.ResBodyGetSharePaymentListByOrgId;
import com.example.weibang.swaggerclient.model.ResBodyGetTopicDetail;
import com.example.weibang.swaggerclient.model.ResBodyIOSGetMapIcon;
import com.example.weibang.swaggerclient.model.ResBodyIOSGetMapIcon1;
import com.example.weibang.swaggerclient.model.ResBodyNoData;
import com.example.weibang.swaggerclient.model.ResBodySendOrgShareMediaNotice;
import com.example.weibang.swaggerclient.model.ServicePointActivity;
import com.example.weibang.swaggerclient.model.TopicActivityBaseRes;
import com.example.weibang.swaggerclient.model.TopicDetail;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.BrowseLowerOrgUserDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.swagger.model.ServicePointDef;
import com.youth.weibang.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class ShareTopicApi {



    /**
     * 发送分享内容的通知
     * @param data
     */
    public static void sendOrgShareMediaNotice(NoticeParamDef data) {
        // The reply is posted with the code even when the code is 400, so listeners can still read
        // the server's error object. When the reply is null, null is posted.
        ApiRequests.sendOrgShareNotice(data, new ResultCallback<ResBodySendOrgShareMediaNotice>() {
            @Override
            public void onResult(ResBodySendOrgShareMediaNotice result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_ORG_NOTICE_SEND_ORG_SHARE_MEDIA_NOTICE_POST_ASYNC
                        , resultCode, result);
            }
        });
    }

    /**
     * 获取指定组织、指定标签及标签下的点播媒体
     * @param uid
     * @param orgId
     */
    public static void getOrgShareMediaList(String uid,
                                            String orgId,
                                            String clientCmdId) {
        // The clientCmdId given by the caller is sent with the request and also copied onto the
        // reply. A listener can then match this reply to its own request when several are in
        // flight.
        ApiRequests.fetchShareMediaByOrg(uid, orgId, clientCmdId, new ResultCallback<ResBodyGetOrgShareMediaList>() {
            @Override
            public void onResult(ResBodyGetOrgShareMediaList result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                // The caller's id replaces whatever the server returned on any non-null reply. A
                // null reply is posted without it.
                if (result != null) {
                    result.setClientCmdId(clientCmdId);
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_ORG_SHARE_MEDIA_LIST
                        , resultCode, result);
            }
        });
    }

    /**
     * 获取推荐的点播列表
     * @param uid
     * @param orgId
     * @param clientCmdId
     */
    public static void getRecommendShareMediaList(String uid,
                                                  String orgId,
                                                  String clientCmdId) {

        // Follows the same flow as getOrgShareMediaList, but through fetchShareMediaDetail and on
        // a different event option, so listeners of the two lists never receive each other's
        // replies.
        ApiRequests.fetchShareMediaDetail(uid, orgId, clientCmdId, new ResultCallback<ResBodyGetOrgShareMediaList>() {
            @Override
            public void onResult(ResBodyGetOrgShareMediaList result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                // As above, every non-null reply is stamped with the caller's id so recommend-list
                // listeners can tell which request it answers.
                if (result != null) {
                    result.setClientCmdId(clientCmdId);
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_RECOMMEND_SHARE_MEDIA_LIST
                        , resultCode, result);
            }
        });
    }

    /**
     * 根据OrgId获取系统提供的配置的活动提醒
     * @param uid
     * @param orgId
     */
    public static void getShareActivityListByOrgId(String uid,
                                                  String orgId) {
        // Written as a lambda, but it decides the code like the other callbacks. A reply whose
        // error object is null is treated as a failure here and yields 400.
        ApiRequests.fetchShareActivities(uid, orgId, (result, reqCode) ->{
            int resultCode = 400;
            if (result != null && result.getError() != null &&
                    (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                resultCode = 200;
            }
            WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_SHARE_ACTIVITY_LIST_BY_ORG_ID
                    , resultCode, result);
        });
    }

    /**
     * 根据OrgId获取系统提供的配置的组织缴费（各组织可自定义缴费分类）
     * @param uid
     * @param orgId
     */
    public static void getSharePaymentListByOrgId(String uid,
                                                  String orgId) {


        // A reply without an error object gives 400 here as well, and the reply itself is still
        // posted for the listener to inspect.
        ApiRequests.fetchSharePayments(
                uid
                , orgId
                , new ResultCallback<ResBodyGetSharePaymentListByOrgId>() {
            @Override
            public void onResult(ResBodyGetSharePaymentListByOrgId result, int reqCode) {
                int resultCode = 400;
                if (result != null && result.getError() != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }
                WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_SHARE_PAYMENT_LIST_BY_ORG_ID
                        , resultCode, result);
            }
        });
    }

    /**
     * 获取指定组织、媒体、指定创建行为的标签列表
     * @param uid
     * @param orgId
     * @param mediaId
     */
    public static void getCreateShareActionList(String uid,
                                                String orgId,
                                                String mediaId) {


        // Passes uid, orgId and mediaId to fetchCreateShareActions. The reply and its code go out
        // on SWG_SHARE_MEDIA_GET_CREATE_SHARE_ACTION_LIST_POST_ASYNC.
        ApiRequests.fetchCreateShareActions(
                uid, orgId, mediaId
                , new ResultCallback<ResBodyGetCreateShareActionList>() {
            @Override
            public void onResult(ResBodyGetCreateShareActionList result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }
                WBEventBus.post(WBEventBus.WBEventOption.SWG_SHARE_MEDIA_GET_CREATE_SHARE_ACTION_LIST_POST_ASYNC, resultCode, result);
            }
        });
    }

    /**
     * 收藏点播内容
     *
     * @param uid
     * @param shareMediaIds
     * @param orgIds
     * @param level
     */

    public static void collectShareMedias(String uid, List<String> shareMediaIds, List<String> orgIds, Integer level) {
        // The request carries uid, orgIds and level. The event that follows carries the caller's
        // shareMediaIds list in place of the reply, so listeners know which items the result code
        // refers to.
        ApiRequests.sendOrgUserIds(uid
                , orgIds
                , level
                , new ResultCallback<ResBodyErrorAndClientCmdId>() {
                    @Override
                    public void onResult(ResBodyErrorAndClientCmdId result, int reqCode) {
                        int resultCode = 400;
                        if (result != null &&
                                (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                            resultCode = 200;
                        }
                        WBEventBus.post(WBEventBus.WBEventOption.SWG_COLLECT_SHARE_MEDIAS_POST_ASYNC, resultCode, shareMediaIds);
                    }
        });
    }

    /**
     * 获取地图图标
     *
     * @param uid
     */

    public static void getMapIcon(String uid) {
        // Passes only uid to fetchIosMapIcon and posts the ResBodyIOSGetMapIcon reply with its
        // code on SWG_GET_MAP_ICON_POST_ASYNC.
        ApiRequests.fetchIosMapIcon(uid, new ResultCallback<ResBodyIOSGetMapIcon>() {
            @Override
            public void onResult(ResBodyIOSGetMapIcon result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }
                WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_MAP_ICON_POST_ASYNC, resultCode, result);
            }
        });
    }

    /**
     * 获取服务点活动详情
     * @param orgId
     * @param servicePointId
     */
    public static void getServicePointActivityDetail(String orgId,
                                                     String servicePointId) {

        // This request goes through com.youth.weibang.api.ApiRequests with a raw JSON callback
        // rather than a typed reply. The reply's code, ds and data fields are therefore read one
        // by one below.
        com.youth.weibang.api.ApiRequests.getServicePointActivityDetail(orgId, servicePointId, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getServicePointActivityDetailApi >>> responseData = %s", jsonObject);

                int code = JsonUtils.optInt(jsonObject, "code");
                String resDs = JsonUtils.optString(jsonObject, "ds");

                // Only code 200 leads to an event: data is deserialized into a
                // ServicePointActivity and posted with code and ds. Any other code posts nothing,
                // so listeners hear nothing about a call that did not return 200.
                if (200 == code) {

                    String dataStr = JsonUtils.optString(jsonObject, "data");
                    ServicePointActivity def = SwaggerJsonHelper.deserializeServicePointActivity(dataStr);
                    WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_SERVICE_POINT_ACTIVITY_DETAIL_API
                            , code, resDs, def);
                }
            }
        });
    }

    /**
     * 话题详情（或原话题详情、或组织话题详情）
     *
     * @param cmdId
     * @param uid
     * @param mediaId
     */
    public static void getTopicDetail(String cmdId, String uid, String mediaId) {
        // A reply without an error object also counts as a failure here.
        ApiRequests.fetchTopicDetail(cmdId, uid, mediaId, new ResultCallback<ResBodyGetTopicDetail>() {
            @Override
            public void onResult(ResBodyGetTopicDetail result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        result.getError() != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }
                // The caller's cmdId is filled in only when the server sent back no id, so a
                // returned id is kept. For example, an empty returned id becomes cmdId, while a
                // returned "x" stays "x".
                if (result != null && TextUtils.isEmpty(result.getClientCmdId())) {
                    result.setClientCmdId(cmdId);
                }
                WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_TOPIC_DETAIL, resultCode, result);
            }
        });
    }

    /**
     * 发送话题通知
     * @param uid
     * @param orgId
     * @param mediaId
     */
    public static void sendTopicNotify(String uid, String orgId, String mediaId) {
        // Calls fetchTopicInfo with uid, orgId and mediaId. The ResBodyGetTopicDetail reply is
        // posted on SWG_SEND_TOPIC_NOTIFY with its code.
        ApiRequests.fetchTopicInfo(uid, orgId, mediaId, new ResultCallback<ResBodyGetTopicDetail>() {
            @Override
            public void onResult(ResBodyGetTopicDetail result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        result.getError() != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }
                WBEventBus.post(WBEventBus.WBEventOption.SWG_SEND_TOPIC_NOTIFY, resultCode, result);
            }
        });
    }

    /**
     * 删除点播媒体的关联
     *
     * @param uid
     * @param sequenceId
     * @param id
     * @param type
     */
    public static void delShareMediaConnect(String uid, String sequenceId, String id, Integer type) {
        // Only the result code is posted, not the reply, so listeners of
        // SWG_DEL_SHARE_MEDIA_CONNECT_POST_ASYNC get no server error detail for this call.
        ApiRequests.sendTopicWithLevel(uid, sequenceId, id, type, new ResultCallback<ResBodyErrorAndClientCmdId>() {
            @Override
            public void onResult(ResBodyErrorAndClientCmdId result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }
                WBEventBus.post(WBEventBus.WBEventOption.SWG_DEL_SHARE_MEDIA_CONNECT_POST_ASYNC, resultCode);
            }
        });
    }

    /**
     * 获取服务点详情
     * @param orgId
     * @param servicePointId
     */
    public static void getOrgServicePointDetail(String orgId,
                                                String servicePointId) {

        // Unlike getServicePointActivityDetail, both outcomes post an event. Code 200 posts code,
        // ds and a ServicePointDef built from data, and any other code posts just code and ds, so
        // listeners must accept an event without the third value.
        com.youth.weibang.api.ApiRequests.getOrgServicePointDetail(orgId, servicePointId, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("getOrgServicePointDetailApi >>> responseData = %s", jsonObject);
                int code = JsonUtils.optInt(jsonObject, "code");
                String resDs = JsonUtils.optString(jsonObject, "ds");

                if (200 == code) {

                    String dataStr = JsonUtils.optString(jsonObject, "data");
                    ServicePointDef def = SwaggerJsonHelper.deserializeServicePointDef(dataStr);

                    WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_ORG_SERVICE_POINT_DETAIL_API
                            , code, resDs, def);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_ORG_SERVICE_POINT_DETAIL_API
                            , code, resDs);
                }

            }
        });
    }

    /**
     * 获取系统配置的点播图标
     *
     * @param uid
     */
    public static void getTopicSystemIcons(String uid) {
        // fetchMapIconList returns ResBodyIOSGetMapIcon1, a different type from getMapIcon's
        // reply, and its result goes to its own event option, SWG_GET_TOPIC_SYSTEM_ICONS.
        ApiRequests.fetchMapIconList(uid, new ResultCallback<ResBodyIOSGetMapIcon1>() {
            @Override
            public void onResult(ResBodyIOSGetMapIcon1 result, int reqCode) {
                int resultCode = 400;
                if (result != null
                        && result.getError() != null
                        && (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_TOPIC_SYSTEM_ICONS, resultCode, result);
            }
        });
    }

    /**
     * 获取分享的Alipay用户信息签名
     *
     * @param uid
     */
    public static void getAlipayShareUserInfoSign(String uid) {
        // Posts the signature reply with its code on SWG_GET_ALIPAY_SHARE_USER_INFO_SIGN.
        // Listeners must check the code before using the reply, since a failed or null reply is
        // posted too.
        ApiRequests.fetchAliPayShareSign(uid, new ResultCallback<ResBodyGetAliPayShareUserInfoSign>() {
            @Override
            public void onResult(ResBodyGetAliPayShareUserInfoSign result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_ALIPAY_SHARE_USER_INFO_SIGN
                        , resultCode, result);
            }
        });
    }

    /**
     * 修改话题或话题信息
     *
     * @param uid
     * @param data
     */
    public static void modifyTopic(String uid, TopicDetail data) {
        // Sends the edited TopicDetail for uid through updateTopicDetail and posts the
        // ResBodyGetTopicDetail reply on SWG_MODIFY_TOPIC.
        ApiRequests.updateTopicDetail(uid, data, new ResultCallback<ResBodyGetTopicDetail>() {
            @Override
            public void onResult(ResBodyGetTopicDetail result, int reqCode) {
                int resultCode = 400;
                if (result != null
                        && result.getError() != null
                        && (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_MODIFY_TOPIC, resultCode, result);
            }
        });
    }


    /**
     * Passes uid, orgId, objId and objType to fetchOrgShareMedia and posts the share media list
     * reply on WB_GET_SHARE_MEDIAS_BY_POINT. It uses the same success rule as the other share
     * media list calls.
     */
    public static void getShareMediasByPoint(String uid, String orgId, String objId, String objType) {
        ApiRequests.fetchOrgShareMedia(uid, orgId, objId, objType, new ResultCallback<ResBodyGetOrgShareMediaList>() {
            @Override
            public void onResult(ResBodyGetOrgShareMediaList result, int reqCode) {
                int resultCode = 400;
                if (result != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SHARE_MEDIAS_BY_POINT
                        , resultCode, result);
            }
        });
    }

    /**
     * 获取指定用户的电话号码
     * @param uid
     */
    public static void getLowerOrgUserPhone(String uid,
                                            String orgId,
                                            String lowerOrgId,
                                            String operateType,
                                            String operateId,
                                            String key) {
        // The phone lookup is tied to a local BrowseLowerOrgUserDef record stored under key. That
        // record is deleted when the call fails, or when it succeeds with an empty toPhone, and is
        // kept only on success with a phone number.
        ApiRequests.fetchLowerOrgUserPhones(uid, orgId, lowerOrgId, operateType, operateId, key, new ResultCallback<ResBodyGetLowerOrgUserPhone>() {
            @Override
            public void onResult(ResBodyGetLowerOrgUserPhone result, int reqCode) {

                int resultCode = 400;
                if (result != null &&
                        (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                    // Example: error code 0 with toPhone "" still gives resultCode 200, but the
                    // record for key is removed.
                    if (TextUtils.isEmpty(result.getData().getToPhone())) {
                        BrowseLowerOrgUserDef.delete(key);
                    }
                } else {
                    BrowseLowerOrgUserDef.delete(key);
                }

                // postWithUid sends uid with the event, along with the code and the reply.
                WBEventBus.postWithUid(WBEventBus.WBEventOption.SWG_USER_GET_LOWER_ORG_USER_PHONE_POST_ASYNC
                        , resultCode, uid, result);
            }
        });

    }

    /**
     * 获取组织活动通知列表
     *
     * @param uid
     * @param oid
     */
    public static void getCreateOrgNoticeList(String uid, String oid) {
        // Passes uid and oid to fetchOrgNoticeList and posts the notice list reply on
        // WB_NOTICE_GET_CREAT_LIST.
        ApiRequests.fetchOrgNoticeList(uid, oid, new ResultCallback<ResBodyGetCreateOrgNoticeList>() {
            @Override
            public void onResult(ResBodyGetCreateOrgNoticeList result, int reqCode) {
                int resultCode = 400;
                if (result != null
                        && result.getError() != null
                        && (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_GET_CREAT_LIST, resultCode, result);
            }
        });
    }



    /**
     * 获取标记栏中需要展示的内容
     *
     * @param uid
     * @param oid
     * @param gid
     * @param curLat
     * @param curLng
     * @param showType
     * @param page
     */
    public static void getCurrencyList(String uid
            , String oid
            , String gid
            , String curLat
            , String curLng
            , String showType
            , String currencyType
            , String classify
            , Integer page) {
        // All filter arguments, including the location as strings and the page number, go to
        // fetchCurrencyList unchanged. The posted event does not carry page, so a listener asking
        // for several pages must tell replies apart from the reply contents.
        ApiRequests.fetchCurrencyList(uid
                , oid
                , gid
                , curLat
                , curLng
                , showType
                , currencyType
                , classify
                , page
                , new ResultCallback<ResBodyGetCurrencyList>() {
            @Override
            public void onResult(ResBodyGetCurrencyList result, int reqCode) {
                int resultCode = 400;
                if (result != null
                        && result.getError() != null
                        && (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_CURRENCY_GET_CURRENCY_LIST, resultCode, result);
            }
        });
    }

    /**
     * 为组织（企业）分享内容添加一个或多个活动
     *
     * @param uid
     * @param orgId
     * @param body
     */
    public static void addTopicActivities(String uid, String orgId, List<TopicActivityBaseRes> body) {
        // Forwards the activity list for orgId as given and posts the ResBodyNoData reply with its
        // code on SWG_ADD_TOPIC_ACTIVITIES.
        ApiRequests.updateTopicActivities(uid, orgId, body, new ResultCallback<ResBodyNoData>() {
            @Override
            public void onResult(ResBodyNoData result, int reqCode) {
                int resultCode = 400;
                if (result != null
                        && result.getError() != null
                        && (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_ADD_TOPIC_ACTIVITIES, resultCode, result);
            }
        });
    }

    /**
     * 创建话题
     *
     * @param uid
     * @param body
     */
    public static void createTopic(String uid, TopicDetail body) {
        // Sends the new TopicDetail for uid through sendTopicDetail. The ResBodyGetTopicDetail
        // reply is posted on SWG_CREATE_TOPIC, so listeners receive whatever topic detail the
        // server returns.
        ApiRequests.sendTopicDetail(uid, body, new ResultCallback<ResBodyGetTopicDetail>() {
            @Override
            public void onResult(ResBodyGetTopicDetail result, int reqCode) {
                int resultCode = 400;
                if (result != null
                        && result.getError() != null
                        && (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_CREATE_TOPIC, resultCode, result);
            }
        });
    }

    /**
     * 获取创建组织活动通知列表
     *
     * @param uid
     * @param orgId
     */
    public static void getCreateTopicActivityList(String uid, String orgId, String createId) {
        // Uses fetchOrgNotices with createId, which getCreateOrgNoticeList does not pass. The
        // result is reported on SWG_GET_CREATE_TOPIC_ACTIVITY_LIST, so the two notice lists have
        // separate listeners.
        ApiRequests.fetchOrgNotices(uid, orgId, createId, new ResultCallback<ResBodyGetCreateOrgNoticeList>() {
            @Override
            public void onResult(ResBodyGetCreateOrgNoticeList result, int reqCode) {

                int resultCode = 400;
                if (result != null
                        && result.getError() != null
                        && (200 == result.getError().getCode() || 0 == result.getError().getCode())) {
                    resultCode = 200;
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_GET_CREATE_TOPIC_ACTIVITY_LIST, resultCode, result);
            }
        });
    }

}
