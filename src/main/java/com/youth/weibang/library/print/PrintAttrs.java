/*
 * Builds the IconDrawable for PrintView and PrintButton from their layout attributes. It starts a
 * builder at a 20dp size, then overrides the text, colour, size and font with whichever PrintView
 * styleable attributes the layout sets, and builds once at the end.
 */
package com.youth.weibang.library.print;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.youth.weibang.R;

/**
 * Reads the print_* attributes shared by PrintView and PrintButton into an IconDrawable.
 */
final class PrintAttrs {

    private PrintAttrs() {
    }

    static IconDrawable createIcon(Context context, AttributeSet attrs) {
        IconDrawable.IconDrawableBuilder builder = new IconDrawable.IconDrawableBuilder(context);
        // Without a size the glyph is 20dp, so a wrap_content view still has a size.
        int defaultSize = Math.round(20 * context.getResources().getDisplayMetrics().density);
        // At a density of 2.625 the default is round(52.5) = 53 px. Code-built views with no
        // attributes keep this size.
        builder.setIconSize(defaultSize);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PrintView);
            CharSequence text = a.getText(R.styleable.PrintView_print_iconText);
            if (text != null) {
                builder.setIconText(text);
            }
            ColorStateList color = a.getColorStateList(R.styleable.PrintView_print_iconColor);
            if (color != null) {
                builder.setIconColor(color);
            }
            // An absent print_iconSize falls back to the same 20dp default set above.
            builder.setIconSize(a.getDimensionPixelSize(R.styleable.PrintView_print_iconSize, defaultSize));
            String font = a.getString(R.styleable.PrintView_print_iconFont);
            if (font != null) {
                builder.setIconFont(font);
            }
            // The TypedArray is returned to the pool only after every attribute has been read.
            a.recycle();
        }
        return builder.build();
    }
}
