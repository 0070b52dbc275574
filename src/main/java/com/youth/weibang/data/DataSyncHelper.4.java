package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.WBEventBus.WBEventOption;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 数据同步帮助类
 */
public class DataSyncHelper {

    public static final String TAG;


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
        if (!ApiRequests.getCreateActionHistoryApi(DataSyncManager.getLoginUid(),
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

                                                           WBEventBus.a(
                                                                   WBEventOption.WB_GET_CREATE_ACTION_HISTORY,
                                                                   JsonUtils
                                                                           .optInt(msgObj,
                                                                                   "code",
                                                                                   1),
                                                                   values);

                                                       } catch (Exception e) {
                                                           e.printStackTrace();
                                                           WBEventBus.a(
                                                                   WBEventOption.WB_GET_CREATE_ACTION_HISTORY,
                                                                   1);
                                                       }

                                                   }
                                               })) {
            WBEventBus.a(WBEventOption.WB_GET_CREATE_ACTION_HISTORY, 1);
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

        if (!ApiRequests.getUserInfoByPhone(DataSyncManager.getLoginUid(),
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

                                                     WBEventBus.a(
                                                             WBEventOption.WB_GET_USER_INFO_BY_PHONE,
                                                             JsonUtils
                                                                     .optInt(msgObj,
                                                                             "code",
                                                                             1),
                                                             userInfoDef);
                                                 }
                                             })) {
            WBEventBus.a(WBEventOption.WB_GET_USER_INFO_BY_PHONE, 1);
        }

    }


    /**
     * 通过通知ID获取通知详情
     */
    public static void loadOrgNoticeBoardDetail(String orgId, String noticeBoardId) {

        if (TextUtils.isEmpty(noticeBoardId) || TextUtils.isEmpty(orgId)) {
            WBEventBus.a(WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL, 1);
            return;
        }

        ApiRequests.getOrgNoticeBoardDetail(DataSyncManager.getLoginUid(), orgId, noticeBoardId, new JsonCallback() {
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
                        WBEventBus.a(WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL, 200, map);
                    }
                }

                if (!isSucc) {
                    //失败返回错误码
                    WBEventBus.a(WBEventOption.WB_GET_ORG_NOTICE_BOARD_DETAIL, JsonUtils.optInt(msg, "code", 1));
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
                                         DataSyncManager.getLoginUid())) {
                        return "您已撤回了该条消息";
                    } else {
                        return "该消息已被撤回";
                    }
                }
            } else {
                if (TextUtils.equals(dbLastChatDef.getFromUId(),
                                     DataSyncManager.getLoginUid())) {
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
                                         DataSyncManager.getLoginUid())) {
                        return "您已撤回了该条消息";
                    } else {
                        return "该消息已被撤回";
                    }
                }
            } else {
                if (TextUtils.equals(dbLastChatDef.getFromUId(),
                                     DataSyncManager.getLoginUid())) {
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
        String myName = getSessionDisplayName(DataSyncManager.getLoginUid());
        String defaultText = "\u4eba\u6c11\u5fb7\u80b2\u7528\u6237\n" + myName
                + "";
        if (StringUtils.isBlank(targetUid)) {
            return defaultText;
        }

        String myLastOrgName = "";
        String identityText;
        if (!StringUtils.isBlank(orgId)) {
            String myOrgRemark = getOrgDisplayRemark(DataSyncManager.getLoginUid(), orgId);
            OrgListDef orgDef = getDbOrgDef(orgId);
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
            List<OrgUserListDefRelational> myOrgUsers = OrgUserListDefRelational.findAllByWhere("uid = " + sqlLiteral(DataSyncManager.getLoginUid()));
            List<OrgUserListDefRelational> targetOrgUsers = OrgUserListDefRelational.findAllByWhere("uid = " + sqlLiteral(targetUid));

            // 先在双方共同所在的组织中查找
            String commonOrgName = "";
            if (myOrgUsers != null && myOrgUsers.size() > 0 && targetOrgUsers != null && targetOrgUsers.size() > 0) {
                for (OrgUserListDefRelational myOrgUser : myOrgUsers) {
                    for (OrgUserListDefRelational targetOrgUser : targetOrgUsers) {
                        if (TextUtils.equals(myOrgUser.getOrgId(), targetOrgUser.getOrgId())) {
                            OrgListDef orgDef = getDbOrgDef(myOrgUser.getOrgId());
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
                    OrgListDef orgDef = getDbOrgDef(myOrgUser.getOrgId());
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
                    OrgListDef orgDef = getOrgById(allOrgUser.getOrgId());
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

        ApiRequests.syncGroupUsers(DataSyncManager.getLoginUid(), groupId, lastMemberId, new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {
                Timber.i("groupUsersSyncApi >>> message = %s", msgObj);
                groupUsersAllSync(msgObj, false, false);
                WBEventBus.a(WBEventOption.WB_GROUP_USER_SYNC_BY_ID, (Object) groupId);
            }
        });

    }


    public static void loadVotesByOriNoticeId(final String oriNoticeId) {


        if (TextUtils.isEmpty(oriNoticeId)) {
            WBEventBus.a(WBEventOption.WB_GET_VOTES_BY_ORI_NOTICE_ID, 1);
            return;
        }


        ApiRequests.getVotesByOriNoticeId(oriNoticeId, DataSyncManager.getLoginUid(), oriNoticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {
                Timber.i("getVotesByOriNoticeIdApi >>> responseData = %s", msgObj);

                if (200 == JsonUtils.optInt(msgObj, "code")) {
                    String clientCmdId = JsonUtils.optString(msgObj, "client_cmd_id");
                    OrgApi.saveVoteList(JsonUtils.optJsonArray(msgObj, "data"), clientCmdId);
                }

                WBEventBus.a(WBEventOption.WB_GET_VOTES_BY_ORI_NOTICE_ID, JsonUtils.optInt(msgObj, "code"));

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


        ApiRequests.syncGroupUsersAll(DataSyncManager.getLoginUid(), groupId, "", new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {

                Timber.i("groupUsersAllSyncApi >>> message = %s", msgObj);
                groupUsersAllSync(msgObj, false, true);
                WBEventBus.a(WBEventOption.WB_GROUP_USER_SYNC_BY_ID, (Object) groupId);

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

        ApiRequests.syncGroups(DataSyncManager.getLoginUid(), time, new JsonCallback() {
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





                WBEventBus.a(WBEventOption.WB_GROUP_SYNC, code, "");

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
        if (dbUserDef.getUid().equalsIgnoreCase(DataSyncManager.getLoginUid()) && dbUserDef.getStatus() == 0) {
            Log.e(TAG, "get myself userinfo, but online status = 0, error, set it to 1");
            dbUserDef.setStatus(1);
        }


        return dbUserDef;
    }




    public static void checkActionValid(String actionId) {
        if (!ApiRequests.checkActivityIsValid(DataSyncManager.getLoginUid(), actionId, new JsonCallback() {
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
                            WBEventBus.a(WBEventOption.WB_IS_ACTION_VALID, msgObj.getInt("code"));
                        }

                    } else {
                        WBEventBus.a(WBEventOption.WB_IS_ACTION_VALID, msgObj.getInt("code"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    WBEventBus.a(WBEventOption.WB_IS_ACTION_VALID, 1);
                }
            }
        })) {
            WBEventBus.a(WBEventOption.WB_IS_ACTION_VALID, 1);
        }
    }


    /**
     * 同步组织成员，在线程池中保存结果
     *
     * @param orgId orgId
     * @param lastBrotherId lastBrotherId
     */
    private static void syncOrgUserById2(final String orgId, final String lastBrotherId) {

        ApiRequests.syncAllOrgUsers(DataSyncManager.getLoginUid(), orgId, lastBrotherId, new JsonCallback() {
            @Override
            public void responseData(JSONObject msgObj) {
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        saveOrgUsersFromResponse(msgObj, true);
                        WBEventBus.a(WBEventOption.WB_ORG_USER_SYNC_BY_ID, (Object) orgId);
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


}
