package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;

import com.youth.weibang.R;

/**
 * Text comment row of a tag: the shared user row with a text body inflated into contentContainer.
 */
public class TagCommentTextHolder extends UserInfoNoticeViewHolder {

    public TagCommentTextHolder(Context context, View itemView) {
        super(itemView);
        // Without a content container titleText and descText stay null.
        if (contentContainer == null) {
            return;
        }
        View inView = View.inflate(context, R.layout.notice_text_bean, contentContainer);
        titleText = inView.findViewById(R.id.notice_item_title_tv);
        descText = inView.findViewById(R.id.notice_item_desc_tv);
    }
}
