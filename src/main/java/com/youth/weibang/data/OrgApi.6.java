package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.BindAlipayInfoDef;
import com.youth.weibang.def.NoticeExternalLinkDef;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgParamDef;
import com.youth.weibang.def.OrgUserInfoDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static helpers that send org requests through ApiRequests, store results in the local tables and
 * report outcomes on WBEventBus, usually as code and ds.
 */
public class OrgApi {

    public static void sendNoticeFile(NoticeParamDef param) {
        ApiRequests.sendOrgNoticeBoardFile(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("sendNoticeFileApi: responseData = %s", message);
                handleSendOrgNoticeResult(message);
            }
        });
    }

    public static void setOrgOpenClose(String myUid, String orgId, String orgKey, boolean isOpen) {
        ApiRequests.setOrgOpenClose(myUid, orgId, orgKey, isOpen, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setOrgOpenCloseApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");
                ContentValues values = new ContentValues();
                // On failure the values stay empty, and the event still carries code and ds.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    values.put("qr_code_open_close", JsonUtils.optInt(data, "qr_code_open_close"));
                    values.put("smsJoinOrgNeedValidateOpenClose", JsonUtils.optInt(data, "smsJoinOrgNeedValidateOpenClose"));
                }
                WBEventBus.post(WBEventBus.WBEventOption.ORG_OPEN_CLOSE_API, code, ds, values);
            }
        });
    }

    /**
     * 获取指定的机构用户列表
     *
     * @param orgId 机构ID
     * @param listType 列表类型
     */
    public static List<OrgUserListDefRelational> getSimpleOrgUsers(String orgId, int listType) {
        return OrgUserListDefRelational.getDbSimpleOrgUserDefs(orgId, listType);
    }

    public static void addOrgUsersByUids(OrgParamDef param) {
        ApiRequests.addOrgUsersByUids(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("addOrgUsersByUidsApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {

                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray userArray = JsonUtils.optJsonArray(data, "user_list");

                    // 解析用户列表
                    List<UserInfoDef> baseUserDefs = UserInfoDef.parseBaseArray(userArray);
                    List<OrgUserListDefRelational> orgUsers = OrgUserListDefRelational.parseArray(userArray);

                    if (orgUsers != null && baseUserDefs != null) {

                        for (UserInfoDef u : baseUserDefs) {

                            // Unknown users are inserted in full. For known users only create
                            // types and status are updated, and an empty SQL string means there is
                            // nothing to update.
                            if (!UserInfoDef.isExistInUserInfoList(u.getUid())) {
                                UserInfoDef.saveSafely(u);
                            } else {
                                String massageSql = UserInfoDef.getUpdateCreateTypesSQL(u.getUid(), u.getCreateTypes(), u.getStatus());
                                if (!TextUtils.isEmpty(massageSql)) {
                                    UserInfoDef.update(massageSql);
                                }
                            }
                        }

                        for (OrgUserListDefRelational ou : orgUsers) {
                            // Parsed entries are tagged with the request's org id before saving,
                            // so the rows belong to that org.
                            ou.setOrgId(param.getOrgId());
                            OrgUserListDefRelational.saveSafelyDef(ou);
                        }
                    }

                    // Mobiles are fetched again only after a successful add. The event below is
                    // posted for every response code.
                    getOrgUserMobiles(param.getMyUid(), param.getOrgId());

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_ORG_USERS, code, ds, "");
            }
        });
    }

    public static void cancelHotVideoVerify(String myUid, String orgId, String hotVideoId) {
        ApiRequests.cancelHotVideoVerify(myUid, orgId, hotVideoId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("cancelHotVideoVerifyApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_CANCEL_HOT_VIDEO_VERIFY_API, code, ds);
            }
        });
    }

    public static void notifyOrgUsersTopSeqs(JSONObject object, boolean isOffline) {
        Timber.i("notifyOrgUsersTopSeqs object = %s, offline = %s", object, isOffline);
        // A null payload returns without posting any event.
        if (object == null) return;

        String orgId = JsonUtils.optString(object, "org_id");
        // Top sequences are parsed and stored for this org before listeners are told to refresh.
        OrgUserListDefRelational.parseTopSeqArray(orgId, JsonUtils.optJsonArray(object, "user_top_seqs"));
        WBEventBus.post(WBEventBus.WBEventOption.WB_SET_TOP_OF_ORG_USER_LIST_API_NOTIFY, 200, "", orgId);
    }

    public static void sortOrgUserRelationals(List<OrgUserListDefRelational> org, boolean isAdmin) {
        // Null or empty lists are left as they are.
        if (org == null || org.size() <= 0) return;
        if (isAdmin) {
            Collections.sort(org, new Comparator<OrgUserListDefRelational>() {
                @Override
                public int compare(OrgUserListDefRelational o1, OrgUserListDefRelational o2) {
                    // Comparing o2 against o1 puts agreed users (true) ahead of those not agreed.
                    int res = Boolean.valueOf(o2.isAgree()).compareTo(o1.isAgree());
                    if (res == 0) {
                        // Level 200 is lifted by 1000 so it outranks every level below 1200. The
                        // operands are swapped (o2 before o1), so higher levels sort first. For
                        // example, levels 200, 300 and 50 become 1200, 300 and 50 and sort as 200,
                        // 300, 50.
                        int r1 = 200 == o2.getOrgUserLevel() ? o2.getOrgUserLevel() + 1000 : o2.getOrgUserLevel();
                        int r2 = 200 == o1.getOrgUserLevel() ? o1.getOrgUserLevel() + 1000 : o1.getOrgUserLevel();
                        res = Integer.valueOf(r1).compareTo(r2);
                    }
                    return res;
                }
            });
        } else {
            Collections.sort(org, new Comparator<OrgUserListDefRelational>() {
                @Override
                public int compare(OrgUserListDefRelational o1, OrgUserListDefRelational o2) {
                    int res = Boolean.valueOf(o2.isAgree()).compareTo(o1.isAgree());
                    if (res == 0) {
                        // For non-admins, users with status 1 and org-user-visible 0 come next
                        // among equally agreed users, and level decides only after that.
                        boolean o1Status = 1 == o1.getStatus() && 0 == o1.getOrgUserVisible();
                        boolean o2Status = 1 == o2.getStatus() && 0 == o2.getOrgUserVisible();
                        res = Boolean.valueOf(o2Status).compareTo(o1Status);
                        if (res == 0) {
                            // Same level ranking as the admin branch: level 200 counts as 1200,
                            // and higher values sort first.
                            int r1 = 200 == o2.getOrgUserLevel() ? o2.getOrgUserLevel() + 1000 : o2.getOrgUserLevel();
                            int r2 = 200 == o1.getOrgUserLevel() ? o1.getOrgUserLevel() + 1000 : o1.getOrgUserLevel();
                            res = Integer.valueOf(r1).compareTo(r2);
                        }
                    }
                    return res;
                }
            });
        }
    }

    public static void getVideoQRCode(String orgId, String orgKey, boolean isForever) {
        ApiRequests.getVideoQRCode(orgId, orgKey, isForever, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getVideoQRCodeApi message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                QRCodeDef qrCodeDef = null;
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    // The QR code is parsed only on success. Otherwise the event carries null.
                    qrCodeDef = QRCodeDef.parse(data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_QR_CODE_API, code, ds, qrCodeDef);
            }
        });
    }

    public static void getVideoQRCodeOpenClose(String orgId, String orgKey, boolean isForever) {
        ApiRequests.getVideoQRCodeOpenClose(orgId, orgKey, isForever, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getVideoQRCodeOpenCloseApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    // A nonzero qr_code_open_close means open. On failure the event has no
                    // payload, so subscribers must check the code before reading it.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_QRCODE_OPEN_API, code, ds, JsonUtils.optInt(data, "qr_code_open_close") != 0);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_VIDEO_QRCODE_OPEN_API, code, ds);
                }
            }
        });
    }

    public static void saveNoticeExternalLinks(JSONArray links, String noticeId) {
        // A null array or empty notice id returns before the delete, so stored links stay as they
        // were.
        if (links == null || TextUtils.isEmpty(noticeId)) return;

        // Existing links for the notice are deleted first, so the saved set replaces the old one.
        // An empty array still clears all links.
        NoticeExternalLinkDef.deleteByWhere("notice", noticeId);

        List<NoticeExternalLinkDef> linkDefs = NoticeExternalLinkDef.parseArray(links, noticeId);
        if (linkDefs != null && linkDefs.size() > 0) {
            for (NoticeExternalLinkDef l : linkDefs) {
                NoticeExternalLinkDef.saveSafelyByWhere(l);
            }
        }
    }

    /**
     * 删除关联机构
     */
    public static void removeOrgRelationshipSmsValidate(String orgId, String removeTargetId, String myUid, String smsCode) {
        ApiRequests.removeLowerOrgRelation(orgId, removeTargetId, myUid, smsCode, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("removeOrgRelationshipSmsValidateApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {

                    // Success posts code and ds only, while failure adds an empty string as a
                    // fourth argument. Subscribers see a different argument count.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ORG_RELATIONSHIP_SMS_VALIDATEAPI, code, ds);

                } else {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ORG_RELATIONSHIP_SMS_VALIDATEAPI, code, ds, "");
                }
            }
        });
    }

    /**
     * 机构邀请加入的通知消息提醒
     */
    public static void notifyInviteJoinOrg(JSONObject object, boolean isOffline) {
        Timber.i("notifyInviteJoinOrg object = %s, offline = %s", object, isOffline);

        // A null payload creates no notification and posts no event.
        if (object == null) return;

        String msgId        = JsonUtils.optString(object, "msg_id");
        String orgKey       = JsonUtils.optString(object, "key");
        String myUid        = JsonUtils.optString(object, "my_uid");
        String orgId        = JsonUtils.optString(object, "org_id");
        String orgName      = JsonUtils.optString(object, "title");
        String content      = JsonUtils.optString(object, "content");
        String orgAvatarUrl = JsonUtils.optString(object, "org_avatar");
        long createTime     = JsonUtils.optLong(object, "create_time");

        // The notification row needs a message id, so a random UUID is used when the server sends
        // none.
        msgId = TextUtils.isEmpty(msgId) ? UUID.randomUUID().toString() : msgId;

        ContentValues v = new ContentValues();
        v.put("msgId",         msgId);
        v.put("notifyId",      orgId);
        v.put("notifyTitle",   orgName);
        v.put("avatarUrl",     orgAvatarUrl);
        v.put("avatarThumbnailUrl",     orgAvatarUrl);
        v.put("nofityTime",    createTime);
        v.put("validation",    true);
        v.put("notifyType",    NotificationMsgListDef.NotifyType.NOTIFY_ORG.ordinal());
        v.put("funcType",      NotificationMsgListDef.NotifyFuncType.INVITE_NOTIFY.ordinal());
        v.put("verifyDesc",    content);
        v.put("describe",      content);

        NotificationMsgListDef notifyDef = NotificationMsgListDef.newInstance(v);
        NotificationMsgListDef.appendNotifyItem(notifyDef);

        // Makes sure a notify session exists so the new notification shows up in the session list.
        SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        // Offline messages only raise the unread count. The system notification and the session
        // and notify view refreshes happen only for live messages.
        if (isOffline) {
            DataSyncManager.autoAddOfflineUnreadCount("notifyInviteJoinOrg", isOffline);
        } else {
            ContentValues values = NotificationHelper.createValues(6, msgId, "",
                    "", orgName, content, createTime);
            NotificationHelper.getInstance().showNotify(values);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        }
    }

    public static void noticeSignuping(final String orgId, final String myUid, final String cameraId, final String signingInfo, final String location) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(myUid) || TextUtils.isEmpty(cameraId)) {
            // Missing ids skip the request but still post code 1, so listeners always get a
            // result.
            WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_SIGNUPING_API, 1);
            Timber.i("noticeSignupingApi return.");

            return;
        }

        ApiRequests.orgNoticeSigning(orgId, myUid, cameraId, signingInfo, location, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("noticeSignupingApi >>> responseData = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_SIGNUPING_API, code, ds);
            }
        });
    }

    public static void sortOrgUserInfos(List<OrgUserInfoDef> orgUserList) {
        // Null or empty lists are left as they are.
        if (orgUserList == null || orgUserList.size() <= 0) return;

        Collections.sort(orgUserList, new Comparator<OrgUserInfoDef>() {
            @Override
            public int compare(OrgUserInfoDef o1, OrgUserInfoDef o2) {
                // Higher top sequence first, and ties broken by org name pinyin in ascending
                // order.
                int res = o2.getTopSeq().compareTo(o1.getTopSeq());
                if (res == 0) {
                    res = o1.getOrgNamePinYin().compareTo(o2.getOrgNamePinYin());
                }
                return res;
            }
        });
    }

    /** 删除机构聊天消息 */
    public static void deleteOrgChatMsgs(JSONObject object) {
        if (object == null) return;

        String orgId = JsonUtils.optString(object, "orgId");
        String[] msgIds = JsonUtils.optStringArray(object, "msgIds");

        // Null or empty id lists delete nothing, but the message view refresh is still posted.
        if (msgIds != null && msgIds.length > 0) {
            for (String msgId : msgIds) {
                OrgChatHistoryListDef.deleteByMsgId(orgId, msgId);
            }
        }

        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW, 200);
    }

    public static void getSmsNoticeDeductInfo(NoticeParamDef param) {
        ApiRequests.sendOrgNoticeBoardSmsDeductInfo(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getSmsNoticeDeductInfoApi responseData = %s", message);

                ContentValues v = new ContentValues();

                int code = JsonUtils.optInt(message, "code");
                // On failure the values stay empty. The event carries only the code and the empty
                // values.
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                    String orderId = JsonUtils.optString(data, "_id");
                    JSONObject orderObj = JsonUtils.optJsonObject(data, "order_detail");

                    String receiveSmsUserCount = JsonUtils.optString(orderObj, "user_count");
                    String sendSmsCount = JsonUtils.optString(orderObj, "consumption_quantity");
                    String deductMoney = JsonUtils.optString(orderObj, "total_price");
                    String smsContent = JsonUtils.optString(orderObj, "sms_content");
                    // Any nonzero is_charge counts as charged.
                    boolean isCharge = JsonUtils.optInt(orderObj, "is_charge") != 0;

                    v.put("receive_sms_user_count", receiveSmsUserCount);
                    v.put("send_sms_count", sendSmsCount);
                    v.put("deduct_money", deductMoney);
                    v.put("order_id", orderId);
                    v.put("is_charge", isCharge);
                    v.put("sms_content", smsContent);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_NOTICE_BOARD_SMS_DEDUCT_INFO, JsonUtils.optInt(message, "code"), v);
            }
        });
    }

    /** 若当前时间不晚于机构最后一条聊天消息的时间，返回该时间+1，否则返回当前时间 */
    public static long getNextOrgMsgTime(String orgId) {
        long msgTime = DateUtils.currentTimeMillis();
        // With no org id there is nothing to compare against, so the current time is returned
        // unchanged.
        if (TextUtils.isEmpty(orgId)) return msgTime;
        OrgChatHistoryListDef lastOrgChatHistoryListDef = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
        if (lastOrgChatHistoryListDef != null) {
            // Keeps message times strictly increasing per org even if the clock is at or behind
            // the last stored message. If now is 1000 and the last message is at 1000 or 1005, the
            // result is 1001 or 1006.
            if (msgTime <= lastOrgChatHistoryListDef.getMsgTime()) {
                msgTime = lastOrgChatHistoryListDef.getMsgTime() + 1;
            }
        }

        return msgTime;
    }

    /**
     * 导出投票用户到Excel
    */
    public static void exportVotedUsersToExcel(String orgId, String orgKey, String userType, TransferCallback callback) {
        ApiRequests.exportOrgNoticeVotedUsersToExcel(orgId, orgKey, userType, new JsonCallback() {
            @Override
            public void responseData(JSONObject data) {
                Timber.i("exportVotedUsersToExcelApi >>> responseData = %s", data);


                int code = JsonUtils.optInt(data, "code");

                // On success the file name and exported content travel together in the values. On
                // failure only the code is posted.
                if (200 == code) {
                    JSONObject resultObj = JsonUtils.optJsonObject(data, "data");
                    String fileName = JsonUtils.optString(resultObj, "file_name");
                    String buffer = JsonUtils.optString(resultObj, "voted_users_excel");


                    ContentValues v = new ContentValues();
                    v.put("file_name", fileName);
                    v.put("buffer", buffer);

                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_VOTED_USERS_TO_EXCEL, code, v);

                } else {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_EXPORT_VOTED_USERS_TO_EXCEL, code);
                }

            }
        }, callback);
    }

    public static void getFlowerRankingListSample(String orgId, String myUid, int top) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(myUid)) {
            // Missing ids skip the request and post code 1 without a payload.
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_FLOWER_RANKING_LIST_SAMPLE_API, 1);
            Timber.i("getFlowerRankingListSampleApi return.");

            return;
        }

        ApiRequests.getGiveFlowerRankingList2(orgId, myUid, top, new JsonCallback() {
            @Override
            public void responseData(JSONObject data) {
                Timber.i("getFlowerRankingListSampleApi >>> responseData = %s", data);

                int code = JsonUtils.optInt(data, "code");

                // The raw response is passed through as one string argument for the listener to
                // parse.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_FLOWER_RANKING_LIST_SAMPLE_API, code, (Object) data.toString());

            }
        });
    }

    public static void sortOrgLists(List<OrgListDef> org) {
        if (org == null || org.size() <= 0) return;

        Collections.sort(org, new Comparator<OrgListDef>() {
            @Override
            public int compare(OrgListDef o1, OrgListDef o2) {
                // Higher top sequence first, and ties broken by pinyin in ascending order.
                int res = o2.getTopSeq().compareTo(o1.getTopSeq());
                if (res == 0) {
                    res = o1.getPinYin().compareTo(o2.getPinYin());
                }
                return res;
            }

        });
    }

    /**
     * 通过UID加入机构
     */
    public static void addOrgUsersByUidWithRemark(OrgParamDef param) {
        ApiRequests.addUsersToOrgWithRemark(param, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("addOrgUsersByUidWithRemarkApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    // On success the whole user list of the org is reloaded instead of saving the
                    // response.
                    getOrgUserList("", param.getMyUid(), param.getOrgId());
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_ORG_USERS, code, ds, "");
            }
        });
    }

    public static void removeCollectVideo(boolean isForever, String orgId, String videoId) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(videoId)) {
            // Missing ids skip the request and post code 1.
            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_COLLECT_VIDEO_API, 1);
            Timber.i("removeCollectVideoApi return.");

            return;
        }

        ApiRequests.removeCollectVideo(isForever, orgId, videoId, new JsonCallback() {
            @Override
            public void responseData(JSONObject data) {
                Timber.i("removeCollectVideoApi >>> responseData = %s", data);

                int code = JsonUtils.optInt(data, "code");

                WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_COLLECT_VIDEO_API, code);
            }
        });
    }

    public static void bindOrgAlipayAccount(String myUid, String alipayName, String alipayAccount) {
        ApiRequests.bindOrgAlipayAccount(myUid, alipayName, alipayAccount, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("bindOrgAlipayAccountApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    WBEventBus.post(WBEventBus.WBEventOption.BIND_ORG_ALIPAY_ACCOUNT, code, ds, BindAlipayInfoDef.parseJson(data));
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.BIND_ORG_ALIPAY_ACCOUNT, code, ds);
                }
            }
        });
    }

    /**
     * 获取指定的机构联系人列表
     *
     * @param orgId 机构ID
     * @param size 返回的大小
     */
    public static List<OrgUserListDefRelational> getOrgUserContacts(String orgId, int size, boolean orderByLevel) {
        List<OrgUserListDefRelational> orgUserContactsDefs = OrgUserListDefRelational.getDbOrgUserContactsDefs(orgId, size);

        sortOrgUserList(orgUserContactsDefs, orderByLevel);

        // Truncation happens after sorting, so the first size entries follow the sort order. A
        // size of 0 or less keeps the whole list. subList returns a view backed by the sorted
        // list.
        if (size > 0 && size < orgUserContactsDefs.size()) {
            orgUserContactsDefs = orgUserContactsDefs.subList(0, size);
        }

        return orgUserContactsDefs;
    }

    /** 获取未读机构聊天列表 */
    public static void getOrgMsgListByPage2(String myUid, String orgId, int page, int pageSize) {
        ApiRequests.getOrgMsgListByPage(myUid, orgId, page, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgMsgListByPageApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String ds = JsonUtils.optString(message, "ds");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray array = JsonUtils.optJsonArray(data, "msg_list");

                    List<OrgChatHistoryListDef> orgChatHistories = OrgChatHistoryListDef.parseArray(array);
                    if (orgChatHistories != null && orgChatHistories.size() > 0) {
                        // Only non-empty parsed lists are saved.
                        OrgChatHistoryListDef.saveDefs(orgChatHistories);
                    }

                    // The event is posted only on success, so a failed page fetch notifies no one.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_UNREAD_CHAT_LIST, code);
                }
            }
        });
    }
}
