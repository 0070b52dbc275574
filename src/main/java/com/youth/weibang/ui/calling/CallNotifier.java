/*
 * Reacts to event-bus messages about incoming phone calls, recall calls and messages received
 * while the screen is locked. onEvent checks each message's option and data type, then hands it to
 * one handler per case. Both call handlers first light a locked screen, then choose by foreground
 * state: with the app in the background they start the full-screen calling activity, otherwise
 * they show a dialog over the current activity. The locked-screen message path starts its own page
 * only when the user has enabled it, that page is not already on top and the screen is locked.
 */
package com.youth.weibang.ui.calling;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.common.ForegroundChecker;
import com.youth.weibang.common.NotificationHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.CallRecordDef;
import com.youth.weibang.def.UserConfigDef;
import com.youth.weibang.ui.MobilePhoneCallingActivity;
import com.youth.weibang.ui.ScreenLockedMsgActivity;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.widget.DialogHelper;

import timber.log.Timber;

public class CallNotifier {

    /**
     * Used for screen checks, string lookups and starting activities; it need not be an Activity,
     * which is why every launched intent carries the new-task flag.
     */
    private Context context;

    public CallNotifier(Context context) {
        this.context = context;
    }

    /**
     * 唤醒屏幕
     */
    private void wakeUpScreen() {
        Timber.i("unLocked >>> ");
        // Only a locked screen is lit, so a call arriving while the user is already using the
        // device changes nothing here.
        if (ScreenUtils.isScreenLocked(context)) {
            ScreenUtils.lightUpScreen(context);
        }
    }

    /**
     * 启动来电页面
     */
    private void startCallingActivity(String text, int callingType) {
        Intent intent = new Intent(context, MobilePhoneCallingActivity.class);
        // Android requires this flag when an activity is started from a context that is not itself
        // an activity, such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("text", text);
        intent.putExtra(MobilePhoneCallingActivity.EXTRA_CALLING_TYPE, callingType);
        context.startActivity(intent);
    }

    public void onEvent(WBEventBus e) {

        if (WBEventBus.WBEventOption.WB_MOBILE_PHONE_CALLING == e.getOption()) {
            // The instanceof test also rejects null, so payloads of any other type are ignored
            // without any log or error.
            if (null != e.getData() && e.getData() instanceof String) {
                handleMobileCalling((String) e.getData());
            }

        } else if (WBEventBus.WBEventOption.WB_RECALL_PHONE_CALLING == e.getOption()) {
            if (null != e.getData() && e.getData() instanceof String) {
                handleRecallCalling((String) e.getData());
            }

        } else if (WBEventBus.WBEventOption.WB_SCREEN_MSG_NOTIFY == e.getOption()) {
            if (null != e.getData() && e.getData() instanceof ContentValues) {
                ContentValues contentValues = (ContentValues) e.getData();
                showScreenLockedMsg(contentValues.getAsString("remote_id"), contentValues.getAsInteger("remote_type"));
            }

        }
    }

    /**
     * 显示来电提示框
     */
    private void showCallingDialog(String title, String content) {
        Timber.i("dlgCalling textContent = %s", content);
        // Without a live, non-finishing activity there is nothing to attach the dialog to, so the
        // event is dropped here.
        if (AppContext.currentActivity == null || AppContext.currentActivity.isFinishing()) {
            return;
        }

        // The notification is cleared and every stored call record is marked read only when the
        // user dismisses this dialog, so these side effects belong to the foreground path alone.
        DialogHelper.showMobileTip(AppContext.currentActivity, title, content, (DialogInterface.OnDismissListener) dialog -> {
            // 关闭状态栏通知
            NotificationHelper.getInstance().cancelNotify(8);
            //将数据库的所有回话记录的状态设置成已读
            CallRecordDef.setDbAllCallRecordToReaded();
        });
    }

    /**
     * 处理回呼
     */
    private void handleRecallCalling(String textContent) {
        Timber.i("onRecallPhoneCalling >>> textContent = %s", textContent);
        wakeUpScreen();

        if (!textContent.contains("")) {
            textContent += "";
        }

        // Recall calls open the calling page with the meeting-call type and the recall title,
        // while ordinary calls use the mobile-call type and the phone-call title.
        if (!ForegroundChecker.isForeground(context)) {
            startCallingActivity(textContent, MobilePhoneCallingActivity.TYPE_MEETING_CALL);
        } else {
            showCallingDialog(context.getString(R.string.home_recalling_title), textContent);
        }
    }

    /**
     * 处理手机来电
     */
    private void handleMobileCalling(String String) {
        Timber.i("onMobilePhoneCalling >>> textContent = %s", String);
        wakeUpScreen();

        if (!ForegroundChecker.isForeground(context)) {
            startCallingActivity(String, MobilePhoneCallingActivity.TYPE_MOBILE_CALL);
        } else {
            showCallingDialog(context.getString(R.string.home_phone_calling_title), String);
        }
    }

    /**
     * 显示屏幕锁屏消息页面
     */
    private void showScreenLockedMsg(String remoteId, int remoteType) {
        Timber.i("onScreenMsgNotify >>> remoteId = %s, remoteType = %s", remoteId, remoteType);

        // 判断是否配置唤醒屏幕接收消息
        if (!UserConfigDef.isConfigValue(AccountSession.getLoginUid(), "show_msg_screen_lock")) {
            return;
        }

        // 如果屏幕锁屏消息显示页面已经显示，则返回
        if (TextUtils.equals(AppContext.currentActivityName, ScreenLockedMsgActivity.SCREEN_LOCKED_ACTIVITY_NAME)) {
            return;
        }

        // An unlocked screen means the user can already see the app, so the dedicated page is
        // shown only over the lock screen.
        if (!ScreenUtils.isScreenLocked(context)) {
            return;
        }

        // 点亮屏幕
        ScreenUtils.lightUpScreen(context);

        Intent intent = new Intent(context, ScreenLockedMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("peopledy.intent.action.REMOTE_TYPE", remoteType);
        intent.putExtra("peopledy.intent.action.REMOTE_ID", remoteId);

        context.startActivity(intent);

    }


}
