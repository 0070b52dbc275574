/*
 * Draws a single-line, centred text tag on a 12dp rounded background. setData sets its text and
 * rebuilds the background on each call, so calling it again switches between selected and
 * unselected.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ThemeUtils;

/**
 * A rounded text tag; a selected tag is drawn in the theme colour.
 */
public class TextTagView extends TextView {

    public TextTagView(Context context) {
        super(context);
        int padH = DensityUtils.dpToPx(10f, context);
        int padV = DensityUtils.dpToPx(4f, context);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int margin = DensityUtils.dpToPx(4f, context);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        // The tag carries its own wrap-content params with 4dp margins, so it can be added to a
        // parent without passing params.
        setLayoutParams(lp);
    }

    public void setData(String name, boolean selected) {
        setText(name);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtils.dpToPx(12f, getContext()));
        if (selected) {
            // Selected tags take the default colour of the theme_color attribute and white text.
            int color = ThemeUtils.getColorStateListFromAttr(getContext(), R.attr.theme_color).getDefaultColor();
            bg.setColor(color);
            setTextColor(0xFFFFFFFF);
        } else {
            // Unselected tags are white with a 1-pixel grey outline and the middle text colour.
            bg.setStroke(1, 0xFFCCCCCC);
            bg.setColor(0xFFFFFFFF);
            setTextColor(getResources().getColor(R.color.middle_text_color));
        }
        setBackground(bg);
    }
}
