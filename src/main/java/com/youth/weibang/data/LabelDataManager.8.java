package com.youth.weibang.data;

import static com.youth.weibang.utils.JsonUtils.optInt;
import static com.youth.weibang.utils.JsonUtils.optJsonArray;
import static com.youth.weibang.utils.JsonUtils.optJsonObject;
import static com.youth.weibang.utils.JsonUtils.optString;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Base64;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;
import com.youth.weibang.def.LabelDiscussionGroupDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.TagIndustryCommentsDef;
import com.youth.weibang.def.TagIndustryRelationDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.StringUtils;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 标签相关数据管理器
 */

public class LabelDataManager {
    /**
     * 根据用户画像id获取画像评论
     *
     * @param uid                       评论所属的人的UID
     * @param userTagIndustryId         画像id
     * @param page                      页数
     * @param pageSize                  每页多少条
     */
    public static void loadTagIndustryComments(String uid, String userTagIndustryId, final int page, int pageSize) {
        if (TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_USER_TAG_INDUSTRY_ID, 1);
            return;
        }

        String owner_uid = TextUtils.isEmpty(uid) ? DataSyncManager.getLoginUid() : uid;

        ApiRequests.getCommentsByTagIndustry(DataSyncManager.getLoginUid(), owner_uid, userTagIndustryId,
                page, pageSize, new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("getCommentsByUserTagIndustryIdApi responseData = %s", object);

                        if (200 == optInt(object, "code")) {
                            JSONObject dataObject = optJsonObject(object, "data");
                            JSONArray tagIndustryCommentsArray = optJsonArray(dataObject, "user_tag_industry_comment");
                            if (tagIndustryCommentsArray == null || tagIndustryCommentsArray.length() <= 0) {
                                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_USER_TAG_INDUSTRY_ID, 3);
                                return;
                            }
                            String userTagIndustryId = optString(dataObject, "");

                            if (0 == page) {
                                TagIndustryCommentsDef.deleteByWhere("userTagIndustryId = " + sqlString(userTagIndustryId));
                            }

                            for (int i = 0; i < tagIndustryCommentsArray.length(); i++) {
                                JSONObject tagIndustryCommentsObject = optJsonObject(tagIndustryCommentsArray, i);

                                JSONObject userInfoJsonObject = optJsonObject(tagIndustryCommentsObject, "my_user_info");
                                UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userInfoJsonObject);

                                TagIndustryCommentsDef commentsDef = TagIndustryCommentsDef.parseObject(tagIndustryCommentsObject);
                                if (commentsDef != null && userInfoDef != null) {
                                    commentsDef.setAvatarThumbnailUrl(userInfoDef.getAvatarThumbnailUrl());
                                    commentsDef.setNickname(userInfoDef.getNickname());
                                    TagIndustryCommentsDef.save(commentsDef);
                                }

                            }

                            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_USER_TAG_INDUSTRY_ID, 200);

                        } else {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_USER_TAG_INDUSTRY_ID, optInt(object, "code"));
                        }
                    }
                });
    }

    /**
     * 发送对用户画像的文字评论
     *
     * @param comment 评论内容
     * @param userTagIndustryId 画像id
     */
    public static void sendTagIndustryTextComment(String uid, String userTagIndustryId, String comment, Boolean isPrivate) {

        if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(userTagIndustryId) || TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        }

        ApiRequests.launchTagIndustryTextComment(DataSyncManager.getLoginUid(), uid, userTagIndustryId, comment, isPrivate,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("sendTagIndustryTextCommentByUserTagIndustryIdApi responseData = %s", object);

                        if (200 == optInt(object, "code")) {
                            JSONObject dataObject = optJsonObject(object, "data");

                            JSONObject userInfoObject = optJsonObject(dataObject, "my_user_info");
                            JSONObject tagIndustryRelationObject = optJsonObject(dataObject, "user_tag_industry_relation");

                            TagIndustryCommentsDef commentsDef = TagIndustryCommentsDef.parseObject(dataObject);
                            UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userInfoObject);
                            TagIndustryRelationDef tagIndustryRelationDef = TagIndustryRelationDef.parseObject(tagIndustryRelationObject);

                            if (commentsDef != null && userInfoDef != null) {
                                commentsDef.setAvatarThumbnailUrl(userInfoDef.getAvatarThumbnailUrl());
                                commentsDef.setNickname(userInfoDef.getNickname());
                                TagIndustryCommentsDef.save(commentsDef);
                            }

                            if (tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId())) {
                                String strSQl = "" + tagIndustryRelationDef.getCommentsCount() +
                                        " WHERE userTagIndustryId = " + sqlString(tagIndustryRelationDef.getUserTagIndustryId());
                                Timber.i("sendTagIndustryTextCommentByUserTagIndustryIdApi strSQl = %s", strSQl);
                                TagIndustryRelationDef.update(strSQl);
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, optInt(object, "code"));
                    }
                });

    }

    /**
     * 发送对用户画像的语音评论
     *
     * @param userTagIndustryId 画像id
     */
    public static void sendTagIndustryVoiceComment(String uid, String userTagIndustryId, String fileAbsPath, int voiceTime, String description, String place, Boolean isPrivate) {

        if (TextUtils.isEmpty(userTagIndustryId) || TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        }

        String audioFileBase64 = null;
        FileInputStream inputStream = null;
        String fileName = FileUtils.getFileName(fileAbsPath);
        long currentTime = System.currentTimeMillis();

        int voiceLength = 0;
        try {
            File file = new File(fileAbsPath);
            inputStream = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            voiceLength = inputStream.read(data);
            audioFileBase64 = Base64.encodeToString(data, 0, voiceLength, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
        }

        ApiRequests.launchTagIndustryVoiceComment(DataSyncManager.getLoginUid(), uid, userTagIndustryId, audioFileBase64,
                fileName, voiceLength, description, place, currentTime, currentTime, voiceTime, isPrivate, new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("sendTagIndustryVoiceCommentByUserTagIndustryIdApi responseData = %s", object);

                        if (200 == optInt(object, "code")) {
                            JSONObject dataObject = optJsonObject(object, "data");

                            JSONObject userInfoObject = optJsonObject(dataObject, "my_user_info");
                            JSONObject tagIndustryRelationObject = optJsonObject(dataObject, "user_tag_industry_relation");

                            TagIndustryCommentsDef commentsDef = TagIndustryCommentsDef.parseObject(dataObject);
                            UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userInfoObject);
                            TagIndustryRelationDef tagIndustryRelationDef = TagIndustryRelationDef.parseObject(tagIndustryRelationObject);

                            if (commentsDef != null && userInfoDef != null) {
                                commentsDef.setAvatarThumbnailUrl(userInfoDef.getAvatarThumbnailUrl());
                                commentsDef.setNickname(userInfoDef.getNickname());
                                TagIndustryCommentsDef.save(commentsDef);
                            }

                            if (tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId())) {
                                String strSQl = "" + tagIndustryRelationDef.getCommentsCount() +
                                        " WHERE userTagIndustryId = " + sqlString(tagIndustryRelationDef.getUserTagIndustryId());
                                Timber.i("sendTagIndustryVoiceCommentByUserTagIndustryIdApi strSQl = %s", strSQl);
                                TagIndustryRelationDef.update(strSQl);
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, optInt(object, "code"));
                    }
                });

    }

    /**
     * 发送对用户画像的图片评论
     *
     * @param userTagIndustryId 画像id
     */
    public static void sendTagIndustryPicComment(String uid, String userTagIndustryId, String fileAbsPath, String description, String place, Boolean isPrivate) {

        if (TextUtils.isEmpty(userTagIndustryId) || TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        }

        String fileName = FileUtils.getFileName(fileAbsPath);
        long currentTime = System.currentTimeMillis();
        String historyFileBase64;

        try {
            byte[] fileData = loadCompressedImageBytes(fileAbsPath, ListenerServerNotify.MessageType.MSG_USER_PICTURE);
            historyFileBase64 = Base64.encodeToString(fileData, 0);
        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        }

        ApiRequests.launchTagIndustryPicComment(DataSyncManager.getLoginUid(), uid, userTagIndustryId, historyFileBase64,
                fileName, 0, description, place, currentTime, currentTime, isPrivate, new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("sendTagIndustryPicCommentByUserTagIndustryIdApi responseData = %s", object);

                        if (200 == optInt(object, "code")) {
                            JSONObject dataObject = optJsonObject(object, "data");

                            JSONObject userInfoObject = optJsonObject(dataObject, "my_user_info");
                            JSONObject tagIndustryRelationObject = optJsonObject(dataObject, "user_tag_industry_relation");

                            TagIndustryCommentsDef commentsDef = TagIndustryCommentsDef.parseObject(dataObject);
                            UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userInfoObject);
                            TagIndustryRelationDef tagIndustryRelationDef = TagIndustryRelationDef.parseObject(tagIndustryRelationObject);

                            if (commentsDef != null && userInfoDef != null) {
                                commentsDef.setAvatarThumbnailUrl(userInfoDef.getAvatarThumbnailUrl());
                                commentsDef.setNickname(userInfoDef.getNickname());
                                TagIndustryCommentsDef.save(commentsDef);
                            }

                            if (tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId())) {
                                String strSQl = "" + tagIndustryRelationDef.getCommentsCount() +
                                        " WHERE userTagIndustryId = " + sqlString(tagIndustryRelationDef.getUserTagIndustryId());
                                Timber.i("sendTagIndustryPicCommentByUserTagIndustryIdApi strSQl = %s", strSQl);
                                TagIndustryRelationDef.update(strSQl);
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, optInt(object, "code"));
                    }
                });

    }

    /**
     * 对用户画像的评价
     *
     * @param userTagIndustryId 画像id
     * @param type              评价类型
     */
    public static void doTagIndustryGoodOrBadReview(String uid, String userTagIndustryId, int type) {

        if (TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_DO_TAG_INDUSTRY_GOOD_OR_BAD_REVIEW, 1);
            return;
        }

        ApiRequests.doTagIndustryGoodOrBadReview(DataSyncManager.getLoginUid(), uid, userTagIndustryId, type,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("doTagIndustryGoodOrBadReviewApi responseData = %s", object);

                        if (200 == optInt(object, "code")) {
                            JSONObject dataObject = optJsonObject(object, "data");

                            int eulogizeCount = optInt(dataObject, "eulogize_count");
                            int trampleCount = optInt(dataObject, "trample_count");
                            String userTagIndustryId = optString(dataObject, "");
                            if (!TextUtils.isEmpty(userTagIndustryId)) {
                                String strSQl = "" + eulogizeCount + ", badReviewCount = " +
                                        trampleCount + " WHERE userTagIndustryId = " +
                                        sqlString(userTagIndustryId);
                                Timber.i("doTagIndustryGoodOrBadReviewApi strSQl = %s", strSQl);
                                TagIndustryRelationDef.update(strSQl);
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_DO_TAG_INDUSTRY_GOOD_OR_BAD_REVIEW, optInt(object, "code"));
                    }
                });
    }


    /**
     * 禁止对用户画像评论
     *
     * @param uid                       画像id
     * @param isForbidComment      是否禁止评论
     */
    public static void disableTagIndustryComments(String uid, boolean isForbidComment) {
        if (TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_DISABLE_TAG_INDUSTRY_COMMENTS, 1);
            return;
        }

        ApiRequests.modifyUserTagIndustryRelation(DataSyncManager.getLoginUid(), uid, isForbidComment,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("disableTagIndustryCommentsApi responseData = %s", object);

                        if (200 == optInt(object, "code")) {
                            JSONObject dataObject = optJsonObject(object, "data");

                            String userTagIndustryId = optString(dataObject, "");
                            int isForbidComment = optInt(dataObject, "is_forbid_comment");
                            if (!TextUtils.isEmpty(userTagIndustryId)) {
                                String strSQl = "" + isForbidComment +
                                        " WHERE userTagIndustryId = " + sqlString(userTagIndustryId);
                                Timber.i("disableTagIndustryCommentsApi strSQl = %s", strSQl);
                                TagIndustryRelationDef.update(strSQl);
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_DISABLE_TAG_INDUSTRY_COMMENTS, optInt(object, "code"));
                    }
                });
    }

    /**
     * 给画像设置免打扰项
     *
     * @param userTagIndustryId 画像id
     * @param doNotDisturb      免打扰项
     */
    public static void setTagIndustryDisturbInfo(String userTagIndustryId, HashMap<String, Boolean> doNotDisturb) {

        if (TextUtils.isEmpty(userTagIndustryId) || doNotDisturb == null || doNotDisturb.size() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_TAG_INDUSTRY_DISTURB_INFO, 1);
            return;
        }

        String uid = DataSyncManager.getLoginUid();

        ApiRequests.modifyIndustryUserTagInfo(uid, uid, userTagIndustryId, doNotDisturb,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {

                        WBEventBus.post(WBEventBus.WBEventOption.WB_SET_TAG_INDUSTRY_DISTURB_INFO, optInt(object, "code"));
                    }
                });
    }

    /**
     * 获取画像免打扰信息
     *
     * @param userTagIndustryIds 画像ids
     */
    public static void getTagIndustryDisturbInfo(List<String> userTagIndustryIds) {

        String uid = DataSyncManager.getLoginUid();

        ApiRequests.getUserInfo(uid, uid, userTagIndustryIds,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("getTagIndustryDisturbInfo responseData = %s", object);

                        ContentValues contentValues = new ContentValues();

                        if (200 == optInt(object, "code")) {
                            JSONObject dataJsonObject = optJsonObject(object, "data");
                            JSONObject userTagInfoObject = optJsonObject(dataJsonObject, "user_tag_info");
                            JSONObject doNoDisturbObject = optJsonObject(userTagInfoObject, "user_tag_industry_donot_disturb");
                            Iterator<String> iterator = doNoDisturbObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                contentValues.put(key, optString(doNoDisturbObject, key));
                            }
                        }

                        Timber.i("getTagIndustryDisturbInfo values = %s", contentValues);

                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_TAG_INDUSTRY_DISTURB_INFO, optInt(object, "code"), contentValues);
                    }
                });
    }

    /**
     * 按手机号设置委员权限
     *
     * @param uid 画像id
     * @param operate 是否取消设置
     * @param phone 目标用户手机号
     */
    public static void setIndustryAuthOrgManagerByPhoneSafe(String uid, String phone, int fromType, int toType, boolean operate) {

        if (TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_INDUSTRY_AUTH_ORG_MANAGER, 1);
            return;
        }

        String mobile;
        String mobile_key = "";
        byte[] mobile_key_byte = CryptoUtils.rc4Crypt(mobile_key, phone).getBytes();
        mobile = Base64.encodeToString(mobile_key_byte, Base64.DEFAULT);

        ApiRequests.generalAuthorizationByMobile(DataSyncManager.getLoginUid(), uid, mobile,
                fromType, toType, operate,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("setIndustryAuthOrgManagerByPhoneSafeApi responseData = %s", object);

                        optInt(object, "code");

                        WBEventBus.post(WBEventBus.WBEventOption.WB_SET_INDUSTRY_AUTH_ORG_MANAGER, optInt(object, "code"));
                    }
                });
    }

    /**
     * 创建组织
     *
     * @param uid 画像id
     * @param name 组织名称
     * @param district 所在地区
     * @param albumImages 组织头像
     * @param desc 描述
     * @param isIndustryTopOrg 是否需要完善工商信息
     */
    public static void createOrgByIndustryId(String uid, String industryId, String name, String district, String city, String province, String albumImages,
                                             String desc, int isIndustryTopOrg) {

        ApiRequests.createOrgByIndustryId(DataSyncManager.getLoginUid(), uid, industryId, name, district, city, province, albumImages,
                desc, isIndustryTopOrg, new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("createOrgByIndustryIdApi responseData = %s", object);

                        String orgId = "";
                        if (200 == optInt(object, "code")) {
                            JSONObject objVal = optJsonObject(object, "data");
                            OrgListDef orgListDef = OrgListDef.parseObject(objVal);
                            if (orgListDef != null && !TextUtils.isEmpty(orgListDef.getOrgId())) {
                                orgId = orgListDef.getOrgId();
                                OrgListDef.saveSafely(orgListDef);
                                OrgRelationDef orgRelationDef = OrgRelationDef.parseAuthority(DataSyncManager.getLoginUid(), orgListDef.getOrgId(), orgListDef.getOrgId(), objVal);
                                OrgRelationDef.save(orgRelationDef);
                                OrgApi.syncOrgInfo("", DataSyncManager.getLoginUid(), orgListDef.getOrgId());
                                DataSyncManager.setOrgListChanged(true);
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ORG_BY_INDUSTRY_ID, optInt(object, "code"), (Object) orgId);
                    }
                });

    }

    public static void dealNotifyTagMsg(JSONObject object, int unreadCount, boolean isOUT) {
        Timber.i("dealNotifyTagMsg object = %s", object);

        if (object == null) {
            return;
        }

        String my_uid = optString(object, "my_uid");

        LabelDiscussionGroupChatsDef chatsDef = LabelDiscussionGroupChatsDef.parseObject(object);

        if (chatsDef == null || TextUtils.isEmpty(chatsDef.getDiscussionGroupId())) {
            return;
        }

        if (StringUtils.isBlank(chatsDef.getMsgGuid()) && StringUtils.isBlank(chatsDef.getMsgId())) {
            Timber.w("dealNotifyTagMsg guid and msgid all null, return.");
            return;
        }

        if (!TextUtils.isEmpty(chatsDef.getMsgId()) && isDiscussionGroupExist("discussionGroupId = " + sqlString(chatsDef.getDiscussionGroupId()) + " AND msgId = " + sqlString(chatsDef.getMsgId()) + " LIMIT 1")) {
            Timber.w("dealNotifyTagMsg msgid exist, return.");
            return;
        }

        if (!TextUtils.isEmpty(chatsDef.getMsgGuid()) && isDiscussionGroupExist("discussionGroupId = " + sqlString(chatsDef.getDiscussionGroupId()) + " AND msgGuid = " + sqlString(chatsDef.getMsgGuid()) + " LIMIT 1")) {
            Timber.w("dealNotifyTagMsg msgGuid exist, return.");
            return;
        }

        LabelDiscussionGroupChatsDef.saveSafelyByWhere(chatsDef, "discussionGroupId = " + sqlString(chatsDef.getDiscussionGroupId()) + " AND msgId = " + sqlString(chatsDef.getMsgId()));

        /*
            更新未读消息数
         */
        MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_DISCUSS_GROUP, chatsDef.getDiscussionGroupId(), unreadCount);

        /*
            更新消息会话窗口列表
         */
        SessionListHelper.addSessionItem(chatsDef.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

        if (!isOUT) {
            //判断是不是自己
            if (!TextUtils.equals(my_uid, DataSyncManager.getLoginUid())) {
                String title = "";
                title = getSessionTitleByTagGroupId(chatsDef.getDiscussionGroupId());
                ContentValues values = NotificationHelper.createValues(5,
                        chatsDef.getDiscussionGroupId(), title, "",
                        chatsDef.getNickname(), chatsDef.getSessionDesc(), chatsDef.getMsgTime());
                NotificationHelper.getInstance().showNotify(values);
            }
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) chatsDef.getDiscussionGroupId());
        }
    }

    public static void dealEnterTagDiscussionGroupMsg(JSONObject object, boolean isOUT) {
        Timber.i("dealEnterTagDiscussionGroupMsg object = %s", object);

        if (object == null) {
            return;
        }

        JSONObject tagGroupInfoJsonObject = optJsonObject(object, "tag_group_info");

        LabelDiscussionGroupDef discussionGroupDef = LabelDiscussionGroupDef.parseObject(tagGroupInfoJsonObject);

        if (discussionGroupDef != null) {
            LabelDiscussionGroupDef.saveSafelyByWhere(discussionGroupDef, "discussionGroupId = " + sqlString(discussionGroupDef.getDiscussionGroupId()));
            SessionListHelper.addSessionItem(discussionGroupDef.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

            if (!isOUT) {
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            }

        }

    }

    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
