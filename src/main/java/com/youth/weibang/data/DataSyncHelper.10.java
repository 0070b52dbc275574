package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.ActionUserRelationalListDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings("ALL")
public class DataSyncHelper {

    /**
     * String.valueOf turns a null into the text "null", so this always yields a quoted SQL
     * literal. sqlEscapeString wraps the value in single quotes and doubles any quote inside it,
     * e.g. O'Neil becomes 'O''Neil'.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取新的数据帮助方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取活动聊天汇总描述
     */
    public static String getActionChatSummary(String actionId) {
        // An empty action id, a missing last chat or a missing action all yield an empty summary.
        if (TextUtils.isEmpty(actionId)) {
            return "";
        }

        ActionChatHistoryListDef lastActionChatDef = ActionChatHistoryListDef.getDbLastActionChatDef(actionId);
        ActionListDef action = ActionListDef.getDbActionDef(actionId);

        if (lastActionChatDef == null || action == null) {
            return "";
        }

        // The remark is looked up for the last speaker within the org that created the action.
        String remark = getOrgDisplayRemark(lastActionChatDef.getUid(), action.getCreateOrgId());

        // Empty parts are dropped from the summary. Title "Hike", remark "Tom" and desc "hi" give
        // "Hike-Tom:hi"; without the remark it is "Hike:hi".
        if (!TextUtils.isEmpty(remark) && !TextUtils.isEmpty(action.getActionTitle())) {
            return action.getActionTitle() + "-" + remark + ":" + lastActionChatDef.getSessionDesc();
        } else if (TextUtils.isEmpty(remark) && !TextUtils.isEmpty(action.getActionTitle())) {
            return action.getActionTitle() + ":" + lastActionChatDef.getSessionDesc();
        } else if (!TextUtils.isEmpty(remark) && TextUtils.isEmpty(action.getActionTitle())) {
            return remark + ":" + lastActionChatDef.getSessionDesc();
        } else {
            return lastActionChatDef.getSessionDesc();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据同步方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 选择或取消组织共享钱包所有下级组织
     */
    public static void setShareWalletToAllLowerOrg(final String mOrgId, final boolean allow) {

        // An empty org id reports failure code 1 without sending any request.
        if (TextUtils.isEmpty(mOrgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_SHARE_WALLET_TO_ALL_LOWER_ORG, 1);
            return;
        }

        ApiRequests.setShareWalletToAllLowerOrgApi(AccountSession.getMyUid(), mOrgId, allow, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("setShareWalletToAllLowerOrgApi responseData = %s", jsonObject);

                // The local flag changes only on 200. The event always carries the server code so
                // the UI also learns about failures.
                if (200 == JsonUtils.getInt(jsonObject, "code")) {
                    String update = "UPDATE org_list SET shareWalletToAllLowerOrg = " + (allow ? 1 : 0) +
                            " WHERE orgId = " + sqlQuote(mOrgId);
                    OrgListDef.update(update);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_SHARE_WALLET_TO_ALL_LOWER_ORG, JsonUtils.getInt(jsonObject, "code"));
            }
        });

    }

    /**
     * 授权该用户为组织管理员
     */
    public static void authorizeOrgManagerByUid(final String opt_uid, int org_create_authority,
                                                int org_max_count_authorize_manager,
                                                boolean authorization_org_create, boolean is_new_auth) {

        // If the request cannot be sent, this returns false and listeners get failure code 1 at
        // once.
        if (!ApiRequests.setAuthorizeOrgManagerByUidApi(AccountSession.getMyUid(), opt_uid,
                org_create_authority, org_max_count_authorize_manager,
                authorization_org_create, is_new_auth, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                LogHelper.log("setAuthorizeOrgManagerByUidApi", jsonObject.toString());

                // A reply without a code counts as failure (1), so no local rows change.
                if (200 == JsonUtils.optInt(jsonObject, "code", 1)) {

                    JSONObject data = JsonUtils.optJSONObject(jsonObject, "data", (JSONObject) null);
                    JSONObject my_userinfo = JsonUtils.optJSONObject(data, "my_userinfo", (JSONObject) null);
                    JSONObject opt_userinfo = JsonUtils.optJSONObject(data, "opt_userinfo", (JSONObject) null);

                    // The reply carries both the operated user and the current user, because
                    // authorizing changes counters on both sides. Each row is updated only if its
                    // uid parsed.
                    UserInfoDef optUserInfo = UserInfoDef.parseBaseObject(opt_userinfo);
                    if (optUserInfo != null && !TextUtils.isEmpty(optUserInfo.getUid())) {
                        String update = "UPDATE user_info_list SET orgCreateAuthority = " + optUserInfo.getOrgCreateAuthority() +
                                ", authorizationOrgCreate = " + optUserInfo.getAuthorizationOrgCreate() +
                                ", orgMaxCountAuthorizeManager = " + optUserInfo.getOrgMaxCountAuthorizeManager() +
                                ", orgCountAuthorizeManager = " + optUserInfo.getOrgCountAuthorizeManager() +
                                ", orgCountCreated = " + optUserInfo.getOrgCountCreated() +
                                ", orgMaxCountCreate = " + optUserInfo.getOrgMaxCountCreate() +
                                " WHERE uid = " + sqlQuote(optUserInfo.getUid());
                        Timber.i("setAuthorizeOrgManagerByUidApi strSql = %s", update);
                        UserInfoDef.update(update);
                    }

                    UserInfoDef myUserInfo = UserInfoDef.parseBaseObject(my_userinfo);
                    if (myUserInfo != null && !TextUtils.isEmpty(myUserInfo.getUid())) {
                        String update = "UPDATE user_info_list SET orgCreateAuthority = " + myUserInfo.getOrgCreateAuthority() +
                                ", authorizationOrgCreate = " + myUserInfo.getAuthorizationOrgCreate() +
                                ", orgMaxCountAuthorizeManager = " + myUserInfo.getOrgMaxCountAuthorizeManager() +
                                ", orgCountAuthorizeManager = " + myUserInfo.getOrgCountAuthorizeManager() +
                                ", orgCountCreated = " + myUserInfo.getOrgCountCreated() +
                                ", orgMaxCountCreate = " + myUserInfo.getOrgMaxCountCreate() +
                                " WHERE uid = " + sqlQuote(myUserInfo.getUid());
                        Timber.i("setAuthorizeOrgManagerByUidApi strSql = %s", update);
                        UserInfoDef.update(update);
                    }

                }

                // opt_uid is attached so listeners can tell which user the result belongs to; the
                // server code is posted on success and failure alike.
                WBEventBus.postWithData(WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_BY_UID, JsonUtils.optInt(jsonObject, "code", 1), opt_uid);

            }
        })) {
            WBEventBus.postWithData(WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_BY_UID, 1, opt_uid);
        }

    }

    /**
     * 同意邀请加入群组
     */
    public static void agreeInviteByGroupSafe(final String groupId, final String inviterUid) {
        // Both ids are required; if either is missing, failure code 1 is posted and no request is
        // sent.
        if (TextUtils.isEmpty(inviterUid) || TextUtils.isEmpty(groupId)) {

            WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_INVITE_BY_GROUP, 1);
            return;
        }
        ApiRequests.agreeInviteByGroupSafeApi(AccountSession.getMyUid(), groupId, inviterUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                Timber.i("agreeInviteByGroupSafeApi >>> responseData = %s", jsonObject);

                if (200 == JsonUtils.getInt(jsonObject, "code")) {
                    JSONObject dataJson = JsonUtils.getJSONObject(jsonObject, "data");
                    JSONObject qunInfoJson = JsonUtils.getJSONObject(dataJson, "qun_info");
                    JSONArray qunUserListArray = JsonUtils.getJSONArray(dataJson, "qun_user_list");
                    GroupListDef groupListDef = GroupListDef.parseObject(qunInfoJson);
                    List<UserInfoDef> userInfoList = UserInfoDef.parseBaseArray(qunUserListArray);
                    List<GroupUserListDefRelational> relationalList = GroupUserListDefRelational.parseArray(qunUserListArray);
                    String groupIdAsync = "";

                    if (groupListDef != null && !TextUtils.isEmpty(groupListDef.getGroupId())) {
                        groupIdAsync = groupListDef.getGroupId();
                        GroupListDef.saveSafely(groupListDef);
                    }

                    if (userInfoList != null && userInfoList.size() > 0) {
                        for (UserInfoDef userInfoDef : userInfoList) {
                            // Existing user rows are never overwritten here; only users not yet
                            // stored are inserted.
                            if (!existsUserInfo(userInfoDef.getUid())) {
                                UserInfoDef.saveSafely(userInfoDef);
                            }
                        }
                    }

                    // Relations are stored only when the group id is known. Every relation gets
                    // the id from qun_info, not whatever the user list carried.
                    if (relationalList != null && relationalList.size() > 0 && !TextUtils.isEmpty(groupIdAsync)) {
                        for (GroupUserListDefRelational re : relationalList) {
                            re.setGroupId(groupIdAsync);
                            GroupUserListDefRelational.saveSafetyDef(re);
                        }
                    }

                    handleJoinedGroup(groupListDef.getGroupId());
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_INVITE_BY_GROUP, JsonUtils.getInt(jsonObject, "code"));
            }
        });
    }

    /**
     * 群组用户修改备注名称
     */
    public static void changeGroupUserRemark(String groupId, String groupUid, String remark) {
        // If the request cannot be sent, failure code 1 is posted immediately; otherwise the
        // server code, defaulting to 1, is posted.
        if (!ApiRequests.changeGroupUserRemarkApi(AccountSession.getMyUid(), groupId, groupUid, remark, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                JsonUtils.optInt(jsonObject, "code", 0);

                WBEventBus.post(WBEventBus.WBEventOption.WB_CHANGE_GROUP_USER_REMARK, JsonUtils.optInt(jsonObject, "code", 1));
            }
        })) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_CHANGE_GROUP_USER_REMARK, 1);
        }
    }

    /**
     * 处理组织聊天模式变更推送
     */
    public static void dealNotifyOrgChatModeChanged(JSONObject jsonObject, boolean isOffline) {
        Timber.i("dealNotifyOrgChatModeChanged object = %s, offline = %s", jsonObject, isOffline);

        if (jsonObject == null) {
            return;
        }

        String orgId = JsonUtils.getString(jsonObject, "org_id");
        long time = JsonUtils.getLong(jsonObject, "time");
        // The chat mode is stored as an enum ordinal, with NONE as the default when the field is
        // absent. Reordering OrgChatMode would change the meaning of stored rows.
        int chatMode = JsonUtils.optInt(jsonObject, "chat_mode", OrgListDef.OrgChatMode.NONE.ordinal());

        String update = "UPDATE org_list SET chatMode = " + chatMode +
                ", modeifiedTime = " + time +
                " WHERE orgId = " + sqlQuote(orgId);
        Timber.i("dealNotifyOrgChatModeChanged strSql = %s", update);

        OrgListDef.update(update);

        // Listeners always get 200 once the row update has been issued.
        WBEventBus.post(WBEventBus.WBEventOption.WB_CHAT_MODE_IN_ORG, 200);
    }

    /**
     * The call status is not stored. Its values go only to bus listeners, under the keys put below
     * rather than the JSON field names.
     */
    public static void dealNotifyCallStatus(JSONObject jsonObject) {
        Timber.i("dealNotifyCallStatus object = %s", jsonObject);

        if (null == jsonObject) {
            return;
        }

        String my_uid = JsonUtils.getString(jsonObject, "my_uid");
        String opt_uid = JsonUtils.getString(jsonObject, "opt_uid");
        String status = JsonUtils.getString(jsonObject, "status");
        String enter_id = JsonUtils.getString(jsonObject, "enter_id");
        String enter_name = JsonUtils.getString(jsonObject, "enter_name");
        long time = JsonUtils.getLong(jsonObject, "time");
        int enter_type = JsonUtils.getInt(jsonObject, "enter_type");
        int enter_type_new = JsonUtils.getInt(jsonObject, "enter_type_gte_14");
        // The larger of the two type fields wins, e.g. enter_type 3 and enter_type_gte_14 15 give
        // 15.
        int final_enter_type = enter_type > enter_type_new ? enter_type : enter_type_new;

        ContentValues contentValues = new ContentValues();
        contentValues.put("myuid", my_uid);
        contentValues.put("optuid", opt_uid);
        contentValues.put("status", status);
        contentValues.put("enter_id", enter_id);
        contentValues.put("enter_name", enter_name);
        contentValues.put("enter_type", final_enter_type);
        contentValues.put("time", time);

        WBEventBus.postWithData(WBEventBus.WBEventOption.WB_UPDATE_CALL_STATUS, 200, contentValues);
    }

    /**
     * 解析活动联系人数据
     */
    private static void parseContactsOfActionList(JSONArray chatContactsArray) {

        Timber.i("parseContactsOfActionList >>> begin");

        // Both action tables are emptied before parsing, so the array fully replaces the stored
        // actions; a null or empty array leaves them empty.
        ActionListDef.deleteByWhere("");
        ActionUserRelationalListDef.deleteByWhere("");

        if (chatContactsArray != null && chatContactsArray.length() > 0) {

            for (int i = 0; i < chatContactsArray.length(); i++) {
                JSONObject actionListObject = JsonUtils.getArrayItem(chatContactsArray, i);
                ActionListDef actionListDef = ActionListDef.parseObject(actionListObject);
                String orgId = "";
                String actionId = "";

                if (actionListDef != null && !TextUtils.isEmpty(actionListDef.getActionId())) {
                    orgId = actionListDef.getCreateOrgId();
                    actionId = actionListDef.getActionId();
                    ActionListDef.save(actionListDef);
                }

                JSONArray uidArray = JsonUtils.getJSONArray(actionListObject, "uids");

                Timber.i("parseContactsOfActionList >>> uidArray = %s", uidArray);

                if (uidArray != null && uidArray.length() > 0) {
                    // Uids are linked only when the action had both an org id and an action id;
                    // otherwise this action's uids are skipped.
                    if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(actionId)) {
                        continue;
                    }

                    for (int j = 0; j < uidArray.length(); j++) {
                        String uid = uidArray.optString(j);
                        ActionUserRelationalListDef alDef = new ActionUserRelationalListDef();
                        alDef.setCreateOrgId(orgId);
                        alDef.setUid(uid);
                        alDef.setActionId(actionId);
                        ActionUserRelationalListDef.save(alDef);
                    }
                }
            }
        }

        Timber.i("parseContactsOfActionList >>> end");
    }

    public static boolean isQuoraChatAvailable(String uid, long currentTimeMsgTime) {
        Timber.i("isYouthQuoraChatAvailable uid = %s, msgTime = %s", uid, currentTimeMsgTime);

        // A zero time means there is no reference message, so the chat counts as unavailable.
        if (currentTimeMsgTime == 0L) {
            return false;
        }

        // The chat is available only if the other user has sent the current user a message
        // strictly after the given time.
        String sql = "SELECT 1 FROM person_chat_history_list WHERE fromUId = " + sqlQuote(uid) +
                " AND toUId = " + sqlQuote(AccountSession.getMyUid()) +
                " AND msgTime > " + currentTimeMsgTime;

        List<PersonChatHistoryListDef> toChatList = PersonChatHistoryListDef.findAllBySql(sql);

        if (toChatList == null || toChatList.size() < 1) {
            return false;
        }

        Timber.i("isYouthQuoraChatAvailable toChatList.size() = %s", toChatList.size());

        return true;
    }

    /**
     * 处理加好友推送
     * @param jsonObject 推荐好友信息
     * @param isOffline 是否离线通知
     */
    public static void dealNotifyAddFriend(JSONObject jsonObject, boolean isOffline) {

        Timber.i("dealNotifyAddFriend object = %s, offline = %s", jsonObject, isOffline);

        if (jsonObject == null) {
            return;
        }

        JSONObject userinfoObject = JsonUtils.getJSONObject(jsonObject, "userinfo");
        long time = JsonUtils.getLong(jsonObject, "time");

        // 添加好友时需要展示的验证信息
        String text = JsonUtils.getString(jsonObject, "text");

        String msgId = JsonUtils.optString(jsonObject, "msg_id", "");

        // 如果消息ID为空, 使用随机字符串表示
        if (TextUtils.isEmpty(msgId)) {
            // A missing msg_id is replaced by a random UUID, so every stored notification has a
            // non-empty message id.
            msgId = UUID.randomUUID().toString();
        }

        // 用户信息
        UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userinfoObject);

        if (userInfoDef == null || TextUtils.isEmpty(userInfoDef.getUid())) {
            Timber.i("dealNotifyAddFriend >>> ");
            return;
        }

        // The current user is never stored as a contact, and an existing row for this user is not
        // overwritten.
        if (!existsUserInfo(userInfoDef.getUid()) && !TextUtils.equals(userInfoDef.getUid(), AccountSession.getMyUid())) {
            UserInfoDef.saveSafely(userInfoDef);
        }


        // A friend request that names the current user produces no notification.
        if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getMyUid())) {
            ContentValues values = new ContentValues();
            values.put("notifyId", userInfoDef.getUid());        // 通知者ID
            values.put("msgId", msgId);                          // 消息ID标识
            values.put("notifyTitle", userInfoDef.getNickname());            // 通知主题
            values.put("avatarUrl", userInfoDef.getAvatarUrl());             // 通知头像Url(高)
            values.put("avatarThumbnailUrl", userInfoDef.getAvatarThumbnailUrl());  // 通知头像Url(低)
            values.put("nofityTime", time);                       // 通知时间
            values.put("validation", true);               // 申请是否有效
            // The notify type is stored as an ordinal, so the order of NotifyType must stay fixed.
            values.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_FRIEND.ordinal());  // 通知类型
            values.put("describe", "[" + userInfoDef.getNickname() + "]" + "请求添加您为好友");                 // 通知描述
            if (!TextUtils.isEmpty(text)) {
                values.put("verifyDesc", text);                  // 验证信息
            } else {
                values.put("verifyDesc", "[" + userInfoDef.getNickname() + "]" + "请求添加您为好友");
            }
            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(values));
            SessionHelper.refreshSession(SessionListDef1.SessionType.SESSION_NOTIFY);

            // When online, a system notification is shown and the views are refreshed right away.
            // Offline pushes are handed to AccountSession instead.
            if (!isOffline) {
                ContentValues newValue = NotificationHelper.createValues(6, msgId, "",
                        "", userInfoDef.getNickname(), "请求添加您为好友", time);
                NotificationHelper.getInstance().showNotify(newValue);

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
            } else {
                AccountSession.handleOfflineNotify("dealNotifyAddFriend", isOffline);
            }
        }
    }

    private static void parseContactsOfCategoryList(JSONArray chatContactsArray, ContentValues allUidValues) {

        Timber.i("parseContactsOfCategroyList >>> begin");

        Timber.i("parseContactsOfCategroyList >>> allUidValues size = %s", allUidValues.size());

        // Categories and person relations are wiped first, so the array fully replaces them; a
        // null or empty array leaves both empty.
        CategoryListDef.deleteByWhere("");
        PersonListDefRelational.clearAll();

        if (chatContactsArray != null && chatContactsArray.length() > 0) {

            for (int i = 0; i < chatContactsArray.length(); i++) {
                JSONObject categoryListObject = JsonUtils.getArrayItem(chatContactsArray, i);
                CategoryListDef categoryListDef = CategoryListDef.parseObject(categoryListObject);
                String categoryId = "";

                if (categoryListDef != null && !TextUtils.isEmpty(categoryListDef.getCategoryId())) {
                    categoryId = categoryListDef.getCategoryId();
                    CategoryListDef.save(categoryListDef);
                }

                JSONArray personArray = JsonUtils.getJSONArray(categoryListObject, "user_list");
                if (personArray != null && personArray.length() > 0) {

                    for (int j = 0; j < personArray.length(); j++) {
                        JSONObject personObject = JsonUtils.getArrayItem(personArray, j);

                        UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(personObject);
                        if (userInfoDef != null && !TextUtils.isEmpty(userInfoDef.getUid())) {
                            if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getMyUid())) {

                                // allUidValues belongs to the caller and is used only as a set of
                                // uids, with empty values. It is filled here so each user is saved
                                // at most once across all categories and calls that share the map.
                                if (!allUidValues.containsKey(userInfoDef.getUid())) {
                                    allUidValues.put(userInfoDef.getUid(), "");

                                    UserInfoDef.save(userInfoDef);
                                }
                            }
                        }

                        // The relation row is saved even when the user was already saved or is the
                        // current user. A person in two categories gets two relation rows but only
                        // one user-info save.
                        PersonListDefRelational personListDef = PersonListDefRelational.parseObject(personObject);
                        if (personListDef != null && !TextUtils.isEmpty(personListDef.getUid())) {
                            personListDef.setCategoryId(categoryId);
                            PersonListDefRelational.saveDef(personListDef);
                        }

                    }
                }
            }

        }

        Timber.i("parseContactsOfCategroyList >>> end");
    }

    /**
     * 同步群所有用户
     */
    @SuppressWarnings("ConstantConditions")
    public static void groupUsersAllSync(JSONObject jsonObject, boolean isCleanData, boolean resetItem) {
        if (200 == JsonUtils.getInt(jsonObject, "code")) {
            JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
            String qid = JsonUtils.getString(dataObject, "qid");

            // With resetItem, the group's relation rows are deleted first, so only users in this
            // reply remain linked.
            if (resetItem) {
                GroupUserListDefRelational.deleteDefs(qid);
            }

            JSONArray userArray = JsonUtils.getJSONArray(dataObject, "group_users");
            if (userArray != null && userArray.length() > 0) {

                // Only batches of more than 20 users share one transaction; smaller batches save
                // each row on its own. The closing check below repeats the same test so that every
                // begin has a matching end.
                if (userArray.length() > 20) {
                    Timber.i("groupUsersAllSyncApi >>> begin size = %s", userArray.length());

                    DbUtils.beginTransaction();
                }

                for (int i = 0; i < userArray.length(); i++) {
                    JSONObject userObject = JsonUtils.getArrayItem(userArray, i);

                    // 更新用户信息
                    UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userObject);
                    if (userInfoDef != null && !TextUtils.isEmpty(userInfoDef.getUid())) {
                        // The current user's profile is not written from group data, but the
                        // relation row below is still saved for them.
                        if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getMyUid())) {
                            if (!existsUserInfo(userInfoDef.getUid())) {
                                UserInfoDef.save(userInfoDef);
                            }
                        }
                    }

                    // 处理群组-用户-关联信息
                    GroupUserListDefRelational guDef = GroupUserListDefRelational.parseObject(userObject);
                    if (guDef != null && !TextUtils.isEmpty(guDef.getUid())) {
                        guDef.setGroupId(qid);
                        GroupUserListDefRelational.saveSafetyDef(guDef);
                    }

                    if (userArray.length() > 20) {
                        // 最后一条记录
                        if (i == userArray.length() - 1) {
                            DbUtils.markTransactionSuccessful();
                            DbUtils.endTransaction();
                        }
                    }
                }
            }
        }

        Timber.i("groupUsersAllSyncApi >>> end");
    }


    public static void categoryUsersAllSync(JSONObject jsonObject, boolean isCleanData) {

        if (jsonObject == null) {
            return;
        }

        if (200 == JsonUtils.getInt(jsonObject, "code")) {
            JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
            String gid = JsonUtils.getString(dataObject, "gid");

            // With isCleanData, the category's relation rows are deleted first, so only users in
            // this reply remain linked.
            if (isCleanData) {
                PersonListDefRelational.deleteDefs(gid);
            }

            JSONArray userArray = JsonUtils.getJSONArray(dataObject, "category_users");
            if (userArray != null && userArray.length() > 0) {

                Timber.i("categoryUsersAllSyncApiResult >>> begin size = %s", userArray.length());

                if (userArray.length() > 20) {
                    DbUtils.beginTransaction();
                }

                for (int i = 0; i < userArray.length(); i++) {
                    JSONObject userObject = JsonUtils.getArrayItem(userArray, i);

                    // 更新用户信息
                    UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userObject);
                    if (userInfoDef != null && !TextUtils.isEmpty(userInfoDef.getUid())) {
                        // The current user's profile is not written from category data, but the
                        // relation row below is still saved for them.
                        if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getMyUid())) {
                            if (!existsUserInfo(userInfoDef.getUid())) {
                                UserInfoDef.save(userInfoDef);
                            }
                        }
                    }

                    // 处理分类-用户-关联信息
                    PersonListDefRelational personDef = PersonListDefRelational.parseObject(userObject);
                    if (personDef != null && !TextUtils.isEmpty(personDef.getUid())) {
                        personDef.setCategoryId(gid);
                        PersonListDefRelational.saveSafetyDef(personDef);
                    }

                    if (userArray.length() > 20) {
                        // 最后一条记录
                        if (i == userArray.length() - 1) {
                            DbUtils.markTransactionSuccessful();
                            DbUtils.endTransaction();
                        }
                    }
                }
            }
        }

        Timber.i("categoryUsersAllSyncApiResult >>> end");
    }

    public static void updateUserInfo(final HashMap<String, String> params) {
        ApiRequests.updateUserInfoApi(AccountSession.getMyUid(), params, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                try {
                    if (200 == JsonUtils.optInt(jsonObject, "code", 1)) {
                        JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
                        String uid = JsonUtils.getString(dataObject, "uid");
                        long modify_time = JsonUtils.getLong(dataObject, "modify_time");
                        // A zero server time is replaced by the local clock, so the stored modify
                        // time is never left at zero.
                        if (0 == modify_time) {
                            modify_time = DateUtils.currentTimeMillis();
                        }

                        if (!TextUtils.isEmpty(uid)) {
                            // The local row is rebuilt from the params that were sent, not from
                            // fields in the reply; only uid and modify_time come from the server.
                            JSONObject object = new JSONObject(params);
                            object.put("modify_time", modify_time);        // 添加服务器的修改时间

                            // 服务器已经修改成功, 则刷新本地的数据
                            String strSql = UserInfoDef.getUpdateSQL(object);
                            Timber.i("updateUserInfoApi strSQl = %s", strSql);

                            if (!TextUtils.isEmpty(strSql)) {
                                strSql = "UPDATE user_info_list SET " + strSql +
                                        " WHERE uid = " + sqlQuote(uid);
                                Timber.i("updateUserInfoApi strSQl = %s", strSql);

                                UserInfoDef.update(strSql);
                            }
                        }
                    }

                    // 不管成功或者失败都先通知界面
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_INFO_UPDATE, JsonUtils.optInt(jsonObject, "code", 1));
                } catch (Exception e) {
                    e.printStackTrace();

                    // Any exception while parsing or updating still notifies the UI, using 1 as
                    // the failure code.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_INFO_UPDATE, 1);
                }
            }
        });
    }

    public static void getUserInfo(String uid, final JsonCallback callback) {
        ApiRequests.getUserInfoApi(AccountSession.getMyUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {

                Timber.i("getUserInfoApi >>>  responseData = %s", jsonObject);

                if (200 == JsonUtils.getInt(jsonObject, "code")) {
                    JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
                    UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(dataObject);

                    // The fetched profile is saved only when the reply parses into a user.
                    if (userInfoDef != null) {
                        UserInfoDef.saveSafely(userInfoDef);
                    }
                }

                if (callback != null) {
                    // The caller is always handed null, whether the request succeeded or failed. A
                    // fetched user can be read only from the local store, and only after a 200
                    // reply.
                    callback.responseData(null);
                }
            }
        });
    }

}
