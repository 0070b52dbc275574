/*
 * Draws a small yellow dot at each candidate point reported while scanning, keeping the 20 latest.
 * addPossibleResultPoint may run off the UI thread, so both it and onDraw lock the shared list,
 * and it asks for a redraw with postInvalidate.
 */
package com.youth.weibang.library.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码取景框：画出扫码过程中发现的可能结果点（由 ViewfinderResultPointCallback 转交）
 */
public final class ViewfinderView extends View {

    private static final int MAX_RESULT_POINTS = 20;
    private static final float POINT_RADIUS = 6.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            // only the latest points are kept
            if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
                // Drops the oldest point, so the list holds at most MAX_RESULT_POINTS entries.
                possibleResultPoints.remove(0);
            }
        }
        // Called outside the lock; postInvalidate is safe to call from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // The point coordinates are drawn as they are, as view pixels, with no mapping
                // applied.
                canvas.drawCircle(point.getX(), point.getY(), POINT_RADIUS, paint);
            }
        }
    }
}
