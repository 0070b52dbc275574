/*
 * Moves the content and header with translationY rather than layout: offset is the content's
 * downward shift, and the header sits at offset minus headerHeight, so at 0 it is fully above the
 * top. onInterceptTouchEvent takes over a move that goes down further than the touch slop and
 * further than sideways, while not refreshing and when the handler allows; onTouchEvent then
 * follows the finger at half speed. Releasing at or past headerHeight starts a refresh that holds
 * the content there until refreshComplete animates it back to 0. The content is the first child
 * other than the header.
 */
package com.youth.weibang.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame around one scrolling content view that refreshes on a pull down: when the handler
 * allows it, the content follows the finger; released past the header height it stays there,
 * {@link PtrHandler#onRefreshBegin} is called, and {@link #refreshComplete()} moves it back.
 */
public class PtrFrameLayout extends FrameLayout {

    /**
     * Finger travel is divided by this, so the content moves half as far as the finger.
     */
    private static final float RESISTANCE = 2f;
    private static final int DURATION_MS = 200;

    private PtrHandler ptrHandler;
    private View headerView;
    private View contentView;
    /**
     * 60dp in pixels, e.g. 120px at density 2; it is both the header's height and the pull
     * distance that starts a refresh.
     */
    private int headerHeight;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean refreshing;
    /**
     * Current downward shift of the content in pixels; kept at 0 or above.
     */
    private int offset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /** Sets the view shown above the content while it is pulled down. */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // Index 0 puts the header below the content in drawing order; applyOffset then places it
        // to match the current offset.
        addView(header, 0, lp);
        applyOffset();
    }

    public View getHeaderView() {
        return headerView;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the content slides back to the top. */
    public void refreshComplete() {
        refreshing = false;
        onUIRefreshComplete();
        scrollOffsetTo(0);
    }

    protected View getContentView() {
        // Cached, but looked up again when the cached view is no longer a child of this frame.
        if (contentView == null || contentView.getParent() != this) {
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    contentView = getChildAt(i);
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Requires a clearly downward move past the slop, and no running refresh, before
                // asking the handler.
                if (!refreshing && dy > touchSlop && dy > Math.abs(dx) && canPull()) {
                    dragging = true;
                    // lastY restarts here so the first drag step does not include the slop
                    // distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an active drag, a move that now passes the intercept test starts one; otherwise
        // the event is consumed only for a down when a pull is possible, which keeps the rest of
        // the gesture coming here when no child took the down.
        if (!dragging && !(ev.getActionMasked() == MotionEvent.ACTION_MOVE && onInterceptTouchEvent(ev))) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && canPull();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                // A 60px finger move adds 30; clamping at 0 keeps an upward drag from pushing the
                // content above its place.
                offset = Math.max(0, offset + Math.round(dy));
                applyOffset();
                // Called on every move, so a subclass can switch its hint when the pull crosses
                // headerHeight.
                onUIPositionChange(offset >= headerHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // At density 2 the content must reach 120px, about 240px of finger travel, to
                // refresh; anything less slides back.
                if (offset >= headerHeight) {
                    startRefresh();
                } else {
                    scrollOffsetTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canPull() {
        return ptrHandler != null && ptrHandler.checkCanDoRefresh(this, getContentView(), headerView);
    }

    private void startRefresh() {
        refreshing = true;
        scrollOffsetTo(headerHeight);
        onUIRefreshBegin();
        // The handler is told last, after the header is held open and the UI hook has run.
        ptrHandler.onRefreshBegin(this);
    }

    private void scrollOffsetTo(final int target) {
        final View content = getContentView();
        // offset is set at once, before the animation runs, so a new drag continues from the
        // target.
        offset = target;
        if (content == null) {
            return;
        }
        content.animate().translationY(target).setDuration(DURATION_MS).start();
        if (headerView != null) {
            // The header ends headerHeight above the content, so at target 0 it slides fully out
            // of view.
            headerView.animate().translationY(target - headerHeight).setDuration(DURATION_MS).start();
        }
    }

    private void applyOffset() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            // Same relation as the animated path, applied immediately during a drag.
            headerView.setTranslationY(offset - headerHeight);
        }
    }

    /** The pull passed (or fell back under) the refresh distance. */
    protected void onUIPositionChange(boolean overRefreshLine) {
    }

    protected void onUIRefreshBegin() {
    }

    protected void onUIRefreshComplete() {
    }
}
