/*
 * Keeps the local store of activity chat in step with the server: it deletes an activity's rows,
 * sends each kind of activity message, and records incoming or removed messages. The text,
 * picture, image, video, voice and position senders share one pattern. Each first saves a local
 * copy under a fresh random guid, timed by nextMsgTime, and posts it so the view shows it at once.
 * It then calls ApiRequests, and the callback moves the parsing and database work onto the thread
 * pool. On code 200 with a parsed message, the callback stores the server copy, page info and
 * session entry; otherwise it marks the local copy as failed. The share, card and standard-share
 * senders write nothing before the reply. dealNotifyActionMsg drops messages for unknown
 * activities and duplicates, then saves, counts unread and raises notifications.
 */
package com.youth.weibang.data;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Base64;

import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.ActionListDef;
import com.youth.weibang.def.ActionUserRelationalListDef;
import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.MsgUnreadDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.SimpleUserInfoDef;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 活动消息
 */
public class ActionMessageHelper {

    /* 删除活动数据 */
    public static void removeActionData(String actionId) {
        // An empty or null id returns at once, so none of the deletes below ever runs with an
        // empty key.
        if (TextUtils.isEmpty(actionId)) return;

        // Clears, all keyed by the same activity id, the activity row, its member relation rows,
        // its chat history and finally its session list entry.
        ActionListDef.deleteByActionId(actionId);
        ActionUserRelationalListDef.deleteByActionId(actionId);
        ActionChatHistoryListDef.deleteByActionId(actionId);
        SessionHelper.deleteSession(actionId, SessionListDef1.SessionType.SESSION_ACTION);
    }

    /* 根据组织id删除活动 */
    public static void removeActionsByOrgId(String orgId) {
        if (TextUtils.isEmpty(orgId)) return;

        // Loads the stored activities for the org; each one is removed through removeActionData,
        // so its relations, history and session go too.
        List<ActionListDef> actionListDefs = ActionListDef.getDbActionListByOrgId(orgId);

        // A null or empty list skips both the deletes and the event, so WB_DISBAND_ACTION is
        // posted only when at least one activity was removed.
        if (actionListDefs != null && actionListDefs.size() > 0) {
            for (ActionListDef actionListDef : actionListDefs) {
                removeActionData(actionListDef.getActionId());
            }
            // Posted once after the loop, not once per removed activity.
            WBEventBus.post(WBEventBus.WBEventOption.WB_DISBAND_ACTION, 200);
        }
    }

    /**
     * 活动/行动消息
     */

    /* 根据活动id取活动标题 */
    public static String getActionTitle2(String actionId) {
        // Reads the stored activity row by id and returns its title field.
        ActionListDef actionListDef = ActionListDef.getDbActionDef(actionId);
        return actionListDef.getActionTitle();
    }

    /* 取活动消息的下一个时间 */
    public static long nextMsgTime(String actionId) {
        // Starts from the current time as given by DateUtils, which is the answer whenever no
        // later stored message exists.
        long nextTime = DateUtils.currentTimeMillis();

        // With no id there is no history to compare against, so the current time is returned.
        if (TextUtils.isEmpty(actionId)) {
            return nextTime;
        }

        // Fetches the newest stored message of the activity, whose time is the floor that a new
        // local message must pass.
        ActionChatHistoryListDef def = ActionChatHistoryListDef.getDbLastActionChatDef(actionId);
        if (def != null) {
            // If the clock is strictly ahead of the newest message, the current time already sorts
            // after it and is used as is.
            if (nextTime > def.getMsgTime()) {
                return nextTime;
            }

            // Otherwise the result is one past the newest message time, so a new message never
            // shares or precedes it. Example: newest at 1000 and clock at 990 gives 1001; clock at
            // 1000 also gives 1001; clock at 1005 returns 1005 above.
            return def.getMsgTime() + 1;
        }

        // No stored message for the activity, so the current time is used.
        return nextTime;
    }

    /* 获取活动中用户的显示名称 */
    public static String getActionDisplayName(String uid, String actionId) {
        // The remark given by the activity's creating org takes priority over the user's own
        // display name.
        ActionListDef actionListDef = ActionListDef.getDbActionDef(actionId);
        // Stays empty when the activity is not stored or has no creating org, which leads to the
        // fallback below.
        String orgRemark = "";

        if (actionListDef != null && !TextUtils.isEmpty(actionListDef.getCreateOrgId())) {
            // Looks up the user's remark inside the org that created the activity.
            orgRemark = OrgApi.getOrgRemark(uid, actionListDef.getCreateOrgId());
        }

        // Falls back to the display name from UserChatSync whenever the org gives no remark, null
        // included.
        if (TextUtils.isEmpty(orgRemark)) {
            String userName = UserChatSync.getDisplayName(uid);
            return userName;
        }

        return orgRemark;
    }

    /* 发送活动图片 */
    public static void sendActionImgMsg(final String uid, final String actionId, final String imgUrl) {
        Timber.i("sendActivityMsgApi >>> imgUrl = %s", imgUrl);
        // The random guid goes both into the local row and into the request; the failure branches
        // later find the stored row again through localDef's guid.
        String msgGuid = UUID.randomUUID().toString();
        // The message time comes from nextMsgTime, so the placeholder sorts after every message
        // already stored for the activity.
        final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newImgDef(uid, actionId,
                msgGuid, imgUrl, nextMsgTime(actionId));
        // Saved before the event and the request, so the row already exists when the view reacts
        // and when a failure branch updates it.
        ActionChatHistoryListDef.save(localDef);
        // Posts code 200 with the local copy so the image appears before the server answers; the
        // final result comes later on the same event option.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, 200, localDef);

        ApiRequests.sendActivityImgMsg(uid, actionId, ListenerServerNotify.MessageType.MSG_ACTIVITY_IMG.getValue(), imgUrl,
                msgGuid, new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject object) {
                        Timber.i("sendActivityMsgApi >>> responseData = %s", object);
                        // The callback hands all parsing and database work to the thread pool, so
                        // none of it runs on the thread that delivered the response.
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // A missing code reads as whatever JsonUtils.optInt returns by
                                // default, which fails the 200 check; ds is passed through to
                                // subscribers with the result.
                                int code = JsonUtils.optInt(object, "code");
                                String ds = JsonUtils.optString(object, "ds");
                                // Only code 200 counts as sent.
                                if (200 == code) {
                                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                                    ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(data);
                                    // A reply whose data does not parse, or has no activity id, is
                                    // treated the same as a failed send.
                                    if (def != null && !TextUtils.isEmpty(def.getActionId())) {
                                        // The server copy is marked as both sent and read before
                                        // it is stored.
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);

                                        // Stores the server copy keyed by the guid it carries, so
                                        // when that matches msgGuid it is the placeholder's row
                                        // that gets written.
                                        ActionChatHistoryListDef.saveByGuid(def, def.getMsgGuid());

                                        // The page info in the reply is saved as ACTION page info
                                        // under the activity id.
                                        JSONObject pageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                        MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pageInfoObj);
                                        MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);

                                        // Makes sure the activity has an entry in the session list
                                        // after a successful send.
                                        SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

                                        // Posts the server copy, not localDef, so subscribers
                                        // receive the fields the server filled in.
                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, def);
                                    } else {
                                        // Updates the stored placeholder found by its guid,
                                        // passing the image type and 0, and flags the in-memory
                                        // copy as failed for the view.
                                        ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTIVITY_IMG.getValue(), 0);
                                        localDef.setMsgSendSucceed(false);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                                    }
                                } else {
                                    // A non-200 code takes the same failure path as an unparsable
                                    // reply.
                                    ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTIVITY_IMG.getValue(), 0);
                                    localDef.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);


                                }
                            }
                        });
                    }
                });
    }

    /**
     * Sends a shared media item with no local placeholder, so nothing shows until the server
     * replies; userInfoDef is only used in the event posted on failure.
     */
    public static void sendActivityShareMediaMsg(String uid, String actionId,
                                                 int mediaType, String url,
                                                 final SimpleUserInfoDef userInfoDef) {

        // Passes url and mediaType, with two empty strings in the trailing text arguments.
        ApiRequests.sendActivityShareMediaMsg(uid, actionId,
                url, mediaType, "", "", new JsonCallback() {

                    @Override
                    public void responseData(final JSONObject object) {
                        Timber.i("sendActivityMsgApi >>> responseData = %s", object);
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(object, "code");
                                String ds = JsonUtils.optString(object, "ds");
                                if (200 == code) {
                                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                                    ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(data);
                                    if (def != null && !TextUtils.isEmpty(def.getActionId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        // Stored with saveDef rather than saveByGuid; this send
                                        // wrote no placeholder row beforehand.
                                        ActionChatHistoryListDef.saveDef(def);

                                        JSONObject pageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                        MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pageInfoObj);
                                        MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);

                                        SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTIVITY_SHARE_MEDIA_MSG_API, code, ds, def);
                                    } else {
                                        // On 200 with no usable message, subscribers get only code
                                        // and ds, with no payload.
                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTIVITY_SHARE_MEDIA_MSG_API, code, ds);
                                    }
                                } else {
                                    //发送分享媒体消息失败
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTIVITY_SHARE_MEDIA_MSG_API, code, ds, userInfoDef);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Same flow as the media share but for a card built from title, content and actionUrlType;
     * simpleUserInfoDef is only used in the failure event.
     */
    public static void sendActivityCardMsg(String uid, String actionId,
                                           String title, String content, int actionUrlType,
                                           final SimpleUserInfoDef simpleUserInfoDef) {

        ApiRequests.sendActivityCardMsg(uid, actionId,
                title, content, actionUrlType, "", "", new JsonCallback() {

                    @Override
                    public void responseData(final JSONObject object) {
                        Timber.i("sendActivityMsgApi >>> responseData = %s", object);
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(object, "code");
                                String ds = JsonUtils.optString(object, "ds");
                                if (200 == code) {
                                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                                    ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(data);
                                    if (def != null && !TextUtils.isEmpty(def.getActionId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        // Stored with saveDef, as no placeholder was written for
                                        // the card.
                                        ActionChatHistoryListDef.saveDef(def);

                                        JSONObject pageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                        MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pageInfoObj);
                                        MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);

                                        SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTIVITY_CARD_MSG_API, code, ds, def);
                                    } else {
                                        // A 200 reply without a usable message posts only code and
                                        // ds.
                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTIVITY_CARD_MSG_API, code, ds);
                                    }
                                } else {
                                    //发送卡片消息失败
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTIVITY_CARD_MSG_API, code, ds, simpleUserInfoDef);
                                }

                            }
                        });
                    }
                });
    }

    /**
     * 发送活动的规范式分享
     * @param shareContent 分享内容
     * @param shareType 分享规范
     * @param schemeCardDef 卡片内容
     */
    public static void sendActionStandardShare(String uid, String shareContent, String actionId, int shareType, SchemeCardDef schemeCardDef){
        // Results are posted on the card event option, so card-result subscribers also receive
        // standard share results; no placeholder is written first.
        ApiRequests.sendActivityShareMsg(shareContent, uid, actionId, shareType, schemeCardDef, new JsonCallback() {
            @Override
            public void responseData(final JSONObject object) {
                Timber.i("sendActionStandardShareApi >>> responseData = %s", object);
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(object, "code");
                        String ds = JsonUtils.optString(object, "ds");
                        if (200 == code) {
                            JSONObject data = JsonUtils.optJsonObject(object, "data");
                            ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(data);
                            if (def != null && !TextUtils.isEmpty(def.getActionId())) {

                                def.setMsgSendSucceed(true);
                                def.setMsgReaded(true);

                                // Unlike the other share senders, this one stores the server copy
                                // by its guid.
                                ActionChatHistoryListDef.saveByGuid(def, def.getMsgGuid());

                                JSONObject pageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pageInfoObj);
                                MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);

                                SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTIVITY_CARD_MSG_API, code, ds, def);
                            }else {
                                // Both failure branches post only code and ds, so no payload
                                // reaches subscribers on any failure of this send.
                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTIVITY_CARD_MSG_API, code, ds);
                            }
                        } else {
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTIVITY_CARD_MSG_API, code, ds);
                        }
                    }
                });
            }
        });
    }

    /* 发送组织位置 */
    public static void sendOrgPosMsg(final String uid, final String actionId, int msgType, PosMsgDef posMsg) {
        // One guid keys both the chat row and the position row, linking the two records.
        String msgGuid = UUID.randomUUID().toString();
        // The placeholder takes its time from nextMsgTime, like the other local sends.
        final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newPosInstance(uid, actionId,
                msgGuid, nextMsgTime(actionId));
        ActionChatHistoryListDef.save(localDef);

        // The position details are stored separately under the same guid as the chat row.
        PosMsgDef.save(posMsg, msgGuid);

        // Shows the position message at once, before any server reply.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, 200, localDef);

        // Sends posMsg with the message type supplied by the caller.
        ApiRequests.sendActivityMsg(uid, actionId, msgType, posMsg, msgGuid, new JsonCallback() {
            @Override
            public void responseData(final JSONObject object) {
                Timber.i("sendOrgPosApi >>> responseData = %s", object);
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(object, "code");
                        String ds = JsonUtils.optString(object, "ds");
                        if (200 == code) {
                            JSONObject data = JsonUtils.optJsonObject(object, "data");
                            ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(data);
                            if (def != null && !TextUtils.isEmpty(def.getActionId())) {
                                def.setMsgSendSucceed(true);
                                def.setMsgReaded(true);

                                ActionChatHistoryListDef.saveByGuid(def, def.getMsgGuid());

                                JSONObject pageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pageInfoObj);
                                MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);

                                SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, def);
                            } else {
                                // The failure update always uses the position type, whatever
                                // msgType the caller passed.
                                ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTIVITY_POS.getValue(), 0);
                                localDef.setMsgSendSucceed(false);

                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                            }
                        } else {
                            // Non-200 codes mark the placeholder as failed in the same way.
                            ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTIVITY_POS.getValue(), 0);
                            localDef.setMsgSendSucceed(false);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                        }
                    }
                });

            }
        });
    }

    /* 发送活动图片 */
    public static void sendActionPicMsg(final String uid, final String actionId, final String filePath, String path130, String path640,
                                        final long fileSize, final String fileName, String data64) {
        // Logs the path, size, name and length of the encoded data before the path is checked.
        Timber.i("sendActionPicApi >>> filePath = %s, fileSize = %s, fileName = %s, data64.size = %s",
                filePath, fileSize, fileName, data64.length());

        // An empty path returns before anything is saved, posted or sent.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        String msgGuid = UUID.randomUUID().toString();
        // The placeholder keeps the local file path together with the two sized paths, path130 and
        // path640.
        final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newPicDef(uid, actionId,
                msgGuid, filePath, path130, path640, nextMsgTime(actionId));
        ActionChatHistoryListDef.save(localDef);
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, 200, localDef);

        // The create and modify times are the same instant and are sent with the request.
        long createTime = System.currentTimeMillis();
        long modifiTime = createTime;

        // data64 goes out as the message content, with path130, path640, fileName and fileSize as
        // the file fields.
        ApiRequests.sendActivityMsg(uid, actionId, msgGuid,
                ListenerServerNotify.MessageType.MSG_ACTION_PIC.getValue(), data64, 0, path130, path640, fileName, fileSize, createTime, modifiTime, new JsonCallback() {
            @Override
            public void responseData(final JSONObject object) {
                Timber.i("sendActionPicApi >>> responseData = %s", object);
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = JsonUtils.optInt(object, "code");
                        String ds = JsonUtils.optString(object, "ds");
                        if (200 == code) {
                            JSONObject data = JsonUtils.optJsonObject(object, "data");
                            ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(data);
                            if (def != null && !TextUtils.isEmpty(def.getActionId())) {
                                // Puts the local file path onto the server copy, so the saved row
                                // still points at the picture on disk.
                                def.setPMLocalPath(filePath);
                                def.setMsgSendSucceed(true);
                                def.setMsgReaded(true);

                                ActionChatHistoryListDef.saveByGuid(def, def.getMsgGuid());

                                JSONObject pageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pageInfoObj);
                                MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);

                                SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, def);
                            } else {
                                // The failure update uses the picture message type.
                                ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_PIC.getValue(), 0);
                                localDef.setMsgSendSucceed(false);

                                WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                            }
                        } else {
                            ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_PIC.getValue(), 0);
                            localDef.setMsgSendSucceed(false);

                            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                        }
                    }
                });
            }
        });
    }

    /* 发送活动文本 */
    public static void sendActionTextMsg(final String uid, final String actionId, final String text) {
        // Logs the text before the placeholder is created.
        Timber.i("sendActionTextApi >>> text = %s", text);
        String msgGuid = UUID.randomUUID().toString();
        final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newTextDef(uid, actionId,
                msgGuid, text, nextMsgTime(actionId));
        ActionChatHistoryListDef.save(localDef);
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, 200, localDef);

        long createTime = System.currentTimeMillis();
        long modifiTime = createTime;

        // The text is the content; the file fields are empty strings and 0L because a text message
        // has no file.
        ApiRequests.sendActivityMsg(uid, actionId, msgGuid, ListenerServerNotify.MessageType.MSG_ACTION_TEXT.getValue(),
                text, 0, "", "", "", 0L, createTime, modifiTime, new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject object) {
                        Timber.i("sendActionTextApi >>> message = %s", object);
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(object, "code");
                                String ds = JsonUtils.optString(object, "ds");
                                if (200 == code) {
                                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                                    ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(data);
                                    if (def != null && !TextUtils.isEmpty(def.getActionId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);

                                        ActionChatHistoryListDef.saveByGuid(def, def.getMsgGuid());

                                        JSONObject pageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                        MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pageInfoObj);
                                        MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);

                                        SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, def);
                                    } else {
                                        // The failure update uses the text message type.
                                        ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_TEXT.getValue(), 0);
                                        localDef.setMsgSendSucceed(false);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                                    }
                                } else {
                                    // Non-200 replies mark the text placeholder as failed in the
                                    // same way.
                                    ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_TEXT.getValue(), 0);
                                    localDef.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                                }
                            }
                        });
                    }
                });
    }

    /* 发送活动视频 */
    public static void sendActionVideoMsg(final String uid, final String actionId, final String url,
                                          String thumbnail, String name) {
        // Logs the video url before the placeholder is created.
        Timber.i("sendActionVideoApi >>> videoUrl = %s", url);

        String msgGuid = UUID.randomUUID().toString();
        final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newVideoDef(uid, actionId,
                msgGuid, url, thumbnail, name, nextMsgTime(actionId));
        ActionChatHistoryListDef.save(localDef);
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, 200, localDef);

        long createTime = System.currentTimeMillis();
        long modifiTime = createTime;

        // The url is sent as content, with thumbnail and name in the two path slots and no file
        // name or size.
        ApiRequests.sendActivityMsg(uid, actionId, msgGuid, ListenerServerNotify.MessageType.MSG_ACTION_VIDEO.getValue(),
                url, 0, thumbnail, name, "", 0L, createTime, modifiTime, new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject object) {
                        Timber.i("sendActionVideoApi >>> message = %s", object);
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(object, "code");
                                String ds = JsonUtils.optString(object, "ds");
                                if (200 == code) {
                                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                                    ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(data);
                                    if (def != null && !TextUtils.isEmpty(def.getActionId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);

                                        ActionChatHistoryListDef.saveByGuid(def, def.getMsgGuid());

                                        JSONObject pageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                        MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pageInfoObj);
                                        MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);

                                        SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, def);
                                    } else {
                                        // The failure update uses the video message type.
                                        ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_VIDEO.getValue(), 0);
                                        localDef.setMsgSendSucceed(false);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                                    }
                                } else {
                                    // Non-200 replies mark the video placeholder as failed in the
                                    // same way.
                                    ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_VIDEO.getValue(), 0);
                                    localDef.setMsgSendSucceed(false);
                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);

                                }
                            }
                        });
                    }
                });
    }

    /* 发送活动语音 */
    public static void sendActionVoiceMsg(final String uid, final String actionId, final String filePath, String uri,
                                          String fileName, int voiceLen) {
        // Logs the voice file path before it is checked.
        Timber.i("sendActionVoiceApi >>> filePath = %s", filePath);

        // An empty path returns before anything is saved or sent.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // The SHA-1 of the recorded file is stored on the placeholder along with the path, uri,
        // name and length.
        String fileSha1 = FileHashUtils.getFileSha1(filePath);
        String msgGuid = UUID.randomUUID().toString();
        final ActionChatHistoryListDef localDef = ActionChatHistoryListDef.newVoiceDef(uid, actionId,
                msgGuid, filePath, fileSha1, uri, fileName, voiceLen, nextMsgTime(actionId));
        // 保存消息到数据库
        ActionChatHistoryListDef.save(localDef);
        // 发送消息后通知界面刷新
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, 200, localDef);

        // These stay empty and 0 when reading fails; the exception is caught and printed, and the
        // request is still sent with them.
        String audioFileBase64 = "";
        int audioDataLen = 0;
        try {
            File audioFile = new File(filePath);
            FileInputStream fis = new FileInputStream(audioFile);
            // The buffer is sized to the file length cast to int.
            byte[] buf = new byte[(int)audioFile.length()];
            // audioDataLen is the byte count returned by this single read call, and it is sent as
            // the file size.
            audioDataLen = fis.read(buf);
            // The whole buffer is Base64-encoded with the DEFAULT flag and sent as the message
            // content.
            audioFileBase64 = Base64.encodeToString(buf, Base64.DEFAULT);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long createTime = System.currentTimeMillis();
        long modifiTime = createTime;

        // voiceLen, uri, fileName and the file name taken from the path all go with the encoded
        // audio.
        ApiRequests.sendActivityMsg(uid, actionId, msgGuid, ListenerServerNotify.MessageType.MSG_ACTION_VOICE.getValue(),
                audioFileBase64, voiceLen, uri, fileName, FileUtils.getFileName(filePath), audioDataLen, createTime, modifiTime, new JsonCallback() {
                    @Override
                    public void responseData(final JSONObject object) {
                        Timber.i("sendActionVoiceApi >>> message = %s", object);
                        ThreadPoolUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                int code = JsonUtils.optInt(object, "code");
                                String ds = JsonUtils.optString(object, "ds");
                                if (200 == code) {
                                    JSONObject data = JsonUtils.optJsonObject(object, "data");
                                    ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(data);
                                    if (def != null && !TextUtils.isEmpty(def.getActionId())) {
                                        def.setMsgSendSucceed(true);
                                        def.setMsgReaded(true);
                                        // Puts the local recording path onto the server copy so
                                        // the saved row can still play the file on disk.
                                        def.setVMLocalPath(filePath);

                                        ActionChatHistoryListDef.saveByGuid(def, def.getMsgGuid());

                                        JSONObject pageInfoObj = JsonUtils.optJsonObject(data, "last_msg_page_info");
                                        MsgPageInfoDef pageInfoDef = MsgPageInfoDef.parseObject(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), pageInfoObj);
                                        MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);

                                        SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, def);
                                    } else {
                                        // The failure update uses the voice message type.
                                        ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_VOICE.getValue(), 0);
                                        localDef.setMsgSendSucceed(false);

                                        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                                    }
                                } else {
                                    ActionChatHistoryListDef.update(localDef.getMsgGuid(), ListenerServerNotify.MessageType.MSG_ACTION_VOICE.getValue(), 0);
                                    localDef.setMsgSendSucceed(false);

                                    WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, code, ds, localDef);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 接收到活动消息
     * @param object
     */
    public static void dealNotifyActionMsg(JSONObject object, boolean isOffline, int unreadCount) {
        Timber.i("dealNotifyActionMsg object = %s", object);

        // A null payload is ignored before anything is parsed.
        if (object == null) {
            return;
        }
        // Parses the pushed payload into a chat row; a null result or one without an activity id
        // stops here.
        ActionChatHistoryListDef def = ActionChatHistoryListDef.parseObject(object);

        if (def == null || TextUtils.isEmpty(def.getActionId())) {
            return;
        }

        // my_uid comes from the payload and is compared below with the logged-in uid.
        String myUid = JsonUtils.optString(object, "my_uid");

        // A message for an activity that is not stored locally is dropped without being saved.
        ActionListDef actionDef = ActionListDef.getDbActionDef(def.getActionId());

        if (actionDef == null || TextUtils.isEmpty(actionDef.getActionId())) {

            Timber.w("dealNotifyActionMsg actionDef is null, return.");

            return;
        }

        // A message needs at least a guid or a server message id, since those are the keys used to
        // detect duplicates.
        if (TextUtils.isEmpty(def.getMsgGuid()) && TextUtils.isEmpty(def.getMsgId())) {
            Timber.w("dealNotifyActionMsg guid and msgid all null, return.");
            return;
        }

        // Duplicates are checked first by message id within the activity.
        if (!TextUtils.isEmpty(def.getMsgId()) && ActionChatHistoryListDef.isExistInActionChatListMsgId(def.getActionId(), def.getMsgId())) {
            Timber.w("dealNotifyActionMsg msgid exist, return.");
            return;
        }
        // Then by guid within the activity; either match drops the message before anything is
        // written.
        if (!TextUtils.isEmpty(def.getMsgGuid()) && ActionChatHistoryListDef.isExistInActionChatListMsgGuid(def.getActionId(), def.getMsgGuid())) {
            Timber.w("dealNotifyActionMsg msgGuid exist, return.");
            return;
        }

        // Unlike the send paths, page info here is built from three fields read with defaults of 0
        // rather than through parseObject.
        JSONObject pageInfoObj = JsonUtils.optJsonObject(object, "last_msg_page_info");
        if (pageInfoObj != null) {
            int msg_count = JsonUtils.optInt(pageInfoObj, "msg_count", 0);
            long begin_time = JsonUtils.optLong(pageInfoObj, "begin_time", 0L);
            long end_time = JsonUtils.optLong(pageInfoObj, "end_time", 0L);

            MsgPageInfoDef pageInfoDef = MsgPageInfoDef.newInstance(def.getActionId(), MsgPageInfoDef.PageType.ACTION.ordinal(), msg_count, begin_time, end_time);
            MsgPageInfoDef.saveSafelyByWhere(pageInfoDef);
        }

        // Stores the message keyed by activity id and message id.
        ActionChatHistoryListDef.saveByMsgId(def, def.getActionId(), def.getMsgId());


        // Unread handling is skipped only when my_uid equals the logged-in uid and shareMsg is
        // "1". Example: same uid with shareMsg "0" is still counted. The count is set to the
        // server-given unreadCount, not incremented.
        if (!(TextUtils.equals(myUid, AccountSession.getLoginUid()) && TextUtils.equals("1", def.getShareMsg()))) {
            MsgUnreadDef.setMsgUnreadCount(SessionListDef1.SessionType.SESSION_ACTION, actionDef.getActionId(), unreadCount);

            WBEventBus.post(WBEventBus.WBEventOption.WB_APP_MSG_ACTION, (Object) actionDef.getActionId());
        }

        // This event and the session entry are applied to every message that passed the checks,
        // counted or not.
        WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_ACTION_MSG, 200, def);
        SessionHelper.addSessionItem(def.getActionId(), SessionListDef1.SessionType.SESSION_ACTION);


        // Offline messages skip the notification and the session view refresh.
        if (!isOffline) {
            // The sender's display remark comes from the org that created the activity.
            String orgDisplayRemark = DataSyncHelper.getOrgDisplayRemark(def.getUid(), actionDef.getCreateOrgId());

            // No notification is shown when my_uid matches the logged-in uid.
            if (!TextUtils.equals(AccountSession.getLoginUid(), myUid)) {
                // SMS-type messages notify only the activity's creator; any other type notifies
                // regardless of role.
                if (def.getMsgType() == ListenerServerNotify.MessageType.MSG_ACTION_SMS.getValue()) {
                    if (TextUtils.equals(actionDef.getCreateUid(), AccountSession.getLoginUid())) {
                        // Builds the notification values from the activity id and title, the
                        // sender remark, the session description and the message time.
                        ContentValues values = NotificationHelper.createValues(4, actionDef.getActionId(),
                                actionDef.getActionTitle(), "", orgDisplayRemark, def.getSessionDesc(), def.getMsgTime());
                        NotificationHelper.getInstance().showNotify(values);
                    }

                } else {
                    // The same notification values as the SMS case, but shown without the creator
                    // check.
                    ContentValues values = NotificationHelper.createValues(4, actionDef.getActionId(),
                            actionDef.getActionTitle(), "", orgDisplayRemark, def.getSessionDesc(), def.getMsgTime());
                    NotificationHelper.getInstance().showNotify(values);
                }

            }

            // The session view refresh is posted for every online message, even when no
            // notification was shown.
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        }
    }


    /**
     * Deletes the pushed list of message ids from one activity's stored history.
     */
    public static void notifyRemoveActivityMsgs(JSONObject object) {
        Timber.i("notifyRemoveActivityMsgs >>> object= %s", object);
        if (object == null) return;

        // activityId and msgIds are read from the payload; each id is deleted under that one
        // activity.
        String activityId = JsonUtils.optString(object, "activityId");
        String[] messageIds = JsonUtils.optStringArray(object, "msgIds");

        // A null or empty id array deletes nothing.
        if (messageIds != null && messageIds.length > 0) {
            for (String messageId : messageIds) {
                ActionChatHistoryListDef.delete(activityId, messageId);
            }
        }

        // The refresh event is posted even when nothing was deleted.
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW, 200);
    }
}
