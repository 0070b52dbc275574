package com.youth.weibang.aliyunplayer.view.function;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youth.weibang.aliyunplayer.widget.AliyunScreenMode;

/**
 * Bullet-comment ("danmaku") layer laid over the player or the push preview. Each comment is a
 * line of text that runs from the right edge to the left and is removed when it has left the
 * view. Comments go to the next of a few rows in turn so that close ones do not overlap.
 */
public class PlayerDanmakuView extends FrameLayout {

    private static final int ROWS = 4;
    private static final long DURATION_MS = 8000;

    private boolean danmakuOn = false;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private int nextRow = 0;

    public PlayerDanmakuView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setClickable(false);
    }

    /** Full screen shows larger text than the small (embedded) mode. */
    public void setScreenMode(AliyunScreenMode mode) {
        this.screenMode = mode;
    }

    /** Turning the danmaku off clears the comments on screen; new ones are dropped while off. */
    public void setDanmakuOn(boolean on) {
        this.danmakuOn = on;
        if (!on) {
            removeAllViews();
        }
    }

    public boolean isDanmakuOn() {
        return danmakuOn;
    }

    public void addDanmaku(String text) {
        if (!danmakuOn || TextUtils.isEmpty(text)) {
            return;
        }
        final TextView item = new TextView(getContext());
        item.setText(text);
        item.setSingleLine(true);
        item.setTextColor(Color.WHITE);
        item.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float sizeSp = screenMode == AliyunScreenMode.Full ? 18f : 14f;
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp * 1.6f,
                getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = nextRow * rowHeight;
        nextRow = (nextRow + 1) % ROWS;
        addView(item, lp);

        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", width, -item.getMeasuredWidth());
        animator.setDuration(DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(item);
            }
        });
        animator.start();
    }
}
