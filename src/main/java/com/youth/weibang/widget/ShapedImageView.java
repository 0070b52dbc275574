package com.youth.weibang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose corners (background included) are rounded by the given radii.
 */
public class ShapedImageView extends AppCompatImageView {

    private float[] radii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Eight values: x and y radius of the top-left, top-right, bottom-right and bottom-left
     * corners, as {@link Path#addRoundRect(RectF, float[], Path.Direction)} takes them.
     */
    public void setRadius(float[] radii) {
        this.radii = radii;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radii == null) {
            super.draw(canvas);
            return;
        }
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
