package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.WBEventBus.WBEventOption;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.NoticeCommentsDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class DataSyncHelper {

    /**
     * allUidValues is shared with the caller and filled here, so a user listed in several groups,
     * or already recorded by the caller, is saved once.
     */
    private static void parseContactsOfGroupList(JSONArray groupList, ContentValues allUidValues) {
        Timber.i("parseContactsOfGroupList >>> begin");
        Timber.i("parseContactsOfGroupList >>> allUidValues size = %s", allUidValues.size());
        GroupListDef.deleteByWhere("");
        GroupUserListDefRelational.clearAll();
        // A null or empty groupList leaves nothing newly saved after the clearing above.
        if (groupList != null && groupList.length() > 0) {
            for (int i = 0; i < groupList.length(); i++) {
                JSONObject groupObj = JsonUtils.optJsonObject(groupList, i);
                GroupListDef groupDef = GroupListDef.parseObject(groupObj);
                String groupId;
                if (groupDef != null && !TextUtils.isEmpty(groupDef.getGroupId())) {
                    Timber.i("parseContactsOfGroupList >>> create_uid = %s", groupDef.getCreateuid());
                    groupId = groupDef.getGroupId();
                    GroupListDef.save(groupDef);
                } else {
                    // Members of a group that fails to parse, or has no id, are still saved below
                    // with groupId set to "".
                    groupId = "";
                }
                JSONArray userList = JsonUtils.optJsonArray(groupObj, "user_list");
                if (userList != null && userList.length() > 0) {
                    for (int j = 0; j < userList.length(); j++) {
                        JSONObject userObj = JsonUtils.optJsonObject(userList, j);
                        // Each user is saved only once, and the login user is skipped
                        UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userObj);
                        if (userInfoDef != null && !TextUtils.isEmpty(userInfoDef.getUid())
                                && !TextUtils.equals(userInfoDef.getUid(), DataSyncManager.getLoginUid())
                                && !allUidValues.containsKey(userInfoDef.getUid())) {
                            allUidValues.put(userInfoDef.getUid(), "");
                            UserInfoDef.save(userInfoDef);
                        }
                        // Unlike the user-info save above, the membership is saved for every user
                        // with a uid, including the login user and users already seen in other
                        // groups.
                        GroupUserListDefRelational groupUserDef = GroupUserListDefRelational.parseObject(userObj);
                        if (groupUserDef != null && !TextUtils.isEmpty(groupUserDef.getUid())) {
                            groupUserDef.setGroupId(groupId);
                            GroupUserListDefRelational.saveDef(groupUserDef);
                        }
                    }
                }
            }
        }
        Timber.i("parseContactsOfGroupList >>> end");
    }

        // Table: category_list =========================================================================

        public static void renameCategory(String categoryId, String name) {
        boolean ret = ApiRequests.renameGroup(DataSyncManager.getLoginUid(), categoryId, name, new JsonCallback() {
            @Override
            public void responseData(JSONObject resp) {
                try {
                    int code = resp.getInt("code");
                    if (code == 200) {
                        CategoryListDef categoryListDef = null;
                        JSONObject data = resp.getJSONObject("data");
                        if (data != null) {
                            categoryListDef = CategoryListDef.parseObject(data);
                        }
                        if (categoryListDef != null) {
                            ContentValues values = new ContentValues();
                            values.put("categoryName", categoryListDef.getCategoryName());
                            values.put("modeifiedTime", categoryListDef.getModeifiedTime());
                            // Only the name and modified time change, and the row is matched by
                            // the id in the response rather than by the categoryId argument.
                            CategoryListDef.updateValues(values, CategoryListDef.getWhereCategoryId(categoryListDef.getCategoryId()));
                        }
                    }
                    // The raw server code is posted, so listeners also see non-200 results.
                    WBEventBus.post(WBEventOption.WB_RENAME_CATEGORY, resp.getInt("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventOption.WB_DELETE_CATEGORY, 1);
                }
            }
        });
        // ret is false when the request could not be sent; listeners then get code 1 with no
        // response.
        if (!ret) {
            WBEventBus.post(WBEventOption.WB_DELETE_CATEGORY, 1);
        }
    }

    public static OrgListDef getOrgById3(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return null;
        }
        // The lookup result is also rejected when its orgId is empty, so callers need only a null
        // check.
        OrgListDef orgDef = OrgListDef.findById(orgId);
        if (orgDef == null || TextUtils.isEmpty(orgDef.getOrgId())) {
            return null;
        }

        return orgDef;
    }

    public static void dealNotifyDisbandOrg(JSONObject resp, boolean isOffline) {
        Timber.i("dealNotifyDisbandOrg object = %s, offline = %s", resp, isOffline);
        if (resp == null) {
            return;
        }
        long time = JsonUtils.optLong(resp, "time");
        String msgId = JsonUtils.optString(resp, "msg_id");
        if (TextUtils.isEmpty(msgId)) {
            msgId = UUID.randomUUID().toString();
        }
        JSONObject orgInfo = JsonUtils.optJsonObject(resp, "org_info");
        OrgListDef orgDef = OrgListDef.parseObject(orgInfo);
        // Nothing is deleted or posted when org_info does not parse.
        if (orgDef != null) {
            // The org row and its members are removed with the same orgId filter.
            String orgIdWhere = "orgId = '" + escapeSql(orgDef.getOrgId()) + "'";
            OrgListDef.deleteByWhere(orgIdWhere);
            OrgRelationDef.deleteByWhere(DataSyncManager.getLoginUid(), orgDef.getOrgId(), orgDef.getOrgId());
            OrgUserListDefRelational.deleteByWhere(orgIdWhere);
            OrgChatHistoryListDef.deleteByOrgId(orgDef.getOrgId());

            // This runs after the org rows are deleted.
            UserChatSync.updateOrgProperty(DataSyncManager.getLoginUid());

            ActionMessageHelper.removeActionsByOrgId(orgDef.getOrgId());

            // 删除SessionItem
            SessionListHelper.deleteSessionItem(orgDef.getOrgId(), SessionListDef1.SessionType.SESSION_ORG);

            // Listeners receive the disbanded org id together with code 200.
            WBEventBus.post(WBEventOption.WB_DISBLAND_ORG_NOTIFY, 200, (Object) orgDef.getOrgId());
        }
    }

    public static void dealNotifyIndustrySystemMsg(JSONObject resp, boolean isOffline) {
        Timber.i("dealNotifyIndustrySystemMsg object = %s", resp);
        if (resp == null) {
            return;
        }

        String msgId = JsonUtils.optString(resp, "msg_id");
        String v1TextContent = JsonUtils.optString(resp, "text_content");
        String v1UrlContent = JsonUtils.optString(resp, "url_content");
        String v1UrlTitle = JsonUtils.optString(resp, "url_title");
        String v2Title = JsonUtils.optString(resp, "title");
        String v2OutUrl = JsonUtils.optString(resp, "out_url");
        long modifyTime = JsonUtils.optLong(resp, "modify_time");
        String avatarUrl = JsonUtils.optString(resp, "avatar_url");
        boolean isMatchmakerNotifyMsg = JsonUtils.optInt(resp, "isMatchmakerNotifyMsg") !=0 ;
        JSONObject automationObj = JsonUtils.optJsonObject(resp, "v2");
        String action = JsonUtils.optString(automationObj, "action");
        boolean whetherShowButton = JsonUtils.optInt(automationObj, "whetherShowButton") !=0 ;
        JSONObject categoryObj = JsonUtils.optJsonObject(resp, "categoryInfo");
        String categoryId = JsonUtils.optString(categoryObj, "id");
        String categoryIcon = JsonUtils.optString(categoryObj, "icon");
        String categoryTitle = JsonUtils.optString(categoryObj, "title");
        String categoryDesc = JsonUtils.optString(categoryObj, "desc");

        // v2 append category item first =============

        if (!TextUtils.isEmpty(categoryId)) {
            ContentValues categoryValues = new ContentValues();
            categoryValues.put("notifyTitle", categoryTitle);
            categoryValues.put("describe", categoryDesc);
            categoryValues.put("avatarUrl", categoryIcon);
            categoryValues.put("avatarThumbnailUrl", categoryIcon);
            categoryValues.put("notifyId", categoryId);
            categoryValues.put("nofityTime", modifyTime);
            categoryValues.put("unRead", 1);
            categoryValues.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_CATEGORY.ordinal());
            NotificationMsgListDef notificationMsgListDef = NotificationMsgListDef.newInstance(categoryValues);
            NotificationMsgListDef.appendNotifyItem(notificationMsgListDef);
        }

        // v2 append notify item second =================

        int localNotifyType = NotificationMsgListDef.NotifyType.NOTIFY_THIRD_SYSTEM.ordinal();
        if (isMatchmakerNotifyMsg) {
            localNotifyType = NotificationMsgListDef.NotifyType.NOTIFY_MATCHMAKER.ordinal();
        }

        ContentValues values = new ContentValues();
        values.put("msgId", msgId);
        values.put("notifyTitle", v2Title);
        values.put("urlTitle", v1UrlTitle);
        values.put("nofityTime", modifyTime);
        // The validation column carries v2.whetherShowButton for this notify type.
        values.put("validation", whetherShowButton);
        values.put("notifyType", localNotifyType);
        values.put("describe", v1TextContent);
        values.put("unRead", 0);
        values.put("urlContent", v1UrlContent);
        values.put("outUrl", v2OutUrl);
        values.put("avatarUrl", avatarUrl);
        values.put("avatarThumbnailUrl", avatarUrl);
        values.put("action", action);
        values.put("categoryId", categoryId);
        NotificationMsgListDef notificationMsgListDef = NotificationMsgListDef.newInstance(values);
        NotificationMsgListDef.appendNotifyItem(notificationMsgListDef);
        SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        // A matchmaker message adds both the notify session and the matchmaker session.
        if (isMatchmakerNotifyMsg) {
            SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MATCHMAKER);
        }

        // Online, a system notification is shown and the views are refreshed. Offline, only the
        // offline unread counter is bumped.
        if (!isOffline) {
            // The v2 title is preferred; the v1 url title is the fallback when it is empty.
            String title = !TextUtils.isEmpty(v2Title) ? v2Title : v1UrlTitle;

            ContentValues notifyValues = NotificationHelper.createValues(6, "", "", "", title, v1TextContent, modifyTime);
            NotificationHelper.getInstance().showNotify(notifyValues);
            WBEventBus.post(WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            DataSyncManager.autoAddOfflineUnreadCount("dealNotifyIndustrySystemMsg", isOffline);
        }
    }

    public static List<NoticeCommentsDef> parseNoticeCommentsList(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Map<String, UserInfoDef> userMap = new HashMap<>();
        JSONObject userMapJS = JsonUtils.optJsonObject(jsonObject, "user_map");
        if (userMapJS != null) {
            Iterator keys = userMapJS.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject jsonObj = JsonUtils.optJsonObject(userMapJS, key);
                UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(jsonObj);
                // User entries are kept only with a non-empty key and a parsed uid; the same maps
                // resolve both top-level comments and their replies.
                if (!TextUtils.isEmpty(key) && userInfoDef != null &&
                        !TextUtils.isEmpty(userInfoDef.getUid())) {
                    userMap.put(key, userInfoDef);
                }
            }
        }

        Map<String, OrgListDef> orgMap = OrgListDef.parseOrgMap(JsonUtils.optJsonObject(jsonObject, "org_map"));

        Map<String, OrgUserListDefRelational> orgUserMap = new HashMap<>();
        JSONObject orgUserMapJS = JsonUtils.optJsonObject(jsonObject, "org_user_map");
        if (orgUserMapJS != null) {
            Iterator keys = orgUserMapJS.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject jsonObj = JsonUtils.optJsonObject(orgUserMapJS, key);
                OrgUserListDefRelational orgUserDef = OrgUserListDefRelational.parseObject(jsonObj);
                // Org-user entries need a non-empty key and orgId.
                if (!TextUtils.isEmpty(key) && orgUserDef != null &&
                        !TextUtils.isEmpty(orgUserDef.getOrgId())) {
                    orgUserMap.put(key, orgUserDef);
                }
            }
        }

        List<NoticeCommentsDef> commentsDefs = new ArrayList<>();
        JSONArray orgNoticeCommentArr = JsonUtils.optJsonArray(jsonObject, "comments_list");
        if (orgNoticeCommentArr != null && orgNoticeCommentArr.length() > 0) {
            for (int i = 0; i < orgNoticeCommentArr.length(); i++) {
                JSONObject commentsDefJS = JsonUtils.optJsonObject(orgNoticeCommentArr, i);
                List<NoticeCommentsDef> replyCommentDefs = NoticeCommentsDef.parseArray(JsonUtils.optJsonArray(commentsDefJS, "org_notice_comment_replys"), userMap, orgMap, orgUserMap);
                NoticeCommentsDef commentsDef = NoticeCommentsDef.parseObject(commentsDefJS, userMap, orgMap, orgUserMap);
                if (commentsDef != null) {
                    commentsDef.replyCommentDefs = replyCommentDefs;
                }
                // A null parse result is still added, so callers may get null elements. The method
                // returns null only for a null jsonObject; otherwise the list may be empty.
                commentsDefs.add(commentsDef);
            }
        }

        return commentsDefs;
    }


    public static void dealNotifyDismissGroup(JSONObject resp, boolean isOffline) {
        // The group's members are resynced by gid; nothing is deleted here.
        String gid = JsonUtils.optString(resp, "gid");
        syncCategoryUserById(gid);
    }

    public static void dealNotifyCreateAction(JSONObject resp, boolean isOffline) {
        Timber.i("dealNotifyCreateAction object = %s, offline = %s", resp, isOffline);
        if (resp == null) {
            return;
        }

        String myUid = JsonUtils.optString(resp, "my_uid");
        String msgId = JsonUtils.optString(resp, "msg_id");
        JSONObject activityInfo = JsonUtils.optJsonObject(resp, "activity_info", (JSONObject) null);
        JSONObject activityMsg = JsonUtils.optJsonObject(resp, "activity_msg", (JSONObject) null);

        ActionListDef actionListDef = ActionListDef.parseObject(activityInfo);
        ActionChatHistoryListDef actionChatHistoryListDef = ActionChatHistoryListDef.parseObject(activityMsg);

        // Both the activity info and its message must parse; otherwise nothing is stored, and no
        // event or notification is raised.
        if (actionListDef == null || actionChatHistoryListDef == null) {
            return;
        }

        // Page info is keyed by the action id with the ACTION page type; counts and times default
        // to 0 when absent.
        JSONObject pageInfo = JsonUtils.optJsonObject(activityMsg, "last_msg_page_info", (JSONObject) null);
        if (pageInfo != null) {
            int msgCount = JsonUtils.optInt(pageInfo, "msg_count", 0);
            long beginTime = JsonUtils.optLong(pageInfo, "begin_time", 0L);
            long endTime = JsonUtils.optLong(pageInfo, "end_time", 0L);
            MsgPageInfoDef pageInfoDef = MsgPageInfoDef.newInstance(actionChatHistoryListDef.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), msgCount, beginTime, endTime);
            MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);
        }

        // The action row is saved before its users are fetched.
        ActionListDef.saveSafely(actionListDef);

        // 拉取活动相关用户
        fetchActionUsers(actionListDef.getCreateOrgId(), actionListDef.getActionId());

        ContentValues values = new ContentValues();
        values.put("w_actionId", actionChatHistoryListDef.getActionId());
        values.put("w_msgId", actionChatHistoryListDef.getMsgId());
        values.put("keyword", "AND");
        // The message is matched on actionId AND msgId, so a redelivered notification updates its
        // row instead of adding a second one.
        ActionChatHistoryListDef.saveSafelyByWhere(actionChatHistoryListDef, ActionChatHistoryListDef.getWhereSQL(values));
        // This sets the action's unread count to 1 rather than adding to it.
        MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ACTION, actionListDef.getActionId(), 1);

        // 添加或更新SessionList
        SessionListHelper.addSessionItem(actionListDef.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

        String createMsg = "您已加入活动[" + actionListDef.getActionTitle() + "]";

        // 添加通知
        if (!TextUtils.equals(myUid, DataSyncManager.getLoginUid())) {
            ContentValues notifyValues = new ContentValues();
            notifyValues.put("msgId", msgId);
            notifyValues.put("notifyId", actionListDef.getActionId());
            notifyValues.put("notifyTitle", actionListDef.getActionTitle());
            notifyValues.put("nofityTime", actionListDef.getCreateTime());
            notifyValues.put("validation", false);
            notifyValues.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_ACTION.ordinal());
            notifyValues.put("describe", createMsg);
            NotificationMsgListDef notificationMsgListDef = NotificationMsgListDef.newInstance(notifyValues);
            NotificationMsgListDef.appendNotifyItem(notificationMsgListDef);
            SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        }

        // Offline delivery shows no popup and only bumps the offline unread counter; the session
        // view refresh is posted only online.
        if (!isOffline) {
            if (!TextUtils.equals(myUid, DataSyncManager.getLoginUid())) {

                ContentValues values2 = NotificationHelper.createValues(6, actionListDef.getActionId(), "", "", actionListDef.getActionTitle(), createMsg, actionListDef.getCreateTime());
                NotificationHelper.getInstance().showNotify(values2);
            }
            WBEventBus.post(WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        } else {
            DataSyncManager.autoAddOfflineUnreadCount("dealNotifyCreateAction", isOffline);
        }
    }

    public static void dealNotifyDeleteFriend(JSONObject resp, boolean isOffline) {
        Timber.i("dealNotifyDeleteFriend object = %s, offline = %s", resp, isOffline);
        if (resp == null) {
            return;
        }

        // Here my_uid is the uid whose relation, chat and session are removed.
        String myUid = JsonUtils.optString(resp, "my_uid");
        PersonListDefRelational.deleteDef(myUid);
        // Messages in either direction with that uid are removed.
        PersonChatHistoryListDef.deleteByWhere("fromUId='" + escapeSql(myUid) + "' OR toUId='" + escapeSql(myUid) + "'");
        SessionListHelper.deleteSessionItem(myUid, SessionListDef1.SessionType.SESSION_PERSON);
        if (!isOffline) {
            WBEventBus.post(WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        }
        // The category list sync is posted even for offline delivery, unlike the session refresh.
        WBEventBus.post(WBEventOption.WB_SYNC_CATEGORY_LIST, 200);
    }

    public static GroupUserListDefRelational findGroupUserRelational(String uid, String groupId) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(groupId)) {
            return null;
        }

        GroupUserListDefRelational def = null;
        // LIMIT 1 is carried at the end of the where text, so at most one row is fetched. The
        // method returns null for an empty uid or groupId, or when no row matches.
        String whereSQL = "uid = '" + escapeSql(uid) + "'" +
                " AND groupId = '" + escapeSql(groupId) + "' LIMIT 1";

        List<GroupUserListDefRelational> results = GroupUserListDefRelational.findAllByWhere(whereSQL);
        if (results != null && results.size() > 0) {
            def = results.get(0);
        }

        return def;
    }

    public static void refreshDirectlyLowerOrgStatistics(String orgId) {
        // An empty orgId sends no request and reports code 1 to listeners at once.
        if (TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventOption.WB_GET_DIRECTLY_LOWER_ORG_STATISTICS, 1);
            return;
        }

        ApiRequests.getDirectlyLowerOrgStatistics(DataSyncManager.getLoginUid(), orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject resp) {
                Timber.i("getDirectlyLowerOrgStatistics >>> responseData = %s", resp);
                int code = JsonUtils.optInt(resp, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(resp, "data");
                    OrgListDef orgListDef = OrgListDef.parseObject(data);
                    if (orgListDef != null) {
                        // The statistics fields of the queried org are updated in place from the
                        // response.
                        String strSQL = OrgListDef.getSQL(
                                orgListDef.getDirectlyHighOrgCount(),
                                orgListDef.getDirectlyLowerOrgCount(),
                                orgListDef.getDirectlyLowerOrgUserCount(),
                                orgListDef.getDirectlyAllLowerOrgCount(),
                                orgListDef.getDirectlyAllLowerOrgUserCount(),
                                orgListDef.getOrgUserCountAll(),
                                orgListDef.getOrgId());
                        Timber.i("getDirectlyLowerOrgStatistics >>> strSQL = %s", strSQL);
                        OrgListDef.update(strSQL);
                    }
                    JSONArray directLowerOrgs = JsonUtils.optJsonArray(data, "direct_lower_orgs");
                    List<OrgListDef> directLowerOrgDefs = OrgListDef.parseArray(directLowerOrgs);
                    if (directLowerOrgDefs != null) {
                        Timber.i("getDirectlyLowerOrgStatistics >>> directLowerOrgDefs.size = %s", directLowerOrgDefs.size());
                        // Direct lower orgs of this orgId are replaced, not merged: old rows with
                        // this directlyOrgId and relation type are deleted, then each parsed org
                        // is saved with both fields set. A null parse result keeps the old rows.
                        // An empty list clears them.
                        OrgListDef.deleteByWhere("directlyOrgId = '" + escapeSql(orgId) + "'" + " AND orgRelation = " + OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());
                        for (OrgListDef lowerOrgDef : directLowerOrgDefs) {
                            lowerOrgDef.setDirectlyOrgId(orgId);
                            lowerOrgDef.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());
                            OrgListDef.saveSafely(lowerOrgDef);
                        }
                    }
                }

                // Listeners get the server code whether or not the tables changed.
                WBEventBus.post(WBEventOption.WB_GET_DIRECTLY_LOWER_ORG_STATISTICS, JsonUtils.optInt(resp, "code"));

            }
        });
    }

    public static void setChatAudioProperty(SessionListDef1.SessionType sessionType, String sessionId, String msgId, String strLocalPath, int vMReaded) {

        // Each session type writes a different table. Types not listed here change nothing.
        if (sessionType == SessionListDef1.SessionType.SESSION_ORG) {
            String whereSQL = " WHERE orgId = '" + escapeSql(sessionId) + "'" +
                    " AND msgId='" + escapeSql(msgId) + "'";
            String strSql = "UPDATE org_chat_history_list" +
                    " SET vMLocalUrl = '" + escapeSql(strLocalPath) + "'" +
                    ", vmReaded = " + vMReaded + whereSQL;
            Timber.i("setChatAudioProperty >>> strSql = %s", strSql);
            OrgChatHistoryListDef.update(strSql);
        } else if (sessionType == SessionListDef1.SessionType.SESSION_GROUP ){
            String whereSQL = " WHERE groupId = '" + sessionId + "'" +
                    " AND msgId='" + msgId + "'";

            ContentValues values = new ContentValues();
            values.put("vMLocalUrl", strLocalPath);
            values.put("vmReaded", vMReaded);
            values.put("w_groupId", sessionId);
            values.put("w_msgId", msgId);
            String strSql = GroupChatHistoryListDef.getUpdateValues(values, "AND");
            GroupChatHistoryListDef.update(strSql);
        } else if (sessionType == SessionListDef1.SessionType.SESSION_PERSON) {
            String sql = "UPDATE person_chat_history_list" +
                    " SET vMLocalUrl = '" + escapeSql(strLocalPath) + "'" +
                    ", vmReaded = " + vMReaded;
            String whereSQL;
            // Comparing with the login uid picks the self-chat: when the session is the login
            // user, only messages sent from and to that user match. Any other uid matches messages
            // in either direction.
            if (TextUtils.equals(sessionId, DataSyncManager.getLoginUid())) {
                whereSQL = " WHERE (fromUId='" + escapeSql(sessionId) + "'" +
                        " AND toUId='" + escapeSql(sessionId) + "')";
            } else {
                whereSQL = " WHERE (fromUId='" + escapeSql(sessionId) + "'" +
                        " OR toUId='" + escapeSql(sessionId) + "')";
            }
            whereSQL+=" AND msgId='"+escapeSql(msgId)+"'";
            sql = sql + whereSQL;
            PersonChatHistoryListDef.update(sql);
        } else if (sessionType == SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD) {
            String whereSQL = " WHERE orgId = '" + escapeSql(sessionId) + "'" +
                    " AND noticeBoardId = '" + escapeSql(msgId) + "'";
            String sql = "UPDATE org_notice_board_list_1" +
                    " SET voiceLocalUrl = '" + escapeSql(strLocalPath) + "'" +
                    ", voiceReaded = " + vMReaded + whereSQL;
            OrgNoticeBoardListDef1.update(sql);
        } else if (sessionType == SessionListDef1.SessionType.SESSION_ACTION) {
            ContentValues values = new ContentValues();
            values.put("vMLocalUrl", strLocalPath);
            values.put("vmReaded", vMReaded);
            values.put("w_actionId", sessionId);
            values.put("w_msgId", msgId);
            // The two w_ keys form the where clause and are joined by the keyword AND.
            values.put("keyword", "AND");
            String strSql = ActionChatHistoryListDef.getUpdateSQL(values);
            ActionChatHistoryListDef.update(strSql);
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal; null stays "null".
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }
}
