/*
 * Wraps the first RecyclerView child and asks for the next page when a downward scroll can go no
 * further. The scroll listener calls the shared LoadMoreFooter state with byClick false.
 * useDefaultFooter adds the state's text footer as a second child of this vertical layout, below
 * the list rather than inside it. The other LoadMoreContainer methods pass straight to the state,
 * and loadMoreFinish closes the request the handler opened.
 */
package com.youth.weibang.widget.pulltorefresh.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a RecyclerView (its child in the layout) and loads more when the list is scrolled to its
 * end. The footer sits below the list.
 */
public class LoadMoreRecyclerViewContainer extends LinearLayout implements LoadMoreContainer {

    private final LoadMoreFooter state = new LoadMoreFooter(this);
    private RecyclerView recyclerView;

    public LoadMoreRecyclerViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findList();
    }

    /**
     * Caches the first RecyclerView child and adds the scroll listener once; returns null while
     * there is no such child.
     */
    private RecyclerView findList() {
        if (recyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    recyclerView = (RecyclerView) getChildAt(i);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView view, int dx, int dy) {
                            // dy > 0 means the content moved up, and canScrollVertically(1) false
                            // means the bottom is reached. Layout passes report dy 0, so a list
                            // too short to scroll never loads by itself; a tap on the footer still
                            // can.
                            if (dy > 0 && !view.canScrollVertically(1)) {
                                state.tryLoadMore(false);
                            }
                        }
                    });
                    break;
                }
            }
        }
        return recyclerView;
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
        // The footer is built only once. It is appended even when no list was found, as the last
        // child below whatever is there.
        if (state.getFooter() == null) {
            if (findList() != null) {
                // The list takes the height the footer leaves.
                recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            }
            addView(state.create(getContext()));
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
