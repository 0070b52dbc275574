/*
 * Shows a list of menu items as a full-width drop-down under a given view and holds the single
 * open popup in a static field. A call made while a menu is showing closes it and returns, so the
 * same trigger toggles the menu. Picking an item, tapping the popup view or any other dismissal
 * clears the field.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.youth.weibang.R;
import com.youth.weibang.adapter.PopMenuItemAdapter;
import com.youth.weibang.def.PopMenuItem;

import java.util.List;

import timber.log.Timber;

/**
 *
 * 弹出窗工具类，只能单例，在同一时间只能弹出一个
 *
 */

public final class PopMenuHelper {

    /**
     * The only tracked popup; null when none is open.
     */
    private static PopupWindow mPopWindow;

    public static void dismissPopupMenu() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    public static boolean isPopupMenuShowing() {
        return mPopWindow != null ? mPopWindow.isShowing() : false;
    }

    public static void showPopupMenu(final Activity activity, View dropAsView, final List<PopMenuItem> menuItemList) {
        // A null or empty list shows nothing and does not close a menu that is already open.
        if (menuItemList == null || menuItemList.size() <= 0) {
            return;
        }

        // A null anchor is only logged, and the call goes on to show the menu.
        if (dropAsView == null) Timber.i("showPopupMenuView >>> dropAsView is null");

        // A second call toggles the open menu off instead of opening a new one.
        if (isPopupMenuShowing()) {
            dismissPopupMenu();
            return;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View popView = inflater.inflate(R.layout.popmenu,
                null);
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A menu closed by an outside tap or back is let go too, so the field does not keep it and
        // its activity.
        final PopupWindow current = mPopWindow;
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Compares against the captured window so that a late dismiss of an older popup
                // does not clear a newer one.
                if (mPopWindow == current) {
                    mPopWindow = null;
                }
            }
        });
        // Being focusable and outside-touchable, with a fully transparent background, lets an
        // outside tap or the back key close the menu.
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopWindow.showAsDropDown(dropAsView);
        mPopWindow.update();

        ListView lv = (ListView) popView.findViewById(R.id.popmenu_lv);
        PopMenuItemAdapter adapter = new PopMenuItemAdapter(activity, menuItemList);
        lv.setAdapter(adapter);

        // Closes the menu when the adapter reports an item click.
        adapter.setOnItemClickListener(new PopMenuItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                dismissPopupMenu();
            }
        });

        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupMenu();
            }
        });

    }

}
