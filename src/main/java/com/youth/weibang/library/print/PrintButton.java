package com.youth.weibang.library.print;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button whose image is one glyph of the icon font (see {@link IconDrawable}).
 */
public class PrintButton extends ImageButton {

    private final IconDrawable icon;

    public PrintButton(Context context) {
        this(context, null);
    }

    public PrintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = PrintAttrs.createIcon(context, attrs);
        setImageDrawable(icon);
    }

    public void setIconText(int iconTextRes) {
        setIconText(getContext().getString(iconTextRes));
    }

    public void setIconText(CharSequence iconText) {
        icon.setIconText(iconText);
        invalidate();
    }

    /** colorRes is a colour or colour state list resource. */
    public void setIconColor(int colorRes) {
        setIconColor(getResources().getColorStateList(colorRes));
    }

    public void setIconColor(ColorStateList colors) {
        icon.setIconColor(colors);
        icon.setState(getDrawableState());
        invalidate();
    }
}
