/*
 * Wraps the given attribute list, using an empty list in place of null, and shows each attribute's
 * value in a simple one-line row.
 */
package com.youth.weibang.marriage.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.MarriageUserAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a profile category that is not shown as tags: one line per attribute value.
 */
public class ItemAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * The caller's list is used as is, not copied, so later changes to it show up after
     * notifyDataSetChanged.
     */
    private final List<MarriageUserAttribute> attrs;

    public ItemAdapter(Activity activity, List<MarriageUserAttribute> attrs) {
        this.activity = activity;
        this.attrs = attrs != null ? attrs : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return attrs.size();
    }

    @Override
    public MarriageUserAttribute getItem(int position) {
        return attrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its text is reset for the new position.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getAttrValue());
        return view;
    }
}
