/*
 * Contract for one kind of RecyclerView item over data of type T: a caller uses matches to pick
 * the adapter for a position, then creates and binds its holder.
 */
package com.youth.weibang.comment.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseItemAdapter<T> {

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder);

    protected abstract void onBindViewHolderWithPayloads(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads);

    /**
     * True when the item at position in items belongs to this adapter.
     */
    protected abstract boolean matches(T items, int position);
}
