/*
 * A full-screen guide overlay for the marriage screen, shown until the user taps it once. The tap
 * stores a per-activity boolean preference, and showAt reads that preference before displaying
 * anything. Displaying goes through the inner popupWindow field, which is built in the constructor
 * with the screen-layout flag already applied.
 */
package com.youth.weibang.marriage.ui.widget;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ScreenUtils;

import java.lang.reflect.Field;

public class MarriageGuidePopup extends PopupWindow {
    private PopupWindow popupWindow;
    private View contentView;
    private BaseActivity activity;
    private TextView nextButton;
    private RelativeLayout layout;

    private int screenWidth;
    /**
     * Sizes the guide panel to the screen width, with a height of the screen width plus 100 dp.
     * For example, a 1080 px wide screen at density 3 gives 1080 + 300 = 1380 px.
     */
    public MarriageGuidePopup(BaseActivity activity) {
        this.activity = activity;
        screenWidth = ScreenUtils.getScreenWidth(activity);

        contentView = this.activity.getLayoutInflater().inflate(R.layout.pop_marriage_guide,null);
        nextButton = contentView.findViewById(R.id.next_tv);
        layout = contentView.findViewById(R.id.marriage_pop_layout);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Any tap on the content closes the guide and stores false under the activity's getKey()
                // + "4", so later showAt calls return early.
                AppPrefs.saveBooleanPref(MarriageGuidePopup.this.activity, AppPrefs.APP_PREFS_NAME, MarriageGuidePopup.this.activity.getKey() + "4",false);
            }
        });


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.height = screenWidth + DensityUtils.dpToPx(100,this.activity);
        params.width = screenWidth;
        layout.setLayoutParams(params);

        // The popup spans the full screen width and height.
        popupWindow = new PopupWindow(contentView, screenWidth, ScreenUtils.getScreenHeight(this.activity));
        enableLayoutInScreen(popupWindow);
    }

    public void showAt(View root) {
        // The preference defaults to true, so the guide appears on every call until the first tap
        // stores false.
        boolean isShow = AppPrefs.getBooleanWithDefault(activity, AppPrefs.APP_PREFS_NAME, activity.getKey() + "4", true);
        if (!isShow) {
            return;
        }
        popupWindow.setAnimationStyle(R.style.dialogWindowAnim);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        // The background, touch and focus settings are made after showAtLocation; the following
        // update() applies them to the popup already on screen.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    /**
     * 通过反射设置 mLayoutInScreen，使 PopupWindow 按整个屏幕布局
     */
    public void enableLayoutInScreen(PopupWindow popupWindow) {
        // Has an effect only on API 21 and above. If reflection fails, the stack trace is printed
        // and the popup keeps its default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class
                        .getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
