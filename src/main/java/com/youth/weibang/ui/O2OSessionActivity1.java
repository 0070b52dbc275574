package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.PersonChatHistoryPager;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

/**
 * 1:1 chat with one user, entered from a person, org, group, activity or dating context.
 */
public class O2OSessionActivity1 extends ChatSessionScreen {

    public static final String Z = "O2OSessionActivity1";

    public interface OnLabelSelectedListener {
        void onLabelSelected(LabelRelationDef label);
    }

    private String peerUid = "";
    private PersonChatHistoryListDef.EnterType enterType = PersonChatHistoryListDef.EnterType.ENTER_PERSON;
    private String enterId = "";
    private String enterName = "";
    private PersonChatHistoryPager pager;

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
        pager = PersonChatHistoryPager.getInstance(AccountSession.getLoginUid(), peerUid, 0);
    }

    @Override
    protected String getChatTitle() {
        return UIHelper.getChatTitle(AccountSession.getLoginUid(), peerUid, enterType);
    }

    @Override
    protected List<?> loadLastPage() {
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
}
