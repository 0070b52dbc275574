/*
 * Lists map service entries as rows showing the type icon on a tinted background, the title, and a
 * second line that is either the entry's address or its short content text. The expired label, the
 * go-to-position view and the time line are hidden on every bind in this list. updateData replaces
 * the list and the display mode together and rebinds everything. A tap passes the whole
 * MapServiceDef of the row to the listener registered with setOnMapServiceClickListener.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.swagger.model.MapServiceDef;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.List;

public class MapShareAdapter extends RecyclerView.Adapter<MapShareAdapter.MapServiceViewHolder>{

    /**
     * Receives the full MapServiceDef of the tapped row, so a handler can read its position as
     * well as its media info.
     */
    public interface OnMapServiceClickListener {
        void onMapServiceClick(MapServiceDef shareMediaInfo);
    }

    private List<MapServiceDef> items;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Read on every bind to choose the second text line; only updateData changes it.
     */
    private Boolean showPosition = false;

    private OnMapServiceClickListener listener;

    public MapShareAdapter(Activity activity, List<MapServiceDef> items) {
        this.items = items;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public void onBindViewHolder(MapServiceViewHolder holder, int position) {
        MapServiceDef pointDef = items.get(position);
        // Each entry must carry a ShareMediaInfo; the icon, color, title and content text all come
        // from it.
        ShareMediaInfo shareMediaInfo = pointDef.getShareMediaInfo();

        // These two views are never shown in this list; hiding them on each bind also resets
        // recycled rows.
        holder.expiredView.setVisibility(View.GONE);
        holder.goPositionView.setVisibility(View.GONE);
        FrescoImageLoader.loadIconImageWithFailure(activity, holder.iconView, shareMediaInfo.getTypeIcon(), false, ScalingUtils.ScaleType.CENTER_INSIDE);

        // Same rules as the point list: the background must be a GradientDrawable, and a non-empty
        // color must be parseable by Color.parseColor, for example "#33AAFF".
        GradientDrawable tagDrawable = (GradientDrawable)holder.iconView.getBackground();
        if (tagDrawable != null && !TextUtils.isEmpty(shareMediaInfo.getTypeIconBgColor())) {
            tagDrawable.setColor(Color.parseColor(shareMediaInfo.getTypeIconBgColor()));
        }


        holder.titleView.setText(shareMediaInfo.getTitle());

        // In position mode an entry without a position gets an empty line instead of keeping a
        // recycled row's text.
        if (showPosition) {

            holder.positionView.setVisibility(View.VISIBLE);

            if (pointDef.getPos() != null) {
                holder.companyView.setText(pointDef.getPos().getAddress());
            } else {
                holder.companyView.setText("");
            }

        } else {
            holder.positionView.setVisibility(View.GONE);
            // Outside position mode the second line is the media info's short content rather than
            // an organization name.
            holder.companyView.setText(shareMediaInfo.getSimpleContent());
        }


        // The spacer appears only under the final row: with 3 items it is visible at position 2
        // and gone at positions 0 and 1.
        if (position == items.size() - 1) {
            holder.bottomSpaceView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSpaceView.setVisibility(View.GONE);
        }

        holder.timeView.setVisibility(View.GONE);
        // Captures this bind's pointDef; the listener field is read when the row is tapped, so a
        // listener set later still receives taps.
        holder.rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMapServiceClick(pointDef);
            }
        });

    }

    /**
     * A fixed 50dp converted to pixels for the activity's density, not a measured row height.
     */
    public int getItemHeight() {
        return DensityUtils.dip2px(50.0F, activity);
    }

    @Override
    public MapServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the point list; the go-to-position view found in it is
        // hidden on every bind.
        return new MapServiceViewHolder(activity, inflater.inflate(R.layout.map_point_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MapServiceViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        PrintView positionView,goPositionView;
        TextView titleView, companyView, timeView, expiredView;
        LinearLayout rootView;
        View bottomSpaceView;

        public MapServiceViewHolder(Context context, View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.map_point_item_icon);
            positionView = (PrintView) itemView.findViewById(R.id.map_point_item_position);
            goPositionView = (PrintView) itemView.findViewById(R.id.map_point_item_go_ptv);
            titleView = (TextView) itemView.findViewById(R.id.map_point_item_title);
            companyView = (TextView) itemView.findViewById(R.id.map_point_item_company);
            timeView = (TextView) itemView.findViewById(R.id.map_point_item_time);
            expiredView = (TextView) itemView.findViewById(R.id.map_point_item_expired);
            rootView = (LinearLayout) itemView.findViewById(R.id.map_point_item_rootView);
            bottomSpaceView = itemView.findViewById(R.id.item_bottom_space);

            // Pads the icon by 6dp on every side so it sits inside its tinted background.
            final int padding = DensityUtils.dip2px(6.0F, itemView.getContext());
            iconView.setPadding(padding, padding, padding, padding);


        }
    }

    /**
     * Keeps the caller's list reference and rebinds every row, since the data and the mode may
     * change in one call.
     */
    public void updateData(List<MapServiceDef> items, boolean isShowPosition) {
        this.items = items;
        this.showPosition = isShowPosition;
        notifyDataSetChanged();
    }

    public void setOnMapServiceClickListener(OnMapServiceClickListener listener) {
        this.listener = listener;
    }
}
