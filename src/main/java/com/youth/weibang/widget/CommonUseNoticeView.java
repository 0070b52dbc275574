/*
 * Builds a vertical pair of text lines, a 15sp title over a 12sp organisation name in the middle
 * text colour; create() fills them from a ShortcutHistoryDef and attaches the click listener.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.utils.DensityUtils;

/**
 * One notice row of the common-use page: the notice title and, below it, its organisation.
 */
public class CommonUseNoticeView extends LinearLayout {

    private final TextView titleView;
    private final TextView orgView;

    public static CommonUseNoticeView create(Context context, ShortcutHistoryDef item, OnClickListener listener) {
        CommonUseNoticeView view = new CommonUseNoticeView(context);
        // Falls back to the description when the title is null or empty, so a notice with no title
        // still shows text.
        view.titleView.setText(TextUtils.isEmpty(item.getTitle()) ? item.getDesc() : item.getTitle());
        view.orgView.setText(item.getOrgName());
        view.setOnClickListener(listener);
        return view;
    }

    public CommonUseNoticeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = DensityUtils.dpToPx(12f, context);
        setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        // A long title is cut to one line ending in an ellipsis; the organisation line below is
        // single-line too but has no ellipsis set.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        orgView = new TextView(context);
        orgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        orgView.setSingleLine(true);
        orgView.setTextColor(getResources().getColor(R.color.middle_text_color));
        addView(orgView);
    }
}
