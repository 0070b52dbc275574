/*
 * Adapter for a pop-up menu's rows: each row is a single-line TextView showing the item's text. A
 * tap first runs the item's own callback, if it has one, then the adapter-wide listener. This way
 * the item's action happens before the menu learns that a row was chosen.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.weibang.def.PopMenuItem;

import java.util.List;

/**
 * Rows of a pop-up menu (PopMenuHelper): a tap runs the item's callback, then tells the menu.
 */
public class PopMenuItemAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick();
    }

    private final Context context;
    private final List<PopMenuItem> items;
    private OnItemClickListener listener;

    public PopMenuItemAdapter(Context context, List<PopMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null item list shows an empty menu.
        return items == null ? 0 : items.size();
    }

    @Override
    public PopMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise the platform's one-line list row is inflated
        // without a parent.
        TextView tv = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
        final PopMenuItem item = getItem(position);
        tv.setText(item.getText());
        tv.setOnClickListener(v -> {
            if (item.getCallback() != null) {
                item.getCallback().onItemClick();
            }
            if (listener != null) {
                listener.onItemClick();
            }
        });
        return tv;
    }
}
