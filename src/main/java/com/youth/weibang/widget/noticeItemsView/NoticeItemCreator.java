/*
 * Base for notice item builders: each subclass returns its view from createView and carries a list
 * position, which is -1 until set.
 */
package com.youth.weibang.widget.noticeItemsView;

import android.view.View;

/**
 * 消息-通知子项创建
 */
public abstract class NoticeItemCreator {

    private int position = -1;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public abstract View createView();
}
