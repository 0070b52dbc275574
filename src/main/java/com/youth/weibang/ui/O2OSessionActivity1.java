/*
 * A one-to-one chat screen that fills in ChatSessionScreen's hooks for a single peer. readIntent
 * reads the peer uid and entry context from the launching intent, builds the history pager and
 * clears the chat's unread count. Every other hook depends on that state: the session id is the
 * peer uid, page loads go through the pager, and each send goes to UserChatSync with the logged-in
 * uid, the peer uid and the entry id, name and type. Message callbacks from the adapter are passed
 * on to the base screen's delete, resend, forward and preview helpers.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.chat.model.ChatMessage;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.PersonChatHistoryPager;
import com.youth.weibang.data.SessionHelper;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.PosMsgDef;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.utils.UIHelper;

import java.io.File;
import java.util.List;

import timber.log.Timber;

/**
 * 1:1 chat with one user, entered from a person, org, group, activity or dating context.
 */
public class O2OSessionActivity1 extends ChatSessionScreen implements AdapterCallbacks.MessageClickListener {

    public static final String Z = "O2OSessionActivity1";

    public interface OnLabelSelectedListener {
        void onLabelSelected(LabelRelationDef label);
    }

    /**
     * Set from the USER_ID extra in readIntent; it is the session id, the key for the unread count
     * and the receiver of every send.
     */
    private String peerUid = "";
    /**
     * Replaced in readIntent by the type decoded from the ENTER_TYPE extra; with enterId and
     * enterName it goes out with each message and also picks the chat title.
     */
    private PersonChatHistoryListDef.EnterType enterType = PersonChatHistoryListDef.EnterType.ENTER_PERSON;
    private String enterId = "";
    private String enterName = "";
    /**
     * Null until readIntent runs; both page loaders use it.
     */
    private PersonChatHistoryPager pager;

    /**
     * Passes the enum's ordinal as an int extra, which readIntent turns back into the enum with
     * EnterType.getType; the extra argument is not passed on.
     */
    public static void start(Activity activity, String uid, PersonChatHistoryListDef.EnterType enterType,
                             String enterId, String enterName, String extra) {
        start(activity, uid, enterType.ordinal(), enterId, enterName);
    }

    public static void start(Activity activity, String uid, int enterType, String enterId, String enterName) {
        Intent intent = new Intent(activity, O2OSessionActivity1.class);
        intent.putExtra("peopledy.intent.action.USER_ID", uid);
        intent.putExtra("peopledy.intent.action.ENTER_TYPE", enterType);
        intent.putExtra("peopledy.intent.action.ENTER_ID", enterId);
        intent.putExtra("peopledy.intent.action.ENTER_NAME", enterName);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return Z;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        peerUid = intent.getStringExtra("peopledy.intent.action.USER_ID");
        enterType = PersonChatHistoryListDef.EnterType.getType(intent.getIntExtra("peopledy.intent.action.ENTER_TYPE", 0));
        enterId = intent.getStringExtra("peopledy.intent.action.ENTER_ID");
        enterName = intent.getStringExtra("peopledy.intent.action.ENTER_NAME");
        // The pager is keyed by the logged-in uid and the peer uid, so each conversation pages
        // through its own history.
        pager = PersonChatHistoryPager.getInstance(AccountSession.getLoginUid(), peerUid, 0);
        // the opened chat is read: its row and the tab's red dot drop its unread count
        SessionHelper.setUnreadCount(peerUid, SessionListDef1.SessionType.SESSION_PERSON, 0);
    }

    @Override
    protected String getSessionId() {
        return peerUid;
    }

    @Override
    protected String getChatTitle() {
        return UIHelper.getChatTitle(AccountSession.getLoginUid(), peerUid, enterType);
    }

    @Override
    protected List<?> loadLastPage() {
        // Setting the current page back to 0 before loading means every full reload starts from
        // the same pager state, whatever pages were read before.
        pager.setCurrentPage(0);
        return pager.loadLastPage();
    }

    @Override
    protected List<?> loadPage(int pageIndex) {
        return pager.loadPage(pageIndex);
    }

    @Override
    protected void sendText(String text) {
        UserChatSync.sendTextMessage(AccountSession.getLoginUid(), peerUid, text, enterId, enterName, enterType);
    }

    // The media senders take the description and its colour before the entry (see their requests).

    @Override
    protected void sendPicture(String path, File file, String base64) {
        // The size and file name sent are read from file, while path and base64 are passed on
        // unchanged.
        UserChatSync.sendPicMessage(AccountSession.getLoginUid(), peerUid, path, null, null, file.length(),
                file.getName(), base64, enterId, enterName, enterType);
    }

    @Override
    protected void sendPosition(PosMsgDef def) {
        UserChatSync.sendPosMessage(AccountSession.getLoginUid(), peerUid, def, enterId, enterName, enterType);
    }

    @Override
    protected void sendFile(String path, String base64, long length) {
        UserChatSync.sendFileMessage(AccountSession.getLoginUid(), peerUid, path, base64, length, null, null,
                enterId, enterName, enterType, null);
    }

    @Override
    protected void sendVoice(String path, int length, String desc, String descColor) {
        UserChatSync.sendVoiceMessage(AccountSession.getLoginUid(), peerUid, path, desc, descColor, length,
                enterId, enterName, enterType);
    }

    @Override
    protected void sendVideo(String url, String desc, String descColor) {
        UserChatSync.sendVideoMessage(AccountSession.getLoginUid(), peerUid, url, desc, descColor,
                enterId, enterName, enterType);
    }

    @Override
    protected void sendEmoji(String key) {
        UserChatSync.sendImgMessage(AccountSession.getLoginUid(), peerUid, key, enterId, enterName, enterType);
    }

    @Override
    protected void deleteUnsentRow(ChatMessage msg) {
        // Removes the local history row that matches the message's guid and type.
        PersonChatHistoryListDef.deleteByGuid(msg.getMsgGuid(), msg.getMsgType());
    }

    @Override
    public void onDeleteMsg(ChatMessage msg) {
        // Both delete entry points use the same confirmation, each with the "o2o" tag.
        confirmDelete(msg, "o2o");
    }

    @Override
    public void onDeleteMsgBtnClick(ChatMessage msg) {
        confirmDelete(msg, "o2o");
    }

    @Override
    public void onMessageClick(ChatMessage msg, View view) {
        // A tap on a message and a tap on an image card both open the picture preview.
        previewPicture(msg);
    }

    @Override
    public void onAvatarClick(ChatMessage msg) {
        // Always opens the profile as a person entry with empty extras, whatever context this chat
        // was opened from.
        UIHelper.startUserInfo(this, msg.getUid(), PersonChatHistoryListDef.EnterType.ENTER_PERSON, "", "", "");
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
    public void onClearMsg(ChatMessage msg) {
        Timber.i("%s >>> not handled here", "onClearMsg");
    }

    @Override
    public void onClearMsgBtnClick(ChatMessage msg) {
        Timber.i("%s >>> not handled here", "onClearMsgBtnClick");
    }

    @Override
    public void onImageCardClick(ChatMessage msg, View view) {
        previewPicture(msg);
    }

    @Override
    public void onCardClick(ChatMessage msg, View view) {
        // Card taps open the QR code preview instead of the picture preview.
        previewCardQrCode(msg);
    }
}
