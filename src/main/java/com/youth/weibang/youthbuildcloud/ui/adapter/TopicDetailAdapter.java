/*
 * Shows notice cards in a list, giving each title a rounded tag for important items and a red
 * suffix for pinned items, and choosing image sizes by a display mode. The adapter keeps the
 * caller's list in items and edits it in place through setItems, insertItems, updateItems and
 * removeItems, each followed by a RecyclerView notify call so the rows match the list.
 * onBindViewHolder sets the title, then checks the line count 100 ms later, once layout is done.
 * If the title wraps past two lines, that check sends a message to handler, whose
 * notifyItemChanged binds the row again so it takes the truncated form.
 */
package com.youth.weibang.youthbuildcloud.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.CurrencyListItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.RoundedTagSpan;
import com.youth.weibang.widget.ShapedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * The constructor keeps the list it is given rather than copying it, so while that list is
 * non-null the mutators below edit the caller's own list.
 */
public class TopicDetailAdapter extends RecyclerView.Adapter<TopicDetailAdapter.TopicDetailHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * 0 gives every row the half-width size; 1 gives only position 0 a full-width card.
     */
    private int displayMode = 0;
    List<CurrencyListItem> items;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int titleTextSize = 0;

    public TopicDetailAdapter(Activity activity, List<CurrencyListItem> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = activity.getLayoutInflater();
        int width = ScreenUtils.getScreenWidth(activity);
        // Two cards fit across the screen: half the width minus 24dp. For example, a 1080 px
        // screen where 24dp is 72 px gives 540 - 72 = 468 px.
        this.itemWidth = width / 2 - DensityUtils.dip2px(24.0F, activity);
        // Division comes before multiplication, so 468 / 16 = 29 and 29 * 9 = 261, a little under
        // the exact 16:9 height of 263.
        this.itemHeight = this.itemWidth / 16 * 9;
        // Pixel size used by the AbsoluteSizeSpans on the tag and on the pinned suffix.
        titleTextSize = DensityUtils.dip2px(12.0F, this.activity);
    }

    /**
     * Returns a fresh empty item instead of null when the list is empty, the index is past the end
     * or the entry is null, so the bind code always has an object to read.
     */
    protected CurrencyListItem getItem(int i) {
        if (items == null || items.size() <= 0 || i >= items.size() || items.get(i) == null) {

            return new CurrencyListItem();
        } else {

            return items.get(i);
        }
    }

    /**
     * Everything is rebound because the mode changes which row gets the wide layout.
     */
    public void setMode(int mode) {
        displayMode = mode;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored, so this never clears the adapter. With isAdd the items are
     * appended and only that range is announced; otherwise the content is replaced and every row
     * is rebound.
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
     * position must lie in 0..size, as List.addAll(int, Collection) requires; otherwise it throws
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
     * An item is swapped in only if an entry already has its id; items without a match are
     * dropped, not added. One full rebind follows the whole batch.
     */
    public void updateItems(List<CurrencyListItem> items) {
        if (items != null && items.size() > 0) {
            for (CurrencyListItem info : items) {
                replaceItem(info);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Each id removes its entries; only one full notify is sent, after the whole batch.
     */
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
     * Only the first entry with an equal id is replaced, and null entries are skipped.
     * TextUtils.equals counts two null ids as equal.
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
     * Walks with the iterator so entries can be removed during the walk; every entry with this id
     * is removed, not only the first.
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
    public TopicDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is not read.
        View view = inflater.inflate(R.layout.topic_detail_item, parent, false);
        return new TopicDetailHolder(activity, view);
    }

    // Rebinds an item whose title turned out to need more than two lines
    private Handler handler = new Handler() {
        // what 1 carries the adapter position in arg1. notifyItemChanged calls onBindViewHolder
        // again, and by then the title view has the layout that the line-count branch below reads.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                notifyItemChanged(msg.arg1);

            }
        }
    };

    @Override
    public void onBindViewHolder(TopicDetailHolder holder, int position) {
        final CurrencyListItem item = getItem(position);


        // INVISIBLE hides the dot but keeps its space, so the title does not shift between read
        // and unread rows.
        if (item.getIsRead().intValue() == 0) {
            holder.redDotView.setVisibility(View.VISIBLE);
        } else {
            holder.redDotView.setVisibility(View.INVISIBLE);
        }

        // typeDesc is written onto the item on every bind: the 2-character tag text for important
        // items, or empty. The tag spans below therefore cover either 2 characters or none.
        if (1 == item.getIsImportant().intValue()) {
            item.setTypeDesc("重要");
        } else {
            item.setTypeDesc("");
        }
        // Pinned titles end with a fixed 5-character suffix. The red spans below find it as the
        // last 5 characters of the text.
        if (item.getIsTop().intValue() == 1) {
            holder.titleView.setText(item.getTypeDesc() + item.getTitle()+"【已置顶】");
        } else {
            holder.titleView.setText(item.getTypeDesc() + item.getTitle());
        }
        // The line count is known only after layout, so the check runs 100 ms later. The view's
        // tag is set on the first overflow and is never cleared, so each holder sends at most one
        // rebind request; later binds of that holder use the line count it already has.
        holder.titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder.titleView.getLineCount() > 2) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = position;
                    if (null==holder.titleView.getTag()){
                        handler.sendMessage(msg);
                    }
                    holder.titleView.setTag(1);
                }
            }
        }, 100);

        Timber.i("fontSize-->%s,titleTV--->%s", titleTextSize, holder.titleView.getText());
        // At the first bind the title may have no layout yet; this branch applies on the rebind,
        // cutting the text at the end of the second line, getLineEnd(1).
        if (holder.titleView.getLineCount() > 2) {
            int lineEnd = holder.titleView.getLayout().getLineEnd(1);
            if (item.getIsTop().intValue() == 1) {
                // getText keeps the pinned suffix after the cut. For example, lineEnd 30 with a
                // count of 0 keeps 23 characters plus the 8-character ending, 31 in all, so the
                // last 5 characters are still the suffix.
                String fullTitle = getText(holder.titleView.getText().toString(), lineEnd);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(fullTitle);
                ssb.setSpan(new RoundedTagSpan(Color.parseColor(ThemeUtils.getMainColorHex(activity)), Color.parseColor("#FFFFFF"), Color.parseColor(ThemeUtils.getMainColorHex(activity))), 0, item.getTypeDesc().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(titleTextSize), 0, item.getTypeDesc().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), fullTitle.length()-5, fullTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(titleTextSize), fullTitle.length()-5, fullTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.titleView.setText(ssb);
            } else {

                // Non-pinned titles lose 3 characters before the end of the second line and gain
                // "...". For example, lineEnd 30 keeps 27 characters plus 3 dots, still 30.
                CharSequence truncateStr = holder.titleView.getText().subSequence(0, lineEnd - 3) + "...";

                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(truncateStr);
                ssb.setSpan(new AbsoluteSizeSpan(titleTextSize), 0, item.getTypeDesc().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new RoundedTagSpan(Color.parseColor(ThemeUtils.getMainColorHex(activity)), Color.parseColor("#FFFFFF"), Color.parseColor(ThemeUtils.getMainColorHex(activity))), 0,
                        item.getTypeDesc().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.titleView.setText(ssb);
            }
        } else {
            // The title fits in two lines, so the spans are applied to the full text without
            // cutting it.
            if (item.getIsTop().intValue() == 1) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(holder.titleView.getText());
                ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), holder.titleView.getText().length() - 5, holder.titleView.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(titleTextSize), holder.titleView.getText().length()-5, holder.titleView.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new RoundedTagSpan(Color.parseColor(ThemeUtils.getMainColorHex(activity)), Color.parseColor("#FFFFFF"), Color.parseColor(ThemeUtils.getMainColorHex(activity))), 0, item.getTypeDesc().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(titleTextSize), 0, item.getTypeDesc().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.titleView.setText(ssb);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(holder.titleView.getText());
                ssb.setSpan(new RoundedTagSpan(Color.parseColor(ThemeUtils.getMainColorHex(activity)), Color.parseColor("#FFFFFF"), Color.parseColor(ThemeUtils.getMainColorHex(activity))), 0, item.getTypeDesc().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(titleTextSize), 0, item.getTypeDesc().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.titleView.setText(ssb);

            }
        }

        // Only the first row in mode 1 is a wide card: screen width minus 24dp, with the same
        // divide-first 16:9 height. The background is 16 px narrower, and the play button is 52dp
        // instead of 26dp.
        if (displayMode == 1 && position == 0) {
            FrameLayout.LayoutParams mainPrams = (FrameLayout.LayoutParams) holder.mainImageView.getLayoutParams();
            int width = ScreenUtils.getScreenWidth(activity) - DensityUtils.dip2px(24.0F, activity);
            mainPrams.width = width;
            mainPrams.height = mainPrams.width / 16 * 9;
            holder.mainImageView.setLayoutParams(mainPrams);

            FrameLayout.LayoutParams backgroundPram = (FrameLayout.LayoutParams) holder.backgroundImageView.getLayoutParams();
            backgroundPram.width = ScreenUtils.getScreenWidth(activity) - DensityUtils.dip2px(24.0F, activity) - 16;
            backgroundPram.height = backgroundPram.width / 16 * 9;
            holder.backgroundImageView.setLayoutParams(backgroundPram);

            FrameLayout.LayoutParams playPram = (FrameLayout.LayoutParams) holder.playButtonView.getLayoutParams();
            playPram.width = DensityUtils.dip2px(52.0F, activity);
            playPram.height = DensityUtils.dip2px(52.0F, activity);
            holder.playButtonView.setLayoutParams(playPram);

        } else {

            // The sizes are set again on every bind because holders are recycled between position
            // 0 and other rows, and would otherwise keep the wide sizes.
            FrameLayout.LayoutParams mainPrams = (FrameLayout.LayoutParams) holder.mainImageView.getLayoutParams();
            mainPrams.width = itemWidth;
            mainPrams.height = itemHeight;
            holder.mainImageView.setLayoutParams(mainPrams);

            FrameLayout.LayoutParams backgroundPram = (FrameLayout.LayoutParams) holder.backgroundImageView.getLayoutParams();
            // The background is 16 px narrower and 5 px shorter than the main image.
            backgroundPram.width = itemWidth - 16;
            backgroundPram.height = itemHeight - 5;
            holder.backgroundImageView.setLayoutParams(backgroundPram);

            FrameLayout.LayoutParams playPram = (FrameLayout.LayoutParams) holder.playButtonView.getLayoutParams();
            playPram.width = DensityUtils.dip2px(26.0F, activity);
            playPram.height = DensityUtils.dip2px(26.0F, activity);
            holder.playButtonView.setLayoutParams(playPram);
        }

        if (item.getTopPicUrls() != null && item.getTopPicUrls().size() > 0) {
            // Only the first top picture is shown, loaded with a radius of 20.
            FrescoImageLoader.loadUserAvatarOfRadius(activity, holder.mainImageView, (String) item.getTopPicUrls().get(0), true, 20.0F);
        } else {
            // A null URI is set so a recycled view does not go on showing the previous row's
            // picture.
            holder.mainImageView.setImageURI((String) null);
        }
        // The play button shows only for the video message type; INVISIBLE keeps its space in the
        // layout.
        if (ListenerServerNotify.MessageType.MSG_NOTICE_BOARD_VIDEO.getValue() == item.getMsgType().intValue()) {
            holder.playButtonView.setVisibility(View.VISIBLE);
        } else {
            holder.playButtonView.setVisibility(View.INVISIBLE);
        }

        // Marks the bound item read in memory and hides the dot directly, without a notify call,
        // then runs the item's click action.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击后变已读
                item.setIsRead(1);
                holder.redDotView.setVisibility(View.INVISIBLE);
                UIHelper.performAction(activity, item.getClickAction());
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //点击后变已读
                item.setIsRead(1);
                holder.redDotView.setVisibility(View.INVISIBLE);
                // Returning true consumes the long press, so no click follows it.
                UIHelper.performAction(activity, item.getLongPressAction());
                return true;
            }
        });
    }


    /**
     * Cuts text to lineEnd, then drops 7 more characters plus a third of
     * StringUtils.countSpecialChars (letters and digits) before adding the 8-character "...【已置顶】". With lineEnd 30 and a
     * count of 6, 30 - 7 - 2 = 21 characters are kept, 29 in total.
     */
    private String getText(String text, int lineEnd) {
        String sub = text.subSequence(0, lineEnd).toString();
        Timber.i("getText-->%s  getLetterCount--->%s",sub,StringUtils.countSpecialChars(sub));
        // The cut needs lineEnd to be at least 7 plus a third of the count; otherwise the end
        // index is negative and subSequence throws.
        return sub.subSequence(0, lineEnd - 7-(StringUtils.countSpecialChars(sub)/3)) + "...【已置顶】";
    }

    /**
     * Looks up the card's views once. bindLayout gives the images the half-width size, and
     * onBindViewHolder sets the sizes again on every bind.
     */
    class TopicDetailHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public SimpleDraweeView mainImageView;
        public ShapedImageView backgroundImageView;
        public ImageView playButtonView;
        public TextView titleView;
        public View redDotView;
        private RelativeLayout titleLayout;

        public TopicDetailHolder(Context context, View itemView) {
            super(itemView);
            this.rootView = itemView;
            mainImageView = itemView.findViewById(R.id.topic_detail_item_main_siv);
            backgroundImageView = itemView.findViewById(R.id.topic_detail_item_main_backgroud_siv);
            titleLayout = itemView.findViewById(R.id.topic_detail_title_layout);
            playButtonView = itemView.findViewById(R.id.topic_detail_item_play_btn);
            titleView = itemView.findViewById(R.id.topic_detail_item_title_tv);
            redDotView = itemView.findViewById(R.id.topic_detail_item_red_view);
            bindLayout();
        }

        private void bindLayout() {
            FrameLayout.LayoutParams mainPrams = (FrameLayout.LayoutParams) mainImageView.getLayoutParams();
            mainPrams.width = itemWidth;
            mainPrams.height = itemHeight;
            mainImageView.setLayoutParams(mainPrams);

            FrameLayout.LayoutParams backgroundPram = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
            backgroundPram.width = itemWidth;
            backgroundPram.height = itemHeight;
            backgroundImageView.setLayoutParams(backgroundPram);

            // All eight radius values are 20, the same radius the main image uses when it is
            // loaded.
            backgroundImageView.setRadius(new float[]{20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F});
        }
    }
}
