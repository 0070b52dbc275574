/*
 * Turns on the validity-period option in CreateNoticeActivity for a new org and checks that the
 * day, hour and minute wheels appear and can be drawn more than once. The day WheelView is
 * measured, laid out and drawn twice on an off-screen canvas. The test passes if neither draw
 * throws, the day wheel is visible, and the period label no longer shows its default
 * permanent-validity text.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.widget.timewheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Turning on 有效期 in the notice publish options shows the day/hour/minute wheels, and
 * they draw again and again without failing.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeOverdueWheelTest {

    @Test
    public void overdueWheelsRedraw() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity.class);
        intent.putExtra("peopledy.intent.action.ORG_ID", "org-overdue-" + System.nanoTime());
        CreateNoticeActivity activity = Robolectric.buildActivity(CreateNoticeActivity.class, intent).setup().get();

        // Ticking the option's checkbox shows the wheels and changes the label checked at the end.
        activity.findViewById(R.id.notice_edit_config_overdue_cb).performClick();

        WheelView dayWheel = activity.findViewById(R.id.notice_edit_config_overdue_sub_day);
        View root = activity.getWindow().getDecorView();
        // A 720x1280 ARGB bitmap gives draw a real canvas without a window being displayed.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // Two passes make the second measure, layout and draw run on the state the first pass left
        // in the wheel.
        for (int i = 0; i < 2; i++) {
            // The width is exactly 720 and the height is UNSPECIFIED, so the decor view measures
            // its full content height; layout then uses that measured height.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, 720, root.getMeasuredHeight());
            dayWheel.draw(canvas);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_edit_config_overdue_sub_day).getVisibility());
        assertNotEquals("默认永久有效", ((android.widget.TextView) activity.findViewById(R.id.notice_edit_config_overdue_tv)).getText().toString());
    }
}
