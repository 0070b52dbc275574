/*
 * Lays out a row of equal-width text tabs and colours the checked one. setTitles rebuilds the tabs
 * and clears the check. Taps and the two public setters all go through check, which records the
 * index and recolours every tab, and only a tap that changes the index tells the listener. refresh
 * takes the checked colour from the skin theme, or a fixed colour when no theme is set.
 */
package com.youth.weibang.widget.tabsview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.ThemeUtils;

/**
 * A row of text tabs; one is checked at a time and drawn in the skin's main colour.
 */
public class WBTabsGroup extends LinearLayout {

    public interface OnTabCheckedListener {
        void onTabChecked(int group);
    }

    private int theme;
    /**
     * -1 means no tab is checked, as after setTitles.
     */
    private int checkedIndex = -1;
    private OnTabCheckedListener listener;

    public WBTabsGroup(Context context) {
        this(context, null);
    }

    public WBTabsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The skin theme whose main colour marks the checked tab. */
    public void setTheme(int theme) {
        this.theme = theme;
        refresh();
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        checkedIndex = -1;
        // Each tab gets width 0 and weight 1, so the row splits evenly between them.
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Taps notify the listener; the index is captured separately for each tab.
            tab.setOnClickListener(v -> check(index, true));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        refresh();
    }

    public void setChedkchandeListener(OnTabCheckedListener listener) {
        this.listener = listener;
    }

    /** Checks the tab without telling the listener. */
    public void setDefaultItem(int index) {
        check(index, false);
    }

    /** Back to the first tab, without telling the listener. */
    public void resetTabs() {
        check(0, false);
    }

    private void check(int index, boolean notify) {
        // Out-of-range indexes are ignored, including any index used before setTitles.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        // Checking the current tab again still recolours the tabs but never notifies.
        boolean changed = index != checkedIndex;
        checkedIndex = index;
        refresh();
        if (notify && changed && listener != null) {
            listener.onTabChecked(index);
        }
    }

    private void refresh() {
        // Theme 0 means no skin is set, so a fixed colour is used instead.
        int checkedColor = theme != 0
                ? getResources().getColor(ThemeUtils.getMainColorIdBySkin(theme))
                : 0xFF3A8CE0;
        for (int i = 0; i < getChildCount(); i++) {
            // Assumes every child is a TextView, as setTitles builds them.
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == checkedIndex ? checkedColor : getResources().getColor(R.color.middle_text_color));
        }
    }
}
