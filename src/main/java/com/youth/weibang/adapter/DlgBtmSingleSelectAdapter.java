/*
 * Runs a bottom single-choice menu over a list of ContentValues rows, each shown with its
 * "item_str" text and a mark when "item_checked" is true. A tap clears the flag on every row, then
 * sets it on the tapped row unless that row was already checked, so at most one row stays checked.
 * After the tap the rows are redrawn and the listener is told either which item was chosen or that
 * none is chosen. The flags are written straight into the caller's ContentValues, so the caller
 * reads the choice from its own list.
 */
package com.youth.weibang.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.ContentValuesUtils;

import java.util.List;

/**
 * Rows of the bottom single-choice menu (DialogHelper.showBottomSingleMenu): each item shows its
 * "item_str" with a mark when "item_checked". Tapping a row checks it alone; tapping the checked
 * row leaves none checked. The state is written into the caller's ContentValues, which the
 * dialog's confirm button reads.
 */
public class DlgBtmSingleSelectAdapter extends BaseAdapter {

    public interface OnItemSelectListener {
        void onItemSelected(ContentValues item);

        void onNoneSelected();
    }

    private final Context context;
    private final List<ContentValues> items;
    private OnItemSelectListener listener;

    public DlgBtmSingleSelectAdapter(Context context, List<ContentValues> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, and since no row exists, no tap can reach the loop over
        // items.
        return items == null ? 0 : items.size();
    }

    @Override
    public ContentValues getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_dlg_btm_single_select, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.dlg_btm_single_select_tv);
        ImageView checkView = (ImageView) view.findViewById(R.id.dlg_btm_single_select_iv);

        final ContentValues item = getItem(position);
        // This flag is captured when the row is bound, and notifyDataSetChanged rebinds every row
        // after a tap, so each click listener sees the state that is current on screen.
        final boolean checked = ContentValuesUtils.getBoolean(item, "item_checked");
        textView.setText(ContentValuesUtils.getString(item, "item_str"));
        // INVISIBLE rather than GONE keeps the mark's space, so the text does not shift when a row
        // is checked.
        checkView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);

        view.setOnClickListener(v -> {
            // Worked example: A is checked and B is not. Tapping B clears both flags, sets B, and
            // calls onItemSelected(B). Tapping B again clears every flag and calls onNoneSelected.
            for (ContentValues value : items) {
                value.put("item_checked", false);
            }
            if (!checked) {
                item.put("item_checked", true);
            }
            // The redraw comes before the listener runs, so the listener sees the ContentValues
            // already updated.
            notifyDataSetChanged();

            if (listener != null) {
                if (checked) {
                    listener.onNoneSelected();
                } else {
                    listener.onItemSelected(item);
                }
            }
        });
        return view;
    }
}
