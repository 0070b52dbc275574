/*
 * Supplies one page of an emoji grid: each emoji bitmap is decoded from the app assets by its
 * path, and one extra cell after the last emoji shows a delete icon. getCount is the emoji count
 * plus one for that cell, and getView chooses which of the two image views in a row is visible.
 * Rows are recycled through a view tag holding an EmojiViewHolder.
 */
package com.youth.weibang.zqplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.youth.weibang.R;
import com.youth.weibang.zqplayer.bean.EmojiBean;
import com.youth.weibang.utils.DensityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 表情适配器
 */
public class EmojiGridAdapter extends BaseAdapter {

	private Context mContext;
	ArrayList<EmojiBean> emojis = new ArrayList<EmojiBean>();
	EmojiViewHolder holder;
	public EmojiGridAdapter(Context context, ArrayList<EmojiBean> pageList, int deviceHeight,
			int rows) {
		mContext = context;
		// Copies the page's entries into the adapter's own list, so adding to or removing from the
		// list passed in does not change this adapter's count.
		emojis.clear();
		emojis.addAll(pageList);
	}

	@Override
	public int getCount() {
		// The extra slot is the delete cell: a page of 20 emojis yields 21 cells, and position 20
		// is the delete button.
		return emojis.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gridview_item, null);
			holder = new EmojiViewHolder();
			holder.emojiImage = (ImageView) convertView
					.findViewById(R.id.img_emoji);
			holder.deleteImage = (ImageView) convertView
					.findViewById(R.id.img_emoji_del);
			convertView.setTag(holder);
		} else {
			holder = (EmojiViewHolder) convertView.getTag();
		}
		// Both image views exist in every row, so each branch sets both visibilities; a recycled
		// view may come from either kind of cell.
		if (position == emojis.size()) {
			holder.deleteImage.setImageResource(R.drawable.bg_emoji_del_sel);
			holder.deleteImage.setVisibility(View.VISIBLE);
			holder.emojiImage.setVisibility(View.GONE);
			holder.deleteImage.getLayoutParams().height = DensityUtils.dpToPx(40.0F, mContext);
		} else {
			EmojiBean emojj = emojis.get(position);
			InputStream is = null;
			try {
				is = mContext.getAssets().open(emojj.assetPath);
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				holder.emojiImage.setImageBitmap(bitmap);
				holder.deleteImage.setVisibility(View.GONE);
				holder.emojiImage.setVisibility(View.VISIBLE);
				holder.emojiImage.getLayoutParams().height = DensityUtils.dpToPx(40.0F, mContext);
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				if (is!=null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return convertView;
	}

	class EmojiViewHolder {
		public ImageView emojiImage;
		public ImageView deleteImage;
	}
}
