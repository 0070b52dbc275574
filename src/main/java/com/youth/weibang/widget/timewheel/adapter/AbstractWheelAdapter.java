package com.youth.weibang.widget.timewheel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter over the range minValue..maxValue whose items are text rows.
 */
public abstract class AbstractWheelAdapter implements WheelAdapter {

    protected Context context;
    private final int minValue;
    private final int maxValue;
    private int textSize = 18;

    protected AbstractWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** The text of item index. */
    public abstract CharSequence getItemText(int index);

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /** Text size of the rows, in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    /** Styles a row: text size and centring. */
    protected void configureTextView(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }
}
