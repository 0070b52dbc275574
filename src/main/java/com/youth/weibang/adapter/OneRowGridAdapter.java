/*
 * Lays out a list of names in a single row. In mode 1, every name except the last gets a " > "
 * after it, which makes a breadcrumb path. Any other mode shows the names unchanged. A null list
 * becomes an empty one, so the row then has no cells.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.weibang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of names, e.g. the org breadcrumb on the org detail page ("A > B > C"). Mode 1 puts a
 * separator after every name but the last.
 */
public class OneRowGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> names;
    /**
     * Only the value 1 changes the output; any other value leaves the names plain.
     */
    private final int mode;

    public OneRowGridAdapter(Context context, List<String> names, int mode) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount and getItem never run on null.
        this.names = names != null ? names : new ArrayList<String>();
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.one_row_grid_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.one_row_grid_item_tv);
        String name = names.get(position);
        // Worked example: the names [A, B, C] in mode 1 show as "A > ", "B > " and "C". A single
        // name never gets a separator.
        if (mode == 1 && position < names.size() - 1) {
            name = name + " > ";
        }
        text.setText(name);
        return convertView;
    }
}
