package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.IndustryDef;
import com.youth.weibang.def.IndustryRelationDef;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;
import com.youth.weibang.def.LabelDiscussionGroupDef;
import com.youth.weibang.def.LabelDiscussionGroupUserListDef;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.LabelsDef.LabelType;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.SessionListDef1.SessionType;
import com.youth.weibang.def.TagIndustryRelationDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 标签api与db的数据管理器
 */
public class LabelDataManager {


    // region 行业模块

    /**
     * 获取行业列表
     *
     *
     * @param targetUid 目标uid
     */
    public static void fetchIndustryList(final String targetUid) {
        ApiRequests.getUserIndustries(AccountSession.getLoginUid(), targetUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getIndustryListApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONArray jsonArray = JsonUtils.optJsonArray(object, "data");
                    List<IndustryDef> list = IndustryDef.parseArray(jsonArray);

                    if (list != null && list.size() > 0) {
                        for (IndustryDef industryDef : list) {

                            // 若本地行业关系数据不存在则创建
                            if (!hasIndustryRelation(targetUid, industryDef.getIndustryId())) {

                                IndustryRelationDef rel = new IndustryRelationDef();
                                rel.setIndustryId(industryDef.getIndustryId());
                                rel.setUid(targetUid);

                                IndustryRelationDef.save(rel);
                            }

                            // 已存在则更新，否则保存行业数据
                            if (isIndustryExist(industryDef.getIndustryId())) {
                                IndustryDef.update(industryDef);
                            } else {
                                IndustryDef.saveSafely(industryDef);
                            }
                        }

                        // init() runs only when at least one industry was returned.
                        init();
                    }
                }

                // This runs whatever the response code, including failures.
                WBEventBus.a(WBEventBus.WBEventOption.WB_GET_INDUSTRY_LIST, JsonUtils.optInt(object, "code"));
                WBEventBus.a(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

            }
        });
    }

    // endregion


    // region 兴趣模块


    /**
     * 获取用户兴趣列表（数据库）
     *
     * @param uid 用户ID
     * @param labelType 标签类型
     *
     * @see LabelType
     * */
    public static List<LabelRelationDef> getDbUserLabels(String uid, LabelType labelType) {

        // An empty uid means the logged-in user.
        if (TextUtils.isEmpty(uid)) {
            uid = AccountSession.getLoginUid();
        }

        try {

            // labelType is stored and matched by its ordinal(). Reordering or inserting LabelType
            // constants changes which stored rows match.
            String sql = "SELECT * FROM label_relation_list WHERE uid = " + quote(uid) + " AND labelType = " + labelType.ordinal() + " ORDER BY modifyTime DESC";
            List<LabelRelationDef> list = LabelRelationDef.findAllBySql(sql);

            if (list != null && list.size() > 0) {

                for (LabelRelationDef labelRelationDef : list) {
                    // 获取db的label
                    LabelsDef labelsDef = LabelDataManager.getLabelsDef(uid, labelRelationDef.getLabelId(), labelType);
                    // A relation whose label is not found locally is kept in the list without a
                    // label def.
                    if (labelsDef == null) {
                        continue;
                    }

                    Timber.i("getDbUserLabels label name = %s", labelsDef.getLabelName());
                    labelRelationDef.setLabelDef(labelsDef);
                }

                // Returns null, not an empty list, when nothing matches or the query throws.
                return list;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * 获取用户兴趣列表
     *
     * @param uid 用户ID
     * @param labelType 标签类型
     *
     * */
    public static void fetchUserLabels(String uid, final LabelType labelType) {

        // The logged-in uid is always sent first, and an empty target uid falls back to it.
        String loginUid = AccountSession.getLoginUid();

        if (TextUtils.isEmpty(uid)) {
            uid = loginUid;
        }

        ApiRequests.getLabelInfoListByUid(loginUid, uid, labelType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getUserLabelsApi responseData = %s", object);

                // The default of 1 makes a response without a code count as a failure.
                if (200 == JsonUtils.optInt(object, "code", 1)) {

                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");
                    String uid = JsonUtils.optString(dataObj, "uid");

                    // Stays null for any LabelType not listed below. The delete still runs and
                    // nothing is saved.
                    JSONArray labelsArray = null;
                    if (LabelType.HOBBY == labelType) {
                        labelsArray = JsonUtils.optJsonArray(dataObj, "user_hobby_relation");
                    } else if (LabelType.GOODAT == labelType) {
                        labelsArray = JsonUtils.optJsonArray(dataObj, "user_interest_relation");
                    } else if (LabelType.NEED == labelType) {
                        labelsArray = JsonUtils.optJsonArray(dataObj, "user_need_relation");
                    } else if (LabelType.TUTOR_DEMAND == labelType) {
                        labelsArray = JsonUtils.optJsonArray(dataObj, "user_tag_tutor_demand_relation");
                    } else if (LabelType.TUTOR_SUPPLY == labelType) {
                        labelsArray = JsonUtils.optJsonArray(dataObj, "user_tag_tutor_supply_relation");
                    } else if (LabelType.YOUTH_QUIZ == labelType) {
                        labelsArray = JsonUtils.optJsonArray(dataObj, "user_tag_qnzs_problem_relation");
                    } else if (LabelType.YOUTH_ANS == labelType) {
                        labelsArray = JsonUtils.optJsonArray(dataObj, "user_tag_qnzs_answer_relation");
                    }

                    // 先清理此用户的，labelType对应的兴趣信息
                    LabelsDef.deleteByWhere("uid = " + quote(uid) + " AND labelType = " + labelType.ordinal());
                    LabelRelationDef.deleteByWhere("uid = " + quote(uid) + " AND labelType = " + labelType.ordinal());

                    List<LabelRelationDef> labelRelationList = LabelRelationDef.parseArray(labelsArray, labelType);
                    List<LabelsDef> labelsList = LabelsDef.parseRelationArray(labelsArray, labelType);

                    // Labels and relations are saved only when both parsed lists are non-null.
                    // Otherwise the earlier delete leaves the user with no rows of this type.
                    if (labelRelationList != null && labelsList != null) {
                        for (LabelsDef labels : labelsList) {
                            LogHelper.log("getUserLabelsApi",
                                    "label name = " + labels.getLabelName() +
                                            " label id = " + labels.getLabelId() +
                                            " uid = " + labels.getUid() +
                                            " lable type = " + labels.getLabelType());
                            LabelsDef.save(labels);
                        }

                        for (LabelRelationDef relation : labelRelationList) {
                            LogHelper.log("getUserLabelsApi",
                                    "label id = " + relation.getLabelId() +
                                            " uid = " + relation.getUid() +
                                            " lable type = " + relation.getLabelType());
                            LabelRelationDef.save(relation);
                        }
                    }

                }

                WBEventBus.a(WBEventBus.WBEventOption.WB_GET_LABELS, JsonUtils.optInt(object, "code", 1), labelType.ordinal());

            }
        });


    }


    /**
     * 删除标签
     *
     * @param labelType 标签类型
     * @param labelId   标签ID
     *
     * */
    public static void removeLabel(final LabelType labelType, final String labelId) {

        // An empty labelId reports code 1 without sending any request.
        if (TextUtils.isEmpty(labelId)) {
            WBEventBus.a(WBEventBus.WBEventOption.WB_REMOVE_LABEL, 1);
            return;
        }

        ApiRequests.removeLabel(AccountSession.getLoginUid(), labelType, labelId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("removeLabelApi responseData = %s", object);

                ContentValues contentValues = new ContentValues();

                if (200 == JsonUtils.optInt(object, "code", 1)) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");
                    LabelRelationDef labelRelationDef = LabelRelationDef.parseObject(dataObj, labelType);

                    if (labelRelationDef != null) {
                        // The row is matched on userLabelId taken from the response, not on the
                        // labelId argument. On failure the ContentValues stays empty.
                        LabelRelationDef.deleteByWhere("userLabelId = " + quote(labelRelationDef.getUserLabelId()) + " AND labelType = " + labelType.ordinal());
                        contentValues.put("label_id", labelRelationDef.getLabelId());
                        contentValues.put("label_type", labelType.ordinal());
                    }

                }

                WBEventBus.a(WBEventBus.WBEventOption.WB_REMOVE_LABEL, JsonUtils.optInt(object, "code", 1), contentValues);

            }
        });

    }

    // endregion



    // region 查询用户的身份类型信息

    public static void fetchMarriageUserInitInfo(String loginUid, String targetUid) {

        ApiRequests.initMarriageUserInfo(AccountSession.getLoginUid(), loginUid, targetUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getMarriageGetMyUserInitInfoApi responseData = %s", object);

                JSONObject userObj = null;

                if (200 == JsonUtils.optInt(object, "code")) {
                    // userObj stays null unless the code is 200.
                    userObj = JsonUtils.optJsonObject(object, "data");
                }

                WBEventBus.a(WBEventBus.WBEventOption.SWG_MARRAGE_INIT_USER_INFO, JsonUtils.optInt(object, "code"), userObj);
            }
        });

    }

    /**
     * 修改用户行业标签的自我评价
     *
     * @param userTagIndustryId 用户行业标签ID
     * @param selfAssessment 自我评价
     *
     * */
    public static void modifySelfAssessmentByUserTagIndustryId(String userTagIndustryId, String selfAssessment) {

        // An empty id reports code 1 without sending any request.
        if (TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.a(WBEventBus.WBEventOption.WB_MODIFY_SELFASSESSMENT_BY_USER_TAG_INDUSTRY_ID, 1);
            return;
        }

        ApiRequests.modifySelfAssessmentByUserTagIndustryId(AccountSession.getLoginUid(), userTagIndustryId, selfAssessment, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("modifySelfAssessmentByUserTagIndustryIdApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");

                    // 去掉单引号，避免拼接的SQL语句出错
                    String assessment = JsonUtils.optString(dataObj, "self_assessment", "").replace("'", "");
                    String tagIndustryId = JsonUtils.optString(dataObj, "_id", "");

                    Timber.i("modifySelfAssessmentByUserTagIndustryIdApi selfAssessment = %s, userTagIndustryId = %s",
                            assessment, tagIndustryId);

                    // The update is skipped when the response carries no _id.
                    if (!TextUtils.isEmpty(tagIndustryId)) {
                        TagIndustryRelationDef.update("UPDATE tag_industry_relation_list SET selfAssessment = " + quote(assessment)
                                + " WHERE userTagIndustryId = " + quote(tagIndustryId));
                    }
                }

                WBEventBus.a(WBEventBus.WBEventOption.WB_MODIFY_SELFASSESSMENT_BY_USER_TAG_INDUSTRY_ID,
                        JsonUtils.optInt(object, "code"));

            }
        });

    }

    // endregion


    // region 同城模块


    /**
     * 获取行业登录地址
     * */
    public static void fetchIndustryLoginUrl(String industryId) {

        ApiRequests.getIndustryLoginUrl(AccountSession.getLoginUid(), industryId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getIndustryLoginUrlApi responseData = %s", object);

                // The url stays empty unless the code is 200.
                String url = "";

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONObject objData = JsonUtils.optJsonObject(object, "data");

                    url = JsonUtils.optString(objData, "url");
                }


                WBEventBus.a(WBEventBus.WBEventOption.WB_GET_INDUSTRY_LOGIN_URL, JsonUtils.optInt(object, "code"), (Object) url);

            }
        });

    }

    /**
     * 通过讨论组别获取会话标题：“XXXX-同城热聊”
     *
     * @param tagGroupId 标签组ID
     *
     * */
    public static String getSessionTitleByTagGroupId(String tagGroupId) {

        Timber.i("getSessionItemTitleByTagGroupId tagGroupId = %s", tagGroupId);

        // A group missing locally gives the plain "同城热聊" title.
        LabelDiscussionGroupDef def = getDbDiscussionGroupDef(tagGroupId);

        if (def != null) {
            return getSessionTitleByIndustryId(def.getIndustryId());
        }

        return "同城热聊";
    }

    /**
     * 通过行业别获取会话标题：“XXXX-同城热聊”
     *
     * @param industryId 行业ID
     *
     * */
    public static String getSessionTitleByIndustryId(String industryId) {

        Timber.i("getSessionItemTitleByIndustryId industryId = %s", industryId);

        // An empty industryId means a hobby group, for example "兴趣爱好-同城热聊". A known industry named
        // X gives "X-同城热聊".
        if (TextUtils.isEmpty(industryId)) {

            return "兴趣爱好-同城热聊";

        } else {

            IndustryDef def = getIndustryDef(industryId);

            // An unknown industry or one with an empty name falls back to the plain title.
            if (def != null && !TextUtils.isEmpty(def.getIndustryName())) {
                return def.getIndustryName() + "-同城热聊";
            }
        }

        return "同城热聊";

    }



    // endregion




    // region 同城讨论组模块

    /**
     * 获取讨论组详情
     * @param discussionGroupId 讨论组ID
     * */
    public static void fetchDiscussionGroupDetail(final String discussionGroupId) {

        boolean isSendHttp = ApiRequests.getDiscussionGroupDetail(AccountSession.getLoginUid(), discussionGroupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getDiscussionGroupDetailApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");

                    LabelDiscussionGroupDef def = LabelDiscussionGroupDef.parseObject(dataObj);

                    if (def != null) {
                        // The old row for this group is removed before saving, so only one row per
                        // discussionGroupId remains.
                        LabelDiscussionGroupDef.deleteByWhere("discussionGroupId = " + quote(def.getDiscussionGroupId()));
                        Timber.i("getDiscussionGroupDetailApi city_name = %s", def.getCityName());
                        LabelDiscussionGroupDef.save(def);
                    }

                }

                WBEventBus.a(WBEventBus.WBEventOption.WB_GET_DISCUSSION_GROUP_DETAIL, JsonUtils.optInt(object, "code"));
            }
        });

        // When the request was not sent, code 1 is reported here, because the callback will not
        // run.
        if (!isSendHttp) {
            WBEventBus.a(WBEventBus.WBEventOption.WB_GET_DISCUSSION_GROUP_DETAIL, 1);
        }
    }

    /**
     * 获取讨论组成员列表
     * @param discussionGroupId 讨论组ID
     * */
    public static void fetchDiscussionGroupUserList(final String discussionGroupId) {

        boolean isSendHttp = ApiRequests.getDiscussionGroupUserList(AccountSession.getLoginUid(), discussionGroupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getDiscussionGroupUserListApi responseData = %s", object);

                // The list is passed on empty when the code is not 200 or there is no data.
                List<LabelDiscussionGroupUserListDef> list = new ArrayList<>();

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONArray dataArray = JsonUtils.optJsonArray(object, "data");

                    if (dataArray != null && dataArray.length() > 0) {

                        for (int i = 0; i < dataArray.length(); i++) {

                            // The group info comes from each member entry, not from the
                            // discussionGroupId argument.
                            JSONObject obj = JsonUtils.optJsonObject(dataArray, i);
                            JSONObject uiObj = JsonUtils.optJsonObject(obj, "tag_group_user_info");
                            JSONObject giObj = JsonUtils.optJsonObject(obj, "tag_group_info");

                            String labelName = "";

                            // The group is read from the local db once per member. Groups with an
                            // industryId list the member's industry names, and the others list
                            // hobby names.
                            LabelDiscussionGroupDef def = LabelDataManager.getDbDiscussionGroupDef(discussionGroupId);
                            if (def != null && !TextUtils.isEmpty(def.getIndustryId())) {
                                JSONArray tagIndustryRelativeArray = JsonUtils.optJsonArray(uiObj, "user_tag_industry_relation");
                                if (tagIndustryRelativeArray != null) {
                                    for (int j = 0; j < tagIndustryRelativeArray.length(); j++) {
                                        JSONObject tiObj = JsonUtils.optJsonObject(tagIndustryRelativeArray, j);
                                        JSONObject tagIndustryInfoObj = JsonUtils.optJsonObject(tiObj, "tag_industry_info");
                                        // Each name is followed by a comma, so two names give
                                        // "a,b," with a trailing comma. No matching array leaves
                                        // the names empty.
                                        labelName += JsonUtils.optString(tagIndustryInfoObj, "tag_industry_name") + ",";
                                    }
                                }
                            } else {
                                JSONArray hobbyRelativeArray = JsonUtils.optJsonArray(uiObj, "user_hobby_relation");

                                if (hobbyRelativeArray != null) {
                                    labelName = "";
                                    for (int j = 0; j < hobbyRelativeArray.length(); j++) {
                                        JSONObject hrObj = JsonUtils.optJsonObject(hobbyRelativeArray, j);
                                        JSONObject hobbayInfoObj = JsonUtils.optJsonObject(hrObj, "hobby_info");
                                        labelName += JsonUtils.optString(hobbayInfoObj, "hobby_name", "") + ",";
                                    }
                                }
                            }

                            LabelDiscussionGroupUserListDef item = new LabelDiscussionGroupUserListDef();

                            item.setAvatarThumbnailUrl(JsonUtils.optString(uiObj, "thumbnail_avatar_url"));
                            item.setNickname(JsonUtils.optString(uiObj, "nickname"));
                            item.setUid(JsonUtils.optString(uiObj, "uid"));
                            item.setDiscussionGroupId(JsonUtils.optString(giObj, "_id"));
                            item.setIndustryId(JsonUtils.optString(giObj, "industry_id"));
                            item.setLabelIds(JsonUtils.optString(giObj, "tag_ids"));
                            item.setAllLabelNames(labelName);

                            list.add(item);

                        }
                    }

                }

                WBEventBus.a(WBEventBus.WBEventOption.WB_GET_DISCUSSION_GROUP_USER_LIST, JsonUtils.optInt(object, "code"), list);

            }
        });

        // When the request was not sent, code 1 is reported here, because the callback will not
        // run.
        if (!isSendHttp) {
            WBEventBus.a(WBEventBus.WBEventOption.WB_GET_DISCUSSION_GROUP_USER_LIST, 1);
        }

    }


    // endregion


    // region 职位模块


    /**
     * 获取行业被授权的管理员列表
     *
     * @param targetUid 目标用户id
     *
     * */
    public static void fetchAuthorizedIndustryManagers(String targetUid) {

        String loginUid = AccountSession.getLoginUid();

        // The logged-in uid is passed twice, with the target uid last.
        ApiRequests.getAuthorizedIndustryManagerList(loginUid, loginUid, targetUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getAuthrizedIndustryManagerListApi responseData = %s", object);

                List<UserInfoDef> list = new ArrayList<>();

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONArray dataArray = JsonUtils.optJsonArray(object, "data");
                    if (dataArray != null && dataArray.length() > 0) {

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = JsonUtils.optJsonObject(dataArray, i);

                            UserInfoDef def = UserInfoDef.parseBaseObject(obj);

                            IndustryRelationDef ird = IndustryRelationDef.parseObject(JsonUtils.optJsonObject(obj, "user_industry_relation"));

                            // Entries missing either the user info or the industry relation are
                            // dropped.
                            if (def != null && ird != null) {

                                def.setOrgMaxCountAuthorizeManager(ird.getMaxAuthorizeNormalManagerCount());
                                def.setOrgMaxCountCreate(ird.getMaxOrgCount());
                                def.setOrgCountAuthorizeManager(ird.getAuthorizeNormalManagerCount());
                                def.setOrgCountCreated(ird.getOrgCount());

                                list.add(def);
                            }
                        }
                    }
                }

                WBEventBus.a(WBEventBus.WBEventOption.WB_GET_AUTHRIZED_INDUSTRY_MANAGER_LIST, JsonUtils.optInt(object, "code"), list);

            }
        });
    }

    /**
     * 从本地行业关系表中查找行业管理权限信息
     *
     * @param uid 用户id
     * @param industryId 行业id
     * */
    public static IndustryRelationDef findIndustryRelation(String uid, String industryId) {
        // Only relations with maxOrgCount > 0 count. The first match is returned, or null when
        // there is none.
        List<IndustryRelationDef> list = IndustryRelationDef
                .findAllByWhere("uid = " + quote(uid) + " AND industryId = " + quote(industryId) + " AND maxOrgCount > 0");

        if (list == null || list.size() <= 0) {
            return null;
        }

        return list.get(0);
    }

    /**
     * 本地行业关系表中是否存在该用户与该行业的关系
     *
     * @param uid 用户id
     * @param industryId 行业id
     * */
    public static boolean hasIndustryRelation(String uid, String industryId) {
        List<IndustryRelationDef> list = IndustryRelationDef
                .findAllBySql("SELECT 1 FROM industry_relation_def_list WHERE industryId = " + quote(industryId) + " AND uid = " + quote(uid) + " LIMIT 1");

        return list != null && list.size() > 0;
    }

    /**
     * 查看一个人可创建组织的行业
     *
     * @param targetUid 目标用户id
     * */
    public static void fetchCreateOrgIndustryList(String targetUid) {

        ApiRequests.getCreateOrgIndustries(AccountSession.getLoginUid(), targetUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getCreateOrgIndustryListApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONArray dataArray = JsonUtils.optJsonArray(object, "data");
                    // Only this user's rows with maxOrgCount > 0 are cleared before reinserting. A
                    // successful response with an empty data array therefore removes all of them,
                    // and rows kept for other purposes stay.
                    IndustryRelationDef.deleteByWhere("uid = " + quote(targetUid) + " AND maxOrgCount > 0");

                    if (dataArray != null && dataArray.length() > 0) {

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = JsonUtils.optJsonObject(dataArray, i);
                            JSONObject niObj = JsonUtils.optJsonObject(obj, "user_industry_manage_info");

                            IndustryDef industry = IndustryDef.parseObject(obj);
                            // Industries without an id are not saved.
                            if (industry != null && !TextUtils.isEmpty(industry.getIndustryId())) {
                                IndustryDef.saveSafely(industry);
                            }

                            IndustryRelationDef ireInfo = IndustryRelationDef.parseObject(niObj);
                            if (ireInfo != null && !TextUtils.isEmpty(ireInfo.getIndustryId())) {
                                // The relation is matched on uid plus industryId, so each user
                                // keeps at most one row per industry.
                                IndustryRelationDef.saveSafelyByWhere(ireInfo, "uid = " + quote(targetUid) + " AND industryId = " + quote(ireInfo.getIndustryId()));
                            }

                        }
                    }

                }

                WBEventBus.a(WBEventBus.WBEventOption.WB_GET_CREATE_ORG_INDUSTRY_LIST, JsonUtils.optInt(object, "code"));

            }
        });

    }


    /**
     * 获取可管理的行业列表
     *
     * @param uid 用户id
     *
     * */
    public static void fetchManagerIndustryList(String uid) {

        ApiRequests.getManagerIndustries(AccountSession.getLoginUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getManagerIndustryListApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {

                    JSONArray dataArray = JsonUtils.optJsonArray(object, "data");
                    // Only rows with maxAuthorizeNormalManagerCount > 0 are cleared for this uid.
                    // An empty successful response leaves none of them.
                    IndustryRelationDef.deleteByWhere("uid = " + quote(uid) + " AND maxAuthorizeNormalManagerCount > 0");

                    if (dataArray != null && dataArray.length() > 0) {

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = JsonUtils.optJsonObject(dataArray, i);
                            JSONObject niObj = JsonUtils.optJsonObject(obj, "user_industry_manage_info");

                            IndustryDef industry = IndustryDef.parseObject(obj);

                            // Industries without an id are not saved.
                            if (industry != null && !TextUtils.isEmpty(industry.getIndustryId())) {
                                IndustryDef.saveSafely(industry);
                            }

                            IndustryRelationDef ireInfo = IndustryRelationDef.parseObject(niObj);

                            if (ireInfo != null && !TextUtils.isEmpty(ireInfo.getIndustryId())) {
                                IndustryRelationDef.saveSafelyByWhere(ireInfo, "uid = " + quote(uid) + " AND industryId = " + quote(ireInfo.getIndustryId()));
                            }

                        }
                    }

                }

                WBEventBus.a(WBEventBus.WBEventOption.WB_GET_MANAGER_INDUSTRY_LIST, JsonUtils.optInt(object, "code"));

            }
        });

    }
    // endregion


    // region 同城聊天消息

    /**
     * 获取最新的同城讨论组聊天消息
     *
     * @param discussionGroupId 讨论组id
     *
     * */
    public static LabelDiscussionGroupChatsDef getLatestDiscussionGroupChat(String discussionGroupId) {

        // An empty id returns null without querying.
        if (TextUtils.isEmpty(discussionGroupId)) {
            return null;
        }

        // ORDER BY and LIMIT are appended to the where text, so the query returns at most the
        // single newest message.
        String where = "discussionGroupId = " + quote(discussionGroupId) + " ORDER BY msgTime DESC LIMIT 1";
        List<LabelDiscussionGroupChatsDef> list = LabelDiscussionGroupChatsDef.findAllByWhere(where);

        return list != null && list.size() > 0 ? list.get(0) : null;

    }

    /**
     * 获取消息列表中最新一条聊天消息的msgtime
     *
     * @param discussionGroupId 讨论组id
     *
     * */
    public static long getLastChatMsgTime(String discussionGroupId) {

        LabelDiscussionGroupChatsDef def = getLatestDiscussionGroupChat(discussionGroupId);

        if (def != null) {
            return def.getMsgTime();
        }

        // With no stored message the current time is returned instead.
        return com.youth.weibang.utils.DateUtils.currentTimeMillis();
    }

    /**
     * 获取可设置的下一条讨论组消息的msgtime，若小于当前时间，则是当前时间，若大于当前时间，则是最新一条消息的msgtime加1
     *
     * @param discussionGroupId 讨论组id
     *
     * */
    public static long getNextChatMsgTime(String discussionGroupId) {
        // The returned time is kept strictly above the newest stored message so that ordering by
        // msgTime DESC always picks the latest one. For example, with now = 1000 and a newest
        // msgTime of 900 it returns 1000; with a newest msgTime of 1000 or 1050 it returns 1001 or
        // 1051. Equal times take the +1 branch.
        long now = com.youth.weibang.utils.DateUtils.currentTimeMillis();

        // An empty id skips the lookup and uses the current time.
        if (TextUtils.isEmpty(discussionGroupId)) {
            return now;
        }

        LabelDiscussionGroupChatsDef def = getLatestDiscussionGroupChat(discussionGroupId);

        if (def != null) {

            if (now > def.getMsgTime()) {
                now = now;
            } else {
                now = def.getMsgTime() + 1;
            }


        }


        return now;

    }

    // endregion


    // region 管理兴趣标签和行业关系

    private static void cleanInvalidDiscussSessions() {
        List<SessionListDef1> list = SessionListDef1.getSessionListByType(SessionType.SESSION_DISCUSS_GROUP);

        if (list != null && list.size() > 0) {

            for (SessionListDef1 session : list) {

                LabelDiscussionGroupDef tgDef = getDbDiscussionGroupDef(session.getSessionId());

                // Groups without an industryId are always kept. Only industry groups whose
                // industry relation is missing for the logged-in user are removed from the session
                // list.
                if (tgDef != null && !TextUtils.isEmpty(tgDef.getIndustryId())) {

                    // 若讨论组对应行业关系表中的行业不存在，则从会话列表中删除该会话项
                    if (!hasIndustryRelation(AccountSession.getLoginUid(), tgDef.getIndustryId())) {
                        SessionHelper.deleteSessionItem(session.getSessionId(), SessionType.SESSION_DISCUSS_GROUP);
                    }

                }

            }

        }
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any embedded quote, so O'Neil
     * becomes 'O''Neil'. A null value becomes the quoted text 'null', not SQL NULL.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // endregion

}
