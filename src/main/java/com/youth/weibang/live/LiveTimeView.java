/*
 * Draws a live-broadcast clock: a red dot that blinks once per second, followed by the elapsed
 * time as HH:MM:SS. A java.util.Timer increments elapsedSeconds on its own thread every second and
 * posts invalidate to the UI thread, so onDraw renders the latest count. startTimer resets the
 * count to zero, pauseTimer stops the timer, resumeTimer continues the count, and detaching from
 * the window cancels the timer.
 */
package com.youth.weibang.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.react.bridge.UiThreadUtil;
import com.youth.weibang.utils.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LiveTimeView extends View {
    // 秒计数
    private int elapsedSeconds = 0;
    // 画笔
    private Paint paint = null;
    // 红点半径
    private int dotRadius = 0;
    // 间隔
    private int dotMargin = 10;
    /**
     * startTimer and resumeTimer create a new timer here; pauseTimer cancels it but keeps the
     * reference.
     */
    private Timer timer;
    // 是否暂停计时
    private boolean paused = false;
    // 字体大小
    private int textSize = 40;
    private Context context;

    public LiveTimeView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public LiveTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public LiveTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        // 初始化画笔
        paint = new Paint();
        // The dot radius is 4dp converted to pixels, while the margin and the text size stay in
        // raw pixels.
        dotRadius = DensityUtils.dip2px(4.0f, context);
    }

    /**
     * 开始计时器
     */
    public void startTimer() {
        // 初始化秒计数
        elapsedSeconds = 0;
        paused = false;
        // 初始化计时器
        if (timer != null) {
            // Cancels any earlier timer, so a restart does not leave the previous task counting as
            // well.
            timer.cancel();
            timer.purge();
        }
        timer = new Timer();
        /**
         * 类Timer的schedule方法执行定时任务，第二个参数是多久之后执行，第三个参数是执行任务的间隔
         */
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first run happens at once, so the display shows 00:00:01 right after
                // startTimer. The paused check stops a run that was already due from counting
                // after pauseTimer.
                if (!paused) {
                    elapsedSeconds++;
                    // 刷新
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // invalidate must run on the UI thread, which is why it is posted from
                            // the timer thread.
                            invalidate();
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 奇数秒显示红点，偶数秒透明，形成闪烁
        if (elapsedSeconds % 2 == 0) {
            paint.setColor(Color.parseColor("#00000000"));
        } else {
            paint.setColor(Color.parseColor("#FF0000"));
        }

        // 绘制红点，圆心x坐标为半径+间距，圆心y坐标在中间
        canvas.drawCircle(dotRadius + dotMargin, getHeight() / 2 + dotRadius / 2, dotRadius, paint);
        // 绘制计时数字
        paint.setColor(Color.parseColor("#FFFFFF"));
        //设直字号大小
        paint.setTextSize(textSize);
        // Hours do not wrap at 24: 3725 seconds gives 1, 2 and 5 and shows 01:02:05, while 360000
        // seconds shows 100:00:00.
        int hour = elapsedSeconds / 3600;
        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hour;
        }
        int minute = (elapsedSeconds % 3600) / 60;
        String minuteStr = String.valueOf(minute);
        if (minute < 10) {
            minuteStr = "0" + minute;
        }
        // The text starts after the dot and both of its margins, at x = 2*radius + 2*margin, with
        // its baseline half the text size below the centre line.
        int second = (elapsedSeconds % 3600) % 60;
        String secondStr = String.valueOf(second);
        if (second < 10) {
            secondStr = "0" + second;
        }
        // 绘制文字
        canvas.drawText(hourStr + ":" + minuteStr + ":" + secondStr, (dotRadius * 2 + dotMargin * 2), getHeight() / 2 + textSize / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a wrap_content side is replaced with the 200-pixel default; when neither side is
        // AT_MOST, the measurement from super is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 取出测量规则模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 宽高的尺寸
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 如果测量规则是wrap_content，规定默认的宽高
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, 200);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, height);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, 200);
        }
    }

    /**
     * Keeps the count. Cancelling the timer stops further ticks, and the paused flag also stops a
     * tick that is already running.
     */
    public void pauseTimer() {
        paused = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Unlike startTimer, this keeps the count and the first tick comes after a full second, so
     * pausing at 00:00:05 and resuming shows 00:00:06 one second later.
     */
    public void resumeTimer() {
        paused = false;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!paused) {
                    elapsedSeconds++;
                    // 刷新
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            invalidate();
                        }
                    });
                }
            }
        }, 1000, 1000);
    }
}
