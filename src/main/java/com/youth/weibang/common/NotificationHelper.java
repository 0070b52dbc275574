/*
 * Turns message events, packed into ContentValues by createValues or createValuesWithExtra, into
 * system notifications on the one channel that init creates. init must run before the builders or
 * showNotify are used, since context and notificationManager start null. showNotify filters each
 * event by the user's config, the screen in front and the message type. It makes sure the sender's
 * avatar is in the bitmap cache, downloading it on a pool thread if needed, and then doNotify
 * builds and posts the notification. getContentIntent picks the tap target and getNotifyId gives
 * one id per remote; sound goes through VoicePlayer and vibration is added to the notification
 * defaults.
 */
package com.youth.weibang.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.ui.ActionSessionActivity1;
import com.youth.weibang.ui.CallRecordsActivity;
import com.youth.weibang.ui.GroupSessionActivity;
import com.youth.weibang.ui.HobbyDiscussGroupMsgActivity1;
import com.youth.weibang.ui.HomeTabsActivity;
import com.youth.weibang.ui.NotifyListActivity;
import com.youth.weibang.ui.O2OSessionActivity1;
import com.youth.weibang.ui.OrgSessionTabActivity;
import com.youth.weibang.ui.SettingAboutActivity;
import com.youth.weibang.ui.login.LoginActivity1;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import com.youth.weibang.utils.UIHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * 人民德育，消息通知工具类
 */

public class NotificationHelper {

    /**
     * Null until init stores it; builders, pending intents and system-service lookups all read it.
     */
    private Context context = null;
    private static NotificationHelper instance = null;
    private NotificationManager notificationManager = null;
    /**
     * Avatar bitmaps keyed by URL, created lazily by loadBitmap and trimmed to 20 entries in
     * showNotify; every access holds this object's lock because downloads write to it from pool
     * threads.
     */
    private HashMap<String, Bitmap> bitmapCache = null;
    /**
     * Reloaded for the logged-in user at each showNotify; buildNotification and isInBellTime read
     * it, so they depend on showNotify having loaded it first.
     */
    private UserConfigDef userConfig;
    /**
     * Remembers the notification id first given to each non-empty remote id, so later messages
     * from that remote reuse it; created lazily in getNotifyId.
     */
    private HashMap<String, Integer> notifyIdMap = null;

    /**
     * Empty until init sets it, so a builder made before init gets an empty channel id.
     */
    private String channelId = "";


    /**
     * Returns null both before the cache exists and for a URL never loaded successfully, because
     * loadBitmap stores only non-null bitmaps.
     */
    private synchronized Bitmap getCachedBitmap(String src) {
        if (bitmapCache != null && bitmapCache.containsKey(src)) {
            return bitmapCache.get(src);
        }

        return null;
    }

    /**
     * Opens the session for the remote through UIHelper; types 7, 8, 9, 10 and any unlisted value
     * do nothing. remote_type must be present, since the Integer is unboxed.
     */
    private void showByRemoteType(ContentValues values) {
        int remoteType = values.getAsInteger("remote_type");
        String remoteId = values.getAsString("remote_id");

        if (1 == remoteType) {
            UIHelper.openSession(remoteId, SessionListDef1.SessionType.SESSION_ORG);
        } else if (3 == remoteType) {
            UIHelper.openSession(remoteId, SessionListDef1.SessionType.SESSION_GROUP);
        } else if (4 == remoteType) {
            UIHelper.openSession(remoteId, SessionListDef1.SessionType.SESSION_ACTION);
        } else if (5 == remoteType) {
            UIHelper.openSession(remoteId, SessionListDef1.SessionType.SESSION_DISCUSS_GROUP);
        } else if (2 == remoteType) {
            UIHelper.openSession(remoteId, SessionListDef1.SessionType.SESSION_PERSON);
        } else if (11 == remoteType) {
            UIHelper.openSession(remoteId, SessionListDef1.SessionType.SESSION_ORG_NOTICE_BOARD);
        } else if (6 == remoteType) {
            UIHelper.openSession(remoteId, SessionListDef1.SessionType.SESSION_NOTIFY);
        } else if (12 == remoteType) {
            UIHelper.openSession(remoteId, SessionListDef1.SessionType.SESSION_THIRD_APP);
        } else if (13 == remoteType) {
            UIHelper.openSession(remoteId, SessionListDef1.SessionType.SESSION_CURRENCY_APP);
        }
    }

    /**
     * Lazy singleton; the returned instance still needs init before anything can be posted.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    private void loadUserConfig() {
        userConfig = UserConfigDef.getDbConfigDef(AccountSession.getLoginUid());
    }

    /**
     * True when the bell is on and, if night no-disturb is also on, the current time lies strictly
     * between 07:00 and 22:00 measured from the day start.
     */
    private boolean isInBellTime() {
        if (userConfig.isWhetherTheBell()) {
            if (userConfig.isWhetherNightNoDisturb()) {
                long now = DateUtils.nowMillisIn("yyyy-MM-dd");
                long now2 = System.currentTimeMillis();
                // now is read back with a date-only pattern and treated as the start of today, so
                // the difference is milliseconds since midnight; at 08:30 it is 30,600,000, above
                // 25,200,000 (7 h) and below 79,200,000 (22 h), so the result is true.
                if (7 * 60 * 60 * 1000 < now2 - now && now2 - now < 22 * 60 * 60 * 1000) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Returns an ongoing progress notification with a custom layout stamped with the current
     * HH:mm; it is not posted here. The value 4 passed to setDefaults is DEFAULT_LIGHTS.
     */
    public Notification buildUpgradeNotification() {

        RemoteViews contentV = new RemoteViews(context.getPackageName(), R.layout.notify_upgrade_progress);
        contentV.setTextViewText(R.id.notify_time_tv, DateUtils.nowFormatted("HH:mm"));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.weibang_log);
        builder.setTicker("人民德育开始下载");
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(4);
        builder.setOngoing(true);
        builder.setContent(contentV);
        Notification notification = builder.build();
        // Added on top of setOngoing so a clear-all action does not remove the download notice.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        return notification;
    }


    /**
     * A non-empty name keeps the id it first got for the life of this instance; an empty or null
     * name gets a fresh time-based id on each call that is not stored. For example, remote abc
     * first seen on the 5th at 14:03:09 gets 5140309, and later messages from abc reuse it.
     */
    private synchronized int getNotifyId(String name) {
        Timber.i("getNotifyId >>> remoteId = %s", name);
        if (notifyIdMap == null) {
            notifyIdMap = new HashMap<>();
        }

        if (!TextUtils.isEmpty(name) && notifyIdMap.containsKey(name)) {
            return notifyIdMap.get(name);
        }

        int notifyId = createNotifyId();

        if (!TextUtils.isEmpty(name)) {
            notifyIdMap.put(name, notifyId);
        }

        return notifyId;
    }

    /**
     * Chooses the activity by remote type and wraps it in a PendingIntent whose request code is
     * the remote's notify id, so remotes get separate PendingIntents while FLAG_UPDATE_CURRENT
     * refreshes the extras of an existing one. Calling it also fixes the remote's notify id, which
     * doNotify later reuses.
     */
    private PendingIntent getContentIntent(ContentValues contentValues) {

        PendingIntent pendingIntent;

        String remoteId = contentValues.getAsString("remote_id");
        int remoteType = contentValues.getAsInteger("remote_type");

        int notifyId = getNotifyId(remoteId);

        Timber.i("getContentIntent >>> remoteId >>> %s, notifyId = %s", remoteId, notifyId);

        // prepare intent which is triggered if the
        // notification is selected
        if ( 1 == remoteType || 11 == remoteType ) {

            // Org messages and org notices both open the org session tabs keyed by the org id.
            Intent intent = new Intent(context, OrgSessionTabActivity.class);

            intent.putExtra("peopledy.intent.action.ORG_ID", remoteId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else if (3 == remoteType) {

            Intent intent = new Intent(context, GroupSessionActivity.class);
            intent.putExtra("peopledy.intent.action.GROUP_ID", remoteId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else if (4 == remoteType) {

            Intent intent = new Intent(context, ActionSessionActivity1.class);
            intent.putExtra("peopledy.intent.action.ACTION_ID", remoteId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else if (5 == remoteType) {

            Intent intent = new Intent(context, HobbyDiscussGroupMsgActivity1.class);
            intent.putExtra("peopledy.intent.action.TAG_DISCUSS_ID", remoteId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else if (2 == remoteType) {

            // enter_type must be present for type 2 because the Integer is unboxed;
            // createValuesWithExtra does not set these enter keys.
            String enterId = contentValues.getAsString("enter_id");
            String enterName = contentValues.getAsString("enter_name");
            int enterType = contentValues.getAsInteger("enter_type");

                Intent intent = new Intent(context, O2OSessionActivity1.class);
                intent.putExtra("peopledy.intent.action.USER_ID", remoteId);
                intent.putExtra("peopledy.intent.action.ENTER_ID", enterId);
                intent.putExtra("peopledy.intent.action.ENTER_TYPE", enterType);
                intent.putExtra("peopledy.intent.action.ENTER_NAME", enterName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        } else if (6 == remoteType) {

            Intent intent = new Intent(context, NotifyListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else if (9 == remoteType || 12 == remoteType || 13 == remoteType) {

            // Types 9, 12 and 13 pass both the id and the type to the home screen, which routes
            // from there.
            Intent intent = new Intent(context, HomeTabsActivity.class);
            intent.putExtra("remote_id", remoteId);
            intent.putExtra("notify_type", remoteType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else if (10 == remoteType) {

            Intent intent = new Intent(context, SettingAboutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else if (8 == remoteType) {

            Intent intent = new Intent(context, CallRecordsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            // Types 7 and any other unlisted value get an empty intent with request code 0.
            pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        }

        return pendingIntent;

    }

    /**
     * Stores the context, gets the NotificationManager and creates the single channel that every
     * builder here uses; the same literal is used for the field and the channel.
     */
    public void init(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        channelId = "com.youth.weibang:sDnjo51tXinffeadiWe376Try";
        createChannel("com.youth.weibang:sDnjo51tXinffeadiWe376Try");

        Timber.i("init >>> mChannelId = %s", channelId);

    }

    /**
     * Channels exist only from API 26; this one has no sound of its own, so audible alerts come
     * from VoicePlayer in buildNotification.
     */
    private void createChannel(String channelId) {
        // 8.0（Android O）及以上创建channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // name、description只有用户第一次创建channel有效，以后创建已有的id将无效，除非删除后重新创建channel。
            NotificationChannel channel = new NotificationChannel(channelId,
                    "人民德育通知(点击修改)",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * remote_type, date_time and whether_ring must be present, since they are unboxed. Sound is
     * played immediately while building, before the notification is posted, and vibration is only
     * added to the defaults.
     */
    private Notification buildNotification(final ContentValues contentValues) {

        String remoteId = contentValues.getAsString("remote_id");
        int notifyType = contentValues.getAsInteger("remote_type");
        String displayName = contentValues.getAsString("display_user_name");
        String remoteName = contentValues.getAsString("remote_name");
        String description = contentValues.getAsString("session_desc");
        long dateTime = contentValues.getAsLong("date_time");
        boolean whetherRing = contentValues.getAsBoolean("whether_ring");
        String extraId = contentValues.getAsString("extra_id");
        String iconUrl = contentValues.getAsString("avatar_url");

        // 公告消息特殊处理
        if (11 == notifyType) {
            // A notice always gets the (公告) tag even with an empty description, while other types
            // prefix the sender only when there is text; sender A with text hi gives A:hi.
            description = displayName + "(公告):" + description;
        } else {
            if (!TextUtils.isEmpty(description)) {
                description = displayName + ":" + description;
            }
        }

        // The title prefers the remote's name over the sender's name when one is set.
        String title = displayName;
        if (!TextUtils.isEmpty(remoteName)) {
            title = remoteName;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.weibang_log);
        // Null when there was no URL or the download failed, leaving the notification without a
        // large icon.
        builder.setLargeIcon(getCachedBitmap(iconUrl));
        builder.setTicker(buildNotifyText(contentValues));
        builder.setWhen(System.currentTimeMillis());
        // Lights only at this point; vibration may be OR-ed into the defaults below.
        builder.setDefaults(4);
        builder.setContentIntent(getContentIntent(contentValues));
        builder.setContentTitle(Html.fromHtml(title));
        builder.setContentText(Html.fromHtml(description));
        builder.setAutoCancel(true);
        // 0 is the default priority.
        builder.setPriority(0);

        Notification notification = builder.build();

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // When no AudioManager is available, normal mode is assumed so the user settings alone
        // decide.
        int ringerMode = audioManager != null ? audioManager.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;

        // sound and vibration only in normal ringer mode and when enabled by the user
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL
                && (userConfig.isWhetherTheBell() || userConfig.isWhetherVibration())) {

            Timber.i("notifyType = %s", notifyType);

            // Org messages and notices also honour the per-org bell and vibration switches, which
            // default to on when no relation row is found.
            if (1 == notifyType || 11 == notifyType) {

                OrgUserListDefRelational relational = DataSyncHelper.findOrgUserRelational(AccountSession.getLoginUid(), remoteId);
                boolean isOrgBell = true;
                boolean isOrgVibrate = true;

                if (relational != null) {
                    isOrgBell = relational.isBell();
                    isOrgVibrate = relational.isVibration();
                }

                Timber.i("isBell = %s, isVibrate = %s", isOrgBell, isOrgVibrate);

                // The org bell still needs the global bell time window, and org vibration still
                // needs the global vibration switch.
                boolean isBell = isOrgBell && isInBellTime();
                boolean isVibrate = isOrgVibrate && userConfig.isWhetherVibration();

                Timber.i("isBell = %s, isVibrate = %s", isBell, isVibrate);

                if (11 == notifyType) {
                    // A notice whose id already sits on more than one org session is silenced for
                    // both sound and vibration.
                    boolean shouldNotify = shouldNotifyNotice(extraId);
                    isBell = isBell && shouldNotify;
                    isVibrate = isVibrate && shouldNotify;
                }

                Timber.i("isBell = %s, isVibrate = %s, whetherRing = %s", isBell, isVibrate, whetherRing);

                // whether_ring lets a caller post silently regardless of every other setting.
                if (isBell && whetherRing) {
                    VoicePlayer.getInstance().playRawResource(R.raw.shake_match);
                }

                if (isVibrate && whetherRing) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }

            } else {
                // Types other than org and notice use only the global bell window and vibration
                // switch.
                if (whetherRing && isInBellTime()) {
                    VoicePlayer.getInstance().playRawResource(R.raw.shake_match);
                }

                if (whetherRing && userConfig.isWhetherVibration()) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }
            }
        }

        return notification;
    }

    /**
     * Builds the ticker text by type, then renders HTML and emoji spans. The type is compared as a
     * string, so 2 becomes "2"; a null name or description is joined in as the text null.
     */
    private CharSequence buildNotifyText(ContentValues contentValues) {
        String remoteType = contentValues.getAsInteger("remote_type")+"";
        String displayName = contentValues.getAsString("display_user_name");
        String remoteName = contentValues.getAsString("remote_name");
        String description = contentValues.getAsString("session_desc");

        String rst = "";


        if (TextUtils.equals(remoteType, 2+"") || TextUtils.equals(remoteType, 6+"") || TextUtils.equals(remoteType, 12+"") || TextUtils.equals(remoteType, 13+"")) {
            // Person, system, third-party and common-app messages read sender:text.
            rst = "" + displayName + ":" + description;
        } else if (TextUtils.equals(remoteType, 8+"")) {
            // 话音通知
            rst = description;
        } else if (TextUtils.equals(remoteType, 9+"")) {
            rst = displayName;
        } else if (TextUtils.equals(remoteType, 10+"")) {
            rst = "检测到有新版本发布, 点击下载更新";
        } else if (TextUtils.equals(remoteType, 11+"")) {
            rst = remoteName + "(公告):" + description;
        } else {
            if (!TextUtils.isEmpty(remoteName)) {
                // Other types read sender(remote):text; sender A in group G saying hi gives
                // A(G):hi.
                rst = displayName + "(" + remoteName + "):" + description;
            } else {
                rst = ""+displayName + ":" + description;
            }
        }

        EmojiSpanHelper emojiSpanHelper = EmojiSpanHelper.getInstance(context);
        return emojiSpanHelper.buildFormattedText(Html.fromHtml(rst));
    }

    /**
     * 显示通知
     *
     */
    public void showNotify(final ContentValues contentValues) {

        // Null or empty values post nothing.
        if (contentValues == null || contentValues.size() <= 0) {
            return;
        }

        // Nothing is shown while AppContext.p equals LoginActivity1.I.
        if (TextUtils.equals(LoginActivity1.I, AppContext.p)) {
            return;
        }


        // remote_type must be present here because it is unboxed.
        final int remoteType = contentValues.getAsInteger("remote_type");

        synchronized (this) {
            // Trims the avatar cache to 20 by removing the first keys in HashMap iteration order,
            // which is not insertion order; with 23 entries three are removed. This runs under the
            // lock that loadBitmap's pool threads also take.
            if (bitmapCache != null && bitmapCache.size() > 20) {
                int removeCount = bitmapCache.size() - 20;
                Iterator<String> iterator = bitmapCache.keySet().iterator();
                while (iterator.hasNext() && removeCount > 0) {
                    removeCount--;
                    iterator.next();
                    iterator.remove();
                }
            }
        }


        // Loaded before the checks below and before buildNotification, which reads it.
        loadUserConfig();

        // Master switch: when status-bar messages are off, nothing is posted for any type.
        if (!userConfig.isShowMsgInStatusBar()) {
            Timber.i("wbNotifyAllControl >>> mWBMsgNotifyOn do return.");
            return;
        }


        if (2 == remoteType // 好友
                || 1 == remoteType // 组织
                || 11 == remoteType // 公告
                || 3 == remoteType // 群组
                || 4 == remoteType // 活动
                || 5 == remoteType // 话题
                || 12 == remoteType // 第三方应用服务消息
                || 13 == remoteType // 常用应用
                || 6 == remoteType // 系统
        ) {

            // A true result means the user is already on a chat screen, so chat-type events are
            // dropped; otherwise the matching session is opened before posting.
            if (isShowNotifyInStatusBar()) {
                Timber.i("wbNotifyAllControl >>> isShowNotifyInStatusBar do return.");
                return;
            }

            showByRemoteType(contentValues);
        } else if (9 == remoteType) {

            // 数量过滤，数量<=0的时候，不显示消息
            int msgCount = contentValues.getAsInteger("msg_count");
            // Types 7, 8, 10 and any unlisted value skip both filters and go straight to posting.
            if (msgCount <= 0) {
                return;
            }

        }

        Timber.i("wbNotifyAllControl >>> values = %s", contentValues);

        String iconUrl = contentValues.getAsString("avatar_url");

        // A cached avatar posts at once on this thread. Otherwise posting waits for loadBitmap,
        // whose callback runs on a pool thread, or right away when the URL is empty or cached, and
        // it still posts with a null icon if the download fails.
        if (getCachedBitmap(iconUrl) != null) {
            doNotify(remoteType, contentValues);
        } else {


            loadBitmap(iconUrl, new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    doNotify(remoteType, contentValues);
                }
            });

        }

    }

    /**
     * True means suppress: the app is in the foreground, the screen is on, and AppContext.p equals
     * one of the values from the five session activities listed.
     */
    public boolean isShowNotifyInStatusBar() {

        boolean isForeground = ForegroundChecker.isForeground(context);
        boolean isScreenOn = ScreenUtils.isScreenOn(context);

        if (isForeground && isScreenOn
                && (
                TextUtils.equals(AppContext.p, ActionSessionActivity1.w)
                        || TextUtils.equals(AppContext.p, HobbyDiscussGroupMsgActivity1.v)
                        || TextUtils.equals(AppContext.p, O2OSessionActivity1.Z)
                        || TextUtils.equals(AppContext.p, GroupSessionActivity.B)
                        || TextUtils.equals(AppContext.p, OrgSessionTabActivity.r))
        ) {
            return true;
        }
        return false;
    }

    /**
     * An empty notice id returns true. Otherwise it counts org sessions whose extra id equals the
     * notice id and returns false as soon as a second match is found, so one or no match returns
     * true.
     */
    private boolean shouldNotifyNotice(String noticeId) {

        Timber.i("isNoticeNotifySoundOrVibrate >>> noticeId = %s", noticeId);

        if (TextUtils.isEmpty(noticeId)) {
            return true;
        }

        List<SessionListDef1> sessions = SessionListDef1.getSessionListByType(SessionListDef1.SessionType.SESSION_ORG);
        if (sessions != null && sessions.size() > 0) {
            int c = 0;
            for (SessionListDef1 s: sessions) {
                Timber.i("isNoticeNotifySoundOrVibrate >>> getExtraId = %s", s.getExtraId());
                if (TextUtils.equals(noticeId, s.getExtraId())) {
                    if (++c > 1) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Posts under id 8 for type 8 and otherwise under the remote's id from getNotifyId, which
     * buildNotification already fixed through getContentIntent, so the notification id matches its
     * PendingIntent request code.
     */
    private void doNotify(final int remoteType, final ContentValues contentValues) {
        Timber.i("doNotify >>> ");

        Notification notification = buildNotification(contentValues);

        if (notification != null && notificationManager != null) {
            String remoteId = ContentValuesUtils.getString(contentValues, "remote_id");
            // Posting under the remote's id replaces any earlier notification from the same
            // remote; a call notice (type 8) goes under 8, the id its screens cancel.
            notificationManager.notify(8 == remoteType ? remoteType : getNotifyId(remoteId), notification);
        }

        // Type 7 is cancelled by id 7 right after posting.
        if (7 == remoteType) {
            cancelNotify(remoteType);
        }
    }

    /**
     * Shorthand with an empty extra id and ringing allowed.
     */
    public static ContentValues createValues(int remoteType, String remoteId, String remoteName, String iconUrl, String displayName, String desc, long dateTime) {
        return createValuesWithExtra(remoteType, remoteId, remoteName, iconUrl, displayName, desc, "", dateTime, true);
    }

    /**
     * Packs the keys read by buildNotification, getContentIntent and buildNotifyText; enter_id,
     * enter_name, enter_type and msg_count are not set, so type 2 and type 9 callers must add
     * them.
     */
    public static ContentValues createValuesWithExtra(int remoteType, String remoteId, String remoteName, String iconUrl, String displayName, String desc, String extraId, long dateTime, boolean whetherRing) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("remote_type", remoteType);
        contentValues.put("remote_id", remoteId);
        contentValues.put("remote_name", remoteName);
        contentValues.put("avatar_url", iconUrl);
        contentValues.put("display_user_name", displayName);
        contentValues.put("session_desc", desc);
        contentValues.put("extra_id", extraId);
        contentValues.put("date_time", dateTime);
        contentValues.put("whether_ring", whetherRing);
        return contentValues;

    }

    /**
     * Formats now as day, hour, minute and second; on the 5th at 14:03:09 this gives "05140309",
     * parsed as 5140309. The largest value, 31235959, fits in an int, and two ids made within the
     * same second are equal.
     */
    public int createNotifyId() {
        Date date = new Date();
        int rst = 0;
        SimpleDateFormat format = new SimpleDateFormat("ddHHmmss", Locale.US);
        rst = Integer.parseInt(format.format(date));
        Timber.i("createID >>> id = %s", rst);

        return rst;
    }


    /**
     * An empty URL or a cached entry calls back at once on the caller's thread. Otherwise the
     * download runs on the thread pool, outside this method's lock, and the callback gets the
     * bitmap, or null on an IO error. Only non-null results are cached, so a failed URL is tried
     * again next time.
     */
    private synchronized void loadBitmap(final String src, final BitmapCallback callback) {
        Timber.i("getBitmapFromURL >>> src = %s", src);

        if (TextUtils.isEmpty(src)) {
            if (callback != null) {
                callback.onBitmapLoaded(null);
            }
            return;
        }

        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }

        if (bitmapCache.containsKey(src)) {
            if (callback != null) {
                callback.onBitmapLoaded(bitmapCache.get(src));
            }

            return;
        }

        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;

                try {
                    URL url = new URL(src);
                    try (InputStream in = url.openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap != null) {
                    // Takes the helper's lock again, because the map is shared with
                    // getCachedBitmap and the trim in showNotify.
                    synchronized (NotificationHelper.this) {
                        bitmapCache.put(src, bitmap);
                    }
                }

                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }
            }
        });
    }

    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * type is used directly as the notification id, so it matches posts made under that id, such
     * as the call notice under 8.
     */
    public void cancelNotify(int type) {
        if (notificationManager != null) {
            notificationManager.cancel(type);
        }
    }

    /**
     * Receives null when there was no URL or the download failed.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }


}
