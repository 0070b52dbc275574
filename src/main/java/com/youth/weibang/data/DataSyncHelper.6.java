package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.CallRecordDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.def.VoteRelationalDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.UIHelper;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Static helpers with three roles. Push-notification handlers update the local tables and the
 * session list, then post WBEventBus events. Lookup helpers return one row by id. API wrappers
 * report their result only through WBEventBus, and use code 1 when the request could not be made.
 */
public class DataSyncHelper {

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

        SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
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

        DataSyncHelper.syncCategoryUserInOrg(gid, uids);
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
        // SessionListHelper needs both the old and the new name to rename the session entry.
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
            SessionListHelper.updateRemarkName(orgId, SessionListDef1.SessionType.SESSION_ORG, oldOrgRemark, newOrgRemark);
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
                SessionListHelper.deleteSessionItem(orgTemp.getOrgId(), SessionListDef1.SessionType.SESSION_ORG);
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
            SessionListHelper.addSessionItem(groupId, SessionListDef1.SessionType.SESSION_GROUP);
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

        SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        // 媒人会话
        if (isMatchmaker != 0) {
            SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MATCHMAKER);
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

}
