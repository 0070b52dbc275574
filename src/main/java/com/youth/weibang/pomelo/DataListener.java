/*
 * Receives data events, each delivered as one DataEvent object.
 */
package com.youth.weibang.pomelo;

import java.util.EventListener;

/**
 * 数据事件回调
 */
public interface DataListener extends EventListener {

    public void onDataEvent(DataEvent event);
}
