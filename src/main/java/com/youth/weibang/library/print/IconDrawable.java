/*
 * Draws a single glyph of an icon font as a Drawable. The text, size and typeface live in one
 * centred TextPaint. draw() sizes the text to iconSize, or to the shorter side of the bounds, and
 * centres the glyph both ways. The paint colour comes from a ColorStateList matched against the
 * drawable state and scaled by the alpha from setAlpha. updateColor recomputes it whenever the
 * list, the state or that alpha changes. IconDrawableBuilder loads the typeface through FontLoader
 * and applies text, colour and size in one build() call.
 */
package com.youth.weibang.library.print;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * A drawable that draws one glyph of an icon font, centred in its bounds, in the colour its
 * state selects.
 */
public class IconDrawable extends Drawable {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private CharSequence iconText = "";
    private ColorStateList iconColor = ColorStateList.valueOf(0xff000000);
    /**
     * Also returned as the intrinsic width and height, so at -1 the drawable reports no intrinsic
     * size and takes whatever bounds it is given.
     */
    private int iconSize = -1;
    /**
     * Kept apart from the colour's own alpha so setAlpha scales the alpha from the colour list
     * rather than replacing it.
     */
    private int iconAlpha = 255;

    public IconDrawable() {
        // Centre alignment makes the x passed to drawText the horizontal middle of the glyph, so
        // draw() can pass the bounds' centre directly.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIconText(CharSequence iconText) {
        this.iconText = iconText != null ? iconText : "";
        invalidateSelf();
    }

    public CharSequence getIconText() {
        return iconText;
    }

    public void setIconColor(ColorStateList iconColor) {
        if (iconColor != null) {
            this.iconColor = iconColor;
            updateColor();
        }
    }

    /** Glyph size in pixels; -1 fits the glyph to the bounds. */
    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
        invalidateSelf();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (iconText.length() == 0 || bounds.isEmpty()) {
            return;
        }
        int size = iconSize > 0 ? iconSize : Math.min(bounds.width(), bounds.height());
        paint.setTextSize(size);
        String text = iconText.toString();
        // Measured against a baseline at y = 0, so the top is negative for glyphs that sit above
        // the baseline.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float x = bounds.exactCenterX();
        // Shifts the baseline so the glyph's visual centre lands on the bounds' centre. With
        // bounds 0 to 48 (centre 24) and text bounds -40 to 0 (centre -20), the baseline is 44 and
        // the glyph spans 4 to 44.
        float y = bounds.exactCenterY() - textBounds.exactCenterY();
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public boolean isStateful() {
        // Only a colour list with several states makes the framework send state changes to this
        // drawable.
        return iconColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returning true tells the framework the look changed and the drawable needs a redraw.
        return updateColor();
    }

    private boolean updateColor() {
        int color = iconColor.getColorForState(getState(), iconColor.getDefaultColor());
        // The unsigned shift reads the top byte as 0 to 255. Colour 0x80FF0000 with iconAlpha 128
        // gives 128 * 128 / 255 = 64, so the paint gets 0x40FF0000.
        int alpha = (color >>> 24) * iconAlpha / 255;
        color = (color & 0x00ffffff) | (alpha << 24);
        // Skips the redraw when the new state or alpha leaves the colour as it was.
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public int getIntrinsicWidth() {
        return iconSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return iconSize;
    }

    @Override
    public void setAlpha(int alpha) {
        iconAlpha = alpha;
        updateColor();
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Builds an IconDrawable from resources: glyph text, colour, size and the font under the assets.
     */
    public static class IconDrawableBuilder {

        private final Context context;
        private CharSequence iconText = "";
        private ColorStateList iconColor;
        private int iconSize = -1;
        /**
         * Every built icon uses the default icon font unless setIconFont names another asset path.
         */
        private String fontPath = FontLoader.DEFAULT_FONT_PATH;

        public IconDrawableBuilder(Context context) {
            this.context = context;
        }

        public IconDrawableBuilder setIconText(CharSequence iconText) {
            this.iconText = iconText;
            return this;
        }

        public IconDrawableBuilder setIconTextRes(int iconTextRes) {
            this.iconText = context.getString(iconTextRes);
            return this;
        }

        /** colorRes is a colour (or colour state list) resource. */
        public IconDrawableBuilder setIconColor(int colorRes) {
            this.iconColor = context.getResources().getColorStateList(colorRes);
            return this;
        }

        public IconDrawableBuilder setIconColor(ColorStateList iconColor) {
            this.iconColor = iconColor;
            return this;
        }

        /** Size in pixels. */
        public IconDrawableBuilder setIconSize(int iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        public IconDrawableBuilder setIconSizeRes(int dimenRes) {
            this.iconSize = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public IconDrawableBuilder setIconFont(String fontPath) {
            this.fontPath = fontPath;
            return this;
        }

        public IconDrawable build() {
            IconDrawable drawable = new IconDrawable();
            // When FontLoader returns null, the paint's typeface is cleared and the glyph draws in
            // the default typeface.
            drawable.setTypeface(FontLoader.loadTypeface(context.getAssets(), fontPath));
            drawable.setIconText(iconText);
            // Without a colour the drawable keeps its opaque black default.
            if (iconColor != null) {
                drawable.setIconColor(iconColor);
            }
            // The size is passed through as set, so a builder left at -1 gives a drawable that
            // fits its bounds.
            drawable.setIconSize(iconSize);
            return drawable;
        }
    }
}
