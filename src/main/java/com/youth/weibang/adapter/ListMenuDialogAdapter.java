/*
 * Builds a menu dialog's rows from ListMenuItem titles, using the platform's simple one-line
 * layout. A tap first runs the item's own callback, if it has one, and then calls the dialog's
 * ItemClickListener. The dialog's listener therefore always runs after the item's action. A null
 * item list shows no rows.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.weibang.def.ListMenuItem;

import java.util.List;

/**
 * Rows of a menu dialog (ListDialogs): each row shows a ListMenuItem's title; a tap runs the item's
 * callback, then tells the dialog through ItemClickListener.
 */
public class ListMenuDialogAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onItemClick();
    }

    private final List<ListMenuItem> items;
    private final Context context;
    /**
     * Final and given to the constructor, so the dialog-level handler is fixed for the adapter's
     * whole life.
     */
    private final ItemClickListener listener;

    public ListMenuDialogAdapter(List<ListMenuItem> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ListMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView. The row is inflated with no
        // parent, so the layout's own parameters are not applied.
        TextView tv = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
        final ListMenuItem item = getItem(position);
        tv.setText(item.getItemTitle());
        tv.setOnClickListener(v -> {
            // An item without a callback still triggers the dialog listener, so the tap is always
            // reported to the dialog.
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
