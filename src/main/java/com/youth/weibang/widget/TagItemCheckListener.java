/*
 * Toggles a tag when its grid cell is tapped. A selected tag is removed and unchecked. An
 * unselected tag is added and checked if the selection has room; otherwise it stays unchecked and
 * a toast names the limit.
 */
package com.youth.weibang.widget;

import android.view.View;

import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.utils.ToastUtil;

/**
 * 标签：item点击监听实现类
 *
 */

class TagItemCheckListener implements View.OnClickListener {

    final TagGridAdapter adapter;
    final VideoTagDef tag;
    final PrintCheck checkBox;

    TagItemCheckListener(TagGridAdapter adapter, VideoTagDef tag, PrintCheck checkBox) {
        this.adapter = adapter;
        this.tag = tag;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selected.contains(tag)) {
            adapter.selected.remove(tag);
            this.checkBox.setChecked(false);
            tag.setChecked(false);
        }else {
            // Example: with a maxCount of 3 and 3 tags already selected, a fourth tag is refused.
            if (adapter.selected.size() < adapter.maxCount){
                adapter.selected.add(tag);
                this.checkBox.setChecked(true);
                tag.setChecked(true);
            }else {
                this.checkBox.setChecked(false);
                tag.setChecked(false);
                ToastUtil.showToastMessage(adapter.activity,"最多可选" + adapter.maxCount + "项");
            }
        }

    }
}
