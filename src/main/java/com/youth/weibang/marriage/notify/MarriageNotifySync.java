/*
 * Static handlers for marriage-related push notifications, plus a contacts fetch and a few local
 * lookups. The interactive handlers parse the payload into a MarriageNotifyModel and build
 * ContentValues for a NotificationMsgListDef. They append that item and add session entries. They
 * then either show a system notification (online) or bump the offline unread count, and post
 * view-refresh events. The data-sync handlers write match, user, like-me and matchmaker defs into
 * their local stores and post bus events. The lookup helpers read those same stores back,
 * returning "" or false when nothing is stored. The class keeps no fields, so any state shared
 * between handlers lives only in those def stores.
 */
package com.youth.weibang.marriage.notify;

import android.content.ContentValues;
import android.text.TextUtils;

import com.example.weibang.swaggerclient.model.WholeMarriageUserInfo;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.NotificationMsgListDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.marriage.internal.entity.MarriageDisbandDef;
import com.youth.weibang.marriage.internal.entity.MarriageLikeMeDef;
import com.youth.weibang.marriage.internal.entity.MarriageMatchDef;
import com.youth.weibang.marriage.internal.entity.MarriageUserInfoDef;
import com.youth.weibang.marriage.internal.entity.MarriageUserRelationDef;
import com.youth.weibang.marriage.internal.entity.MatchmakerUserInfoDef;
import com.youth.weibang.marriage.internal.model.MarriageNotifyModel;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import timber.log.Timber;

/**
 * 婚恋同步通知处理类
 */

public class MarriageNotifySync {

    /**
     * [notifyMarriageLikeMe] 喜欢我经营通知
     * @param object 通知
     * @param offline 是否为离线消息
     */
    public static void notifyMarriageLikeMe(final JSONObject object, final boolean offline) {
        // A null payload returns before logging, so nothing is stored, shown or posted.
        if (object == null) return;

        Timber.i("notifyMarriageLikeMe >>> object = %s", object);
        // The tag names the handler for the parser; a null model or one without user info leaves
        // every store untouched.
        final MarriageNotifyModel subject = MarriageNotifyModel.parse("notifyMarriageLikeMe", object);
        if (subject == null || subject.getUserInfo() == null) return;

        ContentValues contentValues = new ContentValues();
        // notifyId is the sender's uid rather than a message id; the server message id goes
        // separately into msgId.
        contentValues.put("notifyId", subject.getUserInfo().getUid());
        contentValues.put("msgId", subject.getMsgId());
        // The key is spelled "nofityTime" here and in every other handler of this class, so a
        // rename must be applied to all of them together.
        contentValues.put("nofityTime", subject.getNotifyTime());
        // Validation is fixed to false for interactive items, whereas notifyMarriageSystemMsg
        // derives it from the whetherShowButton field.
        contentValues.put("validation", false);
        // Enum ordinals are stored, so reordering the NotifyType or NotifyFuncType constants
        // changes the values written for items stored from now on.
        contentValues.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal());
        contentValues.put("notifyTitle", subject.getTitle());
        contentValues.put("avatarUrl", subject.getUserInfo().getAvatar());
        // The thumbnail column reuses the full avatar URL because the payload supplies only one.
        contentValues.put("avatarThumbnailUrl", subject.getUserInfo().getAvatar());
        contentValues.put("describe", subject.getDescribe());
        // NOTIFY_LAUNCH is what tells a like-me item apart from the items of the match handler
        // (NOTIFY_AGREE) and the remove handler (NOTIFY_DISBAND), which otherwise build the same
        // columns.
        contentValues.put("funcType", NotificationMsgListDef.NotifyFuncType.NOTIFY_LAUNCH.ordinal());

        final NotificationMsgListDef notify = NotificationMsgListDef.newInstance(contentValues);

        // The item and both session entries are written before the refresh events below are
        // posted.
        NotificationMsgListDef.appendNotifyItem(notify);
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MARR_INTERACTIVE);

        // An online message raises a system notification at once; an offline one only adds to the
        // unread count kept by AccountSession.
        if (!offline) {
            // The sender's nickname and the title become the notification texts, stamped with the
            // payload's notify time.
            ContentValues cv = NotificationHelper.createValues(
                    6,
                    "", "", "",
                    subject.getUserInfo().getNickname(),
                    subject.getTitle(),
                    subject.getNotifyTime());

            NotificationHelper.getInstance().showNotify(cv);

        } else {
            // This branch runs only when offline is true, so true is always the value passed here.
            AccountSession.autoAddOfflineUnreadCount("notifyMarriageLikeMe", offline);
        }

        // The refresh events are posted on both the online and offline paths.
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
    }

    /**
     * [notifyMarriageMatch] 经营匹配上的通知
     * @param object 通知
     * @param offline 是否为离线消息
     */
    public static void notifyMarriageMatch(final JSONObject object, final boolean offline) {
        // This follows the same steps as notifyMarriageLikeMe; only the parse tag, the
        // unread-count tag and the funcType differ.
        if (object == null) return;

        Timber.i("notifyMarriageMatch >>> object = %s", object);
        final MarriageNotifyModel subject = MarriageNotifyModel.parse("notifyMarriageMatch", object);
        if (subject == null || subject.getUserInfo() == null) return;

        ContentValues contentValues = new ContentValues();
        contentValues.put("notifyId", subject.getUserInfo().getUid());
        contentValues.put("msgId", subject.getMsgId());
        contentValues.put("nofityTime", subject.getNotifyTime());
        contentValues.put("validation", false);
        contentValues.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal());
        contentValues.put("notifyTitle", subject.getTitle());
        contentValues.put("avatarUrl", subject.getUserInfo().getAvatar());
        contentValues.put("avatarThumbnailUrl", subject.getUserInfo().getAvatar());
        contentValues.put("describe", subject.getDescribe());
        // NOTIFY_AGREE marks this item as a match rather than a like-me.
        contentValues.put("funcType", NotificationMsgListDef.NotifyFuncType.NOTIFY_AGREE.ordinal());

        final NotificationMsgListDef notify = NotificationMsgListDef.newInstance(contentValues);

        NotificationMsgListDef.appendNotifyItem(notify);
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MARR_INTERACTIVE);

        if (!offline) {
            ContentValues cv = NotificationHelper.createValues(
                    6,
                    "", "", "",
                    subject.getUserInfo().getNickname(),
                    subject.getTitle(),
                    subject.getNotifyTime());
            NotificationHelper.getInstance().showNotify(cv);

        } else {
            // As in the like-me handler, this branch only runs offline, so true is always passed.
            AccountSession.autoAddOfflineUnreadCount("notifyMarriageMatch", offline);
        }

        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
    }

    /**
     * [notifyMarriageRemove] 解除经营匹配的通知
     * @param object 通知
     * @param offline 是否为离线消息
     */
    public static void notifyMarriageRemove(final JSONObject object, final boolean offline) {
        if (object == null) return;

        Timber.i("notifyMarriageRemove >>> object = %s", object);
        final MarriageNotifyModel subject = MarriageNotifyModel.parse("notifyMarriageRemove", object);
        // The model must carry a match def rather than user info; the avatar and nickname come
        // from the local user store instead.
        if (subject == null || subject.getMatchDef() == null) return;

        String uid = subject.getMatchDef().getMatchUid();
        // If the matched user was never stored locally, avatarUrl and nickName stay "", and the
        // item and notification are built without them.
        MarriageUserInfoDef userUid = MarriageUserInfoDef.getUserDef(uid);

        String avatarUrl = "", nickName = "";
        if (userUid != null) {
            avatarUrl = userUid.getAvatar();
            nickName = userUid.getNickname();
        }

        ContentValues contentValues = new ContentValues();
        // notifyId is the match uid, which is the uid looked up above.
        contentValues.put("notifyId", uid);
        contentValues.put("msgId", subject.getMsgId());
        contentValues.put("nofityTime", subject.getNotifyTime());
        contentValues.put("validation", false);
        contentValues.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal());
        contentValues.put("notifyTitle", subject.getTitle());
        contentValues.put("avatarUrl", avatarUrl);
        contentValues.put("avatarThumbnailUrl", avatarUrl);
        contentValues.put("describe", subject.getDescribe());
        // NOTIFY_DISBAND marks the item as a dissolved match.
        contentValues.put("funcType", NotificationMsgListDef.NotifyFuncType.NOTIFY_DISBAND.ordinal());

        final NotificationMsgListDef notify = NotificationMsgListDef.newInstance(contentValues);

        NotificationMsgListDef.appendNotifyItem(notify);
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MARR_INTERACTIVE);

        if (!offline) {
            // nickName may be "" here when the user lookup found nothing.
            ContentValues cv = NotificationHelper.createValues(
                    6,
                    "", "", "",
                    nickName,
                    subject.getTitle(),
                    subject.getNotifyTime());
            NotificationHelper.getInstance().showNotify(cv);

        } else {
            AccountSession.autoAddOfflineUnreadCount("notifyMarriageRemove", offline);
        }

        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
    }

    /**
     * [notifyMarriageLikeMeAdd] 增加喜欢我经营的通知
     * @param object 通知
     */
    public static void notifyMarriageLikeMeAdd(final JSONObject object) {
        // This handler logs before its null check, whereas the interactive handlers check first.
        Timber.i("notifyMarriageLikeMeAdd >>> object = %s", object);

        if (object == null) return;

        // A new like-me def is built from the "myUid" field and saved, then the heartbeat session
        // entry is added.
        final MarriageLikeMeDef likeMeDef = MarriageLikeMeDef.newDef(JsonUtils.getString(object, "myUid"));
        MarriageLikeMeDef.saveDef(likeMeDef);

        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MARR_HEARTBEAT);
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);

        // The named event goes to the React Native side with an empty payload, after the session
        // view refresh is posted.
        WBEventBus.emit(WBEventBus.WBEventOption.REACT_NATIVE_EMITTER_EVENT, 200, "MarriageLikeMeCountRefreshEvent", "");
    }

    /**
     * [notifyMarriageLikeMeSubtraction] 减少喜欢我经营的通知
     * @param object 通知
     */
    public static void notifyMarriageLikeMeSubtraction(final JSONObject object) {
        Timber.i("notifyMarriageLikeMeSubtraction >>> object = %s", object);

        if (object == null) return;

        // The like-me def with this uid is deleted. Unlike the add handler, no refresh or React
        // Native event is posted; only the heartbeat session entry is re-added.
        MarriageLikeMeDef.delete(JsonUtils.getString(object, "myUid"));

        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MARR_HEARTBEAT);
    }


    /**
     * [notifyMarriageMatchmakerChange] 经营同步月老接口
     * @param object 通知
     */
    public static void notifyMarriageMatchmakerChange(final JSONObject object) {
        Timber.i("notifyMarriageMatchmakerChange >>> object = %s", object);

        // There is no null check here: the payload goes straight to parseObject, and its result
        // straight to save.
        MatchmakerUserInfoDef def = MatchmakerUserInfoDef.parseObject(object);
        MatchmakerUserInfoDef.save(def);
    }

    /**
     * [notifyMarriageUserChange] 用户经营信息同步接口
     * @param object 通知
     */
    public static void notifyMarriageUserChange(final JSONObject object) {
        Timber.i("notifyMarriageUserChange >>> object = %s", object);

        if (object == null) return;

        String uId = JsonUtils.getString(object, "uid");
        String nickname = JsonUtils.getString(object, "nickname");
        String avatarUrl = JsonUtils.getString(object, "avatar");
        String company = JsonUtils.getString(object, "company");
        String marriageStatusDesc = JsonUtils.getString(object, "marriageStatusDesc");

        // An empty uid skips both saves, but MARRIAGE_USER_CHANGE is still posted below.
        if (!TextUtils.isEmpty(uId)) {
            // The relation def holds the status text that getMarriageStatusDesc returns later.
            MarriageUserRelationDef r = MarriageUserRelationDef.newDef(uId, marriageStatusDesc);
            MarriageUserRelationDef.saveDef(r);

            // The user def saved here is what getUserAvatar, getUserNickname, hasCompanyInfo and
            // notifyMarriageRemove read back.
            MarriageUserInfoDef user = MarriageUserInfoDef.newDef(uId, nickname, avatarUrl, company);
            MarriageUserInfoDef.saveDef(user);
        }
        WBEventBus.post(WBEventBus.WBEventOption.MARRIAGE_USER_CHANGE, 200);
    }

    /**
     * [notifyMarriageMatchDataSync] 经营匹配时同步数据
     * @param object 通知
     */
    public static void notifyMarriageMatchDataSync(final JSONObject object) {
        Timber.i("notifyMarriageMatchDataSync >>> object = %s", object);

        if (object == null) return;

        // Uses the same parse tag as notifyMarriageMatch. A null subject or match def is rejected;
        // otherwise the match def and user info are saved exactly as parsed.
        final MarriageNotifyModel subject = MarriageNotifyModel.parse("notifyMarriageMatch", object);
        if (subject == null || subject.getMatchDef() == null) return;

        // The match def is saved before the user info; only the match def was null-checked above.
        MarriageMatchDef.saveDef(subject.getMatchDef());
        // 保存用户信息
        MarriageUserInfoDef.saveDef(subject.getUserInfo());

        // The cast makes the compiler pass the match uid as a single Object argument when it picks
        // the post overload.
        WBEventBus.post(WBEventBus.WBEventOption.NOTIFY_MARRIAGE_MATCH, (Object) subject.getMatchDef().getMatchUid());
    }

    /**
     * [notifyMarriageRemoveDataSync] 解除经营匹配时同步数据
     * @param object 通知
     */
    public static void notifyMarriageRemoveDataSync(final JSONObject object) {
        Timber.i("notifyMarriageRemoveDataSync >>> object = %s", object);

        if (object == null) return;

        // This reuses the remove parse tag; a null model or one without a match def stops before
        // any save.
        final MarriageNotifyModel subject = MarriageNotifyModel.parse("notifyMarriageRemove", object);
        if (subject == null || subject.getMatchDef() == null) return;

        // The updated match def is saved first, then a disband def keyed by the same match uid is
        // recorded.
        MarriageMatchDef.saveDef(subject.getMatchDef());
        MarriageDisbandDef.saveDef(MarriageDisbandDef.newDef(subject.getMatchDef().getMatchUid()));

        WBEventBus.post(WBEventBus.WBEventOption.NOTIFY_MARRIAGE_REMOVE, 200);
    }

    /**
     * [notifyMarriageClear] 清除匹配信息
     * @param object 通知
     */
    public static void notifyMarriageClear(final JSONObject object) {
        // The payload is only logged; the handler acts the same way whatever it contains.
        Timber.i("notifyMarriageClear >>> object = %s", object);
        // 清除喜欢我列表
        MarriageLikeMeDef.clearAll();
        // The like-me list is emptied and every match def is dropped except those in MATCH status,
        // so current matches survive the clear.
        MarriageMatchDef.clearAllExcept(MarriageMatchDef.MatchStatus.MATCH);

        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MARR_HEARTBEAT);
    }

    /**
     * [notifyMyMarriageUserInfo] 我的经营同步数据
     * @param object 通知
     */
    public static void notifyMyMarriageUserInfo(final JSONObject object) {
        Timber.i("notifyMyMarriageUserInfo >>> object = %s", object);

        if (object == null) return;

        // The payload is re-serialized to a string and deserialized into the generated swagger
        // model.
        WholeMarriageUserInfo wholeMarriageUserInfo = SwaggerJsonHelper.deserializeWholeMarriageUserInfo(object.toString());
        if (wholeMarriageUserInfo != null) {
            Timber.i("notifyMyMarriageUserInfo >>> name = %s", wholeMarriageUserInfo.getNickname());
        }
        // The model is posted even when deserialization returned null, so subscribers must expect
        // a null payload.
        WBEventBus.post(WBEventBus.WBEventOption.MARRAGE_MY_USER_INFO_CHANGED, wholeMarriageUserInfo);
    }

    /**
     * [notifyMarriageSystemMsg] 经营系统消息
     * @param object 通知
     * @param offline 是否为离线消息
     */
    public static void notifyMarriageSystemMsg(final JSONObject object, final boolean offline) {
        Timber.i("notifyMarriageSystemMsg >>> object = %s", object);

        if (object == null) return;

        // System messages use snake_case keys, unlike the camelCase keys read by the user-change
        // handler.
        String msgId = JsonUtils.getString(object, "msg_id");         //	消息ID
        String textContent = JsonUtils.getString(object, "text_content");	    //	消息摘要
        String urlContent = JsonUtils.getString(object, "url_content");	    //	消息内容
        String urlTitle = JsonUtils.getString(object, "url_title");	        //	消息标题
        String title = JsonUtils.getString(object, "title");
        String outUrl  = JsonUtils.getString(object, "out_url");
        // The notify time comes from "modify_time", not from a field named after the notify time.
        long   notifyTime = JsonUtils.getLong(object, "modify_time");	        //	消息日期
        String avatarUrl = JsonUtils.getString(object, "avatar_url");	        //	消息图标

        JSONObject objV2 = JsonUtils.getJSONObject(object, "v2");
        String action = JsonUtils.getString(objV2, "action");
        // Any nonzero whetherShowButton sets validation: 1 gives true, 0 gives false.
        boolean isValidation = JsonUtils.getInt(objV2, "whetherShowButton") != 0; // 是否显示按钮

        JSONObject categoryInfoObj = JsonUtils.getJSONObject(object, "categoryInfo");

        String categoryId = JsonUtils.getString(categoryInfoObj, "id");
        String categoryIcon = JsonUtils.getString(categoryInfoObj, "icon");
        String categoryTitle = JsonUtils.getString(categoryInfoObj, "title");
        String categoryDesc = JsonUtils.getString(categoryInfoObj, "desc");

        // 处理类别通知
        if (!TextUtils.isEmpty(categoryId)) {
            ContentValues categoryCV = new ContentValues();
            categoryCV.put("notifyTitle", categoryTitle);
            categoryCV.put("describe", categoryDesc);
            categoryCV.put("avatarUrl", categoryIcon);
            categoryCV.put("avatarThumbnailUrl", categoryIcon);
            categoryCV.put("notifyId", categoryId);
            categoryCV.put("nofityTime", notifyTime);
            categoryCV.put("unRead", 1);
            categoryCV.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_CATEGORY.ordinal());

            NotificationMsgListDef.appendNotifyItem(
                    NotificationMsgListDef.newInstance(categoryCV));
        }

        // The duplicate check runs before the append below. A repeated msgId stores unRead 0 and
        // shows no notification; a new msgId stores unRead 1.
        boolean isExists = NotificationMsgListDef.hasExist(msgId);
        int unReadCount = isExists ? 0 : 1;

        ContentValues contentValues = new ContentValues();
        contentValues.put("msgId", msgId);
        contentValues.put("notifyTitle", title);
        contentValues.put("urlTitle", urlTitle);
        contentValues.put("nofityTime", notifyTime);
        contentValues.put("validation", isValidation);
        contentValues.put("notifyType", NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_SYSTEM.ordinal());
        contentValues.put("describe", textContent);
        contentValues.put("unRead", unReadCount);
        contentValues.put("urlContent", urlContent);
        contentValues.put("outUrl", outUrl);
        contentValues.put("avatarUrl", avatarUrl);
        contentValues.put("avatarThumbnailUrl", avatarUrl);
        contentValues.put("action", action);
        // categoryId links this message to the category item above, and stays empty when the
        // payload has none.
        contentValues.put("categoryId", categoryId);

        final NotificationMsgListDef sysInfo = NotificationMsgListDef.newInstance(contentValues);

        NotificationMsgListDef.appendNotifyItem(sysInfo);
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);
        SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MARR_SYSTEM);

        // Unlike the interactive handlers, the view-refresh events are posted only on this path,
        // and offline messages are not recorded with AccountSession.
        if (!offline && !isExists) {
            ContentValues cv = NotificationHelper.createValues(
                    6,
                    "", "", "",
                    TextUtils.isEmpty(title) ? urlTitle : title,
                    textContent,
                    notifyTime);

            NotificationHelper.getInstance().showNotify(cv);

            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        }
    }

    /**
     * [notifyMarriageSystemAction] 经营系统消息事件
     * @param object 通知
     * @param offline 是否为离线消息
     */
    public static void notifyMarriageSystemAction(final JSONObject object, final boolean offline) {
        Timber.i("notifyMarriageSystemAction >>> object = %s", object);

        // The payload is not null-checked here; any nonzero notNewMsg marks the message as an
        // update of an old one.
        boolean notNewMsg = JsonUtils.getInt(object, "notNewMsg") != 0;
        // A null result from parseSystemAction skips everything, including the refresh events.
        NotificationMsgListDef def = NotificationMsgListDef.parseSystemAction(object);

        if (def != null) {

            // 判断这条消息是否已经存在，用消息id判断
            NotificationMsgListDef existsDef = NotificationMsgListDef.getNotifyDef(def.getMsgId());

            // 如果msgId存在，并且旧消息，通知时间要设置为旧通知时间
            if (existsDef != null && notNewMsg) {
                def.setNofityTime(existsDef.getNofityTime());
            }
        /*
            添加经营系统相关通知类别：
                1、月老通知 - SESSION_MATCHMAKER -> NOTIFY_MATCHMAKER
                2、经营通知 - SESSION_MARR_INTERACTIVE -> NOTIFY_MAIIAGE_INTERACTIVE
         */
            if (NotificationMsgListDef.NotifyType.NOTIFY_MATCHMAKER.ordinal() == def.getNotifyType()) {
                // 添加月老通知
                NotificationMsgListDef.appendNotifyItem(def);
                // Matchmaker items keep their parsed type and go under the matchmaker session,
                // with no deletion by msgId first.
                SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MATCHMAKER);
            } else {
                // 添加经营通知
                // 1、按msgId删除旧通知
                NotificationMsgListDef.delete(def.getMsgId(), NotificationMsgListDef.NotifyType.NOTIFY_CATEGORY_NULL.ordinal());
                // 2、添加到经营系统通知的通知类别中
                def.setNotifyType(NotificationMsgListDef.NotifyType.NOTIFY_MAIIAGE_INTERACTIVE.ordinal());
                // The item is appended only after its type is rewritten, so it is stored under the
                // interactive category.
                NotificationMsgListDef.appendNotifyItem(def);
                SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_MARR_INTERACTIVE);
            }

            // The general notify session entry is added for both matchmaker and interactive items.
            SessionHelper.addSessionItemOfType(SessionListDef1.SessionType.SESSION_NOTIFY);

            // 旧消息更新并不发送通知
            if (!notNewMsg) {
                // Inside this block notNewMsg is already false, so the choice depends only on
                // offline; the else branch runs only for offline new messages.
                if (!offline && !notNewMsg) {
                    String title = def.getNotifyTitle();
                    // The extra text is empty, and the final flag is true because notNewMsg is
                    // false here.
                    ContentValues cv = NotificationHelper.createValuesWithExtra(
                            6,
                            "", "", "",
                            TextUtils.isEmpty(title) ? def.getUrlTitle() : title,
                            def.getDescribe(),
                            "",
                            def.getNofityTime(),
                            !notNewMsg);

                    NotificationHelper.getInstance().showNotify(cv);
                } else {
                    AccountSession.autoAddOfflineUnreadCount("notifyMarriageSystemAction", offline);
                }
            }
            // These refresh events are posted for every parsed def, including updates of old
            // messages that raised no notification.
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
            WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_NOTIFY_VIEW, 200);
        }
    }

    /**
     * 获取经营联系人信息并保存到本地
     */
    public static void getMarriageContacts(String fromUid) {
        final JSONObject p = new JSONObject();
        try {
            // The request is described by a route and a type in a JSON parameter object.
            p.put("route", "gsapi/v3/marriage/getMarriageContacts");
            p.put("type", "gsapi");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback parses the response; any code other than 200 leaves all local stores as
        // they were.
        ApiRequests.reactRequest(fromUid, true, p, (JSONObject message) -> {
            int code = JsonUtils.getInt(message, "code");

            String ds = JsonUtils.getString(message, "ds");

            switch (code) {
                case 200:
                    // The lists below are all read from the "data" object of the response.
                    JSONObject objAll = JsonUtils.getJSONObject(message, "data");
                    JSONObject objMyUser = JsonUtils.getJSONObject(objAll, "myUser");
                    // The current user's own info and matchmaker are saved before the lists.
                    MarriageUserInfoDef user = MarriageUserInfoDef.parseObject(objMyUser);
                    MarriageUserInfoDef.saveDef(user);
                    Timber.i("getMarriageContacts >>> myUser = %s", objMyUser);

                    JSONObject objMyMatchmaker = JsonUtils.getJSONObject(objAll, "myMatchmaker");
                    MatchmakerUserInfoDef matchmaker = MatchmakerUserInfoDef.parseObject(objMyMatchmaker);
                    MatchmakerUserInfoDef.save(matchmaker);
                    Timber.i("getMarriageContacts >>> myMatchmaker = %s", objMyMatchmaker);

                    // MATCH defs are cleared before the fresh list is saved, so matches missing
                    // from the response are dropped.
                    MarriageMatchDef.clear(MarriageMatchDef.MatchStatus.MATCH);
                    JSONArray matchUserList = JsonUtils.getJSONArray(objAll, "matchUserList");
                    // The same array is parsed twice: once into match defs tagged with the MATCH
                    // ordinal, and once into user infos for avatar and nickname lookups.
                    List<MarriageMatchDef> match = MarriageMatchDef.parseArray(matchUserList, MarriageMatchDef.MatchStatus.MATCH.ordinal());
                    MarriageMatchDef.saveList(match);
                    List<MarriageUserInfoDef> matchUsers = MarriageUserInfoDef.parseArray(matchUserList);
                    MarriageUserInfoDef.saveList(matchUsers);
                    Timber.i("getMarriageContacts >>> matchUserList = %s", matchUserList);

                    // Disbanded matches are replaced the same way, with the DISBAND ordinal.
                    MarriageMatchDef.clear(MarriageMatchDef.MatchStatus.DISBAND);
                    JSONArray disbandMatchUserList = JsonUtils.getJSONArray(objAll, "disbandMatchUserList");
                    List<MarriageMatchDef> disband = MarriageMatchDef.parseArray(disbandMatchUserList, MarriageMatchDef.MatchStatus.DISBAND.ordinal());
                    MarriageMatchDef.saveList(disband);
                    List<MarriageUserInfoDef> disbandMatchUsers = MarriageUserInfoDef.parseArray(disbandMatchUserList);
                    MarriageUserInfoDef.saveList(disbandMatchUsers);
                    Timber.i("getMarriageContacts >>> disbandMatchUserList = %s", disbandMatchUserList);

                    // No clear call comes before the help, pullstrings and company user lists,
                    // unlike the match and disband lists.
                    JSONArray helpUserList = JsonUtils.getJSONArray(objAll, "helpUserList");
                    List<MarriageUserInfoDef> helpUsers = MarriageUserInfoDef.parseArray(helpUserList);
                    MarriageUserInfoDef.saveList(helpUsers);
                    Timber.i("getMarriageContacts >>> helpUserList = %s", helpUserList);

                    JSONArray pullstringsUserList = JsonUtils.getJSONArray(objAll, "pullstringsUserList");
                    List<MarriageUserInfoDef> pullstringsUsers = MarriageUserInfoDef.parseArray(pullstringsUserList);
                    MarriageUserInfoDef.saveList(pullstringsUsers);
                    Timber.i("getMarriageContacts >>> pullstringsUserList = %s", pullstringsUserList);

                    JSONArray companyUserList = JsonUtils.getJSONArray(objAll, "companyUserList");
                    List<MarriageUserInfoDef> companyUsers = MarriageUserInfoDef.parseArray(companyUserList);
                    MarriageUserInfoDef.saveList(companyUsers);
                    Timber.i("getMarriageContacts >>> companyUserList = %s", companyUserList);


                    // The three matchmaker lists are parsed and saved into the matchmaker store in
                    // the same way, again with no clear first.
                    JSONArray helpMatchmakerList = JsonUtils.getJSONArray(objAll, "helpMatchmakerList");
                    List<MatchmakerUserInfoDef> helpMatchmakerListDef = MatchmakerUserInfoDef.parseArray(helpMatchmakerList);
                    MatchmakerUserInfoDef.saveList(helpMatchmakerListDef);
                    Timber.i("getMarriageContacts >>> helpMatchmakerList = %s", helpMatchmakerList);

                    JSONArray pullstringsMatchmakerList = JsonUtils.getJSONArray(objAll, "pullstringsMatchmakerList");
                    List<MatchmakerUserInfoDef> pullstringsMatchmakerListDef = MatchmakerUserInfoDef.parseArray(pullstringsMatchmakerList);
                    MatchmakerUserInfoDef.saveList(pullstringsMatchmakerListDef);
                    Timber.i("getMarriageContacts >>> pullstringsMatchmakerList = %s", pullstringsMatchmakerList);

                    JSONArray companyMatchmakerList = JsonUtils.getJSONArray(objAll, "companyMatchmakerList");
                    List<MatchmakerUserInfoDef> companyMatchmakerListDef = MatchmakerUserInfoDef.parseArray(companyMatchmakerList);
                    MatchmakerUserInfoDef.saveList(companyMatchmakerListDef);
                    Timber.i("getMarriageContacts >>> companyMatchmakerList = %s", companyMatchmakerList);

                    break;
                default:
            }
        });

    }

    /**
     * 获取用户的经营相关随机标签
     */
    public static void getRandomSystemTags(String fromUid, String labelType) {

        // On code 200 the event carries code, ds and data; on any other code it carries only code
        // and ds.
        ApiRequests.getRandomSystemTags(fromUid, labelType, (JSONObject message) -> {
            Timber.i("getRandomSystemTagsApi >>> message = %s", message);

            int code = JsonUtils.getInt(message, "code");
            String ds = JsonUtils.getString(message, "ds");

            if (200 == code) {

                JSONObject data = JsonUtils.getJSONObject(message, "data");

                WBEventBus.post(WBEventBus.WBEventOption.MARRIAGE_RANDOM_SYSTEM_TAGS_API, code, ds, data);

            } else {
                WBEventBus.post(WBEventBus.WBEventOption.MARRIAGE_RANDOM_SYSTEM_TAGS_API, code, ds);
            }
        });
    }

    // 获取我的经营状态
    public static String getMarriageStatusDesc(String thisInfoUid) {

        // The status text comes from the relation def saved by notifyMarriageUserChange; "" is
        // returned when no def exists for this uid.
        MarriageUserRelationDef relationDef = MarriageUserRelationDef.getUserRelationDef(thisInfoUid);

        if (relationDef != null) {

            Timber.i("getMarriageStatusDesc >>> %s", relationDef.getMarriageStatusDesc());

            return relationDef.getMarriageStatusDesc();

        } else {
            return "";
        }
    }

    // 获取用户头像
    public static String getUserAvatar(String thisInfoUid) {
        // This returns "" when no user def is stored for this uid.
        MarriageUserInfoDef def = MarriageUserInfoDef.getUserDef(thisInfoUid);
        return def != null ? def.getAvatar() : "";
    }

    // 获取用户昵称
    public static String getUserNickname(String thisInfoUid) {
        // This returns "" when no user def is stored for this uid.
        MarriageUserInfoDef def = MarriageUserInfoDef.getUserDef(thisInfoUid);
        return def != null ? def.getNickname() : "";
    }

    // 判断用户是否有工作单位信息
    public static boolean hasCompanyInfo(String thisInfoUid) {

        // isOrgUser() is called without the uid, so a true result here makes the method return
        // true for any uid.
        boolean isOrgUser = DataSyncHelper.isOrgUser();
        boolean orgExsits = false;

        MarriageUserInfoDef def = MarriageUserInfoDef.getUserDef(thisInfoUid);
        if (def != null) {
            orgExsits = !TextUtils.isEmpty(def.getCompany());
        }

        // For example, a stored user with an empty company still gives true when isOrgUser is
        // true, and an unknown uid gives false when it is false.
        return orgExsits || isOrgUser;
    }

    // 获取匹配状态的月老头像
    public static String getMatchmakerAvatar(String matchmakerUid) {
        // This reads the matchmaker store filled by getMarriageContacts and
        // notifyMarriageMatchmakerChange; "" is returned on a miss.
        MatchmakerUserInfoDef def = MatchmakerUserInfoDef.getUserInfo(matchmakerUid);
        return def != null ? def.getAvatar() : "";
    }

    // 获取匹配状态的月老昵称
    public static String getMatchmakerNickname(String matchmakerUid) {
        // This returns "" when no matchmaker def is stored for this uid.
        MatchmakerUserInfoDef def = MatchmakerUserInfoDef.getUserInfo(matchmakerUid);
        return def != null ? def.getNickname() : "";
    }
}
