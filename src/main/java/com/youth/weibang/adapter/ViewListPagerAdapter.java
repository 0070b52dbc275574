/*
 * Pager adapter over a list of already-built page views that it adds to and removes from the
 * container. The title of each page comes from its view tag. Every page reports POSITION_NONE, so
 * any notifyDataSetChanged makes the pager drop and rebuild all pages.
 */
package com.youth.weibang.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import timber.log.Timber;

public class ViewListPagerAdapter extends PagerAdapter {
	
	/**
	 * Set by a constructor, setPages or a subclass. A null list counts as no pages.
	 */
	protected List<View>		pages = null;
	
	public ViewListPagerAdapter() {
	}
	
	public ViewListPagerAdapter(List<View> pages) {
		this.pages = pages;
	}
	
	public void setPages(List<View> pages){
		this.pages = pages;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Timber.i("destroyItem >>> position = %s", position);
		View view = (View) object;
		// Removing the view lets it be added back later, because a view that still has a parent
		// cannot be added again.
		container.removeView(view);
	}

	public int getCount() {	
		return pages == null ? 0 : pages.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		Timber.i("getItemPosition >>> POSITION_NONE");
		// Marks every page as changed, so the pager calls destroyItem and instantiateItem again
		// after each data change.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		View view = getPageView(position);
		if (view != null) {
			// Each page's tag must be a CharSequence or null, or this cast throws.
			return (CharSequence) view.getTag();
		}
		return "";
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Timber.i("instantiateItem >>> position = %s", position);
		View view = getPageView(position);
		if (view != null) {
			container.addView(view);
			return view;
		}
		else {
			// Positions out of range add nothing and return null.
			return null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are identified by object identity, because instantiateItem returns the view
		// itself.
		return view.equals(object);
	}
	
	public View getPageView(int position){
		// Returns null for a negative position, for one past the end, or when no list is set.
		if (null != pages && position >= 0 && position < pages.size()) {
			return pages.get(position);
		}
		else {
			return null;
		}
	}
}
