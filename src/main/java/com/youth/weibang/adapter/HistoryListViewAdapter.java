/*
 * Shows the search history as text rows, each with a delete button. A tap on the row passes its
 * string to onItemClick, and a tap on the delete button passes it to onItemDelete. After a delete
 * tap the list is redrawn from the same List object, so a removal the listener made in that shared
 * list shows at once. setHistoryList swaps in a new list and redraws it.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.weibang.R;

import java.util.List;

/**
 * Rows of the search history (SearchBarView): each entry with a delete button. Clicks are handed to
 * the OnHistoryItemListener; after a delete the list (shared with the caller, who removes the
 * entry) is drawn again.
 */
public class HistoryListViewAdapter extends BaseAdapter {

    public interface OnHistoryItemListener {
        void onItemDelete(String str);

        void onItemClick(String str);
    }

    private final Context context;
    /**
     * This is the caller's own list, not a copy, so removals the caller makes are seen on the next
     * redraw.
     */
    private List<String> historyList;
    private OnHistoryItemListener listener;

    public HistoryListViewAdapter(Context context, List<String> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    public void setOnHistoryItemListener(OnHistoryItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public String getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.search_history_list_item, parent, false);
        final String str = getItem(position);
        ((TextView) view.findViewById(R.id.search_history_item_name_tv)).setText(str);
        view.findViewById(R.id.search_history_item_btn).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemDelete(str);
            }
            // The redraw runs even when no listener is set, and it shows whatever the shared list
            // now holds.
            notifyDataSetChanged();
        });
        // The row itself and its delete button have separate listeners, so a tap on the button is
        // not also reported as a row click.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(str);
            }
        });
        return view;
    }
}
