package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.DiscoverVisitTracker;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.CallRecordDef;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.MapAttenSettingDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.UIHelper;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Each method sends a request and, only on code 200, writes the result to the local tables. It
 * then posts a WBEventBus event carrying the code. Code 1 is posted locally when a request is not
 * sent or its response cannot be read.
 */
public class DataSyncHelper {

    /**
     * Doubles single quotes so a value can sit inside a single-quoted SQL literal: O'Neil becomes
     * O''Neil. A null comes back as null, and string concatenation then writes the text 'null'
     * into the SQL.
     */
    private static String escapeSqlString(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static void updateUserRemark(String uid, String remark) {
        // A false return from the request call is reported at once as code 1, the same code the
        // catch uses.
        if (!ApiRequests.addOrUpdateRemark(UserSession.getLoginUid(), uid, remark, new JsonCallback() {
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
                            SessionListHelper.addSessionItem(uid, SessionListDef1.SessionType.SESSION_PERSON);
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

        ApiRequests.setConfigBoolean(uid, config, boolValue, new JsonCallback() {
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
        ApiRequests.setConfigInt(uid, config, intValue, new JsonCallback() {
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

    public static void startMobilePhoneCall(final String targetId, String targetName, final String nickName,
                                            final String accountId,
                                            final PersonChatHistoryListDef.EnterType enterType) {

        DiscoverVisitTracker.recordVisit(UserSession.getLoginUid(), "EnterPhone");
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
        ApiRequests.notifyMobilePhoneCall(UserSession.getLoginUid(), targetId, titleVal, nickName,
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
        ApiRequests.recallPhone(UserSession.getLoginUid(), opt_uid, accountId, accountType.ordinal(), titleVal, enterId, enterName, enterType, new JsonCallback() {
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
                    if (TextUtils.equals(my_uid, UserSession.getLoginUid())) {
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

        ApiRequests.addGroup(UserSession.getLoginUid(), groupName, new JsonCallback() {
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

        ApiRequests.addFriend(UserSession.getLoginUid(), friendUid, categoryId, remark, verifyInfo, new JsonCallback() {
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
        OrgUserListDefRelational userRel = findOrgUserRelational(UserSession.getLoginUid(), orgId);

        // No session item is added when the user has no relation row for this org, or when the
        // org's messages are blocked.
        if (null != userRel && !userRel.isOrgBlackMsg()) {
            SessionListHelper.addSessionItem(orgId, SessionListDef1.SessionType.SESSION_ORG);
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

        if (!ApiRequests.createOrg(UserSession.getLoginUid(), type, avatar, name, description, city, district, category,
                showRange, contactPerson, contactPhone, new JsonCallback() {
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
                            OrgRelationDef orgRelationDef = OrgRelationDef.parseAuthority(UserSession.getLoginUid(), orgListDef.getOrgId(), orgListDef.getOrgId(), obj);

                            OrgRelationDef.save(orgRelationDef);

                            OrgApi.getOrgUserList("", UserSession.getLoginUid(), orgListDef.getOrgId());

                            UserSession.requestUserDetail(true);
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
        if (!ApiRequests.setOrgBlackMsg(UserSession.getLoginUid(), orgId, blackMsg.ordinal(), new JsonCallback() {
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

        ApiRequests.setOrgWhetherUseRecallPhone(UserSession.getLoginUid(), orgId, enablePhone, new JsonCallback(){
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

        ApiRequests.setOrgWhetherUseRecallPhoneOut(UserSession.getLoginUid(), orgId, enablePhone, new JsonCallback(){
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

        ApiRequests.setOrgUserPhoneWhetherVisible(UserSession.getLoginUid(), orgId, enablePhone, new JsonCallback(){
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
        ApiRequests.setOrgUserLevel(myUid, orgId, targetUid, levels.getValue(), new JsonCallback() {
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

}
