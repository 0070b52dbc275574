/*
 * Layout rebuilds the stack: each measure pass drops all children and inflates up to three fresh
 * card views from the adapter's first items. Item 0 is added last, so it draws on top and becomes
 * topCard. Touch drags only topCard, and on release the drag distance picks an exit. exitTop then
 * asks the listener to remove the first item, reports the exit with that item and requests a new
 * layout, so the next card rises. The view keeps no position state of its own, because the
 * adapter's item 0 is always the top card.
 */
package com.youth.weibang.marriage.ui.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;

/**
 * A stack of cards from an adapter: the first item lies on top. The top card is dragged with a
 * finger; let go far enough to the left, right or bottom it leaves the stack (pass, like, wait),
 * otherwise it comes back. swipeLeft/Right/Down do the same from buttons.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface OnFlingListener {
        /**
         * Must remove item 0 from the adapter; the view re-reads the adapter afterwards and would
         * show the same card again if nothing were removed.
         */
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onDownCardExit(Object dataObject);

        /**
         * Called on every rebuild while the adapter holds three or fewer items, with that count,
         * so it can fire repeatedly for the same low count.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * Both arguments are the same horizontal drag ratio, clamped to -1..1.
         */
        void onScroll(float offsetPercent, float scrollProgressPercent);

        void onScrollReset();
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View view, Object dataObject);
    }

    /**
     * The number of cards built per layout; later items are only reached after earlier ones leave.
     */
    private static final int MAX_VISIBLE = 3;

    private Adapter adapter;
    private OnFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    /**
     * When false, moves are swallowed without moving the card, but taps still report clicks.
     */
    private boolean isNeedSwipe = true;
    private View topCard;

    private float downX;
    private float downY;
    /**
     * Set once a move goes beyond 10 in x or y; at release it decides between a tap and a swipe.
     */
    private boolean dragging;

    /**
     * Any data change just requests a layout, and the rebuild in onMeasure does the rest.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsNeedSwipe(boolean isNeedSwipe) {
        this.isNeedSwipe = isNeedSwipe;
    }

    public void setFlingListener(OnFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unhooked so its changes no longer trigger a layout of this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        // The top card is always item 0, so there is no selection to move.
        throw new UnsupportedOperationException("Not supported");
    }

    /** Width of a card: the view's width less its side paddings. */
    public int getCardWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void swipeLeft() {
        exitTop(0);
    }

    public void swipeRight() {
        exitTop(1);
    }

    public void swipeDown() {
        exitTop(2);
    }

    /** direction: 0 left, 1 right, 2 down. */
    private void exitTop(int direction) {
        // With no listener nothing happens at all, because the listener is what removes the item.
        if (adapter == null || adapter.getCount() == 0 || flingListener == null) {
            return;
        }
        // The item is read before removal, because after it index 0 holds the next card.
        Object data = adapter.getItem(0);
        // Cleared so touches are ignored until the new layout picks the next top card.
        topCard = null;
        flingListener.removeFirstObjectInAdapter();
        if (direction == 0) {
            flingListener.onLeftCardExit(data);
        } else if (direction == 1) {
            flingListener.onRightCardExit(data);
        } else {
            flingListener.onDownCardExit(data);
        }
        // The new layout builds the next stack from the changed adapter.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are rebuilt before they are measured, so every layout pass shows the adapter's
        // current first items.
        fillCards();
        // Paddings are taken off and negatives clamped to 0; a width of 300 with 20 padding on
        // each side gives cards 260 wide.
        int w = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int h = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            // a card with a set height (the adapter's content height) takes it; others wrap, at most the view's
            int ch = getChildAt(i).getLayoutParams().height;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), ch >= 0
                    ? MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        }
    }

    private void fillCards() {
        // getView is passed null as convertView, so the old top card and any drag offset on it are
        // discarded.
        removeAllViewsInLayout();
        topCard = null;
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        // the last visible card first, so the top card is drawn last
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            LayoutParams lp = card.getLayoutParams();
            // Cards without params fill the width and wrap their height.
            if (lp == null) {
                lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(card, -1, lp, true);
            if (i == 0) {
                topCard = card;
            }
        }
        // The check uses the adapter's full count, not the number of cards built.
        if (flingListener != null && adapter.getCount() <= MAX_VISIBLE) {
            flingListener.onAdapterAboutToEmpty(adapter.getCount());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int l = getPaddingLeft();
            int t = getPaddingTop();
            // All cards sit at the same top-left padding corner; only drawing order, not offset,
            // shows which one is on top.
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until a top card exists, for example right after an exit or with an empty adapter, the
        // base handling applies.
        if (topCard == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Consuming DOWN is what lets this view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!isNeedSwipe) {
                    return true;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    dragging = true;
                }
                topCard.setTranslationX(dx);
                topCard.setTranslationY(dy);
                // Tilt grows with the drag: 100 to the right rotates the card 5 degrees.
                topCard.setRotation(dx / 20f);
                if (flingListener != null) {
                    int w = Math.max(1, getCardWidth());
                    // With a card width of 260, a drag of 65 gives 0.5, and 130 or more gives 1.
                    float offset = Math.max(-1f, Math.min(1f, dx / (w / 2f)));
                    flingListener.onScroll(offset, offset);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Movement under 10 counts as a tap; a tap's UP reports a click with item 0, while
                // a CANCEL does nothing.
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && itemClickListener != null && adapter.getCount() > 0) {
                        itemClickListener.onItemClicked(event, topCard, adapter.getItem(0));
                    }
                    return true;
                }
                // The card is put back before the decision, so a swipe exits from the rest
                // position and a short drag snaps back without animation.
                topCard.setTranslationX(0);
                topCard.setTranslationY(0);
                topCard.setRotation(0);
                int w = Math.max(1, getCardWidth());
                int h = Math.max(1, topCard.getHeight());
                // A cancelled gesture never exits, however far it went.
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    if (flingListener != null) {
                        flingListener.onScrollReset();
                    }
                } else if (dx < -w / 2f) {
                    swipeLeft();
                } else if (dx > w / 2f) {
                    swipeRight();
                } else if (dy > h / 2f) {
                    swipeDown();
                } else if (flingListener != null) {
                    flingListener.onScrollReset();
                }
                return true;
            }
            default:
                return true;
        }
    }
}
