/*
 * Shows a three-option definition menu as a drop-down below an anchor view. Each option reports
 * its index 0, 1 or 2 to the listener given at construction and then dismisses the menu.
 * showDefinitionPopup highlights the current option before showing it. The constructor builds the
 * views and the inner popup once, so the same instance can be shown again and again.
 */
package com.youth.weibang.live;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.utils.DensityUtils;

public class DefinitionPopupWindow extends PopupWindow {
    private Activity anchorActivity;
    /**
     * The window that is actually shown and dismissed; it wraps contentView at a fixed width of
     * 80dp and a height that fits its content.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private TextView definition1View;
    private TextView definition2View;
    private TextView definition3View;

    /**
     * The click handlers capture listener, and every option click calls it, so it must be
     * non-null.
     */
    public DefinitionPopupWindow(Activity activity, final DefinitionSelectListener listener) {
        super();
        this.anchorActivity = activity;
        contentView = anchorActivity.getLayoutInflater().inflate(R.layout.pop_definition, null);
        definition1View = (TextView) contentView.findViewById(R.id.definition_1);
        definition2View = (TextView) contentView.findViewById(R.id.definition_2);
        definition3View = (TextView) contentView.findViewById(R.id.definition_3);
        popupWindow = new PopupWindow(contentView, DensityUtils.dip2px(80.0f, anchorActivity), ViewGroup.LayoutParams.WRAP_CONTENT);

        definition1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDefinitionSelected(0);
                popupWindow.dismiss();
            }
        });
        definition2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDefinitionSelected(1);
                popupWindow.dismiss();
            }
        });

        definition3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDefinitionSelected(2);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * currentSelected picks the option drawn in red and draws the other two white; a value outside
     * 0 to 2 leaves the colours from the previous call as they were. Each call sets the window
     * flags again before showing, so the menu can be shown again after a dismissal.
     */
    public void showDefinitionPopup(final Activity activity, View anchor, int currentSelected) {
        // 根据当前分辨率，高亮相应的选择
        if (currentSelected == 0) {
            definition1View.setTextColor(Color.parseColor("#DC3D39"));
            definition2View.setTextColor(activity.getResources().getColor(R.color.white));
            definition3View.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (currentSelected == 1) {
            definition2View.setTextColor(Color.parseColor("#DC3D39"));
            definition1View.setTextColor(activity.getResources().getColor(R.color.white));
            definition3View.setTextColor(activity.getResources().getColor(R.color.white));
        } else  if (currentSelected == 2) {
            definition3View.setTextColor(Color.parseColor("#DC3D39"));
            definition2View.setTextColor(activity.getResources().getColor(R.color.white));
            definition1View.setTextColor(activity.getResources().getColor(R.color.white));
        }
        popupWindow.setFocusable(true);
        // 点击 PopupWindow 周边消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The transparent background lets only the inflated layout show around the options.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 在anchor下方弹出，向左偏移20dp，向下偏移8dp
        popupWindow.showAsDropDown(anchor, -DensityUtils.dip2px(20.0f, anchorActivity), DensityUtils.dip2px(8.0f, anchorActivity));
        // Applies the flags set above to the window now that it is showing.
        popupWindow.update();
    }


    public interface DefinitionSelectListener {
        void onDefinitionSelected(int definition);
    }
}
