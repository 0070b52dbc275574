package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.def.IndustryDef;
import com.youth.weibang.def.IndustryRelationDef;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;
import com.youth.weibang.def.LabelDiscussionGroupDef;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.TagIndustryDef;
import com.youth.weibang.def.TagIndustryRelationDef;
import com.youth.weibang.def.UserAdditionalDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 标签数据管理类
 */
public class LabelDataManager {

    public static final String TAG = "g0";

    private static String quoteSql(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    static void init() {
        cleanInvalidDiscussSessions();
    }


    /*******               行业模块              *******/

    /**
     * 获取用户的行业列表
     */
    public static List<IndustryDef> getDbUserIndustryDefs(String uid) {

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        List<IndustryDef> dbUserIndustryDefs = new ArrayList<>();

        List<IndustryRelationDef> dbUserIndustryRelationDefs =
                IndustryRelationDef.findAllByWhere("uid = " + quoteSql(uid) + " ORDER BY modifyTime DESC");

        if (dbUserIndustryRelationDefs != null && dbUserIndustryRelationDefs.size() > 0) {
            for (IndustryRelationDef relationDef : dbUserIndustryRelationDefs) {
                IndustryDef industryDef = getIndustryDef(relationDef.getIndustryId());

                if (industryDef != null && !TextUtils.isEmpty(industryDef.getIndustryId())) {
                    dbUserIndustryDefs.add(industryDef);
                }
            }
        }

        return dbUserIndustryDefs;
    }


    public static String getIndustryLogo(String industryId)
    {
        IndustryDef buildingInfo = getIndustryDef(industryId);
        if(buildingInfo != null)
        {
            return buildingInfo.getIndustryLogo();
        }
        return "";
    }

    /**
     * 获取用户的能创建的组织的行业列表
     */
    public static List<IndustryDef> getDbCreateOrgIndustryDefs(String uid) {

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        List<IndustryDef> dbUserIndustryDefs = new ArrayList<>();

        List<IndustryRelationDef> dbUserAuthorizeCreateOrgIndustryRelationDefs =
                getDbCreateOrgIndustryRelations(uid);

        if (dbUserAuthorizeCreateOrgIndustryRelationDefs != null && dbUserAuthorizeCreateOrgIndustryRelationDefs.size() > 0) {
            for (IndustryRelationDef relationDef : dbUserAuthorizeCreateOrgIndustryRelationDefs) {
                Timber.i("getDbCreateOrgIndustryDefs uid = %s, industryId = %s, maxOrgCount = %s", relationDef.getUid(), relationDef.getIndustryId(), relationDef.getMaxOrgCount());

                IndustryDef industryDef = getIndustryDef(relationDef.getIndustryId());

                if (industryDef != null && !TextUtils.isEmpty(industryDef.getIndustryId())) {
                    dbUserIndustryDefs.add(industryDef);
                }
            }
        }

        return dbUserIndustryDefs;
    }


    /**
     * 获取用户是否能创建的组织的行业关系
     */
    public static List<IndustryRelationDef> getDbCreateOrgIndustryRelations(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        List<IndustryRelationDef> dbUserAuthorizeCreateOrgIndustryRelationDefs =
                IndustryRelationDef.findAllByWhere("uid = " + quoteSql(uid) + " AND maxOrgCount > 0");

        if (dbUserAuthorizeCreateOrgIndustryRelationDefs != null && dbUserAuthorizeCreateOrgIndustryRelationDefs.size() > 0) {
            return dbUserAuthorizeCreateOrgIndustryRelationDefs;
        }

        return null;
    }

    /**
     * 获取用户的有管理权限的行业列表
     */
    public static List<IndustryDef> getDbAuthorizeManagerIndustryDefs(String uid) {

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        List<IndustryDef> dbUserIndustryDefs = new ArrayList<>();

        List<IndustryRelationDef> dbUserAuthorizeIndustryRelationDefs =
                getDbAuthorizeManagerIndustryRelations(uid);

        if (dbUserAuthorizeIndustryRelationDefs != null && dbUserAuthorizeIndustryRelationDefs.size() > 0) {
            for (IndustryRelationDef relationDef : dbUserAuthorizeIndustryRelationDefs) {
                IndustryDef industryDef = getIndustryDef(relationDef.getIndustryId());

                if (industryDef != null && !TextUtils.isEmpty(industryDef.getIndustryId())) {
                    dbUserIndustryDefs.add(industryDef);
                }
            }
        }

        return dbUserIndustryDefs;
    }

    /**
     * 获取用户的有管理权限的行业关系列表
     */
    public static List<IndustryRelationDef> getDbAuthorizeManagerIndustryRelations(String uid) {

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        List<IndustryRelationDef> dbUserAuthorizeIndustryRelationDefs =
                IndustryRelationDef.findAllByWhere("uid = " + quoteSql(uid) + " AND maxAuthorizeNormalManagerCount > 0");

        if (dbUserAuthorizeIndustryRelationDefs != null && dbUserAuthorizeIndustryRelationDefs.size() > 0) {
            return dbUserAuthorizeIndustryRelationDefs;
        }

        return null;
    }


    /**
     * 获取用户在某行业下的标签行业列表
     */
    public static List<TagIndustryDef> getDbTagIndustryDefsByUser(String uid, String industryId) {

        if (TextUtils.isEmpty(industryId) || TextUtils.isEmpty(uid)) {
            return null;
        }

        List<TagIndustryDef> dbUserTagIndustryDefs = new ArrayList<>();

        List<TagIndustryRelationDef> dbUserTagIndustryRelationDefs =
                getTagIndustryRelations(uid, industryId);

        if (dbUserTagIndustryRelationDefs != null && dbUserTagIndustryRelationDefs.size() > 0) {
            for (TagIndustryRelationDef tagRelationDef : dbUserTagIndustryRelationDefs) {
                TagIndustryDef tagIndustryDef = getDbTagIndustryDef(tagRelationDef.getTagIndustryId());

                if (tagIndustryDef != null && !TextUtils.isEmpty(tagIndustryDef.getTagIndustryId())) {
                    dbUserTagIndustryDefs.add(tagIndustryDef);
                }
            }
        }

        return dbUserTagIndustryDefs;
    }

    /**
     * 获取用户的标签行业关联信息
     */
    public static TagIndustryRelationDef getDbTagIndustryRelationDef(String userTagIndustryId) {

        if (TextUtils.isEmpty(userTagIndustryId)) {
            return null;
        }

        List<TagIndustryRelationDef> dbUserTagIndustryRelationDefs =
                TagIndustryRelationDef.findAllBySql(
                        "SELECT * FROM tag_industry_relation_list " +
                                "WHERE userTagIndustryId = " + quoteSql(userTagIndustryId) + " " +
                                "LIMIT 1");

        if (dbUserTagIndustryRelationDefs != null && dbUserTagIndustryRelationDefs.size() > 0) {
            return dbUserTagIndustryRelationDefs.get(0);
        }

        return null;
    }

    /**
     * 获取标签行业定义
     */
    public static TagIndustryDef getDbTagIndustryDef(String tagIndustryId) {

        if (TextUtils.isEmpty(tagIndustryId)) {
            return null;
        }

        List<TagIndustryDef> tagIndustryDefs =
                TagIndustryDef.findAllBySql(
                        "SELECT * FROM tag_industry_def_list " +
                                "WHERE tagIndustryId = " + quoteSql(tagIndustryId) + " " +
                                "LIMIT 1");

        if (tagIndustryDefs != null && tagIndustryDefs.size() > 0) {
            return tagIndustryDefs.get(0);
        }
        return null;
    }

    /**
     * 判断行业数据是否存在
     */
    public static boolean isIndustryExist(String industryId) {
        if (TextUtils.isEmpty(industryId)) {
            return false;
        }

        List<IndustryDef> industryDefs =
                IndustryDef.findAllBySql(
                        "SELECT 1 FROM industry_def_list " +
                        "WHERE industryId = " + quoteSql(industryId) + " " +
                        "LIMIT 1");

        if (industryDefs != null && industryDefs.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * 判断标签行业数据是否存在
     */
    public static boolean isTagIndustryExist(String tagIndustryId) {
        if (TextUtils.isEmpty(tagIndustryId)) {
            return false;
        }

        List<TagIndustryDef> industryDefs =
                TagIndustryDef.findAllBySql(
                        "SELECT 1 FROM tag_industry_def_list " +
                                "WHERE tagIndustryId = " + quoteSql(tagIndustryId) + " " +
                                "LIMIT 1");

        if (industryDefs != null && industryDefs.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * 删除用户标签行业关联
     */
    public static void removeTagIndustryByUserTagIndustryId(String userTagIndustryId) {
        if (TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_TAG_INDUSTRY_BY_USER_TAG_INDUSTRY_ID, 1);
            return;
        }

        ApiRequests.removeTagIndustryByUserTagIndustryIdApi(DataSyncManager.getLoginUid(),
                userTagIndustryId,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject response) {
                        Timber.i("removeTagIndustryByUserTagIndustryIdApi responseData = %s", response);

                        ContentValues values = new ContentValues();

                        if (200 == JsonUtils.optInt(response, "code")) {
                            TagIndustryRelationDef tagIndustryRelationDef =
                                    TagIndustryRelationDef.parseObject(
                                            JsonUtils.optJsonObject(response, "data"));

                            if (tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId())) {
                                TagIndustryRelationDef.deleteByWhere("userTagIndustryId = " + quoteSql(tagIndustryRelationDef.getUserTagIndustryId()));
                            }

                            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_TAG_INDUSTRY_BY_USER_TAG_INDUSTRY_ID,
                                    JsonUtils.optInt(response, "code"),
                                    (Object) tagIndustryRelationDef.getTagIndustryId());
                        } else {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_TAG_INDUSTRY_BY_USER_TAG_INDUSTRY_ID,
                                    JsonUtils.optInt(response, "code"));
                        }
                    }
                }
        );
    }


    /*******               标签业务              *******/


    /**
     * 获取本地标签关联：用户标签、我的发布需求、我的发布供给
     */
    public static LabelRelationDef getDbLabelRelationDef(LabelsDef.LabelType labelType, String userLabelId) {
        if (TextUtils.isEmpty(userLabelId)) {
            return null;
        }

        String strSQL = "SELECT * FROM label_relation_list WHERE userLabelId = "
                + quoteSql(userLabelId) + " AND labelType = "
                + labelType.ordinal() + " LIMIT 1";

        LogHelper.log("getDbLabelRelationDef", "strSQL = " + strSQL);

        List<LabelRelationDef> labelRelationDefs =
                LabelRelationDef.findAllBySql(strSQL);
        if (labelRelationDefs != null && labelRelationDefs.size() > 0) {
            return labelRelationDefs.get(0);
        }

        return null;
    }

    /**
     * 判断讨论组是否存在本地
     */
    public static boolean isDiscussionGroupExist(String discussionGroupId) {
        if (StringUtils.isBlank(discussionGroupId)) {
            return false;
        }

        LabelDiscussionGroupChatsDef discussionGroupDef = getDbDiscussionGroupChatsDef(discussionGroupId);

        if (discussionGroupDef != null && !StringUtils.isBlank(discussionGroupDef.getDiscussionGroupId())) {
            return true;
        }
        return false;
    }

    /*******               热聊业务              *******/

    public static String getDiscussionGroupIndustryLogo(String discussionGroupId)
    {
        LabelDiscussionGroupDef discussionGroupDef =  getDbDiscussionGroupDef(discussionGroupId);
        if(discussionGroupDef != null && !TextUtils.isEmpty(discussionGroupDef.getIndustryId()) )
        {
            IndustryDef industryDef = getIndustryDef(discussionGroupDef.getIndustryId());
            if(industryDef != null && !TextUtils.isEmpty(industryDef.getIndustryLogo()))
            {
                return industryDef.getIndustryLogo();
            }
            return "industry_logo";
        }
        return "";
    }

    /**
     * 同城热聊群组的最新一条聊天信息
     */
    public static String getCityChatSessionDesc(String discussionGroupId) {
        if (TextUtils.isEmpty(discussionGroupId)) {
            return "";
        }

        LabelDiscussionGroupChatsDef discussionGroupChatsDef = getLatestDiscussionGroupChat(discussionGroupId);

        if (discussionGroupChatsDef != null) {
            String displayName = DataSyncHelper.getSessionDisplayName(discussionGroupChatsDef.getUid());

            if (!TextUtils.isEmpty(displayName)) {
                return "同城热聊-" + displayName + ": " + discussionGroupChatsDef.getSessionDesc();
            } else {
                return discussionGroupChatsDef.getSessionDesc();
            }
        }

        return "";
    }

    /**
     * 热聊，标签业务的聊天消息记录
     */
    public static String getChatSessionSummary(String discussionGroupId) {
        if (TextUtils.isEmpty(discussionGroupId)) {
            return "";
        }
        String sessionSummary = "";

        LabelDiscussionGroupChatsDef latestChatsDef = getLatestDiscussionGroupChat(discussionGroupId);

        if (latestChatsDef != null) {
            // 发送方是自己
            if (TextUtils.equals(DataSyncManager.getLoginUid(), latestChatsDef.getUid())) {
                sessionSummary = "我: " + latestChatsDef.getSessionDesc();
            } else {
                String displayName = "";
                if (!TextUtils.isEmpty(latestChatsDef.getNickname())) {
                    displayName = latestChatsDef.getNickname();
                    sessionSummary = displayName + ": " + latestChatsDef.getSessionDesc();
                } else {
                    displayName = DataSyncHelper.getSessionDisplayName(latestChatsDef.getUid());

                    if (!TextUtils.isEmpty(displayName)) {
                        sessionSummary = displayName + ": " + latestChatsDef.getSessionDesc();
                    } else {
                        sessionSummary = latestChatsDef.getSessionDesc();
                    }
                }
            }
        }

        if (TextUtils.isEmpty(sessionSummary)) {
            sessionSummary = "进入热聊";
        }

        return sessionSummary;
    }

    /**
     * 获取本地的聊天记录
     */
    public static LabelDiscussionGroupChatsDef getDbDiscussionGroupChatsDef(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }

        List<LabelDiscussionGroupChatsDef> chatsDefs = LabelDiscussionGroupChatsDef.findAllByWhere(msgId);

        if (chatsDefs != null && chatsDefs.size() > 0) {
            return chatsDefs.get(0);
        }

        return null;
    }

    /**
     * 获取用户最详细的信息
     */
    public static void requestUserMostDetail(final String uid) {

        ApiRequests.getUserMostDetailApi(DataSyncManager.getLoginUid(),
                uid,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("getUserMostDetailApi responseData = %s", object);

                        if (200 == JsonUtils.optInt(object, "code")) {

                            JSONObject data = JsonUtils.optJsonObject(object, "data");

                            DbUtils.beginTransaction();

                            UserAdditionalDef userAdditionalDef = UserAdditionalDef.parseObject(uid, data);
                            UserAdditionalDef.save(userAdditionalDef);


                            if (!TextUtils.equals(DataSyncManager.getLoginUid(), uid)) {
                                // 保存用户基本信息
                                UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(data);

                                UserInfoDef dbUserInfoDef = DataSyncHelper.loadUserInfo(userInfoDef.getUid());

                                // 本地已有用户电话时沿用本地的电话
                                if (dbUserInfoDef != null && !TextUtils.isEmpty(dbUserInfoDef.getPhone())) {
                                    Timber.i("getUserInfoApi dbUserInfoDef.getPhone() = %s", dbUserInfoDef.getPhone());
                                    userInfoDef.setPhone(dbUserInfoDef.getPhone());
                                }

                                if (!TextUtils.isEmpty(userInfoDef.getUid()) && !TextUtils.equals(userInfoDef.getUid(), DataSyncManager.getLoginUid())) {
                                    UserInfoDef.saveSafely(userInfoDef);
                                }
                            }


                            // 保存用户标签信息
                            LabelsDef.deleteByWhere("uid = " + quoteSql(uid));
                            LabelRelationDef.deleteByWhere("uid = " + quoteSql(uid));

                            List<LabelRelationDef> hobbyRelationDefs;
                            List<LabelsDef> hobbyLabelsDefs;
                            List<LabelRelationDef> tutorSupplyRelationDefs;
                            List<LabelsDef> tutorSupplyLabelsDefs;
                            List<LabelRelationDef> tutorDemandRelationDefs;
                            List<LabelsDef> tutorDemandLabelsDefs;
                            List<LabelRelationDef> goodatRelationDefs;
                            List<LabelsDef> goodatLabelsDefs;
                            List<LabelRelationDef> needRelationDefs;
                            List<LabelsDef> needLabelsDefs;

                            // 兴趣爱好
                            JSONArray hobbyArray = JsonUtils.optJsonArray(data, "user_hobby_relation");

                            hobbyRelationDefs = LabelRelationDef.parseArray(hobbyArray, LabelsDef.LabelType.HOBBY);
                            hobbyLabelsDefs = LabelsDef.parseRelationArray(hobbyArray, LabelsDef.LabelType.HOBBY);

                            String labelNames = "";

                            if (hobbyRelationDefs != null && hobbyLabelsDefs != null) {
                                for (LabelsDef defItem : hobbyLabelsDefs) {
                                    labelNames += (defItem.getLabelName() + ", ");
                                    LabelsDef.save(defItem);
                                }

                                for (LabelRelationDef defItem : hobbyRelationDefs) {
                                    LabelRelationDef.save(defItem);
                                }
                            }
                            Timber.i("getUserMostDetailApi hobby: labelNames = %s", labelNames);


                            // 可提供的帮助
                            JSONArray tutorSupplyArray = JsonUtils.optJsonArray(data, "user_tag_tutor_supply_relation");

                            tutorSupplyRelationDefs = LabelRelationDef.parseArray(tutorSupplyArray, LabelsDef.LabelType.TUTOR_SUPPLY);
                            tutorSupplyLabelsDefs = LabelsDef.parseRelationArray(tutorSupplyArray, LabelsDef.LabelType.TUTOR_SUPPLY);

                            labelNames = "";


                            if (tutorSupplyRelationDefs != null && tutorSupplyLabelsDefs != null) {
                                for (LabelsDef defItem : tutorSupplyLabelsDefs) {
                                    labelNames += (defItem.getLabelName() + ", ");
                                    LabelsDef.save(defItem);
                                }

                                for (LabelRelationDef defItem : tutorSupplyRelationDefs) {
                                    LabelRelationDef.save(defItem);
                                }
                            }
                            Timber.i("getUserMostDetailApi tutor_supply: labelNames = %s", labelNames);


                            // 需要的帮助
                            JSONArray tutorDemandArray = JsonUtils.optJsonArray(data, "user_tag_tutor_demand_relation");

                            tutorDemandRelationDefs = LabelRelationDef.parseArray(tutorDemandArray, LabelsDef.LabelType.TUTOR_DEMAND);
                            tutorDemandLabelsDefs = LabelsDef.parseRelationArray(tutorDemandArray, LabelsDef.LabelType.TUTOR_DEMAND);

                            labelNames = "";

                            if (tutorDemandRelationDefs != null && tutorDemandLabelsDefs != null) {
                                for (LabelsDef defItem : tutorDemandLabelsDefs) {
                                    labelNames += (defItem.getLabelName() + ", ");
                                    LabelsDef.save(defItem);
                                }

                                for (LabelRelationDef defItem : tutorDemandRelationDefs) {
                                    LabelRelationDef.save(defItem);
                                }
                            }
                            Timber.i("getUserMostDetailApi tutor_demand: labelNames = %s", labelNames);


                            // 擅长
                            JSONArray goodatArray = JsonUtils.optJsonArray(data, "user_interest_relation");

                            goodatRelationDefs = LabelRelationDef.parseArray(goodatArray, LabelsDef.LabelType.GOODAT);
                            goodatLabelsDefs = LabelsDef.parseRelationArray(goodatArray, LabelsDef.LabelType.GOODAT);

                            labelNames = "";

                            if (goodatRelationDefs != null && goodatLabelsDefs != null) {
                                for (LabelsDef defItem : goodatLabelsDefs) {
                                    labelNames += (defItem.getLabelName() + ", ");
                                    LabelsDef.save(defItem);
                                }

                                for (LabelRelationDef defItem : goodatRelationDefs) {
                                    LabelRelationDef.save(defItem);
                                }
                            }
                            Timber.i("getUserMostDetailApi goodat: labelNames = %s", labelNames);


                            // 需要
                            JSONArray needArray = JsonUtils.optJsonArray(data, "user_need_relation");

                            needRelationDefs = LabelRelationDef.parseArray(needArray, LabelsDef.LabelType.NEED);
                            needLabelsDefs = LabelsDef.parseRelationArray(needArray, LabelsDef.LabelType.NEED);

                            labelNames = "";

                            if (needRelationDefs != null && needLabelsDefs != null) {
                                for (LabelsDef defItem : needLabelsDefs) {
                                    labelNames += (defItem.getLabelName() + ", ");
                                    LabelsDef.save(defItem);
                                }

                                for (LabelRelationDef defItem : needRelationDefs) {
                                    LabelRelationDef.save(defItem);
                                }
                            }
                            Timber.i("getUserMostDetailApi need: labelNames = %s", labelNames);


                            // 标签行业信息
                            TagIndustryRelationDef.deleteByWhere("uid = " + quoteSql(uid));
                            IndustryRelationDef.deleteByWhere("uid = " + quoteSql(uid));

                            JSONArray tagIndustryArray = JsonUtils.optJsonArray(data, "user_tag_industry_relation");

                            String industryNames = "";
                            labelNames = "";

                            if (tagIndustryArray != null && tagIndustryArray.length() > 0) {
                                for (int i = 0; i < tagIndustryArray.length(); i++) {
                                    JSONObject tagIndustryArrayItem = JsonUtils.optJsonObject(tagIndustryArray, i);

                                    TagIndustryRelationDef tagIndustryRelationDef =
                                            TagIndustryRelationDef.parseObject(tagIndustryArrayItem);

                                    if (tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId())) {
                                        TagIndustryRelationDef.saveSafely(tagIndustryRelationDef);
                                    }

                                    JSONObject tagIndustryInfoItem = JsonUtils.optJsonObject(tagIndustryArrayItem, "tag_industry_info");

                                    TagIndustryDef tagIndustryDef = TagIndustryDef.parseObject(tagIndustryInfoItem);

                                    if (tagIndustryDef != null && !TextUtils.isEmpty(tagIndustryDef.getTagIndustryId())) {
                                        labelNames += (tagIndustryDef.getTagIndustryName() + ", ");
                                        if (!isTagIndustryExist(tagIndustryDef.getTagIndustryId())) {
                                            TagIndustryDef.saveSafely(tagIndustryDef);
                                        }
                                    }

                                    JSONObject industryInfoItem = JsonUtils.optJsonObject(tagIndustryInfoItem, "industry_info");

                                    IndustryDef industryDef = IndustryDef.parseObject(industryInfoItem);

                                    if (industryDef != null && !TextUtils.isEmpty(industryDef.getIndustryId())) {
                                        industryNames += (industryDef.getIndustryName() + ", ");

                                        if (!isIndustryExist(industryDef.getIndustryId())) {
                                            IndustryDef.saveSafely(industryDef);
                                        }

                                        // 保存用户的行业信息
                                        IndustryRelationDef industryRelationDef = new IndustryRelationDef();

                                        industryRelationDef.setUid(uid);
                                        industryRelationDef.setIndustryId(industryDef.getIndustryId());

                                        String userIndustryWhereClause = "uid = " + quoteSql(uid) + " AND "
                                                + "industryId = " + quoteSql(industryDef.getIndustryId());

                                        IndustryRelationDef.saveSafelyByWhere(industryRelationDef, userIndustryWhereClause);
                                    }
                                }
                            }

                            Timber.i("getUserMostDetailApi industry: industryNames = %s", industryNames);
                            Timber.i("getUserMostDetailApi industry: labelNames = %s", labelNames);

                            DbUtils.markTransactionSuccessful();
                            DbUtils.endTransaction();
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_MOST_DETAIL, JsonUtils.optInt(object, "code"));
                    }
                });
    }


    /**
     * 发送讨论组文本信息
     */
    public static void sendTextDiscussionGroupMsg(String discussionGroupId, String content) {

        if (!TextUtils.isEmpty(discussionGroupId) && !TextUtils.isEmpty(content)) {
            String uid = DataSyncManager.getLoginUid();
            String msgGuid = UUID.randomUUID().toString();
            DateUtils.currentTimeMillis();

            LabelDiscussionGroupChatsDef chatsDef = new LabelDiscussionGroupChatsDef();

            chatsDef.setDiscussionGroupId(discussionGroupId);
            chatsDef.setUid(uid);
            chatsDef.setMsgGuid(msgGuid);
            chatsDef.setMsgType(ListenerServerNotify.MessageType.MSG_LABEL_DISCUSSION_GROUP_TEXT.getValue());
            chatsDef.setTextContent(content);
            chatsDef.setSessionDesc(content);
            chatsDef.setMsgReaded(true);
            chatsDef.setMsgTime(getNextChatMsgTime(discussionGroupId));

            LabelDiscussionGroupChatsDef.save(chatsDef);

            final WBEventBus.WBEventOption eventOption = WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG;

            WBEventBus.post(eventOption, 200, (Object) discussionGroupId);

            ApiRequests.sendTextDiscussionGroupMsgApi(uid,
                    msgGuid,
                    discussionGroupId,
                    content,
                    new JsonCallback() {
                        @Override
                        public void responseData(JSONObject response) {
                            Timber.i("sendTextDiscussionGroupMsgApi responseData = %s", response);

                            if (200 == JsonUtils.optInt(response, "code", 1)) {
                                LabelDiscussionGroupChatsDef chatsDef =
                                        LabelDiscussionGroupChatsDef.parseObject(JsonUtils.optJsonObject(response, "data", (JSONObject) null));

                                // 消息发送成功要更新本地的标记
                                if (chatsDef != null) {
                                    ContentValues values = new ContentValues();
                                    values.put("msgId", chatsDef.getMsgId());
                                    values.put("msgTime", chatsDef.getMsgTime());
                                    values.put("msgSendSucceed", 1);
                                    values.put("w_msgGuid", chatsDef.getMsgGuid());

                                    LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(values));
                                }

                                WBEventBus.post(eventOption, 200, (Object) discussionGroupId);

                                SessionListHelper.addSessionItem(discussionGroupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

                            } else {
                                updateMsgSendSucceed(msgGuid, 0);

                                WBEventBus.post(eventOption, JsonUtils.optInt(response, "code", 1), (Object) discussionGroupId);
                            }
                        }
                    });
            return;
        }

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) discussionGroupId);
    }


    /**
     * 通过行业id找到讨论组
     */
    public static LabelDiscussionGroupDef getDbDiscussionGroupDefByIndustryId(String industryId) {
        List<LabelDiscussionGroupDef> labelDiscussionGroupDefs =
                LabelDiscussionGroupDef.findAllByWhere("industryId = " + quoteSql(industryId) + " " +
                        "LIMIT 1");

        if (labelDiscussionGroupDefs != null && labelDiscussionGroupDefs.size() > 0) {
            return labelDiscussionGroupDefs.get(0);
        }

        return null;
    }

    /**
     * 获取本地的讨论组定义
     */
    public static LabelDiscussionGroupDef getDbDiscussionGroupDef(String discussionGroupId) {

        List<LabelDiscussionGroupDef> dbDiscussionGroupDefs =
                LabelDiscussionGroupDef.findAllByWhere("discussionGroupId = " + quoteSql(discussionGroupId) + " " +
                        "LIMIT 1");

        if (dbDiscussionGroupDefs != null && dbDiscussionGroupDefs.size() > 0) {
            return dbDiscussionGroupDefs.get(0);
        }

        return null;
    }

}
