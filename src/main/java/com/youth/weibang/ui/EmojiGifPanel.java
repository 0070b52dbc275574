/*
 * Drives a panel with one ViewPager that switches between an emoji adapter and a pager of GIF
 * grids, with a row of dots marking the current page. Two tab buttons choose the content; their
 * selected state decides which adapter is shown, and each switch rebuilds the indicator dots for
 * the new page count. Emoji picks, deletes and GIF picks are passed out through
 * EmojiPanelListener. Opening the panel with togglePanel requests the user's collected images;
 * when the owner forwards the response to onEvent, the images are saved and the GIF pages rebuilt
 * if that tab is active.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.example.weibang.swaggerclient.model.ResBodyGetTopCollectImages;
import com.youth.weibang.R;
import com.youth.weibang.adapter.EmojiGridAdapter1;
import com.youth.weibang.adapter.EmojiPagerAdapter;
import com.youth.weibang.adapter.GifGridViewAdapter;
import com.youth.weibang.adapter.ViewListPagerAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.GifDef;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 表情/GIF面板封装类
 */
public class EmojiGifPanel {

    private Activity activity;
    private View rootView;
    /**
     * The pager is shared by both tabs; only its adapter is swapped.
     */
    public ViewPager emojiPager;
    public LinearLayout indicatorLayout;
    private EmojiPagerAdapter emojiAdapter;
    private ViewListPagerAdapter gifPagerAdapter;
    /**
     * One dot per page of the current adapter, rebuilt by createIndicatorDots.
     */
    private List<View> indicatorDots;
    /**
     * May be null; every callback checks it before use.
     */
    private EmojiPanelListener listener;

    private View emojiButton;//表情按钮
    public View gifButton;//Gif按钮
    private View emojiSwitchView;//按钮视图
    private View gifView;
    /**
     * Holds the GIF page grids, cleared and refilled on every showGifPanel call.
     */
    public List<View> pageViews;

    public EmojiGifPanel(Activity activity, View rootView){
        this.rootView = rootView;
        this.activity = activity;
        pageViews = new ArrayList<>();
        initViews();
    }

    public void setListener(EmojiPanelListener listener){
        this.listener = listener;
    }

    public void setGifViewVisibility(int visibility){
        gifView.setVisibility(visibility);
    }

    private void initViews(){
        emojiPager = (ViewPager) rootView.findViewById(R.id.emoji_panel_vp);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.chat_emoji_panel_indicator_layout);
        emojiSwitchView = rootView.findViewById(R.id.common_send_emoji_switch_view);
        emojiButton = rootView.findViewById(R.id.common_send_emoji);
        gifButton = rootView.findViewById(R.id.common_send_gif);
        gifView = rootView.findViewById(R.id.common_send_gif_view);

        // Both tabs start unselected even though initViews shows emoji content, so the first
        // showPanel selects the emoji tab and rebuilds that content.
        emojiButton.setSelected(false);
        gifButton.setSelected(false);

        gifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the tab that is already selected is ignored, so its pages are not
                // rebuilt and the current page is kept.
                if (!gifButton.isSelected()) {
                    gifButton.setSelected(true);
                    emojiButton.setSelected(false);
                    showGifPanel();
                }
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!emojiButton.isSelected()) {
                    emojiButton.setSelected(true);
                    gifButton.setSelected(false);
                    showEmojiPanel();
                }
            }
        });

        emojiPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with swiping.
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        showEmojiPanel();
    }

    /**
     * Acts only on a top-collect-images result with code 200 and non-null data; other options and
     * failed results are ignored. The owner has to pass events in for this to run.
     */
    public void onEvent(WBEventBus action) {
        if (WBEventBus.WBEventOption.SWG_GET_TOP_COLLECT_IMAGES == action.getOption()) {

            if (action.getCode() == 200 && action.getData() != null) {
                ResBodyGetTopCollectImages rsp = (ResBodyGetTopCollectImages) action.getData();
                onTopCollectImagesLoaded(rsp);
            }
        }
    }

    /**
     * 动态添加底部圆点indicator
     */
    private void createIndicatorDots(int count){
        if(indicatorLayout.getChildCount() > 0){
            indicatorLayout.removeAllViews();
        }
        if(indicatorDots != null) {
            indicatorDots.clear();
        }

        indicatorDots = new ArrayList<View>(count);
        for(int i = 0; i < count; i++ ){
            ImageView image = new ImageView(activity);
            // Density is truncated to an int before it is multiplied; for example, 2.75 becomes 2,
            // which gives 8 px on each side.
            int padding = Float.valueOf(ScreenUtils.getScreenDensity(activity)).intValue() * 4;
            image.setPadding(padding, 0, padding, 0);
            image.setImageDrawable(ThemeUtils.getDrawableFromAttr(activity, R.attr.emoji_dot));
            indicatorDots.add(image);
            indicatorLayout.addView(image);
        }
        // With count 0 no dot is selected, because selectIndicator ignores positions past the end.
        selectIndicator(0);
    }

    /**
     * The login uid identifies whose collected images are requested.
     */
    private String getCollectKey() {
        return AccountSession.getLoginUid();
    }


    /**
     * 显示表情面板
     */
    private void showEmojiPanel() {
        Timber.i("initEmojiView >>> ");
        // The emoji adapter is created once and reused each time the emoji tab is shown.
        if(emojiAdapter == null) {
            emojiAdapter = new EmojiPagerAdapter(activity, 3, 7, new EmojiGridAdapter1.OnEmojiClickListener() {
                @Override
                public void onEmojiClick(String emoji, int pos) {
                    Timber.i("onClick >>> ");
                    if (listener != null) {
                        listener.onEmojiSelected(emoji, pos);
                    }
                }

                @Override
                public void onDelete() {
                    Timber.i("onDelClick >>> ");
                    if (listener != null) {
                        listener.onDelete();
                    }
                }

            });
        }
        emojiPager.setAdapter(emojiAdapter);
        createIndicatorDots(emojiAdapter.getCount());

    }

    /**
     * 显示GIF面板
     */
    private void showGifPanel() {
        Timber.i("initGifView >>> ");
        if (pageViews != null) {
            pageViews.clear();
        } else {
            pageViews = new ArrayList<View>();
        }
        GridView gridView;
        List<GifDef> gifs = loadGifDefs();
        // Pages hold ten GIFs each, rounded up: with 24 entries including the add entry, 24 / 10 =
        // 2, and the remainder of 4 adds a third page holding 4 items.
        int pageCount = gifs.size() / 10;
        if(gifs.size() % 10 != 0) pageCount += 1;
        for (int i = 0; i < pageCount; i++) {
            gridView = (GridView) activity.getLayoutInflater().inflate(R.layout.layout_emoji_gv, null);
            // With five columns, a full page of ten forms two rows.
            gridView.setNumColumns(5);
            List<GifDef> list = getPageItems(gifs, 10, i);
            GifGridViewAdapter adapter = new GifGridViewAdapter(activity, list, false);
            gridView.setAdapter(adapter);
            pageViews.add(gridView);

            adapter.setOnItemListener(new GifGridViewAdapter.GifItemListener() {
                @Override
                public void onGifClick(GifDef gifDef) {
                    if (listener != null) {
                        listener.onGifSelected(gifDef.getUrl());
                    }
                }

                @Override
                public void onItemLongClick() {

                }

                @Override
                public void onAddClick() {
                    // The add entry that loadGifDefs places first opens the collection list
                    // screen.
                    GifCollectListActivity.start(activity);
                }
            });
        }

        // The pager adapter is kept and given a fresh page list each time.
        if (gifPagerAdapter == null) {
            gifPagerAdapter = new ViewListPagerAdapter();
        }

        gifPagerAdapter.setPages(pageViews);
        emojiPager.setAdapter(gifPagerAdapter);
        createIndicatorDots(pageCount);
    }

    private void selectIndicator(int position){
        if(indicatorDots != null) {
            // Out-of-range positions leave the dots unchanged instead of throwing.
            if(position < indicatorDots.size()) {
                for (View item : indicatorDots) {
                    item.setSelected(false);
                }
                indicatorDots.get(position).setSelected(true);
            }
        }
    }

    /**
     * 请求收藏gif
     */
    public void requestTopCollectImages() {
        // The result arrives later through onEvent, not as a return value.
        TagApi.getTopCollectImages("", getCollectKey(), 0, 1000);
    }

    /**
     * 获取分页数据
     */
    public List<GifDef> getPageItems(List<GifDef> list, int onePageSize,int pageIndex) {
        // Returns an empty list when the page starts past the end, and clamps the last page; for
        // example, size 24, page 2 with 10 per page gives indices 20 to 23. The result is a
        // subList view backed by the input list.
        int startIndex = pageIndex * onePageSize;
        if (startIndex >= list.size()) {
            return new ArrayList<GifDef>();
        }
        int endIndex = (pageIndex + 1) * onePageSize;
        if (endIndex >= list.size()) {
            endIndex = list.size();
        }
        return list.subList(startIndex, endIndex);
    }

    public void hidePanel(PrintView btnEmoji){
        if (null != rootView){
            rootView.setVisibility(View.GONE);
        }
        if (null != btnEmoji){
            btnEmoji.setSelected(false);
        }
    }

    /**
     * 显示面板
     */
    public void showPanel(PrintView btnEmoji){
        if (null != rootView){
            rootView.setVisibility(View.VISIBLE);
        }
        if (null != btnEmoji){
            btnEmoji.setSelected(true);
        }
        // 初始默认表情面板
        if (!emojiButton.isSelected()){
            // Reached when the emoji tab is not selected, including when the GIF tab was left
            // active, so the panel reopens on emoji; otherwise the current pages are kept.
            emojiButton.setSelected(true);
            gifButton.setSelected(false);

            showEmojiPanel();
        }
    }

    public void togglePanel(PrintView btnEmoji){
        if (null == rootView) return;
        // Collected images are requested before the panel is shown, so the GIF tab can refresh
        // once the response arrives.
        if (rootView.getVisibility() == View.VISIBLE){
            hidePanel(btnEmoji);
        }else {
            requestTopCollectImages();
            showPanel(btnEmoji);
        }
    }

    private List<GifDef> loadGifDefs(){
        List<GifDef> gifs = GifDef.getGifDefs();
        // Inserts an add entry at index 0 of the returned list, so it becomes the first cell of
        // page 0.
        gifs.add(0, GifDef.newDef("add", ""));
        return gifs;
    }

    private void onTopCollectImagesLoaded(ResBodyGetTopCollectImages imgs){
        GifDef.save(imgs);
        // GIF pages are rebuilt only if the GIF tab is active; otherwise they are rebuilt from
        // GifDef the next time that tab is chosen.
        if(gifButton.isSelected()){
            showGifPanel();
        }
    }

    public interface EmojiPanelListener {
        /**
         * pos arrives from the emoji grid as an int and is widened to long.
         */
        void onEmojiSelected(String text, long pos);
        void onGifSelected(String gifUrl);
        void onDelete();
    }
}
