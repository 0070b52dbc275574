/*
 * Holds the process-wide login session state and turns server responses and pushed notices into
 * local storage and app events. A login calls syncLoginData. It picks a full or an incremental
 * sync and starts requestUserDetail, requestSystemConfig, requestPushBox and contact fetches. Each
 * network callback hands its parsing to the ThreadPoolUtils pool, so the writes to preferences and
 * tables happen off the callback thread. Live notices and the offline push box both pass through
 * dispatchNotify. It records sync tags, acknowledges the notice, drops repeats by content hash and
 * routes by "type" to feature handlers. The static timestamps and the offline unread counter are
 * shared by these paths and read across calls.
 */
package com.youth.weibang.data;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.youth.weibang.AppContext;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.ForegroundChecker;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.MapAttenSettingDef;
import com.youth.weibang.def.NotifyOriginalDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserAdditionalDef;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.def.UserFuncSwitchDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.def.WBCommonDef;
import com.youth.weibang.marriage.notify.MarriageNotifySync;
import com.youth.weibang.net.LoginUserDetailApi;
import com.youth.weibang.pomelo.JsonCallback;
import com.youth.weibang.pomelo.PomeloClient;
import com.youth.weibang.pomelo.ServerUrls;
import com.youth.weibang.utils.CryptoUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.ThreadPoolUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Every member is static, so the fields below are shared by all callers and every thread in the
 * process, including the pool threads that run the parsing tasks.
 */
public class AccountSession {

    /**
     * Set to the current time at the start of syncLoginData. screenOnContactsListOnlineStatus
     * compares it with mContactsListOnlineStatusTime to decide whether one online-status refresh
     * is still owed after this login.
     */
    public static long mLoginSuccessTime;
    /**
     * Stamped whenever a sync path refreshes or schedules contact online status. While it is at or
     * after mLoginSuccessTime, ensureWsSession skips the extra refresh.
     */
    public static long mContactsListOnlineStatusTime;
    /**
     * Reset to 0 by parsePushBoxResponseData before each push box is processed. It then grows by
     * one per offline call to autoAddOfflineUnreadCount, and by each section entry's unread_count
     * whose latest_msg dispatch returned true.
     */
    public static int  mOfflineUnreadCount;
    /** Set when the org list was changed by a push, so that a screen showing it knows to reload. */
    public static boolean mOrgListChanged;
    /** When the contact lists were last synced from the server. */
    public static long mContactsSyncedTime;

    /**
     * Only stores the flag; this class never clears or reads it, so whoever reloads on it must
     * reset it.
     */
    public static void setOrgListChanged(boolean changed) {
        mOrgListChanged = changed;
    }

    public static void notifyContactsSynced() {
        // Records wall-clock milliseconds at the moment the call is made, not a time supplied by
        // the server.
        mContactsSyncedTime = System.currentTimeMillis();
        Timber.i("notifyContactsSynced >>> time = %s", mContactsSyncedTime);
    }

    public static void startWsSession() {
        // Connection handling is left wholly to the PomeloClient singleton; this class keeps no
        // connection state of its own.
        PomeloClient.getInstance().restoreConnection();
    }

    public static void stopWsSession() {
        PomeloClient.getInstance().uiLogout();
    }

    // 更新ws session信息
    public static void updateSessionInfo(String name, String pass) {
        // Hands the credentials straight to PomeloClient.uiLogin; nothing is checked or stored
        // here.
        PomeloClient.getInstance().uiLogin(name, pass);
    }

    // 增加ws session，单独给UI层使用
    public static void ensureWsSession() {
        Timber.i("uiEnsureWsSession.");
        // Runs the one-shot online-status check before touching the connection. The check is
        // decided only from the two timestamps, so it does not wait for the socket.
        screenOnContactsListOnlineStatus();

        PomeloClient.getInstance().ensureWsSession();
        // The token check follows the ensure call on the same client instance, so it runs against
        // whatever session ensureWsSession left in place.
        PomeloClient.getInstance().checkTokenValid();
    }

    /**
     * 更新版本相关信息
     * @param from 来自
     */
    public static void updateVersionInfo(String from) {

        // The config URL is derived from the app context each time, so a changed server setting is
        // picked up on the next call.
        String bbConfigUrl = ServerUrls.getBbConfigUrl(AppContext.getContext());

        Timber.i("updateVersionInfo: from = %s, bbConfigUrl = %s", from, bbConfigUrl);

        PomeloClient.getInstance().uiHttpVersionInfo(bbConfigUrl, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {

                Timber.i("uiHttpVersionInfo responseData = %s", response);

                // Only code 200 is handled; any other code, or a response without one, is dropped
                // with no event posted and no preference changed.
                final int code = JsonUtils.optInt(response, "code");

                if (200 == code) {
                    final JSONObject dataObj = JsonUtils.optJsonObject(response, "data");
                    final JSONObject phone = JsonUtils.optJsonObject(dataObj, "phone");
                    final JSONObject systemConfig = JsonUtils.optJsonObject(dataObj, "systemConfig");
                    // cfg is the raw string stored under phone.android. It is saved as the upgrade
                    // info, which getCachedSyncTag reads back, and it is also passed on in the
                    // event.
                    String cfg = JsonUtils.optString(phone, "android");

                    AppPrefs.setUpgradeVersionInfo(AppContext.getContext(), cfg);

                    final String fastRegNo = (JsonUtils.optString(systemConfig, "fast_reg_no"));
                    // Only a non-empty value overwrites the stored number, so a reply that omits
                    // the field keeps the previous one.
                    if (!TextUtils.isEmpty(fastRegNo)) {
                        AppPrefs.setQuickRegistration(AppContext.getContext(), fastRegNo);
                    }

                    final String resetPwdNo = JsonUtils.optString(systemConfig, "reset_pwd_no");
                    if (!TextUtils.isEmpty(resetPwdNo)) {
                        AppPrefs.setQuickResetPwdNo(AppContext.getContext(), resetPwdNo);
                    }

                    final int isShowQnzsTab = JsonUtils.optInt(systemConfig, "is_show_qnzs_tab");
                    // Stored even when the key is absent, in which case it takes whatever default
                    // JsonUtils.optInt returns.
                    AppPrefs.setIsShowQnzsTab(AppContext.getContext(), isShowQnzsTab);

                    // Unlike the other flags, this one falls back to an explicit 1 when the server
                    // omits it.
                    int disableRegStatus = JsonUtils.optInt(systemConfig, "disable_person_reg_status", 1);

                    Timber.i("uiHttpVersionInfo >>> disable_reg_status = %s", disableRegStatus);
                    AppPrefs.setDisableRegStatus(AppContext.getContext(), disableRegStatus);

                    // These four SMS flags, along with the face type, visitor and report flags
                    // below, are written on every 200 reply, missing keys included, with no empty
                    // check.
                    AppPrefs.setDisableSmsFastRegStatus(AppContext.getContext(), JsonUtils.optInt(systemConfig, "disable_sms_fast_reg_status"));
                    AppPrefs.setDisableSmsValidateRegStatus(AppContext.getContext(), JsonUtils.optInt(systemConfig, "disable_sms_validate_reg_status"));
                    AppPrefs.setDisableSmsFastResetPasswordStatus(AppContext.getContext(), JsonUtils.optInt(systemConfig, "disable_sms_fast_reset_password_status"));
                    AppPrefs.setDisableSmsValidateResetPasswordStatus(AppContext.getContext(), JsonUtils.optInt(systemConfig, "disable_sms_validate_reset_password_status"));

                    AppPrefs.setDefaultAppFaceType(AppContext.getContext(), JsonUtils.optInt(systemConfig, "default_app_face_type"));

                    String visitorLoginNo = JsonUtils.optString(systemConfig, "visitor_login_no");
                    AppPrefs.setVisitorLoginNo(AppContext.getContext(), visitorLoginNo);

                    AppPrefs.setDisableVisitorLogin(AppContext.getContext(), JsonUtils.optInt(systemConfig, "disable_visitor_login"));

                    AppPrefs.setIsShowReport(AppContext.getContext(), JsonUtils.optInt(systemConfig, "is_show_report"));


                    // Posted only on success. It carries the code, the caller's from tag and cfg,
                    // so listeners can tell which request produced the update.
                    WBEventBus.postTagged(WBEventBus.WBEventOption.WB_UPDATE_VERSION_INFO, code, from, cfg);
                }
            }
        });
    }

    /**
     * 获取最新的会话列表
     */
    public static void requestBrandNewConversation() {
        // The reply is parsed on a pool thread and run through the same parsePushBoxResponseData
        // path as requestPushBox, resetting and recounting offline unread.
        ApiRequests.getNewConversation(getLoginUid(), new JsonCallback() {
            @Override
            public void responseData(final JSONObject response) {
                Timber.i("getBrandNewConversationApi >>> responseData = %s", response);
                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // A non-200 reply does nothing, so the stored push sync tag and the
                        // session list stay as they were.
                        if (200 == JsonUtils.optInt(response, "code")) {
                            parsePushBoxResponseData(JsonUtils.optJsonObject(response, "data"));
                        }
                    }
                };
                ThreadPoolUtils.getInstance().execute(task);
            }
        });
    }

    /**
     * 更新seuid
     * @param sessToken 授权token
     */
    public static String setSessionToken(String sessToken) {
        // Returns its argument unchanged so a caller can store and use the token in one
        // expression.
        PomeloClient.getInstance().setPassword(sessToken);
        return sessToken;
    }

    /**
     * 获取当前session uid
     * @return String
     */
    public static String getSessionUid() {
        // Returns PomeloClient's access token, not its user uid; getLoginUid is the method that
        // returns the uid.
        return PomeloClient.getInstance().getAccessToken();
    }

    /**
     * 获取当前登录的用户id
     * @return uid
     */
    public static String getLoginUid() {
        // The client's uid is preferred. The uid kept in preferences is used only when the client
        // reports an empty one, so the result may be empty if both are.
        String uid = PomeloClient.getInstance().getUserUid();
        if (TextUtils.isEmpty(uid)) {
            uid = AppPrefs.getSpUid(AppContext.getContext());
        }
        return uid;
    }

    public static String getServerTag() {
        // Delegates to the client's user name field; nothing here checks that it is set.
        return PomeloClient.getInstance().getUserName();
    }

    public static String getCachedSyncTag(Context context) {
        // Reads the same preference that updateVersionInfo and dealNotifyAppUpgradeConfig write.
        return AppPrefs.getUpgradeVersionInfo(context);
    }

    /**
     * 判断版本是否更新
     * @return boolean
     */
    public static boolean isVersionCodeUpgrade() {
        // True only when the installed version code is strictly greater than the stored one. An
        // equal or lower value, as on a reinstall of the same build, gives false.
        return ForegroundChecker.getVersionCode(AppContext.getContext()) > AppPrefs.getVersionCode(AppContext.getContext());
    }

    /**
     * 获取当前session key
     */
    public static String getWsSessionKey() {
        // Returns the client's gate host string; it is not derived or cached here.
        return PomeloClient.getInstance().getGateHost();
    }

    /**
     * 获取当前session tag
     * @return String
     */
    public static String getSessionTag() {
        // Returns the value last given to setSessionToken, since that method stores the token as
        // the client's password.
        return PomeloClient.getInstance().getPassword();
    }

    /**
     * 通知通道消息更新分发
     * @param content Json
     * @param unreadCount int
     */
    public static boolean dispatchNotify(final JSONObject content, int unreadCount, boolean isOfflineMsg) {

        // Returns true when the type matched any branch below, including the branches that
        // deliberately do nothing. It returns false for a null notice, a repeat or an unknown
        // type. syncAllOfflineMessageList relies on that result to decide whether to count a
        // section's unread messages.
        Timber.i("notifyDistribution object = %s, unreadCount = %s", content, unreadCount);

        if (null == content) {
            return false;
        }

        // The user-detail tag is saved before the duplicate check, so even a repeated notice moves
        // the stored tag forward.
        if (!TextUtils.isEmpty(JsonUtils.optString(content, "user_detail_sync_tag"))) {
            final String uDT = content.optString("user_detail_sync_tag");
            AppPrefs.setUserDetailSyncTag(AppContext.getContext(), uDT);
            Timber.i("notifyDistribution user_detail_sync_tag = %s", uDT);

        }

        // The push sync tag is likewise stored before deduplication. A missing tag leaves the
        // stored one alone and is only logged.
        if (!TextUtils.isEmpty(JsonUtils.optString(content, "sync_tag"))) {
            final String syncTag = content.optString("sync_tag");
            AppPrefs.setPushMsgSyncTag(AppContext.getContext(), syncTag);
            Timber.i("notifyDistribution push_msg_sync_tag = %s", syncTag);
        } else {
            Timber.i("notifyDistribution null == object || !object.has(sync_tag)");
        }


        final String type = JsonUtils.optString(content, "type");

        // Status-change notices are never acknowledged. Every other type is acknowledged when it
        // carries a non-empty id, and this also happens before the duplicate check, so repeats get
        // acked again.
        if (!TextUtils.equals(type, "notify_user_status_changed")) {
            String id = JsonUtils.optString(content, "");
            if (!TextUtils.isEmpty(id)) {
                pushMsgAck(id);
            }
        } else {
            Timber.i("notifyDistribution not call pushMsgAck.");
        }

        // The key is the SHA-1 hex of the whole JSON text, so any difference in any field, such as
        // a new sync_tag, makes a different key and the notice is processed again.
        final String shoId = CryptoUtils.sha1Hex(content.toString());

        // A notice whose hash is already recorded stops here and returns false, so no event is
        // posted, no handler runs and no offline unread count is added.
        if (NotifyOriginalDef.isExist(shoId)) {
            Timber.i("notifyDistribution >>> isExist is true");
            return false;
        }

        NotifyOriginalDef def = NotifyOriginalDef.newDef(shoId);
        // The hash is saved before routing. If a handler later fails, the notice still counts as
        // seen and will not be handled again on redelivery.
        NotifyOriginalDef.saveDef(def);

        // Every new notice, even one of unknown type that will return false, is first forwarded as
        // its full JSON text to the React Native emitter.
        WBEventBus.postTagged(WBEventBus.WBEventOption.REACT_NATIVE_EMITTER_EVENT, 200, "WBNativeNotificationEvent", content.toString());

        // Handlers get only the inner content object, not the envelope; the type has already been
        // read from the envelope.
        final JSONObject notify = JsonUtils.optJsonObject(content, "content");

        // The chain tests exact string equality and the first match wins. Each type string appears
        // in one branch only, so reordering branches does not change which handler runs.
        if (TextUtils.equals(type, "notify_user_status_changed")) {
            // 通知用户状态变更
            DataSyncHelper.handleNotifyUserStatusChanged(notify);

        } else if (TextUtils.equals(type, "notify_mobile_phone_call_msg")) {
            // 通知电话回拨信息
            DataSyncHelper.dealNotifyMobilePhoneCalling(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_android_update_config")){
            // 通知app升级配置
            dealNotifyAppUpgradeConfig(notify);

        } else if (TextUtils.equals(type, "notify_system_config")) {
            // Only checks that the content is non-null, then does a forced system-config fetch
            // that ignores the stored sync tag.
            dealNotifySystemConfig(notify);

        } else if (TextUtils.equals(type, "notify_delete_friend")) {
            // 通知删除好友
            DataSyncHelper.dealNotifyDeleteFriend(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_user_info")) {
            // 通知用户信息变更
            UserChatSync.handleUserInfoNotify(notify);

        } else if (TextUtils.equals(type, "notify_user_create_info")) {
            // 通知用户创建信息变更
            DataSyncHelper.handleNotifyUserCreateInfo(notify);

        } else if (TextUtils.equals(type, "notify_user_change")) {
            // 通知用户与本人变更
            DataSyncHelper.handleNotifyUserChange(notify);

        } else if (TextUtils.equals(type, "notify_sync_app_list")) {
            // 通知同步应用
            WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_APP_LIST, 200);

        } else if (TextUtils.equals(type, "notify_industry_system_msg")
                || TextUtils.equals(type, "notify_system_url_text_msg")
                || TextUtils.equals(type, "notify_system_action_msg")) {
            // 通知行业消息
            DataSyncHelper.dealNotifyIndustrySystemMsg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_set_normal_manager_msg")
                || TextUtils.equals(type, "notify_remove_normal_manager_msg")) {
            // 通知普通管理员通知
            DataSyncHelper.handleNotifyUserUpdate(notify);

        } else if (TextUtils.equals(type, "notify_my_user_authority")) {
            // 通知用户信息权限发生变更
            DataSyncHelper.handleNotifyUserUpdate(notify);

        } else if (TextUtils.equals(type, "notify_call_status")) {
            // Call-status notices get no offline flag, unlike most handlers here, so they are
            // handled the same way whether live or from the push box.
            DataSyncHelper.dealNotifyCallStatus(notify);

        } else if (TextUtils.equals(type, "notify_add_friend")) {
            // 通知添加好友
            DataSyncHelper.dealNotifyAddFriend(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_agree_add_friend")) {
            // 通知同意添加好友
            DataSyncHelper.dealNotifyAgreeAddFriend(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_refuse_add_friend")) {
            // 通知拒绝添加好友
            DataSyncHelper.handleRefuseAddFriendNotify(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_text_msg")
                || TextUtils.equals(type, "notify_sound_msg")
                || TextUtils.equals(type, "notify_video_msg")
                || TextUtils.equals(type, "notify_pic_msg")
                || TextUtils.equals(type, "notify_file_msg")
                || TextUtils.equals(type, "notify_o2o_pos_msg")
                || TextUtils.equals(type, "notify_o2o_share_media_msg")
                || TextUtils.equals(type, "notify_o2o_card_msg")
                || TextUtils.equals(type, "notify_o2o_img_msg")
                || TextUtils.equals(type, "notify_o2o_standard_share_msg")
                || TextUtils.equals(type, "notify_o2o_file_download_finish_msg")) {
            // O2O消息
            DataSyncHelper.dealNotifyO2OMsg(notify, isOfflineMsg, unreadCount);

        } else if (TextUtils.equals(type, "notify_kick")) {
            // 通知踢人
            DataSyncHelper.dealNotifyKick(notify);

        }  else if (TextUtils.equals(type, "notify_recall_phone_msg")) {
            // Recall-phone notices go to their own handler with the offline flag.
            DataSyncHelper.handleRecallPhoneNotify(notify, isOfflineMsg);

        }  else if (TextUtils.equals(type, "notify_wallet_order_result_msg")) {
            // 钱包订单结果通知
            DataSyncHelper.dealNotifyWalletOrderResultMsg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_share_wallet_to_lower_org_all")) {
            // 不做处理

        } else if (TextUtils.equals(type, "notify_org_text_msg")
                || TextUtils.equals(type, "notify_org_pos_msg")
                || TextUtils.equals(type, "notify_org_pic_msg")
                || TextUtils.equals(type, "notify_org_sound_msg")
                || TextUtils.equals(type, "notify_org_video_msg")
                || TextUtils.equals(type, "notify_org_file_msg")
                || TextUtils.equals(type, "notify_org_share_media_msg")
                || TextUtils.equals(type, "notify_org_card_msg")
                || TextUtils.equals(type, "notify_org_img_msg")
                || TextUtils.equals(type, "notify_org_standard_share_msg")
                || TextUtils.equals(type, "notify_org_file_download_finish_msg")
                ) {
            // 机构聊天信息
            OrgApi.dealNotifyOrgMsg(notify, isOfflineMsg, unreadCount);

        } else if (TextUtils.equals(type, "notify_add_user_to_org")) {
            // 通知用户加入机构
            OrgApi.notifyAddUserToOrg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_invite_join_org")) {
            // 通知邀请用户加入机构
            OrgApi.notifyInviteJoinOrg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_org_reset_users")
                || TextUtils.equals(type, "notify_org_add_users")) {
            // 通知添加或重置（替换）机构用户
            DataSyncHelper.dealNotifyAddUsersToOrg(notify, type, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_user_leave_from_org")) {
            // 通知用户离开机构
            DataSyncHelper.handleUserLeaveOrgNotify(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_disband_org")) {
            // 通知机构解散
            DataSyncHelper.dealNotifyDisbandOrg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_org_notice_board_text2")
                || TextUtils.equals(type, "notify_org_notice_board_pic2")
                || TextUtils.equals(type, "notify_org_notice_board_voice2")
                || TextUtils.equals(type, "notify_org_notice_board_video2")
                || TextUtils.equals(type, "notify_org_notice_board_file2")
                || TextUtils.equals(type, "notify_org_notice_board_vote")
                || TextUtils.equals(type, "notify_org_notice_board_signup")
                || TextUtils.equals(type, "notify_org_notice_board_score")
                || TextUtils.equals(type, "notify_org_notice_board_share")
                || TextUtils.equals(type, "notify_org_more_file_notice")
                || TextUtils.equals(type, "notify_org_share_media_notice")
                || TextUtils.equals(type, "notify_org_notice_board_sms")) {
            // 机构公告消息
            OrgApi.dealNotifyNoticeMsg(notify, isOfflineMsg, unreadCount);

        } else if (TextUtils.equals(type, "notify_org_user_status")) {
            // 机构用户状态变更
            DataSyncHelper.handleOrgUserStatusNotify(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_my_org_authority")) {
            // 通知当前用户的机构权限变更
            DataSyncHelper.dealNotifyOrgUserAuthority(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_org_info")) {
            // 通知机构信息变更
            DataSyncHelper.dealNotifyOrgInfo(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_org_chat_mode_changed")) {
            // 通知机构群聊模式变更
            DataSyncHelper.dealNotifyOrgChatModeChanged(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_attorn_org_msg")) {
            // 通知机构转让
            DataSyncHelper.handleTransferOrgUserAuthority(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_apply_to_become_a_subordinate_organization")  // 申请成为下级机构
                || TextUtils.equals(type, "notify_agree_apply_to_become_a_subordinate_organization")  // 同意申请成为下级机构
                || TextUtils.equals(type, "notify_refuse_apply_to_become_a_subordinate_organization")  // 拒绝申请
                || TextUtils.equals(type, "notify_remove_the_lower_organizations_relationship")) {  // 移除下级机构
            // 不做处理

        } else if (TextUtils.equals(type, "notify_invite_user_to_qun")) {
            // 通知邀请用户加入群
            GroupHelper.notifyInviteUserToGroup(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_agree_invite_add_to_qun")) {
            // 通知同意邀请入群
            GroupHelper.notifyAgreeInviteAddToQun(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_refuse_invite_add_to_qun")) {
            // 通知拒绝邀请入群
            GroupHelper.notifyRefuseInviteAddToQun(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_kick_user_from_qun")) {
            // 通知群踢用户
            GroupHelper.notifyKickUserFromQun(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_disband_qun")) {
            // 通知群解散
            GroupHelper.notifyDisbandQun(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_user_quit_from_qun")) {
            // 通知某个用户主动退出群
            GroupHelper.notifyUserQuitFromQun(getLoginUid(), notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_qun_user_status")) {
            // 通知群用户状态变更
            DataSyncHelper.handleGroupUserStatusNotify(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_qun_text_msg")
                || TextUtils.equals(type, "notify_qun_pos_msg")
                || TextUtils.equals(type, "notify_qun_pic_msg")
                || TextUtils.equals(type, "notify_qun_sound_msg")
                || TextUtils.equals(type, "notify_qun_video_msg")
                || TextUtils.equals(type, "notify_qun_file_msg")
                || TextUtils.equals(type, "notify_qun_share_media_msg")
                || TextUtils.equals(type, "notify_qun_card_msg")
                || TextUtils.equals(type, "notify_qun_img_msg")
                || TextUtils.equals(type, "notify_qun_standard_share_msg")
                || TextUtils.equals(type, "notify_qun_file_download_finish_msg")) {
            // 群消息
            GroupHelper.dealNotifyGroupMsg(notify, isOfflineMsg, unreadCount);

        } else if (TextUtils.equals(type, "notify_tag_group_text_msg")
                || TextUtils.equals(type, "notify_tag_group_pos_msg")
                || TextUtils.equals(type, "notify_tag_group_voice_msg")
                || TextUtils.equals(type, "notify_tag_group_pic_msg")
                || TextUtils.equals(type, "notify_tag_group_video_msg")) {
            // 业务群消息
            LabelDataManager.dealNotifyTagMsg(notify, unreadCount, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_enter_discussion_group")) {
            // 进入讨论组
            LabelDataManager.dealEnterTagDiscussionGroupMsg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_exit_discussion_group")) {
            // 退出讨论组
            LabelDataManager.dealExitTagDiscussionGroupMsg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_promotional_activity")) {
            // 创建活动
            DataSyncHelper.dealNotifyCreateAction(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_disband_activity")) {
            // 解散活动
            DataSyncHelper.handleNotifyDisbandAction(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_activity_msg")) {
            // 活动消息
            ActionMessageHelper.dealNotifyActionMsg(notify, isOfflineMsg, unreadCount);

        } else if (TextUtils.equals(type, "notify_launch_map_attention")        // 地图关注发起
                || TextUtils.equals(type, "notify_disband_map_attention")         // 地图结束关注
                || TextUtils.equals(type, "notify_agree_map_attention")           // 同意关注
                || TextUtils.equals(type, "notify_refuse_map_attention")) {        // 拒绝关注
            // 地图关注
            MapAttentionManager.dealNotifyMapAttention(notify, type, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_app_force_sync")) {
            // app强制同步通知
            dealNotifyAppForceSync(notify);

        } else if (TextUtils.equals(type, "notify_system_text_msg")) {
            DataSyncHelper.handleSystemTextNotify(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_signup_reconfirm")
                || TextUtils.equals(type, "notify_signup_reconfirm_result")
                || TextUtils.equals(type, "notify_signup_receipt")) {
            // The type is passed on because one handler serves all three signup notices and must
            // tell them apart.
            OrgApi.notifySignup(type, notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_friend_category_users_all_sync")) {
            // 好友组包数据同步
            DataSyncHelper.handleNotifyCategoryUsersAllSync(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_friend_category_users_sync")) {
            // 好友组数据同步
            DataSyncHelper.handleNotifyCategoryUsersSync(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_friend_categories_sync")) {
            // 好友分组数据同步
            DataSyncHelper.handleNotifyGroupsChanged(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_group_users_all_sync")) {
            // 群用户数据所有用户同步
            DataSyncHelper.handleNotifyQidChanged(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_group_users_sync")) {
            // 群用户数据同步
            DataSyncHelper.handleNotifyGroupUsersSync(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_groups_sync")) {
            // 群ID数据同步
            DataSyncHelper.handleGroupsSyncNotify(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_org_users_all_sync")) {
            // 机构用户数据所有用户同步
            DataSyncHelper.handleOrgIdNotify(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_org_users_sync")) {
            // 机构用户数据同步
            DataSyncHelper.handleNotifyOrgUsersSync(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_orgs_sync")) {
            // 机构id同步通知
            DataSyncHelper.handleNotifyOrgsChanged(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_users_sync")) {
            // 用户数据ID同步通知
            DataSyncHelper.handleNotifyUidsChanged(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_revoke_msg")) {
            // 消息撤销
            SchemeApiHelper.notifyRevokeMsg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_org_users_top_seqs")) {
            // 设置机构用户导航置顶同步通知
            OrgApi.notifyOrgUsersTopSeqs(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_apply_join_org")) {
            // 通知机构申请加入
            OrgApi.notifyApplyJoinOrg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_dispose_apply_join_org")) {
            // 通知机构处理申请加入
            OrgApi.notifyDisposeApplyJoinOrg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_apply_join_qun")) {
            // 通知群申请加入
            GroupHelper.notifyApplyJoinQun(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notify_dispose_apply_join_qun")) {
            // 通知群处理申请加入
            GroupHelper.notifyDisposeApplyJoinQun(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, ("notifyUserMobileModify"))) {
            // 用户手机号码修改通知
            UserChatSync.updateUserPhone(notify);

        } else if (TextUtils.equals(type, ("notify_enter_o2o_dialog"))) {
            // 进入o2o会话通知
            UserChatSync.notifyEnterO2ODialog(notify);

        } else if (TextUtils.equals(type, ("notify_upload_pos"))) {
            // 上报位置
            UserChatSync.notifyUploadPos(notify);

        } else if (TextUtils.equals(type, "notify_action_msg")) {
            SchemeApiHelper.notifyActionMsg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notifyRemoveOrgMsgs")) {
            // 删除部分机构消息
            OrgApi.deleteOrgChatMsgs(notify);

        } else if (TextUtils.equals(type, "notifyRemoveOrgMsgAll")) {
            // 删除机构全部消息
            OrgApi.deleteChatHistoryByOrg(notify);

        } else if (TextUtils.equals(type, "notifyRemoveQunMsgAll")) {
            // 删除群全部消息
            GroupHelper.notifyDeleteQunAllMsg(notify);

        } else if (TextUtils.equals(type, "notifyMarriageMatch")) {
            // Marriage notices are split across many handlers. Only some take the offline flag;
            // the sync-style ones get just the content.
            MarriageNotifySync.notifyMarriageMatch(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notifyMarriageRemove")) {
            MarriageNotifySync.notifyMarriageRemove(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notifyMarriageUserChange")) {
            MarriageNotifySync.notifyMarriageUserChange(notify);

        } else if (TextUtils.equals(type, "notifyMarriageMatchmakerChange")) {
            MarriageNotifySync.notifyMarriageMatchmakerChange(notify);

        } else if (TextUtils.equals(type, "notifyMarriageMatchDataSync")) {
            MarriageNotifySync.notifyMarriageMatchDataSync(notify);

        } else if (TextUtils.equals(type, "notifyMarriageRemoveDataSync")) {
            MarriageNotifySync.notifyMarriageRemoveDataSync(notify);

        } else if (TextUtils.equals(type, "notifyMarriageLikeMe")) {
            MarriageNotifySync.notifyMarriageLikeMe(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notifyMarriageLikeMeAdd")) {
            MarriageNotifySync.notifyMarriageLikeMeAdd(notify);

        } else if (TextUtils.equals(type, "notifyMarriageLikeMeSubtraction")) {
            MarriageNotifySync.notifyMarriageLikeMeSubtraction(notify);

        } else if (TextUtils.equals(type, "notifyMarriageClear")) {
            MarriageNotifySync.notifyMarriageClear(notify);

        } else if (TextUtils.equals(type, "notifyMyMarriageUserInfo")) {
            MarriageNotifySync.notifyMyMarriageUserInfo(notify);

        } else if (TextUtils.equals(type, "notifyMarriageSystemAction")) {
            MarriageNotifySync.notifyMarriageSystemAction(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notifyMarriageSystemMsg")) {
            MarriageNotifySync.notifyMarriageSystemMsg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notifyAppMsg")
            || TextUtils.equals(type, "notifyAppLastMsg")) {
            // 应用消息
            SchemeApiHelper.notifyAppMsg(type, notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notifyCurrencyMsg")) {
            // 通用消息
            SchemeApiHelper.notifyCurrencyMsg(notify, isOfflineMsg);

        } else if (TextUtils.equals(type, "notifyRemoveConversationApp")) {
            // 删除会话列表app
            SchemeApiHelper.notifyRemoveConversationApp(notify);

        } else if (TextUtils.equals(type, "")) {
            UserChatSync.deleteChatMessages(notify);

        } else if (TextUtils.equals(type, "notifyRemoveQunMsgs")) {
            // 删除群聊天记录
            GroupHelper.notifyRemoveQunMsgs(notify);

        } else if (TextUtils.equals(type, "notifyRemoveActivityMsgs")) {
            // 删除活动聊天记录
            ActionMessageHelper.notifyRemoveActivityMsgs(notify);

        } else if (TextUtils.equals(type, "notifyScoreSuccess")) {
            // The score-success notice passes only the content; the offline flag is not used.
            SchemeApiHelper.notifyScoreSuccess(notify);
        } else if (TextUtils.equals(type, "notifyStopLivePushStream")) {
            // 主播停止推流通知
            SchemeApiHelper.notifyStopLivePushStream(notify);

        } else if (TextUtils.equals(type, "notifyInviteVipToLiveWheat")) {
            // 主播邀请VIP上麦
            SchemeApiHelper.notifyInviteVipToLiveWheat(notify);

        } else if (TextUtils.equals(type, "notifyLiveWheatSettings")) {
            // 麦位设置通知
            SchemeApiHelper.notifyLiveWheatSettings(notify);
        } else {

            // Unknown types are reported as not handled. Their sync tags, ack and dedup record
            // have already been written above.
            return false;
        }

        // Reached for every matched branch, including the no-op ones. Those no-op types still
        // return true, so their unread counts are added in syncAllOfflineMessageList.
        return true;
    }

    /**
     * 发送的ACK应答
     * @param ackId
     */
    public static void pushMsgAck(String ackId) {

        // The ack is fire-and-forget: the reply is only logged and a failed ack is not retried
        // here.
        ApiRequests.pushMsgAck(getLoginUid(), ackId, new JsonCallback() {
            @Override
            public void responseData(JSONObject response) {
                Timber.i("pushMsgAckApi responseData = %s", response);
            }
        });

    }


    /**
     * 处理app强制同步通知
     * @param object JSONObject
     */
    public static void dealNotifyAppForceSync(JSONObject object) {
        Timber.i("dealNotifyAppForceSync object = %s", object);

        // Only a null content is rejected; its fields are otherwise ignored.
        if (null == object) { return; }

        // A forced sync refetches the whole contact list and the user detail without a sync tag,
        // so the server sends a full copy.
        DataSyncHelper.fetchContactsList();
        requestUserDetail(true);

    }

    /**
     * 处理app升级配置通知
     * @param object JSONObject
     */
    public static void dealNotifyAppUpgradeConfig(JSONObject object) {
        Timber.i("dealNotifyAppUpgradeConfig object = %s", object);

        if (null == object) { return; }

        // Reads phone.android as an object here, while updateVersionInfo reads the same path as a
        // string. Both write the same upgrade-info preference.
        final JSONObject phone = JsonUtils.optJsonObject(object, "phone");
        final JSONObject ac = JsonUtils.optJsonObject(phone, "android");

        // The stored info is replaced only when the android section exists and is non-empty.
        if (null != ac && !TextUtils.isEmpty(ac.toString())) {
            AppPrefs.setUpgradeVersionInfo(AppContext.getContext(), ac.toString());
        }

        final JSONObject versionConfig = JsonUtils.optJsonObject(ac, "version_config");

        // For example, with an installed version code of 120, a notice carrying version 121 and
        // status 1 raises the notification. Version 120, or status 0, raises nothing.
        final int version = JsonUtils.optInt(versionConfig, "version");
        final int status  = JsonUtils.optInt(versionConfig, "status");

        if (version > ForegroundChecker.getVersionCode(AppContext.getContext())
                && 1 == status) {
            // The values carry only the fixed title text and the current time; the other text
            // fields are left blank.
            ContentValues values = NotificationHelper.createValues(
                    10,
                    "",
                    "",
                    "",
                    "",
                    "新版本更新通知",
                    DateUtils.currentTimeMillis());

            // The notification is shown directly from this thread; the call is not posted to the
            // pool.
            NotificationHelper.getInstance()
                    .showNotify(values);
        }
    }

    public static void dealNotifySystemConfig(JSONObject object) {

        Timber.i("dealNotifySystemConfig object = %s", object);

        if (null == object) { return; }

        // Any system-config notice triggers a forced fetch, not an incremental one.
        requestSystemConfig(true);

    }

    public static void requestSystemConfig(boolean isForceSync) {

        // When forced, the stored system-config sync tag is not sent. Otherwise the stored tag
        // lets the server reply with only what changed.
        String syncTag = isForceSync ?
                "" : AppPrefs.getSystemConfigSyncTag(AppContext.getContext());

        Timber.i("getSystemConfigApi >>> syncTagPre = %s", syncTag);

        ApiRequests.getSystemConfig(getLoginUid(), syncTag, new JsonCallback() {
            @Override
            public void responseData(final JSONObject response) {

                Timber.i("getSystemConfigApi responseData = %s", response);

                // A null reply is dropped before any task is queued.
                if (null == response) {
                    return;
                }

                final Runnable task = new Runnable() {
                    @Override
                    public void run() {

                        // Parsing runs on a pool thread. A non-200 code leaves every stored
                        // setting untouched.
                        if (200 == JsonUtils.optInt(response, "code")) {
                            JSONObject data = JsonUtils.optJsonObject(response, "data");

                            String sysTag = JsonUtils.optString(data, "sync_tag");

                            // The new sync tag is saved only when non-empty, so a reply without
                            // one keeps the previous tag.
                            if (!TextUtils.isEmpty(sysTag)) {
                                AppPrefs.setSystemConfigSyncTag(AppContext.getContext(), sysTag);
                            }

                            JSONObject ac = JsonUtils.optJsonObject(data, "android");

                            // With no android section the task ends here, but the sync tag above
                            // has already been saved, so the next incremental request builds on
                            // this reply.
                            if (null == ac) {
                                return;
                            }

                            // Every field below is written only when its key is present, so
                            // settings the server leaves out keep their stored values.
                            if (ac.has("send_file_max_size")) {
                                int sFMS = JsonUtils.optInt(ac, "send_file_max_size");
                                // A zero size is treated as unset and keeps the previous limit.
                                if (0 != sFMS) {
                                    AppPrefs.setSendFileMaxSize(AppContext.getContext(), sFMS);
                                }
                            }

                            if (ac.has("is_disable_recall_phone")) {
                                // Any non-zero integer counts as disabled; for example both 1 and
                                // 2 store true.
                                boolean is_disable_recall_phone = (JsonUtils.optInt(ac, "is_disable_recall_phone") != 0);
                                AppPrefs.setIsDisableRecallPhone(AppContext.getContext(), is_disable_recall_phone);
                            }

                            if (ac.has("is_disable_qnzs")) {
                                boolean is_disable_qnzs = (JsonUtils.optInt(ac, "is_disable_qnzs") != 0);
                                AppPrefs.setIsDisableQnzs(AppContext.getContext(), is_disable_qnzs);
                            }

                            if (ac.has("")) {
                                String qnzs_sys_org_id = JsonUtils.optString(ac, "");

                                Timber.i("getSystemConfigApi >>> qnzs_sys_org_id = %s", qnzs_sys_org_id);

                                AppPrefs.setQnzsSysOrgId(AppContext.getContext(), qnzs_sys_org_id);
                            }
                            if (ac.has("is_disable_map_nearby_friend")) {
                                boolean is_disable_map_nearby_friend = (JsonUtils.optInt(ac, "is_disable_map_nearby_friend") != 0);
                                AppPrefs.setIsDisableMapNearbyFriend(AppContext.getContext(), is_disable_map_nearby_friend);
                            }
                            if (ac.has("video_live_autorefresh_timeinterval")) {
                                int videoLiveTimeinterval = JsonUtils.optInt(ac, "video_live_autorefresh_timeinterval");

                                Timber.i("getSystemConfigApi >>> videoLiveTimeinterval = %s", videoLiveTimeinterval);

                                // Saved under the raw key in the main app preferences file, not
                                // through a named setter, so readers must use the same key and
                                // file.
                                AppPrefs.saveIntPref(AppContext.getContext(), AppPrefs.APP_PREFS_NAME, "video_live_autorefresh_timeinterval", videoLiveTimeinterval);
                            }
                            if (ac.has("hot_words")) {
                                AppPrefs.setVideoHotWords(AppContext.getContext(), JsonUtils.optString(ac, "hot_words"));
                            }
                            if (ac.has("square_tab_text")) {
                                // These three settings go to LoginPrefsUtils, a different store
                                // from AppPrefs, so they must be read back from there.
                                LoginPrefsUtils.saveString(AppContext.getContext(), "square_tab_text", JsonUtils.optString(ac, "square_tab_text"));
                            }
                            if (ac.has("score_desc")) {
                                LoginPrefsUtils.saveString(AppContext.getContext(), "score_desc", JsonUtils.optString(ac, "score_desc"));
                            }
                            if (ac.has("read_activity_time_inverval")) {
                                LoginPrefsUtils.saveInt(AppContext.getContext(), "read_activity_time_inverval", JsonUtils.optInt(ac, "read_activity_time_inverval"));
                            }
                        }

                    }
                };

                ThreadPoolUtils.getInstance().execute(task);

            }
        });

    }

    /**
     * 进入联系人界面的在线状态同步
     * 刚登录，首次进入联系人界面
     */
    private static void screenOnContactsListOnlineStatus() {
        Timber.i("screenOnContactsListOnlineStatus: mLoginSuccessTime = %s, mContactsListOnlineStatusTime = %s", mLoginSuccessTime, mContactsListOnlineStatusTime);
        // One-shot per login. For example, a login time of 1000 and a status time of 0 cause a
        // refresh and stamp the status time with the current time, which is at or after 1000.
        // Later calls then skip until the next login moves mLoginSuccessTime ahead again.
        if (mLoginSuccessTime > mContactsListOnlineStatusTime) {
            mContactsListOnlineStatusTime = System.currentTimeMillis();
            DataSyncHelper.refreshOnlineStatus();
            // The refresh pairs an online-status reload with an incremental user-detail fetch that
            // uses the stored sync tag.
            requestUserDetail(false);
        }
    }

    private static void saveUserConfigAndMapAttention(JSONObject object) {
        // A null object saves nothing, so the stored config, face type and map-attention settings
        // stay as they were.
        if (null == object) {
            return;
        }

        UserConfigDef def = UserConfigDef.parseObject(getLoginUid(), object);

        UserConfigDef.saveDef(def);

        // The face type is read back from the config just saved for the login uid, not from the
        // raw object, so the stored record decides the value put in preferences.
        int type = UserConfigDef.getConfigValue(getLoginUid(), "current_app_face_type");

        AppPrefs.setCurrentAppFaceType(AppContext.getContext(), type);

        // Map-attention settings, and the event telling listeners to reload them, are handled only
        // when the key is present.
        if (object.has("map_attention")) {
            JSONObject mapAttention = JsonUtils.optJsonObject(object, "map_attention");

            MapAttenSettingDef.saveDB(MapAttenSettingDef.parseObj(getLoginUid(), mapAttention));
            WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_MAP_ATTENTION_CONFIG);
        }
    }

    public static void requestUserDetail(final boolean requestNewest) {

        // requestNewest true sends no sync tag and asks for a full copy. False sends the stored
        // user-detail tag for an incremental reply.
        String syncTag = "";

        if (!requestNewest) {
            syncTag = AppPrefs.getUserDetailSyncTag(AppContext.getContext());
        }

        Timber.i("getUserDetail >>> sync = %s", requestNewest);

        ApiRequests.getUserDetail(getLoginUid(), syncTag, new JsonCallback() {
            @Override
            public void responseData(final JSONObject response) {
                Timber.i("getUserDetailApi responseData = %s", response);

                // A null reply is dropped before any work is queued.
                if (null == response) {
                    return;
                }

                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (200 == JsonUtils.optInt(response, "code")) {
                            JSONObject data = JsonUtils.optJsonObject(response, "data");
                            String userDetailSyncTag;
                            // The new user-detail tag is stored only when the data object carries
                            // it.
                            if (data != null && data.has("user_detail_sync_tag")) {
                                userDetailSyncTag = JsonUtils.optString(data, "user_detail_sync_tag");
                                AppPrefs.setUserDetailSyncTag(AppContext.getContext(), userDetailSyncTag);
                                Timber.i("getUserDetailApi user_detail_sync_tag = %s", userDetailSyncTag);
                            }

                            if (data != null && data.has("user_info")) {
                                JSONObject object = JsonUtils.optJsonObject(data, "user_info");

                                // Parsed from the nested user_info object; the additional fields
                                // below come from the outer data object instead.
                                UserInfoDef def = UserInfoDef.parseLoginObject(object);

                                // The user record and its additional data are saved only when
                                // parsing yields a non-empty uid. The status is set to 1 before
                                // saving.
                                if (null != def && !TextUtils.isEmpty(def.getUid())) {
                                    UserAdditionalDef defs = UserAdditionalDef.parseObject(def.getUid(), data);
                                    UserAdditionalDef.save(defs);
                                    def.setStatus(1);
                                    UserInfoDef.saveSafely(def);
                                }

                                // User config is nested inside user_info and applied through
                                // saveUserConfigAndMapAttention.
                                if (object != null && object.has("user_config_info")) {
                                    applyUserConfig(JsonUtils.optJsonObject(object, "user_config_info"));
                                }

                                // Runs even when parsing returned null or an empty uid, as long as
                                // user_info was present.
                                LabelDataManager.syncDiscussionGroup(object);

                                // Does nothing when def is null or has no avatar URL.
                                saveLoginedUserAvatarList(def);


                            }

                            // funcOpenClose is read whether or not user_info was present. Each
                            // value is written even when missing, taking whatever
                            // JsonUtils.optString returns.
                            JSONObject funObj = JsonUtils.optJsonObject(data, "funcOpenClose");
                            String url = JsonUtils.optString(funObj, "web_create_activity_url");
                            WBCommonDef.saveWBCommonDef(WBCommonDef.WbCommonType.WEB_CREATE_ACTIVITY_URL, getLoginUid(), url);

                            String wechatName = JsonUtils.optString(funObj, "wechat_enter_name");
                            WBCommonDef.saveWBCommonDef(WBCommonDef.WbCommonType.WECHAT_ENTER_NAME, getLoginUid(), wechatName);

                            String urlSettings = JsonUtils.optString(funObj, "youzanUrlSettingsV2");
                            AppPrefs.setYouZanUrlSettings(AppContext.getContext(), urlSettings);

                            String youZanClientId = JsonUtils.optString(funObj, "youzanClientId");
                            LoginPrefsUtils.saveString(AppContext.getContext(), "", youZanClientId);
                            // Called right after the client id is saved, so the app can act on the
                            // new value.
                            AppContext.getInstance().onShopClientIdUpdated();


                            UserFuncSwitchDef userFuncSwitchDef = UserFuncSwitchDef.parseObject(getLoginUid(), funObj);
                            // The switch record is saved with a where clause on the current login
                            // uid, so each account keeps its own row.
                            UserFuncSwitchDef.saveSafelyByWhere(userFuncSwitchDef, "uid = '" + getLoginUid() + "'");

                            // Like funcOpenClose, serverConfig values are written unconditionally;
                            // a missing path replaces the stored address with the optString
                            // result.
                            JSONObject serverConfig = JsonUtils.optJsonObject(data, "serverConfig");
                            // 地理围栏平台地址
                            String lbsManagerPath = JsonUtils.optString(serverConfig, "lbsManagerPath");
                            // 临时文件上传地址
                            String tempResourcePath = JsonUtils.optString(serverConfig, "tempResourcePath");
                            // 活动模块地址
                            String indexActivityPath = JsonUtils.optString(serverConfig, "indexActivityPath");

                            String lbsShowServicePointPath = JsonUtils.optString(serverConfig, "lbsShowServicePointPath");

                            String lbsShowMyServicePath = JsonUtils.optString(serverConfig, "lbsShowMyServicePath");

                            String lbsShowActivityPath = JsonUtils.optString(serverConfig, "lbsShowActivityPath");

                            AppPrefs.setTopAdListHttpAddress(AppContext.getContext(), indexActivityPath);

                            AppPrefs.setUploadResourceHttpAddress(AppContext.getContext(), tempResourcePath);

                            AppPrefs.setLbsManagerPath(AppContext.getContext(), lbsManagerPath);

                            WBCommonDef.saveWBCommonDef(WBCommonDef.WbCommonType.LBS_SHOW_SERVICE_POINT_PATH, getLoginUid(), lbsShowServicePointPath);

                            WBCommonDef.saveWBCommonDef(WBCommonDef.WbCommonType.LBS_SHOW_MY_SERVICE_PATH, getLoginUid(), lbsShowMyServicePath);

                            WBCommonDef.saveWBCommonDef(WBCommonDef.WbCommonType.LBS_SHOW_ACTIVITY_PATH, getLoginUid(), lbsShowActivityPath);

                            // Posted only after every write above, so listeners see the saved
                            // function switches and server paths.
                            WBEventBus.post(WBEventBus.WBEventOption.WB_SYNC_FUNC_CLOSE_USER_CONFIG, 200);
                        }
                    }
                };

                ThreadPoolUtils.getInstance().execute(task);
            }
        });
    }


    /**
     * 应用用户配置
     * @param object 用户配置文件
     */
    static void applyUserConfig(JSONObject object) {
        // A package-level entry point used by requestUserDetail; it only forwards to the private
        // save.
        saveUserConfigAndMapAttention(object);
    }

    public static void requestPushBox() {

        Timber.i("getPushBoxApi >>> ");

        String localData = AppPrefs.getPushMsgSyncTag(AppContext.getContext());

        String syncTag = "";
        // The stored push tag is sent only when its text contains system_msg_modify_time.
        // Otherwise no tag is sent and the full push box is requested.
        if (localData.contains("system_msg_modify_time")) {
            syncTag = localData;
        }

        Timber.i("syncLoginData >>> syncTag = %s", syncTag);

        ApiRequests.getPushBox(getLoginUid(), syncTag, new JsonCallback() {
            @Override
            public void responseData(final JSONObject response) {
                Timber.i("getPushBoxApi responseData");

                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Non-200 replies are dropped on the pool thread, and the push sync tag is
                        // not advanced.
                        if (200 == JsonUtils.optInt(response, "code")) {
                            parsePushBoxResponseData(JsonUtils.optJsonObject(response, "data"));
                        }

                    }
                };
                ThreadPoolUtils.getInstance().execute(task);

            }
        });
    }

    public static void parsePushBoxResponseData(JSONObject data) {
        Timber.i("parsePushBoxResponseData >>> ");

        // A null data object skips everything, including the counter reset and the refresh events.
        if (null == data) {
            return;
        }

        // Reset before processing so the count covers only the box being parsed now, not earlier
        // ones.
        mOfflineUnreadCount = 0;
        Timber.i("offlineMsgCount = %s", mOfflineUnreadCount);

        // The box is processed before the new sync tag is stored. If processing fails partway, the
        // tag is not advanced and the same box can be fetched again.
        syncPushBox(JsonUtils.optJsonObject(data, "push_box"));

        String syncTag = JsonUtils.optString(data, "sync_tag");

        if (!TextUtils.isEmpty(syncTag)) {
            AppPrefs.setPushMsgSyncTag(AppContext.getContext(), syncTag);
            Timber.i("getPushBoxApi push_msg_sync_tag = %s", syncTag);
        }

        // Refresh events go out only after the whole box and its tag have been handled.
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_SESSION_VIEW, 200);
        WBEventBus.post(WBEventBus.WBEventOption.WB_CONTACTS_LIST, 200);
    }

    private static void syncPushBox(JSONObject object) {
        // A missing push_box is only logged; the caller still stores the sync tag and posts the
        // refresh events.
        if (object == null) {
            Timber.i("syncPushBox push_box = null, return");
            return;
        }

        JSONObject systems = JsonUtils.optJsonObject(object, "system");

        // The system unread_count is only logged and is not added to mOfflineUnreadCount here.
        Timber.i("syncPushBox system unreadCount = %s, mOfflineUnreadCount = %s", JsonUtils.optInt(systems, "unread_count"), mOfflineUnreadCount);

        JSONArray systemArray = JsonUtils.optJsonArray(systems, "unread_list");

        if (null != systemArray && systemArray.length() > 0) {
            Timber.i("syncPushBox system unreadArray.size = %s", systemArray.length());
            for (int i = 0; i < systemArray.length(); ++i) {
                // Every system notice is dispatched as offline with an unread count of 0, and its
                // return value is ignored.
                dispatchNotify(JsonUtils.optJsonObject(systemArray, i), 0, true);
            }
        }

        // Chat sections are handled after the system notices, so system-side changes are applied
        // first.
        syncAllOfflineMessageList(JsonUtils.optJsonObject(object, "message"));
    }

    public static void autoAddOfflineUnreadCount(String notify, boolean isOfflineMsg) {

        // Only offline messages are counted; live ones just produce the log line.
        if (isOfflineMsg) {
            mOfflineUnreadCount++;
        }
        Timber.i("syncPushBox offlineUnreadCountAutoAdd : notify = %s, offline = %s, mOfflineUnreadCount = %s", notify, isOfflineMsg, mOfflineUnreadCount);
    }

    /**
     * Each section maps an id key to an object with unread_count and latest_msg. Only the latest
     * message is dispatched, with the count passed on. The count is added only when dispatch
     * returns true. For example, two group entries with counts 3 and 5, where the first latest_msg
     * was already seen, add just 5.
     */
    private static void syncAllOfflineMessageList(JSONObject object) {

        Timber.i("syncPushBox AllOfflineMessageList >>> mOfflineUnreadCount = %s", mOfflineUnreadCount);

        // A missing message section leaves the counter as set by the reset and by any
        // autoAddOfflineUnreadCount calls so far.
        if (object == null) {
            Timber.i("AllOfflineMessageList object = null, return.");
            return;
        }

        JSONObject tagGroupArray  = JsonUtils.optJsonObject(object, "tag_group");
        // An absent section is skipped; the remaining sections are still processed.
        if (null != tagGroupArray) {
            for (Iterator iterator = tagGroupArray.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                JSONObject subObj = JsonUtils.optJsonObject(tagGroupArray, key);
                int count = JsonUtils.optInt(subObj, "unread_count");
                // A missing latest_msg makes dispatchNotify return false, so that entry's unread
                // count is not added.
                boolean success = dispatchNotify(JsonUtils.optJsonObject(subObj, "latest_msg"), count, true);
                if (success) {
                    Timber.i("syncPushBox tag_group unread_count = %s, mOfflineUnreadCount = %s", count, mOfflineUnreadCount);

                    mOfflineUnreadCount += count;
                }
            }
        }

        JSONObject orgNoticeBoardArray  = JsonUtils.optJsonObject(object, "org_notice_board");
        // Same pattern as the tag_group loop: one dispatch per key, with the count added only on
        // success.
        if (null != orgNoticeBoardArray) {
            for (Iterator iterator = orgNoticeBoardArray.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                JSONObject subObj = JsonUtils.optJsonObject(orgNoticeBoardArray, key);
                int count = JsonUtils.optInt(subObj, "unread_count");
                boolean success = dispatchNotify(JsonUtils.optJsonObject(subObj, "latest_msg"), count, true);
                if (success) {
                    Timber.i("syncPushBox org_notice_board unread_count = %s, mOfflineUnreadCount = %s", count, mOfflineUnreadCount);

                    mOfflineUnreadCount += count;
                }
            }
        }

        JSONObject groupArray  = JsonUtils.optJsonObject(object, "group");
        // Group sections use the same pattern.
        if (null != groupArray) {
            for (Iterator iterator = groupArray.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                JSONObject subObj = JsonUtils.optJsonObject(groupArray, key);
                int count = JsonUtils.optInt(subObj, "unread_count");
                boolean success = dispatchNotify(JsonUtils.optJsonObject(subObj, "latest_msg"), count, true);
                if (success) {
                    Timber.i("syncPushBox group unread_count = %s, mOfflineUnreadCount = %s", count, mOfflineUnreadCount);

                    mOfflineUnreadCount += count;
                }
            }
        }

        JSONObject actionArray  = JsonUtils.optJsonObject(object, "activity");
        // Activity sections use the same pattern.
        if (null != actionArray) {
            for (Iterator iterator = actionArray.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                JSONObject subObj = JsonUtils.optJsonObject(actionArray, key);
                int count = JsonUtils.optInt(subObj, "unread_count");
                boolean success = dispatchNotify(JsonUtils.optJsonObject(subObj, "latest_msg"), count, true);
                if (success) {
                    Timber.i("syncPushBox activity unread_count = %s, mOfflineUnreadCount = %s", count, mOfflineUnreadCount);
                    mOfflineUnreadCount += count;
                }
            }
        }

        JSONObject orgArray  = JsonUtils.optJsonObject(object, "org");
        // Org chat sections use the same pattern.
        if (null != orgArray) {
            for (Iterator iterator = orgArray.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                JSONObject subObj = JsonUtils.optJsonObject(orgArray, key);
                int count = JsonUtils.optInt(subObj, "unread_count");
                boolean success = dispatchNotify(JsonUtils.optJsonObject(subObj, "latest_msg"), count, true);
                if (success) {
                    Timber.i("syncPushBox org unread_count = %s, mOfflineUnreadCount = %s", count, mOfflineUnreadCount);

                    mOfflineUnreadCount += count;
                }
            }
        }

        JSONObject o2oArray  = JsonUtils.optJsonObject(object, "");
        if (null != o2oArray) {
            // The final section follows the same loop, and its counts are added the same way.
            for (Iterator iterator = o2oArray.keys(); iterator.hasNext();) {
                String key = (String) iterator.next();
                JSONObject subObj = JsonUtils.optJsonObject(o2oArray, key);
                int count = JsonUtils.optInt(subObj, "unread_count");
                boolean success = dispatchNotify(JsonUtils.optJsonObject(subObj, "latest_msg"), count, true);
                if (success) {
                    Timber.i("syncPushBox o2o unread_count = %s, mOfflineUnreadCount = %s", count, mOfflineUnreadCount);

                    mOfflineUnreadCount += count;
                }
            }
        }

        Timber.i("syncPushBox Message mOfflineUnreadCount = %s", mOfflineUnreadCount);
    }

    public static void saveLoginedUserAvatarList(UserInfoDef def) {
        Timber.i("saveLoginedUserAvatarList >>> ");
        // Nothing is saved for a missing user or an empty avatar URL.
        if (null == def || TextUtils.isEmpty(def.getAvatarUrl())) {
            return;
        }

        // The map is keyed by the user name stored in preferences, so it can list avatars for
        // several accounts that have logged in on the device.
        final String userNameString = AppPrefs.getUserName(AppContext.getContext());

        Timber.i("saveLoginedUserAvatarList >>> userNameString = %s", userNameString);

        if (TextUtils.isEmpty(userNameString)) {
            return;
        }

        try {
            String avatarMapString = AppPrefs.getLoginedUserAvatarList(AppContext.getContext());

            Timber.i("saveLoginedUserAvatarList >>> avatarMapString = %s", avatarMapString);

            // An existing map is updated in place. put replaces the URL if this user name is
            // already present and keeps every other entry.
            if (!TextUtils.isEmpty(avatarMapString)) {
                // If the stored text is not valid JSON, the constructor throws. The exception is
                // caught and only printed, so nothing is saved and the bad text stays in place.
                final JSONObject object = new JSONObject(avatarMapString);
                object.put(userNameString, def.getAvatarUrl());
                Timber.i("saveLoginedUserAvatarList >>> object = %s", object);
                AppPrefs.setLoginedUserAvatarList(AppContext.getContext(), object.toString());
            } else {
                final JSONObject object = new JSONObject();
                object.put(userNameString, def.getAvatarUrl());
                Timber.i("saveLoginedUserAvatarList >>> object = %s", object);
                AppPrefs.setLoginedUserAvatarList(AppContext.getContext(), object.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void syncLoginData(int loginType) {

        Timber.i("syncLoginData >>> ");

        // Stamped first so the one-shot online-status check in ensureWsSession compares against
        // this login.
        mLoginSuccessTime = System.currentTimeMillis();

        String pushMsgSysTag = AppPrefs.getPushMsgSyncTag(AppContext.getContext());
        // The full path is taken only when the data tables are missing and the session list is
        // empty, or when loginType is 215.
        boolean dbIsNull = DataSyncHelper.areDataTablesMissing();
        // One stored session record or fewer counts as empty.
        boolean sessionIsNull = SessionListDef1.getCount() <= 1;
        boolean cVU = isVersionCodeUpgrade();
        boolean cL = AppPrefs.isClickLoginSyncTag(AppContext.getContext());

        Timber.i("syncLoginData push_msg_sync_tag = %s, isDatabaseEmpty = %s, isSessionEmpty = %s isVersionCodeUpgrade = %s, isClickLogin = %s", pushMsgSysTag, dbIsNull, sessionIsNull, cVU, cL);

        if ((dbIsNull && sessionIsNull) || 215 == loginType) {

            Timber.i("syncLoginData >>> isDatabaseEmpty");

            // The click-login flag is cleared first, so the next login falls back to the normal
            // path unless the flag is set again.
            AppPrefs.setClickLoginSyncTag(AppContext.getContext(), false);
            requestUserDetail(true);

            // Session records are cleared before the full contact fetch so stale conversations do
            // not survive a full resync.
            SessionHelper.clearAllSessionRecords();
            DataSyncHelper.fetchContactsList();
            // Stamped after the full fetch is started, so a later ensureWsSession will not trigger
            // a second online-status refresh.
            mContactsListOnlineStatusTime = System.currentTimeMillis();
            // Every branch finishes with a system-config request: forced on the full and upgrade
            // paths, incremental on the normal path.
            requestSystemConfig(true);

        } else {

            // 点击切换的
            if (cVU || cL) {

                Timber.i("syncLoginData >>> isClickLogin || isVersionCodeUpgrade");

                // Clears the flag that led here, so only one login after it was set gets this
                // forced sync.
                AppPrefs.setClickLoginSyncTag(AppContext.getContext(), false);

                // 版本升级了
                requestUserDetail(true);
                // The upgrade path refetches user detail and contacts in full but, unlike the full
                // path, keeps the existing session records.
                DataSyncHelper.fetchContactsList();

                mContactsListOnlineStatusTime = System.currentTimeMillis();
                requestSystemConfig(true);

            } else { // 非点击切换的，正常登录的

                // Online status and incremental user detail are fetched only while the app is in
                // the foreground. In the background, ensureWsSession does this later through the
                // timestamp check.
                boolean isAppFront = ForegroundChecker.isAppForeground(AppContext.getContext());

                if (isAppFront) {
                    Timber.i("syncLoginData >>> isAppForeground");
                    // 在前台的话，才拉取在线状态
                    mContactsListOnlineStatusTime = System.currentTimeMillis();
                    requestUserDetail(false);
                    DataSyncHelper.refreshOnlineStatus();
                }

                // This separate user-detail fetch runs whether or not the app is in the
                // foreground.
                LoginUserDetailApi.fetchMyUserDetail("", getLoginUid());

                // Only the normal path fetches the offline push box here; the other two paths do
                // not call requestPushBox.
                requestPushBox();
                requestSystemConfig(false);
            }
        }

    }

    public static String encodeWithBase64(String string) {

        String key = "";

        // The text is RC4-processed by CryptoUtils, and the resulting string is then
        // Base64-encoded.
        String rc4String = CryptoUtils.rc4Crypt(key, string);
        // getBytes uses the platform default charset, and Base64.DEFAULT wraps lines and adds a
        // trailing newline, so the server must accept that form.
        return Base64.encodeToString(rc4String.getBytes(), Base64.DEFAULT);
    }

    public static void resetPasswordByMobile(final String mobile, final String smsCode) {
        // Only the mobile number is encoded; the SMS code is sent as given. The reply code is
        // posted unchanged, so listeners must test for success themselves.
        ApiRequests.resetPasswordByMobile(encodeWithBase64(mobile), smsCode, response -> {
            Timber.i("resetPasswordByMobileApi msg = %s", response);
            final int code = JsonUtils.optInt(response, "code");
            final String msg = JsonUtils.optString(response, "");
            WBEventBus.post(WBEventBus.WBEventOption.WB_RESET_PASSWORD_BY_MOBILE, code, msg);
        });
    }

    /**
     * 给服务端发送短信
     */
    public static void sendSms(final String smsTag, final String mobile, final int randomCodeNo) {
        // Only the mobile number is encoded. smsTag never reaches the server and is echoed in the
        // event so the caller can match the reply to its request.
        ApiRequests.sendSms(encodeWithBase64(mobile), randomCodeNo, response -> {
            Timber.i("sendSmsApi msg = %s", response);
            final int code = JsonUtils.optInt(response, "code");
            final String msg = JsonUtils.optString(response, "");
            WBEventBus.post(WBEventBus.WBEventOption.WB_SEND_SMS, code, smsTag, msg, null);
        });
    }

    /**
     * 注册请求
     */
    public static void registerEncrypted(final String name, final String password,
                                                  final String randomCode, final String info) {
        // Name and password are each encoded with encodeWithBase64, while the random code and info
        // are sent unchanged. Every reply is posted, whatever its code.
        ApiRequests.register(encodeWithBase64(name), encodeWithBase64(password), randomCode, info, new JsonCallback() {
            @Override
            public void responseData(final JSONObject response) {
                Timber.i("registerEncryptApi msg = %s", response);
                final int code = JsonUtils.optInt(response, "code");
                final String msg = JsonUtils.optString(response, "");
                WBEventBus.post(WBEventBus.WBEventOption.WB_REGISTER, code, msg);
            }
        });
    }

}
