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
        ApiRequests.syncOrgUsersById(DataSyncManager.getLoginUid(), orgId, uids, new JsonCallback() {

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

        ApiRequests.readOrgNoticeBoard(DataSyncManager.getLoginUid(), orgId, noticeBoardId, new JsonCallback() {

            @Override
            public void responseData(JSONObject responseDataJson) {
                Timber.i("readNoticeBoardApi >>> responseData = %s", responseDataJson);

                // The local read flag is only set on code 200. The event is posted with whatever
                // code the server returned.
                if (200 == JsonUtils.optInt(responseDataJson, "code")) {
                    saveNoticeBoardRead(noticeBoardId, true);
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
                            (!TextUtils.equals(uDef.getUid(), DataSyncManager.getLoginUid())) &&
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

        ApiRequests.getDirectlyLowerOrgStatisticsByNoRepeat(DataSyncManager.getLoginUid(), uid, new JsonCallback() {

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
        if (groupDef != null && TextUtils.equals(DataSyncManager.getLoginUid(), groupDef.getCreateuid())) {
            return true;
        }

        return false;
    }

    /**
     * 获取指定uid的直接上级组织2列表
     * @param directUid
     */
    public static void fetchDirectlyUnderHigherOrg2List(final String directUid) {

        boolean ret = ApiRequests.getDirectlyUnderHigherLevelOrgList(DataSyncManager.getLoginUid(), directUid, new JsonCallback() {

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

            List<OrgUserListDefRelational> oudFromUidList = OrgUserListDefRelational.findAllByWhere("uid = '" + DataSyncManager.getLoginUid() + "'");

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

        boolean ret = ApiRequests.joinVolunteer(DataSyncManager.getLoginUid(), orgId, new JsonCallback() {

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

            ApiRequests.syncFriendCategoryUsers(DataSyncManager.getLoginUid(),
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
            AppPrefs.setNeedSyncOrgIds(AppContext.r(), true);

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
            ApiRequests.syncAllOrgUsers(DataSyncManager.getLoginUid(), orgID, tempList.toString(), new JsonCallback() {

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

            ApiRequests.syncGroupUsersAll(DataSyncManager.getLoginUid(),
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

}
