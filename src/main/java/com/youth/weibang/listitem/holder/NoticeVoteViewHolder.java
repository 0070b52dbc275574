/*
 * Builds the vote header on top of the picture holder. The superclass chain binds the base widgets
 * and cover image into contentLayout. This constructor then inflates a vote layout into
 * specialContentLayout and binds the limit, end time, text options, anonymous option, commit,
 * result-setting and detail widgets. It leaves the anonymous box unchecked.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintCheck;

public class NoticeVoteViewHolder extends NoticePicViewHolder {

    public TextView maxCountText;    //最多可选择数量文字
    public TextView endTimeText;    //结束时间文字
    /**
     * Empty container for the text options; the binding code, not this holder, adds the option
     * rows.
     */
    public LinearLayout textItemsLayout;//文字选项layout
    public View noNameView;    //投票匿名视图
    public PrintCheck noNameCheck;    //匿名投票复选框
    public TextView noNameText;    //匿名投票
    /**
     * Typed as Button here, while the score and signup holders use a TextView in the same role.
     * The id must resolve to a Button or assignment fails at runtime.
     */
    public Button commitButton;    //提交Button
    public TextView settingResultText;    //设置查看结果text
    public View detailView;        //投票详情视图
    public TextView detailDescText;    //投票详情描述text

    public NoticeVoteViewHolder(Context context, View view) {
        super(context, view);
        // If the special container is missing, every vote field stays null and only the picture
        // and base fields are usable.
        if (specialContentLayout == null) return;
        View inView = View.inflate(context, R.layout.notice_detail_header_vote_layout, specialContentLayout);

        maxCountText = inView.findViewById(R.id.notice_detail_header_vote_max_count_tv);
        endTimeText = inView.findViewById(R.id.notice_detail_header_vote_endtime_tv);
        textItemsLayout = inView.findViewById(R.id.notice_detail_header_vote_text_items_view);
        noNameView = inView.findViewById(R.id.notice_detail_header_vote_noname_view);
        noNameText = inView.findViewById(R.id.notice_detail_header_vote_noname_tv);
        commitButton = inView.findViewById(R.id.notice_detail_header_vote_commit_btn);
        settingResultText = inView.findViewById(R.id.notice_detail_header_vote_setting_result_tv);
        detailView = inView.findViewById(R.id.notice_detail_header_vote_detail_view);
        detailDescText = inView.findViewById(R.id.notice_detail_header_vote_detail_desc_tv);
        noNameCheck = inView.findViewById(R.id.notice_detail_header_vote_noname_cb);

        // Runs only when the vote block was inflated, so a reused holder always starts with a
        // non-anonymous vote.
        noNameCheck.setChecked(false);
    }
}
