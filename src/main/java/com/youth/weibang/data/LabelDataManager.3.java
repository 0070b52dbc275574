package com.youth.weibang.data;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.IndustryDef;
import com.youth.weibang.def.LabelCommentsDef;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;
import com.youth.weibang.def.LabelDiscussionGroupDef;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.TagIndustryDef;
import com.youth.weibang.def.TagIndustryRelationDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.BitmapUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.DistanceUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 标签数据访问控制类(ApiRequests 封装一层)
 */
public class LabelDataManager {

    public static final String TAG;


    /**
     * 添加标签视频评论
     * @param uid 用户id
     * @param labelType 标签类型
     * @param videoUrls 视频链接
     * @param descText 文字描述
     */
    public static void sendVideoLabelComment(String uid, LabelsDef.LabelType labelType, String videoUrls, String descText, String videoSize, String videoPic, Boolean isStandard) {

        // Missing text, video or target uid fails locally with code 1, and no request is sent.
        if (TextUtils.isEmpty(descText)
                || TextUtils.isEmpty(videoUrls)
                || TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 1);
            return;
        }

        // The logged-in user is the sender and uid is the user whose label is commented on.
        ApiRequests.addLabelVideoComment(DataSyncManager.getLoginUid(), uid, labelType, videoUrls, descText, videoSize, videoPic, isStandard, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("sendVideoLabelCommentApi responseData = %s", response);

                if (200 == JsonUtils.optInt(response, "code", 1)) {

                    JSONObject dataJson = JsonUtils.optJsonObject(response, "data", (JSONObject) null);
                    JSONObject uJson = JsonUtils.optJsonObject(dataJson, "my_user_info");
                    JSONObject rJson = null;

                    // Each label type reads its relation from its own key. A type not listed
                    // leaves rJson null, and the relation update below is then skipped.
                    if (LabelsDef.LabelType.HOBBY == labelType) { //兴趣
                        rJson = JsonUtils.optJsonObject(dataJson, "user_hobby_relation");
                    } else if (LabelsDef.LabelType.GOODAT == labelType) {    //擅长
                        rJson = JsonUtils.optJsonObject(dataJson, "user_interest_relation");
                    } else if (LabelsDef.LabelType.NEED == labelType) {      //需要
                        rJson = JsonUtils.optJsonObject(dataJson, "user_need_relation");
                    }
                    // 青年导师需求
                    else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                        rJson = JsonUtils.optJsonObject(dataJson, "user_tag_tutor_demand_relation");
                    }
                    // 青年导师擅长（供应）
                    else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                        rJson = JsonUtils.optJsonObject(dataJson, "user_tag_tutor_supply_relation");
                    }
                    // 青年导师问题
                    else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                        rJson = JsonUtils.optJsonObject(dataJson, "user_tag_qnzs_problem_relation");
                    }
                    // 青年导师回答
                    else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                        rJson = JsonUtils.optJsonObject(dataJson, "user_tag_qnzs_answer_relation");
                    }

                    // 解析data
                    LabelCommentsDef lcDef = LabelCommentsDef.parseObject(dataJson, labelType);
                    UserInfoDef uDef = UserInfoDef.parseBaseObject(uJson);
                    LabelRelationDef lrDef = LabelRelationDef.parseObject(rJson, labelType);

                    if (lcDef != null) {

                        lcDef.setAvatarThumbnailUrl(uDef.getAvatarThumbnailUrl());
                        lcDef.setNickname(uDef.getNickname());
                        LogHelper.log("sendVideoLabelCommentApi", "uDef.getNickname() = " + lcDef.getNickname() + ", uDef.getAvatarThumbnailUrl() = " + lcDef.getAvatarThumbnailUrl());
                        lcDef.setIsVolunteer(uDef.getIsVolunteer());
                        // A status of 1 maps to true. Any other value maps to false.
                        lcDef.setStatus(uDef.getStatus() == 1);

                        LabelCommentsDef.save(lcDef);
                    }

                    if (lrDef != null) {

                        // 只更新评论数
                        ContentValues contentValues = new ContentValues();
                        // Only commentsCount is written. The w_ entries and the AND keyword go to
                        // getUpdateSQL with it and select the row by userLabelId and label type.
                        contentValues.put("commentsCount", lrDef.getCommentsCount());
                        contentValues.put("w_userLabelId", lrDef.getUserLabelId());
                        // Label type is stored by enum ordinal here and in the queries below.
                        // Reordering LabelsDef.LabelType changes which stored rows match.
                        contentValues.put("w_labelType", labelType.ordinal());
                        contentValues.put("w_keyword", "AND");
                        LabelRelationDef.update(LabelRelationDef.getUpdateSQL(contentValues));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 200);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, JsonUtils.optInt(response, "code", 1));
                }
            }
        });
    }


    public static void getMarriageBanners() {
        ApiRequests.getMarriageBannersApi(DataSyncManager.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getMarriageGetBanners responseData = %s", response);

                // data is passed on only for code 200. Otherwise listeners get the code with null.
                JSONObject dataJson = (200 == JsonUtils.optInt(response, "code")) ? JsonUtils.optJsonObject(response, "data") : null;

                WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_GET_BANNERS, JsonUtils.optInt(response, "code"), dataJson);
            }
        });
    }

    public static List<TagIndustryRelationDef> getTagIndustryRelations(String uid, String industryId) {
        // Either id empty returns null without querying.
        if (TextUtils.isEmpty(industryId) || TextUtils.isEmpty(uid)) {
            return null;
        }

        // Single quotes are doubled to escape them inside the SQL string literals. Newest rows
        // come first, and an empty result returns null, not an empty list.
        List<TagIndustryRelationDef> relationDefList = TagIndustryRelationDef.findAllBySql("SELECT * FROM tag_industry_relation_list WHERE uid = '" + uid.replace("'", "''") + "' AND industryId = '" + industryId.replace("'", "''") + "' ORDER BY modifyTime DESC");
        if (relationDefList != null && relationDefList.size() > 0) {
            return relationDefList;
        }

        return null;
    }

    /**
     * 同步行业信息
     */
    public static void syncTagIndustryInfoByUid(String uid, String industryId) {

        // The logged-in uid is always sent as the requester, and it is also the target when uid is
        // empty.
        String cloudUserTokenUid = DataSyncManager.getLoginUid();
        if (TextUtils.isEmpty(uid)) {
            uid = cloudUserTokenUid;
        }

        ApiRequests.getTagIndustryInfoListByUidApi(cloudUserTokenUid, uid, industryId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("getTagIndustryInfoListByUidApi responseData = %s", response);

                if (200 == JsonUtils.optInt(response, "code")) {

                    // 先删除已经存在的标签记录
                    JSONObject dataJson = JsonUtils.optJsonObject(response, "data");
                    // This uid is read from the response and shadows the method's uid. The delete
                    // below uses the server's value, not the one passed in.
                    String uid = JsonUtils.optString(dataJson, "uid");

                    // The old rows are deleted before the new ones are saved, so the local table
                    // matches this response exactly. An empty array leaves no rows for this uid
                    // and industry.
                    TagIndustryRelationDef.deleteByWhere("uid = '" + String.valueOf(uid).replace("'", "''") + "' AND industryId = '" + String.valueOf(industryId).replace("'", "''") + "'");
                    // Tag industry rows are cleared by industryId alone, for every user, not only
                    // for this uid.
                    TagIndustryDef.deleteByWhere("industryId = '" + String.valueOf(industryId).replace("'", "''") + "'");


                    JSONArray relationJsonArray = JsonUtils.optJsonArray(dataJson, "user_tag_industry_relation");

                    if (relationJsonArray != null && relationJsonArray.length() > 0) {
                        for (int i = 0; i < relationJsonArray.length(); i++) {
                            JSONObject relationJson = JsonUtils.optJsonObject(relationJsonArray, i);
                            TagIndustryRelationDef tagIndustryRelationDef =  TagIndustryRelationDef.parseObject(relationJson);
                            // Entries without an id are skipped, but their nested
                            // tag_industry_info is still parsed and saved.
                            if (tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId())) {
                                TagIndustryRelationDef.save(tagIndustryRelationDef);
                            }

                            JSONObject infoJson = JsonUtils.optJsonObject(relationJson, "tag_industry_info");
                            TagIndustryDef tagIndustryDef = TagIndustryDef.parseObject(infoJson);
                            if (tagIndustryDef != null && !TextUtils.isEmpty(tagIndustryDef.getTagIndustryId())) {
                                TagIndustryDef.save(tagIndustryDef);
                            }
                        }
                    }
                }

                // The code is posted whether or not it was 200. On failure the local rows are left
                // untouched.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_TAG_INDUSTRY_INFO_LIST_BY_UID, JsonUtils.optInt(response, "code"));
            }
        });

    }

    public static LabelsDef getLabelsDef(String uid, String labelId, LabelsDef.LabelType labelType) {
        // An empty uid falls back to the logged-in user. An empty labelId returns null.
        if (TextUtils.isEmpty(uid)) {
            uid = DataSyncManager.getLoginUid();
        }

        if (TextUtils.isEmpty(labelId)) {
            return null;
        }

        // LIMIT 1 means only the first match is returned if duplicates exist.
        String sql = "SELECT * FROM label_list WHERE labelId = '" + labelId.replace("'", "''") + "' AND labelType = " + labelType.ordinal() + " AND uid = '" + String.valueOf(uid).replace("'", "''") + "' LIMIT 1";
        LogHelper.log(TAG, "getDbLabelsDef >>> " + sql);
        List<LabelsDef> labelsDefList = LabelsDef.findAllBySql(sql);

        if (labelsDefList != null && labelsDefList.size() > 0) {
            return labelsDefList.get(0);
        }

        return null;
    }


    /**
     * 检查用户 青年圈权限
     */
    public static void checkYouthQuoraUserBanned() {
        ApiRequests.youthQuoraUserBannedApi(DataSyncManager.getLoginUid(), DataSyncManager.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("YouthQuoraUserBannedApi responseData = %s", response);

                if (200 == JsonUtils.optInt(response, "code")) {
                    boolean isBanned = JsonUtils.optBoolean(response, "data");
                    // An event is posted only when the user is banned. A non-banned answer or an
                    // error posts nothing.
                    if (isBanned) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_YOUTH_QUORA_USER_BANNED, 200, isBanned);
                    }

                }
            }
        });
    }


    /**
     * 根据msgGuid修改发送转态
     */
    private static void updateMsgSendSucceed(String msgGuid, int state) {
        // An empty guid cannot identify a row, so nothing is updated.
        if (TextUtils.isEmpty(msgGuid)) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        // The state values used in this class are 1 for sent and 0 for failed.
        contentValues.put("msgSendSucceed", state);
        contentValues.put("w_msgGuid", msgGuid);

        LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(contentValues));
    }

    public static void getMarriageUserInitInfo() {
        ApiRequests.getMarriageMyUserInitInfoApi(DataSyncManager.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getMarriageGetMyUserInitInfoApi responseData = %s", response);

                // Same rule as the banners call: data only on 200, and the code is always posted.
                JSONObject dataJson = (200 == JsonUtils.optInt(response, "code")) ? JsonUtils.optJsonObject(response, "data") : null;

                WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_GET_INIT_USER_INFO, JsonUtils.optInt(response, "code"), dataJson);
            }
        });

    }

    public static IndustryDef getIndustryDef(String industryId) {
        if (TextUtils.isEmpty(industryId)) {
            return null;
        }

        // The id is quoted the same way as in the other queries. LIMIT 1 sits inside the where
        // text passed to findAllByWhere.
        List<IndustryDef> itemList = IndustryDef.findAllByWhere("industryId = '" + industryId.replace("'", "''") + "' LIMIT 1");

        if (itemList != null && itemList.size() > 0) {
            return itemList.get(0);
        }

        return null;
    }


    /**
     * 退出讨论组
     *
     * @param itemId 讨论组 ID
     */
    public static void exitDiscussionGroup(final String itemId) {
        boolean r = ApiRequests.exitDiscussionGroupApi(DataSyncManager.getLoginUid(), itemId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("exitDiscussionGroupApi responseData = %s", response);
                // The local group and its session item are removed only on 200. The event is
                // posted with the server code in every case.
                if (200 == JsonUtils.optInt(response, "code")) {
                    LabelDiscussionGroupDef.deleteByWhere("discussionGroupId = '" + String.valueOf(itemId).replace("'", "''") + "'");
                    SessionListHelper.deleteSessionItem(itemId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_EXIT_DISCUSSION_GROUP, JsonUtils.optInt(response,"code"));
            }
        });

        // The request was not sent, so code 1 is posted here because the callback will not run.
        if (!r) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_EXIT_DISCUSSION_GROUP, 1);
        }
    }

    /**
     * 删除讨论组某一条聊天记录
     */
    public static void deleteDiscussionGroupChatByGuid(String msgGuid) {
        // An empty guid is ignored rather than matching rows.
        if (TextUtils.isEmpty(msgGuid)) {
            return;
        }

        LabelDiscussionGroupChatsDef.deleteByWhere("msgGuid = '" + msgGuid.replace("'", "''") + "'");
    }

    /**
     * 添加标签讨论组视频消息
     */
    public static void sendVideoDiscussionGroupMsg(String discussionGroup, String videoUrls, String descText, String descColor) {
        // Without a group or a video the send fails locally with code 1. The group id is still
        // posted so listeners can match the event.
        if (TextUtils.isEmpty(discussionGroup) || TextUtils.isEmpty(videoUrls)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) discussionGroup);
            return;
        }

        String uid = DataSyncManager.getLoginUid();
        String msgGuid = UUID.randomUUID().toString();
        DateUtils.currentTimeMillis();
        LabelDiscussionGroupChatsDef labelDGCDef = new LabelDiscussionGroupChatsDef();
        labelDGCDef.setDiscussionGroupId(discussionGroup);
        labelDGCDef.setUid(uid);
        labelDGCDef.setMsgGuid(msgGuid);
        labelDGCDef.setMsgType(ListenerServerNotify.MessageType.MSG_LABEL_DISCUSSION_GROUP_VIDEO.getValue());
        labelDGCDef.setVideoUrl(videoUrls);
        // The sender's own message is stored as already read.
        labelDGCDef.setMsgReaded(true);
        labelDGCDef.setDescText(descText);
        labelDGCDef.setDescColor(descColor);
        labelDGCDef.setSessionDesc("[视频]");
        // The row is saved and 200 is posted before the request goes out, so the message shows at
        // once. The random msgGuid is the key that later rows and updates use to find this local
        // row again.
        labelDGCDef.setMsgTime(getNextChatMsgTime(discussionGroup));
        LabelDiscussionGroupChatsDef.save(labelDGCDef);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) discussionGroup);

        // A false return means the request was never sent, so no callback will clear the pending
        // state. The block after the call handles that case.
        boolean r = ApiRequests.sendVideoDiscussionGroupMsgApi(msgGuid, uid, discussionGroup, videoUrls, descText, descColor, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                LogHelper.log("sendVideoDiscussionGroupMsgApi", response.toString());
                if (200 == JsonUtils.optInt(response, "code", 1)) {
                    JSONObject dataJson = JsonUtils.optJsonObject(response, "data", (JSONObject) null);
                    LabelDiscussionGroupChatsDef chatsDef = LabelDiscussionGroupChatsDef.parseObject(dataJson);

                    if (chatsDef != null) {

                        ContentValues contentValues = new ContentValues();
                        // The server's msgId and msgTime replace the local ones, and
                        // msgSendSucceed becomes 1. The row is matched by the guid the server
                        // echoes back.
                        contentValues.put("msgId", chatsDef.getMsgId());
                        contentValues.put("msgTime", chatsDef.getMsgTime());
                        contentValues.put("msgSendSucceed", 1);
                        contentValues.put("w_msgGuid", chatsDef.getMsgGuid());

                        LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(contentValues));
                    }

                    // On success 200 is posted again after the optimistic one, so listeners see
                    // this event twice for one message.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) discussionGroup);

                    SessionListHelper.addSessionItem(discussionGroup, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

                } else {
                    // A server error leaves the optimistic row in place but marks it unsent (0),
                    // so the UI can show it as failed.
                    updateMsgSendSucceed(msgGuid, 0);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, JsonUtils.optInt(response, "code", 1), (Object) discussionGroup);
                }
            }
        });

        if (!r) {
            updateMsgSendSucceed(msgGuid, 0);
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) discussionGroup);
        }
    }

    /**
     * 压缩位图并返回字节数组
     *
     * @param path 图片路径
     * @param messageType 消息类型
     */
    public static byte[] loadCompressedImageBytes(String path, ListenerServerNotify.MessageType messageType) {

        // An empty path or a bitmap that fails to decode returns null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        String fileName = FileUtils.getFileName(path);
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 480, 800);

        if (bitmap == null) {
            return null;
        }

        int degree = BitmapUtils.readPictureDegree(path);
        // The bitmap is rotated only for a positive degree. Otherwise the decoded bitmap is used
        // as is.
        if(degree > 0) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Locale.US keeps the extension check independent of the device locale.
        String fileName_l = fileName.toLowerCase(Locale.US);

        try {
            // Only jpg, jpeg and png are compressed. Any other extension writes nothing, so an
            // empty array is returned rather than null.
            if (fileName_l.endsWith("jpg") || fileName_l.endsWith("jpeg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            } else if (fileName_l.endsWith("png")) {
                // PNG is lossless, so Android ignores the quality value 70 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
            }
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // ByteArrayOutputStream keeps its buffer after close, so toByteArray still returns the
        // written bytes.
        byte[] bytes = baos.toByteArray();

        return bytes;
    }


    public static void getLabelUserListRandom(LabelsDef.LabelType labelType, List<String> labelIds, int pageSize, String districtCode, boolean isExcludeMyAttention, List<String> orgMemberIds) {
        ApiRequests.getLabelUserListRandomApi(DataSyncManager.getLoginUid(), labelType, labelIds, pageSize, districtCode, isExcludeMyAttention, orgMemberIds, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getLabelUserListRandomApi responseData = %s", response);

                if (200 == JsonUtils.optInt(response, "code", 1)) {

                    JSONObject dataJson = JsonUtils.optJsonObject(response, "data");

                    JSONObject locationJson = JsonUtils.optJsonObject(dataJson, "map_info");
                    String[] userGPSArray = JsonUtils.optStringArray(locationJson, "gps");
                    double userLatitude = 0;
                    double userLongitude = 0;
                    // The requester's own position comes from map_info.gps as [latitude,
                    // longitude]. If it is absent or shorter than two, both stay 0 and distances
                    // are measured from 0,0.
                    if(userGPSArray != null && userGPSArray.length > 1) {
                        userLatitude = !TextUtils.isEmpty(userGPSArray[0]) ? Double.parseDouble(userGPSArray[0]) : 0;
                        userLongitude = !TextUtils.isEmpty(userGPSArray[1]) ? Double.parseDouble(userGPSArray[1]) : 0;
                    }

                    JSONArray userListJson = null;
                    if(LabelsDef.LabelType.HOBBY == labelType) { //兴趣
                        userListJson = JsonUtils.optJsonArray(dataJson, "random_hobby_user_list");
                    } else if(LabelsDef.LabelType.GOODAT == labelType) {    //擅长
                        userListJson = JsonUtils.optJsonArray(dataJson, "random_interest_user_list");
                    } else if(LabelsDef.LabelType.NEED == labelType) {      //需要
                        userListJson = JsonUtils.optJsonArray(dataJson, "random_need_user_list");
                    } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                        userListJson = JsonUtils.optJsonArray(dataJson, "random_tag_tutor_demand_user_list");
                    } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                        userListJson = JsonUtils.optJsonArray(dataJson, "random_tag_tutor_supply_user_list");
                    } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                        userListJson = JsonUtils.optJsonArray(dataJson, "random_tag_qnzs_problem_user_list");
                    } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                        userListJson = JsonUtils.optJsonArray(dataJson, "random_tag_qnzs_answer_user_list");
                    }

                    List<LabelRelationDef> rdList = new ArrayList<>();

                    if (userListJson != null) {
                        for(int i = 0; i < userListJson.length(); i++) {
                            JSONObject userItem = JsonUtils.optJsonObject(userListJson, i);

                            // 剖析用户
                            UserInfoDef uDef = UserInfoDef.parseBaseObject(userItem);

                            JSONArray rArray = null;

                            // The relation key per label type matches the one used in
                            // sendVideoLabelComment. A type not listed gives a null array.
                            if (LabelsDef.LabelType.HOBBY == labelType) { //兴趣
                                rArray = JsonUtils.optJsonArray(userItem, "user_hobby_relation");
                            } else if (LabelsDef.LabelType.GOODAT == labelType) {    //擅长
                                rArray = JsonUtils.optJsonArray(userItem, "user_interest_relation");
                            } else if (LabelsDef.LabelType.NEED == labelType) {      //需要
                                rArray = JsonUtils.optJsonArray(userItem, "user_need_relation");
                            }
                            // 青年导师需求
                            else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                                rArray = JsonUtils.optJsonArray(userItem, "user_tag_tutor_demand_relation");
                            }
                            // 青年导师擅长（供应）
                            else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                                rArray = JsonUtils.optJsonArray(userItem, "user_tag_tutor_supply_relation");
                            }
                            // 青年导师问题
                            else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                                rArray = JsonUtils.optJsonArray(userItem, "user_tag_qnzs_problem_relation");
                            }
                            // 青年导师回答
                            else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                                rArray = JsonUtils.optJsonArray(userItem, "user_tag_qnzs_answer_relation");
                            }

                            JSONObject userMapJson = JsonUtils.optJsonObject(userItem, "map_info");
                            List<LabelsDef> labelsDefList = LabelsDef.parseRelationArray(rArray, labelType);
                            List<LabelRelationDef> lrDefList = LabelRelationDef.parseArray(rArray, labelType);

                            // 获取标签点赞数量
                            int totalPraiseCount = 0;
                            if (lrDefList != null && lrDefList.size() > 0) {
                                for (LabelRelationDef item : lrDefList) {
                                    totalPraiseCount += item.getPraiseCount();
                                }
                            }

                            LabelRelationDef rDef = new LabelRelationDef();
                            // When uDef is null the entry keeps no user info and no distance, but
                            // it is still added to the list.
                            if(uDef != null) {
                                String[] gpsArray = JsonUtils.optStringArray(userMapJson, "gps");
                                if(gpsArray != null && gpsArray.length > 1) {
                                    if(!TextUtils.isEmpty(gpsArray[0])) {
                                        uDef.setLatitude(Double.parseDouble(gpsArray[0]));
                                    }
                                    if(!TextUtils.isEmpty(gpsArray[1])) {
                                        uDef.setLongitude(Double.parseDouble(gpsArray[1]));
                                    }
                                }
                                rDef.setUserInfoDef(uDef);

                                // A full row is saved only for users not yet stored locally and
                                // other than the logged-in user. Otherwise only createTypes and
                                // status are updated, so the existing row is kept.
                                if(!DataSyncHelper.existsUserInfo(uDef.getUid())
                                        && !TextUtils.equals(uDef.getUid(), DataSyncManager.getLoginUid())) {
                                    UserInfoDef.saveSafely(uDef);
                                } else {
                                    String createTypesSQL = UserInfoDef.getUpdateCreateTypesSQL(uDef.getUid(), uDef.getCreateTypes(), uDef.getStatus());
                                    if(!StringUtils.isBlank(createTypesSQL)) {
                                        Timber.i("getLabelUserListRandomApi createTypesSQL = %s", createTypesSQL);
                                        UserInfoDef.update(createTypesSQL);
                                    }
                                }
                                rDef.setDistance(DistanceUtils.distanceBetween(userLatitude, userLongitude,
                                        uDef.getLatitude(), uDef.getLongitude()));
                            }
                            rDef.setPraiseCount(totalPraiseCount);
                            rDef.setLabelType(labelType.ordinal());

                            // 标签名
                            StringBuffer nameBuff = new StringBuffer();
                            if (labelsDefList != null && labelsDefList.size() > 0) {
                                for (LabelsDef item : labelsDefList) {
                                    nameBuff.append(item.getLabelName());
                                    nameBuff.append(",");
                                }
                                if (nameBuff.length() > 0) {
                                    nameBuff.deleteCharAt(nameBuff.length() - 1);
                                }
                            }

                            rDef.setLabelNames(nameBuff.toString());

                            rdList.add(rDef);
                            LogHelper.log("getLabelUserListRandom", "is volunteer = " + rDef.getUserInfoDef().getIsVolunteer());
                        }
                    }

                    // The list may be empty, but a 200 event still carries it. On failure no list
                    // is posted, only the code.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_USER_LIST_RANDOM, 200, rdList);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_USER_LIST_RANDOM, JsonUtils.optInt(response, "code", 1));
                }
            }
        });
    }

}
