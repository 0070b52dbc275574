package com.youth.weibang.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.youth.weibang.R;

/**
 * Shows a new message over the lock screen (when the user turned "show_msg_screen_lock" on):
 * who it came from, and a button that closes it.
 */
public class ScreenLockedMsgActivity extends BaseActivity {

    public static final String TAG = ScreenLockedMsgActivity.class.getSimpleName();
    /** Compared with AppContext.currentActivityName, so the screen is not stacked twice. */
    public static final String SCREEN_LOCKED_ACTIVITY_NAME = TAG;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_screen_locked_msg);
        String remoteId = getIntent().getStringExtra("peopledy.intent.action.REMOTE_ID");
        ((TextView) findViewById(R.id.screen_locked_msg_tv)).setText("新消息：" + (remoteId == null ? "" : remoteId));
        findViewById(R.id.screen_locked_close_btn).setOnClickListener(v -> finish());
    }
}
