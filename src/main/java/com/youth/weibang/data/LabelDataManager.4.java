package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.LabelCommentsDef;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.TagIndustryCommentsDef;
import com.youth.weibang.def.TagIndustryDef;
import com.youth.weibang.def.TagIndustryMyCommentsDef;
import com.youth.weibang.def.TagIndustryRelationDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Sends label and tag-industry requests, caches the parsed results, and reports each outcome as a
 * WBEventBus event.
 */
public class LabelDataManager {

    /**
     * Fetches random recommended labels of one type, skipping the disliked ids, and posts them
     * with the type ordinal.
     */
    public static void getRecommendLabelsRandom(final LabelsDef.LabelType labelType, int size, List<String> dislikeLabelIds) {
        ApiRequests.getRecommendLabelInfoList(DataSyncManager.getLoginUid(), labelType, size, dislikeLabelIds, new JsonCallback() {
            @Override
            public void responseData(JSONObject respObj) {
                Timber.i("getRecommendLabelsRandomApi responseData = %s", respObj);

                // A missing "code" defaults to 1 and falls into the failure branch.
                int retCode = JsonUtils.optInt(respObj, "code", 1);

                if (200 == retCode) {

                    JSONArray json = null;
                    JSONObject resObj = JsonUtils.optJsonObject(respObj, "data", (JSONObject) null);
                    String uid = JsonUtils.optString(resObj, "uid", "");

                    // Each label type reads its own list key. A type with no key here leaves json
                    // null.
                    if (LabelsDef.LabelType.HOBBY == labelType) {
                        json = JsonUtils.optJsonArray(resObj, "random_hobby_info_list", (JSONArray) null);
                    } else if (LabelsDef.LabelType.GOODAT == labelType) {
                        json = JsonUtils.optJsonArray(resObj, "random_interest_info_list", (JSONArray) null);
                    } else if (LabelsDef.LabelType.NEED == labelType) {
                        json = JsonUtils.optJsonArray(resObj, "random_need_info_list", (JSONArray) null);
                    } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                        json = JsonUtils.optJsonArray(resObj, "random_tag_tutor_demand_info_list", (JSONArray) null);
                    } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                        json = JsonUtils.optJsonArray(resObj, "random_tag_tutor_supply_info_list", (JSONArray) null);
                    } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                        json = JsonUtils.optJsonArray(resObj, "random_tag_qnzs_problem_info_list", (JSONArray) null);
                    } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                        json = JsonUtils.optJsonArray(resObj, "random_tag_qnzs_answer_info_list", (JSONArray) null);
                    }

                    List<LabelsDef> labelsDefs = LabelsDef.parseArray(uid, json, labelType);

                    // Nothing is posted when the call succeeds but parses to no labels.
                    if (labelsDefs != null && labelsDefs.size() > 0) {
                        Map<String, Object> paramap = new HashMap<>();
                        // The type travels as its enum ordinal, and ordinals are also written to
                        // the database, so reordering LabelType changes what stored rows mean.
                        paramap.put("type", labelType.ordinal());
                        paramap.put("labels", labelsDefs);

                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_RECOMMEND_LABELS_RANDOM, 200, paramap);
                    }

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_RECOMMEND_LABELS_RANDOM, JsonUtils.optInt(respObj, "code", 1));
                }
            }
        });
    }

    /**
     * Adds one label by name for the logged-in user. On success it caches the label and its
     * relation and posts their id and type.
     */
    public static void addLabel(final LabelsDef.LabelType labelType, String labelname) {
        ApiRequests.addLabelByUid(DataSyncManager.getLoginUid(), labelType, labelname, new JsonCallback() {
            @Override
            public void responseData(JSONObject respObj) {
                Timber.i("addLabelApi responseData = %s", respObj);

                ContentValues v = new ContentValues();

                int retCode = JsonUtils.optInt(respObj, "code");

                if (200 == retCode) {
                    JSONObject resObj = JsonUtils.optJsonObject(respObj, "data");
                    LabelRelationDef labelRelationDef= LabelRelationDef.parseObject(resObj, labelType);
                    LabelsDef labelsDef=LabelsDef.parseRelationObject(resObj,labelType);
                    String uid = JsonUtils.optString(resObj, "uid", "");
                    // Label and relation are saved only when both parse. Otherwise the event still
                    // carries 200 but with empty values.
                    if (labelRelationDef != null&&labelsDef!=null) {
                        labelsDef.setUid(uid);
                        LabelsDef.save(labelsDef);
                        LabelRelationDef.save(labelRelationDef);
                        v.put("label_id",labelRelationDef.getLabelId());
                        v.put("label_type",labelType.ordinal());
                    }
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_LABEL, retCode, v);

                } else {
                    String ds = JsonUtils.optString(respObj, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_LABEL, retCode, (Object) ds);
                }
            }
        });
    }

    /**
     * Loads one page of comments on the logged-in user's tag industry and caches them as
     * TagIndustryMyCommentsDef rows.
     */
    public static void getTagIndustryCommentsByUid(final String industryId, final int pageNo, int pageSize) {

        // An empty industry id or a negative page posts code 1 without sending a request.
        if (TextUtils.isEmpty(industryId) || pageNo < 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_TAG_INDUSTRY_COMMENTS_BY_UID, 1);
            return;
        }

        String uid = DataSyncManager.getLoginUid();
        // The logged-in user is passed as both requester and owner, so only their own industry
        // comments are fetched.
        ApiRequests.getTagIndustryComments(uid, uid, industryId, pageNo, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject respObj) {
                Timber.i("getTagIndustryCommentsByUidApi responseData = %s", respObj);

                int retCode = JsonUtils.optInt(respObj, "code");

                if (200 == retCode) {

                    JSONObject jsonObject = JsonUtils.optJsonObject(respObj, "data");
                    JSONObject tagIndustryInfo;
                    // Page 0 replaces the cached comments for this industry, so a refresh drops
                    // stale entries. Later pages only add rows.
                    if (0 == pageNo) {
                        TagIndustryMyCommentsDef.deleteByWhere("industryId = '"+industryId.replace("'", "''")+"'");
                    }
                    JSONArray jsonArray = JsonUtils.optJsonArray(jsonObject, "tag_industry_comments");

                    if (null != jsonArray && jsonArray.length() > 0) {
                        for (int i =0;i < jsonArray.length(); i++) {
                            JSONObject renObj = JsonUtils.optJsonObject(jsonArray,i);
                            TagIndustryCommentsDef tagIndustryCommentsDef = TagIndustryCommentsDef.parseObject(renObj);
                            TagIndustryMyCommentsDef tagIndustryMyCommentsDef = new TagIndustryMyCommentsDef();

                            tagIndustryInfo = JsonUtils.optJsonObject(renObj, "user_tag_industry_relation");

                            TagIndustryRelationDef tagIndustryRelationDef = TagIndustryRelationDef.parseObject(
                                    tagIndustryInfo);
                            TagIndustryDef tagIndustryDef = TagIndustryDef.parseObject(
                                    JsonUtils.optJsonObject(tagIndustryInfo,"tag_industry_info"));
                            UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tagIndustryInfo,
                                    "user_info"));

                            // A comment is stored only when the comment, relation, industry and
                            // user parts all parse. Items that fail are skipped without affecting
                            // the posted code.
                            if(null != tagIndustryCommentsDef && null != tagIndustryRelationDef
                                    && null != tagIndustryDef && null != userInfoDef) {

                                tagIndustryMyCommentsDef.setOptUid(userInfoDef.getUid());
                                tagIndustryMyCommentsDef.setOptNickname(userInfoDef.getNickname());
                                tagIndustryMyCommentsDef.setOptAvatarThumbnailUrl(userInfoDef.getAvatarThumbnailUrl());

                                tagIndustryMyCommentsDef.setTagIndustryselfAssessment(tagIndustryRelationDef.getSelfAssessment());
                                tagIndustryMyCommentsDef.setTagIndustryName(tagIndustryDef.getTagIndustryName());
                                tagIndustryMyCommentsDef.setTagIndustryId(tagIndustryDef.getTagIndustryId());

                                tagIndustryMyCommentsDef.setUserTagIndustryId(tagIndustryCommentsDef.getUserTagIndustryId());
                                tagIndustryMyCommentsDef.setIsAnonymous(tagIndustryCommentsDef.isAnonymous());
                                tagIndustryMyCommentsDef.setAudioLength(tagIndustryCommentsDef.getAudioLength());
                                tagIndustryMyCommentsDef.setAudioUrl(tagIndustryCommentsDef.getAudioUrl());
                                tagIndustryMyCommentsDef.setBreviaryImgUrl(tagIndustryCommentsDef.getBreviaryImgUrl());
                                tagIndustryMyCommentsDef.setCommentTime(tagIndustryCommentsDef.getCommentTime());
                                tagIndustryMyCommentsDef.setCommentType(tagIndustryCommentsDef.getCommentType());
                                tagIndustryMyCommentsDef.setFileName(tagIndustryCommentsDef.getFileName());
                                tagIndustryMyCommentsDef.setFileSize(tagIndustryCommentsDef.getFileSize());
                                tagIndustryMyCommentsDef.setOriginalImgUrl(tagIndustryCommentsDef.getOriginalImgUrl());
                                tagIndustryMyCommentsDef.setTextContent(tagIndustryCommentsDef.getTextContent());
                                tagIndustryMyCommentsDef.setVideoUrl(tagIndustryCommentsDef.getVideoUrl());
                                tagIndustryMyCommentsDef.setDescColor(tagIndustryCommentsDef.getDescColor());
                                tagIndustryMyCommentsDef.setDescText(tagIndustryCommentsDef.getDescText());
                                tagIndustryMyCommentsDef.setLocalAudioUrl(tagIndustryCommentsDef.getLocalAudioUrl());

                                tagIndustryMyCommentsDef.setCommentId(tagIndustryCommentsDef.getCommentId());
                                // industryId comes from the parsed industry, the same column the
                                // page-0 delete matches on.
                                tagIndustryMyCommentsDef.setIndustryId(tagIndustryDef.getIndustryId());

                                TagIndustryMyCommentsDef.save(tagIndustryMyCommentsDef);
                            }
                        }
                        // 200 is posted once the array is non-empty, even if no item was saved. 3
                        // means the page held no comments.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_TAG_INDUSTRY_COMMENTS_BY_UID, 200);
                    } else {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_TAG_INDUSTRY_COMMENTS_BY_UID, 3);
                    }
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_TAG_INDUSTRY_COMMENTS_BY_UID, JsonUtils.optInt(respObj, "code"));
                }
            }
        });
    }
    /**
     * 添加标签列表
     * @param uid   用户id
     * @param labelType  标签类型
     * @param labels    标签列表
     */
    public static void addLabels(String uid, final LabelsDef.LabelType labelType, List<String> labels) {
        ApiRequests.setLabelTagsByUid(uid, labelType, labels, new JsonCallback() {
            @Override
            public void responseData(JSONObject respObj) {
                Timber.i("addLabelsApi responseData = %s", respObj);

                int retCode = JsonUtils.optInt(respObj, "code");
                String ds = JsonUtils.optString(respObj, "ds");

                if (200 == retCode) {
                    JSONObject resObj = JsonUtils.optJsonObject(respObj, "data");
                    String uid= JsonUtils.optString(resObj, "uid");
                    JSONArray arr = null;
                    if (LabelsDef.LabelType.HOBBY == labelType) {
                        arr = JsonUtils.optJsonArray(resObj, "user_hobby_relation");
                    } else if (LabelsDef.LabelType.GOODAT == labelType) {
                        arr = JsonUtils.optJsonArray(resObj, "user_interest_relation");
                    } else if (LabelsDef.LabelType.NEED == labelType) {
                        arr = JsonUtils.optJsonArray(resObj, "user_need_relation");
                    } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                        arr = JsonUtils.optJsonArray(resObj, "user_tag_tutor_demand_relation");
                    } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                        arr = JsonUtils.optJsonArray(resObj, "user_tag_tutor_supply_relation");
                    }
                    // Every cached relation of this type is cleared before the returned ones are
                    // saved, so the cache mirrors the server's full set. A missing or empty array
                    // leaves the type empty. YOUTH_QUIZ and YOUTH_ANS have no key here and are
                    // always cleared.
                    LabelRelationDef.clear(labelType.ordinal());
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = JsonUtils.optJsonObject(arr,i);
                            LabelRelationDef.saveDef(
                                    LabelRelationDef.parseObject(object, labelType));
                            LabelsDef labelsDef=LabelsDef.parseRelationObject(object,labelType);
                            labelsDef.setUid(uid);
                            LabelsDef.saveDef(labelsDef);
                        }
                    }
                }
                // Posted on success and failure alike, with the raw code and the "ds" text.
                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_LABEL, retCode, ds);
            }
        });
    }


    /**
     * Loads one page of comments on a user's label. A timestamp of 0 marks the first page.
     */
    public static void getUserLabelComments(String uid, LabelsDef.LabelType labelType, String userLabelId, int pageNo, int pageSize, long timestamp, String direction) {
        // An empty userLabelId posts code 1 and sends no request.
        if (TextUtils.isEmpty(userLabelId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LABEL_COMMENTS, 1);
            return;
        }

        // With no uid given, the comments of the logged-in user's own label are fetched.
        if (TextUtils.isEmpty(uid)) {
            uid = DataSyncManager.getLoginUid();
        }

        ApiRequests.getLabelCommentsByUserLabelId(DataSyncManager.getLoginUid(), uid, labelType, userLabelId, pageNo, pageSize, timestamp, direction, new JsonCallback() {
            @Override
            public void responseData(JSONObject respObj) {
                Timber.i("getUserLabelCommentsApi responseData = %s", respObj);

                int retCode = JsonUtils.optInt(respObj, "code", 1);
                if (200 == retCode) {

                    JSONObject dataObj = JsonUtils.optJsonObject(respObj, "data");
                    JSONArray renlistArr = null;
                    if (LabelsDef.LabelType.HOBBY == labelType) {
                        renlistArr = JsonUtils.optJsonArray(dataObj, "user_hobby_comment");
                    } else if (LabelsDef.LabelType.GOODAT == labelType) {
                        renlistArr = JsonUtils.optJsonArray(dataObj, "user_interest_comment");
                    } else if (LabelsDef.LabelType.NEED == labelType) {
                        renlistArr = JsonUtils.optJsonArray(dataObj, "user_need_comment");
                    } else if (LabelsDef.LabelType.TUTOR_DEMAND == labelType) {
                        renlistArr = JsonUtils.optJsonArray(dataObj, "user_tag_tutor_demand_comment");
                    } else if (LabelsDef.LabelType.TUTOR_SUPPLY == labelType) {
                        renlistArr = JsonUtils.optJsonArray(dataObj, "user_tag_tutor_supply_comment");
                    } else if (LabelsDef.LabelType.YOUTH_QUIZ == labelType) {
                        renlistArr = JsonUtils.optJsonArray(dataObj, "user_tag_qnzs_problem_comment");
                    } else if (LabelsDef.LabelType.YOUTH_ANS == labelType) {
                        renlistArr = JsonUtils.optJsonArray(dataObj, "user_tag_qnzs_answer_comment");
                    }

                    if (renlistArr != null && renlistArr.length() > 0) {

                        UserInfoDef resMyUserInfoDef = null;
                        LabelCommentsDef labelCommentsDef = null;

                        long last_pull_time = 0;

                        String id=JsonUtils.optString(dataObj,"_id");
                        if (0 == timestamp) {
                            // Only the first page (timestamp 0) wipes the cached comments for this
                            // label type, so later pages append. The key comes from the response's
                            // "_id", not the userLabelId argument. Single quotes are doubled to
                            // keep the id inside the SQL string literal.
                            LabelCommentsDef.deleteByWhere("labelType = "+labelType.ordinal()+" AND userLabelId = '"+String.valueOf(id).replace("'", "''")+"'");
                        }

                        for (int i = 0; i < renlistArr.length(); i++) {
                            JSONObject renObj = JsonUtils.optJsonObject(renlistArr, i);

                            resMyUserInfoDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(renObj, "my_user_info"));
                            LogHelper.log("getUserLabelCommentsApi", "uid = " + resMyUserInfoDef.getUid() + ", nickname = " + resMyUserInfoDef.getNickname());
                            labelCommentsDef = LabelCommentsDef.parseObject(renObj, labelType);

                            if (null != labelCommentsDef && resMyUserInfoDef != null) {
                                labelCommentsDef.setAvatarThumbnailUrl(resMyUserInfoDef.getAvatarThumbnailUrl());
                                labelCommentsDef.setNickname(resMyUserInfoDef.getNickname());
                                labelCommentsDef.setIsVolunteer(resMyUserInfoDef.getIsVolunteer());
                                labelCommentsDef.setStatus(resMyUserInfoDef.getStatus() == 1);
                                // Comments are keyed by commentId, so a comment that arrives on
                                // two pages is stored once.
                                LabelCommentsDef.saveSafelyByWhere(labelCommentsDef, "commentId = '" + String.valueOf(labelCommentsDef.getCommentId()).replace("'", "''") + "'");
                                // Tracks the oldest commentTime among saved comments, e.g. times
                                // 500, 300, 400 give 300. It is posted with the success event.
                                if(0 == i) {
                                    last_pull_time = labelCommentsDef.getCommentTime();
                                } else {
                                    if(last_pull_time > labelCommentsDef.getCommentTime()) {
                                        last_pull_time = labelCommentsDef.getCommentTime();
                                    }
                                }
                            }
                        }
                        Timber.i("getUserLabelCommentsApi >>> timestamp = %s", last_pull_time);
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LABEL_COMMENTS, 200, Long.valueOf(last_pull_time));
                    } else {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LABEL_COMMENTS, 3);
                    }
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LABEL_COMMENTS, JsonUtils.optInt(respObj, "code"));
                }
            }
        });
    }



    /**
     * Posts a video comment on a tag industry, caches it, and updates the cached comment count of
     * the relation.
     */
    public static void sendTagIndustryVideoCommentByUserTagIndustryId(String userTagIndustryId, String interestId, String videoText, String videoUrl, String bgImgUrl, final Boolean isAnonymous) {

        // Text and both ids are required. The video and background image urls are sent as given.
        if (TextUtils.isEmpty(videoText) || TextUtils.isEmpty(interestId) || TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        }

        String loginUid = DataSyncManager.getLoginUid();
        ApiRequests.launchTagIndustryVideoComment(loginUid, userTagIndustryId, interestId, videoText, videoUrl, bgImgUrl, isAnonymous, new JsonCallback() {
            @Override
            public void responseData(JSONObject respObj) {

                Timber.i("sendTagIndustryVideoCommentByUserTagIndustryIdApi responseData = %s", respObj);

                int retCode = JsonUtils.optInt(respObj, "code", 1);

                if (200 == retCode) {

                    JSONObject dataObj = JsonUtils.optJsonObject(respObj, "data");
                    JSONObject myUserInfoObj = JsonUtils.optJsonObject(dataObj, "my_user_info");
                    JSONObject relObj = JsonUtils.optJsonObject(dataObj, "user_tag_industry_relation");

                    TagIndustryCommentsDef litem = TagIndustryCommentsDef.parseObject(dataObj);
                    UserInfoDef myuserinfo = UserInfoDef.parseBaseObject(myUserInfoObj);
                    TagIndustryRelationDef relItem = TagIndustryRelationDef.parseObject(relObj);

                    // The comment and the relation count are stored independently. Either can
                    // succeed without the other.
                    if (null != litem && null != myuserinfo) {
                        litem.setAvatarThumbnailUrl(myuserinfo.getAvatarThumbnailUrl());
                        litem.setNickname(myuserinfo.getNickname());
                        TagIndustryCommentsDef.save(litem);
                    }

                    // The server's commentsCount is written over the cached relation row so the
                    // count shown locally matches after posting. The id's quotes are doubled for
                    // the SQL literal.
                    if (null != relItem && !TextUtils.isEmpty(relItem.getUserTagIndustryId())) {
                        String strSql = "UPDATE tag_industry_relation_list SET commentsCount = " + relItem.getCommentsCount() + " WHERE userTagIndustryId = '" + relItem.getUserTagIndustryId().replace("'", "''") + "'";
                        Timber.i("sendTagIndustryPicCommentByUserTagIndustryIdApi strSQl = %s", strSql);
                        TagIndustryRelationDef.update(strSql);
                    }
                }

                // Posted for every response with the raw server code, success or not.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, JsonUtils.optInt(respObj, "code"));
            }
        });
    }
}
