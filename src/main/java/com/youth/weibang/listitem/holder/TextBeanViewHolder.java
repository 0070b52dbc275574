/*
 * Holds a text message whose layout goes into textContentLayout from BaseMessageHolder, binding
 * only the content text.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;

public class TextBeanViewHolder extends BaseMessageHolder {

    public TextView contentText;

    public TextBeanViewHolder(Context context, View view) {
        super(view);
        // The root here is textContentLayout rather than contentLayout. With a non-null root, the
        // view returned is that container, so the lookup searches it.
        View inView = View.inflate(context, R.layout.session_item_text_bean, textContentLayout);
        contentText = inView.findViewById(R.id.session_textitem_content_tv);
    }
}
