/*
 * Builds a home-footer tab in code: a 26dp icon stacked over an 11sp label, centered in the frame,
 * plus an 8dp red oval dot layered near the icon's upper right. newInstance fills in the tab id,
 * text and both icon resources, then calls setImageChecked(false), so the normal icon and
 * unchecked text show before any listener is set. A tap never changes the view's own checked flag;
 * the click handler only passes the current flag to the listener, and the look changes only when
 * setImageChecked is called.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ThemeUtils;

/**
 * One footer radio of the home tabs: an icon over a label, with a red dot for unread items.
 * A tap reports the tab id and whether the radio was already checked before the tap; the
 * listener decides what checking it means.
 */
public class WBTabRadioView extends FrameLayout {

    public interface OnTabCheckInterface {
        void onCheckChanged(String tabId, boolean isTagChecked);
    }

    private String tabId;
    private int normalRes;
    private int checkedRes;
    /**
     * Changed only by setImageChecked; the click handler reads it to report the state before the
     * tap.
     */
    private boolean checked;
    private ImageView imageView;
    private TextView textView;
    private View redDot;
    private OnTabCheckInterface onTabCheckInterface;

    public static WBTabRadioView newInstance(Context context, String tabId, String text, int normalRes, int checkedRes) {
        WBTabRadioView view = new WBTabRadioView(context);
        view.tabId = tabId;
        view.normalRes = normalRes;
        view.checkedRes = checkedRes;
        view.textView.setText(text);
        // Runs after both resources are stored, because it picks the icon from normalRes or
        // checkedRes.
        view.setImageChecked(false);
        return view;
    }

    public WBTabRadioView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int icon = DensityUtils.dpToPx(26f, context);
        imageView = new ImageView(context);
        content.addView(imageView, new LinearLayout.LayoutParams(icon, icon));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setGravity(Gravity.CENTER);
        content.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int dot = DensityUtils.dpToPx(8f, context);
        redDot = new View(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xFFFF3B30);
        redDot.setBackground(bg);
        redDot.setVisibility(GONE);
        LayoutParams dotLp = new LayoutParams(dot, dot, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Gravity centers the dot horizontally, so a left margin of half the icon plus half the
        // dot pushes it toward the icon's right edge; at density 2 the icon is 52px and the dot
        // 16px, giving a 34px margin.
        dotLp.leftMargin = icon / 2 + dot / 2;
        // Half the dot's size from the top keeps it just inside the frame above the icon.
        dotLp.topMargin = dot / 2;
        addView(redDot, dotLp);

        setOnClickListener(v -> {
            if (onTabCheckInterface != null) {
                // Sends the flag as it stands now, which is the state before this tap.
                onTabCheckInterface.onCheckChanged(tabId, checked);
            }
        });
    }

    public String getTabId() {
        return tabId;
    }

    public void setImageChecked(boolean checked) {
        this.checked = checked;
        imageView.setImageResource(checked ? checkedRes : normalRes);
        if (checked) {
            // Checked text takes its color from the theme attribute resolved against this view's
            // context, unchecked text from a fixed color resource.
            textView.setTextColor(ThemeUtils.getColorStateListFromAttr(getContext(), R.attr.theme_color));
        } else {
            textView.setTextColor(getResources().getColor(R.color.middle_text_color));
        }
    }

    public void setOnTabCheckInterface(OnTabCheckInterface listener) {
        this.onTabCheckInterface = listener;
    }

    public void showRedDot() {
        redDot.setVisibility(VISIBLE);
    }

    public void hideRedDot() {
        redDot.setVisibility(GONE);
    }

    /**
     * Reads the dot's visibility, so it matches whatever showRedDot or hideRedDot last set.
     */
    public boolean isRedDotShown() {
        return redDot.getVisibility() == VISIBLE;
    }
}
