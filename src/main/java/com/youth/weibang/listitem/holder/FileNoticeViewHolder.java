/*
 * Holds the views of a file notice row: the file name, a download area, a completed state, a
 * progress area with a bar and a percent label, and a right-hand icon as either a PrintView or an
 * image. The layout is inflated into contentView from NoticeSimpleViewHolder only when that view
 * exists. Otherwise every field here stays null, so code using them cannot assume they are set.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintView;

public class FileNoticeViewHolder extends NoticeSimpleViewHolder {


    public TextView fileNameText;

    public View downloadView;

    public PrintView completeImage;
    public TextView completeText;

    public View progressView;
    public ProgressBar progressBar;
    public TextView percentText;

    public PrintView rightPrintView;
    public SimpleDraweeView rightImageView;

    public View rootView;

    public FileNoticeViewHolder(Context context, View itemView) {
        super(itemView);

        if(this.contentView != null){

            // inflate with a non-null root attaches the layout and returns that root, so rootView
            // is contentView itself.
            rootView = LayoutInflater.from(context).inflate(R.layout.notice_item_file_simple_layout, this.contentView);
            fileNameText = (TextView) rootView.findViewById(R.id.notice_item_file_simple_name_tv);
            downloadView = rootView.findViewById(R.id.notice_item_file_simple_download_view);

            completeImage = rootView.findViewById(R.id.notice_item_file_simple_complete_iv);
            completeText = rootView.findViewById(R.id.notice_item_file_simple_complete_tv);

            progressView = rootView.findViewById(R.id.notice_item_file_simple_pb_view);
            progressBar = rootView.findViewById(R.id.notice_item_file_simple_pb);
            percentText = rootView.findViewById(R.id.notice_item_file_simple_percent_tv);

            rightPrintView = rootView.findViewById(R.id.notice_fileitem_right_def_ptv);
            rightImageView = rootView.findViewById(R.id.notice_fileitem_right_def_siv);
        }
    }

}
