package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;

import de.greenrobot.event.EventBus;

/**
 * Org chat: hosts OrgSessionView (messages and input bar) under the org's status icons. The
 * org's notices are meant to sit beside it as a second tab.
 */
public class OrgSessionTabActivity extends BaseActivity implements AdapterCallbacks.MessageClickListener {

    public static final String TAG = "OrgSessionTabActivity";
    public static final String r = TAG;

    private String orgId = "";
    private OrgSessionView sessionView;

    public static void start(Activity activity, String orgId) {
        start(activity, orgId, 0);
    }

    public static void start(Activity activity, String orgId, int tab) {
        Intent intent = new Intent(activity, OrgSessionTabActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", orgId);
        intent.putExtra("peopledy.intent.action.TAB_INDEX", tab);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_session_tab_layout);
        orgId = getIntent().getStringExtra("peopledy.intent.action.ORG_ID");
        ((TextView) findViewById(R.id.org_session_title_tv)).setText(DataSyncHelper.getOrgName(orgId));

        sessionView = new OrgSessionView(this, orgId);
        ((FrameLayout) findViewById(R.id.org_session_container)).addView(sessionView.getView());
        EventBus.getDefault().register(this);
        sessionView.loadChatList(true);
    }

    public OrgSessionView getSessionView() {
        return sessionView;
    }

    public void onEventMainThread(WBEventBus event) {
        sessionView.onEvent(event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        sessionView.release();
        super.onDestroy();
    }

    @Override
    public void onAvatarClick(ChatMessage msg) {
        sessionView.openUserInfo(msg);
    }

    @Override
    public void onAvatarLongClick(ChatMessage msg) {
        sessionView.onAvatarLongClick(msg);
    }

    @Override
    public void onResendClick(ChatMessage msg) {
        sessionView.confirmResend(msg);
    }
}
