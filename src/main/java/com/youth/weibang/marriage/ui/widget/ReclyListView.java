package com.youth.weibang.marriage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView placed inside a RecyclerView row: it does not scroll by itself and measures tall
 * enough to show all of its rows.
 */
public class ReclyListView extends ListView {

    public ReclyListView(Context context) {
        super(context);
    }

    public ReclyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int allRows = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, allRows);
    }
}
