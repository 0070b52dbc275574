package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.youth.weibang.AppContext;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.ActionUserRelationalListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.TopSeqDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.net.LoginUserDetailApi;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import com.youth.weibang.utils.UIHelper;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class DataSyncHelper {

    /**
     * Null becomes the text "null", so a null id matches the literal string rather than SQL NULL.
     * Quotes are doubled and the value is wrapped, so O'Brien becomes 'O''Brien'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public static void createGroup(String name) {
        final boolean
                getResult = ApiRequests.createQun(AccountSession.getLoginUid(), name, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                boolean dealResult = false;

                try {

                    LogHelper.log("createGroupApi", object.toString());

                    if (object.getInt("code") == 200) {

                        // getJSONObject throws when "data" is missing, which lands in the catch
                        // and posts code 1.
                        JSONObject dataObj = object.getJSONObject("data");

                        GroupListDef groupListDef = null;

                        if (dataObj != null) {
                            groupListDef = GroupListDef.parseObject(dataObj);
                        }

                        if (groupListDef != null) {

                            GroupListDef.saveSafely(groupListDef);

                            /// 群创建成功后, 请求群的人员信息
                            syncGroupUsers(groupListDef.getGroupId());

                            WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_GROUP, object.getInt("code"), (Object) groupListDef.getGroupId());

                            dealResult = true;

                        }

                    }

                    // A non-200 code, or data that does not parse to a group, posts the code
                    // without a group id.
                    if (!dealResult) {

                        WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_GROUP, object.getInt("code"));

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_GROUP, 1);

                }
            }
        });

        // False means the request was not sent, and code 1 is posted just as for a failed
        // response.
        if (!getResult) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_GROUP, 1);
        }

    }

    public static void transferOrgUserAuthority(String myUid, String optType, String toUserUid) {
        ApiRequests.transferOrg(myUid, optType, toUserUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");

                // A 200 response without "data" posts no event at all. Any other code posts with
                // an empty org id.
                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data", (JSONObject) null);
                    if (dataObj != null) {
                        String org_id = JsonUtils.optString(dataObj, "org_id", "");
                        String my_uid = JsonUtils.optString(dataObj, "my_uid", "");
                        String opt_uid = JsonUtils.optString(dataObj, "opt_uid", "");
                        long time = JsonUtils.optLong(dataObj, "time", 0L);
                        /// 组织最高权限用户属性改变
                        OrgUserListDefRelational.update("UPDATE org_user_list_def_relational SET orgUserLevel = " + OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue() + ", modifyTime = " + time + " WHERE orgId = " + sqlLiteral(org_id) + " AND uid = " + sqlLiteral(opt_uid));
                        /// 组织普通系统管理员用户属性改变
                        OrgUserListDefRelational.update("UPDATE org_user_list_def_relational SET orgUserLevel = " + OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue() + ", modifyTime = " + time + " WHERE orgId = " + sqlLiteral(org_id) + " AND uid = " + sqlLiteral(my_uid));

                        WBEventBus.post(WBEventBus.WBEventOption.WB_TRANSFER_USER_AUTHORITY_IN_ORG, code, ds, org_id);
                    }
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_TRANSFER_USER_AUTHORITY_IN_ORG, code, ds, "");
                }
            }
        });
    }

    /**
     * Each value is stored under the same key it is read from in the JSON. A missing key gets
     * whatever JsonUtils.optInt returns for it.
     */
    public static ContentValues buildCommentCountValues(JSONObject obj) {
        ContentValues values = new ContentValues();
        int send_total_user_count = JsonUtils.optInt(obj, "send_total_user_count");
        int had_read_total_user_count = JsonUtils.optInt(obj, "had_read_total_user_count");
        int send_my_org_user_count = JsonUtils.optInt(obj, "send_my_org_user_count");
        int had_read_my_org_user_count = JsonUtils.optInt(obj, "had_read_my_org_user_count");
        int hot_comments_count = JsonUtils.optInt(obj, "hot_comments_count");
        int newest_comments_count = JsonUtils.optInt(obj, "newest_comments_count");
        int direct_under_level_count = JsonUtils.optInt(obj, "direct_under_level_count");
        int send_du_org_user_count = JsonUtils.optInt(obj, "send_du_org_user_count");
        int had_read_du_org_user_count = JsonUtils.optInt(obj, "had_read_du_org_user_count");

        values.put("send_total_user_count", send_total_user_count);
        values.put("had_read_total_user_count", had_read_total_user_count);
        values.put("send_my_org_user_count", send_my_org_user_count);
        values.put("had_read_my_org_user_count", had_read_my_org_user_count);
        values.put("hot_comments_count", hot_comments_count);
        values.put("newest_comments_count", newest_comments_count);
        values.put("direct_under_level_count", direct_under_level_count);
        values.put("send_du_org_user_count", send_du_org_user_count);
        values.put("had_read_du_org_user_count", had_read_du_org_user_count);

        values.put("my_reply_user_count", JsonUtils.optInt(obj, "my_reply_user_count"));
        values.put("direct_reply_user_count", JsonUtils.optInt(obj, "direct_reply_user_count"));
        values.put("total_reply_user_count", JsonUtils.optInt(obj, "total_reply_user_count"));
        values.put("my_comments_count", JsonUtils.optInt(obj, "my_comments_count"));
        values.put("direct_comments_count", JsonUtils.optInt(obj, "direct_comments_count"));
        values.put("total_comments_count", JsonUtils.optInt(obj, "total_comments_count"));

        return values;
    }

    public static void fetchActionUsers(final String orgId, final String actionId) {

        boolean result = ApiRequests.getActivityUserList(AccountSession.getLoginUid(), actionId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                try {

                    LogHelper.log("getActionUserListApi", object.toString());

                    if (200 == object.getInt("code")) {


                        JSONObject dataObj = JsonUtils.optJsonObject(object, "data", (JSONObject) null);
                        JSONArray userListArray = null;
                        if (dataObj != null) {
                            // getJSONArray throws when user_list is missing, so the catch posts
                            // code 1 instead of clearing the stored members.
                            userListArray = dataObj.getJSONArray("user_list");
                        }

                        /// 解析数据
                        List<UserInfoDef> userList = null;
                        List<ActionUserRelationalListDef> actionUserList = null;
                        if (userListArray != null) {
                            userList = UserInfoDef.parseActionUserArray(userListArray);
                            actionUserList = ActionUserRelationalListDef.parseArray(userListArray);
                        }

                        /// 保存成员Action关系表
                        if (userList != null && actionUserList != null) {
                            /// 保存活动参与人数
                            updateActionTotalCount(actionId, userList.size());

                            /// 先删除之前所有人员关系
                            ContentValues where = new ContentValues();
                            where.put("w_actionId", actionId);
                            // Old rows for this action are deleted first, so users who left do not
                            // survive the resave.
                            ActionUserRelationalListDef.deleteByWhere(ActionUserRelationalListDef.getWhereSQL(where));

                            for (ActionUserRelationalListDef actionUserItem : actionUserList) {
                                actionUserItem.setCreateOrgId(orgId);
                                // Pinyin is taken from the org display remark for this uid in
                                // orgId, so it depends on org user data that is already stored.
                                actionUserItem.setPinYin(UIHelper.getPinYin(getOrgDisplayRemark(actionUserItem.getUid(), orgId)));
                                ActionUserRelationalListDef.save(actionUserItem);
                            }
                        }
                    }

                    // The actual server code is posted, including non-200 codes where nothing was
                    // stored.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTION_USER_LIST, object.getInt("code"));

                } catch (Exception e) {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTION_USER_LIST, 1);

                }
            }
        });

        if (!result) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTION_USER_LIST, 1);
        }
    }

    public static void removeAction(String actionId) {
        // An empty id deletes nothing. The action and member tables use the w_actionId helper, the
        // chat table a raw clause, and the session is removed last.
        if (!TextUtils.isEmpty(actionId)) {
            String chatWhere = "actionId = " + sqlLiteral(actionId);
            ContentValues where = new ContentValues();
            where.put("w_actionId", actionId);

            /// 删除当前活动数据
            ActionListDef.deleteByWhere(ActionListDef.getWhereSQL(where));
            /// 删除当前活动所有用户成员表
            ActionUserRelationalListDef.deleteByWhere(ActionUserRelationalListDef.getWhereSQL(where));

            /// 删除当前活动聊天数据
            ActionChatHistoryListDef.deleteByWhere(chatWhere);

            /// 删除当前活动会话数据
            SessionHelper.deleteSessionItem(actionId, SessionListDef1.SessionType.SESSION_ACTION);
        }
    }

    public static void handleTransferOrgUserAuthority(JSONObject object, boolean isOffLine) {
        Timber.i("dealNotifyTransferOrgUserAuthority object = %s, offline = %s", object, isOffLine);

        if (object == null) {
            return;
        }

        String uid = JsonUtils.optString(object, "my_uid");
        String targetUid = JsonUtils.optString(object, "opt_uid");
        String orgId = JsonUtils.optString(object, "org_id");
        long time = JsonUtils.optLong(object, "time");

        /// 自己组织最高权限用户属性改变
        String strSqlMy = "UPDATE org_user_list_def_relational SET orgUserLevel = " + OrgUserListDefRelational.OrgUserLevels.SYSTEM_MANAGER.getValue() + ", modifyTime = " + time + " WHERE orgId = " + sqlLiteral(orgId) + " AND uid = " + sqlLiteral(uid);
        Timber.i("dealNotifyTransferOrgUserAuthority strSqlMy = %s", strSqlMy);
        OrgUserListDefRelational.update(strSqlMy);
        /// 组织接收用户属性改变
        String strSqlOpt = "UPDATE org_user_list_def_relational SET orgUserLevel = " + OrgUserListDefRelational.OrgUserLevels.SUPER_ADMIN.getValue() + ", modifyTime = " + time + " WHERE orgId = " + sqlLiteral(orgId) + " AND uid = " + sqlLiteral(targetUid);
        Timber.i("dealNotifyTransferOrgUserAuthority strSqlOpt = %s", strSqlOpt);
        OrgUserListDefRelational.update(strSqlOpt);

        // Org user mobiles are refetched only after both level rows are updated.
        fetchOrgUserMobiles(orgId);

        WBEventBus.post(WBEventBus.WBEventOption.WB_TRANSFER_USER_AUTHORITY_IN_ORG, 200, "", orgId);
    }

    public static void handleNotifyGroupsChanged(JSONObject object, boolean isOffLine) {
        syncCategoryList(JsonUtils.optString(object, "gids"));
    }

    public static boolean isOrgNoDisturb(String orgId, String uid) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(uid)) {
            return false;
        }

        OrgUserListDefRelational orgUser = getOrgUser(orgId, uid);
        // Only the value 1 means no-disturb. Empty ids or a user not stored in the org return
        // false.
        if (null != orgUser && 1 == orgUser.getOrgNoDisturb()) {
            return true;
        }

        return false;
    }

    public static void handleNotifyMyUserAuthority(JSONObject object) {
        Timber.i("dealNotifyMyUserAuthority object = %s", object);

        if (object == null) {
            return;
        }

        try {
            UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(object);
            // The event is posted only when parsing yields a user. Any exception is swallowed and
            // no event is posted.
            if (userInfoDef != null) {
                String strSql = "UPDATE user_info_list SET orgCreateAuthority = " + userInfoDef.getOrgCreateAuthority() + ", authorizationOrgCreate = " + userInfoDef.getAuthorizationOrgCreate() + ", orgMaxCountAuthorizeManager = " + userInfoDef.getOrgMaxCountAuthorizeManager() + ", orgCountAuthorizeManager = " + userInfoDef.getOrgCountAuthorizeManager() + ", orgCountCreated = " + userInfoDef.getOrgCountCreated() + ", orgMaxCountCreate = " + userInfoDef.getOrgMaxCountCreate() + ", authorizeNormalManagerLevel = " + userInfoDef.getAuthorizeNormalManagerLevel() + ", isOrg = " + userInfoDef.getIsOrg() + ", seePersonWallet = " + userInfoDef.getSeePersonWallet() + ", usePersonRecallPhone = " + userInfoDef.getUsePersonRecallPhone() + ", useOrg = " + userInfoDef.getUseOrg() + " WHERE uid = " + sqlLiteral(userInfoDef.getUid());
                LogHelper.log("dealNotifyUserAuthority", "strSql = " + strSql);
                UserInfoDef.update(strSql);

                WBEventBus.post(WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_NOTIFY, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleNotifyUserChange(JSONObject object) {
        Timber.i("dealNotifyUserChange object = %s", object);

        if (object == null) {
            return;
        }

        /// 获取用户信息
        AccountSession.requestUserDetail(false);
    }

    public static void handleNotifyUserStatusChanged(JSONObject object) {
        Timber.i("dealNotifyUserStatusChanged object = %s", object);

        if (object == null) {
            return;
        }
        String myUid = JsonUtils.optString(object, "my_uid");
        int status = JsonUtils.optInt(object, "status");
        long time = JsonUtils.optLong(object, "time");

        // A push without my_uid changes nothing and posts no event.
        if (TextUtils.isEmpty(myUid)) {
            return;
        }

        UserInfoDef.update("UPDATE user_info_list SET status = " + status + ", connectTime = " + time + " WHERE uid = " + sqlLiteral(myUid));
        WBEventBus.post(WBEventBus.WBEventOption.WB_USER_STATUS_CHANGED_NOTIFY, 200, (Object) myUid);
    }

    public static void handleNotifyQidChanged(JSONObject object, boolean isOffLine) {
        /// 群组人员发生变化, 需要拉取群人员列表
        syncAllGroupUsers(JsonUtils.optString(object, "qid"));
    }

    public static void handleNotifyUidsChanged(JSONObject object, boolean isOffLine) {
        /// 用户信息发生变化, 需要拉取用户列表
        syncUserList(JsonUtils.optString(object, "uids"));
    }

    public static void handleNotifyUserCreateInfo(JSONObject object) {
        Timber.i("dealNotifyUserCreateInfo object = %s", object);

        if (object == null) {
            return;
        }

        // A blank result from the SQL builder means there is nothing to update.
        String strSql = UserInfoDef.getUpdateCreateTypesSQL(JsonUtils.optString(object, "uid"), JsonUtils.optString(object, "create_typesde"), 1);

        if (!StringUtils.isBlank(strSql)) {
            UserInfoDef.update(strSql);
        }
    }

    /**
     * 解析联系人
     */
    public static void parseContactsList(JSONObject responseData) {
        Timber.i("parseContactsList >>> begin");
        if (responseData == null) {
            return;
        }

        ContentValues where = new ContentValues();
        where.put(AccountSession.getLoginUid(), "");

        // Everything from the user delete to the last list parse runs in one transaction, so the
        // table is never left with other users removed but the lists not yet rebuilt.
        DbUtils.beginTransaction();

        /// 只删除除自己以外的个人资料
        UserInfoDef.deleteByWhere("uid != " + sqlLiteral(AccountSession.getLoginUid()));

        /// 解析所有组织
        JSONArray orgList = JsonUtils.optJsonArray(responseData, "org_list");
        saveOrgContacts(orgList, where);

        /// 解析组织排序列表
        JSONArray orgTopSeqs = JsonUtils.optJsonArray(responseData, "org_top_seqs");
        TopSeqDef.parseOrgArray(orgTopSeqs);

        /// 解析班组列表
        JSONArray categoryList = JsonUtils.optJsonArray(responseData, "group_list");
        parseContactsOfCategoryList(categoryList, where);

        /// 解析群列表
        JSONArray groupList = JsonUtils.optJsonArray(responseData, "qun_list");
        parseContactsOfGroupList(groupList, where);

        /// 解析活动列表
        JSONArray actionList = JsonUtils.optJsonArray(responseData, "activities_list");
        parseContactsOfActionList(actionList);

        DbUtils.markTransactionSuccessful();
        DbUtils.endTransaction();

        /// 同步所有组织,群组,班组
        String needSyncOrgIds = JsonUtils.optString(responseData, "need_sync_org_ids");
        /// 保存登陆数据解析完成需要同步标识
        AppPrefs.setNeedSyncOrgIds(AppContext.getAppContext(), false);

        ContentValues syncProgressValues = new ContentValues();
        // The total is the number of orgs in this response, and 0 when org_list is absent.
        // Progress is the count taken from need_sync_org_ids, so the event reports how many orgs
        // still need syncing out of all orgs.
        syncProgressValues.put("total", orgList != null ? orgList.length() : 0);
        syncProgressValues.put("progress", countCommaSeparated(needSyncOrgIds));
        WBEventBus.post(WBEventBus.WBEventOption.WB_CONTACTS_LIST_BY_LOGIN_PROGRESS, syncProgressValues);

        syncOrgIds(needSyncOrgIds);

        syncGroupIds(JsonUtils.optString(responseData, "need_sync_qids"));

        syncCategoryIds(JsonUtils.optString(responseData, "need_sync_gids"));

        Timber.i("parseContactsList >>> end");
    }

    /**
     * 获取用户联系人列表(也就是登录数据)
     */
    public static void fetchContactsList() {
        Timber.i("getContactsListNormal >>> do");

        final String uid = AccountSession.getLoginUid();
        ApiRequests.syncContacts(uid, uid, new JsonCallback() {

            @Override
            public void responseData(final JSONObject json) {

                Timber.i("getContactsListNormal >>> responseData");

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs on the pool thread, not the callback thread. A non-200 code
                        // posts no event and skips the push box, online status and detail refresh.
                        if (200 == JsonUtils.optInt(json, "code")) {

                            parseContactsList(JsonUtils.optJsonObject(json, "data"));

                            WBEventBus.post(WBEventBus.WBEventOption.WB_CONTACTS_LIST, 200);

                            AccountSession.requestPushBox();

                            /// 刷新所有好友在线状态
                            refreshOnlineStatus();

                            LoginUserDetailApi.fetchMyUserDetail("", AccountSession.getLoginUid());
                        }
                    }
                });
            }
        });
    }

    public static void handleNotifyDisbandAction(JSONObject object, boolean isOffLine) {
        Timber.i("dealNotifyDisbandAction object = %s, offline = %s", object, isOffLine);

        if (object == null) {
            return;
        }

        String uid = JsonUtils.optString(object, "my_uid");
        String msgId = JsonUtils.optString(object, "msg_id");
        String activityId = JsonUtils.optString(object, "activity_id", "");
        long time = JsonUtils.optLong(object, "time", 0L);

        // The action row is read before removeAction deletes it, because its id and title are
        // still needed below for the notification and the status-bar text.
        ActionListDef dbDef = ActionListDef.getDbActionDef(activityId);
        // An action that is not stored locally is ignored entirely, and no event is posted.
        if (dbDef != null) {
            removeAction(dbDef.getActionId());

            String strNotifyContent = "活动已解散: " + dbDef.getActionTitle();

            // A disband done by the logged-in user creates no notification record.
            if (!TextUtils.equals(uid, AccountSession.getLoginUid())) {
                /// 创建通知数据
                ContentValues contentValues = new ContentValues();
                contentValues.put("msgId", msgId);
                contentValues.put("notifyId", dbDef.getActionId());
                contentValues.put("notifyTitle", dbDef.getActionTitle());
                contentValues.put("nofityTime", time);
                contentValues.put("validation", false);
                contentValues.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_ACTION.ordinal());
                contentValues.put("describe", "活动[" + dbDef.getActionTitle() + "]已解散");

                /// 添加通知至数据库
                NotificationMsgListDef newNotifyItem = NotificationMsgListDef.newInstance(contentValues);
                NotificationMsgListDef.appendNotifyItem(newNotifyItem);
                /// 添加该类型会话列表数据
                SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
            }

            // Offline pushes raise no status-bar notice and bump the offline unread count instead.
            // WB_DISBAND_ACTION is posted in both cases.
            if (!isOffLine) {
                if (!TextUtils.equals(uid, AccountSession.getLoginUid())) {
                    /// 发送状态通知
                    ContentValues nValues = NotificationHelper.createValues(6, "", "", "", dbDef.getActionTitle(), strNotifyContent, time);
                    NotificationHelper.getInstance().showNotify(nValues);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            } else {
                AccountSession.autoAddOfflineUnreadCount("dealNotifyDisbandAction", isOffLine);
            }

            WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_ACTION, 200, (Object) uid);
        }
    }

    public static void handleNotifyGroupUsersSync(JSONObject object, boolean isOffLine) {
        Timber.i("notifyGroupUsersSync >>> ");

        syncGroupUsersByUids(JsonUtils.optString(object, "qid"), JsonUtils.optString(object, "uids"));
    }

    public static void handleNotifyOrgUsersSync(JSONObject object, boolean isOffLine) {
        /// 用户列表发生变化, 需要拉取用户列表 (组织)
        syncOrgUserById(JsonUtils.optString(object, "org_id"), JsonUtils.optString(object, "uids"));
    }

    public static void handleNotifyUserUpdate(JSONObject object) {

        Timber.i("dealNotifyMyUserAuthority object = %s", object);

        if (object == null) {
            return;
        }

        String uid = JsonUtils.optString(object, "uid");
        // The uid is required because it forms the WHERE clause. The SET fragment comes from the
        // push fields, and an empty fragment skips both the update and the event.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        String strSQl = UserInfoDef.getUpdateSQL(object);

        Timber.i("dealNotifyMyUserAuthority strSQl = %s", strSQl);

        if (!TextUtils.isEmpty(strSQl)) {
            String strSql = "UPDATE user_info_list SET " + strSQl + " WHERE uid = " + sqlLiteral(uid);

            Timber.i("dealNotifyMyUserAuthority all strSQl = %s", strSql);

            UserInfoDef.update(strSql);

            WBEventBus.post(WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_NOTIFY, 200);
        }
    }

    /**
     * 计算会话在线成员人数
     */
    public static int countSessionMembers(SessionListDef1.SessionType type, String id) {

        int countNumbers = 0;
        DbModel dbModel = null;

        switch (type) {

            case SESSION_ORG:
                // Only members with status 1 are counted. Org sessions also require orgUserVisible
                // = 0.
                String countOrgSqlStr = "SELECT COUNT(*) AS num_count FROM user_info_list INNER JOIN Org_User_List_Def_Relational ON user_info_list.uid = Org_User_List_Def_Relational.uid AND orgId = " + sqlLiteral(id) + " AND status = 1 AND orgUserVisible = 0";
                dbModel = OrgUserListDefRelational.findDbModelBySQL(countOrgSqlStr);
                if (dbModel != null && dbModel.get("num_count") != null) {
                    countNumbers = dbModel.getInt("num_count");
                }
                break;
            case SESSION_GROUP:
                String countGroupSqlStr = "SELECT COUNT(*) AS num_count FROM user_info_list INNER JOIN Group_User_List_Def_Relational ON user_info_list.uid = Group_User_List_Def_Relational.uid AND groupId = " + sqlLiteral(id) + " AND status = 1";
                dbModel = GroupUserListDefRelational.findDbModelBySQL(countGroupSqlStr);
                if (dbModel != null && dbModel.get("num_count") != null) {
                    countNumbers = dbModel.getInt("num_count");
                }
                break;
            case SESSION_PERSON:
                String countCategorySqlStr = "SELECT COUNT(*) AS num_count FROM user_info_list INNER JOIN Person_List_Def_Relational ON user_info_list.uid = Person_List_Def_Relational.uid AND categoryId = " + sqlLiteral(id) + " AND status = 1";
                dbModel = PersonListDefRelational.findDbModelBySQL(countCategorySqlStr);
                if (dbModel != null && dbModel.get("num_count") != null) {
                    countNumbers = dbModel.getInt("num_count");
                }
                break;
            case SESSION_ACTION:
                // Action sessions are counted by ActionUserRelationalListDef. Any other type, or a
                // missing num_count, returns 0.
                return ActionUserRelationalListDef.getOnLineUserCount(id);
        }

        return countNumbers;
    }

    public static void handleNotifyOrgsChanged(JSONObject object, boolean isOffLine) {
        /// 组织发生变化, 需要拉取组织列表
        syncOrgList(JsonUtils.optString(object, "org_ids"));
    }
}
