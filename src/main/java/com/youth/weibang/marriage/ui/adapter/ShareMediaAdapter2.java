/*
 * Lists an organization's shared media as selectable cards. Each card shows a colored type prefix
 * with the title, a short date-time, an optional top picture and a check mark. The selection lives
 * in checkedIds, a list of media ids: onBindViewHolder derives each card's checked state and style
 * from it. toggleChecked runs on a tap on the check mark or the card; it reports the change to the
 * OnShareCheckedListener, flips the id's membership and redraws every row. setData refills the
 * list, and the listener must be set before any tap.
 */
package com.youth.weibang.marriage.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 组织的分享媒体adapter
 */
public class ShareMediaAdapter2 extends RecyclerView.Adapter<ShareMediaAdapter2.ShareMediaViewHolder> {

    private Activity activity;
    private List<ShareMediaInfo> shareMediaList;
    /**
     * Ids of selected items; null until the first toggle, and binding treats null as nothing
     * selected. setData leaves it untouched, so the selection follows ids, not positions.
     */
    private List<String> checkedIds = null;
    private OnShareCheckedListener listener;

    public ShareMediaAdapter2(Activity activity, List<ShareMediaInfo> shareMediaList) {
        this.shareMediaList = shareMediaList;
        this.activity = activity;
    }

    /**
     * Falls back to an empty ShareMediaInfo for a null or empty list, an index at or past the end,
     * or a null entry, so binding never receives null.
     */
    protected ShareMediaInfo getItem(int index) {
        return shareMediaList != null && shareMediaList.size() > 0 && index < shareMediaList.size()
                && shareMediaList.get(index) != null ? shareMediaList.get(index) : new ShareMediaInfo();
    }

    @Override
    public void onBindViewHolder(final ShareMediaViewHolder holder, int position) {
        final ShareMediaInfo shareMedia = getItem(position);

        Spanned spanneds = UIHelper.buildColoredText("[" + shareMedia.getTypeDesc() + "]", "#ff5392", shareMedia.getTitle(), "#404040");

        holder.titleText.setText(spanneds);

        holder.timeText.setText(DateUtils.formatShortDateTime(shareMedia.getCt()));

        holder.checkBox.setIconColor(R.color.marriage_main_bg_selector);
        // Reset first and then set again from checkedIds below, so a recycled holder does not show
        // the previous item's state.
        holder.checkBox.setChecked(false);

        if (TextUtils.isEmpty(shareMedia.getTopPicUrl())) {
            holder.topPicView.setVisibility(View.GONE);
        } else {
            holder.topPicView.setVisibility(View.VISIBLE);

            FrescoImageLoader.loadRadiusImage(activity, holder.topPicView, shareMedia.getTopPicUrl(),
                    0f, 0f, 10f, 10f);
        }

        // Membership in checkedIds, not the box's earlier state, decides the check, and
        // applyCheckedStyle then reads that result back from the box.
        if (checkedIds != null && checkedIds.contains(shareMedia.getId())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        applyCheckedStyle(holder.bgView, holder.topPicView, holder.checkBox.isChecked());




        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked(holder, shareMedia);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A card tap flips the box before toggling, so the listener receives the new
                // state; a tap on the check mark passes the box's state as it stands when its own
                // listener runs.
                holder.checkBox.setChecked(! holder.checkBox.isChecked());
                toggleChecked(holder, shareMedia);

            }
        });
    }

    @Override
    public ShareMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_org_share_media_list_item, parent, false);

        return new ShareMediaViewHolder(activity, v);
    }

    @Override
    public int getItemCount() {
        if (shareMediaList != null) {
            return shareMediaList.size();
        }
        return 0;
    }

    /**
     * listener is called without a null check, so it must be set first. The id is added if absent
     * and removed if present. On the redraw, the box is set from this list rather than kept as
     * tapped.
     */
    private void toggleChecked(ShareMediaViewHolder holder, ShareMediaInfo shareMedia) {
        Timber.i("setShareCBState >>> " );

        listener.onCheckChanged(shareMedia.getId(), holder.checkBox.isChecked());


        if (checkedIds == null) {
            checkedIds = new ArrayList<>();
        }
        if (! checkedIds.contains(shareMedia.getId())) {
            checkedIds.add(shareMedia.getId());
        } else {
            checkedIds.remove(shareMedia.getId());
        }

        // A full redraw makes the toggled card rebind and restyle from checkedIds.
        notifyDataSetChanged();
    }



    /**
     * Checked cards get 2dp side and bottom padding and a white card with 4dp corners and a 1dp
     * stroke in the main color. Unchecked cards lose the padding and use the selector background.
     */
    public void applyCheckedStyle(View bgView, View topPicView, boolean isChecked) {
        if (isChecked) {
            int padding = DensityUtils.dpToPx(2.0f, bgView.getContext());
            bgView.setPadding(padding, 0, padding, padding);
            bgView.setBackgroundResource(R.drawable.notice_board_card_bg_c);

            int radius = DensityUtils.dpToPx(4.0f, activity);
            int strokeWidth = DensityUtils.dpToPx(1.0f, activity);
            int strokeColor = activity.getResources().getColor(R.color.marriage_main_color);
            int fillColor = Color.WHITE;
            GradientDrawable gradientDrawable = DrawableUtils.createStrokedRoundDrawable(radius, strokeWidth, strokeColor, fillColor);
            // On API 16 and above the stroked drawable replaces the resource just set; below that
            // the notice_board_card_bg_c resource stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bgView.setBackground(gradientDrawable);
            }
        } else {
            bgView.setPadding(0, 0, 0, 0);
            bgView.setBackgroundResource(R.drawable.notice_board_card_selector);
        }



    }

    /**
     * Clears the held list, creating it if null, and refills it from the argument; a null argument
     * leaves it empty. Rows then redraw in full.
     */
    public void setData(List<ShareMediaInfo> shareMediaList, boolean append) {
        Timber.i("bindingData >>> append = %s", append);
        if (this.shareMediaList == null) {
            this.shareMediaList = new ArrayList<>();
        }
        if (shareMediaList == null) {
            shareMediaList = new ArrayList<>(0);
        }
        this.shareMediaList.clear();
        this.shareMediaList.addAll(shareMediaList);

        notifyDataSetChanged();
    }

    public class ShareMediaViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        TextView titleText;
        PrintCheck checkBox;
        TextView timeText;
        View bgView;
        SimpleDraweeView topPicView;
        View rootBgView;

        public ShareMediaViewHolder(Context context, View itemView) {
            super(itemView);

            typeText = (TextView) itemView.findViewById(R.id.share_media_type_text_tv);
            titleText = (TextView) itemView.findViewById(R.id.share_media_title_tv);
            checkBox = (PrintCheck) itemView.findViewById(R.id.share_media_cb);
            timeText = (TextView) itemView.findViewById(R.id.share_media_time_tv);
            bgView = itemView.findViewById(R.id.share_media_bg_view);
            topPicView = (SimpleDraweeView) itemView.findViewById(R.id.share_media_top_pic_iv);
            rootBgView = itemView.findViewById(R.id.share_media_root_bg_view);

            //图片宽为屏幕宽减去20dp，高按16:9计算
            int pw = ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(20.0f, context);
            // Dividing before multiplying truncates: a 1060px width gives 1060 / 16 = 66, then 66
            // * 9 = 594px, just under a true 16:9 height of 596.
            int ph = pw / 16 * 9;
            setViewSize(topPicView, pw, ph);

        }

    }

    public void setOnShareCheckedListener(OnShareCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the media id and the box's state at the moment of the tap.
     */
    public interface OnShareCheckedListener {
        void onCheckChanged(String shareId, Boolean isChecked);
    }

    /**
     * The cast requires the picture's parent to be a LinearLayout; a parent of another type makes
     * the cast throw.
     */
    private void setViewSize(View v, int imageWidth, int imageHeight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        v.setLayoutParams(params);
    }


}
