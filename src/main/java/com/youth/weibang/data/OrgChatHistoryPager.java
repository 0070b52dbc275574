/*
 * Serves an organization's chat history from the local database in pages of 20, and decides when a
 * page must be fetched through OrgApi. Page 0 counts as cached only when its first and last
 * message times and its row count match the stored MsgPageInfoDef record of type ORG for the
 * organization. Any other page is always fetched. requestPage records the current page that
 * loadLastPage later reads up to. Pagers are shared per org id through getInstance.
 */
package com.youth.weibang.data;

import android.text.TextUtils;

import com.youth.weibang.def.MsgPageInfoDef;
import com.youth.weibang.def.OrgChatHistoryListDef;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * 用于组织消息记录缓存
 *
 */

public class OrgChatHistoryPager {

    /**
     * Registry keyed by org id alone and created lazily. A pager keeps the account it was first
     * built with, even if later calls pass another account.
     */
    protected static HashMap<String, OrgChatHistoryPager> instances = null;

    private String account = "";
    private String orgId = "";
    /**
     * The last page passed to requestPage or setCurrentPage; loadLastPage reads (currentPage + 1)
     * * 20 rows.
     */
    private int currentPage = 0;

    public OrgChatHistoryPager(String account, String orgId)
    {
        this.account = account;
        this.orgId = orgId;
    }

    public boolean isPageCached()
    {
        List<OrgChatHistoryListDef> tempList = loadPage(0);
        if (tempList != null && tempList.size() > 0)
        {
            long dbFirstTime = tempList.get(0).getMsgTime();
            long dbEndTime = tempList.get(tempList.size() - 1).getMsgTime();
            int dbMsgCount = tempList.size();
            MsgPageInfoDef pageInfo = MsgPageInfoDef.getDbMsgPageInfoDef(orgId, MsgPageInfoDef.PageType.ORG.ordinal());
            if (pageInfo != null && pageInfo.getBeginTime() == dbFirstTime && pageInfo.getEndTime() == dbEndTime && pageInfo.getMsgCount() == dbMsgCount)
            {
                return true;
            }
        }
        return false;
    }

    public List<OrgChatHistoryListDef> loadLastPage()
    {
        // Reads every page up to the current one in one query: currentPage 2 gives 60 rows,
        // reversed before they are returned.
        int maxCount = (currentPage + 1) * 20;
        List<OrgChatHistoryListDef> tempList = OrgChatHistoryListDef.getFirstHistoryDefs(orgId, maxCount);

        if (tempList != null && tempList.size() > 0) {
            Collections.reverse(tempList);
        }

        return tempList;
    }

    public boolean requestPage(int pageIndex)
    {
        Timber.i("refreshData >>> pageIndex = %s", pageIndex);

        // The index is logged before the check, so negative values still appear in the log. They
        // then return false with no request.
        if (pageIndex < 0) return false;

        currentPage = pageIndex;

        boolean isPageCached = false;
        if (pageIndex == 0) {
            List<OrgChatHistoryListDef> tempList = loadPage(pageIndex);
            if (tempList != null && tempList.size() > 0) {
                long dbFirstTime = tempList.get(0).getMsgTime();
                long dbEndTime = tempList.get(tempList.size() - 1).getMsgTime();
                int dbMsgCount = tempList.size();
                MsgPageInfoDef pageInfo = MsgPageInfoDef.getDbMsgPageInfoDef(orgId, MsgPageInfoDef.PageType.ORG.ordinal());

                // When no record is stored, a blank record is compared instead, so the check runs
                // rather than failing on null.
                if (pageInfo == null) {
                    pageInfo = new MsgPageInfoDef();
                }

                // Both the stored values and the values read from page 0 are logged, so a mismatch
                // can be traced.
                Timber.i("refreshData >>> getBeginTime = %s, getEndTime = %s, getMsgCount = %s",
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
                OrgApi.getOrgMsgListByPage(account, orgId, pageIndex, 20);
            }
        } else {
            // Pages after 0 skip the cache check and are fetched every time, so the method returns
            // false for them.
            OrgApi.getOrgMsgListByPage(account, orgId, pageIndex, 20);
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

        // Refreshes through getOrgMsgListByPage2 with 0 and page. This is a different call from
        // the paged fetch in requestPage, and no local state changes.
        OrgApi.getOrgMsgListByPage2(account, orgId, 0, page);
    }

    public List<OrgChatHistoryListDef> loadPage(int pageIndex)
    {
        // The page size is fixed at 20, so page 3 starts at row 60. The rows come back in the
        // reverse of the order the query gives.
        int from = pageIndex * 20;
        List<OrgChatHistoryListDef> tempList = OrgChatHistoryListDef.getHistoryDefsByPage(orgId, from, 20);

        if (tempList != null && tempList.size() > 0) {
            Collections.reverse(tempList);
        }

        return tempList;
    }

    public static OrgChatHistoryPager getInstance(String account, String orgId)
    {
        // An empty or null org id returns null, so callers must check the result.
        if (TextUtils.isEmpty(orgId)) return null;

        if (instances == null)
            instances = new HashMap<>();

        OrgChatHistoryPager orgChatHistoryPager = null;

        if (instances.containsKey(orgId))
        {
            orgChatHistoryPager = instances.get(orgId);
            // A key mapped to null is treated as absent and is replaced with a new pager.
            if (orgChatHistoryPager != null)
                return orgChatHistoryPager;
        }

        orgChatHistoryPager = new OrgChatHistoryPager(account, orgId);
        instances.put(orgId, orgChatHistoryPager);

        return orgChatHistoryPager;
    }

    public static void clearInstances()
    {
        if (instances != null) instances.clear();
    }

}
