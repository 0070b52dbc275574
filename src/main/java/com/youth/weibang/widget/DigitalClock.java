/*
 * Counts up from the moment the view is attached, showing elapsed hours, minutes and seconds and
 * refreshing at each whole second of uptime. A settings observer, registered in init and again on
 * each attach, reselects the hour pattern when system settings change. Detaching stops the tick
 * chain and unregisters the observer.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.TimeZone;

public class DigitalClock extends android.widget.DigitalClock {

    Calendar mCalendar;
    String mFormat;
    private SettingsObserver mSettingsObserver;

    private Handler handler;

    long startTime;
    private Runnable ticker;
    /**
     * Set on detach. The tick already posted still runs once, sees the flag and returns without
     * reposting, which ends the chain.
     */
    private boolean stopped = false;
    private class SettingsObserver extends ContentObserver {
        SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateFormat();
        }
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DigitalClock(Context context) {
        super(context);
        init(context);

    }
    private boolean get24HourMode() {
        return android.text.format.DateFormat.is24HourFormat(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        stopped = false;
        super.onAttachedToWindow();
        // init already registered the observer, so unregistering first leaves one registration
        // after each attach.
        getContext().getContentResolver().unregisterContentObserver(mSettingsObserver);
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                mSettingsObserver);
        updateFormat();
        // A new handler and start time on every attach, so the count restarts from zero each time
        // the view is attached again.
        handler = new Handler();
        startTime = System.currentTimeMillis();
        ticker = new Runnable() {

            public void run() {
                if (stopped) return;
                // The elapsed milliseconds are formatted as a UTC date, so 65000 ms shows
                // as 0:01:05 whatever the device zone.
                mCalendar.setTimeInMillis(System.currentTimeMillis() - startTime);
                setText(android.text.format.DateFormat.format(mFormat, mCalendar));
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Schedules the next tick at the next whole second of uptime. At 12345 ms it posts
                // for 13000, and at exactly 13000 it posts for 14000, so ticks stay on second
                // boundaries and the first one can come sooner than a second.
                long next = now + (1000 - now % 1000);
                handler.postAtTime(ticker, next);
            }
        };
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
        getContext().getContentResolver().unregisterContentObserver(mSettingsObserver);
    }

    private void init(Context context) {
        context.getResources();
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        }
        mSettingsObserver = new SettingsObserver();
        this.getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                mSettingsObserver);
        updateFormat();
    }

    /**
     * 24-hour mode uses k and 12-hour mode uses K for the hour field. The next tick reads mFormat,
     * so a settings change shows within a second.
     */
    private void updateFormat() {
        if (get24HourMode()) {
            mFormat = "k:mm:ss";
        } else {
            mFormat = "K:mm:ss";
        }
    }
}
