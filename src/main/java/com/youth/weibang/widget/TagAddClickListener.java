/*
 * Handles the add button of a tag picker by turning the trimmed text of an input field into a new,
 * checked tag. The tag is appended to the tag list and the selected list, then the grid is
 * refreshed and scrolled to the end. The add is refused with a toast when the selection is full or
 * the text is empty. It is reported through listener.onError when a tag with the same text already
 * exists.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.utils.ToastUtil;

import java.util.List;

/**
 * 增加标签的监听
 *
 */

final class TagAddClickListener implements View.OnClickListener {

    final DialogHelper.TagSelectListener listener;
    final BaseAdapter adapter;
    final GridView gridView;
    final List tags;
    final List selected;
    final int maxCount;
    final Activity activity;
    final EditText input;


    TagAddClickListener(List selected, int maxCount, Activity activity, EditText input, List tags, DialogHelper.TagSelectListener listener, BaseAdapter adapter, GridView gridView) {
        this.selected = selected;
        this.maxCount = maxCount;
        this.activity = activity;
        this.input = input;
        this.tags = tags;
        this.listener = listener;
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so nothing is added while the selection is full, for example 5 selected
        // with a maxCount of 5.
        if (selected.size() >= maxCount) {
            ToastUtil.showToastMessage(activity, "最多选择" + maxCount + "项");
            return;
        }
        String s = input.getText().toString().trim();
        // Matches exactly on the trimmed text. A duplicate is reported with an empty message and
        // the input is left as typed.
        if (tags != null && tags.size() > 0) {
            for (Object o : tags) {
                VideoTagDef tag = (VideoTagDef) o;
                if (TextUtils.equals(tag.getTag(), s)) {
                    if (listener != null) listener.onError("");
                    return;
                }
            }
        }
        // With more than 24 tags, the grid is capped at 8 rows, measured from the first item; a 40
        // px item gives 320 px. The cast requires the grid's parent to be a LinearLayout.
        if (!TextUtils.isEmpty(s) && tags != null && tags.size() > 24) {
            View itemView = adapter.getView(0, null, gridView);
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int itemHeight = itemView.getMeasuredHeight();

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            int lineCount = 8;
            int height = lineCount * itemHeight;

            params.height = height;

            gridView.setLayoutParams(params);
        }
        if (!TextUtils.isEmpty(s)) {
            VideoTagDef tag = new VideoTagDef();
            tag.setTag(s);
            if (selected.size() < maxCount) {
                tag.setChecked(true);
                selected.add(tag);
            } else {
                tag.setChecked(false);
            }
            // The tag is appended to the list the adapter shows, so notifyDataSetChanged draws it.
            tags.add(tag);
            adapter.notifyDataSetChanged();
            input.setText("");
            // Posted rather than run at once so the scroll happens after the grid has handled the
            // data change. new Handler() binds to the calling thread's looper, which is the UI
            // thread for clicks.
            Handler handler = new Handler();
            handler.post(new ScrollToLatestRunnable(this));
        } else {
            input.setText("");
            ToastUtil.showToastMessage(activity, "标签不能为空");
        }
    }
}
