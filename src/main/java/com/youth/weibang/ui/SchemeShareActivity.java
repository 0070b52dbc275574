package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.common.SchemeIntentHandler;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Entry for peopledy:// links and for text or images other apps share (ACTION_SEND /
 * SEND_MULTIPLE): SchemeIntentHandler routes the intent; the screen closes when it is done.
 */
public class SchemeShareActivity extends BaseActivity {

    public static final String TAG = SchemeShareActivity.class.getSimpleName();

    /** The shared text of the last intent, handed on to the login page when no one is logged in. */
    public static String shareExtraText = "";

    private SchemeIntentHandler schemeIntentHandler;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String text = intent != null ? intent.getStringExtra(Intent.EXTRA_TEXT) : null;
        shareExtraText = text != null ? text : "";
        schemeIntentHandler = new SchemeIntentHandler(this, intent, new SchemeIntentHandler.ResultCallback() {
            @Override
            public void onSucceed() {
                finish();
            }

            @Override
            public void onFail() {
                ToastUtil.showToastMessage(SchemeShareActivity.this, "无法处理该内容");
                finish();
            }
        });
    }

    public void onEventMainThread(WBEventBus event) {
        if (schemeIntentHandler != null) {
            schemeIntentHandler.onEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
