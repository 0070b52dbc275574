/*
 * Sets up a voice notice row with a play icon, a progress bar, a length label and a voice area,
 * all inflated into contentView from NoticeSimpleViewHolder. When contentView is null, nothing is
 * inflated and every field stays null.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youth.weibang.R;

public class VoiceNoticeViewHolder extends NoticeSimpleViewHolder {

    public ImageView playIcon;

    public ProgressBar progressBar;

    public TextView lengthText;

    public View voiceView;

    public View rootView;

    public VoiceNoticeViewHolder(Context context, View itemView) {
        super(itemView);
        if(this.contentView != null){
            // rootView is contentView itself, because inflate with a non-null root returns that
            // root.
            rootView = LayoutInflater.from(context).inflate(R.layout.notice_item_voice_simple_layout, this.contentView);
            playIcon = (ImageView) rootView.findViewById(R.id.notice_item_voice_simple_play);
            progressBar = (ProgressBar)rootView.findViewById(R.id.notice_item_voice_simple_pb);
            lengthText = (TextView)rootView.findViewById(R.id.notice_item_voice_simple_length_tv);
            voiceView = rootView.findViewById(R.id.notice_item_voice_simple_view);
        }
    }
}
