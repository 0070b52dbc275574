/*
 * Shows a bottom-anchored dialog with day, hour and minute wheels under a month header, and
 * reports the chosen moment through TimePickerCallback. showTimePicker seeds one static Calendar,
 * and bindTimeWheels builds the wheel adapters from it. Each wheel's change listener writes its
 * field back into that same Calendar, which the confirm button reads through getSelectedTime. The
 * left and right arrows shift the Calendar by a month and rebind the wheels. Because the Calendar
 * is static, all pickers share it, and each showTimePicker call replaces it.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.NumericWheelAdapter;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.widget.timewheel.OnWheelChangedListener;
import com.youth.weibang.widget.timewheel.WheelView;
import com.youth.weibang.widget.timewheel.adapter.WheelAdapter;

import java.util.Calendar;

public class TimePickerHelper {
    /**
     * This field is shared by every picker and stays null until the first showTimePicker call;
     * getSelectedTime guards against that null.
     */
    private static Calendar calendar;
    public interface TimePickerCallback{
        void onConfirm(long time);
        void onCancel();

        /**
         * This fires only when the title is exactly "永久有效", which turns the title itself into a
         * button.
         */
        void onForever();
    }

    public static void showTimePicker(Activity activity, String title, long defaultMaxValue, long presetMaxValue, final TimePickerCallback callback){
        final BaseDialog pickerDialog=new BaseDialog(activity);
        // show() runs first so the dialog window exists before its content view and layout
        // parameters are set.
        pickerDialog.show();

        final Window window = pickerDialog.getWindow();
        window.setContentView(R.layout.time_picker_control_layout);
        window.setGravity (Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f; //Set transparency//0.0-1.0
        // This stretches the dialog to the full screen width in pixels.
        lp.width = getScreenWidth(activity);
        window.setAttributes(lp);
        TextView titleV =  (TextView) window.findViewById(R.id.time_picker_title);
        titleV.setText(title);
        // The title doubles as a "forever" option only for this exact text; any other title stays
        // a plain label.
        if(title.equals("永久有效")){

            titleV.setTextColor(activity.getResources().getColor(R.color.red));
            pickerDialog.getWindow().findViewById(R.id.time_picker_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pickerDialog!=null){
                        pickerDialog.dismiss();
                    }

                    if(callback!=null){
                        callback.onForever();
                    }
                }
            });
        }


        pickerDialog.getWindow().findViewById(R.id.time_picker_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is read before dismissing, so it reflects the wheels as they stand when
                // the button is pressed.
                long selectedTime=getSelectedTime();
                if(pickerDialog!=null){
                    pickerDialog.dismiss();
                }

                if(callback!=null){
                    callback.onConfirm(selectedTime);
                }
            }
        });
        pickerDialog.getWindow().findViewById(R.id.time_picker_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pickerDialog!=null){
                    pickerDialog.dismiss();
                }

                if(callback!=null){
                    callback.onCancel();
                }
            }
        });
        pickerDialog.getWindow().findViewById(R.id.time_picker_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back is refused while DateUtils.isSameMonth returns true for the shown
                // month. Otherwise Calendar.add moves back one month and clamps the day, so the
                // 31st becomes the last day of a shorter month.
                boolean isSameMonth=DateUtils.isSameMonth(calendar.getTimeInMillis());
                if(!isSameMonth){
                    calendar.add(Calendar.MONTH, -1);
                    bindTimeWheels(pickerDialog.getWindow(), activity);
                }

            }
        });
        pickerDialog.getWindow().findViewById(R.id.time_picker_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Moving forward has no upper limit.
               calendar.add(Calendar.MONTH, 1);
               bindTimeWheels(pickerDialog.getWindow(), activity);
            }
        });

        // This must be assigned before bindTimeWheels, which reads it. The click handlers above
        // only run later, after this assignment.
        calendar = Calendar.getInstance();
        // A positive preset wins. Otherwise a zero default means one week from now, and any other
        // default is used as given.
        if (presetMaxValue > 0) {
            calendar.setTimeInMillis(presetMaxValue);
        } else {
           if (0 == defaultMaxValue) {
                // 7 * 24 * 3600 is computed as the int 604800, and * 1000L then widens it to long,
                // giving 604,800,000 ms.
                long weekLong=DateUtils.currentTimeMillis()+ 7 * 24 * 3600 * 1000L;
                calendar.setTimeInMillis(weekLong);
            } else {
                calendar.setTimeInMillis(defaultMaxValue);
            }

        }
        bindTimeWheels(window,activity);

    }

    private static int getScreenWidth(final Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private static long getSelectedTime(){

       if(calendar!=null){
           return calendar.getTimeInMillis();
       }
       return 0;
    }

    /**
     * Rebuilds all three adapters from the Calendar's current fields. It runs once on opening and
     * again after each month change.
     */
    private static void bindTimeWheels(final Window window, final Activity activity){
        if(window==null){
            return;
        }



        final int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int curMin = calendar.get(Calendar.MINUTE);
        final int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The day range follows the shown month, for example 28 or 29 for February and 31 for a
        // 31-day month.
        final int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        TextView monthV=(TextView)window.findViewById(R.id.time_picker_month);
        monthV.setText(DateUtils.formatDate(calendar.getTimeInMillis(),"yyyy年MM月"));
        final WheelView dayWheel = (WheelView) window.findViewById(R.id.time_picker_day);
        WheelAdapter dayAdapter = new NumericWheelAdapter(activity, 1, maxDay, curDay);
        dayAdapter.setTextSize(16);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setDrawShadows(true);
        dayWheel.setVisibleItems(3);
        dayWheel.setShadowColor(0x88F6F6F6, 0x88F6F6F6, 0x88F6F6F6);
        dayWheel.setWheelBackground(R.drawable.wheel_gray_bg);
        dayWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);
        final WheelView hourWheel = (WheelView) window.findViewById(R.id.time_picker_hour);
        WheelAdapter hourAdapter = new NumericWheelAdapter(activity, 0, 23, curHour);
        hourAdapter.setTextSize(16);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setDrawShadows(true);
        hourWheel.setVisibleItems(3);
        hourWheel.setShadowColor(0x88F6F6F6, 0x88F6F6F6, 0x88F6F6F6);
        hourWheel.setWheelBackground(R.drawable.wheel_gray_bg);
        hourWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);
        final WheelView minuteWheel = (WheelView) window.findViewById(R.id.time_picker_mins);
        // Minutes use "%02d", so 5 shows as 05. The wheel is cyclic, so scrolling past 59 wraps to
        // 0.
        WheelAdapter minuteAdapter = new NumericWheelAdapter(activity, 0, 59, curMin, "%02d");
        minuteAdapter.setTextSize(16);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.setDrawShadows(true);
        minuteWheel.setVisibleItems(3);
        minuteWheel.setShadowColor(0x88F6F6F6, 0x88F6F6F6, 0x88F6F6F6);
        minuteWheel.setWheelBackground(R.drawable.wheel_gray_bg);
        minuteWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);
        // Hour and minute items are zero based and equal their values, while day items start at 1,
        // hence index curDay - 1.
        hourWheel.setCurrentItem(curHour);
        minuteWheel.setCurrentItem(curMin);
        dayWheel.setCurrentItem(curDay - 1);

        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Converts the zero-based item back to a day of month, so item 14 sets day 15.
                calendar.set(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem()+1);

            }
        });

        hourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // The item index is the hour itself, from 0 to 23.
                calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());

            }
        });

        minuteWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());

            }
        });

    }

}
