package com.youth.weibang.notice.base;

import android.view.ViewGroup;

import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.listitem.holder.BaseViewHolder;

/**
 * One notice header part of the notice detail screen: it makes its holder once (attachToParent),
 * binds the notice it is given (setDef) and hears the screen's bus events (onEvent).
 */
public abstract class BaseNoticeAdapter<T> {

    private T def;
    private BaseViewHolder holder;

    public abstract BaseViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindData(T def);

    public void attachToParent(ViewGroup parent) {
        holder = createViewHolder(parent);
    }

    public BaseViewHolder getViewHolder() {
        return holder;
    }

    public T getDef() {
        return def;
    }

    public void setDef(T def) {
        this.def = def;
        if (holder != null && def != null) {
            bindData(def);
        }
    }

    /**
     * Binds the notice again; parts that keep server data (votes, scores) ask the server anew.
     */
    public void refresh() {
        setDef(def);
    }

    public void onEvent(WBEventBus event) {
    }

    public void onDetach() {
        release();
    }

    public void release() {
    }
}
