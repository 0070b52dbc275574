package com.youth.weibang.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by a screen whose list adapter must reach a shown row's holder by adapter position
 * (for example to update a playing voice notice); null when the row is not on screen.
 */
public interface ViewHolderFinder {

    RecyclerView.ViewHolder findViewHolder(int position);
}
