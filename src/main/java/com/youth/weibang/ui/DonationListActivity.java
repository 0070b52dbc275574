/*
 * Shows the donation list as a two-page ViewPager. Page 0 is a ShareMediaRecommendView and page 1
 * is a TradeRecordView. A tab indicator, an underline indicator and two header text views all move
 * the pager. On each page change, the selected page is told through onTabSelected. The activity
 * registers with the default EventBus in onCreate and unregisters in onDestroy. While registered,
 * every WBEventBus event is forwarded to both page widgets. start() opens the screen with no
 * extras.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.youth.weibang.R;
import com.youth.weibang.adapter.ViewListPagerAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.widget.ShareMediaRecommendView;
import com.youth.weibang.widget.TradeRecordView;

import de.greenrobot.event.EventBus;

import java.util.Vector;

import timber.log.Timber;

/**
 * 缴费捐款的列表Activity
 *
 */
public class DonationListActivity extends BaseActivity {

    /**
     * Also returned by getKey as the activity's key.
     */
    public static final String TAG = DonationListActivity.class.getSimpleName();

    private TabPageIndicator tabIndicator;
    private UnderlinePageIndicator underlineIndicator;
    /**
     * Public so other code can read or move the current page.
     */
    public ViewPager viewPager;

    private TextView curLevelTv;
    private TextView superLevelTv;

    /**
     * Page 0 widget; its index must stay in line with the vector order, the click handlers and
     * dispatchPageSelected.
     */
    private ShareMediaRecommendView curLevelWidget;
    /**
     * Page 1 widget, the counterpart of curLevelWidget at index 1.
     */
    private TradeRecordView superLevelWidget;

    @Override
    public String getKey() {
        return this.TAG;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Life cycle for activity（activity的生命周期）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_donation_list);

        /**
         * 注册事件总线
         * **/
        EventBus.getDefault().register(this);

        // handleIntent runs before initView, so anything it reads is available when the pages are
        // built.
        handleIntent(getIntent());
        initView();

    }

    /**
     * The bus registration is removed before super.onDestroy so that no events are forwarded to
     * the widgets after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        /**
         * 注销事件总线
         * **/
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理Intent传递过来的数据
     * @param intent
     */
    private void handleIntent(Intent intent) {

    }

    /**
     * 初始化控件
     */
    private void initView() {

        setHeaderText("缴费捐款");
        showHeaderBackBtn(true);

        curLevelTv = (TextView) findViewById(R.id.donation_list_cur_level_tv);
        superLevelTv = (TextView) findViewById(R.id.donation_list_super_level_tv);

        curLevelWidget = new ShareMediaRecommendView(this);
        superLevelWidget = new TradeRecordView(this);

        // Insertion order sets the page positions: index 0 is curLevelWidget and index 1 is
        // superLevelWidget.
        Vector<View> viewVector = new Vector();
        viewVector.add(curLevelWidget.getView());
        viewVector.add(superLevelWidget.getView());
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(viewVector);

        viewPager = ((ViewPager) findViewById(R.id.donation_recommend_viewpager));
        // The offscreen limit equals the page count (2), so the pager keeps both page views alive
        // instead of destroying the one that is out of sight.
        viewPager.setOffscreenPageLimit(viewVector.size());
        viewPager.setAdapter(pagerAdapter);


        if (underlineIndicator != null) {
            underlineIndicator.setOnPageChangeListener(null);
        }

        tabIndicator = (TabPageIndicator) findViewById(R.id.donation_recommend_tab_indicator);
        tabIndicator.setTextSyle(R.style.youth_weibang_Skin_Default_ViewPageIndicatorText);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(underlineIndicator);
        // 重新设置indicator中的内容，用于刷新显示状态
        tabIndicator.notifyDataSetChanged();

        underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.donation_recommend_underline_indicator);
        underlineIndicator.setViewPager(viewPager);
        underlineIndicator.setFades(false);
        // The underline indicator supplies the page-change callback, and it keeps the tab
        // indicator and the page widgets in step with the pager.
        underlineIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in sync when the user swipes, then tells the matching
                // widget.
                tabIndicator.setCurrentItem(position);
                dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /**
         * 当前级别的捐款
         * */
        curLevelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is the current-level page, the first view added to the vector.
                viewPager.setCurrentItem(0);
            }
        });

        /**
         * 上级机构的捐款
         * **/
        superLevelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 1 is the superior-organisation page.
                viewPager.setCurrentItem(1);
            }
        });

        // The pager and the tab indicator both start on page 0, and the first widget is asked for
        // its list with an empty string argument.
        viewPager.setCurrentItem(0);
        tabIndicator.setCurrentItem(0);
        curLevelWidget.requestSharePaymentList("");

    }

    /**
     * 切换页面时通知对应的页面
     * @param position
     */
    private void dispatchPageSelected(int position) {
        Timber.i("onPageSelectedChanged >>> position = %s", position);
        // Only positions 0 and 1 have pages; any other value is logged and nothing else happens.
        switch (position) {
            case 0:
                if (curLevelWidget != null) {
                    curLevelWidget.onTabSelected();
                }
                break;
            case 1:
                if (superLevelWidget != null) {
                    superLevelWidget.onTabSelected();
                }
                break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////



    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Event MainThread（事件总线订阅方法）

    /**
     * 事件总线订阅方法
     * @param event
     */
    public void onEventMainThread(WBEventBus event) {

        // Every event goes to both widgets, whichever page is visible. The null checks cover
        // delivery before initView has created them, because registration happens earlier in
        // onCreate.
        if (curLevelWidget != null) {
            curLevelWidget.onEvent(event);
        }

        if (superLevelWidget != null) {
            superLevelWidget.onEvent(event);
        }

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////



    ////////////////////////////////////////////////////////////////////////////////////////////////
    // public static methods（公共静态方法）

    /**
     * 启动当前Activity
     * @param context
     */
    public static void start(Activity context) {
        // No extras are added, because handleIntent does not depend on any.
        Intent intent = new Intent(context, DonationListActivity.class);
        context.startActivity(intent);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

}
