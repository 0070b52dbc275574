package com.youth.weibang.widget.pulltorefresh.loadmore;

/**
 * Called when a load-more container wants the next page.
 */
public interface LoadMoreHandler {

    /** Load the next page, then call container.loadMoreFinish(emptyResult, hasMore). */
    void onLoadMore(LoadMoreContainer container);
}
