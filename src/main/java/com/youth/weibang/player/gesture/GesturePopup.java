/*
 * Square popup sized by a dimension resource, holding an image view and a text view that
 * subclasses fill in. A helper centres it over another view on screen.
 */
package com.youth.weibang.player.gesture;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youth.weibang.R;

public class GesturePopup extends PopupWindow {
    ImageView imageView;
    TextView textView;
    private int gestureSize;

    public GesturePopup(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.alivc_dialog_gesture, null);
        // Zero measure specs are unspecified, so the content reports its natural size before the
        // fixed square size is set.
        contentView.measure(0, 0);
        setContentView(contentView);
        textView = (TextView) contentView.findViewById(R.id.gesture_text);
        imageView = (ImageView) contentView.findViewById(R.id.gesture_image);
        gestureSize = context.getResources().getDimensionPixelSize(R.dimen.alivc_player_gesture_dialog_size);
        setWidth(gestureSize);
        setHeight(gestureSize);
    }

    /**
     * 显示在View的中间
     */
    public void showAtViewCenter(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Example: a parent at screen position (100, 200) that is 600 by 400, with a 200-pixel
        // popup, gives x = 100 + 200 = 300 and y = 200 + 100 = 300.
        int x = location[0] + (parent.getRight() - parent.getLeft() - gestureSize) / 2;
        int y = location[1] + (parent.getBottom() - parent.getTop() - gestureSize) / 2;
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x, y);
    }
}
