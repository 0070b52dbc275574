/*
 * Toggles a tag when its check box is tapped, using the same limit rule as a cell tap.
 */
package com.youth.weibang.widget;

import android.view.View;

import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.utils.ToastUtil;

/**
 * 标签： CheckBox 点击监听实现类
 *
 */

class TagItemClickListener implements View.OnClickListener {

    final TagGridAdapter adapter;
    final VideoTagDef tag;
    final PrintCheck checkBox;

    TagItemClickListener(TagGridAdapter adapter, VideoTagDef tag, PrintCheck checkBox) {
        this.adapter = adapter;
        this.tag = tag;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // On removal only the tag's flag is cleared; the box's own state is not set here.
        if (adapter.selected.contains(tag)) {
            adapter.selected.remove(tag);
            tag.setChecked(false);
        }else {
            if (adapter.selected.size() < adapter.maxCount){
                adapter.selected.add(tag);
                this.checkBox.setChecked(true);
                tag.setChecked(true);
            }else {
                // At the limit, the box is forced back to unchecked and the toast shows the limit.
                this.checkBox.setChecked(false);
                tag.setChecked(false);
                ToastUtil.showToastMessage(adapter.activity,"最多可选" + adapter.maxCount + "项");
            }
        }

    }
}
