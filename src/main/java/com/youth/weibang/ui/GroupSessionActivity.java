package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.GroupChatHistoryPager;
import com.youth.weibang.data.GroupHelper;

import java.util.List;

/**
 * Group ("qun") chat.
 */
public class GroupSessionActivity extends ChatSessionScreen {

    public static final String B = "GroupSessionActivity";

    private String groupId = "";
    private GroupChatHistoryPager pager;

    public static void start(Activity activity, String groupId, String extra) {
        Intent intent = new Intent(activity, GroupSessionActivity.class);
        intent.putExtra("peopledy.intent.action.GROUP_ID", groupId);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return B;
    }

    @Override
    protected int getAdapterType() {
        return 2;
    }

    @Override
    protected void readIntent() {
        groupId = getIntent().getStringExtra("peopledy.intent.action.GROUP_ID");
        pager = GroupChatHistoryPager.getInstance(AccountSession.getLoginUid(), groupId);
    }

    @Override
    protected String getChatTitle() {
        return DataSyncHelper.getGroupName(groupId);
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
        GroupHelper.sendQunText(AccountSession.getLoginUid(), groupId, text);
    }
}
