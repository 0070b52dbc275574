/*
 * Supplies a centered TextView as the header of PtrFrameLayout and rewrites its text from the
 * three UI hooks the base class calls while pulling, refreshing and finishing. The header is
 * attached in onFinishInflate for layouts inflated from XML, or in onAttachedToWindow if none is
 * set yet, which covers instances built in code. The last refresh time is recorded on completion
 * and shown under the pull hints, and it resets when a different related object is set.
 */
package com.youth.weibang.widget.pulltorefresh;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A {@link PtrFrameLayout} with a text header: pull hint, release hint, refreshing, and the time
 * of the last refresh.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private final TextView headerText;
    /**
     * 0 means no refresh yet; the pull hint then leaves out the time line.
     */
    private long lastUpdateTime;
    private Object lastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextSize(13);
        headerText.setTextColor(0xff999999);
        headerText.setText("下拉刷新");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setHeaderView(headerText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getHeaderView() == null) {
            setHeaderView(headerText);
        }
    }

    /** The screen whose last refresh time the header shows; a new object starts without one. */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Compared by identity, so passing the same object again keeps the stored time.
        if (object != lastUpdateKey) {
            lastUpdateKey = object;
            lastUpdateTime = 0;
        }
    }

    @Override
    protected void onUIPositionChange(boolean overRefreshLine) {
        String hint = overRefreshLine ? "释放立即刷新" : "下拉刷新";
        if (lastUpdateTime > 0) {
            // Shown as relative text such as minutes ago, computed from the current clock on every
            // position change.
            hint += "\n上次更新: " + DateUtils.getRelativeTimeSpanString(lastUpdateTime);
        }
        headerText.setText(hint);
    }

    @Override
    protected void onUIRefreshBegin() {
        headerText.setText("正在刷新...");
    }

    @Override
    protected void onUIRefreshComplete() {
        // Recorded when the refresh ends, so the next pull shows how long ago this one finished.
        lastUpdateTime = System.currentTimeMillis();
        headerText.setText("刷新完成");
    }
}
