package com.youth.weibang.data;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.VoteRelationalDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 数据同步帮助类
 */
public class DataSyncHelper {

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
        boolean res = ApiRequests.deleteGroup(DataSyncManager.getLoginUid(), delGroupId, new JsonCallback() {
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
        String uid = DataSyncManager.getLoginUid();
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
            if (TextUtils.equals(DataSyncManager.getLoginUid(), orgNoticeBoardListDef1.getRelayUid())) {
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

            if (TextUtils.equals(DataSyncManager.getLoginUid(), orgNoticeBoardListDef1.getCreateUid())) {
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
        return loadUserInfo(DataSyncManager.getLoginUid());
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
        ApiRequests.getOrgNoticeVotedUsersApi(DataSyncManager.getLoginUid(), originalNoticeId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getOrgNoticeVotedUsersApi >>> responseData = %s", response);
                List<String> votedUserArray = new ArrayList<String>();
                // A non-200 response still posts its code, along with an empty list.
                if (200 == JsonUtils.getInt(response, "code")) {

                    JSONArray dataArray = JsonUtils.getJSONArray(response, "data");

                    if (dataArray != null && dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject votedUser = JsonUtils.getJSONObject(dataArray, i);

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

        ApiRequests.getOnlineUidsStatusApi(DataSyncManager.getLoginUid(), DataSyncManager.getLoginUid(), new JsonCallback() {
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
                                    DbUtils.setTransactionSuccessful();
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
                    if (TextUtils.equals(orgChatHistoryListDef.getUid(), DataSyncManager.getLoginUid())) {
                        sessionDesc = "您已撤回了该条消息";
                    } else {
                        sessionDesc = "该消息已被撤回";
                    }
                }

                return sessionDesc;
            }

            if (TextUtils.equals(DataSyncManager.getLoginUid(), orgChatHistoryListDef.getUid())) {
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
        boolean hasOrgs = OrgUserListDefRelational.isExistInOrg(DataSyncManager.getLoginUid(), "");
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

        ApiRequests.getOrgUserMobilesApi(DataSyncManager.getLoginUid(), DataSyncManager.getLoginUid(), orgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("getOrgUserMobilesApi responseData = %s", response);

                // A null response stops here, and handleResponse is not called.
                if (response == null) { return; }

                JSONArray dataArray = JsonUtils.optJSONArray(response, "data");

                handleResponse(dataArray);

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
                    JSONObject tempJson = JsonUtils.getJSONObject(phoneArray, i);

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
                DbUtils.setTransactionSuccessful();
                DbUtils.endTransaction();
            } else {

                for (int i = 0; i < phoneArray.length(); i++) {
                    JSONObject tempJson = JsonUtils.optJSONObject(phoneArray, i, null);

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

            List<OrgUserListDefRelational> fromUserOrgList = OrgUserListDefRelational.findAllByWhere("uid = " + toSqlLiteral(DataSyncManager.getLoginUid()));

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
        List<OrgUserListDefRelational> fromUserOrgList = OrgUserListDefRelational.findAllByWhere("uid = " + toSqlLiteral(DataSyncManager.getLoginUid()));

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

        List<GroupUserListDefRelational> myGroupList = GroupUserListDefRelational.findAllByWhere("uid = " + toSqlLiteral(DataSyncManager.getLoginUid()));

        List<GroupUserListDefRelational> targetGroupList = GroupUserListDefRelational.findAllByWhere("uid = " + toSqlLiteral(targetUid));

        if (myGroupList != null && myGroupList.size() > 0) {

            for (GroupUserListDefRelational myGroupInfo : myGroupList) {

                GroupListDef myGroupDef = DataSyncHelper.getGroupById(myGroupInfo.getGroupId());
                if (myGroupDef != null) {

                    Timber.i("getRecallPhoneGroupIds myGroupDef.getCreateuid() = %s, myGroupDef.isHasWallet() = %s", myGroupDef.getCreateuid(), myGroupDef.isHasWallet());
                    // Groups the login user created qualify whenever they have a wallet, whatever
                    // the target's membership.
                    if (TextUtils.equals(myGroupDef.getCreateuid(), DataSyncManager.getLoginUid())) {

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

        boolean resApi = ApiRequests.updateUserInfoApi(DataSyncManager.getLoginUid(), jsonUserInfo, new JsonCallback() {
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
                            String strSQl = "UPDATE user_info_list SET " + tempStr + " WHERE uid = " + toSqlLiteral(DataSyncManager.getLoginUid());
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


}
