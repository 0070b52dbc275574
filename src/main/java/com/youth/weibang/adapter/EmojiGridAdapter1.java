/*
 * Draws one page of an emoji grid: one cell per emoji on the page, then one extra cell at the end
 * that acts as a delete key. Each emoji's drawable id is looked up by resource name when the cell
 * is bound. A tap hands the emoji's name and that id to the OnEmojiClickListener, and a tap on the
 * last cell calls onDelete instead. Cells are plain ImageViews, reused only when the recycled view
 * is itself an ImageView.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.youth.weibang.R;
import com.youth.weibang.utils.AssetResourceHelper;
import com.youth.weibang.def.EmojiDef;

import java.util.List;

/**
 * One page of the emoji grid: the page's emojis, then a delete key in the last cell.
 */
public class EmojiGridAdapter1 extends BaseAdapter {

    public interface OnEmojiClickListener {
        void onEmojiClick(String name, int drawableId);

        void onDelete();
    }

    private final Activity activity;
    private final List<EmojiDef> emojis;
    private OnEmojiClickListener listener;

    public EmojiGridAdapter1(Activity activity, List<EmojiDef> emojis) {
        this.activity = activity;
        this.emojis = emojis;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The +1 is the delete key. For example, a page of 20 emojis has 21 cells, and position 20
        // is the key.
        return emojis.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The delete key has no data item, so it returns null.
        return position < emojis.size() ? emojis.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // 32dp turned into pixels. For example, at a density of 2.0 the cell is 64 px tall.
        int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
        // set once, as GifGridViewAdapter does: new params on a measured cell keep its tap from running
        if (iv.getLayoutParams() == null) {
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (position < emojis.size()) {
            final EmojiDef def = emojis.get(position);
            final int drawableId = AssetResourceHelper.getDrawableResId(activity, def.getResId());
            // An id of 0 means no drawable was found by that name. The image is then left as it
            // was, but the tap still reports the name with id 0.
            if (drawableId != 0) {
                iv.setImageResource(drawableId);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmojiClick(def.getName(), drawableId);
                    }
                }
            });
        } else {
            // A reused emoji cell can land on this position, so both its image and its click
            // listener are replaced here.
            iv.setImageResource(R.drawable.bg_emoji_del_sel);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                }
            });
        }
        return iv;
    }
}
