/*
 * Shows map service entries as rows, each built from the entry's shared media info: a type icon on
 * a tinted background, the title, and a second line that is either the entry's address or its
 * organization name. updateData swaps the list and the display mode together and rebinds every
 * row, so the mode flag read in onBindViewHolder always matches the list on screen. Tapping a row
 * hands that row's ShareMediaInfo to the listener set through setOnShareClickListener, and with no
 * listener the tap does nothing.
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
import com.youth.weibang.swagger.model.OrgInfo;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.List;

public class MapPointAdapter2 extends RecyclerView.Adapter<MapPointAdapter2.MapPointViewHolder>{

    /**
     * Callback for row taps; it receives the media info of the tapped row, not the surrounding
     * MapServiceDef.
     */
    public interface OnShareClickListener {
        void onShareClick(ShareMediaInfo shareMediaInfo);
    }

    /**
     * Held by reference, not copied; may be null, in which case getItemCount reports no rows.
     */
    private List<MapServiceDef> items;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Picks the second text line for every row: true shows the address with the position view,
     * false shows the organization name. Only updateData changes it.
     */
    private Boolean showPosition = false;

    private OnShareClickListener listener;

    public MapPointAdapter2(Activity activity, List<MapServiceDef> items) {
        this.items = items;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public void onBindViewHolder(MapPointViewHolder holder, int position) {
        // Each entry must carry a non-null ShareMediaInfo, because the icon, color, title and
        // click payload are all read from it.
        MapServiceDef pointDef = items.get(position);
        ShareMediaInfo shareMediaInfo = pointDef.getShareMediaInfo();

        if (shareMediaInfo.getIsExpired() == 0) {
            holder.expiredView.setVisibility(View.VISIBLE);
        } else {
            holder.expiredView.setVisibility(View.GONE);
        }

        FrescoImageLoader.loadIconImageWithFailure(activity, holder.iconView, shareMediaInfo.getTypeIcon(), false, ScalingUtils.ScaleType.CENTER_INSIDE);

        // The icon's background must be a GradientDrawable for this cast; a null background skips
        // tinting. The color string must be one Color.parseColor accepts, such as "#FF8800", or
        // parsing throws. An empty color leaves whatever tint the recycled holder already had.
        GradientDrawable tagDrawable = (GradientDrawable)holder.iconView.getBackground();
        if (tagDrawable != null && !TextUtils.isEmpty(shareMediaInfo.getTypeIconBgColor())) {
            tagDrawable.setColor(Color.parseColor(shareMediaInfo.getTypeIconBgColor()));
        }


        holder.titleView.setText(shareMediaInfo.getTitle());

        // Both branches always set companyView, using an empty string when the source object is
        // null, so a recycled holder never keeps text from its previous row.
        if (showPosition) {

            holder.positionView.setVisibility(View.VISIBLE);

            if (pointDef.getPos() != null) {
                holder.companyView.setText(pointDef.getPos().getAddress());
            } else {
                holder.companyView.setText("");
            }

        } else {

            holder.positionView.setVisibility(View.GONE);

            OrgInfo orgInfo = pointDef.getOrgInfo();
            if (orgInfo != null) {
                // The organization name is shown after a fixed prefix label.
                holder.companyView.setText("来自：" + orgInfo.getOrgName());
            } else {
                holder.companyView.setText("");
            }

        }


        // Only the last row shows the bottom spacer: with 5 items, position 4 shows it and
        // positions 0 to 3 hide it. Visibility is set on every bind, so recycled rows are reset.
        if (position == items.size() - 1) {
            holder.bottomSpaceView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSpaceView.setVisibility(View.GONE);
        }

        // The time line is hidden for every row in this list.
        holder.timeView.setVisibility(View.GONE);
        // The lambda captures this bind's shareMediaInfo and is replaced on each rebind; the
        // listener field is read only at tap time, so a listener set after binding still receives
        // taps.
        holder.rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick(shareMediaInfo);
            }
        });

    }

    /**
     * Converts a fixed 50dp to pixels for the activity's display density; it does not measure an
     * actual row.
     */
    public int getItemHeight() {
        return DensityUtils.dip2px(50.0F, activity);
    }

    @Override
    public MapPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MapPointViewHolder(activity, inflater.inflate(R.layout.map_point_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up each child view once per inflated row so binding only has to set values.
     */
    class MapPointViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        PrintView positionView;
        TextView titleView, companyView, timeView, expiredView;
        LinearLayout rootView;
        View bottomSpaceView;

        public MapPointViewHolder(Context context, View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.map_point_item_icon);
            positionView = (PrintView) itemView.findViewById(R.id.map_point_item_position);
            titleView = (TextView) itemView.findViewById(R.id.map_point_item_title);
            companyView = (TextView) itemView.findViewById(R.id.map_point_item_company);
            timeView = (TextView) itemView.findViewById(R.id.map_point_item_time);
            expiredView = (TextView) itemView.findViewById(R.id.map_point_item_expired);
            rootView = (LinearLayout) itemView.findViewById(R.id.map_point_item_rootView);
            bottomSpaceView = itemView.findViewById(R.id.item_bottom_space);

            // 6dp converted to pixels pads the icon on all four sides so the image sits inside its
            // tinted background.
            final int padding = DensityUtils.dip2px(6.0F, itemView.getContext());
            iconView.setPadding(padding, padding, padding, padding);


        }
    }

    /**
     * Keeps the given list itself, so the caller's later changes to it appear on the next bind.
     * notifyDataSetChanged rebinds every row because both the contents and the display mode may
     * have changed.
     */
    public void updateData(List<MapServiceDef> shareMediaInfos, boolean isShowPosition) {
        items = shareMediaInfos;
        showPosition = isShowPosition;
        notifyDataSetChanged();
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }
}
