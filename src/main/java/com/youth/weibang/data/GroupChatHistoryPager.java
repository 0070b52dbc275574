/*
 * Serves a group's chat history from the local database in pages of 20, and decides when a page
 * must be fetched through GroupHelper. Page 0 counts as cached only when its first and last
 * message times and its row count match the stored MsgPageInfoDef record of type GROUP for the
 * group. Any other page is always fetched. requestPage records the current page, and loadLastPage
 * then reads every row up to the end of that page. Pagers are shared per group id through
 * getInstance.
 */
package com.youth.weibang.data;

import android.text.TextUtils;

import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.MsgPageInfoDef;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 用于群消息记录缓存
 *
 */

public class GroupChatHistoryPager {

    /**
     * Shared registry keyed by group id alone and created lazily. A pager keeps the account it was
     * first built with, even if later getInstance calls pass another account.
     */
    protected static HashMap<String, GroupChatHistoryPager> instances = null;

    private String account = "";
    private String groupId = "";
    /**
     * The last page passed to requestPage or setCurrentPage; loadLastPage reads (currentPage + 1)
     * * 20 rows.
     */
    private int currentPage = 0;

    public GroupChatHistoryPager(String account, String groupId)
    {
        this.account = account;
        this.groupId = groupId;
    }

    public boolean isPageCached()
    {
        // loadPage has already reversed the rows, so index 0 and the last index are the two ends
        // of page 0.
        List<GroupChatHistoryListDef> tempList = loadPage(0);
        if (tempList != null && tempList.size() > 0)
        {
            long dbFirstTime = tempList.get(0).getMsgTime();
            long dbEndTime = tempList.get(tempList.size() - 1).getMsgTime();
            int dbMsgCount = tempList.size();
            MsgPageInfoDef pageInfo = MsgPageInfoDef.getDbMsgPageInfoDef(groupId, MsgPageInfoDef.PageType.GROUP.ordinal());
            if (pageInfo != null && pageInfo.getBeginTime() == dbFirstTime && pageInfo.getEndTime() == dbEndTime && pageInfo.getMsgCount() == dbMsgCount)
            {
                return true;
            }
        }
        return false;
    }

    public List<GroupChatHistoryListDef> loadLastPage()
    {
        // Reads every page up to the current one in one query: currentPage 2 gives a limit of 60
        // rows, reversed before they are returned.
        int maxCount = (currentPage + 1) * 20;
        List<GroupChatHistoryListDef> tempList = GroupChatHistoryListDef.getFirstHistoryDefs(groupId, maxCount);

        if (tempList != null && tempList.size() > 0) {
            Collections.reverse(tempList);
        }

        return tempList;
    }

    public boolean requestPage(int pageIndex)
    {
        // A negative index leaves currentPage unchanged and returns false without sending any
        // request.
        if (pageIndex < 0) return false;

        currentPage = pageIndex;

        boolean isPageCached = false;
        if (pageIndex == 0) {
            List<GroupChatHistoryListDef> tempList = loadPage(pageIndex);
            if (tempList != null && tempList.size() > 0) {
                long dbFirstTime = tempList.get(0).getMsgTime();
                long dbEndTime = tempList.get(tempList.size() - 1).getMsgTime();
                int dbMsgCount = tempList.size();
                MsgPageInfoDef pageInfo = MsgPageInfoDef.getDbMsgPageInfoDef(groupId, MsgPageInfoDef.PageType.GROUP.ordinal());

                // When no record is stored, a blank record is compared instead, so the check runs
                // rather than failing on null.
                if (pageInfo == null) {
                    pageInfo = new MsgPageInfoDef();
                }

                isPageCached = pageInfo.getBeginTime() == dbFirstTime && pageInfo.getEndTime() == dbEndTime && pageInfo.getMsgCount() == dbMsgCount;
            } else {
                isPageCached = false;
            }

            // A fetch is sent only when page 0 does not match the stored record. A matching page
            // is served from the database.
            if (!isPageCached) {
                GroupHelper.getGroupMsgListByPage(account, groupId, pageIndex, 20);
            }
        } else {
            // Pages after 0 skip the cache check and are fetched every time, so the method returns
            // false for them.
            GroupHelper.getGroupMsgListByPage(account, groupId, pageIndex, 20);
        }
        return isPageCached;
    }

    /**
     * 更新当前页
     * @param page
     */
    public void setCurrentPage(int page)
    {
        currentPage = page;
    }

    /**
     * 更新页
     */
    public void refreshPages(int page) {

        // Passes 0 and the given page straight to GroupHelper.loadUnreadChatList and changes no
        // local state.
        GroupHelper.loadUnreadChatList(account,
                groupId, 0, page);
    }

    public List<GroupChatHistoryListDef> loadPage(int pageIndex)
    {
        // The page size is fixed at 20, so page 3 starts at row 60. The rows come back in the
        // reverse of the order the query gives.
        int from = pageIndex * 20;
        List<GroupChatHistoryListDef> tempList = GroupChatHistoryListDef.getHistoryDefsByPage(groupId, from, 20);

        if (tempList != null && tempList.size() > 0) {
            Collections.reverse(tempList);
        }

        return tempList;
    }

    public static GroupChatHistoryPager getInstance(String account, String groupId)
    {
        // An empty or null group id returns null, so callers must check the result.
        if (TextUtils.isEmpty(groupId)) return null;

        if (instances == null)
            instances = new HashMap<>();

        GroupChatHistoryPager groupChatHistoryPager = null;

        if (instances.containsKey(groupId))
        {
            groupChatHistoryPager = instances.get(groupId);
            // A key mapped to null is treated as absent and is replaced with a new pager.
            if (groupChatHistoryPager != null)
                return groupChatHistoryPager;
        }

        groupChatHistoryPager = new GroupChatHistoryPager(account, groupId);
        instances.put(groupId, groupChatHistoryPager);

        return groupChatHistoryPager;
    }

    public static void clearInstances()
    {
        if (instances != null) instances.clear();
    }

}
