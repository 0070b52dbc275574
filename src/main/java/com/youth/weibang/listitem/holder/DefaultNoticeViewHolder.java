/*
 * A notice row using only what NoticeSimpleViewHolder sets up.
 */
package com.youth.weibang.listitem.holder;

import android.view.View;

public class DefaultNoticeViewHolder extends NoticeSimpleViewHolder {

    public DefaultNoticeViewHolder(View itemView) {
        super(itemView);
    }
}
