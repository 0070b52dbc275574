/*
 * Wheel picker adapter that maps each wheel index to the number minValue plus that index. The
 * number is shown as plain digits or through an optional String.format pattern. getItem records
 * the index it is building in currentIndex, and configureTextView compares that index with
 * selectedValue to colour the text.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.widget.timewheel.adapter.AbstractWheelAdapter;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {

    // Values
    private int minValue;;

    // format
    private String format = null;

    /**
     * Constructor
     * 
     * @param context 设置上下文环境
     * @param minValue 设置最小值
     * @param maxValue 设置最大值
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, int currentItem) {
        super(context,minValue,maxValue);
        // The current item is stored as an index, not a value, since configureTextView compares it
        // with wheel indices.
        this.selectedValue = currentItem;
        this.minValue = minValue;
        density = ScreenUtils.getDensity(context);
        setTextSize(16);
    }


    /**
     * Compared against currentIndex, so it holds a wheel index such as 3, not the shown number.
     */
    int selectedValue;
    /**
     * Set by each getItem call; it holds the index of the most recently built item.
     */
    int currentIndex ;



    /**
     * 设置单个child项
     * <p>
     * 当选中当前item项时颜色变为黑色，其余are gray
     * 
     * @see com.youth.weibang.widget.timewheel.adapter.AbstractWheelAdapter#configureTextView(android.widget.TextView)
     */
    @Override
    protected void configureTextView(TextView view) {

        super.configureTextView(view);

        // The chosen item is drawn black and the others grey.
        if (currentIndex == selectedValue) {
            view.setTextColor(0xFF000000);
        } else {
            view.setTextColor(0xFF878787);
        }


        view.setTypeface(Typeface.SANS_SERIF);
    }



    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Example: with minValue 2000, index 5 gives 2005. With format "%02d" and minValue 0,
            // index 5 gives "05".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer
                    .toString(value);
        }
        // Indices outside 0 to getItemsCount()-1 give null.
        return null;
    }



    /**
     * 构造函数
     *
     * @param context
     * @param minValue
     * @param maxValue
     * @param format 数值格式
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, int currentItem,
            String format) {
        // Same as the other constructor but also stores the format. It does not call
        // setTextSize(16).
        super(context,minValue,maxValue);
        this.format=format;
        this.selectedValue = currentItem;
        this.minValue = minValue;
        density = ScreenUtils.getDensity(context);
    }

    /**
     * Screen density, used to size each row in pixels.
     */
    private float density;

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {

        currentIndex = index;

        if (null != cachedView) {
            TextView tv = (TextView) cachedView;
        }

        TextView textView = new TextView(context);
        // 60 divided by 1.5 gives 40 density units. Example: density 3 gives a height of 120
        // pixels.
        textView.setHeight((int) (density*60 / 1.5f));
        textView.setTextColor(0xFF000000);
        textView.setText(getItemText(index));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        return textView;
    }
}
