/*
 * Builds colour-and-state resources for buttons and text: StateListDrawable and ColorStateList
 * objects that map pressed, focused, checked or disabled states to given colours. The methods are
 * static helpers with no shared state. In every one the empty state set is added last, because
 * Android picks the first entry whose states match and an empty set matches everything.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.youth.weibang.utils.DensityUtils;

public class DrawableFactory {

    /**
     * Makes rounded 4dp rectangles with a 1dp stroke, with fill and stroke in the same colour.
     * Pressed is tested before disabled, and the normal shape covers every other state. The
     * arguments are colour values, not resource ids.
     */
    public static StateListDrawable createSelectorBackground(Context context, final int normal, final int pressed, final int disabled) {
        StateListDrawable drawable = new StateListDrawable();

        float radius = DensityUtils.dipToPx(4.0F, context);
        int stroke = DensityUtils.dipToPx(1.0F, context);

        GradientDrawable pressedDrawable = DrawableUtils.createStrokedRoundDrawable(radius, stroke, pressed, pressed);
        GradientDrawable normalDrawable = DrawableUtils.createStrokedRoundDrawable(radius, stroke, normal, normal);
        GradientDrawable disabledDrawable = DrawableUtils.createStrokedRoundDrawable(radius, stroke, disabled, disabled);

        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // A negated attribute means "not enabled", so this entry applies to disabled views.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        drawable.addState(new int[]{}, normalDrawable);

        return drawable;
    }

    public static ColorStateList createTextColorList(final int normal, final int pressed) {
        // Colours pair with states by index: pressed, focused and checked all take the pressed
        // colour, and anything else takes the normal one.
        int[] colors = new int[] {pressed, pressed, pressed, normal};
        int[][] states = new int[4][];
        states[0] = new int[] {android.R.attr.state_pressed};
        states[1] = new int[] {android.R.attr.state_focused};
        states[2] = new int[] {android.R.attr.state_checked};
        states[3] = new int[] {};

        return new ColorStateList(states, colors);
    }


    /**
     * 创建颜色选择
     */
    public static StateListDrawable createColorSelector(final int normal, final int pressed) {
        // The pressed, focused and checked states share one ColorDrawable, and every other state
        // shows the normal colour.
        StateListDrawable drawable = new StateListDrawable();

        ColorDrawable pressedDrawable = new ColorDrawable();
        pressedDrawable.setColor(pressed);

        ColorDrawable normalDrawable = new ColorDrawable();
        normalDrawable.setColor(normal);

        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
        drawable.addState(new int[]{}, normalDrawable);

        return drawable;
    }

    /**
     * Works like createTextColorList, but takes colour resource ids and resolves them through the
     * context's resources first.
     */
    public static ColorStateList createColorStateList(Context context, final int normal, final int pressed) {
        int pressedColor = context.getResources().getColor(pressed);
        int[] colors = new int[] {
                pressedColor,
                pressedColor,
                pressedColor,
                context.getResources().getColor(normal)
        };
        int[][] states = new int[4][];
        states[0] = new int[] {android.R.attr.state_pressed};
        states[1] = new int[] {android.R.attr.state_focused};
        states[2] = new int[] {android.R.attr.state_checked};
        states[3] = new int[] {};

        return new ColorStateList(states, colors);
    }


}
