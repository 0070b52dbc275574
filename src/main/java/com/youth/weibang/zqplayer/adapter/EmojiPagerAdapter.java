/*
 * Pages a ViewPager of emoji grids, one GridView per inner list, each backed by an
 * EmojiGridAdapter. setData stores the pages, the column count and the listener, then notifies;
 * because getItemPosition returns POSITION_NONE, every page is rebuilt on notify. Taps on a grid
 * go to the listener: the cell after the last emoji means delete, any other cell selects that
 * emoji.
 */
package com.youth.weibang.zqplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.youth.weibang.R;
import com.youth.weibang.zqplayer.bean.EmojiBean;

import java.util.ArrayList;

public class EmojiPagerAdapter extends PagerAdapter {

	private Context context;
	private EmojiSelectListener listener;
	private ArrayList<ArrayList<EmojiBean>> pages = new ArrayList<ArrayList<EmojiBean>>();
	private int rows = 3;
	private int pageSize = 12;

	public EmojiPagerAdapter(Context c) {
		context = c;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * s is the number of grid columns, used both in the row count and by setNumColumns; it must be
	 * non-zero since the row count divides by it.
	 */
	public void setData(ArrayList<ArrayList<EmojiBean>> pages, int s, EmojiSelectListener l) {
		listener = l;
		pageSize = s;
		this.pages.clear();
		this.pages.addAll(pages);
		// An empty list still notifies so the pager drops its old pages, and returns before
		// pages.get(0) is reached.
		if(pages.isEmpty()){
			notifyDataSetChanged();
			return ;
		}
		// rows is the ceiling of (first page size + 1) / s, counting the delete cell: 20 emojis
		// with s 7 give 21 % 7 = 0, so 21 / 7 = 3 rows; 20 emojis with s 8 give 21 % 8 = 5, so 2 +
		// 1 = 3 rows.
		int m = (pages.get(0).size() + 1) % s;
		rows = (m == 0 ? (pages.get(0).size() + 1) / s : ((pages.get(0).size() + 1) / s) + 1);
		notifyDataSetChanged();
	}

	@Override
	public View instantiateItem(final ViewGroup container, final int position) {
		GridView gridView = (GridView) View.inflate(context,
				R.layout.emoji_viewpage_item, null);
		EmojiGridAdapter adapter = new EmojiGridAdapter(context,
				pages.get(position), container.getHeight(), rows);
		gridView.setNumColumns(pageSize);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
									long id) {
				// pos equal to the page size is the extra delete cell that EmojiGridAdapter
				// appends after the emojis.
				if (pos == pages.get(position).size()) {
					listener.onDeleteClick();
				} else {
					listener.onEmojiSelected(pages.get(position).get(pos));
				}
			}
		});
		container.addView(gridView);
		return gridView;
	}

	public void setEmojiSelectListener(EmojiSelectListener listener) {
		this.listener = listener;

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are identified by the GridView itself, which instantiateItem returns as the key
		// object.
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
		// so data passed to setData is shown.
		return POSITION_NONE;
	}

	public interface EmojiSelectListener {

		void onDeleteClick();

		void onEmojiSelected(EmojiBean emojiBean);

	}
}
