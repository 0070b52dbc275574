/*
 * Drives the school picker under Robolectric: a plain caller activity starts it through
 * SelectSchoolActivity.start, and the intent that call recorded is used to build the picker, so it
 * gets the same extras. The test first presses confirm with the field empty, then waits for the
 * search list to fill, then confirms a typed name. It reads back the result code and the text
 * extra the picker sets.
 */
package com.youth.weibang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Picking a school: typing lists the matching schools, the chosen name is returned; an empty name is refused when required. */
@RunWith(RobolectricTestRunner.class)
public class SelectSchoolActivityTest {

    @Test
    public void typedSchoolIsSearchedAndReturned() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The initial value is empty and the last flag is true, so the confirm click below must be
        // refused and must leave the picker open.
        SelectSchoolActivity.start(caller, "学校", "输入学校", "", true);
        SelectSchoolActivity activity = Robolectric.buildActivity(SelectSchoolActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // ToastUtil keeps the time of its last toast in this static field. Zeroing it before a
        // toast the test reads keeps that toast from depending on earlier ones.
        ToastUtil.lastToastTime = 0;
        activity.findViewById(R.id.header_right_second_iv).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ListView list = activity.findViewById(R.id.search_listview);
        EditText search = activity.findViewById(R.id.search_header_editer);
        // the school list loads in the background; search again until it is in
        com.youth.weibang.TestLogin.waitFor(() -> {
            // The text is set again only while the list is empty. The poll ends only at exactly
            // two matches, so any other number of matching schools runs out the 10 s wait.
            if (list.getAdapter().getCount() == 0) {
                search.setText("师范");
            }
            return list.getAdapter().getCount() == 2;
        }, 10000);
        assertEquals("北京师范大学", ((ContentValues) list.getAdapter().getItem(0)).getAsString("name"));

        // With the full name typed, confirm finishes the picker with RESULT_OK and returns that
        // name in the EXTRA_TEXT extra.
        search.setText("北京师范大学");
        activity.findViewById(R.id.header_right_second_iv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("北京师范大学", shadowOf(activity).getResultIntent().getStringExtra("peopledy.intent.extra.EXTRA_TEXT"));
    }
}
