/*
 * Holds a video message. It inflates a video layout into contentLayout and binds the content
 * image, description text and description line.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.weibang.R;

public class VideoBeanViewHolder extends BaseMessageHolder {

    public ImageView contentImage;

    public TextView descText;

    public View descLine;

    public VideoBeanViewHolder(Context context, View view) {
        super(view);
        // With no container, all three fields stay null.
        if (contentLayout == null) {
            return;
        }
        // The returned view is contentLayout itself, so the ids are searched across that
        // container.
        View inView = View.inflate(context, R.layout.session_item_video_bean, contentLayout);
        contentImage = inView.findViewById(R.id.session_videoitem_content_iv);
        descText = inView.findViewById(R.id.session_item_desc_tv);
        descLine = inView.findViewById(R.id.session_item_desc_line);
    }
}
