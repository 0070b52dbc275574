/*
 * Lists ManageOrgPoint entries in a RecyclerView. Each row shows a title, short content, an
 * apply-status label colored by status, and a type icon on a tinted background. Tapping a row
 * opens the point's detail URL. updatePoints replaces the list and redraws every row.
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

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.def.ManageOrgPoint;
import com.youth.weibang.net.RequestUrlBuilder;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.UIHelper;

import java.util.ArrayList;

public class MapPointAdapter extends RecyclerView.Adapter<MapPointAdapter.PointViewHolder> {

    private ArrayList<ManageOrgPoint> points;
    private Activity activity;
    private LayoutInflater inflater;

    public MapPointAdapter(Activity activity, ArrayList<ManageOrgPoint> points) {
        this.points = points;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Hides the position view and pads the icon by 6 dp once, when the holder is created.
     */
    class PointViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView titleView;
        TextView companyView;
        TextView timeView;
        TextView expiredView;
        LinearLayout rootView;

        public PointViewHolder(Context context, View view) {
            super(view);
            iconView = view.findViewById(R.id.map_point_item_icon);
            titleView = view.findViewById(R.id.map_point_item_title);
            companyView = view.findViewById(R.id.map_point_item_company);
            timeView = view.findViewById(R.id.map_point_item_time);
            expiredView = view.findViewById(R.id.map_point_item_expired);
            rootView = view.findViewById(R.id.map_point_item_rootView);
            View positionView = view.findViewById(R.id.map_point_item_position);
            positionView.setVisibility(View.GONE);
            int padding = DensityUtils.dpToPx(6.0F, view.getContext());
            iconView.setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, int position) {

        ManageOrgPoint point = points.get(position);
        // The time view is always hidden and the status label is always shown, with its background
        // cleared.
        holder.expiredView.setVisibility(View.VISIBLE);
        holder.titleView.setText(point.getTitle());
        holder.companyView.setText(point.getSimple_content());
        holder.timeView.setVisibility(View.GONE);
        holder.expiredView.setBackground(null);
        // Only these four status values set the label text and color; any other value leaves
        // whatever this recycled holder last showed.
        if (TextUtils.equals(point.getApplyStatus(), "notapply")) {
            holder.expiredView.setText("");
            holder.expiredView.setTextColor(activity.getResources().getColor(R.color.light_text_color));
        } else if (TextUtils.equals(point.getApplyStatus(), "applying")) {
            holder.expiredView.setText("");
            holder.expiredView.setTextColor(activity.getResources().getColor(R.color.color_dc3d39));
        } else if (TextUtils.equals(point.getApplyStatus(), "agreed")) {
            holder.expiredView.setText("");
            holder.expiredView.setTextColor(activity.getResources().getColor(R.color.color_168B12));
        } else if (TextUtils.equals(point.getApplyStatus(), "refused")) {
            holder.expiredView.setText("");
            holder.expiredView.setTextColor(activity.getResources().getColor(R.color.light_text_color));
        }
        // Builds the detail URL from the point's JSON through RequestUrlBuilder and opens it.
        holder.rootView.setOnClickListener(v -> {
            UIHelper.openUrlDetail(activity,RequestUrlBuilder.newUrlDetail(point.getUrlDetailJson()),null);
        });
        // Loads the type icon centered inside its bounds, with no placeholders.
        FrescoImageLoader.loadAvatarWithPlaceholders(activity,holder.iconView,point.getType_icon(),false, null, null, ScalingUtils.ScaleType.CENTER_INSIDE);
        // Assumes the icon background is a GradientDrawable; a null background skips tinting.
        GradientDrawable drawable = (GradientDrawable) holder.iconView.getBackground();
        if (drawable != null) {
            // 设置ICON背景色
            drawable.mutate();
            // An empty color keeps the current tint; Color.parseColor accepts forms like "#RRGGBB"
            // and throws IllegalArgumentException on text it cannot parse.
            if (!TextUtils.isEmpty(point.getType_icon_bg_color()))
                drawable.setColor(Color.parseColor(point.getType_icon_bg_color()));
        }


    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the layout params come from the
        // RecyclerView.
        PointViewHolder pointViewHolder = new PointViewHolder(activity, inflater.inflate(R.layout.map_point_item_layout, parent, false));
        return pointViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (points == null)
            return 0;
        return points.size();
    }

    /**
     * Replaces the reference and rebinds all rows through notifyDataSetChanged.
     */
    public void updatePoints(ArrayList<ManageOrgPoint> points) {
        this.points = points;
        notifyDataSetChanged();
    }
}
