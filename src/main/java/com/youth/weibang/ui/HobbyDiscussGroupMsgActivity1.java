/*
 * Chat screen for a tag discussion group that fills the base chat hooks through a
 * LabelDiscussionGroupChatPager and the LabelDataManager senders. readIntent reads the discussion
 * id and builds the pager; loadLastPage and loadPage both use that pager, so readIntent must run
 * first. Only the text, picture, position, voice and video senders are overridden here, and the
 * title is left empty.
 */
package com.youth.weibang.ui;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.data.LabelDiscussionGroupChatPager;
import com.youth.weibang.def.PosMsgDef;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat of a tag (hobby) discussion group.
 */
public class HobbyDiscussGroupMsgActivity1 extends ChatSessionScreen {

    public static final String v = "HobbyDiscussGroupMsgActivity1";

    private String discussionGroupId = "";
    private LabelDiscussionGroupChatPager pager;

    @Override
    public String getKey() {
        return v;
    }

    @Override
    protected int getAdapterType() {
        // Chat-kind code 4 marks this screen as a discussion-group chat for the base screen.
        return 4;
    }

    @Override
    protected void readIntent() {
        discussionGroupId = getIntent().getStringExtra("peopledy.intent.action.TAG_DISCUSS_ID");
        pager = new LabelDiscussionGroupChatPager(20, discussionGroupId);
    }

    @Override
    protected String getChatTitle() {
        return "";
    }

    @Override
    protected List<?> loadLastPage() {
        pager.loadLatestChats();
        // Returns a copy, so the list the caller holds does not change when the pager loads more.
        return new ArrayList<>(pager.getDiscussionGroupChats());
    }

    @Override
    protected List<?> loadPage(int pageIndex) {
        // The pager exposes only its whole loaded list, so the older page is found as a
        // difference: copy the list, load more, then remove what was already there. For example,
        // 20 chats kept and 35 after loading gives 15 returned. removeAll works by equals, so an
        // entry equal to an earlier one is dropped too.
        List<?> before = new ArrayList<>(pager.getDiscussionGroupChats());
        // A false result from loadMoreChats means nothing more was loaded, so an empty page is
        // returned.
        if (!pager.loadMoreChats()) {
            return new ArrayList<>();
        }
        List<Object> older = new ArrayList<>(pager.getDiscussionGroupChats());
        older.removeAll(before);
        return older;
    }

    @Override
    protected void sendText(String text) {
        LabelDataManager.sendTextDiscussionGroupMsg(discussionGroupId, text);
    }

    /** The sender compresses the picked picture itself. */
    @Override
    protected void sendPicture(String path, File file, String base64) {
        LabelDataManager.sendPicMessage(discussionGroupId, path, null, null);
    }

    @Override
    protected void sendPosition(PosMsgDef def) {
        LabelDataManager.sendPosMessage(AccountSession.getLoginUid(), discussionGroupId, def);
    }

    @Override
    protected void sendVoice(String path, int length, String desc, String descColor) {
        LabelDataManager.sendAudioMessage(discussionGroupId, path, length, desc, descColor);
    }

    @Override
    protected void sendVideo(String url, String desc, String descColor) {
        LabelDataManager.sendVideoDiscussionGroupMsg(discussionGroupId, url, desc, descColor);
    }
}
