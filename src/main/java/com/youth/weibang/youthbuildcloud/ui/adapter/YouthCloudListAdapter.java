/*
 * Shows list items in a RecyclerView using three row layouts chosen per item: a large-image row
 * for items flagged important, a three-thumbnail row for items with at least three top picture
 * URLs, and a single-thumbnail default row. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder dispatches to the bind method for
 * that type. Image sizes are set once in the holder constructors from the inherited itemWidth and
 * itemHeight. Tapping a row runs the item's click action, marks it read and rebinds that row so
 * its red dot disappears.
 */
package com.youth.weibang.youthbuildcloud.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.CurrencyListItem;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.UIHelper;

import java.util.List;

/**
 * Relies on the superclass for activity, items, itemWidth, itemHeight and getItem.
 */
public class YouthCloudListAdapter extends CurrencyListAdapter {

    public YouthCloudListAdapter(Activity activity, List<CurrencyListItem> items) {
        super(activity, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type numbers match getItemViewType; any value other than 2 or 1 falls through to the
        // default layout and holder.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youth_cloud_important, parent, false);
            return new ImportantViewHolder(view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youth_cloud_three_iamge, parent, false);
            return new ThreeImageViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youth_cloud_defult, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // item is final so the click listener below can capture it; each rebind replaces the
        // listener with one bound to the current item.
        final CurrencyListItem item = getItem(position);
        if (getItemViewType(position) == 2) {
            bindImportant(viewHolder, item);
        } else if (getItemViewType(position) == 1) {
            bindThreeImage(viewHolder, item);
        } else {
            bindDefault(viewHolder, item);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the item's action, then sets isRead to 1 and asks for a rebind of this
                // position, so the bind method hides the red dot (isRead 1 gives GONE, any other
                // value VISIBLE).
                UIHelper.handleClickAction(activity, item.getClickAction());
                item.setIsRead(1);
                notifyItemChanged(position);
            }
        });

    }

    private void bindDefault(RecyclerView.ViewHolder viewHolder, CurrencyListItem item) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The play overlay shows only for video notice-board messages; INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO.getValue() == item.getMsgType()) {
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.INVISIBLE);
        }
        holder.titleView.setText(item.getTitle());
        holder.orgView.setText(item.getOrgName());
        holder.timeView.setText(DateUtils.formatSmartDate(item.getCt()));
        // Loads the first URL only when the list exists, is non-empty and its first entry is
        // non-null; otherwise the image is cleared so a recycled holder does not keep the previous
        // item's picture.
        if (item.getTopPicUrls() != null && item.getTopPicUrls().size() > 0 && item.getTopPicUrls().get(0) != null) {
            FrescoImageLoader.loadIconImage(activity, holder.imageView, item.getTopPicUrls().get(0), false, ScalingUtils.ScaleType.CENTER_CROP);
        } else {
            holder.imageView.setImageURI((String) null);
        }
        // The count is shown with a fixed suffix, so 5 becomes "5评论"; a zero count is hidden but
        // still takes its space.
        holder.commentView.setText(item.getCommentsNumber() + "评论");
        if (item.getCommentsNumber() == 0) {
            holder.commentView.setVisibility(View.INVISIBLE);
        } else {
            holder.commentView.setVisibility(View.VISIBLE);
        }
        if (item.getIsRead() == 1) {
            holder.redDotView.setVisibility(View.GONE);
        } else {
            holder.redDotView.setVisibility(View.VISIBLE);
        }
    }

    private void bindThreeImage(RecyclerView.ViewHolder viewHolder, CurrencyListItem item) {
        ThreeImageViewHolder holder = (ThreeImageViewHolder) viewHolder;
        holder.titleView.setText(item.getTitle());
        holder.orgView.setText(item.getOrgName());
        holder.timeView.setText(DateUtils.formatSmartDate(item.getCt()));
        holder.commentView.setText(item.getCommentsNumber() + "评论");
        if (item.getCommentsNumber() == 0) {
            holder.commentView.setVisibility(View.INVISIBLE);
        } else {
            holder.commentView.setVisibility(View.VISIBLE);
        }
        if (item.getIsRead() == 1) {
            holder.redDotView.setVisibility(View.GONE);
        } else {
            holder.redDotView.setVisibility(View.VISIBLE);
        }
        // getItemViewType gives type 1 only when there are at least three URLs, so this guard
        // holds for every row bound here; URLs beyond the third are not shown.
        if (item.getTopPicUrls() != null && item.getTopPicUrls().size() >= 3) {
            FrescoImageLoader.loadIconImage(activity, holder.firstImage, item.getTopPicUrls().get(0), false, ScalingUtils.ScaleType.CENTER_CROP);
            FrescoImageLoader.loadIconImage(activity, holder.secondImage, item.getTopPicUrls().get(1), false, ScalingUtils.ScaleType.CENTER_CROP);
            FrescoImageLoader.loadIconImage(activity, holder.thirdImage, item.getTopPicUrls().get(2), false, ScalingUtils.ScaleType.CENTER_CROP);
        }
        if (ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO.getValue() == item.getMsgType()) {
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.INVISIBLE);
        }
    }

    private void bindImportant(RecyclerView.ViewHolder viewHolder, CurrencyListItem item) {
        // The holder is cast to the important type but held as the base type, since only base
        // views are used; its image view was already sized to the full row.
        ItemViewHolder holder = (ImportantViewHolder) viewHolder;
        holder.titleView.setText(item.getTitle());
        holder.orgView.setText(item.getOrgName());
        holder.timeView.setText(DateUtils.formatSmartDate(item.getCt()));
        if (item.getTopPicUrls() != null && item.getTopPicUrls().size() > 0 && item.getTopPicUrls().get(0) != null) {
            FrescoImageLoader.loadIconImage(activity, holder.imageView, item.getTopPicUrls().get(0), false, ScalingUtils.ScaleType.CENTER_CROP);
        } else {
            holder.imageView.setImageURI((String) null);
        }
        holder.commentView.setText(item.getCommentsNumber() + "评论");
        if (item.getCommentsNumber() == 0) {
            holder.commentView.setVisibility(View.INVISIBLE);
        } else {
            holder.commentView.setVisibility(View.VISIBLE);
        }
        if (item.getIsRead() == 1) {
            holder.redDotView.setVisibility(View.GONE);
        } else {
            holder.redDotView.setVisibility(View.VISIBLE);
        }
        if (ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO.getValue() == item.getMsgType()) {
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.INVISIBLE);
        }
    }

    // 2: important item, 1: three images, 0: default item
    @Override
    public int getItemViewType(int position) {
        // The important flag wins over picture count: isImportant 1 with four URLs is type 2,
        // isImportant 0 with four URLs is type 1, and two URLs or none give type 0.
        if (items.get(position).getIsImportant() == 1) return 2;
        return items.get(position).getTopPicUrls() != null && items.get(position).getTopPicUrls().size() >= 3 ? 1 : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView, timeView,orgView, commentView;
        public SimpleDraweeView imageView;
        public LinearLayout layout;
        public ImageView redDotView, playButton;
        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_youth_cloud_root_view);
            titleView = itemView.findViewById(R.id.item_youth_cloud_title_tv);
            timeView = itemView.findViewById(R.id.item_youth_cloud_time_tv);
            orgView = itemView.findViewById(R.id.item_youth_cloud_org_tv);
            commentView = itemView.findViewById(R.id.item_youth_cloud_comment_tv);
            imageView = itemView.findViewById(R.id.item_youth_cloud_image);
            redDotView = itemView.findViewById(R.id.item_youth_cloud_red_iv);
            playButton = itemView.findViewById(R.id.item_youth_cloud_play_btn);
            layout = itemView.findViewById(R.id.item_youth_cloud_layout);
            // Thumbnail width is a third of the row width after subtracting 8 dp, and height two
            // thirds of that, with integer division at each step: itemWidth 1000 and 8 dp = 24 px
            // give 976 / 3 = 325 wide and 325 / 3 * 2 = 216 high.
            int width = (itemWidth - DensityUtils.dpToPx(8.0F, activity)) / 3;
            int height = width / 3 * 2;
            // The cast requires the image view's parent in each row layout to be a FrameLayout;
            // any other parent type throws ClassCastException here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Runs the base thumbnail sizing first, then overrides the single image to the full itemWidth
     * by itemHeight.
     */
    public class ImportantViewHolder extends ItemViewHolder {

        public ImportantViewHolder(View itemView) {
            super(itemView);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            imageView.setLayoutParams(params);
        }

    }

    public class ThreeImageViewHolder extends ItemViewHolder {
        public SimpleDraweeView firstImage,secondImage,thirdImage;

        public ThreeImageViewHolder(View itemView) {
            super(itemView);
            // firstImage uses the same view id as the base imageView, so it is the view the base
            // constructor already resized; setting it again below gives the same size.
            firstImage = itemView.findViewById(R.id.item_youth_cloud_image);
            secondImage = itemView.findViewById(R.id.item_youth_cloud_image2);
            thirdImage = itemView.findViewById(R.id.item_youth_cloud_image3);
            int width = (itemWidth - DensityUtils.dpToPx(8.0F, activity)) / 3;
            int height = width / 3 * 2;
            // All three thumbnails get the same width and height, so together they fit the row
            // width less the 8 dp margin.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstImage.getLayoutParams();
            params.width = width;
            params.height = height;
            firstImage.setLayoutParams(params);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) secondImage.getLayoutParams();
            params2.width = width;
            params2.height = height;
            secondImage.setLayoutParams(params2);
            FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) thirdImage.getLayoutParams();
            params3.width = width;
            params3.height = height;
            thirdImage.setLayoutParams(params3);
        }
    }

}
