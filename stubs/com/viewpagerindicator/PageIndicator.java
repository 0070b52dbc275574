// Stand-in for ViewPagerIndicator's com.viewpagerindicator.PageIndicator, on androidx ViewPager
// (the published library is built on android.support). Written from the app's calls.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /** Binds the indicator to the pager; it becomes the pager's page-change listener. */
    void setViewPager(ViewPager view);

    void setCurrentItem(int item);

    /** The listener that receives the pager's page changes after the indicator. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
