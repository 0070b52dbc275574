/*
 * Keeps an in-memory list, newest first, of the comments in the local my_label_comment_list table
 * for one label type. loadPage only asks LabelDataManager to fetch a page and does not change
 * pageIndex. The load methods read the page chosen through setPageIndex. loadLatestComments
 * replaces the list with every page up to the current one, while loadMoreComments writes a single
 * page into its slot.
 */
package com.youth.weibang.data;

import com.youth.weibang.common.LogHelper;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.MyLabelCommentsDef;

import java.util.ArrayList;
import java.util.List;

/**
 * 与我相关的标签评论数据管理类
 */
public class MyLabelCommentPager {

    public static final String TAG = "k0";

    private LabelsDef.LabelType labelType = LabelsDef.LabelType.HOBBY;  // 标签类型
    private int pageIndex = 0;  // 当前页
    private int pageSize = 0;   // 每页的信息的数量
    private List<MyLabelCommentsDef> myLabelComments = null;  // 与我相关的标签评论

    public MyLabelCommentPager(int pageSize, LabelsDef.LabelType labelType)
    {
        setPageSize(pageSize);
        setLabelType(labelType);

        if (myLabelComments == null) {
            myLabelComments = new ArrayList<>();
        }
    }

    /**
     * 刷新数据库页内容
     */
    public void loadPage(int pageIndex) {

        // A negative index is ignored; the offset passed on is pageIndex * pageSize.
        if (pageIndex < 0) return;

        LabelDataManager.loadMyComments(labelType, pageIndex * pageSize, pageSize);
    }

    /**
     * 读取最新消息
     */
    public boolean loadLatestComments() {

        // pageIndex 2 with pageSize 10 reads the newest 30 comments.
        int maxCount = (pageIndex + 1) * pageSize;

        String strSQL = "SELECT * FROM my_label_comment_list" +
                " WHERE labelType = " + labelType.ordinal() +
                " ORDER BY commentTime DESC" +
                " LIMIT " + maxCount;

        LogHelper.log(TAG, "getMyLabelCommentsBySql >>> strSQL = " + strSQL);

        List<MyLabelCommentsDef> tempCommentList = MyLabelCommentsDef.findAllBySql(strSQL);

        // An empty result leaves the held list unchanged and returns false.
        if (tempCommentList != null && tempCommentList.size() > 0) {

            LogHelper.log(TAG, "getMyLabelCommentsBySql >>> tempCommentList.size() = " + tempCommentList.size());

            myLabelComments.clear();
            // The rows keep the query's newest-first order.
            myLabelComments.addAll(tempCommentList);

            return true;
        }

        LogHelper.log(TAG, "getMyLabelCommentsBySql >>> tempCommentList.size() = 0");

        return false;
    }

    /**
     * 返回我的标签评论信息
     * @return
     */
    public List<MyLabelCommentsDef> getMyLabelComments() {
        return myLabelComments;
    }

    /**
     * 读取更多信息
     */
    public boolean loadMoreComments() {

        // Page 0 empties the list first, so the first page starts at position 0.
        if (pageIndex == 0) {
            myLabelComments.clear();
        }

        int from = pageIndex * pageSize;

        String strSQL = "SELECT * FROM my_label_comment_list" +
                " WHERE labelType = " + labelType.ordinal() +
                " ORDER BY commentTime DESC" +
                " LIMIT " + from + ", " + pageSize;

        LogHelper.log(TAG, "fetchDBLabelComments >>> strSQL = " + strSQL);

        List<MyLabelCommentsDef> tempCommentList = MyLabelCommentsDef.findAllBySql(strSQL);

        if (tempCommentList != null && tempCommentList.size() > 0) {

            LogHelper.log(TAG, "fetchDBLabelComments >>> tempCommentList.size() = " + tempCommentList.size());

            // Rows already held for this page are replaced; when earlier pages came back short,
            // the page is appended at the end of the list instead.
            int at = Math.min(from, myLabelComments.size());
            // Example with pageSize 10 and pageIndex 2, so from is 20. Holding 30 rows, rows 20 to
            // 29 are removed and the new page is inserted at 20. Holding 15 rows, nothing is
            // removed and the page goes in at 15.
            myLabelComments.subList(at, Math.min(myLabelComments.size(), from + pageSize)).clear();
            myLabelComments.addAll(at, tempCommentList);

            // The list is non-empty here, so reading the first row's thumbnail URL for the log
            // cannot go out of range.
            LogHelper.log(TAG, "fetchDBLabelComments >>> item avatar url = " + tempCommentList.get(0).getBreviaryImgUrl());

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

    /**
     * 设置当前页
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    /**
     * 设置标签类型
     * @param labelType
     */
    public void setLabelType(LabelsDef.LabelType labelType)
    {
        this.labelType = labelType;
    }

}
