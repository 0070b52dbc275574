package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintView;

/**
 * File message holder: file icon or picture thumbnail, name, action text and the download
 * progress. Its views are inflated into the base holder's contentLayout. Its progressBar is the
 * download bar and hides the base holder's send progress bar of the same name.
 */
public class FileMessageViewHolder extends BaseMessageHolder {

    public PrintView fileIconView;          //文件类型图标
    public SimpleDraweeView thumbnailView;  //图片文件缩略图
    public TextView fileNameText;           //文件名
    public TextView actionText;             //点击下载/查看
    public View downloadedView;             //已下载图标

    public View infoLayout;                 //文件信息容器
    public View progressLayout;             //下载进度容器
    public ProgressBar progressBar;         //下载进度
    public TextView progressText;           //下载百分比

    public TextView descText;               //描述文字
    public View descMoreView;               //描述文字容器

    public FileMessageViewHolder(Context context, View view) {
        super(view);
        // Without a content container all fields stay null.
        if (contentLayout == null) {
            return;
        }
        View inView = View.inflate(context, R.layout.session_item_file_bean, contentLayout);
        fileIconView = inView.findViewById(R.id.session_fileitem_icon_ptv);
        thumbnailView = inView.findViewById(R.id.session_fileitem_thumbnail_iv);
        fileNameText = inView.findViewById(R.id.session_fileitem_name_tv);
        actionText = inView.findViewById(R.id.session_fileitem_action_tv);
        downloadedView = inView.findViewById(R.id.session_fileitem_downloaded_iv);

        infoLayout = inView.findViewById(R.id.session_fileitem_info_layout);
        progressLayout = inView.findViewById(R.id.session_fileitem_progress_layout);
        progressBar = inView.findViewById(R.id.session_fileitem_pb);
        progressText = inView.findViewById(R.id.session_fileitem_percent_tv);

        descText = inView.findViewById(R.id.session_item_desc_tv);
        descMoreView = inView.findViewById(R.id.session_item_desc_line);
    }
}
