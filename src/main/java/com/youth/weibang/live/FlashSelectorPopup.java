/*
 * Builds the flash popup once from pop_flash and reuses it for every show. Tapping an entry
 * reports its position to the listener and dismisses the window; showFlashPopup only repaints the
 * highlight and places the window, so the listener decides what happens to the flash.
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

/**
 * Flash choice under the flash button of the push screen: position 0 is off, 1 is on.
 */
public class FlashSelectorPopup {
    private final Activity anchorActivity;
    private final PopupWindow popupWindow;
    private final TextView flashOffView;
    private final TextView flashOnView;

    public FlashSelectorPopup(Activity activity, final FlashSelectListener listener) {
        this.anchorActivity = activity;
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_flash, null);
        flashOffView = (TextView) contentView.findViewById(R.id.flash_off);
        flashOnView = (TextView) contentView.findViewById(R.id.flash_on);
        // Fixed width of 80 dp, height taken from the content.
        popupWindow = new PopupWindow(contentView, DensityUtils.dip2px(80.0f, activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        flashOffView.setOnClickListener(v -> {
            listener.onFlashSelected(0);
            popupWindow.dismiss();
        });
        flashOnView.setOnClickListener(v -> {
            listener.onFlashSelected(1);
            popupWindow.dismiss();
        });
    }

    /** Highlights the entry at currentSelected (0 or 1) and shows the popup below the anchor. */
    public void showFlashPopup(Activity activity, View anchor, int currentSelected) {
        int white = activity.getResources().getColor(R.color.white);
        // The current entry gets the highlight color, the other stays white; a value other than 0
        // or 1 leaves both white.
        flashOffView.setTextColor(currentSelected == 0 ? Color.parseColor("#DC3D39") : white);
        flashOnView.setTextColor(currentSelected == 1 ? Color.parseColor("#DC3D39") : white);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Together with the outside-touchable flag, the transparent background lets a tap outside
        // the window dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Placed 20 dp left of and 8 dp below the anchor's bottom-left corner; dp are converted
        // with the activity passed to the constructor.
        popupWindow.showAsDropDown(anchor, -DensityUtils.dip2px(20.0f, anchorActivity), DensityUtils.dip2px(8.0f, anchorActivity));
        popupWindow.update();
    }

    public interface FlashSelectListener {
        void onFlashSelected(int position);
    }
}
