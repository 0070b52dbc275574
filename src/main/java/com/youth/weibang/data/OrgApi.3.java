package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.def.BtpUserDef;
import com.youth.weibang.def.ManageOrgPoint;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.VideoColumnsDef;
import com.youth.weibang.deyu.vo.OrgDirectlyListDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Org requests and local org lookups. Each request logs the raw response, reads "code" (200 means
 * success) and usually "ds". Where shown, local tables are updated before the WBEventBus event is
 * posted.
 */
public class OrgApi {

    public static String getOrgName2(String orgId) {
        // Returns "" rather than null for an empty id or an org not in the local database.
        if(TextUtils.isEmpty(orgId)) return "";
        final OrgListDef dbOrgListDef = OrgListDef.getDbOrgListDef(orgId);
        if (dbOrgListDef == null) return "";
        return dbOrgListDef.getOrgName();
    }

    /**
     * 删除单条机构消息
     */
    public static void deleteOrgOneMsg(String token,  String oid, String mid) {
        ApiRequests.deleteOrgMessageOne(token, oid, mid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("deleteOrgOneMsg >>> message = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    // Only on success does the raw response ride along as an extra argument.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_ORG_ONE_MSG_API, code, ds, object);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_ORG_ONE_MSG_API, code, ds);
                }
            }
        });
    }

    /*
     * 修改机构名称
     */
    public static void renameOrg(String token, String orgId, String orgName) {
        ApiRequests.editOrgName(token, orgId, orgName, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("renameOrgApi >>> responseData = %s", object);

                final int code = JsonUtils.optInt(object, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    final String opt_org_id = JsonUtils.optString(data, "org_id");
                    final String org_name = JsonUtils.optString(data, "org_name");

                    // The local name is changed only when the response names an org id. The event
                    // is posted either way, carrying the new name.
                    if (!TextUtils.isEmpty(opt_org_id)) {
                        ContentValues cv = new ContentValues();
                        cv.put("orgName", org_name);

                        OrgListDef.updateContentValues(opt_org_id, cv);
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_RENAME_ORG_API, code, (Object) org_name);

                } else {
                    // On failure the same event carries ds in the slot that holds the new name on
                    // success. Subscribers must tell the two apart by code.
                    final String ds = JsonUtils.optString(object, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_RENAME_ORG_API, code, (Object) ds);
                }
            }
        });
    }

    /*
     * 踢出成员
     */
    public static void kickUserFromOrg(String token, String orgId, String userId) {
        ApiRequests.kickUserFromOrg(token, orgId, userId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("kickUserFromOrgApi >>> message = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");

                    // The rows to delete are chosen by the ids in the response, not the method
                    // arguments. Both ids are escaped as SQL literals before they go into the
                    // WHERE.
                    final String opt_uid = JsonUtils.optString(data, "opt_uid");
                    final String org_id = JsonUtils.optString(data, "org_id");
                    final long time = JsonUtils.optLong(data, "time");


                    String where = "orgId = " + DatabaseUtils.sqlEscapeString(String.valueOf(org_id))
                            + " AND uid = " + DatabaseUtils.sqlEscapeString(String.valueOf(opt_uid));
                    OrgUserListDefRelational.deleteByWhere(where);

                    //删除聊天记录
                    OrgChatHistoryListDef.deleteByWhere(where);

                    //更新sessionList，删除session成员
                    SessionListHelper.deleteSessionItem(opt_uid, SessionListDef1.SessionType.SESSION_PERSON);

                    DataSyncHelper.disbandOrgActions(org_id, opt_uid);

                    //消息提醒
                    SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_KICK_ORG_USER, code, ds, org_id);

                } else {
                    // The failure event keeps the same argument count as success, with "" in place
                    // of the org id.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_KICK_ORG_USER, code, ds, "");
                }
            }
        });
    }

    /*
     * 获取机构统计数据（包含上一级和下一级机构）
     */
    public static void getOrgStatisticsContainsUpperAndLower(final String client_cmd_id, String display_uid, final String org_id) {
        ApiRequests.getOrgStatistics(display_uid, org_id, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getOrgStatisticsContainsUpperAndLowerApi >>> message = %s", object);

                final int code = JsonUtils.optInt(object, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    JSONObject upper = JsonUtils.optJsonObject(data, "upper");
                    JSONObject lower = JsonUtils.optJsonObject(data, "lower");

                    //更新自身信息

                    OrgListDef org = OrgListDef.parseObject(lower);
                    if (org != null && !TextUtils.isEmpty(org.getOrgId())) {
                        String strSQL = OrgListDef.getSQL(
                                org.getDirectlyHighOrgCount(),
                                org.getDirectlyLowerOrgCount(),
                                org.getDirectlyLowerOrgUserCount(),
                                org.getDirectlyAllLowerOrgCount(),
                                org.getDirectlyAllLowerOrgUserCount(),
                                org.getOrgUserCountAll(),
                                org.getOrgId());
                        Timber.i("getOrgStatisticsContainsUpperAndLowerApi >>> strSQL = %s", strSQL);
                        OrgListDef.update(strSQL);
                    }


                    //更新下级机构列表信息

                    //物理删除，然后重新建立关系
                    final String quotedOrgId = DatabaseUtils.sqlEscapeString(String.valueOf(org_id));
                    // Rebuild the direct-lower links by deleting first and then re-inserting. A
                    // lower org that the server no longer lists would otherwise stay in the local
                    // table. The WHERE is keyed on the caller's org_id, escaped as an SQL literal,
                    // and on the relation ordinal. Only rows of that relation are touched.
                    String where = "orgId = " + quotedOrgId + " AND "
                            + "directlyOrgId = " + quotedOrgId + " AND "
                            + "orgRelation = " + OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal();

                    OrgListDef.deleteByWhere(where);

                    // The link table is cleared for the same org and relation, so it and
                    // OrgListDef are rebuilt together. If only one were cleared, the two lists
                    // could disagree.
                    OrgDirectlyListDef.clear(org_id, OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER);

                    //建立新关系
                    JSONArray direct_lower_orgs = JsonUtils.optJsonArray(lower, "direct_lower_orgs");

                    if (direct_lower_orgs != null && direct_lower_orgs.length() > 0) {

                        for (int i = 0; i < direct_lower_orgs.length(); i++) {
                            JSONObject obj = JsonUtils.optJsonObject(direct_lower_orgs, i);

                            OrgListDef orgListDef = OrgListDef.parseObject(obj);
                            // The caller's org_id, not an id from the response, becomes the parent
                            // of every saved row. That way the delete above matches these rows on
                            // the next refresh.
                            orgListDef.setDirectlyOrgId(org_id);
                            orgListDef.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());
                            OrgListDef.saveSafely(orgListDef);

                            // Lower orgs keep the server's "seq" for ordering. Upper orgs below
                            // are always saved with seq 0.
                            int seq = JsonUtils.optInt(obj, "seq");

                            OrgDirectlyListDef orgDirectlyListDef = OrgDirectlyListDef.factoryDef(orgListDef.getOrgId(), org_id, OrgDirectlyListDef.OrgDirectlyType.DIRECT_LOWER.ordinal(), seq);
                            OrgDirectlyListDef.saveDef(orgDirectlyListDef);
                        }
                    }

                    //更新上级机构列表信息

                    //物理删除，然后重新建立关系
                    where = "orgId = " + quotedOrgId + " AND "
                            + "directlyOrgId = " + quotedOrgId + " AND "
                            + "orgRelation = " + OrgListDef.OrgRelationType.DIRECT_HIGHER_ORG_TYPE.ordinal();
                    OrgListDef.deleteByWhere(where);

                    OrgDirectlyListDef.clear(org_id, OrgDirectlyListDef.OrgDirectlyType.DIRECT_HIGHER);

                    //建立新关系
                    List<OrgListDef> orgList = OrgListDef.parseArray(JsonUtils.optJsonArray(upper, "org_list"));

                    if (orgList != null && orgList.size() > 0) {
                        for (OrgListDef orgListDef : orgList) {
                            orgListDef.setDirectlyOrgId(org_id);
                            orgListDef.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_HIGHER_ORG_TYPE.ordinal());
                            OrgListDef.saveSafely(orgListDef);

                            OrgDirectlyListDef orgDirectlyListDef = OrgDirectlyListDef.factoryDef(orgListDef.getOrgId(), org_id, OrgDirectlyListDef.OrgDirectlyType.DIRECT_HIGHER.ordinal(), 0);
                            OrgDirectlyListDef.saveDef(orgDirectlyListDef);
                        }

                    }

                    // client_cmd_id is echoed back so the caller can match this event to its
                    // request. No event is posted on a non-200 code, so a waiting caller gets
                    // nothing on failure.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_STATISTICS_CONTAINS_UPPER_AND_LOWER_API, code, client_cmd_id, "", org_id);

                }
            }
        });
    }

    /*
     * 获取通知二维码
     */
    public static void getNoticeQRCode(String orgId, String noticeId) {
        ApiRequests.getNoticeQRCode(orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getNoticeQRCodeApi message = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");
                QRCodeDef def = null;

                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");
                    // def stays null unless the code is 200. It is posted in both cases.
                    def = QRCodeDef.parse(data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_QR_CODE_API, code, ds, def);

            }
        });
    }

    /**
     * 被禁言的用户列表
     */
    public static void getOrgBannedToPostUsers(String orgId, String uid) {
        ApiRequests.getOrgBannedToPostUsers(orgId, uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getOrgBannedToPostUsersApi >>> responseData = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");
                    final JSONArray array = JsonUtils.optJsonArray(data, "banned_to_post_users");
                    final List<BtpUserDef> btpUserDefList = BtpUserDef.parseArray(array);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_BANNED_TO_POST_USERS_API, code, btpUserDefList);
                } else {
                    final String ds = JsonUtils.optString(object, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_BANNED_TO_POST_USERS_API, code, (Object) ds);
                }
            }
        });
    }

    /**
     * 是否可以限制机构内成员加入机构
     */
    public static void getOrgOpenClose(String orgId, String token) {
        ApiRequests.getOrgOpenClose(orgId, token, object -> {
            Timber.i("getOrgOpenCloseApi >>> message = %s", object);
            int code = JsonUtils.optInt(object, "code");
            String ds = JsonUtils.optString(object, "ds");
            ContentValues cv = new ContentValues();
            if (200 == code) {
                final JSONObject data = JsonUtils.optJsonObject(object, "data");
                // Both flags are read as ints with whatever value the server sends. On failure the
                // ContentValues stays empty but is still posted.
                cv.put("qr_code_open_close", JsonUtils.optInt(data, "qr_code_open_close"));
                cv.put("smsJoinOrgNeedValidateOpenClose", JsonUtils.optInt(data, "smsJoinOrgNeedValidateOpenClose"));
            }
            WBEventBus.post(WBEventBus.WBEventOption.ORG_OPEN_CLOSE_API, code, ds, cv);
        });
    }

    public static void getOrgQRCodeOpenClose(String orgId, String token) {
        ApiRequests.getOrgQRCodeOpenClose(orgId, token, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getOrgQRCodeOpenClose >>> message = %s", object);
                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");
                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");
                    final int qrCodeOpenClose = JsonUtils.optInt(data, "qr_code_open_close");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_QRCODE_OPEN, code, ds, qrCodeOpenClose);
                } else {
                    // The failure event has no flag argument, so subscribers must check the code
                    // before reading one.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_QRCODE_OPEN, code, ds);
                }
            }
        });
    }

    /**
     * 是否可以通过短信加入微帮
     */
    public static void getSmsOrgQRCodeOpenClose(String orgId, String token) {
        ApiRequests.getSmsOrgQrCodeOpenClose(orgId, token, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getSmsOrgQRCodeOpenCloseApi >>> message = %s", object);
                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");
                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");
                    // Any non-zero value counts as open.
                    final boolean isOpen = JsonUtils.optInt(data, "qr_code_sms_open_close") != 0;
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SMS_ORG_QRCODE, code, ds, isOpen);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SMS_ORG_QRCODE, code, ds);
                }
            }
        });
    }

    /**
     * 发送通知投票
     */
    public static void sendNoticeVote(NoticeParamDef noticeParamDef) {
        ApiRequests.sendOrgNoticeBoardVote(noticeParamDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("sendNoticeVoteApi: responseData = %s", object);
                // The vote result goes through the shared notice-result handler, so it is handled
                // the same way as other notice sends.
                handleSendOrgNoticeResult(object);

            }
        });
    }

    /**
     * 获取视频栏目列表
     *
     * @param token 用户token
     */
    public static void getVideoChannels(String token) {
        ApiRequests.getVideoChannels(token, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getVideoChannelsApi >>> message = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                final String ds = JsonUtils.optString(object, "ds");
                // Stays null on failure, so subscribers get null rather than an empty list.
                List<VideoColumnsDef> videoColumnsDefList = null;

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    JSONArray channelsArray = JsonUtils.optJsonArray(data, "video_channels");
                    videoColumnsDefList = VideoColumnsDef.parseArray(channelsArray);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_CHANNELS_API, code, ds, videoColumnsDefList);
            }
        });
    }

    /**
     * 获取机构用户手机号
     *
     * @param uid  用户id
     * @param orgId 机构id
     */
    public static void getOrgUserMobiles(String uid, String orgId) {
        // uid is passed for both the first and second user parameter of the request.
        ApiRequests.getOrgUserMobiles(uid, uid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getOrgUserMobilesApi message = %s", object);

                // 更新用户手机号
                UserInfoDef.updatePhones(object);
            }
        });
    }

    /**
     * 按全国维度获取服务关注地图统计数据
     */
    public static void getServiceStatisticsNation(String orgId, String periodType) {
        ApiRequests.getServiceStatisticsNation(orgId, periodType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getServiceStatisticsNationApi >>> responseData = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    // On success the raw "data" object is posted. On failure ds takes the same
                    // slot.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_NATION_API, code, data);
                } else {
                    final String ds = JsonUtils.optString(object, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_NATION_API, code, (Object) ds);
                }
            }
        });
    }

    /**
     * 按省份获取服务关注地图统计数据
     */
    public static void getServiceStatisticsProvince(String orgId, String periodType, String provinceAdcode) {
        ApiRequests.getServiceStatisticsProvinceByBaidu(orgId, periodType, provinceAdcode, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getServiceStatisticsProvinceApi >>> responseData = %s", object);

                final int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    // Same success/failure shape as the nation-level call, keyed by province
                    // adcode.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_PROVINCE_API, code, data);
                } else {
                    final String ds = JsonUtils.optString(object, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SERVICE_STATISTICS_PROVINCE_API, code, (Object) ds);
                }
            }
        });
    }


    /**
     * 推送视频消息
     */
    public static void sendOrgVideo(final String uid, final String toOrgId, final String videoUrl, final String videoImgUrl, final String videoType) {
        Timber.i("sendOrgVideoApi >>> videoUrl = %s", videoUrl);

        //构建聊天界面需要的本地消息
        final String msgGuid = UUID.randomUUID().toString();
        final OrgChatHistoryListDef chatDef = OrgChatHistoryListDef.newVideoDef(uid, toOrgId, msgGuid, videoUrl, videoImgUrl, videoType, getNextOrgMsgTime(toOrgId));
        OrgChatHistoryListDef.save(chatDef);

        //更新聊天界面
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_ORGID, 200, chatDef);

        final long currentTimeMillis = System.currentTimeMillis();

        //推送到服务器
        ApiRequests.sendOrgVideo(uid, toOrgId, videoUrl, "",
                0L, 0, currentTimeMillis, currentTimeMillis, videoImgUrl, videoType, msgGuid,
                new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject object) {

                        Timber.i("sendOrgVideoApi >>> message = %s", object);

                        // The response is handled on the thread pool, so the database update runs
                        // off the callback thread.
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {

                                final int code = JsonUtils.optInt(object, "code");
                                final String ds = JsonUtils.optString(object, "ds");

                                if (200 != code) {
                                    // On failure the stored row is flagged 0 and the in-memory
                                    // copy is marked as not sent. It is then re-posted with the
                                    // real code and ds so the chat can redraw it.
                                    OrgChatHistoryListDef.update(chatDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ORG_VIDEO.getValue(), 0);
                                    chatDef.setMsgSendSucceed(false);
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_ORGID, code, ds, chatDef);
                                }
                            }
                        });
                    }
                }
        );
    }


    /**
     * 获取机构公告动态评分用户列表
     */
    public static void getOrgNoticeScoreUsers(String uid, String orgId, String noticeId) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(orgId)) {

            ApiRequests.getOrgNoticeScoreUsers(uid, orgId, noticeId, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {
                    Timber.i("getOrgNoticeScoreUsersApi >>> responseData = %s", object);
                    List<String> scoreUserList = new ArrayList<>();

                    int code = JsonUtils.optInt(object, "code");
                    if (200 == code) {
                        JSONArray array = JsonUtils.optJsonArray(object, "data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject data = JsonUtils.optJsonObject(array, i);
                                // Each entry joins name, remark and score with ";". For example,
                                // org "A", remark "B" and score 3 give "A;B;3". Any field may
                                // itself contain ";".
                                scoreUserList.add(JsonUtils.optString(data, "org_name") + ";"
                                        + JsonUtils.optString(data, "org_remark") + ";"
                                        + JsonUtils.optString(data, "score_number"));
                            }
                        }
                    }

                    // The list is empty, never null, when the code is not 200 or "data" has no
                    // items.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_SCORE_USERS_API, code, scoreUserList);
                }
            });

        } else {
            // Code 1 is posted locally, without a request, when uid or orgId is empty.
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_SCORE_USERS_API, 1);
            Timber.i("getOrgNoticeScoreUsersApi return.");
        }
    }


    /**
     * 服务标签
     *
     * @param orgId   机构id
     */
    public static void getOrgServiceTags(String orgId, String title) {

        if (TextUtils.isEmpty(orgId)) {
            // Code 1 is posted locally, without a request, when orgId is empty.
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_TAGS_API, 1);
            Timber.i("getOrgServiceTagsApi return.");
        } else {

            ApiRequests.getCommentTags(orgId, title, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {

                    Timber.i("getOrgServiceTagsApi >>> responseData = %s", object);

                    final int code = JsonUtils.optInt(object, "code");
                    // data is posted whatever the code, so it can be null on failure.
                    final JSONObject data = JsonUtils.optJsonObject(object, "data");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_TAGS_API, code, data);
                }
            });
        }
    }

    /**
     * 获取报名详情
     */
    public static void getSignupDetail(String uid, String orgId, String signupId) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(orgId)) {

            ApiRequests.getSignupDetail(uid, orgId, signupId, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {
                    Timber.i("getSignupDetailApi >>> responseData = %s", object);

                    // client_cmd_id comes from the response and is handed to saveSignupList with
                    // the data.
                    final String clientCmdId = JsonUtils.optString(object, "client_cmd_id");
                    final int code = JsonUtils.optInt(object, "code");
                    if (200 == code) {
                        OrgApi.saveSignupList(JsonUtils.optJsonObject(object, "data"), clientCmdId);
                    }

                    // Only the code is posted. Subscribers read the detail from what
                    // saveSignupList stored.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SIGNUP_DETAIL_API, code);
                }
            });

        } else {
            // Code 1 is posted locally, without a request, when uid or orgId is empty.
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SIGNUP_DETAIL_API, 1);
            Timber.i("getSignupDetailApi return.");
        }
    }

    /**
     * 访问商务积分中心的权限点
     * @param uid
     * @param orgId
     */
    public static void getCanManageOrgPoints(String uid, String orgId) {

        ApiRequests.getCanManageOrgPoints(uid, orgId, new JsonCallback() {

            @Override
            public void responseData(JSONObject object) {
                Timber.i("getCanManageOrgPoints >>> responseData = %s", object);
                // The code is not checked here. The nodes list is built from whatever the response
                // holds and is posted alongside the code.
                final int code = JsonUtils.optInt(object, "code");
                final JSONObject data = JsonUtils.optJsonObject(object, "data");
                final JSONObject result = JsonUtils.optJsonObject(data, "result");
                final JSONArray array = JsonUtils.optJsonArray(result, "nodes");
                List<ManageOrgPoint> points = new ArrayList<>();
                // The null check sits in the loop condition, so a missing "nodes" array yields an
                // empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    final JSONObject obj = JsonUtils.optJsonObject(array, i);
                    final ManageOrgPoint point = new ManageOrgPoint();
                    point.setId(JsonUtils.optString(obj, "id"));
                    point.setType(JsonUtils.optString(obj, "type"));
                    point.setType_desc(JsonUtils.optString(obj, "type_desc"));
                    point.setCt(JsonUtils.optLong(obj, "ct"));
                    point.setType_icon(JsonUtils.optString(obj, "type_icon"));
                    point.setType_icon_bg_color(JsonUtils.optString(obj, "type_icon_bg_color"));
                    point.setTitle(JsonUtils.optString(obj, "title"));
                    point.setSimple_content(JsonUtils.optString(obj, "simple_content"));
                    point.setUrlDetailJson(JsonUtils.optString(obj, "url_detail"));

                    // applyStatus comes from a nested object and is read the same way when that
                    // object is absent.
                    final JSONObject ai = JsonUtils.optJsonObject(obj, "lastApplyToMapServiceInfo");

                    point.setApplyStatus(JsonUtils.optString(ai, "applyStatus"));

                    points.add(point);
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_CAN_MANGEAGE_ORG_POINTS, code, points);
            }
        });
    }

    /**
     * 设置系统默认机构头像
     * @param orgId             机构id
     */
    public static void uploadDedaultOrgAvatarUrl(String orgId, String defaultImgUrl, String defaultImgUrlType, String defaultImgId, String appVersion) {
        ApiRequests.setDefaultOrgAvatar(orgId, defaultImgUrl, defaultImgUrlType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("uploadDedaultOrgAvatarUrlApi >>> responseData = %s", object);
                final int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {
                    // The local record is updated only on 200, using the values the caller passed
                    // in rather than values from the response.
                    OrgListDef.update(defaultImgUrl, defaultImgUrlType, defaultImgId, appVersion);
                }

                // ds is posted for both success and failure.
                WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_DEDAULT_ORG_AVATAR_API, code, (Object) ds);

            }
        });
    }

    /*
     * 获取机构头像（中图）地址
     */
    public static String getOrgAvatarUrl(String orgId) {
        // Returns "" rather than null for an empty id or an org not in the local database.
        if (TextUtils.isEmpty(orgId)) {
            return "";
        }
        final OrgListDef dbOrgListDef = OrgListDef.getDbOrgListDef(orgId);
        if (dbOrgListDef != null) {
            return dbOrgListDef.getOrgAvatarMiddleImgUrl();
        }
        return "";
    }


}
