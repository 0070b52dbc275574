/*
 * Serves the chat history between selfId and peerId from the local database in pages of 20, and
 * decides when a page must be fetched through UserChatSync. Page 0 counts as cached only when its
 * first and last message times and its row count match the stored MsgPageInfoDef record of type
 * O2O for the peer. Other pages are always fetched. requestPage records the current page that
 * loadLastPage later reads up to. Pagers are shared per peer id through getInstance.
 */
package com.youth.weibang.data;

import android.text.TextUtils;

import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.PersonChatHistoryListDef;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * 用于个人消息记录缓存
 *
 */

public class PersonChatHistoryPager {

    /**
     * Registry keyed by peer id alone. The selfId given when a peer's pager was first created is
     * the one used from then on.
     */
    protected static HashMap<String, PersonChatHistoryPager> instances = null;

    private String selfId = "";
    private String peerId = "";
    private int currentPage = 0;

    public PersonChatHistoryPager(String mSelfId, String mPeerId)
    {
        this.selfId = mSelfId;
        this.peerId = mPeerId;
    }

    public boolean isPageCached()
    {
        // The stored record is looked up by peerId only, while the history queries use both selfId
        // and peerId.
        List<PersonChatHistoryListDef> tempList = loadPage(0);
        if (tempList != null && tempList.size() > 0)
        {
            long dbFirstTime = tempList.get(0).getMsgTime();
            long dbEndTime = tempList.get(tempList.size() - 1).getMsgTime();
            int dbMsgCount = tempList.size();
            MsgPageInfoDef pageInfo = MsgPageInfoDef.getDbMsgPageInfoDef(peerId, MsgPageInfoDef.PageType.O2O.ordinal());
            if (pageInfo != null && pageInfo.getBeginTime() == dbFirstTime && pageInfo.getEndTime() == dbEndTime && pageInfo.getMsgCount() == dbMsgCount)
            {
                return true;
            }
        }
        return false;
    }

    public List<PersonChatHistoryListDef> loadLastPage()
    {
        // Reads every page up to the current one: currentPage 1 gives 40 rows, reversed before
        // they are returned.
        int maxCount = (currentPage + 1) * 20;
        Timber.i("loadLastPersionHistoryMsg >>>  limitNums = " + maxCount);
        List<PersonChatHistoryListDef> tempList = PersonChatHistoryListDef.getFirstPersonHistoryDefs(selfId, peerId, maxCount);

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
            List<PersonChatHistoryListDef> tempList = loadPage(pageIndex);
            if (tempList != null && tempList.size() > 0) {
                long dbFirstTime = tempList.get(0).getMsgTime();
                long dbEndTime = tempList.get(tempList.size() - 1).getMsgTime();
                int dbMsgCount = tempList.size();
                MsgPageInfoDef pageInfo = MsgPageInfoDef.getDbMsgPageInfoDef(peerId, MsgPageInfoDef.PageType.O2O.ordinal());

                // When no record is stored, a blank record is compared instead, so the check runs
                // rather than failing on null.
                if (pageInfo == null) {
                    pageInfo = new MsgPageInfoDef();
                }

                // Both the stored values and the values read from page 0 are logged, so a mismatch
                // can be traced.
                Timber.i("refreshData >>> pageBeginTime = %s, pageEndTime = %s, pageMsgCount = %s",
                        pageInfo.getBeginTime(),
                        pageInfo.getEndTime(),
                        pageInfo.getMsgCount());

                Timber.i("refreshData >>> dbFirstTime = %s, dbEndTime = %s, dbMsgCount = %s",
                        dbFirstTime,
                        dbEndTime,
                        dbMsgCount);

                isPageCached = pageInfo.getBeginTime() == dbFirstTime && pageInfo.getEndTime() == dbEndTime && pageInfo.getMsgCount() == dbMsgCount;
            } else {
                isPageCached = false;
            }

            // A fetch is sent only when page 0 does not match the stored record; otherwise the
            // database copy is used.
            if (!isPageCached) {
                UserChatSync.loadPersonMsgPage(selfId, peerId, pageIndex, 20);
            }
        } else {
            // Pages after 0 skip the cache check and are fetched every time, so the method returns
            // false for them.
            UserChatSync.loadPersonMsgPage(selfId, peerId, pageIndex, 20);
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

        // Refreshes through fetchPersonMsgList with 0 and page, and leaves currentPage unchanged.
        UserChatSync.fetchPersonMsgList(selfId, peerId, 0, page);
    }

    public List<PersonChatHistoryListDef> loadPage(int pageIndex)
    {
        // The page size is fixed at 20, so page 2 starts at row 40. The rows come back in the
        // reverse of the order the query gives.
        int from = pageIndex * 20;

        List<PersonChatHistoryListDef> chatHistoryList = PersonChatHistoryListDef.getHistoryDefsByPage(selfId, peerId, from, 20);

        if (chatHistoryList != null && chatHistoryList.size() > 0) {
            Collections.reverse(chatHistoryList);
        }

        return chatHistoryList;
    }

    public static PersonChatHistoryPager getInstance(String selfId, String peerId, int maxPage)
    {
        // An empty or null peer id returns null, so callers must check the result.
        if (TextUtils.isEmpty(peerId)) return null;

        if (instances == null)
            instances = new HashMap<>();

        PersonChatHistoryPager personChatHistoryPager = null;

        if (instances.containsKey(peerId))
        {
            personChatHistoryPager = instances.get(peerId);

            // A key mapped to null is treated as absent and is replaced with a new pager.
            if (personChatHistoryPager != null)
                return personChatHistoryPager;
        }

        personChatHistoryPager = new PersonChatHistoryPager(selfId, peerId);
        instances.put(peerId, personChatHistoryPager);

        return personChatHistoryPager;
    }

    public static void clearInstances()
    {
        // Removes every shared pager, so the next getInstance call builds a new one with the ids
        // it is given.
        if (instances != null) instances.clear();
    }

}
