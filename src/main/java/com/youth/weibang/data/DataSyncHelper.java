package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.youth.weibang.AppContext;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.ActionUserRelationalListDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;
import android.database.DatabaseUtils;
import android.util.Base64;
import android.util.Log;
import com.youth.weibang.common.DiscoverVisitTracker;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus.WBEventOption;
import com.youth.weibang.contacts.ContactsSyncHandler;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.CallRecordDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupUserListDef;
import com.youth.weibang.def.HobbyListDef;
import com.youth.weibang.def.MapAttenSettingDef;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.NoticeCommentsDef;
import com.youth.weibang.def.NoticeUnReadDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PreferentialDef;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.def.TopSeqDef;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.def.VoteRelationalDef;
import com.youth.weibang.marriage.internal.entity.MarriageMatchDef;
import com.youth.weibang.net.LoginUserDetailApi;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.UIHelper;
import java.io.File;
import java.io.FileInputStream;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import net.tsz.afinal.db.sqlite.DbModel;
import org.json.JSONException;

public class DataSyncHelper {

    public static final String TAG = "c0";

    /**
     * 同步指定组织的成员数据
     * @param orgId
     * @param uids
     */
    private static void syncOrgUsersById(final String orgId, String uids) {

        // Results are merged, not replaced, because isNeedDelete is false. Once saving finishes on
        // the pool thread, the event carries the org id.
        ApiRequests.syncOrgUsers(AccountSession.getLoginUid(), orgId, uids, new JsonCallback() {

            @Override
            public void responseData(final JSONObject responseDataJson) {

                ThreadPoolUtils.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        DataSyncHelper.saveOrgUsersFromResponse(responseDataJson, false);
                        WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_USER_SYNC_BY_ID, (Object) orgId);
                    }
                });
            }
        });
    }

    /**
     * 是否有撤销电话关系
     * @return
     */
    public static boolean hasRecallPhoneRelation(String toUid) {

        UserInfoDef uDef = DataSyncHelper.getCurrentUserInfo();
        List<String> recallPhoneGroups = getRecallPhoneGroupIds(toUid);

        // True if the personal recall-phone setting is positive or at least one group in the list
        // qualifies.
        final boolean hasRecallPhone = (uDef != null && uDef.getUsePersonRecallPhone() > 0) ||
                (recallPhoneGroups != null && recallPhoneGroups.size() > 0);

        return hasRecallPhone;
    }

    /**
     * 标记通知公告为已读
     * @param orgId
     * @param noticeBoardId
     */
    public static void markNoticeBoardRead(String orgId, final String noticeBoardId) {

        // Missing ids post code 1 so that listeners still receive a reply.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeBoardId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_READ_NOTICE_BOARD, 1);
            return;
        }

        ApiRequests.readOrgNoticeBoard(AccountSession.getLoginUid(), orgId, noticeBoardId, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseDataJson) {
                Timber.i("readNoticeBoardApi >>> responseData = %s", responseDataJson);

                // The local read flag is only set on code 200. The event is posted with whatever
                // code the server returned.
                if (200 == JsonUtils.optInt(responseDataJson, "code")) {
                    markNoticeBoardRead(noticeBoardId, true);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_READ_NOTICE_BOARD, JsonUtils.optInt(responseDataJson, "code"), (Object) noticeBoardId);
            }
        });
    }

    /**
     * 是否与该用户存在联系人、组织或群关系
     * @param toUid
     * @return
     */
    public static boolean isRelatedUser(String toUid) {

        if (TextUtils.isEmpty(toUid)) return false;

        // True if any one of the three relations exists; checking stops at the first match.
        return existsPersonRelational(toUid) ||
               DataSyncHelper.hasOrgUserRelation(toUid, "") ||
               DataSyncHelper.isUserInGroup(toUid, "");
    }

    /**
     * 删除指定任务的指定用户
     * @param actionId
     * @param uid
     */
    public static void deleteActionUser(String actionId, String uid) {

        // Both ids are required; if either is empty, nothing is deleted.
        if (TextUtils.isEmpty(actionId) || TextUtils.isEmpty(uid)) return ;

        ContentValues wh = new ContentValues();
        wh.put("w_actionId", actionId);
        wh.put("w_uid", uid);
        wh.put("keyword", "AND");

        String strWhere = ActionUserRelationalListDef.getWhereSQL(wh);
        ActionUserRelationalListDef.deleteByWhere(strWhere);
    }

    /**
     * 检查某个uid的用户是否存在在数据库中
     * @param uid
     * @return
     */
    public static boolean existsUserInfo(String uid) {

        if (TextUtils.isEmpty(uid)) return false;

        // Single quotes are doubled so the id stays inside the SQL string literal; for example,
        // a'b becomes 'a''b'. LIMIT 1 is used because only existence matters.
        String sql = "SELECT 1 FROM user_info_list WHERE uid = '" + uid.replace("'", "''") + "' LIMIT 1";
        List<UserInfoDef> defs = UserInfoDef.findAllBySql(sql);

        return (defs != null && defs.size() > 0);
    }

    /**
     * 解散组织时，从该组织的各个活动中删除指定用户
     * @param orgId
     * @param uid
     */
    public static void disbandOrgActions(String orgId, String uid) {

        if (TextUtils.isEmpty(orgId)) return;

        List<ActionListDef> defs = ActionListDef.getDbActionListByOrgId(orgId);

        if (defs != null && defs.size() > 0) {

            for (ActionListDef def : defs) {
                deleteActionUser(def.getActionId(), uid);
            }

            // The event is posted only when the org has at least one action.
            WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_ACTION, 200);
        }
    }

    /**
     * 检查是否存在联系人关联
     * @param uid
     * @return
     */
    public static boolean existsPersonRelational(String uid) {

        if (TextUtils.isEmpty(uid)) return false;

        // The same quote doubling and existence-only LIMIT 1 apply as in existsUserInfo.
        String sql = "SELECT 1 FROM person_list_def_relational WHERE uid = '" + uid.replace("'", "''") + "' LIMIT 1";
        List<PersonListDefRelational> defs = PersonListDefRelational.findAllBySql(sql);

        return (defs != null && defs.size() > 0);
    }

    /**
     * Stores one org's member list from a sync response; a non-200 code leaves the database
     * untouched. With isNeedDelete true, existing member rows of the org are dropped first, so
     * members no longer returned disappear. With false, rows are added or updated and none are
     * removed.
     */
    public static void saveOrgUsersFromResponse(JSONObject responseDataJson, boolean isNeedDelete) {

        if (200 == JsonUtils.optInt(responseDataJson, "code")) {

            JSONObject dataJson = JsonUtils.optJsonObject(responseDataJson,"data");

            String orgId = JsonUtils.optString(dataJson, "org_id");

            // 强制先删除此组织的所有成员
            if (isNeedDelete) {
                OrgUserListDefRelational.deleteDefs(orgId);
            }

            JSONArray jsonArray = JsonUtils.optJsonArray(dataJson, "org_users");

            if (jsonArray != null && jsonArray.length() > 0) {

                Timber.i("orgUsersAllSyncApiResult >>> begin size = %s", jsonArray.length());

                // Rows are saved inside one transaction only when there are more than 20 of them.
                // For example, 21 rows share one transaction, while 20 rows are each saved on
                // their own.
                if (jsonArray.length() > 20) {
                    DbUtils.beginTransaction();
                }

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = JsonUtils.optJsonObject(jsonArray, i);

                    UserInfoDef uDef = UserInfoDef.parseBaseObject(jsonObject);

                    // A user info row is only inserted when none exists yet, and never for the
                    // logged-in user, so existing profile data is not overwritten by this sync.
                    if (uDef != null && (!TextUtils.isEmpty(uDef.getUid())) &&
                            (!TextUtils.equals(uDef.getUid(), AccountSession.getLoginUid())) &&
                            (!DataSyncHelper.existsUserInfo(uDef.getUid())) ) {
                        UserInfoDef.save(uDef);
                    }

                    // The membership row is saved whether or not a user info row was written
                    // above.
                    OrgUserListDefRelational orgUserDef = OrgUserListDefRelational.parseObject(jsonObject);

                    if (orgUserDef != null && !TextUtils.isEmpty(orgUserDef.getUid())) {
                        // The org id always comes from the response envelope, replacing any value
                        // parsed from the row.
                        orgUserDef.setOrgId(orgId);
                        OrgUserListDefRelational.saveSafelyDef(orgUserDef);
                    }
                }

                // This must test the same condition as the begin above so that every transaction
                // begun is also ended.
                if (jsonArray.length() > 20) {
                    DbUtils.markTransactionSuccessful();
                    DbUtils.endTransaction();
                }

            }

            // Top sequences are applied even when org_users is missing or empty.
            JSONArray arrayTopSeqs = JsonUtils.optJsonArray(dataJson, "user_top_seqs");

            OrgUserListDefRelational.parseTopSeqArray(orgId, arrayTopSeqs);
        }

        Timber.i("orgUsersAllSyncApiResult >>> end");
    }

    /**
     * 检查某个gid的组是否存在在数据库中
     * @param gid
     * @return
     */
    public static boolean existsGroup(String gid) {

        if (TextUtils.isEmpty(gid)) return false;

        String sql = "SELECT 1 FROM group_list WHERE groupId = '" + gid.replace("'", "''") + "' LIMIT 1";
        List<GroupListDef> defs = GroupListDef.findAllBySql(sql);

        return (defs != null && defs.size() > 0);
    }

    /**
     * 获取指定组织的直接下级组织个数、直接下级组织成员个数、所有下级组织个数和所有下级组织的成员个数
     * @param uid
     */
    public static void fetchDirectlyLowerOrgStatistics(final String uid) {

        // An empty id posts code 1 so that listeners still receive a reply without a request being
        // sent.
        if (TextUtils.isEmpty(uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_DIRECTLY_LOWER_ORG_STATISTICS, 1);
            return;
        }

        ApiRequests.getDirectlyLowerOrgStatisticsByNoRepeat(AccountSession.getLoginUid(), uid, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseDataJson) {
                Timber.i("getDirectlyLowerOrgStatisticsByNoRepeatApi >>> responseData = %s", responseDataJson);

                if (200 == JsonUtils.optInt(responseDataJson, "code")) {

                    JSONObject jsonObject = JsonUtils.optJsonObject(responseDataJson, "data");

                    OrgListDef currOrgDef = OrgListDef.parseObject(jsonObject);

                    if (currOrgDef != null) {
                        // 更新直接上级组织、直接下级组织、直接下级组织成员、所有下级组织、所有下级组织的成员
                        String strSQL = OrgListDef.getSQL(currOrgDef.getDirectlyHighOrgCount(),
                                currOrgDef.getDirectlyLowerOrgCount(),
                                currOrgDef.getDirectlyLowerOrgUserCount(),
                                currOrgDef.getDirectlyAllLowerOrgCount(),
                                currOrgDef.getDirectlyAllLowerOrgUserCount(),
                                currOrgDef.getOrgUserCountAll(),
                                currOrgDef.getOrgId());

                        Timber.i("getDirectlyLowerOrgStatistics >>> strSQL = %s", strSQL);

                        OrgListDef.update(strSQL);
                    }

                    JSONArray jsonArray_directIntroducesOrgs = JsonUtils.optJsonArray(jsonObject, "direct_lower_orgs");
                    List<OrgListDef> directLowerOrgDefs = OrgListDef.parseArray(jsonArray_directIntroducesOrgs);

                    if (directLowerOrgDefs != null) {

                        Timber.i("getDirectlyLowerOrgStatisticsByNoRepeatApi >>> directLowerOrgDefs.size = %s", directLowerOrgDefs.size());

                        // 更新前，先删除数据，然后再进行更新，共有多少个下级组织信息
                        OrgListDef.deleteByWhere("directlyOrgId = '"+uid.replace("'", "''")+"' AND orgRelation = "+OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());

                        for (OrgListDef o : directLowerOrgDefs) {
                            // The rows are keyed by the argument, which serves as the parent org
                            // id here.
                            o.setDirectlyOrgId(uid);
                            o.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());
                            OrgListDef.saveSafely(o);
                        }
                    }
                }

                // The event always carries the server code, including on failure, so listeners
                // must check it.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_DIRECTLY_LOWER_ORG_STATISTICS, JsonUtils.optInt(responseDataJson, "code"));
            }
        });
    }

    /**
     * 当前用户是否是该群的创建者
     * @param gid
     * @return
     */
    public static boolean isGroupCreator(String gid) {

        if (StringUtils.isBlank(gid)) return false;

        GroupListDef groupDef = DataSyncHelper.getGroupById(gid);

        // False when the group is not stored locally.
        if (groupDef != null && TextUtils.equals(AccountSession.getLoginUid(), groupDef.getCreateuid())) {
            return true;
        }

        return false;
    }

    /**
     * 获取指定uid的直接上级组织2列表
     * @param directUid
     */
    public static void fetchDirectlyUnderHigherOrg2List(final String directUid) {

        boolean ret = ApiRequests.getDirectlyUnderHigherLevelOrgList(AccountSession.getLoginUid(), directUid, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseDataJson) {

                // getInt, getString and getJSONObject throw when a key is missing. The catch below
                // turns that into code 1.
                try {
                    LogHelper.log("getDirectlyUnderHigherLevelOrg2ListApi", responseDataJson.toString());

                    if (200 == responseDataJson.getInt("code")) {

                        // Stored higher-org rows are keyed by client_cmd_id from the response, not
                        // by directUid.
                        String cmdId = responseDataJson.getString("client_cmd_id");
                        JSONObject jsonObject = responseDataJson.getJSONObject("data");
                        JSONArray jsonArray = null;
                        if (jsonObject != null) {
                            jsonArray = jsonObject.getJSONArray("org_list");
                        }

                        List<OrgListDef> superiorOrgs = null;
                        if (jsonArray != null) {
                            superiorOrgs = OrgListDef.parseArray(jsonArray);
                        }

                        if (superiorOrgs != null) {
                            // 更新前，先删除数据，然后再进行更新
                            OrgListDef.deleteByWhere("directlyOrgId = '"+cmdId.replace("'", "''")+"' AND orgRelation = "+OrgListDef.OrgRelationType.DIRECT_HIGHER_ORG_TYPE.ordinal());


                            for (OrgListDef o : superiorOrgs) {
                                o.setDirectlyOrgId(cmdId);
                                o.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_HIGHER_ORG_TYPE.ordinal());
                                OrgListDef.saveSafely(o);
                            }
                        }
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST, responseDataJson.getInt("code"));

                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST, 1);
                }
            }
        });

        // A request that could not be sent is reported as code 1, the same as a failed response.
        if (!ret) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST, 1);
        }
    }
    /**
     * 检查是否存在组织
     * @param orgId
     * @return
     */
    public static boolean existsOrg(String orgId) {

        if (TextUtils.isEmpty(orgId)) return false;

        String sql = "SELECT 1 FROM org_list WHERE orgId = '" + orgId.replace("'", "''") + "' LIMIT 1";
        List<OrgListDef> defs = OrgListDef.findAllBySql(sql);

        return (defs != null && defs.size() > 0);
    }
    /**
     * 查询直接上级组织列表
     * @param superiorOrgId
     * @return
     */
    public static List<OrgListDef> getDirectlyHigherOrgs(String superiorOrgId) {

        if (TextUtils.isEmpty(superiorOrgId)) return null;

        String sql = "SELECT * FROM org_list" +
                " WHERE orgRelation = " + OrgListDef.OrgRelationType.DIRECT_HIGHER_ORG_TYPE.ordinal() +
                " AND directlyOrgId = '" + superiorOrgId.replace("'", "''") + "'" +
                " ORDER BY pinYin";

        List<OrgListDef> superiorOrgs = OrgListDef.findAllBySql(sql);

        // Returns null instead of an empty list when there are no rows, so callers must check for
        // null.
        if (superiorOrgs != null && superiorOrgs.size() > 0) {
            return superiorOrgs;
        }

        return null;
    }

    /**
     * 是否可以查看该用户的联系电话
     * @param uid
     * @return
     */
    public static boolean canViewUserPhone(String uid) {

        if (TextUtils.isEmpty(uid)) return false;

        List<OrgUserListDefRelational> oudToUidList = OrgUserListDefRelational.findAllByWhere("uid = '" + uid.replace("'", "''") + "'");

        // The target must belong to at least one org. In any org shared with the logged-in user, a
        // level above OTHER_MEMBER grants access; otherwise access depends on whether that org has
        // phone visibility on. The check returns on the first shared org that allows it.
        if (oudToUidList != null && oudToUidList.size() > 0) {

            List<OrgUserListDefRelational> oudFromUidList = OrgUserListDefRelational.findAllByWhere("uid = '" + AccountSession.getLoginUid() + "'");

            if (oudFromUidList != null && oudFromUidList.size() > 0) {

                for (OrgUserListDefRelational oudToUid : oudToUidList) {

                    for (OrgUserListDefRelational oudFromUid : oudFromUidList) {

                        if (TextUtils.equals(oudToUid.getOrgId(), oudFromUid.getOrgId())) {

                            if (oudFromUid.getOrgUserLevel() > OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()) {
                                return true;

                            } else {

                                OrgListDef oDef = getOrgById3(oudFromUid.getOrgId());

                                if (oDef != null && !TextUtils.isEmpty(oDef.getOrgId()) && oDef.isPhoneVisible()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    public static List<OrgListDef> getDirectlyLowerOrgs(String parentOrgId) {

        if (TextUtils.isEmpty(parentOrgId)) return null;

        String sql = "SELECT * FROM org_list" +
                " WHERE orgRelation = " + OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal() +
                " AND directlyOrgId = '" + parentOrgId.replace("'", "''") + "'" +
                " ORDER BY pinYin";

        List<OrgListDef> defs = OrgListDef.findAllBySql(sql);

        // Returns null instead of an empty list when there are no rows, so callers must check for
        // null.
        if (defs != null && defs.size() > 0) {
            return defs;
        }

        return null;
    }

    /**
     * 是否有此订单
     * @param orderId
     * @return
     */
    public static boolean hasTradeOrder(String orderId) {

        if (TextUtils.isEmpty(orderId)) return false;

        TradeListDef tradeDef = findTradeByOrderId(orderId);

        return (tradeDef != null && !TextUtils.isEmpty(tradeDef.getOrderId()));
    }

    /**
     * 根据分组ID获取联系人信息
     * @param categoryId
     * @return
     */
    public static List<PersonInfoDef> getPersonInfosByCategory(String categoryId) {

        if (TextUtils.isEmpty(categoryId)) return null;

        // Joins user info with contact relations on uid. Rows come back ordered by pinYin and are
        // then reordered by status.
        String sql = "SELECT * FROM user_info_list, Person_List_Def_Relational" +
                " WHERE user_info_list.uid = Person_List_Def_Relational.uid" +
                " AND categoryId = '" + categoryId.replace("'", "''") + "'" +
                " ORDER BY pinYin";

        List<PersonInfoDef> personInfoDefs = PersonInfoDef.findAllBySql(sql);

        return DataSyncHelper.sortPersonsByStatus(personInfoDefs);
    }

    /**
     * 是否是青年圈用户
     * @param uid
     * @return
     */
    public static boolean isYouthQuoraUser(String uid) {

        Timber.i("isYouthQuoraUserByUid uid = %s", uid);

        if (StringUtils.isBlank(uid)) return false;

        UserInfoDef uDef = DataSyncHelper.loadUserInfo(uid);

        if (uDef != null) {

            Timber.i("isYouthQuoraUserByUid uDef.getCreateTypes() = %s", uDef.getCreateTypes());

            if (uDef.getCreateTypes().contains("12")) {
                return true;
            }
        }

        return false;
    }

    // 获取群组会话的显示内容（群名-发送者:最后一条消息）
    public static String getGroupChatTitle(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return "";
        }

        GroupChatHistoryListDef gcDef = getLastGroupChatHistory(groupId);
        GroupListDef groupDef = getGroupById(groupId);

        // Output forms are "group-user:desc", "group:desc", "user:desc" or just desc, depending on
        // which names are empty. Example: group "Team", user "U1", desc "hi" gives "Team-U1:hi".
        // The result is "" when there is no last message or the group is not stored.
        if (gcDef != null && groupDef != null) {

            String userName = getGroupShowName(gcDef.getUid(), gcDef.getGroupId());

            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(groupDef.getGroupName())) {

                return groupDef.getGroupName() + "-" + userName + ":" + gcDef.getSessionDesc();

            } else if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(groupDef.getGroupName())) {

                return groupDef.getGroupName() + ":" + gcDef.getSessionDesc();

            } else if (!TextUtils.isEmpty(userName) && TextUtils.isEmpty(groupDef.getGroupName())) {

                return userName + ":" + gcDef.getSessionDesc();

            } else {
                return gcDef.getSessionDesc();
            }
        }

        return "";
    }

    /**
     * 加入为志愿者
     * @param orgId
     */
    public static void joinVolunteer(final String orgId) {

        boolean ret = ApiRequests.joinVolunteer(AccountSession.getLoginUid(), orgId, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseDataJson) {

                try {

                    if (200 == responseDataJson.getInt("code")) {
                        UserInfoDef.update("UPDATE user_info_list SET isVolunteer = 1 WHERE uid = '" + String.valueOf(orgId).replace("'", "''") + "'");
                    }

                    // The event carries the server code whether or not the local flag was updated.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_JOIN_VOLUNTEER, responseDataJson.getInt("code"));

                } catch (Exception e) {
                    e.printStackTrace();
                    // A response missing "code" lands here and is reported as code 1.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_JOIN_VOLUNTEER, 1);
                }
            }
        });

        // A request that could not be sent is reported as code 1.
        if (!ret) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_JOIN_VOLUNTEER, 1);
        }
    }

    /**
     * 获取组头像地址
     * @param groupId
     * @return
     */
    public static String getGroupAvatarUrl(String groupId) {

        if (TextUtils.isEmpty(groupId)) return "";

        GroupListDef groupDef = GroupListDef.getDbGroupDef(groupId);

        if (!TextUtils.isEmpty(groupDef.getAvatarUrl())) {
            return groupDef.getAvatarUrl();
        }

        return "";
    }

    /**
     * Number of ids in a list string such as "[a, b, c]" or "a,b,c"; an empty list counts 0.
     */
    private static int countCommaSeparated(String ids) {
        String list = ids == null ? "" : ids.replace("[", "").replace("]", "").trim();
        if (TextUtils.isEmpty(list)) {
            return 0;
        }
        return list.split(",").length;
    }

    // 处理递归时，服务端返回的分组id列表
    public static void syncCategoryIds(String categoryIDsString) {

        // This uses the same chained scheme as syncOrgIds, without progress events. An empty list
        // simply ends the chain.
        String cateIDs = categoryIDsString.replace("[", "");
        cateIDs = cateIDs.replace("]", "");
        Timber.i("needSyncCategoryIds >>> groupIDs = %s", cateIDs);

        if (TextUtils.isEmpty(cateIDs)) {
            return;
        }

        String[] array = cateIDs.split(",");

        if (array != null && array.length > 0) {
            List<String> tempList = new ArrayList<String>();
            Collections.addAll(tempList, array);

            final String categoryID = tempList.get(0).replace("\"","").replace(" ", "");
            tempList.remove(0);
            Timber.i("needSyncCategoryIds >>> tempList = %s, categoryID = %s", tempList.toString(), categoryID);

            ApiRequests.syncFriendCategoryUsers2(AccountSession.getLoginUid(),
                    categoryID,
                    tempList.toString(),
                    new JsonCallback() {

                        @Override
                        public void responseData(final JSONObject responseDataJson) {

                            ThreadPoolUtils.getInstance().execute(new Runnable() {

                                @Override
                                public void run() {
                                    // 保存数据
                                    DataSyncHelper.categoryUsersAllSync(responseDataJson, true);

                                    String arrayString = JsonUtils.optString(responseDataJson,"client_cmd_id");
                                    Timber.i("needSyncCategoryIds >>> responseData arrayString= %s", arrayString);

                                    // 递归处理
                                    syncCategoryIds(arrayString);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 获取某个用户加入的所有组
     * @param uid
     * @return
     */
    public static List<GroupListDef> getGroupsOfUser(String uid) {

        // Never returns null. Memberships whose group row is missing are skipped.
        List<GroupListDef> defList = new ArrayList<>();

        List<GroupUserListDefRelational> dbGroups = GroupUserListDefRelational.getDbGroupUserRelationalDefs(uid);

        if (dbGroups != null && dbGroups.size() > 0) {

            for (GroupUserListDefRelational gu : dbGroups) {

                GroupListDef group = GroupListDef.getDbGroupDef(gu.getGroupId());

                if (group == null || TextUtils.isEmpty(group.getGroupId())) continue;

                Timber.i("getGroupList >>> groupName = %s", group.getGroupName());

                defList.add(group);
            }
        }

        return defList;
    }

    // 处理递归时，服务端返回的机构id列表
    public static void syncOrgIds(String orgIDsString) {

        // Each call syncs the first id and passes the rest on. The response's client_cmd_id is fed
        // back in as the next list, so the chain ends when that value strips down to empty.
        // Example: "[\"o1\", \"o2\"]" sends o1 with rest "[ \"o2\"]". The next call sends o2 with
        // rest "[]", and the call after that finds nothing left and reports completion. The
        // argument must not be null.
        String orgIDs = orgIDsString.replace("[", "");
        orgIDs = orgIDs.replace("]", "");
        Timber.i("needSyncOrgIds >>> orgIDs = %s", orgIDs);

        // An empty list means the chain has finished. It posts "complete" and sets the
        // need-sync-org-ids preference; this is the only path that sets that flag.
        if (TextUtils.isEmpty(orgIDs)) {
            ContentValues values = new ContentValues();
            values.put("complete", 0);

            WBEventBus.post(WBEventBus.WBEventOption.WB_CONTACTS_LIST_BY_LOGIN_PROGRESS, values);
            AppPrefs.setNeedSyncOrgIds(AppContext.getContext(), true);

            return;
        }

        String[] array = orgIDs.split(",");

        if (array != null && array.length > 0) {
            List<String> tempList = new ArrayList<String>();
            Collections.addAll(tempList, array);

            ContentValues values = new ContentValues();
            // Progress is counted over the whole remaining list, including the id about to be
            // sent, so the value shrinks by one step per round.
            int count = countCommaSeparated(tempList.toString());
            values.put("progress", count);
            WBEventBus.post(WBEventBus.WBEventOption.WB_CONTACTS_LIST_BY_LOGIN_PROGRESS, values);

            // Only the head id has its quotes and spaces stripped. The remaining elements keep
            // them and are sent in list form as the rest parameter.
            final String orgID = tempList.get(0).replace("\"","").replace(" ", "");
            tempList.remove(0);
            Timber.i("needSyncOrgIds >>> tempList = %s, orgID = %s", tempList.toString(), orgID);

            // Only one request is in flight at a time, and the next id is not requested until this
            // response arrives, so ids are synced strictly in list order.
            ApiRequests.syncAllOrgUsers(AccountSession.getLoginUid(), orgID, tempList.toString(), new JsonCallback() {

                @Override
                public void responseData(final JSONObject responseDataJson) {

                    ThreadPoolUtils.getInstance().execute(new Runnable() {

                        @Override
                        public void run() {

                            // On any code other than 200 the chain stops here. A "fail" event is
                            // posted and the remaining ids are not requested.
                            if (JsonUtils.optInt(responseDataJson,"code") == 200) {
                                // 保存数据
                                DataSyncHelper.saveOrgUsersFromResponse(responseDataJson, true);

                                String arrayString = JsonUtils.optString(responseDataJson,"client_cmd_id");
                                Timber.i("needSyncOrgIds >>> responseData arrayString= %s", arrayString);

                                // 递归处理
                                syncOrgIds(arrayString);
                            } else {
                                ContentValues values = new ContentValues();
                                values.put("fail", 1);

                                WBEventBus.post(WBEventBus.WBEventOption.WB_CONTACTS_LIST_BY_LOGIN_PROGRESS, values);
                            }
                        }
                    });
                }
            });
        }

    }

    public static String getGroupName(String groupId) {

        // Both an empty id and an id with no stored group give "未知".
        if (TextUtils.isEmpty(groupId)) {
            return "未知";
        }

        GroupListDef group = getGroupById(groupId);

        if (group == null || TextUtils.isEmpty(group.getGroupId())) {
            return "未知";
        }

        return group.getGroupName();
    }
    // 处理递归时，服务端返回的群id列表
    public static void syncGroupIds(String groupIDsString) {

        // This uses the same chained scheme as syncOrgIds, without progress events. An empty list
        // simply ends the chain.
        String groupIDs = groupIDsString.replace("[", "");
        groupIDs = groupIDs.replace("]", "");
        Timber.i("needSyncQunIDs >>> qunIDs = %s", groupIDs);

        if (TextUtils.isEmpty(groupIDs)) {
            return;
        }

        String[] array = groupIDs.split(",");

        if (array != null && array.length > 0) {
            List<String> tempList = new ArrayList<String>();
            Collections.addAll(tempList, array);

            final String qunID = tempList.get(0).replace("\"","").replace(" ", "");
            tempList.remove(0);
            Timber.i("needSyncQunIDs >>> tempList = %s, qunID = %s", tempList.toString(), qunID);

            ApiRequests.syncGroupUsersAll(AccountSession.getLoginUid(),
                    qunID,
                    tempList.toString(),
                    new JsonCallback() {

                        @Override
                        public void responseData(final JSONObject responseDataJson) {

                            ThreadPoolUtils.getInstance().execute(new Runnable() {

                                @Override
                                public void run() {
                                    // 保存数据
                                    DataSyncHelper.groupUsersAllSync(responseDataJson, true, true);

                                    String arrayString = JsonUtils.optString(responseDataJson,"client_cmd_id");
                                    Timber.i("needSyncQunIDs >>> responseData arrayString= %s", arrayString);

                                    // 递归处理
                                    syncGroupIds(arrayString);
                                }
                            });
                        }
                    });
        }
    }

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
                return TextUtils.equals(def.getUid(), AccountSession.getLoginUid()) ? "您已撤回了该条消息" : "该消息已被撤回";
            }

            if(TextUtils.equals(AccountSession.getLoginUid(), def.getUid())) {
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
        ApiRequests.getOrgsApi(AccountSession.getLoginUid(), orgIds, new JsonCallback() {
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
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_SYNC);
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
        if (!ApiRequests.quitVolunteer(AccountSession.getLoginUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                try {
                    // getInt throws when code is missing, and the catch reports code 1.
                    // isVolunteer is cleared only on 200.
                    if (200 == object.getInt("code")) {
                        UserInfoDef.update("UPDATE user_info_list SET isVolunteer = 0 WHERE uid = '" + uid.replace("'", "''") + "'");
                    }
                    WBEventBus.post(WBEventBus.WBEventOption.WB_QUIT_VOLUNTEER, object.getInt("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventBus.WBEventOption.WB_QUIT_VOLUNTEER, 1);
                }
            }
        })) {
            // A request that could not be sent reports the same code 1 as a parse failure.
            WBEventBus.post(WBEventBus.WBEventOption.WB_QUIT_VOLUNTEER, 1);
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
        return sortGroupUsers(GroupUserListDef.findAllBySql("SELECT * FROM user_info_list INNER JOIN Group_User_List_Def_Relational ON user_info_list.uid = Group_User_List_Def_Relational.uid AND groupId = '"
                + groupId.replace("'", "''") + "' ORDER BY pinYin"), createUid);
    }

    public static void removeOrgManagerAuthorize(final String uid) {
        if (!ApiRequests.removeOrgManagerAuthorizeApi(AccountSession.getLoginUid(), uid, new JsonCallback() {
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
                WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ORG_MANAGER_AUTHORIZE, JsonUtils.optInt(object, "code", 1),
                        (Object) uid);
            }
        })) {
            // A request that could not be sent reports code 1, without a uid.
            WBEventBus.post(WBEventBus.WBEventOption.WB_REMOVE_ORG_MANAGER_AUTHORIZE, 1);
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
        if (!ApiRequests.searchUser(AccountSession.getLoginUid(), keyword, new JsonCallback() {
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
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEARCH_USERS, object.getInt("code"), userList);
                            sent = 1;
                        }
                    }
                    if (sent == 0) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEARCH_USERS, object.getInt("code"));
                    }
                } catch (Exception e) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEARCH_USERS, 1);
                }
            }
        })) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEARCH_USERS, 1);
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
        String where = "fromUId = '" + uid.replace("'", "''") + "' AND toUId = '" + AccountSession.getLoginUid().replace("'", "''") + "' ORDER BY msgTime DESC LIMIT 1";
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
        ApiRequests.getUserListByQid(AccountSession.getLoginUid(), groupId, new JsonCallback() {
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
                                if(!existsUserInfo(def.getUid()) && !TextUtils.equals(def.getUid(), AccountSession.getLoginUid())) {
                                    UserInfoDef.saveSafely(def);
                                }
                            }

                            for (GroupUserListDefRelational def : groupUserListDefRelationalList) {
                                // Every relation row is forced onto qunId, whatever group id the
                                // parsed entry carried.
                                def.setGroupId(qunId);

                                GroupUserListDefRelational.saveDef(def);
                            }

                            // The group's session row, if listed, takes the synced names.
                            if (SessionListDef1.isExistInSessionList(SessionListDef1.SessionType.SESSION_GROUP, qunId)) {
                                SessionHelper.addSessionItem(qunId, SessionListDef1.SessionType.SESSION_GROUP);
                            }

                        }
                    } else {
                        LogHelper.log("getFriendListByCategoryIdApi", object.getString("error_string"));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_GROUP_USER_LIST, object.getInt("code"));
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
        ApiRequests.getUserInfo(AccountSession.getLoginUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("syncUserCacheInfoApi >>>  responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                // Nothing is written to the database here. The parsed user is only passed on, and
                // only for code 200 and a non-empty uid.
                if (200 == JsonUtils.optInt(object, "code")) {
                    UserInfoDef def = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(object, "data"));
                    if (def != null && !TextUtils.isEmpty(def.getUid())) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_USER_INFO_SYNC_CACHE, code, def);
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
        ApiRequests.getUserInfo(AccountSession.getLoginUid(), uid, new JsonCallback() {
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
                        UserInfoDef dbUserInfoDef = DataSyncHelper.loadUserInfo(def.getUid());
                        if (dbUserInfoDef != null && !TextUtils.isEmpty(dbUserInfoDef.getPhone())) {
                            Timber.i("getUserInfoApi dbUserInfoDef.getPhone() = %s", dbUserInfoDef.getPhone());
                            def.setPhone(dbUserInfoDef.getPhone());
                        }
                        UserInfoDef.saveSafely(def);
                        // Only another user's person session gets its title refreshed to the
                        // nickname. The logged-in user has no person session of its own here.
                        if (!TextUtils.equals(def.getUid(), AccountSession.getLoginUid())) {
                            ContentValues cv = new ContentValues();
                            cv.put("title", def.getNickname());
                            SessionListDef1.updateSessionValues(def.getUid(),
                                    SessionListDef1.SessionType.SESSION_PERSON, cv);
                        }
                    }
                }
                // This runs for every non-null response, with the server code and the requested
                // uid, so listeners also hear about failures.
                WBEventBus.post(WBEventBus.WBEventOption.WB_USER_INFO_SYNC, JsonUtils.optInt(object, "code"), (Object) uid);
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
        if (TextUtils.equals(uid, AccountSession.getLoginUid())) {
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
        ApiRequests.getUsersInfoApi(AccountSession.getLoginUid(), uids, new JsonCallback() {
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
            String userName = getOrgDisplayRemark(dbLastOrgChatHistoryListDef.getUid(), dbLastOrgChatHistoryListDef.getOrgId());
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

    public static String getOrgName(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return "未知";
        }
        OrgListDef def = getDbOrgListDef(orgId);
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
        String uid = AccountSession.getLoginUid();
        // The logged-in uid is passed both as caller and as the user whose contacts are fetched.
        ApiRequests.getContactsListWithLastMsgApi(uid, uid, new JsonCallback() {
            @Override
            public void responseData(final JSONObject object) {
                Timber.i("getContactsListWithLastMsg >>> responseData");
                // Parsing and saving the contacts run on the thread pool, off the callback thread.
                // The steps keep their order: parse, WB_CONTACTS_LIST, notify,
                // the online statuses, then ContactsSyncHandler. A non-200 response does nothing.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (200 == JsonUtils.optInt(object, "code")) {
                            DataSyncHelper.parseContactsList(JsonUtils.optJsonObject(object, "data"));
                            WBEventBus.post(WBEventBus.WBEventOption.WB_CONTACTS_LIST, 200);
                            AccountSession.notifyContactsSynced();
                            DataSyncHelper.refreshOnlineStatus();
                            ContactsSyncHandler.handle("", AccountSession.getLoginUid());
                        }
                    }
                });
            }
        });
    }

    public static void getOrgMembersNeverLoginToMobile(String orgId) {
        // An empty orgId reports code 1 without any request.
        if (TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_MEMBERS_NEVER_LOGIN_TO_MOBILE, 1);
            return;
        }

        ApiRequests.getOrgMembersNeverLoggedIn(AccountSession.getLoginUid(), orgId, new JsonCallback() {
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
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_MEMBERS_NEVER_LOGIN_TO_MOBILE, 200, memberLists);
                    } else {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_MEMBERS_NEVER_LOGIN_TO_MOBILE, 1);
                    }
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_MEMBERS_NEVER_LOGIN_TO_MOBILE, JsonUtils.optInt(object, "code"));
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

    /**
     * 界面用的Session有关组织机构公告的一些文字（交谈中，由某个组织发布）
     */
    public static String getOrgNoticeSessionTitle(String orgId){
        if(TextUtils.isEmpty(orgId)){
            return "";
        }

        OrgNoticeBoardListDef1 lastOrgNoticeBoardListDef = getLastOrgNoticeBoard(orgId);

        if (lastOrgNoticeBoardListDef == null){
            return "";
        }

        // The stored property is compared by enum ordinal, so reordering the NoticeBoardProperty
        // constants changes what existing rows mean. Own notices and issued notices that do not
        // contain my org are labelled with the creator's names; ISSUED_ORG_NOTICE_BOARD uses the
        // relay names instead.
        if(OrgNoticeBoardListDef1.NoticeBoardProperty.MY_ORG_NOTICE_BOARD.ordinal()==lastOrgNoticeBoardListDef.getNoticeBoardProperty() || OrgNoticeBoardListDef1.NoticeBoardProperty.ISSUED_NO_CONTAIN_MY_ORG_NOTICE_BOARD.ordinal()==lastOrgNoticeBoardListDef.getNoticeBoardProperty()){
            if(!TextUtils.isEmpty(lastOrgNoticeBoardListDef.getCreateUserName()) && !TextUtils.isEmpty(lastOrgNoticeBoardListDef.getCreateOrgName())){
                // With org "A", user "B" and description "X" this gives "A-B(公告):X". If only one
                // name is present it gives "A(公告):X", and with neither name it gives "公告-X".
                return String.format("%s-%s(公告):%s",lastOrgNoticeBoardListDef.getCreateOrgName(),lastOrgNoticeBoardListDef.getCreateUserName(),lastOrgNoticeBoardListDef.getSessionDesc());
            }else if(TextUtils.isEmpty(lastOrgNoticeBoardListDef.getCreateUserName()) && !TextUtils.isEmpty(lastOrgNoticeBoardListDef.getCreateOrgName())){
                // 用户为空，组织机构不为空
                return String.format("%s(公告):%s",lastOrgNoticeBoardListDef.getCreateOrgName(),lastOrgNoticeBoardListDef.getSessionDesc());
            }else if(!TextUtils.isEmpty(lastOrgNoticeBoardListDef.getCreateUserName()) && TextUtils.isEmpty(lastOrgNoticeBoardListDef.getCreateOrgName())){
                // 用户不为空，组织机构为空
                return String.format("%s(公告):%s",lastOrgNoticeBoardListDef.getCreateUserName(),lastOrgNoticeBoardListDef.getSessionDesc());
            }else {
                // 用户和机构都为空
                return String.format("公告-%s",lastOrgNoticeBoardListDef.getSessionDesc());
            }

        }else if(OrgNoticeBoardListDef1.NoticeBoardProperty.ISSUED_ORG_NOTICE_BOARD.ordinal()==lastOrgNoticeBoardListDef.getNoticeBoardProperty()){
            if(!TextUtils.isEmpty(lastOrgNoticeBoardListDef.getRelayUserName()) && !TextUtils.isEmpty(lastOrgNoticeBoardListDef.getRelayOrgName())){
                return String.format("%s-%s(公告):%s",lastOrgNoticeBoardListDef.getRelayOrgName(),lastOrgNoticeBoardListDef.getRelayUserName(),lastOrgNoticeBoardListDef.getSessionDesc());
            }else if(TextUtils.isEmpty(lastOrgNoticeBoardListDef.getRelayUserName()) && !TextUtils.isEmpty(lastOrgNoticeBoardListDef.getRelayOrgName())){
                // 用户为空，组织机构不为空
                return String.format("%s(公告):%s",lastOrgNoticeBoardListDef.getRelayOrgName(),lastOrgNoticeBoardListDef.getSessionDesc());
            }else if(!TextUtils.isEmpty(lastOrgNoticeBoardListDef.getRelayUserName()) && TextUtils.isEmpty(lastOrgNoticeBoardListDef.getRelayOrgName())){
                // 用户不为空，组织机构为空
                return String.format("%s(公告):%s",lastOrgNoticeBoardListDef.getRelayUserName(),lastOrgNoticeBoardListDef.getSessionDesc());
            }else {
                // 用户和机构都为空
                return String.format("公告-%s",lastOrgNoticeBoardListDef.getSessionDesc());
            }
        }else {
            // Any other property value yields an empty title.
            return "";
        }

    }

    /**
     * 删除分组，并把该分组的好友移到我的好友分组
     */
    public static void mergeFriendGroup(String delGroupId) {
        boolean res = ApiRequests.delGroup(AccountSession.getLoginUid(), delGroupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        JSONObject data = response.getJSONObject("data");
                        JSONObject myFriendGroupInfo = null;
                        JSONObject delGroupInfo = null;

                        if (data != null) {
                            myFriendGroupInfo = data.getJSONObject("my_friend_group_info");
                            delGroupInfo = data.getJSONObject("del_group_info");
                        }
                        CategoryListDef category = null;
                        CategoryListDef delCategory = null;

                        if (myFriendGroupInfo != null && delGroupInfo != null) {
                            category = CategoryListDef.parseObject(myFriendGroupInfo);
                            delCategory = CategoryListDef.parseObject(delGroupInfo);
                        }

                        if (category != null && delCategory != null) {
                            String delCatId = delCategory.getCategoryId();
                            // The deleted category row is removed, then every person pointing at
                            // its id is moved to the my-friend group. For example, rows with
                            // categoryId 'g2' become 'g1'.
                            CategoryListDef.deleteById(delCatId);
                            String strSql = "UPDATE Person_List_Def_Relational " +
                                    "SET categoryId = " + toSqlLiteral(category.getCategoryId()) + " " +
                                    "WHERE categoryId = " + toSqlLiteral(delCategory.getCategoryId());
                            PersonListDefRelational.update(strSql);
                        }
                    }
                    // The server code is posted for every response, including non-200 ones. 1 is
                    // the value posted for local failures, including a JSONException when data or
                    // either group object is absent.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_CATEGORY, response.getInt("code"));
                } catch (Exception e) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_CATEGORY, 1);
                }
            }
        });

        // When deleteGroup returns false, 1 is posted here so listeners still get an outcome.
        if (!res) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_CATEGORY, 1);
        }
    }

    /**
     * 得到组织机构公告块数目
     */
    public static int getOrgNoticeBoardCount(String orgId){
        // The count is aliased as "count" so it can be read back by name. A missing row or a null
        // count yields 0.
        String strSQl = "SELECT COUNT(*) AS count FROM org_notice_board_list_1 WHERE orgId = " + toSqlLiteral(orgId);
        DbModel dbModel = OrgNoticeBoardListDef1.findDbModelBySQL(strSQl);
        if(dbModel!=null && dbModel.get("count")!=null){
            return dbModel.getInt("count");
        }

        return 0;
    }

    public static UserInfoDef getCurrentUserInfo() {
        String uid = AccountSession.getLoginUid();
        // An empty login uid returns null without touching the database.
        if (!TextUtils.isEmpty(uid)) {
            return loadUserInfo(uid);
        } else {
            return null;
        }
    }

    /**
     * 界面用的Session有关组织机构的一些文字
     * @param orgId
     * @return
     */
    public static String getOrgNoticeSessionText(String orgId){
        OrgNoticeBoardListDef1 orgNoticeBoardListDef1 = getLastOrgNoticeBoard(orgId);
        // A notice without an id is treated the same as no notice.
        if (orgNoticeBoardListDef1 == null || TextUtils.isEmpty(orgNoticeBoardListDef1.getNoticeBoardId())) {
            return "";
        }
        String sessionDesc = "";

        // A non-empty relay org id marks a relayed notice. The relay uid and name then replace the
        // creator's when building the prefix.
        if(!TextUtils.isEmpty(orgNoticeBoardListDef1.getRelayOrgId())){

            // 转发的组织机构公告块
            if (TextUtils.equals(AccountSession.getLoginUid(), orgNoticeBoardListDef1.getRelayUid())) {
                sessionDesc = "我" + "(公告): " + orgNoticeBoardListDef1.getSessionDesc();
            } else {
                String userName = orgNoticeBoardListDef1.getRelayUserName();
                if (!TextUtils.isEmpty(userName)) {
                    sessionDesc = userName + "(公告): " + orgNoticeBoardListDef1.getSessionDesc();
                } else {
                    sessionDesc = "公告: " + orgNoticeBoardListDef1.getSessionDesc();
                }
            }

        }else{
            // 非转发的组织机构公告块

            if (TextUtils.equals(AccountSession.getLoginUid(), orgNoticeBoardListDef1.getCreateUid())) {
                sessionDesc = "我" + "(公告): " + orgNoticeBoardListDef1.getSessionDesc();
            } else {
                String userName = orgNoticeBoardListDef1.getCreateUserName();
                if (!TextUtils.isEmpty(userName)) {
                    sessionDesc = userName + "(公告): " + orgNoticeBoardListDef1.getSessionDesc();
                } else {
                    sessionDesc = "公告: " + orgNoticeBoardListDef1.getSessionDesc();
                }
            }
        }


        // 投票、报名、评分公告附加其标题
       if (orgNoticeBoardListDef1.getSessionDesc().contains("[投票]")) {

            VoteRelationalDef voteRelationalDef = findVoteRelationalById(orgNoticeBoardListDef1.getOriginalNoticeId());
            if (voteRelationalDef != null && !TextUtils.isEmpty(voteRelationalDef.getVoteTitle())) {
                sessionDesc += voteRelationalDef.getVoteTitle();
            }

        } else if (orgNoticeBoardListDef1.getSessionDesc().contains("[报名]")) {
            SignupListDef signupListDef = SignupListDef.getDbSignupListDefByRelId(orgNoticeBoardListDef1.getNoticeBoardId());

            if (signupListDef != null && !TextUtils.isEmpty(signupListDef.getTitle())) {
                sessionDesc += signupListDef.getTitle();
            }
        } else if (orgNoticeBoardListDef1.getSessionDesc().contains("[评分]")) {
            ScoreListDef scoreListDef = ScoreListDef.getDbScoreListDefByRelId(orgNoticeBoardListDef1.getNoticeBoardId());

            if (scoreListDef != null && !TextUtils.isEmpty(scoreListDef.getTitle())) {
                sessionDesc += scoreListDef.getTitle();
            }
        }

        return sessionDesc;

    }


    public static UserInfoDef getLoginUserInfo() {
        // Unlike getCurrentUserInfo, the login uid is passed on even when it is empty.
        return loadUserInfo(AccountSession.getLoginUid());
    }

    /**
     * 获得组织机构投票公告已投票用户
     *
     */

    public static void fetchOrgNoticeVotedUsers(String originalNoticeId) {

        // An empty id posts 1 without sending any request.
        if (TextUtils.isEmpty(originalNoticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_VOTED_USERS, 1);
            return;
        }
        ApiRequests.getOrgNoticeVotedUsers(AccountSession.getLoginUid(), originalNoticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getOrgNoticeVotedUsersApi >>> responseData = %s", response);
                List<String> votedUserArray = new ArrayList<String>();
                // A non-200 response still posts its code, along with an empty list.
                if (200 == JsonUtils.getInt(response, "code")) {

                    JSONArray dataArray = JsonUtils.getJSONArray(response, "data");

                    if (dataArray != null && dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject votedUser = JsonUtils.getJSONObjectAt(dataArray, i);

                            // Each entry is "org_name;org_remark", e.g. "OrgA;note".
                            votedUserArray.add(JsonUtils.getString(votedUser, "org_name") + ";" + JsonUtils.getString(votedUser, "org_remark"));
                        }
                    }
                }

                WBEventBus.postWithData(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_VOTED_USERS, JsonUtils.getInt(response, "code"), votedUserArray);

            }
        });
    }

    /**
     * 刷新登录用户联系人的在线状态
     */
    public static void refreshOnlineStatus() {

        ApiRequests.getOnlineUidsRelatedToYou(AccountSession.getLoginUid(), AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(final JSONObject response) {

                Timber.i("getOnlineUidsStatusApi responseData = %s", response);

                // A null response returns without posting anything and without touching any
                // statuses.
                if (response == null) { return; }

                // The database writes run on the pool rather than inside the callback.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        if (200 == JsonUtils.getInt(response, "code")) {

                            // Every status is cleared before the returned uids are set to 1. A uid
                            // missing from the response therefore ends up offline, and an empty
                            // list leaves everyone offline. This step runs only on a 200 response.
                            resetContactsOnlineStatus();

                            String[] onlineUids = JsonUtils.getStringArray(response, "data");

                            if (onlineUids != null && onlineUids.length > 0) {

                                // Above 10 uids the updates share one transaction instead of each
                                // statement committing on its own. Ten or fewer run as separate
                                // statements.
                                if (onlineUids.length > 10) {
                                    DbUtils.beginTransaction();
                                    for (String tempUid : onlineUids) {
                                        String strSql = "UPDATE user_info_list " +
                                                "SET status = 1 " +
                                                "WHERE uid = " + toSqlLiteral(tempUid);

                                        UserInfoDef.update(strSql);
                                    }
                                    DbUtils.markTransactionSuccessful();
                                    DbUtils.endTransaction();
                                } else {
                                    for (String tempUid : onlineUids) {
                                        String strSql = "UPDATE user_info_list " +
                                                "SET status = 1 " +
                                                "WHERE uid = " + toSqlLiteral(tempUid);
                                        UserInfoDef.update(strSql);
                                    }
                                }

                            }
                        }

                    }
                });

            }
        });
    }

    /**
     * 界面用的Session有关组织机构的一些文字
     */
    public static String getOrgSessionLastMessage(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return "";
        }

        OrgChatHistoryListDef orgChatHistoryListDef = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);

        // When the org has no chat history, the notice text is the whole session line.
        if (orgChatHistoryListDef == null) {
            return getOrgNoticeSessionText(orgId);
        }

        OrgNoticeBoardListDef1 orgNoticeBoardListDef1 = getLastOrgNoticeBoard(orgId);
        if (orgNoticeBoardListDef1 == null) {
            orgNoticeBoardListDef1 = new OrgNoticeBoardListDef1();
        }
        String sessionDesc = "";
        // Because the test is >=, a chat message with the same timestamp as the notice wins. When
        // no notice exists, an empty notice object is used so this comparison can run without a
        // null check.
        if (orgChatHistoryListDef.getMsgTime() >= orgNoticeBoardListDef1.getNoticeBoardTime()) {

            // A revoked message returns immediately. Its stored revoke text is preferred;
            // otherwise the wording depends on whether the login user sent it.
            if (orgChatHistoryListDef.isRevoke()) {

                if (!TextUtils.isEmpty(orgChatHistoryListDef.getRevokeText())) {
                    sessionDesc = orgChatHistoryListDef.getRevokeText();
                } else {
                    if (TextUtils.equals(orgChatHistoryListDef.getUid(), AccountSession.getLoginUid())) {
                        sessionDesc = "您已撤回了该条消息";
                    } else {
                        sessionDesc = "该消息已被撤回";
                    }
                }

                return sessionDesc;
            }

            if (TextUtils.equals(AccountSession.getLoginUid(), orgChatHistoryListDef.getUid())) {
                sessionDesc = "我" + ": " + orgChatHistoryListDef.getSessionDesc();
            } else {
                // Other senders are labelled by their org display remark. Without a remark, only
                // the bare description is shown.
                String userName = getOrgDisplayRemark(orgChatHistoryListDef.getUid(), orgChatHistoryListDef.getOrgId());
                if (!TextUtils.isEmpty(userName)) {
                    sessionDesc = userName + ": " + orgChatHistoryListDef.getSessionDesc();
                } else {
                    sessionDesc = orgChatHistoryListDef.getSessionDesc();
                }
            }
        } else {
            sessionDesc = getOrgNoticeSessionText(orgId);
        }

        return sessionDesc;

    }


    /**
     * 分类表、机构表、群组表都不存在时返回 true
     *
     * @return
     */
    public static boolean areDataTablesMissing() {

        // This is true only when all three tables are absent; any single table existing makes it
        // false.
        return !CategoryListDef.isTableExist()
                && !OrgListDef.isTableExist()
                && !GroupListDef.isTableExist();

    }


    /**
     * 取得组织机构交谈Session最后时间
     *
     * @param orgId
     * @return
     */
    public static long getOrgSessionTime(String orgId) {
        OrgChatHistoryListDef orgChatHistoryListDef = OrgChatHistoryListDef.getDbLastOrgChatHistoryListDef(orgId);
        OrgNoticeBoardListDef1 orgNoticeBoardListDef1 = getLastOrgNoticeBoard(orgId);
        if (orgChatHistoryListDef != null && orgNoticeBoardListDef1 != null) {
            Timber.i("getOrgSessionTime >>> getMsgTime =%s, getNoticeBoardTime = %s", orgChatHistoryListDef.getMsgTime(), orgNoticeBoardListDef1.getNoticeBoardTime());
            // On equal times both branches return the same value.
            return orgChatHistoryListDef.getMsgTime() > orgNoticeBoardListDef1.getNoticeBoardTime() ? orgChatHistoryListDef.getMsgTime() : orgNoticeBoardListDef1.getNoticeBoardTime();
        } else if (orgChatHistoryListDef != null) {
            Timber.i("getOrgSessionTime >>> getMsgTime =%s", orgChatHistoryListDef.getMsgTime());
            return orgChatHistoryListDef.getMsgTime();
        } else if (orgNoticeBoardListDef1 != null) {
            Timber.i("getOrgSessionTime >>> getNoticeBoardTime =%s", orgNoticeBoardListDef1.getNoticeBoardTime());
            return orgNoticeBoardListDef1.getNoticeBoardTime();
        } else {
            // With neither a chat message nor a notice, 0 is returned.
            return 0;
        }
    }

    /**
     * 是否是组织机构用户
     *
     * @return
     */
    public static boolean isOrgUser() {
        // Org membership is checked first; the user-info flags are consulted only when no
        // membership is found.
        boolean hasOrgs = OrgUserListDefRelational.isExistInOrg(AccountSession.getLoginUid(), "");
        Timber.i("isOrgUser >>> hasOrgs = %s", hasOrgs);
        if (hasOrgs) {
            return true;
        } else {
            // 判断用户信息是否是组织机构用户
            UserInfoDef uDef = DataSyncHelper.getCurrentUserInfo();
            if (uDef != null) {
                Timber.i("isOrgUser >>> getIsOrg = %s, getOrgCreateAuthority = %s, getAuthorizationOrgCreate= %s, getUseOrg = %s, isCreateIndustryOrg = %s, isAuthorizeIndustryGeneralManager = %s"
                        , uDef.getIsOrg()
                        , uDef.getOrgCreateAuthority()
                        , uDef.getAuthorizationOrgCreate()
                        , uDef.getUseOrg()
                        , uDef.isCreateIndustryOrg()
                        , uDef.isAuthorizeIndustryGeneralManager()
                );
                // Create authority and authorization must equal exactly 1. isOrg and useOrg only
                // need to be positive, so 2 counts for them but not for the authority fields.
                if (uDef.getIsOrg() > 0 ||
                        (1 == uDef.getOrgCreateAuthority()) ||
                        (1 == uDef.getAuthorizationOrgCreate()) ||
                        uDef.getUseOrg() > 0 ||
                        uDef.isCreateIndustryOrg() ||
                        uDef.isAuthorizeIndustryGeneralManager()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                Timber.i("isOrgUser >>> uDef is null");
            }

            // With no user info loaded, the user is not an org user.
            return false;
        }


    }

    /**
     * 获取所有组织机构用户的手机号码
     * @param orgId 机构id
     */
    public static void fetchOrgUserMobiles(String orgId) {

        ApiRequests.getOrgUserMobiles(AccountSession.getLoginUid(), AccountSession.getLoginUid(), orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getOrgUserMobilesApi responseData = %s", response);

                // A null response stops here, and handleResponse is not called.
                if (response == null) { return; }

                JSONArray dataArray = JsonUtils.optJsonArray(response, "data");

                for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                    saveOrgUserPhones(JsonUtils.getJSONObjectAt(dataArray, i));
                }

            }
        });

    }

    /**
     * 重置所有的联系人在线状态
     */
    protected static void resetContactsOnlineStatus() {

        // This clears status on every row of user_info_list, not only on rows for the uids
        // returned later.
        Timber.i("resetContactsOnlineStatus");

        String strSql = "UPDATE user_info_list " +
                "SET status = 0";
        UserInfoDef.update(strSql);

    }




    /**
     * 保存指定组织机构下所有用户的手机号到本地数据库
     * @param jsonObj
     */
    private static void saveOrgUserPhones(JSONObject jsonObj) {


        // A null object only logs; nothing is written.
        if (jsonObj == null) {
            Timber.i("setAllOrgUserOhones object == null");
            return;
        }

        String orgName = JsonUtils.getString(jsonObj, "org_name");

        JSONArray phoneArray = JsonUtils.getJSONArray(jsonObj, "org_user_phones");

        Timber.i("orgName = %s >>>, setAllOrgUserOhones phoneArray = %s", orgName, phoneArray);

        if (phoneArray != null && phoneArray.length() > 0) {

            // The same threshold of more than 10 entries selects the single-transaction path.
            // Entries missing either a uid or a phone are skipped on both paths.
            if (phoneArray.length() > 10) {
                DbUtils.beginTransaction();
                for (int i = 0; i < phoneArray.length(); i++) {
                    JSONObject tempJson = JsonUtils.getJSONObjectAt(phoneArray, i);

                    String phoneNo = JsonUtils.optString(tempJson, "phone", "");
                    String uid = JsonUtils.optString(tempJson, "uid", "");

                    if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(phoneNo)) {
                        String strSql     = "UPDATE user_info_list " +
                                "SET phone = " + toSqlLiteral(phoneNo) + " " +
                                "WHERE uid = " + toSqlLiteral(uid);
                        Timber.i("setAllOrgUserOhones strSql = %s", strSql);
                        UserInfoDef.update(strSql);

                    }
                }
                DbUtils.markTransactionSuccessful();
                DbUtils.endTransaction();
            } else {

                for (int i = 0; i < phoneArray.length(); i++) {
                    JSONObject tempJson = JsonUtils.optJsonObject(phoneArray, i, null);

                    String phoneNo = JsonUtils.optString(tempJson, "phone", "");
                    String uid     = JsonUtils.optString(tempJson, "uid", "");

                    if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(phoneNo)) {
                        String strSql = "UPDATE user_info_list " +
                                "SET phone = " + toSqlLiteral(phoneNo) + " " +
                                "WHERE uid = " + toSqlLiteral(uid);
                        Timber.i("setAllOrgUserOhones strSql = %s", strSql);
                        UserInfoDef.update(strSql);
                    }

                }

            }

        }

    }


    /**
     * 取得可暗召的组织机构ID列表
     *
     * @return
     */
    public static List<String> getRecallPhoneOrgIds(String targetUid) {

        // An empty target yields null, not an empty list, so callers must handle null.
        if (TextUtils.isEmpty(targetUid)) {
            return null;
        }

        List<String> orgIdList = new ArrayList<String>();

        List<OrgUserListDefRelational> toUserOrgList = OrgUserListDefRelational.findAllByWhere("uid = " + toSqlLiteral(targetUid));

        if (toUserOrgList != null && toUserOrgList.size() > 0) {

            List<OrgUserListDefRelational> fromUserOrgList = OrgUserListDefRelational.findAllByWhere("uid = " + toSqlLiteral(AccountSession.getLoginUid()));

            if (fromUserOrgList != null && fromUserOrgList.size() > 0) {

                // First pass: orgs both users belong to, where the org allows recall phone.
                for (OrgUserListDefRelational tOrgInfo : toUserOrgList) {
                    for (OrgUserListDefRelational fOrgInfo : fromUserOrgList) {

                        if (TextUtils.equals(tOrgInfo.getOrgId(), fOrgInfo.getOrgId())) {
                            OrgListDef orgListDef = DataSyncHelper.getOrgById3(tOrgInfo.getOrgId());
                            if (orgListDef != null && orgListDef.isRecallPhone()) {
                                orgIdList.add(orgListDef.getOrgId());
                            }
                        }

                    }
                }

            }

        }

        // Second pass: any of the login user's orgs with both recall flags set, whether or not the
        // target belongs to it. The contains check keeps ids already added by the first pass from
        // repeating.
        List<OrgUserListDefRelational> fromUserOrgList = OrgUserListDefRelational.findAllByWhere("uid = " + toSqlLiteral(AccountSession.getLoginUid()));

        if (fromUserOrgList != null && fromUserOrgList.size() > 0) {
            for (OrgUserListDefRelational orgInfo : fromUserOrgList) {
                OrgListDef orgListDef = DataSyncHelper.getOrgById3(orgInfo.getOrgId());

                if (orgListDef != null && orgListDef.isRecallPhone() && orgListDef.isRecallPhoneOut()) {

                    if (!orgIdList.contains(orgListDef.getOrgId())) {
                        orgIdList.add(orgListDef.getOrgId());
                    }

                }
            }
        }

        return orgIdList;

    }

    /**
     * 取得可暗召的群组ID列表
     *
     * @param targetUid 被召人的UID
     * @return
     */
    public static List<String> getRecallPhoneGroupIds(String targetUid) {

        // An empty target yields null, not an empty list.
        if (TextUtils.isEmpty(targetUid)) {
            return null;
        }

        List<String> groupIdList = new ArrayList<String>();

        List<GroupUserListDefRelational> myGroupList = GroupUserListDefRelational.findAllByWhere("uid = " + toSqlLiteral(AccountSession.getLoginUid()));

        List<GroupUserListDefRelational> targetGroupList = GroupUserListDefRelational.findAllByWhere("uid = " + toSqlLiteral(targetUid));

        if (myGroupList != null && myGroupList.size() > 0) {

            for (GroupUserListDefRelational myGroupInfo : myGroupList) {

                GroupListDef myGroupDef = DataSyncHelper.getGroupById(myGroupInfo.getGroupId());
                if (myGroupDef != null) {

                    Timber.i("getRecallPhoneGroupIds myGroupDef.getCreateuid() = %s, myGroupDef.isHasWallet() = %s", myGroupDef.getCreateuid(), myGroupDef.isHasWallet());
                    // Groups the login user created qualify whenever they have a wallet, whatever
                    // the target's membership.
                    if (TextUtils.equals(myGroupDef.getCreateuid(), AccountSession.getLoginUid())) {

                        if (myGroupDef.isHasWallet()) {
                            groupIdList.add(myGroupDef.getGroupId());
                        }

                    } else {

                        // Groups created by others need a wallet and the target must also be a
                        // member.
                        if (myGroupDef.isHasWallet()) {

                            if (targetGroupList != null && targetGroupList.size() > 0) {

                                for (GroupUserListDefRelational targetGroupInfo : targetGroupList) {
                                    GroupListDef targetGroupListDef = DataSyncHelper.getGroupById(targetGroupInfo.getGroupId());
                                    // The target's group must exist locally to count.
                                    if (targetGroupListDef != null) {
                                        if (TextUtils.equals(targetGroupListDef.getGroupId(), myGroupDef.getGroupId())) {
                                            groupIdList.add(myGroupDef.getGroupId());
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        return groupIdList;

    }




    /**
     * 更新用户信息到数据库
     */
    public static void updateUserInfo(final JSONObject jsonUserInfo) {

        boolean resApi = ApiRequests.updateUserInfo(AccountSession.getLoginUid(), jsonUserInfo, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                try {

                    LogHelper.log("updateUserInfoApi", response.toString());

                    if (response.getInt("code") == 200) {
                        // The local row changes only after the server returns 200, using SQL built
                        // from the same JSON that was sent. An empty update string skips the write
                        // but still posts 200.
                        String tempStr = UserInfoDef.getUpdateSQL(jsonUserInfo);
                        LogHelper.log("updateUserInfoApi", "strSQl = " + tempStr);
                        if (!TextUtils.isEmpty(tempStr)) {
                            String strSQl = "UPDATE user_info_list SET " + tempStr + " WHERE uid = " + toSqlLiteral(AccountSession.getLoginUid());
                            LogHelper.log("updateUserInfoApi", "strSQl = " + strSQl);
                            UserInfoDef.update(strSQl);
                        }
                    } else {
                        LogHelper.log("updateUserInfoApi", response.getString("error_string"));
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_INFO_UPDATE, response.getInt("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_INFO_UPDATE, 1);
                }
            }
        });

        // When updateUserInfoApi returns false, 1 is posted in place of a server code.
        if (!resApi) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_USER_INFO_UPDATE, 1);
        }

    }

    /**
     * 得到Session显示的名字：优先取备注，备注为空则取昵称
     *
     * @param uid 用户ID
     * @return
     */
    public static String getSessionDisplayName(String uid) {
        // The remark wins when it is non-empty; otherwise whatever getUserNickname returns is
        // passed through unchanged.
        String remark = DataSyncHelper.getPersonRemark(uid);
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        } else {
            String tempNickName = DataSyncHelper.getUserNickname(uid);
            return tempNickName;
        }

    }

    /**
     * 将字符串转换为带引号的SQL字面量
     */
    private static String toSqlLiteral(String value) {
        // String.valueOf turns a null value into the text "null", so a null id is matched as the
        // quoted string 'null' and never as SQL NULL. sqlEscapeString wraps the value in single
        // quotes and doubles any quote inside it, so O'Neil becomes 'O''Neil'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    /**
     * 通过ID获取活动的Title
     *
     * @param actionId actionId
     * @return 活动标题
     */
    public static String getActionTitleById(String actionId) {

        if (TextUtils.isEmpty(actionId)) {
            return "";
        }

        ActionListDef actionDef = ActionListDef.getDbActionDef(actionId);
        if (actionDef == null || TextUtils.isEmpty(actionDef.getActionId())) {
            return "";
        }

        return actionDef.getActionTitle();
    }


    /**
     * 通过用户ID获取用户头像的缩略图URL
     *
     * @param uid 用户ID
     * @return URL
     */
    public static String getUserAvatarThumbnailUrl(String uid) {
        UserInfoDef userInfoDef = loadUserInfo(uid);
        if (userInfoDef == null || TextUtils.isEmpty(userInfoDef.getAvatarThumbnailUrl())) {
            return "";
        }
        return userInfoDef.getAvatarThumbnailUrl();
    }


    /**
     * 获取创建活动的记录
     */
    public static void loadCreateActionHistory(String orgId) {
        if (!ApiRequests.getCreateActionHistoryApi(AccountSession.getLoginUid(),
                                               orgId,
                                               new JsonCallback() {

                                                   @Override
                                                   public void responseData(
                                                           JSONObject msgObj) {

                                                       try {
                                                           LogHelper.log(
                                                                   "getCreateActionHistoryApi",
                                                                   msgObj.toString());
                                                           ContentValues values = new ContentValues();
                                                           if (200 == JsonUtils.optInt(
                                                                   msgObj,
                                                                   "code",
                                                                   1)) {

                                                               JSONObject dataObj = JsonUtils
                                                                       .optJsonObject(msgObj,
                                                                                      "data",
                                                                                      (JSONObject) null);

                                                               int activitiesCountByOrg = JsonUtils
                                                                       .optInt(dataObj,
                                                                               "activities_count_by_org",
                                                                               0);
                                                               int serverSmsCountByOrg = JsonUtils
                                                                       .optInt(dataObj,
                                                                               "server_sms_count_by_org",
                                                                               0);
                                                               int actCountByOrgManager = JsonUtils
                                                                       .optInt(dataObj,
                                                                               "activities_count_by_org_manager",
                                                                               0);
                                                               int serverSmsCountByOrgManager = JsonUtils
                                                                       .optInt(dataObj,
                                                                               "server_sms_count_by_org_manager",
                                                                               0);

                                                               values.put(
                                                                       "activities_count_by_org",
                                                                       activitiesCountByOrg);
                                                               values.put(
                                                                       "server_sms_count_by_org",
                                                                       serverSmsCountByOrg);
                                                               values.put(
                                                                       "activities_count_by_org_manager",
                                                                       actCountByOrgManager);
                                                               values.put(
                                                                       "server_sms_count_by_org_manager",
                                                                       serverSmsCountByOrgManager);

                                                           }

                                                           WBEventBus.post(
                                                                   WBEventOption.WB_GET_CREATE_ACTION_HISTORY,
                                                                   JsonUtils
                                                                           .optInt(msgObj,
                                                                                   "code",
                                                                                   1),
                                                                   values);

                                                       } catch (Exception e) {
                                                           e.printStackTrace();
                                                           WBEventBus.post(
                                                                   WBEventOption.WB_GET_CREATE_ACTION_HISTORY,
                                                                   1);
                                                       }

                                                   }
                                               })) {
            WBEventBus.post(WBEventOption.WB_GET_CREATE_ACTION_HISTORY, 1);
        }


    }


    /**
     * 通过手机号码获取用户信息
     */
    public static void fetchUserInfoByPhone(String phone) {

        String randomKey = "";
        // 先加密，再做Base64编码
        randomKey = Base64.encodeToString(
                CryptoUtils.rc4Crypt(randomKey, phone).getBytes(), Base64.DEFAULT);

        if (!ApiRequests.getUserInfoByPhone(AccountSession.getLoginUid(),
                                             randomKey,
                                             new JsonCallback() {

                                                 @Override
                                                 public void responseData(
                                                         JSONObject msgObj) {

                                                     LogHelper.log(
                                                             "getUserInfoByPhoneNumApi",
                                                             msgObj.toString());

                                                     UserInfoDef userInfoDef = null;
                                                     if (200 == JsonUtils
                                                             .optInt(msgObj,
                                                                     "code",
                                                                     1)) {

                                                         userInfoDef = UserInfoDef
                                                                 .parseBaseObject(
                                                                         JsonUtils
                                                                                 .optJsonObject(
                                                                                         msgObj,
                                                                                         "data",
                                                                                         (JSONObject) null));

                                                         // 保存用户信息
                                                         if (userInfoDef != null
                                                                 && !TextUtils
                                                                 .isEmpty(
                                                                         userInfoDef
                                                                                 .getUid())) {

                                                             if (!existsUserInfo(userInfoDef
                                                                                         .getUid())) {
                                                                 UserInfoDef
                                                                         .saveSafely(
                                                                                 userInfoDef);
                                                             }
                                                         }
                                                     }

                                                     WBEventBus.post(
                                                             WBEventOption.WB_GET_USER_INFO_BY_PHONE,
                                                             JsonUtils
                                                                     .optInt(msgObj,
                                                                             "code",
                                                                             1),
                                                             userInfoDef);
                                                 }
                                             })) {
            WBEventBus.post(WBEventOption.WB_GET_USER_INFO_BY_PHONE, 1);
        }

    }


    /**
     * 通过通知ID获取通知详情
     */
    public static void loadOrgNoticeBoardDetail(String orgId, String noticeBoardId) {

        if (TextUtils.isEmpty(noticeBoardId) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL, 1);
            return;
        }

        ApiRequests.getOrgNoticeBoardDetail(AccountSession.getLoginUid(), orgId, noticeBoardId, new JsonCallback() {
            @Override
            public void responseData(JSONObject msg) {
                Timber.i("getOrgNoticeBoardDetail40Api >>> responseData = %s", msg);

                boolean isSucc = false;

                if (200 == JsonUtils.optInt(msg, "code", 0)) {
                    JSONObject dataObj = JsonUtils.optJsonObject(msg, "data");
                    JSONObject thisOrgInfoObj = JsonUtils.optJsonObject(dataObj, "this_org_info");
                    JSONArray lowDirectlyUnderLevelOrgListArray = JsonUtils.optJsonArray(thisOrgInfoObj, "lower_directly_under_level_org_list");

                    final OrgNoticeBoardListDef1 noticeDef = OrgNoticeBoardListDef1.parseObject(dataObj);

                    OrgListDef orgDef = OrgListDef.parseObject(thisOrgInfoObj);
                    List<OrgListDef> directlyUnderLevelOrgs = OrgListDef.parseArray(lowDirectlyUnderLevelOrgListArray);

                    if (noticeDef != null) {
                        OrgApi.saveNoticeExternalLinks(JsonUtils.optJsonArray(dataObj, "relevants"), noticeDef.getNoticeBoardId());
                        OrgApi.replaceNoticeMarquees(JsonUtils.optJsonArray(dataObj, "advertisements"), noticeDef.getNoticeBoardId());

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("notice_def", noticeDef);
                        map.put("", orgDef);
                        map.put("directly_org_list", directlyUnderLevelOrgs);
                        isSucc = true;
                        WBEventBus.post(WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL, 200, map);
                    }
                }

                if (!isSucc) {
                    //失败返回错误码
                    WBEventBus.post(WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL, JsonUtils.optInt(msg, "code", 1));
                }

            }
        });

    }


    /**
     * 获取用户的备注
     *
     * @param uid 用户的ID
     */
    public static String getPersonRemark(String uid) {

        PersonListDefRelational persionDefRelational = findPersonRelational(uid);
        if (persionDefRelational != null) {
            return persionDefRelational.getPersionRemark();
        }

        return "";
    }


    /**
     * 获取用户在组织内的备注
     *
     * @param uid 用户id
     * @param orgId - 目标组织id
     * @return 备注
     */
    public static String getOrgDisplayRemark(String uid, String orgId) {

        String remark = "";
        OrgUserListDefRelational orgUserRelation = findOrgUserRelational(uid, orgId);
        if (orgUserRelation != null) {
            remark = orgUserRelation.getOrgRemark();
        }

        if (TextUtils.isEmpty(remark)) {
            remark = getSessionDisplayName(uid);
        }

        return remark;
    }


    /**
     * 获取会话最后一条消息的显示文本，对方发送的消息前面带上名称
     */
    public static String getRecentMessageText(String sessionKey) {

        if (TextUtils.isEmpty(sessionKey)) {
            return "";
        }


        String recentMessage = "";
        PersonChatHistoryListDef dbLastChatDef =
                getLastPersonChatHistory(sessionKey);

        if (dbLastChatDef != null) {
            if (dbLastChatDef.isRevoke()) {
                if (!TextUtils.isEmpty(dbLastChatDef.getRevokeText())) {
                    return dbLastChatDef.getRevokeText();
                } else {
                    if (TextUtils.equals(dbLastChatDef.getFromUId(),
                                         AccountSession.getLoginUid())) {
                        return "您已撤回了该条消息";
                    } else {
                        return "该消息已被撤回";
                    }
                }
            } else {
                if (TextUtils.equals(dbLastChatDef.getFromUId(),
                                     AccountSession.getLoginUid())) {
                    recentMessage = recentMessage + dbLastChatDef.getSessionDesc();
                } else {
                    recentMessage = getSessionDisplayName(sessionKey);
                    recentMessage = !TextUtils.isEmpty(recentMessage)
                            ? (recentMessage + ": " + dbLastChatDef.getSessionDesc())
                            : dbLastChatDef.getSessionDesc();
                    return recentMessage;
                }
            }

        }

        return recentMessage;
    }


    /**
     * 通过Session获取摘要内容
     *
     * @param sessionKey Session key
     * @return string
     */
    public static String getMessageDigestText(String sessionKey) {

        if (TextUtils.isEmpty(sessionKey)) {
            return "";
        }


        PersonChatHistoryListDef dbLastChatDef =
                getLastPersonChatHistory(sessionKey);

        if (dbLastChatDef != null) {
            if (dbLastChatDef.isRevoke()) {
                if (!TextUtils.isEmpty(dbLastChatDef.getRevokeText())) {
                    return dbLastChatDef.getRevokeText();
                } else {
                    if (TextUtils.equals(dbLastChatDef.getFromUId(),
                                         AccountSession.getLoginUid())) {
                        return "您已撤回了该条消息";
                    } else {
                        return "该消息已被撤回";
                    }
                }
            } else {
                if (TextUtils.equals(dbLastChatDef.getFromUId(),
                                     AccountSession.getLoginUid())) {
                    return dbLastChatDef.getSessionDesc();
                } else {
                    return dbLastChatDef.getSessionDesc();
                }
            }

        }

        return "";

    }


    /**
     * 通过Session获取最后一条聊天的时间
     * @param sessionKey 最后一条聊天的Sesion
     */
    public static long getMessageTime(String sessionKey) {

        if (TextUtils.isEmpty(sessionKey)) {
            return DateUtils.currentTimeMillis();
        }

        PersonChatHistoryListDef dbLastChatDef =
                getLastPersonChatHistory(sessionKey);
        if (dbLastChatDef != null) {
            return dbLastChatDef.getMsgTime();
        }

        return DateUtils.currentTimeMillis();

    }


    /**
     * 获取OrgUserListDefRelational信息
     * @param uid 用户ID
     * @param orgId 组织ID
     * @return 查不到时返回空对象
     */
    public static OrgUserListDefRelational findOrgUserRelational(String uid, String orgId) {
        OrgUserListDefRelational dbOrg = new OrgUserListDefRelational();

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(orgId)) {
            String condition = "uid = " + sqlLiteral(uid) + " AND orgId = " + sqlLiteral(orgId) + " LIMIT 1";
            List<OrgUserListDefRelational> list = OrgUserListDefRelational.findAllByWhere(condition);
            if (list != null && list.size() > 0) {
                dbOrg = list.get(0);
            }
        }

        return dbOrg;
    }


    /**
     * 根据uid获取Org-User-Relational信息
     *
     * @param uid String
     * @return 组织用户关系列表
     */
    public static List<OrgUserListDefRelational> findOrgUsersByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        String condition = "uid = " + sqlLiteral(uid);
        List<OrgUserListDefRelational> orgUserList = OrgUserListDefRelational.findAllByWhere(condition);
        if (orgUserList != null && orgUserList.size() > 0) {
            return orgUserList;
        }

        return null;
    }


    /**
     * 获取当前用户的身份描述（名称及所在组织、组织内备注）
     *
     * @param targetUid 对方用户ID
     * @param orgId 优先使用的组织ID
     * @return 描述文本
     */
    public static String getMyIdentityText(String targetUid, String orgId) {
        String myName = getSessionDisplayName(AccountSession.getLoginUid());
        String defaultText = "\u4eba\u6c11\u5fb7\u80b2\u7528\u6237\n" + myName
                + "";
        if (StringUtils.isBlank(targetUid)) {
            return defaultText;
        }

        String myLastOrgName = "";
        String identityText;
        if (!StringUtils.isBlank(orgId)) {
            String myOrgRemark = getOrgDisplayRemark(AccountSession.getLoginUid(), orgId);
            OrgListDef orgDef = getDbOrgListDef(orgId);
            if (orgDef != null) {
                if (!StringUtils.isBlank(myOrgRemark) && !TextUtils.equals(myName, myOrgRemark)) {
                    identityText = myName + "\n(" + orgDef.getOrgName() + "-" + myOrgRemark
                            + "";
                } else {
                    identityText = myName + "\n(" + orgDef.getOrgName() + "";
                }
            } else {
                identityText = "";
            }
        } else {
            identityText = "";
        }

        if (StringUtils.isBlank(identityText)) {
            List<OrgUserListDefRelational> myOrgUsers = OrgUserListDefRelational.findAllByWhere("uid = " + sqlLiteral(AccountSession.getLoginUid()));
            List<OrgUserListDefRelational> targetOrgUsers = OrgUserListDefRelational.findAllByWhere("uid = " + sqlLiteral(targetUid));

            // 先在双方共同所在的组织中查找
            String commonOrgName = "";
            if (myOrgUsers != null && myOrgUsers.size() > 0 && targetOrgUsers != null && targetOrgUsers.size() > 0) {
                for (OrgUserListDefRelational myOrgUser : myOrgUsers) {
                    for (OrgUserListDefRelational targetOrgUser : targetOrgUsers) {
                        if (TextUtils.equals(myOrgUser.getOrgId(), targetOrgUser.getOrgId())) {
                            OrgListDef orgDef = getDbOrgListDef(myOrgUser.getOrgId());
                            if (orgDef != null) {
                                if (!StringUtils.isBlank(myOrgUser.getOrgRemark())
                                        && !TextUtils.equals(myName, myOrgUser.getOrgRemark())) {
                                    identityText = myName + "\n(" + orgDef.getOrgName() + "-" + myOrgUser.getOrgRemark()
                                            + "";
                                    break;
                                }
                                commonOrgName = orgDef.getOrgName();
                            }
                        }
                    }
                }
            }

            // 再在自己所在的组织中查找
            if (StringUtils.isBlank(identityText) && myOrgUsers != null && myOrgUsers.size() > 0) {
                for (OrgUserListDefRelational myOrgUser : myOrgUsers) {
                    OrgListDef orgDef = getDbOrgListDef(myOrgUser.getOrgId());
                    if (orgDef != null) {
                        if (!StringUtils.isBlank(myOrgUser.getOrgRemark())
                                && !TextUtils.equals(myName, myOrgUser.getOrgRemark())) {
                            identityText = myName + "\n(" + orgDef.getOrgName() + "-" + myOrgUser.getOrgRemark()
                                    + "";
                            break;
                        }
                        myLastOrgName = orgDef.getOrgName();
                    }
                }
            }

            if (StringUtils.isBlank(identityText)) {
                if (!StringUtils.isBlank(commonOrgName)) {
                    identityText = myName + "\n(" + commonOrgName + "";
                } else if (!StringUtils.isBlank(myLastOrgName)) {
                    identityText = myName + "\n(" + myLastOrgName + "";
                }
            }
        }

        return identityText;
    }


    /**
     * 根据用户ID获取用户备注信息
     *
     * @param uid    用户ID
     * @param remark remark
     * @return HashMap key为group或org的name，value为该group或org的备注, 若都没不存在,则返回空的map
     */
    public static HashMap<String, String> getUserRemarkMap(String uid, String remark) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        HashMap<String, String> userRemark = new HashMap<>();

        String condition = "uid = " + sqlLiteral(uid);

        List<OrgUserListDefRelational> allOrgUsers = OrgUserListDefRelational.findAllByWhere(condition);

        if (allOrgUsers != null && allOrgUsers.size() > 0) {
            for (OrgUserListDefRelational allOrgUser : allOrgUsers) {
                if (TextUtils.equals(uid, allOrgUser.getUid()) && !TextUtils.isEmpty(allOrgUser.getOrgRemark()) && !TextUtils.equals(remark, allOrgUser.getOrgRemark())) {
                    OrgListDef orgDef = getDbOrgListDef(allOrgUser.getOrgId());
                    if (orgDef != null) {
                        userRemark.put(orgDef.getOrgName(), allOrgUser.getOrgRemark());
                    }
                }
            }
        }

        List<GroupUserListDefRelational> allGroupUsers = GroupUserListDefRelational.findAllByWhere(condition);
        if (allGroupUsers != null && allGroupUsers.size() > 0) {
            for (GroupUserListDefRelational allGroupUser : allGroupUsers) {
                if (TextUtils.equals(uid, allGroupUser.getUid()) && !TextUtils.isEmpty(allGroupUser.getGroupRemark()) && !TextUtils.equals(remark, allGroupUser.getGroupRemark())) {
                    GroupListDef groupDef = getGroupById(allGroupUser.getGroupId());
                    if (groupDef != null) {
                        userRemark.put(groupDef.getGroupName(), allGroupUser.getGroupRemark());
                    }
                }
            }
        }

        return userRemark;
    }


    private static void syncGroupUsers(final String groupId, final String lastMemberId) {


        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(lastMemberId)) {
            return;
        }

        ApiRequests.syncGroupUsers(AccountSession.getLoginUid(), groupId, lastMemberId, new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {
                Timber.i("groupUsersSyncApi >>> message = %s", msgObj);
                groupUsersAllSync(msgObj, false, false);
                WBEventBus.post(WBEventOption.WB_GROUP_USER_SYNC_BY_ID, (Object) groupId);
            }
        });

    }


    public static void loadVotesByOriNoticeId(final String oriNoticeId) {


        if (TextUtils.isEmpty(oriNoticeId)) {
            WBEventBus.post(WBEventOption.WB_GET_VOTES_BY_ORI_NOTICE_ID, 1);
            return;
        }


        ApiRequests.getVotesByOriNoticeId(oriNoticeId, AccountSession.getLoginUid(), oriNoticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {
                Timber.i("getVotesByOriNoticeIdApi >>> responseData = %s", msgObj);

                if (200 == JsonUtils.optInt(msgObj, "code")) {
                    String clientCmdId = JsonUtils.optString(msgObj, "client_cmd_id");
                    OrgApi.saveVoteList(JsonUtils.optJsonArray(msgObj, "data"), clientCmdId);
                }

                WBEventBus.post(WBEventOption.WB_GET_VOTES_BY_ORI_NOTICE_ID, JsonUtils.optInt(msgObj, "code"));

            }
        });

    }


    /**
     * 通过用户ID找到对应该的关系实体对象
     *
     * @param uid 用户的ID
     */
    public static PersonListDefRelational findPersonRelational(String uid) {

        if(TextUtils.isEmpty(uid)) {
            return null;
        }

        String condition = "uid = " +
                sqlLiteral(uid);
        List<PersonListDefRelational> result =
                PersonListDefRelational.findAllByWhere(condition);
        if (result != null && result.size() > 0) {
            return result.get(0);
        }

        return null;
    }


    /**
     * 全量同步群成员
     *
     * @param groupId 群ID
     */
    private static void syncAllGroupUsers(String groupId) {

        if (TextUtils.isEmpty(groupId)) {
            return;
        }


        ApiRequests.syncGroupUsersAll(AccountSession.getLoginUid(), groupId, "", new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {

                Timber.i("groupUsersAllSyncApi >>> message = %s", msgObj);
                groupUsersAllSync(msgObj, false, true);
                WBEventBus.post(WBEventOption.WB_GROUP_USER_SYNC_BY_ID, (Object) groupId);

            }
        });

    }


    /**
     * 查询uid是否存在组织关系
     * 传了orgid时只查该组织，否则查任一组织
     ***/
    public static boolean hasOrgUserRelation(String uid, String orgid) {


        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        String condition = "";



        if(TextUtils.isEmpty(orgid)) {
            //只返回一条记录
            condition = "SELECT 1 FROM Org_User_List_Def_Relational WHERE uid = " +
                    sqlLiteral(uid) +
                    " LIMIT 1";
        } else {
            //只返回一条记录
            condition = "SELECT 1 FROM Org_User_List_Def_Relational WHERE uid = " +
                    sqlLiteral(uid) +
                    " AND orgId = " +
                    sqlLiteral(orgid) +
                    " LIMIT 1";
        }


        List<OrgUserListDefRelational> result =
                OrgUserListDefRelational.findAllBySql(condition);
        if (result != null && result.size() > 0) {
            return true;
        }

        return false;

    }


    private static void syncGroups(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }

        ApiRequests.syncGroups(AccountSession.getLoginUid(), time, new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {
                Timber.i("groupsSyncApi >>> message = %s", msgObj);

                int code = JsonUtils.optInt(msgObj, "code");
                if (200 == code) {

                    JSONObject dataObj = JsonUtils.optJsonObject(msgObj, "data");
                    JSONArray groupArray = JsonUtils.optJsonArray(dataObj, "groups");

                    List<GroupListDef> groupDefs = GroupListDef.parseArray(groupArray);

                    if(groupDefs != null && groupDefs.size() > 0){
                        Timber.i("groupsSyncApi >>> groupDefs size = %s", groupDefs.size());

                        if (groupDefs.size() > 20) {
                            DbUtils.beginTransaction();
                        }
                        for (GroupListDef groupDef : groupDefs) {
                            Timber.i("groupsSyncApi >>> saveSafely groupname = %s", groupDef.getGroupName());
                            GroupListDef.saveSafely(groupDef);
                        }
                        if (groupDefs.size() > 20) {
                            DbUtils.markTransactionSuccessful();
                            DbUtils.endTransaction();
                        }

                    }


                }





                WBEventBus.post(WBEventOption.WB_GROUP_SYNC, code, "");

            }
        });


    }




    public static UserInfoDef loadUserInfo(String uid) {
        Timber.i("getDbUserInfo uid = %s", uid);

        UserInfoDef userInfoDef = new UserInfoDef();

        if (TextUtils.isEmpty(uid)) {
            return userInfoDef;
        }

        UserInfoDef dbUserDef = UserInfoDef.findById(uid);

        if (dbUserDef == null || !dbUserDef.getUid().equals(uid)) {   // 获取不到对应的用户信息
            Timber.e("getDbUserInfo dbUserDef = null.");
            return userInfoDef;
        }

        // 自己的在线状态不应为0，此时修正为1
        if (dbUserDef.getUid().equalsIgnoreCase(AccountSession.getLoginUid()) && dbUserDef.getStatus() == 0) {
            Log.e(TAG, "get myself userinfo, but online status = 0, error, set it to 1");
            dbUserDef.setStatus(1);
        }


        return dbUserDef;
    }




    public static void checkActionValid(String actionId) {
        if (!ApiRequests.checkActivityIsValid(AccountSession.getLoginUid(), actionId, new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {
                try {
                    LogHelper.log("isActionValidApi", msgObj.toString());

                    if (200 == msgObj.getInt("code")) {
                        int isVaild = 1;

                        ActionListDef actionDef = null;

                        JSONObject dataObj = JsonUtils.optJsonObject(msgObj, "data", (JSONObject) null);
                        if (dataObj != null) {
                            isVaild = JsonUtils.optInt(dataObj, "is_valid", 1);
                            actionDef = ActionListDef.parseObject(JsonUtils.optJsonObject(dataObj, "activity_info", (JSONObject) null));
                        }


                        if (actionDef != null) {
                            ContentValues values = new ContentValues();
                            values.put("isVaild", isVaild);
                            values.put("w_actionId", actionDef.getActionId());
                            ActionListDef.update(ActionListDef.getUpdateSQL(values));
                        }

                        if (isVaild == 0) {
                            WBEventBus.post(WBEventOption.WB_IS_ACTION_VALID, msgObj.getInt("code"));
                        }

                    } else {
                        WBEventBus.post(WBEventOption.WB_IS_ACTION_VALID, msgObj.getInt("code"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventOption.WB_IS_ACTION_VALID, 1);
                }
            }
        })) {
            WBEventBus.post(WBEventOption.WB_IS_ACTION_VALID, 1);
        }
    }


    /**
     * 同步组织成员，在线程池中保存结果
     *
     * @param orgId orgId
     * @param lastBrotherId lastBrotherId
     */
    private static void syncOrgUserById2(final String orgId, final String lastBrotherId) {

        ApiRequests.syncAllOrgUsers(AccountSession.getLoginUid(), orgId, lastBrotherId, new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        saveOrgUsersFromResponse(msgObj, true);
                        WBEventBus.post(WBEventOption.WB_ORG_USER_SYNC_BY_ID, (Object) orgId);
                    }
                });
            }
        });

    }




    /**
     * 是否有聊天记录
     *
     * @param sessionKey Session Key
     */
    public static boolean hasChatHistory(String sessionKey) {


        if (StringUtils.isBlank(sessionKey)) {
            return false;
        }

        List<PersonChatHistoryListDef> chatList = PersonChatHistoryListDef.findAllByWhere(sessionKey);

        if (chatList == null || chatList.size() <= 0) {
            return false;
        }

        return true;
    }


    public static List<VoteItemDef> findVoteItems(String voteId) {
        if (TextUtils.isEmpty(voteId)) {
            return new ArrayList<>();
        }


        String condition = "voteId = " + sqlLiteral(voteId) + " ORDER BY voteItemSeq";
        List<VoteItemDef> voteItemDefs = VoteItemDef.findAllByWhere(condition);
        if (voteItemDefs != null && voteItemDefs.size() > 0) {
            return voteItemDefs;
        }

        return new ArrayList<>();
    }


    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * String.valueOf turns null into "null", so a null argument is quoted as the text 'null'
     * rather than SQL NULL. sqlEscapeString wraps the value in single quotes and doubles any inner
     * quote, e.g. O'Brien becomes 'O''Brien'.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // 更新消息的发送状态
    public static void updateMsgSendSucceed(String msgId, int sendSucceedState, final SessionListDef1.SessionType sessionType) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        String where = " WHERE msgGuid = " + sqlQuote(msgId);
        // values is read only by the group and action branches; the other types build their UPDATE
        // inline with the shared where clause.
        ContentValues values = new ContentValues();
        values.put("w_msgGuid", msgId);
        values.put("msgSendSucceed", sendSucceedState);
        // sessionType must be non-null; switching on a null enum throws NullPointerException.
        // Session types without a case are ignored.
        switch (sessionType) {
            // org
            case SESSION_ORG:
                OrgChatHistoryListDef.update("UPDATE org_chat_history_list SET msgSendSucceed = " + sendSucceedState + where);
                break;
            case SESSION_ORG_NOTICE_BOARD:
                // Notice boards match on noticeBoardGuid and set a differently named column, so
                // they cannot reuse the shared where clause.
                OrgNoticeBoardListDef1.update("UPDATE org_notice_board_list_1 SET noticeBoardSendSucceed = " + sendSucceedState + " WHERE noticeBoardGuid = " + sqlQuote(msgId));
                break;
            // group
            case SESSION_GROUP:
                GroupChatHistoryListDef.update(GroupChatHistoryListDef.getUpdateValues(values));
                break;
            // action
            case SESSION_ACTION:
                ActionChatHistoryListDef.update(ActionChatHistoryListDef.getUpdateSQL(values));
                break;
            // person
            case SESSION_PERSON:
                PersonChatHistoryListDef.update("UPDATE person_chat_history_list SET msgSendSucceed = " + sendSucceedState + where);
                break;
        }
    }

    /**
     * 删除好友
     */
    public static void deleteFriend(final String uid){
        boolean ret = ApiRequests.deleteFriend(AccountSession.getLoginUid(), uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                try {
                    if(200 == responseJson.getInt("code")){
                        JSONObject data = responseJson.getJSONObject("data");
                        if (data != null) {
                            // Local data is removed for the uid echoed by the server, not for the
                            // uid argument.
                            String strUid = JsonUtils.optString(data, "uid");
                            // delete friend
                            PersonListDefRelational.deleteDef(strUid);
                            // delete person chat history records
                            PersonChatHistoryListDef.deleteByWhere("fromUId=" + sqlQuote(strUid) + " OR toUId=" + sqlQuote(strUid));
                            // delete session item
                            SessionHelper.deleteSession(strUid, SessionListDef1.SessionType.SESSION_PERSON);
                        }
                    }
                    // The server code is posted whether or not it was 200, so listeners must check
                    // it. 1 is the code this class posts when no server code is available.
                    WBEventBus.post(WBEventOption.WB_DELETE_FRIEND, responseJson.getInt("code"));
                } catch (Exception e) {
                    WBEventBus.post(WBEventOption.WB_DELETE_FRIEND, 1);
                }
            }
        });

        // A false return means the request was never sent, so listeners still get exactly one
        // failure event.
        if (!ret) {
            WBEventBus.post(WBEventOption.WB_DELETE_FRIEND, 1);
        }
    }

    /**
     * 拒绝好友的邀请
     */
    public static void refuseInviteByFriend(String inviteUid, String relationType, String groupId) {
        // groupId is not checked and may be empty; only relationType and inviteUid are required.
        if (TextUtils.isEmpty(relationType) || TextUtils.isEmpty(inviteUid)) {
            WBEventBus.post(WBEventOption.WB_REFUSE_INVITE_BY_FRIEND, 1);
            return;
        }

        ApiRequests.refuseAddFriendBySafeApi(AccountSession.getLoginUid(), inviteUid, relationType, groupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                Timber.i("refuseAddFriendBySafeApi >>> responseData = %s", responseJson);
                WBEventBus.post(WBEventOption.WB_REFUSE_INVITE_BY_FRIEND, JsonUtils.optInt(responseJson, "code"));
            }
        });
    }

    // 获取指定投票项
    public static VoteItemDef getVoteItemById(String voteItemId) {
        // Never returns null; an empty id or no match gives an empty VoteItemDef.
        if (TextUtils.isEmpty(voteItemId)) {
            return new VoteItemDef();
        }
        List<VoteItemDef> items = VoteItemDef.findAllByWhere("voteItemId = " + sqlQuote(voteItemId) + " LIMIT 1");
        return (items != null && items.size() > 0) ? items.get(0) : new VoteItemDef();
    }

    // 获取组织机构的关联关系
    public static OrgRelationDef getOrgRelation(String uid, String fromOrgId, String toOrgId) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(fromOrgId) || TextUtils.isEmpty(toOrgId)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM ").append("org_relation_list");
        builder.append(" WHERE uid = ").append(sqlQuote(uid));
        builder.append(" AND myOrgId = ").append(sqlQuote(fromOrgId));
        builder.append(" AND optOrgId = ").append(sqlQuote(toOrgId));

        // An empty argument gives null, while a valid query with no match gives an empty
        // OrgRelationDef, so callers must handle both.
        List<OrgRelationDef> defs = OrgRelationDef.findAllBySql(builder.toString());
        return (defs != null && defs.size() > 0) ? defs.get(0) : new OrgRelationDef();
    }

    // 获取当前用户所在的组织机构ID列表
    public static List<String> getMyOrgIds() {
        // Never null. An org id repeats if the login user has several rows for the same org.
        List<String> orgIds = new ArrayList<>();
        List<OrgUserListDefRelational> defs = findOrgUsersByUid(AccountSession.getLoginUid());
        if (defs != null && defs.size() > 0) {
            for (OrgUserListDefRelational def : defs) {
                orgIds.add(def.getOrgId());
            }
        }
        return orgIds;
    }

    // 获取指定圈子成员的显示名，优先使用群备注
    public static String getGroupShowName(String groupId, String uid) {
        String remark = "";

        GroupUserListDefRelational userListDefRelational = findGroupUserRelational(groupId, uid);
        if (userListDefRelational != null) {
            remark = userListDefRelational.getGroupRemark();
        }

        // The default name is used when the member row is missing or its remark counts as empty to
        // StringUtils.
        if (StringUtils.isEmptyOrLiteralNull(remark)) {
            // 没有群备注时使用默认显示名
            remark = getSessionDisplayName(groupId);
        }

        return remark;
    }

    /**
     * 加载兴趣爱好
     */
    public static void loadHobbyList(String category, String keywords) {
        // hasPosted is false when the request was not sent; the single failure event for that case
        // is posted at the end of the method.
        boolean hasPosted = ApiRequests.getHobbyList(AccountSession.getLoginUid(), category, keywords, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                // hasNotify keeps the event to one per response. It carries the list when parsing
                // succeeded, otherwise only the code. A 200 with an unparsable list therefore
                // posts 200 with no data.
                boolean hasNotify = false;
                ArrayList<HobbyListDef> hobbyList = null;
                try {
                    if (200 == responseJson.getInt("code")) {
                        // getJSONObject and getJSONArray throw when the key is missing, which
                        // lands in the catch and posts 1.
                        JSONObject dataJson = responseJson.getJSONObject("data");
                        JSONArray hobbyArray = dataJson.getJSONArray("hobby_list");
                        if (hobbyArray != null) {
                            hobbyList = HobbyListDef.parseArray(hobbyArray);
                        }
                        if (hobbyList != null) {
                            hasNotify = true;
                            WBEventBus.postWithData(WBEventOption.WB_GET_HOBBY_LIST, 200, hobbyList);
                        }

                    } else {
                        LogHelper.log("getHobbyListApi", responseJson.getString("error_string"));
                    }
                    if (!hasNotify) {
                        WBEventBus.post(WBEventOption.WB_GET_HOBBY_LIST, responseJson.getInt("code"));
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                    WBEventBus.post(WBEventOption.WB_GET_HOBBY_LIST, 1);
                }
            }
        });

        if (!hasPosted) {
            WBEventBus.post(WBEventOption.WB_GET_HOBBY_LIST, 1);
        }
    }

    /**
     * 按照直属的机构为单位获取通知的统计信息
     */
    public static void loadNoticeStatisticsByDirectOrg(String orgId, String noticeId) {
        // Both ids are required; a missing one is reported as code 1 without contacting the
        // server.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventOption.WB_GET_NOTICE_STATISTICS_BY_DIRECT_ORG, 1);
            return;
        }

        ApiRequests.getOrgNoticeStatisticsWithDirect(AccountSession.getLoginUid(), orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                Timber.i("getNoticeStatisticsByDirectOrgApi >>> responseData = %s", responseJson);
                // The map is always posted, left empty when the code is not 200.
                Map<String, Object> values = new HashMap<>();
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JSONObject dataJson = JsonUtils.optJsonObject(responseJson, "data");
                    Map<String, OrgListDef> orgDefMap = OrgListDef.parseOrgMap(JsonUtils.optJsonObject(dataJson, "org_map"));
                    JSONObject statisticsJson = JsonUtils.optJsonObject(dataJson, "org_notice_statistics");
                    ContentValues statisticsValues = buildCommentCountValues(statisticsJson);
                    values.put("statistics_count", statisticsValues);

                    List<OrgListDef> orgList = new ArrayList<>();
                    JSONArray orgsArray = JsonUtils.optJsonArray(statisticsJson, "directly_under_level_orgs");
                    if (orgsArray != null && orgsArray.length() > 0) {
                        for (int i = 0; i < orgsArray.length(); i++) {
                            JSONObject orgJson = JsonUtils.optJsonObject(orgsArray, i);
                            String id = JsonUtils.optString(orgJson, "org_id");
                            int sendTotalUserCount = JsonUtils.optInt(orgJson, "send_total_user_count");
                            int hadReadTotalUserCount = JsonUtils.optInt(orgJson, "had_read_total_user_count");
                            int totalReplyUserCount = JsonUtils.optInt(orgJson, "total_reply_user_count");
                            int totalCommentsCount = JsonUtils.optInt(orgJson, "total_comments_count");

                            // Orgs listed in the statistics but absent from org_map are dropped.
                            // The result keeps the order of directly_under_level_orgs.
                            OrgListDef orgListDef = orgDefMap.get(id);
                            if (orgListDef != null) {
                                orgListDef.setSendTotalUserCount(sendTotalUserCount);
                                orgListDef.setHadReadTotalUserCount(hadReadTotalUserCount);
                                orgListDef.setTotalReplyUserCount(totalReplyUserCount);
                                orgListDef.setTotalCommentsCount(totalCommentsCount);
                                orgList.add(orgListDef);
                            }
                        }
                    }
                    values.put("directly_org_list", orgList);
                }
                WBEventBus.postWithData(WBEventOption.WB_GET_NOTICE_STATISTICS_BY_DIRECT_ORG, JsonUtils.optInt(responseJson, "code"), values);
            }
        });
    }

    /**
     * 获取指定圈的所有圈成员
     * @param orgId 指定圈的ID
     */
    public static List<OrgUserListDefRelational> getOrgUsersByOrgId(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return null;
        }
        List<OrgUserListDefRelational> list = OrgUserListDefRelational.findAllByWhere("orgId = " + sqlQuote(orgId));
        // An empty result is returned as null rather than an empty list; callers must null-check.
        return (list != null && list.size() > 0) ? list : null;
    }

    // 获取指定的投票
    public static VoteListDef getVoteListById(String voteId) {
        if (TextUtils.isEmpty(voteId)) {
            return new VoteListDef();
        }

        // The vote id is resolved through the relational table first, so a vote with no relational
        // row is reported as missing even if its VoteListDef exists.
        VoteRelationalDef voteRelationalDef = findVoteRelationalById(voteId);
        if (voteRelationalDef == null || TextUtils.isEmpty(voteRelationalDef.getVoteId())) {
            return new VoteListDef();
        }

        List<VoteListDef> voteListDefs = VoteListDef.findAllByWhere("voteId = " + sqlQuote(voteRelationalDef.getVoteId()) + " LIMIT 1");
        if (voteListDefs != null && voteListDefs.size() > 0) {
            VoteListDef def = voteListDefs.get(0);
            // Items are attached here, so the returned vote carries its items.
            def.voteItemList = findVoteItems(def.getVoteId());
            return voteListDefs.get(0);
        }

        // This method never returns null; a miss of any kind gives an empty VoteListDef.
        return new VoteListDef();
    }

    /**
     * 保存机构联系人
     * @param orgsArray 机构列表JSONArray
     * @param allUidValues 保存所有的uid
     */
    private static void saveOrgContacts(JSONArray orgsArray, ContentValues allUidValues) {
        Timber.i("parseContactsOfOrgList >>> begin");
        Timber.i("parseContactsOfOrgList >>> allUidValues size = %s", allUidValues.size());
        // The org tables are fully replaced, not merged. All three are cleared before parsing, so
        // a null or empty orgsArray leaves no orgs, org members or org relations stored.
        OrgListDef.deleteByWhere("");
        OrgUserListDefRelational.deleteByWhere("");
        OrgRelationDef.clearAll();
        if (orgsArray != null && orgsArray.length() > 0) {

            for (int i = 0; i < orgsArray.length(); i++) {
                JSONObject org = JsonUtils.optJsonObject(orgsArray, i);
                OrgListDef orgListDef = OrgListDef.parseObject(org);
                String orgId = "";
                if (orgListDef != null && !TextUtils.isEmpty(orgListDef.getOrgId())) {
                    orgId = orgListDef.getOrgId();
                    OrgListDef.save(orgListDef);
                    // 解析组织机构的权限
                    OrgRelationDef def = OrgRelationDef.parseAuthority(AccountSession.getLoginUid(), orgListDef.getOrgId(), orgListDef.getOrgId(), org);
                    OrgRelationDef.save(def);
                }
                JSONArray userListArray = JsonUtils.optJsonArray(org, "user_list");

                if (userListArray != null && userListArray.length() > 0) {
                    for (int j = 0; j < userListArray.length(); j++) {
                        JSONObject orgUser = JsonUtils.optJsonObject(userListArray, j);
                        UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(orgUser);
                        // allUidValues acts as a set shared by the caller across lists. Only the
                        // first sighting of a uid other than the login user saves full user info.
                        // Later sightings, and the login user, at most refresh the phone number.
                        if (userInfoDef != null && !TextUtils.isEmpty(userInfoDef.getUid()) && !TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())
                                && !allUidValues.containsKey(userInfoDef.getUid())) {
                            // The value is unused; only the key matters for the containsKey check
                            // above.
                            allUidValues.put(userInfoDef.getUid(), "");
                            // 更新用户基本信息
                            UserInfoDef.save(userInfoDef);
                        } else if (userInfoDef != null && !TextUtils.isEmpty(userInfoDef.getPhone())) {
                            // 更新用户手机信息
                            UserInfoDef.updatePhone(userInfoDef.getUid(), userInfoDef.getPhone());
                        }

                        // 圈联系人
                        OrgUserListDefRelational orgUserRel = OrgUserListDefRelational.parseObject(orgUser);
                        if (orgUserRel != null && !TextUtils.isEmpty(orgUserRel.getUid())) {
                            // The member is tied to the org from the enclosing JSON, not to any
                            // org id inside the user object. If the org had no id, "" is stored
                            // here and passed to parseTopSeqArray below.
                            orgUserRel.setOrgId(orgId);
                            OrgUserListDefRelational.saveDef(orgUserRel);
                        }
                    }
                }
                // 设置圈联系人排序
                OrgUserListDefRelational.parseTopSeqArray(orgId, JsonUtils.optJsonArray(org, "user_top_seqs"));
            }
        }
        // The end marker is logged even when nothing was parsed, since the tables were already
        // cleared above.
        Timber.i("parseContactsOfOrgList >>> end");
    }

    // 删除黑板报
    public static void deleteNoticeBoard(String noticeBoardId) {
        if (TextUtils.isEmpty(noticeBoardId)) {
            return;
        }
        OrgNoticeBoardListDef1.deleteByWhere("noticeBoardId = " + sqlQuote(noticeBoardId));
    }

    public static void moveFriendToCategory(String friendUid, String fromGid, String toGid) {
        if (TextUtils.isEmpty(friendUid) || TextUtils.isEmpty(toGid) || TextUtils.isEmpty(fromGid)) {
            WBEventBus.post(WBEventOption.WB_MOVE_FRIEND_TO_CATEGORY, 1);
            return;
        }

        // Moving to the same group returns without posting any event, unlike the invalid-argument
        // case above.
        if (TextUtils.equals(fromGid, toGid)) {
            Timber.i("moveFriendToCategory >>> fromGid == toGid");
            return;
        }

        ApiRequests.moveFriendToGroup(AccountSession.getLoginUid(), friendUid, fromGid, toGid, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                Timber.i("moveFriendToGroupApi >>> responseData = %s", responseJson);
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JSONObject dataJson = JsonUtils.optJsonObject(responseJson, "data");
                    String uid = JsonUtils.optString(dataJson, "uid");
                    JSONObject fromGroupInfo = JsonUtils.optJsonObject(dataJson, "from_group_info");
                    JSONObject toGroupInfo = JsonUtils.optJsonObject(dataJson, "to_group_info");
                    CategoryListDef fromCategoryDef = CategoryListDef.parseObject(fromGroupInfo);
                    CategoryListDef toCategoryDef = CategoryListDef.parseObject(toGroupInfo);
                    // The row is updated only while the friend is still in the from group the
                    // server reported, so a stale local category leaves the row untouched.
                    if (fromCategoryDef != null && toCategoryDef != null && !fromCategoryDef.getCategoryId().equals(toCategoryDef.getCategoryId())) {
                        // 更新好友所属分组
                        StringBuilder builder = new StringBuilder();
                        builder.append("UPDATE ").append("Person_List_Def_Relational").append(" SET ");
                        builder.append("categoryId").append(" = ").append(sqlQuote(toCategoryDef.getCategoryId()));
                        builder.append(" WHERE ").append("categoryId").append(" = ").append(sqlQuote(fromCategoryDef.getCategoryId()));
                        builder.append(" AND ").append("uid").append(" = ").append(sqlQuote(uid));
                        PersonListDefRelational.update(builder.toString());
                    }
                }
                WBEventBus.post(WBEventOption.WB_MOVE_FRIEND_TO_CATEGORY, JsonUtils.optInt(responseJson, "code"));
            }
        });
    }

    /**
     * 从数据库中获取OrgUser关系信息
     */
    public static OrgUserListDefRelational getOrgUser(String uid, String orgId) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM ").append("org_user_list_def_relational");
        builder.append(" WHERE ").append("uid").append(" = ").append(sqlQuote(uid));
        builder.append(" AND ").append("orgId").append(" = ").append(sqlQuote(orgId));
        builder.append(" LIMIT 1");
        List<OrgUserListDefRelational> defs = OrgUserListDefRelational.findAllBySql(builder.toString());
        // Like getOrgRelation, an empty argument gives null but a miss gives an empty object.
        return (defs != null && defs.size() > 0) ? defs.get(0) : new OrgUserListDefRelational();
    }

    /**
     * 通过圈ID获取群信息
     */
    public static GroupListDef getGroupById(String groupId) {
        // null is returned both for an empty id and for a stored row without a group id.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        GroupListDef group = GroupListDef.findById(groupId);
        return (group != null && !TextUtils.isEmpty(group.getGroupId())) ? group : null;
    }

    // 解散活动
    public static void disbandAction(String actionId) {
        // As in deleteFriend, a false return means no request was sent and the failure event is
        // posted below instead.
        boolean ret = ApiRequests.disbandActivity(AccountSession.getLoginUid(), actionId, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                try {
                    LogHelper.log("disbandActionApi", responseJson.toString());
                    if (200 == responseJson.getInt("code")) {
                        JSONObject dataJson = JsonUtils.optJsonObject(responseJson, "data");
                        String id = "";
                        // With no data object the id stays "", which is what removeAction then
                        // receives.
                        if (dataJson != null) {
                            id = JsonUtils.optString(dataJson, "activity_id", "");
                        }
                        // 删除指定活动
                        removeAction(id);
                    }
                    // The login uid is sent as the event data for both success and server error
                    // codes.
                    WBEventBus.postWithData(WBEventOption.WB_DISBAND_ACTION, responseJson.getInt("code"), (Object) AccountSession.getLoginUid());
                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventOption.WB_DISBAND_ACTION, 1);
                }
            }
        });

        if (!ret) {
            WBEventBus.post(WBEventOption.WB_DISBAND_ACTION, 1);
        }
    }

    /**
     * 获取指定活动的最后一条消息的时间，没有消息时返回当前时间
     */
    public static long getLastActionMsgTime(String actionId) {
        ActionChatHistoryListDef def = ActionChatHistoryListDef.getDbLastActionChatDef(actionId);
        if (def != null) {
            return def.getMsgTime();
        }
        // With no stored message the current time is returned, so the result is always a usable
        // timestamp.
        return DateUtils.currentTimeMillis();
    }

    /**
     * 获取机构发通知服务统计
     */
    public static void loadNoticeStatistics(String orgId, String noticeId) {
        Timber.i("getNoticeStatistics >>> orgId = %s, noticeId = %s", orgId, noticeId);
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventOption.WB_GET_NOTICE_STATISTICS, 1);
            return;
        }

        ApiRequests.getOrgNoticeStatistics(AccountSession.getLoginUid(), orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                Timber.i("getNoticeStatisticsApi >>> responseData = %s", responseJson);
                // values stays null on any code other than 200; listeners get the code with null
                // data.
                ContentValues values = null;
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JSONObject dataJson = JsonUtils.optJsonObject(responseJson, "data");
                    JSONObject statisticsJson = JsonUtils.optJsonObject(dataJson, "org_notice_statistics");
                    values = buildCommentCountValues(statisticsJson);
                }
                WBEventBus.postWithData(WBEventOption.WB_GET_NOTICE_STATISTICS, JsonUtils.optInt(responseJson, "code"), values);
            }
        });
    }

    // 获取指定圈组中的圈成员
    public static List<GroupUserListDefRelational> getGroupUsersByGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        List<GroupUserListDefRelational> list = GroupUserListDefRelational.findAllByWhere("groupId = " + sqlQuote(groupId));
        // An empty result is returned as null rather than an empty list.
        return (list != null && list.size() > 0) ? list : null;
    }

    /**
     * 获取已读通知的用户列表
     */
    public static void loadNoticeReadOrgUsers(String orgId, String noticeId) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventOption.WB_GET_ORG_USERS_BY_NOTICE_READ, 1);
            return;
        }

        ApiRequests.getOrgUsersByNoticeRead(AccountSession.getLoginUid(), orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                Timber.i("getNoticeStatisticsApi >>> responseData = %s", responseJson);
                // userList stays null on failure and also on an empty array, so listeners cannot
                // tell "no readers" from an error by the data alone.
                List<OrgUserListDefRelational> userList = null;
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JSONArray userArray = JsonUtils.optJsonArray(responseJson, "data");
                    if (userArray != null && userArray.length() > 0) {
                        userList = OrgUserListDefRelational.parseArray(userArray);
                    }
                }
                WBEventBus.postWithData(WBEventOption.WB_GET_ORG_USERS_BY_NOTICE_READ, JsonUtils.optInt(responseJson, "code"), userList);
            }
        });
    }

    /**
     * 判断该用户是否在群组中
     */
    public static boolean isUserInGroup(String uid, String groupId) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        StringBuilder builder = new StringBuilder();
        // With no groupId the query checks membership in any group.
        if (TextUtils.isEmpty(groupId)) {
            // SELECT 1 with LIMIT 1 only tests existence; the returned defs carry no column data
            // and are only counted.
            builder.append("SELECT 1 FROM ").append("Group_User_List_Def_Relational");
            builder.append(" WHERE ").append("uid").append(" = ").append(sqlQuote(uid)).append(" LIMIT 1");
        } else {
            builder.append("SELECT 1 FROM ").append("Group_User_List_Def_Relational");
            builder.append(" WHERE ").append("uid").append(" = ").append(sqlQuote(uid));
            builder.append(" AND ").append("groupId").append(" = ").append(sqlQuote(groupId));
            builder.append(" LIMIT 1");
        }
        List<GroupUserListDefRelational> defs = GroupUserListDefRelational.findAllBySql(builder.toString());
        return (defs != null && defs.size() > 0);
    }

    /**
     * 获取直属的所有下一级组织机构
     */
    public static void loadDirectlyUnderLowerOrgs(String orgId, String keywords) {
        if (TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventOption.WB_FIND_DIRECTLY_UNDER_LOWER_LEVEL_ORG2_LIST, 1);
            return;
        }

        // keywords is not checked and is passed as given; only orgId is required.
        ApiRequests.getDirectlyUnderLowerLevelOrgList(AccountSession.getLoginUid(), orgId, keywords, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                // orgList stays null unless the code is 200.
                List<OrgListDef> orgList = null;
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JsonUtils.optString(responseJson, "client_cmd_id");
                    JSONObject dataJson = JsonUtils.optJsonObject(responseJson, "data");
                    orgList = OrgListDef.parseArray(JsonUtils.optJsonArray(dataJson, "org_list"));
                }
                WBEventBus.postWithData(WBEventOption.WB_FIND_DIRECTLY_UNDER_LOWER_LEVEL_ORG2_LIST, JsonUtils.optInt(responseJson, "code"), orgList);
            }
        });
    }

    public static void handleRecallPhoneNotify(JSONObject objectM, boolean isOfflineMsg) {
        Timber.i("dealNotifyRecallPhoneMsg: object = %s, offline = %s", objectM, isOfflineMsg);

        if (objectM == null) {
            return;
        }

        // 消息ID
        String msgId = JsonUtils.optString(objectM, "_id");
        // 回拨者uid
        String myUid = JsonUtils.optString(objectM, "my_uid");
        // 被回拨者uid
        String optUid = JsonUtils.optString(objectM, "opt_uid");
        // 电话呼入时间
        long callStartTime = JsonUtils.optLong(objectM, "call_start_time");
        // 通话时长
        long callDuration = JsonUtils.optLong(objectM, "call_duration");
        // 通话状态
        int callStatus = JsonUtils.optInt(objectM, "call_status");
        // 回拨描述
        String recallPhoneDescription = JsonUtils.optString(objectM, "recall_phone_description");

        // 回拨者信息
        JSONObject myUserInfoObject = JsonUtils.optJsonObject(objectM, "my_user_info");
        // 回拨者昵称
        String myUserName = JsonUtils.optString(myUserInfoObject, "nickname");

        Timber.i("myUserName = %s, recallPhoneDescription = %s", myUserName, recallPhoneDescription);

        // A blank description falls back to the caller's nickname. It becomes the payload of the
        // calling event.
        if (StringUtils.isBlank(recallPhoneDescription)) {
            recallPhoneDescription = myUserName;
        }

        // A generated id keeps the record addressable. Two notifies that both lack _id get
        // different UUIDs, so the delete above will not merge them.
        if (TextUtils.isEmpty(msgId)) {
            msgId = UUID.randomUUID().toString();
        }

        // 用户组ID
        String orgId = JsonUtils.optString(objectM, "enter_id");
        // 用户组name
        String orgName = JsonUtils.optString(objectM, "enter_name");
        int orgCategory = JsonUtils.optInt(objectM, "enter_type");
        int enterTypeGte14 = JsonUtils.optInt(objectM, "enter_type_gte_14");

        // Take the larger of the two category fields. For example, enter_type 3 and
        // enter_type_gte_14 15 give 15.
        orgCategory = (enterTypeGte14 > orgCategory) ? enterTypeGte14 : orgCategory;

        CallRecordDef callRecordTemp = new CallRecordDef();
        callRecordTemp.setRecallId(msgId);
        callRecordTemp.setDescribe("会议电话");
        callRecordTemp.setCallInTime(callStartTime);
        callRecordTemp.setCallDuration(callDuration);
        callRecordTemp.setCallType(CallRecordDef.CallType.CALL_RECALL.ordinal());
        callRecordTemp.setEnterId(orgId);
        callRecordTemp.setEnterName(orgName);
        callRecordTemp.setEnterType(orgCategory);
        callRecordTemp.setUnRead(0);

        // Only status 1 (in progress) and 2 (succeeded) set a result type. Any other value leaves
        // CallRecordDef's default.
        if (1 == callStatus) {
            callRecordTemp.setCallResultType(CallRecordDef.CallResultType.CALL_PROGRESS.ordinal());
        } else if (2 == callStatus) {
            callRecordTemp.setCallResultType(CallRecordDef.CallResultType.CALL_SUCCEED.ordinal());
        }

        // 本人回拨给他人
        if (TextUtils.equals(myUid, AccountSession.getLoginUid())) {
            callRecordTemp.setUnRead(1);
            callRecordTemp.setUid(optUid);
            callRecordTemp.setCallInOrOut(CallRecordDef.CallInOrOut.CALL_OUT.ordinal());
        }
        // 他人回拨给本人
        else {
            callRecordTemp.setUid(myUid);
            callRecordTemp.setCallInOrOut(CallRecordDef.CallInOrOut.CALL_IN.ordinal());
            // Only a live, in-progress incoming recall raises the calling event and the system
            // notification. Replayed offline messages never ring.
            if (1 == callStatus && !isOfflineMsg) {
                WBEventBus.post(WBEventBus.WBEventOption.WB_RECALL_PHONE_CALLING, 200, (Object) recallPhoneDescription);
                // 会议电话回拨通知
                ContentValues contentValues = NotificationHelper.createValues(8,
                        "", "", "", "人民德育", myUserName + "将向您拨打会议电话", DateUtils.currentTimeMillis());
                NotificationHelper.getInstance().showNotify(contentValues);
            }
        }

        // Fetch user info only for a non-empty uid that is not cached locally and is not the
        // logged-in user.
        if (! TextUtils.isEmpty(callRecordTemp.getUid()) && ! existsUserInfo(callRecordTemp.getUid()) && !TextUtils.equals(callRecordTemp.getUid(), AccountSession.getLoginUid())) {
            getUserInfo(callRecordTemp.getUid(), null);
        }

        // This is computed before the delete below removes any row with the same recallId. It
        // therefore records whether the call was already stored, and appendCallRecordItem receives
        // that flag.
        boolean hasExistInCallRecords = CallRecordDef.hasExistInCallRecords(callRecordTemp);
        Timber.i("dealNotifyRecallPhoneMsg UnRead-->%s,hasExist-->%s,_id-->%s",callRecordTemp.getUnRead(),hasExistInCallRecords,msgId);
        // 删除之前相同的那条业务
        CallRecordDef.deleteByWhere("callType = " + CallRecordDef.CallType.CALL_RECALL.ordinal() + " AND recallId = '" + escapeSqlString(msgId) + "'");
        CallRecordDef.appendCallRecordItem(callRecordTemp,hasExistInCallRecords);

        AccountSession.autoAddOfflineUnreadCount("dealNotifyRecallPhoneMsg", isOfflineMsg);
    }

    public static void handleOrgIdNotify(JSONObject objectM, boolean isOfflineMsg) {
        String orgId = JsonUtils.optString(objectM, "org_id");
        syncOrgUserById2(orgId, "");
    }

    /**
     * This never returns null. A missing id or row yields an empty VoteRelationalDef, unlike
     * findNoticeBoard, which returns null.
     */
    public static VoteRelationalDef findVoteRelationalById(String relationalId) {
        if (TextUtils.isEmpty(relationalId)) {
            return new VoteRelationalDef();
        }
        List<VoteRelationalDef> findList = VoteRelationalDef.findAllByWhere("relationalId = '" + escapeSqlString(relationalId) + "' LIMIT 1");
        if (findList != null && findList.size() > 0) {
            return findList.get(0);
        }
        return new VoteRelationalDef();
    }

    public static OrgNoticeBoardListDef1 findNoticeBoard(String orgId, String noticeBoardId) {
        if (TextUtils.isEmpty(noticeBoardId) || TextUtils.isEmpty(orgId)) {
            return null;
        }
        List<OrgNoticeBoardListDef1> findList = OrgNoticeBoardListDef1.findAllByWhere("noticeBoardId = '" + escapeSqlString(noticeBoardId) + "' AND orgId = '" + escapeSqlString(orgId) + "' LIMIT 1");
        if (findList != null && findList.size() > 0) {
            return findList.get(0);
        }
        return null;
    }

    public static ActionListDef findActionById(String actionId) {
        if (TextUtils.isEmpty(actionId)) {
            return null;
        }
        // A row whose actionId is empty is treated as not found.
        ActionListDef action = ActionListDef.findById(actionId);
        if (action == null || TextUtils.isEmpty(action.getActionId())) {
            return null;
        }
        return action;
    }

    public static void handleRefuseAddFriendNotify(JSONObject objectM, boolean isOfflineMsg) {
        Timber.i("dealNotifyRefuseAddFriend object = %s, offline = %s", objectM, isOfflineMsg);

        if (objectM == null) return;

        String msgId = JsonUtils.optString(objectM, "msg_id");

        if (TextUtils.isEmpty(msgId)) {
            msgId = UUID.randomUUID().toString();
        }

        // 被拒绝的好友请求发起者uid
        String myUid = JsonUtils.optString(objectM, "my_uid");
        // 消息时间
        long msgTime = JsonUtils.optLong(objectM, "time");
        // 对方用户信息
        JSONObject userInfo = JsonUtils.optJsonObject(objectM, "userinfo");
        // 拒绝理由
        String refuseCause = JsonUtils.optString(objectM, "refuse_cause");

        // The label is added only when a reason exists, so the description does not end with an
        // empty "拒绝理由:".
        if (!TextUtils.isEmpty(refuseCause)) {
            refuseCause = "拒绝理由:" + refuseCause;
        }

        UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userInfo);
        // Without the other user's uid there is no notifyId to key the entry on, so the message is
        // dropped.
        if (userInfoDef == null || TextUtils.isEmpty(userInfoDef.getUid())) {
            Timber.i("dealNotifyRefuseAddFriend >>> return");
            return;
        }

        // 对方拒绝了本地用户的好友请求
        String notifyDesc = "";
        // The same text template is used for both directions. Only the subject changes, depending
        // on whether the logged-in user sent the request.
        if (TextUtils.equals(myUid, AccountSession.getLoginUid())) {
            notifyDesc = "[" + userInfoDef.getNickname() + "]已拒绝您的好友邀请。" + refuseCause;
        }
        // 本地拒绝了对方的好友请求
        else {
            notifyDesc = "您已拒绝[" + userInfoDef.getNickname() + "]的好友邀请。" + refuseCause;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("msgId", msgId);
        contentValues.put("notifyId", userInfoDef.getUid());
        contentValues.put("notifyTitle", userInfoDef.getNickname());
        contentValues.put("nofityTime", msgTime);
        contentValues.put("validation", false);
        contentValues.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_FRIEND.ordinal());
        contentValues.put("describe", notifyDesc);
        contentValues.put("avatarThumbnailUrl", userInfoDef.getAvatarThumbnailUrl());
        contentValues.put("avatarUrl", userInfoDef.getAvatarUrl());

        NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(contentValues));

        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        // Live messages show a system notification and refresh the views. Offline messages only
        // add to the offline unread count.
        if (! isOfflineMsg) {
            // 被拒绝好友通知
            ContentValues notifyContentValues = NotificationHelper.createValues(6,
                    "", "", "", userInfoDef.getNickname(), "已拒绝您的好友申请", msgTime);
            NotificationHelper.getInstance().showNotify(notifyContentValues);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            // 仅仅离线消息使用，自动添加离线消息的未读数量
            AccountSession.autoAddOfflineUnreadCount("dealNotifyRefuseAddFriend", isOfflineMsg);
        }

    }

    /**
     * Returns null, not an empty list, when the uid is empty or no rows match.
     */
    public static List<GroupUserListDefRelational> findGroupUsersByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        List<GroupUserListDefRelational> findList = GroupUserListDefRelational.findAllByWhere("uid = '" + escapeSqlString(uid) + "'");
        if (findList != null && findList.size() > 0) {
            return findList;
        }

        return null;
    }

    public static void handleGroupMembersNotify(JSONObject objectM, boolean isOfflineMsg) {
        String gid = JsonUtils.optString(objectM, "gid");
        String uids = JsonUtils.optString(objectM, "uids");

        syncCategoryUsersByQuery(uids, gid);
    }

    public static TradeListDef findTradeByOrderId(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        List<TradeListDef> findList = TradeListDef.findAllByWhere("orderId = '" + escapeSqlString(orderId) + "' LIMIT 1");
        if (findList != null && findList.size() > 0) {
            return findList.get(0);
        }
        return null;
    }

    /**
     * Never null. An empty VoteListDef is returned when nothing matches, and a found vote has its
     * voteItemList filled in before it is returned.
     */
    public static VoteListDef findVoteById(String voteId) {
        if (TextUtils.isEmpty(voteId)) {
            return new VoteListDef();
        }
        List<VoteListDef> findList = VoteListDef.findAllByWhere("voteId = '" + escapeSqlString(voteId) + "' LIMIT 1");
        if (findList != null && findList.size() > 0) {
            VoteListDef vl = findList.get(0);
            vl.voteItemList = DataSyncHelper.findVoteItems(vl.getVoteId());
            return findList.get(0);
        }
        return new VoteListDef();
    }

    public static void editOrgIntroduction(final String orgId, final String introduction) {
        // isSent false means the request was never dispatched. Code 1 is posted below so listeners
        // still get an answer.
        boolean isSent = ApiRequests.editOrgIntroduction(AccountSession.getLoginUid(), orgId, introduction, new JsonCallback() {
            @Override
            public void responseData(JSONObject objectM) {
                LogHelper.log("editOrg2IntroductionApi", objectM.toString());

                try {
                    int code = objectM.getInt("code");
                    // The local introduction is updated only on code 200. The event below is
                    // posted whatever the code, defaulting to 1 when it is absent.
                    if (200 == code) {
                        // 更新数据, 转义单引号
                        String safeIntroduction = introduction != null ? introduction.replace("'", "''") : null;
                        String updateSQL = "UPDATE org_list SET orgIntroduction = '" + safeIntroduction + "' WHERE orgId = '" + escapeSqlString(orgId) + "'";
                        OrgListDef.update(updateSQL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_EDIT_ORG2_INTRODUCTION, JsonUtils.optInt(objectM, "code", 1));
            }
        });

        if (! isSent) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_EDIT_ORG2_INTRODUCTION, 1);
        }
    }

    public static void handleOrgUserStatusNotify(JSONObject objectM, boolean isOfflineMsg) {
        Timber.i("dealNotifyOrgUserStatus object = %s, offline = %s", objectM, isOfflineMsg);

        if (objectM == null) return;

        String orgId        = JsonUtils.optString(objectM, "org_id");
        String uid          = JsonUtils.optString(objectM, "uid");

        // The old remark must be read before updateContentValues overwrites the row.
        // SessionHelper needs both the old and the new name to rename the session entry.
        String oldOrgRemark = OrgApi.getOrgRemark(uid, orgId);

        OrgUserListDefRelational.updateContentValues(orgId, uid, OrgUserListDefRelational.getUpdateContentValues(objectM));
        WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_USER_STATUS, 200, (Object) orgId);

        // 如果成员权限有变更, 更新本地存储的信息
        if (objectM.has("org_user_level")) {
            fetchOrgUserMobiles(orgId);
        }

        // 如果备注有变更, 更新会话列表的名字
        if (objectM.has("org_remark")) {
            String newOrgRemark = JsonUtils.optString(objectM, "org_remark");
            SessionHelper.updateRemarkName(orgId, SessionListDef1.SessionType.SESSION_ORG, oldOrgRemark, newOrgRemark);
            WBEventBus.postSimple(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW);
        }
    }

    public static void handleUserLeaveOrgNotify(JSONObject objectM, boolean isOfflineMsg) {
        Timber.i("dealNotifyUserLeaveFromOrg object = %s, offline = %s", objectM, isOfflineMsg);

        if (objectM == null) return;

        String myUid = JsonUtils.optString(objectM, "my_uid");

        String msgId = JsonUtils.optString(objectM, "msg_id");
        if (TextUtils.isEmpty(msgId)) {
            msgId = UUID.randomUUID().toString();
        }

        long msgTime = JsonUtils.optLong(objectM, "time");
        // A missing or zero time falls back to the current device time.
        if (0 == msgTime) {
            msgTime = System.currentTimeMillis();
        }

        // 被移出的组织信息
        JSONObject orgObject        = JsonUtils.optJsonObject(objectM, "org_info");
        // 被踢出人在用户组相关联的用户信息
        JSONObject orgUserObject    = JsonUtils.optJsonObject(objectM, "org_user_info");

        OrgUserListDefRelational orgUserTemp = OrgUserListDefRelational.parseObject(orgUserObject);
        OrgListDef orgTemp      = OrgListDef.parseObject(orgObject);
        String kickDescription  = "";

        // Both parses must succeed. Otherwise nothing is deleted and no kick event is posted.
        if (orgTemp != null && orgUserTemp != null) {
            // If the removed member is the logged-in user, everything local for the org is
            // dropped: the org row, members, chat history, notice board, relations, actions and
            // the session entry. Otherwise only that member's row is removed.
            if (TextUtils.equals(orgUserTemp.getUid(), AccountSession.getLoginUid())) {
                kickDescription = "您已被移出组织[" + orgTemp.getOrgName() + "]";

                // 从本地移除
                String deleteSQLWhere = "orgId = '" + escapeSqlString(orgTemp.getOrgId()) + "'";
                OrgListDef.deleteByWhere(deleteSQLWhere);
                OrgUserListDefRelational.deleteByWhere(deleteSQLWhere);
                OrgChatHistoryListDef.deleteByOrgId(orgTemp.getOrgId());
                OrgNoticeBoardListDef1.deleteByWhere(deleteSQLWhere);
                OrgRelationDef.deleteByWhere(orgUserTemp.getUid(), orgTemp.getOrgId(), orgTemp.getOrgId());

                UserChatSync.updateOrgProperty(AccountSession.getLoginUid());
                ActionMessageHelper.removeActionsByOrgId(orgTemp.getOrgId());
                SessionHelper.deleteSession(orgTemp.getOrgId(), SessionListDef1.SessionType.SESSION_ORG);
            } else {
                String userName = orgUserTemp.getNickname();
                // The org remark, when set, takes priority over the nickname in the description.
                if (! TextUtils.isEmpty(orgUserTemp.getOrgRemark())) {
                    userName = orgUserTemp.getOrgRemark();
                }
                kickDescription = userName + "已被移出组织[" + orgTemp.getOrgName() + "]";

                String deleteSQLWhere = "orgId = '" + escapeSqlString(orgTemp.getOrgId()) + "' AND uid = '" + escapeSqlString(orgUserTemp.getUid()) + "'";
                OrgUserListDefRelational.deleteByWhere(deleteSQLWhere);
            }

            // Listeners receive the removed uid and the org id, whichever branch ran.
            ContentValues cv = new ContentValues();
            cv.put("uid", orgUserTemp.getUid());
            cv.put("org_id", orgTemp.getOrgId());

            WBEventBus.post(WBEventBus.WBEventOption.WB_KICK_ORG_USER_NOTIFY, 200, cv);
        }
    }

    public static void handleGroupsSyncNotify(JSONObject objectM, boolean isOfflineMsg) {
        Timber.i("notifyGroupsSync >>> ");

        String qids = JsonUtils.optString(objectM, "qids");
        syncGroups(qids);
    }

    public static void deleteOrgNotice(final String noticeId, String who) {
        // An empty id fails immediately with code 1 and sends no request.
        if (TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_NOTICE_BOARD, 1);
            return;
        }

        String uid = AccountSession.getLoginUid();

        ApiRequests.deleteOrgNoticeBoard(uid, uid, noticeId, who, new JsonCallback() {
            @Override
            public void responseData(JSONObject objectM) {
                Timber.i("deleteOrgNoticeApi responseData = %s", objectM);

                int code = JsonUtils.optInt(objectM, "code");
                // The local notice board row is removed only on 200. The server's ds text goes out
                // with the event in every case.
                if (200 == code) {
                    DataSyncHelper.deleteNoticeBoard(noticeId);
                }

                String ds = JsonUtils.optString(objectM, "ds");
                WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_NOTICE_BOARD, code, (Object) ds);
            }
        });
    }

    public static void inviteUsersToGroup(final String uids, final String groupId, final String describe) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(uids)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_GROUP_USERS, 1);
            return;
        }

        ApiRequests.inviteUsersToQun(
                AccountSession.getLoginUid(),
                uids,
                groupId,
                describe, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject objectM) {
                        Timber.i("inviteUsersToJoinGroupApi >>> responseData = %s", objectM);

                        String ds = "";
                        if (200 == JsonUtils.optInt(objectM, "code")) {
                            JSONObject dataObject = JsonUtils.optJsonObject(objectM, "data");
                            JSONArray userList = JsonUtils.optJsonArray(dataObject, "user_list");
                            if (userList != null) {
                                // The count of chosen users comes from the comma-separated uids.
                                // For example, "a,b,c" with two entries in user_list gives
                                // "共选择3人，成功发送邀请2人". String.split drops trailing empty parts, so
                                // "a,b," counts 2.
                                ds = "共选择" + uids.split(",").length + "人，成功发送邀请" + userList.length() + "人";
                            }
                        }
                        // ds stays empty unless the code is 200 and user_list is present.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_GROUP_USERS, JsonUtils.optInt(objectM, "code"), (Object) ds);
                    }
                });
    }

    public static void handleGroupUserStatusNotify(JSONObject objectM, boolean isOfflineMsg) {
        Timber.i("dealNotifyQunUserStatus object = %s, offline = %s", objectM, isOfflineMsg);

        if (objectM == null) return;

        String uid        = JsonUtils.optString(objectM, "uid");      // 被设置备注的人uid
        String groupId    = JsonUtils.optString(objectM, "qid");
        String groupRemark= JsonUtils.optString(objectM, "qun_remark");
        // Pinyin is recomputed from the new remark so it matches the stored remark.
        String pinyin     = UIHelper.getPinYin(groupRemark);

        ContentValues cv = new ContentValues();
        cv.put("groupRemark", groupRemark);
        cv.put("pinYin", pinyin);
        cv.put("w_groupId", groupId);
        cv.put("w_uid", uid);
        cv.put("w_keyword", "AND");

        GroupUserListDefRelational.update(GroupUserListDefRelational.getUpdateSQL(cv));

        WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_GROUP_LIST, 200);

        // 如果备注有变更, 更新会话列表的名字
        if (objectM.has("qun_remark")) {
            SessionHelper.addSessionItem(groupId, SessionListDef1.SessionType.SESSION_GROUP);
            WBEventBus.postSimple(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW);
        }
    }

    public static void handleSystemTextNotify(JSONObject objectM, boolean isOfflineMsg) {
        Timber.i("dealNotifySystemTextMsg object = %s", objectM);
        String title            = JsonUtils.optString(objectM, "title");
        String textContent      = JsonUtils.optString(objectM, "text_content");
        long modifyTime         = JsonUtils.optLong(objectM, "modify_time");            // 时间
        String msgId            = JsonUtils.optString(objectM, "_id");
        String avatarUrl        = JsonUtils.optString(objectM, "avatar_url");           // 头像路径
        int isMatchmaker        = JsonUtils.optInt(objectM, "isMatchmakerNotifyMsg");   // 媒人通知

        if (TextUtils.isEmpty(msgId)) {
            msgId = UUID.randomUUID().toString();
        }

        JSONObject categoryObject   = JsonUtils.optJsonObject(objectM, "categoryInfo");
        String categoryId           = JsonUtils.optString(categoryObject, "id");
        String categoryAvatarUrl    = JsonUtils.optString(categoryObject, "icon");
        String categoryName         = JsonUtils.optString(categoryObject, "title");
        String categoryDescription  = JsonUtils.optString(categoryObject, "desc");

        // The category row is written only when the message carries a category id. The message row
        // below stores categoryId even when it is empty.
        if (! TextUtils.isEmpty(categoryId)) {
            // cv 保存类别信息到本地通知表
            ContentValues cv = new ContentValues();
            cv.put("notifyTitle", categoryName);
            cv.put("describe", categoryDescription);
            cv.put("avatarUrl", categoryAvatarUrl);
            cv.put("avatarThumbnailUrl", categoryAvatarUrl);
            cv.put("notifyId", categoryId);
            cv.put("nofityTime", modifyTime);
            // Category entries are stored unread (1), while the message row below is stored with
            // unRead 0.
            cv.put("unRead", 1);
            cv.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_CATEGORY.ordinal());

            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(cv));
        }

        int notifyDefaultType   = NotificationMsgListDef.NotifyType.NOTIFY_SYSTEM_TEXT_MSG.ordinal();
        // Any nonzero flag stores the message as a matchmaker notify and also adds the matchmaker
        // session.
        if (isMatchmaker != 0) {
            notifyDefaultType = NotificationMsgListDef.NotifyType.NOTIFY_MATCHMAKER.ordinal();
        }

        // contentValues 保存消息信息
        ContentValues contentValues = new ContentValues();
        contentValues.put("msgId", msgId);
        contentValues.put("notifyTitle", title);
        contentValues.put("nofityTime", modifyTime);
        contentValues.put("validation", false);
        contentValues.put("notifyType", notifyDefaultType);
        contentValues.put("describe", textContent);
        contentValues.put("unRead", 0);
        contentValues.put("avatarUrl", avatarUrl);
        contentValues.put("avatarThumbnailUrl", avatarUrl);
        contentValues.put("categoryId", categoryId);

        NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(contentValues));

        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        // 媒人会话
        if (isMatchmaker != 0) {
            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MATCHMAKER);
        }

        // As with refused friend requests, only live messages notify and refresh, and offline ones
        // just add to the unread count.
        if (! isOfflineMsg) {
            // 系统文本消息通知
            ContentValues notifyContentValues = NotificationHelper.createValues(6,
                    "", "", "", title, textContent, modifyTime);
            NotificationHelper.getInstance().showNotify(notifyContentValues);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            // 仅仅离线消息使用，自动添加离线消息的未读数量
            AccountSession.autoAddOfflineUnreadCount("dealNotifySystemTextMsg", isOfflineMsg);
        }
    }

    public static void addGroupUserSimple(String groupId, String users, String who) {
        boolean isSend = ApiRequests.inviteUserToQun(AccountSession.getLoginUid(), groupId, users, who, new JsonCallback() {
            @Override
            public void responseData(JSONObject objectM) {
                try {
                    // A response without an integer code raises JSONException and is reported as
                    // code 1.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_GROUP_USERS, objectM.getInt("code"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_GROUP_USERS, 1);
                }
            }
        });

        // If the request could not be sent, listeners get code 1 instead of waiting for a
        // callback.
        if (! isSend) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_GROUP_USERS, 1);
        }

    }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal. For example, O'Neil
     * becomes O''Neil. Null is returned unchanged.
     */
    private static String escapeSqlString(String value) {
        return value != null ? value.replace("'", "''") : null;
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
                            syncAllGroupUsers(groupListDef.getGroupId());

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
            SessionHelper.deleteSession(actionId, SessionListDef1.SessionType.SESSION_ACTION);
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

    public static void handleNotifyCategoryUsersAllSync(JSONObject object, boolean isOffLine) {
        /// 好友组的人员全部发生变化, 需要重新拉取该组的人员
        syncCategoryUsers(JsonUtils.optString(object, "gid"));
    }

    public static void handleNotifyCategoryUsersSync(JSONObject object, boolean isOffLine) {
        /// 好友组的部分人员发生变化, 需要拉取这些人员
        final String gid = JsonUtils.optString(object, "gid");
        ApiRequests.syncFriendCategoryUsers2(AccountSession.getLoginUid(), gid, JsonUtils.optString(object, "uids"), new JsonCallback() {
            @Override
            public void responseData(JSONObject responseDataJson) {
                Timber.i("friendCategoryUsersSync >>> message = %s", responseDataJson);
                categoryUsersAllSync(responseDataJson, false);
                WBEventBus.postWithObject(WBEventBus.WBEventOption.WB_CATEGORY_USER_SYNC_BY_ID, (Object) gid);
            }
        });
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
        syncUsersByIds(JsonUtils.optString(object, "uids"));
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

        syncGroupUsers(JsonUtils.optString(object, "qid"), JsonUtils.optString(object, "uids"));
    }

    public static void handleNotifyOrgUsersSync(JSONObject object, boolean isOffLine) {
        /// 用户列表发生变化, 需要拉取用户列表 (组织)
        syncOrgUsersById(JsonUtils.optString(object, "org_id"), JsonUtils.optString(object, "uids"));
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
        syncOrgsByIds(JsonUtils.optString(object, "org_ids"));
    }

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
                                && !TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())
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
        boolean ret = ApiRequests.renameGroup(AccountSession.getLoginUid(), categoryId, name, new JsonCallback() {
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
            OrgRelationDef.deleteByWhere(AccountSession.getLoginUid(), orgDef.getOrgId(), orgDef.getOrgId());
            OrgUserListDefRelational.deleteByWhere(orgIdWhere);
            OrgChatHistoryListDef.deleteByOrgId(orgDef.getOrgId());

            // This runs after the org rows are deleted.
            UserChatSync.updateOrgProperty(AccountSession.getLoginUid());

            ActionMessageHelper.removeActionsByOrgId(orgDef.getOrgId());

            // 删除SessionItem
            SessionHelper.deleteSession(orgDef.getOrgId(), SessionListDef1.SessionType.SESSION_ORG);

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
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        // A matchmaker message adds both the notify session and the matchmaker session.
        if (isMatchmakerNotifyMsg) {
            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MATCHMAKER);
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
            AccountSession.autoAddOfflineUnreadCount("dealNotifyIndustrySystemMsg", isOffline);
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
        syncCategoryUsers(gid);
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
        SessionHelper.addSessionItem(actionListDef.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

        String createMsg = "您已加入活动[" + actionListDef.getActionTitle() + "]";

        // 添加通知
        if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {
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
            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        }

        // Offline delivery shows no popup and only bumps the offline unread counter; the session
        // view refresh is posted only online.
        if (!isOffline) {
            if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {

                ContentValues values2 = NotificationHelper.createValues(6, actionListDef.getActionId(), "", "", actionListDef.getActionTitle(), createMsg, actionListDef.getCreateTime());
                NotificationHelper.getInstance().showNotify(values2);
            }
            WBEventBus.post(WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        } else {
            AccountSession.autoAddOfflineUnreadCount("dealNotifyCreateAction", isOffline);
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
        SessionHelper.deleteSession(myUid, SessionListDef1.SessionType.SESSION_PERSON);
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

        ApiRequests.getDirectlyLowerOrgStatistics(AccountSession.getLoginUid(), orgId, new JsonCallback() {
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
            if (TextUtils.equals(sessionId, AccountSession.getLoginUid())) {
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

    /**
     * 活动会话在会话列表中显示的最后一条消息描述
     */
    public static String getActionSessionDesc(String actionId) {
        if (TextUtils.isEmpty(actionId)) {
            return "";
        }
        ActionChatHistoryListDef lastChatDef = ActionChatHistoryListDef.getDbLastActionChatDef(actionId);
        ActionListDef actionDef = ActionListDef.getDbActionDef(actionId);
        // Both the last chat and the action must be stored. Otherwise the description is empty.
        if (lastChatDef != null && actionDef != null) {
            // A revoke is checked before the own-message prefix. A server-supplied revoke text
            // wins over the local wording.
            if (lastChatDef.isRevoke()) {
                if (!TextUtils.isEmpty(lastChatDef.getRevokeText())) {
                    return lastChatDef.getRevokeText();
                }
                if (TextUtils.equals(lastChatDef.getUid(), AccountSession.getLoginUid())) {
                    return "您已撤回了该条消息";
                }
                return "该消息已被撤回";
            }
            if (TextUtils.equals(AccountSession.getLoginUid(), lastChatDef.getUid())) {
                return "我: " + lastChatDef.getSessionDesc();
            }
            // The sender name is looked up in the action's creating org. Without a name, the bare
            // description is shown.
            String name = getOrgDisplayRemark(lastChatDef.getUid(), actionDef.getCreateOrgId());
            return !TextUtils.isEmpty(name) ? name + ": " + lastChatDef.getSessionDesc()
                    : lastChatDef.getSessionDesc();
        }
        return "";
    }

    public static OrgListDef getOrgDef(String orgId) {
        if (TextUtils.isEmpty(orgId)) {
            return null;
        }
        OrgListDef def = OrgListDef.findById(orgId);
        // The returned row must carry the requested id. Any other result gives null.
        if (def != null && TextUtils.equals(def.getOrgId(), orgId)) {
            return def;
        }
        return null;
    }

    /**
     * 处理机构信息的通知
     */
    public static void dealNotifyOrgInfo(JSONObject object, boolean offline) {
        Timber.i("dealNotifyOrgInfo object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        String orgId = JsonUtils.optString(object, "org_id");
        String uid = JsonUtils.optString(object, "my_uid");
        String orgAvatarUrl = JsonUtils.optString(object, "org_avatar_breviary_img_url");

        // orgId is passed as both myOrgId and optOrgId, so this row describes the user's authority
        // inside that same org.
        OrgRelationDef orgRelationDef = OrgRelationDef.parseObject(uid, orgId, orgId, JsonUtils.optJsonObject(object, "org_user_authority"));
        OrgRelationDef.save(orgRelationDef);

        String updateSQL = OrgListDef.getUpdateSQL(object);

        if (!TextUtils.isEmpty(updateSQL)) {
            // updateSQL is a ready SET fragment built from the pushed object. Only the orgId in
            // the WHERE clause is quoted here.
            OrgListDef.update("UPDATE org_list SET " + updateSQL + " WHERE orgId = " + quoteSql(orgId));

            // 尝试同步
            if (object.has("phone_visible")) {
                int visibleType = JsonUtils.optInt(object, "phone_visible");
                // This compares the raw phone_visible number with the enum's ordinal, so
                // reordering OrgPhoneVisibleType changes which value triggers fetchOrgUserMobiles.
                if (OrgListDef.OrgPhoneVisibleType.OPEN.ordinal() == visibleType) {
                    fetchOrgUserMobiles(orgId);
                }
            }

            // 通知更新界面
            WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_ORG_INFO, 200);
        }

        // The session avatar is updated even when updateSQL is empty and no sync event fires. It
        // needs both a URL and an orgId.
        if (!TextUtils.isEmpty(orgAvatarUrl) && !TextUtils.isEmpty(orgId)){
            ContentValues values = new ContentValues();
            values.put("avatarThumUrl", orgAvatarUrl);
            SessionListDef1.updateSessionValues(orgId, SessionListDef1.SessionType.SESSION_ORG, values);
        }
    }

    /**
     * 用户钱包订单结果通知
     */
    public static void dealNotifyWalletOrderResultMsg(JSONObject object, boolean offline) {
        Timber.i("dealNotifyWalletOrderResultMsg: object = %s, offline = %s", object, offline);
        if (object == null) {
            return;
        }
        JSONObject accountObject = JsonUtils.optJsonObject(object, "relation_account_info");
        AccountInfoDef accountDef = AccountInfoDef.parseObject(accountObject);
        if (accountDef != null && !TextUtils.isEmpty(accountDef.getAccountId())) {
            AccountInfoDef.AccountType.getType(accountDef.getAccountType());
            AccountInfoDef.saveSafelyByWhere(accountDef,
                    AccountInfoDef.getWhereSQL(AccountInfoDef.newContentValues(accountDef.getRelationId(),
                    accountDef.getAccountType())));
            TradeListDef tradeDef = TradeListDef.parseObject(object);
            if (tradeDef != null && !TextUtils.isEmpty(tradeDef.getOrderId())) {
                if (existsTradeOrder(tradeDef.getOrderId())) {
                    // An existing order is updated from the pushed fields only. relationId and
                    // accountType are filled in only when the order is inserted.
                    TradeListDef.update(tradeDef, "orderId = " + quoteSql(tradeDef.getOrderId()));
                } else {
                    tradeDef.setRelationId(accountDef.getRelationId());
                    tradeDef.setAccountType(accountDef.getAccountType());
                    TradeListDef.save(tradeDef);
                }
                // This is assigned after the save, so the preferential rides on the posted event
                // object.
                tradeDef.preferentialDef = PreferentialDef.parseObject(JsonUtils.optJsonObject(object, "current_preferential"));
                WBEventBus.postResult(WBEventBus.WBEventOption.WB_ACCOUNT_INFO_NOTIFY, 200, tradeDef);
            } else {
                new TradeListDef();
            }
            // Delete and then insert replaces the account's whole preferential set. A missing or
            // empty "preferentials" array leaves it empty.
            PreferentialDef.deleteDefs(accountDef.getRelationId(), accountDef.getAccountType());
            List<PreferentialDef> list = PreferentialDef.parseArray(JsonUtils.optJsonArray(accountObject, "preferentials"));
            if (list != null && list.size() > 0) {
                for (PreferentialDef preferentialDef : list) {
                    preferentialDef.setRelationId(accountDef.getRelationId());
                    preferentialDef.setAccountType(accountDef.getAccountType());
                    PreferentialDef.insertDef(preferentialDef);
                }
            }
        }
    }

    private static boolean existsTradeOrder(String orderId) {
        return !TradeListDef.findAllByWhere("orderId = " + quoteSql(orderId) + " LIMIT 1").isEmpty();
    }

    private static void syncCategoryUsersByQuery(String query, String categoryId) {
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(categoryId)) {
            ApiRequests.getCategoryUsersByQuery(AccountSession.getLoginUid(), categoryId, query, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {
                    DataSyncHelper.categoryUsersAllSync(object, false);
                    // The event carries categoryId so listeners can tell which category finished
                    // syncing. The full sync below passes true to saveCategoryUsers where this
                    // query sync passes false.
                    WBEventBus.postWithObject(WBEventBus.WBEventOption.WB_CATEGORY_USER_SYNC_BY_ID, (Object) categoryId);
                }
            });
        }
    }

    /**
     * 上传用户头像文件
     */
    public static void updateUserAvatar(String uid, String avatarType, String filePath) {
        String imageData;
        String fileName;
        try {
            File file = new File(filePath);
            boolean exists = file.exists();
            imageData = "";
            if (exists) {
                fileName = file.getName();
                FileInputStream stream = new FileInputStream(file);
                // The buffer is sized from file.length() and filled by a single read. Base64 then
                // encodes only the count that read returned.
                byte[] buffer = new byte[(int) file.length()];
                imageData = Base64.encodeToString(buffer, 0, stream.read(buffer), 0);
                stream.close();
            } else {
                // A missing file still sends the upload, with empty data and an empty name. Only
                // an exception stops the request, and it posts code 1 instead.
                fileName = "";
            }
        } catch (Exception e) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_USER_AVATAR_UPDATE, 1);
            e.printStackTrace();
            return;
        }
        ApiRequests.updateUserAvatar(uid, avatarType, imageData, fileName, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("updataUserAvatarApi >>>> responseData = %s", object);
                int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    UserInfoDef def = UserInfoDef.parseBaseObject(JsonUtils.optJsonObject(object, "data"));
                    if (def != null && !TextUtils.isEmpty(def.getUid())) {
                        if (!DataSyncHelper.existsUserInfo(def.getUid())) {
                            UserInfoDef.saveSafely(def);
                        } else {
                            UserInfoDef.updateAvatarUrl(def.getUid(), def.getAvatarThumbnailUrl(), def.getAvatarUrl());
                        }
                    }
                }
                // The avatar event is posted with the server code whatever it is. Local rows
                // change only on 200 with a parsed uid.
                WBEventBus.post(WBEventBus.WBEventOption.WB_USER_AVATAR_UPDATE, code);
            }
        });
    }

    private static void syncCategoryUsers(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        ApiRequests.getCategoryUsers(AccountSession.getLoginUid(), categoryId, "", new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                DataSyncHelper.categoryUsersAllSync(object, true);
                WBEventBus.postWithObject(WBEventBus.WBEventOption.WB_CATEGORY_USER_SYNC_BY_ID, (Object) categoryId);
            }
        });
    }

    /**
     * 设置机构成员备注
     */
    public static void setOrgUserRemark(String uid, String orgId, String optUid, String remark) {
        ApiRequests.changeOrgUserRemark(uid, optUid, orgId, remark, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    // On 200 with no "data" object, no remark event is posted at all. The failure
                    // branch posts an empty org id.
                    if (data != null) {
                        String remarkOrgId = JsonUtils.optString(data, "org_id");
                        String remarkUid = JsonUtils.optString(data, "opt_uid");
                        String orgRemark = JsonUtils.optString(data, "org_remark");
                        // The session text shows the member's org remark, or the user's name
                        // without one; it is renamed before the member row is updated.
                        String oldName = getOrgDisplayRemark(remarkUid, remarkOrgId);
                        String newName = TextUtils.isEmpty(orgRemark) ? getSessionDisplayName(remarkUid) : orgRemark;
                        SessionHelper.updateRemarkName(remarkOrgId, SessionListDef1.SessionType.SESSION_ORG, oldName, newName);
                        OrgUserListDefRelational.updateContentValues(remarkOrgId, remarkUid,
                                OrgUserListDefRelational.getUpdateContentValues(data));
                        WBEventBus.postResultPair(WBEventBus.WBEventOption.WB_SET_ORG_USER_REMARK, code, ds, remarkOrgId);
                    }
                } else {
                    WBEventBus.postResultPair(WBEventBus.WBEventOption.WB_SET_ORG_USER_REMARK, code, ds, "");
                }
            }
        });
    }

    public static void getOrg2Info(String uid, String myOrgId, String optOrgId) {
        ApiRequests.getOrgInfo(uid, myOrgId, optOrgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getOrg2InfoApi >>> message = %s", object);
                int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    OrgListDef orgDef = OrgListDef.parseObject(data);
                    OrgRelationDef relationDef = OrgRelationDef.parseAuthority(uid, myOrgId, optOrgId, data);
                    if (orgDef != null) {
                        OrgListDef.saveSafely(orgDef);
                    }
                    if (relationDef != null) {
                        // uid and both org ids are overwritten with the login uid and the request
                        // arguments. This keeps the saved row under the same key that
                        // saveOrgRelation looks up.
                        relationDef.setUid(AccountSession.getLoginUid());
                        relationDef.setMyOrgId(myOrgId);
                        relationDef.setOptOrgId(optOrgId);
                        DataSyncHelper.saveOrgRelation(relationDef);
                    }
                }
                // The event fires on every response, success or not.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG2_INFO, code);
            }
        });
    }

    /**
     * 被踢下线的通知
     */
    public static void dealNotifyKick(JSONObject object) {
        Timber.i("dealNotifyKick: >>> object = %s", object);
        if (object == null) {
            return;
        }
        String text = JsonUtils.optString(object, "text");
        // The kick event always uses code 200 and forwards the server text as is.
        WBEventBus.postResultText(WBEventBus.WBEventOption.WB_KICK_OFFLINE, 200, text);
    }

    private static void syncCategoryList(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        ApiRequests.getCategoryList(AccountSession.getLoginUid(), query, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                if (200 == JsonUtils.optInt(object, "code")) {
                    List<CategoryListDef> list = CategoryListDef.parseArray(JsonUtils.optJsonArray(JsonUtils.optJsonObject(object, "data"), "categories"));
                    if (list != null && list.size() > 0) {
                        // 数据较多时放在一个事务中保存
                        if (list.size() > 20) {
                            DbUtils.beginTransaction();
                        }
                        for (CategoryListDef def : list) {
                            CategoryListDef.saveSafely(def);
                        }
                        if (list.size() > 20) {
                            DbUtils.markTransactionSuccessful();
                            DbUtils.endTransaction();
                        }
                    }
                    // The category signal fires on any 200, including an empty list.
                    WBEventBus.postSignal(WBEventBus.WBEventOption.WB_CATEGORY_SYNC);
                }
            }
        });
    }

    /**
     * 处理机构管理员通知
     */
    public static void dealNotifyOrgUserAuthority(JSONObject object, boolean offline) {
        Timber.i("dealNotifyOrgUserAuthority object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        String orgId = JsonUtils.optString(object, "org_id");
        String uid = JsonUtils.optString(object, "uid");
        long modifyTime = JsonUtils.optLong(object, "modify_time");

        // Unlike dealNotifyOrgInfo, the whole pushed object is parsed as the authority, and orgId
        // again serves as both org ids.
        OrgRelationDef orgRelationDef = OrgRelationDef.parseObject(uid, orgId, orgId, object);
        OrgRelationDef.save(orgRelationDef);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_ORG_INFO, 200);
    }

    /**
     * 同意好友邀请
     */
    public static void agreeAddFriendBySafe(String uid, String toCategoryId, String safeCode, String message) {
        if (!TextUtils.isEmpty(safeCode) && !TextUtils.isEmpty(uid)) {
            ApiRequests.agreeAddFriendBySafe(AccountSession.getLoginUid(), uid, safeCode, message, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {
                    Timber.i("agreeAddfriendBySafeApi responseData = %s", object);
                    // values stays empty unless the code is 200. The event is posted with the real
                    // code either way.
                    ContentValues values = new ContentValues();
                    if (200 == JsonUtils.optInt(object, "code")) {
                        JSONObject data = JsonUtils.optJsonObject(object, "data");
                        JSONObject groupInfo = JsonUtils.optJsonObject(data, "group_info");
                        JSONObject userInfoObj = JsonUtils.optJsonObject(data, "userinfo");
                        CategoryListDef categoryDef = CategoryListDef.parseObject(groupInfo);
                        UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userInfoObj);
                        PersonListDefRelational relational = PersonListDefRelational.parseObject(userInfoObj);
                        String categoryId;
                        if (categoryDef != null && !TextUtils.isEmpty(categoryDef.getCategoryId())) {
                            categoryId = categoryDef.getCategoryId();
                        } else {
                            categoryId = "";
                        }
                        if (!DataSyncHelper.existsUserInfo(userInfoDef.getUid())) {
                            UserInfoDef.saveSafely(userInfoDef);
                        }
                        if (relational != null && !TextUtils.isEmpty(categoryId)) {
                            relational.setCategoryId(categoryId);
                            // The friend row is keyed by category and uid, and it is written only
                            // when the response names a category.
                            PersonListDefRelational.saveSafelyByWhere(relational,
                                    "categoryId = " + quoteSql(categoryId) + " AND uid = " + quoteSql(relational.getUid()));
                        }
                        if (!TextUtils.isEmpty(categoryId)) {
                            syncCategoryUsers(categoryId);
                        }
                        values.put("uid", uid);
                        values.put("fromeCategoryId", categoryId);
                        values.put("toCategoryId", toCategoryId);
                        values.put("notifyType",
                                Integer.valueOf(NotificationMsgListDef.NotifyType.NOTIFY_FRIEND.ordinal()));
                        // Each accepted invite gets a fresh random msgId.
                        values.put("msgId", UUID.randomUUID().toString());
                    }
                    WBEventBus.postResult(WBEventBus.WBEventOption.WB_AGREE_INVITE_BY_FRIEND, JsonUtils.optInt(object, "code"), values);
                }
            });
            return;
        }
        // A missing uid or safe code skips the request and reports code 1.
        WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_INVITE_BY_FRIEND, 1);
    }

    /**
     * 处理同意加好友的通知
     */
    public static void dealNotifyAgreeAddFriend(JSONObject object, boolean offline) {
        Timber.i("dealNotifyAgreeAddFriend object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        String myUid = JsonUtils.optString(object, "my_uid");
        long time = JsonUtils.optLong(object, "time");
        String msgId = JsonUtils.optString(object, "msg_id");
        if (TextUtils.isEmpty(msgId)) {
            // A push without msg_id still gets a unique notification id, but a redelivered push
            // then adds a second item.
            msgId = UUID.randomUUID().toString();
        }
        JSONObject groupInfo = JsonUtils.optJsonObject(object, "group_info");
        JSONObject userInfoObj = JsonUtils.optJsonObject(object, "userinfo");
        boolean isNoWbFriend = JsonUtils.optInt(object, "is_no_wb_user") != 0;

        CategoryListDef categoryListDef = CategoryListDef.parseObject(groupInfo);
        UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(userInfoObj);
        PersonListDefRelational personListDef = PersonListDefRelational.parseObject(userInfoObj);

        // All three parsed parts are required. If any of them is missing, nothing is stored or
        // posted.
        if (categoryListDef == null || userInfoDef == null || personListDef == null) {
            Timber.i("dealNotifyAgreeAddFriend >>> return");
            return;
        }

        if (!existsUserInfo(userInfoDef.getUid())){
            // The login user's own info is never stored through this path.
            if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())) {
                UserInfoDef.saveSafely(userInfoDef);
            }
        }

        personListDef.setCategoryId(categoryListDef.getCategoryId());
        PersonListDefRelational.saveSafelyByWhere(personListDef, "categoryId" + " = " + quoteSql(categoryListDef.getCategoryId()) + " AND uid = " + quoteSql(personListDef.getUid()));

        WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_ADD_FRIEND_NOTIFY, 200);

        ContentValues values = new ContentValues();
        values.put("notifyId", userInfoDef.getUid());
        values.put("msgId", msgId);
        values.put("notifyTitle", userInfoDef.getNickname());
        values.put("avatarUrl", userInfoDef.getAvatarUrl());
        values.put("avatarThumbnailUrl", userInfoDef.getAvatarThumbnailUrl());
        values.put("nofityTime", time);
        values.put("validation", false);
        values.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_FRIEND.ordinal());

        String describe = "";
        // my_uid equal to the login uid means the other side accepted. Otherwise the local user
        // accepted on another session.
        if (TextUtils.equals(myUid, AccountSession.getLoginUid())) {
            describe = "[" + userInfoDef.getNickname() + "]已同意添加您为好友";
        } else {
            describe = "您已同意[" + userInfoDef.getNickname() + "]的好友邀请";
        }
        values.put("describe", describe);

        // For is_no_wb_user pushes the contact is still saved and WB_AGREE_ADD_FRIEND_NOTIFY still
        // fires, but no notification item, session entry or alert is created.
        if (!isNoWbFriend) {
            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(values));
            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

            // Live pushes raise a system notification and refresh the views. Offline replays only
            // bump the unread count.
            if (!offline) {
                ContentValues v = NotificationHelper.createValues(6, "", "", "", userInfoDef.getNickname(), "已同意添加您为好友", time);
                NotificationHelper.getInstance().showNotify(v);

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
            } else {
                AccountSession.autoAddOfflineUnreadCount("dealNotifyAgreeAddFriend", offline);
            }
        }
    }

    /**
     * 移动电话发来的来电提醒
     */
    public static void dealNotifyMobilePhoneCalling(JSONObject object, boolean offline){
        Timber.i("dealNotifyMobilePhoneCalling object = %s", object);
        if (object == null) {
            return;
        }

        String text = JsonUtils.optString(object, "text");
        String myUid = JsonUtils.optString(object, "my_uid");
        String enterId = JsonUtils.optString(object, "enter_id");
        String enterName = JsonUtils.optString(object, "enter_Name");
        long createTime = JsonUtils.optLong(object, "create_time");
        int enterType = JsonUtils.optInt(object, "enter_type");
        int enterTypeGte14 = JsonUtils.optInt(object, "enter_type_gte_14");

        // The larger of the two enter-type fields wins, so enter_type_gte_14 takes precedence
        // whenever it is greater.
        if (enterTypeGte14 > enterType) {
            enterType = enterTypeGte14;
        }

        if (!offline) {
            WBEventBus.postResult(WBEventBus.WBEventOption.WB_MOBILE_PHONE_CALLING, 200, (Object) text);
            ContentValues values = NotificationHelper.createValues(8, "", "", "", "示例应用", text.replace("\n", " "), createTime);
            NotificationHelper.getInstance().showNotify(values);
        } else {
            AccountSession.autoAddOfflineUnreadCount("dealNotifyMobilePhoneCalling", offline);
        }

        // An unknown caller's profile is fetched in the background with no callback. The login
        // user is never fetched.
        if (!TextUtils.isEmpty(myUid) && !existsUserInfo(myUid) && !TextUtils.equals(myUid, AccountSession.getLoginUid())) {
            getUserInfo(myUid, (JsonCallback) null);
        }

        PersonChatHistoryListDef.EnterType enterTypeObj = PersonChatHistoryListDef.EnterType.getType(enterType);
        // The incoming call is recorded for both live and offline pushes.
        CallRecordDef.appendPhoneCallRecordItem(myUid, CallRecordDef.CallInOrOut.CALL_IN.ordinal(), createTime, enterId, enterName, enterTypeObj);
    }

    /**
     * Upsert keyed by (uid, myOrgId, optOrgId). An existing row changes only its orgUserAuthority.
     */
    public static void saveOrgRelation(OrgRelationDef def) {
        if (!TextUtils.isEmpty(OrgRelationDef.getDbOrgRelationDef(def.getUid(), def.getMyOrgId(), def.getOptOrgId()).getUid())) {
            OrgRelationDef.update("UPDATE org_relation_list SET orgUserAuthority = " + quoteSql(def.getOrgUserAuthority())
                    + " WHERE uid = " + quoteSql(def.getUid()) + " AND myOrgId = " + quoteSql(def.getMyOrgId()) + " AND optOrgId = "
                    + quoteSql(def.getOptOrgId()));
        } else {
            OrgRelationDef.save(def);
        }
    }

    public static void getDirectlyUnderLowerLevelOrg2List(String orgId, String clientCmdId) {
        if (TextUtils.isEmpty(orgId)) {
            WBEventBus.postResult(WBEventBus.WBEventOption.WB_GET_DIRECTLY_UNDER_LOWER_LEVEL_ORG2_LIST, 1, (Object) clientCmdId);
            return;
        }
        ApiRequests.getDirectlyUnderLowerLevelOrg2List(AccountSession.getLoginUid(), orgId, clientCmdId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("getDirectlyUnderLowerLevelOrg2ListApi >>> responseData = %s", object);
                try {
                    // getInt, getString, getJSONObject and getJSONArray throw on missing keys. Any
                    // absent field lands in the catch and reports code 1.
                    if (200 == object.getInt("code")) {
                        // The parent id is taken from the response's client_cmd_id and stored as
                        // directlyOrgId on each child.
                        String directlyOrgId = object.getString("client_cmd_id");
                        JSONObject jsonObject = object.getJSONObject("data");
                        List<OrgListDef> list = null;
                        JSONArray jsonArray;
                        if (jsonObject != null) {
                            jsonArray = jsonObject.getJSONArray("org_list");
                        } else {
                            jsonArray = null;
                        }
                        if (jsonArray != null) {
                            list = OrgListDef.parseArray(jsonArray);
                        }
                        if (list != null) {
                            // Only this parent's direct-lower rows are replaced. Rows of other
                            // relation types are kept. A response that yields no list leaves the
                            // old rows untouched.
                            OrgListDef.deleteByWhere("directlyOrgId = " + quoteSql(directlyOrgId) + " AND orgRelation = "
                                    + OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());
                            for (OrgListDef def : list) {
                                def.setDirectlyOrgId(directlyOrgId);
                                def.setOrgRelation(OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal());
                                OrgListDef.saveSafely(def);
                            }
                        }
                    }
                    // clientCmdId is echoed so the caller can match the result to its request.
                    WBEventBus.postResult(WBEventBus.WBEventOption.WB_GET_DIRECTLY_UNDER_LOWER_LEVEL_ORG2_LIST,
                            object.getInt("code"), (Object) clientCmdId);
                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.postResult(WBEventBus.WBEventOption.WB_GET_DIRECTLY_UNDER_LOWER_LEVEL_ORG2_LIST, 1, (Object) clientCmdId);
                }
            }
        });
    }

    /**
     * 将值转为带引号并转义的 SQL 字符串字面量
     */
    private static String quoteSql(Object value) {
        // String.valueOf turns a null into the text "null", so a null argument matches or stores
        // the quoted string 'null' and never SQL NULL.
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

        ApiRequests.setShareWalletToLowerOrgAll(AccountSession.getLoginUid(), mOrgId, allow, new JsonCallback() {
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
        if (!ApiRequests.authorizeOrgManagerByUid(AccountSession.getLoginUid(), opt_uid,
                org_create_authority, org_max_count_authorize_manager,
                authorization_org_create, is_new_auth, new JsonCallback() {
            @Override
            public void responseData(JSONObject jsonObject) {
                LogHelper.log("setAuthorizeOrgManagerByUidApi", jsonObject.toString());

                // A reply without a code counts as failure (1), so no local rows change.
                if (200 == JsonUtils.optInt(jsonObject, "code", 1)) {

                    JSONObject data = JsonUtils.optJsonObject(jsonObject, "data", (JSONObject) null);
                    JSONObject my_userinfo = JsonUtils.optJsonObject(data, "my_userinfo", (JSONObject) null);
                    JSONObject opt_userinfo = JsonUtils.optJsonObject(data, "opt_userinfo", (JSONObject) null);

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
        ApiRequests.agreeInviteToQunBySafe(AccountSession.getLoginUid(), groupId, inviterUid, new JsonCallback() {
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

                    SessionHelper.addSessionItem(groupListDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);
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
        if (!ApiRequests.changeQunUserRemark(AccountSession.getLoginUid(), groupUid, groupId, remark, new JsonCallback() {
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
                " AND toUId = " + sqlQuote(AccountSession.getLoginUid()) +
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
        if (!existsUserInfo(userInfoDef.getUid()) && !TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())) {
            UserInfoDef.saveSafely(userInfoDef);
        }


        // A friend request that names the current user produces no notification.
        if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())) {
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
            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

            // When online, a system notification is shown and the views are refreshed right away.
            // Offline pushes are handed to AccountSession instead.
            if (!isOffline) {
                ContentValues newValue = NotificationHelper.createValues(6, msgId, "",
                        "", userInfoDef.getNickname(), "请求添加您为好友", time);
                NotificationHelper.getInstance().showNotify(newValue);

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
            } else {
                AccountSession.autoAddOfflineUnreadCount("dealNotifyAddFriend", isOffline);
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
                            if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())) {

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
                        if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())) {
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
                        if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())) {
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
        ApiRequests.updateUserInfoMap(AccountSession.getLoginUid(), params, new JsonCallback() {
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
        ApiRequests.getUserInfo(AccountSession.getLoginUid(), uid, new JsonCallback() {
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

    public static void updateUserRemark(String uid, String remark) {
        // A false return from the request call is reported at once as code 1, the same code the
        // catch uses.
        if (!ApiRequests.addOrUpdateRemark(AccountSession.getLoginUid(), uid, remark, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                try {
                    // getInt throws if code is missing. The catch then posts 1, so listeners get
                    // exactly one WB_USER_REMARK_CHANGED event on every path.
                    if (200 == object.getInt("code")) {
                        JSONObject data = object.getJSONObject("data");
                        String uid = JsonUtils.optString(data, "uid");
                        String remark = JsonUtils.optString(data, "remark");
                        // The local row changes only when the response has both a uid and a
                        // non-empty remark. An empty remark in the response leaves the stored
                        // remark and pinYin as they were.
                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(remark)) {
                            // pinYin is recomputed from the new remark in the same statement so
                            // the two columns stay in step.
                            String sql ="UPDATE person_list_def_relational SET " +
                                    "persionRemark = '" + remark.replace("'", "''") + "'" + ", pinYin = '" + escapeSqlString(UIHelper.getPinYin(remark)) + "'" + " " +
                                    "WHERE uid = '" + escapeSqlString(uid) + "'";
                            PersonListDefRelational.update(sql);
                            SessionHelper.addSessionItem(uid, SessionListDef1.SessionType.SESSION_PERSON);
                            WBEventBus.dispatch(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW);
                        }

                    }
                    // The server code is posted even when it is not 200, so listeners can tell
                    // failure codes apart.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_REMARK_CHANGED, object.getInt("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventBus.WBEventOption.WB_USER_REMARK_CHANGED, 1);
                }
            }
        })) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_USER_REMARK_CHANGED, 1);
        }
    }

    public static void updateUserConfigInfo(String uid, ContentValues values) {

        ApiRequests.updatePositionConfig(uid, values, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("updateUserConfigInfoApi >>> responseData = %s", object);

                int code = JsonUtils.optInt(object, "code");

                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");
                    JSONObject configObj = JsonUtils.optJsonObject(dataObj, "config");

                    // Only the map_attention part of the returned config is persisted. Other keys
                    // in config are ignored here.
                    if (configObj != null && configObj.has("map_attention")) {
                        JSONObject attenObj = JsonUtils.optJsonObject(configObj, "map_attention");
                        MapAttenSettingDef mapAttenSettingDef = MapAttenSettingDef.parseObj(uid, attenObj);
                        MapAttenSettingDef.saveDB(mapAttenSettingDef);
                    }

                }

                // Posted for every response code. The local setting changes only on 200.
                WBEventBus.post(WBEventBus.WBEventOption.WB_USER_UPDATE_ATTEN_CONFIG, code);
            }
        });
    }

    public static void updateUserConfigFlag(String uid, final String config, final boolean boolValue) {

        ApiRequests.updateBooleanConfig(uid, config, boolValue, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("updateUserConfigApi >>> responseData = %s", object);

                int code = JsonUtils.optInt(object, "code");

                // ds and the config key travel with the code so listeners can match the result to
                // the flag they changed.
                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {

                    // The local flag is written only after the server confirms with 200. On
                    // failure the stored value is left as it was.
                    UserConfigDef.update(uid, config, boolValue);

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_USER_UPDATE_CONFIG, code, ds, config);
            }
        });

    }

    public static void updateUserConfigValue(String uid, final String config, final int intValue) {
        ApiRequests.updateIntConfig(uid, config, intValue, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("updateUserConfigApi >>> responseData = %s", object);

                int code = JsonUtils.optInt(object, "code");

                String ds = JsonUtils.optString(object, "ds");

                if (200 == code) {

                    UserConfigDef.update(uid, config, intValue);
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_USER_UPDATE_CONFIG, code, ds, config);
            }
        });
    }

    /**
     * The text sent with a call to uid: the callee's name (its display name when none is given)
     * and the call kind.
     */
    private static String buildChatTitle(String uid, String name) {
        String displayName = !TextUtils.isEmpty(name) ? name : getSessionDisplayName(uid);
        return "与" + displayName + "的会议电话";
    }

    /**
     * The time for a notice board written locally in orgId: now, or just after the org's newest
     * stored board if that one is later, so the new board sorts first.
     */
    private static long getNoticeBoardNextTime(String orgId) {
        long now = System.currentTimeMillis();
        List<OrgNoticeBoardListDef1> defs = OrgNoticeBoardListDef1.findAllByWhere(
                "orgId = " + quoteSql(orgId) + " ORDER BY noticeBoardTime DESC LIMIT 1");
        if (defs != null && !defs.isEmpty() && defs.get(0).getNoticeBoardTime() >= now) {
            return defs.get(0).getNoticeBoardTime() + 1;
        }
        return now;
    }

    public static void startMobilePhoneCall(final String targetId, String targetName, final String nickName,
                                            final String accountId,
                                            final PersonChatHistoryListDef.EnterType enterType) {

        DiscoverVisitTracker.recordVisit(AccountSession.getLoginUid(), "EnterPhone");
        String titleVal = buildChatTitle(targetId, targetName);

        if (!StringUtils.isBlank(titleVal)) {
            Timber.i("mobilePhoneCalling notifyText = %s", titleVal);
            // Every occurrence of 会议 in the title becomes 手机. A blank title is passed on
            // unchanged.
            titleVal = titleVal.replace("会议", "手机");
            Timber.i("mobilePhoneCalling notifyText = %s", titleVal);
        }

        ShortcutHistoryDef.addUserShortcutHistory(targetId, nickName, accountId, enterType.ordinal());

        // The outgoing call record is stored locally before the server is notified. It stays even
        // if the notification fails, because the response is only logged.
        CallRecordDef.appendPhoneCallRecordItem(targetId, CallRecordDef.CallInOrOut.CALL_OUT.ordinal(),
                System.currentTimeMillis(), nickName, accountId, enterType);
        ApiRequests.notifyMobilePhoneCall(AccountSession.getLoginUid(), targetId, titleVal, nickName,
                accountId, enterType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("mobilePhoneCalling message = %s", object);
            }
        });

    }

    /**
     * 回拨电话，会议拨打电话接口
     *
     * @param opt_uid:      被叫用户id
     * @param accountId:    被叫用户账号id
     * @param accountType:  被叫账号类型
     * @param contactName:  被叫用户姓名
     */
    public static void recallPhoneCall(final String opt_uid, final String accountId,
                                       final AccountInfoDef.AccountType accountType,
                                       final String contactName, final String enterId, final String enterName,
                                       final PersonChatHistoryListDef.EnterType enterType) {
        // A blank callee id posts code 1 and sends no request and no shortcut entry.
        if (StringUtils.isBlank(opt_uid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_RECALL_PHONE, 1);
            return;
        }

        ShortcutHistoryDef.addUserShortcutHistory(opt_uid, enterId, enterName, enterType.ordinal());

        String titleVal = buildChatTitle(opt_uid, contactName);
        ApiRequests.recallPhone(AccountSession.getLoginUid(), opt_uid, accountId, accountType.ordinal(), titleVal, enterId, enterName, enterType, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("recallPhoneApi: message = %s", object);
                String ds = JsonUtils.optString(object, "ds");
                // The event is posted before the local call record is written, so a listener that
                // reads call records while handling it may not see this record yet.
                WBEventBus.post(WBEventBus.WBEventOption.WB_RECALL_PHONE, JsonUtils.optInt(object, "code"), ds, null);
                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");
                    String _id = JsonUtils.optString(dataObj, "_id");
                    String my_uid = JsonUtils.optString(dataObj, "my_uid");
                    String optUid = JsonUtils.optString(dataObj, "opt_uid");

                    long call_start_time = JsonUtils.optLong(dataObj, "call_start_time");
                    long call_duration = JsonUtils.optLong(dataObj, "call_duration");
                    int callStatus = JsonUtils.optInt(dataObj, "call_status");

                    CallRecordDef callRecordDef = new CallRecordDef();
                    callRecordDef.setRecallId(_id);
                    callRecordDef.setDescribe("会议电话");
                    callRecordDef.setCallInTime(call_start_time);
                    callRecordDef.setCallDuration(call_duration);
                    callRecordDef.setCallType(CallRecordDef.CallType.CALL_RECALL.ordinal());
                    // Only call_status 1 and 2 set a result type. Any other status leaves it at
                    // the CallRecordDef default.
                    if (1 == callStatus) {
                        callRecordDef.setCallResultType(CallRecordDef.CallResultType.CALL_PROGRESS.ordinal());
                    } else if (2 == callStatus) {
                        callRecordDef.setCallResultType(CallRecordDef.CallResultType.CALL_SUCCEED.ordinal());
                    }

                    callRecordDef.setEnterId(enterId);
                    callRecordDef.setEnterName(enterName);
                    callRecordDef.setEnterType(enterType.ordinal());

                    // If my_uid is the logged-in user, this user placed the recall. The record is
                    // then keyed by the other party, marked outgoing and flagged unread. Otherwise
                    // it is keyed by the caller and marked incoming.
                    if (TextUtils.equals(my_uid, AccountSession.getLoginUid())) {
                        callRecordDef.setUnRead(1);
                        callRecordDef.setUid(optUid);
                        callRecordDef.setCallInOrOut(CallRecordDef.CallInOrOut.CALL_OUT.ordinal());
                    } else {
                        callRecordDef.setUid(my_uid);
                        callRecordDef.setCallInOrOut(CallRecordDef.CallInOrOut.CALL_IN.ordinal());
                    }

                    // The existence check must run before the delete below. Once the row with this
                    // recallId is deleted, the check could no longer find it. The flag is handed
                    // to appendCallRecordItem so it knows whether this result replaces an earlier
                    // record.
                    boolean isHasExistInCallRecords = CallRecordDef.hasExistInCallRecords(callRecordDef);

                    // Deleting by recallId lets a later status for the same recall, such as in
                    // progress then succeeded, replace the earlier row instead of adding a second
                    // one.
                    String where = "callType = " + CallRecordDef.CallType.CALL_RECALL.ordinal() + " AND recallId = '" + escapeSqlString(_id) + "'";
                    CallRecordDef.deleteByWhere(where);

                    CallRecordDef.appendCallRecordItem(callRecordDef, isHasExistInCallRecords);
                }
            }
        });
    }

    /**
     * 对用户列表进行排序，规则为：在线的放在前面；联系过的放在中间；从未联系过的放在最后
     */
    public static List<PersonInfoDef> sortPersonsByStatus(List<PersonInfoDef> chatPersonList) {

        // A null list yields a new empty list. Otherwise the result is a new list, and the input
        // list is not changed.
        if (chatPersonList == null) return new ArrayList<>();

        List<PersonInfoDef> onlinePersons = new ArrayList<>();
        List<PersonInfoDef> contactedPersons = new ArrayList<>();
        List<PersonInfoDef> othersPersons = new ArrayList<>();

        // Buckets are checked in order: status 1 wins even if connectTime is set. Order within
        // each bucket is kept. For example, [A contacted, B online, C never] becomes [B, A, C]. A
        // null element throws.
        for (PersonInfoDef pid : chatPersonList) {
            if (1 == pid.getStatus()) {
                onlinePersons.add(pid);
                continue;
            }
            if (pid.getConnectTime() > 0) {
                contactedPersons.add(pid);
                continue;
            }
            othersPersons.add(pid);
        }

        onlinePersons.addAll(contactedPersons);
        onlinePersons.addAll(othersPersons);

        return onlinePersons;
    }

    //---[Add Category Message]-------------------------------
    public static void addCategory(String groupName) {

        ApiRequests.addGroup(AccountSession.getLoginUid(), groupName, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                LogHelper.log("addCategoryApi", "received responseData");
                try {
                    if (object.getInt("code") == 200) {
                        LogHelper.log("addCategoryApi", "received responseData 200");
                        CategoryListDef clDef = null;
                        // getJSONObject throws when data is missing or is not an object. That
                        // lands in the catch and posts code 1.
                        JSONObject obj = object.getJSONObject("data");
                        if (obj != null) {
                            clDef = CategoryListDef.parseObject(obj);
                        }
                        if (clDef != null) {
                            CategoryListDef.saveSafely(clDef);
                            WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_CATEGORY, object.getInt("code"), (Object) clDef.getCategoryId());
                            return;
                        }
                    }
                    // A 200 whose data does not parse into a category still posts 200, but without
                    // a category id, so listeners must not expect the id.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_CATEGORY, object.getInt("code"));
                } catch (Exception e) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_CATEGORY, 1);
                    e.printStackTrace();
                }
            }
        });
    }
    //---[Add Friend Message]---------------------------------
    public static void addFriend(String friendUid, String categoryId, String remark, String verifyInfo) {

        ApiRequests.addFriend(AccountSession.getLoginUid(), friendUid, verifyInfo, remark, categoryId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                LogHelper.log("addFriendApi", object.toString());
                // A response with no code is treated as failure code 1.
                int code = JsonUtils.optInt(object, "code", 1);
                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_FRIEND, code);
            }
        });

    }

    //---[获取通知面板属性]-------------------------------
    public static int getNoticeBoardProperty(boolean isMyOrgNoticeBoard,
                                              OrgNoticeBoardListDef1.NoticeBoardLevel boardLevels) {
        // isMyOrgNoticeBoard takes precedence over the level. Only the two lower-org levels map to
        // the issued property, and every other level maps to NONE. The result is an ordinal, not
        // the enum.
        if (isMyOrgNoticeBoard){
            return OrgNoticeBoardListDef1.NoticeBoardProperty.MY_ORG_NOTICE_BOARD.ordinal();
        }
        if (boardLevels == OrgNoticeBoardListDef1.NoticeBoardLevel.DIRECTLY_LOWER_ORG_USER
            || boardLevels == OrgNoticeBoardListDef1.NoticeBoardLevel.ALL_LOWER_ORG_USER) {
            return OrgNoticeBoardListDef1.NoticeBoardProperty.ISSUED_NO_CONTAIN_MY_ORG_NOTICE_BOARD.ordinal();
        }
        return OrgNoticeBoardListDef1.NoticeBoardProperty.NONE.ordinal();
    }

    /**
     * 未屏蔽消息时刷新
     */
    public static void refreshOrgSessionIfVisible(String orgId, String errorTag, long time) {
        OrgUserListDefRelational userRel = findOrgUserRelational(AccountSession.getLoginUid(), orgId);

        // No session item is added when the user has no relation row for this org, or when the
        // org's messages are blocked.
        if (null != userRel && !userRel.isOrgBlackMsg()) {
            SessionHelper.addSessionItem(orgId, SessionListDef1.SessionType.SESSION_ORG);
        }
    }

    /**
     * 关联关系判断
     */
    public static boolean hasOrgRelation(OrgRelationDef orgRelationDef) {
        String selectSql = "";
        DbModel result = null;

        if (null != orgRelationDef) {
            // SELECT 1 names its column "1", which is why the value is read back under that key. A
            // null argument or a missing row gives false.
            selectSql = "SELECT 1 FROM org_relation_list " +
                    "WHERE uid = '" + escapeSqlString(orgRelationDef.getUid()) + "' AND myOrgId = '"+ escapeSqlString(orgRelationDef.getMyOrgId()) + "' AND optOrgId = '"+ escapeSqlString(orgRelationDef.getOptOrgId()) + "' LIMIT 1";

            result = OrgRelationDef.findDbModelBySQL(selectSql);

            if ((result != null && result.get("1") != null ? result.getInt("1") : 0) > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     *  创建会议接口
     */
    public static void createOrg(String type, String avatar, final String name, String description,
                                 final String city, final String district,
                                 String category, int showRange, String contactPerson, String contactPhone) {

        // The request takes (myUid, higherOrgId, orgName, orgFullName, avatarImg, orgIntroduction,
        // administrativeId, avatarFileName, setAvatar, extendAttribute, avatarUrl): the name, avatar,
        // description and area go to their own keys; the request has no key for the other arguments.
        if (!ApiRequests.createOrg(AccountSession.getLoginUid(), "", name, name, avatar, description,
                TextUtils.isEmpty(district) ? city : district, "", 0, "", "", new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {

                Timber.i("createOrgApi responseData = %s ", object);

                try {
                    // Stays empty unless the org parses, so a failed create posts code with an
                    // empty id.
                    String newOrgId = "";
                    if (200 == object.getInt("code")) {
                        OrgListDef orgListDef = null;
                        JSONObject obj = object.getJSONObject("data");
                        if (obj != null) {
                            orgListDef = OrgListDef.parseObject(obj);
                        }
                        if (orgListDef != null) {

                            newOrgId = orgListDef.getOrgId();

                            OrgListDef.saveSafely(orgListDef);

                            // The creator's relation points the new org at itself: myOrgId and
                            // optOrgId are both the new id.
                            OrgRelationDef orgRelationDef = OrgRelationDef.parseAuthority(AccountSession.getLoginUid(), orgListDef.getOrgId(), orgListDef.getOrgId(), obj);

                            OrgRelationDef.save(orgRelationDef);

                            OrgApi.getOrgUserList("", AccountSession.getLoginUid(), orgListDef.getOrgId());

                            AccountSession.requestUserDetail(true);
                        }
                    }

                    // Posted only after the local org and relation rows are saved and the member
                    // list and user detail requests have been issued.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ORG, object.getInt("code"), (Object) newOrgId);

                } catch (JSONException e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ORG, 1);
                }

            }
        })) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ORG, 1);
        }
    }

    /**
     * 设置群(机构)消息是否屏蔽
     */
    public static void setBlackMsgInOrg(final String uid, final String orgId, final OrgUserListDefRelational.OrgBlackMsg blackMsg) {
        if (!ApiRequests.setOrgBlackMsg(AccountSession.getLoginUid(), orgId, blackMsg.ordinal(), new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                LogHelper.log("setBlackMsgInOrgApi", object.toString());
                int code = JsonUtils.optInt(object, "code", 1);
                if (200 == code) {
                    // The membership row and the org's session row are both given the same
                    // blackMsg ordinal so the session list agrees with the member setting.
                    String strSQl = "UPDATE org_user_list_def_relational " +
                            "SET orgBlackMsg = " + blackMsg.ordinal() + " " +
                            "WHERE orgId = '" + escapeSqlString(orgId) + "' AND uid = '" + escapeSqlString(uid) + "'";
                    LogHelper.log("setBlackMsgInOrgApi", "strSQl = " + strSQl);
                    OrgUserListDefRelational.update(strSQl);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("isBlackMsg", blackMsg.ordinal());
                    SessionListDef1.updateSessionValues(orgId, SessionListDef1.SessionType.SESSION_ORG, contentValues);
                }
                WBEventBus.post(WBEventBus.WBEventOption.WB_BLACK_MSG_IN_ORG, code);
            }
        })) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_BLACK_MSG_IN_ORG, 1);
        }
    }

    /**
     * 切换机构免打扰
     */
    public static void setNoDisturbInOrg(String uid, String orgId, OrgUserListDefRelational.OrgNoDisturb disturb) {

        if (!ApiRequests.setNoDisturbInOrg(uid, orgId, disturb.ordinal(), new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                LogHelper.log("setNoDisturbInOrg", object.toString());
                // The row to update is taken from org_id and my_uid in the response, not from the
                // arguments. The event still carries the requested orgId.
                if (200 == JsonUtils.optInt(object, "code", 1)) {
                    JSONObject dataobj = JsonUtils.optJsonObject(object, "data", (JSONObject) null);
                    if (dataobj != null) {
                        OrgUserListDefRelational.updateContentValues(JsonUtils.optString(dataobj, "org_id", ""),
                                JsonUtils.optString(dataobj, "my_uid", ""),
                                OrgUserListDefRelational.getUpdateContentValues(dataobj));
                    }
                }
                int code = JsonUtils.optInt(object, "code", 1);
                WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_USER_STATUS, code, (Object) orgId);
            }
        })) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_ORG_USER_STATUS, 1, (Object) orgId);
        }

    }



    /**
     * 设置群(机构)的会话模式
     */
    public static void setOrgChatMode(String uid, String orgId, OrgListDef.OrgChatMode orgChatMode) {
        if (!ApiRequests.setOrgChatMode(uid, orgId, orgChatMode.ordinal(), new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                LogHelper.log("setOrgChatModeApi", object.toString());
                int code = JsonUtils.optInt(object, "code", 1);

                if (200 == code) {

                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data", (JSONObject) null);

                    if (dataObj != null) {

                        String respOrgId = JsonUtils.optString(dataObj, "org_id", "");

                        long modifyTime = JsonUtils.optLong(dataObj, "time", 0L);

                        // chatMode defaults to NONE's ordinal and modeifiedTime to 0 when the
                        // response omits them. The row is chosen by the org_id the server returns.
                        String strSql = "UPDATE org_list " +
                                "SET chatMode = " + JsonUtils.optInt(dataObj, "chat_mode"
                                    , OrgListDef.OrgChatMode.NONE.ordinal()) + ", modeifiedTime = " + modifyTime + " " +
                                "WHERE orgId = '" + escapeSqlString(respOrgId) + "'";

                        LogHelper.log("setOrgChatModeApi", "strSql = " + strSql);

                        OrgListDef.update(strSql);

                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_CHAT_MODE_IN_ORG, code);
            }
        })) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_CHAT_MODE_IN_ORG, 1);
        }
    }

    /**
     * 设置机构会话 回拨电话
     */
    public static void setOrgRecallPhone(final String orgId, final OrgListDef.OrgRecallPhoneType enablePhone) {

        if (TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_RECALL_PHONE, 1);
            return;
        }

        ApiRequests.setOrgWhetherUseRecallPhone(AccountSession.getLoginUid(), orgId, enablePhone, new JsonCallback(){
            @Override
            public void responseData(JSONObject object) {
                Timber.i("setOrgRecallPhoneApi responseData = %s", object);
                // A null response returns without posting, so no WB_SET_ORG_RECALL_PHONE event
                // follows for it.
                if (object == null) {
                    return;
                }
                int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    String strSql = "UPDATE org_list " +
                            "SET recallPhone = " + enablePhone.ordinal() + " " +
                            "WHERE orgId = '" + escapeSqlString(orgId) + "'";
                    OrgListDef.update(strSql);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_RECALL_PHONE, JsonUtils.optInt(object, "code"));
                }else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_RECALL_PHONE, JsonUtils.optInt(object, "code"));
                }
            }
        });
    }

    /**
     * 设置机构外呼权限
     */
    public static void setOrgRecallPhoneOut(final String orgId, final OrgListDef.OrgRecallPhoneOutType enablePhone) {

        if (TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_RECALL_PHONE_OUT, 1);
            return;
        }

        ApiRequests.setOrgWhetherUseRecallPhoneOut(AccountSession.getLoginUid(), orgId, enablePhone, new JsonCallback(){
            @Override
            public void responseData(JSONObject object) {
                Timber.i("setOrgRecallPhoneOutApi responseData = %s", object);
                // A null response returns without posting any event.
                if (object == null) {
                    return;
                }
                int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    String strSql = "UPDATE org_list " +
                            "SET recallPhoneOut = " + enablePhone.ordinal() + " " +
                            "WHERE orgId = '" + escapeSqlString(orgId) + "'";
                    OrgListDef.update(strSql);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_RECALL_PHONE_OUT, JsonUtils.optInt(object, "code"));
                }else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_RECALL_PHONE_OUT, JsonUtils.optInt(object, "code"));
                }
            }
        });

    }

    /**
     * 设置机构可见手机字段
     */
    public static void setOrgPhoneVisible(final String orgId, final OrgListDef.OrgPhoneVisibleType enablePhone) {

        if (TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SET_PHONE_VISIBLE, 1);
            return;
        }

        ApiRequests.setOrgUserPhoneWhetherVisible(AccountSession.getLoginUid(), orgId, enablePhone, new JsonCallback(){
            @Override
            public void responseData(JSONObject object) {
                Timber.i("setOrgPhoneVisibleApi responseData = %s", object);
                // A null response returns without posting any event.
                if (object == null) {
                    return;
                }
                int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    String strSql = "UPDATE org_list " +
                            "SET phoneVisible = " + enablePhone.ordinal() + " " +
                            "WHERE orgId = '" + escapeSqlString(orgId) + "'";
                    OrgListDef.update(strSql);

                    // Member mobiles are fetched only when visibility is switched to OPEN, and
                    // only after the new setting is stored.
                    if (OrgListDef.OrgPhoneVisibleType.OPEN == enablePhone) {
                        fetchOrgUserMobiles(orgId);
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_PHONE_VISIBLE, JsonUtils.optInt(object, "code"));
                }else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_PHONE_VISIBLE, JsonUtils.optInt(object, "code"));
                }
            }
        });
    }

    /**
     * 设置机构成员级别
     */
    public static void setOrgUserLevel(String myUid, String orgId, String targetUid,
                                       OrgUserListDefRelational.OrgUserLevels levels) {
        // The level is sent as levels.getValue(), not as an ordinal like the other settings here.
        ApiRequests.changeOrgUserLevel(myUid, targetUid, orgId, levels.getValue(), new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                int code = JsonUtils.optInt(object, "code");
                String ds = JsonUtils.optString(object, "ds");
                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(object, "data");
                    // A 200 without a data object posts no event. A non-200 posts with an empty
                    // org id.
                    if (dataObj != null) {
                        String respOrgId = JsonUtils.optString(dataObj, "org_id");
                        OrgUserListDefRelational.updateContentValues(respOrgId, JsonUtils.optString(dataObj, "uid"),
                                OrgUserListDefRelational.getUpdateContentValues(dataObj));
                        WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_USER_LEVEL, code, ds, respOrgId);
                    }
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_ORG_USER_LEVEL, code, ds, "");
                }
            }
        });
    }

    public static void setAuthorizeOrgManagerByPhone(String phone, int authorizeOrgManagerCount
            , int maxOrgCountAuthorizeManager, boolean authorizeOrgCreationAuthor, boolean orgCreationAuthor) {

        boolean sendResult = ApiRequests.authorizeOrgManagerByPhone(
                AccountSession.getLoginUid()
                , Base64.encodeToString(CryptoUtils.rc4Crypt("", phone).getBytes(), Base64.DEFAULT)
                , authorizeOrgManagerCount, maxOrgCountAuthorizeManager
                , authorizeOrgCreationAuthor, orgCreationAuthor, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject response) {
                        LogHelper.log("setAuthorizeOrgManagerByPhoneSafeApi", response.toString());

                        int responseCode = JsonUtils.optInt(response, "code", 1);
                        if (200 == responseCode) {
                            JSONObject dataObj = JsonUtils.optJsonObject(response, "data", (JSONObject) null);
                            JSONObject myUser = JsonUtils.optJsonObject(dataObj, "my_userinfo", (JSONObject) null);
                            JSONObject opt_userinfo = JsonUtils.optJsonObject(dataObj, "opt_userinfo", (JSONObject) null);
                            UserInfoDef opt_user = UserInfoDef.parseBaseObject(opt_userinfo);
                            if(opt_user != null && !TextUtils.isEmpty(opt_user.getUid())){
                                String strSql = "UPDATE user_info_list SET orgCreateAuthority = ";
                                strSql = strSql + opt_user.getOrgCreateAuthority()
                                        + ", authorizationOrgCreate = " + opt_user.getAuthorizationOrgCreate()
                                        + ", orgMaxCountAuthorizeManager = " + opt_user.getOrgMaxCountAuthorizeManager()
                                        + ", orgCountAuthorizeManager = " + opt_user.getOrgCountAuthorizeManager()
                                        + ", orgCountCreated = " + opt_user.getOrgCountCreated()
                                        + ", orgMaxCountCreate = " + opt_user.getOrgMaxCountCreate()
                                        + " WHERE uid = " + DatabaseUtils.sqlEscapeString(opt_user.getUid());
                                Timber.i("setAuthorizeOrgManagerByPhoneSafeApi strSql = %s", strSql);
                                UserInfoDef.update(strSql);
                            }

                            UserInfoDef user = UserInfoDef.parseBaseObject(myUser);
                            if (user != null && !TextUtils.isEmpty(user.getUid())) {
                                String strSql = "UPDATE user_info_list SET orgCreateAuthority = ";
                                strSql = strSql + user.getOrgCreateAuthority()
                                        + ", authorizationOrgCreate = " + user.getAuthorizationOrgCreate()
                                        + ", orgMaxCountAuthorizeManager = " + user.getOrgMaxCountAuthorizeManager()
                                        + ", orgCountAuthorizeManager = " + user.getOrgCountAuthorizeManager()
                                        + ", orgCountCreated = " + user.getOrgCountCreated()
                                        + ", orgMaxCountCreate = " + user.getOrgMaxCountCreate()
                                        + " WHERE uid = " + DatabaseUtils.sqlEscapeString(user.getUid());
                                Timber.i("setAuthorizeOrgManagerByPhoneSafeApi strSql = %s", strSql);
                                UserInfoDef.update(strSql);
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_BY_PHONE, JsonUtils.optInt(response, "code", 1));
                    }
                });

        if (!sendResult) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_AUTHO_ORG_MANAGER_BY_PHONE, 1);
        }
    }

    public static void getAuthorizeOrgManagerList() {
        boolean sendResult = ApiRequests.getNormalManagerList(AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                LogHelper.log("getAuthorizeOrgManagerListApi", response.toString());

                List<UserInfoDef> userList = null;
                int responseCode = JsonUtils.optInt(response, "code", 1);
                if (200 == responseCode) {
                    JSONObject dataObj = JsonUtils.optJsonObject(response, "data", (JSONObject) null);
                    JSONArray managerList = JsonUtils.optJsonArray(dataObj, "manager_list", (JSONArray) null);
                    userList = UserInfoDef.parseBaseArray(managerList);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_AUTHORIZE_ORG_MANAGER_LIST, JsonUtils.optInt(response, "code", 1), userList);
            }
        });

        if (!sendResult) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_AUTHORIZE_ORG_MANAGER_LIST, 1);
        }

    }

    /**
     * 获取组织通告信息列表
     */
    public static void getOrgNoticeBoardList(String uid, String orgId, String sessionKey, int pageIndex, int pageSize) {
        ApiRequests.getOrgNoticeBoardList(uid, orgId, sessionKey, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("getOrgNoticeBoardList40Api >>> responseData = %s", response);
                int code = JsonUtils.optInt(response, "code");
                String errMsg = JsonUtils.optString(response, "");

                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(response, "data");
                    if (pageIndex == 0) {
                        OrgNoticeBoardListDef1.deleteDefs(orgId, sessionKey);
                    }

                    JSONArray itemArray = JsonUtils.optJsonArray(dataObj, "org_notice_board_list");
                    if (itemArray != null && itemArray.length() > 0) {

                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject itemObj = JsonUtils.optJsonObject(itemArray, i);
                            OrgNoticeBoardListDef1 def = OrgNoticeBoardListDef1.parseObject(itemObj);
                            if (def != null) {
                                JSONArray voteList = JsonUtils.optJsonArray(itemObj, "vote_list");
                                OrgApi.saveVoteList(voteList, def.getOriginalNoticeId());
                                JSONObject signup_detail = JsonUtils.optJsonObject(itemObj, "signup_detail");
                                OrgApi.saveSignupList(signup_detail, def.getNoticeBoardId());
                                JSONObject score_detail = JsonUtils.optJsonObject(itemObj, "score_detail");
                                OrgApi.parseScoreDetail(score_detail, def.getNoticeBoardId());

                                def.setNewMsgMark(NoticeUnReadDef.isExist(def.getOrgId(), def.getNoticeBoardId(), def.getNoticeBoardType()));
                                def.setNoticeBoardReaded(true);
                                OrgNoticeBoardListDef1.saveDef(def);

                                NoticeUnReadDef.deleteDef(def.getOrgId(), def.getNoticeBoardId(), def.getNoticeBoardType());
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_LIST, code, (Object) orgId);
                    } else {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_LIST, 3, (Object) orgId);
                    }
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ORG_NOTICE_BOARD_LIST, code, (Object) orgId);
                }

            }
        });

    }

    /**
     *  进入/查看通告或活动信息详情
     * @param myUid   操作人uid
     * @param orgId 组织id
     * @param noticeId 组织通告/活动id
     * @param isAction 是否为活动信息
     */
    public static void enterOrgNoticeInfo(String myUid, String orgId, String noticeId, boolean isAction) {
        Timber.i("enterOrgNoticeInfo >>> myuid: %s, orgId: %s, noticeId: %s", myUid, orgId, noticeId);
        ApiRequests.enterOrgNoticeInfo(myUid, orgId, noticeId, isAction, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("enterOrgNoticeInfo >>> responseData = %s", response);
                int code = JsonUtils.optInt(response, "code");
                StringBuffer err = new StringBuffer();
                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(response, "data");
                    String respOrgId = JsonUtils.optString(dataObj, "org_id");
                    String uid = JsonUtils.optString(dataObj, "my_uid");
                    boolean is_del = JsonUtils.optInt(dataObj, "is_delete") == 0 ? false : true;
                    boolean is_overdue = JsonUtils.optInt(dataObj, "is_overdue") == 0 ? false : true;
                    JSONArray org_user_auths = JsonUtils.optJsonArray(dataObj, "org_user_auths");
                    List<OrgRelationDef> relationDefList = OrgRelationDef.parseArray(uid, respOrgId, respOrgId, org_user_auths);
                    OrgRelationDef.save(relationDefList);
                    if (is_del) {
                        err.append("is_delete,");
                    }

                    if (is_overdue) {
                        err.append("is_overdue");
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_ENTER_ORG_NOTICE_INFO, code, (Object) err.toString());
            }
        });
    }

    public static void findDirectlyUnderHigherLevelOrg2List(String uid, String orgId, int pageIndex, int pageSize) {
        boolean sendResult = ApiRequests.findOrgListByOrgId(AccountSession.getLoginUid(), uid, orgId, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                try {
                    LogHelper.log("findDirectlyUnderHigherLevelOrg2ListApi", response.toString());

                    if (200 == response.getInt("code")) {
                        JSONObject jsonData = response.getJSONObject("data");
                        JSONArray jsonValue = null;

                        if (jsonData != null) {
                            jsonValue = jsonData.getJSONArray("org_list");
                        }

                        List<OrgListDef> list = null;
                        if (jsonValue != null) {
                            list = OrgListDef.parseArray(jsonValue);
                        }

                        if (list != null && list.size() > 0) {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_FIND_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST, 200, list);
                        } else {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_FIND_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST, 3);
                        }

                        return;
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_FIND_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST, response.getInt("code"));

                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventBus.WBEventOption.WB_FIND_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST, 1);
                }
            }
        });

        if (!sendResult) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_FIND_DIRECTLY_UNDER_HIGHER_LEVEL_ORG2_LIST, 1);
        }
    }

    /**
     * 申请加入某个组织的下级组织
     *
     * @param cGid   组织id(申请(申请加入组织的id))
     * @param orgid  组织id(被申请人组织id)
     * @param reason 附加说明
     */
    public static void applyForLowerOrg(String cGid, String orgid, String reason) {
        if (TextUtils.isEmpty(cGid) || TextUtils.isEmpty(orgid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_APPLYFOR_THE_LOWER_ORG2, 1);
            return;
        }
        ApiRequests.applyToBecomeSubordinateOrg(AccountSession.getLoginUid(), cGid, orgid, reason, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("", response);

                int code = JsonUtils.optInt(response, "code");
                String errorString = JsonUtils.optString(response, "error_string");
                WBEventBus.post(WBEventBus.WBEventOption.WB_APPLYFOR_THE_LOWER_ORG2, code, (Object) errorString);
            }
        });
    }

    /**
     * 同意加入某个组织的下级组织申请
     *
     * @param orgId 组织id（被申请人组织id）
     * @param mid 申请id
     * @param auditUid 受理申请的管理员 ID
     * @param cgid 申请加入组织的ID
     */
    public static void agreeApplyForLowerOrg(String orgId, String mid, String auditUid, long cgid) {
        if (TextUtils.isEmpty(mid) || TextUtils.isEmpty(auditUid)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_APPLYFOR_THE_LOWER_ORG2, 1);
            return;
        }
        ApiRequests.agreeApplyToBecomeSubordinateOrg(AccountSession.getLoginUid(), orgId, mid, auditUid, cgid, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("", response);

                int code = JsonUtils.optInt(response, "code");
                String errorString = JsonUtils.optString(response, "");
                WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_APPLYFOR_THE_LOWER_ORG2, code, (Object) errorString);
            }
        });
    }

    /**
     * 拒绝下级组织的加入申请
     *
     * @param auid 操作人uid
     * @param orgId 组织id（被申请人组织id）
     * @param mid 申请id
     * @param refuse_type 拒绝类型
     * @param reason 拒绝原因说明
     */
    public static void refuseApplyForLowerOrg(String auid, String orgId, String mid, long refuse_type,  String reason) {
        ApiRequests.refuseApplyToBecomeSubordinateOrg(AccountSession.getLoginUid(),auid, orgId, mid, refuse_type, reason, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("", response);

                int code = JsonUtils.optInt(response, "code");
                String errorString = JsonUtils.optString(response, "");
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFUSE_APPLYFOR_THE_LOWER_ORG2, code, (Object) errorString);
            }
        });
    }

    /**
     * 群聊群成员排序
     * 首次出现的本人排在其所属分组的最前面
     */
    public static List<GroupUserListDef> sortGroupUsers(List<GroupUserListDef> userList, String myUid) {
        if (userList == null)
            return new ArrayList<>();

        List<GroupUserListDef> sortAList = new ArrayList<>();
        List<GroupUserListDef> sortBList = new ArrayList<>();
        List<GroupUserListDef> sortCList = new ArrayList<>();
        boolean myUserFound = false;

        for (GroupUserListDef user : userList) {
            if (1 == user.getStatus()) {
                if (!myUserFound && TextUtils.equals(myUid, user.getUid())) {
                    sortAList.add(0, user);
                    myUserFound = true;
                } else {
                    sortAList.add(user);
                }
            } else {
                if (user.getConnectTime() > 0) {
                    if (!myUserFound && TextUtils.equals(myUid, user.getUid())) {
                        sortBList.add(0, user);
                        myUserFound = true;
                    } else {
                        sortBList.add(user);
                    }
                } else {
                    if (!myUserFound && TextUtils.equals(myUid, user.getUid())) {
                        sortCList.add(0, user);
                        myUserFound = true;
                    } else {
                        sortCList.add(user);
                    }
                }
            }
        }

        sortAList.addAll(sortBList);
        sortAList.addAll(sortCList);

        return sortAList;

    }

    /**
     * 根据通讯录，邀请入群
     */
    public static void inviteUsersToJoinGroupByContacts(String groupId, JSONArray users, String leaveMsg) {
        if (TextUtils.isEmpty(groupId) || users.length() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_GROUP_USERS, 1);
            return;
        }

        ApiRequests.addUsersToQunByPhones(AccountSession.getLoginUid(), groupId, users, leaveMsg, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("inviteUsersToJoinGroupByContactsApi >>> responseData = %s", response);
                StringBuffer notWeiBangPhones = new StringBuffer();
                int code = JsonUtils.optInt(response, "code");
                String smsContent = "";
                if (200 == code) {
                    JSONObject dataObj = JsonUtils.optJsonObject(response, "data");
                    if (dataObj != null) {

                        Iterator<String> it = dataObj.keys();
                        while (it.hasNext()) {
                            String phone = it.next();
                            JSONObject phoneObj = JsonUtils.optJsonObject(dataObj, phone);
                            smsContent = JsonUtils.optString(phoneObj, "sms_content");
                            boolean isWeiBangUser = JsonUtils.optInt(phoneObj, "isWeibangUser") == 0 ? false : true;
                            Timber.i("inviteUsersToJoinGroupByContactsApi >>> phone = %s, smsContent = %s, isWeibangUser = %s", phone, smsContent, isWeiBangUser);
                            if (!TextUtils.isEmpty(phone) && !isWeiBangUser) {
                                notWeiBangPhones.append(phone).append(";");
                            }
                        }
                    }

                }

                Timber.i("inviteUsersToJoinGroupByContactsApi >>> phones = %s", notWeiBangPhones.toString());

                if (!TextUtils.isEmpty(notWeiBangPhones.toString())) {
                    ContentValues value = new ContentValues();
                    value.put("phones", notWeiBangPhones.toString());
                    value.put("smsContent", smsContent);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_GROUP_USERS, JsonUtils.optInt(response, "code"), value);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_GROUP_USERS, JsonUtils.optInt(response, "code"));
                }

            }
        });
    }

    public static void updateActionTotalCount(String actionId, int totalCount) {
        if (TextUtils.isEmpty(actionId)) {
            return;
        }

        ContentValues value = new ContentValues();
        value.put("totalCount", totalCount);
        value.put("w_actionId", actionId);

        ActionListDef.update(ActionListDef.getUpdateSQL(value));
    }

    public static void createAction(String orgId, String startTime, String endTime, JSONArray tagsNew, int ticketsBuy, int ticketsNum, String name) {

        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(name)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ACTION, 1);
            return;
        }

        ApiRequests.promotionalActivityByCharge(AccountSession.getLoginUid(), orgId, name, startTime, endTime, tagsNew, ticketsBuy, ticketsNum, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                try {
                    LogHelper.log("createActionApi", response.toString());
                    if (200 == response.getInt("code")) {
                        JSONObject dataObj = JsonUtils.optJsonObject(response, "data", (JSONObject) null);
                        JSONObject actionListObj = JsonUtils.optJsonObject(dataObj, "activity_info", (JSONObject) null);
                        ActionListDef actionDef = null;
                        if (actionListObj != null) {
                            actionDef = ActionListDef.parseObject(actionListObj);
                        }

                        JSONObject actionMsgObj = JsonUtils.optJsonObject(dataObj, "activity_msg", (JSONObject) null);
                        ActionChatHistoryListDef defAction = null;
                        if (actionMsgObj != null) {
                            defAction = ActionChatHistoryListDef.parseObject(actionMsgObj);
                        }

                        if (actionDef != null && defAction != null) {
                            // 活动分页信息
                            JSONObject pageInfoObj = JsonUtils.optJsonObject(actionMsgObj, "last_msg_page_info", (JSONObject) null);
                            if (pageInfoObj != null) {
                                int msgCount = JsonUtils.optInt(pageInfoObj, "msg_count", 0);
                                long beginTime = JsonUtils.optLong(pageInfoObj, "begin_time", 0L);
                                long endTime = JsonUtils.optLong(pageInfoObj, "end_time", 0L);
                                MsgPageInfoDef.PageType pageType = MsgPageInfoDef.PageType.ACTION;
                                MsgPageInfoDef pageInfoDef = MsgPageInfoDef.newInstance(defAction.getActionId()
                                        , pageType.ordinal(), msgCount, beginTime, endTime);
                                MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);
                            }

                            ActionListDef.saveSafely(actionDef);
                            fetchActionUsers(actionDef.getCreateOrgId(), actionDef.getActionId());

                            ContentValues value = new ContentValues();
                            value.put("w_actionId", defAction.getActionId());
                            value.put("", defAction.getMsgId());
                            value.put("keyword", "AND");
                            ActionChatHistoryListDef.saveSafelyByWhere(defAction, ActionChatHistoryListDef.getWhereSQL(value));

                            SessionHelper.addSessionItem(actionDef.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);
                        }
                    }

                    WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ACTION, response.getInt("code"));
                } catch (Exception e) {
                    e.printStackTrace();

                    WBEventBus.post(WBEventBus.WBEventOption.WB_CREATE_ACTION, 1);
                }
            }
        });
    }

    public static void getActionMsgByPage(String actionId, int pageIndex, int pageSize) {

        boolean sendResult = ApiRequests.getActionMsgByPage(AccountSession.getLoginUid(), actionId, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                try {
                    LogHelper.log("getActionMsgByPageApi", response.toString());

                    if (200 == response.getInt("code")) {

                        JSONObject dataObj = JsonUtils.optJsonObject(response, "data", (JSONObject) null);

                        int page_size = JsonUtils.optInt(dataObj, "page_size", 0);
                        int page_index = JsonUtils.optInt(dataObj, "page_index", 0);

                        int netMsgCount = JsonUtils.optInt(dataObj, "msg_count", 0);
                        long netBeginTime = JsonUtils.optLong(dataObj, "begin_time", 0L);
                        long netEndTime = JsonUtils.optLong(dataObj, "end_time", 0L);

                        LogHelper.log("getActionMsgByPageApi", "netBeginTime = " + netBeginTime
                                + ", netEndTime = " + netEndTime + ", netMsgCount = " + netMsgCount);

                        JSONArray jsonData = null;
                        if (dataObj != null) {
                            jsonData = JsonUtils.optJsonArray(dataObj, "msg_list", (JSONArray) null);
                        }

                        List<ActionChatHistoryListDef> list = null;
                        if (jsonData != null) {
                            list = ActionChatHistoryListDef.parseArray(jsonData);
                        }

                        if (list != null && list.size() > 0) {
                            String strWhere = "actionId = " + DatabaseUtils.sqlEscapeString(actionId) + " AND msgSendSucceed = 1 ORDER BY msgTime DESC";
                            strWhere += " LIMIT " + (page_index * page_size) + ", " + page_size;
                            List<ActionChatHistoryListDef> dbList = ActionChatHistoryListDef.findAllByWhere(strWhere);

                            boolean isSameContent = false;
                            if (dbList != null && dbList.size() > 0) {
                                long dbFirstTime = dbList.get(dbList.size() - 1).getMsgTime();
                                long dbEndTime = dbList.get(0).getMsgTime();
                                int dbMsgCount = dbList.size();

                                LogHelper.log("getActionMsgByPageApi", "dbFirstTime = " + dbFirstTime
                                        + ", dbEndTime = " + dbEndTime + ", dbMsgCount = " + dbMsgCount);

                                if(netBeginTime == dbFirstTime && netEndTime == dbEndTime && netMsgCount == dbMsgCount) {
                                    isSameContent = true;
                                }
                            }

                            if (page_index == 0) {
                                MsgPageInfoDef.PageType pageType = MsgPageInfoDef.PageType.ACTION;
                                MsgPageInfoDef pageInfoDef = MsgPageInfoDef.newInstance(actionId
                                        , pageType.ordinal(), netMsgCount, netBeginTime, netEndTime);
                                MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);
                            }


                            if (!isSameContent) {
                                if (dbList != null) {
                                    for (ActionChatHistoryListDef item : dbList) {
                                        if (!list.contains(item)) {
                                            // 删除不包含的信息结果
                                            ContentValues value = new ContentValues();
                                            value.put("w_actionId", actionId);
                                            value.put("", item.getMsgId());
                                            value.put("keyword", "AND");
                                            ActionChatHistoryListDef.deleteByWhere(ActionChatHistoryListDef.getWhereSQL(value));
                                        }
                                    }
                                }

                                // 更新群活动聊天内容
                                for (ActionChatHistoryListDef item : list) {
                                    if (!dbList.contains(item)) {
                                        item.setMsgReaded(true);
                                        ActionChatHistoryListDef.saveDef(item);
                                    }
                                }
                            }

                            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTION_MSG, response.getInt("code"));
                        } else {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTION_MSG, 3);
                        }

                    } else {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTION_MSG, response.getInt("code"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTION_MSG, 1);
                }
            }
        });

        if (!sendResult) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTION_MSG, 1);
        }
    }


    public static void getActiveSmsDeductInfo(String zzId, String orgId, String groupId, JSONArray orderItems, int smsType, int count) {
        ApiRequests.sendActiveSmsDeductInfo(AccountSession.getLoginUid(), zzId, orgId, groupId, orderItems, smsType, count, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {
                Timber.i("getActiveSmsDeductInfoApi responseData = %s", json);

                ContentValues cv = new ContentValues();

                // On any code other than 200, cv is posted empty, so listeners must check the code
                // before reading its keys.
                if (200 == JsonUtils.optInt(json, "code")) {

                    JSONObject data = JsonUtils.optJsonObject(json, "data");
                    String orderId = JsonUtils.optString(data, "_id");
                    JSONObject order_detail = JsonUtils.optJsonObject(data, "order_detail");
                    String receiveSmsUserCount = JsonUtils.optString(order_detail, "user_count");
                    String sendSmsCount = JsonUtils.optString(order_detail, "consumption_quantity");
                    String deductMoney = JsonUtils.optString(order_detail, "total_price");
                    boolean isCharge = JsonUtils.optInt(order_detail, "is_charge") != 0;

                    cv.put("receive_sms_user_count", receiveSmsUserCount);
                    cv.put("send_sms_count", sendSmsCount);
                    cv.put("deduct_money", deductMoney);
                    cv.put("order_id", orderId);
                    // Stored as a boolean: any nonzero is_charge counts as charged.
                    cv.put("is_charge", isCharge);

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_ACTIVE_SMS_DEDUCT_INFO,
                        JsonUtils.optInt(json, "code"), cv);
            }
        });
    }

    /**
     * 把账户列表根据余额排序，并顶置指定ID的账户
     * @param allOrgIds 所有的已加入的机构ID
     * @param groupIds 所有的已加入的群组ID
     * @param topOrgId 要顶置的机构ID
     * @param topGroupId 要顶置的群组ID
     * @return 返回顶置、排序后的账户列表
     */
    public static List<AccountInfoDef> getCommonAvailableAccountDefs(List<String> allOrgIds, List<String> groupIds,
                                                              String topOrgId, String topGroupId) {
        Timber.i("getCommonAvailableAccountDefs allOrgIds = %s, groupIds = %s", allOrgIds, groupIds);

        List<AccountInfoDef> accountInfoDefList = new ArrayList<>();

        // 统计组织余额
        if (allOrgIds != null && allOrgIds.size() > 0) {
            for (String oid : allOrgIds) {
                AccountInfoDef orgAccountDef = AccountInfoDef.getDbAccountInfoDef(oid, AccountInfoDef.AccountType.ORG);

                if (orgAccountDef != null && !TextUtils.isEmpty(orgAccountDef.getRelationId())) {
                    accountInfoDefList.add(orgAccountDef);
                }
            }
        }

        // 统计群余额
        if (groupIds != null && groupIds.size() > 0) {
            for (String gid : groupIds) {
                AccountInfoDef groupAccountDef = AccountInfoDef.getDbAccountInfoDef(gid, AccountInfoDef.AccountType.GROUP);

                if (groupAccountDef != null && !TextUtils.isEmpty(groupAccountDef.getRelationId())) {
                    accountInfoDefList.add(groupAccountDef);
                }
            }
        }

        // 按余额排序可用账户列表
        if (accountInfoDefList.size() > 0) {
            // Sorts by balance, highest first. Collections.sort is stable, so accounts with equal
            // balances keep insertion order: orgs in allOrgIds order, then groups.
            Collections.sort(accountInfoDefList, new Comparator<AccountInfoDef>() {
                @Override
                public int compare(AccountInfoDef lhs, AccountInfoDef rhs) {
                    if (rhs.getAccountBalanceDouble() > lhs.getAccountBalanceDouble()) {
                        return 1;
                    } else if (rhs.getAccountBalanceDouble() == lhs.getAccountBalanceDouble()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }

        // 根据传入的ID，顶置相应的账户到第一位，并设置为选择中
        if (!TextUtils.isEmpty(topOrgId) && allOrgIds.contains(topOrgId)) {
            for (int i = 0; i < accountInfoDefList.size(); i++) {
                AccountInfoDef accountInfoDef = accountInfoDefList.get(i);
                if (TextUtils.equals(topOrgId, accountInfoDef.getRelationId())) {
                    accountInfoDefList.remove(i);
                    accountInfoDef.setChecked(true);
                    accountInfoDefList.add(0, accountInfoDef);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(topGroupId) && groupIds.contains(topGroupId)) {
            for (int i = 0; i < accountInfoDefList.size(); i++) {
                AccountInfoDef accountInfoDef = accountInfoDefList.get(i);
                if (TextUtils.equals(topGroupId, accountInfoDef.getRelationId())) {
                    accountInfoDefList.remove(i);
                    accountInfoDef.setChecked(true);
                    accountInfoDefList.add(0, accountInfoDef);
                    break;
                }
            }
        }

        // 加入个人的账户
        if (isOrgUser()) {
            AccountInfoDef userAccountDef = AccountInfoDef.getDbAccountInfoDef(
                    AccountSession.getLoginUid(), AccountInfoDef.AccountType.USER);

            if (userAccountDef != null) {
                // 顶置列表里没有对应的ID，则个人账户的默认值为选中状态
                if ((TextUtils.isEmpty(topOrgId) || !allOrgIds.contains(topOrgId)) &&
                        (TextUtils.isEmpty(topGroupId) || !groupIds.contains(topGroupId))) {
                    userAccountDef.setChecked(true);
                }

                accountInfoDefList.add(0, userAccountDef);
            }
        }

        // 判断最少有一个顶置选中的，否则，选第一个选中
        if (accountInfoDefList.size() == 1) {
            accountInfoDefList.get(0).setChecked(true);
        } else {
            boolean isHasChecked = false;
            for (AccountInfoDef accountInfoDef : accountInfoDefList) {
                if (accountInfoDef.isChecked()) {
                    isHasChecked = true;
                    break;
                }
            }

            if (!isHasChecked) {
                if (accountInfoDefList.size() > 0) {
                    accountInfoDefList.get(0).setChecked(true);
                }
            }
        }

        return accountInfoDefList;
    }

    /**
     * 获取用户能看到的本地缓存数据中所有可以使用的账户列表
     * @param toUid 要查询的用户ID
     * @param topOrgId 要顶置的机构ID
     * @return 返回账户列表
     */
    public static List<AccountInfoDef> getLocalAvailableAccountDefs(String toUid, List<String> allOrgIds, String topOrgId, String topGroupId) {
        Timber.i("getLocalAvailableAccountDefs optuid = %s, allOrgIds = %s", toUid, allOrgIds);

        // An empty toUid returns null, not an empty list.
        if (TextUtils.isEmpty(toUid)) {
            return null;
        }

        // 从传入的机构ID中移除 getMyOrgIds() 列表里的机构
        if (allOrgIds != null && allOrgIds.size() > 0) {
            List<String> rootOrgIds = getMyOrgIds();
            if (rootOrgIds != null && rootOrgIds.size() > 0) {
                for (String oid : rootOrgIds) {
                    if (allOrgIds.contains(oid)) {
                        allOrgIds.remove(oid);
                    }
                }
            }
        }

        List<String> orgIds = getRecallPhoneOrgIds(toUid);
        Timber.i("getLocalAvailableAccountDefs localUsableOrgIds = %s", orgIds);

        if (allOrgIds != null && allOrgIds.size() > 0) {
            // The remaining caller IDs are appended after the recall-phone org IDs without
            // removing duplicates.
            orgIds.addAll(allOrgIds);
        }

        List<String> groupIds = getRecallPhoneGroupIds(toUid);

        Timber.i("getLocalAvailableAccountDefs localUsableGroupIds = %s", groupIds);

        return getCommonAvailableAccountDefs(orgIds, groupIds, topOrgId, topGroupId);
    }

    public static void markNoticeBoardRead(String noticeBoardId, boolean isRead) {
        if (TextUtils.isEmpty(noticeBoardId)) {
            return;
        }

        // The flag is stored as 1 or 0, and sqlEscapeString quotes the ID so it can be placed
        // directly in the WHERE clause.
        String oerderSql = "UPDATE org_notice_board_list_1 SET noticeRead = " + (isRead ? 1 : 0);

        String whereSql = " WHERE noticeBoardId = " + DatabaseUtils.sqlEscapeString(noticeBoardId);

        oerderSql += whereSql;

        OrgNoticeBoardListDef1.update(oerderSql);
    }

    public static void getCommentsByNoticeId(String noticeId, String orgId,
                                              int type, long timestamp, int limit, String sync_tag, List<String> cdsList
            , String op_specify, String filter_name, String status) {
        if (TextUtils.isEmpty(noticeId)) {
            // An empty noticeId posts code 1 without the event map.
            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_NOTICE_ID, 1);
            return;
        }
        ApiRequests.getOrgNoticeComments(AccountSession.getLoginUid(), noticeId,
                orgId, type, timestamp, limit, sync_tag, cdsList, op_specify, filter_name, status,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("getCommentsByUserOrgNoticeIdApi >>> responseData = %s", json);

                        Map<String, Object> eventMap = new HashMap<>();
                        // timestamp, limit and ds are always in the map, so listeners can match
                        // the reply to the request whatever the code.
                        eventMap.put("timestamp", timestamp);
                        eventMap.put("limit", limit);
                        eventMap.put("ds", JsonUtils.optString(json, "ds"));

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _o = JsonUtils.optJsonObject(json, "data");
                            List<NoticeCommentsDef> commentsDefs = parseNoticeCommentsList(_o);
                            String tag = JsonUtils.optString(_o, "sync_tag");
                            if (!TextUtils.isEmpty(tag)) {
                                eventMap.put("sync_tag", tag);
                            }
                            // The comment list is stored under the key given by the caller's
                            // sync_tag value, while the server's tag goes under the literal key
                            // "sync_tag". A null sync_tag is a legal HashMap key. On failure that
                            // key maps to null.
                            eventMap.put(sync_tag, commentsDefs);

                        } else {
                            eventMap.put(sync_tag, null);
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_COMMENTS_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), eventMap);

                    }
                });

    }

    public static void sendTextCommentByNoticeId(final boolean isOrg, String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                  String noticeId, String content, boolean isAnon, String cds, String visible_level,
                                                  String excute_type, String send_pos) {
        if (TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_COMMENT_BY_NOTICE_ID, 1);
            return;
        }
        ApiRequests.launchOrgNoticeTextComment(isOrg, AccountSession.getLoginUid(), orgId, orgLevel, noticeId,
                cds, isAnon, content, visible_level, excute_type, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendTextCommentByUserNoticeIdApi >>> responseData = %s", json);


                        // The list stays null unless the code is 200. ds is read and posted
                        // whatever the code.
                        List<NoticeCommentsDef> commentsDefs = null;

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);


                        }
                        String ds = JsonUtils.optString(json, "ds");


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_COMMENT_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), ds, commentsDefs);
                    }
                });
    }

    public static void sendVideoCommentByNoticeId(String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                   String noticeId, String content, boolean isAnon, String cds, String playTime,
                                                   String size, String format, String thumbnail_size, String send_pos) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_COMMENT_BY_NOTICE_ID, 1);
            return;
        }
        ApiRequests.launchOrgNoticeVideoComment(AccountSession.getLoginUid(), orgId, orgLevel, noticeId,
                content, isAnon, cds, playTime, size,
                format, thumbnail_size, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendVideoCommentByUserNoticeIdApi >>> responseData = %s", json);

                        List<NoticeCommentsDef> commentsDefs = null;

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);


                        }
                        String ds = JsonUtils.optString(json, "ds");


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_COMMENT_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), ds, commentsDefs);
                    }
                });
    }

    public static void sendPicCommentByNoticeId(String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                 String noticeId, String content, boolean isAnon, String filePath, String latitude,
                                                 String longitude, long fileSize, String fileName, String dataString,
                                                 String cds, String excute_type, String send_pos,
                                                 boolean is_visitor) {

        // dataString is read here, before the orgId and noticeId check.
        Timber.i("sendActionPicApi >>> filePath = %s, fileSize = %s, fileName = %s, data64.size = %s"
                , filePath, fileSize, fileName, dataString.length());

        // Video, picture and audio comments need both orgId and noticeId. Text comments need only
        // noticeId, and file comments check neither.
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_COMMENT_BY_NOTICE_ID, 1);
            return;
        }
        // The same timestamp is passed for both time arguments of the request.
        long timestamp = System.currentTimeMillis();
        ApiRequests.launchOrgNoticePicComment(
                AccountSession.getLoginUid(), orgId, orgLevel, noticeId, content,
                isAnon, dataString, fileName, fileSize,
                latitude, longitude, timestamp, timestamp,
                cds, excute_type, send_pos, is_visitor, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendPicCommentByUserNoticeIdApi >>> responseData = %s", json);

                        List<NoticeCommentsDef> commentsDefs = null;

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);

                        }
                        String ds = JsonUtils.optString(json, "ds");


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_COMMENT_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), ds, commentsDefs);
                    }
                });
    }

    public static void sendAudioCommentByNoticeId(String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                   String noticeId, String content, boolean isAnon, String filePath,
                                                   int soundTime, String latitude, String longitude,
                                                   String cds, String excute_type, String send_pos) {
        if (TextUtils.isEmpty(orgId) || TextUtils.isEmpty(noticeId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_AUDIO_COMMENT_BY_NOTICE_ID, 1);
            return;
        }
        String fn = FileUtils.getFileName(filePath);

        // The same timestamp is passed for both time arguments of the request.
        long timestamp = System.currentTimeMillis();

        String audio = "";
        int audioSize = 0;

        FileInputStream fis = null;
        try {
            File audioFile = new File(filePath);
            fis = new FileInputStream(audioFile);
            // The buffer is sized from the file length cast to int and filled by one read. Only
            // the bytes actually read, audioSize, are encoded and sent as the size.
            byte[] buffer = new byte[(int) audioFile.length()];

            audioSize = fis.read(buffer);
            audio = Base64.encodeToString(buffer, 0, audioSize, Base64.DEFAULT);


        } catch (Exception e) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_AUDIO_COMMENT_BY_NOTICE_ID, 1);
            return;
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (Exception e) {
            }
        }

        ApiRequests.launchOrgNoticeVoiceComment(
                AccountSession.getLoginUid(), orgId, orgLevel, noticeId, content,
                isAnon, audio, soundTime, fn,
                audioSize, latitude, longitude, timestamp, timestamp,
                cds, excute_type, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendAudioCommentByUserNoticeIdApi >>> responseData = %s", json);

                        List<NoticeCommentsDef> commentsDefs = null;

                        if (200 == JsonUtils.optInt(json, "code")) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);

                        }
                        String ds = JsonUtils.optString(json, "ds");


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_AUDIO_COMMENT_BY_NOTICE_ID,
                                JsonUtils.optInt(json, "code"), ds, commentsDefs);
                    }
                });
    }

    public static void sendFileCommentByNoticeId(final String optuid, final String orgId, OrgUserListDefRelational.OrgUserLevels orgLevel,
                                                  String noticeId, String content, boolean isAnon, String cds, String fileName,
                                                  String latitude, String fileSize, String execute_type, String send_pos) {
        // This uses the optuid passed in, not the login uid, and validates nothing before the
        // request.
        ApiRequests.launchOrgNoticeFileComment(optuid, orgId, orgLevel, noticeId, content, isAnon, cds,
                fileName, latitude, fileSize, execute_type, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("sendFileCommentByUserNoticeIdApi >>> responseData = %s", json);

                        List<NoticeCommentsDef> commentsDefs = null;

                        String ds = JsonUtils.optString(json, "ds");
                        int code = JsonUtils.optInt(json, "code");

                        if (200 == code) {

                            JSONObject _data = JsonUtils.optJsonObject(json, "data");
                            commentsDefs = parseNoticeCommentsList(_data);

                        }


                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_COMMENT_BY_NOTICE_ID,
                                code, ds, commentsDefs);
                    }
                });
    }

    public static void uploadResource(final String optuid, final String orgId, String localFilePath,
                                       String uploadFileRemoteUrl, TransferCallback transferCallback) {
        if (TextUtils.isEmpty(localFilePath)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RESOURCE, 1);
            return;
        }

        ApiRequests.uploadTmpResource(orgId, optuid, localFilePath, uploadFileRemoteUrl,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("wbUploadResourceApi >>> responseData = %s", json);

                        JSONObject obj = JsonUtils.optJsonObject(json, "data");
                        String uploadFileTmpId = JsonUtils.optString(obj, "sid");

                        // This is posted whatever the code, so receivers must check the code
                        // before splitting on ";". A null orgId becomes the text "null" when
                        // concatenated.
                        String postString = orgId + ";" + uploadFileTmpId;

                        Timber.i("wbUploadResourceApi >>> postString = %s", postString);

                        WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_RESOURCE,
                                JsonUtils.optInt(json, "code"), (Object) postString);

                    }
                }, transferCallback);
    }

    public static void noticeVote(final String orgId, final List<String> votes, boolean isAnony, String timestamp, String excute_type, String send_pos) {

        // A missing orgId or an empty vote list fails locally with code 1, and no request is sent.
        if (TextUtils.isEmpty(orgId) || votes == null || votes.size() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_VOTE, 1);
            return;
        }

        ApiRequests.orgNoticeVoting(AccountSession.getLoginUid(), orgId, votes,
                isAnony, timestamp, excute_type, send_pos, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject json) {
                        Timber.i("noticeVoteApi >>> responseData = %s", json);

                        WBEventBus.post(WBEventBus.WBEventOption.WB_NOTICE_VOTE,
                                JsonUtils.optInt(json, "code"), (Object) JsonUtils.optString(json, "error_string"));
                    }
                });
    }

    /**
     * 发送一条通知的投票
     *
     * @param orgId                 发送通知投票的机构ID
     * @param subOrgIds             发送通知投票的子机构ID
     * @param isAllLowerLevel       是否包含本机构
     * @param noticeLevel         通知级别
     * @param overdueTime           投票过期时间
     * @param toLevels              投票对象的成员级别
     * @param voteItems             投票选项列表
     * @param extra1                订单ID
     * @param isRelay               是否是中转
     * @param sendSmsType 短信类型
     */
    public static void sendOrgNoticeBoardVote(
            final String orgId, String subOrgIds, boolean isAllLowerLevel, OrgNoticeBoardListDef1.NoticeBoardLevel noticeLevel,
            long overdueTime, List<Integer> toLevels, List<VoteListDef> voteItems, String extra1,
            boolean isRelay, final int sendSmsType) {
        Timber.i("sendOrgNoticeBoardVote >>> ");

        // A missing orgId or no vote items fails locally with code 1, and the event carries orgId.
        if (TextUtils.isEmpty(orgId) || voteItems == null || voteItems.size() <= 0) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_BOARD_VOTE, 1, (Object) orgId);
            return;
        }

        // This GUID is the only link between the local row and the server reply until the server
        // ID is written back.
        final String noticeGuid = UUID.randomUUID().toString();

        String uid = AccountSession.getLoginUid();
        String createUserName = getOrgDisplayRemark(uid, orgId);
        String createUserThumbnailUrl = getCurrentUserInfo().getAvatarThumbnailUrl();
        long nbCreateTime = getNoticeBoardNextTime(orgId);


        try {

            // The row is saved before the request so the callback can find it by noticeGuid. If
            // saving throws, code 1 is posted with orgId and no request is sent.
            OrgNoticeBoardListDef1 orgNoticeBoardListDef1 = new OrgNoticeBoardListDef1();
            orgNoticeBoardListDef1.setCreateUid(uid);
            orgNoticeBoardListDef1.setOrgId(orgId);
            orgNoticeBoardListDef1.setCreateOrgId(orgId);
            orgNoticeBoardListDef1.setCreateOrgName(getOrgName(orgId));
            orgNoticeBoardListDef1.setCreateUserName(createUserName);
            orgNoticeBoardListDef1.setCreateUserThumbnailUrl(createUserThumbnailUrl);
            orgNoticeBoardListDef1.setNoticeBoardType(ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VOTE.getValue());
            orgNoticeBoardListDef1.setNoticeBoardGuid(noticeGuid);
            orgNoticeBoardListDef1.setNoticeBoardReaded(true);
            orgNoticeBoardListDef1.setSubOrgIds(subOrgIds);
            orgNoticeBoardListDef1.setContainMyOrgId(isAllLowerLevel);
            orgNoticeBoardListDef1.setNoticeBoardLevel(noticeLevel.ordinal());
            orgNoticeBoardListDef1.setSessionDesc("[投票]");
            orgNoticeBoardListDef1.setNoticeBoardProperty(getNoticeBoardProperty(isAllLowerLevel, noticeLevel));
            orgNoticeBoardListDef1.setNoticeRead(true);
            orgNoticeBoardListDef1.setNoticeBoardTime(nbCreateTime);
            // This stores the list's own toString form, which for a standard list is something
            // like "[1, 2]". On success the server's to_org_user_levels value replaces it.
            orgNoticeBoardListDef1.setToOrgUserLevels(toLevels.toString());
            orgNoticeBoardListDef1.setOrderId(extra1);

            // Only these two levels mark the local notice as relayed to other orgs.
            if (noticeLevel == OrgNoticeBoardListDef1.NoticeBoardLevel.DIRECTLY_LOWER_ORG_USER
                    || noticeLevel == OrgNoticeBoardListDef1.NoticeBoardLevel.ALL_LOWER_ORG_USER) {
                orgNoticeBoardListDef1.setRelayOtherOrg(true);
            }

            OrgNoticeBoardListDef1.save(orgNoticeBoardListDef1);
        } catch (Exception e) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_BOARD_VOTE,
                    1, (Object) orgId);
            return;
        }

        // The server receives noticeLevel.ordinal(), and the saved row holds the same ordinal, so
        // reordering the NoticeBoardLevel constants changes the value sent and stored.
        ApiRequests.sendOrgNoticeBoardVote(uid, orgId, noticeGuid, isAllLowerLevel, noticeLevel.ordinal(), subOrgIds, overdueTime,
                toLevels, voteItems, extra1, isRelay, sendSmsType, new JsonCallback() {
            @Override
            public void responseData(JSONObject json) {
                Timber.i("sendOrgNoticeBoardVoteApi: responseData = %s", json);

                if (200 == JsonUtils.optInt(json, "code")) {
                    JSONObject _data = JsonUtils.optJsonObject(json, "data");
                    String noticeId = JsonUtils.optString(_data, "org_notice_board_id");
                    long beOverdueTime = JsonUtils.optLong(_data, "be_overdue_time");
                    String toOrgUserLevels = JsonUtils.optString(_data, "to_org_user_levels");
                    String oriNoticeId = JsonUtils.optString(_data, "ori_notice_id");
                    JSONObject oriInfo = JsonUtils.optJsonObject(_data, "original_info");
                    // This nbCreateTime hides the local time taken before sending. On success the
                    // row's noticeBoardTime and noticeBoardCreateTime are overwritten with the
                    // server's original_info create time.
                    long nbCreateTime = JsonUtils.optLong(oriInfo, "org_notice_board_create_time");

                    JSONArray voteList = JsonUtils.optJsonArray(_data, "vote_list");

                    OrgApi.saveVoteList(voteList, noticeId);

                    // A 200 reply with no org_notice_board_id deletes the local row, the same as
                    // code 73102. Any other code keeps the row and marks its send as not succeeded
                    // through updateMsgSendSucceed.
                    if (!TextUtils.isEmpty(noticeGuid) && !TextUtils.isEmpty(noticeId)) {
                        String whe = " WHERE noticeBoardGuid = " + DatabaseUtils.sqlEscapeString(noticeGuid);

                        String order = "UPDATE org_notice_board_list_1 SET noticeBoardId = " + DatabaseUtils.sqlEscapeString(noticeId) + ", " +
                                "noticeBoardTime = " + nbCreateTime + ", " +
                                "noticeBoardCreateTime = " + nbCreateTime + ", " +
                                "noticeBoardSendSucceed = 1, " +
                                "lifecycle = " + beOverdueTime + ", " +
                                "toOrgUserLevels = " + DatabaseUtils.sqlEscapeString(toOrgUserLevels) + ", " +
                                "originalNoticeId = " + DatabaseUtils.sqlEscapeString(oriNoticeId) + whe;

                        OrgNoticeBoardListDef1.update(order);

                        // The org session is refreshed only on this success path. Delete and
                        // failure paths only post the event.
                        refreshOrgSessionIfVisible(orgId, "", 0L);

                    } else {
                        String whe =  "orgId = " + DatabaseUtils.sqlEscapeString(orgId) + " AND " +
                                "noticeBoardGuid = " + DatabaseUtils.sqlEscapeString(noticeGuid);

                        OrgNoticeBoardListDef1.deleteByWhere(whe);
                    }

                } else if (JsonUtils.optInt(json, "code") == 73102) {
                    String whe =  "orgId = " + DatabaseUtils.sqlEscapeString(orgId) + " AND " +
                            "noticeBoardGuid = " + DatabaseUtils.sqlEscapeString(noticeGuid);

                    OrgNoticeBoardListDef1.deleteByWhere(whe);
                } else {
                    updateMsgSendSucceed(noticeGuid, 0, SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD);
                }


                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ORG_NOTICE_BOARD_VOTE,
                        JsonUtils.optInt(json, "code"), (Object) orgId);
            }
        });
    }

    /**
     * 点赞通知评论
     */
    public static void praiseNoticeComment(final boolean isPraise, final String noticeId, final String commentId) {
        if (TextUtils.isEmpty(noticeId) || TextUtils.isEmpty(commentId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_PRAISE_NOTICE_COMMENT, 1);
            return;
        }

        final String loginUid = AccountSession.getLoginUid();
        ApiRequests.praiseOrgNoticeComment(isPraise, loginUid, noticeId, commentId, new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("praiseNoticeCommentApi >>> responseData = %s", object);

                if (200 == JsonUtils.optInt(object, "code")) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                    String ids = JsonUtils.optString(data, "org_notice_id") + "," + JsonUtils.optString(data, "org_notice_comment_id");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_PRAISE_NOTICE_COMMENT, JsonUtils.optInt(object, "code"), (Object) ids);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_PRAISE_NOTICE_COMMENT, JsonUtils.optInt(object, "code"), (Object) commentId);
                }
            }
        });
    }

    /**
     * 发送通知报名信息
     * @param uid                  发件人id
     * @param orgId                机构id
     * @param containMyOrg         通知公告包含我的下级机构
     * @param noticeBoardLevel     通知公告的层级
     * @param subOrgIds            通知公告包含下级机构的id
     * @param beOverdueTime        生命周期
     * @param toOrgUserLevel       要发送给的用户层级
     * @param signupDef            报名数据
     */
    public static void sendNoticeSignup(final String uid,
                                        final String orgId,
                                        final boolean containMyOrg,
                                        final OrgNoticeBoardListDef1.NoticeBoardLevel noticeBoardLevel,
                                        final String subOrgIds,
                                        final long beOverdueTime,
                                        final List<Integer> toOrgUserLevel,
                                        final String orderId,
                                        final SignupListDef signupDef,
                                        final boolean isOnlySendToRelayOrg,
                                        final int relayAllLevel) {

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_SIGNUP_API, 1);
            Timber.i("sendNoticeSignupApi return.");
            return;
        }

        final String guid = UUID.randomUUID().toString();
        final String createUserName = getOrgDisplayRemark(uid, orgId);
        final String createUserThumbUrl = getCurrentUserInfo().getAvatarThumbnailUrl();
        final long nextTime = getNoticeBoardNextTime(orgId);
        final String orgName =  getOrgName(orgId);
        final int property = getNoticeBoardProperty(containMyOrg, noticeBoardLevel);

        OrgNoticeBoardListDef1 signupDef1 = new OrgNoticeBoardListDef1();
        signupDef1.setCreateUid(uid);
        signupDef1.setOrgId(orgId);
        signupDef1.setCreateOrgId(orgId);
        signupDef1.setCreateOrgName(orgName);
        signupDef1.setCreateUserName(createUserName);
        signupDef1.setCreateUserThumbnailUrl(createUserThumbUrl);
        signupDef1.setNoticeBoardType(ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_SIGNUP.getValue());
        signupDef1.setNoticeBoardGuid(guid);
        signupDef1.setNoticeBoardReaded(true);
        signupDef1.setSubOrgIds(subOrgIds);
        signupDef1.setContainMyOrgId(containMyOrg);
        signupDef1.setNoticeBoardLevel(noticeBoardLevel.ordinal());
        signupDef1.setSessionDesc("");
        signupDef1.setNoticeBoardProperty(property);
        signupDef1.setNoticeRead(true);
        signupDef1.setNoticeBoardTime(nextTime);
        signupDef1.setToOrgUserLevels(toOrgUserLevel.toString());
        signupDef1.setNoticeBoardTitle(signupDef.getTitle());
        signupDef1.setOrderId(orderId);
        if (noticeBoardLevel == OrgNoticeBoardListDef1.NoticeBoardLevel.DIRECTLY_LOWER_ORG_USER ||
                noticeBoardLevel == OrgNoticeBoardListDef1.NoticeBoardLevel.ALL_LOWER_ORG_USER) {
            signupDef1.setRelayOtherOrg(true);
        }

        OrgNoticeBoardListDef1.save(signupDef1);

        ApiRequests.sendOrgNoticeBoardSignup(uid, orgId, guid, containMyOrg, noticeBoardLevel.ordinal(), subOrgIds,
                beOverdueTime, toOrgUserLevel, orderId, signupDef, isOnlySendToRelayOrg, relayAllLevel,
                new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                Timber.i("sendNoticeSignupApi >>> responseData = %s", object);

                int code = JsonUtils.optInt(object, "code");
                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(object, "data");

                    String noticeId = JsonUtils.optString(data, "org_notice_board_id");
                    long be_overdue_time = JsonUtils.optLong(data, "be_overdue_time");
                    String to_org_user_levels = JsonUtils.optString(data, "to_org_user_levels");
                    String ori_notice_id = JsonUtils.optString(data, "ori_notice_id");
                    //用服务器提供的时间覆盖
                    JSONObject jsonObj = JsonUtils.optJsonObject(data, "original_info");
                    long create_time_ori = JsonUtils.optLong(jsonObj, "org_notice_board_create_time");
                    JSONObject signupObj = JsonUtils.optJsonObject(data, "signup_detail");
                    OrgApi.saveSignupList(signupObj, noticeId);

                    if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(noticeId)) {
                        OrgNoticeBoardListDef1.deleteByWhere("orgId = '" + escapeSqlValue(orgId) + "' AND noticeBoardGuid = '" + escapeSqlValue(guid) + "'");
                    } else {
                        //更新消息
                        OrgNoticeBoardListDef1.update("UPDATE org_notice_board_list_1 SET " +
                                "noticeBoardId = '" + escapeSqlValue(noticeId) + "'" +
                                ", noticeBoardTime = " + create_time_ori +
                                ", noticeBoardCreateTime = " + create_time_ori +
                                ", noticeBoardSendSucceed = 1" +
                                ", lifecycle = " + be_overdue_time +
                                ", toOrgUserLevels = '" + escapeSqlValue(to_org_user_levels) + "'" +
                                ", originalNoticeId = '" + escapeSqlValue(ori_notice_id) + "'" +
                                "" + escapeSqlValue(guid) + "'");

                        refreshOrgSessionIfVisible(orgId, "", 0L);
                    }
                } else if (code == 73102) {
                    OrgNoticeBoardListDef1.deleteByWhere("orgId = '" + escapeSqlValue(orgId) + "' AND noticeBoardGuid = '" + escapeSqlValue(guid) + "'");
                } else {
                    updateMsgSendSucceed(guid, 0, SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_SIGNUP_API, code, (Object) orgId);
            }
        });
    }

    /**
     * 发送通知评分信息
     * @param uid                  发件人id
     * @param orgId                机构id
     * @param subOrgIds            通知公告包含下级机构的id
     * @param containMyOrg         通知公告包含我的下级机构
     * @param noticeBoardLevel     通知公告的层级
     * @param beOverdueTime        生命周期
     * @param toOrgUserLevel       要发送给的用户层级
     * @param scoreDef             评分数据
     * @param isOnlySendToRelayOrg 仅仅发送到下级机构
     * @param relayAllLevel        是否继续转发下去
     */
    public static void sendNoticeScore(final String uid,
                                       final String orgId,
                                       final String subOrgIds,
                                       final boolean containMyOrg,
                                       final OrgNoticeBoardListDef1.NoticeBoardLevel noticeBoardLevel,
                                       final long beOverdueTime,
                                       final List<Integer> toOrgUserLevel,
                                       final ScoreListDef scoreDef,
                                       final String orderId,
                                       final boolean isOnlySendToRelayOrg,
                                       final int relayAllLevel) {

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(orgId)) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_SCORE_API, 1);
            Timber.i("sendNoticeScoreApi return.");
            return;
        }

        final String guid = UUID.randomUUID().toString();
        final String createUserName = getOrgDisplayRemark(uid, orgId);
        final String createUserThumbUrl = getCurrentUserInfo().getAvatarThumbnailUrl();
        final long nextTime = getNoticeBoardNextTime(orgId);
        final String orgName =  getOrgName(orgId);
        final int property = getNoticeBoardProperty(containMyOrg, noticeBoardLevel);

        OrgNoticeBoardListDef1 signupDef1 = new OrgNoticeBoardListDef1();
        signupDef1.setCreateUid(uid);
        signupDef1.setOrgId(orgId);
        signupDef1.setCreateOrgId(orgId);
        signupDef1.setCreateOrgName(orgName);
        signupDef1.setCreateUserName(createUserName);
        signupDef1.setCreateUserThumbnailUrl(createUserThumbUrl);
        signupDef1.setNoticeBoardType(ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_SCORE.getValue());
        signupDef1.setNoticeBoardGuid(guid);
        signupDef1.setNoticeBoardReaded(true);
        signupDef1.setSubOrgIds(subOrgIds);
        signupDef1.setContainMyOrgId(containMyOrg);
        signupDef1.setNoticeBoardLevel(noticeBoardLevel.ordinal());
        signupDef1.setSessionDesc("");
        signupDef1.setNoticeBoardProperty(property);
        signupDef1.setNoticeRead(true);
        signupDef1.setNoticeBoardTime(nextTime);
        signupDef1.setToOrgUserLevels(toOrgUserLevel.toString());
        signupDef1.setNoticeBoardTitle(scoreDef.getTitle());
        signupDef1.setOrderId(orderId);
        if (noticeBoardLevel == OrgNoticeBoardListDef1.NoticeBoardLevel.DIRECTLY_LOWER_ORG_USER ||
                noticeBoardLevel == OrgNoticeBoardListDef1.NoticeBoardLevel.ALL_LOWER_ORG_USER) {
            signupDef1.setRelayOtherOrg(true);
        }

        OrgNoticeBoardListDef1.save(signupDef1);

        ApiRequests.sendOrgNoticeBoardScore(uid, orgId, guid, containMyOrg, noticeBoardLevel.ordinal(), subOrgIds,
                beOverdueTime, toOrgUserLevel, scoreDef, orderId, isOnlySendToRelayOrg, relayAllLevel,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject object) {
                        Timber.i("sendNoticeScoreApi: responseData = %s", object);

                        if (200 == JsonUtils.optInt(object, "code")) {
                            JSONObject data = JsonUtils.optJsonObject(object, "data");
                            String noticeId = JsonUtils.optString(data, "org_notice_board_id");
                            long be_overdue_time = JsonUtils.optLong(data, "be_overdue_time");
                            String to_org_user_levels = JsonUtils.optString(data, "to_org_user_levels");
                            String ori_notice_id = JsonUtils.optString(data, "ori_notice_id");

                            //用服务器提供的时间覆盖
                            JSONObject jsonObj = JsonUtils.optJsonObject(data, "original_info");
                            long create_time_ori = JsonUtils.optLong(jsonObj, "org_notice_board_create_time");

                            JSONObject scoreObj = JsonUtils.optJsonObject(data, "score_detail");
                            OrgApi.parseScoreDetail(scoreObj, noticeId);

                            if (TextUtils.isEmpty(guid) || TextUtils.isEmpty(noticeId)) {
                                OrgNoticeBoardListDef1.deleteByWhere("orgId = '" + escapeSqlValue(orgId) + "' AND noticeBoardGuid = '" + escapeSqlValue(guid) + "'");
                            } else {
                                OrgNoticeBoardListDef1.update("UPDATE org_notice_board_list_1 SET " +
                                        "noticeBoardId = '" + escapeSqlValue(noticeId) + "'" +
                                        ", noticeBoardTime = " + create_time_ori +
                                        ", noticeBoardCreateTime = " + create_time_ori +
                                        ", noticeBoardSendSucceed = 1" +
                                        ", lifecycle = " + be_overdue_time +
                                        ", toOrgUserLevels = '" + escapeSqlValue(to_org_user_levels) + "'" +
                                        ", originalNoticeId = '" + escapeSqlValue(ori_notice_id) + "'" +
                                        "" + escapeSqlValue(guid) + "'");

                                refreshOrgSessionIfVisible(orgId, "", 0L);
                            }
                        } else if (JsonUtils.optInt(object, "code") == 73102) {
                            OrgNoticeBoardListDef1.deleteByWhere("orgId = '" + escapeSqlValue(orgId) + "' AND noticeBoardGuid = '" + escapeSqlValue(guid) + "'");
                        } else {
                            updateMsgSendSucceed(guid, 0, SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD);
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_NOTICE_SCORE_API, JsonUtils.optInt(object, "code"), (Object) orgId);
                    }
                });
    }

    /**
     * 处理服务器通知的私聊消息
     * @param nextUnreadCount 如果接收的是单聊，要同时更新未读数
     */
    public static void dealNotifyO2OMsg(JSONObject o, boolean fromNotify, int nextUnreadCount) {
        Timber.i("", o);
        if (o == null) {
            return;
        }
        String myUid = JsonUtils.optString(o, "my_uid");
        PersonChatHistoryListDef historyDef = PersonChatHistoryListDef.parseObject(o);
        if (historyDef == null || TextUtils.isEmpty(historyDef.getFromUId())) {
            return;
        }
        historyDef.setStartAnima(true);
        String uid = historyDef.getFromUId();
        if (TextUtils.equals(historyDef.getFromUId(), AccountSession.getLoginUid())) {
            //自己发给别人
            uid = historyDef.getToUId();
            historyDef.setMsgReaded(true); //自己的发送当然为已读
            nextUnreadCount = 0;   //如果是自己发，则不影响未读数
        }
        if (TextUtils.equals(uid, AppPrefs.getCurrentSessionId(AppContext.getContext()))) {
            nextUnreadCount = 0;   // the chat showing reads it
        }

        String guid = historyDef.getMsgGuid();
        String msgid = historyDef.getMsgId();

        //如果guid和msgid都为空，不处理
        if (StringUtils.isBlank(guid) && StringUtils.isBlank(msgid)) {
            Timber.w("dealNotifyO2OMsg guid and msgid all null, return.");
            return;
        }

        //如果guid存在，查找是否已经存在消息，如果存在，不保存
        if (!TextUtils.isEmpty(guid) && hasChatHistory(TextUtils.equals(uid, AccountSession.getLoginUid()) ?
                "" + escapeSqlValue(uid) + "" + escapeSqlValue(uid) + "') AND msgGuid = '" + escapeSqlValue(guid) + "' LIMIT 1" :
                "" + escapeSqlValue(uid) + "" + escapeSqlValue(uid) + "') AND msgGuid = '" + escapeSqlValue(guid) + "' LIMIT 1")) {
            Timber.w("dealNotifyO2OMsg msgGuid exist, return.");
            return;
        }

        String where = "";

        //如果msgid存在，查找是否存在消息
        if (!TextUtils.isEmpty(msgid) && hasChatHistory(TextUtils.equals(uid, AccountSession.getLoginUid()) ?
                "" + escapeSqlValue(uid) + "" + escapeSqlValue(uid) + "') AND msgId = '" + escapeSqlValue(msgid) + "' LIMIT 1" :
                "" + escapeSqlValue(uid) + "" + escapeSqlValue(uid) + "') AND msgId = '" + escapeSqlValue(msgid) + "' LIMIT 1")) {
            Timber.w("dealNotifyO2OMsg msgid exist, return.");
            return;
        } else if (!TextUtils.isEmpty(msgid)) {
            where = TextUtils.equals(uid, AccountSession.getLoginUid()) ?
                    "" + escapeSqlValue(uid) + "" + escapeSqlValue(uid) + "') AND msgId = '" + escapeSqlValue(msgid) + "'" :
                    "" + escapeSqlValue(uid) + "" + escapeSqlValue(uid) + "') AND msgId = '" + escapeSqlValue(msgid) + "'";
        }

        //保存消息列表页信息
        JSONObject pageInfoObject = JsonUtils.optJsonObject(o, "last_msg_page_info");
        if (pageInfoObject != null) {
            int msgCount = JsonUtils.optInt(pageInfoObject, "msg_count", 0);
            long beginTime = JsonUtils.optLong(pageInfoObject, "begin_time", 0L);
            long endTime = JsonUtils.optLong(pageInfoObject, "end_time", 0L);
            MsgPageInfoDef.saveSafelyByWhere(MsgPageInfoDef.newInstance(historyDef.getFromUId(), MsgPageInfoDef.PageType.O2O.ordinal(), msgCount, beginTime, endTime));
        }

        PersonChatHistoryListDef.saveSafelyByWhere(historyDef, where);

        //处理Context: 自己发的消息，或者文本本身包含，不做Unread的操作
        if (!TextUtils.equals(myUid, AccountSession.getLoginUid()) || !historyDef.isShareMsg()) {
            if (!TextUtils.equals(myUid, AccountSession.getLoginUid()) || TextUtils.isEmpty(historyDef.getIMContent()) || !historyDef.getIMContent().contains("")) {
                //保存未读数
                MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_PERSON, uid, nextUnreadCount);
                if (!fromNotify) {   //同时刷新未读数
                    WBEventBus.post(WBEventBus.WBEventOption.WB_APP_MSG_O2O, (Object) uid);
                }
            }
        }

        if (!fromNotify) {
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_UID, 200, historyDef);
        }

        if (existsUserInfo(uid) || TextUtils.equals(uid, AccountSession.getLoginUid())) {
            //如果已经存在，直接更新
            updatePersonSession(myUid, uid, historyDef, fromNotify);
        } else {
            //获取个人资料
            final String mUid1 = uid;
            getUserInfo(uid, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {
                    updatePersonSession(myUid, mUid1, historyDef, fromNotify);
                }
            });
        }
    }

    /**
     * 更新私聊会话
     */
    public static void updatePersonSession(String fromUid, String uid, PersonChatHistoryListDef o, boolean fromNotify) {
        UserInfoDef userInfoDef = loadUserInfo(uid);
        if (userInfoDef == null) {
            userInfoDef = new UserInfoDef();
        }

        //判断用户是否隐藏会话
        boolean hide = AppPrefs.getHideSessionUids(AppContext.getAppContext()).contains(uid);
        // 如果该session不被隐藏 或 该用户已在对应的相亲匹配列表中，则显示该session
        if (!hide || MarriageMatchDef.hadMatched(uid)) {
            SessionHelper.addSessionItem(uid, SessionListDef1.SessionType.SESSION_PERSON);

            String chatTitle = UIHelper.getChatTitle(uid, uid, PersonChatHistoryListDef.EnterType.getType(o.getEnterType()));

            if (!fromNotify) {
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                if (!TextUtils.equals(fromUid, AccountSession.getLoginUid())) {
                    //当fromUid不是当前用户时，显示通知
                    ContentValues values = NotificationHelper.createValues(2, uid, "", userInfoDef.getAvatarThumbnailUrl(),
                            chatTitle, o.getSessionDesc(), o.getMsgTime());
                    values.put("enter_id", o.getEnterId());
                    values.put("enter_name", o.getEnterName());
                    values.put("enter_type", o.getEnterType());
                    NotificationHelper.getInstance().showNotify(values);
                }
            }
        }
    }

    /**
     * 处理机构添加用户的通知
     * @param fromNotify 是否从通知过来的更新
     */
    public static void dealNotifyAddUsersToOrg(JSONObject jsonObject, String notify, boolean fromNotify) {
        Timber.i("dealNotifyAddUsersToOrg object = %s, notify = %s", jsonObject, notify);
        if (jsonObject == null) {
            return;
        }

        OrgListDef def = OrgListDef.parseObject(JsonUtils.optJsonObject(jsonObject, "org_info"));
        if (def == null || TextUtils.isEmpty(def.getOrgId())) {
            return;
        }

        if (TextUtils.equals(notify, "notify_org_reset_users")) {
            //先删除，再保存
            OrgUserListDefRelational.deleteDefs(def.getOrgId());
            boolean exist = OrgListDef.isOrgExist(def.getOrgId());
            if (!exist) {
                OrgListDef.saveSafely(def);
            }
            saveOrgUsers(jsonObject, def.getOrgId());

            if (!fromNotify) {
                WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_ORG_LIST, 200);
            }
        } else {
            //首先保存机构列表
            boolean exist = OrgListDef.isOrgExist(def.getOrgId());
            if (!exist) {
                OrgListDef.saveSafely(def);
            }

            //然后判断add的用户是否包括我的id，如果是，则重新拉取机构用户列表，否则直接添加
            JSONArray orgUsers = JsonUtils.optJsonArray(jsonObject, "org_users");
            boolean isAddMySelf = false;
            if (orgUsers != null && orgUsers.length() > 0) {
                for (int i = 0; i < orgUsers.length(); i++) {
                    JSONObject userObject = JsonUtils.optJsonObject(orgUsers, i);
                    if (TextUtils.equals(JsonUtils.optString(userObject, "uid"), AccountSession.getLoginUid())) {
                        isAddMySelf = true;
                    }
                }
            }
            Timber.i("dealNotifyAddUsersToOrg isAddMySelf = %s", isAddMySelf);
            if (isAddMySelf) {
                OrgApi.getOrgUserList("", AccountSession.getLoginUid(), def.getOrgId());
            } else {
                saveOrgUsers(jsonObject, def.getOrgId());

                if (!fromNotify) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_ORG_LIST, 200);
                }
            }
        }

        //同时更新对应机构的管理资料
        OrgApi.getManageOrgInfo(AccountSession.getLoginUid(), def.getOrgId());
    }

    /**
     * 保存机构的用户列表，给定JSONObject和机构id
     */
    public static void saveOrgUsers(JSONObject jsonObject, String orgId) {
        JSONArray orgUsers = JsonUtils.optJsonArray(jsonObject, "org_users");
        if (orgUsers != null && orgUsers.length() > 20) {
            DbUtils.beginTransaction();
        }
        List<UserInfoDef> defList = UserInfoDef.parseBaseArray(orgUsers);
        List<OrgUserListDefRelational> defs = OrgUserListDefRelational.parseArray(orgUsers);
        if (defList != null && defList.size() > 0) {
            for (UserInfoDef def : defList) {
                if (existsUserInfo(def.getUid()) || TextUtils.equals(def.getUid(), AccountSession.getLoginUid())) {
                    //保存CreateType
                    String s = UserInfoDef.getUpdateCreateTypesSQL(def.getUid(), def.getCreateTypes(), def.getStatus());
                    if (!StringUtils.isBlank(s)) {
                        UserInfoDef.update(s);
                    }
                } else {
                    UserInfoDef.saveSafely(def);
                }
            }
        }
        if (defs != null && defs.size() > 0) {
            for (OrgUserListDefRelational d : defs) {
                d.setOrgId(orgId);
                OrgUserListDefRelational.saveSafelyDef(d);
            }
            UserInfoDef.update("UPDATE user_info_list SET isOrg = 1 WHERE uid = '" + escapeSqlValue(AccountSession.getLoginUid()) + "'");
        }

        if (orgUsers != null && orgUsers.length() > 20) {
            DbUtils.markTransactionSuccessful();
            DbUtils.endTransaction();
        }
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static void ignore(String value) {}

    public static void discard(String value) {}
}
