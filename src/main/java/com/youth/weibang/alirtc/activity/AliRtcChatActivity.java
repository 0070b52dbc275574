/*
 * Activity for a notice's RTC chat room. onCreate reads the notice id and title from the extras
 * set by start, shows a connecting status and asks the server for the room's auth info. The answer
 * is moved to the UI thread and handled by onAuthInfo. That method posts the event that finishes
 * the background screen, then shows either a failure status or the room id with the control
 * overlay. authInfo stays null until a response with code 200 arrives; getAuthInfo exposes it.
 */
package com.youth.weibang.alirtc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.youth.weibang.R;
import com.youth.weibang.alirtc.view.ControlView;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.live.model.RtcAuthParser;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.JsonUtils;

import timber.log.Timber;

/**
 * RTC chat room of a notice: fetches the room's RTC credentials (gsapi/v3/alicloud/getAliRtcAuthInfo),
 * then shows the local video surface under the control overlay. Once the room is shown, the
 * transparent AliRtcChatBgActivity behind it is told to finish.
 */
public class AliRtcChatActivity extends BaseActivity {
    private static final String TAG = AliRtcChatActivity.class.getSimpleName();

    private String noticeId;
    private AliRtcAuthInfo authInfo;
    private ControlView controlView;
    private TextView statusView;

    public static void start(Activity from, String noticeId, String noticeTitle) {
        Intent intent = new Intent(from, AliRtcChatActivity.class);
        // These extra keys must match the ones read in onCreate.
        intent.putExtra("peopledy.intent.action.NOTICE_ID", noticeId);
        intent.putExtra("peopledy.intent.action.NOTICE_TITLE", noticeTitle);
        from.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alirtc_activity_chat);
        noticeId = getIntent().getStringExtra("peopledy.intent.action.NOTICE_ID");
        statusView = (TextView) findViewById(R.id.alirtc_chat_status_tv);
        controlView = (ControlView) findViewById(R.id.alirtc_chat_control_view);
        controlView.setTitle(getIntent().getStringExtra("peopledy.intent.action.NOTICE_TITLE"));
        // The back button simply closes this screen.
        controlView.setOnBackClickListener(this::finish);
        statusView.setText("连接中...");
        requestAuthInfo();
    }

    private void requestAuthInfo() {
        // The response is handed to runOnUiThread, because onAuthInfo updates views.
        ApiRequests.getAliRtcAuthInfo(getMyUid(), noticeId, message -> {
            Timber.i("getAliRtcAuthInfo >>> %s", message);
            runOnUiThread(() -> onAuthInfo(message));
        });
    }

    private void onAuthInfo(org.json.JSONObject message) {
        // An answer that arrives after the screen has begun finishing is dropped, including the
        // background-finish event.
        if (isFinishing()) {
            return;
        }
        // The background screen is closed whatever the answer, so it never stays on top alone.
        WBEventBus.post(WBEventBus.WBEventOption.ALI_RTC_CHAT_BG_ACTIVITY_FINISH);
        // Any code other than 200 counts as failure and leaves authInfo unset.
        if (JsonUtils.optInt(message, "code") != 200) {
            statusView.setText("进入房间失败");
            return;
        }
        authInfo = RtcAuthParser.toAuthInfo(message);
        // authInfo is already assigned at this point. getAuthInfo returns it even when its
        // conference id is empty and the room is not shown.
        if (TextUtils.isEmpty(authInfo.getConferenceId())) {
            statusView.setText("进入房间失败");
            return;
        }
        statusView.setText("房间：" + authInfo.getConferenceId());
        controlView.show();
    }

    public AliRtcAuthInfo getAuthInfo() {
        return authInfo;
    }
}
