/*
 * Group chat screen that fills the ChatSessionScreen hooks with group loading and sending.
 * readIntent reads the group id from the Intent, binds a GroupChatHistoryPager to the logged-in
 * user and that group, and sets the group's unread count to 0. Every later hook reads groupId or
 * pager, so readIntent has to run before them. Pages come from the pager, and each send goes to
 * GroupHelper with the login uid and group id. Adapter clicks go to the base screen's preview,
 * resend, forward and delete helpers, or to confirmClear, which removes a message from the whole
 * group's history.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.chat.model.ChatMessage;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.GroupChatHistoryPager;
import com.youth.weibang.data.GroupHelper;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;

import java.io.File;
import java.util.List;

import timber.log.Timber;

/**
 * Group ("qun") chat.
 */
public class GroupSessionActivity extends ChatSessionScreen implements AdapterCallbacks.MessageClickListener {

    /**
     * Returned by getKey as this screen's key.
     */
    public static final String B = "GroupSessionActivity";

    private String groupId = "";
    /**
     * Stays null until readIntent runs, so loadLastPage or loadPage called earlier would throw
     * NullPointerException.
     */
    private GroupChatHistoryPager pager;

    public static void start(Activity activity, String groupId, String extra) {
        Intent intent = new Intent(activity, GroupSessionActivity.class);
        // Only the group id goes into the Intent, and readIntent reads it back under the same
        // extra name.
        intent.putExtra("peopledy.intent.action.GROUP_ID", groupId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return B;
    }

    @Override
    protected int getAdapterType() {
        // Chat-kind code handed to the base screen; the discussion group screen returns 4 instead.
        return 2;
    }

    @Override
    protected void readIntent() {
        groupId = getIntent().getStringExtra("peopledy.intent.action.GROUP_ID");
        // Built only after groupId is read, because the pager is bound to that group.
        pager = GroupChatHistoryPager.getInstance(AccountSession.getLoginUid(), groupId);
        // the opened chat is read: its row and the tab's red dot drop its unread count
        SessionHelper.setUnreadCount(groupId, SessionListDef1.SessionType.SESSION_GROUP, 0);
    }

    @Override
    protected String getSessionId() {
        return groupId;
    }

    @Override
    protected String getChatTitle() {
        return DataSyncHelper.getGroupName(groupId);
    }

    @Override
    protected List<?> loadLastPage() {
        // Resets the pager's page counter to 0 before loading, so the newest page is read from a
        // fresh start whatever earlier loads left behind.
        pager.setCurrentPage(0);
        return pager.loadLastPage();
    }

    @Override
    protected List<?> loadPage(int pageIndex) {
        return pager.loadPage(pageIndex);
    }

    @Override
    protected void sendText(String text) {
        GroupHelper.sendQunText(AccountSession.getLoginUid(), groupId, text);
    }

    // The media senders take the description and its colour after the path (see their requests).

    @Override
    protected void sendPicture(String path, File file, String base64) {
        // The description and its colour go as null. Size and name are read from file, so file
        // must not be null or file.length() throws.
        GroupHelper.sendQunPic(AccountSession.getLoginUid(), groupId, path, null, null, file.length(), file.getName(), base64);
    }

    @Override
    protected void sendPosition(PosMsgDef def) {
        GroupHelper.sendQunPos(AccountSession.getLoginUid(), groupId, def);
    }

    @Override
    protected void sendFile(String path, String base64, long length) {
        // The three trailing nulls fill the remaining slots. length is passed through as the
        // caller gave it and is not read from a file.
        GroupHelper.sendQunFile(AccountSession.getLoginUid(), groupId, path, base64, length, null, null, null);
    }

    @Override
    protected void sendVoice(String path, int length, String desc, String descColor) {
        GroupHelper.sendQunVoice(AccountSession.getLoginUid(), groupId, path, desc, descColor, length);
    }

    @Override
    protected void sendVideo(String url, String desc, String descColor) {
        GroupHelper.sendQunVideo(AccountSession.getLoginUid(), groupId, url, desc, descColor);
    }

    @Override
    protected void sendEmoji(String key) {
        GroupHelper.sendQunImg(AccountSession.getLoginUid(), groupId, key);
    }

    @Override
    protected void deleteUnsentRow(ChatMessage msg) {
        // Removes the row from the stored group history by its guid and message type.
        GroupChatHistoryListDef.deleteByGuid(groupId, msg.getMsgGuid(), msg.getMsgType());
    }

    /** The group's creator clears a message from every member's history, his own included, as the org chat does. */
    private void confirmClear(final ChatMessage msg) {
        // Both calls run only when the dialog is confirmed: first clearGroupOneMsg, then the
        // scheme API delete with the "qun" session kind, each keyed by the message's msgId.
        DialogHelper.showTextDialog(this, "温馨提示", "是否在群聊天记录中清除该条消息(所有人不可见)？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupHelper.clearGroupOneMsg(AccountSession.getLoginUid(), groupId, msg.getMsgId());
                SchemeApiHelper.deleteNormalMsgOneApi(AccountSession.getLoginUid(), "qun", groupId, msg.getMsgId(), msg.getMsgType());
            }
        });
    }

    @Override
    public void onCardClick(ChatMessage msg, View view) {
        previewCardQrCode(msg);
    }

    @Override
    public void onMessageClick(ChatMessage msg, View view) {
        previewPicture(msg);
    }

    @Override
    public void onAvatarClick(ChatMessage msg) {
        // Opens the member's profile with the group as the entry context, passing the group id and
        // the group's current name.
        UIHelper.startUserInfo(this, msg.getUid(), PersonChatHistoryListDef.EnterType.ENTER_GROUP, groupId, getChatTitle(), "");
    }

    @Override
    public void onAvatarLongClick(ChatMessage msg) {
        Timber.i("%s >>> not handled here", "onAvatarLongClick");
    }

    @Override
    public void onResendClick(ChatMessage msg) {
        confirmResend(msg);
    }

    @Override
    public void onForwardMsg(ChatMessage msg) {
        forwardMessage(msg);
    }

    @Override
    public void onDeleteMsg(ChatMessage msg) {
        // The long-press delete and the delete button take the same path; "qun" names the session
        // kind for the base screen's delete.
        confirmDelete(msg, "qun");
    }

    @Override
    public void onDeleteMsgBtnClick(ChatMessage msg) {
        confirmDelete(msg, "qun");
    }

    @Override
    public void onClearMsg(ChatMessage msg) {
        confirmClear(msg);
    }

    @Override
    public void onClearMsgBtnClick(ChatMessage msg) {
        confirmClear(msg);
    }

    @Override
    public void onImageCardClick(ChatMessage msg, View view) {
        previewPicture(msg);
    }
}
