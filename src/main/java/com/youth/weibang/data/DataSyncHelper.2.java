package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.contacts.ContactsSyncHandler;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 数据同步辅助工具类
 */
public class DataSyncHelper {
    public static final String TAG;

    /**
     * 获取群聊天会话记录最后一条消息的展示文字
     */
    public static String getGroupLastMessageText(String groupId) {
        if(TextUtils.isEmpty(groupId)) {
            return "";
        }
        GroupChatHistoryListDef def = getLastGroupChatHistory(groupId);
        if(null != def) {
            // A revoked message shows its revoke text when present. Otherwise it shows a
            // sender-dependent notice, and the content is never shown.
            if (def.isRevoke()) {
                if (!TextUtils.isEmpty(def.getRevokeText())) {
                    return def.getRevokeText();
                }
                return TextUtils.equals(def.getUid(), DataSyncManager.getLoginUid()) ? "您已撤回了该条消息" : "该消息已被撤回";
            }

            if(TextUtils.equals(DataSyncManager.getLoginUid(), def.getUid())) {
                return "我: " + def.getSessionDesc();
            } else {
                // Another member's message is prefixed with their group display name. Without one,
                // only the description is shown.
                String userDisplayName = getGroupShowName(def.getUid(), def.getGroupId());
                if(!TextUtils.isEmpty(userDisplayName)) {
                    return userDisplayName + ": " + def.getSessionDesc();
                }

                return def.getSessionDesc();
            }
        }
        return "";
    }

    /**
     * 同步组织信息，数量较多时放在一个事务中保存
     */
    private static void syncOrgsByIds(String orgIds) {
        ApiRequests.getOrgsApi(DataSyncManager.getLoginUid(), orgIds, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                if (200 == JsonUtils.optInt(object, "code")) {
                    List<OrgListDef> orgList = OrgListDef.parseArray(JsonUtils.optJsonArray(JsonUtils.optJsonObject(object, "data"), "orgs"));
                    if (orgList != null && orgList.size() > 0) {
                        // More than 20 rows are saved inside one transaction, so 21 orgs share one
                        // transaction while 20 are saved one by one.
                        if (orgList.size() > 20) {
                            DbUtils.beginTransaction();
                        }
                        for (OrgListDef def : orgList) {
                            OrgListDef.saveSafely(def);
                        }
                        if (orgList.size() > 20) {
                            DbUtils.markTransactionSuccessful();
                            DbUtils.endTransaction();
                        }
                    }
                    // WB_ORG_SYNC follows any code 200, including an empty org list.
                    WBEventBus.b(WBEventBus.WBEventOption.WB_ORG_SYNC);
                }
            }
        });
    }

    /**
     * 获取群消息中最新消息的时间
     */
    public static long getGroupLastMsgTime(String groupId) {
        if(TextUtils.isEmpty(groupId)) {
            // With no group id or no stored message, the current time is returned instead of 0.
            return DateUtils.currentTimeMillis();
        }
        GroupChatHistoryListDef def = getLastGroupChatHistory(groupId);
        if(def != null) {
            return def.getMsgTime();
        }
        return DateUtils.currentTimeMillis();
    }

    public static void quitVolunteer(final String uid) {
        if (!ApiRequests.quitVolunteerApi(DataSyncManager.getLoginUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                try {
                    // getInt throws when code is missing, and the catch reports code 1.
                    // isVolunteer is cleared only on 200.
                    if (200 == object.getInt("code")) {
                        UserInfoDef.update("UPDATE user_info_list SET isVolunteer = 0 WHERE uid = '" + uid.replace("'", "''") + "'");
                    }
                    WBEventBus.a(WBEventBus.WBEventOption.WB_QUIT_VOLUNTEER, object.getInt("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.a(WBEventBus.WBEventOption.WB_QUIT_VOLUNTEER, 1);
                }
            }
        })) {
            // A request that could not be sent reports the same code 1 as a parse failure.
            WBEventBus.a(WBEventBus.WBEventOption.WB_QUIT_VOLUNTEER, 1);
        }
    }

    public static List<GroupUserListDef> getGroupUserList(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return new ArrayList<>();
        }
        GroupListDef groupListDef = getGroupById(groupId);
        // The creator uid is empty when the group is not stored locally. sortGroupUserList
        // receives rows already ordered by pinYin.
        String createUid = groupListDef != null ? groupListDef.getCreateuid() : "";
        // Single quotes are doubled so the id stays inside the SQL string literal. The same rule
        // applies to every quoted value in this class.
        return sortGroupUserList(GroupUserListDef.findAllBySql("SELECT * FROM user_info_list INNER JOIN Group_User_List_Def_Relational ON user_info_list.uid = Group_User_List_Def_Relational.uid AND groupId = '"
                + groupId.replace("'", "''") + "' ORDER BY pinYin"), createUid);
    }

    public static void removeOrgManagerAuthorize(final String uid) {
        if (!ApiRequests.removeOrgManagerAuthorizeApi(DataSyncManager.getLoginUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                LogHelper.log("removeOrgManagerAuthorizeApi", object.toString());
                // A missing code defaults to 1 and counts as failure.
                if (200 == JsonUtils.optInt(object, "code", 1)) {
                    UserInfoDef def = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(object, "data", (JSONObject) null));
                    if (def != null && !TextUtils.isEmpty(def.getUid())) {
                        // The user returned in data gets its manager count refreshed. The flags
                        // for the requested uid are cleared on any 200, even without data.
                        UserInfoDef.update("UPDATE user_info_list SET orgCountAuthorizeManager = "
                                + def.getOrgCountAuthorizeManager() + " WHERE uid = '" + def.getUid().replace("'", "''") + "'");
                    }
                    UserInfoDef.update("UPDATE user_info_list SET orgCreateAuthority = 0, authorizationOrgCreate = 0 WHERE uid = '"
                            + uid.replace("'", "''") + "'");
                }
                // The code and the requested uid are passed whether the call succeeded or not.
                WBEventBus.a(WBEventBus.WBEventOption.WB_REMOVE_ORG_MANAGER_AUTHORIZE, JsonUtils.optInt(object, "code", 1),
                        (Object) uid);
            }
        })) {
            // A request that could not be sent reports code 1, without a uid.
            WBEventBus.a(WBEventBus.WBEventOption.WB_REMOVE_ORG_MANAGER_AUTHORIZE, 1);
        }
    }

    public static ActionChatHistoryListDef getLastActionChatHistory(String actionId) {
        if (TextUtils.isEmpty(actionId)) {
            return null;
        }
        String where = "actionId = '" + actionId.replace("'", "''") + "' ORDER BY msgTime DESC LIMIT 1";
        LogHelper.log(TAG, where);
        List<ActionChatHistoryListDef> defs = ActionChatHistoryListDef.findAllByWhere(where);
        if (defs != null && defs.size() > 0) {
            return defs.get(0);
        }
        return null;
    }

    public static void searchUser(String keyword) {
        if (!ApiRequests.searchUserApi(DataSyncManager.getLoginUid(), keyword, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Object[] args = new Object[1];
                // The list is passed only when code is 200 and the list is non-empty. Otherwise
                // the bare server code goes out, so an empty search arrives as a plain 200.
                int sent = 0;
                args[0] = object;
                Timber.i("searchUser >>> message = %s", args);
                try {
                    if (200 == object.getInt("code")) {
                        JSONObject dataObj = object.getJSONObject("data");
                        List<UserInfoDef> userList = null;
                        JSONArray friendsArr;
                        if (dataObj != null) {
                            // getJSONArray throws when friends_list is absent, which ends in code
                            // 1.
                            friendsArr = dataObj.getJSONArray("friends_list");
                        } else {
                            friendsArr = null;
                        }
                        if (friendsArr != null) {
                            userList = UserInfoDef.parseBaseArray(friendsArr);
                        }
                        if (userList != null && userList.size() > 0) {
                            WBEventBus.a(WBEventBus.WBEventOption.WB_SEARCH_USERS, object.getInt("code"), userList);
                            sent = 1;
                        }
                    }
                    if (sent == 0) {
                        WBEventBus.a(WBEventBus.WBEventOption.WB_SEARCH_USERS, object.getInt("code"));
                    }
                } catch (Exception e) {
                    WBEventBus.a(WBEventBus.WBEventOption.WB_SEARCH_USERS, 1);
                }
            }
        })) {
            WBEventBus.a(WBEventBus.WBEventOption.WB_SEARCH_USERS, 1);
        }
    }

    /**
     * 获取好友发给自己的最后一条消息
     */
    public static PersonChatHistoryListDef getLastFriendPersonChatHistory(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Only messages from uid to the logged-in user count, never the replies.
        String where = "fromUId = '" + uid.replace("'", "''") + "' AND toUId = '" + DataSyncManager.getLoginUid().replace("'", "''") + "' ORDER BY msgTime DESC LIMIT 1";
        Timber.i("getLastFriendPersionChatHistoryListDef strwhere = %s", where);
        List<PersonChatHistoryListDef> defs = PersonChatHistoryListDef.findAllByWhere(where);
        if (defs != null && defs.size() > 0) {
            return defs.get(0);
        }
        return null;
    }

    /**
     * 同步群成员
     */
    public static void syncGroupUserList(final String groupId) {
        LogHelper.log("syncGroupUserList", "--- begin");
        ApiRequests.getUserListByGroupIdApi(DataSyncManager.getLoginUid(), groupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                LogHelper.log("getUserListByGroupId", "---call back parse begin");
                LogHelper.log("getUserListByGroupIdApi", object.toString());
                // A missing data, qun_info or qun_user_list key throws into the catch. A missing
                // error_string on failure does the same. In those cases the
                // WB_SYNC_GROUP_USER_LIST line is skipped entirely.
                try {
                    if(object.getInt("code") == 200) {

                        JSONObject dataObj = object.getJSONObject("data");
                        JSONObject groupObj = null;
                        JSONArray dataArr = null;
                        if (dataObj != null) {
                            groupObj = dataObj.getJSONObject("qun_info");
                            dataArr = dataObj.getJSONArray("qun_user_list");
                        }

                        String qunId = groupObj != null ? GroupListDef.parseObject(groupObj).getGroupId() : "";
                        // The group id returned by the server wins. The requested groupId is used
                        // only when qun_info has no id.
                        qunId = TextUtils.isEmpty(qunId) ? groupId : qunId;

                        List<UserInfoDef> userInfoDefList = null;
                        List<GroupUserListDefRelational> groupUserListDefRelationalList = null;

                        if (dataArr != null) {
                            userInfoDefList = UserInfoDef.parseBaseArray(dataArr);
                            groupUserListDefRelationalList = GroupUserListDefRelational.parseArray(dataArr);
                        }

                        if(userInfoDefList != null && groupUserListDefRelationalList != null) {
                            if(userInfoDefList.size() == 0) {
                                ContentValues cv = new ContentValues();

                                cv.put("onLineCount", 0);
                                cv.put("w_groupId", qunId);

                                GroupListDef.update(GroupListDef.getUpdateSQL(cv));
                            }


                            ContentValues cv = new ContentValues();

                            cv.put("totalCount", userInfoDefList.size());
                            cv.put("w_groupId", qunId);

                            GroupListDef.update(GroupListDef.getUpdateSQL(cv));

                            /* 先清空原有的人信息 */
                            GroupUserListDefRelational.deleteDefs(qunId);

                            for (UserInfoDef def : userInfoDefList) {
                                // Users already cached locally and the logged-in user are skipped,
                                // so an existing row is never overwritten by the thinner
                                // member-list data. Relations are saved for every entry, whether
                                // or not the user row was written.
                                if(!existsUserInfo(def.getUid()) && !TextUtils.equals(def.getUid(), DataSyncManager.getLoginUid())) {
                                    UserInfoDef.saveSafely(def);
                                }
                            }

                            for (GroupUserListDefRelational def : groupUserListDefRelationalList) {
                                // Every relation row is forced onto qunId, whatever group id the
                                // parsed entry carried.
                                def.setGroupId(qunId);

                                GroupUserListDefRelational.saveDef(def);
                            }

                            onGroupUserListSynced(qunId);

                        }
                    } else {
                        LogHelper.log("getFriendListByCategoryIdApi", object.getString("error_string"));
                    }

                    WBEventBus.a(WBEventBus.WBEventOption.WB_SYNC_GROUP_USER_LIST, object.getInt("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogHelper.log("getFriendListByCategoryIdApi", "---call back parse end");
            }
        });
    }

    /**
     * 获取最新的群会话记录
     */
    public static GroupChatHistoryListDef getLastGroupChatHistory(String groupId) {
        if(TextUtils.isEmpty(groupId)) {
            return null;
        }
        String where = "groupId = '" + groupId.replace("'", "''") + "' ORDER BY msgTime DESC LIMIT 1";
        List<GroupChatHistoryListDef> defs = GroupChatHistoryListDef.findAllByWhere(where);
        if(defs != null && defs.size() > 0) {
            return defs.get(0);
        }
        return null;
    }

    public static void syncUserCacheInfo(String uid) {
        ApiRequests.getUserInfoApi(DataSyncManager.getLoginUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("syncUserCacheInfoApi >>>  responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                // Nothing is written to the database here. The parsed user is only passed on, and
                // only for code 200 and a non-empty uid.
                if (200 == JsonUtils.optInt(object, "code")) {
                    UserInfoDef def = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(object, "data"));
                    if (def != null && !TextUtils.isEmpty(def.getUid())) {
                        WBEventBus.a(WBEventBus.WBEventOption.WB_USER_INFO_SYNC_CACHE, code, def);
                    }
                }
            }
        });
    }

    /**
     * 获取组织最新的一条公告
     */
    public static OrgNoticeBoardListDef1 getLastOrgNoticeBoard(String orgId) {
        OrgNoticeBoardListDef1 def = null;
        // A null orgId throws inside the try and yields null, as does any query failure.
        try {
            List<OrgNoticeBoardListDef1> defs = OrgNoticeBoardListDef1.findAllByWhere("orgId = '" + orgId.replace("'", "''")
                    + "' ORDER BY noticeBoardTime DESC LIMIT 1");
            if (defs != null && defs.size() > 0) {
                def = defs.get(0);
            }
        } catch (Exception e) {}
        return def;
    }

    public static void syncUserInfo(final String uid) {
        Timber.i("syncUserInfo");
        ApiRequests.getUserInfoApi(DataSyncManager.getLoginUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getUserInfoApi responseData = %s", object);
                if (object == null) {
                    return;
                }
                if (200 == JsonUtils.optInt(object, "code")) {
                    UserInfoDef def = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(object, "data"));
                    if (def != null) {
                        // 接口不返回手机号时沿用本地已有的手机号
                        UserInfoDef dbUserInfoDef = DataSyncHelper.getDbUserInfoDef(def.getUid());
                        if (dbUserInfoDef != null && !TextUtils.isEmpty(dbUserInfoDef.getPhone())) {
                            Timber.i("getUserInfoApi dbUserInfoDef.getPhone() = %s", dbUserInfoDef.getPhone());
                            def.setPhone(dbUserInfoDef.getPhone());
                        }
                        UserInfoDef.saveSafely(def);
                        // Only another user's person session gets its title refreshed to the
                        // nickname. The logged-in user has no person session of its own here.
                        if (!TextUtils.equals(def.getUid(), DataSyncManager.getLoginUid())) {
                            ContentValues cv = new ContentValues();
                            cv.put("title", def.getNickname());
                            SessionListDef1.updateSessionValues(def.getUid(),
                                    SessionListDef1.SessionType.SESSION_PERSON, cv);
                        }
                    }
                }
                // This runs for every non-null response, with the server code and the requested
                // uid, so listeners also hear about failures.
                WBEventBus.a(WBEventBus.WBEventOption.WB_USER_INFO_SYNC, JsonUtils.optInt(object, "code"), (Object) uid);
            }
        });
    }

    /**
     * 获取与某人的最后一条单聊消息，自己时只查发给自己的消息
     */
    public static PersonChatHistoryListDef getLastPersonChatHistory(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        String safeUid = uid.replace("'", "''");
        String where;
        if (TextUtils.equals(uid, DataSyncManager.getLoginUid())) {
            where = "(fromUId = '" + safeUid + "' AND toUId = '" + safeUid + "') ORDER BY msgTime DESC LIMIT 1";
        } else {
            where = "(fromUId = '" + safeUid + "' OR toUId = '" + safeUid + "') ORDER BY msgTime DESC LIMIT 1";
        }
        LogHelper.log(TAG, where);
        List<PersonChatHistoryListDef> defs = PersonChatHistoryListDef.findAllByWhere(where);
        if (defs != null && defs.size() > 0) {
            return defs.get(0);
        }
        return null;
    }

    /**
     * 同步用户信息，数量较多时放在一个事务中保存
     */
    private static void syncUsersByIds(String uids) {
        // An empty id list sends no request.
        if (TextUtils.isEmpty(uids)) {
            return;
        }
        ApiRequests.getUsersInfoApi(DataSyncManager.getLoginUid(), uids, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                if (200 == JsonUtils.optInt(object, "code")) {
                    List<UserInfoDef> userList = UserInfoDef.parseBaseArray(JsonUtils.optJsonArray(JsonUtils.optJsonObject(object, "data"), "users"));
                    if (userList != null && userList.size() > 0) {
                        // Same threshold as syncOrgsByIds: more than 20 users are saved in one
                        // transaction. No event follows this sync.
                        if (userList.size() > 20) {
                            DbUtils.beginTransaction();
                        }
                        for (UserInfoDef def : userList) {
                            UserInfoDef.saveSafely(def);
                        }
                        if (userList.size() > 20) {
                            DbUtils.markTransactionSuccessful();
                            DbUtils.endTransaction();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取组织公告的时间，不晚于当前时间时取最新公告时间加一
     */
    public static long getOrgNoticeBoardTime(String orgId) {
        long time = DateUtils.currentTimeMillis();
        if (TextUtils.isEmpty(orgId)) {
            return time;
        }
        OrgNoticeBoardListDef1 def = getLastOrgNoticeBoard(orgId);
        if (def != null) {
            // A notice time later than now is returned unchanged. Otherwise the result is one past
            // the latest notice. For example, with now = 1000, a latest notice at 1500 gives 1500,
            // and one at 900 gives 901, which is earlier than now.
            if (def.getNoticeBoardTime() > time) {
                return def.getNoticeBoardTime();
            }
            time = def.getNoticeBoardTime() + 1L;
        }
        return time;
    }

    /**
     * 逗号分隔的元素个数
     */
    public static int getSplitCount(String str) {
        // Trailing empty items are dropped by split. For example, "a,,b" gives 3 and "a,b,," gives
        // 2. A null str throws.
        String[] items = str.split(",");
        if (items != null) {
            return items.length;
        }
        return 0;
    }

    public static String getUserNickname(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        UserInfoDef def = UserInfoDef.findById(uid);
        // A row without a uid counts as missing and gives "".
        if (def != null && !TextUtils.isEmpty(def.getUid())) {
            return def.getNickname();
        }
        return "";
    }

    /**
     * 获取组织聊天最后一条消息的展示文字
     */
    public static String getOrgLastMessageText(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return "";
        }
        OrgChatHistoryListDef dbLastOrgChatHistoryListDef = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
        OrgListDef orgListDef = getDbOrgListDef(orgId);
        if (dbLastOrgChatHistoryListDef != null && orgListDef != null) {
            String userName = getOrgUserDisplayName(dbLastOrgChatHistoryListDef.getUid(), dbLastOrgChatHistoryListDef.getOrgId());
            // The format depends on which parts are known. For org "A", user "B" and desc "hi",
            // the result is "A-B:hi", or "A:hi" without a user name, or "B:hi" without an org
            // name. Without a local history row or org row, the result is "".
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(orgListDef.getOrgName())) {
                return orgListDef.getOrgName() + "-" + userName + ":" + dbLastOrgChatHistoryListDef.getSessionDesc();
            }
            if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(orgListDef.getOrgName())) {
                return orgListDef.getOrgName() + ":" + dbLastOrgChatHistoryListDef.getSessionDesc();
            }
            if (!TextUtils.isEmpty(userName) && TextUtils.isEmpty(orgListDef.getOrgName())) {
                return userName + ":" + dbLastOrgChatHistoryListDef.getSessionDesc();
            }
            return dbLastOrgChatHistoryListDef.getSessionDesc();
        }
        return "";
    }

    static void parseObject(JSONObject object) {
        doParseObject(object);
    }

    public static String getOrgName(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return "未知";
        }
        OrgListDef def = getOrgListDef(orgId);
        // A stored org with an empty name still returns that name. Only an empty id or a missing
        // row gives "未知".
        if (def != null) {
            return def.getOrgName();
        }
        return "未知";
    }

    /**
     * 获取组织、群或好友分组的成员数
     */
    public static int getMemberCount(SessionListDef1.SessionType type, String id) {
        // A null id throws here. An unlisted type, or a count row that is missing, returns 0.
        String safeId = id.replace("'", "''");
        switch (type) {
            case SESSION_ORG:
                {
                    DbModel model = OrgUserListDefRelational.findDbModelBySQL("SELECT COUNT(*) AS num_count FROM org_user_list_def_relational WHERE orgId = '"
                            + safeId + "'");
                    if (model != null && model.get("num_count") != null) {
                        return model.getInt("num_count");
                    }
                    break;
                }
            case SESSION_GROUP:
                {
                    DbModel model = GroupUserListDefRelational.findDbModelBySQL("SELECT COUNT(*) AS num_count FROM group_user_list_def_relational WHERE groupId = '"
                            + safeId + "'");
                    if (model != null && model.get("num_count") != null) {
                        return model.getInt("num_count");
                    }
                    break;
                }
            case SESSION_PERSON:
                {
                    // Person sessions are counted per friend category, by categoryId.
                    DbModel model = PersonListDefRelational.findDbModelBySQL("SELECT COUNT(*) AS num_count FROM person_list_def_relational WHERE categoryId = '"
                            + safeId + "'");
                    if (model != null && model.get("num_count") != null) {
                        return model.getInt("num_count");
                    }
                    break;
                }
            default:
                break;
        }
        return 0;
    }

    public static OrgListDef getDbOrgListDef(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return null;
        }
        OrgListDef def = OrgListDef.findById(orgId);
        // A row is returned only if its orgId matches the one asked for.
        if (def != null && TextUtils.equals(def.getOrgId(), orgId)) {
            return def;
        }
        return null;
    }

    public static void getContactsListWithLastMsg() {
        Timber.i("getContactsListWithLastMsg >>> do");
        String uid = DataSyncManager.getLoginUid();
        // The logged-in uid is passed both as caller and as the user whose contacts are fetched.
        ApiRequests.getContactsListWithLastMsgApi(uid, uid, new JsonCallback() {
            @Override
            public void responseData(final JSONObject object) {
                Timber.i("getContactsListWithLastMsg >>> responseData");
                // Parsing and saving the contacts run on the thread pool, off the callback thread.
                // The steps keep their order: parse, WB_CONTACTS_LIST, notify,
                // afterContactsSynced, then ContactsSyncHandler. A non-200 response does nothing.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (200 == JsonUtils.optInt(object, "code")) {
                            DataSyncHelper.parseContactsList(JsonUtils.optJsonObject(object, "data"));
                            WBEventBus.a(WBEventBus.WBEventOption.WB_CONTACTS_LIST, 200);
                            DataSyncManager.notifyContactsSynced();
                            DataSyncHelper.afterContactsSynced();
                            ContactsSyncHandler.handle("", DataSyncManager.getLoginUid());
                        }
                    }
                });
            }
        });
    }

    public static void getOrgMembersNeverLoginToMobile(String orgId) {
        // An empty orgId reports code 1 without any request.
        if (TextUtils.isEmpty(orgId)) {
            WBEventBus.a(WBEventBus.WBEventOption.WB_GET_ORG_MEMBERS_NEVER_LOGIN_TO_MOBILE, 1);
            return;
        }

        ApiRequests.getOrgMembersNeverLoginToMobileApi(DataSyncManager.getLoginUid(), orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getOrgMembersNeverLoginToMobileApi responseData = %s", object);
                if(object == null) {
                    return;
                }

                if(200 == JsonUtils.optInt(object, "code")) {
                    List<OrgUserListDefRelational> memberLists = OrgUserListDefRelational
                            .parseArray(JsonUtils.optJsonArray(object, "data"));
                    // A 200 response with no members reports 1, the same as a failure.
                    if (memberLists != null && memberLists.size() > 0) {
                        WBEventBus.a(WBEventBus.WBEventOption.WB_GET_ORG_MEMBERS_NEVER_LOGIN_TO_MOBILE, 200, memberLists);
                    } else {
                        WBEventBus.a(WBEventBus.WBEventOption.WB_GET_ORG_MEMBERS_NEVER_LOGIN_TO_MOBILE, 1);
                    }
                } else {
                    WBEventBus.a(WBEventBus.WBEventOption.WB_GET_ORG_MEMBERS_NEVER_LOGIN_TO_MOBILE, JsonUtils.optInt(object, "code"));
                }
            }
        });
    }

    public static List<PersonListDefRelational> getAllPersonRelations() {
        List<PersonListDefRelational> frilist = PersonListDefRelational.findAll();
        // An empty table gives null rather than an empty list, so callers must check for null.
        if (null == frilist || frilist.size() <= 0) {
            return null;
        }
        return frilist;
    }

}
