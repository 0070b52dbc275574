/*
 * Shows a titled grid of shortcut video cards, each with a rounded thumbnail and an emoji-spanned,
 * linkified title, and passes taps on the cards and on the arrow button to listeners the host
 * sets. The constructor sets up the helpers and then the views. initViews creates one list that
 * the private grid adapter holds by reference, so setData refills that shared list in place and
 * then only has to tell the adapter it changed. Listeners are read at tap time, so they can be set
 * or replaced after the view is shown.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonUseVideoView extends LinearLayout {
    private List<ShortcutHistoryDef> videoList;
    private GridAdapter adapter;
    private WBGridView gridView;
    private TextView noTextView;
    private Context context;

    /**
     * Null until setArrowClickListener is called; the wrapper set on the arrow in initViews checks
     * for null and drops the tap.
     */
    private View.OnClickListener arrowClickListener = null;
    /**
     * Read when a card is tapped, not when it is bound, so a listener set after setData still gets
     * taps on cards already shown.
     */
    private OnVideoClickListener videoClickListener = null;

    private EmojiSpanHelper languageHelper;
    private WBLinkifyWidget skinManager;
    private View rootView;
    private TextView titleView;
    private PrintButton arrowButton;

    public CommonUseVideoView(Context context) {
            super(context);
            this.context = context;
            this.languageHelper = EmojiSpanHelper.getInstance(context);
            // The context is cast to Activity, so this view can only be built from an Activity
            // context; any other context throws ClassCastException here.
            this.skinManager = WBLinkifyWidget.newInstance((Activity) context);
            initViews();
    }
    public interface OnVideoClickListener{
        void onVideoClick(String orgId, String shortcutId);
    }

    public void setArrowClickListener(OnClickListener listener){
        arrowClickListener = listener;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden arrow also gives up its space in the layout.
     */
    public void setArrowVisible(boolean show){
        if (show){
            arrowButton.setVisibility(View.VISIBLE);
        }else {
            arrowButton.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the items into the list the adapter already holds instead of swapping the reference,
     * which is why notifyDataSetChanged alone redraws the grid. A null list makes addAll throw,
     * and an empty one clears the grid.
     */
    public void setData(List<ShortcutHistoryDef> list){
        videoList.clear();
        videoList.addAll(list);
        adapter.notifyDataSetChanged();
    }
    public void setOnVideoClickListener(OnVideoClickListener listener){
        videoClickListener = listener;
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    private void initViews(){
        videoList = new ArrayList<>();
        adapter = new GridAdapter(context,videoList);

        // Passing this LinearLayout with attachToRoot true makes the inflated children part of
        // this view, and the returned root is this view, so the lookups below search those
        // children.
        rootView = LayoutInflater.from(context).inflate(R.layout.common_use_video_layout,this,true);
        noTextView = (TextView) rootView.findViewById(R.id.commvideo_view_notextview);
        gridView = (WBGridView) rootView.findViewById(R.id.commvideo_view_grid);
        gridView.setFocusable(false);
        titleView = rootView.findViewById(R.id.commvideo_view_title_tv);
        arrowButton = rootView.findViewById(R.id.commvideo_view_arrow);
        gridView.setAdapter(adapter);
        // The wrapper is set once and looks up arrowClickListener on each tap, so
        // setArrowClickListener can change the target at any time.
        arrowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrowClickListener != null)
                    arrowClickListener.onClick(v);
            }
        });
    }

    private class GridAdapter extends BaseAdapter{
        private List<ShortcutHistoryDef> items;
        private Context context;
        private int itemWidth = 0;
        private int itemHeight = 0;

        public GridAdapter(Context context, List<ShortcutHistoryDef> items){
            this.context = context;
            this.items = items;
            // Half the screen width less 32 dp. For a 1080 px wide screen where 32 dp comes to 96
            // px, the width is 540 - 96 = 444 px.
            itemWidth = ScreenUtils.getScreenWidth(CommonUseVideoView.this.context) / 2 - DensityUtils.dpToPx(32.0F, CommonUseVideoView.this.context);
            // Keeps a 16:9 thumbnail in integer math: 444 * 9 / 16 = 3996 / 16 = 249 px, with the
            // fraction dropped.
            itemHeight = itemWidth * 9 / 16;
        }
        private void bindTitle(TextView v, String str) {
            v.setText(languageHelper.buildEmojiSpans(str));
            skinManager.linkify(v);
        }
        @Override
        public int getCount() {
            // Returns 0 for both a null and an empty list, so the grid asks getView for no cells.
            if (items != null && items.size() > 0){
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list; getView only gets positions below getCount, so it
            // never receives that null.
            if (items != null && items.size() > 0){
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow list order and change when setData
            // reorders items.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GridItemHolder holderView = null;
            View view = null;
            // The first use of a cell inflates the item layout, sizes its thumbnail to itemWidth
            // by itemHeight and keeps the found child views in a holder stored as the tag. A
            // recycled cell reuses that holder and skips the lookups and the sizing.
            if (convertView == null){
                holderView = new GridItemHolder();
                view = LayoutInflater.from(this.context).inflate(R.layout.comm_video_grid_item,null);
                holderView.thumbView = view.findViewById(R.id.comm_video_item_imageview);
                holderView.titleView = view.findViewById(R.id.comm_video_item_textview);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth,itemHeight);
                holderView.thumbView.setLayoutParams(params);
                view.setTag(holderView);
            }else {
                holderView = (GridItemHolder) convertView.getTag();
                view = convertView;
            }

            final ShortcutHistoryDef item = (ShortcutHistoryDef) getItem(position);
            bindTitle(holderView.titleView,item.getTitle());
            FrescoImageLoader.loadCardImageWithRadius(this.context, holderView.thumbView, item.getThumbUrl(), 10.0F);
            // A new listener is set on every bind because a recycled cell is rebound to other
            // positions. Capturing the final item means a tap reports the org id and shortcut id
            // of the item the cell currently shows.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoClickListener != null){
                        videoClickListener.onVideoClick(item.getOrgId(),item.getShortcutId());
                    }
                }
            });

            return view;
        }

        class GridItemHolder{
            SimpleDraweeView thumbView;
            TextView titleView;

        }
    }


}
