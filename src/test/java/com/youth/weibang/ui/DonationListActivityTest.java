/*
 * Logs in and waits until SapiAuthClient knows its second base URL. Only then does it open
 * DonationListActivity, whose pager has two pages starting at page 0. Tapping the super-level
 * header must select page 1 and tapping the current-level header page 0.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.net.SapiAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DonationListActivityTest {

    @Test
    public void theTwoHeadersSwitchBetweenRecommendationsAndMyPayments() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        // The activity is built only after this URL is known.
        TestLogin.waitFor(() -> !TextUtils.isEmpty(SapiAuthClient.getInstance().getSapiBaseUrl2()), 20000);
        DonationListActivity activity = Robolectric.buildActivity(DonationListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.donation_recommend_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(R.id.donation_list_super_level_tv).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.donation_list_cur_level_tv).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
