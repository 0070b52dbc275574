package com.youth.weibang.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.def.GifDef;
import com.youth.weibang.library.print.PrintIconFactory;

import java.util.List;

/**
 * One page of collected GIFs. An entry with an empty url is the "add" cell that opens the
 * collection screen.
 */
public class GifGridViewAdapter extends BaseAdapter {

    public interface GifItemListener {
        void onGifClick(GifDef gifDef);

        void onItemLongClick();

        void onAddClick();
    }

    private final Activity activity;
    private final List<GifDef> gifs;
    private final boolean editMode;
    private GifItemListener listener;

    public GifGridViewAdapter(Activity activity, List<GifDef> gifs, boolean editMode) {
        this.activity = activity;
        this.gifs = gifs;
        this.editMode = editMode;
    }

    public void setOnItemListener(GifItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return gifs != null ? gifs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return gifs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView iv = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(activity);
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        // set once: a cell the grid measured comes back with the grid's params, and new ones make the
        // grid attach it outside the window, where its tap (the add cell's) never runs
        if (iv.getLayoutParams() == null) {
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        final GifDef def = gifs.get(position);
        final boolean isAdd = TextUtils.isEmpty(def.getUrl());
        // the add cell is a plain tile with its word; a GIF cell shows the GIF alone
        iv.getHierarchy().setPlaceholderImage(isAdd ? activity.getResources().getDrawable(R.drawable.chat_rows_gif_add_bg) : null);
        iv.getHierarchy().setOverlayImage(isAdd ? PrintIconFactory.createIcon(activity, R.string.chat_rows_gif_add, R.color.chat_rows_gif_add_text, size / 4) : null);
        iv.setImageURI(isAdd ? null : def.getUrl());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (isAdd) {
                    listener.onAddClick();
                } else if (!editMode) {
                    listener.onGifClick(def);
                }
            }
        });
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && !isAdd) {
                    listener.onItemLongClick();
                }
                return true;
            }
        });
        return iv;
    }
}
