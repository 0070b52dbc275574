package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.ActionMessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat of an activity (action).
 */
public class ActionSessionActivity1 extends ChatSessionScreen {

    public static final String w = "ActionSessionActivity1";

    private String actionId = "";

    public static void start(Activity activity, String actionId, String extra) {
        Intent intent = new Intent(activity, ActionSessionActivity1.class);
        intent.putExtra("peopledy.intent.action.ACTION_ID", actionId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return w;
    }

    @Override
    protected int getAdapterType() {
        return 3;
    }

    @Override
    protected void readIntent() {
        actionId = getIntent().getStringExtra("peopledy.intent.action.ACTION_ID");
    }

    @Override
    protected String getChatTitle() {
        return ActionMessageHelper.getActionDisplayName(AccountSession.getLoginUid(), actionId);
    }

    @Override
    protected List<?> loadLastPage() {
        return new ArrayList<>();
    }

    @Override
    protected List<?> loadPage(int pageIndex) {
        return new ArrayList<>();
    }

    @Override
    protected void sendText(String text) {
        ActionMessageHelper.sendActionTextMsg(AccountSession.getLoginUid(), actionId, text);
    }
}
