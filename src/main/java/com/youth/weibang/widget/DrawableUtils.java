/*
 * Builds a rectangular GradientDrawable with rounded corners of the given radius, a solid fill
 * color, and an outline of the given width and color.
 */
package com.youth.weibang.widget;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    public static GradientDrawable createStrokedRoundDrawable(float radius, int strokeWidth, int strokeColor, int fillColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setStroke(strokeWidth, strokeColor);
        bg.setGradientType(GradientDrawable.RECTANGLE);
        bg.setColor(fillColor);
        return bg;
    }

}
