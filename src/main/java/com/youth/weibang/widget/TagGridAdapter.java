/*
 * Adapts a list of tags to a grid of checkable cells, each showing the tag text and a check box
 * that reflects the tag's checked flag. Both the cell and its check box get listeners that toggle
 * the tag in the shared selected list, up to maxCount.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.library.print.PrintCheck;

import java.util.List;

/**
 * 标签网格适配器
 *
 */

final class TagGridAdapter extends BaseAdapter {


    final int maxCount;

    final Activity activity;

    final List items;
    final List selected;



    TagGridAdapter(List items, Activity activity, List selected, int maxCount) {
        this.items = items;
        this.activity = activity;
        this.selected = selected;
        this.maxCount = maxCount;
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoTagDef item = (VideoTagDef) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A fresh cell is inflated on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.dialog_grid_tag_item,null);

        PrintCheck checkBox = (PrintCheck) view.findViewById(R.id.dlg_grid_tag_item_cb);
        checkBox.setChecked(item.isChecked());
        // Keeps selected in step with the flags: a checked tag joins the list when it is drawn,
        // and contains prevents duplicates.
        if (item.isChecked() && !selected.contains(item)) selected.add(item);
        TextView textView = (TextView) view.findViewById(R.id.dlg_grid_tag_item_tv);
        textView.setText(item.getTag());

        // Cell taps and check box taps use separate listeners that follow the same add and remove
        // rules.
        view.setOnClickListener(new TagItemCheckListener(this,item,checkBox));
        checkBox.setOnClickListener(new TagItemClickListener(this,item,checkBox));

        return view;
    }
}
