package com.youth.weibang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb. A tap flips it (unless it is not
 * slideable), tells the SlideListener of the new state, then runs the click callback.
 */
public class WBSwitchButton extends View {

    /** Told of the state the user switched to. */
    public interface SlideListener {
        void onSlide(boolean enabled);
    }

    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean state;
    private boolean slideable = true;
    private SlideListener slideListener;
    private View.OnClickListener clickCallback;

    public WBSwitchButton(Context context) {
        this(context, null);
    }

    public WBSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slideable) {
                    state = !state;
                    invalidate();
                    if (slideListener != null) {
                        slideListener.onSlide(state);
                    }
                }
                if (clickCallback != null) {
                    clickCallback.onClick(WBSwitchButton.this);
                }
            }
        });
    }

    public boolean getState() {
        return state;
    }

    /** Sets the state without telling the listeners. */
    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    /** When false, a tap leaves the state as it is (the click callback still runs). */
    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /** Runs after a tap, once the state has flipped. */
    public void setClickCallback(View.OnClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(50 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(state ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = Math.max(1, height / 15);
        float cx = state ? track.right - radius : track.left + radius;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }
}
