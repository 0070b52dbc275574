/*
 * A Timber tree that overrides each log overload it declares with an empty body, so planting it
 * accepts log calls but writes nothing.
 */
package com.youth.weibang.common;

import timber.log.Timber;

/**
 * <p>屏蔽所有日志输出的Tree</p>
 */
public class SilentTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

    }

    @Override
    public void log(int priority, String tag, Object... args) {

    }


    @Override
    public void log(int priority, Throwable t) {

    }

    @Override
    public void log(int priority, Throwable t, String tag, Object... args) {

    }
}
