/*
 * Draws an image span vertically centred on its line and reports a size whose font metrics make
 * room for the drawable around the middle of the text. getSize shapes the line height, and draw
 * then places the drawable inside whatever top and bottom the layout produced.
 */
package com.youth.weibang.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // This treats bounds.bottom as the drawable's height, so the bounds are expected to start
        // at 0. For example, top 0, bottom 60 and height 40 give transY 10, leaving 10 px above
        // and 10 px below.
        int transY = (bottom-top-b.getBounds().bottom)/2+top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // The drawable's centre sits a quarter of the font height above the baseline. For
            // example, a 40 px drawable with a 48 px font gives half 20 and quarter 12, so ascent
            // is -32 and descent is 8.
            int descent = halfDrHeight - quarterFontHeight;

            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = -(halfDrHeight + quarterFontHeight);
            fm.bottom = descent;
            fm.descent = descent;
        }
        // The span's width is the drawable's right bound.
        return rect.right;
    }
}
