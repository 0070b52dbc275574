/*
 * Wraps the first ListView child so that scrolling its last row into view asks for the next page.
 * findList finds the list once, after inflation or on first need, and puts a relay scroll listener
 * on it. That listener feeds an outer listener and calls the shared LoadMoreFooter state with
 * byClick false. useDefaultFooter adds the state's text footer as a list footer view, and the
 * other LoadMoreContainer methods pass straight to the state.
 */
package com.youth.weibang.widget.pulltorefresh.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Holds a ListView (its child in the layout) and loads more when the list is scrolled to its end.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    /**
     * Shared paging state; loadMoreFinish, the handler and the footer all go through it.
     */
    private final LoadMoreFooter state = new LoadMoreFooter(this);
    private ListView listView;
    /**
     * AbsListView keeps a single scroll listener and the relay takes it, so other code hears
     * scroll events through this field.
     */
    private AbsListView.OnScrollListener outerScrollListener;

    public LoadMoreListViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findList();
    }

    /**
     * Only the first ListView child is used, and only once: later calls return the cached list
     * without adding another listener. It returns null while no such child exists, for example
     * before inflation.
     */
    private ListView findList() {
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    listView = (ListView) getChildAt(i);
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            if (outerScrollListener != null) {
                                outerScrollListener.onScrollStateChanged(view, scrollState);
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            if (outerScrollListener != null) {
                                outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                            }
                            // The end is reached when the last visible row is the last row; for
                            // example, first 10, visible 5 and total 15 gives 15 >= 15. This runs
                            // on every scroll callback, so the loading check in tryLoadMore stops
                            // duplicate requests.
                            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                                state.tryLoadMore(false);
                            }
                        }
                    });
                    break;
                }
            }
        }
        return listView;
    }

    /** A listener that also gets the list's scroll events. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Setting a listener directly on the ListView would replace the relay and stop load-more,
        // so set it here instead.
        this.outerScrollListener = listener;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        state.setAutoLoadMore(autoLoadMore);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        state.setHandler(handler);
    }

    @Override
    public void useDefaultFooter() {
        // Adds the footer only once. Without a ListView child nothing is built, so a later call
        // can still add it.
        if (state.getFooter() == null && findList() != null) {
            listView.addFooterView(state.create(getContext()));
        }
    }

    @Override
    public View getFooterView() {
        return state.getFooter();
    }

    @Override
    public void setDefaultFooterText(String text) {
        state.setText(text);
    }

    @Override
    public void setDefaultFooterTextSize(int sizeSp) {
        state.setTextSize(sizeSp);
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        state.finish(emptyResult, hasMore);
    }
}
