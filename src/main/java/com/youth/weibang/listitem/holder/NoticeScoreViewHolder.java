/*
 * Builds the score header on top of the picture holder. The superclass chain first binds the base
 * widgets and the cover image into contentLayout. This constructor then inflates a score layout
 * into specialContentLayout and binds its end time, anonymous option, item list, commit,
 * result-setting and detail widgets. It leaves the anonymous box unchecked, the commit text not
 * clickable and the max-count text hidden.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintCheck;

public class NoticeScoreViewHolder extends NoticePicViewHolder {

    public TextView maxCountText;    //最多可选择数量文字
    public TextView endTimeText;    //结束时间文字
    public View noNameView;        //提交匿名视图
    public PrintCheck noNameCheck;    //提交计分匿名复选框
    public TextView noNameText;    //提交计分匿名
    public LinearLayout itemsLayout;    //计分项layout
    public TextView commitButton;    //提交Button
    public TextView settingResultText;    //设置查看结果text
    public View detailView;        //计分详情视图
    public TextView detailDescText;    //计分详情描述text

    public NoticeScoreViewHolder(Context context, View view) {
        super(context, view);
        // This is checked separately from contentLayout, so the score block is still bound when
        // only the picture container was missing.
        if (specialContentLayout == null) return;
        // inflate returns specialContentLayout itself, so the lookups below search that whole
        // container.
        View inView = View.inflate(context, R.layout.notice_detail_header_score_layout, specialContentLayout);

        maxCountText = inView.findViewById(R.id.notice_detail_header_score_max_count_tv);
        // Hidden from the start. Unlike the vote and signup holders, this holder hides the maximum
        // count itself.
        maxCountText.setVisibility(View.GONE);
        endTimeText = inView.findViewById(R.id.notice_detail_header_score_endtime_tv);
        noNameView = inView.findViewById(R.id.notice_detail_header_score_noname_view);
        noNameCheck = inView.findViewById(R.id.notice_detail_header_score_noname_cb);
        noNameText = inView.findViewById(R.id.notice_detail_header_score_noname_tv);
        itemsLayout = inView.findViewById(R.id.notice_detail_header_score_items_view);
        commitButton = inView.findViewById(R.id.notice_detail_header_score_commit_btn);
        settingResultText = inView.findViewById(R.id.notice_detail_header_score_setting_result_tv);
        detailView = inView.findViewById(R.id.notice_detail_header_score_detail_view);
        detailDescText = inView.findViewById(R.id.score_header_scoredetail_desc_tv);

        // These two calls run only when the score block was inflated, so binding code finds
        // submission off and anonymity unchecked until it changes them.
        noNameCheck.setChecked(false);
        commitButton.setClickable(false);
    }
}
