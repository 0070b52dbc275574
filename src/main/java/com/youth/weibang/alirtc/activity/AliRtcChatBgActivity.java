/*
 * Shows a plain accent-coloured screen and immediately starts AliRtcChatActivity for the notice id
 * it received. It then stays underneath that activity until a WBEventBus event with option
 * ALI_RTC_CHAT_BG_ACTIVITY_FINISH finishes it.
 */
package com.youth.weibang.alirtc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;

import de.greenrobot.event.EventBus;

public class AliRtcChatBgActivity extends AppCompatActivity {

    /**
     * Both extras are stored, but onCreate reads back only the notice id. Transition animations
     * are turned off so the extra screen is not noticed.
     */
    public static void start(Activity act, String noticeId, String noticeTitle) {
        Intent intent = new Intent(act, AliRtcChatBgActivity.class);
        intent.putExtra("peopledy.intent.action.NOTICE_ID", noticeId);
        intent.putExtra("peopledy.intent.action.NOTICE_TITLE", noticeTitle);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.colorAccent);
        setContentView(R.layout.alirtc_activity_chat_bg);

        // Registration lasts until onDestroy, so the finish event can arrive at any time while the
        // chat screen is on top.
        EventBus.getDefault().register(this);

        AliRtcChatActivity.start(AliRtcChatBgActivity.this, getIntent().getStringExtra("peopledy.intent.action.NOTICE_ID"), "");

        // If this screen is still showing after 2 seconds, the tip text changes to a "switching"
        // message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.tip_text)).setText("切换中...");
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for every WBEventBus post; every option except the
     * finish option is ignored.
     */
    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.ALI_RTC_CHAT_BG_ACTIVITY_FINISH == event.getOption()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the pause animation as well, matching the way the screen was started.
        overridePendingTransition(0, 0);
    }
}
