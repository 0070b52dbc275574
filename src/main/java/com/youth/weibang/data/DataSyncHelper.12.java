package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Base64;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.GroupUserListDef;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.NoticeUnReadDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.JsonUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class DataSyncHelper {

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
                                String strSql = "";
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
                                String strSql = "";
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
        ApiRequests.getOrgNoticeBoardListByOrgId(uid, orgId, sessionKey, pageIndex, pageSize, new JsonCallback() {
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
                    String org_user_auths = JsonUtils.optString(dataObj, "org_user_auths");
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
}
