/*
 * Creates two topics in order, opens the list screen and checks that both the adapter data and the
 * laid-out rows put the second, newer topic first. It waits for exactly two items, so any other
 * listed topic for the account fails it.
 */
package com.youth.weibang.youthbuildcloud.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouthCloudListActivityTest {

    @Test
    public void createdTopicsAreListedNewestFirst() throws Exception {
        TopicTestSupport.login();
        String first = TopicTestSupport.createTopic("first topic", 1).getId();
        String second = TopicTestSupport.createTopic("second topic", 1).getId();

        YouthCloudListActivity activity = Robolectric.buildActivity(YouthCloudListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.currency_list_rv);
        TestLogin.waitFor(() -> list.getAdapter().getItemCount() == 2, 20000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(second, activity.dataList.get(0).getId());
        assertEquals(first, activity.dataList.get(1).getId());
        // Measured and laid out by hand so the adapter binds its rows into child views that
        // getChildAt can reach.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals("second topic", ((TextView) list.getChildAt(0).findViewById(R.id.item_youth_cloud_title_tv)).getText().toString());
        assertEquals("first topic", ((TextView) list.getChildAt(1).findViewById(R.id.item_youth_cloud_title_tv)).getText().toString());
    }
}
