/*
 * Adapter for a list of notice types that can be created. Each row shows the type's name, its icon
 * loaded with Fresco, and a frame whose background is tinted with the item's color. Only a tap on
 * the row's share button is reported, through OnNoticeItemClickListener. setItems swaps the whole
 * list and redraws it.
 */
package com.youth.weibang.youthbuildcloud.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.CreateOrgNoticeItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.List;

public class TopicActionCreateTypeListAdapter extends BaseAdapter {

    private Activity activity;

    private List<CreateOrgNoticeItem> items = null;



    public TopicActionCreateTypeListAdapter(Activity act, String type, List<CreateOrgNoticeItem> items) {
        this.activity = act;
        this.items = items;
    }


    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeItemViewHolder viewHolder;

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.buile_notice_share_item, null);

            viewHolder = new NoticeItemViewHolder();

            viewHolder.shareButton = (TextView) view.findViewById(R.id.build_notice_share_item_btn);
            viewHolder.iconView = (SimpleDraweeView) view.findViewById(R.id.build_notice_share_item_dv);
            viewHolder.titleView = (TextView) view.findViewById(R.id.build_notice_share_item_tv);
            viewHolder.frameLayout = (FrameLayout) view.findViewById(R.id.build_notice_share_item_framelayout);

            // The holder is stored in the tag so recycled rows skip the view lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (NoticeItemViewHolder) view.getTag();
        }

        final CreateOrgNoticeItem item = getItem(position);
        viewHolder.titleView.setText(item.getName());

        FrescoImageLoader.loadImageNoRound(activity, viewHolder.iconView, item.getIcon());
        // Requires the frame's background to be a GradientDrawable, or the cast throws. mutate()
        // gives this view its own drawable state, so the tint does not leak to other rows that
        // share the same resource.
        GradientDrawable drawable = (GradientDrawable) viewHolder.frameLayout.getBackground();
        if (drawable != null && !TextUtils.isEmpty(item.getBgColor())) {
            drawable.mutate();
            // Color.parseColor accepts strings such as "#FF8800" or "#80FF8800" and throws
            // IllegalArgumentException for an unknown format.
            drawable.setColor(Color.parseColor(item.getBgColor()));
        }
        // A new listener on every bind captures this row's item; with no listener set, the tap
        // does nothing.
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });


        return view;
    }

    public void setItems(List<CreateOrgNoticeItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public CreateOrgNoticeItem getItem(int position) {
        // With a list present, a position out of range throws from List.get; without a list, a
        // blank item is returned.
        if (this.items != null) {
            return this.items.get(position);
        }
        return new CreateOrgNoticeItem();
    }


    private OnNoticeItemClickListener listener = null;
    public void setOnItemClickListener(OnNoticeItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnNoticeItemClickListener {
        void onItemClick(CreateOrgNoticeItem item);
    }

    static class NoticeItemViewHolder {
        TextView shareButton;
        SimpleDraweeView iconView;
        TextView titleView;
        FrameLayout frameLayout;
    }

}
