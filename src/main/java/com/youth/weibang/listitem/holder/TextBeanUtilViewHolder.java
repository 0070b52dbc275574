/*
 * Holds a plain text message. It inflates the text layout into contentLayout, binds its content
 * text and passes it to UIHelper.setupTextView.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.UIHelper;

public class TextBeanUtilViewHolder extends BaseMessageHolder {

    public TextView contentText;    //内容文字

    public TextBeanUtilViewHolder(Context context, View view) {
        super(view);
        if (contentLayout == null) {
            return;
        }

        View inView = View.inflate(context, R.layout.session_item_text_bean, contentLayout);

        contentText = inView.findViewById(R.id.session_textitem_content_tv);
        // This runs only after the lookup, so the helper gets the text view from this holder's own
        // inflated layout.
        UIHelper.setupTextView(contentText);
    }
}
