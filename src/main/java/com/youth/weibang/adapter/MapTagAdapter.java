/*
 * Shows map tags as a list of logo images with tag text; the list stays empty until updateData
 * supplies data, because the constructor takes none. Taps on the logo, not on the whole row, go to
 * the listener set through setOnTagClickListener, which receives that row's MapTag.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.def.MapTag;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.ArrayList;

public class MapTagAdapter extends RecyclerView.Adapter<MapTagAdapter.MapTagViewHolder>{

    public interface OnTagClickListener {
        void onTagClick(MapTag mapTag);
    }

    /**
     * Null until the first updateData; getItemCount treats null as zero rows.
     */
    private ArrayList<MapTag> tags;
    private Activity activity;
    private LayoutInflater inflater;

    private OnTagClickListener listener;

    public MapTagAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * A fixed 67dp converted to pixels for the activity's display density.
     */
    public int getItemHeight() {
        return DensityUtils.dip2px(67.0F, activity);
    }

    @Override
    public void onBindViewHolder(MapTagViewHolder holder, int position) {
        MapTag tag = tags.get(position);
        // The tag's logo is loaded through the avatar loader.
        FrescoImageLoader.loadUserAvatar(activity, holder.iconView, tag.getLogo_url(), true);

        holder.titleView.setText(tag.getTag());

        // A new listener per bind captures this row's tag, so a recycled holder reports the tag it
        // currently shows; the listener field is read only when tapped.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(tag);
                }
            }
        });

    }

    @Override
    public MapTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MapTagViewHolder(activity, inflater.inflate(R.layout.map_tag_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    class MapTagViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView titleView;

        public MapTagViewHolder(Context context, View itemView) {
            super(itemView);

            iconView = (SimpleDraweeView) itemView.findViewById(R.id.map_point_tag_icon);
            titleView = (TextView) itemView.findViewById(R.id.map_point_tag);

        }
    }

    /**
     * Keeps the caller's list itself and rebinds every row; passing null leaves the adapter with
     * no rows.
     */
    public void updateData(ArrayList<MapTag> mapTags) {
        tags = mapTags;
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

}
