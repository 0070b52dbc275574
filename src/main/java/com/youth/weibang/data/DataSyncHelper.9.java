package com.youth.weibang.data;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Base64;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.DbUtils;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.CallRecordDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.PreferentialDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.TradeListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Bridges server pushes and API responses into the local tables, then posts WBEventBus events so
 * views can refresh. Every SQL value built here goes through quoteSql.
 */
public class DataSyncHelper {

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
                if (TextUtils.equals(lastChatDef.getUid(), DataSyncManager.getLoginUid())) {
                    return "您已撤回了该条消息";
                }
                return "该消息已被撤回";
            }
            if (TextUtils.equals(DataSyncManager.getLoginUid(), lastChatDef.getUid())) {
                return "我: " + lastChatDef.getSessionDesc();
            }
            // The sender name is looked up in the action's creating org. Without a name, the bare
            // description is shown.
            String name = getOrgUserDisplayName(lastChatDef.getUid(), actionDef.getCreateOrgId());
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

    private static void syncCategoryUsersByQuery(String query, String categoryId) {
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(categoryId)) {
            ApiRequests.getCategoryUsersByQuery(DataSyncManager.getLoginUid(), categoryId, query, new JsonCallback() {
                @Override
                public void responseData(JSONObject object) {
                    DataSyncHelper.saveCategoryUsers(object, false);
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
        ApiRequests.getCategoryUsers(DataSyncManager.getLoginUid(), categoryId, "", new JsonCallback() {
            @Override
            public void responseData(JSONObject object) {
                DataSyncHelper.saveCategoryUsers(object, true);
                WBEventBus.postWithObject(WBEventBus.WBEventOption.WB_CATEGORY_USER_SYNC_BY_ID, (Object) categoryId);
            }
        });
    }

    /**
     * 设置机构成员备注
     */
    public static void setOrgUserRemark(String uid, String orgId, String optUid, String remark) {
        ApiRequests.setOrgUserRemark(uid, orgId, optUid, remark, new JsonCallback() {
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
                        String userName = OrgUserHelper.getOrgUserName(remarkUid, remarkOrgId);
                        // The session title is rebuilt from the stored user name plus the new org
                        // remark before the member row is updated.
                        SessionListHelper.updateSessionRemark(remarkOrgId, SessionListDef1.SessionType.SESSION_ORG, userName, orgRemark);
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
        ApiRequests.getOrg2Info(uid, myOrgId, optOrgId, new JsonCallback() {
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
                        relationDef.setUid(DataSyncManager.getLoginUid());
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
        ApiRequests.getCategoryList(DataSyncManager.getLoginUid(), query, new JsonCallback() {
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
            ApiRequests.agreeAddFriendBySafe(DataSyncManager.getLoginUid(), uid, safeCode, message, new JsonCallback() {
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
                            DataSyncHelper.refreshCategory(categoryId);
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
            if (!TextUtils.equals(userInfoDef.getUid(), DataSyncManager.getLoginUid())) {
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
        if (TextUtils.equals(myUid, DataSyncManager.getLoginUid())) {
            describe = "[" + userInfoDef.getNickname() + "]已同意添加您为好友";
        } else {
            describe = "您已同意[" + userInfoDef.getNickname() + "]的好友邀请";
        }
        values.put("describe", describe);

        // For is_no_wb_user pushes the contact is still saved and WB_AGREE_ADD_FRIEND_NOTIFY still
        // fires, but no notification item, session entry or alert is created.
        if (!isNoWbFriend) {
            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(values));
            SessionListHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

            // Live pushes raise a system notification and refresh the views. Offline replays only
            // bump the unread count.
            if (!offline) {
                ContentValues v = NotificationHelper.createValues(6, "", "", "", userInfoDef.getNickname(), "已同意添加您为好友", time);
                NotificationHelper.getInstance().showNotify(v);

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
            } else {
                DataSyncManager.autoAddOfflineUnreadCount("dealNotifyAgreeAddFriend", offline);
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
            DataSyncManager.autoAddOfflineUnreadCount("dealNotifyMobilePhoneCalling", offline);
        }

        // An unknown caller's profile is fetched in the background with no callback. The login
        // user is never fetched.
        if (!TextUtils.isEmpty(myUid) && !existsUserInfo(myUid) && !TextUtils.equals(myUid, DataSyncManager.getLoginUid())) {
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
        if (existsOrgRelation(def)) {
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
        ApiRequests.getDirectlyUnderLowerLevelOrg2List(DataSyncManager.getLoginUid(), orgId, clientCmdId, new JsonCallback() {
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
}
