package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;

/**
 * Picture message holder. Its views are inflated into the base holder's contentLayout.
 */
public class ImageMessageViewHolder extends BaseMessageHolder {

    public SimpleDraweeView imageView;  //图片

    public TextView descText;           //描述文字
    public View descMoreView;           //描述文字容器

    public ImageMessageViewHolder(Context context, View view) {
        super(view);
        // Without a content container all fields stay null.
        if (contentLayout == null) {
            return;
        }
        View inView = View.inflate(context, R.layout.session_item_image_bean, contentLayout);
        imageView = inView.findViewById(R.id.session_imageitem_content_iv);
        descText = inView.findViewById(R.id.session_item_desc_tv);
        descMoreView = inView.findViewById(R.id.session_item_desc_line);
    }
}
