/*
 * Fills a confirm dialog with one paragraph per ContentValues item, taking the text from its
 * "text" key. Rows are display only and set no click handling. A null list gives no rows, and a
 * recycled row just has its text replaced.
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
 * Rows of the multi-text confirm dialog (DialogHelper's dialog_confirm_multi_text): one paragraph
 * per item, read from its "text" key.
 */
public class DlgMultiTextAdapter extends BaseAdapter {

    private final Context context;
    private final List<ContentValues> values;

    public DlgMultiTextAdapter(Context context, List<ContentValues> values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the dialog body shows no paragraphs.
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
        // A recycled row is reused as it is, so it must be inflated from the same layout, since
        // only the text view is looked up again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_dlg_multi_text, parent, false);
        ((TextView) view.findViewById(R.id.dlg_multi_text_item_tv)).setText(ContentValuesUtils.getString(getItem(position), "text"));
        return view;
    }
}
