package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;

/**
 * Gif message holder. Its view is inflated into the base holder's contentLayout.
 */
public class GifMessageViewHolder extends BaseMessageHolder {

    public SimpleDraweeView gifView;    //动图

    public GifMessageViewHolder(Context context, View view) {
        super(view);
        // Without a content container gifView stays null.
        if (contentLayout == null) {
            return;
        }
        View inView = View.inflate(context, R.layout.session_item_gif_bean, contentLayout);
        gifView = inView.findViewById(R.id.session_gifitem_content_iv);
    }
}
