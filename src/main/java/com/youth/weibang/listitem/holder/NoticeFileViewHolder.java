/*
 * Adds a file attachment row to the notice detail header. After the base constructor binds the
 * common widgets, this one inflates a file layout into contentLayout. It then binds the file name,
 * download state, completion, progress and percent widgets from it, and the right-side icon and
 * image.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintView;

public class NoticeFileViewHolder extends NoticeDetailViewHolder {

    public View rootView;        //文件主视图
    public TextView fileNameText;    //文件名文字
    public View downloadView;    //下载视图
    public PrintView completeIcon;                //已下载完成的图标
    public PrintView rightIcon;   //右侧默认图标
    public TextView completeText;    //下载完成的文字
    public View progressView;        //加载进度视图
    public ProgressBar progressBar; //加载进度条
    public TextView percentText;        //百分比文字
    public SimpleDraweeView rightImage;

    public NoticeFileViewHolder(Context context, View view) {
        super(view);
        // Without the container there is nowhere to attach the file layout, so every file field
        // stays null and callers must check before use.
        if (contentLayout == null) return;
        // With a non-null root, View.inflate attaches the layout to contentLayout and returns
        // contentLayout itself. So the lookups below search the whole container subtree.
        View inView = View.inflate(context, R.layout.notice_item_file_simple_layout, contentLayout);
        fileNameText = inView.findViewById(R.id.notice_item_file_simple_name_tv);
        downloadView = inView.findViewById(R.id.notice_item_file_simple_download_view);
        completeIcon = inView.findViewById(R.id.notice_item_file_simple_complete_iv);
        rightIcon = inView.findViewById(R.id.notice_fileitem_right_def_ptv);
        completeText = inView.findViewById(R.id.notice_item_file_simple_complete_tv);
        progressView = inView.findViewById(R.id.notice_item_file_simple_pb_view);
        progressBar = inView.findViewById(R.id.notice_item_file_simple_pb);
        percentText = inView.findViewById(R.id.notice_item_file_simple_percent_tv);
        rightImage = inView.findViewById(R.id.notice_fileitem_right_def_siv);

        // rootView is the file row found inside the container, not the container that inflate
        // returned.
        rootView = inView.findViewById(R.id.notice_item_file_simple_view);
    }
}
