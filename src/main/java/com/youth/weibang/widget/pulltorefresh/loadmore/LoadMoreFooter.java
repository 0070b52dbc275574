/*
 * Keeps the paging state shared by a load-more container and drives its optional text footer. A
 * container passes end-of-list events to tryLoadMore, which sets loading and asks the handler for
 * the next page. The handler reports back through the container's loadMoreFinish, which reaches
 * finish and clears loading. updateText picks the footer text from that state unless a caller-set
 * text is pinned, and it does nothing until create has built the footer.
 */
package com.youth.weibang.widget.pulltorefresh.loadmore;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The state of a load-more list and its default text footer, shared by the containers.
 */
class LoadMoreFooter {

    /**
     * Passed to the handler so it can call loadMoreFinish on the same container that asked for the
     * page.
     */
    private final LoadMoreContainer container;
    private TextView footer;
    private LoadMoreHandler handler;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore = true;
    private boolean emptyResult;
    /**
     * Text set by setText; while it is non-null it overrides the state text, and the next
     * tryLoadMore or finish drops it.
     */
    private String fixedText;
    private int textSizeSp = 12;

    LoadMoreFooter(LoadMoreContainer container) {
        this.container = container;
    }

    TextView create(Context context) {
        if (footer == null) {
            footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(0xff999999);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            // Fixed 48dp row height; for example, density 2.0 gives 96 px.
            int height = Math.round(48 * context.getResources().getDisplayMetrics().density);
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap passes byClick true, so it loads even when auto loading is off; the
                    // other guards in tryLoadMore still apply.
                    tryLoadMore(true);
                }
            });
            updateText();
        }
        return footer;
    }

    TextView getFooter() {
        return footer;
    }

    void setHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        updateText();
    }

    void setText(String text) {
        fixedText = text;
        if (footer != null) {
            footer.setText(text);
        }
    }

    void setTextSize(int sizeSp) {
        textSizeSp = sizeSp;
        if (footer != null) {
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    /** The list reached its end (byClick: the footer was tapped). */
    void tryLoadMore(boolean byClick) {
        // The loading check stops repeated end-of-list events from sending a second request before
        // finish. No more pages, no handler, or auto loading off for a scroll event also drop the
        // call.
        if (loading || !hasMore || handler == null || (!autoLoadMore && !byClick)) {
            return;
        }
        // Loading is set before the handler runs, so a handler that calls loadMoreFinish
        // synchronously leaves loading false afterwards.
        loading = true;
        fixedText = null;
        updateText();
        handler.onLoadMore(container);
    }

    void finish(boolean emptyResult, boolean hasMore) {
        this.loading = false;
        this.emptyResult = emptyResult;
        this.hasMore = hasMore;
        fixedText = null;
        updateText();
    }

    private void updateText() {
        if (footer == null) {
            return;
        }
        if (fixedText != null) {
            footer.setText(fixedText);
            return;
        }
        // Order of precedence: loading text, then the empty-result text, then the no-more text,
        // then the idle prompt, which differs for auto and tap loading.
        if (loading) {
            footer.setText("加载中...");
        } else if (emptyResult) {
            footer.setText("暂无数据");
        } else if (!hasMore) {
            footer.setText("没有更多了");
        } else {
            footer.setText(autoLoadMore ? "上拉加载更多" : "点击加载更多");
        }
    }
}
