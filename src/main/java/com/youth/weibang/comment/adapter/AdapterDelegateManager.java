package com.youth.weibang.comment.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Holds one {@link BaseItemAdapter} per view type and routes a multi-type RecyclerView adapter's
 * calls to them: an item's view type is that of the first delegate (in view type order) that
 * matches it; holders are created and bound by the delegate of their view type.
 */
public class AdapterDelegateManager<T> {

    private final SparseArray<BaseItemAdapter<T>> delegates = new SparseArray<>();

    /** A delegate already registered for the view type is replaced. */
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

    private BaseItemAdapter<T> delegateFor(int viewType) {
        BaseItemAdapter<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No delegate for view type " + viewType);
        }
        return delegate;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateFor(viewType).onCreateViewHolder(parent);
    }

    /** A plain bind: the delegate's binding with no payloads. */
    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        onBindViewHolder(items, position, holder, Collections.emptyList());
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        delegateFor(holder.getItemViewType()).onBindViewHolderWithPayloads(items, position, holder, payloads);
    }

    /** Rebinds a holder on screen through its delegate, without a RecyclerView notification. */
    public void notifyItemViewChanged(T items, int position, RecyclerView.ViewHolder holder) {
        delegateFor(holder.getItemViewType()).onBindViewHolder(items, position, holder);
    }
}
