/*
 * Builds one horizontal row with a 40dp avatar and a single-line name that takes the remaining
 * width; create() runs the constructor, which makes both child views, then fills in the name and
 * avatar and attaches the click and long-click listeners.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;

/**
 * One organisation row of the common-use page: avatar and name.
 */
public class CommonOrgView extends LinearLayout {

    private final SimpleDraweeView avatarView;
    private final TextView nameView;

    public static CommonOrgView create(Context context, String orgName, String avatarUrl,
                                       OnClickListener listener, OnLongClickListener longClickListener) {
        CommonOrgView view = new CommonOrgView(context);
        view.nameView.setText(orgName);
        FrescoImageLoader.loadOrgAvatarSimple(context, view.avatarView, avatarUrl, false);
        view.setOnClickListener(listener);
        view.setOnLongClickListener(longClickListener);
        return view;
    }

    public CommonOrgView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 12dp at the sides and half that at top and bottom, halved in pixels with
        // integer division, so 25px becomes 12px.
        int pad = DensityUtils.dpToPx(12f, context);
        setPadding(pad, pad / 2, pad, pad / 2);
        int size = DensityUtils.dpToPx(40f, context);
        avatarView = new SimpleDraweeView(context);
        addView(avatarView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameView.setSingleLine(true);
        nameView.setPadding(pad, 0, 0, 0);
        // Width 0 with weight 1 lets the name fill whatever the avatar and padding leave, so a
        // long name is cut at the row edge rather than widening the row.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
