/*
 * Connects the server APIs for labels, industries, tag industries, discussion groups and their
 * comments and chats with the local database and the WBEventBus. The synchronous getDb…, is…Exist
 * and get…Title helpers build escaped SQL and return the first row, a list, a flag or a display
 * string. The fetch, send and modify methods return nothing. Each one calls ApiRequests with a
 * JsonCallback that, on code 200, parses the JSON into Def objects and replaces, upserts or
 * patches rows. It then posts an event carrying the response code, so listeners re-read the
 * database. Outgoing discussion-group messages are saved first under a random msgGuid, with a
 * msgTime from getNextChatMsgTime, and are patched by that guid when the server answers. init
 * prunes discussion sessions whose industry relation is gone and runs again after each
 * fetchIndustryList that returns industries.
 */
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
import android.graphics.Bitmap;
import android.util.Base64;
import com.example.weibang.swaggerclient.model.UrlDetail;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus.WBEventOption;
import com.youth.weibang.def.LabelCommentsDef;
import com.youth.weibang.def.LabelDiscussionGroupUserListDef;
import com.youth.weibang.def.LabelsDef.LabelType;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.MyLabelCommentsDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.SessionListDef1.SessionType;
import com.youth.weibang.def.TagIndustryCommentsDef;
import com.youth.weibang.def.TagIndustryMyCommentsDef;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.utils.BitmapUtils;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.DistanceUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import static com.youth.weibang.utils.JsonUtils.optInt;
import static com.youth.weibang.utils.JsonUtils.optJsonArray;
import static com.youth.weibang.utils.JsonUtils.optJsonObject;
import static com.youth.weibang.utils.JsonUtils.optString;

/**
 * 标签数据管理类
 */
public class LabelDataManager {

    /**
     * Log tag passed to LogHelper in getLabelsDef; other methods log through Timber with their own
     * message prefixes.
     */
    public static final String TAG = "g0";

    /**
     * Turns any value into a quoted SQL literal: sqlEscapeString wraps it in single quotes and
     * doubles inner quotes, so O'Brien becomes 'O''Brien'. Because String.valueOf is applied
     * first, a null argument becomes the literal 'null' rather than SQL NULL, which simply matches
     * no row.
     */
    private static String quoteSql(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    /**
     * Startup hook. Its only work is pruning discussion-group sessions, and fetchIndustryList
     * calls it again once fresh industry relations are stored.
     */
    static void init() {
        cleanInvalidDiscussSessions();
    }


    /*******               行业模块              *******/

    /**
     * 获取用户的行业列表
     */
    public static List<IndustryDef> getDbUserIndustryDefs(String uid) {

        // An empty uid yields null, but a valid uid with no relations yields an empty list, so
        // callers must handle both results.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        List<IndustryDef> dbUserIndustryDefs = new ArrayList<>();

        // Rows come newest first by modifyTime, and the returned industries keep that order.
        List<IndustryRelationDef> dbUserIndustryRelationDefs =
                IndustryRelationDef.findAllByWhere("uid = " + quoteSql(uid) + " ORDER BY modifyTime DESC");

        if (dbUserIndustryRelationDefs != null && dbUserIndustryRelationDefs.size() > 0) {
            for (IndustryRelationDef relationDef : dbUserIndustryRelationDefs) {
                // Each relation is resolved through getIndustryDef. A relation whose industry row
                // is not stored locally, or has an empty id, is skipped rather than returned
                // half-filled.
                IndustryDef industryDef = getIndustryDef(relationDef.getIndustryId());

                if (industryDef != null && !TextUtils.isEmpty(industryDef.getIndustryId())) {
                    dbUserIndustryDefs.add(industryDef);
                }
            }
        }

        return dbUserIndustryDefs;
    }


    /**
     * Returns the stored logo of the industry, or an empty string when the industry id is empty or
     * not present in industry_def_list.
     */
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

        // Only relations with maxOrgCount above zero qualify, meaning the user may still create
        // organisations in that industry; see getDbCreateOrgIndustryRelations.
        List<IndustryRelationDef> dbUserAuthorizeCreateOrgIndustryRelationDefs =
                getDbCreateOrgIndustryRelations(uid);

        if (dbUserAuthorizeCreateOrgIndustryRelationDefs != null && dbUserAuthorizeCreateOrgIndustryRelationDefs.size() > 0) {
            for (IndustryRelationDef relationDef : dbUserAuthorizeCreateOrgIndustryRelationDefs) {
                // Logs each qualifying relation with its quota before the industry is looked up.
                Timber.i("getDbCreateOrgIndustryDefs uid = %s, industryId = %s, maxOrgCount = %s", relationDef.getUid(), relationDef.getIndustryId(), relationDef.getMaxOrgCount());

                IndustryDef industryDef = getIndustryDef(relationDef.getIndustryId());

                // Industries missing from the local table are dropped, so the result can be
                // shorter than the relation list.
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

        // The filter maxOrgCount > 0 is the whole test for create permission; a row with quota 0
        // is treated as no permission.
        List<IndustryRelationDef> dbUserAuthorizeCreateOrgIndustryRelationDefs =
                IndustryRelationDef.findAllByWhere("uid = " + quoteSql(uid) + " AND maxOrgCount > 0");

        if (dbUserAuthorizeCreateOrgIndustryRelationDefs != null && dbUserAuthorizeCreateOrgIndustryRelationDefs.size() > 0) {
            return dbUserAuthorizeCreateOrgIndustryRelationDefs;
        }

        // An empty query result is returned as null, not as an empty list, so callers check for
        // null before iterating.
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

        // Uses relations whose maxAuthorizeNormalManagerCount is above zero, i.e. industries where
        // this user may appoint managers.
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

        // Same shape as getDbCreateOrgIndustryRelations, but it filters on the
        // manager-authorisation quota instead of the organisation quota.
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

        // Both ids are required; either one empty returns null before any query runs.
        if (TextUtils.isEmpty(industryId) || TextUtils.isEmpty(uid)) {
            return null;
        }

        List<TagIndustryDef> dbUserTagIndustryDefs = new ArrayList<>();

        // getTagIndustryRelations returns null rather than an empty list, which is why the size
        // check follows.
        List<TagIndustryRelationDef> dbUserTagIndustryRelationDefs =
                getTagIndustryRelations(uid, industryId);

        if (dbUserTagIndustryRelationDefs != null && dbUserTagIndustryRelationDefs.size() > 0) {
            for (TagIndustryRelationDef tagRelationDef : dbUserTagIndustryRelationDefs) {
                // Each relation is joined to its tag-industry definition by tagIndustryId, and
                // relations without a stored definition are left out.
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

        // userTagIndustryId identifies one user-to-tag-industry link, so LIMIT 1 takes the first
        // match.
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

        // Looks up the shared tag-industry definition by its own id, independent of any user.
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

        // SELECT 1 fetches no real columns; only whether at least one row comes back matters to
        // the caller.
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

        // Existence probe used by requestUserMostDetail so that an already stored tag industry is
        // not saved twice.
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
        // Without an id no request is sent, and listeners get code 1 at once.
        if (TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_TAG_INDUSTRY_BY_USER_TAG_INDUSTRY_ID, 1);
            return;
        }

        ApiRequests.removeTagIndustryByUserTagIndustryId(AccountSession.getLoginUid(),
                userTagIndustryId,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject response) {
                        Timber.i("removeTagIndustryByUserTagIndustryIdApi responseData = %s", response);

                        ContentValues values = new ContentValues();

                        // A code of 200 means success here and in every callback below; any other
                        // code is forwarded to listeners unchanged.
                        if (200 == JsonUtils.optInt(response, "code")) {
                            TagIndustryRelationDef tagIndustryRelationDef =
                                    TagIndustryRelationDef.parseObject(
                                            JsonUtils.optJsonObject(response, "data"));

                            // The local delete uses the id echoed back by the server, not the
                            // argument, so the row removed is the one the server confirmed.
                            if (tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId())) {
                                TagIndustryRelationDef.deleteByWhere("userTagIndustryId = " + quoteSql(tagIndustryRelationDef.getUserTagIndustryId()));
                            }

                            // The success event carries the tagIndustryId (not the
                            // userTagIndustryId) so that listeners can refresh that tag industry;
                            // it is null when the reply could not be parsed.
                            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_TAG_INDUSTRY_BY_USER_TAG_INDUSTRY_ID,
                                    JsonUtils.optInt(response, "code"),
                                    (Object) (tagIndustryRelationDef != null ? tagIndustryRelationDef.getTagIndustryId() : null));
                        } else {
                            // Failure events carry only the server code; the local relation is
                            // left untouched.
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

        // labelType is stored and compared as its enum ordinal, so the order of LabelType
        // constants must match the rows already saved. A null labelType throws when ordinal() is
        // called.
        String strSQL = "SELECT * FROM label_relation_list WHERE userLabelId = "
                + quoteSql(userLabelId) + " AND labelType = "
                + labelType.ordinal() + " LIMIT 1";

        // Logs the full statement before running it.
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
        // A blank id short-circuits to false without touching the database.
        if (StringUtils.isBlank(discussionGroupId)) {
            return false;
        }

        // The string is passed on unchanged to LabelDiscussionGroupChatsDef.findAllByWhere, so
        // callers such as dealNotifyTagMsg pass a complete WHERE fragment. The result is true when
        // any matching chat row has a non-blank discussionGroupId.
        LabelDiscussionGroupChatsDef discussionGroupDef = getDbDiscussionGroupChatsDef(discussionGroupId);

        if (discussionGroupDef != null && !StringUtils.isBlank(discussionGroupDef.getDiscussionGroupId())) {
            return true;
        }
        return false;
    }

    /*******               热聊业务              *******/

    public static String getDiscussionGroupIndustryLogo(String discussionGroupId)
    {
        // Three outcomes: an empty string when the group is unknown or has no industry, the
        // industry's logo when it is stored, and the fixed name industry_logo when the industry
        // row or its logo is missing.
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
        // An empty id gives an empty description rather than null, so the string can be shown
        // directly.
        if (TextUtils.isEmpty(discussionGroupId)) {
            return "";
        }

        LabelDiscussionGroupChatsDef discussionGroupChatsDef = getLatestDiscussionGroupChat(discussionGroupId);

        if (discussionGroupChatsDef != null) {
            // The sender's display name comes from DataSyncHelper. Without one, the bare message
            // text is returned without the city-chat prefix.
            String displayName = DataSyncHelper.getSessionDisplayName(discussionGroupChatsDef.getUid());

            if (!TextUtils.isEmpty(displayName)) {
                // For example, sender Li with text hi gives 同城热聊-Li: hi.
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
        // The summary is picked in order: 我: plus the text for one's own message, the nickname
        // stored on the message, a display name from DataSyncHelper, and finally the bare text.
        if (TextUtils.isEmpty(discussionGroupId)) {
            return "";
        }
        String sessionSummary = "";

        LabelDiscussionGroupChatsDef latestChatsDef = getLatestDiscussionGroupChat(discussionGroupId);

        if (latestChatsDef != null) {
            // 发送方是自己
            if (TextUtils.equals(AccountSession.getLoginUid(), latestChatsDef.getUid())) {
                sessionSummary = "我: " + latestChatsDef.getSessionDesc();
            } else {
                String displayName = "";
                // The nickname carried by the chat row wins over a lookup, which avoids a user
                // query for most rows.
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

        // When the group has no messages, or the text is empty and no name applies, the fixed
        // prompt 进入热聊 is shown instead of a blank line.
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

        // The argument is handed to findAllByWhere unchanged and the first row is returned, so its
        // content decides which chat row is found.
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

        // Fetches the fullest profile of uid and rewrites that user's local labels, tag-industry
        // links and industry links. The callback posts WB_GET_USER_MOST_DETAIL with the response
        // code whether or not it succeeded.
        ApiRequests.getUserMostDetail(AccountSession.getLoginUid(),
                uid,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("getUserMostDetailApi responseData = %s", object);

                        if (200 == JsonUtils.optInt(object, "code")) {

                            JSONObject data = JsonUtils.optJsonObject(object, "data");

                            // All writes below run in one transaction; markTransactionSuccessful
                            // before endTransaction commits them together, so readers never see
                            // the half-deleted state.
                            DbUtils.beginTransaction();

                            // Extra profile fields are always saved, including when uid is the
                            // logged-in user.
                            UserAdditionalDef userAdditionalDef = UserAdditionalDef.parseObject(uid, data);
                            UserAdditionalDef.save(userAdditionalDef);


                            // Base user info is written only for other users, so this reply never
                            // overwrites the logged-in account's own record.
                            if (!TextUtils.equals(AccountSession.getLoginUid(), uid)) {
                                // 保存用户基本信息
                                UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(data);

                                UserInfoDef dbUserInfoDef = DataSyncHelper.loadUserInfo(userInfoDef.getUid());

                                // 本地已有用户电话时沿用本地的电话
                                if (dbUserInfoDef != null && !TextUtils.isEmpty(dbUserInfoDef.getPhone())) {
                                    Timber.i("getUserInfoApi dbUserInfoDef.getPhone() = %s", dbUserInfoDef.getPhone());
                                    userInfoDef.setPhone(dbUserInfoDef.getPhone());
                                }

                                // Checked again on the parsed uid, because the reply could name a
                                // different or empty user.
                                if (!TextUtils.isEmpty(userInfoDef.getUid()) && !TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())) {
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

                            // The collected names only feed the log line after each block; they
                            // are never stored.
                            String labelNames = "";

                            // Both lists must parse to non-null; otherwise that label type stays
                            // empty after the earlier delete.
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

                            // Same steps for the supply-side tutor labels, under the key
                            // user_tag_tutor_supply_relation.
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

                            // Same steps for the demand-side tutor labels.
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

                            // The GOODAT type is read from the key user_interest_relation, not
                            // from a key named after good-at.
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

                            // Same steps for NEED labels, the last of the five types restored
                            // here.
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
                                    // Each entry holds one tag-industry link, with the tag
                                    // industry nested under tag_industry_info and the industry
                                    // nested inside that under industry_info.
                                    JSONObject tagIndustryArrayItem = JsonUtils.optJsonObject(tagIndustryArray, i);

                                    TagIndustryRelationDef tagIndustryRelationDef =
                                            TagIndustryRelationDef.parseObject(tagIndustryArrayItem);

                                    // A link without userTagIndustryId is skipped, because that id
                                    // is the key used by the other lookups and deletes in this
                                    // class.
                                    if (tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId())) {
                                        TagIndustryRelationDef.saveSafely(tagIndustryRelationDef);
                                    }

                                    JSONObject tagIndustryInfoItem = JsonUtils.optJsonObject(tagIndustryArrayItem, "tag_industry_info");

                                    TagIndustryDef tagIndustryDef = TagIndustryDef.parseObject(tagIndustryInfoItem);

                                    if (tagIndustryDef != null && !TextUtils.isEmpty(tagIndustryDef.getTagIndustryId())) {
                                        labelNames += (tagIndustryDef.getTagIndustryName() + ", ");
                                        // Tag-industry definitions are shared across users, so an
                                        // existing row is kept as is rather than overwritten.
                                        if (!isTagIndustryExist(tagIndustryDef.getTagIndustryId())) {
                                            TagIndustryDef.saveSafely(tagIndustryDef);
                                        }
                                    }

                                    JSONObject industryInfoItem = JsonUtils.optJsonObject(tagIndustryInfoItem, "industry_info");

                                    IndustryDef industryDef = IndustryDef.parseObject(industryInfoItem);

                                    if (industryDef != null && !TextUtils.isEmpty(industryDef.getIndustryId())) {
                                        industryNames += (industryDef.getIndustryName() + ", ");

                                        // Industry definitions are likewise inserted only when
                                        // absent, and never updated here.
                                        if (!isIndustryExist(industryDef.getIndustryId())) {
                                            IndustryDef.saveSafely(industryDef);
                                        }

                                        // 保存用户的行业信息
                                        IndustryRelationDef industryRelationDef = new IndustryRelationDef();

                                        industryRelationDef.setUid(uid);
                                        industryRelationDef.setIndustryId(industryDef.getIndustryId());

                                        String userIndustryWhereClause = "uid = " + quoteSql(uid) + " AND "
                                                + "industryId = " + quoteSql(industryDef.getIndustryId());

                                        // The upsert is keyed on uid plus industryId, so two tag
                                        // industries in the same industry leave one industry
                                        // relation row.
                                        IndustryRelationDef.saveSafelyByWhere(industryRelationDef, userIndustryWhereClause);
                                    }
                                }
                            }

                            Timber.i("getUserMostDetailApi industry: industryNames = %s", industryNames);
                            Timber.i("getUserMostDetailApi industry: labelNames = %s", labelNames);

                            // Reached only on code 200; the event below is posted on every path.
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

        // Both the group id and the text are required; otherwise code 1 is posted with the group
        // id and nothing is stored.
        if (!TextUtils.isEmpty(discussionGroupId) && !TextUtils.isEmpty(content)) {
            String uid = AccountSession.getLoginUid();
            // A random guid ties the local pending row to the server's reply, since the server
            // message id does not exist yet.
            String msgGuid = UUID.randomUUID().toString();
            DateUtils.currentTimeMillis();

            LabelDiscussionGroupChatsDef chatsDef = new LabelDiscussionGroupChatsDef();

            chatsDef.setDiscussionGroupId(discussionGroupId);
            chatsDef.setUid(uid);
            chatsDef.setMsgGuid(msgGuid);
            chatsDef.setMsgType(ListenerServerNotify.MessageType.MSG_LABEL_DISCUSSION_GROUP_TEXT.getValue());
            chatsDef.setTextContent(content);
            chatsDef.setSessionDesc(content);
            // Own messages are stored as read so they never add to the unread count.
            chatsDef.setMsgReaded(true);
            // getNextChatMsgTime keeps the new message after the newest stored one, even when the
            // device clock is behind.
            chatsDef.setMsgTime(getNextChatMsgTime(discussionGroupId));

            // The row is saved before the request, so the message shows at once with its send flag
            // not yet set.
            LabelDiscussionGroupChatsDef.save(chatsDef);

            final WBEventBus.WBEventOption eventOption = WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG;

            // The first 200 event only tells listeners to redraw the pending message; the outcome
            // comes in a second event.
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
                                    // The server's msgId and msgTime replace the local values, and
                                    // msgSendSucceed 1 marks delivery.
                                    values.put("msgId", chatsDef.getMsgId());
                                    values.put("msgTime", chatsDef.getMsgTime());
                                    values.put("msgSendSucceed", 1);
                                    // w_msgGuid selects the row to patch, the one saved above
                                    // under the same guid as echoed by the server.
                                    values.put("w_msgGuid", chatsDef.getMsgGuid());

                                    LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(values));
                                }

                                WBEventBus.post(eventOption, 200, (Object) discussionGroupId);

                                // Sending successfully also puts the group into the session list.
                                SessionHelper.addSessionItem(discussionGroupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

                            } else {
                                // On failure the pending row is kept and flagged 0, so the
                                // interface can show it as failed.
                                updateMsgSendSucceed(msgGuid, 0);

                                WBEventBus.post(eventOption, JsonUtils.optInt(response, "code", 1), (Object) discussionGroupId);
                            }
                        }
                    });
            return;
        }

        // Reached only when the group id or text was empty.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) discussionGroupId);
    }


    /**
     * 通过行业id找到讨论组
     */
    public static LabelDiscussionGroupDef getDbDiscussionGroupDefByIndustryId(String industryId) {
        // A null industryId is quoted as 'null' and matches no group; the first group with that
        // industry is returned.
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

        // Reads one discussion-group definition by id; used for titles, logos and session pruning.
        List<LabelDiscussionGroupDef> dbDiscussionGroupDefs =
                LabelDiscussionGroupDef.findAllByWhere("discussionGroupId = " + quoteSql(discussionGroupId) + " " +
                        "LIMIT 1");

        if (dbDiscussionGroupDefs != null && dbDiscussionGroupDefs.size() > 0) {
            return dbDiscussionGroupDefs.get(0);
        }

        return null;
    }


    // region 行业模块

    /**
     * 获取行业列表
     *
     *
     * @param targetUid 目标uid
     */
    public static void fetchIndustryList(final String targetUid) {
        // Fetches the industries of targetUid, makes sure each has a local relation and an
        // up-to-date definition, then prunes stale discussion sessions.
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

                        // init runs only when industries came back, so discussion sessions whose
                        // industry relation is gone are removed.
                        init();
                    }
                }

                // Both events are posted on every outcome, and the session view is asked to
                // refresh even after a failure.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_INDUSTRY_LIST, JsonUtils.optInt(object, "code"));
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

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

            // Relations of the type come newest first by modifyTime; the type is matched by
            // ordinal.
            String sql = "SELECT * FROM label_relation_list WHERE uid = " + quote(uid) + " AND labelType = " + labelType.ordinal() + " ORDER BY modifyTime DESC";
            List<LabelRelationDef> list = LabelRelationDef.findAllBySql(sql);

            if (list != null && list.size() > 0) {

                for (LabelRelationDef labelRelationDef : list) {
                    // 获取db的label
                    LabelsDef labelsDef = LabelDataManager.getLabelsDef(uid, labelRelationDef.getLabelId(), labelType);
                    if (labelsDef == null) {
                        continue;
                    }

                    Timber.i("getDbUserLabels label name = %s", labelsDef.getLabelName());
                    labelRelationDef.setLabelDef(labelsDef);
                }

                return list;
            }

        } catch (Exception e) {
            // Any exception is printed and the method falls through to return null, the same
            // result as having no rows.
            e.printStackTrace();
        }

        return null;

    }


    /**
     * Fetches the user's labels of every type that fetchUserLabels stores.
     */
    public static void syncLabels(String uid) {
        // The seven types fetched here are the ones fetchUserLabels maps to response keys; each
        // call sends its own request and posts its own WB_GET_LABELS event.
        LabelType[] types = {LabelType.HOBBY, LabelType.GOODAT, LabelType.NEED, LabelType.TUTOR_DEMAND,
                LabelType.TUTOR_SUPPLY, LabelType.YOUTH_QUIZ, LabelType.YOUTH_ANS};
        for (LabelType labelType : types) {
            fetchUserLabels(uid, labelType);
        }
    }

    /**
     * 获取用户兴趣列表
     *
     * @param uid 用户ID
     * @param labelType 标签类型
     *
     * */
    public static void fetchUserLabels(String uid, final LabelType labelType) {

        // The request is always made as the logged-in user, even when viewing another user's
        // labels.
        String loginUid = AccountSession.getLoginUid();

        if (TextUtils.isEmpty(uid)) {
            uid = loginUid;
        }

        ApiRequests.getLabelInfoListByUid(loginUid, uid, labelType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getUserLabelsApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code", 1)) {

                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");
                    // The uid used for deleting and saving comes from the reply, not from the
                    // argument.
                    String uid = JsonUtils.optString(dataObj, "uid");

                    // Each label type uses its own response key; a type with no key here leaves
                    // labelsArray null.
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

                    // Only when both parses succeed are the new rows written; otherwise the type
                    // stays empty.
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

                // The type's ordinal is sent with the code so that listeners can tell which of
                // several parallel fetches finished.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABELS, JsonUtils.optInt(object, "code", 1), labelType.ordinal());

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

        // An empty label id posts code 1 without a request.
        if (TextUtils.isEmpty(labelId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_LABEL, 1);
            return;
        }

        ApiRequests.removeLabel(AccountSession.getLoginUid(), labelType, labelId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("removeLabelApi responseData = %s", object);

                // Carries label_id and label_type to listeners on success; it stays empty when the
                // request fails or the reply cannot be parsed.
                ContentValues contentValues = new ContentValues();

                if (200 == JsonUtils.optInt(object, "code", 1)) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");
                    LabelRelationDef labelRelationDef = LabelRelationDef.parseObject(dataObj, labelType);

                    if (labelRelationDef != null) {
                        // Only the user's relation row is deleted, matched on userLabelId and
                        // type; the LabelsDef name row stays.
                        LabelRelationDef.deleteByWhere("userLabelId = " + quote(labelRelationDef.getUserLabelId()) + " AND labelType = " + labelType.ordinal());
                        contentValues.put("label_id", labelRelationDef.getLabelId());
                        contentValues.put("label_type", labelType.ordinal());
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_LABEL, JsonUtils.optInt(object, "code", 1), contentValues);

            }
        });

    }

    // endregion



    // region 查询用户的身份类型信息

    public static void fetchMarriageUserInitInfo(String loginUid, String targetUid) {

        // Forwards the data object of the reply, or null on failure, to listeners; nothing is
        // stored.
        ApiRequests.initMarriageUserInfo(AccountSession.getLoginUid(), loginUid, targetUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getMarriageGetMyUserInitInfoApi responseData = %s", object);

                JSONObject userObj = null;

                if (200 == JsonUtils.optInt(object, "code")) {
                    userObj = JsonUtils.optJsonObject(object, "data");
                }

                WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_INIT_USER_INFO, JsonUtils.optInt(object, "code"), userObj);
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

        // An empty id posts code 1 without a request.
        if (TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_SELFASSESSMENT_BY_USER_TAG_INDUSTRY_ID, 1);
            return;
        }

        ApiRequests.modifySelfAssessment(AccountSession.getLoginUid(), userTagIndustryId, selfAssessment, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("modifySelfAssessmentByUserTagIndustryIdApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");

                    // 去掉单引号，避免拼接的SQL语句出错
                    String assessment = JsonUtils.optString(dataObj, "self_assessment", "").replace("'", "");
                    // The reply's _id is the userTagIndustryId of the link that was changed.
                    String tagIndustryId = JsonUtils.optString(dataObj, "_id", "");

                    Timber.i("modifySelfAssessmentByUserTagIndustryIdApi selfAssessment = %s, userTagIndustryId = %s",
                            assessment, tagIndustryId);

                    // The local row is patched only when the reply names a link.
                    if (!TextUtils.isEmpty(tagIndustryId)) {
                        TagIndustryRelationDef.update("UPDATE tag_industry_relation_list SET selfAssessment = " + quote(assessment)
                                + " WHERE userTagIndustryId = " + quote(tagIndustryId));
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_SELFASSESSMENT_BY_USER_TAG_INDUSTRY_ID,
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

        // Posts the login URL of the industry, or an empty string when the request fails.
        ApiRequests.getIndustryLoginUrl(AccountSession.getLoginUid(), industryId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getIndustryLoginUrlApi responseData = %s", object);

                String url = "";

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONObject objData = JsonUtils.optJsonObject(object, "data");

                    url = JsonUtils.optString(objData, "url");
                }


                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_INDUSTRY_LOGIN_URL, JsonUtils.optInt(object, "code"), (Object) url);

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

        // The title depends on the group's industry; getSessionTitleByIndustryId does the
        // formatting.
        LabelDiscussionGroupDef def = getDbDiscussionGroupDef(tagGroupId);

        if (def != null) {
            return getSessionTitleByIndustryId(def.getIndustryId());
        }

        // Fallback when the group is not stored locally.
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

        // A group without an industry is a hobby group, titled 兴趣爱好-同城热聊.
        if (TextUtils.isEmpty(industryId)) {

            return "兴趣爱好-同城热聊";

        } else {

            IndustryDef def = getIndustryDef(industryId);

            if (def != null && !TextUtils.isEmpty(def.getIndustryName())) {
                // For example, industry name 教育 gives 教育-同城热聊.
                return def.getIndustryName() + "-同城热聊";
            }
        }

        // Reached when the industry is not stored or has no name.
        return "同城热聊";

    }



    // endregion




    // region 同城讨论组模块

    /**
     * 获取讨论组详情
     * @param discussionGroupId 讨论组ID
     * */
    public static void fetchDiscussionGroupDetail(final String discussionGroupId) {

        // ApiRequests returns false when the request could not be sent; then the callback never
        // runs and code 1 is posted below.
        boolean isSendHttp = ApiRequests.getDiscussionGroupDetail(AccountSession.getLoginUid(), discussionGroupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getDiscussionGroupDetailApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");

                    LabelDiscussionGroupDef def = LabelDiscussionGroupDef.parseObject(dataObj);

                    if (def != null) {
                        // Delete then save replaces the stored group with the server's copy.
                        LabelDiscussionGroupDef.deleteByWhere("discussionGroupId = " + quote(def.getDiscussionGroupId()));
                        Timber.i("getDiscussionGroupDetailApi city_name = %s", def.getCityName());
                        LabelDiscussionGroupDef.save(def);
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_DISCUSSION_GROUP_DETAIL, JsonUtils.optInt(object, "code"));
            }
        });

        // Without this, listeners would wait forever on a request that was never sent.
        if (!isSendHttp) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_DISCUSSION_GROUP_DETAIL, 1);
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

                // The member list is only sent to listeners, never saved; it stays empty on
                // failure.
                List<LabelDiscussionGroupUserListDef> list = new ArrayList<>();

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONArray dataArray = JsonUtils.optJsonArray(object, "data");

                    if (dataArray != null && dataArray.length() > 0) {

                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject obj = JsonUtils.optJsonObject(dataArray, i);
                            JSONObject uiObj = JsonUtils.optJsonObject(obj, "tag_group_user_info");
                            JSONObject giObj = JsonUtils.optJsonObject(obj, "tag_group_info");

                            String labelName = "";

                            // The group type decides which labels describe a member: tag-industry
                            // names for industry groups, hobby names otherwise.
                            LabelDiscussionGroupDef def = LabelDataManager.getDbDiscussionGroupDef(discussionGroupId);
                            if (def != null && !TextUtils.isEmpty(def.getIndustryId())) {
                                JSONArray tagIndustryRelativeArray = JsonUtils.optJsonArray(uiObj, "user_tag_industry_relation");
                                if (tagIndustryRelativeArray != null) {
                                    for (int j = 0; j < tagIndustryRelativeArray.length(); j++) {
                                        JSONObject tiObj = JsonUtils.optJsonObject(tagIndustryRelativeArray, j);
                                        JSONObject tagIndustryInfoObj = JsonUtils.optJsonObject(tiObj, "tag_industry_info");
                                        // Each name is followed by a comma, so two tags give A,B,
                                        // with a trailing comma.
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
                            // Group id, industry and tag ids come from tag_group_info of each
                            // entry, not from the argument.
                            item.setDiscussionGroupId(JsonUtils.optString(giObj, "_id"));
                            item.setIndustryId(JsonUtils.optString(giObj, "industry_id"));
                            item.setLabelIds(JsonUtils.optString(giObj, "tag_ids"));
                            item.setAllLabelNames(labelName);

                            list.add(item);

                        }
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_DISCUSSION_GROUP_USER_LIST, JsonUtils.optInt(object, "code"), list);

            }
        });

        // Code 1 signals that the request was not sent.
        if (!isSendHttp) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_DISCUSSION_GROUP_USER_LIST, 1);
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

        // The login uid is passed twice, followed by the user whose authorised managers are
        // listed.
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

                            // Each entry is a user with their industry relation nested under
                            // user_industry_relation.
                            UserInfoDef def = UserInfoDef.parseBaseObject(obj);

                            IndustryRelationDef ird = IndustryRelationDef.parseObject(JsonUtils.optJsonObject(obj, "user_industry_relation"));

                            // Entries missing either part are skipped.
                            if (def != null && ird != null) {

                                // The four quota and usage counts are copied onto the user object
                                // so that the list can show them without a second lookup.
                                def.setOrgMaxCountAuthorizeManager(ird.getMaxAuthorizeNormalManagerCount());
                                def.setOrgMaxCountCreate(ird.getMaxOrgCount());
                                def.setOrgCountAuthorizeManager(ird.getAuthorizeNormalManagerCount());
                                def.setOrgCountCreated(ird.getOrgCount());

                                list.add(def);
                            }
                        }
                    }
                }

                // The list is only posted, not stored; it is empty on failure.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_AUTHRIZED_INDUSTRY_MANAGER_LIST, JsonUtils.optInt(object, "code"), list);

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
        // Only relations with create quota count, so a user linked to the industry with
        // maxOrgCount 0 gets null.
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
        // Unlike findIndustryRelation, any row counts here regardless of its quotas.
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

        // Refreshes which industries targetUid may create organisations in.
        ApiRequests.getCreateOrgIndustries(AccountSession.getLoginUid(), targetUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getCreateOrgIndustryListApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONArray dataArray = JsonUtils.optJsonArray(object, "data");
                    // On success, the user's create-permission rows are cleared before reinsertion
                    // so revoked industries drop out; rows with only manager quotas survive
                    // because of the maxOrgCount > 0 filter.
                    IndustryRelationDef.deleteByWhere("uid = " + quote(targetUid) + " AND maxOrgCount > 0");

                    if (dataArray != null && dataArray.length() > 0) {

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = JsonUtils.optJsonObject(dataArray, i);
                            JSONObject niObj = JsonUtils.optJsonObject(obj, "user_industry_manage_info");

                            // The entry itself is the industry definition, and its relation for
                            // this user is nested under user_industry_manage_info.
                            IndustryDef industry = IndustryDef.parseObject(obj);
                            if (industry != null && !TextUtils.isEmpty(industry.getIndustryId())) {
                                IndustryDef.saveSafely(industry);
                            }

                            IndustryRelationDef ireInfo = IndustryRelationDef.parseObject(niObj);
                            if (ireInfo != null && !TextUtils.isEmpty(ireInfo.getIndustryId())) {
                                // Upsert keyed by uid and industryId so that each user-industry
                                // pair keeps a single row.
                                IndustryRelationDef.saveSafelyByWhere(ireInfo, "uid = " + quote(targetUid) + " AND industryId = " + quote(ireInfo.getIndustryId()));
                            }

                        }
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_CREATE_ORG_INDUSTRY_LIST, JsonUtils.optInt(object, "code"));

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

        // Same flow as fetchCreateOrgIndustryList, for manager-authorisation quotas.
        ApiRequests.getManagerIndustries(AccountSession.getLoginUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("getManagerIndustryListApi responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {

                    JSONArray dataArray = JsonUtils.optJsonArray(object, "data");
                    // Clears only the rows that grant manager authorisation, leaving create-only
                    // rows alone.
                    IndustryRelationDef.deleteByWhere("uid = " + quote(uid) + " AND maxAuthorizeNormalManagerCount > 0");

                    if (dataArray != null && dataArray.length() > 0) {

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = JsonUtils.optJsonObject(dataArray, i);
                            JSONObject niObj = JsonUtils.optJsonObject(obj, "user_industry_manage_info");

                            IndustryDef industry = IndustryDef.parseObject(obj);

                            if (industry != null && !TextUtils.isEmpty(industry.getIndustryId())) {
                                IndustryDef.saveSafely(industry);
                            }

                            IndustryRelationDef ireInfo = IndustryRelationDef.parseObject(niObj);

                            if (ireInfo != null && !TextUtils.isEmpty(ireInfo.getIndustryId())) {
                                // Keyed by uid and industryId, so this can overwrite a row that
                                // fetchCreateOrgIndustryList wrote for the same pair.
                                IndustryRelationDef.saveSafelyByWhere(ireInfo, "uid = " + quote(uid) + " AND industryId = " + quote(ireInfo.getIndustryId()));
                            }

                        }
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MANAGER_INDUSTRY_LIST, JsonUtils.optInt(object, "code"));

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

        if (TextUtils.isEmpty(discussionGroupId)) {
            return null;
        }

        // ORDER BY and LIMIT ride in the WHERE string, giving the newest message by msgTime.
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

        // With no stored message, the current time is returned.
        return com.youth.weibang.utils.DateUtils.currentTimeMillis();
    }

    /**
     * 获取可设置的下一条讨论组消息的msgtime，若小于当前时间，则是当前时间，若大于当前时间，则是最新一条消息的msgtime加1
     *
     * @param discussionGroupId 讨论组id
     *
     * */
    public static long getNextChatMsgTime(String discussionGroupId) {
        // Returns the later of now and the newest msgTime plus one. With a newest time of 1000,
        // now 900 gives 1001; now 1000 also gives 1001; now 1500 gives 1500.
        long now = com.youth.weibang.utils.DateUtils.currentTimeMillis();

        if (TextUtils.isEmpty(discussionGroupId)) {
            return now;
        }

        LabelDiscussionGroupChatsDef def = getLatestDiscussionGroupChat(discussionGroupId);

        if (def != null) {

            // The comparison is strict, so a clock equal to the newest time still moves forward by
            // one and two local sends never tie.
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
        // Checks every discussion-group session against the logged-in user's industry relations.
        List<SessionListDef1> list = SessionListDef1.getSessionListByType(SessionType.SESSION_DISCUSS_GROUP);

        if (list != null && list.size() > 0) {

            for (SessionListDef1 session : list) {

                LabelDiscussionGroupDef tgDef = getDbDiscussionGroupDef(session.getSessionId());

                // Groups with no industry, and sessions whose group is not stored, keep their
                // session.
                if (tgDef != null && !TextUtils.isEmpty(tgDef.getIndustryId())) {

                    // 若讨论组对应行业关系表中的行业不存在，则从会话列表中删除该会话项
                    if (!hasIndustryRelation(AccountSession.getLoginUid(), tgDef.getIndustryId())) {
                        SessionHelper.deleteSession(session.getSessionId(), SessionType.SESSION_DISCUSS_GROUP);
                    }

                }

            }

        }
    }

    /**
     * Same escaping as quoteSql, but it takes any object and converts it with String.valueOf.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // endregion


    /**
     * 添加标签视频评论
     * @param uid 用户id
     * @param labelType 标签类型
     * @param videoUrls 视频链接
     * @param descText 文字描述
     */
    public static void sendVideoLabelComment(String uid, LabelsDef.LabelType labelType, String videoUrls, String descText, String videoSize, String videoPic, Boolean isStandard) {

        // Description, video URLs and target uid are all required; otherwise code 1 is posted.
        if (TextUtils.isEmpty(descText)
                || TextUtils.isEmpty(videoUrls)
                || TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 1);
            return;
        }

        ApiRequests.addLabelVideoComment(AccountSession.getLoginUid(), uid, labelType, videoUrls, descText, videoSize, videoPic, isStandard, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("sendVideoLabelCommentApi responseData = %s", response);

                if (200 == JsonUtils.optInt(response, "code", 1)) {

                    // The reply holds the new comment, the poster's info under my_user_info and
                    // the updated relation under a key chosen by label type.
                    JSONObject dataJson = JsonUtils.optJsonObject(response, "data", (JSONObject) null);
                    JSONObject uJson = JsonUtils.optJsonObject(dataJson, "my_user_info");
                    JSONObject rJson = null;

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

                    // The comment is saved with the poster's avatar, nickname, volunteer flag and
                    // status, where status 1 becomes true.
                    if (lcDef != null) {

                        lcDef.setAvatarThumbnailUrl(uDef.getAvatarThumbnailUrl());
                        lcDef.setNickname(uDef.getNickname());
                        LogHelper.log("sendVideoLabelCommentApi", "uDef.getNickname() = " + lcDef.getNickname() + ", uDef.getAvatarThumbnailUrl() = " + lcDef.getAvatarThumbnailUrl());
                        lcDef.setIsVolunteer(uDef.getIsVolunteer());
                        lcDef.setStatus(uDef.getStatus() == 1);

                        LabelCommentsDef.save(lcDef);
                    }

                    if (lrDef != null) {

                        // 只更新评论数
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("commentsCount", lrDef.getCommentsCount());
                        contentValues.put("w_userLabelId", lrDef.getUserLabelId());
                        contentValues.put("w_labelType", labelType.ordinal());
                        contentValues.put("w_keyword", "AND");
                        LabelRelationDef.update(LabelRelationDef.getUpdateSQL(contentValues));
                    }

                    // No event is posted before the reply arrives; this and the else branch are
                    // the only outcomes after validation.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 200);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, JsonUtils.optInt(response, "code", 1));
                }
            }
        });
    }


    public static void getMarriageBanners() {
        // Forwards the banner data, or null on failure, to listeners.
        ApiRequests.getMarriageBanners(AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getMarriageGetBanners responseData = %s", response);

                JSONObject dataJson = (200 == JsonUtils.optInt(response, "code")) ? JsonUtils.optJsonObject(response, "data") : null;

                WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_GET_BANNERS, JsonUtils.optInt(response, "code"), dataJson);
            }
        });
    }

    public static List<TagIndustryRelationDef> getTagIndustryRelations(String uid, String industryId) {
        if (TextUtils.isEmpty(industryId) || TextUtils.isEmpty(uid)) {
            return null;
        }

        // The manual quote doubling matches sqlEscapeString. Rows come newest first, and null is
        // returned when none match.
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

        // An empty uid means the logged-in user; the caller's token uid is always the requester.
        String cloudUserTokenUid = AccountSession.getLoginUid();
        if (TextUtils.isEmpty(uid)) {
            uid = cloudUserTokenUid;
        }

        ApiRequests.getTagIndustryInfoListByUid(cloudUserTokenUid, uid, industryId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("getTagIndustryInfoListByUidApi responseData = %s", response);

                if (200 == JsonUtils.optInt(response, "code")) {

                    // 先删除已经存在的标签记录
                    JSONObject dataJson = JsonUtils.optJsonObject(response, "data");
                    // The reply's uid replaces the argument for the deletes below.
                    String uid = JsonUtils.optString(dataJson, "uid");

                    // The user's links for this industry and every stored tag-industry definition
                    // of the industry are cleared, then rebuilt from the reply.
                    TagIndustryRelationDef.deleteByWhere("uid = '" + String.valueOf(uid).replace("'", "''") + "' AND industryId = '" + String.valueOf(industryId).replace("'", "''") + "'");
                    TagIndustryDef.deleteByWhere("industryId = '" + String.valueOf(industryId).replace("'", "''") + "'");


                    JSONArray relationJsonArray = JsonUtils.optJsonArray(dataJson, "user_tag_industry_relation");

                    if (relationJsonArray != null && relationJsonArray.length() > 0) {
                        for (int i = 0; i < relationJsonArray.length(); i++) {
                            JSONObject relationJson = JsonUtils.optJsonObject(relationJsonArray, i);
                            TagIndustryRelationDef tagIndustryRelationDef =  TagIndustryRelationDef.parseObject(relationJson);
                            // Links without userTagIndustryId and definitions without
                            // tagIndustryId are not saved.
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

                // The event is posted whether or not the request succeeded.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_TAG_INDUSTRY_INFO_LIST_BY_UID, JsonUtils.optInt(response, "code"));
            }
        });

    }

    public static LabelsDef getLabelsDef(String uid, String labelId, LabelsDef.LabelType labelType) {
        // An empty uid means the logged-in user, while an empty labelId returns null.
        if (TextUtils.isEmpty(uid)) {
            uid = AccountSession.getLoginUid();
        }

        if (TextUtils.isEmpty(labelId)) {
            return null;
        }

        // A label row is unique per labelId, type ordinal and uid, so the same label name can
        // exist once for each user.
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
        // Only a banned result produces an event; not-banned and failed replies stay silent.
        ApiRequests.youthQuoraUserBannedApi(AccountSession.getLoginUid(), AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("YouthQuoraUserBannedApi responseData = %s", response);

                if (200 == JsonUtils.optInt(response, "code")) {
                    boolean isBanned = JsonUtils.optBoolean(response, "data");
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
        // Callers pass 0 for failed and 1 for delivered; an empty guid does nothing.
        if (TextUtils.isEmpty(msgGuid)) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("msgSendSucceed", state);
        // w_msgGuid selects the pending row created when the message was sent.
        contentValues.put("w_msgGuid", msgGuid);

        LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(contentValues));
    }

    public static void getMarriageUserInitInfo() {
        // Forwards the logged-in user's own init data, or null on failure.
        ApiRequests.getMarriageUserInitInfo(AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getMarriageGetMyUserInitInfoApi responseData = %s", response);

                JSONObject dataJson = (200 == JsonUtils.optInt(response, "code")) ? JsonUtils.optJsonObject(response, "data") : null;

                WBEventBus.post(WBEventBus.WBEventOption.SWG_MARRAGE_GET_INIT_USER_INFO, JsonUtils.optInt(response, "code"), dataJson);
            }
        });

    }

    public static IndustryDef getIndustryDef(String industryId) {
        if (TextUtils.isEmpty(industryId)) {
            return null;
        }

        // Quotes are doubled by hand; returns the first industry with this id or null.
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
        // r is false when the request was not sent; code 1 is then posted below.
        boolean r = ApiRequests.exitDiscussionGroup(AccountSession.getLoginUid(), itemId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("exitDiscussionGroupApi responseData = %s", response);
                if (200 == JsonUtils.optInt(response, "code")) {
                    // On success the group row and its session are both removed so it disappears
                    // from the list.
                    LabelDiscussionGroupDef.deleteByWhere("discussionGroupId = '" + String.valueOf(itemId).replace("'", "''") + "'");
                    SessionHelper.deleteSession(itemId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_EXIT_DISCUSSION_GROUP, JsonUtils.optInt(response,"code"));
            }
        });

        if (!r) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_EXIT_DISCUSSION_GROUP, 1);
        }
    }

    /**
     * 删除讨论组某一条聊天记录
     */
    public static void deleteDiscussionGroupChatByGuid(String msgGuid) {
        if (TextUtils.isEmpty(msgGuid)) {
            return;
        }

        // Removes only the local copy, found by its client guid.
        LabelDiscussionGroupChatsDef.deleteByWhere("msgGuid = '" + msgGuid.replace("'", "''") + "'");
    }

    /**
     * 添加标签讨论组视频消息
     */
    public static void sendVideoDiscussionGroupMsg(String discussionGroup, String videoUrls, String descText, String descColor) {
        // Group id and video URLs are required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(discussionGroup) || TextUtils.isEmpty(videoUrls)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) discussionGroup);
            return;
        }

        String uid = AccountSession.getLoginUid();
        String msgGuid = UUID.randomUUID().toString();
        DateUtils.currentTimeMillis();
        LabelDiscussionGroupChatsDef labelDGCDef = new LabelDiscussionGroupChatsDef();
        labelDGCDef.setDiscussionGroupId(discussionGroup);
        labelDGCDef.setUid(uid);
        labelDGCDef.setMsgGuid(msgGuid);
        labelDGCDef.setMsgType(ListenerServerNotify.MessageType.MSG_LABEL_DISCUSSION_GROUP_VIDEO.getValue());
        labelDGCDef.setVideoUrl(videoUrls);
        labelDGCDef.setMsgReaded(true);
        labelDGCDef.setDescText(descText);
        labelDGCDef.setDescColor(descColor);
        // The session list shows the fixed marker [视频] instead of a URL.
        labelDGCDef.setSessionDesc("[视频]");
        labelDGCDef.setMsgTime(getNextChatMsgTime(discussionGroup));
        // Saved as a pending message before sending, as in sendTextDiscussionGroupMsg.
        LabelDiscussionGroupChatsDef.save(labelDGCDef);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) discussionGroup);

        boolean r = ApiRequests.sendVideoDiscussionGroupMsg(msgGuid, uid, discussionGroup, videoUrls, descText, descColor, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                LogHelper.log("sendVideoDiscussionGroupMsgApi", response.toString());
                if (200 == JsonUtils.optInt(response, "code", 1)) {
                    JSONObject dataJson = JsonUtils.optJsonObject(response, "data", (JSONObject) null);
                    LabelDiscussionGroupChatsDef chatsDef = LabelDiscussionGroupChatsDef.parseObject(dataJson);

                    if (chatsDef != null) {

                        ContentValues contentValues = new ContentValues();
                        // Server msgId and msgTime overwrite the local ones, and the row is
                        // flagged as sent.
                        contentValues.put("msgId", chatsDef.getMsgId());
                        contentValues.put("msgTime", chatsDef.getMsgTime());
                        contentValues.put("msgSendSucceed", 1);
                        contentValues.put("w_msgGuid", chatsDef.getMsgGuid());

                        LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(contentValues));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) discussionGroup);

                    SessionHelper.addSessionItem(discussionGroup, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

                } else {
                    updateMsgSendSucceed(msgGuid, 0);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, JsonUtils.optInt(response, "code", 1), (Object) discussionGroup);
                }
            }
        });

        // If the request could not be sent, the pending row is flagged failed at once.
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

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        String fileName = FileUtils.getFileName(path);
        // Decoding with size bounds 480 by 800 keeps large photos from loading at full resolution.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 480, 800);

        if (bitmap == null) {
            return null;
        }

        // Photos carrying a rotation are turned upright before compressing.
        int degree = BitmapUtils.readPictureDegree(path);
        if(degree > 0) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Lower-casing lets IMG.JPG and img.jpg take the same branch.
        String fileName_l = fileName.toLowerCase(Locale.US);

        try {
            if (fileName_l.endsWith("jpg") || fileName_l.endsWith("jpeg")) {
                // JPEG at quality 70. PNG ignores the quality value because it is lossless, and
                // other extensions write nothing, so an empty array is returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            } else if (fileName_l.endsWith("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
            }
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, and toByteArray still works
                // afterwards.
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        byte[] bytes = baos.toByteArray();

        return bytes;
    }


    public static void getLabelUserListRandom(LabelsDef.LabelType labelType, List<String> labelIds, int pageSize, String districtCode, boolean isExcludeMyAttention, List<String> orgMemberIds) {
        // Fetches random users holding the given labels and builds display rows with label names,
        // praise totals and distance; the rows are posted, not saved.
        ApiRequests.getUserListByLabelNameRandom(AccountSession.getLoginUid(), labelType, labelIds, pageSize, districtCode, isExcludeMyAttention, orgMemberIds, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getLabelUserListRandomApi responseData = %s", response);

                if (200 == JsonUtils.optInt(response, "code", 1)) {

                    JSONObject dataJson = JsonUtils.optJsonObject(response, "data");

                    // The base position comes from data.map_info.gps as latitude then longitude;
                    // missing or empty parts leave 0.
                    JSONObject locationJson = JsonUtils.optJsonObject(dataJson, "map_info");
                    String[] userGPSArray = JsonUtils.optStringArray(locationJson, "gps");
                    double userLatitude = 0;
                    double userLongitude = 0;
                    if(userGPSArray != null && userGPSArray.length > 1) {
                        userLatitude = !TextUtils.isEmpty(userGPSArray[0]) ? Double.parseDouble(userGPSArray[0]) : 0;
                        userLongitude = !TextUtils.isEmpty(userGPSArray[1]) ? Double.parseDouble(userGPSArray[1]) : 0;
                    }

                    JSONArray userListJson = null;
                    // Each label type has its own list key in the reply.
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

                            // Within each user, the relation array key also depends on the label
                            // type.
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
                            // The praise counts of all the user's relations of this type are
                            // summed, so 3 and 4 give 7.
                            if (lrDefList != null && lrDefList.size() > 0) {
                                for (LabelRelationDef item : lrDefList) {
                                    totalPraiseCount += item.getPraiseCount();
                                }
                            }

                            LabelRelationDef rDef = new LabelRelationDef();
                            if(uDef != null) {
                                // The user's own gps pair overrides the parsed location only when
                                // both slots exist.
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

                                // Unknown users other than oneself are inserted whole; known users
                                // only have createTypes and status refreshed through the SQL built
                                // by UserInfoDef.
                                if(!DataSyncHelper.existsUserInfo(uDef.getUid())
                                        && !TextUtils.equals(uDef.getUid(), AccountSession.getLoginUid())) {
                                    UserInfoDef.saveSafely(uDef);
                                } else {
                                    String createTypesSQL = UserInfoDef.getUpdateCreateTypesSQL(uDef.getUid(), uDef.getCreateTypes(), uDef.getStatus());
                                    if(!StringUtils.isBlank(createTypesSQL)) {
                                        Timber.i("getLabelUserListRandomApi createTypesSQL = %s", createTypesSQL);
                                        UserInfoDef.update(createTypesSQL);
                                    }
                                }
                                // Distance is measured from the base position in the reply to this
                                // user's position.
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
                                    // The trailing comma is dropped, so labels A and B give A,B.
                                    nameBuff.deleteCharAt(nameBuff.length() - 1);
                                }
                            }

                            rDef.setLabelNames(nameBuff.toString());

                            rdList.add(rDef);
                            LogHelper.log("getLabelUserListRandom", "is volunteer = " + (rDef.getUserInfoDef() != null ? rDef.getUserInfoDef().getIsVolunteer() : ""));
                        }
                    }

                    // The list is posted with 200 even when it is empty.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_USER_LIST_RANDOM, 200, rdList);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_USER_LIST_RANDOM, JsonUtils.optInt(response, "code", 1));
                }
            }
        });
    }

    public static void getRecommendLabelsRandom(final LabelsDef.LabelType labelType, int size, List<String> dislikeLabelIds) {
        // Fetches random label suggestions of one type, excluding the disliked ids.
        ApiRequests.getRecommendLabelInfoList(AccountSession.getLoginUid(), labelType, size, dislikeLabelIds, new JsonCallback() {
            @Override
            public void responseData(JSONObject respObj) {
                Timber.i("getRecommendLabelsRandomApi responseData = %s", respObj);

                int retCode = JsonUtils.optInt(respObj, "code", 1);

                if (200 == retCode) {

                    JSONArray json = null;
                    JSONObject resObj = JsonUtils.optJsonObject(respObj, "data", (JSONObject) null);
                    String uid = JsonUtils.optString(resObj, "uid", "");

                    // Each type has its own response key, and an unknown type leaves json null.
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

                    // Success with no labels posts nothing, so listeners get no event in that
                    // case.
                    if (labelsDefs != null && labelsDefs.size() > 0) {
                        Map<String, Object> paramap = new HashMap<>();
                        // Listeners read type as the ordinal and labels as the parsed list.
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

    public static void addLabel(final LabelsDef.LabelType labelType, String labelname) {
        // Adds one label by name for the logged-in user.
        ApiRequests.addLabelByUid(AccountSession.getLoginUid(), labelType, labelname, new JsonCallback() {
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
                    // The label and relation are stored only when both parse; the event's values
                    // stay empty otherwise.
                    if (labelRelationDef != null&&labelsDef!=null) {
                        labelsDef.setUid(uid);
                        LabelsDef.save(labelsDef);
                        LabelRelationDef.save(labelRelationDef);
                        v.put("label_id",labelRelationDef.getLabelId());
                        v.put("label_type",labelType.ordinal());
                    }
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_LABEL, retCode, v);

                } else {
                    // On failure, the server's ds text is passed on so that the reason can be
                    // shown.
                    String ds = JsonUtils.optString(respObj, "ds");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_LABEL, retCode, (Object) ds);
                }
            }
        });
    }

    public static void getTagIndustryCommentsByUid(final String industryId, final int pageNo, int pageSize) {

        // A negative page or empty industry id posts code 1 without a request.
        if (TextUtils.isEmpty(industryId) || pageNo < 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_TAG_INDUSTRY_COMMENTS_BY_UID, 1);
            return;
        }

        String uid = AccountSession.getLoginUid();
        ApiRequests.getTagIndustryComments(uid, uid, industryId, pageNo, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject respObj) {
                Timber.i("getTagIndustryCommentsByUidApi responseData = %s", respObj);

                int retCode = JsonUtils.optInt(respObj, "code");

                if (200 == retCode) {

                    JSONObject jsonObject = JsonUtils.optJsonObject(respObj, "data");
                    JSONObject tagIndustryInfo;
                    // Page 0 clears the cached comments of this industry, so later pages append to
                    // a fresh list.
                    if (0 == pageNo) {
                        TagIndustryMyCommentsDef.deleteByWhere("industryId = '"+industryId.replace("'", "''")+"'");
                    }
                    JSONArray jsonArray = JsonUtils.optJsonArray(jsonObject, "tag_industry_comments");

                    if (null != jsonArray && jsonArray.length() > 0) {
                        for (int i =0;i < jsonArray.length(); i++) {
                            JSONObject renObj = JsonUtils.optJsonObject(jsonArray,i);
                            TagIndustryCommentsDef tagIndustryCommentsDef = TagIndustryCommentsDef.parseObject(renObj);
                            TagIndustryMyCommentsDef tagIndustryMyCommentsDef = new TagIndustryMyCommentsDef();

                            // Each comment holds its link under user_tag_industry_relation, with
                            // the tag industry and commenting user nested inside.
                            tagIndustryInfo = JsonUtils.optJsonObject(renObj, "user_tag_industry_relation");

                            TagIndustryRelationDef tagIndustryRelationDef = TagIndustryRelationDef.parseObject(
                                    tagIndustryInfo);
                            TagIndustryDef tagIndustryDef = TagIndustryDef.parseObject(
                                    JsonUtils.optJsonObject(tagIndustryInfo,"tag_industry_info"));
                            UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tagIndustryInfo,
                                    "user_info"));

                            // All four parts must parse; otherwise the comment is skipped.
                            if(null != tagIndustryCommentsDef && null != tagIndustryRelationDef
                                    && null != tagIndustryDef && null != userInfoDef) {

                                // Commenter, tag-industry and comment fields are flattened into
                                // one TagIndustryMyCommentsDef row so the list needs no joins.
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
                                tagIndustryMyCommentsDef.setIndustryId(tagIndustryDef.getIndustryId());

                                TagIndustryMyCommentsDef.save(tagIndustryMyCommentsDef);
                            }
                        }
                        // Code 200 means the page had items, even if some were skipped, and code 3
                        // means an empty page.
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
        // Replaces the user's labels of one type with the given list.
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
                    // Relation rows of this type are cleared through LabelRelationDef.clear before
                    // the returned set is saved.
                    LabelRelationDef.clear(labelType.ordinal());
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = JsonUtils.optJsonObject(arr,i);
                            LabelRelationDef.saveDef(
                                    LabelRelationDef.parseObject(object, labelType));
                            // Each entry yields a relation and a label; the label is stamped with
                            // the reply's uid before saving.
                            LabelsDef labelsDef=LabelsDef.parseRelationObject(object,labelType);
                            if (labelsDef != null) {
                                labelsDef.setUid(uid);
                                LabelsDef.saveDef(labelsDef);
                            }
                        }
                    }
                }
                // The event always carries the code and the server's ds text.
                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_LABEL, retCode, ds);
            }
        });
    }


    public static void getUserLabelComments(String uid, LabelsDef.LabelType labelType, String userLabelId, int pageNo, int pageSize, long timestamp, String direction) {
        // An empty userLabelId posts code 1; an empty uid means the logged-in user.
        if (TextUtils.isEmpty(userLabelId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LABEL_COMMENTS, 1);
            return;
        }

        if (TextUtils.isEmpty(uid)) {
            uid = AccountSession.getLoginUid();
        }

        ApiRequests.getLabelCommentsByUserLabelId(AccountSession.getLoginUid(), uid, labelType, userLabelId, pageNo, pageSize, timestamp, direction, new JsonCallback() {
            @Override
            public void responseData(JSONObject respObj) {
                Timber.i("getUserLabelCommentsApi responseData = %s", respObj);

                int retCode = JsonUtils.optInt(respObj, "code", 1);
                if (200 == retCode) {

                    JSONObject dataObj = JsonUtils.optJsonObject(respObj, "data");
                    JSONArray renlistArr = null;
                    // Each type has its own comment array key.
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
                        // Timestamp 0 is treated as the first load: the cached comments of this
                        // label are cleared, using the _id from the reply.
                        if (0 == timestamp) {
                            LabelCommentsDef.deleteByWhere("labelType = "+labelType.ordinal()+" AND userLabelId = '"+String.valueOf(id).replace("'", "''")+"'");
                        }

                        for (int i = 0; i < renlistArr.length(); i++) {
                            JSONObject renObj = JsonUtils.optJsonObject(renlistArr, i);

                            resMyUserInfoDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(renObj, "my_user_info"));
                            if (resMyUserInfoDef != null) {
                                LogHelper.log("getUserLabelCommentsApi", "uid = " + resMyUserInfoDef.getUid() + ", nickname = " + resMyUserInfoDef.getNickname());
                            }
                            labelCommentsDef = LabelCommentsDef.parseObject(renObj, labelType);

                            if (null != labelCommentsDef && resMyUserInfoDef != null) {
                                labelCommentsDef.setAvatarThumbnailUrl(resMyUserInfoDef.getAvatarThumbnailUrl());
                                labelCommentsDef.setNickname(resMyUserInfoDef.getNickname());
                                labelCommentsDef.setIsVolunteer(resMyUserInfoDef.getIsVolunteer());
                                labelCommentsDef.setStatus(resMyUserInfoDef.getStatus() == 1);
                                // Saved keyed by commentId, so a comment that comes again on a
                                // later page overwrites its row.
                                LabelCommentsDef.saveSafelyByWhere(labelCommentsDef, "commentId = '" + String.valueOf(labelCommentsDef.getCommentId()).replace("'", "''") + "'");
                                // Tracks the oldest commentTime among saved comments; times 500,
                                // 300 and 400 give 300, which the caller can pass back to page
                                // further.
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
                        // The oldest time rides on the success event as a Long.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LABEL_COMMENTS, 200, Long.valueOf(last_pull_time));
                    } else {
                        // Code 3 means the server returned no comments.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LABEL_COMMENTS, 3);
                    }
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LABEL_COMMENTS, JsonUtils.optInt(respObj, "code"));
                }
            }
        });
    }



    public static void sendTagIndustryVideoCommentByUserTagIndustryId(String userTagIndustryId, String interestId, String videoText, String videoUrl, String bgImgUrl, final Boolean isAnonymous) {

        // Text, target id and link id are required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(videoText) || TextUtils.isEmpty(interestId) || TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        }

        String loginUid = AccountSession.getLoginUid();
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

                    // The comment is cached with the poster's avatar and nickname.
                    if (null != litem && null != myuserinfo) {
                        litem.setAvatarThumbnailUrl(myuserinfo.getAvatarThumbnailUrl());
                        litem.setNickname(myuserinfo.getNickname());
                        TagIndustryCommentsDef.save(litem);
                    }

                    if (null != relItem && !TextUtils.isEmpty(relItem.getUserTagIndustryId())) {
                        // The link's commentsCount is set to the server's value; quotes in the id
                        // are doubled.
                        String strSql = "UPDATE tag_industry_relation_list SET commentsCount = " + relItem.getCommentsCount() + " WHERE userTagIndustryId = '" + relItem.getUserTagIndustryId().replace("'", "''") + "'";
                        Timber.i("sendTagIndustryPicCommentByUserTagIndustryIdApi strSQl = %s", strSql);
                        TagIndustryRelationDef.update(strSql);
                    }
                }

                // Posted on every reply, success or not.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, JsonUtils.optInt(respObj, "code"));
            }
        });
    }
	/**
	 * 获取我的评论数据
	 * @param labelType
	 */
	public static void loadMyComments(final LabelsDef.LabelType labelType, int page, int size) {

		// A negative page posts code 1 without a request.
		if (page < 0) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_GET_MY_COMMENTS, 1);
			return;
		}
		
		ApiRequests.getMyLabelComments(
				AccountSession.getLoginUid(),
				AccountSession.getLoginUid(),
				labelType,
				page, size, new JsonCallback() {

					@Override
					public void responseData(JSONObject object) {
						Timber.i("getMyCommentsApi responseData = %s", object);
						
						final int code = JsonUtils.optInt(object, "code", 1);
						
						//数据正确
						if (200 == code) {
							final JSONObject data = JsonUtils.optJsonObject(object, "data");
							String uid = JsonUtils.optString(data, "uid", "");
							
							JSONArray commentsArr = null;
							
							// Each type reads its own comment array key.
							if (LabelType.HOBBY == labelType) {           //兴趣爱好
								commentsArr = JsonUtils.optJsonArray(data, "hobby_comments");
							}else if (LabelType.GOODAT == labelType) {    //擅长
								commentsArr = JsonUtils.optJsonArray(data, "interest_comments");
							}else if (LabelType.NEED == labelType) {      //各自需求
								commentsArr = JsonUtils.optJsonArray(data, "need_comments");
							}else if (LabelType.TUTOR_DEMAND == labelType) {  //家教需求
								commentsArr = JsonUtils.optJsonArray(data, "tag_tutor_demand_comments");
							}else if (LabelType.TUTOR_SUPPLY == labelType) {  //家教供给
								commentsArr = JsonUtils.optJsonArray(data, "tag_tutor_supply_comments");
							}else if (LabelType.YOUTH_QUIZ == labelType) {  //青年问卡问题
								commentsArr = JsonUtils.optJsonArray(data, "tag_qnzs_problem_comments");
							}else if (LabelType.YOUTH_ANS == labelType) {  //青年问卡答案
								commentsArr = JsonUtils.optJsonArray(data, "tag_qnzs_answer_comments");
							}

							//操作数据库
							{
								
								//如果是第一页，清空之前的数据
								if (0 == page) {
									// Page 0 drops all cached comments of this type before the
									// first page is stored.
									MyLabelCommentsDef.deleteByWhere("labelType = " + labelType.ordinal());
								}
								
								//数据不为空的情况才进行操作
								if (null != commentsArr && commentsArr.length() > 0) {
									for (int i = 0; i < commentsArr.length(); i++) {
										JSONObject commentsDef = JsonUtils.optJsonObject(commentsArr, i);
										LabelCommentsDef comment = LabelCommentsDef.parseObject(commentsDef, labelType);
										LabelRelationDef relation = null;
										LabelsDef lab = null;
										UserInfoDef uDef = null;
										MyLabelCommentsDef myCommentDef = new MyLabelCommentsDef();
										
										// Every type nests the relation, the label info and the
										// user under type-specific keys inside each comment.
										if (LabelType.HOBBY == labelType) {           //兴趣爱好
											JSONObject interest_relation = JsonUtils.optJsonObject(commentsDef, "user_hobby_relation");
											relation = LabelRelationDef.parseObject(interest_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(interest_relation, "hobby_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(interest_relation, "user_info"));
										}else if (LabelType.GOODAT == labelType) {    //擅长
											JSONObject good_relation = JsonUtils.optJsonObject(commentsDef, "user_interest_relation");
											relation = LabelRelationDef.parseObject(good_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(good_relation, "interest_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(good_relation, "user_info"));
										}else if (LabelType.NEED == labelType) {      //我的需求
											JSONObject need_relation = JsonUtils.optJsonObject(commentsDef, "user_need_relation");
											relation = LabelRelationDef.parseObject(need_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(need_relation, "need_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(need_relation, "user_info"));
										}else if (LabelType.TUTOR_DEMAND == labelType) {  //家教需求
											JSONObject tutor_demand_relation = JsonUtils.optJsonObject(commentsDef, "user_tag_tutor_demand_relation");
											relation = LabelRelationDef.parseObject(tutor_demand_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(tutor_demand_relation, "tag_tutor_demand_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tutor_demand_relation, "user_info"));
										}else if (LabelType.TUTOR_SUPPLY == labelType) {  //家教供给
											JSONObject tutor_supply_relation = JsonUtils.optJsonObject(commentsDef, "user_tag_tutor_supply_relation");
											relation = LabelRelationDef.parseObject(tutor_supply_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(tutor_supply_relation, "tag_tutor_supply_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tutor_supply_relation, "user_info"));
										}else if (LabelType.YOUTH_QUIZ == labelType) {  //青年问卡问题
											JSONObject tutor_supply_relation = JsonUtils.optJsonObject(commentsDef, "user_tag_qnzs_problem_relation");
											relation = LabelRelationDef.parseObject(tutor_supply_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(tutor_supply_relation, "tag_qnzs_problem_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tutor_supply_relation, "user_info"));
										}else if (LabelType.YOUTH_ANS == labelType) {  //青年问卡答案
											JSONObject tutor_supply_relation = JsonUtils.optJsonObject(commentsDef, "user_tag_qnzs_answer_relation");
											relation = LabelRelationDef.parseObject(tutor_supply_relation, labelType);
											lab = LabelsDef.parseObject(uid, JsonUtils.optJsonObject(tutor_supply_relation, "tag_qnzs_answer_info"), labelType);
											uDef = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(tutor_supply_relation, "user_info"));
										}
										
										// All four parts must parse; otherwise that comment is
										// skipped.
										if (null != comment &&
												null != relation &&
												null != lab &&
												null != uDef) {
											
											//myCommentDef
											{
												// The row mixes user, label and comment fields so
												// the list can be drawn from one table.
												myCommentDef.setUid(uDef.getUid());
												myCommentDef.setNickname(uDef.getNickname());
												myCommentDef.setAvatarThumbnailUrl(uDef.getAvatarThumbnailUrl());
												myCommentDef.setLabelselfAssessment(relation.getSelfAssessment());
												myCommentDef.setLabelName(lab.getLabelName());
												myCommentDef.setLabelId(lab.getLabelId());
												myCommentDef.setUserLabelId(comment.getUserLabelId());
												myCommentDef.setAnonymous(comment.isAnonymous());
												myCommentDef.setAudioLength(comment.getAudioLength());
												myCommentDef.setAudioUrl(comment.getAudioUrl());
												myCommentDef.setBreviaryImgUrl(comment.getBreviaryImgUrl());
												myCommentDef.setCommentTime(comment.getCommentTime());
												myCommentDef.setCommentType(comment.getCommentType());
												myCommentDef.setFileName(comment.getFileName());
												myCommentDef.setFileSize(comment.getFileSize());
												myCommentDef.setOriginalImgUrl(comment.getOriginalImgUrl());
												myCommentDef.setTextContent(comment.getTextContent());
												myCommentDef.setVideoUrl(comment.getVideoUrl());
												myCommentDef.setDescColor(comment.getDescColor());
												myCommentDef.setDescText(comment.getDescText());
												myCommentDef.setLocalAudioUrl(comment.getLocalAudioUrl());
												myCommentDef.setCommentId(comment.getCommentId());
												myCommentDef.setLabelType(labelType.ordinal());
												
												//保存数据库
												MyLabelCommentsDef.save(myCommentDef);
												LogHelper.log("getMyCommentsApi", "my ThumbnailUrl = " + myCommentDef.getAvatarThumbnailUrl());
											}
										}
									}//for end
									
									// 200 means the page had entries; 3 below means an empty page.
									WBEventBus.sendWeiBangEvent(WBEventOption.WB_GET_MY_COMMENTS, 200);
									
								}else {
									WBEventBus.sendWeiBangEvent(WBEventOption.WB_GET_MY_COMMENTS, 3);
								}
							}
							
						}else {
							WBEventBus.sendWeiBangEvent(WBEventOption.WB_GET_MY_COMMENTS, JsonUtils.optInt(object, "code", 1));
						}
					}
				});
	}

	
	/** 
	 * 授权用户为行业授权机构管理员
	 * @param to_uid             被授权用户的ID
	 * @param industry_id        要授权的行业ID
	 * @param area_id
	 * @param locationCode
	 * @param apply_ever
	 */
	public static void setIndustryAuthOrgManagerByUid(String to_uid, String industry_id, int area_id, int locationCode, boolean apply_ever) {
		// An empty industry id posts code 1 without a request.
		if (TextUtils.isEmpty(industry_id)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_SET_INDUSTRY_AUTH_ORG_MANAGER, 1);
			return;
		}
		
		ApiRequests.authorizeIndustryByUid(
				AccountSession.getLoginUid(),
				to_uid, industry_id,
				area_id, locationCode,
				apply_ever, new JsonCallback() {
					
					@Override
					public void responseData(JSONObject object) {
						Timber.i("setIndustryAuthOrgManagerByUidApi responseData = %s", object);
						final int code = JsonUtils.optInt(object, "code");
						// Only the response code is forwarded; nothing is stored.
						WBEventBus.sendWeiBangEvent(WBEventOption.WB_SET_INDUSTRY_AUTH_ORG_MANAGER, JsonUtils.optInt(object, "code"));
					}
				});
	}
	
	/**
	 * 修改标签的自我评价
	 * @param labelType
	 * @param modifySelfAssessment
	 * @param labelId
	 */
	public static void modifySelfAssessment(final LabelsDef.LabelType labelType, String modifySelfAssessment, String labelId) {
		
		
		// An empty assessment posts code 1 without a request.
		if (TextUtils.isEmpty(modifySelfAssessment)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_MODIFY_SELF_ASSESSMENT, 1);
			return;
		}
		
		ApiRequests.modifySelfAssessment(
				AccountSession.getLoginUid(),
				labelType,
				modifySelfAssessment,
				labelId, new JsonCallback() {

					@Override
					public void responseData(JSONObject object) {
						Timber.i("modifySelfAssessmentApi responseData = %s", object);
						
						if (200 == JsonUtils.optInt(object, "code", 1)) {
							JSONObject data = JsonUtils.optJsonObject(object, "data", (JSONObject) null);
							// Single quotes are stripped before storing, as in
							// modifySelfAssessmentByUserTagIndustryId.
							String selfAssessment = JsonUtils.optString(data, "self_assessment", "").replace("'", "");
							String userLabelId = JsonUtils.optString(data, "_id", ""); 
							
							Timber.i("modifySelfAssessmentApi selfAssessment = %s, userLabelId = %s", selfAssessment, userLabelId);
							
							// The relation row is selected by userLabelId and type through the w_
							// entries.
							if (!TextUtils.isEmpty(userLabelId)) {
								
								ContentValues values = new ContentValues();
								values.put("selfAssessment", selfAssessment);
								values.put("w_userLabelId", userLabelId);
								values.put("w_labelType", labelType.ordinal());
								values.put("w_keyword", "AND");
								LabelRelationDef.update(LabelRelationDef.getUpdateSQL(values));
							}
						}
						
						WBEventBus.sendWeiBangEvent(WBEventOption.WB_MODIFY_SELF_ASSESSMENT, JsonUtils.optInt(object, "code", 1));
					}
				});
	}

	/**
	 * 删除行业授权机构管理员
	 * @param tagIndustryId
	 */
	public static void deleteIndustryAuthOrgManager(String tagIndustryId, String tagIndustryUid) {
		ApiRequests.deleteIndustryManager(
				AccountSession.getLoginUid(),
				tagIndustryId,
				tagIndustryUid,
				new JsonCallback() {
					
					@Override
					public void responseData(JSONObject object) {
						Timber.i("deleteIndustryAuthOrgManagerApi responseData = %s", object);
						final int code = JsonUtils.optInt(object, "code");
						// The id is sent back with the code so listeners know which entry to
						// remove.
						WBEventBus.sendWeiBangEvent(WBEventOption.WB_DELETE_INDUSTRY_AUTH_ORG_MANAGER, JsonUtils.optInt(object, "code"), (Object) tagIndustryId);
					}
				});
	}
	
	/**
	 * 参评正或负
	 * @param labelType
	 * @param labelId
	 * @param goodOrBadCode
	 */
	public static void doGoodOrBadReview(String uid, final LabelsDef.LabelType labelType, String labelId, int goodOrBadCode) {
		
		// An empty label id posts code 1 without a request.
		if (TextUtils.isEmpty(labelId)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_DO_GOOD_OR_BAD_REVIEW, 1);
			return;
		}
		
		ApiRequests.doGoodOrBadReview(
				AccountSession.getLoginUid(),
				uid,
				labelType,
				labelId,
				goodOrBadCode, new JsonCallback() {
					
					@Override
					public void responseData(JSONObject object) {
						Timber.i("doGoodOrBadReviewApi responseData = %s", object);
						
						if (200 == JsonUtils.optInt(object, "code", 1)) {
							JSONObject data = JsonUtils.optJsonObject(object, "data");
							// eulogize_count becomes praiseCount and trample_count becomes
							// badReviewCount, each 0 when missing.
							int praiseCount = JsonUtils.optInt(data, "eulogize_count", 0);
							int badReviewCount = JsonUtils.optInt(data, "trample_count", 0);
							String userLabelId = JsonUtils.optString(data, "_id", ""); 
							
							if (!TextUtils.isEmpty(userLabelId)) {
								ContentValues values = new ContentValues();
								values.put("praiseCount", praiseCount);
								values.put("badReviewCount", badReviewCount);
								values.put("w_userLabelId", userLabelId);
								values.put("w_labelType", labelType.ordinal());
								values.put("w_keyword", "AND");
								LabelRelationDef.update(LabelRelationDef.getUpdateSQL(values));
							}
							
						}
						
						WBEventBus.sendWeiBangEvent(WBEventOption.WB_DO_GOOD_OR_BAD_REVIEW, JsonUtils.optInt(object, "code", 1));
					}
				});
	}

	/**
	 * 参评正或负
	 * @param labelType
	 * @param labelId
	 * @param goodOrBadCode
	 */
	public static void doGoodOrBadReview(String uid, final LabelsDef.LabelType labelType, String labelId, int goodOrBadCode, long moduleId) {

		// Same flow as the method above, but through the request that carries moduleId.
		if (TextUtils.isEmpty(labelId)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_DO_GOOD_OR_BAD_REVIEW, 1);
			return;
		}

		ApiRequests.doYouthGoodOrBadReview(
				AccountSession.getLoginUid(),
				uid,
				labelType,
				labelId,
				goodOrBadCode,
				moduleId,
				new JsonCallback() {

					@Override
					public void responseData(JSONObject object) {
						Timber.i("doGoodOrBadReviewApi responseData = %s", object);

						if (200 == JsonUtils.optInt(object, "code", 1)) {
							// Counts are stored exactly as in the other doGoodOrBadReview.
							JSONObject data = JsonUtils.optJsonObject(object, "data");
							int praiseCount = JsonUtils.optInt(data, "eulogize_count", 0);
							int badReviewCount = JsonUtils.optInt(data, "trample_count", 0);
							String userLabelId = JsonUtils.optString(data, "_id", "");

							if (!TextUtils.isEmpty(userLabelId)) {
								ContentValues values = new ContentValues();
								values.put("praiseCount", praiseCount);
								values.put("badReviewCount", badReviewCount);
								values.put("w_userLabelId", userLabelId);
								values.put("w_labelType", labelType.ordinal());
								values.put("w_keyword", "AND");
								LabelRelationDef.update(LabelRelationDef.getUpdateSQL(values));
							}

						}

						WBEventBus.sendWeiBangEvent(WBEventOption.WB_DO_GOOD_OR_BAD_REVIEW, JsonUtils.optInt(object, "code", 1));
					}
				});
	}

	/** 处理退出标签讨论组的消息
	 * @param msgJson
	 * @param isUserOpt
	 */
	public static void dealExitTagDiscussionGroupMsg(JSONObject msgJson, boolean isUserOpt) {

		// Handles a pushed notice that the user left a tag discussion group.
		Timber.i("dealExitTagDiscussionGroupMsg object = %s", msgJson);

		if (null == msgJson) {return;}

		String myUid = JsonUtils.optString(msgJson, "my_uid");
		String tagGroupId = JsonUtils.optString(msgJson, "tag_group_id");

		//处理标签讨论组被删除
		if (!TextUtils.isEmpty(tagGroupId)) {

			// 转义单引号，防止拼接的SQL被篡改
			LabelDiscussionGroupDef.deleteByWhere("discussionGroupId = '" + tagGroupId.replace("'", "''") + "'");
			SessionHelper.deleteSession(tagGroupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

		}

		// Refresh is requested only when the user did not trigger the exit, since the exit flow
		// refreshes otherwise.
		if (!isUserOpt) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
		}

	}
	
	/**
	 * 添加文字评论
	 * @param labelType
	 * @param labelId
	 * @param commentText
	 * @param isAnonymous   true 匿名 false 不匿名
	 */
	public static void sendTextLabelComment(String uid, final LabelsDef.LabelType labelType, String labelId, String commentText, Boolean isAnonymous) {
		
		// Text, label id and uid are required; code 1 is posted otherwise.
		if (TextUtils.isEmpty(commentText) || 
				TextUtils.isEmpty(labelId) ||
				TextUtils.isEmpty(uid)) {
			WBEventBus.sendWeiBangEvent(WBEventOption.WB_SEND_LABEL_COMMENT, 1);
			return;
		}
		
		ApiRequests.sendTextLabelComment(
				AccountSession.getLoginUid(),
				uid, labelType,
				labelId,
				commentText,
				isAnonymous, new JsonCallback() {
					
					@Override
					public void responseData(JSONObject object) {
						Timber.i("sendTextLabelCommentApi responseData = %s", object);
						
						if (200 == JsonUtils.optInt(object, "code", 1)) {
							JSONObject data = JsonUtils.optJsonObject(object, "data");
							JSONObject myUserInfo = JsonUtils.optJsonObject(data, "my_user_info");
							JSONObject relation = null;

							// The updated relation sits under a type-specific key.
							if (LabelType.HOBBY == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_hobby_relation");
							}else if (LabelType.GOODAT == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_interest_relation");
							}else if (LabelType.NEED == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_need_relation");
							}else if (LabelType.TUTOR_DEMAND == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_tag_tutor_demand_relation");
							}else if (LabelType.TUTOR_SUPPLY == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_tag_tutor_supply_relation");
							}else if (LabelType.YOUTH_QUIZ == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_tag_qnzs_problem_relation");
							}else if (LabelType.YOUTH_ANS == labelType) {
								relation = JsonUtils.optJsonObject(data, "user_tag_qnzs_answer_relation");
							}

							LabelCommentsDef comment = LabelCommentsDef.parseObject(data, labelType);
							UserInfoDef uDef = UserInfoDef.parseBaseObject(myUserInfo);
							LabelRelationDef labelRelation = LabelRelationDef.parseObject(relation, labelType);
							 
							// The comment is cached with the poster's avatar, nickname, volunteer
							// flag and status.
							if (null != comment) {
								comment.setAvatarThumbnailUrl(uDef.getAvatarThumbnailUrl());
								comment.setNickname(uDef.getNickname());
								LogHelper.log("sendTextLabelCommentApi", "uDef.getNickname() = " + comment.getNickname() + ", uDef.getAvatarThumbnailUrl() = " + comment.getAvatarThumbnailUrl());
								comment.setIsVolunteer(uDef.getIsVolunteer());
								comment.setStatus(uDef.getStatus() == 1 ? true : false);
								LabelCommentsDef.save(comment);
							}
							
							// Only the comment count of the relation is updated locally.
							if (null != labelRelation) {
								ContentValues values = new ContentValues();
								values.put("commentsCount", labelRelation.getCommentsCount());
								values.put("w_userLabelId", labelRelation.getUserLabelId());
								values.put("w_labelType", labelType.ordinal());
								values.put("w_keyword", "AND");
								LabelRelationDef.update(LabelRelationDef.getUpdateSQL(values));
							}
							
							WBEventBus.sendWeiBangEvent(WBEventOption.WB_SEND_LABEL_COMMENT, 200);
						}else {
							WBEventBus.sendWeiBangEvent(WBEventOption.WB_SEND_LABEL_COMMENT, JsonUtils.optInt(object, "code", 1));
						}
					}
				});
	}

    /**
     * 发布图片标签评论
     */
    public static void sendPicLabelComment(String targetUid, LabelsDef.LabelType labelType, String labelName, String srcPicPath, String picDescripe, String labelContent, Boolean isPublic) {


        // Label name and target uid are required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(labelName) || TextUtils.isEmpty(targetUid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 1);
            return;
        }

        String picName = FileUtils.getFileName(srcPicPath);

        // The same timestamp is sent for both time fields of the request.
        long nowTimeMillis = System.currentTimeMillis();

        String picBase64;

        try {
            // A null or failed load makes the encoding throw, which lands in the catch and posts
            // code 1.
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

                    // Same caching as sendTextLabelComment.
                    if (d != null) {
                        d.setAvatarThumbnailUrl(uDef.getAvatarThumbnailUrl());
                        d.setNickname(uDef.getNickname());
                        LogHelper.log("sendPicLabelCommentHttpApi", "uDef.getNickname() = " + d.getNickname() + ", uDef.getAvatarThumbnailUrl() = " + d.getAvatarThumbnailUrl());
                        d.setIsVolunteer(uDef.getIsVolunteer());
                        d.setStatus((uDef.getStatus() == 1) ? true : false);

                        LabelCommentsDef.save(d);
                    }

                    if (relationDef != null) {
                        ContentValues cv = new ContentValues();
                        cv.put("commentsCount", relationDef.getCommentsCount());
                        cv.put("w_userLabelId", relationDef.getUserLabelId());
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

        // The picture size argument is sent as 0.
        ApiRequests.sendPicLabelComment(AccountSession.getLoginUid(),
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

        // Label name and target uid are required; code 1 is posted otherwise.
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
            // The whole file is read in one call and only the bytes actually read are encoded;
            // audioLength holds that byte count.
            byte[] audioData = new byte[(int) f.length()];
            audioLength = fis.read(audioData);
            audioBase64 = Base64.encodeToString(audioData, 0, audioLength, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_COMMENT, 1);
            return;
        } finally {
            // The stream is closed on every path, and close errors are ignored.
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

        // audioLength is the file size in bytes and audioTime the recording's duration; both are
        // sent.
        ApiRequests.sendAudioLabelComment(AccountSession.getLoginUid(),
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
        // An empty or null map posts code 1 without a request.
        if (keyMap != null && keyMap.size() > 0) {
            ApiRequests.modifyUserTagInfo(AccountSession.getLoginUid(),
                    AccountSession.getLoginUid(),
                    keyMap,
                    new JsonCallback() {
                        @Override
                        public void responseData(JSONObject res) {
                            // Only the code is forwarded; nothing is stored locally.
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
                    // label_type is set for every type, and the extra puts in two branches below
                    // write the same value.
                    cv.put("label_type", labelType.ordinal());
                    if (LabelsDef.LabelType.HOBBY == labelType) {
                        String recommendLabelList = JsonUtils.optString(data, "hobby_names", "");
                        // The JSON array text is flattened into a list of names, so ["a","b"]
                        // becomes a,b.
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

                    // Posted with 200 even when no branch matched and only label_type is set.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_RECOMMEND_LABEL_LIST, 200, cv);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_RECOMMEND_LABEL_LIST, JsonUtils.optInt(res, "code", 1));
                }
            }
        };

        ApiRequests.getLabelNamesByAuth(AccountSession.getLoginUid(),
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

                    final JSONObject data = JsonUtils.optJsonObject(res, "data", (JSONObject) null);

                    JSONObject jsonObject = JsonUtils.optJsonObject(data, "user_tag_info", (JSONObject) null);

                    // Each do-not-disturb flag arrives as a number, and any non-zero value becomes
                    // true.
                    boolean hobbyDisturb = JsonUtils.optInt(jsonObject, "user_hobby_donot_disturb") == 0 ? false : true;
                    boolean volunteer = JsonUtils.optInt(jsonObject, "is_only_show_volunteer", 0) == 0 ? false : true;
                    boolean interestDisturb = JsonUtils.optInt(jsonObject, "user_interest_donot_disturb", 0) == 0 ? false : true;
                    boolean needDisturb = JsonUtils.optInt(jsonObject, "user_need_donot_disturb", 0) == 0 ? false : true;

                    boolean tutorDemand = JsonUtils.optInt(jsonObject,"user_tag_tutor_demand_donot_disturb") == 0 ? false : true;
                    boolean tutorSupply = JsonUtils.optInt(jsonObject,"user_tag_tutor_supply_donot_disturb") == 0 ? false : true;
                    // youth_quora is read from the answer flag and youth_problem from the problem
                    // flag.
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

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_USER_INFO, 200, cv);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_USER_INFO, JsonUtils.optInt(res, "code", 1));
                }
            }
        };

        String loginUid = AccountSession.getLoginUid();

        // An empty target means the logged-in user's own info.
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

                    // Success is posted only when the relation parses; a 200 reply without a
                    // relation posts nothing.
                    if (d != null) {
                        ContentValues cv = new ContentValues();
                        // Only the disableComments column is patched, on the row picked by
                        // userLabelId and type.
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

        ApiRequests.setUserLabelRelation(AccountSession.getLoginUid(),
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

                // Uses ds when present, else error_string.
                ds = TextUtils.isEmpty(ds) ? errorString : ds;

                final JSONObject data = JsonUtils.optJsonObject(res, "data");

                // An event is posted only when the reply has data; it carries the code, the
                // message and the parsed UrlDetail.
                if (data != null) {
                    UrlDetail url = SwaggerJsonHelper.deserializeUrlDetail(data.toString());
                    WBEventBus.post(WBEventBus.WBEventOption.WB_YOUTH_QUORA_USER_AUTH, JsonUtils.optInt(res, "code"), ds, url);
                }
            }
        };

        ApiRequests.authQnzsUser(AccountSession.getLoginUid(),
                callback);

    }


    /**
     * 更新语音消息播放状态
     * @param localAudioUrl 语音本地地址
     * @param isAudioReaded 是否已读
     */
    public static void updateDiscussionGroupChatAudio(String discussionGroupId, String msgId, String localAudioUrl, int isAudioReaded) {
        // Stores where the audio was saved and whether it was played; the row is picked by group
        // id and msgId.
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
                    // Start index 0 means a full reload, so all local chats of the group are
                    // deleted, pending unsent ones included.
                    if (0 == startIndex) {
                        // Quotes are doubled so the id cannot break out of the SQL literal
                        LabelDiscussionGroupChatsDef.deleteByWhere("discussionGroupId = '" + String.valueOf(discussionGroupId).replace("'", "''") + "'");
                    }
                    List<LabelDiscussionGroupChatsDef> d = LabelDiscussionGroupChatsDef.parseArray(jArr);
                    if (d != null && d.size() > 0) {
                        // Each parsed message is saved as it comes, without a duplicate check.
                        for (LabelDiscussionGroupChatsDef def : d) {
                            LabelDiscussionGroupChatsDef.save(def);
                        }
                    }
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_DISCUSSION_GROUP_MSG_LIST, JsonUtils.optInt(res, "code"));
            }
        };

        // If the request is not sent, code 1 is posted at once.
        if (!ApiRequests.getDiscussionGroupMsg(AccountSession.getLoginUid(), discussionGroupId, startIndex, count, callback)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_LABEL_DISCUSSION_GROUP_MSG_LIST, 1);
        }
    }




    /**
     * 通过标签加入讨论小组
     */
    public static void enterDiscussionGroupByTags(List<String> tagIds, String latitude, String longitude) {
        // Same as enterDiscussionGroup with an empty contentUid.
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
                    // The joined group sits under data.tag_group_info.
                    LabelDiscussionGroupDef d = LabelDiscussionGroupDef.parseObject(groupInfo);
                    String did = "";
                    if (d != null) {
                        did = d.getDiscussionGroupId();
                        Timber.i("enterDiscussionGroupApi tagNames = %s", d.getLabelNames());
                        // Quotes are doubled so the id cannot break out of the SQL literal
                        LabelDiscussionGroupDef.saveSafelyByWhere(d, "discussionGroupId = '" + String.valueOf(d.getDiscussionGroupId()).replace("'", "''") + "'");

                        // The group is upserted and added to the session list so it shows at once.
                        SessionHelper.addSessionItem(d.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                    }
                    // The success event carries the group id, or an empty string when the reply
                    // could not be parsed.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ENTER_DISCUSSION_GROUP, code, (Object) did);
                } else {
                    String ds = JsonUtils.optString(res, "ds");
                    // On failure, the server's ds text is passed on.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ENTER_DISCUSSION_GROUP, code, (Object) ds);
                }
            }
        };

        ApiRequests.enterDiscussionGroup(AccountSession.getLoginUid(),
                contentUid,
                tagIds,
                latitude,
                longitude,
                callback);
    }

    /**
     * WHERE clause for one group, quoted with sqlEscapeString.
     */
    private static String discussionGroupIdWhere(String discussionGroupId) {
        return "discussionGroupId = " + DatabaseUtils.sqlEscapeString(String.valueOf(discussionGroupId));
    }

    /**
     * Rebuilds the stored discussion groups and their sessions from a sync payload: the user's
     * current tag-industry groups plus the latest group relation with its last message.
     */
    public static void syncDiscussionGroup(JSONObject dataJsonObject) {
        if (dataJsonObject == null) return;

        // 获取标签圈列表
        JSONArray regionList = JsonUtils.optJsonArray(dataJsonObject, "current_user_tag_industry_group_infos");
        // 先删除标签圈
        if (regionList != null && regionList.length() > 0) {
            // When the payload lists groups, LabelDiscussionGroupDef.deleteByWhere runs with an
            // empty clause and every discussion-group session item is removed before re-adding.
            LabelDiscussionGroupDef.deleteByWhere("");
            SessionHelper.deleteSessionItemOfType(SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
        }

        // 重新添加标签圈
        JSONObject latestGroupObject = JsonUtils.optJsonObject(dataJsonObject, "current_user_tag_group_relation");
        JSONObject tagGroupInfoObj = JsonUtils.optJsonObject(latestGroupObject, "tag_group_info");
        LabelDiscussionGroupDef latestGroupDef = LabelDiscussionGroupDef.parseObject(tagGroupInfoObj);
        if (latestGroupDef != null && !TextUtils.isEmpty(latestGroupDef.getDiscussionGroupId())) {
            Timber.i("syncDiscussionGroup do save, discussionGroupId = %s, city_name = %s", latestGroupDef.getDiscussionGroupId(), latestGroupDef.getCityName());

            // The group from the latest relation is upserted by its id.
            LabelDiscussionGroupDef.saveSafelyByWhere(latestGroupDef, discussionGroupIdWhere(latestGroupDef.getDiscussionGroupId()));
        }

        // 添加最新消息
        JSONObject lastMsgObject = JsonUtils.optJsonObject(latestGroupObject, "last_user_tag_group_msg");
        int unreadCount = JsonUtils.optInt(latestGroupObject, "unread_count");
        // With a last message, dealNotifyTagMsg stores it with the unread count; isOUT true
        // suppresses its notification and events.
        if (lastMsgObject != null && !TextUtils.isEmpty(JsonUtils.optString(lastMsgObject, "tag_group_id"))) {
            dealNotifyTagMsg(lastMsgObject, unreadCount, true);
        } else {
            Timber.i("syncDiscussionGroup lastMsgObject = null");
            // 如果最后一条消息为空，则把此群组添加到Session
            if (latestGroupDef != null) {
                SessionHelper.addSessionItem(latestGroupDef.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_DISCUSS_GROUP, latestGroupDef.getDiscussionGroupId(), 0);
            }
        }

        if (regionList != null && regionList.length() > 0) {
            List<LabelDiscussionGroupDef> groupDefs = LabelDiscussionGroupDef.parseArray(regionList);
            if (groupDefs != null && groupDefs.size() > 0) {
                for (LabelDiscussionGroupDef groupDef : groupDefs) {
                    // 更新标签圈
                    LabelDiscussionGroupDef.saveSafelyByWhere(groupDef, discussionGroupIdWhere(groupDef.getDiscussionGroupId()));
                    SessionHelper.addSessionItem(groupDef.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                }
            }
        }
    }

    /**
     * 发送Pos消息
     */
    public static void sendPosMessage(final String loginUid, final String groupId, PosMsgDef posMsgDef) {
        // The guid links the local chat row, the saved PosMsgDef and the server's reply.
        final String loginMsgGuid = UUID.randomUUID().toString();
        long msgTime = getNextChatMsgTime(groupId);

        // The local POS message is created and saved before sending, like the other send methods.
        LabelDiscussionGroupChatsDef chatsDef = LabelDiscussionGroupChatsDef.newPosInstance(loginUid, groupId, loginMsgGuid, msgTime);
        LabelDiscussionGroupChatsDef.save(chatsDef);
        // The POS details are stored under the same guid so the chat row can find them.
        PosMsgDef.save(posMsgDef, loginMsgGuid);
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);

        ApiRequests.sendPosDiscussionGroupMsg(loginUid, groupId, posMsgDef, loginMsgGuid, new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                Timber.i("sendTagGroupPosApi >>> responseData = %s", dataJsonObject);

                if (200 == JsonUtils.optInt(dataJsonObject, "code")) {

                    // On success the server's copy is marked sent and read, and saved against the
                    // local guid.
                    LabelDiscussionGroupChatsDef groupChatsDef = LabelDiscussionGroupChatsDef.parseObject(JsonUtils.optJsonObject(dataJsonObject, "data"));
                    groupChatsDef.setMsgSendSucceed(true);
                    groupChatsDef.setMsgReaded(true);
                    LabelDiscussionGroupChatsDef.save(groupChatsDef, loginMsgGuid);
                    SessionHelper.addSessionItem(groupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

                } else {
                    // On failure the send flag is set to 0, and the POS-specific update for the
                    // same guid is also applied.
                    updateMsgSendSucceed(loginMsgGuid, 0);
                    LabelDiscussionGroupChatsDef.update(loginMsgGuid, ListenerServerNotify.MessageType.MSG_SEND_TAG_GROUP_POS.getValue(), 0);
                }

                // This event is always posted with 200, even after a failure; the failure shows
                // through the stored flags.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);
            }
        });
    }

    public static void sendPicMessage(final String groupId, final String localPicPath, final String descText, final String descColor) {
        // Group id and picture path are required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(localPicPath)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
            return;
        }

        String loginUid = AccountSession.getLoginUid();

        // step 1 =================================================================
        final String loginMsgGuid = UUID.randomUUID().toString();
        long nowMillis = DateUtils.currentTimeMillis();

        LabelDiscussionGroupChatsDef lastMsgChatsDef = new LabelDiscussionGroupChatsDef();
        lastMsgChatsDef.setDiscussionGroupId(groupId);
        lastMsgChatsDef.setUid(loginUid);
        lastMsgChatsDef.setMsgGuid(loginMsgGuid);
        lastMsgChatsDef.setMsgReaded(true);
        lastMsgChatsDef.setMsgType(ListenerServerNotify.MessageType.MSG_LABEL_DISCUSSION_GROUP_PIC.getValue());
        // msgTime follows the newest stored message; see getNextChatMsgTime.
        lastMsgChatsDef.setMsgTime(getNextChatMsgTime(groupId));

        int picByteLen = 0;
        String base64Content;
        final String fileName = FileUtils.getFileName(localPicPath);
        try {
            // Compression happens before the row is saved, so a failure here leaves no pending row
            // behind.
            byte[] bytes = loadCompressedImageBytes(localPicPath, ListenerServerNotify.MessageType.MSG_USER_PICTURE);
            // The byte length sent is that of the compressed image, not of the original file.
            picByteLen = bytes.length;
            base64Content = Base64.encodeToString(bytes, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
            return;
        }

        // The session list shows the fixed marker [图片].
        lastMsgChatsDef.setSessionDesc("[图片]");
        lastMsgChatsDef.setDescText(descText);
        lastMsgChatsDef.setDescColor(descColor);
        // Keeping the local path lets the picture be shown before the server returns its URLs.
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
                        // Thumbnail and original URLs from the server are written onto the pending
                        // row together with msgId and msgTime.
                        cv.put("thumbnailImgUrl", chatsDef.getThumbnailImgUrl());
                        cv.put("originalImgUrl", chatsDef.getOriginalImgUrl());
                        cv.put("msgSendSucceed", 1);
                        cv.put("w_msgGuid", chatsDef.getMsgGuid());
                        LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(cv));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);

                    SessionHelper.addSessionItem(groupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

                } else {
                    updateMsgSendSucceed(loginMsgGuid, 0);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, JsonUtils.optInt(dataJsonObject, "code", 1), (Object) groupId);
                }
            }
        };

        // nowMillis is sent for both time arguments.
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

        // If the request is not sent, the saved row is marked failed and code 1 is posted.
        if (!isSend) {
            updateMsgSendSucceed(loginMsgGuid, 0);
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
        }
    }

    /**
     * 发送语音
     */
    public static void sendAudioMessage(final String groupId, final String audioPath, final int audioTime, final String descText, final String descColor) {

        // Group id and audio path are required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(audioPath)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
            return;
        }

        String loginUid = AccountSession.getLoginUid();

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
        // The local URL is derived from the file by FileHashUtils and stored for playback.
        final String localAudioUrl = FileHashUtils.getLocalUrl(audioPath);
        String example = null;

        FileInputStream fis = null;

        try {
            File file = new File(audioPath);
            fis = new FileInputStream(file);

            // The whole file is read in one call and only the bytes read are encoded; bytesSum is
            // sent as the size.
            byte[] allBytes = new byte[(int)file.length()];
            bytesSum = fis.read(allBytes);
            example = Base64.encodeToString(allBytes, 0, bytesSum, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 1, (Object) groupId);
            return;
        } finally {
            // The stream is closed on every path, and close errors are ignored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {}
            }
        }
        // end 读取音频 ================================================

        lastMsgChatsDef.setSessionDesc("[语音]");
        lastMsgChatsDef.setLocalAudioPath(audioPath);
        lastMsgChatsDef.setDescText(descText);
        lastMsgChatsDef.setDescColor(descColor);
        // audioLength stores the recording time passed in, not the byte count.
        lastMsgChatsDef.setAudioLength(audioTime);
        lastMsgChatsDef.setLocalAudioUrl(localAudioUrl);

        // Saved only after the file was read, so a read failure leaves no pending row.
        LabelDiscussionGroupChatsDef.save(lastMsgChatsDef);
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);

        // step 2 =================================================================
        JsonCallback callback = new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                if (200 == JsonUtils.optInt(dataJsonObject, "code", 1)) {
                    LabelDiscussionGroupChatsDef chatsDef = LabelDiscussionGroupChatsDef.parseObject(JsonUtils.optJsonObject(dataJsonObject, "data", (JSONObject)null));
                    if (chatsDef != null) {
                        ContentValues cv = new ContentValues();
                        cv.put("msgId", chatsDef.getMsgId());
                        cv.put("msgTime", chatsDef.getMsgTime());
                        cv.put("msgSendSucceed", 1);
                        cv.put("w_msgGuid", chatsDef.getMsgGuid());
                        LabelDiscussionGroupChatsDef.update(LabelDiscussionGroupChatsDef.getUpdateSQL(cv));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) groupId);
                    SessionHelper.addSessionItem(groupId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
                } else {
                    updateMsgSendSucceed(loginMsgGuid, 0);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, JsonUtils.optInt(dataJsonObject, "code", 1), (Object) groupId);
                }
            }
        };

        // audioTime is sent as the duration next to the byte size.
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

        // If the request is not sent, the pending row is marked failed and code 1 is posted.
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
        // Only the name is required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(tagIndustryName)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_INDUSTRY, 1);
            return;
        }

        ApiRequests.createIndustry(AccountSession.getLoginUid(),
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
                            // After creating, the user's industry list and app list are fetched
                            // again so new entries show up.
                            fetchIndustryList(AccountSession.getLoginUid());

                            AppSubscriptionRepository.requestAppList(AccountSession.getLoginUid(), "");
                        }
                        WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_INDUSTRY, JsonUtils.optInt(dataJsonObject, "code"));
                    }
                });
    }

    public static void addTagIndustryByUid(String tagIndustryId, String fromUid) {
        // Both ids are required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(fromUid) || TextUtils.isEmpty(tagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_TAG_INDUSTRY, 1);
            return;
        }
        ApiRequests.addTagIndustry(AccountSession.getLoginUid(), tagIndustryId, fromUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                Timber.i("addTagIndustryByUidApi responseData = %s", dataJsonObject);
                if (200 == JsonUtils.optInt(dataJsonObject, "code")) {
                    JSONObject dataJsonObj = JsonUtils.optJsonObject(dataJsonObject, "data"); // 当前用户行业标签关系快照
                    TagIndustryRelationDef tagIndustryRelationDef = TagIndustryRelationDef.parseObject(dataJsonObj);

                    TagIndustryDef tagIndustryDef = TagIndustryDef.parseObject(JsonUtils.optJsonObject(dataJsonObj, "tag_industry_info"));

                    // The link is saved only when it has its id, and the definition only when it
                    // has its own.
                    if(tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId()))
                    TagIndustryRelationDef.save(tagIndustryRelationDef);

                    if(tagIndustryDef != null && !TextUtils.isEmpty(tagIndustryDef.getTagIndustryId()))
                    TagIndustryDef.saveSafely(tagIndustryDef);

                    // Success returns the tagIndustryId, or null when the link did not parse.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_TAG_INDUSTRY, JsonUtils.optInt(dataJsonObject, "code"), (Object) (tagIndustryRelationDef != null ? tagIndustryRelationDef.getTagIndustryId() : null));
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
        ApiRequests.getUserListByTagIndustryRandom(AccountSession.getLoginUid(), tagIndustryName, tagIndustryDefList, num, exceptAreaCode, includeMy, exceptUidList, new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                Timber.i("getUserListByTagIndustryNameRandomApi responseData = %s", dataJsonObject);
                // One ContentValues per user, posted as a list and never saved; the list is empty
                // on failure.
                List<ContentValues> datas = new ArrayList<ContentValues>();

                if (200 == JsonUtils.optInt(dataJsonObject, "code")) {
                    JSONObject dataJsonObj = JsonUtils.optJsonObject(dataJsonObject, "data");
                    // 当前基准位置
                    double currentBaseLatitude = 0.00;
                    double currentBaseLongitude = 0.00;

                    {
                        // The base position for distances comes from the reply's map_info.gps as
                        // latitude then longitude.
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
                            // Defaults are filled first, so every row has all keys even when parts
                            // of the entry are missing.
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
                                int totalPraiseCount = 0;
                                for (int j = 0; j < tagIndustryReArray.length(); j++) {
                                    JSONObject tagReJsonObj = JsonUtils.optJsonObject(tagIndustryReArray, j);
                                    TagIndustryRelationDef relationDef = TagIndustryRelationDef.parseObject(tagReJsonObj);
                                    // The praise counts of all the user's tag-industry links are
                                    // summed.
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
                                    // The trailing comma is removed, so names A and B give A,B.
                                    labelNameBuffer.deleteCharAt(labelNameBuffer.length() - 1);
                                    contentValue.put("label_names", labelNameBuffer.toString());
                                }
                            }
                            UserInfoDef userDef = UserInfoDef.parseBaseObject(userReLatObj);

                            if (userDef != null && !TextUtils.isEmpty(userDef.getUid())) {

                                // Unknown users other than oneself are saved whole; known ones
                                // only get createTypes and status updated.
                                if (!DataSyncHelper.existsUserInfo(userDef.getUid()) && !TextUtils.equals(userDef.getUid(), AccountSession.getLoginUid())) {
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
                                // Distance and coordinates are overwritten only when the user has
                                // a full gps pair; the coordinates are then stored as strings.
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

                // Posted on every reply with whatever rows were built.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_USER_LIST_BY_TAG_INDUSTRY_NAME_RANDOM, JsonUtils.optInt(dataJsonObject, "code"), datas);
            }
        });
    }

    /**
     * 随机推荐标签列表
     */
    public static void getRecommendTagIndustryInfoList(String tagIndustryName, int num, List<String> exceptTagIndustryDefList) {
        ApiRequests.getRecommendTagIndustryList(AccountSession.getLoginUid(), tagIndustryName, num, exceptTagIndustryDefList, new JsonCallback() {
            @Override
            public void responseData(JSONObject dataJsonObject) {
                Timber.i("getRecommendTagIndustryInfoList responseData = %s", dataJsonObject);
                Map<String, Object> dataMap = new HashMap<String, Object>();

                if (200 == JsonUtils.optInt(dataJsonObject, "code")) {
                    JSONObject dataJsonObj = JsonUtils.optJsonObject(dataJsonObject, "data");
                    JsonUtils.optString(dataJsonObj, "uid");

                    // 获取行业标签信息列表
                    List<TagIndustryDef> tagIndustryDefList = TagIndustryDef.parseArray(JsonUtils.optJsonArray(dataJsonObj, "random_tag_industry_info_list"));
                    // The labels key is set only when suggestions came back; otherwise listeners
                    // get an empty map.
                    if (tagIndustryDefList != null && tagIndustryDefList.size() > 0) {

                        dataMap.put("labels", tagIndustryDefList);

                    }
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_RECOMMEND_TAG_INDUSTRY_INFO_LIST, JsonUtils.optInt(dataJsonObject, "code"), dataMap);
            }
        });
    }
    /**
     * 根据用户画像id获取画像评论
     *
     * @param uid                       评论所属的人的UID
     * @param userTagIndustryId         画像id
     * @param page                      页数
     * @param pageSize                  每页多少条
     */
    public static void loadTagIndustryComments(String uid, String userTagIndustryId, final int page, int pageSize) {
        // An empty link id posts code 1 without a request.
        if (TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_USER_TAG_INDUSTRY_ID, 1);
            return;
        }

        // An empty uid means comments on the logged-in user's own link.
        String owner_uid = TextUtils.isEmpty(uid) ? AccountSession.getLoginUid() : uid;

        ApiRequests.getCommentsByTagIndustry(AccountSession.getLoginUid(), owner_uid, userTagIndustryId,
                page, pageSize, new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("getCommentsByUserTagIndustryIdApi responseData = %s", object);

                        if (200 == optInt(object, "code")) {
                            JSONObject dataObject = optJsonObject(object, "data");
                            JSONArray tagIndustryCommentsArray = optJsonArray(dataObject, "user_tag_industry_comment");
                            // An empty page posts 3 and returns before the page-0 clearing, so
                            // cached comments stay.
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
                                // Each comment is cached with its poster's avatar and nickname;
                                // entries that fail to parse are skipped.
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

        // Comment text, link id and uid are required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(userTagIndustryId) || TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        }

        ApiRequests.launchTagIndustryTextComment(AccountSession.getLoginUid(), uid, userTagIndustryId, comment, isPrivate,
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

                            // The new comment is cached with the poster's avatar and nickname.
                            if (commentsDef != null && userInfoDef != null) {
                                commentsDef.setAvatarThumbnailUrl(userInfoDef.getAvatarThumbnailUrl());
                                commentsDef.setNickname(userInfoDef.getNickname());
                                TagIndustryCommentsDef.save(commentsDef);
                            }

                            // The relation's comment count is written back only when the reply
                            // names the link.
                            if (tagIndustryRelationDef != null && !TextUtils.isEmpty(tagIndustryRelationDef.getUserTagIndustryId())) {
                                String strSQl = "" + tagIndustryRelationDef.getCommentsCount() +
                                        " WHERE userTagIndustryId = " + sqlString(tagIndustryRelationDef.getUserTagIndustryId());
                                Timber.i("sendTagIndustryTextCommentByUserTagIndustryIdApi strSQl = %s", strSQl);
                                TagIndustryRelationDef.update(strSQl);
                            }
                        }

                        // Posted on every reply.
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

        // Link id and uid are required; code 1 is posted otherwise.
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
            // The file is read whole and the bytes read are encoded; voiceLength is that byte
            // count, sent next to the duration voiceTime.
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

        ApiRequests.launchTagIndustryVoiceComment(AccountSession.getLoginUid(), uid, userTagIndustryId, audioFileBase64,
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

                            // Caching follows sendTagIndustryTextComment.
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

        // Link id and uid are required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(userTagIndustryId) || TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        }

        String fileName = FileUtils.getFileName(fileAbsPath);
        long currentTime = System.currentTimeMillis();
        String historyFileBase64;

        try {
            byte[] fileData = loadCompressedImageBytes(fileAbsPath, ListenerServerNotify.MessageType.MSG_USER_PICTURE);
            // A flag value of 0 is Base64.DEFAULT; a null image makes the encoding throw, which
            // posts code 1 below.
            historyFileBase64 = Base64.encodeToString(fileData, 0);
        } catch (Exception e) {
            e.printStackTrace();
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TAG_INDUSTRY_COMMENT, 1);
            return;
        }

        // The picture size argument is sent as 0, and the current time for both time fields.
        ApiRequests.launchTagIndustryPicComment(AccountSession.getLoginUid(), uid, userTagIndustryId, historyFileBase64,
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

        // An empty link id posts code 1 without a request.
        if (TextUtils.isEmpty(userTagIndustryId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_DO_TAG_INDUSTRY_GOOD_OR_BAD_REVIEW, 1);
            return;
        }

        ApiRequests.judgeTagIndustrySelfAssessment(AccountSession.getLoginUid(), uid, userTagIndustryId, type,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("doTagIndustryGoodOrBadReviewApi responseData = %s", object);

                        if (200 == optInt(object, "code")) {
                            JSONObject dataObject = optJsonObject(object, "data");

                            // Praise and bad-review counts are read from eulogize_count and
                            // trample_count of the reply.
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

                        // Posted on every reply.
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
        // An empty uid posts code 1 without a request.
        if (TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_DISABLE_TAG_INDUSTRY_COMMENTS, 1);
            return;
        }

        ApiRequests.modifyUserTagIndustryRelation(AccountSession.getLoginUid(), uid, isForbidComment,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("disableTagIndustryCommentsApi responseData = %s", object);

                        if (200 == optInt(object, "code")) {
                            JSONObject dataObject = optJsonObject(object, "data");

                            String userTagIndustryId = optString(dataObject, "");
                            // The server's is_forbid_comment value is what gets written back.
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

        // Link id and a non-empty map are required; code 1 is posted otherwise.
        if (TextUtils.isEmpty(userTagIndustryId) || doNotDisturb == null || doNotDisturb.size() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_TAG_INDUSTRY_DISTURB_INFO, 1);
            return;
        }

        String uid = AccountSession.getLoginUid();

        ApiRequests.modifyUserIndustryTagInfo(uid, uid, userTagIndustryId, doNotDisturb,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {

                        // Only the code is forwarded; nothing is stored.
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

        String uid = AccountSession.getLoginUid();

        // The link ids are passed as the requested keys of the user-info call.
        ApiRequests.getUserInfo(uid, uid, userTagIndustryIds,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("getTagIndustryDisturbInfo responseData = %s", object);

                        ContentValues contentValues = new ContentValues();

                        if (200 == optInt(object, "code")) {
                            JSONObject dataJsonObject = optJsonObject(object, "data");
                            JSONObject userTagInfoObject = optJsonObject(dataJsonObject, "user_tag_info");
                            // An empty JSONObject stands in when the key is missing, so keys() can
                            // be iterated safely.
                            JSONObject doNoDisturbObject = optJsonObject(userTagInfoObject, "user_tag_industry_donot_disturb", new JSONObject());
                            Iterator<String> iterator = doNoDisturbObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // Every key and value of the disturb object is copied as a string,
                                // so listeners get one entry per link id.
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

        // An empty uid posts code 1 without a request.
        if (TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_INDUSTRY_AUTH_ORG_MANAGER, 1);
            return;
        }

        String mobile;
        String mobile_key = "";
        // The phone number passes through CryptoUtils.rc4Crypt and is then Base64-encoded before
        // it is sent.
        byte[] mobile_key_byte = CryptoUtils.rc4Crypt(mobile_key, phone).getBytes();
        mobile = Base64.encodeToString(mobile_key_byte, Base64.DEFAULT);

        ApiRequests.generalAuthorizationByMobile(AccountSession.getLoginUid(), uid, mobile,
                fromType, toType, operate,
                new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("setIndustryAuthOrgManagerByPhoneSafeApi responseData = %s", object);

                        optInt(object, "code");

                        // Only the response code is forwarded.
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

        ApiRequests.createOrgByIndustryId(AccountSession.getLoginUid(), uid, industryId, name, district, city, province, albumImages,
                desc, isIndustryTopOrg, new JsonCallback() {

                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("createOrgByIndustryIdApi responseData = %s", object);

                        String orgId = "";
                        if (200 == optInt(object, "code")) {
                            JSONObject objVal = optJsonObject(object, "data");
                            // On success the new organisation is saved, along with the creator's
                            // authority relation built from the same reply.
                            OrgListDef orgListDef = OrgListDef.parseObject(objVal);
                            if (orgListDef != null && !TextUtils.isEmpty(orgListDef.getOrgId())) {
                                orgId = orgListDef.getOrgId();
                                OrgListDef.saveSafely(orgListDef);
                                OrgRelationDef orgRelationDef = OrgRelationDef.parseAuthority(AccountSession.getLoginUid(), orgListDef.getOrgId(), orgListDef.getOrgId(), objVal);
                                OrgRelationDef.save(orgRelationDef);
                                // The member list of the new organisation is fetched, and the
                                // organisation list is flagged as changed for its readers.
                                OrgApi.getOrgUserList("", AccountSession.getLoginUid(), orgListDef.getOrgId());
                                AccountSession.setOrgListChanged(true);
                            }
                        }

                        // The event carries the new orgId, or an empty string on failure.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ORG_BY_INDUSTRY_ID, optInt(object, "code"), (Object) orgId);
                    }
                });

    }

    /**
     * Stores one pushed discussion-group message. isOUT marks calls from a bulk sync, which skip
     * the notification and events.
     */
    public static void dealNotifyTagMsg(JSONObject object, int unreadCount, boolean isOUT) {
        Timber.i("dealNotifyTagMsg object = %s", object);

        if (object == null) {
            return;
        }

        String my_uid = optString(object, "my_uid");

        LabelDiscussionGroupChatsDef chatsDef = LabelDiscussionGroupChatsDef.parseObject(object);

        // A message without a group id cannot be placed and is dropped.
        if (chatsDef == null || TextUtils.isEmpty(chatsDef.getDiscussionGroupId())) {
            return;
        }

        // At least one of guid and msgId is needed to detect duplicates.
        if (StringUtils.isBlank(chatsDef.getMsgGuid()) && StringUtils.isBlank(chatsDef.getMsgId())) {
            Timber.w("dealNotifyTagMsg guid and msgid all null, return.");
            return;
        }

        // A message whose msgId is already stored for this group is ignored;
        // isDiscussionGroupExist gets the WHERE fragment.
        if (!TextUtils.isEmpty(chatsDef.getMsgId()) && isDiscussionGroupExist("discussionGroupId = " + sqlString(chatsDef.getDiscussionGroupId()) + " AND msgId = " + sqlString(chatsDef.getMsgId()) + " LIMIT 1")) {
            Timber.w("dealNotifyTagMsg msgid exist, return.");
            return;
        }

        // The same check by guid catches echoes of one's own sends that are already stored under
        // the local guid.
        if (!TextUtils.isEmpty(chatsDef.getMsgGuid()) && isDiscussionGroupExist("discussionGroupId = " + sqlString(chatsDef.getDiscussionGroupId()) + " AND msgGuid = " + sqlString(chatsDef.getMsgGuid()) + " LIMIT 1")) {
            Timber.w("dealNotifyTagMsg msgGuid exist, return.");
            return;
        }

        // Upserted by group id plus msgId.
        LabelDiscussionGroupChatsDef.saveSafelyByWhere(chatsDef, "discussionGroupId = " + sqlString(chatsDef.getDiscussionGroupId()) + " AND msgId = " + sqlString(chatsDef.getMsgId()));

        /*
            更新未读消息数
         */
        MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_DISCUSS_GROUP, chatsDef.getDiscussionGroupId(), unreadCount);

        /*
            更新消息会话窗口列表
         */
        SessionHelper.addSessionItem(chatsDef.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

        // Only live pushes notify and post events.
        if (!isOUT) {
            //判断是不是自己
            if (!TextUtils.equals(my_uid, AccountSession.getLoginUid())) {
                String title = "";
                // The notification title is the group's session title, such as 教育-同城热聊.
                title = getSessionTitleByTagGroupId(chatsDef.getDiscussionGroupId());
                ContentValues values = NotificationHelper.createValues(5,
                        chatsDef.getDiscussionGroupId(), title, "",
                        chatsDef.getNickname(), chatsDef.getSessionDesc(), chatsDef.getMsgTime());
                NotificationHelper.getInstance().showNotify(values);
            }
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

            // Tells an open chat screen for this group to reload.
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_LABEL_DISCUSSION_GROUP_MSG, 200, (Object) chatsDef.getDiscussionGroupId());
        }
    }

    /**
     * Stores a pushed notice that the user entered a group and adds its session; isOUT suppresses
     * the view refresh.
     */
    public static void dealEnterTagDiscussionGroupMsg(JSONObject object, boolean isOUT) {
        Timber.i("dealEnterTagDiscussionGroupMsg object = %s", object);

        if (object == null) {
            return;
        }

        JSONObject tagGroupInfoJsonObject = optJsonObject(object, "tag_group_info");

        LabelDiscussionGroupDef discussionGroupDef = LabelDiscussionGroupDef.parseObject(tagGroupInfoJsonObject);

        if (discussionGroupDef != null) {
            // Upserted by group id so a repeated notice leaves one row.
            LabelDiscussionGroupDef.saveSafelyByWhere(discussionGroupDef, "discussionGroupId = " + sqlString(discussionGroupDef.getDiscussionGroupId()));
            SessionHelper.addSessionItem(discussionGroupDef.getDiscussionGroupId(), SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);

            if (!isOUT) {
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            }

        }

    }

    /**
     * Third copy of the escaping helper, used by the later methods; null becomes 'null'.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
