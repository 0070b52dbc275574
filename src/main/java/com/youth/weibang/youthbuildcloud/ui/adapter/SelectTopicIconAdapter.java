/*
 * Single-choice icon picker for a ListView or GridView. Each row shows the icon's name, its image
 * loaded with Glide and a check box. Selection is held only as selectedKey. Tapping a row or its
 * check box changes that key and redraws, so a row shows checked exactly when its key equals
 * selectedKey, and getSelectedIcon looks the key up again in the current list.
 */
package com.youth.weibang.youthbuildcloud.ui.adapter;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.ResDataICONIOSGetMapIcon1;
import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.ui.BaseActivity;

import java.util.List;

public class SelectTopicIconAdapter extends BaseAdapter {

    private BaseActivity activity;

    /**
     * Compared with TextUtils.equals, so a null key matches only an icon whose key is also null.
     */
    private String selectedKey = "";

    private List<ResDataICONIOSGetMapIcon1> icons = null;

    public SelectTopicIconAdapter(BaseActivity act, List<ResDataICONIOSGetMapIcon1> icons, String selectedKey) {
        this.activity = act;
        this.icons = icons;
        this.selectedKey = selectedKey;
    }

    @Override
    public int getCount() {
        if (this.icons != null) {
            return this.icons.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (this.icons != null) {
            return this.icons.get(position);
        }
        // This is reached only when icons is null, and then getCount returns 0, so getView never
        // asks for a row.
        return new ContentValues();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IconViewHolder viewHolder;

        View view = convertView;
        if (view == null) {
            viewHolder = new IconViewHolder();
            view = LayoutInflater.from(this.activity).inflate(R.layout.layout_select_icon_type,
                    null);

            viewHolder.titleView = (TextView) view.findViewById(R.id.select_item_title_tv);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.select_item_icon_iv);
            viewHolder.checkBox = (PrintCheck) view.findViewById(R.id.select_item_cb);

            // The holder is kept in the view's tag so a recycled convertView skips the
            // findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (IconViewHolder) view.getTag();
        }

        ResDataICONIOSGetMapIcon1 item = (ResDataICONIOSGetMapIcon1) getItem(position);

        viewHolder.titleView.setText(item.getCnName());

        com.bumptech.glide.Glide.with(this.activity).load(item.getIconUrl()).into(viewHolder.iconView);

        // Reset first because rows are recycled; without it a reused row could keep the previous
        // row's check mark.
        viewHolder.checkBox.setChecked(false);

        final String key = item.getKey();

        if (TextUtils.equals(key, selectedKey)) {
            viewHolder.checkBox.setChecked(true);
        }

        // Listeners are recreated on every bind so that each one captures this row's key.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIcon(key);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIcon(key);
            }
        });

        return view;
    }

    /**
     * selectedKey is kept, so the selection survives a new list that contains the same key.
     */
    public void setIcons(List<ResDataICONIOSGetMapIcon1> icons) {
        this.icons = icons;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the first icon whose key matches, or null when the list is null, empty or has no
     * match.
     */
    public ResDataICONIOSGetMapIcon1 getSelectedIcon() {
        if (this.icons != null && this.icons.size() > 0) {
            for (ResDataICONIOSGetMapIcon1 item : this.icons) {
                if (TextUtils.equals(item.getKey(), selectedKey)) {
                    return item;
                }
            }
        }

        return null;
    }

    private void selectIcon(String key) {
        selectedKey = key;
        // A full redraw is needed so the previously checked row is unchecked.
        this.notifyDataSetChanged();
    }

    class IconViewHolder {
        TextView titleView;
        ImageView iconView;
        PrintCheck checkBox;
    }
}
