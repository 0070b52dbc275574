/*
 * Adds a voice clip row to the notice detail header. It inflates a voice layout into
 * contentLayout, binds the play icon, progress bar and duration text, and then centres the voice
 * view horizontally in its parent.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youth.weibang.R;

public class NoticeVoiceViewHolder extends NoticeDetailViewHolder {

    public View rootView;        //根视图
    public View voiceView;    //录音视图
    public ImageView playIcon;            //播放图标
    public ProgressBar progressBar; //加载进度条
    public TextView lengthText;            //语音时长

    public NoticeVoiceViewHolder(Context context, View view) {
        super(view);
        if (contentLayout == null) return;
        // With a non-null root, View.inflate returns the root, so rootView is contentLayout itself
        // and not the voice layout's top view.
        rootView = View.inflate(context, R.layout.notice_item_voice_simple_layout, contentLayout);
        voiceView = rootView.findViewById(R.id.notice_item_voice_simple_view);
        playIcon = rootView.findViewById(R.id.notice_item_voice_simple_play);
        progressBar = rootView.findViewById(R.id.notice_item_voice_simple_pb);
        lengthText = rootView.findViewById(R.id.notice_item_voice_simple_length_tv);
        // This must run after voiceView is found; on a layout without that id, getLayoutParams is
        // called on null and throws.
        applyCenterGravity();
    }

    /**
     * The cast requires voiceView's parent to be a LinearLayout, or it throws ClassCastException.
     * Only gravity changes; the width and height from the layout are kept.
     */
    private void applyCenterGravity(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) voiceView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        voiceView.setLayoutParams(params);
    }
}
