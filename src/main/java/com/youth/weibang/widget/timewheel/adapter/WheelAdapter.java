package com.youth.weibang.widget.timewheel.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a {@link com.youth.weibang.widget.timewheel.WheelView}.
 */
public interface WheelAdapter {

    int getItemsCount();

    /** The view of item index; cachedView is a view this adapter made before, or null. */
    View getItem(int index, View cachedView, ViewGroup parent);

    /** Text size in sp of the item views. */
    void setTextSize(int textSize);
}
