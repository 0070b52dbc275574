package com.youth.weibang.library.print;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows one glyph of the icon font (see {@link IconDrawable}).
 */
public class PrintView extends ImageView {

    private final IconDrawable icon;

    public PrintView(Context context) {
        this(context, null);
    }

    public PrintView(Context context, AttributeSet attrs) {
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
