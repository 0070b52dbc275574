/*
 * Static helper for group chats that sends group requests through ApiRequests, handles pushed
 * group events, keeps the local group, member, chat history, page info, session and notification
 * records in step, and reports results on WBEventBus. Outgoing chat messages first save a
 * placeholder row with a random guid and a time from getNextMsgTime, post it with 200, then send.
 * The reply is handled on a ThreadPoolUtils worker, which either saves the server record and page
 * info or marks the placeholder failed and reposts it. Notification handlers parse the payload,
 * change local records, and add a notification entry. Online they show a system notice and refresh
 * views; offline they raise the offline unread count instead. The class holds no fields; it shares
 * state only through the Def classes' stored records and the login uid from AccountSession.
 */
package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Base64;

import com.youth.weibang.AppContext;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.GroupUserListDefRelational;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class GroupHelper {

    /**
     * Picks a send time that sorts after the newest stored message of the group. It returns the
     * current time when that is later than the last stored message time, otherwise that time plus
     * one. With an empty group id or no stored message it returns the current time unchanged.
     * Every send method that builds a placeholder uses it, so a new local message never ties with
     * or sorts before the last stored one when the clock lags.
     */
    public static long getNextMsgTime(String groupId) {
        long msgTime = DateUtils.currentTimeMillis();

        if (TextUtils.isEmpty(groupId)) {
            return msgTime;
        }

        GroupChatHistoryListDef lastDef = GroupChatHistoryListDef.getDbLastChatDef(groupId);

        // No history yet for this group, so there is nothing to stay ahead of.
        if (lastDef == null) {
            return msgTime;
        }

        // 当前时间不大于数据库中最新一条消息的时间时，取该消息时间 + 1
        if (msgTime > lastDef.getMsgTime()) {
            return msgTime;
        } else {
            // Equal or later stored time bumps by one millisecond. Example: now 5000 and last 5000
            // gives 5001; now 4990 and last 5000 gives 5001; now 5010 and last 5000 gives 5010.
            return (lastDef.getMsgTime() + 1);
        }
    }

    /**
     * 开关加入群是否需要验证：群私有
     * @param uid uid
     * @param groupId 群ID
     * @param isVerify 是否需要验证
     */
    public static void setScanQunJoinValidate(String uid, String groupId, boolean isVerify) {

        // The result reaches callers only as a
        // WB_SET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API event; the method returns
        // nothing.
        ApiRequests.setScanQunQrCodeJoinQunValidateOpenClose(uid, groupId, isVerify, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setScanQunQRCodeJoinQunValidateOpenCloseApi message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    // The server flag is an int. Zero maps to false and any other value to true,
                    // so 1 or 2 both post true.
                    int isOpen = JsonUtils.getInt(data, "scan_qun_qr_code_join_qun_validate_open_close");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API,
                            code, msg, isOpen == 0 ? false : true);

                } else {
                    // On a non-200 reply the event carries only code and message, so listeners
                    // must not expect the boolean argument.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_SET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API,
                            code, msg);
                }
            }
        });
    }

    /**
     * 踢人：群私有
     * @param uid uid
     * @param qunId 所踢的群
     * @param kickUid 被踢的用户
     */
    public static void kickGroupUser(String uid, String qunId, String kickUid) {

        // ApiRequests.kickUser takes the kicked uid second and the group id third.
        ApiRequests.kickUser(uid, kickUid, qunId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("groupkickUserApi message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    // The relation row removed is the one for the uid echoed in the reply data,
                    // not the kickUid argument.
                    String kUid = JsonUtils.getString(data, "uid");
                    JSONObject groupObj = JsonUtils.getJSONObject(data, "");

                    // If the group object in the reply does not parse, no local record changes,
                    // but the event below still fires with the server code.
                    GroupListDef def = GroupListDef.parseObject(groupObj);

                    if (def != null) {
                        // 删除用户关系
                        GroupUserListDefRelational.deleteDef(kUid, def.getGroupId());
                        // 保存群最新数据
                        GroupListDef.saveSafely(def);
                    }
                }

                // Posted for every reply, success or not, with code and message only.
                WBEventBus.post(WBEventBus.WBEventOption.WB_KICK_GROUP_USER, code, msg);
            }
        });

    }

    /**
     * 获取群成员备注（如果备注为空，则会是群成员的昵称）：群私有
     * @param groupUid 群成员 UId
     * @param groupId 群ID
     * @return 备注
     */
    public static String getGroupUserRemark(String groupUid, String groupId) {

        // Looks up this member's relation row for the group; no row means no stored remark.
        GroupUserListDefRelational relationalDef = GroupUserListDefRelational.getDbGroupUserRelationalDef(groupUid, groupId);
        String remark = relationalDef == null ? "" : relationalDef.getGroupRemark();

        // An empty or missing remark falls back to the member's nickname from UserChatSync.
        // Example: remark "" and nickname "Li" returns "Li"; remark "Team lead" returns "Team
        // lead".
        return TextUtils.isEmpty(remark) ? UserChatSync.getNickname(groupUid) : remark;
    }

    /**
     * 获取群成员数量：群私有
     * @param groupId 群ID
     * @return 群成员数量
     */
    public static int getGroupUserCount(String groupId) {
        // Counts the member relation rows stored locally for the group; no server call is made.
        return GroupUserListDefRelational.getGroupUserCount(groupId);
    }

    /**
     *
     * 发送群文字消息
     * @param uid uid
     * @param qunId 群id
     * @param text 编辑的文字
     */
    public static void sendQunText(String uid, final String qunId, String text) {
        Timber.i("sendQunTextApi >>> text = %s", text);

        // One random guid is stored on the placeholder and sent with the request; the reply path
        // later saves the server record by the guid parsed from the response.
        final String tmpGuid = UUID.randomUUID().toString();

        // The placeholder is saved before the request, so the chat can show the message at once
        // with a time from getNextMsgTime.
        final GroupChatHistoryListDef def = GroupChatHistoryListDef.newTextDef(uid, qunId, tmpGuid, text, getNextMsgTime(qunId));
        GroupChatHistoryListDef.save(def);

        // The first of two events for this send: listeners get 200 with the placeholder now, then
        // a second event with the final record or the failed placeholder.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_GROUPID, 200, def);

        ApiRequests.sendQunText(uid, qunId, text, tmpGuid, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendQunTextApi >>> message = %s", message);
                // Reply handling runs on a ThreadPoolUtils worker, so the local writes below run
                // off the callback thread.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.getInt(message, "code");
                        String msg = JsonUtils.getString(message, "");

                        if (200 == code) {
                            JSONObject data = JsonUtils.getJSONObject(message, "data");

                            final GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                            // A 200 reply without a usable message id is treated as a failed send.
                            // The placeholder row is updated by guid with the text type, and the
                            // in-memory copy is flagged unsent before it is reposted.
                            if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                GroupChatHistoryListDef.update(def.getMsgGuid(),
                                        ListenerServerNotify.MessageType.MSG_QUN_TEXT.getValue(), 0);
                                def.setMsgSendSucceed(false);
                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_GROUPID, code, msg, def);
                                return;
                            }

                            // The server copy is marked read and sent because it is the sender's
                            // own message.
                            newDef.setMsgReaded(true);
                            newDef.setMsgSendSucceed(true);

                            // Saved by group id and guid, which ties the server record to the
                            // placeholder row stored before the request.
                            GroupChatHistoryListDef.saveByGuid(newDef, newDef.getGroupId(), newDef.getMsgGuid());

                            // The reply's last_msg_page_info is stored as group page info, which
                            // later history paging reads.
                            JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                            MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                    MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                            MsgPageInfoDef.saveSafelyByWhere(infoDef);

                            // Makes sure the group has an entry in the session list after a
                            // successful send.
                            SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_GROUPID, code, msg, newDef);

                        } else {

                            // Any non-200 code takes the same failure path as a reply without a
                            // message id.
                            GroupChatHistoryListDef.update(def.getMsgGuid(),
                                    ListenerServerNotify.MessageType.MSG_QUN_TEXT.getValue(), 0);
                            def.setMsgSendSucceed(false);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_GROUPID, code, msg, def);

                        }
                    }
                });
            }
        });
    }

    /**
     * 获取二维码开关状态：群私有
     * @param uid uid
     * @param groupId 群ID
     */
    public static void getQunQRCodeOpenClose(String uid, String groupId) {

        ApiRequests.getQunQRCodeOpenClose(uid, groupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getQunQRCodeOpenClose message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");
                    // Unlike the join-validate getters, the open/close status is posted as the raw
                    // int without converting it to a boolean.
                    int status = JsonUtils.getInt(data, "qr_code_open_close");
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QUN_QRCODE_OPEN, code, msg, status);
                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QUN_QRCODE_OPEN, code, msg);
                }
            }
        });
    }

    /**
     * 获取加群验证开关状态：群私有
     * @param uid uid
     * @param groupId 群ID
     */
    public static void getScanQunJoinValidate(String uid, String groupId) {

        ApiRequests.getScanQunQRCodeJoinQunValidateOpenClose(uid, groupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getScanQunQRCodeJoinQunValidateOpenCloseApi message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    // Same conversion as the setter: zero posts false and any other value posts
                    // true.
                    int isOpen = JsonUtils.getInt(data, "scan_qun_qr_code_join_qun_validate_open_close");

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API,
                            code, msg, isOpen == 0 ? false : true);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_SCAN_QUN_QR_CODE_JOIN_QUN_VALIDATE_OPEN_CLOSE_API,
                            code, msg);
                }
            }
        });
    }

    /**
     * 判断是不是群主
     * @param uid uid
     * @param groupId 群id
     * @return 是，返回：true；否则为：false
     */
    public static boolean isGroupCreator(String uid, String groupId) {

        // An empty uid is never the creator, and no stored lookup is made.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // Compares the given uid with the stored group's creator uid; the group row must already
        // be saved locally.
        GroupListDef qunDef = GroupListDef.getDbGroupDef(groupId);
        if (!TextUtils.equals(uid, qunDef.getCreateuid())) {
            return false;
        }
        return true;
    }

    /**
     * 退出群聊：群私有
     * @param uid uid
     * @param groupId 群ID
     */
    public static void quitGroup(String uid, String groupId) {

        // The caller's uid goes into both of the first two arguments of quitQun.
        ApiRequests.quitQun(uid, uid, groupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getQunInfoApi responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {

                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    // The group object sits one level inside the reply data here, unlike
                    // deleteGroup, which parses data itself.
                    JSONObject groupObj = JsonUtils.getJSONObject(data, "");

                    GroupListDef def = GroupListDef.parseObject(groupObj);

                    // A success reply without a parsable group id returns early, so no
                    // WB_QUIT_GROUP event is posted in that case.
                    if (def == null || TextUtils.isEmpty(def.getGroupId())) {
                        return;
                    }

                    //清除群记录
                    GroupListDef.deleteById(def.getGroupId());
                    // Cleanup order is group row, member relations, then every stored chat message
                    // for the group id, then the session entry.
                    GroupUserListDefRelational.deleteDefs(def.getGroupId());
                    GroupChatHistoryListDef.deleteAll(def.getGroupId());

                    // 删除回话中的对应聊天对象
                    SessionHelper.deleteSession(def.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                    // The event carries the group id so listeners can tell which chat went away.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_QUIT_GROUP, code, msg, def.getGroupId());

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_QUIT_GROUP, code, msg);
                }
            }
        });
    }

    /**
     * 拒绝申请加群
     * @param uid
     * @param notifyId
     */
    public static void refuseApplyJoinQun(String uid, String notifyId) {

        // Only reports the server result; no local notification entry is changed here.
        ApiRequests.refuseApplyJoinQun(uid, notifyId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("refuseApplyJoinQunApi message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFUSE_APPLY_JOIN_QUN_API, code, msg);
            }
        });
    }

    /**
     * 获取群未读消息列表
     * @param uid uid
     * @param qunId 群id
     * @param pageIndex 第页码
     * @param pageSize 页数
     */
    public static void loadUnreadChatList(String uid, String qunId, int pageIndex, int pageSize) {
        // Uses the same paged endpoint as getGroupMsgListByPage but saves every returned message
        // without comparing pages and stores no page info.
        ApiRequests.getQunMsgListByPage(uid, qunId, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getOrgMsgListByPageApi >>> message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    List<GroupChatHistoryListDef> groupChatHistoryListDefs =
                            GroupChatHistoryListDef.parseArray(JsonUtils.getJSONArray(data, "msg_list"));

                    // A null or empty list skips saving, but the event below still fires.
                    if (groupChatHistoryListDefs != null && groupChatHistoryListDefs.size() > 0) {
                        GroupChatHistoryListDef.saveDefs(groupChatHistoryListDefs);
                    }

                    // The event fires only on 200 and carries only the code; non-200 replies post
                    // nothing.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QUN_UNREAD_CHAT_LIST, code);
                }

            }
        });
    }

    /**
     * 删除群聊
     * @param uid uid
     * @param groupId 群ID
     */
    public static void deleteGroup(String uid, String groupId) {

        ApiRequests.deleteQun(uid, groupId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("deleteGroupApi responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {

                    JSONObject data = JsonUtils.getJSONObject(message, "data");
                    // The group is parsed straight from the reply data, and a missing id ends
                    // handling without an event.
                    GroupListDef def = GroupListDef.parseObject(data);

                    if (def == null || TextUtils.isEmpty(def.getGroupId())) {
                        return;
                    }

                    //清除群记录
                    GroupListDef.deleteById(def.getGroupId());
                    // Same cleanup order as quitGroup: group, member relations, chat history, then
                    // session.
                    GroupUserListDefRelational.deleteDefs(def.getGroupId());
                    GroupChatHistoryListDef.deleteAll(def.getGroupId());

                    // 删除回话中的对应聊天对象
                    SessionHelper.deleteSession(def.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                    WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_GROUP, code, msg, def.getGroupId());

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_GROUP, code, msg);
                }
            }
        });
    }

    /**
     * 发送图片
     * @param uid 发送人（自己的uid）
     * @param groupId 群ID
     * @param imgData 图片数据
     */
    public static void sendQunImg(String uid, final String groupId, String imgData) {
        // Random guid shared by the placeholder and the request, as in sendQunText.
        String tmpGuid = UUID.randomUUID().toString();

        // The image data passed in is stored on the placeholder so it can render before the reply.
        final GroupChatHistoryListDef def = GroupChatHistoryListDef.newImgDef(uid, groupId, tmpGuid, imgData, getNextMsgTime(groupId));
        GroupChatHistoryListDef.save(def);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_IMG_API, 200, def);


        ApiRequests.sendQunImg(uid, groupId, imgData, tmpGuid, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendQunImgApi >>> responseData = %s", message);

                // Reply handling on a pool thread, with the same success and failure paths as
                // sendQunText.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.getInt(message, "code");
                        String msg = JsonUtils.getString(message, "");

                        if (200 == code) {
                            JSONObject data = JsonUtils.getJSONObject(message, "data");

                            GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                            // A 200 reply without a message id marks the placeholder failed using
                            // the image message type.
                            if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                GroupChatHistoryListDef.update(def.getMsgGuid(),
                                        ListenerServerNotify.MessageType.MSG_SEND_QUN_IMG.getValue(), 0);
                                def.setMsgSendSucceed(false);
                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_IMG_API, code, msg, def);
                                return;
                            }

                            newDef.setMsgSendSucceed(true);
                            newDef.setMsgReaded(true);

                            // The server record is saved by guid and then page info and session
                            // are updated, as in the text send.
                            GroupChatHistoryListDef.saveByGuid(newDef, newDef.getGroupId(), newDef.getMsgGuid());

                            JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                            MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                    MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                            MsgPageInfoDef.saveSafelyByWhere(infoDef);

                            SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_IMG_API, code, msg, newDef);

                        } else {

                            // A non-200 code marks the placeholder failed with the image message
                            // type and reposts it.
                            GroupChatHistoryListDef.update(def.getMsgGuid(),
                                    ListenerServerNotify.MessageType.MSG_SEND_QUN_IMG.getValue(), 0);
                            def.setMsgSendSucceed(false);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_IMG_API, code, msg, def);
                        }
                    }
                });

            }
        });
    }

    /**
     *
     * @param object object
     * @param offline 是否是离线状态
     */
    public static void notifyRefuseInviteAddToQun(JSONObject object, boolean offline) {
        // Handles a pushed notice that a user refused to join a group, and adds an entry to the
        // local notification list.
        Timber.i("notifyRefuseInviteAddToQun object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        String msgId = JsonUtils.getString(object, "msg_id");
        // A missing msg_id gets a random one, so the notification entry always has an id.
        msgId = TextUtils.isEmpty(msgId) ? UUID.randomUUID().toString() : msgId;
        // 被拒绝的用户信息
        JSONObject refuseUser = JsonUtils.getJSONObject(object, "userinfo");
        // 邀请时间
        long inviteTime = JsonUtils.getLong(object, "time");
        // 群id
        String qunId = JsonUtils.getString(object, "");
        // 拒绝原因
        String cause = JsonUtils.getString(object, "refuse_cause");

        if (!TextUtils.isEmpty(cause) && !TextUtils.equals(cause, "{}")) {
            cause = "" + cause;
        }

        // 用户信息
        UserInfoDef userInfoDef = UserInfoDef.parseBaseObject(refuseUser);

        GroupListDef qun;

        // Both a parsable user and a group id are required; otherwise it only logs and returns.
        if (userInfoDef != null && !TextUtils.isEmpty(qunId)) {

            String qunName = "";
            String thumbnailUrl = "";

            // Group name and avatar come from the locally stored group; with no stored row both
            // stay empty.
            qun = GroupListDef.getDbGroupDef(qunId);
            if (qun != null) {
                qunName = qun.getGroupName();
                thumbnailUrl = qun.getAvatarUrl();
            }

            ContentValues notifyItem = new ContentValues();

            notifyItem.put("msgId", msgId);
            notifyItem.put("notifyId", qunId);
            notifyItem.put("notifyTitle", qunName);
            notifyItem.put("nofityTime", inviteTime);
            notifyItem.put("validation", false);
            notifyItem.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_GROUP.ordinal());
            // 头像数据
            notifyItem.put("avatarThumbnailUrl", thumbnailUrl);
            // Another user's refusal gets a text naming that user. The login user's own refusal
            // gets first-person text, and only that case is put in as unread.
            if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())) {
                // 描述
                notifyItem.put("describe", "[" + userInfoDef.getNickname() + "]" + "已拒绝加入群[" + qunName + "" + cause);
            } else {
                // 描述
                notifyItem.put("describe", "您已拒绝加入群[" + qunName + "" + cause);
                // 设置为未读
                notifyItem.put("unRead", 1);
            }

            // The entry is appended to the notification list, and the notify session is made sure
            // to exist.
            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));

            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

            // Online, a system notice is shown only when someone else refused, and the session and
            // notify views are refreshed. Offline, only the offline unread count is raised.
            if (!offline) {

                if (!TextUtils.equals(userInfoDef.getUid(), AccountSession.getLoginUid())) {
                    ContentValues v = NotificationHelper.createValues(6, "", "", "", userInfoDef.getNickname(), "" + qunName + "]", inviteTime);
                    NotificationHelper.getInstance().showNotify(v);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                WBEventBus.postEvent(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW);
            } else {
                // 来自离线的数据
                AccountSession.autoAddOfflineUnreadCount("notifyRefuseInviteAddToQun", offline);
            }
        } else {
            Timber.i("notifyRefuseInviteAddToQun >>> return");
        }
    }

    /**
     * 删除群聊中一条消息
     * @param uid uid
     * @param qunId 群ID
     * @param msgId 消息ID
     */
    public static void clearGroupOneMsg(String uid, String qunId, String msgId) {

        // Asks the server to remove one message; no local history row is removed here.
        ApiRequests.clearGroupOneMsg(uid, qunId, msgId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("clearGroupOneMsg >>> message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {

                    // On success the whole reply is posted, so listeners can read fields beyond
                    // code and message.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_GROUP_ONE_MSG_API, code, msg, message);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_GROUP_ONE_MSG_API, code, msg);
                }
            }
        });
    }

    /**
     * 获取群的默认随机头像
     * @param qunId 群ID
     */
    public static void getGroupDefaultRandomAvatar(String qunId) {

        // The request uses the login uid from AccountSession; the group id argument is not sent.
        ApiRequests.getRandomQunAvatar(AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getGroupDefaultRandomAvatarApi >>> responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                // Posted for every reply with the full message, whatever the code.
                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QUN_RANDOM_AVATAR_API, code, msg, message);

            }
        });
    }

    /**
     * 删除群聊中所有消息
     * @param uid uid
     * @param qunId 群ID
     */
    public static void clearGroupAllMsg(String uid, String qunId) {

        // Server-side clear only; local history is left as is here.
        ApiRequests.clearGroupAllMsg(uid, qunId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("clearGroupALLMsg >>> message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {

                    // On success the full reply is posted; on failure only code and message.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_GROUP_ALL_MSG_API, code, msg, message);

                } else {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_CLEAR_GROUP_ALL_MSG_API, code, msg);
                }
            }
        });
    }

    /** 群解散通知处理 **/
    public static void notifyDisbandQun(JSONObject object, boolean offline) {
        // Handles a pushed group disband and removes the group from every local table.
        Timber.i("notifyDisbandQun object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        // 操作人
        String myUid = JsonUtils.getString(object, "my_uid");
        // 群id
        String callingId = JsonUtils.getString(object, "");
        // 时间
        long time = JsonUtils.getLong(object, "time");
        // 消息msg_id
        String msgId = JsonUtils.getString(object, "msg_id");
        // A missing msg_id is replaced with a random one for the notification entry.
        if (TextUtils.isEmpty(msgId)) {
            msgId = UUID.randomUUID().toString();
        }

        // Only a group already stored locally is handled; an unknown group returns with no cleanup
        // and no events.
        GroupListDef qun = GroupListDef.getDbGroupDef(callingId);

        if (qun == null || TextUtils.isEmpty(qun.getGroupId())) {
            return;
        }

        // The name is read before the group row is deleted below, because the notification text
        // and system notice need it afterwards.
        String qunName = qun.getGroupName();

        //清除群记录
        GroupListDef.deleteById(callingId);
        GroupUserListDefRelational.deleteDefs(callingId);
        GroupChatHistoryListDef.deleteAll(callingId);

        // 删除回话中的对应聊天对象
        SessionHelper.deleteSession(callingId, SessionListDef1.SessionType.SESSION_GROUP);

        // The notification entry is added only when someone other than the login user disbanded
        // the group; the group id goes under the callingId key.
        if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {
            ContentValues notifyItem = new ContentValues();

            notifyItem.put("msgId", msgId);
            notifyItem.put("callingId", callingId);
            notifyItem.put("notifyTitle", qunName);
            notifyItem.put("nofityTime", time);
            notifyItem.put("validation", false);
            notifyItem.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_GROUP.ordinal());
            notifyItem.put("describe", "" + qunName + "");
            // 头像数据
            notifyItem.put("avatarThumbnailUrl", qun.getAvatarUrl());

            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));

            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        }

        // Online posts the delete-group event with the group id and refreshes sessions; the system
        // notice again skips the login user's own action.
        if (!offline) {
            if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {
                ContentValues v = NotificationHelper.createValues(6, "", "", "", qunName, "", time);
                NotificationHelper.getInstance().showNotify(v);
            }

            WBEventBus.post(WBEventBus.WBEventOption.WB_DELETE_GROUP_NOTIFY, 200, (Object) callingId);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        } else {
            // 来自离线的数据
            AccountSession.autoAddOfflineUnreadCount("notifyDisbandQun", offline);
        }

        // The group list sync event is posted both online and offline.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_GROUP_LIST, 200);

    }

    /**
     * 修改群头像信息
     * @param qunId 群id
     * @param name 头像名称
     * @param oUrl 默认路径
     * @param url 路径
     * @param size 尺寸
     */
    public static void uploadQunAvatar(final String qunId, final String name, final String oUrl, final String url, final String size) {

        // Only the group id, name and original url are sent; url and size are used just for the
        // local update.
        ApiRequests.uploadQunAvatar(qunId, name, oUrl, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {
                    // Local avatar fields change only after the server returns 200; the event
                    // below fires either way with the full reply.
                    GroupListDef.update(name, oUrl, url, size);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_UPLOAD_QUN_AVATAR_API, code, msg, message);
            }
        });
    }

    /** 获取群的名字 */
    public static String getGroupName2(String qunId) {

        // Reads the name from the locally stored group row; no server call is made.
        GroupListDef qun = GroupListDef.getDbGroupDef(qunId);

        return qun.getGroupName();

    }

    /**
     * 发送群分享消息
     * @param uid 发送人（自己的uid）
     * @param qunId 群ID
     * @param mediaId 分享的媒体ID
     */
    public static void sendQunShareMedia(String uid, final String qunId, String mediaId, final SimpleUserInfoDef uInfoDef) {

        // No placeholder is saved, so nothing appears in the chat until the server replies.
        ApiRequests.sendQunShareMedia(uid, qunId, mediaId, "", new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendQunShareMediaApi >>> responseData = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        int code = JsonUtils.getInt(message, "code");
                        String msg = JsonUtils.getString(message, "");

                        if (200 == code) {

                            JSONObject data = JsonUtils.getJSONObject(message, "data");

                            GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                            // A 200 reply without a message id posts the event with no record, so
                            // listeners receive only code and message.
                            if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_SHARE_MEDIA_API, code, msg);
                                return;
                            }

                            newDef.setMsgSendSucceed(true);
                            newDef.setMsgReaded(true);

                            // Saved with saveDef rather than by guid, since no placeholder row
                            // exists to replace.
                            GroupChatHistoryListDef.saveDef(newDef);

                            JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                            MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                    MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                            MsgPageInfoDef.saveSafelyByWhere(infoDef);

                            SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_SHARE_MEDIA_API, code, msg, newDef);
                        } else {
                            // On a non-200 code the caller's user info object is posted back
                            // instead of a message record.
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_SHARE_MEDIA_API, code, msg, uInfoDef);
                        }
                    }
                });

            }
        });

    }

    /**
     * 获取群默认头像地址
     * @param qunId 群id
     */
    public static void getGroupDefaultAvatars(String qunId) {

        // Requests the default avatar list with the login uid; the group id argument is not sent.
        ApiRequests.getQunDefaultAvatars(AccountSession.getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getGroupDefaultAvatarsUrlApi >>> responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                // The list is created before the code check, so the event always carries a list,
                // empty when the reply failed or had no avatars.
                List<ContentValues> cvList = new ArrayList<>();

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    JSONArray array = JsonUtils.getJSONArray(data, "avatars");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {

                            // Each avatar object becomes one ContentValues with file_name, o_url
                            // and b_url, in server order.
                            JSONObject obj = JsonUtils.getJSONObjectAt(array, i);
                            String fileName = JsonUtils.getString(obj, "file_name");
                            String oUrl = JsonUtils.getString(obj, "o_url");
                            String bUrl = JsonUtils.getString(obj, "b_url");

                            ContentValues cv = new ContentValues();

                            cv.put("file_name", fileName);
                            cv.put("o_url", oUrl);
                            cv.put("b_url", bUrl);

                            cvList.add(cv);
                        }
                    }
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QUN_DEFAULT_AVATARS_API, code, msg, cvList);
            }
        });
    }

    /**
     * 发送群名片消息
     * @param uid 发送人（自己的uid）
     * @param qunId 群ID
     * @param cardUid 名片中要推送的用户 UID
     * @param cardNickname 名片中要推送的用户昵称
     */
    public static void sendQunCard(String uid, final String qunId, String cardUid, String cardNickname, final SimpleUserInfoDef uInfoDef) {

        // Sends a card for another user; like the share send, no placeholder is stored first.
        ApiRequests.sendQunCard(uid, qunId, cardUid, cardNickname, "", new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendQunCardApi >>> responseData = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        int code = JsonUtils.getInt(message, "code");
                        String msg = JsonUtils.getString(message, "");

                        if (200 == code) {

                            JSONObject data = JsonUtils.getJSONObject(message, "data");

                            GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                            // A 200 reply without a message id posts only code and message.
                            if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_CARD_API, code, msg);
                                return;
                            }

                            newDef.setMsgSendSucceed(true);
                            newDef.setMsgReaded(true);

                            // Stored with saveDef, then page info and session are updated before
                            // the success event.
                            GroupChatHistoryListDef.saveDef(newDef);

                            JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                            MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                    MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                            MsgPageInfoDef.saveSafelyByWhere(infoDef);

                            SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_CARD_API, code, msg, newDef);
                        } else {
                            // Failure returns the caller's user info object to listeners, as in
                            // sendQunShareMedia.
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_CARD_API, code, msg, uInfoDef);
                        }
                    }
                });

            }
        });
    }

    /** 申请加入群通知 */
    public static void notifyApplyJoinQun(JSONObject object, boolean offline) {
        // Handles a pushed request to join a group, stored as a notification that needs a
        // decision.
        Timber.i("notifyApplyJoinQun object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        // 消息ID
        String msgId = JsonUtils.getString(object, "msg_id");
        // 操作人
        String myUid = JsonUtils.getString(object, "my_uid");
        // 群id
        String qunId = JsonUtils.getString(object, "");
        // 标题
        String title = JsonUtils.getString(object, "title");
        // 内容
        String content = JsonUtils.getString(object, "content");
        // 头像
        String qunAvatar = JsonUtils.getString(object, "qun_avatar");
        // 申请时间
        long time = JsonUtils.getLong(object, "create_time");

        // 保存通知数据
        ContentValues notifyItem = new ContentValues();

        // msg_id is used as received, without the random fallback other handlers apply, and no
        // check on my_uid is made.
        notifyItem.put("msgId", msgId);
        notifyItem.put("notifyId", qunId);
        notifyItem.put("notifyTitle", title);
        notifyItem.put("nofityTime", time);
        // validation true and the apply function type mark this entry as one awaiting agree or
        // refuse.
        notifyItem.put("validation", true);
        notifyItem.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_GROUP.ordinal());
        notifyItem.put("funcType", NotificationMsgListDef.NotifyFuncType.APPLY_NOTIFY.ordinal());
        notifyItem.put("describe", content);
        notifyItem.put("verifyDesc", content);
        // 头像数据
        notifyItem.put("avatarThumbnailUrl", qunAvatar);

        NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));

        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        if (!offline) {

            // Online always shows a system notice, keyed by the message id, with the payload title
            // and content.
            ContentValues v = NotificationHelper.createValues(6, msgId, "", "", title, content, time);
            NotificationHelper.getInstance().showNotify(v);

            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            // 来自离线的数据
            AccountSession.autoAddOfflineUnreadCount("notifyApplyJoinQun", offline);
        }
    }

    /** 重命名群 */
    public static void renameGroup(String uid, String qunId, String name) {

        ApiRequests.renameQun(uid, qunId, name, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("renameGroupApi message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {

                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    // Reads the new name and the group id from the reply data, each trimmed.
                    String newName = JsonUtils.getString(data, "").trim();
                    String groupId = JsonUtils.getString(data, "").trim();

                    // The local group name is updated only on 200; the rename event fires for
                    // every reply.
                    GroupListDef.updateGroupName(groupId, newName);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_RENAME_GROUP, code, msg);

            }
        });
    }

    /**
     * 发送群标准分享消息
     * @param uid 发送人（自己的uid）
     * @param qunId 群ID
     * @param mediaId 分享的媒体ID
     */
    public static void sendQunStandardShare(String uid, final String qunId, String mediaId, SchemeCardDef schemeCardDef) {

        // The media id goes first here, and the scheme card object is passed through unchanged.
        ApiRequests.sendQunStandardShare(mediaId, uid, qunId, schemeCardDef, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendQunStandardShareApi >>> responseData = %s", message);

                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        int code = JsonUtils.getInt(message, "code");
                        String msg = JsonUtils.getString(message, "");

                        if (200 == code) {

                            JSONObject data = JsonUtils.getJSONObject(message, "data");

                            GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                            // As with the other share sends, a missing message id after 200 posts
                            // only code and message.
                            if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_SHARE_CARD_API, code, msg);
                                return;
                            }

                            newDef.setMsgSendSucceed(true);
                            newDef.setMsgReaded(true);

                            // Stored with saveDef, since no placeholder exists for this send.
                            GroupChatHistoryListDef.saveDef(newDef);

                            JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                            MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                    MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                            MsgPageInfoDef.saveSafelyByWhere(infoDef);

                            SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_SHARE_CARD_API, code, msg, newDef);
                        } else {
                            // Failure posts no extra argument, unlike the media share and card
                            // sends.
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_QUN_SHARE_CARD_API, code, msg);
                        }
                    }
                });

            }
        });

    }

    /** 加群申请处理结果通知 */
    public static void notifyDisposeApplyJoinQun(JSONObject object, boolean offline) {
        // Handles the pushed result of a join application and appends it as a new notification.
        Timber.i("notifyDisposeApplyJoinQun object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        // 消息ID
        String msgId = JsonUtils.getString(object, "msg_id");
        // 处理消息ID
        String dealMsgId = JsonUtils.getString(object, "apply_msg_id");
        // 操作人
        String myUid = JsonUtils.getString(object, "my_uid");
        // 群id
        String qunId = JsonUtils.getString(object, "");
        // 标题
        String title = JsonUtils.getString(object, "title");
        // 内容
        String content = JsonUtils.getString(object, "content");
        // 头像
        String qunAvatar = JsonUtils.getString(object, "qun_avatar");
        // 创建时间
        long time = JsonUtils.getLong(object, "create_time");

        // 保存通知数据
        ContentValues notifyItem = new ContentValues();

        notifyItem.put("msgId", msgId);
        notifyItem.put("notifyId", qunId);
        notifyItem.put("notifyTitle", title);
        notifyItem.put("nofityTime", time);
        // Unlike the application itself, this result entry is stored with validation false.
        notifyItem.put("validation", false);
        notifyItem.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_GROUP.ordinal());
        notifyItem.put("funcType", NotificationMsgListDef.NotifyFuncType.APPLY_NOTIFY.ordinal());
        notifyItem.put("describe", content);
        notifyItem.put("verifyDesc", content);
        // 头像数据
        notifyItem.put("avatarThumbnailUrl", qunAvatar);

        NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));
        // updateVerify gets apply_msg_id, the id of the earlier application message this result
        // answers.
        NotificationMsgListDef.updateVerify(dealMsgId);

        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        if (!offline) {

            // Online always shows a system notice and refreshes both views; offline raises the
            // offline unread count.
            ContentValues v = NotificationHelper.createValues(6, msgId, "", "", title, content, time);
            NotificationHelper.getInstance().showNotify(v);

            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            // 来自离线的数据
            AccountSession.autoAddOfflineUnreadCount("notifyDisposeApplyJoinQun", offline);
        }
    }

    /** 获取群详细信息 */
    public static void getQunInfo(String uid, String qunId) {

        ApiRequests.getQunInfo(uid, qunId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getQunInfoApi responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {

                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    // The group is saved locally only when it parses with a non-empty id; the
                    // event fires regardless.
                    GroupListDef def = GroupListDef.parseObject(data);

                    if (def != null && !TextUtils.isEmpty(def.getGroupId())) {
                        GroupListDef.saveSafely(def);
                    }

                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QUN_INFO_API, code, msg);
            }
        });

    }

    /** 获取群的二维码 */
    public static void getQunQRCode(String uid, String qunId) {

        ApiRequests.getQunQRCode(uid, qunId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getQunQRCodeApi message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                // Stays null unless the reply is 200, so listeners get a null code object on
                // failure.
                QRCodeDef qrCode = null;

                if (200 == code) {

                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    qrCode = QRCodeDef.parse(data);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_GET_QUN_QR_CODE_API, code, msg, qrCode);
            }
        });

    }

    /**
     * 发送群位置消息
     * @param uid 发送人（自己的uid）
     * @param qunId 群ID
     * @param posMsgDef 位置信息实体
     */
    public static void sendQunPos(String uid, final String qunId, PosMsgDef posMsgDef) {

        // Random guid shared by the placeholder, the stored position and the request.
        String tmpGuid = UUID.randomUUID().toString();

        // The placeholder for a position message holds no position itself; the position is saved
        // separately next.
        final GroupChatHistoryListDef def = GroupChatHistoryListDef.newPosInstance(uid, qunId, tmpGuid, getNextMsgTime(qunId));
        GroupChatHistoryListDef.save(def);

        // The position is stored under the same guid before sending, so the placeholder can show
        // the location at once.
        PosMsgDef.save(posMsgDef, tmpGuid);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_GROUPID, 200, def);

        ApiRequests.sendQunPos(uid, qunId, posMsgDef, tmpGuid, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendQunPosApi >>> responseData = %s", message);
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.getInt(message, "code");
                        String msg = JsonUtils.getString(message, "");

                        if (200 == code) {

                            JSONObject data = JsonUtils.getJSONObject(message, "data");

                            GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                            // A 200 reply without a message id marks the placeholder failed with
                            // the position message type.
                            if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                GroupChatHistoryListDef.update(def.getMsgGuid(),
                                        ListenerServerNotify.MessageType.MSG_SEND_QUN_POS.getValue(), 0);
                                def.setMsgSendSucceed(false);
                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_GROUPID, code, msg, def);
                                return;
                            }

                            newDef.setMsgSendSucceed(true);
                            newDef.setMsgReaded(true);

                            // The server record replaces the placeholder by guid, followed by page
                            // info and session updates.
                            GroupChatHistoryListDef.saveByGuid(newDef, newDef.getGroupId(), newDef.getMsgGuid());

                            JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                            MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                    MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                            MsgPageInfoDef.saveSafelyByWhere(infoDef);

                            SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_GROUPID, code, msg, newDef);

                        } else {

                            // A non-200 code marks the placeholder failed and reposts it.
                            GroupChatHistoryListDef.update(def.getMsgGuid(),
                                    ListenerServerNotify.MessageType.MSG_SEND_QUN_POS.getValue(), 0);
                            def.setMsgSendSucceed(false);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_POS_BY_GROUPID, code, msg, def);

                        }
                    }
                });
            }
        });

    }

    /**
     * 邀请用户入群通知
     * @param object object
     * @param offline 是否是离线通知
     */
    public static void notifyInviteUserToGroup(JSONObject object, boolean offline) {
        // Handles a pushed invitation to join a group and stores it as a notification that needs a
        // decision.
        Timber.i("notifyInviteUserToGroup object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        // 操作人
        String myUid = JsonUtils.getString(object, "my_uid");
        // 昵称
        String nickname = JsonUtils.getString(object, "nickname");
        // 群数据
        JSONObject userinfo = JsonUtils.getJSONObject(object, "");
        // 邀请时间
        long time = JsonUtils.getLong(object, "time");
        // 消息id
        String msgId = JsonUtils.getString(object, "msg_id");
        // A missing msg_id gets a random one.
        msgId = TextUtils.isEmpty(msgId) ? UUID.randomUUID().toString() : msgId;

        // The object read under the userinfo variable is parsed as a group; without a group id the
        // handler returns.
        GroupListDef def = GroupListDef.parseObject(userinfo);

        if (def == null || TextUtils.isEmpty(def.getGroupId())) {
            Timber.i("notifyInviteUserToGroup >>> return");
            return;
        }

        // Everything below, including the offline count, runs only when someone other than the
        // login user made the invitation.
        if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {
            // 描述
            String describe = "" + nickname + "" + def.getGroupName() + "]";

            ContentValues notifyItem = new ContentValues();

            notifyItem.put("msgId", msgId);
            notifyItem.put("notifyId", def.getGroupId());
            notifyItem.put("notifyTitle", def.getGroupName());
            notifyItem.put("nofityTime", time);
            // validation true keeps this entry waiting for accept or refuse.
            notifyItem.put("validation", true);
            notifyItem.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_GROUP.ordinal());
            notifyItem.put("describe", describe);
            notifyItem.put("verifyDesc", describe);
            // 头像数据
            notifyItem.put("avatarThumbnailUrl", def.getAvatarUrl());

            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));

            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

            if (!offline) {

                // Online shows a system notice with the inviter's nickname and refreshes both
                // views.
                ContentValues v = NotificationHelper.createValues(6, msgId, "", "", nickname, "" + def.getGroupName(), time);
                NotificationHelper.getInstance().showNotify(v);

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
            } else {
                // 来自离线的数据
                AccountSession.autoAddOfflineUnreadCount("notifyInviteUserToGroup", offline);
            }
        }
    }

    /** 踢人通知(群聊) */
    public static void notifyKickUserFromQun(JSONObject object, boolean offline) {
        // Handles a pushed removal of a member from a group.
        Timber.i("notifyKickUserFromQun object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        // 消息ID
        String msgId = JsonUtils.getString(object, "msg_id");
        msgId = TextUtils.isEmpty(msgId) ? UUID.randomUUID().toString() : msgId;
        // 操作人
        String myUid = JsonUtils.getString(object, "my_uid");
        // 被踢出群聊的uid，移除的用户
        String optUid = JsonUtils.getString(object, "opt_uid");
        // 群id
        String groupId = JsonUtils.getString(object, "");
        // 移除时间
        long time = JsonUtils.getLong(object, "time");
        // A missing or zero time is replaced by the current clock for the notification.
        if (0 == time) {
            time = System.currentTimeMillis();
        }

        // Both the group id and the removed uid are required; otherwise it logs and returns.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(optUid)) {
            Timber.i("notifyKickUserFromQun >>> return");
            return;
        }

        // The remark is read before any relation row is deleted, since deletion would lose the
        // stored remark and leave only the nickname fallback.
        String optRemark = getGroupUserRemark(optUid, groupId);

        // 取出群名称
        GroupListDef qun = GroupListDef.getDbGroupDef(groupId);

        String qunName = "";
        String qunAvatarUrl = "";
        if (qun != null) {
            qunName = qun.getGroupName();
            qunAvatarUrl = qun.getAvatarUrl();
        }

        // If the login user was removed, the whole group is wiped locally; otherwise only that
        // member's relation row goes.
        if (TextUtils.equals(optUid, AccountSession.getLoginUid())) {
            // 清除群记录
            GroupListDef.deleteById(groupId);
            GroupUserListDefRelational.deleteDefs(groupId);
            GroupChatHistoryListDef.deleteAll(groupId);

            // 删除回话中的对应聊天对象
            SessionHelper.deleteSession(groupId, SessionListDef1.SessionType.SESSION_GROUP);

            // Online, the session view is refreshed here only when the removal was done by someone
            // else.
            if (!offline) {
                if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {
                    WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                }
            }
        } else {
            GroupUserListDefRelational.deleteDef(optUid, groupId);
        }

        // The notification entry is added only when the operator is not the login user, worded by
        // whether the login user was the one removed.
        if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {
            String describe = TextUtils.equals(optUid, AccountSession.getLoginUid()) ? "您已被移除群[" + qunName + "]" : "[" + optRemark + "" + qunName + "]";

            ContentValues notifyItem = new ContentValues();

            notifyItem.put("msgId", msgId);
            notifyItem.put("notifyId", groupId);
            notifyItem.put("notifyTitle", qunName);
            notifyItem.put("nofityTime", time);
            notifyItem.put("validation", false);
            notifyItem.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_GROUP.ordinal());
            notifyItem.put("describe", describe);
            // 头像数据
            notifyItem.put("avatarThumbnailUrl", qunAvatarUrl);

            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));

            // Called with the offline flag in both modes here, unlike the other handlers, which
            // call it only when offline.
            AccountSession.autoAddOfflineUnreadCount("notifyKickUserFromQun", offline);

            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

            if (!offline) {
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
            }
        }

        // The removed uid and group id are packed for the kick-notify event.
        ContentValues values = new ContentValues();
        values.put("uid", optUid);
        values.put("groupId", groupId);

        // Both sync and kick events are posted online and offline, even when no notification entry
        // was added.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_GROUP_LIST, 200);
        WBEventBus.post(WBEventBus.WBEventOption.WB_KICK_GROUP_USER_NOTIFY, 200, values);

    }

    /**
     * 发送群图片消息
     * @param uid 发送人（自己的uid）
     * @param qunId 群ID
     * @param originUrl 图片的原目地址
     * @param fileSize 图片大小
     * @param fileName 图片的名称
     * @param data64 图片数据
     */
    public static void sendQunPic(String uid, final String qunId, final String originUrl,
                                  String imgSize, final String ratio, long fileSize, String fileName, final String data64) {

        Timber.i("sendActionPicApi >>> filePath = %s, fileSize = %s, fileName = %s, data64.size = %s",
                originUrl, fileSize, fileName, data64.length());

        // An empty local path returns before any placeholder, event or request.
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }

        String msgGuid = UUID.randomUUID().toString();

        // The placeholder keeps the local path, size text and ratio so the picture can show before
        // upload finishes.
        final GroupChatHistoryListDef def = GroupChatHistoryListDef.newPicDef(uid, qunId, msgGuid, originUrl, imgSize, ratio, getNextMsgTime(qunId));
        GroupChatHistoryListDef.save(def);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_GROUPID, 200, def);

        // One timestamp is passed for both time arguments of the request.
        long timestamp = System.currentTimeMillis();

        ApiRequests.sendPicByQid(uid, qunId, data64, fileName, fileSize, imgSize, ratio, timestamp, timestamp, msgGuid, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendQunPicApi >>> responseData = %s", message);
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        int code = JsonUtils.getInt(message, "code");
                        String msg = JsonUtils.getString(message, "");

                        if (200 == code) {

                            JSONObject data = JsonUtils.getJSONObject(message, "data");

                            GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                            // A 200 reply without a message id marks the placeholder failed with
                            // the picture message type.
                            if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                GroupChatHistoryListDef.update(def.getMsgGuid(),
                                        ListenerServerNotify.MessageType.MSG_QUN_PICTURE.getValue(), 0);
                                def.setMsgSendSucceed(false);

                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_GROUPID, code, msg, def);

                                return;
                            }

                            newDef.setMsgSendSucceed(true);
                            newDef.setMsgReaded(true);
                            // The local path is copied onto the server record so the saved row
                            // still points at the local image.
                            newDef.setPMLocalPath(originUrl);
                            GroupChatHistoryListDef.saveByGuid(newDef, newDef.getGroupId(), newDef.getMsgGuid());


                            JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                            MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                    MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                            MsgPageInfoDef.saveSafelyByWhere(infoDef);

                            SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_GROUPID, code, msg, newDef);

                        } else {

                            // A non-200 code marks the placeholder failed and reposts it.
                            GroupChatHistoryListDef.update(def.getMsgGuid(),
                                    ListenerServerNotify.MessageType.MSG_QUN_PICTURE.getValue(), 0);
                            def.setMsgSendSucceed(false);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_PIC_BY_GROUPID, code, msg, def);

                        }
                    }
                });

            }
        });
    }

    /**
     * 发送群语音消息
     * @param uid 发送人（自己的uid）
     * @param qunId 群ID
     * @param audioLocalPath 音频的本地路径
     * @param duration 语音的时间长度
     */
    public static void sendQunVoice(String uid, final String qunId, final String audioLocalPath,
                                    String longitude, String latitude, int duration) {
        Timber.i("sendQunVoiceApi >>> filePath = %s", audioLocalPath);

        // An empty audio path returns before anything is saved or sent.
        if (TextUtils.isEmpty(audioLocalPath)) {
            return;
        }

        String msgGuid = UUID.randomUUID().toString();

        // The file's MD5 is stored on the placeholder with the path, position and duration.
        String voiceMd5 = FileHashUtils.getFileMd5(audioLocalPath);

        final GroupChatHistoryListDef def = GroupChatHistoryListDef.newVoiceDef(uid, qunId, msgGuid, audioLocalPath, voiceMd5, longitude, latitude, duration, getNextMsgTime(qunId));
        GroupChatHistoryListDef.save(def);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_GROUPID, 200, def);

        // The whole file is read into one buffer sized to its length and Base64 encoded for the
        // request.
        File file = new File(audioLocalPath);

        int size = 0;
        String audioData64 = "";

        try {
            FileInputStream fis = new FileInputStream(file);

            byte[] buffer = new byte[(int) file.length()];

            size = fis.read(buffer);
            audioData64 = Base64.encodeToString(buffer, Base64.DEFAULT);

            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the file name part of the path is sent.
        String fileUrl = FileUtils.getFileName(audioLocalPath);

        long timestamp = System.currentTimeMillis();

        ApiRequests.sendSoundByQid(uid, qunId, audioData64, fileUrl, size, duration, timestamp, timestamp,
                longitude, latitude, msgGuid, new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject message) {
                        Timber.i("sendQunVoiceApi >>> message = %s", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {

                                int code = JsonUtils.getInt(message, "code");
                                String msg = JsonUtils.getString(message, "");

                                if (200 == code) {
                                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                                    GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                                    // A 200 reply without a message id marks the placeholder
                                    // failed with the audio message type.
                                    if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                        GroupChatHistoryListDef.update(def.getMsgGuid(),
                                                ListenerServerNotify.MessageType.MSG_QUN_AUDIO.getValue(), 0);
                                        def.setMsgSendSucceed(false);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_GROUPID, code, msg, def);

                                        return;
                                    }

                                    newDef.setMsgReaded(true);
                                    newDef.setMsgSendSucceed(true);
                                    // The local audio path is copied onto the server record before
                                    // it replaces the placeholder by guid.
                                    newDef.setVMLocalPath(audioLocalPath);

                                    GroupChatHistoryListDef.saveByGuid(newDef, newDef.getGroupId(), newDef.getMsgGuid());

                                    JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                                    MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                            MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                                    MsgPageInfoDef.saveSafelyByWhere(infoDef);

                                    SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_GROUPID, code, msg, newDef);

                                } else {

                                    // A non-200 code marks the placeholder failed and reposts it.
                                    GroupChatHistoryListDef.update(def.getMsgGuid(),
                                            ListenerServerNotify.MessageType.MSG_QUN_AUDIO.getValue(), 0);
                                    def.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SOUND_BY_GROUPID, code, msg, def);

                                }
                            }
                        });

                    }
                });
    }

    /** 删除群消息的通知 */
    public static void notifyRemoveQunMsgs(JSONObject object) {
        // Handles a pushed removal of specific messages from a group.
        Timber.i("notifyRemoveQunMsgs >>> object= %s", object);

        if (object == null) {
            return;
        }

        String groupId = JsonUtils.getString(object, "");

        // Each listed message id is deleted from local history; a null or empty array deletes
        // nothing.
        String[] msgIds = JsonUtils.getStringArray(object, "msgIds");

        if (msgIds != null && msgIds.length > 0) {
            for (String msgId : msgIds) {
                GroupChatHistoryListDef.delete(groupId, msgId);
            }
        }

        // The refresh event is posted even when no ids were given.
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW, 200);

    }

    /**
     * 发送群视频消息
     * @param uid 发送人（自己的uid）
     * @param qunId 群ID
     * @param videoUrl 视频原目地址
     * @param videoThumbnailUrl 视频缩略图原目地址
     * @param videoImgSDesc 视频缩略图的尺寸大小和比例
     */
    public static void sendQunVideo(String uid, final String qunId, final String videoUrl,
                                    final String videoThumbnailUrl, final String videoImgSDesc) {

        Timber.i("sendQunVideoApi >>> videoUrl = %s", videoUrl);

        // No empty-url check is made here, unlike the picture, voice and file sends.
        String msgGuid = UUID.randomUUID().toString();

        // The placeholder holds the video url, thumbnail url and thumbnail size text for display
        // before the reply.
        final GroupChatHistoryListDef def = GroupChatHistoryListDef.newVideoDef(uid, qunId, msgGuid, videoUrl, videoThumbnailUrl, videoImgSDesc, getNextMsgTime(qunId));
        GroupChatHistoryListDef.save(def);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_GROUPID, 200, def);


        long timestamp = System.currentTimeMillis();

        // The thumbnail url and size text are sent along with the video url and the guid.
        ApiRequests.sendVideoByQid(uid, qunId, videoUrl, "", 0L, 0, timestamp,
                timestamp, videoThumbnailUrl, videoImgSDesc, msgGuid, new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject message) {
                        Timber.i("sendQunVideoApi >>> message = %s", message);

                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.getInt(message, "code");
                                String msg = JsonUtils.getString(message, "");

                                if (200 == code) {

                                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                                    GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                                    // A 200 reply without a message id marks the placeholder
                                    // failed with the video message type.
                                    if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                        GroupChatHistoryListDef.update(def.getMsgGuid(),
                                                ListenerServerNotify.MessageType.MSG_QUN_VIDEO.getValue(), 0);
                                        def.setMsgSendSucceed(false);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_GROUPID, code, msg, def);

                                        return;
                                    }

                                    newDef.setMsgReaded(true);
                                    newDef.setMsgSendSucceed(true);

                                    // The server record replaces the placeholder by guid, then
                                    // page info and session are updated.
                                    GroupChatHistoryListDef.saveByGuid(newDef, newDef.getGroupId(), newDef.getMsgGuid());

                                    JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                                    MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                            MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                                    MsgPageInfoDef.saveSafelyByWhere(infoDef);

                                    SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_GROUPID, code, msg, newDef);

                                } else {

                                    // A non-200 code marks the placeholder failed and reposts it.
                                    GroupChatHistoryListDef.update(def.getMsgGuid(),
                                            ListenerServerNotify.MessageType.MSG_QUN_VIDEO.getValue(), 0);
                                    def.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_VIDEO_BY_GROUPID, code, msg, def);

                                }
                            }
                        });

                    }
                });
    }

    /**
     * Handles a pushed clear of all messages in a group: it deletes every stored message for the
     * group id in the payload and posts a message-view refresh.
     */
    public static void notifyDeleteQunAllMsg(JSONObject object) {
        Timber.i("notifyDeleteQunAllMsg >>> ");
        if (object == null) {
            return;
        }

        String groupId = JsonUtils.getString(object, "");
        GroupChatHistoryListDef.deleteAll(groupId);
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW, 200);
    }


    /**
     * 发送群文件消息
     * @param uid 发送人（自己的uid）
     * @param qunId 群ID
     * @param fileUrl 文件地址
     */
    public static void sendQunFile(String uid, String qunId, final String fileUrl, String fileLongitude, long fileSize, String fileDesc, String fileExt, TransferCallback tc) {

        Timber.i("sendQunFileApi >>> filePath = %s", fileUrl);

        // An empty file path returns before anything is saved or sent.
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }

        String msgGuid = UUID.randomUUID().toString();

        // The display name is taken from the path and stored on the placeholder with size,
        // description and extension.
        String fileName = FileUtils.getFileName(fileUrl);

        final GroupChatHistoryListDef def = GroupChatHistoryListDef.newFileDef(uid, qunId, msgGuid, fileUrl, fileName, fileSize, fileDesc, fileExt, getNextMsgTime(qunId));
        GroupChatHistoryListDef.save(def);

        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_BY_GROUPID, 200, def);

        long timestamp = System.currentTimeMillis();

        // The transfer callback tc is passed through to the request with the JSON callback.
        ApiRequests.sendFileByQid(uid, qunId, fileLongitude, fileName, fileSize, fileDesc, fileExt, timestamp, timestamp, msgGuid, new JsonCallback() {
            @Override
            public void responseData(final JSONObject message) {
                Timber.i("sendQunFileApi >>> message = %s", message);
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {


                        int code = JsonUtils.getInt(message, "code");
                        String msg = JsonUtils.getString(message, "");

                        if (200 == code) {

                            JSONObject data = JsonUtils.getJSONObject(message, "data");

                            GroupChatHistoryListDef newDef = GroupChatHistoryListDef.parseObject(data);

                            // A 200 reply without a message id marks the placeholder failed with
                            // the file message type.
                            if (newDef == null || TextUtils.isEmpty(newDef.getMsgId())) {
                                GroupChatHistoryListDef.update(def.getMsgGuid(),
                                        ListenerServerNotify.MessageType.MSG_QUN_FILE.getValue(), 0);
                                def.setMsgSendSucceed(false);

                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_BY_GROUPID, code, msg, def);

                                return;
                            }

                            newDef.setMsgReaded(true);
                            newDef.setMsgSendSucceed(true);
                            // The local path comes from the placeholder, so the stored server
                            // record still points at the local file.
                            newDef.setLocalFilePath(def.getLocalFilePath());

                            GroupChatHistoryListDef.saveByGuid(newDef, newDef.getGroupId(), newDef.getMsgGuid());

                            JSONObject lastMsgPageInfo = JsonUtils.getJSONObject(data, "last_msg_page_info");
                            MsgPageInfoDef infoDef = MsgPageInfoDef.parseObject(newDef.getGroupId(),
                                    MsgPageInfoDef.PageType.GROUP.ordinal(), lastMsgPageInfo);

                            MsgPageInfoDef.saveSafelyByWhere(infoDef);

                            SessionHelper.addSessionItem(newDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

                            // 缓存文件，后面打开该文件时不再需要重新下载
                            FileCacheIdDef.saveDB(FileCacheIdDef.newDefWithUrl(newDef.getHttpFileUrl(), def.getLocalFilePath()));

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_BY_GROUPID, code, msg, newDef);

                        } else {

                            // A non-200 code marks the placeholder failed and reposts it.
                            GroupChatHistoryListDef.update(def.getMsgGuid(),
                                    ListenerServerNotify.MessageType.MSG_QUN_FILE.getValue(), 0);
                            def.setMsgSendSucceed(false);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_FILE_BY_GROUPID, code, msg, def);

                        }
                    }
                });
            }
        }, tc);
    }

    /** 设置群二维码 */
    public static void setQunQRCode(String uid, String qunId, long validityDay) {

        // validityDay is sent unchanged; the new code object is parsed only on 200.
        ApiRequests.generateQunQrCode(uid, qunId, validityDay, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setQunQRCodeApi message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                QRCodeDef qrCode = null;

                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    qrCode = QRCodeDef.parse(data);

                }

                // The event carries a null code object on failure.
                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_QUN_QR_CODE_API, code, msg, qrCode);

            }
        });

    }

    /** 申请加群 */
    public static void applyJoinQun(String uid, String qunId, String whyApply) {

        // Only reports the server result; local group and member records are not changed here.
        ApiRequests.applyJoinQun(uid, qunId, whyApply, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("applyJoinQunApi message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                WBEventBus.post(WBEventBus.WBEventOption.WB_APPLY_JOIN_QUN_API, code, msg);

            }
        });
    }

    /* 同意申请加群*/
    public static void agreeApplyJoinQun(String uid, String notifyId) {

        // The application is referred to by its notification id; no local entry is updated here.
        ApiRequests.agreeApplyJoinQun(uid, notifyId, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("agreeApplyJoinQunApi message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                WBEventBus.post(WBEventBus.WBEventOption.WB_AGREE_APPLY_JOIN_QUN_API, code, msg);

            }
        });
    }

    /** 开关群二维码加群 */
    public static void setQunQRCodeOpenClose(String uid, String qunId, boolean isOpen) {

        // Reports only code and message; the stored group is not updated.
        ApiRequests.setQunQrCodeOpenClose(uid, qunId, isOpen, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("setQunQRCodeOpenClose message = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                WBEventBus.post(WBEventBus.WBEventOption.WB_SET_QUN_QRCODE_OPEN, code, msg);

            }
        });

    }

    /** 获取群消息（分页获取） */
    public static void getGroupMsgListByPage(String uid, String groupId, int pageIndex, int pageSize) {

        ApiRequests.getQunMsgListByPage(uid, groupId, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("getGroupMsgListByPageApi >>> responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");
                String msg = JsonUtils.getString(message, "");

                if (200 == code) {

                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    // Page size and index are read back from the reply rather than from the
                    // arguments.
                    int page_size = JsonUtils.getInt(data, "page_size");
                    int page_index = JsonUtils.getInt(data, "page_index");

                    // 顺带保存一下翻页信息，方便下次获取历史信息时拉取
                    int page_count = JsonUtils.getInt(data, "msg_count");
                    long begin_time = JsonUtils.getLong(data, "begin_time");
                    long end_time = JsonUtils.getLong(data, "end_time");

                    // Page info is refreshed only for the first page, index 0.
                    if (page_index == 0) {
                        MsgPageInfoDef infoDef = MsgPageInfoDef.newInstance(groupId,
                                MsgPageInfoDef.PageType.GROUP.ordinal(), page_count, begin_time, end_time);

                        MsgPageInfoDef.saveSafelyByWhere(infoDef);
                    }

                    JSONArray msgList = JsonUtils.getJSONArray(data, "msg_list");

                    List<GroupChatHistoryListDef> groupChatHistoryListDefs =
                            GroupChatHistoryListDef.parseArray(msgList);

                    // An empty or missing list posts 3 in place of the response code and returns
                    // without touching stored history.
                    if (groupChatHistoryListDefs == null ||
                            groupChatHistoryListDefs.size() <= 0) {
                        WBEventBus.post(WBEventBus.WBEventOption.WB_GET_GROUP_HISTORY_MSG, 3);
                        return;
                    }

                    // Loads the matching local page. Example: page_index 2 and page_size 20 read
                    // 20 rows from offset 40.
                    List<GroupChatHistoryListDef> groupHistoryDefs = GroupChatHistoryListDef.getHistoryDefsByPage(groupId, (page_index * page_size), page_size);

                    /* 从数据库中拿待比较的这一页的begin_time,end_time,条数 与将要保存的对比，
                    * 如果有不一样的，就删掉原来数据
                    **/
                    if (groupHistoryDefs != null && groupHistoryDefs.size() > 0) {

                        boolean isChanged = false;


                        // The local page's last element gives its begin time and its first element
                        // its end time.
                        long lastBeginTime = groupHistoryDefs.get(groupHistoryDefs.size() - 1).getMsgTime();
                        long lastEndTime = groupHistoryDefs.get(0).getMsgTime();
                        int lastSupposeCount = groupHistoryDefs.size();

                        // Any difference in begin time, end time or count from the server values
                        // marks the local page stale. Example: server count 20 against 18 local
                        // rows replaces the page.
                        if (begin_time != lastBeginTime ||
                                end_time != lastEndTime ||
                                page_count != lastSupposeCount) {
                            isChanged = true;
                        }

                        // A stale page is deleted and the server list saved in its place; a
                        // matching page is left untouched.
                        if (isChanged) {
                            // 删除原来数据
                            GroupChatHistoryListDef.deleteDefs(groupHistoryDefs);

                            // 将最新数据插入数据库
                            GroupChatHistoryListDef.saveDefs(groupChatHistoryListDefs);
                        }
                    } else {
                        // With no local rows for this page, the server list is saved.
                        GroupChatHistoryListDef.deleteDefs(groupHistoryDefs);

                        // 将最新数据插入数据库
                        GroupChatHistoryListDef.saveDefs(groupChatHistoryListDefs);
                    }


                    // Posted with the server code, for both replaced and unchanged pages.
                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_GROUP_HISTORY_MSG, code);

                } else {

                    WBEventBus.post(WBEventBus.WBEventOption.WB_GET_GROUP_HISTORY_MSG, code);

                }
            }
        });
    }

    /** 拒绝群邀请入群 */
    public static void refuseInviteByGroupSafe(String uid, String inviteUid, String qunId, String cause) {

        // The caller's uid goes into both of the first two arguments, followed by the group, the
        // inviter and the cause.
        ApiRequests.refuseQunInvite(uid, uid, qunId, inviteUid, cause, new JsonCallback() {
            @Override
            public void responseData(JSONObject message) {
                Timber.i("refuseInviteByGroupSafeApi >>> responseData = %s", message);

                int code = JsonUtils.getInt(message, "code");

                // On success a first-person refusal entry is added with a random msgId; no session
                // or system notice follows.
                if (200 == code) {
                    JSONObject data = JsonUtils.getJSONObject(message, "data");

                    JSONObject groupObj = JsonUtils.getJSONObject(data, "");
                    // 拒绝的时间
                    long refuseTime = JsonUtils.getLong(data, "time");

                    GroupListDef def = GroupListDef.parseObject(groupObj);

                    if (def != null) {
                        ContentValues notifyItem = new ContentValues();

                        notifyItem.put("notifyId", def.getGroupId());
                        notifyItem.put("notifyTitle", def.getGroupName());
                        notifyItem.put("nofityTime", refuseTime);
                        notifyItem.put("validation", false);
                        notifyItem.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_GROUP.ordinal());
                        notifyItem.put("describe", "您已拒绝加入群[" + def.getGroupName() + "]");
                        notifyItem.put("msgId", UUID.randomUUID().toString());
                        // 头像数据
                        notifyItem.put("avatarThumbnailUrl", def.getAvatarUrl());

                        NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));
                    }
                }

                // The event carries only the code, whatever the reply.
                WBEventBus.post(WBEventBus.WBEventOption.WB_REFUSE_INVITE_BY_GROUP, code);

            }
        });

    }

    /**
     * 处理收到的群消息通知
     * @param object 消息数据
     * @param isOffline 是否是离线消息
     * @param origin 未读计数来源
     */
    public static void dealNotifyGroupMsg(JSONObject object, boolean isOffline, int origin) {
        // Handles one pushed or offline group chat message: drops duplicates, stores it, counts it
        // as unread, and updates the session.
        Timber.i("dealNotifyGroupMsg object = %s", object);

        if (object == null) {
            return;
        }

        // 操作人
        String myUid = JsonUtils.getString(object, "my_uid");
        // 群消息定义
        GroupChatHistoryListDef mDef = GroupChatHistoryListDef.parseObject(object);

        // A message without a group id cannot be placed and is dropped.
        if (mDef == null || TextUtils.isEmpty(mDef.getGroupId())) {
            return;
        }

        // At least one of guid and message id is needed to check for duplicates and to store the
        // message.
        if (TextUtils.isEmpty(mDef.getMsgGuid()) && TextUtils.isEmpty(mDef.getMsgId())) {
            Timber.w("dealNotifyGroupMsg guid and msgid all null, return.");
            return;
        }

        // 判断消息是否存在
        if (!TextUtils.isEmpty(mDef.getMsgId())) {
            // A message id already in this group's history is a duplicate and is dropped.
            boolean msgIdExist = GroupChatHistoryListDef.isExistInGroupChatListByMsgId(mDef.getGroupId(), mDef.getMsgId());
            if (msgIdExist) {
                Timber.w("dealNotifyGroupMsg msgid exist, return.");
                return;
            }
        }

        if (!TextUtils.isEmpty(mDef.getMsgGuid())) {
            // A guid already stored is dropped too; this covers the sender's own placeholders,
            // which the send methods save under the same guid.
            boolean msgGuidExist = GroupChatHistoryListDef.isExistInGroupChatListByMsgGuid(mDef.getGroupId(), mDef.getMsgGuid());
            if (msgGuidExist) {
                Timber.w("dealNotifyGroupMsg msgGuid exist, return.");
                return;
            }
        }


        // Page info is updated from the push only when the object is present.
        JSONObject last_msg_page_info = JsonUtils.getJSONObject(object, "last_msg_page_info");
        if (last_msg_page_info != null) {
            int page_count = JsonUtils.getInt(last_msg_page_info, "msg_count");
            long begin_time = JsonUtils.getLong(last_msg_page_info, "begin_time");
            long end_time = JsonUtils.getLong(last_msg_page_info, "end_time");
            MsgPageInfoDef infoDef = MsgPageInfoDef.newInstance(mDef.getGroupId(),
                    MsgPageInfoDef.PageType.GROUP.ordinal(), page_count, begin_time, end_time);
            MsgPageInfoDef.saveSafelyByWhere(infoDef);
        }

        // Stored by group and message id before unread counting and events.
        GroupChatHistoryListDef.saveByMsgId(mDef, mDef.getGroupId(), mDef.getMsgId());
        // When this group is the open session, origin is set to 0 before the unread count is
        // written.
        if (TextUtils.equals(mDef.getGroupId(), AppPrefs.getCurrentSessionId(AppContext.getContext()))) {
            origin = 0;   // the chat showing reads it
        }

        // 自己发出的分享消息不算作未读
        if (!TextUtils.equals(myUid, AccountSession.getLoginUid()) || !mDef.isShareMsg()) {
            // 未读的数据保存
            MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_GROUP, mDef.getGroupId(), origin);

            if (!isOffline) {
                WBEventBus.post(WBEventBus.WBEventOption.WB_APP_MSG_QUN, (Object) mDef.getGroupId());
            }
        }

        // 通知渲染
        if (!isOffline) {
            // Every online message posts the render event, including the user's own shares.
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_TEXT_BY_GROUPID, 200, mDef);
        }

        GroupListDef group = GroupListDef.findById(mDef.getGroupId());
        String hideSessionsGids = AppPrefs.getHideSessionUids(AppContext.getInstance());

        // The session is added only when the group is stored locally and its id is not found in
        // the hidden-session string.
        if (group != null && !hideSessionsGids.contains(mDef.getGroupId())) {

            // 如果回话列表中没有该群的回话，则添加回话信息到回话列表中
            SessionHelper.addSessionItem(mDef.getGroupId(), SessionListDef1.SessionType.SESSION_GROUP);

            // The sender's display name is the group remark or, failing that, the nickname.
            String remark = getGroupUserRemark(mDef.getUid(), mDef.getGroupId());
            if (!isOffline) {
                // Online, a system notice is shown for messages from others, then the session view
                // is refreshed.
                if (!TextUtils.equals(myUid, AccountSession.getLoginUid())) {
                    ContentValues v = NotificationHelper.createValues(3, mDef.getGroupId(), group.getGroupName(), "", remark, mDef.getSessionDesc(), mDef.getMsgTime());
                    NotificationHelper.getInstance().showNotify(v);
                }

                WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            }
        }
    }

    /**
     * 用户退出群聊改变通知
     * @param object object
     * @param isOffline 是否是离线消息
     */
    public static void notifyUserQuitFromQun(String uid, JSONObject object, boolean isOffline) {

        // Handles a pushed departure of a member; uid is the local user to compare against the
        // departing my_uid.
        Timber.i("notifyUserQuitFromQun object = %s, offline = %s", object, isOffline);

        if (object == null) {
            return;
        }

        String msgId = JsonUtils.getString(object, "msg_id");
        msgId = TextUtils.isEmpty(msgId) ? UUID.randomUUID().toString() : msgId;
        // 操作人
        String myUid = JsonUtils.getString(object, "my_uid");
        // 退出的群ID
        String groupId = JsonUtils.getString(object, "");
        // 时间
        long time = JsonUtils.getLong(object, "time");
        // A missing or zero time falls back to the current clock.
        if (0 == time) {
            time = System.currentTimeMillis();
        }

        // Only a group already stored locally is handled; otherwise it returns with no events.
        GroupListDef group = GroupListDef.getDbGroupDef(groupId);

        if (group == null || TextUtils.isEmpty(group.getGroupId())) {
            return;
        }

        // Name and remark are read before any deletion below removes the rows they come from.
        String groupName = group.getGroupName();

        String remark = getGroupUserRemark(myUid, groupId);

        // If the departing user is the given uid, the whole group is wiped locally; otherwise only
        // that member's relation row is removed.
        if (TextUtils.equals(myUid, uid)) {
            // 清除群记录
            GroupListDef.deleteById(groupId);
            GroupUserListDefRelational.deleteDefs(groupId);
            GroupChatHistoryListDef.deleteAll(groupId);

            // 删除回话中的对应聊天对象
            SessionHelper.deleteSession(groupId, SessionListDef1.SessionType.SESSION_GROUP);
        } else {
            GroupUserListDefRelational.deleteDef(myUid, groupId);
        }

        // The notification entry is added only for someone else's departure.
        if (!TextUtils.equals(myUid, uid)) {
            ContentValues notifyItem = new ContentValues();

            notifyItem.put("msgId", msgId);
            notifyItem.put("notifyId", groupId);
            notifyItem.put("notifyTitle", groupName);
            notifyItem.put("nofityTime", time);
            notifyItem.put("validation", false);
            notifyItem.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_GROUP.ordinal());
            notifyItem.put("describe", remark + "" + groupName + "]");
            // 头像数据
            notifyItem.put("avatarThumbnailUrl", group.getAvatarUrl());

            NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));

            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        }

        // Online refreshes both views and shows a notice for others' departures; offline raises
        // the offline unread count.
        if (!isOffline) {
            if (!TextUtils.equals(myUid, uid)) {
                ContentValues v = NotificationHelper.createValues(6, "", "", "", remark, "" + groupName + "]", time);
                NotificationHelper.getInstance().showNotify(v);
            }

            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        } else {
            // 来自离线的数据
            AccountSession.autoAddOfflineUnreadCount("notifyUserQuitFromQun", isOffline);
        }

        // The group list sync event is posted in every case that gets this far.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_GROUP_LIST, 200);

    }

    /**
     * 同意入群通知
     * @param object object
     * @param offline 是否是离线通知
     */
    public static void notifyAgreeInviteAddToQun(JSONObject object, boolean offline) {
        // Handles a pushed acceptance of a group invitation.
        Timber.i("notifyAgreeInviteAddToQun object = %s, offline = %s", object, offline);

        if (object == null) {
            return;
        }

        // A missing msg_id gets a random one.
        String msgId = JsonUtils.getString(object, "msg_id");
        msgId = TextUtils.isEmpty(msgId) ? UUID.randomUUID().toString() : msgId;
        // 群成员数据
        JSONObject userInfo = JsonUtils.getJSONObject(object, "qun_user_info");
        // 群数据
        JSONObject groupObj = JsonUtils.getJSONObject(object, "");
        // 邀请时间
        long time = JsonUtils.getLong(object, "time");
        // The group remark is read from the member data and used for the name in the text.
        String qunRemark = JsonUtils.getString(userInfo, "qun_remark");

        GroupListDef qun = GroupListDef.parseObject(groupObj);
        UserInfoDef uDef = UserInfoDef.parseBaseObject(userInfo);

        // Both the group and the member must parse; otherwise it logs and returns.
        if (qun == null || uDef == null) {
            Timber.i("notifyAgreeInviteAddToQun >>> return");
            return;
        }

        // When someone else joined, the group is saved and its member list synced; the login
        // user's own acceptance stores neither here.
        if (!TextUtils.equals(uDef.getUid(), AccountSession.getLoginUid())) {
            // 存放或更新群数据
            GroupListDef.saveSafely(qun);
            DataSyncHelper.syncGroupUserList(qun.getGroupId());
        }

        // An empty group remark falls back to the member's nickname.
        String remark = TextUtils.isEmpty(qunRemark) ? uDef.getNickname() : qunRemark;

        String describe;

        // The text names the member for others and is first person when the login user accepted.
        if (!TextUtils.equals(uDef.getUid(), AccountSession.getLoginUid())) {
            // 描述
            describe = "[" + remark + "]已同意加入群" + qun.getGroupName();
        } else {
            // 描述
            describe = "您已同意加入群[" + qun.getGroupName() + "]";
        }

        ContentValues notifyItem = new ContentValues();

        notifyItem.put("notifyId", qun.getGroupId());
        notifyItem.put("msgId", msgId);
        notifyItem.put("notifyTitle", qun.getGroupName());
        notifyItem.put("nofityTime", time);
        notifyItem.put("validation", false);
        notifyItem.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_GROUP.ordinal());
        notifyItem.put("describe", describe);
        // 头像数据
        notifyItem.put("avatarThumbnailUrl", qun.getAvatarUrl());

        NotificationMsgListDef.appendNotifyItem(NotificationMsgListDef.newInstance(notifyItem));

        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

        if (!offline) {

            // Online, a system notice is shown only for others' acceptances, then both views are
            // refreshed.
            if (!TextUtils.equals(uDef.getUid(), AccountSession.getLoginUid())) {
                String describe1 = "" + qun.getGroupName();
                ContentValues v = NotificationHelper.createValues(6, "", "", "", uDef.getNickname(), describe1, time);
                NotificationHelper.getInstance().showNotify(v);
            }

            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.postEvent(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW);
        } else {
            // 来自离线的数据
            AccountSession.autoAddOfflineUnreadCount("notifyAgreeInviteAddToQun", offline);
        }
    }
}
