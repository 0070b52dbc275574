/*
 * Holds the organization news list, newest first, read from the local org_news_list table in pages
 * of pageSize. The constructor preloads the first page. requestPage asks AppSubscriptionRepository
 * for the latest news or for a given page. loadNextBatch and loadMore then read the database for
 * the page set through setPageIndex, each checking AppSubscriptionRepository.countOrgNews first.
 */
package com.youth.weibang.data;

import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.OrgNewsListDef;

import java.util.ArrayList;
import java.util.List;

public class OrgNewsPager {

    public static final String TAG = "n0";

    private int pageIndex = 0;  // 当前页
    private int pageSize = 0;   // 每页的信息的数量
    private List<OrgNewsListDef> newsList = null;  // 手机应用的组织信息列表


    /**
     * 创建组织信息列表
     *
     * @param source 来源标识
     * @param pageSize 每页的信息的数量
     */
    public OrgNewsPager(String source, int pageSize)
    {
        setSource(source);
        setPageSize(pageSize);

        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        String strSQL = "SELECT * FROM org_news_list ORDER BY createTime DESC LIMIT " + getPageSize();
        List<OrgNewsListDef> orgNewsList = OrgNewsListDef.findAllBySql(strSQL);

        // An empty query keeps the new empty list, so getNewsList never returns null.
        if (orgNewsList != null && orgNewsList.size() > 0) {
            newsList = orgNewsList;
        }
    }

    // 追加下一页的数据
    private boolean appendNextPage() {

        if (getPageIndex() == 0) {
            newsList.clear();
        }

        int from = getPageIndex() * getPageSize();

        int count = AppSubscriptionRepository.countOrgNews();
        // Nothing is read when the stored count does not reach the offset: pageSize 10, pageIndex
        // 3 and 30 rows return false.
        if (count <= from) return false;

        String strSQL = "SELECT * FROM org_news_list ORDER BY createTime DESC LIMIT " + from + ", " + getPageSize();
        List<OrgNewsListDef> orgNewsList = OrgNewsListDef.findAllBySql(strSQL);

        if (orgNewsList != null && orgNewsList.size() > 0) {
            // The rows are inserted at position from, which matches the page's offset in the
            // table.
            newsList.addAll(from, orgNewsList);

            return true;
        }

        return false;
    }

    /**
     * 刷新数据库页内容
     */
    public void requestPage(int pageIndex) {

        if (pageIndex < 0) return;

        LogHelper.log(TAG, "requestPage pageindex = " + pageIndex);

        // Page 0 asks for the latest news; other pages pass the index and the page size.
        if (pageIndex == 0)
            AppSubscriptionRepository.requestLatestOrgNews();
        else
            AppSubscriptionRepository.requestOrgNewsList(pageIndex, getPageSize());
    }

    /**
     * 读取数据至当前页
     */
    public boolean loadNextBatch() {

        int maxCount = (getPageIndex() + 1) * getPageSize();

        int count = AppSubscriptionRepository.countOrgNews();
        // The read happens only when the table already holds every row up to the current page.
        // pageIndex 1 with pageSize 10 needs at least 20 rows, and the list is then replaced by
        // the newest 20.
        if (maxCount <= count) {
            String strSQL = "SELECT * FROM org_news_list ORDER BY createTime DESC LIMIT " + maxCount;
            List<OrgNewsListDef> orgNewsList = OrgNewsListDef.findAllBySql(strSQL);

            if (orgNewsList != null && orgNewsList.size() > 0) {
                newsList.clear();
                newsList.addAll(orgNewsList);
            }

            // Returns true once the count allows the read, even if the query returns nothing and
            // the list is left as it was.
            return true;
        }

        return false;
    }

    /**
     * 返回当前页
     * @return
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 返回每页的信息的数量
     * @return
     */
    public int getPageSize()
    {
        return pageSize;
    }

    public boolean loadMore() {

        return appendNextPage();
    }

    /**
     * 设置每页的信息的数量
     * @param pageSize
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    /**
     * 返回手机应用的组织信息列表
     * @return
     */
    public List<OrgNewsListDef> getNewsList()
    {
        return newsList;
    }

    /**
     * 设置当前页
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public void setSource(String source) {}
}
