/*
 * Binds a list of ContentValues to one-line rows showing each item's "item_str". A tap passes the
 * row's own ContentValues to the OnValueSelectedListener. The listener field is read when the tap
 * happens, not when the row is drawn, so it can be set or replaced after the list is shown. A null
 * list shows no rows.
 */
package com.youth.weibang.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.ContentValuesUtils;

import java.util.List;

/**
 * Rows of the single-choice list dialog (DialogHelper.showListDialog): each row shows the item's
 * "item_str"; tapping it hands the item to the OnValueSelectedListener set at that moment.
 */
public class DlgListAdapter extends BaseAdapter {

    public interface OnValueSelectedListener {
        void onValueSelected(ContentValues cv);
    }

    private final Context context;
    private final List<ContentValues> values;
    private OnValueSelectedListener listener;

    public DlgListAdapter(Context context, List<ContentValues> values) {
        this.context = context;
        this.values = values;
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the dialog shows no rows.
        return values == null ? 0 : values.size();
    }

    @Override
    public ContentValues getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_dlg_list, parent, false);
        // This is final, so the click listener captures the item bound to this row. A recycled row
        // gets a new listener on every bind.
        final ContentValues cv = getItem(position);
        ((TextView) view.findViewById(R.id.dlg_list_item_tv)).setText(ContentValuesUtils.getString(cv, "item_str"));
        view.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (listener != null) {
                listener.onValueSelected(cv);
            }
        });
        return view;
    }
}
