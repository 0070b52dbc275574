package com.youth.weibang.library.print;

import android.content.Context;

/**
 * Shortcuts for building icon drawables.
 */
public class PrintIconFactory {

    /**
     * An icon of the default icon font, sized sizePx square with its bounds set.
     *
     * @param iconTextRes string resource holding the glyph
     * @param colorRes    colour resource
     * @param sizePx      glyph and bounds size in pixels
     */
    public static IconDrawable createIcon(Context context, int iconTextRes, int colorRes, int sizePx) {
        IconDrawable drawable = new IconDrawable.IconDrawableBuilder(context)
                .setIconTextRes(iconTextRes)
                .setIconColor(colorRes)
                .setIconSize(sizePx)
                .build();
        drawable.setBounds(0, 0, sizePx, sizePx);
        return drawable;
    }
}
