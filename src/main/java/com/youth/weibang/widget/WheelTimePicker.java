/*
 * Shows a bottom dialog for picking a date up to today, reusing the time picker layout with its
 * day, hour and minute wheels relabelled and used as year, month and day. The constructor shows
 * the dialog at once, and bindDate must then fill the wheels from a starting time. Finishing a
 * scroll on the year or month wheel runs updateDays, which narrows the month and day ranges and
 * writes the whole date into the Calendar. Confirm reports that Calendar's time.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.NumericWheelAdapter;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.widget.timewheel.OnWheelChangedListener;
import com.youth.weibang.widget.timewheel.OnWheelScrollListener;
import com.youth.weibang.widget.timewheel.WheelView;

import java.util.Calendar;

import timber.log.Timber;

public class WheelTimePicker {

    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private Activity activity;
    private BaseDialog dialog;
    private OnWheelTimeListener callback;
    private TextView titleView;

    /**
     * Holds the selection; confirm returns its millisecond value.
     */
    private Calendar calendar;


    public interface OnWheelTimeListener {
        void onConfirm(long time);

        void onCancel();
    }




    public WheelTimePicker(Activity activity) {
        this.activity = activity;
        initCalendar();
        initDialog();
    }



    private void initWheels(final Window window) {
        window.findViewById(R.id.time_picker_divider1).setVisibility(View.GONE);
        // Hides the layout's year column. The three remaining wheels carry year, month and day, as
        // the labels below show.
        window.findViewById(R.id.time_picker_year_view).setVisibility(View.GONE);

        dayWheel = (WheelView) window.findViewById(R.id.time_picker_day);
        hourWheel = (WheelView) window.findViewById(R.id.time_picker_hour);
        minuteWheel = (WheelView) window.findViewById(R.id.time_picker_mins);

        ((TextView) window.findViewById(R.id.time_picker_daytv)).setText("年");
        ((TextView) window.findViewById(R.id.time_picker_hourtv)).setText("月");
        ((TextView) window.findViewById(R.id.time_picker_mintv)).setText("日");

        dayWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        dayWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);

        dayWheel.setDrawShadows(false);

        hourWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        hourWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);

        hourWheel.setDrawShadows(false);

        minuteWheel.setWheelBackground(R.drawable.wheel_bg_holo);
        minuteWheel.setWheelForeground(R.drawable.wb3_picker_forcebg);
        minuteWheel.setDrawShadows(false);
    }

    private void initCalendar() {
        calendar = Calendar.getInstance();
    }

    private void initDialog() {
        dialog = new BaseDialog(activity);
        // The dialog is shown before its window is configured, so it is already visible when the
        // constructor returns.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.time_picker_control_layout);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f; //Set transparency//0.0-1.0
        lp.width = ScreenUtils.getScreenWidth(activity);
        window.setAttributes(lp);

        TextView cancelView = (TextView) window.findViewById(R.id.time_picker_cancel_btn);
        // The cancel button reads "清除" here but still dismisses the dialog and calls onCancel.
        cancelView.setText("清除");

        titleView = (TextView) window.findViewById(R.id.time_picker_title);

        window.findViewById(R.id.time_picker_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long selectedTime = getSelectedTime();
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (callback != null) {
                    callback.onConfirm(selectedTime);
                }
            }
        });
        window.findViewById(R.id.time_picker_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        initWheels(window);

    }

    public void setCallback(OnWheelTimeListener callback) {
        this.callback = callback;
    }

    public void bindDate(String title, long preValue) {
        titleView.setText(title);

        // Zero means starting from now. Any other value is used as the starting moment, including
        // its time of day.
        if (preValue == 0) {
            calendar.setTimeInMillis(DateUtils.currentTimeMillis());
        } else {
            calendar.setTimeInMillis(preValue);
        }
        Calendar currentCal = Calendar.getInstance();
        final int curyear = currentCal.get(Calendar.YEAR);
        final int inYear = calendar.get(Calendar.YEAR);
        // Year items run from curyear - 100 to curyear, which is 101 entries, so the item index is
        // year + 100 - curyear. For example, curyear - 3 is item 97 and the current year is item
        // 100.
        final int yIndex = calendar.get(Calendar.YEAR) + 100 - curyear;

        Timber.i("curyear = %s, inYear = %s, yIndex = %s", curyear, inYear, yIndex);

        if (inYear >= curyear) {
            dayWheel.setViewAdapter(new NumericWheelAdapter(activity, curyear - 100, curyear, 99));
        } else {
            dayWheel.setViewAdapter(new NumericWheelAdapter(activity, curyear - 100, curyear, yIndex));
        }


        dayWheel.setCurrentItem(inYear + 100 - curyear);

        final int curMonth = currentCal.get(Calendar.MONTH);
        final int mIndex = calendar.get(Calendar.MONTH);
        Timber.i("curMonth = %s, mIndex = %s", curMonth, mIndex);
        // In the current or a later year, only months up to the current one are offered, and a
        // later month is pulled back to the current one. For example, with month index 4 now, the
        // wheel shows 1 to 5.
        if (inYear >= curyear) {
            hourWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, curMonth + 1, 0));
            if (mIndex >= curMonth) {
                hourWheel.setCurrentItem(curMonth);
            } else {
                hourWheel.setCurrentItem(mIndex);
            }
        } else {
            hourWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, 12, 0));
            hourWheel.setCurrentItem(mIndex);
        }


        final int curDay = currentCal.get(Calendar.DAY_OF_MONTH);
        final int dIndex = calendar.get(Calendar.DAY_OF_MONTH);
        Timber.i("curDay = %s, dIndex = %s", curDay, dIndex);
        if (inYear >= curyear && mIndex >= curMonth) {
            // Likewise, in the current month of the current year the day wheel stops at today.
            minuteWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, curDay, 0));
            if (dIndex >= curDay) {
                minuteWheel.setCurrentItem(curDay -1);
            } else {
                minuteWheel.setCurrentItem(dIndex -1);
            }
        } else {
            // Any other month gets the full length of the starting month, and a day beyond it is
            // clamped to the last item.
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            minuteWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, maxDay, 0));
            if (dIndex < maxDay) {
                minuteWheel.setCurrentItem(dIndex - 1);
            } else {
                minuteWheel.setCurrentItem(maxDay - 1);
            }
        }

        // The year and month wheels react only when a scroll finishes, through updateDays, not on
        // every intermediate change.
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                updateDays(dayWheel, hourWheel, minuteWheel);
            }
        });
        hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                updateDays(dayWheel, hourWheel, minuteWheel);
            }
        });
        minuteWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Only the day of month changes here; year and month reach the Calendar through
                // updateDays.
                calendar.set(Calendar.DAY_OF_MONTH, minuteWheel.getCurrentItem() + 1);

            }
        });
    }

    /**
     * Rebuilds the month and day ranges from the year and month wheels and copies the result into
     * calendar. It starts from the present moment, so afterwards the selection carries the current
     * time of day rather than the one given to bindDate.
     */
    public void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar maxCalendar = Calendar.getInstance();
        int curyear = maxCalendar.get(Calendar.YEAR);
        int curMonth = maxCalendar.get(Calendar.MONTH);
        int curDay = maxCalendar.get(Calendar.DAY_OF_MONTH);

        // Year index 100 maps to the current year, so index 97 gives three years back.
        maxCalendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR) + year.getCurrentItem() - 100);
        int changeYear = maxCalendar.get(Calendar.YEAR);
        Timber.i("updateDays >>> curYear = %s, changeYear = %s", curyear, changeYear);
        if (changeYear >= curyear) {
            int maxCMonth = maxCalendar.get(Calendar.MONTH);
            month.setViewAdapter(new NumericWheelAdapter(activity, 1, maxCMonth + 1, 0));
            // Keeps the chosen month while it is still in range; otherwise it clamps to the
            // current month.
            if (month.getCurrentItem() <= maxCMonth) {
                month.setCurrentItem(month.getCurrentItem());
            } else {
                month.setCurrentItem(maxCMonth);
            }
        } else {
            month.setViewAdapter(new NumericWheelAdapter(activity, 1, 12, 0));
            month.setCurrentItem(month.getCurrentItem());
        }

        // Day 1 is set before the month so the month change cannot roll over. On the 31st,
        // switching to a 30-day month would otherwise land in the following month.
        maxCalendar.set(Calendar.DAY_OF_MONTH, 1);
        maxCalendar.set(Calendar.MONTH, month.getCurrentItem());
        int changeMonth = maxCalendar.get(Calendar.MONTH);
        Timber.i("updateDays >>> changeMonth = %s", changeMonth);
        // The year and month tests together pick out the current month. An earlier month of the
        // current year fails the month test and gets its full length.
        if (changeYear >= curyear && changeMonth >= curMonth) {
            // In the current month of the current year, today's day of month is the upper bound of the day wheel.
            int maxDay = curDay;
            day.setViewAdapter(new NumericWheelAdapter(activity, 1, maxDay, 0));
            if (day.getCurrentItem() < maxDay) {
                day.setCurrentItem(day.getCurrentItem());
            } else {
                day.setCurrentItem(maxDay - 1);
            }
        } else {
            // This is the full length of the chosen month, for example 28 or 29 for February
            // depending on the year.
            int maxDay = maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            day.setViewAdapter(new NumericWheelAdapter(activity, 1, maxDay, 0));

            if (day.getCurrentItem() < maxDay) {
                day.setCurrentItem(day.getCurrentItem());
            } else {
                day.setCurrentItem(maxDay - 1);
            }

        }

        // Converts the zero-based day item to a day of month; the range set above keeps it within
        // the month.
        maxCalendar.set(Calendar.DAY_OF_MONTH, day.getCurrentItem() + 1);
        int changeDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        Timber.i("updateDays >>> changeDay = %s", changeDay);

        // Copies the whole date, along with now's time of day, into the selection.
        calendar.setTimeInMillis(maxCalendar.getTimeInMillis());

    }


    private long getSelectedTime() {

        if (calendar != null) {
            return calendar.getTimeInMillis();
        }
        return 0;

    }
}
