/*
 * Keeps an in-memory list of one discussion group's chat messages, oldest first, filled from the
 * local label_discussion_group_chat_list table. loadPage records the page index and asks
 * LabelDataManager for that page. loadLatestChats and loadMoreChats then read the database with
 * the same pageIndex and pageSize, so loadPage or setPageIndex must run first to select the
 * intended page. getDiscussionGroupChats returns the held list itself.
 */
package com.youth.weibang.data;

import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.LabelDiscussionGroupChatsDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣讨论组聊天数据处理类
 */
public class LabelDiscussionGroupChatPager {

    public static final String TAG = "h0";

    private String discussionGroupId = "";  // 兴趣讨论组id
    private int pageIndex = 0;  // 当前页
    private int pageSize = 0;   // 每页的信息的数量
    /**
     * Never null after construction; both load methods change it in place.
     */
    private List<LabelDiscussionGroupChatsDef> discussionGroupChats = null;  // 讨论组的聊天数据

    public LabelDiscussionGroupChatPager(int pageSize, String discussionGroupId)
    {
        setPageSize(pageSize);
        setDiscussionGroupId(discussionGroupId);

        if (discussionGroupChats == null) {
            discussionGroupChats = new ArrayList<>();
        }
    }

    /**
     * 刷新数据库页内容
     */
    public void loadPage(int pageIndex) {

        // A negative index is ignored, and pageIndex keeps its old value.
        if (pageIndex < 0) return;

        setPageIndex(pageIndex);
        LabelDataManager.getLabelDiscussionGroupMsgList(discussionGroupId, pageIndex * pageSize, pageSize);
    }

    /**
     * 读取最新消息
     */
    public boolean loadLatestChats() {

        // Reads every page up to the current one: pageIndex 1 with pageSize 20 gives LIMIT 40.
        int maxCount = (pageIndex + 1) * pageSize;
        // 转义单引号，防止SQL注入
        String safeDiscussionGroupId = String.valueOf(discussionGroupId).replace("'", "''");

        String strSQL = "SELECT * FROM label_discussion_group_chat_list" +
                " WHERE discussionGroupId = '" + safeDiscussionGroupId + "'" +
                " ORDER BY msgTime DESC" +
                " LIMIT " + maxCount;

        LogHelper.log(TAG, "getDiscussionGroupChatListBySql >>> strSQL = " + strSQL);

        List<LabelDiscussionGroupChatsDef> tempDiscussionGroupChatList = LabelDiscussionGroupChatsDef.findAllBySql(strSQL);

        // The list is cleared before the result is checked, so an empty query leaves the list
        // empty and returns false.
        discussionGroupChats.clear();

        if (tempDiscussionGroupChatList != null && tempDiscussionGroupChatList.size() > 0) {
            LogHelper.log(TAG, "getDiscussionGroupChatListBySql >>> tempDiscussionGroupChatList.size() = " + tempDiscussionGroupChatList.size());
            for (LabelDiscussionGroupChatsDef labelDiscussionGroupChatsDef : tempDiscussionGroupChatList) {
                // Inserting each newest-first row at index 0 reverses the order: times 30, 20, 10
                // end up as 10, 20, 30.
                discussionGroupChats.add(0, labelDiscussionGroupChatsDef);
            }

            return true;
        }

        return false;
    }

    /**
     * 读取更多信息
     */
    public boolean loadMoreChats() {

        // Page 0 starts a fresh list; later pages add to the rows already held.
        if (pageIndex == 0) {
            discussionGroupChats.clear();
        }

        // This is the page's offset in newest-first order: pageIndex 2 with pageSize 20 reads rows
        // 40 to 59.
        int from = pageIndex * pageSize;
        // 转义单引号，防止SQL注入
        String safeDiscussionGroupId = String.valueOf(discussionGroupId).replace("'", "''");

        String strSQL = "SELECT * FROM label_discussion_group_chat_list" +
                " WHERE discussionGroupId = '" + safeDiscussionGroupId + "'" +
                " ORDER BY msgTime DESC" +
                " LIMIT " + from + ", " + pageSize;

        LogHelper.log(TAG, "fetchDBLabelComments >>> strSQL = " + strSQL);

        List<LabelDiscussionGroupChatsDef> tempDiscussionGroupChatList = LabelDiscussionGroupChatsDef.findAllBySql(strSQL);

        if (tempDiscussionGroupChatList != null && tempDiscussionGroupChatList.size() > 0) {
            LogHelper.log(TAG, "fetchDBLabelComments >>> tempDiscussionGroupChatList.size() = " + tempDiscussionGroupChatList.size());

            for (LabelDiscussionGroupChatsDef labelDiscussionGroupChatsDef : tempDiscussionGroupChatList) {
                // Each row goes to the front, so the older page lands ahead of the rows already
                // held and the list stays oldest first. For example, held [50, 60] plus rows 40,
                // 30 becomes [30, 40, 50, 60].
                discussionGroupChats.add(0, labelDiscussionGroupChatsDef);
            }

            return true;
        }

        return false;
    }

    /**
     * 设置每页的信息的数量
     * @param pageSize
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public List<LabelDiscussionGroupChatsDef> getDiscussionGroupChats()
    {
        return discussionGroupChats;
    }

    /**
     * 设置当前页
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    /**
     * 设置讨论组id
     * @param discussionGroupId
     */
    public void setDiscussionGroupId(String discussionGroupId)
    {
        this.discussionGroupId = discussionGroupId;
    }
}
