package com.youth.weibang.comment.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Holds one BaseItemAdapter per view type. The view type of a position is the key of the first
 * registered adapter (in key order) whose matches accepts it; create and bind go to that adapter.
 */
public class AdapterDelegateManager<T> {

    private final SparseArray<BaseItemAdapter<T>> delegates = new SparseArray<>();

    public AdapterDelegateManager<T> addDelegate(int viewType, BaseItemAdapter<T> delegate) {
        delegates.put(viewType, delegate);
        return this;
    }

    public int getItemViewType(T items, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).matches(items, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalStateException("No delegate matches the item at position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemAdapter<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No delegate for view type " + viewType);
        }
        return delegate.onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        BaseItemAdapter<T> delegate = delegates.get(holder.getItemViewType());
        if (delegate != null) {
            delegate.onBindViewHolder(items, position, holder);
        }
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List payloads) {
        BaseItemAdapter<T> delegate = delegates.get(holder.getItemViewType());
        if (delegate != null) {
            delegate.onBindViewHolderWithPayloads(items, position, holder, payloads);
        }
    }

    /**
     * Rebinds a holder already on screen through the adapter of the position's view type.
     */
    public void notifyItemViewChanged(T items, int position, RecyclerView.ViewHolder holder) {
        BaseItemAdapter<T> delegate = delegates.get(getItemViewType(items, position));
        if (delegate != null) {
            delegate.onBindViewHolder(items, position, holder);
        }
    }
}
