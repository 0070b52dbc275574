package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Base64;

import com.example.weibang.swaggerclient.model.UrlDetail;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.LabelCommentsDef;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;
import com.youth.weibang.def.LabelDiscussionGroupDef;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.JsonUtils;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

// Sends label comments, and loads and stores label, recommendation and discussion group
// data through the API and the local database.
public class LabelDataManager {

    /**
     * 发布图片标签评论
     */
    public static void sendPicLabelComment(String targetUid, LabelsDef.LabelType labelType, String labelName, String srcPicPath, String picDescripe, String labelContent, Boolean isPublic) {


        // Both ids are required before any file work. Code 1 is the local failure code, which is
        // also the default when a response lacks code, so listeners see the two the same way.
        if (TextUtils.isEmpty(labelName) || TextUtils.isEmpty(targetUid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 1);
            return;
        }

        String picName = FileUtils.getFileName(srcPicPath);

        long nowTimeMillis = System.currentTimeMillis();

        String picBase64;

        try {
            // The picture is compressed under the user picture message type before encoding. Any
            // failure to load or encode ends the call with code 1, and no request is sent.
            byte[] picData = loadCompressedImageBytes(srcPicPath, ListenerServerNotify.MessageType.MSG_USER_PICTURE);
            picBase64 = Base64.encodeToString(picData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 1);
            return;
        }

        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject res) {
                Timber.i("sendPicLabelCommentHttpApi responseData = %s", res);
                if (200 == JsonUtils.optInt(res, "code", 1)) {
                    JSONObject data = JsonUtils.optJsonObject(res, "data");
                    JSONObject myUserInfo = JsonUtils.optJsonObject(data, "my_user_info");
                    JSONObject relatonJson = null;
                    // Each label type keeps its relation under its own key. A type not listed
                    // leaves relatonJson null, and then only the comment itself is saved.
                    if (LabelsDef.LabelType.HOBBY == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_hobby_relation");
                    } else if (LabelsDef.LabelType.GOODAT == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_interest_relation");
                    } else if (LabelsDef.LabelType.NEED == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_need_relation");
                    }else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_tag_tutor_demand_relation");
                    }else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_tag_tutor_supply_relation");
                    }else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_tag_qnzs_problem_relation");
                    }else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_tag_qnzs_answer_relation");
                    }

                    LabelCommentsDef d = LabelCommentsDef.parseObject(data, labelType);
                    UserInfoDef uDef = UserInfoDef.parseBaseObject(myUserInfo);
                    LabelRelationDef relationDef = LabelRelationDef.parseObject(relatonJson, labelType);

                    // The server sends the author separately in my_user_info, so the saved comment
                    // copies the avatar, nickname and volunteer flag from it. Without this it
                    // would be stored with no author details.
                    if (d != null) {
                        d.setAvatarThumbnailUrl(uDef.getAvatarThumbnailUrl());
                        d.setNickname(uDef.getNickname());
                        LogHelper.log("sendPicLabelCommentHttpApi", "uDef.getNickname() = " + d.getNickname() + ", uDef.getAvatarThumbnailUrl() = " + d.getAvatarThumbnailUrl());
                        d.setIsVolunteer(uDef.getIsVolunteer());
                        // Only a status of exactly 1 is stored as true. 0, 2 or any other value
                        // becomes false.
                        d.setStatus((uDef.getStatus() == 1) ? true : false);

                        LabelCommentsDef.save(d);
                    }

                    // Only commentsCount is written, so the label's cached count follows the
                    // server after the new comment.
                    if (relationDef != null) {
                        ContentValues cv = new ContentValues();
                        cv.put("commentsCount", relationDef.getCommentsCount());
                        cv.put("w_userLabelId", relationDef.getUserLabelId());
                        // The stored relation is matched by the enum ordinal. Reordering the
                        // LabelType constants would make this update hit rows saved under another
                        // type.
                        cv.put("w_labelType", labelType.ordinal());
                        cv.put("w_keyword", "AND");
                        LabelRelationDef.update(LabelRelationDef.getUpdateSQL(cv));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 200);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, JsonUtils.optInt(res, "code", 1));
                }
            }
        };

        ApiRequests.addLabelPicComment(DataSyncManager.getLoginUid(),
                targetUid,
                labelType,
                labelName,
                picBase64,
                picName,
                0,
                picDescripe,
                labelContent,
                nowTimeMillis,
                nowTimeMillis,
                isPublic,
                callback);

    }

    /**
     * 发布录音标签评论
     */
    public static void sendAudioLabelComment(String targetUid, LabelsDef.LabelType labelType, String labelName, String srcAudioPath, int audioTime, String audioDescripe, String labelContent, Boolean isPublic) {

        // Same checks and failure code as the picture path: an empty label name or target posts 1
        // before the file is opened.
        if (TextUtils.isEmpty(labelName) || TextUtils.isEmpty(targetUid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 1);
            return;
        }

        final String audioName = FileUtils.getFileName(srcAudioPath);

        long nowTimeMillis = System.currentTimeMillis();

        String audioBase64 = "";
        int audioLength = 0;
        FileInputStream fis = null;

        try {
            File f = new File(srcAudioPath);
            fis = new FileInputStream(f);
            byte[] audioData = new byte[(int) f.length()];
            // A single read may return fewer bytes than the file length, so only the bytes
            // actually read are encoded, and that same count is sent as the audio length.
            audioLength = fis.read(audioData);
            audioBase64 = Base64.encodeToString(audioData, 0, audioLength, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 1);
            return;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {}
            }
        }

        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject res) {
                Timber.i("sendAudioLabelCommentHttpApi responseData = %s", res);
                if (200 == JsonUtils.optInt(res, "code", 1)) {
                    JSONObject data = JsonUtils.optJsonObject(res, "data");
                    JSONObject myUserInfo = JsonUtils.optJsonObject(data, "my_user_info");
                    JSONObject relatonJson = null;
                    if (LabelsDef.LabelType.HOBBY == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_hobby_relation");
                    } else if (LabelsDef.LabelType.GOODAT == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_interest_relation");
                    } else if (LabelsDef.LabelType.NEED == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_need_relation");
                    }else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_tag_tutor_demand_relation");
                    }else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_tag_tutor_supply_relation");
                    }else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_tag_qnzs_problem_relation");
                    }else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                        relatonJson = JsonUtils.optJsonObject(data, "user_tag_qnzs_answer_relation");
                    }

                    // Parsing and saving match the picture comment path, so a change to one should
                    // be made to both.
                    LabelCommentsDef d = LabelCommentsDef.parseObject(data, labelType);
                    UserInfoDef uDef = UserInfoDef.parseBaseObject(myUserInfo);
                    LabelRelationDef relationDef = LabelRelationDef.parseObject(relatonJson, labelType);

                    if (d != null) {
                        d.setAvatarThumbnailUrl(uDef.getAvatarThumbnailUrl());
                        d.setNickname(uDef.getNickname());
                        LogHelper.log("sendAudioLabelCommentHttpApi", "uDef.getNickname() = " + d.getNickname() + ", uDef.getAvatarThumbnailUrl() = " + d.getAvatarThumbnailUrl());
                        d.setIsVolunteer(uDef.getIsVolunteer());
                        d.setStatus((uDef.getStatus() == 1) ? true : false);

                        LabelCommentsDef.save(d);
                    }

                    if (relationDef != null) {
                        ContentValues cv = new ContentValues();
                        cv.put("commentsCount", relationDef.getCommentsCount());
                        cv.put("w_userLabelId", relationDef.getUserLabelId());
                        // The ordinal is the stored key, as in the picture comment path. Keep the
                        // LabelType order stable.
                        cv.put("w_labelType", labelType.ordinal());
                        cv.put("w_keyword", "AND");
                        LabelRelationDef.update(LabelRelationDef.getUpdateSQL(cv));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 200);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, JsonUtils.optInt(res, "code", 1));
                }
            }
        };

        ApiRequests.addLabelVoiceComment(DataSyncManager.getLoginUid(),
                targetUid,
                labelType,
                labelName,
                audioBase64,
                audioName,
                audioLength,
                audioDescripe,
                labelContent,
                nowTimeMillis,
                nowTimeMillis,
                audioTime,
                isPublic,
                callback);
    }
    /**
     * 设置标签的勿扰模式
     */
    public static void setLabelDisturb(HashMap<String, Boolean> keyMap) {
        // A null or empty map sends nothing and posts 1 at once. The login uid is given twice
        // because the update is always to the user's own settings.
        if (keyMap != null && keyMap.size() > 0) {
            ApiRequests.updateUserInfoMap(DataSyncManager.getLoginUid(),
                    DataSyncManager.getLoginUid(),
                    keyMap,
                    new JsonCallback() {
                        @Override
                        public void responseData(JSONObject res) {
                            // The raw server code is posted and nothing is cached locally.
                            WBEventBus.post(WBEventBus.WBEventOption.WB_LABEL_DISTURB, JsonUtils.optInt(res, "code", 1));
                        }
                    });
        } else {
            WBEventBus.post(WBEventBus.WBEventOption.WB_LABEL_DISTURB, 1);
        }
    }

    /**
     * 根据标签类型获取推荐的标签列表
     */
    public static void getRecommendLabelList(LabelsDef.LabelType labelType) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject res) {
                Timber.i("getRecommendLabelListApi responseData = %s", res);
                if (200 == JsonUtils.optInt(res, "code", 1)) {

                    final JSONObject data = JsonUtils.optJsonObject(res, "data");

                    ContentValues cv = new ContentValues();
                    // Only label_type is set when the type has no branch below, and 200 is still
                    // posted. Listeners then find no recommend_label key.
                    cv.put("label_type", labelType.ordinal());
                    if (LabelsDef.LabelType.HOBBY == labelType) {
                        String recommendLabelList = JsonUtils.optString(data, "hobby_names", "");
                        // The names come back as JSON array text. Stripping quotes and brackets
                        // turns ["a","b"] into a,b. A name that itself holds one of these
                        // characters loses it.
                        recommendLabelList = recommendLabelList.replace("\"", "").replace("[", "").replace("]", "");
                        cv.put("recommend_label", recommendLabelList);
                        LogHelper.log("getRecommendLabelListApi", recommendLabelList);
                    } else if (LabelsDef.LabelType.GOODAT == labelType) {
                        String recommendLabelList = JsonUtils.optString(data, "interest_names", "");
                        recommendLabelList = recommendLabelList.replace("\"", "").replace("[", "").replace("]", "");
                        cv.put("recommend_label", recommendLabelList);
                        LogHelper.log("getRecommendLabelListApi", recommendLabelList);
                    } else if (LabelsDef.LabelType.NEED == labelType) {
                        String recommendLabelList = JsonUtils.optString(data, "need_names", "");
                        recommendLabelList = recommendLabelList.replace("\"", "").replace("[", "").replace("]", "");
                        cv.put("recommend_label", recommendLabelList);
                        LogHelper.log("getRecommendLabelListApi", recommendLabelList);
                    }else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                        String recommendLabelList = JsonUtils.optString(data, "tag_tutor_demand_names", "");
                        recommendLabelList = recommendLabelList.replace("\"", "").replace("[", "").replace("]", "");
                        cv.put("recommend_label", recommendLabelList);
                        LogHelper.log("getRecommendLabelListApi", recommendLabelList);
                    }else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                        String recommendLabelList = JsonUtils.optString(data, "tag_tutor_supply_names", "");
                        recommendLabelList = recommendLabelList.replace("\"", "").replace("[", "").replace("]", "");
                        cv.put("recommend_label", recommendLabelList);
                        LogHelper.log("getRecommendLabelListApi", recommendLabelList);
                    }else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                        // This repeats the label_type put made before the branches, and it writes
                        // the same value.
                        cv.put("label_type", labelType.ordinal());
                        String recommendLabelList = JsonUtils.optString(data, "tag_qnzs_problem_names", "");
                        recommendLabelList = recommendLabelList.replace("\"", "").replace("[", "").replace("]", "");
                        cv.put("recommend_label", recommendLabelList);
                        LogHelper.log("getRecommendLabelListApi", recommendLabelList);
                    }else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                        cv.put("label_type", labelType.ordinal());
                        String recommendLabelList = JsonUtils.optString(data, "tag_qnzs_answer_names", "");
                        recommendLabelList = recommendLabelList.replace("\"", "").replace("[", "").replace("]", "");
                        cv.put("recommend_label", recommendLabelList);
                        LogHelper.log("getRecommendLabelListApi", recommendLabelList);
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_RECOMMEND_LABEL_LIST, 200, cv);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_RECOMMEND_LABEL_LIST, JsonUtils.optInt(res, "code", 1));
                }
            }
        };

        ApiRequests.getLabelNames(DataSyncManager.getLoginUid(),
                labelType,
                callback);

    }
    /**
     * 从服务器获取用户的标签信息
     * @param targetUid 被查看用户的id， 如果为空，则为用户自己
     * @param keyParams 查询的参数
     */
    public static void getLabelUserInfo(String targetUid, List<String> keyParams) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject res) {
                Timber.i("getLabelUserInfoApi responseData = %s", res);
                if (200 == JsonUtils.optInt(res, "code", 1)) {

                    // Each flag below is true for any nonzero value. A missing user_tag_info or
                    // flag reads as 0, so it is false, where a default of 0 is given.
                    final JSONObject data = JsonUtils.optJsonObject(res, "data", (JSONObject) null);

                    JSONObject jsonObject = JsonUtils.optJsonObject(data, "user_tag_info", (JSONObject) null);

                    boolean hobbyDisturb = JsonUtils.optInt(jsonObject, "user_hobby_donot_disturb") == 0 ? false : true;
                    boolean volunteer = JsonUtils.optInt(jsonObject, "is_only_show_volunteer", 0) == 0 ? false : true;
                    boolean interestDisturb = JsonUtils.optInt(jsonObject, "user_interest_donot_disturb", 0) == 0 ? false : true;
                    boolean needDisturb = JsonUtils.optInt(jsonObject, "user_need_donot_disturb", 0) == 0 ? false : true;

                    boolean tutorDemand = JsonUtils.optInt(jsonObject,"user_tag_tutor_demand_donot_disturb") == 0 ? false : true;
                    boolean tutorSupply = JsonUtils.optInt(jsonObject,"user_tag_tutor_supply_donot_disturb") == 0 ? false : true;
                    boolean youthQuora = JsonUtils.optInt(jsonObject,"user_tag_qnzs_answer_donot_disturb") == 0 ? false : true;
                    boolean youthProblem = JsonUtils.optInt(jsonObject,"user_tag_qnzs_problem_donot_disturb") == 0 ? false : true;

                    ContentValues cv = new ContentValues();
                    cv.put("hobby_disturb", hobbyDisturb);
                    cv.put("interest_disturb", interestDisturb);
                    cv.put("need_disturb", needDisturb);
                    cv.put("volunteer", volunteer);
                    cv.put("tutor_demand",tutorDemand);
                    cv.put("tutor_supply",tutorSupply);
                    cv.put("youth_quora",youthQuora);
                    cv.put("youth_problem",youthProblem);

                    LogHelper.log("getLabelUserInfoApi", "ContentValues = " + cv.toString());

                    // The flags are only posted to listeners here. Nothing is written to the
                    // database.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_USER_INFO, 200, cv);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_USER_INFO, JsonUtils.optInt(res, "code", 1));
                }
            }
        };

        String loginUid = DataSyncManager.getLoginUid();

        // An empty targetUid means the user is looking at their own labels, so the login uid is
        // used for both.
        ApiRequests.getUserInfo(loginUid,
                TextUtils.isEmpty(targetUid) ? loginUid : targetUid,
                keyParams,
                callback);

    }

    /**
     * 屏蔽某个标签下的评论
     */
    public static void disableComments(LabelsDef.LabelType labelType, String userLabelId, boolean isDisable) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject res) {
                Timber.i("disableCommentsApi responseData = %s", res);
                if (200 == JsonUtils.optInt(res, "code", 1)) {

                    final JSONObject data = JsonUtils.optJsonObject(res, "data", (JSONObject) null);
                    LabelRelationDef d = LabelRelationDef.parseObject(data, labelType);

                    if (d != null) {
                        ContentValues cv = new ContentValues();
                        // Only the disable flag is refreshed, on the row for this user label id
                        // and type ordinal. Success is posted only after a relation was parsed
                        // from the response.
                        cv.put("disableComments", d.getDisableComments());
                        cv.put("w_userLabelId", d.getUserLabelId());
                        cv.put("w_labelType", labelType.ordinal());
                        cv.put("w_keyword", "AND");
                        LabelRelationDef.update(LabelRelationDef.getUpdateSQL(cv));

                        WBEventBus.post(WBEventBus.WBEventOption.WB_DISABLE_COMMENTS, 200);
                    }
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_DISABLE_COMMENTS, JsonUtils.optInt(res, "code", 1));
                }
            }
        };

        ApiRequests.setUserLabelRelation(DataSyncManager.getLoginUid(),
                labelType,
                userLabelId,
                isDisable,
                callback);

    }


    /**
     * 点击“青年智囊”或者“青年智囊的帮助”的时候，由服务器判断用户是否有相应的权限
     */
    public static void getYouthQuoraUserAuth() {

        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject res) {
                Timber.i("YouthQuoraUserAuthApi responseData = %s", res);

                String ds = JsonUtils.optString(res, "ds");

                String errorString = JsonUtils.optString(res, "error_string");

                // error_string is the fallback text, used when ds is empty.
                ds = TextUtils.isEmpty(ds) ? errorString : ds;

                final JSONObject data = JsonUtils.optJsonObject(res, "data");

                // The event is posted only when the response carries a data object, with the code,
                // the message text and the parsed url detail.
                if (data != null) {
                    UrlDetail url = SwaggerJsonHelper.deserializeUrlDetail(data.toString());
                    WBEventBus.post(WBEventBus.WBEventOption.WB_YOUTH_QUORA_USER_AUTH, JsonUtils.optInt(res, "code"), ds, url);
                }
            }
        };

        ApiRequests.authQnzsUser(DataSyncManager.getLoginUid(),
                callback);

    }


    /**
     * 更新语音消息播放状态
     * @param localAudioUrl 语音本地地址
     * @param isAudioReaded 是否已读
     */
    public static void updateDiscussionGroupChatAudio(String discussionGroupId, String msgId, String localAudioUrl, int isAudioReaded) {
        // This is a local update only, matched on both the group id and the message id. The server
        // is not told the audio was played.
        ContentValues cv = new ContentValues();
        cv.put("localAudioUrl", localAudioUrl);
        cv.put("isAudioReaded", isAudioReaded);
        cv.put("w_discussionGroupId", discussionGroupId);
        cv.put("w_msgId", msgId);
        cv.put("w_keyword", "AND");

        LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(cv));
    }


    /**
     * 从服务器拉取消息列表
     */
    public static void getLabelDiscussionGroupMsgList(String discussionGroupId, final int startIndex, int count) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject res) {
                LogHelper.log("getLabelDiscussionGroupMsgListApi", res.toString());
                if (200 == JsonUtils.optInt(res, "code")) {
                    JSONArray jArr = JsonUtils.optJsonArray(res, "data");
                    if (0 == startIndex) {
                        // Quotes are doubled so the id cannot break out of the SQL literal
                        LabelDiscussionGroupChatsDef.deleteByWhere("discussionGroupId = '" + String.valueOf(discussionGroupId).replace("'", "''") + "'");
                    }
                    List<LabelDiscussionGroupChatsDef> d = LabelDiscussionGroupChatsDef.parseArray(jArr);
                    if (d != null && d.size() > 0) {
                        for (LabelDiscussionGroupChatsDef def : d) {
                            LabelDiscussionGroupChatsDef.save(def);
                        }
                    }
                }
                // The code is posted whether or not the save ran, so listeners must check it for
                // 200 themselves. A response without a code field gives the default of optInt,
                // which is not shown here.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_DISCUSSION_GROUP_MSG_LIST, JsonUtils.optInt(res, "code"));
            }
        };

        // A false return means no request was made and the callback never runs. Posting 1 here
        // makes sure every call still ends in one event.
        if (!ApiRequests.getDiscussionGroupMsg(DataSyncManager.getLoginUid(), discussionGroupId, startIndex, count, callback)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_DISCUSSION_GROUP_MSG_LIST, 1);
        }
    }




    /**
     * 通过标签加入讨论小组
     */
    public static void enterDiscussionGroupByTags(List<String> tagIds, String latitude, String longitude) {
        // An empty contentUid asks to join by tags alone.
        enterDiscussionGroup("", tagIds, latitude, longitude);
    }

    public static void enterDiscussionGroup(String contentUid, List<String> tagIds, String latitude, String longitude) {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject res) {
                Timber.i("enterDiscussionGroupApi responseData = %s", res);
                int code = JsonUtils.optInt(res, "code");
                if (200 == code) {
                    final JSONObject data = JsonUtils.optJsonObject(res, "data");
                    final JSONObject groupInfo = JsonUtils.optJsonObject(data, "tag_group_info");
                    LabelDiscussionGroupDef d = LabelDiscussionGroupDef.parseObject(groupInfo);
                    // On success the posted value is the group id, or an empty string when
                    // tag_group_info could not be parsed. On failure it is the ds text, so
                    // listeners read the payload according to the code.
                    String did = "";
                    if (d != null) {
                        did = d.getDiscussionGroupId();
                        Timber.i("enterDiscussionGroupApi tagNames = %s", d.getLabelNames());
                        // Quotes are doubled so the id cannot break out of the SQL literal
                        LabelDiscussionGroupDef.saveSafelyByWhere(d, "discussionGroupId = '" + String.valueOf(d.getDiscussionGroupId()).replace("'", "''") + "'");

                        // The group becomes a discussion session entry only after it is saved, so
                        // the session list never refers to a group that was not stored.
                        SessionListHelper.addSessionItem(d.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                    }
                    // The cast to Object picks the overload that takes a single payload.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ENTER_DISCUSSION_GROUP, code, (Object) did);
                } else {
                    String ds = JsonUtils.optString(res, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ENTER_DISCUSSION_GROUP, code, (Object) ds);
                }
            }
        };

        ApiRequests.enterDiscussionGroup(DataSyncManager.getLoginUid(),
                contentUid,
                tagIds,
                latitude,
                longitude,
                callback);
    }
}
