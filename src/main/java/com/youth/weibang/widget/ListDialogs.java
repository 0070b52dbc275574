/*
 * Builds and shows modal list dialogs on a BaseDialog, filling the shared dialog_list layout (or
 * dialog_list_with_intro) with a title, an optional action button and a ListView. Every method
 * shows the dialog first, then sets the content on its window and looks up views by id, so the
 * layout must carry those ids. The menu variants feed ListMenuItem lists to ListMenuDialogAdapter,
 * whose item-click callback dismisses the dialog. The two string-list variants set their own
 * OnItemClickListener, which dismisses and then forwards the click to the caller. The menu
 * variants return without showing anything for a null or empty list.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.DialogAdapter;
import com.youth.weibang.adapter.ListMenuDialogAdapter;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ScreenUtils;

import java.util.List;

public class ListDialogs {

    /**
     * Same as showListMenuWithDismiss with no dismiss listener, so nothing extra runs when the
     * dialog closes.
     */
    public static void showListMenu (final Activity context, final CharSequence title, final List<ListMenuItem> items) {
        showListMenuWithDismiss(context, title, items, null);
    }

    /**
     * The dialog closes on an outside touch, the back key or an item tap. The dismiss listener,
     * which may be null, runs whichever way it closes.
     */
    public static void showListMenuWithDismiss(final Activity context, final CharSequence title,
                                               final List<ListMenuItem> items
            , DialogInterface.OnDismissListener onDismissListener) {

        // No dialog is created for a null or empty list, so the dismiss listener is never called
        // in that case.
        if (items == null || items.size() <= 0) {
            return;
        }

        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(onDismissListener);

        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_list);
        TextView titleTv = (TextView) window.findViewById(R.id.dialog_list_title);
        titleTv.setText(title);
        PrintButton saveBtn = (PrintButton) window.findViewById(R.id.dialog_list_btn);

        // The layout's action button is hidden here; only showListMenuWithButton makes it visible.
        saveBtn.setVisibility(View.GONE);

        ListView list = (ListView) window.findViewById(R.id.dialog_list_lv);
        // The adapter handles each row's click and ends with this callback, which closes the
        // dialog.
        list.setAdapter(new ListMenuDialogAdapter(items, context, new ListMenuDialogAdapter.ItemClickListener() {
            @Override
            public void onItemClick() {
                dialog.dismiss();
            }
        }));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // From seven items on, the window height is fixed at two thirds of the screen height, e.g.
        // a 1920 px screen gives 1280 px. The scrollbar then stays shown instead of fading. Six or
        // fewer items keep the layout's own height.
        if (items != null && items.size() > 6) {
            attributes.height = ScreenUtils.getScreenHeight(context) * 2 / 3;
            window.setAttributes(attributes);
            list.setScrollbarFadingEnabled(false);
            list.setVerticalScrollBarEnabled(true);
        }
    }

    /**
     * Same flow as showListMenuWithDismiss, but the title bar gets a solid background in the given
     * ARGB color.
     */
    public static void showColoredListMenu (final Activity context, final CharSequence title,
                                            final int color, final List<ListMenuItem> items,
                                            DialogInterface.OnDismissListener onDismissListener) {

        if (items == null || items.size() <= 0) {
            return;
        }

        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(onDismissListener);

        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_list);
        RelativeLayout title_layout = (RelativeLayout)window.findViewById(R.id.dialog_list_title_layout);
        GradientDrawable gd = new GradientDrawable();
        float radius = DensityUtils.dipToPx(6, context);
        // Radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the top corners are rounded, by 6 dp, and the bottom edge of the title
        // strip stays square.
        gd.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        gd.setColor(color);
        title_layout.setBackground(gd);
        TextView titleTv = (TextView) window.findViewById(R.id.dialog_list_title);
        titleTv.setText(title);
        PrintButton saveBtn = (PrintButton) window.findViewById(R.id.dialog_list_btn);

        saveBtn.setVisibility(View.GONE);

        ListView list = (ListView) window.findViewById(R.id.dialog_list_lv);
        list.setAdapter(new ListMenuDialogAdapter(items, context, new ListMenuDialogAdapter.ItemClickListener() {
            @Override
            public void onItemClick() {
                dialog.dismiss();
            }
        }));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Same seven-item threshold and two-thirds height cap as the plain menu.
        if (items != null && items.size() > 6) {
            attributes.height = ScreenUtils.getScreenHeight(context) * 2 / 3;
            window.setAttributes(attributes);
            list.setScrollbarFadingEnabled(false);
            list.setVerticalScrollBarEnabled(true);
        }
    }

    /**
     * Menu with the action button shown and the caller's listener set on it; the left button is
     * only made visible. Item taps dismiss the dialog, but closing on a button tap is left to the
     * caller's listener. There is no dismiss listener and no height cap.
     */
    public static void showListMenuWithButton (final Activity context, String title, final List<ListMenuItem> items,
                                            View.OnClickListener onClickListener) {

        if (items == null || items.size() <= 0) {
            return;
        }

        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_list);
        TextView titleTv = (TextView) window.findViewById(R.id.dialog_list_title);
        PrintButton saveBtn = (PrintButton) window.findViewById(R.id.dialog_list_btn);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(onClickListener);
        window.findViewById(R.id.dialog_list_left_btn).setVisibility(View.VISIBLE);
        titleTv.setText(title);

        ListView list = (ListView) window.findViewById(R.id.dialog_list_lv);
        list.setAdapter(new ListMenuDialogAdapter(items, context, new ListMenuDialogAdapter.ItemClickListener() {
            @Override
            public void onItemClick() {
                dialog.dismiss();
            }
        }));
    }

    /**
     * DialogAdapter builds the rows from the int type; there is no empty check and no height cap.
     * A row tap dismisses first, then forwards parent, view, position and id to the caller's
     * listener if it is not null.
     */
    public static void showSimpleList (final Activity context, String title, int type, final AdapterView.OnItemClickListener itemClickListener) {
        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_list);
        TextView titleTv = (TextView) window.findViewById(R.id.dialog_list_title);
        titleTv.setText(title);

        ListView list = (ListView) window.findViewById(R.id.dialog_list_lv);
        list.setAdapter(new DialogAdapter(context, type));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        }
    });
    }

    /**
     * Shows the given strings as rows. A tap dismisses the dialog and then forwards the click,
     * with its position, to the listener if there is one.
     */
    public static void showSelectableList (final Activity context, String title, final List<String> items, final AdapterView.OnItemClickListener itemClickListener) {
        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_list);
        TextView titleTv = (TextView) window.findViewById(R.id.dialog_list_title);
        titleTv.setText(title);

        ListView list = (ListView) window.findViewById(R.id.dialog_list_lv);
        DialogAdapter adapter = new DialogAdapter(context, items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // With six or more rows, the window height is set to fit five rows plus room for the
        // title.
        if (adapter.getCount() > 5) {
            list.setScrollbarFadingEnabled(false);
            list.setVerticalScrollBarEnabled(true);
            //设置listview的高度，最多显示5个item
            final int MAX_SHOW_COUNT = 5;
            // The first row is built and measured unconstrained, and its height stands in for
            // every row.
            View listItem = adapter.getView(0, null, list);
            listItem.measure(0, 0);
            // Holds the height of five rows, not one.
            int singleItemHeight = listItem.getMeasuredHeight() * MAX_SHOW_COUNT;
            titleTv.measure(0, 0);
            // Example: 100 px rows and a 50 px title give 5 × 100 + 3 × 50 = 650 px for the whole
            // window.
            int header_height = singleItemHeight + titleTv.getMeasuredHeight() * 3;
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.height = header_height;
            dialog.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Uses the intro layout and hides the title or intro view when its text is null or empty.
     * cancelable controls both back-key and outside-touch dismissal, while item taps dismiss
     * regardless.
     */
    public static void showListMenuWithIntro (final Activity context, final String title,
                                               String intro, final List<ListMenuItem> items,
                                               Boolean cancelable) {

        if (items == null || items.size() <= 0) {
            return;
        }

        final Dialog dialog = new BaseDialog(context);
        dialog.show();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_list_with_intro);

        TextView title_tv = (TextView) window.findViewById(R.id.dialog_list_title_tv);
        TextView intro_tv = (TextView) window.findViewById(R.id.dialog_list_intro_tv);
        ListView list = (ListView) window.findViewById(R.id.dialog_list_listview);

        if(!TextUtils.isEmpty(title)) {
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(title);
        } else {
            title_tv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(intro)) {
            intro_tv.setVisibility(View.VISIBLE);
            intro_tv.setText(intro);
        } else {
            intro_tv.setVisibility(View.GONE);
        }

        list.setAdapter(new ListMenuDialogAdapter(items, context, new ListMenuDialogAdapter.ItemClickListener() {
            @Override
            public void onItemClick() {
                dialog.dismiss();
            }
        }));
    }
}
