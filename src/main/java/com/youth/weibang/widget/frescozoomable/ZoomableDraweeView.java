/*
 * Adds zoom and pan to a Fresco drawee by keeping one Matrix and concatenating it onto the canvas
 * before the drawee draws. Every touch goes to a ScaleGestureDetector, which scales about the
 * pinch focus, and to a GestureDetector, which pans on scroll, toggles zoom on double tap and
 * turns a confirmed single tap into performClick. The scale field follows the matrix's scale
 * factor and is what the handlers test. After each pinch or pan, limitTranslation keeps the image
 * covering the view.
 */
package com.youth.weibang.widget.frescozoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee view for previewing an image: pinch to zoom (1x to 4x), drag to pan while zoomed,
 * double tap to toggle between 1x and 2x.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix transform = new Matrix();
    /**
     * Kept beside the matrix so the handlers and the clamp need not read the scale back; double
     * tap resets both together.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The requested scale is clamped first and the factor recomputed from it, so the
                // matrix stays within 1x to 4x: at 3.5x a factor of 1.5 asks for 5.25, is clamped
                // to 4, and the applied factor becomes 4/3.5, about 1.14.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                transform.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                limitTranslation();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the image already fills the view, so scrolls are ignored and left to
                // others.
                if (scale <= MIN_SCALE) {
                    return false;
                }
                transform.postTranslate(-distanceX, -distanceY);
                limitTranslation();
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > MIN_SCALE) {
                    transform.reset();
                    scale = MIN_SCALE;
                } else {
                    scale = 2f;
                    // setScale replaces the whole matrix, so zooming in starts from a clean 2x
                    // centered on the tap point.
                    transform.setScale(scale, scale, e.getX(), e.getY());
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Keeps the zoomed image covering the view, so it cannot be dragged out of sight. */
    private void limitTranslation() {
        float[] values = new float[9];
        transform.getValues(values);
        // At scale s the drawn content is s times the view size, so translation must lie between
        // size times (1 - s) and 0; a 1000px wide view at 2x allows X from -1000 to 0.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        float tx = Math.min(0, Math.max(minX, values[Matrix.MTRANS_X]));
        float ty = Math.min(0, Math.max(minY, values[Matrix.MTRANS_Y]));
        // Moves by the difference only, so the scale part of the matrix is left as it is.
        transform.postTranslate(tx - values[Matrix.MTRANS_X], ty - values[Matrix.MTRANS_Y]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Concatenating keeps whatever transform the canvas already has, and restoreToCount undoes
        // it after the drawee draws.
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > MIN_SCALE && getParent() != null) {
            // While zoomed the view keeps its touches, so a pager around it does not swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumes the event so both detectors see every event of a gesture.
        return true;
    }
}
