package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Base64;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.NoticeCommentsDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class DataSyncHelper {


    public static void getActiveSmsDeductInfo(String zzId, String orgId, String groupId, JSONArray orderItems, int smsType, int count) {
        ApiRequests.sendActiveSmsDeductInfo(DataSyncManager.getLoginUid(), zzId, orgId, groupId, orderItems, smsType, count, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {
                Timber.i("getActiveSmsDeductInfoApi responseData = %s", json);

                ContentValues cv = new ContentValues();

                // On any code other than 200, cv is posted empty, so listeners must check the code
                // before reading its keys.
                if (200 == JsonUtils.optInt(json, "code")) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");
                    String orderId = JsonUtils.optString(data, "_id");
                    JSONObject order_detail = JsonUtils.optJsonObject(data, "order_detail");
                    String receiveSmsUserCount = JsonUtils.optString(order_detail, "user_count");
                    String sendSmsCount = JsonUtils.optString(order_detail, "consumption_quantity");
                    String deductMoney = JsonUtils.optString(order_detail, "total_price");
                    boolean isCharge = JsonUtils.optInt(order_detail, "is_charge") != 0;

                    cv.put("receive_sms_user_count", receiveSmsUserCount);
                    cv.put("send_sms_count", sendSmsCount);
                    cv.put("deduct_money", deductMoney);
                    cv.put("order_id", orderId);
                    // Stored as a boolean: any nonzero is_charge counts as charged.
                    cv.put("is_charge", isCharge);

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTIVE_SMS_DEDUCT_INFO,
                        JsonUtils.optInt(json, "code"), cv);
            }
        });
    }

    /**
     * 把账户列表根据余额排序，并顶置指定ID的账户
     * @param allOrgIds 所有的已加入的机构ID
     * @param groupIds 所有的已加入的群组ID
     * @param topOrgId 要顶置的机构ID
     * @param topGroupId 要顶置的群组ID
     * @return 返回顶置、排序后的账户列表
     */
    public static List<AccountInfoDef> getCommonAvailableAccountDefs(List<String> allOrgIds, List<String> groupIds,
                                                              String topOrgId, String topGroupId) {
        Timber.i("getCommonAvailableAccountDefs allOrgIds = %s, groupIds = %s", allOrgIds, groupIds);

        List<AccountInfoDef> accountInfoDefList = new ArrayList<>();

        // 统计组织余额
        if (allOrgIds != null && allOrgIds.size() > 0) {
            for (String oid : allOrgIds) {
                AccountInfoDef orgAccountDef = AccountInfoDef.getDbAccountInfoDef(oid, AccountInfoDef.AccountType.ORG);

                if (orgAccountDef != null && !TextUtils.isEmpty(orgAccountDef.getRelationId())) {
                    accountInfoDefList.add(orgAccountDef);
                }
            }
        }

        // 统计群余额
        if (groupIds != null && groupIds.size() > 0) {
            for (String gid : groupIds) {
                AccountInfoDef groupAccountDef = AccountInfoDef.getDbAccountInfoDef(gid, AccountInfoDef.AccountType.GROUP);

                if (groupAccountDef != null && !TextUtils.isEmpty(groupAccountDef.getRelationId())) {
                    accountInfoDefList.add(groupAccountDef);
                }
            }
        }

        // 按余额排序可用账户列表
        if (accountInfoDefList.size() > 0) {
            // Sorts by balance, highest first. Collections.sort is stable, so accounts with equal
            // balances keep insertion order: orgs in allOrgIds order, then groups.
            Collections.sort(accountInfoDefList, new Comparator<AccountInfoDef>() {
                @Override
                public int compare(AccountInfoDef lhs, AccountInfoDef rhs) {
                    if (rhs.getAccountBalanceDouble() > lhs.getAccountBalanceDouble()) {
                        return 1;
                    } else if (rhs.getAccountBalanceDouble() == lhs.getAccountBalanceDouble()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }

        // 根据传入的ID，顶置相应的账户到第一位，并设置为选择中
        if (!TextUtils.isEmpty(topOrgId) && allOrgIds.contains(topOrgId)) {
            for (int i = 0; i < accountInfoDefList.size(); i++) {
                AccountInfoDef accountInfoDef = accountInfoDefList.get(i);
                if (TextUtils.equals(topOrgId, accountInfoDef.getRelationId())) {
                    accountInfoDefList.remove(i);
                    accountInfoDef.setChecked(true);
                    accountInfoDefList.add(0, accountInfoDef);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(topGroupId) && groupIds.contains(topGroupId)) {
            for (int i = 0; i < accountInfoDefList.size(); i++) {
                AccountInfoDef accountInfoDef = accountInfoDefList.get(i);
                if (TextUtils.equals(topGroupId, accountInfoDef.getRelationId())) {
                    accountInfoDefList.remove(i);
                    accountInfoDef.setChecked(true);
                    accountInfoDefList.add(0, accountInfoDef);
                    break;
                }
            }
        }

        // 加入个人的账户
        if (isOrgUser()) {
            AccountInfoDef userAccountDef = AccountInfoDef.getDbAccountInfoDef(
                    DataSyncManager.getLoginUid(), AccountInfoDef.AccountType.USER);

            if (userAccountDef != null) {
                // 顶置列表里没有对应的ID，则个人账户的默认值为选中状态
                if ((TextUtils.isEmpty(topOrgId) || !allOrgIds.contains(topOrgId)) &&
                        (TextUtils.isEmpty(topGroupId) || !groupIds.contains(topGroupId))) {
                    userAccountDef.setChecked(true);
                }

                accountInfoDefList.add(0, userAccountDef);
            }
        }

        // 判断最少有一个顶置选中的，否则，选第一个选中
        if (accountInfoDefList.size() == 1) {
            accountInfoDefList.get(0).setChecked(true);
        } else {
            boolean isHasChecked = false;
            for (AccountInfoDef accountInfoDef : accountInfoDefList) {
                if (accountInfoDef.isChecked()) {
                    isHasChecked = true;
                    break;
                }
            }

            if (!isHasChecked) {
                if (accountInfoDefList.size() > 0) {
                    accountInfoDefList.get(0).setChecked(true);
                }
            }
        }

        return accountInfoDefList;
    }

    /**
     * 获取用户能看到的本地缓存数据中所有可以使用的账户列表
     * @param toUid 要查询的用户ID
     * @param topOrgId 要顶置的机构ID
     * @return 返回账户列表
     */
    public static List<AccountInfoDef> getLocalAvailableAccountDefs(String toUid, List<String> allOrgIds, String topOrgId, String topGroupId) {
        Timber.i("getLocalAvailableAccountDefs optuid = %s, allOrgIds = %s", toUid, allOrgIds);

        // An empty toUid returns null, not an empty list.
        if (TextUtils.isEmpty(toUid)) {
            return null;
        }

        // 从传入的机构ID中移除 getMyOrgIds() 列表里的机构
        if (allOrgIds != null && allOrgIds.size() > 0) {
            List<String> rootOrgIds = getMyOrgIds();
            if (rootOrgIds != null && rootOrgIds.size() > 0) {
                for (String oid : rootOrgIds) {
                    if (allOrgIds.contains(oid)) {
                        allOrgIds.remove(oid);
                    }
                }
            }
        }

        List<String> orgIds = getRecallPhoneOrgIds(toUid);
        Timber.i("getLocalAvailableAccountDefs localUsableOrgIds = %s", orgIds);

        if (allOrgIds != null && allOrgIds.size() > 0) {
            // The remaining caller IDs are appended after the recall-phone org IDs without
            // removing duplicates.
            orgIds.addAll(allOrgIds);
        }

        List<String> groupIds = getRecallPhoneGroupIds(toUid);

        Timber.i("getLocalAvailableAccountDefs localUsableGroupIds = %s", groupIds);

        return getCommonAvailableAccountDefs(orgIds, groupIds, topOrgId, topGroupId);
    }

    public static void markNoticeBoardRead(String noticeBoardId, boolean isRead) {
        if (TextUtils.isEmpty(noticeBoardId)) {
            return;
        }

        // The flag is stored as 1 or 0, and sqlEscapeString quotes the ID so it can be placed
        // directly in the WHERE clause.
        String oerderSql = "UPDATE org_notice_board_list_1 SET noticeRead = " + (isRead ? 1 : 0);

        String whereSql = " WHERE noticeBoardId = " + DatabaseUtils.sqlEscapeString(noticeBoardId);

        oerderSql += whereSql;

        OrgNoticeBoardListDef1.update(oerderSql);
    }

    public static void getCommentsByNoticeId(String noticeId, String orgId,
                                              int type, long timestamp, int limit, String sync_tag, List<String> cdsList
            , String op_specify, String filter_name, String status) {
        if (TextUtils.isEmpty(noticeId)) {
            // An empty noticeId posts code 1 without the event map.
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_NOTICE_ID, 1);
            return;
        }
        ApiRequests.getOrgNoticeComments(DataSyncManager.getLoginUid(), noticeId,
                orgId, type, timestamp, limit, sync_tag, cdsList, op_specify, filter_name, status,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("getCommentsByUserOrgNoticeIdApi >>> responseData = %s", json);

                        Map<String, Object> eventMap = new HashMap<>();
                        // timestamp, limit and ds are always in the map, so listeners can match
                        // the reply to the request whatever the code.
                        eventMap.put("timestamp", timestamp);
                        eventMap.put("limit", limit);
                        eventMap.put("ds", JsonUtils.optString(json, "ds"));

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _o = JsonUtils.optJsonObject(json, "data");
                            List<NoticeCommentsDef> commentsDefs = parseNoticeCommentsList(_o);
                            String tag = JsonUtils.optString(_o, "sync_tag");
                            if (!TextUtils.isEmpty(tag)) {
                                eventMap.put("sync_tag", tag);
                            }
                            // The comment list is stored under the key given by the caller's
                            // sync_tag value, while the server's tag goes under the literal key
                            // "sync_tag". A null sync_tag is a legal HashMap key. On failure that
                            // key maps to null.
                            eventMap.put(sync_tag, commentsDefs);

                        } else {
                            eventMap.put(sync_tag, null);
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), eventMap);

                    }
                });

    }

    public static void sendTextCommentByNoticeId(final boolean isOrg, String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                  String noticeId, String content, boolean isAnon, String cds, String visible_level,
                                                  String excute_type, String send_pos) {
        if (TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_COMMENT_BY_NOTICE_ID, 1);
            return;
        }
        ApiRequests.launchOrgNoticeTextComment(isOrg, DataSyncManager.getLoginUid(), orgId, orgLevel, noticeId,
                content, isAnon, cds, visible_level, excute_type, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendTextCommentByUserNoticeIdApi >>> responseData = %s", json);


                        // The list stays null unless the code is 200. ds is read and posted
                        // whatever the code.
                        List<NoticeCommentsDef> commentsDefs = null;

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);


                        }
                        String ds = JsonUtils.optString(json, "ds");


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_COMMENT_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), ds, commentsDefs);
                    }
                });
    }

    public static void sendVideoCommentByNoticeId(String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                   String noticeId, String content, boolean isAnon, String cds, String playTime,
                                                   String size, String format, String thumbnail_size, String send_pos) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_COMMENT_BY_NOTICE_ID, 1);
            return;
        }
        ApiRequests.launchOrgNoticeVideoComment(DataSyncManager.getLoginUid(), orgId, orgLevel, noticeId,
                content, isAnon, cds, playTime, size,
                format, thumbnail_size, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendVideoCommentByUserNoticeIdApi >>> responseData = %s", json);

                        List<NoticeCommentsDef> commentsDefs = null;

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);


                        }
                        String ds = JsonUtils.optString(json, "ds");


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_COMMENT_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), ds, commentsDefs);
                    }
                });
    }

    public static void sendPicCommentByNoticeId(String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                 String noticeId, String content, boolean isAnon, String filePath, String latitude,
                                                 String longitude, long fileSize, String fileName, String dataString,
                                                 String cds, String excute_type, String send_pos,
                                                 boolean is_visitor) {

        // dataString is read here, before the orgId and noticeId check.
        Timber.i("sendActionPicApi >>> filePath = %s, fileSize = %s, fileName = %s, data64.size = %s"
                , filePath, fileSize, fileName, dataString.length());

        // Video, picture and audio comments need both orgId and noticeId. Text comments need only
        // noticeId, and file comments check neither.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_COMMENT_BY_NOTICE_ID, 1);
            return;
        }
        // The same timestamp is passed for both time arguments of the request.
        long timestamp = System.currentTimeMillis();
        ApiRequests.launchOrgNoticePicComment(
                DataSyncManager.getLoginUid(), orgId, orgLevel, noticeId, content,
                isAnon, dataString, fileName, fileSize,
                latitude, longitude, timestamp, timestamp,
                cds, excute_type, send_pos, is_visitor, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendPicCommentByUserNoticeIdApi >>> responseData = %s", json);

                        List<NoticeCommentsDef> commentsDefs = null;

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);

                        }
                        String ds = JsonUtils.optString(json, "ds");


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_COMMENT_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), ds, commentsDefs);
                    }
                });
    }

    public static void sendAudioCommentByNoticeId(String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                   String noticeId, String content, boolean isAnon, String filePath,
                                                   int soundTime, String latitude, String longitude,
                                                   String cds, String excute_type, String send_pos) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_AUDIO_COMMENT_BY_NOTICE_ID, 1);
            return;
        }
        String fn = FileUtils.getFileName(filePath);

        // The same timestamp is passed for both time arguments of the request.
        long timestamp = System.currentTimeMillis();

        String audio = "";
        int audioSize = 0;

        FileInputStream fis = null;
        try {
            File audioFile = new File(filePath);
            fis = new FileInputStream(audioFile);
            // The buffer is sized from the file length cast to int and filled by one read. Only
            // the bytes actually read, audioSize, are encoded and sent as the size.
            byte[] buffer = new byte[(int) audioFile.length()];

            audioSize = fis.read(buffer);
            audio = Base64.encodeToString(buffer, 0, audioSize, Base64.DEFAULT);


        } catch (Exception e) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_AUDIO_COMMENT_BY_NOTICE_ID, 1);
            return;
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (Exception e) {
            }
        }

        ApiRequests.launchOrgNoticeVoiceComment(
                DataSyncManager.getLoginUid(), orgId, orgLevel, noticeId, content,
                isAnon, audio, soundTime, fn,
                audioSize, latitude, longitude, timestamp, timestamp,
                cds, excute_type, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendAudioCommentByUserNoticeIdApi >>> responseData = %s", json);

                        List<NoticeCommentsDef> commentsDefs = null;

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);

                        }
                        String ds = JsonUtils.optString(json, "ds");


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_AUDIO_COMMENT_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), ds, commentsDefs);
                    }
                });
    }

    public static void sendFileCommentByNoticeId(final String optuid, final String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                  String noticeId, String content, boolean isAnon, String cds, String fileName,
                                                  String latitude, String fileSize, String execute_type, String send_pos) {
        // This uses the optuid passed in, not the login uid, and validates nothing before the
        // request.
        ApiRequests.launchOrgNoticeFileComment(optuid, orgId, orgLevel, noticeId, content, isAnon, cds,
                fileName, latitude, fileSize, execute_type, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendFileCommentByUserNoticeIdApi >>> responseData = %s", json);

                        List<NoticeCommentsDef> commentsDefs = null;

                        String ds = JsonUtils.optString(json, "ds");
                        int code = JsonUtils.optInt(json, "code");

                        if (200 == code) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);

                        }


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_COMMENT_BY_NOTICE_ID,
                                code, ds, commentsDefs);
                    }
                });
    }

    public static void uploadResource(final String optuid, final String orgId, String localFilePath,
                                       String uploadFileRemoteUrl, TransferCallback transferCallback) {
        if (TextUtils.isEmpty(localFilePath)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RESOURCE, 1);
            return;
        }

        ApiRequests.uploadTmpResource(orgId, optuid, localFilePath, uploadFileRemoteUrl,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("wbUploadResourceApi >>> responseData = %s", json);

                        JSONObject obj = JsonUtils.optJsonObject(json, "data");
                        String uploadFileTmpId = JsonUtils.optString(obj, "sid");

                        // This is posted whatever the code, so receivers must check the code
                        // before splitting on ";". A null orgId becomes the text "null" when
                        // concatenated.
                        String postString = orgId + ";" + uploadFileTmpId;

                        Timber.i("wbUploadResourceApi >>> postString = %s", postString);

                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RESOURCE,
                                JsonUtils.optInt(json, "code"), (Object) postString);

                    }
                }, transferCallback);
    }

    public static void noticeVote(final String orgId, final List<String> votes, boolean isAnony, String timestamp, String excute_type, String send_pos) {

        // A missing orgId or an empty vote list fails locally with code 1, and no request is sent.
        if (TextUtils.isEmpty(orgId) || votes == null || votes.size() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_VOTE, 1);
            return;
        }

        ApiRequests.orgNoticeVoting(DataSyncManager.getLoginUid(), orgId, votes,
                isAnony, timestamp, excute_type, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("noticeVoteApi >>> responseData = %s", json);

                        WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_VOTE,
                                JsonUtils.optInt(json, "code"), (Object) JsonUtils.optString(json, "error_string"));
                    }
                });
    }

    /**
     * 发送一条通知的投票
     *
     * @param orgId                 发送通知投票的机构ID
     * @param subOrgIds             发送通知投票的子机构ID
     * @param isAllLowerLevel       是否包含本机构
     * @param noticeLevel         通知级别
     * @param overdueTime           投票过期时间
     * @param toLevels              投票对象的成员级别
     * @param voteItems             投票选项列表
     * @param extra1                订单ID
     * @param isRelay               是否是中转
     * @param sendSmsType 短信类型
     */
    public static void sendOrgNoticeBoardVote(
            final String orgId, String subOrgIds, boolean isAllLowerLevel, OrgNoticeBoardListDef1.NoticeBoardLevel noticeLevel,
            long overdueTime, List<Integer> toLevels, List<VoteListDef> voteItems, String extra1,
            boolean isRelay, final int sendSmsType) {
        Timber.i("sendOrgNoticeBoardVote >>> ");

        // A missing orgId or no vote items fails locally with code 1, and the event carries orgId.
        if (TextUtils.isEmpty(orgId) || voteItems == null || voteItems.size() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_BOARD_VOTE, 1, (Object) orgId);
            return;
        }

        // This GUID is the only link between the local row and the server reply until the server
        // ID is written back.
        final String noticeGuid = UUID.randomUUID().toString();

        String uid = DataSyncManager.getLoginUid();
        String createUserName = getOrgDisplayRemark(uid, orgId);
        String createUserThumbnailUrl = getCurrentUserInfo().getAvatarThumbnailUrl();
        long nbCreateTime = getNoticeBoardNextTime(orgId);


        try {

            // The row is saved before the request so the callback can find it by noticeGuid. If
            // saving throws, code 1 is posted with orgId and no request is sent.
            OrgNoticeBoardListDef1 orgNoticeBoardListDef1 = new OrgNoticeBoardListDef1();
            orgNoticeBoardListDef1.setCreateUid(uid);
            orgNoticeBoardListDef1.setOrgId(orgId);
            orgNoticeBoardListDef1.setCreateOrgId(orgId);
            orgNoticeBoardListDef1.setCreateOrgName(getOrgName(orgId));
            orgNoticeBoardListDef1.setCreateUserName(createUserName);
            orgNoticeBoardListDef1.setCreateUserThumbnailUrl(createUserThumbnailUrl);
            orgNoticeBoardListDef1.setNoticeBoardType(ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOTE.getValue());
            orgNoticeBoardListDef1.setNoticeBoardGuid(noticeGuid);
            orgNoticeBoardListDef1.setNoticeBoardReaded(true);
            orgNoticeBoardListDef1.setSubOrgIds(subOrgIds);
            orgNoticeBoardListDef1.setContainMyOrgId(isAllLowerLevel);
            orgNoticeBoardListDef1.setNoticeBoardLevel(noticeLevel.ordinal());
            orgNoticeBoardListDef1.setSessionDesc("[投票]");
            orgNoticeBoardListDef1.setNoticeBoardProperty(getNoticeBoardProperty(isAllLowerLevel, noticeLevel));
            orgNoticeBoardListDef1.setNoticeRead(true);
            orgNoticeBoardListDef1.setNoticeBoardTime(nbCreateTime);
            // This stores the list's own toString form, which for a standard list is something
            // like "[1, 2]". On success the server's to_org_user_levels value replaces it.
            orgNoticeBoardListDef1.setToOrgUserLevels(toLevels.toString());
            orgNoticeBoardListDef1.setOrderId(extra1);

            // Only these two levels mark the local notice as relayed to other orgs.
            if (noticeLevel == OrgNoticeBoardListDef1.NoticeBoardLevel.DIRECTLY_LOWER_ORG_USER
                    || noticeLevel == OrgNoticeBoardListDef1.NoticeBoardLevel.ALL_LOWER_ORG_USER) {
                orgNoticeBoardListDef1.setRelayOtherOrg(true);
            }

            OrgNoticeBoardListDef1.save(orgNoticeBoardListDef1);
        } catch (Exception e) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_BOARD_VOTE,
                    1, (Object) orgId);
            return;
        }

        // The server receives noticeLevel.ordinal(), and the saved row holds the same ordinal, so
        // reordering the NoticeBoardLevel constants changes the value sent and stored.
        ApiRequests.sendOrgNoticeBoardVote(uid, orgId, noticeGuid, isAllLowerLevel, noticeLevel.ordinal(), subOrgIds, overdueTime,
                toLevels, voteItems, extra1, isRelay, sendSmsType, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {
                Timber.i("sendOrgNoticeBoardVoteApi: responseData = %s", json);

                if (200 == JsonUtils.optInt(json, "code")) {
                    JSONObject _data = JsonUtils.optJsonObject(json, "data");
                    String noticeId = JsonUtils.optString(_data, "org_notice_board_id");
                    long beOverdueTime = JsonUtils.optLong(_data, "be_overdue_time");
                    String toOrgUserLevels = JsonUtils.optString(_data, "to_org_user_levels");
                    String oriNoticeId = JsonUtils.optString(_data, "ori_notice_id");
                    JSONObject oriInfo = JsonUtils.optJsonObject(_data, "original_info");
                    // This nbCreateTime hides the local time taken before sending. On success the
                    // row's noticeBoardTime and noticeBoardCreateTime are overwritten with the
                    // server's original_info create time.
                    long nbCreateTime = JsonUtils.optLong(oriInfo, "org_notice_board_create_time");

                    JSONArray voteList = JsonUtils.optJsonArray(_data, "vote_list");

                    SessionKeyHelper.saveVoteList(voteList, noticeId);

                    // A 200 reply with no org_notice_board_id deletes the local row, the same as
                    // code 73102. Any other code keeps the row and marks its send as not succeeded
                    // through updateMsgSendSucceed.
                    if (!TextUtils.isEmpty(noticeGuid) && !TextUtils.isEmpty(noticeId)) {
                        String whe = " WHERE noticeBoardGuid = " + DatabaseUtils.sqlEscapeString(noticeGuid);

                        String order = "UPDATE org_notice_board_list_1 SET noticeBoardId = " + DatabaseUtils.sqlEscapeString(noticeId) + ", " +
                                "noticeBoardTime = " + nbCreateTime + ", " +
                                "noticeBoardCreateTime = " + nbCreateTime + ", " +
                                "noticeBoardSendSucceed = 1, " +
                                "lifecycle = " + beOverdueTime + ", " +
                                "toOrgUserLevels = " + DatabaseUtils.sqlEscapeString(toOrgUserLevels) + ", " +
                                "originalNoticeId = " + DatabaseUtils.sqlEscapeString(oriNoticeId) + whe;

                        OrgNoticeBoardListDef1.update(order);

                        // The org session is refreshed only on this success path. Delete and
                        // failure paths only post the event.
                        refreshOrgSessionIfVisible(orgId, "", 0L);

                    } else {
                        String whe =  "orgId = " + DatabaseUtils.sqlEscapeString(orgId) + " AND " +
                                "noticeBoardGuid = " + DatabaseUtils.sqlEscapeString(noticeGuid);

                        OrgNoticeBoardListDef1.deleteByWhere(whe);
                    }

                } else if (JsonUtils.optInt(json, "code") == 73102) {
                    String whe =  "orgId = " + DatabaseUtils.sqlEscapeString(orgId) + " AND " +
                            "noticeBoardGuid = " + DatabaseUtils.sqlEscapeString(noticeGuid);

                    OrgNoticeBoardListDef1.deleteByWhere(whe);
                } else {
                    updateMsgSendSucceed(noticeGuid, 0, SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD);
                }


                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_BOARD_VOTE,
                        JsonUtils.optInt(json, "code"), (Object) orgId);
            }
        });
    }
}
