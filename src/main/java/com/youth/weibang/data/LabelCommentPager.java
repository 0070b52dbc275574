/*
 * Reads comments on one user label and label type from the local label_comment_list table in
 * pages, and asks LabelDataManager to fetch more from the source. The query methods build SQL by
 * hand from userLabelId, the ordinal of labelType and a time cursor, and return whatever
 * LabelCommentsDef.findAllBySql gives. requestPage only starts a fetch and returns nothing, so its
 * results are read back through the query methods. pageSize is 10 from the constructor unless it
 * is changed.
 */
package com.youth.weibang.data;

import android.text.TextUtils;

import com.youth.weibang.def.LabelCommentsDef;
import com.youth.weibang.def.LabelsDef;

import java.util.List;

import timber.log.Timber;

public class LabelCommentPager {

    private String sourceId = "";
    private String userLabelId = "";
    private LabelsDef.LabelType labelType = LabelsDef.LabelType.HOBBY;
    private int pageSize = 0;  // 每页的信息的数量


    public LabelCommentPager(String sourceId, LabelsDef.LabelType labelType, String userLabelId)
    {
        setPageSize(10);
        setLabelType(labelType);
        setUserLabelId(userLabelId);
        setSourceId(sourceId);
    }

    public void setUserLabelId(String userLabelId)
    {
        this.userLabelId = userLabelId;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setLabelType(LabelsDef.LabelType labelType)
    {
        this.labelType = labelType;
    }

    public void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }

    /**
     * Picks a query from the cursor and the sort. A timeDot of 0 or less gives the newest pageSize
     * comments. A positive timeDot with "timeasc" gives the next pageSize comments after it,
     * oldest first. With "timedesc" it gives the next pageSize comments before it, newest first.
     */
    public List<LabelCommentsDef> queryCommentsSorted(long timeDot, String sort) {

        String strSQL = "";
        // 转义单引号，防止SQL注入
        String safeUserLabelId = String.valueOf(userLabelId).replace("'", "''");

        if (timeDot <= 0) {
            strSQL = "SELECT * FROM label_comment_list" +
                    " WHERE userLabelId = '" + safeUserLabelId + "'" +
                    " AND labelType = " + labelType.ordinal() +
                    " ORDER BY commentTime DESC" +
                    " LIMIT " + pageSize;
        } else if (timeDot > 0 && TextUtils.equals(sort, "timeasc")) {
            strSQL = "SELECT * FROM label_comment_list" +
                    " WHERE userLabelId = '" + safeUserLabelId + "'" +
                    " AND labelType = " + labelType.ordinal() +
                    " AND commentTime > " + timeDot +
                    " ORDER BY commentTime" +
                    " LIMIT " + pageSize;
        } else if (timeDot > 0 && TextUtils.equals(sort, "timedesc")) {
            strSQL = "SELECT * FROM label_comment_list" +
                    " WHERE userLabelId = '" + safeUserLabelId + "'" +
                    " AND labelType = " + labelType.ordinal() +
                    " AND commentTime < " + timeDot +
                    " ORDER BY commentTime DESC" +
                    " LIMIT " + pageSize;
        }

        // Any other sort string with a positive timeDot leaves strSQL empty, so the method returns
        // null without querying.
        if (!TextUtils.isEmpty(strSQL)) {
            return LabelCommentsDef.findAllBySql(strSQL);
        }

        return null;
    }

    public List<LabelCommentsDef> queryCommentsSince(long timeDot) {

        String strSQL = "";
        // 转义单引号，防止SQL注入
        String safeUserLabelId = String.valueOf(userLabelId).replace("'", "''");

        if (timeDot <= 0) {
            strSQL = "SELECT * FROM label_comment_list" +
                    " WHERE userLabelId = '" + safeUserLabelId + "'" +
                    " AND labelType = " + labelType.ordinal() +
                    " ORDER BY commentTime DESC" +
                    " LIMIT " + pageSize;
        } else {
            // A positive cursor returns every comment at or after timeDot, oldest first, with no
            // LIMIT. The >= includes a comment at the cursor time itself, unlike the strict > in
            // queryCommentsSorted.
            strSQL = "SELECT * FROM label_comment_list" +
                    " WHERE userLabelId = '" + safeUserLabelId + "'" +
                    " AND labelType = " + labelType.ordinal() +
                    " AND commentTime >= " + timeDot +
                    " ORDER BY commentTime";
        }

        if (!TextUtils.isEmpty(strSQL)) {
            return LabelCommentsDef.findAllBySql(strSQL);
        }

        return null;
    }

    /**
     * 刷新数据库页内容
     */
    public void requestPage(long timeDot, String sort) {

        Timber.i("requestPage >>> timestamp = %s, sortType = %s", timeDot, sort);

        // Always asks from offset 0 for pageSize rows, and passes the time cursor and the sort
        // through unchanged.
        LabelDataManager.getUserLabelComments(sourceId,
                labelType,
                userLabelId, 0, pageSize, timeDot, sort);
    }

}
