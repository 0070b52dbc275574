package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youth.weibang.R;

/**
 * Voice comment row of a tag: the shared user row with a voice player (play button, progress,
 * length) inflated into contentContainer.
 */
public class VoiceViewHolder extends UserInfoNoticeViewHolder {

    public View voiceContentView;   //语音视图
    public ImageView playButton;    //播放按钮
    public ProgressBar progressBar; //播放进度
    public TextView durationText;   //语音长度

    public VoiceViewHolder(Context context, View itemView) {
        super(itemView);
        // Without a content container all fields stay null.
        if (contentContainer == null) {
            return;
        }
        View inView = View.inflate(context, R.layout.notice_voice_bean, contentContainer);
        voiceContentView = inView.findViewById(R.id.notice_item_voice_content_view);
        playButton = inView.findViewById(R.id.notice_item_voice_play);
        progressBar = inView.findViewById(R.id.notice_item_voice_progressbar);
        durationText = inView.findViewById(R.id.notice_item_voice_length);
        titleText = inView.findViewById(R.id.notice_item_title_tv);
        descText = inView.findViewById(R.id.notice_item_desc_tv);
    }
}
