/*
 * Static helpers that connect the user and chat screens to the server API and the local database
 * tables. Most request methods call an ApiRequests endpoint with a JsonCallback, read the integer
 * code from the reply, write local rows only when it is 200, and report the outcome through
 * WBEventBus, so screens listen for an event instead of getting a return value. The text,
 * position, picture, img, voice, video and file senders share one sequence: build a pending
 * PersonChatHistoryListDef keyed by a random UUID, save it, post a 200 event at once, then on the
 * reply either store the server's record or mark the pending one unsent. getNextMsgTime stamps
 * each pending record so it sorts after the newest stored message with that peer. The remaining
 * methods read local tables directly or turn pushed notification JSON into table updates and
 * events.
 */
package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Base64;

import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PersonListDefRelational;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.def.UserAdditionalDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.HashUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 用户或聊天数据同步
 */
public class UserChatSync {

    // 获取分组名称
    public static String getCategoryName2(String categoryId) {
        // Reads the category row from the local category table by id and returns its stored name;
        // no network call is involved.
        CategoryListDef categoryListDef = CategoryListDef.getDbCategoryListDef(categoryId);
        return categoryListDef.getCategoryName();
    }

    // 获取下一条消息的时间，保证不早于本地最后一条消息
    public static long getNextMsgTime(String toUid) {
        // The clock value is the default result; it is replaced only when the stored history with
        // toUid already holds a timestamp at or after it.
        long curTime = DateUtils.currentTimeMillis();

        // With no peer id there is no history to compare against, so the plain clock value is
        // returned.
        if (TextUtils.isEmpty(toUid)) {
            return curTime;
        }

        // Fetches the newest stored message exchanged with this peer; when there is none the clock
        // value stands.
        PersonChatHistoryListDef lastDef = PersonChatHistoryListDef.getDbLastDef(toUid);
        if (lastDef != null) {
            // The comparison is strict, so equal times also take the bump. Example: clock 5000 and
            // last stored msgTime 5000 gives 5001; clock 4990 with the same last message also
            // gives 5001; clock 5200 gives 5200. This keeps a new pending message ordered after
            // everything already stored even when the device clock lags the stored times.
            if (curTime > lastDef.getMsgTime()) {
                return curTime;
            } else {
                return lastDef.getMsgTime() + 1;
            }
        }

        return curTime;
    }

    /**
     * 请求我的二维码
     *
     * @param uid
     */
    public static void requestMyQrCode(String uid) {
        // Asks the server for this user's QR code; the result reaches callers only through the
        // WB_GET_MY_QR_CODE_API event, never as a return value.
        ApiRequests.getMyQrCode(uid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {

                Timber.i("getMyQRCodeApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String des = JsonUtils.optString(message, "");

                JSONObject data = null;
                // data stays null for any code other than 200, so listeners must check code before
                // reading the payload.
                if (200 == code) {
                    data = JsonUtils.optJsonObject(message, "data");
                }

                // Posted for success and failure alike, carrying code, des and the possibly null
                // data.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_MY_QR_CODE_API, code, des, data);
            }
        });
    }

    /**
     * Reads the nickname from the local user table; an empty uid or a missing usable record both
     * give an empty string, so callers never receive null from these early returns.
     */
    public static String getNickname(String uid) {

        if (TextUtils.isEmpty(uid)) {
            return "";
        }

        UserInfoDef userInfoDef = UserInfoDef.getDbUserDef(uid);
        // A stored record whose own uid is empty is treated the same as no record at all.
        if (userInfoDef != null && !TextUtils.isEmpty(userInfoDef.getUid())) {
            return userInfoDef.getNickname();
        }

        return "";
    }

    /**
     * 获取系统行政集合
     *
     * @param marriageUid
     */
    public static void requestSysAdministrationCollection(String marriageUid) {
        // Fetches the administration collection tied to marriageUid. Unlike the QR code request,
        // the event is posted only when the code is 200, so a listener hears nothing when the
        // request fails.
        ApiRequests.getSysAdministrationByMarriage(marriageUid, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getSysAdministrationCollectionByMarriage >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String des = JsonUtils.optString(message, "");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    WBEventBus.post(
                            WBEventBus.WBEventOption.WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_MARRIAGE,
                            code, des, data
                    );
                }
            }
        });
    }

    /**
     * 请求默认头像列表
     *
     * @param userId
     */
    public static void requestDefaultAvatars(String userId) {
        // Requests the default avatar choices for userId and reports them as a list of
        // ContentValues through WB_GET_USER_DEFAULT_AVATARS_API.
        ApiRequests.getUserDefaultAvatarList(userId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getUserDefaultAvatarsApi >>> responseData = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String des = JsonUtils.optString(message, "");

                // Created before the code check so the event always carries a list; after a
                // failure or an empty avatars array it is empty rather than null.
                List<ContentValues> defaultAvatars = new ArrayList<>();

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    JSONArray avatarArray = JsonUtils.optJsonArray(data, "avatars");

                    if (avatarArray != null && avatarArray.length() > 0) {
                        for (int i = 0; i < avatarArray.length(); i++) {
                            // Each array element becomes one ContentValues holding file_name,
                            // o_url and b_url under the same keys the server used, so listeners
                            // read the same field names as the JSON.
                            JSONObject avatarObj = JsonUtils.getJsonObjectAt(avatarArray, i);
                            String fileName = JsonUtils.optString(avatarObj, "file_name");
                            String oUrl = JsonUtils.optString(avatarObj, "o_url");
                            String bUrl = JsonUtils.optString(avatarObj, "b_url");

                            ContentValues cv = new ContentValues();
                            cv.put("file_name", fileName);
                            cv.put("o_url", oUrl);
                            cv.put("b_url", bUrl);
                            defaultAvatars.add(cv);
                        }
                    }
                }

                // Posted in every case; the code tells listeners whether the list holds real
                // entries.
                WBEventBus.post(
                        WBEventBus.WBEventOption.WB_GET_USER_DEFAULT_AVATARS_API,
                        code, des, defaultAvatars
                );
            }
        });
    }

    /**
     * Returns the stored thumbnail URL for the user, or an empty string when uid is empty, read
     * from the local user table.
     */
    public static String getAvatarThumbnailUrl2(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        return UserInfoDef.getDbUserDef(uid).getAvatarThumbnailUrl();
    }

    /**
     * Prefers the remark the user gave this contact and falls back to the nickname when the remark
     * is empty; both come from local tables. Example: an empty remark and a stored nickname Tom
     * gives Tom; a remark Boss gives Boss whatever the nickname is.
     */
    public static String getDisplayName(String uid) {
        String remarkName = getPersonRemark(uid);
        if (TextUtils.isEmpty(remarkName)) {
            return getNickname(uid);
        }

        return remarkName;
    }

    /**
     * Returns the remark from the contact relation row, or an empty string when the uid has no
     * such row.
     */
    public static String getPersonRemark(String uid) {
        PersonListDefRelational personListDefRelational = PersonListDefRelational.getDbPersonRelationalDef(uid);
        if (personListDefRelational != null) {
            return personListDefRelational.getPersionRemark();
        }

        return "";
    }

    /**
     * True when the stored user has any organization-related mark: isOrg or useOrg above zero,
     * either create-authority field equal to 1, or either of the two industry booleans. A missing
     * user record gives false.
     */
    public static boolean isOrgUser(String uid) {
        UserInfoDef userDef = UserInfoDef.getDbUserDef(uid);
        return userDef != null && (
                userDef.getIsOrg() > 0
                        || 1 == userDef.getOrgCreateAuthority()
                        || 1 == userDef.getAuthorizationOrgCreate()
                        || userDef.getUseOrg() > 0
                        || userDef.isCreateIndustryOrg()
                        || userDef.isAuthorizeIndustryGeneralManager());
    }

    /**
     * Decides from local tables only, without a server call: a uid counts as a stranger when it is
     * absent from the friend list and from the organization and group member lookups. An empty uid
     * returns false, so a blank id is never reported as a stranger.
     */
    public static boolean isStranger(String uid) {
        Timber.i("isStranger >>> uid = %s", uid);
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // 如果联系人中存在则返回“false”
        if (PersonListDefRelational.isExistinFriendList(uid)) {
            return false;
        }

        // 如果uid在组织成员列表，则不是陌生人
        if (OrgUserListDefRelational.isExistInOrg(uid, null)) {
            return false;
        }

        // 如果uid在群成员列表，则不是陌生人
        if (GroupUserListDefRelational.isExistInGroup(uid, null)) {
            return false;
        }

        return true;
    }

    /**
     * Clears the isOrg and isVolunteer columns in user_info_list for uid when its organization
     * count is zero or less; a positive count leaves the row as it is.
     */
    public static void updateOrgProperty(String uid) {
        int orgListCount = OrgUserListDefRelational.getOrgCount(uid);
        Timber.i("updateDbUserInfoByOrgProperty >>> orgListCount = %s", orgListCount);

        // 如果组织人脉列表中为0个，则更新user_info_list表中该用户的组织属性
        if (orgListCount <= 0) {
            // The uid is spliced into the SQL text, so each single quote is doubled to keep it
            // inside the string literal. Example: uid a'b becomes the literal 'a''b'.
            String sql = "UPDATE user_info_list SET isOrg = 0, isVolunteer = 0 WHERE uid = '"
                    + String.valueOf(uid).replace("'", "''") + "'";
            // The statement is run as built, with no result checked.
            UserInfoDef.update(sql);
        }
    }

    /**
     * Handles a pushed deletion: removes each listed message id from the local chat history, then
     * asks chat screens to refresh.
     */
    public static void deleteChatMessages(JSONObject jsonObject) {
        Timber.i("", jsonObject);

        // A null notice returns before the refresh event, so nothing is posted for it.
        if (jsonObject == null) {
            return;
        }

        String fromUid = JsonUtils.optString(jsonObject, "uid");
        String[] msgIds = JsonUtils.optStringArray(jsonObject, "msgIds");

        // 删除联系人聊天缓存中的聊天记录
        if (msgIds != null && msgIds.length > 0) {
            // Ids are deleted one at a time; a missing or empty msgIds array skips the loop, but
            // the refresh event below is still posted.
            for (String msgId : msgIds) {
                PersonChatHistoryListDef.delete(msgId);
            }
        }

        // 刷新聊天界面
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW, 200);
    }

    /**
     * 消息通知处理 -- 好友修改手机号
     *
     * @param jsonObject
     */
    public static void updateUserPhone(JSONObject jsonObject) {
        Timber.i("notifyUserMobileModify object = %s", jsonObject);

        if (jsonObject == null) {
            return;
        }

        // Both uid and phone must be present; a notice missing either is ignored without touching
        // the table.
        String uid = JsonUtils.optString(jsonObject, "uid");
        String phone = JsonUtils.optString(jsonObject, "phone");

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(phone)) {
            return;
        }

        // The new number is written only when the stored record already holds a phone, so a user
        // whose number was never known locally does not gain one from this notice.
        UserInfoDef userInfoDef = UserInfoDef.getDbUserDef(uid);

        // 如果原本有手机号码则更新
        if (!TextUtils.isEmpty(userInfoDef.getPhone()))
            UserInfoDef.updatePhone(uid, phone);
    }

    /**
     * 获取O2O快捷通讯历史记录
     */
    public static List<ShortcutHistoryDef> getO2OShortcutHistory(int maxCount) {
        // Result list, filled below with at most maxCount entries in the order the database
        // returned them.
        List<ShortcutHistoryDef> shortcutHistoryDefs = new ArrayList<>();

        // Loads stored shortcut rows of the O2O type; the type is matched by the enum's ordinal,
        // so reordering ShortcutType would change which rows load.
        List<ShortcutHistoryDef> shortcutDbDefs = ShortcutHistoryDef.getDbShortcutHistoryDefs(
                ShortcutHistoryDef.ShortcutType.O2O.ordinal(),
                0);

        if (shortcutDbDefs != null && shortcutDbDefs.size() > 0) {

            // 删除非法快捷记录
            for (Iterator<ShortcutHistoryDef> iter = shortcutDbDefs.iterator(); iter.hasNext(); ) {
                // An entry with neither a display name nor a thumbnail URL is deleted from the
                // database and dropped from the list through the iterator, which avoids the
                // ConcurrentModificationException that removing from the list inside a for-each
                // loop would raise.
                ShortcutHistoryDef def = iter.next();
                if (TextUtils.isEmpty(def.getDisplayUserName()) &&
                        TextUtils.isEmpty(def.getThumbUrl())) {
                    ShortcutHistoryDef.deleteDbShortcutHistoryDef(def.getShortcutId(), def.getShortcutType());
                    iter.remove();
                }

            }


        }

        if (shortcutDbDefs != null && shortcutDbDefs.size() > 0) {
            // Copies entries until the result size equals maxCount. Example: 5 remaining rows and
            // maxCount 3 returns the first 3. A maxCount of 0 or less never matches after the
            // first add, so every remaining entry is returned.
            for (int i = 0; i < shortcutDbDefs.size(); i++) {
                shortcutHistoryDefs.add(shortcutDbDefs.get(i));
                if (shortcutHistoryDefs.size() == maxCount) {
                    break;
                }
            }
        }


        return shortcutHistoryDefs;
    }

    /**
     * 通知上报位置
     *
     * @param jsonObject
     */
    public static void notifyUploadPos(JSONObject jsonObject) {
        // Forwards the pushed upload-position request to listeners as its JSON string; a null
        // object posts nothing.
        if (jsonObject != null)
            WBEventBus.post(WBEventBus.WBEventOption.WB_NOTIFY_UPLOAD_POS, (Object) jsonObject.toString());
    }

    /**
     * O2O发送文本
     *
     * @param fromUid
     * @param toUid
     * @param content
     * @param vaild1
     * @param vaild2
     * @param enterType
     */
    public static void sendTextMessage(String fromUid, String toUid, String content,
                                       String vaild1, String vaild2,
                                       PersonChatHistoryListDef.EnterType enterType) {
        Timber.i("", content);

        // The guid keys the pending row and is also sent with the request; the failure branch uses
        // it through textDef to find the stored row again.
        String msgGuid = UUID.randomUUID().toString();
        // Stamped with getNextMsgTime so it sorts after the newest stored message with toUid;
        // final because the callback below changes and reposts this same object on failure.
        final PersonChatHistoryListDef textDef =
                PersonChatHistoryListDef.newTextDef(
                        fromUid, toUid, msgGuid, content, getNextMsgTime(toUid), vaild1, vaild2, enterType
                );

        // Saved and announced with code 200 before the network call, so the chat screen can show
        // the message while the send is in flight; WB_SEND_TEXT_BY_UID fires a second time once
        // the server answers.
        PersonChatHistoryListDef.save(textDef);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_UID, 200, textDef);


        // Sends content, msgGuid, enterType, vaild1 and vaild2 to the server.
        ApiRequests.sendMsgByText(fromUid, toUid, content, msgGuid,
                enterType, vaild1, vaild2,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("", message);

                        // Reply handling runs on a ThreadPoolUtils worker, so the parsing and
                        // database writes below happen off the thread that delivered the callback.
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String des = JsonUtils.optString(message, "");

                                if (code == 200) {

                                    JSONObject data = JsonUtils.optJsonObject(message, "data");

                                    // The server's version of the message is parsed; only a record
                                    // with a non-empty msg id is marked sent and read and written
                                    // through saveByGuid under the guid it carries.
                                    PersonChatHistoryListDef def = PersonChatHistoryListDef.parseObject(data);
                                    if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        PersonChatHistoryListDef.saveByGuid(def, def.getMsgGuid());
                                    }

                                    // last_msg_page_info from the reply refreshes the stored O2O
                                    // paging record for this peer, keyed by toUid and the O2O page
                                    // type ordinal.
                                    JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                    MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                                    MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                                    // Asks SessionHelper to add a person session for toUid when
                                    // there is none, so a conversation started by sending also
                                    // gets a session.
                                    SessionHelper.addPersonSessionIfAbsent(toUid);


                                    // Posts the server record, which is null if parsing failed;
                                    // the code is 200 either way, so listeners should check the
                                    // object.
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_UID, code, des, def);

                                } else {
                                    // The stored row with the local guid is updated with the text
                                    // message type value and 0, and the in-memory textDef is
                                    // flagged unsent before being posted, so listeners receive the
                                    // same object they got from the first event.
                                    PersonChatHistoryListDef.updateByGuid(
                                            textDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_USER_TEXT.getValue(), 0
                                    );

                                    // 设置发送失败
                                    textDef.setMsgSendSucceed(false);
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_UID, code, des, textDef);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 上传默认头像
     *
     * @param fromUid
     */
    public static void uploadDefaultUserAvatar(String fromUid, String defaultAvatarId) {

        // Asks the server to switch the user to the chosen default avatar. On 200 the returned
        // user fields are turned into an update fragment by getUpdateSQL and applied to the row of
        // the uid found in the reply, not the fromUid argument.
        ApiRequests.setDefaultUserAvatar(
                fromUid, defaultAvatarId, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("uploadDefaultUserAvatar >>>> responseData = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        if (200 == code) {
                            JSONObject data = JsonUtils.optJsonObject(message, "data");
                            String values = UserInfoDef.getUpdateSQL(data);
                            String uid = JsonUtils.optString(data, "uid");
                            UserInfoDef.update(uid, values);
                        }

                        // The result event fires for every reply, carrying des as its payload.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_USER_AVATAR_UPDATE, code, (Object) des);
                    }
                }
        );
    }

    /**
     * 更新用户头像
     */
    public static void updateUserAvatar(
            String uid,
            String photoGuid,
            String oUrl,
            String bUrl) {
        // Registers an avatar given by photo guid and two URLs with the server, then mirrors the
        // returned user into the local table.
        ApiRequests.updateUserAvatar(
                uid, photoGuid, oUrl, bUrl, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("updataUserAvatarApi >>>> responseData = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        if (200 == code) {
                            JSONObject data = JsonUtils.optJsonObject(message, "data");
                            UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(data);

                            if (userInfoDef != null && !TextUtils.isEmpty(userInfoDef.getUid())) {

                                // A user with no local row is inserted as a full record; an
                                // existing row has only its two avatar URLs changed, so its other
                                // columns keep their stored values.
                                if (!DataSyncHelper.existsUserInfo(userInfoDef.getUid())) {
                                    UserInfoDef.saveSafely(userInfoDef);
                                } else {
                                    UserInfoDef.updateAvatarUrl(
                                            userInfoDef.getUid(),
                                            userInfoDef.getAvatarThumbnailUrl(),
                                            userInfoDef.getAvatarUrl()
                                    );
                                }
                            }

                        }

                        // Posted for every reply, success or not.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_USER_AVATAR_UPDATE, code, des);

                    }
                }
        );
    }

    /**
     * 添加好友操作
     *
     * @param fromUid
     * @param toUids
     * @param phoneNum
     * @param smsContent
     * @param role
     */
    public static void addFriends(String fromUid, String toUids, String phoneNum, String smsContent, String role) {
        // Sends invitations to the comma-separated toUids and builds a short summary from the
        // reply for the WB_ADD_FRIENDS event.
        ApiRequests.addFriends(
                fromUid, toUids, phoneNum, smsContent, role, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("addFriendsApi >>> responseData = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        String forResMsg = "";
                        if (200 == code) {
                            JSONObject data = JsonUtils.optJsonObject(message, "data");
                            JSONArray uids = JsonUtils.optJsonArray(data, "uids");
                            if (uids != null) {
                                // Compares how many uids were requested with how many the server
                                // returned. Example: toUids a,b,c and a uids array of length 2
                                // yields 3人，成功发送邀请2. On failure or a missing uids array the
                                // summary stays empty.
                                String[] strUids = toUids.split(",");
                                forResMsg += "" + strUids.length + "人，成功发送邀请" + uids.length() + "";
                            }
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_FRIENDS, code, des, forResMsg);
                    }
                }
        );
    }

    /**
     * 获取联系人历史消息
     *
     * @param pageIndex
     * @param pageSize
     */
    public static void fetchPersonMsgList(final String myUid, final String toUid, int pageIndex, int pageSize) {
        // Fetches one page of history with toUid and saves every parsed message as is, without
        // comparing it to what is already stored; loadPersonMsgPage is the variant that reconciles
        // a page against local rows.
        ApiRequests.getPersonMsgListByPage(
                myUid, toUid, pageIndex, pageSize,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {

                        Timber.i("getPersionMsgListByPageApi >>> message = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        if (200 == code) {
                            JSONObject data = JsonUtils.optJsonObject(message, "data");

                            JSONArray messages = JsonUtils.optJsonArray(data, "msg_list");


                            List<PersonChatHistoryListDef> tempPersonChatList = PersonChatHistoryListDef.parseArray(messages);

                            if (tempPersonChatList != null && tempPersonChatList.size() > 0) {
                                // An empty or unparsable msg_list stores nothing but still leads
                                // to the event below.
                                PersonChatHistoryListDef.saveDefs(tempPersonChatList);
                            }

                            // Posted only on 200; a failed request raises no event.
                            WBEventBus.post(WBEventBus.WBEventOption.WB_GET_O2O_UNREAD_CHAT_LIST, code);
                        }
                    }
                });
    }

    /**
     * 通知进入O2O会话
     *
     * @param jsonObject
     */
    public static void notifyEnterO2ODialog(JSONObject jsonObject) {
        // Reports that someone entered an O2O conversation by turning the pushed JSON into
        // ContentValues for listeners; a null notice posts nothing.
        Timber.i("notifyUserMobileModify object = %s", jsonObject);

        if (jsonObject == null) {
            return;
        }

        String opt_uid = JsonUtils.optString(jsonObject, "opt_uid");
        String enter_id = JsonUtils.optString(jsonObject, "enter_id");
        int enter_type = JsonUtils.optInt(jsonObject, "enter_type");

        // enter_type_gte_14 is read alongside enter_type and the larger of the two is reported.
        // Example: enter_type 3 and enter_type_gte_14 15 gives 15; enter_type 5 and
        // enter_type_gte_14 0 gives 5.
        int enter_type_gte_14 = JsonUtils.optInt(jsonObject, "enter_type_gte_14");

        // 取大
        int enter_user_role = (enter_type_gte_14 > enter_type) ? enter_type_gte_14 : enter_type;

        String enter_name = JsonUtils.optString(jsonObject, "enter_name");

        // The enter_type key here carries the chosen larger value, not the raw enter_type field.
        ContentValues noticeContent = new ContentValues();
        noticeContent.put("opt_uid", opt_uid);
        noticeContent.put("enter_id", enter_id);
        noticeContent.put("enter_type", enter_user_role);
        noticeContent.put("enter_name", enter_name);

        WBEventBus.post(WBEventBus.WBEventOption.WB_NOTIFY_ENTER_O2O_DIALOG, noticeContent);
    }

    /**
     * Sends a location message. The pending chat record and the PosMsgDef details are both saved
     * under the same new guid before the request, so both tables hold rows for that guid.
     */
    public static void sendPosMessage(String fromUid, String toUid, PosMsgDef posDef,
                                      String vaild1, String vaild2,
                                      PersonChatHistoryListDef.EnterType enterType) {

        String guid = UUID.randomUUID().toString();

        final PersonChatHistoryListDef pDef = PersonChatHistoryListDef.newPosInstance(
                fromUid, toUid, guid, getNextMsgTime(toUid), vaild1, vaild2, enterType);
        PersonChatHistoryListDef.save(pDef);
        PosMsgDef.save(posDef, guid);

        // Announces the pending record with code 200 before the server is contacted; the same
        // event fires again with the outcome.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_UID, 200, pDef);

        // The PosMsgDef itself travels with the request alongside guid, vaild1, vaild2 and
        // enterType.
        ApiRequests.sendO2oPos(fromUid, toUid, posDef, guid, vaild1, vaild2, enterType, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        if (200 == code) {
                            JSONObject data = JsonUtils.optJsonObject(message, "data");

                            // This posDef is the server's chat record and hides the PosMsgDef
                            // parameter of the same name inside the runnable.
                            PersonChatHistoryListDef posDef = PersonChatHistoryListDef.parseObject(data);
                            if (posDef != null && !TextUtils.isEmpty(posDef.getMsgId())) {
                                // 设置发送成功，设置已读
                                posDef.setMsgSendSucceed(true);
                                posDef.setMsgReaded(true);
                                // Unlike the other senders, the server record is saved under the
                                // local pDef guid rather than the guid it carries.
                                PersonChatHistoryListDef.saveByGuid(posDef, pDef.getMsgGuid());
                            }

                            JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                            MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                            MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                            SessionHelper.addPersonSessionIfAbsent(toUid);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_UID, code, des, posDef);

                        } else {
                            // Failure updates the stored row under the local guid with the O2O
                            // position message type value and 0, then flags the in-memory pDef
                            // unsent before posting it.
                            PersonChatHistoryListDef.updateByGuid(
                                    pDef.getMsgGuid(),
                                    ListenerServerNotify.MessageType.MSG_SEND_O2O_POS.getValue(),
                                    0);

                            // 设置发送失败
                            pDef.setMsgSendSucceed(false);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_UID, code, des, pDef);
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送图片消息
     *
     * @param fromUid
     * @param toUid
     * @param filePath
     * @param vaild1
     * @param vaild2
     * @param fileSize
     * @param fileName
     * @param dataBase64
     * @param isMass
     * @param massUid
     * @param enterType
     */
    public static void sendPicMessage(String fromUid,
                                      String toUid,
                                      final String filePath,
                                      String vaild1,
                                      String vaild2,
                                      long fileSize,
                                      String fileName,
                                      String dataBase64,
                                      String isMass,
                                      String massUid,
                                      PersonChatHistoryListDef.EnterType enterType) {

        // The log line reads dataBase64.length() before the path check below.
        Timber.i("sendO2OPicApi >>> filePath = %s, fileSize = %s, fileName = %s, data64.size = %s",
                filePath, fileSize, fileName, dataBase64.length());

        // An empty path stops before anything is stored, announced or sent.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // The same random UUID goes into the pending record and the request; the failure branch
        // relies on picDef carrying it to update the stored row.
        String msgId = UUID.randomUUID().toString();

        // Built with the caller's filePath and the mass-send flags, and stamped with
        // getNextMsgTime so it sorts last in the conversation.
        final PersonChatHistoryListDef picDef = PersonChatHistoryListDef.newPicDef(
                fromUid, toUid, msgId, filePath, vaild1, vaild2,
                getNextMsgTime(toUid), isMass, massUid, enterType
        );

        PersonChatHistoryListDef.save(picDef);

        // Announced as pending with code 200 before the upload; the same event fires again with
        // the server's outcome.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_UID, 200, picDef);

        // One timestamp is taken and passed for both time arguments of the request.
        long timestamp = System.currentTimeMillis();
        // The picture goes as the caller's Base64 text with fileName and fileSize; this method
        // does not read the file itself, unlike sendVoiceMessage.
        ApiRequests.sendPicByUid(
                fromUid, toUid, dataBase64, fileName, fileSize, vaild1, vaild2,
                timestamp,
                timestamp,
                msgId, enterType, isMass, massUid,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String des = JsonUtils.optString(message, "");

                                if (code == 200) {
                                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                                    PersonChatHistoryListDef def = PersonChatHistoryListDef.parseObject(data);

                                    if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        // The server record is given the local filePath before
                                        // saving, so the stored message keeps the picture's path
                                        // on this device.
                                        def.setPMLocalPath(filePath);
                                        PersonChatHistoryListDef.saveByGuid(def, def.getMsgGuid());
                                    }

                                    // Paging info for the O2O page of toUid is refreshed from
                                    // last_msg_page_info, and a person session is added if absent,
                                    // as in the other senders.
                                    JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                    MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                                    MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                                    SessionHelper.addPersonSessionIfAbsent(toUid);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_UID, code, des, def);

                                } else {
                                    // Failure updates the stored row under the local guid with the
                                    // picture message type value and 0, and posts the in-memory
                                    // picDef after flagging it unsent.
                                    PersonChatHistoryListDef.updateByGuid(
                                            picDef.getMsgGuid(),
                                            ListenerServerNotify.MessageType.MSG_USER_PICTURE.getValue(),
                                            0);

                                    // 设置发送失败
                                    picDef.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_UID, code, des, picDef);
                                }
                            }
                        });
                    }
                });

    }

    /**
     * 发送Img类型消息
     *
     * @param fromUid
     * @param toUid
     * @param dataUrl
     * @param vaild1
     * @param vaild2
     * @param enterType
     */
    public static void sendImgMessage(final String fromUid, final String toUid, final String dataUrl,
                                      String vaild1, String vaild2, final PersonChatHistoryListDef.EnterType enterType) {

        // Sends an image given only by dataUrl; there is no path check or file read, and the
        // random guid keys both the pending row and the request.
        String msgGuid = UUID.randomUUID().toString();

        final PersonChatHistoryListDef imgDef =
                PersonChatHistoryListDef.newImgDef(
                        fromUid, toUid, msgGuid, dataUrl,
                        getNextMsgTime(toUid), vaild1, vaild2, enterType
                );

        // Saved and announced with code 200 first, so the message is visible before the server
        // replies.
        PersonChatHistoryListDef.save(imgDef);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_O2O_IMG_API, 200, imgDef);

        // The request carries the same msgGuid as the pending record, along with dataUrl, vaild1,
        // vaild2 and enterType.
        ApiRequests.sendO2oImg(
                fromUid, toUid, dataUrl, vaild1, vaild2, enterType, msgGuid,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String des = JsonUtils.optString(message, "");

                                if (code == 200) {
                                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                                    // On 200 a server record with a non-empty msg id is marked
                                    // sent and read and written through saveByGuid under its own
                                    // guid.
                                    PersonChatHistoryListDef def = PersonChatHistoryListDef.parseObject(data);
                                    if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                                        // 设置发送成功
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        PersonChatHistoryListDef.saveByGuid(def, def.getMsgGuid());
                                    }

                                    JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                    MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                                    MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                                    SessionHelper.addPersonSessionIfAbsent(toUid);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_O2O_IMG_API, code, des, def);

                                } else {
                                    // Failure updates the stored row under the local guid with the
                                    // O2O img message type value and 0, then posts imgDef flagged
                                    // unsent.
                                    PersonChatHistoryListDef.updateByGuid(
                                            imgDef.getMsgGuid(),
                                            ListenerServerNotify.MessageType.MSG_SEND_O2O_IMG.getValue(),
                                            0);

                                    // 设置发送失败
                                    imgDef.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_O2O_IMG_API, code, des, imgDef);
                                }
                            }
                        });
                    }
                });

    }

    /**
     * 发送O2O分享消息
     *
     * @param fromUid
     * @param toUid
     * @param dataUrl
     * @param msgDef
     */
    public static void sendO2OShareMedia(
            String fromUid,
            String toUid,
            String dataUrl,
            final SimpleUserInfoDef msgDef) {

        // Shares media by URL without storing a pending record first, so nothing appears locally
        // until the server answers successfully.
        ApiRequests.sendO2OShareMedia(
                fromUid, toUid, dataUrl,
                "",
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {

                        Timber.i("sendO2oShareMediaApi >>> message = %s", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String des = JsonUtils.optString(message, "");

                                if (200 == code) {
                                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                                    // A valid server record is stored with saveDef rather than by
                                    // guid, since no local row was created for this send.
                                    PersonChatHistoryListDef def = PersonChatHistoryListDef.parseObject(data);

                                    if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        PersonChatHistoryListDef.saveDef(def);
                                    }

                                    // Paging info and the session for toUid are refreshed on
                                    // success just as in the pending-record senders.
                                    JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                    MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                                    MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                                    SessionHelper.addPersonSessionIfAbsent(toUid);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_O2O_SHARE_MEDIA_API, code, des, def);


                                } else {
                                    // On failure listeners get back the caller's msgDef instead of
                                    // a chat record, and nothing is written to the database.
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_O2O_SHARE_MEDIA_API, code, des, msgDef);
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * 发送名片消息
     *
     * @param fromUid
     * @param toUid
     * @param groupUid
     * @param orgGroupUid
     * @param content
     * @param title
     * @param cardType
     * @param msgDef
     */
    public static void sendO2OCardMessage(
            String fromUid,
            String toUid,
            String groupUid,
            String orgGroupUid,
            String content,
            String title,
            int cardType,
            final SimpleUserInfoDef msgDef) {

        // Sends a card message built from groupUid, orgGroupUid, content, title and cardType; like
        // the share sender, it writes nothing locally until a successful reply.
        ApiRequests.sendO2oCard(
                fromUid, toUid, groupUid,
                orgGroupUid, "", content, title, cardType,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String des = JsonUtils.optString(message, "");

                                if (200 == code) {
                                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                                    // A server record with a non-empty msg id is marked sent and
                                    // read and stored with saveDef.
                                    PersonChatHistoryListDef def = PersonChatHistoryListDef.parseObject(data);

                                    if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        PersonChatHistoryListDef.saveDef(def);
                                    }

                                    JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                    MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                                    MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                                    SessionHelper.addPersonSessionIfAbsent(toUid);


                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_O2O_CARD_MSG_API, code, des, def);

                                } else {
                                    // Failure hands the caller's msgDef back to listeners and
                                    // leaves the database untouched.
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_O2O_CARD_MSG_API, code, des, msgDef);
                                }

                            }
                        });
                    }
                });
    }

    /**
     * 发送标准名片
     *
     * @param fromUid
     * @param content
     * @param toUid
     * @param schemeCardDef
     * @param vaild1
     * @param vaild2
     * @param enterType
     */
    public static void sendO2OStandardCard(String fromUid,
                                           String content,
                                           String toUid,
                                           final SchemeCardDef schemeCardDef,
                                           String vaild1,
                                           String vaild2,
                                           int enterType
    ) {
        // Sends a standard card described by schemeCardDef; enterType here is a plain int rather
        // than the EnterType enum the other senders take, and no pending row is stored first.
        ApiRequests.sendO2oStandardShare(content, fromUid, toUid, schemeCardDef, vaild1, vaild2, enterType, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("sendO2OStandardShareApi >>> message = %s", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String des = JsonUtils.optString(message, "");

                                if (200 == code) {
                                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                                    // On 200 the server record is parsed, marked sent and read
                                    // when it has a msg id, and stored with saveDef; paging info
                                    // and the session follow as elsewhere.
                                    PersonChatHistoryListDef def = PersonChatHistoryListDef.parseObject(data);

                                    if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        PersonChatHistoryListDef.saveDef(def);
                                    }

                                    JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                    MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                                    MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                                    SessionHelper.addPersonSessionIfAbsent(toUid);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_O2O_STANDARD_CARD_API, code, des, def);

                                } else {
                                    // Failure posts only code and des, with no object for
                                    // listeners to read.
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_O2O_STANDARD_CARD_API, code, des);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 发送语音消息
     *
     * @param fromUid
     * @param toUid
     * @param filePath
     * @param vaild1
     * @param vaild2
     * @param length
     * @param isMass
     * @param massUid
     * @param enterType
     */
    public static void sendVoiceMessage(String fromUid,
                                        String toUid,
                                        String filePath,
                                        String vaild1,
                                        String vaild2,
                                        int length,
                                        String isMass,
                                        String massUid,
                                        PersonChatHistoryListDef.EnterType enterType) {

        Timber.i("", filePath);

        // An empty path stops before anything is stored or sent.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        String msgGuid = UUID.randomUUID().toString();

        // The pending voice record also holds a hash of the file from FileHashUtils and the
        // caller's length, and is stamped with getNextMsgTime.
        final PersonChatHistoryListDef vDef = PersonChatHistoryListDef.newVoiceDef(
                fromUid, toUid, msgGuid, filePath, vaild1, vaild2,
                length, getNextMsgTime(toUid), FileHashUtils.getFileHash(filePath),
                isMass, massUid, enterType
        );

        PersonChatHistoryListDef.save(vDef);

        // Announced as pending with code 200 before the file is read and sent.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_UID, 200, vDef);

        // The file is read here, after the pending record has already been saved and announced.
        File sound = new File(filePath);

        String dataBase64 = "";
        String fileName = FileUtils.getFileName(filePath);
        int soundLen = 0;
        long timestamp = System.currentTimeMillis();

        try {
            FileInputStream fis = new FileInputStream(sound);
            // A buffer sized to the file length is filled by one read call; soundLen keeps the
            // byte count that call returned, and the whole buffer is Base64 encoded. If opening or
            // reading throws, the stack trace is printed and the request below is still sent with
            // the values set before the try.
            byte[] data = new byte[(int) sound.length()];

            soundLen = fis.read(data);
            dataBase64 = Base64.encodeToString(data, Base64.DEFAULT);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both the byte count soundLen and the caller's length go to the server, along with the
        // same timestamp for both time arguments.
        ApiRequests.sendSoundByUid(
                fromUid, toUid, dataBase64, fileName, soundLen,
                length, timestamp, timestamp,
                vaild1, vaild2, msgGuid, enterType, isMass, massUid,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String des = JsonUtils.optString(message, "");

                                if (code == 200) {
                                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                                    PersonChatHistoryListDef def = PersonChatHistoryListDef.parseObject(data);

                                    if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                                        // 设置发送成功
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        // The local path is attached to the server record so the
                                        // stored message keeps the recording's path on this
                                        // device.
                                        def.setVMLocalPath(filePath);
                                        PersonChatHistoryListDef.saveByGuid(def, def.getMsgGuid());
                                    }

                                    JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                    MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                                    MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                                    SessionHelper.addPersonSessionIfAbsent(toUid);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_UID, code, des, def);
                                } else {
                                    // Failure updates the stored row under the local guid with the
                                    // audio message type value and 0, then posts vDef flagged
                                    // unsent.
                                    PersonChatHistoryListDef.updateByGuid(
                                            vDef.getMsgGuid(),
                                            ListenerServerNotify.MessageType.MSG_USER_AUDIO.getValue(),
                                            0);

                                    // 设置发送失败
                                    vDef.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_UID, code, des, vDef);
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * 发送视频消息
     *
     * @param fromUid
     * @param toUid
     * @param videoUrl
     * @param vaild1
     * @param vaild2
     * @param isMass
     * @param massUid
     * @param enterType
     */
    public static void sendVideoMessage(String fromUid,
                                        String toUid,
                                        String videoUrl,
                                        String vaild1,
                                        String vaild2,
                                        String isMass,
                                        String massUid,
                                        PersonChatHistoryListDef.EnterType enterType) {
        Timber.i("", videoUrl);

        // The random UUID is used for both the pending record and the request's message id.
        String msgId = UUID.randomUUID().toString();
        // Only the URL identifies the video; the pending record is built from it, stamped with
        // getNextMsgTime, saved and announced before the request.
        final PersonChatHistoryListDef vDef = PersonChatHistoryListDef.newVideoDef(
                fromUid, toUid, msgId, videoUrl,
                vaild1, vaild2, getNextMsgTime(toUid),
                isMass, massUid, enterType
        );

        PersonChatHistoryListDef.save(vDef);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_UID, 200, vDef);

        long timestamp = System.currentTimeMillis();
        // The request carries an empty file name and a size of 0L, with one timestamp passed for
        // both time arguments.
        ApiRequests.sendVideoByUid(
                fromUid, toUid, videoUrl, "",
                0L,
                vaild1, vaild2,
                timestamp,
                timestamp,
                msgId, enterType, isMass, massUid,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String des = JsonUtils.optString(message, "");

                                if (code == 200) {
                                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                                    // On 200 a server record with a non-empty msg id is marked
                                    // sent and read and written through saveByGuid under its own
                                    // guid.
                                    PersonChatHistoryListDef def = PersonChatHistoryListDef.parseObject(data);

                                    if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                                        // 设置发送成功
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        PersonChatHistoryListDef.saveByGuid(def, def.getMsgGuid());
                                    }

                                    JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                    MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                                    MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                                    SessionHelper.addPersonSessionIfAbsent(toUid);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_UID, code, des, def);
                                } else {
                                    // Failure updates the stored row under the local guid with the
                                    // video message type value and 0, then posts vDef flagged
                                    // unsent.
                                    PersonChatHistoryListDef.updateByGuid(
                                            vDef.getMsgGuid(),
                                            ListenerServerNotify.MessageType.MSG_USER_VIDEO.getValue(),
                                            0);

                                    // 设置发送失败
                                    vDef.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_UID, code, des, vDef);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 发送文件消息
     *
     * @param fromUid
     * @param toUid
     * @param filePath
     * @param fileKey
     * @param fileSize
     * @param vaild1
     * @param vaild2
     * @param isMass
     * @param massUid
     * @param enterType
     * @param transferCallback
     */
    public static void sendFileMessage(String fromUid,
                                       String toUid,
                                       final String filePath,
                                       String fileKey,
                                       long fileSize,
                                       String vaild1,
                                       String vaild2,
                                       String isMass,
                                       String massUid,
                                       PersonChatHistoryListDef.EnterType enterType,
                                       TransferCallback transferCallback) {
        // Sends a file whose content the server knows by fileKey; transferCallback is handed to
        // sendFileByUid together with the reply callback.
        Timber.i("", filePath);

        // An empty path stops before anything is stored or sent.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // The name stored and sent is derived from filePath by FileUtils, not supplied by the
        // caller.
        String fileName = FileUtils.getFileName(filePath);

        String msgId = UUID.randomUUID().toString();
        // The pending record holds the local path, name and size, so the failure branch and the
        // cache entry below can read them back from fileDef.
        final PersonChatHistoryListDef fileDef = PersonChatHistoryListDef.newFileDef(
                fromUid, toUid, msgId, filePath, fileName, fileSize,
                vaild1, vaild2, getNextMsgTime(toUid),
                isMass, massUid, enterType
        );

        PersonChatHistoryListDef.save(fileDef);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_BY_UID, 200, fileDef);

        long timestamp = System.currentTimeMillis();
        ApiRequests.sendFileByUid(
                fromUid, toUid, fileKey, fileName, fileSize,
                vaild1, vaild2, timestamp,
                timestamp,
                msgId, enterType, isMass, massUid,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(message, "code");
                                String des = JsonUtils.optString(message, "");

                                if (code == 200) {
                                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                                    PersonChatHistoryListDef def = PersonChatHistoryListDef.parseObject(data);

                                    if (def != null && !TextUtils.isEmpty(def.getMsgId())) {
                                        // 设置发送成功
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        // The server record takes the local path from fileDef, so
                                        // the saved message still points at the file on this
                                        // device.
                                        def.setLocalFilePath(fileDef.getLocalFilePath());
                                        PersonChatHistoryListDef.saveByGuid(def, def.getMsgGuid());
                                    }


                                    JSONObject msgPageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                    // Paging info and the session use fileDef's toUid rather than
                                    // the toUid argument.
                                    MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.parseObject(fileDef.getToUId(), MsgPageInfoDef.PageType.O2O.ordinal(), msgPageInfoObj);
                                    MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);

                                    SessionHelper.addPersonSessionIfAbsent(fileDef.getToUId());

                                    // 更新文件缓存表
                                    FileCacheIdDef cacheDef = FileCacheIdDef.newDefWithUrl(
                                            def.getHttpFileUrl(),
                                            fileDef.getLocalFilePath()
                                    );
                                    // Stores a FileCacheIdDef linking the server's HTTP file URL
                                    // to the local path, so that URL is associated with the file
                                    // already on disk.
                                    FileCacheIdDef.saveDB(cacheDef);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_BY_UID, code, des, def);
                                } else {
                                    // Failure updates the stored row under the local guid with the
                                    // file message type value and 0, then posts fileDef flagged
                                    // unsent.
                                    PersonChatHistoryListDef.updateByGuid(
                                            fileDef.getMsgGuid(),
                                            ListenerServerNotify.MessageType.MSG_USER_FILE.getValue(),
                                            0);

                                    // 设置发送失败
                                    fileDef.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_BY_UID, code, des, fileDef);
                                }
                            }
                        });
                    }
                },
                transferCallback);
    }

    /**
     * 设置我的二维码
     *
     * @param uid
     * @param tag
     */
    public static void setMyQrCode(String uid, long tag) {
        // Asks the server to generate a QR code for uid with the given tag; reported like
        // requestMyQrCode, with null data for any non-200 code.
        ApiRequests.generateMyQrCode(
                uid, tag, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("setMyQRCodeApi >>> message = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        JSONObject data = null;
                        if (200 == code) {
                            data = JsonUtils.optJsonObject(message, "data");
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_SET_MY_QR_CODE_API, code, des, data);
                    }
                }
        );
    }

    /**
     * 修改用户的附加属性
     *
     * @param uid
     * @param cv
     */
    public static void modifyUserAdditionalAttr(String uid, final ContentValues cv) {
        // The same ContentValues sent to the server are written to the local additional-attributes
        // table only after a 200 reply, so a failed request leaves local values unchanged.
        ApiRequests.modifyUserAdditionalAttr(
                uid, cv, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("modifyUserAdditionalAttrApi >>> message = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        if (200 == code) {
                            UserAdditionalDef.update(uid, cv);
                        }

                        WBEventBus.post(WBEventBus.WBEventOption.WB_MODIFY_USER_ADDITIONAL_ATTR_API,
                                code, des);
                    }
                }
        );
    }

    /**
     * 修改密码（加密版）
     *
     * @param myUid
     * @param newPassword
     * @param oldPassword
     */
    public static void modifyPasswordEncrypt(
            String myUid,
            final String newPassword,
            final String oldPassword) {
        // The new password is digested with HashUtils.sha1Sha256Digest and the old one is passed
        // through CryptoUtils.rc4Crypt and Base64 encoded. If either step throws, the method
        // returns before any request, so no WB_USER_MODIFY_PASSWORD event is ever posted for that
        // call.
        String hashPwd;
        String oPwd;
        try {

            // 加密密码
            hashPwd = HashUtils.sha1Sha256Digest(newPassword);

            oPwd = Base64.encodeToString(CryptoUtils.rc4Crypt("", oldPassword).getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // myUid fills the first two parameters of modifyPasswordSafe.
        ApiRequests.modifyPasswordSafe(
                myUid,
                myUid,
                oPwd,
                hashPwd,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("modifyPasswordEncryptApi >>> message = %s", message);

                        // Nothing is stored locally; only code and des are posted.
                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");
                        WBEventBus.post(WBEventBus.WBEventOption.WB_USER_MODIFY_PASSWORD, code, des);
                    }
                }
        );
    }

    /**
     * 更新用户的属性信息（传递需要更新的属性字段进行更新）
     *
     * @param uid
     * @param paramMap
     */
    public static void updateUserInfo(String uid, HashMap<String, String> paramMap) {

        // Sends only the fields in paramMap. On 200 the server's returned user data, not paramMap,
        // is turned into an update fragment and applied to the row of the uid named in the reply.
        ApiRequests.updateUserInfoMap(
                uid,
                paramMap,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("updateUserInfoApi >>> msg = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        if (200 == code) {

                            JSONObject jsonObject = JsonUtils.optJsonObject(message, "data");

                            String values = UserInfoDef.getUpdateSQL(jsonObject);
                            String _uid = JsonUtils.optString(jsonObject, "uid");
                            UserInfoDef.update(_uid, values);

                        }

                        // Posted for every reply with code and des.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_USER_INFO_UPDATE,
                                code, des);
                    }
                }
        );
    }

    /**
     * 添加用户分类
     *
     * @param myUid
     * @param category_name
     */
    public static void addCategory(String myUid, String category_name) {
        // Creates a contact category; the event carries the new category id on success and an
        // empty string on failure.
        ApiRequests.addCategory(
                myUid,
                category_name,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("addCategoryApi >>> msg = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        if (200 == code) {
                            JSONObject jsonObject = JsonUtils.optJsonObject(message, "data");

                            // The category is saved locally before the event. When the reply
                            // parses to null no event is posted at all, so a listener only hears
                            // success after a category row was saved.
                            CategoryListDef categoryListDef = CategoryListDef.parseObject(jsonObject);
                            if (categoryListDef != null) {
                                CategoryListDef.saveSafely(categoryListDef);
                                WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_CATEGORY,
                                        code, des, categoryListDef.getCategoryId());
                            }
                        } else {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_CATEGORY,
                                    code, des, "");
                        }

                    }
                }
        );
    }

    /**
     * 通过通讯录添加好友
     *
     * @param uid
     * @param phones
     * @param contacts
     * @param msg
     */
    public static void addFriendByContacts(String uid, String phones, List<ContentValues> contacts, String msg) {
        // Invites phone contacts; the reply's data array lists entries with phone, sms_content and
        // isWeibangUser fields.
        ApiRequests.addFriendByContacts(
                uid, phones, contacts, msg, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("addFriendByContactsApi message = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        // Phones are joined with a trailing semicolon each. Example: entries with
                        // phones p1 and p2 give p1;p2;. msgContent is overwritten per entry, so
                        // the last entry's sms_content is what gets posted.
                        StringBuffer phoneNums = new StringBuffer();
                        String msgContent = "";

                        if (200 == code) {
                            JSONArray jsonArray = JsonUtils.optJsonArray(message, "data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = JsonUtils.getJsonObjectAt(jsonArray, i);
                                    String phone = JsonUtils.optString(jsonObject, "phone");
                                    msgContent = JsonUtils.optString(jsonObject, "sms_content");
                                    int isExistUser = JsonUtils.optInt(jsonObject, "isWeibangUser");
                                    Timber.i("addFriendByContactsApi >>> i = %s, phone = %s", i, phone);
                                    // Entries without a phone add nothing to the joined string but
                                    // can still set msgContent.
                                    if (!TextUtils.isEmpty(phone)) {
                                        phoneNums.append(phone + ";");
                                    }
                                }
                            }
                        }

                        // When at least one phone came back, listeners get a ContentValues with
                        // phones and smsContent; otherwise they get only code and des, which is
                        // also what a failed request produces.
                        if (!StringUtils.isBlank(phoneNums.toString())) {
                            ContentValues values = new ContentValues();
                            values.put("phones", phoneNums.toString());
                            values.put("smsContent", msgContent);
                            WBEventBus.post(
                                    WBEventBus.WBEventOption.WB_ADD_FRIEND,
                                    code, des, values);
                        } else {
                            WBEventBus.post(
                                    WBEventBus.WBEventOption.WB_ADD_FRIEND,
                                    code, des);
                        }
                    }
                }
        );
    }

    /**
     * 添加联系人
     *
     * @param myUid
     * @param friendsId
     * @param reqFlag
     * @param repMsg
     * @param role
     */
    public static void addFriend(String myUid, String friendsId, String reqFlag, String repMsg, String role) {

        // Sends a single friend request; the reply body is not stored, and only code and des are
        // posted on WB_ADD_FRIEND, the same event addFriendByContacts uses.
        ApiRequests.addFriend(
                myUid, friendsId, reqFlag, repMsg, role, new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("addFriendApi >>> message = %s", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        WBEventBus.post(WBEventBus.WBEventOption.WB_ADD_FRIEND, code, des);
                    }
                }
        );
    }

    /**
     * Uploads the user's position for pageType and foreignKey; the reply is only logged, no table
     * is touched and no event is posted.
     */
    public static void uploadUserPosByNotify(String pageType, String foreignKey, PosMsgDef posMsgDef) {
        ApiRequests.uploadUserPosByNotify(pageType, foreignKey, posMsgDef, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("uploadUserPosByNotifyUploadPosApi >>> message = %s", message);
                int code = JsonUtils.optInt(message, "code");
                String des = JsonUtils.optString(message, "");
            }
        });
    }

    /**
     * 加载人与人之间的消息
     *
     * @param myUid
     * @param toUid
     * @param pageIndex
     * @param pageSize
     */
    public static void loadPersonMsgPage(String myUid, final String toUid, int pageIndex, int pageSize) {

        // Loads one page of history with toUid and replaces the matching local page when it
        // differs from the server's.
        ApiRequests.getPersonMsgListByPage(myUid, toUid, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getPersionMsgListByPageApi >>> message = %s", message);

                int code = JsonUtils.optInt(message, "code");
                String des = JsonUtils.optString(message, "");

                if (200 == code) {
                    JSONObject data = JsonUtils.optJsonObject(message, "data");
                    // pageSize and pageIndex here are the reply's values and hide the method
                    // arguments of the same names; the local page lookup below uses these.
                    int pageSize = JsonUtils.optInt(data, "page_size");
                    int pageIndex = JsonUtils.optInt(data, "page_index");
                    int msgCount = JsonUtils.optInt(data, "msg_count");
                    // begin_time is kept as lastPageTime and end_time as firstPageTime; the
                    // comparison below matches them against the times of the last and first stored
                    // rows of the page.
                    long lastPageTime = JsonUtils.optLong(data, "begin_time");
                    long firstPageTime = JsonUtils.optLong(data, "end_time");

                    // 当拉取的消息为首页, 则更新此消息列表的page_info的数据
                    if (pageIndex == 0) {
                        // Only page 0 rewrites the O2O paging record, using the message count and
                        // both boundary times from the reply.
                        MsgPageInfoDef msgPageInfoDef = MsgPageInfoDef.newInstance(toUid, MsgPageInfoDef.PageType.O2O.ordinal(), msgCount, lastPageTime, firstPageTime);
                        MsgPageInfoDef.saveSafelyByWhere(msgPageInfoDef);
                    }

                    JSONArray messages = JsonUtils.optJsonArray(data, "msg_list");

                    List<PersonChatHistoryListDef> tempPersonChatList = PersonChatHistoryListDef.parseArray(messages);

                    if (tempPersonChatList != null && tempPersonChatList.size() > 0) {
                        // Reads the stored page at offset pageIndex * pageSize. Example: page 2
                        // with size 20 reads from offset 40, up to 20 rows.
                        List<PersonChatHistoryListDef> dbMsgList =
                                PersonChatHistoryListDef.getHistoryDefsByPage(
                                        myUid,
                                        toUid,
                                        pageIndex * pageSize,
                                        pageSize
                                );

                        boolean existsSamePage = false;

                        if (dbMsgList != null && dbMsgList.size() > 0) {
                            // dbFt comes from the last stored row and dbLt from the first; the
                            // page counts as already present only when both times and the row
                            // count all match the reply.
                            long dbFt = dbMsgList.get(dbMsgList.size() - 1).getMsgTime();
                            long dbLt = dbMsgList.get(0).getMsgTime();
                            int dbMsgCount = dbMsgList.size();

                            Timber.i("getPersionMsgListByPageApi >>> " +
                                    "dbFirstTime = %s, dbEndTime = %s, dbMsgCount = %s", dbFt, dbLt, dbMsgCount);

                            existsSamePage = lastPageTime == dbFt
                                    && firstPageTime == dbLt
                                    && msgCount == dbMsgCount;

                        }

                        // 本地该页与服务端不一致时，用服务端数据替换
                        if (!existsSamePage) {
                            // Any mismatch, including an empty local page, deletes the stored page
                            // rows and saves the server's messages in their place; a matching page
                            // is left as stored.
                            PersonChatHistoryListDef.deleteDefs(dbMsgList);
                            PersonChatHistoryListDef.saveDefs(tempPersonChatList);
                        }

                        // Posted after a non-empty server page whether or not local rows were
                        // replaced.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_PERSON_HISTORY_MSG, code);

                    } else {
                        // An empty server page is reported with the fixed code 3 instead of 200.
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_PERSON_HISTORY_MSG, 3);
                    }

                } else {
                    // Non-200 codes are passed through unchanged and no rows are touched.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_PERSON_HISTORY_MSG, code);
                }
            }
        });

    }

    /**
     * 搜索O2O消息
     *
     * @param myUid
     * @param toUid
     * @param content
     * @param timestamp
     */
    public static void searchO2OMsg(String myUid, String toUid, String content, String timestamp) {
        // Searches messages with toUid by content and timestamp; on success the whole raw reply is
        // posted for the listener to parse, and nothing is stored.
        ApiRequests.searchO2oMsg(
                myUid,
                toUid,
                content,
                timestamp,
                new JsonCallback() {
                    @Override
                    public void responseData(JSONObject message) {
                        Timber.i("", message);

                        int code = JsonUtils.optInt(message, "code");
                        String des = JsonUtils.optString(message, "");

                        if (200 == code) {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEARCH_O2O_MSG_API, code, des, message);
                        } else {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEARCH_O2O_MSG_API, code, des);
                        }
                    }
                }
        );
    }

    /**
     * 用户信息修改通知
     *
     * @param jsonObject
     */
    public static void handleUserInfoNotify(JSONObject jsonObject) {
        // Applies a pushed user-info change to the local user table and announces it; a null
        // notice is ignored without an event.
        Timber.i("dealNotifyUserInfo object = %s", jsonObject);

        if (jsonObject == null) {
            return;
        }

        // 更新用户表的用户信息（如果存在的话）
        String updateForUser = UserInfoDef.getUpdateSQL(jsonObject);
        // The notice's user fields become an update fragment applied to the row of my_uid.
        String _myUid = JsonUtils.optString(jsonObject, "my_uid");
        UserInfoDef.update(_myUid, updateForUser);

        // The row is reread after that update, so the phone check below sees the phone as stored
        // after it.
        UserInfoDef userInfoDef = UserInfoDef.getDbUserDef(_myUid);

        String phone = JsonUtils.optString(jsonObject, "phone");

        // A phone is written only when the notice carries one and the stored record already holds
        // a non-empty phone.
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(userInfoDef.getPhone())) {
                UserInfoDef.updatePhone(_myUid, phone);
            }
        }

        // Listeners get code 200 regardless of which fields actually changed.
        WBEventBus.post(WBEventBus.WBEventOption.WB_USER_INFO_CHANGED_NOTIFY, 200);

    }
}
