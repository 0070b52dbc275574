/*
 * Splits the filtered emoji list into pages and builds one GridView per page up front, each with
 * its own grid adapter that passes clicks to the shared listener. The finished views fill the
 * inherited pages list that the base pager adapter shows.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.youth.weibang.R;
import com.youth.weibang.common.EmojiLoader;
import com.youth.weibang.def.EmojiDef;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class EmojiPagerAdapter extends ViewListPagerAdapter {

	private Activity activity = null;
	private Integer pageSize = 0;
	private EmojiGridAdapter1.OnEmojiClickListener listener = null;
	private List<EmojiDef> emojis = null;

	public EmojiPagerAdapter(Activity activity, int rows, int columns, EmojiGridAdapter1.OnEmojiClickListener listener) {
		this.activity = activity;
		this.listener = listener;
		this.emojis = EmojiLoader.getEmojisWithFilter(activity);
		buildPages(rows, columns);
	}

	private void buildPages(int rows, int columns) {
		// Each page holds one item fewer than the grid has cells, and rows times columns must be
		// at least 2 or the division below throws. Example: 3 rows and 7 columns give 20 emojis
		// per page, so 45 emojis make 2 full pages plus a third page of 5.
		pageSize = columns * rows - 1;
		int n = emojis.size() / pageSize;
		if (emojis.size() % pageSize > 0) {
			n = n + 1;
		}
		if (null != pages) {
			pages.clear();
		}
		else{
			pages = new ArrayList<View>(n);
		}
		for (int i = 0; i < n ; i++) {
			GridView gv = (GridView) activity.getLayoutInflater().inflate(R.layout.layout_emoji_gv, null);
			gv.setNumColumns(columns);
			EmojiGridAdapter1 adapter = new EmojiGridAdapter1(activity, getPageEmojis(i));
			adapter.setOnEmojiClickListener(listener);
			gv.setAdapter(adapter);
			pages.add(gv);
		}
	}

	private List<EmojiDef> getPageEmojis(int page) {
		int start = page * pageSize;              //第 1 个item 位置
		int stop = (page + 1) * pageSize;
		Timber.i("getPageEmojiDefs >>> start = %s, end = %s", start, stop);
		// The last page stops at the end of the list, so page 2 of 45 emojis at 20 per page gets
		// indices 40 to 44. Each page gets a subList view of the shared emoji list.
		if (stop <= emojis.size()) {
			return emojis.subList(start, stop);
		}
		else {
			return emojis.subList(start, emojis.size());
		}
	}
	
}
