/*
 * Builds the signup header on top of the picture holder. After the cover and base widgets are
 * bound, it inflates a signup layout into specialContentLayout. It then binds the limit, end time,
 * counts, commit, result-setting, detail and manage widgets. Unlike the vote and score holders, it
 * sets no initial widget state.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;

public class NoticeSignupViewHolder extends NoticePicViewHolder {
    public TextView maxCountText;    //最多可报名数量文字
    public TextView endTimeText;    //结束时间文字
    public TextView countText;    //报名人数文字
    public TextView commitButton;    //提交报名btn
    public TextView settingResultText;    //设置查看结果text
    public View detailView;        //报名详情视图
    public TextView detailDescText;    //报名详情描述text

    public TextView signupCountText;    //已报名数量文字
    public View manageView;        //报名管理视图



    public NoticeSignupViewHolder(Context context, View view) {
        super(context, view);
        // If there is no specialContentLayout, there is no signup block. All signup fields stay
        // null, while the cover and base fields from the superclasses remain usable.
        if (specialContentLayout == null) return;
        // With a non-null root, the returned view is specialContentLayout, so ids are searched
        // across that container.
        View inView = View.inflate(context, R.layout.notice_detail_header_signup_layout, specialContentLayout);

        maxCountText = inView.findViewById(R.id.notice_detail_header_signup_max_count_tv);
        endTimeText = inView.findViewById(R.id.notice_detail_header_signup_endtime_tv);
        countText = inView.findViewById(R.id.notice_detail_header_signup_count_tv);
        commitButton = inView.findViewById(R.id.notice_detail_header_signup_commit_btn);
        settingResultText = inView.findViewById(R.id.notice_detail_header_signup_setting_result_tv);
        detailView = inView.findViewById(R.id.notice_detail_header_signup_detail_view);
        detailDescText = inView.findViewById(R.id.signup_header_signup_detail_desc_tv);
        // There are two counters here: countText uses the header-block id and signupCountText uses
        // the detail-block id, so binding code must set each one.
        signupCountText = inView.findViewById(R.id.signup_header_signup_count_tv);
        manageView = inView.findViewById(R.id.notice_detail_header_signup_manage_view);
    }
}
