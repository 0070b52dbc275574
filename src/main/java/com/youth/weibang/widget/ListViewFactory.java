/*
 * Builds list widgets in code with fixed styling: one ExpandableListView and three TextView row
 * styles for headers, children and sub-children. Each method turns a dp constant into a pixel row
 * height with ScreenUtils.getDensity. Because those constants are public static fields, changing
 * one affects every view created afterwards. The methods share no other state and can be called in
 * any order.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.ScreenUtils;

public class ListViewFactory {
	/**
	 * Row height in dp, scaled to pixels by density and truncated to int. For example, 48 at
	 * density 2.0 gives 96 px and at density 1.5 gives 72 px.
	 */
	public static int rowHeight = 48;
	public static int groupRowHeight = 48;
	/**
	 * Used directly as raw pixels in setPadding and never scaled by density. Children get 3 units
	 * (96 px) of left padding and sub-children get 2 (64 px).
	 */
	public static int indentUnit = 32;


	public static ExpandableListView createExpandableListView(Context context){

		// These are AbsListView.LayoutParams, so the size only applies when the list itself sits
		// inside an AbsListView parent. The height is one group row.
		AbsListView.LayoutParams p = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (groupRowHeight * ScreenUtils.getDensity(context)));
		ExpandableListView mExpandableLv;
		mExpandableLv = new ExpandableListView(context);
		mExpandableLv.setLayoutParams(p);
		// A null indicator removes the default expand and collapse arrow from group rows.
		mExpandableLv.setGroupIndicator(null);
		// A fully transparent cache colour hint keeps the list from drawing an opaque fill behind
		// rows while it scrolls.
		mExpandableLv.setCacheColorHint(Color.parseColor("#00000000"));
		mExpandableLv.setDivider(context.getResources().getDrawable(R.drawable.wb5_divider));
		// The divider height is 2 raw pixels at every density, unlike the row height.
		mExpandableLv.setDividerHeight(2);
		mExpandableLv.setFadingEdgeLength(0);
		mExpandableLv.setPadding(0, 0, 0, 0);
		mExpandableLv.setChildDivider(context.getResources().getDrawable(R.drawable.wb5_divider));
		// Passes a colour resource id as the selector, so pressed and selected rows show a
		// transparent highlight.
		mExpandableLv.setSelector(R.color.transparent);

		return mExpandableLv;
	}

	public static TextView createHeaderView(Context context){

		AbsListView.LayoutParams p = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (rowHeight * ScreenUtils.getDensity(context)));
        TextView mGroupTV;
		mGroupTV = new TextView(context);
		mGroupTV.setLayoutParams(p);
		mGroupTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mGroupTV.setTextColor(Color.parseColor("#333333"));
		mGroupTV.setBackgroundColor(Color.parseColor("#fafafa"));
		// A DIP unit keeps header text at 18 dp whatever the user's font-scale setting. The child
		// row sets no size and so keeps the TextView default.
		mGroupTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

		return mGroupTV;
	}

	public static TextView createChildView(Context context){

		AbsListView.LayoutParams p = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (rowHeight * ScreenUtils.getDensity(context)));

		TextView mChildTv;
		mChildTv = new TextView(context);
		mChildTv.setLayoutParams(p);
		// Child rows are indented further (3 units) than sub-child rows (2 units).
		mChildTv.setPadding(indentUnit * 3, 0, 0, 0);
		mChildTv.setTextColor(Color.parseColor("#333333"));
		mChildTv.setBackgroundColor(Color.parseColor("#ffffff"));
		mChildTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		return mChildTv;
	}

	public static TextView createSubChildView(Context context){

		AbsListView.LayoutParams p = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (rowHeight * ScreenUtils.getDensity(context)));

        TextView mSubChildTv;
        mSubChildTv = new TextView(context);
        mSubChildTv.setLayoutParams(p);
        mSubChildTv.setTextColor(Color.parseColor("#333333"));
        mSubChildTv.setPadding(indentUnit * 2, 0, 0, 0);
        mSubChildTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Sub-child text is 16 dp, smaller than the 18 dp header.
        mSubChildTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mSubChildTv.setBackgroundColor(Color.parseColor("#f0f0f0"));
        return mSubChildTv;
	}

}
