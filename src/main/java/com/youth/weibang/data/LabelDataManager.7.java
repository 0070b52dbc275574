package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Base64;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;
import com.youth.weibang.def.LabelDiscussionGroupDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.TagIndustryDef;
import com.youth.weibang.def.TagIndustryRelationDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.DistanceUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class LabelDataManager {

    /**
     * The id goes through sqlEscapeString, so quotes inside it cannot break the WHERE clause.
     * String.valueOf turns a null id into the text "null" rather than throwing.
     */
    private static String discussionGroupIdWhere(String discussionGroupId) {
        return "discussionGroupId = " + DatabaseUtils.sqlEscapeString(String.valueOf(discussionGroupId));
    }

    /**
     * Replaces the stored discussion groups and their session items with the server snapshot. A
     * null payload changes nothing.
     */
    public static void syncDiscussionGroup(JSONObject dataJsonObject) {
        if (dataJsonObject == null) return;

        // 获取标签圈列表
        JSONArray regionList = JsonUtils.optJsonArray(dataJsonObject, "current_user_tag_industry_group_infos");
        // 先删除标签圈
        if (regionList != null && regionList.length() > 0) {
            // The wipe runs only when the server list has entries. A missing or empty list keeps
            // the existing groups and sessions.
            LabelDiscussionGroupDef.deleteByWhere("");
            SessionListHelper.deleteSessionItemOfType(SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
        }

        // 重新添加标签圈
        JSONObject latestGroupObject = JsonUtils.optJsonObject(dataJsonObject, "current_user_tag_group_relation");
        JSONObject tagGroupInfoObj = JsonUtils.optJsonObject(latestGroupObject, "tag_group_info");
        LabelDiscussionGroupDef latestGroupDef = LabelDiscussionGroupDef.parseObject(tagGroupInfoObj);
        if (latestGroupDef != null && !TextUtils.isEmpty(latestGroupDef.getDiscussionGroupId())) {
            Timber.i("syncDiscussionGroup do save, discussionGroupId = %s, city_name = %s", latestGroupDef.getDiscussionGroupId(), latestGroupDef.getCityName());

            // This group is written after the wipe and before the list loop below, which may write
            // the same id again through the same id condition.
            LabelDiscussionGroupDef.saveSafelyByWhere(latestGroupDef, discussionGroupIdWhere(latestGroupDef.getDiscussionGroupId()));
        }

        // 添加最新消息
        JSONObject lastMsgObject = JsonUtils.optJsonObject(latestGroupObject, "last_user_tag_group_msg");
        int unreadCount = JsonUtils.optInt(latestGroupObject, "unread_count");
        // A last message counts only if it carries a tag_group_id. Otherwise the group is handled
        // as having no messages.
        if (lastMsgObject != null && !TextUtils.isEmpty(JsonUtils.optString(lastMsgObject, "tag_group_id"))) {
            saveLastDiscussionGroupMsg(lastMsgObject, unreadCount, true);
        } else {
            Timber.i("syncDiscussionGroup lastMsgObject = null");
            // 如果最后一条消息为空，则把此群组添加到Session
            if (latestGroupDef != null) {
                SessionListHelper.addSessionItem(latestGroupDef.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_DISCUSS_GROUP, latestGroupDef.getDiscussionGroupId(), 0);
            }
        }

        // Every listed group is saved and given a session item. The refresh event is posted once
        // per group, not once per sync.
        if (regionList != null && regionList.length() > 0) {
            List<LabelDiscussionGroupDef> groupDefs = LabelDiscussionGroupDef.parseArray(regionList);
            if (groupDefs != null && groupDefs.size() > 0) {
                for (LabelDiscussionGroupDef groupDef : groupDefs) {
                    // 更新标签圈
                    LabelDiscussionGroupDef.saveSafelyByWhere(groupDef, discussionGroupIdWhere(groupDef.getDiscussionGroupId()));
                    SessionListHelper.addSessionItem(groupDef.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                }
            }
        }
    }

    /**
     * 发送Pos消息
     */
    public static void sendPosMessage(final String loginUid, final String groupId, PosMsgDef posMsgDef) {
        // This guid links the local placeholder row to the server reply. The row is saved before
        // the request and later updated by the same guid.
        final String loginMsgGuid = UUID.randomUUID().toString();
        long msgTime = getNextChatMsgTime(groupId);

        LabelDiscussionGroupChatsDef chatsDef = LabelDiscussionGroupChatsDef.newPosInstance(loginUid, groupId, loginMsgGuid, msgTime);
        // The row is stored before the request so the message appears at once. The event below
        // tells the UI to redraw.
        LabelDiscussionGroupChatsDef.save(chatsDef);
        PosMsgDef.save(posMsgDef, loginMsgGuid);
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);

        ApiRequests.sendPosDiscussionGroupMsg(loginUid, groupId, posMsgDef, loginMsgGuid, new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                Timber.i("sendTagGroupPosApi >>> responseData = %s", dataJsonObject);

                // On code 200 the server copy overwrites the row found by loginMsgGuid, marked as
                // sent and read. Any other code marks the local row as failed (0).
                if (200 == JsonUtils.optInt(dataJsonObject, "code")) {

                    LabelDiscussionGroupChatsDef groupChatsDef = LabelDiscussionGroupChatsDef.parseObject(JsonUtils.optJsonObject(dataJsonObject, "data"));
                    groupChatsDef.setMsgSendSucceed(true);
                    groupChatsDef.setMsgReaded(true);
                    LabelDiscussionGroupChatsDef.save(groupChatsDef, loginMsgGuid);
                    SessionListHelper.addSessionItem(groupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

                } else {
                    updateMsgSendSucceed(loginMsgGuid, 0);
                    LabelDiscussionGroupChatsDef.update(loginMsgGuid, ListenerServerNotify.MessageType.MSG_SEND_TAG_GROUP_POS.getValue(), 0);
                }

                // Posted after either outcome, so the UI redraws whether the send succeeded or
                // failed.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);
            }
        });
    }

    public static void sendPicMessage(final String groupId, final String localPicPath, final String descText, final String descColor) {
        // An empty group id or path posts code 1 and returns. Nothing is stored or sent.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(localPicPath)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
            return;
        }

        String loginUid = DataSyncManager.getLoginUid();

        // step 1 =================================================================
        final String loginMsgGuid = UUID.randomUUID().toString();
        // nowMillis is passed twice as the two time arguments of the request. The local row's
        // msgTime comes from getNextChatMsgTime instead.
        long nowMillis = DateUtils.currentTimeMillis();

        LabelDiscussionGroupChatsDef lastMsgChatsDef = new LabelDiscussionGroupChatsDef();
        lastMsgChatsDef.setDiscussionGroupId(groupId);
        lastMsgChatsDef.setUid(loginUid);
        lastMsgChatsDef.setMsgGuid(loginMsgGuid);
        lastMsgChatsDef.setMsgReaded(true);
        lastMsgChatsDef.setMsgType(ListenerServerNotify.MessageType.MSG_LABEL_DISCUSSION_GROUP_PIC.getValue());
        lastMsgChatsDef.setMsgTime(getNextChatMsgTime(groupId));

        int picByteLen = 0;
        String base64Content;
        final String fileName = FileUtils.getFileName(localPicPath);
        try {
            // The image is read and encoded before the local row is saved. A read or compress
            // failure therefore leaves no row, only a code 1 event. picByteLen is the compressed
            // size, not the file size.
            byte[] bytes = loadCompressedImageBytes(localPicPath, ListenerServerNotify.MessageType.MSG_USER_PICTURE);
            picByteLen = bytes.length;
            base64Content = Base64.encodeToString(bytes, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
            return;
        }

        // This is the preview text shown in the session list for picture messages.
        lastMsgChatsDef.setSessionDesc("[图片]");
        lastMsgChatsDef.setDescText(descText);
        lastMsgChatsDef.setDescColor(descColor);
        lastMsgChatsDef.setLocalPicPath(localPicPath);

        LabelDiscussionGroupChatsDef.save(lastMsgChatsDef);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);

        // step 2 =================================================================
        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                if (200 == JsonUtils.optInt(dataJsonObject, "code")) {
                    LabelDiscussionGroupChatsDef chatsDef = LabelDiscussionGroupChatsDef.parseObject(JsonUtils.optJsonObject(dataJsonObject, "data"));
                    if (chatsDef != null) {
                        ContentValues cv = new ContentValues();
                        cv.put("msgId", chatsDef.getMsgId());
                        cv.put("msgTime", chatsDef.getMsgTime());
                        cv.put("thumbnailImgUrl", chatsDef.getThumbnailImgUrl());
                        cv.put("originalImgUrl", chatsDef.getOriginalImgUrl());
                        cv.put("msgSendSucceed", 1);
                        cv.put("w_msgGuid", chatsDef.getMsgGuid());
                        // The row is chosen by the guid taken from the server reply, not by
                        // loginMsgGuid. Only the id, time, URLs and sent flag change.
                        LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(cv));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);

                    SessionListHelper.addSessionItem(groupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

                } else {
                    updateMsgSendSucceed(loginMsgGuid, 0);
                    // The failure event carries the server code. It defaults to 1 when the reply
                    // has none.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, JsonUtils.optInt(dataJsonObject, "code", 1), (Object) groupId);
                }
            }
        };

        boolean isSend = ApiRequests.sendPicDiscussionGroupMsg(loginMsgGuid,
                loginUid,
                groupId,
                base64Content,
                fileName,
                picByteLen,
                descText,
                descColor,
                nowMillis,
                nowMillis,
                callback);

        // False means the request was not dispatched, so no callback will come. The row is marked
        // failed here instead.
        if (!isSend) {
            updateMsgSendSucceed(loginMsgGuid, 0);
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
        }
    }

    /**
     * 发送语音
     */
    public static void sendAudioMessage(final String groupId, final String audioPath, final int audioTime, final String descText, final String descColor) {

        // An empty group id or audio path posts code 1 and returns. Nothing is stored or sent.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(audioPath)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
            return;
        }

        String loginUid = DataSyncManager.getLoginUid();

        // step 1 =================================================================
        final String loginMsgGuid = UUID.randomUUID().toString();
        long nowMillis = DateUtils.currentTimeMillis();
        LabelDiscussionGroupChatsDef lastMsgChatsDef = new LabelDiscussionGroupChatsDef();
        lastMsgChatsDef.setDiscussionGroupId(groupId);
        lastMsgChatsDef.setUid(loginUid);
        lastMsgChatsDef.setMsgGuid(loginMsgGuid);
        lastMsgChatsDef.setMsgReaded(true);
        lastMsgChatsDef.setMsgType(ListenerServerNotify.MessageType.MSG_LABEL_DISCUSSION_GROUP_AUDIO.getValue());
        lastMsgChatsDef.setMsgTime(getNextChatMsgTime(groupId));

        // 读取音频 ================================================
        int bytesSum = 0;
        final String fileName = FileUtils.getFileName(audioPath);
        final String localAudioUrl = FileHashUtils.getLocalUrl(audioPath);
        String example = null;

        FileInputStream fis = null;

        try {
            File file = new File(audioPath);
            fis = new FileInputStream(file);

            // The buffer is sized from the file length cast to int. Only the bytesSum bytes
            // returned by the single read are encoded, and bytesSum is also the size sent to the
            // server.
            byte[] allBytes = new byte[(int)file.length()];
            bytesSum = fis.read(allBytes);
            example = Base64.encodeToString(allBytes, 0, bytesSum, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
            return;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {}
            }
        }
        // end 读取音频 ================================================

        lastMsgChatsDef.setSessionDesc("[语音]");
        // The local path is kept on the row so playback can use the file before the server reply
        // arrives.
        lastMsgChatsDef.setLocalAudioPath(audioPath);
        lastMsgChatsDef.setDescText(descText);
        lastMsgChatsDef.setDescColor(descColor);
        lastMsgChatsDef.setAudioLength(audioTime);
        lastMsgChatsDef.setLocalAudioUrl(localAudioUrl);

        LabelDiscussionGroupChatsDef.save(lastMsgChatsDef);
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);

        // step 2 =================================================================
        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                // Defaulting to 1 makes a reply without a code count as a failure.
                if (200 == JsonUtils.optInt(dataJsonObject, "code", 1)) {
                    LabelDiscussionGroupChatsDef chatsDef = LabelDiscussionGroupChatsDef.parseObject(JsonUtils.optJsonObject(dataJsonObject, "data", (JSONObject)null));
                    if (chatsDef != null) {
                        ContentValues cv = new ContentValues();
                        cv.put("msgId", chatsDef.getMsgId());
                        cv.put("msgTime", chatsDef.getMsgTime());
                        // Unlike the picture path, no media URLs are taken from the reply. Only
                        // the id, time and sent flag change.
                        cv.put("msgSendSucceed", 1);
                        cv.put("w_msgGuid", chatsDef.getMsgGuid());
                        LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(cv));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);
                    SessionListHelper.addSessionItem(groupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                } else {
                    updateMsgSendSucceed(loginMsgGuid, 0);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, JsonUtils.optInt(dataJsonObject, "code", 1), (Object) groupId);
                }
            }
        };

        boolean isSend = ApiRequests.sendVoiceDiscussionGroupMsg(loginMsgGuid,
                loginUid,
                groupId,
                example,
                fileName,
                bytesSum,
                descText,
                descColor,
                nowMillis,
                nowMillis,
                audioTime, callback);

        if (!isSend) {
            updateMsgSendSucceed(loginMsgGuid, 0);
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
        }
    }

    /**
     * 创建行业标签
     */
    public static void createIndustry(String tagIndustryName,
                            String tagIndustryShortName,
                            String regionCode,
                            String contactPhoneNumber,
                            String tagLatitude) {
        // An empty industry name posts code 1 without calling the server.
        if (TextUtils.isEmpty(tagIndustryName)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_INDUSTRY, 1);
            return;
        }

        ApiRequests.createIndustry(DataSyncManager.getLoginUid(),
                tagIndustryName,
                tagIndustryShortName,
                regionCode,
                contactPhoneNumber,
                tagLatitude,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject dataJsonObject) {
                        Timber.i("createIndustryApi responseData = %s", dataJsonObject);
                        if (200 == JsonUtils.optInt(dataJsonObject, "code")) {
                            // On success both the industry list and the app list are fetched
                            // again. The result event below always carries the server code.
                            fetchIndustryList(DataSyncManager.getLoginUid());

                            AppSubscriptionRepository.requestAppList(DataSyncManager.getLoginUid(), "");
                        }
                        WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_INDUSTRY, JsonUtils.optInt(dataJsonObject, "code"));
                    }
                });
    }

    public static void addTagIndustryByUid(String tagIndustryId, String fromUid) {
        // A missing tag id or source uid posts code 1 without calling the server.
        if (TextUtils.isEmpty(fromUid) || TextUtils.isEmpty(tagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_TAG_INDUSTRY, 1);
            return;
        }
        ApiRequests.addTagIndustry(DataSyncManager.getLoginUid(), tagIndustryId, fromUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                Timber.i("addTagIndustryByUidApi responseData = %s", dataJsonObject);
                if (200 == JsonUtils.optInt(dataJsonObject, "code")) {
                    JSONObject dataJsonObj = JsonUtils.optJsonObject(dataJsonObject, "data"); // 当前用户行业标签关系快照
                    TagIndustryRelationDef tagIndustryRelationDef = TagIndustryRelationDef.parseObject(dataJsonObj);

                    TagIndustryDef tagIndustryDef = TagIndustryDef.parseObject(JsonUtils.optJsonObject(dataJsonObj, "tag_industry_info"));

                    // The relation and the industry are stored only when they carry their own ids.
                    // Either one may be skipped on its own.
                    if(tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId()))
                    TagIndustryRelationDef.save(tagIndustryRelationDef);

                    if(tagIndustryDef != null && !TextUtils.isEmpty(tagIndustryDef.getTagIndustryId()))
                    TagIndustryDef.saveSafely(tagIndustryDef);

                    // On success the event also carries the tag industry id taken from the
                    // relation.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_TAG_INDUSTRY, JsonUtils.optInt(dataJsonObject, "code"), (Object) tagIndustryRelationDef.getTagIndustryId());
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_TAG_INDUSTRY, JsonUtils.optInt(dataJsonObject, "code"));
                }
            }
        });
    }

    /**
     * 随机读取标签用户列表
     */
    public static void getUserListByTagIndustryNameRandom(String tagIndustryName,
                                                          List<String> tagIndustryDefList,
                                                          int num,
                                                          String exceptAreaCode,
                                                          boolean includeMy,
                                                          List<String> exceptUidList) {
        ApiRequests.getUserListByTagIndustryRandom(DataSyncManager.getLoginUid(), tagIndustryName, tagIndustryDefList, num, exceptAreaCode, includeMy, exceptUidList, new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                Timber.i("getUserListByTagIndustryNameRandomApi responseData = %s", dataJsonObject);
                // The list is posted even on failure, then empty, together with the server code.
                List<ContentValues> datas = new ArrayList<ContentValues>();

                if (200 == JsonUtils.optInt(dataJsonObject, "code")) {
                    JSONObject dataJsonObj = JsonUtils.optJsonObject(dataJsonObject, "data");
                    // 当前基准位置
                    double currentBaseLatitude = 0.00;
                    double currentBaseLongitude = 0.00;

                    {
                        JSONObject mapJsonObject = JsonUtils.optJsonObject(dataJsonObj, "map_info");
                        String[] latlngArr = JsonUtils.optStringArray(mapJsonObject, "gps");
                        if (latlngArr != null && latlngArr.length > 1) {
                            currentBaseLatitude = !TextUtils.isEmpty(latlngArr[0]) ? Double.parseDouble(latlngArr[0]) : 0.00;
                            currentBaseLongitude = !TextUtils.isEmpty(latlngArr[1]) ? Double.parseDouble(latlngArr[1]) : 0.00;
                        }
                    }

                    JSONArray userListArray = JsonUtils.optJsonArray(dataJsonObj, "random_tag_industry_user_list");
                    String userId = "";
                    if (userListArray != null && userListArray.length() > 0) {

                        int userListLen = userListArray.length();
                        for (int i = 0; i < userListLen; i++) {
                            ContentValues contentValue = new ContentValues();
                            // Defaults are set first so every entry has all keys even when parts
                            // of the user record are absent.
                            contentValue.put("praise_total_count", 0);
                            contentValue.put("label_names", "");
                            contentValue.put("user_id", userId);
                            contentValue.put("avatar_thumbnail_url", "");
                            contentValue.put("distance", 0);
                            contentValue.put("latitude", 0);
                            contentValue.put("longitude", 0);

                            StringBuffer labelNameBuffer = new StringBuffer();

                            JSONObject userReLatObj = JsonUtils.optJsonObject(userListArray, i);
                            JSONArray tagIndustryReArray = JsonUtils.optJsonArray(userReLatObj, "user_tag_industry_relation");
                            if (tagIndustryReArray != null && tagIndustryReArray.length() > 0) {
                                // Praise counts are summed over all of the user's tag relations.
                                // Relations that fail to parse add nothing.
                                int totalPraiseCount = 0;
                                for (int j = 0; j < tagIndustryReArray.length(); j++) {
                                    JSONObject tagReJsonObj = JsonUtils.optJsonObject(tagIndustryReArray, j);
                                    TagIndustryRelationDef relationDef = TagIndustryRelationDef.parseObject(tagReJsonObj);
                                    if (relationDef != null) {
                                        totalPraiseCount += relationDef.getPraiseCount();
                                    }

                                    JSONObject tagJsonObj = JsonUtils.optJsonObject(tagReJsonObj, "tag_industry_info");
                                    TagIndustryDef tagIndustryDef = TagIndustryDef.parseObject(tagJsonObj);
                                    if (tagIndustryDef != null) {
                                        labelNameBuffer.append(tagIndustryDef.getTagIndustryName());
                                        labelNameBuffer.append(",");
                                    }
                                }
                                contentValue.put("praise_total_count", totalPraiseCount);
                                if (labelNameBuffer.length() > 0) {
                                    // This drops the trailing comma, so "A,B," becomes "A,B".
                                    labelNameBuffer.deleteCharAt(labelNameBuffer.length() - 1);
                                    contentValue.put("label_names", labelNameBuffer.toString());
                                }
                            }
                            UserInfoDef userDef = UserInfoDef.parseBaseObject(userReLatObj);

                            if (userDef != null && !TextUtils.isEmpty(userDef.getUid())) {

                                // A user is inserted only if not stored yet and not the login
                                // user. Otherwise only the create types and status are updated,
                                // when an update statement is produced.
                                if (!DataSyncHelper.existsUserInfo(userDef.getUid()) && !TextUtils.equals(userDef.getUid(), DataSyncManager.getLoginUid())) {
                                    UserInfoDef.saveSafely(userDef);
                                } else {
                                    String updateSQL = UserInfoDef.getUpdateCreateTypesSQL(userDef.getUid(), userDef.getCreateTypes(), userDef.getStatus());
                                    if (!StringUtils.isBlank(updateSQL)) {
                                        UserInfoDef.update(updateSQL);
                                    }
                                }

                                contentValue.put("user_id", userDef.getUid());
                                contentValue.put("avatar_thumbnail_url", userDef.getAvatarThumbnailUrl());
                            }

                            double currentLatitude = 0.00;
                            double currentLongitude = 0.00;
                            // 用户位置及与基准位置的距离
                            {
                                JSONObject mapJsonObject = JsonUtils.optJsonObject(userReLatObj, "map_info");
                                String[] latlngArr = JsonUtils.optStringArray(mapJsonObject, "gps");
                                // Distance is computed only when the user has at least two gps
                                // entries. Otherwise distance, latitude and longitude stay at the
                                // integer 0. When present, latitude and longitude are stored as
                                // strings.
                                if (latlngArr != null && latlngArr.length > 1) {

                                    currentLatitude = !TextUtils.isEmpty(latlngArr[0]) ? Double.parseDouble(latlngArr[0]) : 0.00;
                                    currentLongitude = !TextUtils.isEmpty(latlngArr[1]) ? Double.parseDouble(latlngArr[1]) : 0.00;

                                    contentValue.put("distance", DistanceUtils.distanceBetween(currentBaseLatitude, currentBaseLongitude, currentLatitude, currentLongitude));
                                    contentValue.put("latitude", String.valueOf(currentLatitude));
                                    contentValue.put("longitude", String.valueOf(currentLongitude));
                                }
                            }
                            Timber.i("contentValue = %s", contentValue);
                            datas.add(contentValue);
                        }

                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LIST_BY_TAG_INDUSTRY_NAME_RANDOM, JsonUtils.optInt(dataJsonObject, "code"), datas);
            }
        });
    }

    /**
     * 随机推荐标签列表
     */
    public static void getRecommendTagIndustryInfoList(String tagIndustryName, int num, List<String> exceptTagIndustryDefList) {
        ApiRequests.getRecommendTagIndustryList(DataSyncManager.getLoginUid(), tagIndustryName, num, exceptTagIndustryDefList, new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                Timber.i("getRecommendTagIndustryInfoList responseData = %s", dataJsonObject);
                // "labels" is put only when the parsed list is non-empty. Otherwise the map is
                // posted empty with the server code.
                Map<String, Object> dataMap = new HashMap<String, Object>();

                if (200 == JsonUtils.optInt(dataJsonObject, "code")) {
                    JSONObject dataJsonObj = JsonUtils.optJsonObject(dataJsonObject, "data");
                    JsonUtils.optString(dataJsonObj, "uid");

                    // 获取行业标签信息列表
                    List<TagIndustryDef> tagIndustryDefList = TagIndustryDef.parseArray(JsonUtils.optJsonArray(dataJsonObj, "random_tag_industry_info_list"));
                    if (tagIndustryDefList != null && tagIndustryDefList.size() > 0) {

                        dataMap.put("labels", tagIndustryDefList);

                    }
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_RECOMMEND_TAG_INDUSTRY_INFO_LIST, JsonUtils.optInt(dataJsonObject, "code"), dataMap);
            }
        });
    }
}
