/*
 * Builds a profile page's image header inside a given container, either as a square ViewPager with
 * indicator dots or as a fixed grid. The grid is used when there are exactly six URLs or the
 * square flag is set. The constructor inflates the layout and calls updateLayout, which picks the
 * mode. In pager mode each page loads one URL, a tap opens a preview at that page, and page
 * selection drives the dot highlighting. A null or empty list gives one placeholder page. In grid
 * mode the first call creates the presenter and adds the images, and later calls push URLs by
 * index through updateImages.
 */
package com.youth.weibang.marriage.ui.widget;

import com.youth.weibang.def.ImgPreviewDef;
import java.util.stream.Collectors;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.adapter.ViewListPagerAdapter;
import com.youth.weibang.marriage.ui.widget.dragsquareimage.DragSquarePresenter;
import com.youth.weibang.marriage.ui.widget.dragsquareimage.DraggableSquareView;
import com.youth.weibang.ui.ImagePreviewSampleActivity;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用户相亲个人主页上面的图片widget
 */

public class MarriageImageWidget {

    private List<View> pageViews;                           // Viewpager的多个布局视图
    private ViewListPagerAdapter pagerAdapter = null;       // 顶部图片viewpager的适配器
    /**
     * Replaced by the constructor's list, so it may be null; the readers check for null, except
     * the click handler, which only exists when the list was non-empty.
     */
    private List<String> imageUrls = new ArrayList<>();     // 图片地址

    private Activity activity;
    private FrameLayout container;
    View rootView;
    /**
     * One third of the screen width in pixels; the pager is three of these square, e.g. a 1080 px
     * screen gives 360 and a 1080x1080 pager.
     */
    private int itemSize;

    private DraggableSquareView squareView;
    /**
     * Created on the first grid display; once it is non-null, later grid displays go through
     * updateImages instead of adding images again.
     */
    private DragSquarePresenter squareController;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;

    // 为true时强制使用宫格显示
    private boolean forceSquare = false;


    public MarriageImageWidget(Activity activity, FrameLayout container, List<String> urls, boolean squareFlag) {
        this.activity = activity;
        this.container = container;
        this.imageUrls = urls;
        // Integer division, so a 1081 px screen still gives 360.
        this.itemSize = ScreenUtils.getScreenWidth(activity) / 3;
        this.forceSquare = squareFlag;

        initViews();
    }

    private View createDotView() {
        ImageView dot = new ImageView(activity);
        // Size and margins are raw pixels, not converted from dp.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(18, 18);
        param.setMargins(4, 0, 4, 0);

        dot.setLayoutParams(param);
        dot.setImageResource(R.drawable.dot_off_shape);
        return dot;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Clears the container so the inflated header replaces whatever was there.
        container.removeAllViews();

        // With attachToRoot true this returns the container itself, so the lookups below search
        // the whole container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.marriage_image_head_layout, container, true);
        viewPager = (ViewPager) rootView.findViewById(R.id.marriage_widget_viewpage);
        squareView = (DraggableSquareView) rootView.findViewById(R.id.drag_square);
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.marriage_listheader_dots);

        // Half the screen minus 20 dp, e.g. 1080 px at density 3 gives 540 - 60 = 480 px.
        dotsLayout.setMinimumWidth(ScreenUtils.getScreenWidth(activity)/2 - DensityUtils.dip2px(20.0F, activity));

        // The grid here only displays images and never lets them be reordered.
        squareView.setCanMove(false);   // 不可以拖动
        // Must run after the three views are found, because it sets their visibility.
        updateLayout();
    }

    // 初始化Viewpager界面
    private void initViewPager() {
        // 设置图片显示区域尺寸
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Square area of 3 * itemSize, which can be a pixel or two narrower than the screen
        // because of the earlier integer division.
        lp.width = itemSize * 3;
        lp.height = itemSize * 3;
        viewPager.setLayoutParams(lp);

        // Pages, dots and adapter are rebuilt on every call, so calling updateLayout again
        // replaces the previous pages.
        pageViews = createPageViews();
        initDots(pageViews.size());

        pagerAdapter = new ViewListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        // This setter replaces any listener set by an earlier call, and only page selection does
        // any work.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onPageChanged() {
        if (viewPager != null && dotsLayout != null) {
            // Reads the current item rather than the callback's position; after a selection the
            // two are equal.
            int pos = viewPager.getCurrentItem();
            selectDot(pos);
        }
    }


    /**
     * 创建图片集合的视图布局
     * @return
     */
    private List<View> createPageViews() {
        List<View> views = new ArrayList<>();
        if (imageUrls != null && imageUrls.size() > 0) {

            for (int i = 0; i < imageUrls.size(); i++) {

                // Copied into a final local so each page's click handler keeps its own index.
                final int position = i;
                View layout = LayoutInflater.from(activity).inflate(R.layout.marriage_viewpage_item, null);
                SimpleDraweeView img = (SimpleDraweeView) layout.findViewById(R.id.marriage_vp_item_sdv);

                FrescoImageLoader.loadCardImage(activity, img, imageUrls.get(i), 0.0F);

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the preview list from all URLs at click time, passing each URL as
                        // both URL arguments, and opens it at the tapped page.
                        ImagePreviewSampleActivity.start(activity, imageUrls.stream().map(u -> ImgPreviewDef.newInsDef(0, "", 0, u, u)).collect(Collectors.toList()), position);
                    }
                });

                // Returning true consumes the long press, so no other long-click handling runs.
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 消费长按事件，不做处理
                        return true;
                    }
                });
                views.add(layout);
            }
        } else {
            // 设置默认图片
            View layout = LayoutInflater.from(activity).inflate(R.layout.marriage_viewpage_item, null);
            SimpleDraweeView img = (SimpleDraweeView) layout.findViewById(R.id.marriage_vp_item_sdv);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(layout);
        }
        return views;
    }

    // 宫格显示图片
    private void showSquareImages() {
        if (squareController == null) {
            squareController = new DragSquarePresenter(activity, squareView, false);
            // A null list gives an empty array, so the presenter receives no images.
            String[] images = new String[imageUrls == null ? 0 : imageUrls.size()];
            for (int i = 0; i < images.length; i++) {
                images[i] = imageUrls.get(i);
            }
            squareController.addImages(images);
        } else {
            updateImages(imageUrls);
        }
    }

    // 更新布局显示
    public void updateLayout()
    {
        // E.g. five URLs without the flag show a pager with five dots, while zero URLs with the
        // flag show an empty grid.
        if ((imageUrls != null && imageUrls.size() == 6) || forceSquare) {
            // Square 显示图片
            squareView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            showSquareImages();
        } else {
            // viewpager 显示图片
            squareView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            initViewPager();
        }
    }


    private void initDots(int size) {
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
            // One page or none leaves the dot row empty, so a single image has no indicator.
            if (size > 1) {
                for (int i = 0; i < size; i++) {
                    dotsLayout.addView(createDotView());
                }
                // 默认第一个
                ImageView dot = (ImageView) dotsLayout.getChildAt(0);
                dot.setImageResource(R.drawable.dot_on_shape);
            }

        }
    }

    // 更新图片
    public void updateImages(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                // Without a presenter (pager mode) nothing changes; URLs are matched to slots by
                // list index.
                if(squareController != null)
                    squareController.updateImage(i, urls.get(i));
            }
        }
    }

    // 滚动图片时，选中对应的圆点
    private void selectDot(int i) {
        // A negative index is ignored; an index at or past the dot count turns every dot off.
        if (i < 0)
            return;

        if (dotsLayout == null || dotsLayout.getChildCount() <= 0)
            return;

        for (int j = 0; j < dotsLayout.getChildCount(); j++) {
            if (i == j) {
                ImageView dot = (ImageView) dotsLayout.getChildAt(j);
                dot.setImageResource(R.drawable.dot_on_shape);
            }
            else {
                ImageView dot = (ImageView) dotsLayout.getChildAt(j);
                dot.setImageResource(R.drawable.dot_off_shape);
            }
        }
    }


}
