/*
 * Adapter for a simple one-line list whose rows are ContentValues. Each row shows the value stored
 * under the key name in the platform's single-line row layout. A tap hands that same ContentValues
 * to the registered callback. setData swaps the list, treating null as empty, and redraws.
 */
package com.youth.weibang.adapter.common;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line list of ContentValues rows, each showing its "name"; a tapped row is handed to the
 * item click callback.
 */
public class ComListItemAdapter extends BaseAdapter {

    private final Context context;
    private List<ContentValues> data;
    private OnItemClickCallback onItemClickCallback;

    public interface OnItemClickCallback {
        void onItemClick(ContentValues values);
    }

    public ComListItemAdapter(Context context, List<ContentValues> data) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setOnItemClickCallback(OnItemClickCallback callback) {
        this.onItemClickCallback = callback;
    }

    public void setData(List<ContentValues> data) {
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ContentValues getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. The text and click listener are reset on every bind, so a reused row
        // reports its current values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final ContentValues values = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(values.getAsString("name"));
        convertView.setOnClickListener(v -> {
            if (onItemClickCallback != null) {
                onItemClickCallback.onItemClick(values);
            }
        });
        return convertView;
    }
}
