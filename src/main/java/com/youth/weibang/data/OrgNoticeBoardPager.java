/*
 * Pages one organization's notice board in steps of 5 for a notice filter. It reads through
 * OrgNoticeBoardListDef1 and asks DataSyncHelper to fetch the page at pageIndex. Both read methods
 * reverse the rows before returning them.
 */
package com.youth.weibang.data;

import com.youth.weibang.def.OrgNoticeBoardListDef1;

import java.util.Collections;
import java.util.List;

public class OrgNoticeBoardPager {

    private String orgId = "";
    private String noticeFilter = "onlyMy";
    private String sourceId = "";
    private int pageIndex = 0;

    public OrgNoticeBoardPager(String sourceId, String orgId, String noticeFilter)
    {
        this.sourceId = sourceId;
        this.orgId = orgId;
        this.noticeFilter = noticeFilter;
    }

    public void setNoticeFilter(String noticeFilter) {
        this.noticeFilter = noticeFilter;
    }

    /**
     * 向前查找一页
     */
    public List<OrgNoticeBoardListDef1> loadPreviousPage() {

        // Offset of the current page: pageIndex 3 skips 15 notices. Null is returned when 15 or
        // fewer notices are stored.
        int count = pageIndex * 5;

        if (DataSyncHelper.getOrgNoticeBoardCount(orgId) <= count) return null;

        List<OrgNoticeBoardListDef1> tempList = OrgNoticeBoardListDef1.listNotice(orgId, noticeFilter, count, 5);

        if (tempList != null && tempList.size() > 0) {
            Collections.reverse(tempList);
        }

        return tempList;
    }

    public List<OrgNoticeBoardListDef1> loadNextPage() {

        // Reads everything up to the end of the current page in one call, through the overload
        // without an offset: pageIndex 1 gives up to 10 notices.
        int maxCount = (pageIndex + 1) * 5;

        List<OrgNoticeBoardListDef1> tempList = OrgNoticeBoardListDef1.listNotice(orgId, noticeFilter, maxCount);

        if (tempList != null && tempList.size() > 0) {
            Collections.reverse(tempList);
        }

        return tempList;
    }

    /**
     * 刷新数据库页内容
     */
    public void requestPage() {

        // pageIndex can be set negative through setPageIndex; a negative value sends no request.
        if (pageIndex < 0) return;

        DataSyncHelper.getOrgNoticeBoardList(sourceId, orgId, noticeFilter, pageIndex, 5);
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
     * 返回当前页
     * @return
     */
    public int getPageIndex()
    {
        return this.pageIndex;
    }

}
