package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.WBEventBus.WBEventOption;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.HobbyListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.def.VoteRelationalDef;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Description: 数据辅助类
 */

public class DataSyncHelper {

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
        boolean ret = ApiRequests.deleteFriendApi(DataSyncManager.getLoginUid(), uid, new JsonCallback() {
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
                            SessionListHelper.deleteSessionItem(strUid, SessionListDef1.SessionType.SESSION_PERSON);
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

        ApiRequests.refuseAddFriendBySafeApi(DataSyncManager.getLoginUid(), inviteUid, relationType, groupId, new JsonCallback() {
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
        List<OrgUserListDefRelational> defs = findOrgUsersByUid(DataSyncManager.getLoginUid());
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
        boolean hasPosted = ApiRequests.getHobbyListApi(DataSyncManager.getLoginUid(), category, keywords, new JsonCallback() {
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

        ApiRequests.getNoticeStatisticsByDirectOrgApi(DataSyncManager.getLoginUid(), orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                Timber.i("getNoticeStatisticsByDirectOrgApi >>> responseData = %s", responseJson);
                // The map is always posted, left empty when the code is not 200.
                Map<String, Object> values = new HashMap<>();
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JSONObject dataJson = JsonUtils.optJSONObject(responseJson, "data");
                    Map<String, OrgListDef> orgDefMap = OrgListDef.parseOrgMap(JsonUtils.optJSONObject(dataJson, "org_map"));
                    JSONObject statisticsJson = JsonUtils.optJSONObject(dataJson, "org_notice_statistics");
                    ContentValues statisticsValues = buildCommentCountValues(statisticsJson);
                    values.put("statistics_count", statisticsValues);

                    List<OrgListDef> orgList = new ArrayList<>();
                    JSONArray orgsArray = JsonUtils.optJSONArray(statisticsJson, "directly_under_level_orgs");
                    if (orgsArray != null && orgsArray.length() > 0) {
                        for (int i = 0; i < orgsArray.length(); i++) {
                            JSONObject orgJson = JsonUtils.optJSONObjectAt(orgsArray, i);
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
                JSONObject org = JsonUtils.optJSONObjectAt(orgsArray, i);
                OrgListDef orgListDef = OrgListDef.parseObject(org);
                String orgId = "";
                if (orgListDef != null && !TextUtils.isEmpty(orgListDef.getOrgId())) {
                    orgId = orgListDef.getOrgId();
                    OrgListDef.save(orgListDef);
                    // 解析组织机构的权限
                    OrgRelationDef def = OrgRelationDef.parseAuthority(DataSyncManager.getLoginUid(), orgListDef.getOrgId(), orgListDef.getOrgId(), org);
                    OrgRelationDef.save(def);
                }
                JSONArray userListArray = JsonUtils.optJSONArray(org, "user_list");

                if (userListArray != null && userListArray.length() > 0) {
                    for (int j = 0; j < userListArray.length(); j++) {
                        JSONObject orgUser = JsonUtils.optJSONObjectAt(userListArray, j);
                        UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(orgUser);
                        // allUidValues acts as a set shared by the caller across lists. Only the
                        // first sighting of a uid other than the login user saves full user info.
                        // Later sightings, and the login user, at most refresh the phone number.
                        if (userInfoDef != null && !TextUtils.isEmpty(userInfoDef.getUid()) && !TextUtils.equals(userInfoDef.getUid(), DataSyncManager.getLoginUid())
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
                OrgUserListDefRelational.parseTopSeqArray(orgId, JsonUtils.optJSONArray(org, "user_top_seqs"));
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

        ApiRequests.moveFriendToGroupApi(DataSyncManager.getLoginUid(), friendUid, fromGid, toGid, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                Timber.i("moveFriendToGroupApi >>> responseData = %s", responseJson);
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JSONObject dataJson = JsonUtils.optJSONObject(responseJson, "data");
                    String uid = JsonUtils.optString(dataJson, "uid");
                    JSONObject fromGroupInfo = JsonUtils.optJSONObject(dataJson, "from_group_info");
                    JSONObject toGroupInfo = JsonUtils.optJSONObject(dataJson, "to_group_info");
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
        boolean ret = ApiRequests.disbandActionApi(DataSyncManager.getLoginUid(), actionId, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                try {
                    LogHelper.log("disbandActionApi", responseJson.toString());
                    if (200 == responseJson.getInt("code")) {
                        JSONObject dataJson = JsonUtils.optJSONObject(responseJson, "data");
                        String id = "";
                        // With no data object the id stays "", which is what removeAction then
                        // receives.
                        if (dataJson != null) {
                            id = JsonUtils.optStringOrDefault(dataJson, "activity_id", "");
                        }
                        // 删除指定活动
                        removeAction(id);
                    }
                    // The login uid is sent as the event data for both success and server error
                    // codes.
                    WBEventBus.postWithData(WBEventOption.WB_DISBAND_ACTION, responseJson.getInt("code"), (Object) DataSyncManager.getLoginUid());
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

        ApiRequests.getNoticeStatisticsApi(DataSyncManager.getLoginUid(), orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                Timber.i("getNoticeStatisticsApi >>> responseData = %s", responseJson);
                // values stays null on any code other than 200; listeners get the code with null
                // data.
                ContentValues values = null;
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JSONObject dataJson = JsonUtils.optJSONObject(responseJson, "data");
                    JSONObject statisticsJson = JsonUtils.optJSONObject(dataJson, "org_notice_statistics");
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

        ApiRequests.getOrgUsersByNoticeReadApi(DataSyncManager.getLoginUid(), orgId, noticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                Timber.i("getNoticeStatisticsApi >>> responseData = %s", responseJson);
                // userList stays null on failure and also on an empty array, so listeners cannot
                // tell "no readers" from an error by the data alone.
                List<OrgUserListDefRelational> userList = null;
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JSONArray userArray = JsonUtils.optJSONArray(responseJson, "data");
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
        ApiRequests.findDirectlyUnderLowerLevelOrgListApi(DataSyncManager.getLoginUid(), orgId, keywords, new JsonCallback() {
            @Override
            public void responseData(JSONObject responseJson) {
                // orgList stays null unless the code is 200.
                List<OrgListDef> orgList = null;
                if (200 == JsonUtils.optInt(responseJson, "code")) {
                    JsonUtils.optString(responseJson, "client_cmd_id");
                    JSONObject dataJson = JsonUtils.optJSONObject(responseJson, "data");
                    orgList = OrgListDef.parseArray(JsonUtils.optJSONArray(dataJson, "org_list"));
                }
                WBEventBus.postWithData(WBEventOption.WB_FIND_DIRECTLY_UNDER_LOWER_LEVEL_ORG2_LIST, JsonUtils.optInt(responseJson, "code"), orgList);
            }
        });
    }
}
