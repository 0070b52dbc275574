package com.youth.weibang.listitem.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the notice detail header holders: the header parts (notice.base.BaseNoticeAdapter)
 * hand their holder around under this type.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
