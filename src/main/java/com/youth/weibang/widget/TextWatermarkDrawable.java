/*
 * A Drawable that paints a solid rectangle with one line of text inset by padding on each side.
 * The constructor sets the bounds from the measured text width and the text size. draw measures
 * again with getTextBounds and paints from the canvas origin without reading the bounds. Alpha and
 * colour filters are accepted but have no effect.
 */
package com.youth.weibang.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TextWatermarkDrawable extends Drawable {
    private final Paint paint;
    private String text;
    private int textColor = 0xff0000ff;
    private int backgroundColor = 0xffff0000;
    private Rect textBounds;
    private int padding = 12;
    private float textSize;

    public TextWatermarkDrawable(String text, int textColor, int backgroundColor, float textSize, int padding) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.padding = padding;
        this.textSize = textSize;
        paint = new Paint();
        textBounds = new Rect();
        paint.setAntiAlias(true);
        paint.setTextSize(this.textSize);
        int width = (int) paint.measureText(text);
        // For example, a measured width of 100 with textSize 30 and padding 12 gives bounds of 124
        // × 54.
        setBounds(0, 0,width + (this.padding * 2), (int) this.textSize + (this.padding * 2));
    }

    @Override
    public void draw(Canvas canvas) {
        // The tight glyph box is measured on every draw, so the painted rectangle can differ
        // slightly from the size set in the constructor.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, (padding * 2) + (textBounds.right-textBounds.left),(padding * 2) + (textBounds.bottom - textBounds.top),paint);
        paint.setColor(textColor);
        // Offsetting by −left and −top puts the glyph box's top-left corner at (padding, padding).
        // If textBounds.top is −22 and padding is 12, the baseline lands at y = 34.
        canvas.drawText(text,-textBounds.left + padding,(-textBounds.top) + padding,paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Always reports TRANSLUCENT, whatever the colours are.
        return PixelFormat.TRANSLUCENT;
    }
}
