package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.weibang.R;

/**
 * Video comment row of a tag: the shared user row with a video picture inflated into
 * contentContainer.
 */
public class VideoViewHolder extends UserInfoNoticeViewHolder {

    public ImageView videoImage;    //视频图片

    public VideoViewHolder(Context context, View itemView) {
        super(itemView);
        // Without a content container all fields stay null.
        if (contentContainer == null) {
            return;
        }
        View inView = View.inflate(context, R.layout.notice_video_bean, contentContainer);
        videoImage = inView.findViewById(R.id.notice_item_video_iv);
        titleText = inView.findViewById(R.id.notice_item_title_tv);
        descText = inView.findViewById(R.id.notice_item_desc_tv);
    }
}
