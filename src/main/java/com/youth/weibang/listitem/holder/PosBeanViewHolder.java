/*
 * Holds a location message in a chat session. It inflates a title, address and image layout into
 * the message holder's contentLayout.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;

public class PosBeanViewHolder extends BaseMessageHolder
{
    public TextView titleText;
    public TextView addressText;
    public SimpleDraweeView imageView;

    public PosBeanViewHolder(Context context, View view)
    {
        super(view);

        // With no container, the three fields stay null and the holder keeps only what
        // BaseMessageHolder binds.
        if (contentLayout == null ) {
            return ;
        }

        // inflate returns contentLayout itself, so the lookups search the whole container.
        View inView = View.inflate(context, R.layout.session_item_pos_bean, contentLayout);

        titleText = inView.findViewById(R.id.session_item_pos_titletv);
        addressText = inView.findViewById(R.id.session_item_pos_addresstv);
        imageView = inView.findViewById(R.id.session_item_pos_imageview);
    }
}
