package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.youth.weibang.AppContext;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.marriage.internal.entity.MarriageMatchDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.UIHelper;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class DataSyncHelper {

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

            String chatTitle = UIHelper.getChatTitle(uid, uid, o.getEnterType());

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
