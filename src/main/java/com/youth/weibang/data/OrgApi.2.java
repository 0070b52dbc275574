package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.BindAlipayInfoDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgServiceDef;
import com.youth.weibang.def.OrgServicePointDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.def.ScoreItemDef;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.def.ScoreRelationDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.VideoColumnsDef;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.def.VoteRelationalDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 组织相关接口调用
 */
public class OrgApi {

    /**
     * 获取客服列表
     */
    public static void getOrgServicePointCsList(final String myUid, final String orgId, final String servicePointId) {

        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(servicePointId)) {
            // Each early return posts code 1, so a subscriber still gets an answer when required
            // ids are missing. This check does not cover orgId.
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINT_CS_LIST_API, 1);
            Timber.i("getOrgServicePointCSListApi return.");
            return;
        }

        ApiRequests.getOrgServicePointCsList(myUid, orgId, servicePointId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointCSListApi >>> responseData = %s", message);

                JSONArray array = JsonUtils.optJsonArray(message, "data");

                // The array is posted whatever the reply code, and may be null when data is
                // absent.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINT_CS_LIST_API, array);


            }
        });
    }

    /**
     * 获取组织二维码
     */
    public static void getOrgQrCode(String myUid, String orgId) {
        ApiRequests.getOrgQRCode(myUid, orgId, new JsonCallback() {

            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgQRCodeApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                QRCodeDef qrCodeDef = null;

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    qrCodeDef = QRCodeDef.parse(data);
                }

                // qrCodeDef is null unless the code is 200.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_QR_CODE_API, code, ds, qrCodeDef);
            }
        });
    }

    /**
     * Refreshes the cached service points of one service, then posts only the reply code.
     */
    public static void getOrgServicePoints2(final String uid, final String orgId, final String serviceId) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId) || TextUtils.isEmpty(serviceId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API, 1);
            Timber.i("getOrgServicePointsApi return.");
            return;
        }

        ApiRequests.getOrgServicePoints(uid, orgId, serviceId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointsApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONArray array = JsonUtils.optJsonArray(message, "data");
                    List<OrgServicePointDef> orgServicePointDefs = OrgServicePointDef.parseArray(array);

                    // The cached points of this service are deleted after parsing but before
                    // saving, so they are replaced by this reply. An empty data array clears them.
                    OrgServicePointDef.deleteByWhereByServiceId(serviceId);

                    if (orgServicePointDefs != null && orgServicePointDefs.size() > 0) {
                        for (OrgServicePointDef def : orgServicePointDefs) {
                            OrgServicePointDef.saveSafelyByWhere(def);
                        }
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API, code);
            }
        });
    }

    /**
     * 获取组织服务列表
     */
    public static void getOrgServiceList(final String uid, final String orgId) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_LIST_API, 1);
            Timber.i("getOrgServiceListApi return.");
            return;
        }
        ApiRequests.getOrgServices(uid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServiceListApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONArray data = JsonUtils.optJsonArray(message, "data");

                    List<OrgServiceDef> defs = OrgServiceDef.parseArray(data);

                    // This replaces all cached services of the org with this reply. An empty reply
                    // leaves none.
                    OrgServiceDef.deleteByWhereByOrgId(orgId);

                    if (defs != null && defs.size() > 0) {
                        for (OrgServiceDef def : defs) {
                            OrgServiceDef.saveSafelyByWhere(def);
                        }
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_LIST_API, code);

            }
        });
    }

    /**
     * Syncs an org's member list into the local tables. This covers user info, org membership rows
     * and top sequences.
     */
    public static void getOrgUserList(final String cmdId, final String myUid, final String orgId) {
        ApiRequests.getOrgUserList(myUid, myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgUserListApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray itemList = JsonUtils.optJsonArray(data, "youth_list");
                    // 数据量较大时使用事务批量写入
                    if (itemList != null && itemList.length() > 20) {
                        DbUtils.beginTransaction();
                    }
                    List<UserInfoDef> mUserInfoDefs = UserInfoDef.parseBaseArray(itemList);

                    if (null != mUserInfoDefs && mUserInfoDefs.size() > 0) {
                        for (UserInfoDef def : mUserInfoDefs) {

                            // The current user is never inserted here, even when missing from the
                            // user table. For that user and for known users, only create_types and
                            // status are updated, through the generated SQL.
                            if (!UserInfoDef.isExistInUserInfoList(def.getUid())) {
                                if (!TextUtils.equals(def.getUid(), myUid)) {
                                    //如果USERINFO中没有此用户即存入数据库
                                    UserInfoDef.saveSafely(def);
                                } else {
                                    //如果是自身，则更新create_types
                                    String sql = UserInfoDef.getUpdateCreateTypesSQL(
                                            def.getUid(), def.getCreateTypes(), def.getStatus());
                                    if (!StringUtils.isBlank(sql)) {
                                        UserInfoDef.update(sql);
                                    }
                                }
                            } else {
                                //如果USERINFO中有此人，则更新create_types
                                String sql = UserInfoDef.getUpdateCreateTypesSQL(
                                        def.getUid(), def.getCreateTypes(), def.getStatus());
                                if (!StringUtils.isBlank(sql)) {
                                    UserInfoDef.update(sql);
                                }
                            }
                        }
                    }

                    //向数据库中插入数据
                    List<OrgUserListDefRelational> userListDefs = OrgUserListDefRelational.parseArray(itemList);
                    // The org's member rows are cleared before saving, so the stored list mirrors
                    // this reply. A 200 reply with no youth_list leaves the org with no member
                    // rows.
                    OrgUserListDefRelational.deleteDefs(orgId);
                    if (userListDefs != null && userListDefs.size() > 0) {
                        for (OrgUserListDefRelational def : userListDefs) {
                            def.setOrgId(orgId);
                            OrgUserListDefRelational.saveDef(def);
                        }
                        UserInfoDef.update(myUid, true);
                    }

                    JSONArray topSeqs = JsonUtils.optJsonArray(data, "user_top_seqs");
                    OrgUserListDefRelational.parseTopSeqArray(orgId, topSeqs);

                    // This must stay the same condition as at 172. Otherwise a transaction could
                    // be ended that was never begun, or left open.
                    if (itemList != null && itemList.length() > 20) {
                        DbUtils.markTransactionSuccessful();
                        DbUtils.endTransaction();
                    }

                    // This runs only on a 200 reply, after the transaction has closed, so it reads
                    // the member rows just saved.
                    getOrgUserMobiles(myUid, orgId);
                }

                // This is posted for every code. cmdId is echoed back so the caller can match the
                // reply to its request.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_ORG_USER_LIST, code, ds, cmdId, null);

            }
        });
    }

    /**
     * 获取评分详情
     */
    public static void getScoreDetail(final String uid, final String noticeId, final String clientCmdId) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(noticeId) ) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCORE_DETAIL_API, 1);
            Timber.i("getScoreDetailApi return.");
            return;
        }
        ApiRequests.getScoreDetail(uid, noticeId, clientCmdId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("getScoreDetailApi >>> responseData = %s", message);

                // The reply's client_cmd_id is what parseScoreDetail uses as the notice id. When
                // it is empty, nothing is stored, but the event below is still posted with the
                // code.
                String cmdId = JsonUtils.optString(message, "client_cmd_id");
                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    parseScoreDetail(data, cmdId);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCORE_DETAIL_API, code);
            }
        });
    }

    /**
     * This shares its event and its cache replacement with getOrgServiceList. Subscribers of
     * WB_GET_ORG_SERVICE_LIST_API receive the replies of both calls.
     */
    public static void getOrgServicesManage(final String myUid, final String orgId) {
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_LIST_API, 1);
            Timber.i("getOrgServicesManageApi return.");
            return;
        }

        ApiRequests.getOrgServicesByManage(myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicesManageApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONArray data = JsonUtils.optJsonArray(message, "data");

                    List<OrgServiceDef> defs = OrgServiceDef.parseArray(data);

                    OrgServiceDef.deleteByWhereByOrgId(orgId);

                    if (defs != null && defs.size() > 0) {
                        for (OrgServiceDef def : defs) {
                            OrgServiceDef.saveSafelyByWhere(def);
                        }
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_LIST_API, code);
            }
        });
    }

    public static void getOrgSmsJoinInfo(String myUid, String orgId) {
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SMS_JOIN_INFO_API, 1);
            Timber.i("getOrgSmsJoinInfoApi return.");
            return;
        }

        ApiRequests.getOrgSmsJoinInfo(myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgSmsJoinInfoApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SMS_JOIN_INFO_API, code, message);
            }
        });


    }

    /**
     * Prefers the member's remark in this org. With no row or an empty remark, it falls back to
     * the chat display name.
     */
    public static String getOrgRemark(String uid , String orgId) {
        OrgUserListDefRelational dbOrgUserListRelationalDef = OrgUserListDefRelational.getDbOrgUserListRelationalDef(orgId, uid);
        String orgRemark = dbOrgUserListRelationalDef != null ? dbOrgUserListRelationalDef.getOrgRemark() : "";
        orgRemark = TextUtils.isEmpty(orgRemark) ? UserChatSync.getDisplayName(uid) : orgRemark;
        return orgRemark;
    }

    public static void modifyUserMobile(String myUid, String areaCode, String mobile) {
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(areaCode)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_USER_MOBILE_API, 1);
            Timber.i("modifyUserMobileApi return.");
            return;
        }

        ApiRequests.modifyUserMobile(myUid, areaCode, mobile, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("modifyUserMobileApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_USER_MOBILE_API, code, (Object) JsonUtils.optString(message, "ds"));
            }
        });

    }

    public static void getQnzsChildUrl(String myUid, String orgId) {
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QNZS_CHILD_URL_API, 1);
            Timber.i("getQnzsChildUrlApi return.");
            return;
        }
        ApiRequests.getQnzsChildUrl(myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getQnzsChildUrlApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    String urlString = JsonUtils.optString(data, "url");
                    // The same event slot carries the url on 200 and the ds text otherwise, so
                    // subscribers must branch on the code.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QNZS_CHILD_URL_API, code, (Object) urlString);
                } else {
                    String ds = JsonUtils.optString(message, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QNZS_CHILD_URL_API, code, (Object) ds);
                }

            }
        });
    }

    public static void sendNoticeReadStatisticsSmsNotify(String orgId, String myUid, String noticeId) {
        ApiRequests.sendNoticeReadStatisticsSmsNotify(orgId, myUid, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeReadStatisticsSmsNotifyApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_READ_STATISTICS_SMS_NOTIFY_API, code, ds);
            }
        });
    }

    public static void getTags(String orgId, final String tagType) {
        ApiRequests.getMapTags(orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getTags >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                // This uses send rather than post. tagType is echoed with the raw message so the
                // subscriber can tell requests apart.
                WBEventBus.send(WBEventBus.WBEventOption.WB_GET_TAGS_API, code, tagType, message);
            }
        });
    }

    public static void getVideoVerifyInfos(String myUid, String orgId) {
        ApiRequests.getVideoVerifyInfos(myUid, orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getVideoVerifyInfosApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                List<VideoColumnsDef> defs = null;

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray array = JsonUtils.optJsonArray(data, "verify_infos");

                    defs = VideoColumnsDef.parseArray(array);
                }

                // defs is null unless the code is 200. ds is posted either way.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_VERIFY_INFOS_API, code, ds, defs);
            }
        });
    }



    /**
     * 解析评分信息并保存到数据库
     */
    public static void parseScoreDetail(JSONObject dataObject, String noticeId) {

        Timber.i("parseScoreDetailObject >>> object = %s, noticeId = %s", dataObject, noticeId);

        if (dataObject == null || TextUtils.isEmpty(noticeId)) {
            return;
        }

        // The score row is saved before the link and the items, which are both keyed by its
        // scoreId.
        ScoreListDef def = ScoreListDef.parseObject(dataObject);

        // 保存评分
        ScoreListDef.saveSafelyByWhere(def);

        // 保存评分关联
        ScoreRelationDef rel = ScoreRelationDef.newInstance(def.getScoreId(), noticeId);
        ScoreRelationDef.saveSafelyByWhere(rel);

        // 保存评分选项
        List<ScoreItemDef> itemList = ScoreItemDef.parseArray(JsonUtils.optJsonArray(dataObject, "score_item_list"), def.getScoreId());
        ScoreItemDef.saveArraySafely(itemList, def.getScoreId());
    }

    /**
     * 保存投票列表
     */
    public static void saveVoteList(JSONArray dataArray, String noticeId) {
        if (dataArray == null || TextUtils.isEmpty(noticeId)) {
            return;
        }

        // All vote links for this notice are removed first, then rebuilt from the array. Any vote
        // missing from the reply loses its link to the notice.
        VoteRelationalDef.deleteByWhere("relationalId = '" + noticeId.replace("'", "''") + "'");

        for (int i = 0; i < dataArray.length(); i++) {

            JSONObject obj = JsonUtils.optJsonObject(dataArray, i);
            // 保存投票
            VoteListDef def = VoteListDef.parseObject(obj);
            if (def != null && !TextUtils.isEmpty(def.getVoteId())) {
                // Single quotes are doubled so the id stays inside the SQL literal. For example,
                // a'b becomes a''b.
                VoteListDef.saveSafelyByWhere(def, "voteId = '" + def.getVoteId().replace("'", "''") + "'");
            } else {
                // An entry without a voteId is skipped entirely. It gets no vote row, no link and
                // no items.
                continue;
            }

            // 保存投票关联
            VoteRelationalDef rel = VoteRelationalDef.newInstance(
                    def.getVoteId(),
                    noticeId,
                    def.getVoteTitle(),
                    def.getVoteContent());

            if (rel != null) {
                VoteRelationalDef.save(rel);
            }

            // 保存投票选项
            List<VoteItemDef> itemList = VoteItemDef.parseArray(JsonUtils.optJsonArray(obj, "vote_item_list"), def.getVoteId());
            // Old items are replaced only when the reply carries at least one item. An empty or
            // missing vote_item_list leaves the stored items as they were.
            if (itemList != null && itemList.size() > 0) {
                VoteItemDef.deleteByWhere("voteId = '" + def.getVoteId().replace("'", "''") + "'");
                for (VoteItemDef item : itemList) {
                    VoteItemDef.save(item);
                }
            }

        }
    }

    /**
     *  设置在组织中是否隐身
     */
    public static void setOrgUserInvisible(String orgId, final String myUid, int visible) {
        ApiRequests.setInvisibleInOrg(orgId, myUid, visible, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setInvisibleInOrgApi message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    // The member row is chosen by org_id and my_uid from the reply data, not by
                    // the arguments. The event carries the argument myUid.
                    OrgUserListDefRelational.update(JsonUtils.optString(data, "org_id"), JsonUtils.optString(data, "my_uid"), data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_USER_STATUS, code, ds, myUid);

            }
        });
    }

    /**
     * 设置下级所有服务开关
     */
    public static void setServiceSwitchToLowerAll(String mUID, String serviceId, String orgId, final boolean serviceAboutOpenConversation) {
        if (TextUtils.isEmpty(mUID) || TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(orgId)) {
            Timber.i("setServiceSwitchToLowerallApi return.");
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_SERVICE_SWITCH_TO_LOWER_ALL_API, 1);
            return;
        }
        ApiRequests.setServiceLowerAllSwitch(mUID, serviceId, orgId, serviceAboutOpenConversation, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setServiceSwitchToLowerallApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_SERVICE_SWITCH_TO_LOWER_ALL_API, code);
            }
        });
    }

    /**
     * 获取通知的报名用户列表
     * @param orgId 组织ID
     * @param noticeId 通知ID
     */
    public static void getNoticeSignupUsers(String orgId, final String noticeId) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SIGNUP_USERS_API, 1);
            Timber.i("getNoticeSignupUsersApi return.");
            return;
        }

        ApiRequests.getOrgNoticeSignupUsers(orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getNoticeSignupUsersApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {

                    JSONArray data = JsonUtils.optJsonArray(message, "data");

                    // On 200 the signup list is passed on as a JSON string. Other codes post only
                    // the code.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SIGNUP_USERS_API, code, (Object) data.toString());
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_SIGNUP_USERS_API, code);
                }
            }
        });
    }

    /**
     * 获取组织支付宝账号
     */
    public static void getOrgAlipayAccount(String orgId, final String myUid) {

        ApiRequests.getOrgAlipayAccount(orgId, myUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgAlipayAccountApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    // An event is posted only for a 200 reply.
                    WBEventBus.post(WBEventBus.WBEventOption.GET_ORG_ALIPAY_ACCOUNT, code, ds, BindAlipayInfoDef.parseJson(data));
                }
            }
        });
    }

    /**
     * 获取组织服务点列表
     */
    public static void getOrgServicePointsAllHasDefault(String orgId, String myUid, String serviceId) {

        ApiRequests.getOrgServicePointsAll2(orgId, myUid, serviceId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointsAllHasDefaultApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    JSONArray array = JsonUtils.optJsonArray(data, "map_points");

                    List<OrgServicePointDef> defs = OrgServicePointDef.parseArray(array);

                    // The parsed points are only posted, never stored. Nothing is posted unless
                    // the code is 200.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINTS_API_ALL_DEF, code, ds, defs);
                }


            }
        });
    }

    /**
     * 获取单个服务点详情
     */
    public static void getOrgServicePointDetail(String orgId, final String serviceId) {
        ApiRequests.getOrgServicePointDetail(orgId, serviceId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgServicePointDetailApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    OrgServicePointDef def = OrgServicePointDef.parseObject(data);
                    if (def != null) {
                        // The point is stored only when parsing yields an object. The event is
                        // posted for every code and carries serviceId so the subscriber can tell
                        // which point was requested.
                        OrgServicePointDef.saveSafelyByWhere(def);
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_POINT_DETAIL_API, code, (Object) serviceId);
            }
        });
    }

    public static void setOrgPhone(final String uid, final String orgId, final String phone) {

        JSONObject request = new JSONObject();
        try {
            // This goes through the generic reactRequest route, with the parameters under
            // dicParam.
            request.put("route", "gsapi/v3/contacts/modifyOrgPhone");
            request.put("type", "gsapi");

            JSONObject dicParam = new JSONObject();
            dicParam.put("org_id", orgId);
            dicParam.put("phone", phone);

            request.put("dicParam", dicParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ApiRequests.reactRequest(uid, true, request, message -> {
            Timber.i("setOrgPhoneApi >>> responseData = %s", message);

            int code = JsonUtils.optInt(message, "code");
            JsonUtils.optString(message, "ds");


            if (200 == code) {
                final ContentValues values = new ContentValues();
                values.put("phone", phone);

                // The local org row is updated before the event, so subscribers read the new
                // phone. Nothing is stored or posted unless the code is 200.
                OrgListDef.updateContentValues(orgId, values);


                WBEventBus.post(WBEventBus.WBEventOption.WB_EDIT_PHONE, code);
            }
        });
    }

    /**
     * The reply is only logged. Nothing is stored or posted.
     */
    public static void visitServicePointCs(String uid, String orgId, String servicePointId) {

        ApiRequests.visitServicePointCs(uid, orgId, servicePointId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("visitServicePointCSApi >>> responseData = %s", message);

                if (200 == JsonUtils.optInt(message, "code")) {
                    JsonUtils.optJsonObject(message, "data");
                } else {
                    JsonUtils.optString(message, "ds");
                }

            }
        });
    }
}
