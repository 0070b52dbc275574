package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.DiscoverVisitTracker;
import com.youth.weibang.def.NoticeMarqueeDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgServicePointDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.deyu.vo.OrgDirectlyListDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static wrappers around ApiRequests calls. Each one logs the raw reply, optionally stores parsed
 * data, and reports back through WBEventBus. Code 200 means success, and a local argument check
 * posts code 1 without sending a request.
 */
public class OrgApi {

    /**
     * 获取机构信息
     * @param orgId 机构ID
     * @param userId 登录人ID
     */
    public static void getManageOrgInfo(String orgId, String userId) {
        ApiRequests.getManageOrgInfoApi(orgId, userId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getManageOrgInfoApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                // Only a 200 reply updates the stored relations. Other codes are dropped without
                // posting any event.
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    String authority = JsonUtils.getString(dataJson, "org_user_authority");
                    // The same userId is passed in both user positions of parseArray.
                    List<OrgRelationDef> defList = OrgRelationDef.parseArray(orgId, userId, userId, authority);
                    OrgRelationDef.save(defList);
                }
            }
        });
    }

    /**
     * 上报观看视频
     * @param orgId 当前视频公告的机构ID
     * @param noticeId 当前视频公告ID
     * @param isWatched 是否已观看
     */
    public static void watchVideo(String orgId, String noticeId, boolean isWatched) {
        // The reply is only logged. No event is posted and nothing is stored, so callers get no
        // completion signal.
        ApiRequests.watchingVideoApi(orgId, noticeId, isWatched, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("watchingVideoApi >>> responseData = %s", response);
            }
        });
    }

    /**
     * 读取管理员集合
     * @param orgId org id
     */
    public static void getSysAdministrationCollection(String orgId) {
        ApiRequests.getSysAdministrationCollectionApi(orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getSysAdministrationCollectionbyPersion >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                // Only success posts an event. On any other code, listeners of
                // WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_ORG hear nothing.
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    JSONObject result = dataJson;
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_ORG, c, ds, result);
                }
            }
        });
    }

    /**
     * 发送通知-普通（- 含多文件的）
     * @param param 请求参数类
     */
    public static void sendOrgMoreFileNotice(NoticeParamDef param) {
        ApiRequests.sendOrgMoreFileNoticeApi(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("sendOrgMoreFileNoticeApi: responseData = %s", response);

                handleSendOrgNoticeResult(response);

            }
        });
    }

    /**
     * 获取报名用户和已报名用户信息
     * @param orgId 机构ID
     * @param noticeId 公告ID
     */
    public static void getSignupAndInUsers(String orgId, String noticeId) {
        ApiRequests.getSignupAndInUsersApi(orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getSignupAndInUsersApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                // Success carries the data object. Failure posts only the code and ds, so
                // listeners must check the code before reading data.
                if (200 == c) {
                    JSONObject mJson = JsonUtils.getJSONObject(message, "data");
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_SIGNUP_AND_IN_USERS_API, c, ds, mJson);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_GET_SIGNUP_AND_IN_USERS_API, c, ds);
                }
            }
        });
    }

    /**
     * 通过经纬度获取地址信息
     * @param lat lat
     * @param lng lng
     */
    public static void getGeocoderInfo(double lat, double lng) {

        // Only strictly positive latitude and longitude reach the request. Zero or negative
        // values, including a 0,0 default, end here with code 1 and no network call.
        if (lat <= 0 || lng <= 0) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_GET_GEOCODER_INFO_API, 1);
            Timber.i("getGeocoderInfoApi return.");
            return;
        }

        ApiRequests.getGeocoderInfoApi(lat, lng, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getGeocoderInfoApi >>> responseData = %s", message);
                WBEventBus.postObject(WBEventBus.WBEventOption.WB_GET_GEOCODER_INFO_API, message);
            }
        });

    }

    /**
     * 按刷新情况查询热门评论的列表
     * @param orgId 机构ID
     * @param noticeId 通知ID
     * @param flag 刷新方式
     */
    public static void getNoticeHotCommentsByReflush(String orgId, String noticeId, int flag) {

        // Both ids are required. If either is null or empty, code 1 is posted and no request is
        // sent.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_GET_NOTICE_HOT_COMMENTS_BY_REFLUSH_API, 1);
            Timber.i("getNoticeHotCommentsByReflushApi return.");
            return;
        }

        ApiRequests.getNoticeHotCommentsByReflushApi(orgId, noticeId, flag, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeHotCommentsByReflushApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                // The whole reply is passed on as a string whatever the code, so parsing is left
                // to the listener.
                WBEventBus.postCodeData(WBEventBus.WBEventOption.WB_GET_NOTICE_HOT_COMMENTS_BY_REFLUSH_API, c, message.toString());
            }
        });

    }

    /**
     * 设置机构岗位属性
     * @param orgId 机构ID
     * @param type 类型
     * @param addr 地址
     * @param contact 联系人
     * @param contactPhone 联系号码
     */
    public static void setOrgPosAttr(String orgId, String type, String addr, String contact, String contactPhone) {

        ApiRequests.setOrgPosAttrApi(orgId, type, addr, contact, contactPhone, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgPosAttrApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                // On success the event has no data argument. On failure an empty string is
                // attached as data.
                if (200 == c) {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SET_ORG_POS_ATTR_API, c, ds);
                } else {
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SET_ORG_POS_ATTR_API, c, ds, "");
                }
            }
        });

    }

    /**
     * 获取机构默认头像数据列表
     * @param orgId 机构ID
     */
    public static void getOrgDefaultAvatars(String orgId) {

        ApiRequests.getOrgDefaultAvatarsApi(orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgDefaultAvatarsApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                // The list is created before the code check, so the event always carries a list.
                // It is empty on failure or when there are no avatars, and never null.
                List<ContentValues> cvList = new ArrayList<>();

                if (200 == c) {

                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    JSONArray array = JsonUtils.getJSONArray(dataJson, "avatars");

                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject obj = JsonUtils.getJSONObjectAt(array, i);

                            String fileName = JsonUtils.getString(obj, "file_name");
                            String oUrl = JsonUtils.getString(obj, "o_url");
                            String bUrl = JsonUtils.getString(obj, "b_url");

                            ContentValues cv = new ContentValues();
                            cv.put("file_name", fileName);
                            cv.put("o_url", oUrl);
                            cv.put("b_url", bUrl);

                            cvList.add(cv);
                        }
                    }

                }

                WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_ORG_DEFAULT_AVATARS_API, c, ds, cvList);
            }
        });

    }

    /**
     * 获取组织随机默认头像数据
     * @param orgId 机构ID
     */
    public static void getOrgDefaultRandomAvatar(String orgId) {

        ApiRequests.getOrgDefaultRandomAvatarApi(orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgDefaultRandomAvatarApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                // The raw reply is passed on for every code, so the listener parses the avatar
                // itself.
                WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_ORG_RANDOM_AVATAR_API, c, ds, message);

            }
        });

    }

    /**
     * 获取服务站点
     * @param orgId 服务机构ID
     * @param userId 登录用户ID
     * @param serviceId 服务ID
     */
    public static void getOrgServicePoints(String orgId, String userId, String serviceId) {

        // All three ids are required. serviceId also keys the local delete below.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(serviceId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API_ALL, 1);
            Timber.i("getOrgServicePointsApi return.");
            return;
        }

        ApiRequests.getOrgServicePointsApi(orgId, userId, serviceId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointsApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");

                if (200 == c) {

                    JSONArray data = JsonUtils.getJSONArray(message, "data");

                    List<OrgServicePointDef> orgServicePointDefList =  OrgServicePointDef.parseArray(data);

                    // Rows for this service are deleted before saving, so the local table mirrors
                    // the server reply. A missing or empty data array leaves no points for the
                    // service. Non-200 codes keep the old rows and post only the code.
                    OrgServicePointDef.deleteByWhereByServiceId(serviceId);

                    if (orgServicePointDefList != null && orgServicePointDefList.size() > 0) {
                        for (OrgServicePointDef def: orgServicePointDefList) {
                            OrgServicePointDef.saveSafelyByWhere(def);
                        }
                    }

                }

                WBEventBus.postCode(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API_ALL, c);

            }
        });

    }

    /**
     * 获取公告详情
     * @param orgId 机构ID
     * @param fromId 从：id
     * @param noticeId 公告ID
     */
    public static void getNoticeDetail(String orgId, String fromId, String noticeId) {

        ApiRequests.getNoticeDetailApi(orgId, fromId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeDetailApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                OrgNoticeBoardListDef1 def = null;

                if (200 == c) {

                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");

                    def = OrgNoticeBoardListDef1.parseObject(dataJson);

                    if (def != null && !TextUtils.isEmpty(def.getNoticeBoardId())) {

                        // Relevants and marquees are replaced before the notice itself is saved.
                        // Both helpers delete first, so a reply without these arrays clears what
                        // was stored for the notice.
                        JSONArray relevantsJson = JsonUtils.getJSONArray(dataJson, "relevants");
                        replaceNoticeRelevants(relevantsJson, def.getNoticeBoardId());

                        JSONArray advertisementsJson = JsonUtils.getJSONArray(dataJson, "advertisements");
                        replaceNoticeMarquees(advertisementsJson, def.getNoticeBoardId());

                        OrgNoticeBoardListDef1.saveDef(def);

                    }
                }

                Timber.i("getNoticeDetailApi >>> post ui");

                // Posted for every reply code. def stays null unless the code is 200 and the data
                // parses.
                WBEventBus.postCodeData(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL_SAMPLE, c, def);
            }
        });

    }

    /**
     * 清除全员群消息
     * @param orgId 机构ID
     * @param userId 用户ID
     * @param sessionType 会话类型
     */
    public static void clearOrgAllMsg(final String orgId, final String userId, String sessionType) {
        // Only the event is posted here. Stored messages for this org are not touched in this
        // method.
        ApiRequests.clearOrgAllMsgApi(orgId, userId, sessionType, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("clearOrgALLMsg >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_CLEAR_ORG_ALL_MSG_API, c, ds, message);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_CLEAR_ORG_ALL_MSG_API, c, ds);
                }

            }
        });
    }

    public static void sendNoticeShare(NoticeParamDef param) {

        ApiRequests.sendNoticeShareApi(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("sendNoticeShareApi: responseData = %s", response);

                handleSendOrgNoticeResult(response);
            }
        });
    }

    public static void sendNoticeSignup(NoticeParamDef param) {

        ApiRequests.sendNoticeSignupApi(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("sendNoticeSignupApi: responseData = %s", response);

                handleSendOrgNoticeResult(response);
            }
        });
    }

    public static void signupReconfirm(String notice_id,String userId,boolean sign_status){
        // If either id is null or empty, code 1 is posted and no request is sent.
        if (TextUtils.isEmpty(notice_id) || TextUtils.isEmpty(userId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_SIGNUP_RECONFIRM_API, 1);
            Timber.i("signupReconfirmApi return.");
            return;
        }
        ApiRequests.signupReconfirmApi(notice_id, userId,sign_status, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("signupReconfirmApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");

                JSONObject dataJson = null;
                if(200 == c) {
                   dataJson = JsonUtils.getJSONObject(message,"data");
                }

                // Only the code reaches listeners. The data object read above is not forwarded.
                WBEventBus.postCode(WBEventBus.WBEventOption.WB_SIGNUP_RECONFIRM_API, c);
            }
        });
    }
    public static void sendNoticeVideo(NoticeParamDef param) {

        ApiRequests.sendNoticeVideoApi(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("sendNoticeVideoApi: responseData = %s", response);

                handleSendOrgNoticeResult(response);

            }
        });
    }

    public static void getActTags(String orgId, String userId) {
        ApiRequests.getActTagsApi(orgId, userId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getActTagsApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                JSONArray array = null;
                List<VideoTagDef> tagList = null;
                // The tag list is parsed whatever the code, so listeners should check c before
                // using tagList.
                JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                array = JsonUtils.getJSONArray(dataJson, "inputs");
                tagList = VideoTagDef.parseArray(array);
                WBEventBus.postCodeData(WBEventBus.WBEventOption.WB_GET_ACT_TAGS_API, c, tagList);
            }
        });
    }

    public static void setScanOrgQRCodeJoin(String orgId, String userId, boolean status) {
        ApiRequests.setScanOrgQRCodeJoinApi(orgId, userId, status, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setScanOrgQRCodeJoinOrgValidateOpenClose >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    // Any non-zero flag value maps to true, and only 0 maps to false.
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SET_SCAN_ORG_QRCODE_JOIN, c, ds, (JsonUtils.getInt(dataJson, "scan_org_qr_code_join_org_validate_open_close") == 0) ? false : true);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SET_SCAN_ORG_QRCODE_JOIN, c, ds);
                }
            }
        });
    }


    public static void setSmsOrgQRCodeOpenClose(String orgId, String userId, boolean status) {
        ApiRequests.setSmsOrgQRCodeOpenCloseApi(orgId, userId, status, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setSmsOrgQRCodeOpenCloseApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    // Same mapping as the QR-join setter: only 0 counts as closed.
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SET_SMS_ORG_QRCODE, c, ds, (JsonUtils.getInt(dataJson, "qr_code_sms_open_close") == 0) ? false : true);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SET_SMS_ORG_QRCODE, c, ds);
                }
            }
        });
    }

    public static void setVideoQRCodeOpenClose(String orgId, String userId, String noticeId, boolean status) {
        ApiRequests.setVideoQRCodeOpenCloseApi(orgId, userId, noticeId, status, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setVideoQRCodeOpenCloseApi >>> message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    // Same mapping: only 0 counts as closed.
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SET_VIDEO_QRCODE_OPEN_API, c, ds, (JsonUtils.getInt(dataJson, "qr_code_open_close") == 0) ? false : true);
                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SET_VIDEO_QRCODE_OPEN_API, c, ds);
                }
            }
        });
    }

    public static void getNoticeQRCodeOpenClose(String userId, String orgId) {
        // The argument order here is userId then orgId, the reverse of the setters.
        ApiRequests.getNoticeQRCodeOpenCloseApi(userId, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeQRCodeOpenCloseApi message = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                if(200 == c){
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    // Unlike the setters, the flag is forwarded as a string, not a boolean.
                    String qrCodeOpenClose = JsonUtils.getString(dataJson,"qr_code_open_close");
                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GET_NOTICE_QR_CODE_OPEN_CLOSE_API, c, ds, qrCodeOpenClose);
                }else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_GET_NOTICE_QR_CODE_OPEN_CLOSE_API, c, ds);
                }

            }
        });
    }

    /**
     * 设置短信加入圈子
     * @param orgId 组织ID
     * @param userId 用户ID
     */
    public static void setOrgSmsJoin(String orgId, String userId, boolean isReject, boolean isPass) {

        // If either id is null or empty, code 1 is posted and no request is sent.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(userId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_SET_ORG_SMS_JOIN_API, 1);
            Timber.i("setOrgSmsJoinApi return.");
            return;
        }

        ApiRequests.setOrgSmsJoinApi(orgId, userId, isReject, isPass, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgSmsJoinApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                // The raw reply object is passed on for every code.
                WBEventBus.postCodeData(WBEventBus.WBEventOption.WB_SET_ORG_SMS_JOIN_API, c, message);
            }
        });
    }

    /**
     * 替换公告-走马灯列表
     * @param mJsonArray json array 该 array 为要保存的"跑马灯对象"集合，
     *                   方法会先删除对应的集合的数据，然后再执行存储动作
     * @param noticeBoardId 要删除的该公告下的该集合数据
     */
    public static void replaceNoticeMarquees(JSONArray mJsonArray, String noticeBoardId) {
        // The delete runs before the guards, so a null array still clears the marquees stored for
        // this notice. Only a non-empty parsed list writes new rows.
        NoticeMarqueeDef.deleteByWhere("notice", noticeBoardId);
        if (mJsonArray == null || TextUtils.isEmpty(noticeBoardId)) {
            return;
        }
        List<NoticeMarqueeDef> noticeMarqueeDefList = NoticeMarqueeDef.parseArray(mJsonArray, noticeBoardId);
        // A null or empty parse result leaves the table cleared by the delete above.
        if (noticeMarqueeDefList == null || noticeMarqueeDefList.size() <= 0) {
            return;
        }

        // 保存数据
        for (NoticeMarqueeDef def : noticeMarqueeDefList) {
            // Each marquee is saved separately. Any deduplication is left to saveSafelyByWhere.
            NoticeMarqueeDef.saveSafelyByWhere(def);
        }
    }

    /**
     * 直播送花
     *
     * @param orgId 机构id
     * @param noticeBoardId 公告版id
     * @param isAnonymous 是否匿名
     */
    public static void giveFlowerByVideoLive(String orgId, String noticeBoardId, boolean isAnonymous) {

        // The visit is recorded before the argument check, so calls rejected with code 1 are still
        // counted.
        DiscoverVisitTracker.recordVisit(orgId, "EnterFlowersSend");
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeBoardId)) {
            WBEventBus.postCode(WBEventBus.WBEventOption.WB_GIVE_FLOWER_BY_VIDEO_LIVE_API, 1);
            Timber.i("giveFlowerByVideoLiveApi return.");
            return;
        }

        ApiRequests.giveFlowerByVideoLiveApi(orgId, noticeBoardId, isAnonymous, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("giveFlowerByVideoLiveApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");
                // The reply is forwarded as a string for every code.
                WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_GIVE_FLOWER_BY_VIDEO_LIVE_API, c, ds, message.toString());
            }
        });

    }

    /**
     * Handles the reply to every notice send (more-file, share, signup, video), so all four post
     * the same WB_SEND_ORG_NOTICE_MSG event. Listeners cannot tell from the event which kind of
     * send it was. The work runs on the ThreadPoolUtils pool, so the database writes stay off the
     * callback thread and the event is posted from a pool thread.
     */
    public static void handleSendOrgNoticeResult(final JSONObject message) {

        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int c = JsonUtils.getInt(message, "code");
                String ds = JsonUtils.getString(message, "ds");

                // A non-200 reply posts only code and ds, and nothing is stored.
                if (c == 200) {

                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");

                    // When the parsed def is null or has no notice board id, nothing is stored.
                    // The event below is still posted with code 200, carrying that null or id-less
                    // def.
                    OrgNoticeBoardListDef1 boardDef = OrgNoticeBoardListDef1.parseObject(dataJson);
                    if (boardDef != null && !TextUtils.isEmpty(boardDef.getNoticeBoardId())) {

                        // The sender's own notice is stored as read, sent and without the
                        // new-message mark, so it does not show up as unread in the sender's
                        // session list.
                        boardDef.setNoticeRead(true);
                        boardDef.setNoticeBoardSendSucceed(true);

                        //将新消息标记取消
                        boardDef.setNewMsgMark(false);

                        OrgNoticeBoardListDef1.saveDef(boardDef);

                        // This runs after saveDef, so the session item added here points at a
                        // notice that is already stored.
                        SessionListHelper.addSessionItemWithExtra(boardDef.getOrgId(), SessionListDef1.SessionType.SESSION_ORG, boardDef.getNoticeBoardId());

                        JSONArray voteList = JsonUtils.getJSONArray(dataJson, "vote_list");
                        // Votes are keyed by the original notice id, while signup and score
                        // details are keyed by the notice board id. Keep these keys apart when
                        // changing any of them.
                        replaceOrgNoticeVotes(voteList, boardDef.getOriginalNoticeId());

                        JSONObject signupDetail = JsonUtils.getJSONObject(dataJson, "signup_detail");
                        replaceOrgNoticeTodoSignup(signupDetail, boardDef.getNoticeBoardId());

                        JSONObject jsonObj = JsonUtils.getJSONObject(dataJson, "score_detail");
                        replaceOrgNoticeTodoScore(jsonObj, boardDef.getNoticeBoardId());

                    }

                    WBEventBus.postCodeMessageData(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG, c, ds, boardDef);

                } else {
                    WBEventBus.postCodeMessage(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_MSG, c, ds);
                }
            }
        });

    }

    /**
     * 直属下级组织置顶 OR 取消置顶
     * @param userId 当前人sessionId
     * @param directlyId 直属机构ids
     * @param lowerId 下级机构ID
     * @param seq 排序
     * @param flag 置顶标识
     */
    public static void topDirectLowerOrg(String userId, String directlyId, String lowerId, String seq, String flag) {

        ApiRequests.topDirectLowerOrgApi(userId, directlyId, lowerId, seq, flag, new JsonCallback() {

            @Override
            public void responseData(JSONObject message) {
                Timber.i("topDirectLowerOrgApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");
                // Only the code is posted. Stored lower-org order is not changed here, so a
                // refresh through getDirectLowerOrgs is needed to see the new seq.
                WBEventBus.postCode(WBEventBus.WBEventOption.TOP_DIRECT_LOWER_ORG_API, c);
            }
        });

    }

    /**
     * 获取直属下级机构，并存入数据库
     * @param userId 当前人sessionId
     * @param orgId 机构ID
     */
    public static void getDirectLowerOrgs(String userId, String orgId) {

        ApiRequests.getDirectLowerOrgsApi(userId, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getDirectLowerOrgsApi >>> responseData = %s", message);
                int c = JsonUtils.getInt(message, "code");

                if (200 == c) {
                    JSONObject dataJson = JsonUtils.getJSONObject(message, "data");
                    JSONArray array = JsonUtils.getJSONArray(dataJson, "directLowerOrgs");

                    // The lower-org links are cleared on every 200 reply, even when
                    // directLowerOrgs is empty or missing. That empty reply leaves this org with
                    // no stored direct lower orgs.
                    OrgDirectlyListDef.clear(orgId, OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER);

                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = JsonUtils.getJSONObjectAt(array, i);

                            // Each entry is linked to the queried org as its direct parent before
                            // it is saved.
                            OrgListDef defItem = OrgListDef.parseObject(obj);
                            defItem.setDirectlyOrgId(orgId);
                            // The enum ordinal is what gets persisted. Reordering OrgRelationType
                            // or OrgDirectlyType would change the meaning of rows that are already
                            // stored.
                            defItem.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());

                            OrgListDef.saveSafely(defItem);

                            // The server's seq is stored with each link so the display order
                            // follows the server's top/untop order.
                            int seq = JsonUtils.getInt(obj, "seq");

                            OrgDirectlyListDef orgDirectlyListDef = OrgDirectlyListDef.factoryDef(
                                    defItem.getOrgId(),
                                    orgId,
                                    OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER.ordinal(),
                                    seq
                            );

                            OrgDirectlyListDef.saveDef(orgDirectlyListDef);
                        }
                    }
                }

                // Posted for every code after any storing is done, so listeners can read the table
                // on 200.
                WBEventBus.postCode(WBEventBus.WBEventOption.GET_DIRECT_LOWER_ORGS_API, c);

            }
        });

    }

}
