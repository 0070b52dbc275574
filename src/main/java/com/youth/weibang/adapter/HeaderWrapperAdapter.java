/*
 * Shows a list of header views at the top of a RecyclerView and then every row of an inner adapter
 * below them. Positions below the header count are headers, and all higher positions are shifted
 * down by that count before they reach the inner adapter. Each header gets its own view type, made
 * from a base number plus its index, and its holder simply wraps the stored header View. An
 * observer on the inner adapter passes each of its changes on with the positions moved by the
 * header count, so partial updates and animations still reach the right rows.
 */
package com.youth.weibang.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and puts header views above its rows; the inner adapter's changes are
 * passed on with the positions moved by the header count.
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types start here, so header i has type 100000 + i. This keeps them apart from
     * the inner adapter's types when those stay below the base.
     */
    private static final int HEADER_TYPE_BASE = 100000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();

    public HeaderWrapperAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Registered once in the constructor, so every change the inner adapter reports is passed
        // on for as long as this wrapper exists.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Worked example: with 2 headers, a change to inner rows 0 to 2 is reported for
                // wrapper positions 2 to 4.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not translated; the whole list is redrawn instead.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE_BASE + position;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE_BASE && viewType - HEADER_TYPE_BASE < headers.size()) {
            // The holder wraps the stored header View itself, so a header View can only sit under
            // one holder at a time.
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER_TYPE_BASE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers have nothing to bind, because their holder already carries the finished View.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size(), payloads);
        }
    }

    @Override
    public int getItemCount() {
        // Worked example: 2 headers and 5 inner rows give 7 positions.
        return headers.size() + inner.getItemCount();
    }
}
