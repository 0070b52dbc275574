/*
 * Holds the views of one shared-media row so an adapter can fill them without searching the view
 * tree on each bind. Every reference is looked up once, directly in the row view handed to the
 * constructor, and none of them is set anywhere else here.
 */
package com.youth.weibang.listitem.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;

/**
 * Row of a shared-media (recommended push) list: top picture, title, summary, time and source,
 * between two dividers.
 */
public class ShareMediaViewHolder extends RecyclerView.ViewHolder {

    /**
     * All eight fields are public and filled only by the constructor; an id missing from the row
     * layout leaves its field null, since findViewById returns null then.
     */
    public View itemRoot;               //整行视图
    public View topDivider;             //上分隔线
    public View bottomDivider;          //下分隔线
    public SimpleDraweeView topPicView; //题图
    public TextView titleView;          //标题
    public TextView contentView;        //摘要
    public TextView timeView;           //时间
    public TextView sourceView;         //来源

    public ShareMediaViewHolder(Context context, View itemView) {
        super(itemView);

        itemRoot = itemView.findViewById(R.id.recommend_push_item_root);
        topDivider = itemView.findViewById(R.id.recommend_push_item_top_divider);
        bottomDivider = itemView.findViewById(R.id.recommend_push_item_bottom_divider);
        topPicView = itemView.findViewById(R.id.recommend_push_item_top_pic_iv);
        titleView = itemView.findViewById(R.id.recommend_push_item_title_tv);
        contentView = itemView.findViewById(R.id.recommend_push_item_content_tv);
        timeView = itemView.findViewById(R.id.recommend_push_item_time_tv);
        sourceView = itemView.findViewById(R.id.recommend_push_item_source_tv);
    }
}
