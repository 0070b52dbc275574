/*
 * Shows a bottom dialog with hour, minute and second wheels and reports the values to a listener.
 * The constructor shows the dialog right away. The public onTimeSelected must then be called to
 * give the wheels their ranges (0–23, 0–59, 0–59) and starting positions. While the dialog is
 * open, each wheel updates its selected field when scrolling finishes. The button that uses the
 * cancel id dismisses the dialog and passes the three stored values to the listener.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.youth.weibang.R;
import com.youth.weibang.adapter.NumericWheelAdapter;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.widget.timewheel.OnWheelScrollListener;
import com.youth.weibang.widget.timewheel.WheelView;

import timber.log.Timber;

public class TimePickerDialogHelper {
    private Activity activity;
    private BaseDialog dialog;

    /**
     * These start at 0, which is what the listener gets if the button is pressed before
     * onTimeSelected or any scroll.
     */
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private int selectedSecond = 0;

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;

    private OnTimeSelectedListener listener;

    public TimePickerDialogHelper(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    private void showDialog() {
        this.dialog = new BaseDialog(this.activity);
        // The layout is applied to the window of the shown dialog. initWheels runs after
        // setContentView because it looks up the wheels in that layout.
        this.dialog.show();
        Window window = this.dialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.widget_keyframe_picker);
        // 设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 设置窗口的大小及透明度
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is fully opaque and spans the whole screen width.
        lp.alpha = 1.0f;
        lp.width = ScreenUtils.getScreenWidth(this.activity);
        window.setAttributes(lp);
        // Dismisses the dialog and then reports the current values. This button has no path that
        // discards the selection.
        window.findViewById(R.id.keyframe_picker_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onTimeSelected(selectedHour,selectedMinute,selectedSecond);
                }
            }
        });

        initWheels(window);
    }


    private void initWheels(Window window) {
        this.hourWheel = (WheelView) window.findViewById(R.id.keyframe_picker_hour);
        this.minuteWheel = (WheelView) window.findViewById(R.id.keyframe_picker_minutes);
        this.secondWheel = (WheelView) window.findViewById(R.id.keyframe_picker_secondss);

        this.hourWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        this.hourWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);
        this.hourWheel.setDrawShadows(false);
        this.minuteWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        this.minuteWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);
        this.minuteWheel.setDrawShadows(false);
        this.secondWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        this.secondWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);
        this.secondWheel.setDrawShadows(false);


        // Selections are recorded only when a scroll finishes, which is why onTimeSelected also
        // sets the fields directly.
        this.hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Each adapter starts at 0, so the item index is the value itself: index 5 means
                // hour 5.
                selectedHour = hourWheel.getCurrentItem();
            }
        });

        this.minuteWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectedMinute = minuteWheel.getCurrentItem();
            }
        });
        this.secondWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                selectedSecond = secondWheel.getCurrentItem();
            }
        });
    }

    /**
     * Must run after the constructor, because it needs the wheels found in initWheels. For
     * example, initHour 9 puts the hour wheel on index 9, which shows 9.
     */
    public void onTimeSelected(int initHour, int initMinute, int initSecond) {
        Timber.i("showDataPicker >>> hour = %s, minut = %s, second= %s", initHour, initMinute,initSecond);
        this.hourWheel.setViewAdapter(new NumericWheelAdapter(activity, 0, 23, initHour));
        this.minuteWheel.setViewAdapter(new NumericWheelAdapter(activity, 0, 59, initMinute));
        this.secondWheel.setViewAdapter(new NumericWheelAdapter(activity, 0, 59, initSecond));
        this.hourWheel.setCurrentItem(initHour);
        this.minuteWheel.setCurrentItem(initMinute);
        this.secondWheel.setCurrentItem(initSecond);
        // Keeps the stored values in step with the wheels when the user confirms without
        // scrolling.
        this.selectedHour = initHour;
        this.selectedMinute = initMinute;
        this.selectedSecond = initSecond;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour,int minute, int second);
    }
}
