/*
 * Builds a section with three stacked children: a header row (title filling the width, then a ">"
 * arrow), the items container, and a centred empty hint that starts hidden. Callers set the title
 * and arrow, then either add items or call showEmptyView; addItem hides the hint again. Subclasses
 * change how items are arranged by overriding createItemsLayout, which the constructor calls.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.DensityUtils;

/**
 * One section of the common-use page: a title row with an arrow, then the items stacked
 * vertically, optionally separated by dividers. Shows an empty hint when there are no items.
 */
public class CommonUseVerticalRootView extends LinearLayout {

    protected TextView titleView;
    protected TextView arrowView;
    protected LinearLayout itemsLayout;
    protected TextView emptyView;
    private boolean showDivider;

    public CommonUseVerticalRootView(Context context) {
        this(context, null);
    }

    public CommonUseVerticalRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = DensityUtils.dpToPx(12f, context);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(getResources().getColor(R.color.middle_text_color));
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        arrowView = new TextView(context);
        arrowView.setText(">");
        arrowView.setPadding(pad, 0, 0, 0);
        header.addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // createItemsLayout runs inside the constructor, before a subclass's own fields are set,
        // so an override should rely only on the context it is given.
        itemsLayout = createItemsLayout(context);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emptyView = new TextView(context);
        emptyView.setText("暂无");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(pad, pad, pad, pad);
        // Stays hidden until showEmptyView is called.
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected LinearLayout createItemsLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        return layout;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setArrowClickListener(OnClickListener listener) {
        arrowView.setOnClickListener(listener);
    }

    /**
     * The divider drawable is created only once; a later call finds it and just switches
     * SHOW_DIVIDER_MIDDLE on or off. Middle dividers go between items only, not above the first or
     * below the last.
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        itemsLayout.setShowDividers(showDivider ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
        if (showDivider && itemsLayout.getDividerDrawable() == null) {
            android.graphics.drawable.GradientDrawable line = new android.graphics.drawable.GradientDrawable();
            line.setColor(0xFFE5E5E5);
            // A vertical LinearLayout takes the divider's thickness from the drawable's intrinsic
            // height, so a 1x1 size gives a 1px line.
            line.setSize(1, 1);
            itemsLayout.setDividerDrawable(line);
        }
    }

    public void addItem(View item) {
        emptyView.setVisibility(GONE);
        itemsLayout.addView(item);
    }

    /**
     * Only removes the items; the empty hint keeps its current visibility, so call showEmptyView
     * to show it.
     */
    public void clearItems() {
        itemsLayout.removeAllViews();
    }

    public void showEmptyView() {
        // Items are removed first so the hint never appears together with old items.
        itemsLayout.removeAllViews();
        emptyView.setVisibility(VISIBLE);
    }
}
