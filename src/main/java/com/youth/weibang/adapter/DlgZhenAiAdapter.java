/*
 * Shows the fields that a request asks the user for, one row per ContentValues item. Each row
 * shows its "title", and the must-fill mark appears only when the item's "must" flag is true. Rows
 * take no taps. A null list gives an empty dialog.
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
 * Rows of the personal-info dialog (DialogHelper.showZhenAiDialog): each row names one field the
 * third-party app asks for ("title") and marks it when it must be filled in ("must").
 */
public class DlgZhenAiAdapter extends BaseAdapter {

    private final Context context;
    private final List<ContentValues> values;

    public DlgZhenAiAdapter(Context context, List<ContentValues> values) {
        this.context = context;
        this.values = values;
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
                : LayoutInflater.from(context).inflate(R.layout.item_dlg_zhenai, parent, false);
        ContentValues cv = getItem(position);
        ((TextView) view.findViewById(R.id.dlg_zhenai_item_title_tv)).setText(ContentValuesUtils.getString(cv, "title"));
        // GONE rather than INVISIBLE, so rows without the mark take no space for it. Setting the
        // mark on every bind also clears it on a recycled row whose new item is optional.
        view.findViewById(R.id.dlg_zhenai_item_must_tv)
                .setVisibility(ContentValuesUtils.getBoolean(cv, "must") ? View.VISIBLE : View.GONE);
        return view;
    }
}
