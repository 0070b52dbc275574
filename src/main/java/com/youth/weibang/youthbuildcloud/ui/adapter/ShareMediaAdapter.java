/*
 * RecyclerView adapter for picking media items to share. Each row shows a colored type tag with
 * the title, a short date, an optional 16:9 top picture and a check box. Checked rows are tracked
 * as item ids in selectedIds rather than in the views, and every bind recomputes the check box and
 * card style from that list. Tapping a row or its box reports the item to the listener, toggles
 * its id and redraws everything. bindData replaces or appends the rows.
 */
package com.youth.weibang.youthbuildcloud.ui.adapter;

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

import com.example.weibang.swaggerclient.model.CurrencyListItem;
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

public class ShareMediaAdapter extends RecyclerView.Adapter<ShareMediaAdapter.MediaViewHolder> {

    private List<CurrencyListItem> items = null;

    private Activity activity;

    /**
     * Created on the first check. bindData never clears it, so an item that comes back with the
     * same id stays selected.
     */
    private List<String> selectedIds = null;

    public ShareMediaAdapter(Activity act, List<CurrencyListItem> items) {
        this.items = items;
        this.activity = act;
    }

    public void bindData(List<CurrencyListItem> items, boolean append) {
        Timber.i("bindingData >>> append = %s", append);

        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // Empty input clears the rows when replacing, but does nothing when appending.
        if (items == null || items.size() <= 0) {
            if (!append) {
                this.items.clear();
                notifyDataSetChanged();
            }
            return;
        }

        if (append) {
            int pos = this.items.size();
            this.items.addAll(pos, items);

            notifyItemRangeInserted(pos, items.size());
        } else {
            this.items.clear();
            this.items.addAll(items);

            notifyDataSetChanged();
        }
    }

    public CurrencyListItem getItem(int position) {
        // Returns a new blank item for an empty list or a position past the end.
        if (this.items == null || this.items.size() <= 0 || position >= this.items.size()) {
            return new CurrencyListItem();
        }
        return this.items.get(position);
    }


    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_org_share_media_list_item, parent, false);
        return new MediaViewHolder(activity, view);
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }

        return this.items.size();
    }

    /**
     * 设置分享选中监听
     */
    public void setOnShareCheckListener(OnShareCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, int position) {
        final CurrencyListItem item = getItem(position);

        // Builds a two-color title: the bracketed type in blue and the title in dark grey, so a
        // typeDesc of "Video" shows as "[Video]" followed by the title.
        String type = "[" + item.getTypeDesc() + "]";
        String typeColor = "#41a4ea";
        String title = item.getTitle();
        String titleColor = "#404040";
        Spanned spanned = UIHelper.getTwoColorSpanned(type, typeColor, title, titleColor);
        holder.titleText.setText(spanned);
        holder.timeText.setText(DateUtils.formatShortDateTime(item.getCt().longValue()));

        holder.checkBox.setIconColor(R.color.topic_theme_bg_selector);
        holder.checkBox.setChecked(false);

        // A null or empty picture list gives "", and then the picture view is hidden.
        String imgUrl = getFirstPicUrl(item.getTopPicUrls());
        if (TextUtils.isEmpty(imgUrl)) {
            holder.topPicView.setVisibility(View.GONE);
        } else {
            holder.topPicView.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRadiusImage(activity, holder.topPicView, imgUrl, 0.0F, 0.0F, 10.0F, 10.0F);
        }

        // The checked state comes from selectedIds, not the view, because holders are reused for
        // other items.
        if (selectedIds != null && selectedIds.contains(item.getId())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        setItemSelected(holder.bgView, holder.topPicView, holder.checkBox.isChecked());

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChecked(holder, item);
            }
        });

        // Tapping the row flips the check box before reporting, so the listener sees the new
        // state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                onItemChecked(holder, item);
            }
        });
    }


    /**
     * 选择事件
     */
    protected void onItemChecked(MediaViewHolder holder, CurrencyListItem item) {
        Timber.i("setShareCBState >>> ");
        if (listener != null) {
            listener.onShareChecked(item, holder.checkBox.isChecked());
        }
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }

        if (!selectedIds.contains(item.getId())) {
            selectedIds.add(item.getId());
        } else {
            selectedIds.remove(item.getId());
        }

        notifyDataSetChanged();
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        TextView titleText;
        PrintCheck checkBox;
        TextView timeText;
        View bgView;
        SimpleDraweeView topPicView;
        View rootBgView;
        public MediaViewHolder(Context context, View view) {
            super(view);
            typeText = (TextView) itemView.findViewById(R.id.share_media_type_text_tv);
            titleText = (TextView) itemView.findViewById(R.id.share_media_title_tv);
            checkBox = (PrintCheck) itemView.findViewById(R.id.share_media_cb);
            timeText = (TextView) itemView.findViewById(R.id.share_media_time_tv);
            bgView = itemView.findViewById(R.id.share_media_bg_view);
            topPicView = (SimpleDraweeView) itemView.findViewById(R.id.share_media_top_pic_iv);
            rootBgView = itemView.findViewById(R.id.share_media_root_bg_view);

            // The picture is the screen width minus 20dp at 16:9 with integer division. For
            // example, at 3x density 1080 - 60 = 1020 gives 1020 / 16 * 9 = 567.
            int width = ScreenUtils.getScreenWidth(context);
            width = width - DensityUtils.dp2px(20.0F, context);
            int h = width / 16 * 9;
            setViewSize(topPicView, width, h);
        }

        private void setViewSize(View view, int width, int height) {
            // The cast requires the picture's parent to be a LinearLayout, or ClassCastException
            // is thrown.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }


    /**
     * A selected card gets 2dp padding on the left, right and bottom and a white rounded
     * background with a 1dp main-color stroke. An unselected card has no padding and uses the
     * selector background.
     */
    protected void setItemSelected(View bgView, View topPicView, boolean isSelected) {

        if (isSelected) {
            int padding = DensityUtils.dp2px(2.0F, bgView.getContext());
            bgView.setPadding(padding, 0, padding, padding);
            bgView.setBackgroundResource(R.drawable.notice_board_card_bg_c);

            GradientDrawable drawable = DrawableUtils.createStrokedRoundDrawable(
                    DensityUtils.dp2px(4.0F, activity),
                    DensityUtils.dp2px(1.0F, activity),
                    activity.getResources().getColor(R.color.youth_cloud_main_color),
                    Color.WHITE);

            // View.setBackground exists only from API 16; on older versions the
            // notice_board_card_bg_c resource set above stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bgView.setBackground(drawable);
            }
        } else {
            bgView.setPadding(0, 0, 0, 0);
            bgView.setBackgroundResource(R.drawable.notice_board_card_selector);
        }
    }


    protected String getFirstPicUrl(List<String> picUrls) {
        if (picUrls != null && picUrls.size() > 0) {
            return picUrls.get(0);
        }

        // Returning "" rather than null lets the caller decide with a single TextUtils.isEmpty
        // check.
        return "";
    }


    public interface OnShareCheckListener {
        /**
         * isCheck is the check box state at the moment of the tap, before selectedIds is toggled.
         */
        void onShareChecked(CurrencyListItem item, Boolean isCheck);
    }

    private OnShareCheckListener listener;
}
