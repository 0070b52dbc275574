/*
 * Activity (action) chat built on ChatSessionScreen. It reads the action id from the intent,
 * titles the chat with the action's display name and loads the stored history from the local
 * database. Each kind of outgoing message goes to the matching ActionMessageHelper send call with
 * the login uid and the action id. getAdapterType returns 3 to the base screen.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;

import com.youth.weibang.common.DbUtils;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.ActionMessageHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.ActionChatHistoryListDef;
import com.youth.weibang.def.PosMsgDef;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat of an activity (action).
 */
public class ActionSessionActivity1 extends ChatSessionScreen {

    public static final String w = "ActionSessionActivity1";

    private String actionId = "";

    /**
     * Only the action id goes into the intent. readIntent reads it back under the same key, so the
     * two key strings must stay equal.
     */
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
        // Returns every stored message of this action in ascending msgTime order. ORDER BY is part
        // of the where clause, so the whole history comes back as one list.
        return DbUtils.findRecordsWhereArgs(ActionChatHistoryListDef.class, "actionId = ? ORDER BY msgTime", actionId);
    }

    @Override
    protected List<?> loadPage(int pageIndex) {
        return new ArrayList<>();
    }

    @Override
    protected void sendText(String text) {
        ActionMessageHelper.sendActionTextMsg(AccountSession.getLoginUid(), actionId, text);
    }

    // The media senders take the description and its colour after the path (see their requests).

    @Override
    protected void sendPicture(String path, File file, String base64) {
        // file must not be null, because its length and name are read here. The description and
        // colour slots are passed as null.
        ActionMessageHelper.sendActionPicMsg(AccountSession.getLoginUid(), actionId, path, null, null, file.length(), file.getName(), base64);
    }

    @Override
    protected void sendPosition(PosMsgDef def) {
        // Position messages carry the activity-position message type value from
        // ListenerServerNotify.
        ActionMessageHelper.sendOrgPosMsg(AccountSession.getLoginUid(), actionId, ListenerServerNotify.MessageType.MSG_ACTIVITY_POS.getValue(), def);
    }

    @Override
    protected void sendVoice(String path, int length, String desc, String descColor) {
        // The voice length is passed last, after desc and descColor.
        ActionMessageHelper.sendActionVoiceMsg(AccountSession.getLoginUid(), actionId, path, desc, descColor, length);
    }

    @Override
    protected void sendVideo(String url, String desc, String descColor) {
        ActionMessageHelper.sendActionVideoMsg(AccountSession.getLoginUid(), actionId, url, desc, descColor);
    }

    @Override
    protected void sendEmoji(String key) {
        ActionMessageHelper.sendActionImgMsg(AccountSession.getLoginUid(), actionId, key);
    }
}
