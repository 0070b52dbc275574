/*
 * Base pager adapter that builds each page through createPageView the first time it is needed and
 * keeps it in a cache keyed by position. Later calls for that position add the same view again
 * instead of rebuilding it. Cached views stay for the life of the adapter, so changing items does
 * not rebuild pages already made.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

abstract public class SparseCachePagerAdapter<T> extends PagerAdapter {
	
	protected List<T>		items = null;
	private SparseArray<View> viewCache = null;
	
	public abstract View createPageView(int position);
 
	public SparseCachePagerAdapter(Context context, List<T> items) {
		LayoutInflater.from(context);
		this.items = items;
		if (null != this.items) {
			// Sets the cache size to the item count when items is known.
			viewCache = new SparseArray<View>(items.size());
		}
		else {
			viewCache = new SparseArray<View>();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the cached view from the container but keeps it in the cache, so it can be added
		// back later.
		container.removeView(viewCache.get(position));
	}

	public int getCount() {	
		return items == null ? 0 : items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewCache.get(position);
		if (null == view) {
			// The first request for a position builds the page, and later requests reuse that same
			// object.
			view = createPageView(position);
			viewCache.put(position, view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are identified by object identity, which works because instantiateItem returns the
		// view itself.
		return view.equals(object);
	}
}
