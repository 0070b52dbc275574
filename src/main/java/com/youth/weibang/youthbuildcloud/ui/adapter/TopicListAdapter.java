/*
 * Shows topic cards with a title, a description, an icon, an unread mark, a label shown when
 * isValid is 0, and an auto-scrolling picture pager. The adapter keeps the caller's list and edits
 * it in place through setItems, insertItems, updateItems and removeItems, each followed by a
 * RecyclerView notify call. On each bind it stops the pager, gives it a new page adapter built by
 * buildImageList and restarts scrolling only when there are pictures. buildImageList pads a list
 * of two or more URLs at both ends and builds one rounded, clickable image view per URL.
 */
package com.youth.weibang.youthbuildcloud.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.weibang.swaggerclient.model.CurrencyListItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.adapter.ViewListPagerAdapter;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.ShapedImageView;
import com.youth.weibang.widget.loopviewpager.LoopViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * 主题适配器
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.TopicItemHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<CurrencyListItem> items;
    private int imageHeight = 0;
    private int imageWidth = 0;

    public TopicListAdapter(Activity activity, List<CurrencyListItem> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = activity.getLayoutInflater();
        // Full screen width minus 24dp. The height divides before multiplying; for example, 1008
        // px wide gives 1008 / 16 = 63 and 63 * 9 = 567.
        int itemWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dip2px(24.0F, activity);
        this.imageWidth = itemWidth;
        this.imageHeight = itemWidth / 16  * 9;
    }

    /**
     * Returns an empty item only when the list is empty or the index is past the end; a null entry
     * is returned as it is.
     */
    protected CurrencyListItem getItem(int i) {
        if (items == null || items.size() <= 0 || i >= items.size()) {

            return new CurrencyListItem();
        } else {

            return items.get(i);
        }
    }

    /**
     * A null or empty list is ignored. isAdd appends the items and announces only that range;
     * otherwise the content is replaced and every row is rebound.
     */
    public void setItems(List<CurrencyListItem> items, boolean isAdd) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null && items.size() > 0) {
            if (isAdd) {
                int headCount = this.items.size();
                this.items.addAll(headCount, items);
                notifyItemRangeInserted(headCount, items.size());
            } else {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {

        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    /**
     * position must lie in 0..size, or List.addAll(int, Collection) throws
     * IndexOutOfBoundsException.
     */
    public void insertItems(List<CurrencyListItem> items, int position) {
        Timber.i("add >>> position = %s", position);
        if (items == null || items.size() <= 0) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    /**
     * Items whose id matches no entry are dropped, not added; one full rebind follows the batch.
     */
    public void updateItems(List<CurrencyListItem> items) {
        if (items != null && items.size() > 0) {
            for (CurrencyListItem info : items) {
                replaceItem(info);
            }
            notifyDataSetChanged();
        }
    }

    public void removeItems(String[] ids) {
        Timber.i("remove");
        if (ids == null || ids.length <= 0) {
            return;
        }
        for (String id : ids) {
            removeItem(id);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the first entry with an equal id is replaced; null entries are skipped.
     */
    protected void replaceItem(CurrencyListItem item) {
        if (item == null || items == null || items.size() <= 0) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            CurrencyListItem respItem = items.get(i);
            if (respItem == null) {

                continue;
            }

            if (TextUtils.equals(respItem.getId(), item.getId())) {
                items.set(i, item);
                break;
            }
        }
    }

    /**
     * Removes every entry with this id through the iterator, so removing during the walk is
     * allowed.
     */
    protected void removeItem(String id) {
        Timber.i("removeItem >>> id = %s", id);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (items == null || items.size() <= 0) {
            return;
        }
        Iterator<CurrencyListItem> iterator = items.iterator();
        while (iterator.hasNext()) {

            CurrencyListItem respItem = iterator.next();
            if (TextUtils.equals(respItem.getId(), id)) {
                iterator.remove();
            }
        }
    }

    @Override
    public TopicItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.topic_item_layout, parent, false);
        return new TopicItemHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(TopicItemHolder holder, int position) {
        final CurrencyListItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getText());
        // The pager is stopped first because a recycled holder may still be scrolling the previous
        // row's pictures.
        holder.picPager.stopAutoScroll();
        if (item.getTopPicUrls() != null && item.getTopPicUrls().size() > 0) {
            holder.picPager.setVisibility(View.VISIBLE);
            // A new page adapter is built on every bind, so the pages always come from this item's
            // URLs.
            holder.picPager.setAdapter(new ViewListPagerAdapter(buildImageList(holder, item)));
            holder.picPager.startAutoScroll();
        } else {
            holder.picPager.setVisibility(View.GONE);
        }

        Timber.i("item.getIconUrl()--->%s ", item.getIconUrl());
        FrescoImageLoader.loadIconImageWithFailure(activity, holder.iconView, item.getIconUrl(), true);

        // GONE, unlike INVISIBLE, frees the mark's space when the item is read.
        if (item.getIsRead().intValue() == 0) {
            holder.newMarkView.setVisibility(View.VISIBLE);
        } else {
            holder.newMarkView.setVisibility(View.GONE);
        }
        if (item.getIsValid().intValue() == 0) {
            holder.effectView.setVisibility(View.VISIBLE);
        } else {
            holder.effectView.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.performAction(activity, item.getClickAction());
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                UIHelper.performAction(activity, item.getLongPressAction());
                return true;
            }
        });
    }

    //构建图片列表
    private List<View> buildImageList(final TopicItemHolder holder, final CurrencyListItem item) {
        // The URLs are copied so the padding below does not change the item's own list.
        List<String> images = item.getTopPicUrls() != null ? new ArrayList<String>(item.getTopPicUrls()) : null;
        if (images == null) {
            images = new ArrayList<>();
        }
        // With two or more pictures, the last one goes in front and the original first, now at
        // index 1, goes at the end. For example, [a,b,c] becomes [c,a,b,c,a]. A single picture is
        // left as it is.
        if (images.size() > 1) {
            images.add(0,images.get(images.size()-1));
            images.add(images.get(1));
        }
        // This is pixels, not dp. The first four radius values are 0 and the last four use it.
        float radius = DensityUtils.dip2px(6.0F, activity);
        Timber.i("buildImageList >>>  radius = %s", radius);
        List<View> viewList = new ArrayList<>();
        for (String url : images) {
            final ShapedImageView imageView = new ShapedImageView(activity);
            // Each page fills the pager's width and uses imageHeight, the height set on the pager
            // in the holder.
            imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setRadius(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.performAction(activity, item.getClickAction());
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    UIHelper.performAction(activity, item.getLongPressAction());
                    return true;
                }
            });
            Glide.with(activity).load(url).into(imageView);
            imageView.setBackgroundColor(activity.getResources().getColor(R.color.light_gray_bg_color));
            // While a page is pressed, the card root shows a pressed state and the page switches
            // to the press colour. Returning false lets the click and long-click listeners still
            // receive the events.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            holder.rootView.setPressed(true);
                            imageView.setBackgroundColor(activity.getResources().getColor(R.color.youth_cloud_item_press_color));
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            holder.rootView.setPressed(false);
                            imageView.setBackgroundColor(activity.getResources().getColor(R.color.light_gray_bg_color));
                            break;
                    }
                    return false;
                }
            });
            viewList.add(imageView);
        }
        return viewList;
    }


    /**
     * The pager is sized once, when the holder is created, to imageWidth by imageHeight; both are
     * fixed in the adapter's constructor.
     */
    class TopicItemHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private SimpleDraweeView iconView;
        private SimpleDraweeView newMarkView;
        private TextView titleView;
        private TextView effectView;
        private TextView descView;
        private LoopViewPager picPager;

        public TopicItemHolder(Context context, View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.topic_item_icon_siv);
            newMarkView = itemView.findViewById(R.id.topic_item_new_mark_siv);
            titleView = itemView.findViewById(R.id.topic_item_title_tv);
            descView = itemView.findViewById(R.id.topic_item_desc_tv);
            effectView = itemView.findViewById(R.id.topic_item_effect_tv);
            picPager = itemView.findViewById(R.id.topic_item_vp);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picPager.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            picPager.setLayoutParams(params);
        }
    }
}
