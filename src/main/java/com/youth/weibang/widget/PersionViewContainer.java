/*
 * Arranges visible children in rows from left to right, starting a new row when the next child
 * would pass the inner width, and shows only the first maxLines rows. onMeasure sizes the
 * container from the shown rows alone, while still counting every row into rowCount and recording
 * firstLineWidth. onLayout repeats the same wrap and limit tests to place children, and gives the
 * overflow zero-size bounds. Child margins play no part in either pass.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping onto new lines; children beyond the maximum
 * number of lines are not shown.
 */
public class PersionViewContainer extends ViewGroup {

    /**
     * Rows shown. A value of 1 or less still shows the first row, since the limit is only tested
     * when a child wraps.
     */
    private int maxLines = Integer.MAX_VALUE;
    /** Lines the children needed at the last measure, before the line limit. */
    protected int rowCount;
    /** Width of the first line at the last measure. */
    protected int firstLineWidth;

    public PersionViewContainer(Context context) {
        this(context, null);
    }

    public PersionViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMAXLINES(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Under an unspecified width nothing wraps, so all children share one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        int lines = 1;
        boolean full = false;
        rowCount = 0;
        firstLineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (rowCount == 0) {
                rowCount = 1;
            }
            // Wraps only when the row already holds a child, so a child wider than the row still
            // takes a row alone. Example: inner width 100, widths 60, 50, 30, maxLines 1. The 50
            // wraps and sets full, adding the first row's height with widest 60. The 30 joins the
            // hidden row, and rowCount ends at 2.
            if (!unbounded && lineWidth > 0 && lineWidth + w > maxWidth) {
                rowCount++;
                if (lines >= maxLines && !full) {
                    full = true;
                    height += lineHeight;
                    widest = Math.max(widest, lineWidth);
                }
                if (!full) {
                    lines++;
                    height += lineHeight;
                    widest = Math.max(widest, lineWidth);
                    lineWidth = 0;
                    lineHeight = 0;
                } else {
                    // Hidden rows keep their width so that later wraps still count into rowCount.
                    lineWidth = w;
                    continue;
                }
            } else if (full) {
                lineWidth += w;
                continue;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            if (lines == 1) {
                firstLineWidth = lineWidth;
            }
        }
        // Unless the limit was hit, the last row's size is still pending.
        if (!full) {
            height += lineHeight;
            widest = Math.max(widest, lineWidth);
        }
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        boolean hidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same tests as onMeasure, against the width actually assigned; once hidden is set,
            // every later child is hidden.
            if (!hidden && x > getPaddingLeft() && x + w > maxRight) {
                if (lines >= maxLines) {
                    hidden = true;
                } else {
                    lines++;
                    x = getPaddingLeft();
                    y += lineHeight;
                    lineHeight = 0;
                }
            }
            if (hidden) {
                // Zero-size bounds hide the child without touching its visibility, so it is still
                // measured on the next pass.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
