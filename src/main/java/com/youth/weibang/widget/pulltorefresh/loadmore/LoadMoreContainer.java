package com.youth.weibang.widget.pulltorefresh.loadmore;

import android.view.View;

/**
 * A container around a list that asks its {@link LoadMoreHandler} for more when the list is
 * scrolled to its end, with a footer that shows the state.
 */
public interface LoadMoreContainer {

    /** When true, reaching the end loads by itself; otherwise a tap on the footer loads. */
    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreHandler(LoadMoreHandler handler);

    /** Adds the default text footer to the list. */
    void useDefaultFooter();

    View getFooterView();

    void setDefaultFooterText(String text);

    /** Footer text size in sp. */
    void setDefaultFooterTextSize(int sizeSp);

    /**
     * A load ended.
     *
     * @param emptyResult the list has no items at all
     * @param hasMore     more can be loaded
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
