/*
 * Smoothly scrolls the owner's tag grid to the position equal to its tag count, at the end of the
 * list.
 */
package com.youth.weibang.widget;

/**
 * 滚动到最新添加的标签
 *
 */

class ScrollToLatestRunnable implements Runnable {

    final TagAddClickListener owner;

    ScrollToLatestRunnable(TagAddClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.gridView.smoothScrollToPosition(owner.tags.size());
    }
}
