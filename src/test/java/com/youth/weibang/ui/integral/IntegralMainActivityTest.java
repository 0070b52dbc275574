/*
 * Builds the check-in points screen, makes it visible and drains the main looper, then checks the
 * signed-day count and each slot of the seven-day strip.
 */
package com.youth.weibang.ui.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Check-in points: the week strip shows the signed days up to today, today in the 4th slot. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMainActivityTest {

    @Test
    public void weekStripMarksSignedDaysUpToToday() {
        IntegralMainActivity activity = Robolectric.buildActivity(IntegralMainActivity.class).setup().visible().get();
        // Idling the main looper runs the callbacks already posted. Without it the strip may have
        // no laid-out rows, and findViewByPosition would return null.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("4", ((TextView) activity.findViewById(R.id.sign_days_tv)).getText().toString());
        RecyclerView strip = activity.findViewById(R.id.sign_record_recyView);
        assertEquals(7, strip.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            View slot = strip.getLayoutManager().findViewByPosition(i);
            TextView date = slot.findViewById(R.id.sign_date_tv);
            // Only slot 3, the fourth, carries the today label. Slots 0 to 3 show the signed mark
            // and 4 to 6 have it GONE, which matches the count of 4.
            assertEquals("slot " + i, i == 3, "今日".equals(date.getText().toString()));
            assertEquals("slot " + i, i <= 3 ? View.VISIBLE : View.GONE,
                    slot.findViewById(R.id.sign_tag_cricle_layout).getVisibility());
        }
    }
}
