/*
 * Calls a listener when a view is clicked three times within one second. The Builder stores the
 * view and the listener. setView must be called before setOnThirdClickListener, because that
 * method installs the click handler on the stored view and would hit a null view otherwise.
 */
package com.youth.weibang.widget;

import android.os.SystemClock;
import android.view.View;

public class MultiClickHelper {
    public static class Builder {
        View view;

        OnThirdClickListener listener;

        public Builder() {
            new MultiClickHelper();
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setOnThirdClickListener(OnThirdClickListener listener) {
            this.listener = listener;
            this.view.setOnClickListener(new View.OnClickListener() {

                // The handler keeps a sliding window of the three most recent click times,
                // measured in uptime milliseconds.
                int clickCount = 3;
                long intervalMs = 1000;
                long[] clickTimes = new long[3];

                @Override
                public void onClick(View v) {
                    // Shifts out the oldest time and appends the newest. For clicks at 100, 400
                    // and 900 the window is [100, 400, 900], and 100 >= 900 − 1000 holds, so the
                    // listener fires.
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    if ((clickTimes[0] >= (SystemClock.uptimeMillis() - intervalMs))) {
                        // Clearing the window means a fourth quick click does not fire again.
                        // Three fresh clicks are needed.
                        clickTimes = new long[clickCount];
                        Builder.this.listener.onThirdClick();
                    }
                }
            });
            return this;
        }
    }

    public interface OnThirdClickListener {
        void onThirdClick();
    }
}
