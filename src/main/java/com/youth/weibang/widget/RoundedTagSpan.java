/*
 * Draws its text range as a tag: a rounded rectangle in the border color, a second one inset 2 px
 * in the inner color, then the text in its own color. All drawing uses the passed Paint, whose
 * color is restored at the end.
 */
package com.youth.weibang.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedTagSpan  extends ReplacementSpan{

    private int innerColor, borderColor;
    private int textColor;
    private int horizontalPadding = 14;

    public RoundedTagSpan(int borderColor, int color, int textColor) {
        this.innerColor = color;
        this.borderColor = borderColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        int color1 = paint.getColor();

        paint.setColor(this.borderColor);
        canvas.drawRoundRect(new RectF(x, top + 6, x + (int)(paint.measureText(text, start, end)) + 2 * horizontalPadding, bottom -2), 10, 10, paint);
        paint.setColor(this.innerColor);
        canvas.drawRoundRect(new RectF(x + 2, top + 8, x + (int)(paint.measureText(text, start, end)) + 2 * horizontalPadding - 2, bottom - 4), 8, 8, paint);

        paint.setColor(this.textColor);
        canvas.drawText(text, start, end, x + horizontalPadding, y, paint);
        paint.setColor(color1);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Reserves the text width plus 36 px, while draw covers the text width plus 28 px (14 px
        // padding on each side), leaving 8 px after the tag. For example, 50 px of text takes 86
        // px.
        return (int)(paint.measureText(text, start, end)) + 36;
    }

}
