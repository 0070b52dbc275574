package com.youth.weibang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A common-use section whose user items sit side by side in one row.
 */
public class CommonUserRootView extends CommonUseVerticalRootView {

    public CommonUserRootView(Context context) {
        this(context, null);
    }

    public CommonUserRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LinearLayout createItemsLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(HORIZONTAL);
        return layout;
    }

    public void addItem(CommonUserView item) {
        super.addItem(item);
        // Items share the row equally.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
        lp.width = 0;
        lp.weight = 1f;
        item.setLayoutParams(lp);
    }
}
